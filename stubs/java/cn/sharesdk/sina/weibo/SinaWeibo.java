/*
 * Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo: only the platform name, which the app passes to
 * ShareSDK.getPlatform and OnekeyShare.setPlatform.
 */
package cn.sharesdk.sina.weibo;

/**
 * 新浪微博
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
