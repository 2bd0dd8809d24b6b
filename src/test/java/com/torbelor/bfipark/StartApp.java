/*
 * Plays the app's launch under Robolectric and prints and saves what the user would see. It
 * resolves the launcher activity from the manifest, builds it and screenshots it, waits past the
 * splash delay, and runs the main looper. Robolectric only records a started activity, so the test
 * builds MainActivity itself from the splash's intent, then prints the loaded URL and screenshots
 * it.
 */
package com.torbelor.bfipark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torbelor.bfipark.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as the launcher would, and does the host's part: lets the
 * splash time pass, starts the activity that the splash asks for, prints what is shown and writes
 * target/splash.png and target/main.png. Run it as README says; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the merged manifest, and its class is loaded by name, so
        // the test follows whatever activity is declared as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("shown: " + splash.getClass().getSimpleName());
        screenshot(splash, "splash.png");

        // 3100 ms is just past the three-second delay that IndexActivityTest expects;
        // idleMainLooper then runs what the looper has due.
        Thread.sleep(3100);
        ShadowLooper.idleMainLooper();
        // Returns the intent that the splash passed to startActivity, including its extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        System.out.println("splash finished: " + splash.isFinishing());
        System.out.println("shown: " + main.getClass().getSimpleName());
        // The X5 view wraps a system WebView under test; getView exposes it so the shadow can
        // report what it loaded.
        android.webkit.WebView webView = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView)
                main.findViewById(R.id.webview)).getView();
        System.out.println("web view loaded: " + shadowOf(webView).getLastLoadedUrl());
        screenshot(main, "main.png");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view has its size after setup, so the bitmap matches the laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        File file = new File("target", name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
