/*
 * Robolectric tests that launch the main activity as the launcher would, then click cells of its
 * sixteen-cell grid by position. Each test checks the device state, through SwitchUtil or the
 * platform shadows, and the cell's icon resource and text colour. Work posted to the main looper
 * runs only when the helpers idle it. Timed behaviour is driven by idling for set durations, such
 * as the one-minute location wait, or by real sleeps, for the hotspot countdown. The static flash
 * flag is reset before each test because it outlives the activity.
 */
package com.rallara.emergencyswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.rallara.emergencyswitch.device.ShadowGeocoderService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The main screen's jobs, each started from the launcher and clicked through the grid. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ActivityEmergencySwitch> controller;
    private GridView grid;

    @Before
    public void startFromLauncher() {
        // mIsFlashOn is static, so without this reset a torch left on by one test would carry into
        // the next.
        ActivityEmergencySwitch.mIsFlashOn.set(false);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start, post-create, resume and visible, so the grid is laid out and
        // its children exist before any test reads them.
        controller = Robolectric.buildActivity(ActivityEmergencySwitch.class, launcher).setup();
        grid = controller.get().findViewById(R.id.gridView1);
    }

    /**
     * Clicks through the GridView as a user would, passing the position as the id too, then runs
     * any work the click posted. It returns the cell so tests can check whether it was disabled.
     */
    private View tap(int position) {
        View cell = grid.getChildAt(position);
        grid.performItemClick(cell, position, position);
        idle(Duration.ZERO);
        return cell;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private int icon(int position) {
        ImageView image = grid.getChildAt(position).findViewById(R.id.imageView1);
        // Compares resource ids, not pixels: the drawable's shadow remembers which resource the
        // image was created from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private int colour(int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.textView1)).getCurrentTextColor();
    }

    private void redraw() {
        // A pause and resume round trip is how these tests make the activity re-read device state
        // after it was changed elsewhere. The 100 ms idle also runs anything posted within that
        // time.
        controller.pause().resume();
        idle(Duration.ofMillis(100));
    }

    private void assertCell(int position, int iconId, boolean on) {
        assertEquals(iconId, icon(position));
        // On and off are told apart by the label's text colour as well as by the icon.
        assertEquals(app.getColor(on ? R.color.color_enable : R.color.color_disable), colour(position));
    }

    private void assertToggles(int position, BooleanSupplier state, int onIcon, int offIcon) {
        // Two taps check both directions from whatever state the cell starts in. For example, with
        // Wi-Fi on, the first tap expects wifi_off with the disable colour and the second expects
        // wifi_on with the enable colour.
        for (int i = 0; i < 2; i++) {
            boolean before = state.getAsBoolean();
            tap(position);
            assertEquals(!before, state.getAsBoolean());
            assertCell(position, before ? offIcon : onIcon, !before);
        }
    }

    private void assertOpens(int position, String action) {
        tap(position);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(action, started.getAction());
        // The started intent must carry FLAG_ACTIVITY_NEW_TASK, the same flag
        // SwitchUtil.showScreen adds.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void startShowsTitleAdAndSixteenCellsWithLiveState() {
        // Bluetooth is turned off so cell 1 shows an off state beside the Wi-Fi cell's on state.
        BluetoothAdapter.getDefaultAdapter().disable();
        redraw();
        assertEquals(app.getString(R.string.app_name), ((TextView) controller.get().findViewById(R.id.title_text)).getText());
        assertTrue(controller.get().findViewById(R.id.adView) instanceof AdView);
        // All sixteen cells must exist as children, so a grid position maps directly to a child
        // index.
        assertEquals(16, grid.getChildCount());
        assertCell(0, R.drawable.wifi_on, true);
        assertCell(1, R.drawable.bluetooth_off, false);
        assertCell(12, R.drawable.manner_normal, true);
        assertEquals(app.getString(R.string.text_settings), ((TextView) grid.getChildAt(15).findViewById(R.id.textView1)).getText());
    }

    @Test
    public void wifiCellTogglesWifi() {
        assertToggles(0, () -> SwitchUtil.getWifiStatus(app), R.drawable.wifi_on, R.drawable.wifi_off);
    }

    @Test
    public void bluetoothCellTogglesBluetooth() {
        assertToggles(1, () -> BluetoothAdapter.getDefaultAdapter().isEnabled(), R.drawable.bluetooth_on, R.drawable.bluetooth_off);
    }

    @Test
    public void mobileDataCellTogglesData() {
        assertToggles(2, () -> SwitchUtil.isMobileDataEnabled(app), R.drawable.mobileon, R.drawable.mobileoff);
    }

    @Test
    public void airplaneCellOpensItsScreenAndShowsTheModeOnReturn() {
        assertOpens(3, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        // Airplane mode is changed outside the app, as the user would do in the opened screen, and
        // the cell must show the new mode after the activity returns.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        redraw();
        assertCell(3, R.drawable.airplane_on, true);
    }

    @Test
    public void gpsAppsAndSettingsCellsOpenTheirScreens() {
        assertOpens(4, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        assertOpens(14, Settings.ACTION_APPLICATION_SETTINGS);
        assertOpens(15, Settings.ACTION_SETTINGS);
    }

    @Test
    public void autoSyncCellTogglesMasterSync() {
        assertToggles(5, () -> android.content.ContentResolver.getMasterSyncAutomatically(), R.drawable.sync_on, R.drawable.sync_off);
    }

    @Test
    public void hotspotTogglesThreeSecondsAfterTheLastTap() throws Exception {
        WifiSpotManager hotspot = new WifiSpotManager(app);
        // The countdown follows wall-clock time, so the test sleeps for real and then idles the
        // looper to run whatever was posted. The timeline runs as follows. The first tap comes at
        // 0 s and nothing has changed at 2 s. The second tap at 2 s restarts the countdown, so at
        // 4 s, past the first tap's 3 s, the hotspot is still off. At 6 s, 4 s after the second
        // tap, it is on.
        tap(6);
        Thread.sleep(2000);
        idle(Duration.ZERO);
        assertFalse(hotspot.isWifiApEnabled());
        tap(6);
        Thread.sleep(2000);
        idle(Duration.ZERO);
        assertFalse("the second tap cancels the first", hotspot.isWifiApEnabled());
        Thread.sleep(2000);
        idle(Duration.ZERO);
        assertTrue(hotspot.isWifiApEnabled());
        // Starting the hotspot must also leave Wi-Fi off, which WifiSpotManager.setWifiApEnabled
        // does before it starts the access point.
        assertFalse(SwitchUtil.getWifiStatus(app));
        assertCell(6, R.drawable.hotspot_on, true);
    }

    @Test
    public void autoRotateCellTogglesAccelerometerRotation() {
        assertToggles(7, () -> Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1,
                R.drawable.rotate_on, R.drawable.rotate_off);
    }

    @Test
    public void usbCellOpensDevelopmentSettingsAndShowsAdbState() {
        assertOpens(8, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        redraw();
        assertCell(8, R.drawable.usb_on, true);
    }

    @Test
    public void flashCellSwitchesTheTorch() {
        // The flash feature decides which path the cell takes. Here a flash exists, so the torch
        // is expected to switch through the Camera parameters.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        tap(9);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, lastCameraFlashMode());
        assertCell(9, R.drawable.torche_on, true);
        tap(9);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, lastCameraFlashMode());
        assertCell(9, R.drawable.torche_off, false);
    }

    private static String lastCameraFlashMode() {
        // Reads the flash mode through a camera opened on the id the app used last.
        return Camera.open(org.robolectric.shadows.ShadowCamera.getLastOpenedCameraId()).getParameters().getFlashMode();
    }

    @Test
    public void flashCellWithoutFlashShowsErrorWhoseOkClosesTheScreen() {
        // Without a flash the cell must show a dialog titled Error instead, and pressing its
        // positive button must finish the activity.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        tap(9);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(alert).getTitle());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void brightnessCellDimsToTwelveAndRestores() {
        // 80 is the level to come back to. The first tap must store it under OriginalBrightness
        // and dim to 12, both in the setting and in the window, where 12 appears as 12/255, about
        // 0.047. The second tap must put 80 back.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 80);
        tap(10);
        assertEquals(12, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(12 / 255f, controller.get().getWindow().getAttributes().screenBrightness, 1e-6);
        assertEquals(80f, PreferenceManager.getDefaultSharedPreferences(app).getFloat("OriginalBrightness", 0), 0);
        assertCell(10, R.drawable.brightness_on, true);
        tap(10);
        assertEquals(80, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertCell(10, R.drawable.brightness_off, false);
    }

    @Test
    public void superSaveSwitchesRadiosOffAndRestoresThoseThatWereOn() {
        // Wi-Fi starts on, Bluetooth is turned on and mobile data off. After the restore, Wi-Fi
        // and Bluetooth must come back while data stays off, since only radios found on are
        // switched back.
        BluetoothAdapter.getDefaultAdapter().enable();
        SwitchUtil.setMobileDataSettings(app, false);
        tap(11);
        assertFalse(SwitchUtil.getWifiStatus(app) || SwitchUtil.getBluetoothStatus() || SwitchUtil.isMobileDataEnabled(app));
        tap(11);
        assertTrue(SwitchUtil.getWifiStatus(app) && SwitchUtil.getBluetoothStatus());
        assertFalse(SwitchUtil.isMobileDataEnabled(app));
    }

    @Test
    public void mannerCellPopupSetsTheChosenRingerModeAndCloses() {
        // While the popup is open the cell is disabled. It is enabled again once a mode is chosen
        // and the popup closes.
        View cell = tap(12);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertFalse(cell.isEnabled());
        // The first child of the popup's content is expected to be the RadioGroup of ringer modes,
        // with Vibrate as its second option.
        RadioGroup modes = (RadioGroup) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        assertEquals("Vibrate", ((TextView) modes.getChildAt(1)).getText());
        modes.getChildAt(1).performClick();
        idle(Duration.ZERO);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, app.getSystemService(AudioManager.class).getRingerMode());
        assertFalse(popup.isShowing());
        assertTrue(cell.isEnabled());
    }

    /**
     * Builds a one-line geocoder result at the given point. WidgetTest reuses it, which is why it
     * is static and package-visible.
     */
    static Address address(double latitude, double longitude, String line) {
        Address address = new Address(Locale.US);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, line);
        return address;
    }

    @Test
    public void locationCellShowsTheAddressOfTheBestFixAfterAMinute() {
        // Two known addresses are set up, and the reported position lies next to the second one,
        // so the text must show that one and not the far one.
        ShadowGeocoderService.setKnownAddresses(Arrays.asList(address(10, 10, "Far Away"), address(48.85, 2.35, "1 Main Street")));
        tap(13);
        TextView text = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.locationtext);
        assertEquals("Searching...", text.getText().toString());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8501);
        fix.setLongitude(2.3501);
        fix.setAccuracy(20);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // The address appears only when the one-minute search ends. At 59 s the text still reads
        // Searching..., and at 60 s it shows the address.
        idle(Duration.ofSeconds(59));
        assertEquals("Searching...", text.getText().toString());
        idle(Duration.ofSeconds(1));
        assertEquals("1 Main Street", text.getText().toString());
    }

    @Test
    public void locationCellWithBothProvidersOffShowsAToast() {
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // With both the GPS and network providers off, the cell must show a toast and no popup,
        // and it must stay enabled.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        View cell = tap(13);
        assertEquals("First enable GPS satellites on your phone", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getLatestPopupWindow());
        assertTrue(cell.isEnabled());
    }

    @Test
    public void gridRedrawsOnBluetoothAndRingerBroadcasts() {
        BluetoothAdapter.getDefaultAdapter().enable();
        // The broadcasts alone must refresh the grid, with no pause and resume. The 100 ms idle
        // lets the receivers run, and silent mode is expected to show the disable colour.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        idle(Duration.ofMillis(100));
        assertCell(1, R.drawable.bluetooth_on, true);
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        idle(Duration.ofMillis(100));
        assertCell(12, R.drawable.manner_silent, false);
    }
}
