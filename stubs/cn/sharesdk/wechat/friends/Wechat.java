// Stand-in for ShareSDK's Wechat platform.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public int getId() {
        return 22;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
