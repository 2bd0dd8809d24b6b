/*
 * Runs third-party sign-in through QQ, Sina Weibo or WeChat. Each success is handed to the Handler
 * given at construction as a Message whose what is THIRD_LOGIN and whose obj is a ThirdLoginModel.
 * That model carries a platform code (1 WeChat, 2 QQ, 3 Weibo), the caller's isLogin flag, the
 * open id, the access token and a JSON string of profile fields. Weibo and WeChat use ShareSDK
 * platform listeners; QQ uses the Tencent SDK, where qqLogin authorizes and then updateUserInfo
 * and getUserInfo fetch and package the profile. Every success path overwrites the shared openid,
 * accessToken and params fields, and cancel or error callbacks send no message.
 */
package com.torbelor.bfipark.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.torbelor.bfipark.model.ThirdLoginModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录工具类
 */
public class ThirdLoginUtil {
    /**
     * JSON text of the latest profile map, rebuilt on each success path just before the message is
     * sent.
     */
    private String params;
    private String openid;
    private String accessToken;
    private Context context;
    private Handler handler;
    /**
     * Message.what value used for every login result, so receivers can tell these messages apart.
     */
    public static final int THIRD_LOGIN = 0x11121;

    public ThirdLoginUtil(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }


    /**
     * qq登陆
     *
     * @param isLogin 登录类型标识，随结果一起发送
     */

    public void qqLogin(final String isLogin) {
        final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        if (!tencent.isSessionValid()) {
            IUiListener iUiListener = new IUiListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onComplete(Object object) {

                    /**
                     * 用于获取qq用户信息
                     */
                    updateUserInfo(tencent, isLogin);
                }

                @Override
                public void onError(UiError error) {

                }
            };
            // The context is cast to Activity here, so when no valid session exists the
            // constructor's context must be an Activity or a ClassCastException is thrown; a
            // completed login continues into updateUserInfo.
            tencent.login((Activity) context, "all", iUiListener);
        } else {
            // With an existing session the user info is fetched on it at once.
            updateUserInfo(tencent, isLogin);
        }
    }

    /**
     * 新浪微博登录
     *
     * @param isLogin 登录类型标识，随结果一起发送
     */

    public void weiboLogin(final String isLogin) {
        SinaWeibo sinaWeibo = new SinaWeibo();
        sinaWeibo.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Id and token come from the result map first; when either is missing or empty,
                // the value ShareSDK stored in the platform database is used instead.
                openid = (String) hashMap.get("idstr");
                accessToken = (String) hashMap.get("access_token");
                if (TextUtils.isEmpty(openid)) {
                    openid = platform.getDb().getUserId();
                }
                if (TextUtils.isEmpty(accessToken)) {
                    accessToken = platform.getDb().getToken();
                }

                String name = platform.getDb().getUserName();
                String portrait = platform.getDb().getUserIcon();
                HashMap<String, Object> userInfo = new HashMap<>();
                userInfo.put("idstr", openid);
                userInfo.put("nickname", name);
                userInfo.put("profile_image_url", portrait);
                userInfo.put("profile_url", portrait);
                params = GsonUtil.toJson(userInfo);
                Message message = new Message();
                message.what = THIRD_LOGIN;
                // Platform code 3 marks a Weibo result.
                message.obj = new ThirdLoginModel(3, isLogin, openid, accessToken, params);
                handler.sendMessage(message);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        sinaWeibo.SSOSetting(false);
        // The stored Weibo account is cleared first, then showUser(null) requests the user's
        // profile, whose result reaches onComplete above.
        sinaWeibo.removeAccount(true);
        sinaWeibo.showUser(null);
    }

    /**
     * 微信登录
     *
     * @param isLogin 登录类型标识，随结果一起发送
     */

    public void wechatLogin(final String isLogin) {
        final Wechat wechat = new Wechat();
        // 判断指定平台是否已经完成授权
        if (wechat.isAuthValid()) {
            // With valid authorization and a non-empty stored user id, the result is built from
            // the platform database and sent at once; the return skips the listener and request
            // below, while an empty id falls through to a fresh request.
            String userId = wechat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                openid = wechat.getDb().getUserId();
                accessToken = wechat.getDb().getToken();
                String name = wechat.getDb().getUserName();
                String portrait = wechat.getDb().getUserIcon();
                HashMap<String, Object> userInfo = new HashMap<>();
                userInfo.put("openid", openid);
                userInfo.put("nickname", name);
                userInfo.put("headimgurl", portrait);
                params = GsonUtil.toJson(userInfo);
                System.out.println("params:" + params);
                Message message = new Message();
                message.what = THIRD_LOGIN;
                // Platform code 1 marks a WeChat result on both the stored-data path and the
                // listener path.
                message.obj = new ThirdLoginModel(1, isLogin, openid, accessToken, params);
                handler.sendMessage(message);
                return;
            }
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Unlike the stored-data path, params here is the whole result map serialized, so
                // it holds every field the platform returned.
                openid = (String) hashMap.get("openid");
                accessToken = (String) hashMap.get("access_token");
                params = GsonUtil.toJson(hashMap);
                Message message = new Message();
                message.what = THIRD_LOGIN;
                message.obj = new ThirdLoginModel(1, isLogin, openid, accessToken, params);
                handler.sendMessage(message);

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechat.SSOSetting(false);
        wechat.showUser(null);
        wechat.removeAccount(true);

    }


    /**
     * 注意  qq登录接口是IUi的不再ShareSDK的登录平台管理
     *
     * @param tencent
     */


    private void updateUserInfo(final Tencent tencent, final String isLogin) {
        // Without a valid session nothing is requested, so no message is sent.
        if (tencent != null && tencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError error) {

                }

                @Override
                public void onComplete(Object object) {
                    getUserInfo(object, tencent.getOpenId(), tencent.getAccessToken(), isLogin);
                }

                @Override
                public void onCancel() {

                }
            };
            UserInfo info = new UserInfo(context, tencent.getQQToken());
            info.getUserInfo(listener);

        }
    }

    private void getUserInfo(Object object, final String openid, final String accessToken, String isLogin) {
        this.openid = openid;
        this.accessToken = accessToken;
        // The reply is cast to JSONObject; getString throws JSONException when nickname or
        // figureurl_qq_2 is absent, and the catch then only prints the trace, so no message is
        // sent.
        JSONObject response = (JSONObject) object;
        try {
            String name = response.getString("nickname");
            response.getString("figureurl_qq_2");
            HashMap<String, Object> userInfo = new HashMap<>();
            // The nickname goes under both nickname and name, so the JSON holds three keys:
            // openid, nickname and name.
            userInfo.put("openid", openid);
            userInfo.put("nickname", name);
            userInfo.put("name",name);
            Gson gson = new GsonBuilder().create();
            params = gson.toJson(userInfo);
            Message message = new Message();
            message.what = THIRD_LOGIN;
            // Platform code 2 marks a QQ result; the open id and token come from the Tencent
            // session, not from the profile reply.
            message.obj = new ThirdLoginModel(2, isLogin, this.openid, accessToken, params);
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
