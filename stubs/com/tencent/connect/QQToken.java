// Stand-in for the QQ open SDK's token (not served by any registry here): an account's open id and
// access token, with the profile that UserInfo answers for it.
package com.tencent.connect;

public class QQToken {
    private final String openId;
    private final String accessToken;
    final String nickname;
    final String figureUrl;

    public QQToken(String openId, String accessToken, String nickname, String figureUrl) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.nickname = nickname;
        this.figureUrl = figureUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
