/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare: a plain stand-in for the one-key
 * share panel. show() "sends" the content to the chosen platform at once and reports onComplete on
 * the main thread; with no platform set it first lets the user pick one in a list dialog.
 * Written from ShareHelper's calls.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class OnekeyShare {

    private static final String TAG = "OnekeyShare";
    /** 分享回调时的 action */
    private static final int ACTION_SHARE = 9;
    private static final String[] PLATFORM_NAMES = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME};
    private static final String[] PLATFORM_TITLES = {"微信好友", "微信朋友圈", "QQ", "新浪微博"};

    private String title;
    private String site;
    private String text;
    private String imageUrl;
    private String titleUrl;
    private String url;
    private String siteUrl;
    private boolean silent;
    private boolean ssoDisabled;
    private String platform;
    private PlatformActionListener callback;

    /**
     * 关闭SSO授权
     */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * @param silent true 表示直接分享，不显示编辑页
     */
    public void setSilent(boolean silent) {
        // Only printed in share's log line, unlike ShareSDK, where false first shows an edit page
        // before sending.
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * 启动分享。指定了平台时直接分享到该平台，否则先列出平台供选择。
     */
    public void show(Context context) {
        if (platform != null && platform.length() > 0) {
            share(ShareSDK.getPlatform(platform));
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(PLATFORM_TITLES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(ShareSDK.getPlatform(PLATFORM_NAMES[which]));
                    }
                })
                .show();
    }

    private void share(final Platform target) {
        // Nothing is sent to the platform: the content is only logged and onComplete follows with
        // an empty map, unlike ShareSDK, which sends the share and can report onError or onCancel.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "分享到 " + target.getName() + (silent ? "（直接分享）" : "") + (ssoDisabled ? "（网页授权）" : "")
                        + " title=" + title + " site=" + site + " text=" + text + " imageUrl=" + imageUrl
                        + " titleUrl=" + titleUrl + " url=" + url + " siteUrl=" + siteUrl);
                if (callback != null) {
                    callback.onComplete(target, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
