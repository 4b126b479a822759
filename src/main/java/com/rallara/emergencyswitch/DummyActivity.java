/*
 * Handles widget taps routed in by intent action. The brightness and super-save handlers each read
 * a toggle flag from the default shared preferences and flip it. They apply the change through
 * SwitchUtil and build a RemoteViews of widget_view that holds only the icons and text colours
 * that changed. That RemoteViews is pushed to every WidgetProvider instance, and the activity then
 * finishes after a short delay.
 */
package com.rallara.emergencyswitch;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

/**
 * Invisible activity started by widget actions. It toggles a feature, updates the widget's views,
 * then finishes itself.
 */
public class DummyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity shows a layout, but each handler ends by calling finishActivity, so the
        // screen is only briefly visible.
        this.setContentView(R.layout.dummy);
        String intentAction = getIntent().getAction();
        if ("CHANGE_BRIGHTNESS".equals(intentAction)) {
            changeBrightness();
        } else if ("SUPER_SAVE".equals(intentAction)) {
            doSuperSave();
        } else if ("FLASH_LIGHT".equals(intentAction)) {
        } else if ("POPUP_DIALOG".equals(intentAction)) {
        }
    }

    /**
     * change brightness
     */
    private void changeBrightness() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        RemoteViews updateViews = new RemoteViews(this.getPackageName(), R.layout.widget_view);
        try {
            // A false flag means the emergency brightness is off now, so this branch turns it on.
            if (!sharedPreferences.getBoolean("BrightnessStatus", false)) {
                updateViews.setImageViewResource(R.id.iv_brightness, R.drawable.brightness_on);
                updateViews.setTextColor(R.id.tv_brightness, getResources().getColor(R.color.color_enable));
                SwitchUtil.putBool(getApplicationContext(), "BrightnessStatus", true);
                // saving in shared pref original brightness value
                SwitchUtil.putFloat(getApplicationContext(), "OriginalBrightness", SwitchUtil.getBrightnessValue(getApplicationContext()));
                // Only lowers the level. For example, a level of 80 is saved and then set to 12,
                // while a level of 8 is saved and left as it is.
                if (SwitchUtil.getBrightnessValue(getApplicationContext()) > 12) {
                    SwitchUtil.saveBrightnessValue(getApplicationContext(), 12);
                    SwitchUtil.setBrightness(this, 12);
                }
            } else {
                updateViews.setImageViewResource(R.id.iv_brightness, R.drawable.brightness_off);
                updateViews.setTextColor(R.id.tv_brightness, getResources().getColor(R.color.color_disable));
                SwitchUtil.putBool(getApplicationContext(), "BrightnessStatus", false);
                // Falls back to 30 if no original level was ever stored.
                float savedBrightnessValue = sharedPreferences.getFloat("OriginalBrightness", 30);
                SwitchUtil.saveBrightnessValue(getApplicationContext(), savedBrightnessValue);
                SwitchUtil.setBrightness(this, savedBrightnessValue);
            }
        } catch (Exception e) {
        }
        // The widget update runs after the try block, so it still happens if a SwitchUtil call
        // threw part-way through. In that case the views may show a state that was not fully
        // applied.
        ComponentName widgetComponent = new ComponentName(this, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // A partial update merges only the views set above into each widget. The other tiles keep
        // their current appearance.
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(widgetComponent), updateViews);
        finishActivity();
    }

    /**
     * save battery
     */
    private void doSuperSave() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        RemoteViews updateViews = new RemoteViews(this.getPackageName(), R.layout.widget_view);
        try {
            // A false flag means super-save is off now, so this branch turns it on.
            if (!sharedPreferences.getBoolean("SupersaveStatus", false)) {
                updateViews.setImageViewResource(R.id.iv_supersave, R.drawable.supersave_on);
                updateViews.setTextColor(R.id.tv_supersave, getResources().getColor(R.color.color_enable));
                // The radio states are read before setSuperSave runs, so only radios that were on
                // get their tile greyed.
                if (SwitchUtil.getWifiStatus(this)) {
                    updateViews.setImageViewResource(R.id.iv_Wifi, R.drawable.wifi_off);
                    updateViews.setTextColor(R.id.tv_Wifi, getResources().getColor(R.color.color_disable));
                }
                if (SwitchUtil.getBluetoothStatus()) {
                    updateViews.setImageViewResource(R.id.iv_blutooth, R.drawable.bluetooth_off);
                    updateViews.setTextColor(R.id.tv_blutooth, getResources().getColor(R.color.color_disable));
                }
                if (SwitchUtil.isMobileDataEnabled(this)) {
                    updateViews.setImageViewResource(R.id.iv_mobiledata, R.drawable.mobileoff);
                    updateViews.setTextColor(R.id.tv_mobiledata, getResources().getColor(R.color.color_disable));
                }
                SwitchUtil.putBool(getApplicationContext(), "SupersaveStatus", true);
                SwitchUtil.setSuperSave(this);
            } else {
                updateViews.setImageViewResource(R.id.iv_supersave, R.drawable.supersave_off);
                updateViews.setTextColor(R.id.tv_supersave, getResources().getColor(R.color.color_disable));
                // Icons are restored from the SOriginal flags. This class reads those flags but
                // never writes them.
                if (sharedPreferences.getBoolean("SOriginalWiFi", false)) {
                    updateViews.setImageViewResource(R.id.iv_Wifi, R.drawable.wifi_on);
                    updateViews.setTextColor(R.id.tv_Wifi, getResources().getColor(R.color.color_enable));
                }
                if (sharedPreferences.getBoolean("SOriginalBlutooth", false)) {
                    updateViews.setImageViewResource(R.id.iv_blutooth, R.drawable.bluetooth_on);
                    updateViews.setTextColor(R.id.tv_blutooth, getResources().getColor(R.color.color_enable));
                }
                if (sharedPreferences.getBoolean("SOriginalMobileData", false)) {
                    updateViews.setImageViewResource(R.id.iv_mobiledata, R.drawable.mobileon);
                    updateViews.setTextColor(R.id.tv_mobiledata, getResources().getColor(R.color.color_enable));
                }
                SwitchUtil.putBool(getApplicationContext(), "SupersaveStatus", false);
                // The flag is written before setOriginalMode is called. If that call throws, the
                // flag still reads as off.
                SwitchUtil.setOriginalMode(this);
            }
        } catch (Exception e) {
        }
        ComponentName widgetComponent = new ComponentName(this, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(widgetComponent), updateViews);
        finishActivity();
    }

    /**
     * finish dummy activity
     */
    private void finishActivity() {
        // Waits 300 ms on a background thread before finishing, which gives the widget update
        // above time to be sent.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(300);
                } catch (InterruptedException e) {
                }
                finish();
            }
        };
        thread.start();
    }

}
