// Stand-in for ShareSDK's Weibo platform (cn.sharesdk, not served by any registry here).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public SinaWeibo() {
        super("idstr");
    }
}
