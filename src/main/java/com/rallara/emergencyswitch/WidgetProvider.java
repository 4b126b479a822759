/*
 * Provides a home-screen widget of quick-setting tiles that reads and flips device settings
 * through SwitchUtil and WifiSpotManager. onUpdate builds the full layout, colours the tiles that
 * are currently on, and binds every button to a PendingIntent; most buttons broadcast back to this
 * same provider, and the rest launch activities. onReceive handles those broadcasts by changing
 * one setting, recording only that tile's new look in a fresh RemoteViews, and pushing it as a
 * partial update to every instance of the widget. onEnabled starts a one-second repeating alarm
 * whose WIDGET_UPDATE_ACTION broadcast makes refreshWidgetStatus redraw the GPS, airplane and USB
 * tiles, and onDisabled cancels that alarm. The torch state lives in static fields because each
 * broadcast is handled by a new provider instance.
 */
package com.rallara.emergencyswitch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;

public class WidgetProvider extends AppWidgetProvider {
	/**
	 * Action put on the intent that opens ActivityEmergencySwitch from the widget's home button.
	 */
	public static final String WIDGET_HOME_ACTION = "com.example.emergencyswitch.WIDGET_HOME_ACTION";
	/**
	 * Scratch view set for the current callback, rebuilt from the layout in onUpdate and
	 * onReceive, so nothing is carried between broadcasts through it.
	 */
	private RemoteViews mRemoteViews;
	/**
	 * Action of the repeating alarm broadcast; onReceive answers it by calling
	 * refreshWidgetStatus.
	 */
	public static final String WIDGET_UPDATE_ACTION = "com.example.emergencyswitch.WIDGET_UPDATE_ACTION";

	/**
	 * Static because each broadcast gets a new provider instance, so the flash state and the open
	 * Camera must outlive it; both last only as long as the process.
	 */
	private static boolean isLightOn = false;
	private static Camera camera;

	/**
	 * Runs on the standard widget update broadcast and does a full updateAppWidget, which replaces
	 * the whole layout; this is the only place the click PendingIntents are set, since onReceive
	 * sends only partial updates that merge into what is already shown.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		mRemoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_view);
		updateButtonStatus(context);
		setPendingIntentOnButtonClick(context);
		appWidgetManager.updateAppWidget(appWidgetIds, mRemoteViews);
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * Binds each button to a PendingIntent; the method may be called on its own, so it builds the
	 * view set if none exists yet.
	 */
	private void setPendingIntentOnButtonClick(Context context) {
		if (mRemoteViews == null) {
			mRemoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_view);
		}
		 
