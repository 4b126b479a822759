/*
 * Shows a grid of device-setting tiles and, on a tap, toggles that setting or opens its system
 * screen. onCreate fills three index-aligned lists of names, enabled icons and disabled icons, and
 * hands them to GridviewAdapter. onItemClick passes the tapped position to updateSettingStatus,
 * which branches by position to SwitchUtil calls, popups, the camera torch or preference-backed
 * toggles, and then repaints the tapped cell's icon and text color itself. A receiver registered
 * in onCreate and unregistered in onDestroy refreshes the grid on Bluetooth and ringer changes,
 * and onResume refreshes it as well. The camera is opened in onCreate and onStart and released in
 * onStop, so the torch can only be driven while the activity is visible.
 */
package com.rallara.emergencyswitch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.location.Location;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityEmergencySwitch extends Activity implements AdapterView.OnItemClickListener{

	//	Member variable
	private ArrayList<String> itemNameList;						//	Name of setting list
	/**
	 * Filled in the same order as itemNameList in prepareItemList, so one index picks the name and
	 * both icons of one tile.
	 */
	private ArrayList<Integer> enableItemIdList;				//	Image icon id for enable setting
	private ArrayList<Integer> disableItemIdList;				//	Image icon id for disable setting
	private GridviewAdapter mAdapter;
	private GridView gridView;
	/**
	 * Static, so every instance of this activity shares it. turnOnFlash sets it only after the
	 * torch preview has started, and turnOffFlash clears it after the preview stops;
	 * onClickBackLightButton reads it to choose a direction and toggleButtonImage reads it to
	 * choose an icon.
	 */
	public static AtomicBoolean mIsFlashOn = new AtomicBoolean(false);
	/**
	 * Null while the camera is not open, or when Camera.open failed in getCamera; the torch
	 * methods do nothing while it is null.
	 */
	private Camera mCamera;
	private Camera.Parameters mParams;
	private boolean hasFlash;
	private StatusUpdateReceiver mReceiver;
	private AdView mAdView;
	WifiSpotManager wifiApManager;								//	manager for wifi hotspot settings
	/**
	 * Holds the timer of the latest hotspot tap, so a newer tap or onDestroy can cancel a toggle
	 * that has not run yet.
	 */
	private Timer mTimer;										// 	timer required for wifi hotspot enable/disable
	private GpsNetworkLocation mGpsNetworkLocation;
	private LayoutInflater mInflater;
	/**
	 * locationText, mProgressBar and mRootView are reassigned each time the location tile opens
	 * its popup, and locationResult writes into whichever popup was opened last.
	 */
	TextView locationText;
	ProgressBar mProgressBar;
	ProgressDialog pDialog;
	View mRootView;
	int screenTimeout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_emergency_switch);
		
		//	set custom title
		TextView tv = (TextView)findViewById(R.id.title_text);
		if (tv != null) {
			tv.setText(getTitle());
		}

		wifiApManager = new WifiSpotManager(this);
		// Only opens the camera when none is held; the call in onStart is then a no-op on first
		// launch.
		getCamera();
		
		//	initialize google mob ad view
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
		
		//	initialize data for grid view cell
		prepareItemList();

		//	set grid view cell custom adapter
		mAdapter = new GridviewAdapter(getApplicationContext(), enableItemIdList, disableItemIdList, itemNameList);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		
		//	when user click on grid cell change setting status
		gridView.setOnItemClickListener(this);
		// Must come after mAdapter is set, because the receiver calls
		// mAdapter.notifyDataSetChanged as soon as a matching broadcast arrives.
		registerReceiver();
	}

	@Override
	protected void onStart() {
		super.onStart();
		getCamera();		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Releases the camera so other apps can use it while this one is hidden; nulling it lets
		// getCamera reopen it in onStart.
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}
	
	//	change setting status for current click
	private void updateSettingStatus(View view, int position) {
		
		// view is the tapped grid cell; its icon and text color are set here directly, so the tile
		// reacts at once without waiting for the adapter to rebind.
		ImageView img = (ImageView) view.findViewById(R.id.imageView1);
		TextView txtView = (TextView) view.findViewById(R.id.textView1);

		//	update the setting
		if (position == 0) {
			// Each toggle branch reads the current state and writes its opposite. Positions 3, 4,
			// 8, 14 and 15 only open a system screen and change no icon, because this activity
			// does not change those settings itself.
			if (SwitchUtil.getWifiStatus(getApplicationContext())) {
				SwitchUtil.setWifiEnable(getApplicationContext(), false);
				img.setImageResource(R.drawable.wifi_off);
				txtView.setTextColor(getResources().getColor(R.color.color_disable));
			} else {
				SwitchUtil.setWifiEnable(getApplicationContext(), true);
				img.setImageResource(R.drawable.wifi_on);
				txtView.setTextColor(getResources().getColor(R.color.color_enable));
			}
		} else if (position == 1) {
			if (SwitchUtil.getBluetoothStatus()) {
				SwitchUtil.setBluetoothStatus(false);
				img.setImageResource(R.drawable.bluetooth_off);
				txtView.setTextColor(getResources().getColor(R.color.color_disable));
			} else {
				SwitchUtil.setBluetoothStatus(true);
				img.setImageResource(R.drawable.bluetooth_on);
				txtView.setTextColor(getResources().getColor(R.color.color_enable));
			}
		} else if (position == 2) {
			if (SwitchUtil.isMobileDataEnabled(getApplicationContext())) {
				SwitchUtil.setMobileDataSettings(getApplicationContext(), false);
				img.setImageResource(R.drawable.mobileoff);
				txtView.setTextColor(getResources().getColor(R.color.color_disable));
			} else {
				SwitchUtil.setMobileDataSettings(getApplicationContext(), true);
				img.setImageResource(R.drawable.mobileon);
				txtView.setTextColor(getResources().getColor(R.color.color_enable));
			}
		} else if (position == 3) {
			SwitchUtil.showAirplaneModeSetting(getApplicationContext());
		} else if (position == 4) {
			SwitchUtil.showGPSSettingsScreen(getApplicationContext());
		} else if (position == 5) {
			if (SwitchUtil.getGoogleSyncSetting(getApplicationContext())) {
				SwitchUtil.setGoogleSyncSetting(getApplicationContext(), false);
				img.setImageResource(R.drawable.sync_off);
				txtView.setTextColor(getResources().getColor(R.color.color_disable));
			} else {
				SwitchUtil.setGoogleSyncSetting(getApplicationContext(), true);
				img.setImageResource(R.drawable.sync_on);
				txtView.setTextColor(getResources().getColor(R.color.color_enable));
			}
		} else if (position == 6) {
			try {
				// The hotspot toggle runs 3000 ms after the tap, and a new tap cancels any pending
				// one. Example: taps at 0 s and 1 s leave only the second timer, so a single
				// toggle runs at 4 s.
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
				} 
				// The local copy lets the task cancel its own timer even after mTimer has been
				// replaced by a newer tap.
				final Timer timer = mTimer = new Timer();	
				TimerTask changeStatus = new TimerTask(){				
					public void run() {						
						// TimerTask runs on the Timer's background thread, and views may only be
						// touched on the UI thread, so the work is posted there.
						runOnUiThread(new Runnable() { 							
							public void run() {
								// The on or off direction is decided when the task runs, not at
								// tap time, so it acts on the hotspot state 3 s after the tap.
								if (wifiApManager.isWifiApEnabled()) {
									wifiApManager.setWifiApEnabled(null, false);
									img.setImageResource(R.drawable.hotspot_off);
									txtView.setTextColor(getResources().getColor(R.color.color_disable));
								} else {
									wifiApManager.setWifiApEnabled(null, true);
									img.setImageResource(R.drawable.hotspot_on);
									txtView.setTextColor(getResources().getColor(R.color.color_enable));
								}
								mAdapter.notifyDataSetChanged();
							}
						});	

						// One-shot timer: end this task's own timer once it has posted its work. mTimer
						// may already hold the timer of a newer tap.
						timer.cancel();
					}
				};	
				mTimer.schedule(changeStatus, 3000);
			} catch (Exception e) {
	
			}
		} else if (position == 7) {
			if (SwitchUtil.getAutoRotateStatus(getApplicationContext())) {
				// The branch showing rotate_off passes 0 and the branch showing rotate_on passes
				// 1.
				SwitchUtil.setAutoRotateEnable(getApplicationContext(), 0);
				txtView.setTextColor(getResources().getColor(R.color.color_disable));
				img.setImageResource(R.drawable.rotate_off);
			} else {
				SwitchUtil.setAutoRotateEnable(getApplicationContext(), 1);
				img.setImageResource(R.drawable.rotate_on);
				txtView.setTextColor(getResources().getColor(R.color.color_enable));
			}
		} else if (position == 8) {
			SwitchUtil.showUsbDebugging(getApplicationContext());
		} else if (position == 10) {
			changeBrightness(img, txtView);
		} else if (position == 11) {
			doSuperSave(img, txtView);
		} else if (position == 15) {
			SwitchUtil.showSettings(getApplicationContext());
		} else if (position == 14) {
			SwitchUtil.showAppsSettings(getApplicationContext());
		} else if (position == 12) {
			int mannerMode = SwitchUtil.getCurrentMannerMode(getApplicationContext());
			// The cell stays disabled while the popup is up, so repeated taps cannot stack popups;
			// onDismiss enables it again.
			view.setEnabled(false);
			
			RadioGroup rgManner = new RadioGroup(getApplicationContext());
			RadioButton rbNormal = new RadioButton(getApplicationContext());
			rbNormal.setText("Normal");
			// The ids 0, 1 and 2 follow the child order, which onCheckedChanged relies on by
			// comparing btnId with getChildAt(i).getId().
			rbNormal.setId(0);
			rgManner.addView(rbNormal);
			
			RadioButton rbVibrate = new RadioButton(getApplicationContext());
			rbVibrate.setText("Vibrate");
			rbVibrate.setId(1);
			rgManner.addView(rbVibrate);
			
			RadioButton rbSilent = new RadioButton(getApplicationContext());
			rbSilent.setText("Silent");
			rbSilent.setId(2);
			rgManner.addView(rbSilent);
			
			// Any mode other than silent or vibrate preselects Normal. The preselection happens
			// before the listener is attached, so it does not call setMannerMode.
			if (mannerMode == AudioManager.RINGER_MODE_SILENT)  {
				rbSilent.setChecked(true);
			} else if (mannerMode == AudioManager.RINGER_MODE_VIBRATE) {
				rbVibrate.setChecked(true);
			} else {
				rbNormal.setChecked(true);
			}

			final MyPopupWindow popupWindow = new MyPopupWindow(this);
			popupWindow.addView(rgManner);
			rgManner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup rg, int btnId) {
					// Dismissing first also runs the dismiss listener, which re-enables the cell
					// before the new mode is applied.
					popupWindow.dismiss();
					if (btnId == rg.getChildAt(0).getId()) {
						//	Setting normal
						SwitchUtil.setMannerMode(getApplicationContext(), AudioManager.RINGER_MODE_NORMAL);
					} else if (btnId == rg.getChildAt(1).getId()) {
						//	Setting vibrate
						SwitchUtil.setMannerMode(getApplicationContext(), AudioManager.RINGER_MODE_VIBRATE);
					} else if (btnId == rg.getChildAt(2).getId()) {
						//	Setting silent
						SwitchUtil.setMannerMode(getApplicationContext(), AudioManager.RINGER_MODE_SILENT);
					}
					mAdapter.notifyDataSetChanged();
				}
			});
			
			popupWindow.setOnDismissListener(new MyPopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
					view.setEnabled(true);
				}
			});
			
			popupWindow.showWindow(view);
		} else if (position == 13) {
			// A location search needs the GPS or the network provider; if both are off, only a
			// toast is shown and the cell stays enabled.
			if (!SwitchUtil.getGPSStatus(getApplicationContext()) && !SwitchUtil.getNetworkProviderStatus(getApplicationContext())) {		
				Toast.makeText(getApplicationContext(), "First enable GPS satellites on your phone", Toast.LENGTH_SHORT).show();
			} else {
				view.setEnabled(false);
				// Results come back through locationResult, which fills the popup built just
				// below.
				mGpsNetworkLocation = new GpsNetworkLocation(this, locationResult);
				//Get your current location here
				mGpsNetworkLocation.getLocation();
				
				mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mRootView = mInflater.inflate(R.layout.location, null);
				locationText = (TextView) mRootView.findViewById(R.id.locationtext);
				locationText.setText("Searching...");
				mProgressBar = (ProgressBar) mRootView.findViewById(R.id.progress_small);
				mProgressBar.setVisibility(View.VISIBLE);
				
				//	show location on smaller layout
				mRootView.setLayoutParams(new LinearLayout.LayoutParams(280, 150));
				MyPopupWindow myPopup = new MyPopupWindow(this);
				myPopup.addView(mRootView);
				myPopup.setOnDismissListener(new MyPopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Dismissing the popup stops the search, so a late fix does not write into
						// a popup that is already closed.
						if (mGpsNetworkLocation != null) {
							mGpsNetworkLocation.cancelSearching();
						}
						view.setEnabled(true);
					}
				});
				myPopup.showWindow(view);
			}
		} else if (position == 9) {
			onClickBackLightButton(img, txtView);
		}
	}

	/**
	 * A null location is ignored, which leaves "Searching..." and the spinner showing. A fix
	 * replaces the text with the address that SwitchUtil.getCurrentLocation builds from its
	 * latitude and longitude.
	 */
	public GpsNetworkLocation.LocationResult locationResult = new GpsNetworkLocation.LocationResult(){
		@Override
		public void gotLocation(Location location){
			//	Got the location!
			if (location != null) {
				mProgressBar.setVisibility(View.GONE);
				String address = SwitchUtil.getCurrentLocation(getApplicationContext(), location.getLatitude(), location.getLongitude());
				locationText.setText(address);
			}
		}
	};
	
	private void turnOnFlash(ImageView img) {
		// Does nothing when the torch is already on or no camera is held.
		if (!mIsFlashOn.get() && mCamera != null && mParams != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
					// Gives the camera an off-screen SurfaceTexture as its preview target, so
					// startPreview can run without a visible preview view.
					mCamera.setPreviewTexture(new SurfaceTexture(0));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Parameters are read again from the camera rather than reused, so the flash mode is
			// applied on top of its current settings.
			mParams = mCamera.getParameters();
			mParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			mCamera.setParameters(mParams);
			mCamera.startPreview();
			Log.d("LOGG", "Flash on");
			mIsFlashOn.set(true);
			// Called after the flag is set, because toggleButtonImage picks the icon from
			// mIsFlashOn.
			toggleButtonImage(img);
		}
	}

	private void turnOffFlash(ImageView img) {
		if (mIsFlashOn.get()) {
			if (mCamera != null && mParams != null) {
				mParams = mCamera.getParameters();
				mParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(mParams);
				// The preview started by turnOnFlash is stopped after the flash mode is set to
				// off, and only then is the flag cleared.
				mCamera.stopPreview();
				mIsFlashOn.set(false);
				toggleButtonImage(img);
			}
		}
	}
	
	private void getCamera() {
		if (mCamera == null) {
			try {
				// Camera.open throws a RuntimeException when the camera is busy or unavailable; it
				// is caught, which leaves mCamera null.
				mCamera = Camera.open();
				mParams = mCamera.getParameters();
			} catch (RuntimeException e) {
			}
		}
	}

	private void onClickBackLightButton(ImageView img, TextView txtV) {
		// The flash feature is checked on every tap rather than cached. If it is missing, the
		// dialog's OK button finishes the activity.
		hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		if (!hasFlash) {
			// device doesn't support flash
			// Show alert message and close the application
			AlertDialog alert = new AlertDialog.Builder(ActivityEmergencySwitch.this).create();
			alert.setTitle("Error");
			alert.setMessage("Make sure your device has flash light support");
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			alert.show();
		} else {
			// The direction comes from the shared flag, not from the icon the tile is showing.
			if (mIsFlashOn.get()) {
				turnOffFlash(img);
				txtV.setTextColor(getResources().getColor(R.color.color_disable));
			} else {
				turnOnFlash(img);
				txtV.setTextColor(getResources().getColor(R.color.color_enable));
			}
		}
	}
	
	private void toggleButtonImage(ImageView img) {
		// A null image view is tolerated; only the flag changes in that case.
		if (img != null) {
			if (mIsFlashOn.get()) {
				img.setImageResource(R.drawable.torche_on);
			} else {
				img.setImageResource(R.drawable.torche_off);
			}
		}
	}

	// register receiver
	private void registerReceiver() {
		mReceiver = new StatusUpdateReceiver();
		IntentFilter filter = new IntentFilter();
		// The Wi-Fi and Bluetooth state-change actions are given as literal strings; the ringer
		// action comes from AudioManager.
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mReceiver, filter);
	}

	// wifi, bluetooth and ringer mode receiver to refresh the grid on status changes
	private class StatusUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Wi-Fi broadcasts are received but trigger no refresh; only Bluetooth and ringer
			// changes redraw the grid.
			if (action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
				// nothing to refresh for Wi-Fi state changes
			} else if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
				// Bluetooth adapter state changed
				mAdapter.notifyDataSetChanged();
			} else if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.resume();
		// Redraws every tile from the current system state, which covers changes made in the
		// settings screens that some tiles open.
		mAdapter.notifyDataSetChanged();
	}

	private void prepareItemList() {
		// The insertion order fixes the tile positions 0 to 11 that updateSettingStatus branches
		// on, so a reorder must change all three lists and that dispatch together.
		itemNameList = new ArrayList<String>();
		itemNameList.add(getString(R.string.text_wifi));
		itemNameList.add(getString(R.string.text_bluetooth));
		itemNameList.add(getString(R.string.text_mobiledata));
		itemNameList.add(getString(R.string.text_airplane));
		itemNameList.add(getString(R.string.text_gps));
		itemNameList.add(getString(R.string.text_autosync));
		itemNameList.add(getString(R.string.text_wifi_hotspot));
		itemNameList.add(getString(R.string.text_screen_rotate));
		itemNameList.add(getString(R.string.text_usb_debug));
		itemNameList.add(getString(R.string.text_flash_light));
		itemNameList.add(getString(R.string.text_brightness));
		itemNameList.add(getString(R.string.text_supersave));

		// Initialize image icons for enabled settings
		enableItemIdList = new ArrayList<Integer>();
		enableItemIdList.add(R.drawable.wifi_on);
		enableItemIdList.add(R.drawable.bluetooth_on);
		enableItemIdList.add(R.drawable.mobileon);
		enableItemIdList.add(R.drawable.airplane_on);
		enableItemIdList.add(R.drawable.gps_on);
		enableItemIdList.add(R.drawable.sync_on);
		enableItemIdList.add(R.drawable.hotspot_on);
		enableItemIdList.add(R.drawable.rotate_on);
		enableItemIdList.add(R.drawable.usb_on);
		enableItemIdList.add(R.drawable.torche_on);
		enableItemIdList.add(R.drawable.brightness_on);
		enableItemIdList.add(R.drawable.supersave_on);

		// Initialize image icons for disabled settings
		disableItemIdList = new ArrayList<Integer>();
		disableItemIdList.add(R.drawable.wifi_off);
		disableItemIdList.add(R.drawable.bluetooth_off);
		disableItemIdList.add(R.drawable.mobileoff);
		disableItemIdList.add(R.drawable.airplane_off);
		disableItemIdList.add(R.drawable.gps_off);
		disableItemIdList.add(R.drawable.sync_off);
		disableItemIdList.add(R.drawable.hotspot_off);
		disableItemIdList.add(R.drawable.rotate_off);
		disableItemIdList.add(R.drawable.usb_off);
		disableItemIdList.add(R.drawable.torche_off);
		disableItemIdList.add(R.drawable.brightness_off);
		disableItemIdList.add(R.drawable.supersave_off);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds no menu items.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mAdView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdView.destroy();
		unregisterReceiver(mReceiver);
		if (mTimer != null) {
			// Cancels a pending hotspot toggle so it cannot run after the activity is gone.
			mTimer.cancel();
			mTimer.purge();
		}
		mTimer = null;
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the adapter index of the tapped cell, which updateSettingStatus uses to pick
		// the setting.
		updateSettingStatus(view, position);
	}
	
	private void changeBrightness(ImageView img, TextView txtView) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		try {
			// The "BrightnessStatus" flag records whether the dimmed state is on. It is read from
			// the default shared preferences, so SwitchUtil.putBool must store it there for the
			// tile to alternate.
			if (!prefs.getBoolean("BrightnessStatus", false)) {
				img.setImageResource(R.drawable.brightness_on);
				txtView.setTextColor(getResources().getColor(R.color.color_enable));
				SwitchUtil.putBool(getApplicationContext(), "BrightnessStatus", true);
				// The brightness is saved before any change so the off branch can restore it.
				// Example: at 80 it saves 80 and sets 12; at 10 it saves 10 and leaves the
				// brightness as it is.
				SwitchUtil.putFloat(getApplicationContext(), "OriginalBrightness", SwitchUtil.getBrightnessValue(getApplicationContext()));
				if (SwitchUtil.getBrightnessValue(getApplicationContext()) > 12.0f) {
					SwitchUtil.saveBrightnessValue(getApplicationContext(), 12.0f);
					SwitchUtil.setBrightness(this, 12.0f);
				}
			} else {
				img.setImageResource(R.drawable.brightness_off);
				txtView.setTextColor(getResources().getColor(R.color.color_disable));
				SwitchUtil.putBool(getApplicationContext(), "BrightnessStatus", false);
				// Falls back to 30.0 when no original value was ever saved.
				float brightness = prefs.getFloat("OriginalBrightness", 30.0f);
				SwitchUtil.saveBrightnessValue(getApplicationContext(), brightness);
				SwitchUtil.setBrightness(this, brightness);
			}
		} catch (Exception e) {
			
		}
	}
	
	private void doSuperSave(ImageView img, TextView txtView) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		try {
			// The "SupersaveStatus" flag chooses between SwitchUtil.setSuperSave and
			// SwitchUtil.setOriginalMode. The whole grid is then refreshed, so every other tile is
			// also redrawn from the current system state.
			if (!prefs.getBoolean("SupersaveStatus", false)) {
				img.setImageResource(R.drawable.supersave_on);
				txtView.setTextColor(getResources().getColor(R.color.color_enable));
				SwitchUtil.putBool(getApplicationContext(), "SupersaveStatus", true);
				SwitchUtil.setSuperSave(this);
				mAdapter.notifyDataSetChanged();
			} else {
				img.setImageResource(R.drawable.supersave_off);
				txtView.setTextColor(getResources().getColor(R.color.color_disable));
				SwitchUtil.putBool(getApplicationContext(), "SupersaveStatus", false);
				
				SwitchUtil.setOriginalMode(this);	
				mAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			
		}
	}
}
