package net.prirovik.lockscreen;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class LockService extends Service {
    private LockBroadcastReceiver lockReceiver = new LockBroadcastReceiver();
    private LockStateReceiver stateReceiver;

    Timer timer = new Timer();


    public void registerReceivers()
    {
        if(stateReceiver != null)
            return;

        IntentFilter lockFilter = new IntentFilter();
        lockFilter.addAction(Intent.ACTION_SCREEN_ON);

        getApplicationContext().registerReceiver(lockReceiver, lockFilter);


        IntentFilter filter = new IntentFilter();
        filter.addAction("LOCK_SERVICE_SPEEDCHARGINGSTATE");
        filter.addAction("LOCK_SERVICE_SPEEDCHARGING_LASTTIME");

        stateReceiver = new LockStateReceiver(this);
        registerReceiver(stateReceiver, filter);
    }

    @Override
    public void onDestroy()
    {
        timer.cancel();
        try
        {
            getApplicationContext().unregisterReceiver(lockReceiver);
            unregisterReceiver(stateReceiver);
        }
        catch (Exception ex)
        {
        }

        super.onDestroy();
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        timer.schedule(new TimerTask(){

            @Override
            public void run() {
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String config = new LockConfigLoader(getApplicationContext()).load();
                            if(config != null && !config.trim().equals(""))
                            {
                                registerReceivers();
                                LockScreenController.applyConfig(getApplicationContext(), config);
                            }
                        }
                    }).start();
                }
                else
                    new ConfigFetchTask(LockService.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }


        }, 0, 2 * 60 * 60 * 1000);


        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try
        {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                startForeground(1001, new Notification());
            else
            {
                Notification.Builder builder = new Notification.Builder(this);
                builder.setSmallIcon(R.drawable.ic_notif);

                Notification notification = builder.build();

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
                    this.startForeground(1001, notification);
                else
                {
                    this.startService(new Intent(this, GrayInnerService.class));
                    this.startForeground(1001, notification);
                }


            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }




}
