/*
 * Each getter reads one setting live, from its system service or from Settings, and each setter
 * writes it back; the show methods start a system settings screen. Nothing is cached: services are
 * looked up again on every call, so each call sees the current device state. The only shared state
 * is the default SharedPreferences. setSuperSave records the radio states there and
 * setOriginalMode reads them back, so a restore can only bring back what an earlier setSuperSave
 * recorded.
 */
package com.rallara.emergencyswitch;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers that read and switch the device settings through the platform services.
 */
public class SwitchUtil {

    /**
     * The Wi-Fi service is fetched from the application context, while the other service lookups
     * use the context exactly as passed.
     */
    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean getWifiStatus(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    public static void setWifiEnable(Context context, boolean enable) {
        getWifiManager(context).setWifiEnabled(enable);
    }

    /**
     * A device with no Bluetooth adapter reports off here instead of failing.
     */
    public static boolean getBluetoothStatus() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * With no adapter this does nothing. enable and disable only start the change, so
     * getBluetoothStatus may still report the old state right after the call.
     */
    public static void setBluetoothStatus(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        if (enable) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    public static boolean isMobileDataEnabled(Context context) {
        return getTelephonyManager(context).isDataEnabled();
    }

    public static void setMobileDataSettings(Context context, boolean enable) {
        getTelephonyManager(context).setDataEnabled(enable);
    }

    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting reads as 0, which counts as off. Any non-zero value counts as on.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean getGPSStatus(Context context) {
        return getLocationManager(context).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean getNetworkProviderStatus(Context context) {
        return getLocationManager(context).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Reads the device-wide master sync flag, which covers all accounts at once.
     */
    public static boolean getGoogleSyncSetting(Context context) {
        return ContentResolver.getMasterSyncAutomatically();
    }

    public static void setGoogleSyncSetting(Context context, boolean enable) {
        ContentResolver.setMasterSyncAutomatically(enable);
    }

    public static boolean getAutoRotateStatus(Context context) {
        // Only the value 1 counts as on, unlike the non-zero test used for airplane mode and USB
        // debugging. A missing setting defaults to 0, which is off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * 1 turns auto-rotate on, 0 turns it off.
     */
    public static void setAutoRotateEnable(Context context, int enable) {
        // The int is stored exactly as given. Any number other than 0 or 1 is written too, and
        // getAutoRotateStatus then reads it as off.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enable);
    }

    public static boolean getUsbDebuggingStatus(Context context) {
        // As with airplane mode, any non-zero ADB_ENABLED value counts as on and a missing one
        // counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static int getCurrentMannerMode(Context context) {
        // Returns an AudioManager ringer constant: RINGER_MODE_NORMAL, RINGER_MODE_VIBRATE or
        // RINGER_MODE_SILENT.
        return getAudioManager(context).getRingerMode();
    }

    public static void setMannerMode(Context context, int mode) {
        getAudioManager(context).setRingerMode(mode);
    }

    /**
     * Callers pass an application or receiver context, so the screen starts in a new task.
     */
    private static void showScreen(Context context, String action) {
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showAirplaneModeSetting(Context context) {
        showScreen(context, Settings.ACTION_AIRPLANE_MODE_SETTINGS);
    }

    public static void showGPSSettingsScreen(Context context) {
        showScreen(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    public static void showUsbDebugging(Context context) {
        showScreen(context, Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
    }

    public static void showAppsSettings(Context context) {
        showScreen(context, Settings.ACTION_APPLICATION_SETTINGS);
    }

    public static void showSettings(Context context) {
        showScreen(context, Settings.ACTION_SETTINGS);
    }

    /**
     * The lines of the first address found for the point, or the coordinates when none is found.
     */
    public static String getCurrentLocation(Context context, double latitude, double longitude) {
        try {
            // Asks for at most one result. If the geocoder throws IOException, for instance with
            // no network, control falls through to the coordinate text.
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder text = new StringBuilder();
                // getMaxAddressLineIndex is the last index, not a count, which is why the loop
                // uses <=. An address with one line has index 0 and yields that line alone. One
                // with no lines reports -1, the loop never runs, and an empty string is returned.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    // Lines are joined by newlines, with none before the first line or after the
                    // last.
                    if (i > 0) {
                        text.append('\n');
                    }
                    text.append(address.getAddressLine(i));
                }
                return text.toString();
            }
        } catch (IOException e) {
        }
        // Reached when nothing was found or the lookup failed. Java's double-to-string formatting
        // is used, so 48.85 and 2.35 give "48.85, 2.35".
        return latitude + ", " + longitude;
    }

    public static void putBool(Context context, String key, boolean value) {
        // commit writes synchronously, and its boolean result is dropped, so a failed write goes
        // unreported.
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void putFloat(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).commit();
    }

    /**
     * The system screen brightness, 0 to 255; full brightness while none is stored.
     */
    public static float getBrightnessValue(Context context) {
        // The stored int is widened to a float, so a stored 80 comes back as 80.0.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static void saveBrightnessValue(Context context, float value) {
        // The cast truncates, so 12.9 is stored as 12. Values outside 0 to 255 are passed on
        // unchanged.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) value);
    }

    /**
     * Applies the level (0 to 255) to the activity's own window at once.
     */
    public static void setBrightness(Activity activity, float value) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Window brightness is a fraction from 0 to 1, so the level is scaled: 12 becomes about
        // 0.047 and 255 becomes 1.0. This affects only this window, not the system setting.
        params.screenBrightness = value / 255f;
        // The attributes are edited in place, then handed back, because changes take effect only
        // through setAttributes.
        activity.getWindow().setAttributes(params);
    }

    /**
     * Remembers which of Wi-Fi, Bluetooth and mobile data are on, then switches all three off.
     */
    public static void setSuperSave(Activity activity) {
        // All three states are recorded before anything is switched off, so they reflect the
        // device as it was. Calling this twice in a row overwrites them with all-off, and a later
        // setOriginalMode then turns nothing back on.
        putBool(activity, "SOriginalWiFi", getWifiStatus(activity));
        putBool(activity, "SOriginalBlutooth", getBluetoothStatus());
        putBool(activity, "SOriginalMobileData", isMobileDataEnabled(activity));
        setWifiEnable(activity, false);
        setBluetoothStatus(false);
        setMobileDataSettings(activity, false);
    }

    /**
     * Switches back on each radio that setSuperSave found on.
     */
    public static void setOriginalMode(Activity activity) {
        // The keys must match setSuperSave's spelling exactly, including SOriginalBlutooth. A key
        // that was never written reads as false, so nothing is switched on. Radios recorded as off
        // are left as they are now.
        SharedPreferences prefs = getPreferences(activity);
        if (prefs.getBoolean("SOriginalWiFi", false)) {
            setWifiEnable(activity, true);
        }
        if (prefs.getBoolean("SOriginalBlutooth", false)) {
            setBluetoothStatus(true);
        }
        if (prefs.getBoolean("SOriginalMobileData", false)) {
            setMobileDataSettings(activity, true);
        }
    }
}
