// Stand-in for ShareSDK's Weibo platform (cn.sharesdk, not served by any registry here).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class SinaWeibo extends Platform {
    @Override
    protected HashMap<String, Object> userInfo(PlatformDb db) {
        HashMap<String, Object> info = new HashMap<>();
        info.put("idstr", db.getUserId());
        info.put("access_token", db.getToken());
        return info;
    }
}
