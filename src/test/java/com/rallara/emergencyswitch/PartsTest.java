/*
 * Tests the location search and the progress button on their own, outside any screen. A
 * GpsNetworkLocation is built with a callback that stores what it reports into a one-slot array.
 * Simulated GPS readings, each with a time and an accuracy, are fed through the location manager's
 * shadow to check which reading becomes bestLocation and when it is reported. The button tests
 * draw into a 400 by 400 bitmap in native graphics mode and probe single pixels for the wedge, the
 * rings and the counter.
 */
package com.rallara.emergencyswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

/** The parts the jobs rest on: the choice of the best fix, and the progress button's drawing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PartsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
    /**
     * A one-slot array lets the anonymous callback store into a final field. It stays null until a
     * result is reported.
     */
    private final Location[] reported = new Location[1];
    private final GpsNetworkLocation search = new GpsNetworkLocation(app, new GpsNetworkLocation.LocationResult() {
        @Override
        public void gotLocation(Location location) {
            reported[0] = location;
        }
    });

    /**
     * Readings differ only in time, given in seconds and turned into milliseconds, and in
     * accuracy. Idling at once delivers each reading to the listener.
     */
    private void fix(int seconds, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setTime(seconds * 1000L);
        location.setAccuracy(accuracy);
        locations.simulateLocation(location);
        idle(Duration.ZERO);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void bestFixWeighsAgeAgainstAccuracyIgnoresPoorFixesAndIsReportedAfterAMinute() {
        search.getLocation();
        // A reading 500 m or worse is rejected outright. The 10 s, 50 m reading is then taken, and
        // the 20 s, 40 m one replaces it as both newer and more accurate.
        fix(0, 500);
        assertNull("fixes of 500 m or worse are ignored", search.bestLocation);
        fix(10, 50);
        fix(20, 40);
        assertEquals(40, search.bestLocation.getAccuracy(), 0);
        // At 30 s and 90 m the reading is newer but worse, so it loses. At 15 s and 10 m it is
        // more accurate but older, so it also loses.
        fix(30, 90);
        assertEquals("newer but less accurate", 40, search.bestLocation.getAccuracy(), 0);
        fix(15, 10);
        assertEquals("older", 40, search.bestLocation.getAccuracy(), 0);
        // At 110 s and 130 m the reading is more than a minute newer than the 20 s best and only
        // 90 m worse, so it wins. At 200 s and 240 m it is more than a minute newer but 110 m
        // worse, so it loses.
        fix(110, 130);
        assertEquals("over a minute newer, at most 100 m worse", 130, search.bestLocation.getAccuracy(), 0);
        fix(200, 240);
        assertEquals("over a minute newer but over 100 m worse", 130, search.bestLocation.getAccuracy(), 0);
        // The best reading is reported one minute after getLocation started: nothing at 59 s, then
        // the 110 s reading, time 110000 ms, at 60 s.
        idle(Duration.ofSeconds(59));
        assertNull(reported[0]);
        idle(Duration.ofSeconds(1));
        assertEquals(110000, reported[0].getTime());
    }

    @Test
    public void cancelledSearchTakesNoMoreFixes() {
        search.getLocation();
        // Cancelling right after the start must stop listening, so a later reading is neither kept
        // nor reported, even after the full minute.
        search.cancelSearching();
        fix(10, 50);
        idle(Duration.ofMinutes(1));
        assertNull(search.bestLocation);
        assertNull(reported[0]);
    }

    private static Bitmap draw(View view) {
        // Measured and laid out at exactly 400 by 400 so pixel positions are fixed, with the
        // centre at 200,200.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void progressButtonFromXmlDrawsWedgeRingsAndCounter() {
        CustomProgressButton button = new CustomProgressButton(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.progress, "1").addAttribute(R.attr.max, "4")
                .addAttribute(R.attr.circleColor, "#FF00FF00").addAttribute(R.attr.progressColor, "#FFFF0000").build());
        Bitmap bitmap = draw(button);
        // With progress 1 of max 4, a quarter wedge from 12 o'clock covers the upper-right
        // quarter. So 290,110 is red, while the lower-right 290,290 and upper-left 110,110 are
        // not.
        assertEquals("a quarter wedge from 12 o'clock", Color.RED, bitmap.getPixel(290, 110));
        assertNotEquals(Color.RED, bitmap.getPixel(290, 290));
        assertNotEquals(Color.RED, bitmap.getPixel(110, 110));
        assertEquals("the inner ring", Color.WHITE, bitmap.getPixel(350, 200));
        assertEquals("the outer ring", Color.WHITE, bitmap.getPixel(20, 200));
        boolean counterDrawn = false;
        // The green counter is searched for across a central box rather than at one pixel, because
        // glyph positions depend on the font.
        for (int x = 140; x < 270 && !counterDrawn; x++) {
            for (int y = 100; y < 262; y++) {
                counterDrawn |= bitmap.getPixel(x, y) == Color.GREEN;
            }
        }
        assertTrue(counterDrawn);
        button.setProgress(3);
        // Progress 3 of 4 extends the wedge through 9 o'clock, so the lower-left point 110,290
        // turns red.
        assertEquals(Color.RED, draw(button).getPixel(110, 290));
    }

    @Test
    public void progressButtonWrapsItsWedgeAndRedrawsEachSecond() {
        CustomProgressButton button = new CustomProgressButton(app);
        // UNSPECIFIED lets the button choose its own size, which must equal the
        // pin_progress_inner_size dimension in both directions.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        button.measure(unspecified, unspecified);
        int innerSize = app.getResources().getDimensionPixelSize(R.dimen.pin_progress_inner_size);
        assertEquals(innerSize, button.getMeasuredWidth());
        assertEquals(innerSize, button.getMeasuredHeight());
        // Clearing first makes the check prove that an invalidate happened during the one-second
        // idle, and not during construction.
        shadowOf(button).clearWasInvalidated();
        idle(Duration.ofSeconds(1));
        assertTrue("the counter's tick redraws it", shadowOf(button).wasInvalidated());
    }
}
