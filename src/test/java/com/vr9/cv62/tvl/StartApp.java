/*
 * Runs a fixed polling loop that builds and sets up every activity the app starts by itself, so
 * the last one started is the one pictured and named. A dialog still showing is drawn over the
 * same bitmap before it is written out.
 */
package com.vr9.cv62.tvl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): Robolectric stands in for the Android host. It starts the manifest's
 * Application and launcher activity, follows the screens the app opens by itself, then writes
 * target/start.png of the screen reached (a picture only with -Drobolectric.graphicsMode=NATIVE)
 * and prints that activity's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 150 rounds of a 50 ms sleep and 100 ms of main looper time: about 7.5 s of real time for
        // background work and 15 s of scheduled delays.
        for (int i = 0; i < 150; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // Each started intent is taken off the queue once; if it names a component, a new
            // activity replaces the current one, and older ones are left as they are.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        View root = activity.getWindow().getDecorView();
        // The qualifiers give 360x640 dp at xhdpi, twice the baseline density, so the screen is
        // 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // The dialog has its own window, so it is drawn onto the same canvas after the
            // activity.
            dialog.getWindow().getDecorView().draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached: " + activity.getClass().getName()
                + (dialog != null && dialog.isShowing() ? " (with a dialog)" : ""));
    }
}
