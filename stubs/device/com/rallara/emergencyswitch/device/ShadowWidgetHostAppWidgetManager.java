/*
 * Stand-in for the home screen that hosts the widget, which Robolectric emulates only for
 * updates by widget id: a Robolectric shadow of AppWidgetManager whose update by provider
 * component reaches every widget of that provider, as a launcher's host does. It extends
 * Robolectric's own ShadowAppWidgetManager. Registered in src/test/resources/robolectric.properties.
 */
package com.rallara.emergencyswitch.device;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

@Implements(AppWidgetManager.class)
public class ShadowWidgetHostAppWidgetManager extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
