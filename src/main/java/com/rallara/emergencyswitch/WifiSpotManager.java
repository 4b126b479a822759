/*
 * Takes one WifiManager from the application context and uses it both to read the access point
 * state and to start or stop the soft access point.
 */
package com.rallara.emergencyswitch;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Switches the Wi-Fi hotspot (soft access point) through WifiManager.
 */
public class WifiSpotManager {
    private final WifiManager mWifiManager;

    public WifiSpotManager(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiApEnabled() {
        return mWifiManager.isWifiApEnabled();
    }

    /**
     * Enabling turns Wi-Fi off first, then starts the access point with the given configuration
     * (null: the saved one). Disabling stops it.
     */
    public boolean setWifiApEnabled(WifiConfiguration configuration, boolean enabled) {
        if (enabled) {
            // Wi-Fi is switched off before the access point starts. The return value reports only
            // the start or stop call, not whether Wi-Fi actually went off.
            mWifiManager.setWifiEnabled(false);
            return mWifiManager.startSoftAp(configuration);
        }
        return mWifiManager.stopSoftAp();
    }
}
