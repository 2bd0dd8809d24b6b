// Stand-in for ShareSDK's WeChat platform (cn.sharesdk, not served by any registry here).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class Wechat extends Platform {
    @Override
    protected HashMap<String, Object> userInfo(PlatformDb db) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("openid", db.getUserId());
        info.put("access_token", db.getToken());
        return info;
    }
}
