// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth, a sign-in service not served by any
// registry here). It keeps the account that QQ on this phone is signed in with (none until
// signInOnPhone puts one in); login opens a session for it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.QQToken;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    private static final Map<String, Tencent> instances = new HashMap<>();
    private static QQToken phoneAccount;
    private QQToken session;

    /**
     * Signs QQ on this phone in with account, or out with null.
     */
    public static void signInOnPhone(QQToken account) {
        phoneAccount = account;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = instances.get(appId);
        if (tencent == null) {
            tencent = new Tencent();
            instances.put(appId, tencent);
        }
        return tencent;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (phoneAccount == null) {
            listener.onError(new UiError());
            return;
        }
        session = phoneAccount;
        Map<String, String> answer = new HashMap<>();
        answer.put("openid", session.getOpenId());
        answer.put("access_token", session.getAccessToken());
        listener.onComplete(new JSONObject(answer));
    }

    public boolean isSessionValid() {
        return session != null;
    }

    public void logout(Context context) {
        session = null;
    }

    public String getOpenId() {
        return session == null ? null : session.getOpenId();
    }

    public String getAccessToken() {
        return session == null ? null : session.getAccessToken();
    }

    public QQToken getQQToken() {
        return session;
    }
}