		// All broadcast PendingIntents use request code 0 but stay distinct because their intent
		// actions differ, and Intent matching compares actions; reusing an action here would hand
		// two buttons the same PendingIntent.
		Intent Wifi = new Intent(context, WidgetProvider.class);
		Wifi.setAction("btnWifi");
		PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Wifi, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnWifi, buttonPendingIntent);
		
		Intent Bluetooth = new Intent(context, WidgetProvider.class);
		Bluetooth.setAction("btnBlutooth");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Bluetooth, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnBlutooth, buttonPendingIntent);
		
		Intent Mobiledata = new Intent(context, WidgetProvider.class);
		Mobiledata.setAction("btnMobiledata");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Mobiledata, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnMobiledata, buttonPendingIntent);
		
		Intent Airplane = new Intent(context, WidgetProvider.class);
		Airplane.setAction("btnAirplane");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Airplane, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnAirplane, buttonPendingIntent);
		
		Intent Gps = new Intent(context, WidgetProvider.class);
		Gps.setAction("btnGps");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Gps, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnGps, buttonPendingIntent);
		
		Intent Sync = new Intent(context, WidgetProvider.class);
		Sync.setAction("btnSync");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Sync, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnSync, buttonPendingIntent);
		
		Intent Hotspot = new Intent(context, WidgetProvider.class);
		Hotspot.setAction("btnHotspot");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Hotspot, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnHotspot, buttonPendingIntent);
		
		Intent Rotate = new Intent(context, WidgetProvider.class);
		Rotate.setAction("btnRotate");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Rotate, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnRotate, buttonPendingIntent);
		
		Intent USB = new Intent(context, WidgetProvider.class);
		USB.setAction("btnUsb");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				USB, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnUsb, buttonPendingIntent);
		
		Intent Torch = new Intent(context, WidgetProvider.class);
		Torch.setAction("btnTorch");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Torch, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnTorch, buttonPendingIntent);
		
		 // The brightness and super-save buttons start DummyActivity with their own actions
		 // instead of broadcasting to this provider.
		 Intent dummyIntent=new Intent(context,DummyActivity.class);
		 dummyIntent.setAction("CHANGE_BRIGHTNESS");
		 PendingIntent brightness= PendingIntent.getActivity(context, 0,
		 dummyIntent, 0);
		 mRemoteViews.setOnClickPendingIntent(R.id.btnBrightness,brightness);
		 
	  
			 Intent sIntent=new Intent(context,DummyActivity.class);
			 sIntent.setAction("SUPER_SAVE");
			 PendingIntent PIntent= PendingIntent.getActivity(context, 0,
			 sIntent, 0);
			 mRemoteViews.setOnClickPendingIntent(R.id.btnSupersave,PIntent);	 
		
		
		Intent Manner = new Intent(context, WidgetProvider.class);
		Manner.setAction("btnManner");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Manner, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnManner, buttonPendingIntent);

		// The location button opens PopUpActivity with the POPUP_DIALOG action.
		Intent popupBtn = new Intent(context,
				PopUpActivity.class);
		popupBtn.setAction("POPUP_DIALOG");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				popupBtn, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnLocation, pendingIntent);
 
		Intent Apps = new Intent(context, WidgetProvider.class);
		Apps.setAction("btnApps");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Apps, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnApps, buttonPendingIntent);
		
		Intent Settings = new Intent(context, WidgetProvider.class);
		Settings.setAction("btnSettings");
		buttonPendingIntent = PendingIntent.getBroadcast(context, 0,
				Settings, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.btnSettings, buttonPendingIntent);
		
		// The home button opens ActivityEmergencySwitch tagged with WIDGET_HOME_ACTION.
		Intent homeBtn = new Intent(context, ActivityEmergencySwitch.class);
		homeBtn.setAction(WIDGET_HOME_ACTION);
		PendingIntent homePendingIntent = PendingIntent.getActivity(context, 0,
				homeBtn, 0);
		mRemoteViews.setOnClickPendingIntent(R.id.home, homePendingIntent);

	}

	/**
	 * Only the on state is written for each tile, because the view set was just inflated from the
	 * layout, so tiles left alone keep whatever look the layout gives them.
	 */
	private void updateButtonStatus(Context context) {
		if (SwitchUtil.getWifiStatus(context)) {
			mRemoteViews.setImageViewResource(R.id.iv_Wifi, R.drawable.wifi_on);
			mRemoteViews.setTextColor(R.id.tv_Wifi,context.getResources().getColor(R.color.color_enable));
		}
		if (SwitchUtil.getBluetoothStatus()) {
			mRemoteViews.setImageViewResource(R.id.iv_blutooth, R.drawable.bluetooth_on);
			mRemoteViews.setTextColor(R.id.tv_blutooth,context.getResources().getColor(R.color.color_enable));
		}
		if (SwitchUtil.isMobileDataEnabled(context)) {
			mRemoteViews.setImageViewResource(R.id.iv_mobiledata, R.drawable.mobileon);
			mRemoteViews.setTextColor(R.id.tv_mobiledata,context.getResources().getColor(R.color.color_enable));
		}
		if (SwitchUtil.isAirplaneModeOn(context)) {
			mRemoteViews.setImageViewResource(R.id.iv_airplane, R.drawable.airplane_on);
			mRemoteViews.setTextColor(R.id.tv_airplane,context.getResources().getColor(R.color.color_enable));
		}
		if (SwitchUtil.getGPSStatus(context)) {
			mRemoteViews.setImageViewResource(R.id.iv_gps, R.drawable.gps_on);
			mRemoteViews.setTextColor(R.id.tv_gps,context.getResources().getColor(R.color.color_enable));
		}

		if (SwitchUtil.getGoogleSyncSetting(context)) {
			mRemoteViews.setImageViewResource(R.id.iv_sync, R.drawable.sync_on);
			mRemoteViews.setTextColor(R.id.tv_sync,context.getResources().getColor(R.color.color_enable));
		}

		// The hotspot state comes from WifiSpotManager, built fresh from the context on each call.
		WifiSpotManager wifiApManager = new WifiSpotManager(context);
		if (wifiApManager.isWifiApEnabled()) {
			mRemoteViews.setImageViewResource(R.id.iv_hotspot, R.drawable.hotspot_on);
			mRemoteViews.setTextColor(R.id.tv_hotspot,context.getResources().getColor(R.color.color_enable));
		}

		if (SwitchUtil.getAutoRotateStatus(context)) {
			mRemoteViews.setImageViewResource(R.id.iv_rotate, R.drawable.rotate_on);
			mRemoteViews.setTextColor(R.id.tv_rotate,context.getResources().getColor(R.color.color_enable));
		}
		if (SwitchUtil.getUsbDebuggingStatus(context)) {
			mRemoteViews.setImageViewResource(R.id.iv_usb, R.drawable.usb_on);
			mRemoteViews.setTextColor(R.id.tv_usb,context.getResources().getColor(R.color.color_enable));
		}

		// The ringer mode is read up to three times; only silent, vibrate and normal change the
		// tile, and any other value leaves the layout's look.
		if (SwitchUtil.getCurrentMannerMode(context) == AudioManager.RINGER_MODE_SILENT) {
			mRemoteViews.setImageViewResource(R.id.iv_manner, R.drawable.manner_silent);
			mRemoteViews.setTextColor(R.id.tv_manner,context.getResources().getColor(R.color.color_disable));
		} else if (SwitchUtil.getCurrentMannerMode(context) == AudioManager.RINGER_MODE_VIBRATE) {
			mRemoteViews.setImageViewResource(R.id.iv_manner, R.drawable.manner_vibrate);
			mRemoteViews.setTextColor(R.id.tv_manner,context.getResources().getColor(R.color.color_enable));
		} else if (SwitchUtil.getCurrentMannerMode(context) == AudioManager.RINGER_MODE_NORMAL) {
			mRemoteViews.setImageViewResource(R.id.iv_manner, R.drawable.manner_normal);
			mRemoteViews.setTextColor(R.id.tv_manner,context.getResources().getColor(R.color.color_enable));
		}
	}

	/**
	 * Runs when the last instance of the widget is removed and stops the refresh alarm started in
	 * onEnabled.
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Cancel works because createTimerIntent rebuilds an equal PendingIntent: same action,
		// same request code 0.
		alarmManager.cancel(createTimerIntent(context));

	}

	/**
	 * Runs when the first instance is placed and starts a repeating RTC alarm first due one second
	 * from now and then every 1000 ms; RTC alarms do not wake a sleeping device, so ticks wait
	 * until it is awake.
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Calendar calendarNow = Calendar.getInstance();
		calendarNow.setTimeInMillis(System.currentTimeMillis());
		calendarNow.add(Calendar.SECOND, 1);
		alarmManager.setRepeating(AlarmManager.RTC,
				calendarNow.getTimeInMillis(), 1000, createTimerIntent(context));

	}

	/**
	 * FLAG_UPDATE_CURRENT returns the existing PendingIntent when an equal one is live, so
	 * onEnabled and onDisabled refer to the same alarm.
	 */
	private PendingIntent createTimerIntent(Context context) {
		Intent intent = new Intent(WIDGET_UPDATE_ACTION);
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Called on each alarm tick. Unlike updateButtonStatus it writes both on and off states, since
	 * it runs long after inflation and has to undo an earlier on look. It covers the three tiles
	 * whose buttons only open system screens, so changes made there show up within about a second.
	 */
	private void refreshWidgetStatus(Context context) {
		RemoteViews updateViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_view);

		if (SwitchUtil.getGPSStatus(context)) {
			updateViews.setImageViewResource(R.id.iv_gps, R.drawable.gps_on);
			updateViews.setTextColor(R.id.tv_gps,context.getResources().getColor(R.color.color_enable));
		} else {
			updateViews.setImageViewResource(R.id.iv_gps, R.drawable.gps_off);
			updateViews.setTextColor(R.id.tv_gps,context.getResources().getColor(R.color.color_disable));
		}
		if (SwitchUtil.isAirplaneModeOn(context)) {
			updateViews.setImageViewResource(R.id.iv_airplane, R.drawable.airplane_on);
			updateViews.setTextColor(R.id.tv_airplane,context.getResources().getColor(R.color.color_enable));
		}else {
			updateViews.setImageViewResource(R.id.iv_airplane, R.drawable.airplane_off);
			updateViews.setTextColor(R.id.tv_airplane,context.getResources().getColor(R.color.color_disable));
		}
		if (SwitchUtil.isAirplaneModeOn(context)) {
			updateViews.setImageViewResource(R.id.iv_airplane, R.drawable.airplane_on);
			updateViews.setTextColor(R.id.tv_airplane,context.getResources().getColor(R.color.color_enable));
		} else {
			updateViews.setImageViewResource(R.id.iv_airplane, R.drawable.airplane_off);
			updateViews.setTextColor(R.id.tv_airplane,context.getResources().getColor(R.color.color_disable));
		}
		if (SwitchUtil.getUsbDebuggingStatus(context)) {
			updateViews.setImageViewResource(R.id.iv_usb, R.drawable.usb_on);
			updateViews.setTextColor(R.id.tv_usb,context.getResources().getColor(R.color.color_enable));
		} else {
			updateViews.setImageViewResource(R.id.iv_usb, R.drawable.usb_off);
			updateViews.setTextColor(R.id.tv_usb,context.getResources().getColor(R.color.color_disable));
		}

		ComponentName cn = new ComponentName(context, WidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// A partial update merges just these tile changes into every instance of this provider
		// without touching the click bindings set in onUpdate.
		manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(cn), updateViews);
		Log.d("LOGG", "Updatewidget");
	}

	/**
	 * super.onReceive first dispatches the standard widget broadcasts to onUpdate, onEnabled,
	 * onDisabled and onDeleted. The code then builds a fresh view set, handles the refresh alarm,
	 * and checks the action against the button actions set in setPendingIntentOnButtonClick. Each
	 * button case changes the setting and records the tile's new look. At the end one partial
	 * update is pushed; when no case recorded anything, it carries no changes.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		final String action = intent.getAction();
		mRemoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_view);

		
		// This check stands apart from the else-if chain below, so a refresh tick also falls
		// through to the final partial update with an empty view set.
		if (WIDGET_UPDATE_ACTION.equals(intent.getAction())) {
			Log.d("LOGG", "onReceive  WIDGET_UPDATE_ACTION ");
			refreshWidgetStatus(context);

		}
		// Reads the removed widget id, defaulting to INVALID_APPWIDGET_ID when the extra is
		// absent, and returns before the final partial update.
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
			final int appWidgetId = intent.getExtras().getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				this.onDeleted(context, new int[] { appWidgetId });
			}
			return;
		}
		 
		else if (intent.getAction().equals("btnWifi")) {
			// Each toggle case reads the current state, sets the opposite, and draws the tile from
			// the value just chosen instead of reading the state again.
			if (SwitchUtil.getWifiStatus(context)) {
				SwitchUtil.setWifiEnable(context, false);
				mRemoteViews.setImageViewResource(R.id.iv_Wifi,R.drawable.wifi_off);
				mRemoteViews.setTextColor(R.id.tv_Wifi,context.getResources().getColor(R.color.color_disable));
				
				
			} else {
				SwitchUtil.setWifiEnable(context, true);
				mRemoteViews.setImageViewResource(R.id.iv_Wifi,R.drawable.wifi_on);
				mRemoteViews.setTextColor(R.id.tv_Wifi,context.getResources().getColor(R.color.color_enable));
			}
		}
		else if (intent.getAction().equals("btnBlutooth")) {
			if (SwitchUtil.getBluetoothStatus()) {
				SwitchUtil.setBluetoothStatus(false);
				mRemoteViews.setImageViewResource(R.id.iv_blutooth, R.drawable.bluetooth_off);
				mRemoteViews.setTextColor(R.id.tv_blutooth,context.getResources().getColor(R.color.color_disable));
			} else {
				SwitchUtil.setBluetoothStatus(true);
				mRemoteViews.setImageViewResource(R.id.iv_blutooth, R.drawable.bluetooth_on);
				mRemoteViews.setTextColor(R.id.tv_blutooth,context.getResources().getColor(R.color.color_enable));
			}
		}else if(intent.getAction().equals("btnMobiledata")){
			if(SwitchUtil.isMobileDataEnabled(context)){
				SwitchUtil.setMobileDataSettings(context, false);
				mRemoteViews.setImageViewResource(R.id.iv_mobiledata,R.drawable.mobileoff);
				mRemoteViews.setTextColor(R.id.tv_mobiledata,context.getResources().getColor(R.color.color_disable));
			}else{
				SwitchUtil.setMobileDataSettings(context, true);
				mRemoteViews.setImageViewResource(R.id.iv_mobiledata,R.drawable.mobileon);
				mRemoteViews.setTextColor(R.id.tv_mobiledata,context.getResources().getColor(R.color.color_enable));
			}
			
		}
		else if (intent.getAction().equals("btnAirplane")) {
			// Airplane mode, GPS and USB debugging are not flipped here; SwitchUtil opens a
			// settings screen and the tile is left to refreshWidgetStatus.
			SwitchUtil.showAirplaneModeSetting(context);
		}
		else if (intent.getAction().equals("btnGps")) {
			SwitchUtil.showGPSSettingsScreen(context);
		}
		else if (intent.getAction().equals("btnSync")) {
			if (SwitchUtil.getGoogleSyncSetting(context)) {
				SwitchUtil.setGoogleSyncSetting(context, false);
				mRemoteViews.setImageViewResource(R.id.iv_sync, R.drawable.sync_off);
				mRemoteViews.setTextColor(R.id.tv_sync,context.getResources().getColor(R.color.color_disable));
			} else {
				SwitchUtil.setGoogleSyncSetting(context, true);
				mRemoteViews.setImageViewResource(R.id.iv_sync, R.drawable.sync_on);
				mRemoteViews.setTextColor(R.id.tv_sync,context.getResources().getColor(R.color.color_enable));
			}
		}
		else if(intent.getAction().equals("btnHotspot")){
			WifiSpotManager wifiApManager = new WifiSpotManager(context);
			if (wifiApManager.isWifiApEnabled()) {
				// WifiSpotManager gets a null configuration in both directions.
				wifiApManager.setWifiApEnabled(null, false);
				mRemoteViews.setImageViewResource(R.id.iv_hotspot, R.drawable.hotspot_off);
				mRemoteViews.setTextColor(R.id.tv_hotspot,context.getResources().getColor(R.color.color_disable));
			} else {
				wifiApManager.setWifiApEnabled(null, true);
				mRemoteViews.setImageViewResource(R.id.iv_hotspot, R.drawable.hotspot_on);
				mRemoteViews.setTextColor(R.id.tv_hotspot,context.getResources().getColor(R.color.color_enable));
				// When the hotspot is turned on, the Wi-Fi tile is drawn as off in the same
				// update.
				mRemoteViews.setImageViewResource(R.id.iv_Wifi,R.drawable.wifi_off);
				mRemoteViews.setTextColor(R.id.tv_Wifi,context.getResources().getColor(R.color.color_disable));
			}
			
		}
		else if(intent.getAction().equals("btnRotate")){
			if(SwitchUtil.getAutoRotateStatus(context)){
				// Auto-rotate is set with 0 for off and 1 for on.
				SwitchUtil.setAutoRotateEnable(context, 0);
				mRemoteViews.setImageViewResource(R.id.iv_rotate, R.drawable.rotate_off);
				mRemoteViews.setTextColor(R.id.tv_rotate,context.getResources().getColor(R.color.color_disable));
			}else{
				SwitchUtil.setAutoRotateEnable(context, 1);
				mRemoteViews.setImageViewResource(R.id.iv_rotate, R.drawable.rotate_on);
				mRemoteViews.setTextColor(R.id.tv_rotate,context.getResources().getColor(R.color.color_enable));
			}
			
		}
		else if(intent.getAction().equals("btnUsb")){
			SwitchUtil.showUsbDebugging(context);
		
		}
		else if (intent.getAction().equals("btnTorch")) {
			// Without a camera flash the case shows a message and returns, so no partial update is
			// pushed.
			boolean hasFlash = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
			if(!hasFlash){
				Toast.makeText(context,"Device has no flash light support support!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Turning off acts only when a Camera is held; if the flag is set but camera is null,
			// nothing changes and the tile stays on.
			if(isLightOn){
			if(camera != null){
				camera.stopPreview();  
				camera.release();  
				camera = null;
				isLightOn = false;
			}
			}else{
				
				try{
					// Camera.open failures are caught here so the null check below decides; a null
					// camera after this shows a message and leaves the flag false.
					camera = Camera.open();
				}catch(Exception e){
					Toast.makeText(context,"Failed to open Camera", Toast.LENGTH_SHORT).show();
				};
				
				//We need valid camera instance
				if(camera == null){
					Toast.makeText(context,"NO camera", Toast.LENGTH_SHORT).show();
				} else {
				
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) { 
						try {
							// On Honeycomb and later, the preview is given a SurfaceTexture so
							// that startPreview has a target; the light comes from the preview
							// running with torch flash mode.
							camera.setPreviewTexture(new SurfaceTexture(0));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					//Enable flash light mode
					Camera.Parameters param = camera.getParameters();  
					param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					try{
						camera.setParameters(param);
						camera.startPreview();
						isLightOn = true;
					}catch(Exception e){
						Toast.makeText(context,"No Flash", Toast.LENGTH_SHORT).show();
						camera.release();
						camera = null;
					}
				}
			}
			// The torch tile is drawn from isLightOn after the attempt, so a failed turn-on shows
			// as off.
			if(!isLightOn){
				mRemoteViews.setImageViewResource(R.id.iv_torch,R.drawable.torche_off);
				mRemoteViews.setTextColor(R.id.tv_torch,context.getResources().getColor(R.color.color_disable));
			}else{
				mRemoteViews.setImageViewResource(R.id.iv_torch,R.drawable.torche_on);
				mRemoteViews.setTextColor(R.id.tv_torch,context.getResources().getColor(R.color.color_enable));
			}
		}	 
		else if(intent.getAction().equals("btnBrightness")){
			// This case only redraws the tile from the BrightnessStatus preference, on when it is
			// false or missing and off when it is true; no setting is changed.
			if(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("BrightnessStatus", false)){
				mRemoteViews.setImageViewResource(R.id.iv_brightness,R.drawable.brightness_on);
				mRemoteViews.setTextColor(R.id.tv_brightness,context.getResources().getColor(R.color.color_enable));
			}
			else{
				mRemoteViews.setImageViewResource(R.id.iv_brightness,R.drawable.brightness_off);
				mRemoteViews.setTextColor(R.id.tv_brightness,context.getResources().getColor(R.color.color_disable));
			}
		}
		else if(intent.getAction().equals("btnSupersave")){
	        
	        // Super-save is a two-press toggle kept in SupersaveStatus. The first press saves the
	        // current brightness and lowers it to 12 when it is higher; the second restores the
	        // saved value. For example, 80 is saved and set to 12, then put back to 80; 10 is
	        // saved and left as is. The restore falls back to 30 when nothing was saved.
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        if(!prefs.getBoolean("SupersaveStatus", false)){
	        	SwitchUtil.putBool(context, "SupersaveStatus", true);
	            SwitchUtil.putFloat(context, "OriginalBrightness", SwitchUtil.getBrightnessValue(context));
	            try {
	            	// Errors from reading or saving the brightness here are caught and ignored,
	            	// while the flag and saved value stay written.
	            	if(SwitchUtil.getBrightnessValue(context)>12){
	            		SwitchUtil.saveBrightnessValue(context,12);
	            	}
	          
	            } catch (Exception e) {
				}
	           
	        } else{
	        	SwitchUtil.putBool(context, "SupersaveStatus", false);
	            float orgValue = prefs.getFloat("OriginalBrightness", 30);
	            SwitchUtil.saveBrightnessValue(context,orgValue);
	        }
		}
		else if(intent.getAction().equals("btnManner")){
			// Each press moves the ringer one step along silent to vibrate to normal and back to
			// silent, and the tile is drawn from the mode just set.
			if(SwitchUtil.getCurrentMannerMode(context) == AudioManager.RINGER_MODE_SILENT){
				SwitchUtil.setMannerMode(context,AudioManager.RINGER_MODE_VIBRATE);
				mRemoteViews.setImageViewResource(R.id.iv_manner, R.drawable.manner_vibrate);
				mRemoteViews.setTextColor(R.id.tv_manner,context.getResources().getColor(R.color.color_enable));
			}else if(SwitchUtil.getCurrentMannerMode(context) == AudioManager.RINGER_MODE_VIBRATE){
				SwitchUtil.setMannerMode(context,AudioManager.RINGER_MODE_NORMAL);
				mRemoteViews.setImageViewResource(R.id.iv_manner, R.drawable.manner_normal);
				mRemoteViews.setTextColor(R.id.tv_manner,context.getResources().getColor(R.color.color_enable));
			}else if(SwitchUtil.getCurrentMannerMode(context) == AudioManager.RINGER_MODE_NORMAL){
				SwitchUtil.setMannerMode(context,AudioManager.RINGER_MODE_SILENT);
				mRemoteViews.setImageViewResource(R.id.iv_manner, R.drawable.manner_silent);
				mRemoteViews.setTextColor(R.id.tv_manner,context.getResources().getColor(R.color.color_disable));
			}
			
		}
		else if(intent.getAction().equals("btnLocation")){
		
			
		}
		else if(intent.getAction().equals("btnApps")){
			
			// Apps and Settings only open screens through SwitchUtil and record no tile change.
			SwitchUtil.showAppsSettings(context);
			
		}
		else if(intent.getAction().equals("btnSettings")){
			
			SwitchUtil.showSettings(context);
		}
		 
		 // One partial update for all instances of this provider sends whatever tile changes the
		 // matched case recorded.
		 ComponentName cn = new ComponentName(context, WidgetProvider.class);
		 AppWidgetManager manager = AppWidgetManager.getInstance(context);
		 manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(cn), mRemoteViews);

		 
		} 
	}
