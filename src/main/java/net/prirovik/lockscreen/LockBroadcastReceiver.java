package net.prirovik.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import org.json.JSONObject;

public class LockBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {


        context.startService(new Intent(context, LockService.class));

        if(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()))
            LockPreferences.getInstance(context).setPowerConnected(true);
        if(Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction()))
            LockPreferences.getInstance(context).setPowerConnected(false);

        if(shouldShowSpeedCharging(context, intent))
        {
            Intent speedChargingIntent = new Intent(context, SpeedChargingActivity.class);
            if(LockScreenController.speedChargingClass != null)
                speedChargingIntent.setClass(context, LockScreenController.speedChargingClass);

            speedChargingIntent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(speedChargingIntent);

            LockPreferences.getInstance(context).setLastTime(System.currentTimeMillis());
        }
    }

    private boolean shouldShowSpeedCharging(Context context, Intent intent)
    {
        Log.d("zwttest", "speed charging state:" + LockPreferences.getInstance(context).isSpeedChargingEnabled());
        if(!LockPreferences.getInstance(context).isSpeedChargingEnabled() || !LockPreferences.getInstance(context).isSpeedChargingAllowed())
            return false;

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
        {
            try
            {
                // the sticky battery broadcast tells whether a charger is plugged in
                Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if(batteryStatus == null)
                    return false;

                int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                if(plugged == 0)
                    return false;
            }
            catch (Exception ex)
            {
                com.crash.report.CrashReporter.getInstance().logger.logException(ex);
            }
        }
        else
        {
            if(!LockPreferences.getInstance(context).isPowerConnected())
                return false;
        }

        String configStr = PreferenceManager.getDefaultSharedPreferences(context).getString("lsConfig", null);
        if(configStr == null)
            return false;

        try
        {
            JSONObject jsonObject = new JSONObject(configStr);
            if(!jsonObject.getBoolean("result"))
                return false;

        }
        catch (Exception ex)
        {
            Log.e("read local json error", "Read local lock screen json error");
            com.crash.report.CrashReporter.getInstance().logger.log("Read local lock screen json error");
            return false;
        }

        if(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()))
            return true;

        if(Intent.ACTION_USER_PRESENT.equals(intent.getAction()))
        {
            Log.d("zwttest", "cur time:" + System.currentTimeMillis() + " last:" + LockPreferences.getInstance(context).getLastTime());
            if(System.currentTimeMillis() - LockPreferences.getInstance(context).getLastTime() > 3 * 60 * 1000)
                return true;
        }

        if(Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
            return true;

        return false;
    }
}
