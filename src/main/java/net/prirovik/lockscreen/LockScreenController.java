/*
 * Stores a fetched configuration string and derives from it whether the speed-charging screen is
 * allowed.
 */
package net.prirovik.lockscreen;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONObject;

public class LockScreenController {
    public static Class<?> speedChargingClass;

    public static void applyConfig(Context context, String config) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("lsConfig", config).apply();
        boolean allowed = false;
        // A parse error, or a missing or non-boolean result, leaves allowed false. A malformed
        // config such as {result therefore revokes permission.
        try {
            allowed = new JSONObject(config).getBoolean("result");
        } catch (Exception ex) {
        }
        LockPreferences.getInstance(context).setSpeedChargingAllowed(allowed);
    }
}
