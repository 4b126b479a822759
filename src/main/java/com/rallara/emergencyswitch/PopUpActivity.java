/*
 * Titleless window that looks up and shows the device's current address. If neither GPS nor
 * network location is enabled, it only shows a toast. Otherwise it starts a GpsNetworkLocation
 * search and shows "Searching...." with a spinner. The callback then hides the spinner and shows
 * the address that SwitchUtil resolves from the coordinates. onDestroy stops the location updates.
 */
package com.rallara.emergencyswitch;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class PopUpActivity extends Activity {
    private GpsNetworkLocation mGpsNetworkLocation;
    private TextView locationText;
    private ProgressBar mProgressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// no title

        setContentView(R.layout.widget_location);
        if (!SwitchUtil.getGPSStatus(getApplicationContext()) && !SwitchUtil.getNetworkProviderStatus(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "First enable GPS satellites on your phone", Toast.LENGTH_SHORT).show();
        } else {
            // locationResult is a field initializer, so it is already non-null when passed here.
            mGpsNetworkLocation = new GpsNetworkLocation(this, locationResult);
            mGpsNetworkLocation.getLocation();
            locationText = (TextView) findViewById(R.id.locationtext);
            locationText.setText("Searching....");
            mProgressBar = (ProgressBar) findViewById(R.id.progress_small);
            mProgressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs when the search window ends, with the best accepted fix.
     */
    public GpsNetworkLocation.LocationResult locationResult = new GpsNetworkLocation.LocationResult() {

        @Override
        public void gotLocation(Location location) {
            // A null fix leaves the spinner and the "Searching...." text on screen.
            if (location != null) {
                mProgressBar.setVisibility(View.GONE);
                String address = SwitchUtil.getCurrentLocation(getApplicationContext(), location.getLatitude(), location.getLongitude());
                locationText.setText(address);
            }
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGpsNetworkLocation != null) {
            mGpsNetworkLocation.cancelSearching();
        }
    }

}
