/*
 * Drives CustomWebViewClient's link routing through the system WebView shadow, with MobclickAgent
 * replaced by a recording shadow. Phone, SMS and mail links become dialer, messaging and mail
 * intents, and the phone and SMS ones pass a runtime permission check first. Empty numbers only
 * toast, umeng: URLs turn into analytics calls, and other links load in the view. Page start and
 * finish report the page, set the web view flag and set the screen orientation.
 */
package com.torbelor.bfipark.model;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.torbelor.bfipark.R;
import com.torbelor.bfipark.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CustomWebViewClientTest.ShadowMobclickAgent.class)
public class CustomWebViewClientTest {
    private static final String HOME = "http://localhost:8080/index.html";
    private MainActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        // The recorded list is static and lives across tests, so it is emptied before each one.
        ShadowMobclickAgent.calls.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = (WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.webview)).getView();
    }

    private boolean open(String url) {
        // Calls the client that MainActivity installed, as the WebView would for a link the page
        // follows.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    @Test
    public void telWithPermissionOpensTheDialer() {
        // Granting the permission first skips the request, so the dialer starts at once.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // true means the link was handled natively; the view stays on HOME.
        assertTrue(open("tel:10086"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void telAsksForThePermissionAndToastsWhenDenied() {
        open("tel:10086");
        // Without the grant, opening the link requests CALL_PHONE.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // The denial goes through MainActivity.onRequestPermissionsResult, which forwards it to
        // PermissionsManager.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        // The only activity started is the permission request itself; after a denial no dialer
        // follows.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void smsWithPermissionOpensMessaging() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        open("smsto:10086");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:10086", intent.getDataString());
    }

    @Test
    public void emptyOrUndefinedNumbersOnlyToast() {
        // Both tel: and sms: forms, each with an empty number and with "undefined".
        for (String url : new String[]{"tel:", "tel:undefined", "sms:", "sms:undefined"}) {
            ShadowToast.reset();
            assertTrue(open(url));
            assertEquals(url, "号码不能为空", ShadowToast.getTextOfLatestToast());
            // No permission is asked for, no activity is started and the view does not navigate.
            assertNull(url, shadowOf(activity).getLastRequestedPermission());
            assertNull(url, shadowOf(activity).getNextStartedActivity());
            assertEquals(url, HOME, shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void mailtoOpensMailAndOtherLinksLoadInTheWebView() {
        open("mailto:park@example.com");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:park@example.com", intent.getDataString());

        open("yy://unknown/?data");
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
        open("http://localhost:8080/index.html#/park/");
        assertEquals("http://localhost:8080/index.html#/park/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksWithNoAppToOpenThemDoNotCrash() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        // With checkActivities on, starting an activity that nothing resolves throws; the
        // assertions require the client to survive that and still report the link as handled.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String url : new String[]{"mailto:park@example.com", "tel:10086", "smsto:10086"}) {
            assertTrue(url, open(url));
        }
    }

    @Test
    public void umengUrlsMakeTheirMobclickAgentCall() throws Exception {
        // In order: a labelled event, an event with attributes, a page end, an unknown function
        // and broken JSON. Only the first three should reach MobclickAgent.
        String[] urls = {
                "{\"functionName\":\"onEvent\",\"arguments\":[\"buy\",\"shoes\"]}",
                "{\"functionName\":\"onEvent\",\"arguments\":[\"pay\",{\"price\":\"9\",\"way\":\"ali\"}]}",
                "{\"functionName\":\"onPageEnd\",\"arguments\":[\"park\"]}",
                "{\"functionName\":\"getDeviceId\",\"arguments\":[]}",
                "{not json"};
        for (String json : urls) {
            // The JSON is URL-encoded, as it would be inside a link.
            open("umeng:" + URLEncoder.encode(json, "UTF-8"));
        }
        // The unknown function and the unreadable JSON leave no record, and none of these URLs
        // changes the loaded page.
        assertEquals(Arrays.asList("onEvent buy shoes", "onEvent pay {price=9, way=ali}", "onPageEnd park"),
                ShadowMobclickAgent.calls);
        assertEquals(HOME, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageFinishFlagsTheWebViewAndSetsTheOrientation() {
        shadowOf(webView).getWebViewClient().onPageStarted(webView, HOME, null);
        // Starting HOME reports the page as its last path segment, index.html.
        assertEquals(Collections.singletonList("onPageStart index.html"), ShadowMobclickAgent.calls);

        shadowOf(webView).getWebViewClient().onPageFinished(webView, HOME + "#/cockpit/");
        // A finished page gets javascript:setWebViewFlag() loaded into it.
        assertEquals("javascript:setWebViewFlag()", shadowOf(webView).getLastLoadedUrl());
        // The hash route picks the orientation: #/cockpit/ gives landscape and #/park/ gives
        // portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, HOME + "#/park/");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    /**
     * Records the analytics calls that reach MobclickAgent.
     */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static because shadow methods are static; setUp clears it before each test.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String id, String label) {
            calls.add("onEvent " + id + " " + label);
        }

        @Implementation
        protected static void onEvent(Context context, String id, Map<String, String> attributes) {
            // A TreeMap sorts the keys, so the record reads {price=9, way=ali} whatever the source
            // map's order.
            calls.add("onEvent " + id + " " + new TreeMap<>(attributes));
        }

        @Implementation
        protected static void onPageStart(String page) {
            calls.add("onPageStart " + page);
        }

        @Implementation
        protected static void onPageEnd(String page) {
            calls.add("onPageEnd " + page);
        }
    }
}
