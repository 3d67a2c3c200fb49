/*
 * Robolectric tests that drive the app through broadcasts, service creation, config fetching from
 * a local HTTP server, the rules for starting the speed-charging screen, the settings checkbox and
 * the battery readout. All tests share one preferences instance bound to the Robolectric
 * application. Sticky battery broadcasts set the plug state and level that the code under test
 * reads.
 */
package net.prirovik.lockscreen;

import static android.content.Intent.*;
import static android.os.BatteryManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.*;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Since LockPreferences reuses its instance only for the same application context, this is the
     * same instance the code under test obtains.
     */
    private final LockPreferences prefs = LockPreferences.getInstance(app);

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to registered receivers before the
        // assertions run.
        ShadowLooper.idleMainLooper();
    }

    private void battery(int plugged) {
        // Sticky, so later registerReceiver(null, ...) calls see it. Level 42 with no scale extra
        // is read as 42 percent.
        app.sendStickyBroadcast(new Intent(ACTION_BATTERY_CHANGED).putExtra(EXTRA_PLUGGED, plugged).putExtra(EXTRA_LEVEL, 42));
    }

    private String screenAfter(String action) {
        // Calls the receiver directly. getNextStartedActivity consumes the recorded start, so each
        // call reports only the activity this broadcast started, or null.
        new LockBroadcastReceiver().onReceive(app, new Intent(action));
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void broadcastsStartServiceAndTrackPower() {
        broadcast(new Intent(ACTION_BOOT_COMPLETED));
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        broadcast(new Intent(ACTION_POWER_CONNECTED));
        assertTrue(prefs.isPowerConnected());
        broadcast(new Intent(ACTION_POWER_DISCONNECTED));
        assertFalse(prefs.isPowerConnected());
    }

    @Test
    public void servicesPostForegroundNotification() {
        // startCommand runs onStartCommand. Afterwards the service must be in the foreground with
        // the ic_notif icon and must have started an inner service.
        LockService service = buildService(LockService.class).create().startCommand(0, 1).get();
        assertEquals(R.drawable.ic_notif, shadowOf(service).getLastForegroundNotification().getSmallIcon().getResId());
        Intent inner = shadowOf(app).getNextStartedService();
        // Built from the intent the outer service started; the inner service must both leave the
        // foreground and stop itself.
        GrayInnerService gray = buildService(GrayInnerService.class, inner).create().startCommand(0, 1).get();
        assertTrue(shadowOf(gray).isForegroundStopped() && shadowOf(gray).isStoppedBySelf());
    }

    @Test
    public void createdServiceAppliesConfigAndTakesStateBroadcasts() throws Exception {
        // This first load is expected to fail, so it returns null.
        assertNull(new LockConfigLoader(app).load());
        byte[] config = Files.readAllBytes(Paths.get("stubs/lsconfig.json"));
        // Serves the bytes of stubs/lsconfig.json on port 8089 for every path.
        HttpServer server = HttpServer.create(new InetSocketAddress(8089), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.start();
        LockService service = buildService(LockService.class).create().get();
        // Polls up to 200 times at 50 ms, about ten seconds. Idling the looper lets the fetch
        // task's onPostExecute run and set the allowed flag.
        for (int i = 0; i < 200 && !prefs.isSpeedChargingAllowed(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);
        // This call may come after the fetch task already registered. The count check then
        // requires that exactly one receiver answers the state action.
        service.registerReceivers();
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("LOCK_SERVICE_SPEEDCHARGINGSTATE")).size());
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(ACTION_SCREEN_ON)));
        broadcast(new Intent("LOCK_SERVICE_SPEEDCHARGINGSTATE").putExtra("state", false));
        // Any action other than the state action takes LockStateReceiver's lastTime branch.
        broadcast(new Intent("LOCK_SERVICE_SPEEDCHARGING_LASTTIME").putExtra("lastTime", 1234L));
        assertFalse(prefs.isSpeedChargingEnabled());
        assertEquals(1234L, prefs.getLastTime());
    }

    @Test
    public void chargingShowsSpeedChargingScreen() {
        // Grants permission. With battery(0) reported as unplugged, power-connected starts nothing
        // until an AC plug is reported.
        LockScreenController.applyConfig(app, "{\"result\": true}");
        battery(0);
        assertNull(screenAfter(ACTION_POWER_CONNECTED));
        battery(BATTERY_PLUGGED_AC);
        assertEquals(SpeedChargingActivity.class.getName(), screenAfter(ACTION_POWER_CONNECTED));
        assertNull(screenAfter(ACTION_USER_PRESENT));
        // The test expects user-present to show a screen again once lastTime is four minutes old,
        // using speedChargingClass as the activity when it is set.
        prefs.setLastTime(System.currentTimeMillis() - 4 * 60 * 1000);
        LockScreenController.speedChargingClass = SettingActivity.class;
        assertEquals(SettingActivity.class.getName(), screenAfter(ACTION_USER_PRESENT));
        // Resets the static field so later tests start the default screen.
        LockScreenController.speedChargingClass = null;
        prefs.setSpeedChargingEnabled(false);
        assertNull(screenAfter(ACTION_SCREEN_ON));
    }

    @Test
    public void noScreenWithoutConfigAllowingIt() {
        battery(BATTERY_PLUGGED_AC);
        // Both a false result and an unparseable string must clear permission. Forcing the flag
        // back to true still shows nothing, so the flag alone is not enough.
        for (String config : new String[] {"{\"result\": false}", "{result"}) {
            LockScreenController.applyConfig(app, config);
            assertFalse(prefs.isSpeedChargingAllowed());
            prefs.setSpeedChargingAllowed(true);
            assertNull(screenAfter(ACTION_SCREEN_ON));
        }
    }

    @Test
    public void settingCheckBoxFlipsStoredSwitch() {
        prefs.setSpeedChargingEnabled(false);
        // setupActivity runs the activity through create, start and resume, so the box already
        // reflects the stored switch.
        CheckBox box = setupActivity(SettingActivity.class).findViewById(R.id.speed_charging);
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(box.isChecked() && prefs.isSpeedChargingEnabled());
    }

    @Test
    public void speedChargingScreenShowsBatteryPercent() {
        battery(BATTERY_PLUGGED_AC);
        TextView level = setupActivity(SpeedChargingActivity.class).findViewById(R.id.battery_level);
        // 42 over the default scale of 100 gives 42%.
        assertEquals("42%", level.getText().toString());
    }
}
