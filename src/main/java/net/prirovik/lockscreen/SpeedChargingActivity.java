/*
 * Shows the current battery percentage on a screen that can appear over the lock screen.
 */
package net.prirovik.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

public class SpeedChargingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_speed_charging);

        // Passing a null receiver returns the current sticky battery broadcast without registering
        // anything.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Multiplying before dividing keeps integer precision: level 42 on scale 100 gives 42. A
        // missing scale is treated as 100 and a missing level as 0.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        ((TextView) findViewById(R.id.battery_level)).setText(level + "%");
    }
}
