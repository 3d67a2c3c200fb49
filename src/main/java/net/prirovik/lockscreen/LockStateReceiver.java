/*
 * Records broadcasts aimed at the lock service. The speed-charging state action sets the user
 * switch from its state extra. Every other action that reaches this receiver stores its lastTime
 * extra, or 0 if that extra is absent.
 */
package net.prirovik.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LockStateReceiver extends BroadcastReceiver {
    private final LockService service;

    public LockStateReceiver(LockService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("LOCK_SERVICE_SPEEDCHARGINGSTATE".equals(intent.getAction()))
            LockPreferences.getInstance(service).setSpeedChargingEnabled(intent.getBooleanExtra("state", false));
        else
            LockPreferences.getInstance(service).setLastTime(intent.getLongExtra("lastTime", 0));
    }
}
