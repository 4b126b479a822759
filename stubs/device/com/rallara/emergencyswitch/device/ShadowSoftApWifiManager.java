/*
 * Stand-in for the device's Wi-Fi hotspot (soft access point), which Robolectric does not
 * emulate: a Robolectric shadow of WifiManager's soft-AP calls that keeps the access point's
 * state. It extends Robolectric's own ShadowWifiManager, so Wi-Fi itself keeps working.
 * Registered in src/test/resources/robolectric.properties.
 */
package com.rallara.emergencyswitch.device;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class ShadowSoftApWifiManager extends ShadowWifiManager {
    private boolean mApEnabled;

    @Implementation
    protected boolean isWifiApEnabled() {
        return mApEnabled;
    }

    @Implementation
    protected boolean startSoftAp(WifiConfiguration configuration) {
        mApEnabled = true;
        return true;
    }

    @Implementation
    protected boolean stopSoftAp() {
        mApEnabled = false;
        return true;
    }
}
