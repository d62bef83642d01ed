/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: hands out one Platform object per
 * platform name, bound to the context given to MobSDK.init. Written from LoginActivity's and
 * LoginPresenter's calls.
 */
package cn.sharesdk.framework;

import com.mob.MobSDK;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    /**
     * @param name 平台名，如 Wechat.NAME
     * @return 该平台的对象，同名返回同一个
     */
    public static synchronized Platform getPlatform(String name) {
        if (MobSDK.getContext() == null) {
            throw new IllegalStateException("MobSDK.init has not been called");
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(MobSDK.getContext(), name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
