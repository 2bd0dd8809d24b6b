/*
 * Checks the splash screen. After its delay, the splash starts MainActivity with the launch
 * intent's "url" extra and finishes. If it is left before the delay ends, it starts nothing.
 */
package com.torbelor.bfipark.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void splashOpensMainActivityWithTheLaunchExtrasAfterThreeSeconds() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("url", "http://localhost:8080/index.html#/park/");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, launch).setup().get();

        // Right after setup, nothing has been started and the splash is still open.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.isFinishing());

        // 3500 ms clears the three-second delay; idleMainLooper then runs the posted start.
        Thread.sleep(3500);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The extra is passed through unchanged, so a launch with a deep link opens MainActivity
        // at that page.
        assertEquals("http://localhost:8080/index.html#/park/", started.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheSplashEarlyOpensNothing() throws Exception {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        // Pausing, stopping and destroying before the delay must cancel the pending start, so
        // nothing follows once the looper runs.
        controller.pause().stop().destroy();
        Thread.sleep(3500);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
