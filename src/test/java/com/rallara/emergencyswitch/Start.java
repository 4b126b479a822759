/*
 * A runnable check rather than an assertion test. It launches whatever activity the launcher
 * intent names, lets the main looper settle, saves the window to a PNG, and prints each grid
 * cell's label, icon resource name and on or off state. It then places the widget through the
 * AppWidgetManager shadow and saves that too. Native graphics mode is what gives the saved images
 * real pixels.
 */
package com.rallara.emergencyswitch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in its host, Robolectric: the launcher's activity and the placed widget, drawn to
 * target/main-screen.png and target/widget.png. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is resolved from the launcher intent's component, so the run follows
        // the manifest instead of naming a class. The cast is unchecked, hence the suppression.
        Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(activity.getWindow().getDecorView(), "main-screen.png");

        GridView grid = activity.findViewById(R.id.gridView1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.textView1);
            ImageView icon = grid.getChildAt(i).findViewById(R.id.imageView1);
            // On is inferred from the label colour matching color_enable, the same rule the
            // assertion tests use.
            boolean on = label.getCurrentTextColor() == app.getColor(R.color.color_enable);
            System.out.printf("cell %2d  %-14s %-15s %s%n", i, label.getText(),
                    app.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId()), on ? "on" : "off");
        }

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget = widgets.getViewFor(widgets.createWidget(WidgetProvider.class, R.layout.widget_view));
        // Exactly 320 px wide, with the height capped at 300, so the widget takes the height it
        // needs up to that cap before layout.
        widget.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
        save(widget, "widget.png");
    }

    private static void save(View view, String name) throws IOException {
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target folder must exist, or
        // FileOutputStream throws.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn: " + file.getAbsolutePath());
    }
}
