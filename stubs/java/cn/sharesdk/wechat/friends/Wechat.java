/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat: only the platform name, which the app passes to
 * ShareSDK.getPlatform and OnekeyShare.setPlatform.
 */
package cn.sharesdk.wechat.friends;

/**
 * 微信好友
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
