package net.prirovik.lockscreen;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

public class GrayInnerService extends Service{

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				Notification.Builder builder = new Notification.Builder(this);
				builder.setSmallIcon(R.drawable.ic_notif);
				
				this.startForeground(1001, builder.build());	
			} else {
				this.startForeground(1001, new Notification());	
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}

		this.stopForeground(true);
		this.stopSelf();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		
		return null;
	}

	

}
