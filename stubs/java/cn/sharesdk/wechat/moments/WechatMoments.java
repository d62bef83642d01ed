/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments: only the platform name, which the app passes to
 * ShareSDK.getPlatform and OnekeyShare.setPlatform.
 */
package cn.sharesdk.wechat.moments;

/**
 * 微信朋友圈
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
