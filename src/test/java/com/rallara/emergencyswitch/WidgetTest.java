/*
 * Places one widget through the AppWidgetManager shadow and drives it only by clicking views in
 * the rendered widget. After each click the view is rebuilt from what the provider last sent, so
 * only state pushed into the widget's views counts. Before each test, Bluetooth is turned on and
 * the ringer set to vibrate, giving known starting icons. Settings screens, the brightness and
 * super-save jobs and the location popup are reached through started intents, which the tests then
 * launch themselves. The enabled, disabled and deleted broadcasts and the repeating alarm go
 * straight to WidgetProvider.
 */
package com.rallara.emergencyswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallara.emergencyswitch.device.ShadowGeocoderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The home-screen widget's jobs, placed through AppWidgetManager and clicked on its own view. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager widgets;
    private int widgetId;

    @Before
    public void placeWidget() {
        // These known starting states are what the first test asserts and where the manner cycle
        // begins.
        BluetoothAdapter.getDefaultAdapter().enable();
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget calls the provider's update for the new id and renders the given layout.
        widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget_view);
        rebuild();
    }

    /** The host may rebuild the widget at any time (a rotation, a restart) from the views it holds. */
    private void rebuild() {
        // Running posted work first ensures that any update posted by a click has reached the
        // manager before the view is rebuilt from it.
        idle(Duration.ZERO);
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(widgetId);
    }

    private View widget() {
        return widgets.getViewFor(widgetId);
    }

    private void click(int buttonId) {
        // The click sends whatever the provider wired to that button, and the rebuild then shows
        // the resulting state.
        widget().findViewById(buttonId).performClick();
        rebuild();
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void assertIcon(int imageId, int textId, int iconId, boolean on) {
        assertEquals(iconId, shadowOf(((ImageView) widget().findViewById(imageId)).getDrawable()).getCreatedFromResId());
        assertEquals(app.getColor(on ? R.color.color_enable : R.color.color_disable),
                ((TextView) widget().findViewById(textId)).getCurrentTextColor());
    }

    private void assertToggles(int buttonId, BooleanSupplier state, int imageId, int textId, int onIcon, int offIcon) {
        for (int i = 0; i < 2; i++) {
            // Two rounds check both directions from the starting state. For example, Wi-Fi starts
            // on, so the first click expects wifi_off with the disable colour.
            boolean before = state.getAsBoolean();
            click(buttonId);
            assertEquals(!before, state.getAsBoolean());
            assertIcon(imageId, textId, before ? offIcon : onIcon, !before);
        }
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void placedWidgetShowsCurrentStatesAndWiresEveryButton() {
        assertIcon(R.id.iv_Wifi, R.id.tv_Wifi, R.drawable.wifi_on, true);
        assertIcon(R.id.iv_blutooth, R.id.tv_blutooth, R.drawable.bluetooth_on, true);
        assertIcon(R.id.iv_mobiledata, R.id.tv_mobiledata, R.drawable.mobileoff, false);
        assertIcon(R.id.iv_manner, R.id.tv_manner, R.drawable.manner_vibrate, true);
        int[] buttons = {R.id.btnWifi, R.id.btnBlutooth, R.id.btnMobiledata, R.id.btnAirplane, R.id.btnGps, R.id.btnSync,
                R.id.btnHotspot, R.id.btnRotate, R.id.btnUsb, R.id.btnTorch, R.id.btnBrightness, R.id.btnSupersave,
                R.id.btnManner, R.id.btnLocation, R.id.btnApps, R.id.btnSettings, R.id.home};
        // Every button, home included, must still have a click listener after the rebuild, meaning
        // the provider wired all of them.
        for (int button : buttons) {
            assertTrue(widget().findViewById(button).hasOnClickListeners());
        }
    }

    @Test
    public void switchButtonsToggleTheirSettingAndIcon() {
        assertToggles(R.id.btnWifi, () -> SwitchUtil.getWifiStatus(app), R.id.iv_Wifi, R.id.tv_Wifi, R.drawable.wifi_on, R.drawable.wifi_off);
        assertToggles(R.id.btnBlutooth, SwitchUtil::getBluetoothStatus, R.id.iv_blutooth, R.id.tv_blutooth, R.drawable.bluetooth_on, R.drawable.bluetooth_off);
        assertToggles(R.id.btnMobiledata, () -> SwitchUtil.isMobileDataEnabled(app), R.id.iv_mobiledata, R.id.tv_mobiledata, R.drawable.mobileon, R.drawable.mobileoff);
        assertToggles(R.id.btnSync, ContentResolver::getMasterSyncAutomatically, R.id.iv_sync, R.id.tv_sync, R.drawable.sync_on, R.drawable.sync_off);
        assertToggles(R.id.btnRotate, () -> SwitchUtil.getAutoRotateStatus(app), R.id.iv_rotate, R.id.tv_rotate, R.drawable.rotate_on, R.drawable.rotate_off);
        assertToggles(R.id.btnHotspot, () -> new WifiSpotManager(app).isWifiApEnabled(), R.id.iv_hotspot, R.id.tv_hotspot, R.drawable.hotspot_on, R.drawable.hotspot_off);
    }

    @Test
    public void hotspotButtonTurnsWifiOffWhenItStarts() {
        click(R.id.btnHotspot);
        assertTrue(new WifiSpotManager(app).isWifiApEnabled());
        assertFalse(SwitchUtil.getWifiStatus(app));
        // The Wi-Fi icon must show the side effect too, so starting the hotspot refreshes more
        // than its own button.
        assertIcon(R.id.iv_Wifi, R.id.tv_Wifi, R.drawable.wifi_off, false);
    }

    @Test
    public void mannerButtonCyclesSilentVibrateNormal() {
        // Starting from vibrate, set in placeWidget, each click moves to the next mode: normal,
        // then silent, then back to vibrate. Only silent shows the disable colour.
        int[][] cycle = {{AudioManager.RINGER_MODE_NORMAL, R.drawable.manner_normal}, {AudioManager.RINGER_MODE_SILENT, R.drawable.manner_silent},
                {AudioManager.RINGER_MODE_VIBRATE, R.drawable.manner_vibrate}};
        for (int[] step : cycle) {
            click(R.id.btnManner);
            assertEquals(step[0], SwitchUtil.getCurrentMannerMode(app));
            assertIcon(R.id.iv_manner, R.id.tv_manner, step[1], step[0] != AudioManager.RINGER_MODE_SILENT);
        }
    }

    @Test
    public void torchButtonSwitchesTheFlashOrToastsWithoutOne() {
        // No flash feature is declared at first, so the first click only shows a toast, whose text
        // must match exactly.
        click(R.id.btnTorch);
        assertEquals("Device has no flash light support support!", ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        click(R.id.btnTorch);
        Camera camera = Camera.open(ShadowCamera.getLastOpenedCameraId());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertIcon(R.id.iv_torch, R.id.tv_torch, R.drawable.torche_on, true);
        click(R.id.btnTorch);
        assertIcon(R.id.iv_torch, R.id.tv_torch, R.drawable.torche_off, false);
    }

    @Test
    public void screenButtonsOpenTheirSettings() {
        int[] buttons = {R.id.btnAirplane, R.id.btnGps, R.id.btnUsb, R.id.btnApps, R.id.btnSettings};
        String[] actions = {Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, Settings.ACTION_APPLICATION_SETTINGS, Settings.ACTION_SETTINGS};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(actions[i], nextStarted().getAction());
        }
    }

    /**
     * Brightness and super-save are expected to run through a started DummyActivity. The test
     * launches it itself, waits 800 ms of wall-clock time, and then expects it to be finishing.
     */
    private DummyActivity runDummyActivity(int buttonId) throws InterruptedException {
        click(buttonId);
        Intent started = nextStarted();
        assertEquals(DummyActivity.class.getName(), started.getComponent().getClassName());
        DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class, started).setup().get();
        Thread.sleep(800);
        rebuild();
        assertTrue(dummy.isFinishing());
        return dummy;
    }

    @Test
    public void brightnessButtonTogglesDimmingThroughDummyActivity() throws Exception {
        // 100 is the level to return to. The first run dims to 12, in both the setting and the
        // activity window as 12/255; the second restores 100.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        DummyActivity dummy = runDummyActivity(R.id.btnBrightness);
        assertEquals(12, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(12 / 255f, dummy.getWindow().getAttributes().screenBrightness, 1e-6);
        assertIcon(R.id.iv_brightness, R.id.tv_brightness, R.drawable.brightness_on, true);
        runDummyActivity(R.id.btnBrightness);
        assertEquals(100, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertIcon(R.id.iv_brightness, R.id.tv_brightness, R.drawable.brightness_off, false);
    }

    @Test
    public void superSaveButtonTogglesRadiosThroughDummyActivity() throws Exception {
        runDummyActivity(R.id.btnSupersave);
        // After the first run, Wi-Fi and Bluetooth are off and the Wi-Fi icon shows it. The second
        // run brings both back, while mobile data, off from the start, stays off.
        assertFalse(SwitchUtil.getWifiStatus(app) || SwitchUtil.getBluetoothStatus());
        assertIcon(R.id.iv_supersave, R.id.tv_supersave, R.drawable.supersave_on, true);
        assertIcon(R.id.iv_Wifi, R.id.tv_Wifi, R.drawable.wifi_off, false);
        runDummyActivity(R.id.btnSupersave);
        assertTrue(SwitchUtil.getWifiStatus(app) && SwitchUtil.getBluetoothStatus());
        assertFalse(SwitchUtil.isMobileDataEnabled(app));
        assertIcon(R.id.iv_blutooth, R.id.tv_blutooth, R.drawable.bluetooth_on, true);
    }

    @Test
    public void locationButtonShowsTheAddressInPopUpActivity() {
        ShadowGeocoderService.setKnownAddresses(Collections.singletonList(MainScreenTest.address(35.68, 139.76, "2 Station Road")));
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // With the network provider on the search can start, and the address text appears after
        // the full minute.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        click(R.id.btnLocation);
        // The click starts PopUpActivity. The test launches it from that intent and reads the
        // address text inside it.
        PopUpActivity popup = Robolectric.buildActivity(PopUpActivity.class, nextStarted()).setup().get();
        TextView text = popup.findViewById(R.id.locationtext);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(35.68);
        fix.setLongitude(139.76);
        fix.setAccuracy(100);
        shadowOf(locationManager).simulateLocation(fix);
        idle(Duration.ofMinutes(1));
        assertEquals("2 Station Road", text.getText().toString());
    }

    @Test
    public void locationButtonWithBothProvidersOffToasts() {
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(R.id.btnLocation);
        Robolectric.buildActivity(PopUpActivity.class, nextStarted()).setup();
        // The toast is expected to come from PopUpActivity during its setup when no provider is
        // enabled.
        assertEquals("First enable GPS satellites on your phone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeButtonOpensTheMainScreen() {
        click(R.id.home);
        assertEquals(ActivityEmergencySwitch.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void repeatingAlarmRefreshesGpsAirplaneAndUsbUntilDisabled() {
        // ENABLED is addressed to the provider class directly and must schedule a repeating alarm
        // every 1000 ms.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setClass(app, WidgetProvider.class));
        idle(Duration.ZERO);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(1000, alarm.getIntervalMs());
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        // One firing must refresh the GPS, airplane and USB icons from the changed settings. The
        // rebuilt widget must also keep Wi-Fi's icon and its listeners, so the alarm's update must
        // not blank the other buttons.
        alarms.fireAlarm(alarm);
        rebuild();
        assertIcon(R.id.iv_Wifi, R.id.tv_Wifi, R.drawable.wifi_on, true);
        assertTrue(widget().findViewById(R.id.btnWifi).hasOnClickListeners());
        assertIcon(R.id.iv_gps, R.id.tv_gps, R.drawable.gps_off, false);
        assertIcon(R.id.iv_airplane, R.id.tv_airplane, R.drawable.airplane_on, true);
        assertIcon(R.id.iv_usb, R.id.tv_usb, R.drawable.usb_on, true);
        // Disabling the last widget must cancel the repeating alarm.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, WidgetProvider.class));
        idle(Duration.ZERO);
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void deletedBroadcastReachesOnDeleted() {
        List<Integer> deleted = new ArrayList<>();
        // Calling onReceive on a subclass checks that the deleted action carrying a single id
        // extra reaches onDeleted as a one-element array.
        WidgetProvider provider = new WidgetProvider() {
            @Override
            public void onDeleted(android.content.Context context, int[] appWidgetIds) {
                deleted.add(appWidgetIds[0]);
            }
        };
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        assertTrue(deleted.contains(widgetId));
    }
}
