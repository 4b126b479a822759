/*
 * Stand-in for the home screen that hosts the widget, which Robolectric emulates only for full
 * updates by widget id: a Robolectric shadow of AppWidgetManager whose partial update is merged
 * into the views the widget holds, as a launcher's host does. It extends Robolectric's own
 * ShadowAppWidgetManager. Registered in src/test/resources/robolectric.properties.
 */
package com.rallara.emergencyswitch.device;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.HashMap;
import java.util.Map;

@Implements(AppWidgetManager.class)
public class ShadowWidgetHostAppWidgetManager extends ShadowAppWidgetManager {
    private final Map<Integer, RemoteViews> mHeldViews = new HashMap<>();

    @Override
    @Implementation
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        mHeldViews.put(appWidgetId, views);
        super.updateAppWidget(appWidgetId, views);
    }

    /** A widget that holds no views yet ignores a partial update. */
    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews held = mHeldViews.get(appWidgetId);
            if (held != null) {
                // Merges into the same RemoteViews object the app gave its last full update,
                // altering it; a real host merges into its own parcelled copy.
                held.mergeRemoteViews(views);
                updateAppWidget(appWidgetId, held);
            }
        }
    }
}
