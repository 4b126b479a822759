package com.rallara.emergencyswitch;

import android.location.Location;
import android.location.LocationManager;

import java.util.Timer;

/**
 * Keeps two picks from a stream of fixes. bestLocation weighs age against accuracy, while
 * mostAccurateLocation is simply the most accurate fix seen.
 */
public abstract class BestLocation { 

	/**
	 * 60000 ms, one minute: how long a search runs, and the age difference of Location.getTime
	 * that makes a fix significantly newer.
	 */
	protected static final int ONE_MINUTE = 60000; 

	Timer timer=null; 
	LocationManager locationManager = null; 
	Location bestLocation = null; 
	protected Location mostAccurateLocation = null; 

	public boolean getLocation()
	{
		return true;
	}

	protected void updateBestLocation(Location location) { 
		if (mostAccurateLocation == null) { 
			mostAccurateLocation = location; 
		} 

		if (bestLocation == null) { 
			bestLocation = location;
		} 
		else
		{
			long timeDelta = location.getTime() - bestLocation.getTime();     
			boolean isSignificantlyNewer =  timeDelta > ONE_MINUTE;     

			boolean isNewer = (timeDelta > 0);     
			int accuracyDelta = (int) (location.getAccuracy() - bestLocation.getAccuracy());     

			long mostAccurateDelta = (int) (location.getAccuracy() - mostAccurateLocation.getAccuracy());        

			boolean isLessAccurate = (accuracyDelta > 0);          
			if(mostAccurateDelta < 0){         
				mostAccurateLocation = location;
			}

			boolean isSignificantlyLessAccurate = accuracyDelta > 100;          

			// For example, best is 20 m. A fix 90 s later at 110 m is 90 m worse, not over 100, so
			// it replaces best.
			if (isSignificantlyNewer && !isSignificantlyLessAccurate) {         
				bestLocation = location;     
			} 
			else if (isNewer && !isLessAccurate) { 
				bestLocation = location;     
			}  
		}
	} 

}
