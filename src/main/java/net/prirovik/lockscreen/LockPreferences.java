/*
 * Wraps a private preferences file named lock that holds the power-connected flag, the user's
 * speed-charging switch, the config-granted permission and a last time value. One shared instance
 * is kept per application context. Every setter writes with apply, which updates the in-memory
 * values at once, so reads in the same process see them immediately.
 */
package net.prirovik.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

public class LockPreferences {
    private static LockPreferences instance;
    private final Context context;
    private final SharedPreferences preferences;

    private LockPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("lock", Context.MODE_PRIVATE);
    }

    public static synchronized LockPreferences getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Rebuilds the instance whenever a different application context is passed, so the
        // instance never keeps a context other than the caller's application.
        if (instance == null || instance.context != appContext)
            instance = new LockPreferences(appContext);
        return instance;
    }

    public boolean isPowerConnected() {
        return preferences.getBoolean("powerConnected", false);
    }

    public void setPowerConnected(boolean connected) {
        preferences.edit().putBoolean("powerConnected", connected).apply();
    }

    public boolean isSpeedChargingEnabled() {
        // Defaults to true, so the switch counts as on until something turns it off.
        return preferences.getBoolean("speedChargingEnabled", true);
    }

    public void setSpeedChargingEnabled(boolean enabled) {
        preferences.edit().putBoolean("speedChargingEnabled", enabled).apply();
    }

    public boolean isSpeedChargingAllowed() {
        // Defaults to false, so the screen stays disallowed until an applied config grants it.
        return preferences.getBoolean("speedChargingAllowed", false);
    }

    public void setSpeedChargingAllowed(boolean allowed) {
        preferences.edit().putBoolean("speedChargingAllowed", allowed).apply();
    }

    public long getLastTime() {
        // Returns 0 when the value was never stored.
        return preferences.getLong("lastTime", 0);
    }

    public void setLastTime(long lastTime) {
        preferences.edit().putLong("lastTime", lastTime).apply();
    }
}
