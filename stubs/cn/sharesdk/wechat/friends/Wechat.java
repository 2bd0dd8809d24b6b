// Stand-in for ShareSDK's WeChat platform (cn.sharesdk, not served by any registry here).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public Wechat() {
        super("openid");
    }
}
