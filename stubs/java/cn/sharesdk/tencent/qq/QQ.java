/*
 * Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ: only the platform name, which the app passes to
 * ShareSDK.getPlatform and OnekeyShare.setPlatform.
 */
package cn.sharesdk.tencent.qq;

/**
 * QQ
 */
public class QQ {
    public static final String NAME = "QQ";
}
