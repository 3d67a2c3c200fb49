package net.prirovik.lockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

public class SettingActivity  extends Activity {
    private CheckBox speedChargingBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appsetting);

        speedChargingBox = findViewById(R.id.speed_charging);
        boolean state = LockPreferences.getInstance(this).isSpeedChargingEnabled();
        speedChargingBox.setChecked(state);
    }

    public void speedCharging(View view)
    {
        boolean state = LockPreferences.getInstance(this).isSpeedChargingEnabled();
        speedChargingBox.setChecked(!state);
        LockPreferences.getInstance(this).setSpeedChargingEnabled(!state);
    }
}
