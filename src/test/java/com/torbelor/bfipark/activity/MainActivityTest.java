/*
 * Checks which address MainActivity loads at startup: the intent's "url" extra if there is one,
 * else the home address.
 */
package com.torbelor.bfipark.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.torbelor.bfipark.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds a fresh activity for each intent and reads the last URL from the shadow of the system
     * WebView inside the X5 view.
     */
    private static String loaded(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView())
                .getLastLoadedUrl();
    }

    @Test
    public void loadsTheUrlExtraElseTheHomeAddress() {
        assertEquals("http://localhost:8080/index.html#/cockpit/",
                loaded(new Intent().putExtra("url", "http://localhost:8080/index.html#/cockpit/")));
        // An intent with no extra falls back to the home_url string.
        assertEquals("http://localhost:8080/index.html", loaded(new Intent()));
    }
}
