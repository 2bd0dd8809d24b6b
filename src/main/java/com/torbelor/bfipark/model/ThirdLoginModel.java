/*
 * Holds the outcome of a third-party login: a type code, a login-state string, an open id, an
 * access token and a params string. The two constructors differ only in whether a type is given,
 * and each stores every argument it receives. The four string fields can be read and replaced
 * through getters and setters after construction.
 */
package com.torbelor.bfipark.model;

public class ThirdLoginModel {
    /**
     * Set only by the five-argument constructor.
     */
    private int type;
    private String isLogin;
    private String openId;
    private String accessToken;
    private String params;

    /**
     * This constructor leaves type at 0.
     */
    public ThirdLoginModel(String isLogin, String openId, String accessToken, String params) {
        this.isLogin = isLogin;
        this.openId = openId;
        this.accessToken = accessToken;
        this.params = params;
    }

    /**
     * Assigns in a different order than the parameters, but each field still gets its matching
     * argument.
     */
    public ThirdLoginModel(int type, String isLogin, String openId, String accessToken, String params) {
        this.type = type;
        this.isLogin = isLogin;
        this.accessToken = accessToken;
        this.params = params;
        this.openId = openId;
    }


    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
