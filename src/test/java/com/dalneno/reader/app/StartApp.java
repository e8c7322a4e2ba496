package com.dalneno.reader.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The README's start: under Robolectric, with the stub server running, the Application from the
 * manifest starts, the launcher activity (or the activity named in the first argument) goes
 * through its lifecycle, the main looper runs until the loads have come in, and the screen is
 * saved as target/screen.png.
 */
public final class StartApp {

    private static final String ACTIVITY = "startapp.activity";
    /**
     * Relative to the working directory the start runs in.
     */
    static final File SCREEN = new File("target/screen.png");

    public static void main(String[] args) {
        // JUnitCore passes no arguments to the test, so the activity name goes through a system
        // property.
        System.setProperty(ACTIVITY, args.length > 0 ? args[0].trim() : "");
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // the stub server's threads would keep the JVM running
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Screen {

        @Test
        public void start() throws Exception {
            StubServer.ensureStarted();
            Context app = RuntimeEnvironment.getApplication();
            String name = System.getProperty(ACTIVITY, "");
            // An empty name means the launcher activity of the package.
            Intent intent = name.isEmpty()
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume to visible.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            runUntilQuiet();

            View decor = activity.getWindow().getDecorView();
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            // The decor is measured and laid out by hand at the display size, so the bitmap gets a
            // full screen.
            decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
            Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The target folder may not exist yet.
            SCREEN.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(SCREEN)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(type.getName() + " on " + SCREEN.getAbsolutePath());
        }

        // Answers from the server arrive on other threads; the screen is ready when nothing has
        // come in for a second (or after twenty seconds).
        private static void runUntilQuiet() throws InterruptedException {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            int quiet = 0;
            // Ten idle checks in a row at 100 ms each make one quiet second; 200 rounds cap the
            // wait at twenty seconds.
            for (int i = 0; i < 200 && quiet < 10; i++) {
                // Any pending work resets the count.
                quiet = looper.isIdle() ? quiet + 1 : 0;
                looper.idleFor(Duration.ofMillis(100));
                // A real sleep gives the server threads time to post their answers.
                Thread.sleep(100);
            }
        }
    }
}
