/*
 * Stand-in for the device's geocoding service, a server that Robolectric does not emulate for
 * every Geocoder: a Robolectric shadow of Geocoder that answers a reverse look-up with the
 * addresses this device knows, nearest to the point first. Registered in
 * src/test/resources/robolectric.properties.
 */
package com.rallara.emergencyswitch.device;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@Implements(Geocoder.class)
public class ShadowGeocoderService {
    private static final List<Address> sKnownAddresses = new ArrayList<>();

    public static void setKnownAddresses(List<Address> addresses) {
        sKnownAddresses.clear();
        sKnownAddresses.addAll(addresses);
    }

    /**
     * Skips the real method's IllegalArgumentException for out-of-range latitude or longitude, and
     * never throws IOException.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> nearest = new ArrayList<>(sKnownAddresses);
        nearest.sort(Comparator.comparingDouble(address ->
                Math.hypot(address.getLatitude() - latitude, address.getLongitude() - longitude)));
        return nearest.subList(0, Math.min(maxResults, nearest.size()));
    }
}
