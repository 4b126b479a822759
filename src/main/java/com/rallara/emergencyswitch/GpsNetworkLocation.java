/*
 * Gathers location fixes from both the GPS and network providers for a fixed window, and reports
 * the best one through a LocationResult callback. Call getLocation to start. The listener keeps
 * only fixes with an accuracy radius under 500 m and passes them to the inherited
 * updateBestLocation. After ONE_MINUTE a posted runnable stops updates and hands over
 * bestLocation. cancelSearching stops updates early, and clean removes the pending timeout.
 */
package com.rallara.emergencyswitch;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

public class GpsNetworkLocation extends BestLocation {
    private Handler mHandler = null;
    private Runnable mRunnable;
    LocationResult locationResult = null;

    public GpsNetworkLocation(Context context, LocationResult result) {
        this.locationResult = result;
        // Only looks up the LocationManager if the inherited field is not already set.
        if (locationManager == null)
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void cancelSearching() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            // Setting the manager to null lets the timeout runnable skip removeUpdates after a
            // cancel.
            locationManager = null;
        }
    }

    LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            // getAccuracy is a radius in metres. A 600 m fix is dropped, while a fix reporting 0
            // (no accuracy) passes.
            if (location.getAccuracy() < 500) {
                updateBestLocation(location);
            }

        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    @Override
    public boolean getLocation() {
        // Clears any earlier result, so a search that accepts no fix reports null.
        bestLocation = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                // A minimum time and distance of 0 request every update. Any exception is
                // swallowed, so the network provider is still tried.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                Location lastKnown = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastKnown != null) {
                    // The cached fix is fed in at once, so a result can exist before any live
                    // update arrives.
                    locationListener.onLocationChanged(lastKnown);
                }
            } catch (Exception ex) {
            }
        }
        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            try {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                Location lastKnown = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastKnown != null) {
                    locationListener.onLocationChanged(lastKnown);
                }
            } catch (Exception ex) {
            }
        }

        // new Handler() binds to the calling thread's Looper, so getLocation must be called from a
        // thread that has one, such as the main thread.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            public void run() {
                if (locationManager != null) {
                    locationManager.removeUpdates(locationListener);
                }
                if (locationResult != null) {
                    locationResult.gotLocation(bestLocation);
                }
            }
        };
        mHandler.postDelayed(mRunnable, ONE_MINUTE);

        // Returns true whether or not any provider could be registered.
        return true;
    }

    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }

    public void clean() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
    }
}
