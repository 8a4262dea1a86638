/*
 * Runs the whole app for a look at it rather than to check it. A local backend server listens on
 * port 8585 and the app is bound to it. The splash is built, its agree button tapped, and
 * MainActivity is built from the intent that tap produces. The visible texts of both screens are
 * printed as an indented tree, and the main window is drawn into a PNG. main lets the class run
 * outside a test runner and turns the JUnit result into an exit code.
 */
package com.symera.hwsappandroid;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program: the backend stand-in on this machine, then the app in Robolectric from
 * MainApplication and SplashActivity, through the privacy agreement to MainActivity. Prints the
 * texts the screen shows and saves a screenshot (target/screen.png).
 * mvn -q test-compile exec:java@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The server starts before any activity so the app's first requests find it; the finally
        // block stops it even when a later step throws.
        BackendServer server = BackendServer.start(8585);
        // Called directly because this class declares no BackendRule field.
        BackendRule.bindLocalService();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("== " + splash.getClass().getSimpleName());
            texts(splash.getWindow().getDecorView(), "");
            Tap.tap(splash.findViewById(R.id.sure));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Twenty rounds of 100 ms looper time plus 50 ms of real sleep give background network
            // answers about one second of wall time to arrive, and their posted callbacks time to
            // run, before the screen is read.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
            System.out.println("== " + main.getClass().getSimpleName());
            View root = main.getWindow().getDecorView();
            texts(root, "");
            // The bitmap takes the decor view's laid-out size; the NATIVE graphics mode on the
            // class is what lets draw put real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must already
            // exist there, as it does after a Maven build.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth first and skips any subtree whose root is not VISIBLE. Each non-empty
     * TextView text is printed with one more space of indent per level. Buttons and edit texts
     * print too, since they extend TextView.
     */
    static void texts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), indent + " ");
        }
    }

    public static void main(String[] args) {
        // runClasses still honours @RunWith, so the Robolectric environment is set up as under a
        // normal test run. Every failure trace goes to stderr, then the exit code is 0 for success
        // and 1 for any failure.
        Result r = JUnitCore.runClasses(StartApp.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
