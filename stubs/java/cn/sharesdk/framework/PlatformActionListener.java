/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener: the callback of a sign-in
 * (Platform.showUser) or a share (OnekeyShare.show). Written from the app's implementations.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
