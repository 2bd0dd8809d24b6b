// Stand-in for the QQ open SDK's UserInfo (com.tencent.connect, not served by any registry here):
// answers the open session's nickname and figureurl_qq_2, or an error without a session.
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null) {
            listener.onError(new UiError());
            return;
        }
        Map<String, String> info = new HashMap<>();
        info.put("nickname", token.nickname);
        info.put("figureurl_qq_2", token.figureUrl);
        listener.onComplete(new JSONObject(info));
    }
}
