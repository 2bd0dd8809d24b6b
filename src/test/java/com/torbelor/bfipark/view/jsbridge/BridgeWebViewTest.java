package com.torbelor.bfipark.view.jsbridge;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.tencent.connect.QQToken;
import com.tencent.tauth.Tencent;
import com.torbelor.bfipark.R;
import com.torbelor.bfipark.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {
    /**
     * The bridge answers callback cb1 by loading this prefix, then the JSON-encoded answer and a
     * closing parenthesis.
     */
    private static final String ANSWER = "javascript:WebViewJavascriptBridge._answer(\"cb1\", ";
    private MainActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = (WebView) ((BridgeWebView) activity.findViewById(R.id.webview)).getView();
        Platform.signInOnPhone(Wechat.class, null);
        Platform.signInOnPhone(SinaWeibo.class, null);
        new Wechat().removeAccount(true);
        // Signing out with null makes the stubbed WeChat, Weibo and QQ logins report errors until
        // a test signs an account in again.
        Tencent.signInOnPhone(null);
        // createInstance hands back one cached Tencent per app id, so this logout clears the
        // session on any instance created earlier under the same id.
        Tencent.createInstance("YOUR_QQ_APP_ID", activity).logout(activity);
    }

    private void call(String name, String data) {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yy://" + name + "/cb1?" + Uri.encode(data));
        // Runs everything posted to the main looper, so an answer is loaded before the test reads
        // it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The answer that the last loadUrl hands to the page's callback cb1, or null.
     */
    private String answer() throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        // Any other last URL, such as the injected bridge script or about:blank, means no answer
        // was given.
        if (!url.startsWith(ANSWER)) {
            return null;
        }
        // Resets the last loaded URL, so a later call that answers nothing reads null rather than
        // this stale answer.
        webView.loadUrl("about:blank");
        // Strips the prefix and the trailing parenthesis, then wraps the rest in brackets so the
        // JSON literal parses. For example, _answer("cb1", "3") gives 3.
        return new JSONArray("[" + url.substring(ANSWER.length(), url.length() - 1) + "]").getString(0);
    }

    @Test
    public void finishedPagesGetTheBridgeAndUnknownNamesAreDropped() throws Exception {
        BridgeWebView bridgeWebView = (BridgeWebView) activity.findViewById(R.id.webview);
        // Calling onPageFinished directly leaves the injected bridge script as the last loaded
        // URL.
        new BridgeWebViewClient(bridgeWebView).onPageFinished(bridgeWebView, "http://localhost:8080/index.html");
        String script = shadowOf(webView).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:"));
        assertTrue(script.contains("window.WebViewJavascriptBridge = {"));
        assertTrue(script.contains("callHandler: function (name, data, callback)"));

        call("noSuchHandler", "x");
        // The script is still the last URL, so null shows that the unknown name loaded no answer.
        assertNull(answer());
    }

    @Test
    public void shareAnswersTheTappedTargetAndCancelOnlyDismisses() throws Exception {
        call("share", "{\"title\":\"园区\"}");
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        // Cancel must only dismiss the popup; the answer() after it checks that nothing reached
        // the page.
        popup.getContentView().findViewById(R.id.share_cancel).performClick();
        assertFalse(popup.isShowing());
        assertNull(answer());

        call("share", "");
        popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((GridView) popup.getContentView().findViewById(R.id.share_listview)).getChildAt(3).performClick();
        assertFalse(popup.isShowing());
        assertEquals("3", answer());
    }

    @Test
    public void loginsWithoutAnAccountAnswerNothing() throws Exception {
        for (String login : new String[]{"qqLogin", "weiboLogin", "wechatLogin"}) {
            // No account is signed in, so each stubbed login fails and no answer is expected.
            call(login, "1");
            assertNull(login, answer());
        }
    }

    @Test
    public void wechatLoginAnswersItsModelFreshAndCached() throws Exception {
        // The PlatformDb fields are id, token, user name and icon. The stub's showUser answers the
        // id under openid and the token under access_token.
        Platform.signInOnPhone(Wechat.class, new PlatformDb("wx-open", "wx-token", "小明", "http://img/wx.png"));
        call("wechatLogin", "1");
        JSONObject model = new JSONObject(answer());
        assertEquals(1, model.getInt("type"));
        assertEquals("1", model.getString("isLogin"));
        assertEquals("wx-open", model.getString("openId"));
        assertEquals("wx-token", model.getString("accessToken"));
        // params is a JSON string nested inside the model, so it is parsed a second time.
        assertEquals("wx-open", new JSONObject(model.getString("params")).getString("openid"));

        // showUser records WeChat as authorized in the stub's static map. This makes the next call
        // find a valid, cached authorization.
        new Wechat().showUser(null);
        call("wechatLogin", "0");
        model = new JSONObject(answer());
        // isLogin echoes the data sent, while the token and the user name still come from the
        // cached account.
        assertEquals("0", model.getString("isLogin"));
        assertEquals("wx-token", model.getString("accessToken"));
        assertEquals("小明", new JSONObject(model.getString("params")).getString("nickname"));
    }

    @Test
    public void weiboLoginAnswersItsModel() throws Exception {
        Platform.signInOnPhone(SinaWeibo.class, new PlatformDb("wb-id", "wb-token", "小刚", "http://img/wb.png"));
        call("weiboLogin", "1");
        JSONObject model = new JSONObject(answer());
        // The types expected are 1 for WeChat, 2 for QQ and 3 for Weibo.
        assertEquals(3, model.getInt("type"));
        assertEquals("wb-id", model.getString("openId"));
        assertEquals("wb-token", model.getString("accessToken"));
        assertEquals("http://img/wb.png", new JSONObject(model.getString("params")).getString("profile_image_url"));
    }

    @Test
    public void qqLoginAnswersAgainWhileItsSessionIsOpen() throws Exception {
        Tencent.signInOnPhone(new QQToken("qq-open", "qq-token", "小红", "http://img/qq.png"));
        // The first pass opens the stubbed QQ session through login. The second runs while
        // isSessionValid is true, and both passes must give the same model.
        for (int i = 0; i < 2; i++) {
            call("qqLogin", "1");
            JSONObject model = new JSONObject(answer());
            assertEquals(2, model.getInt("type"));
            assertEquals("qq-open", model.getString("openId"));
            assertEquals("qq-token", model.getString("accessToken"));
            // The nickname comes from the stubbed UserInfo, which reads it from the session's
            // token.
            assertEquals("小红", new JSONObject(model.getString("params")).getString("nickname"));
        }
    }
}
