/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.Platform: a plain stand-in for a third-party sign-in
 * service. showUser "authorises" at once with the account given by the settings in
 * stubs/res/values/sharesdk_values.xml and reports it on the main thread through the listener;
 * getDb then returns that account. isClientValid tells whether the platform's own app is installed.
 * Written from LoginActivity's, LoginPresenter's and ShareHelper's calls.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public class Platform {

    private static final String TAG = "ShareSDK";
    /** showUser 回调时的 action */
    static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final String name;
    private final PlatformDb db;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * @return 该平台的客户端是否已安装
     */
    public boolean isClientValid() {
        String clientPackage = getClientPackage();
        if (clientPackage == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * @param disable true 表示不用客户端授权（SSO），改用网页授权
     */
    public void SSOSetting(boolean disable) {
        // Only stored and printed in showUser's log line, so it does not change how this stub
        // authorizes, unlike ShareSDK, where true skips the installed client and authorizes
        // through a web page.
        ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * 授权并获取用户信息。账号取自设置，结果在主线程回调。
     *
     * @param account 指定的账号，null 表示当前授权用户
     */
    public void showUser(final String account) {
        // Nothing contacts the platform or network here: the account comes from string resources
        // and onCancel is never called, unlike ShareSDK, which authorizes with the platform and
        // can report a cancel.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                String userId = setting("sharesdk_user_id");
                if (userId.length() == 0) {
                    if (l != null) {
                        l.onError(Platform.this, ACTION_USER_INFOR,
                                new IllegalStateException("未设置 sharesdk_user_id，无法授权 " + name));
                    }
                    return;
                }
                if (account != null && !account.equals(userId)) {
                    if (l != null) {
                        l.onError(Platform.this, ACTION_USER_INFOR,
                                new IllegalArgumentException("账号不存在：" + account));
                    }
                    return;
                }
                Log.i(TAG, name + " 授权（" + (ssoDisabled ? "网页" : "客户端") + "）：" + userId);

                String userName = setting("sharesdk_user_name");
                String icon = setting("sharesdk_user_icon");
                db.put(PlatformDb.KEY_USER_ID, userId);
                db.put(PlatformDb.KEY_USER_NAME, userName);
                db.put(PlatformDb.KEY_USER_GENDER, setting("sharesdk_user_gender"));
                db.put(PlatformDb.KEY_USER_ICON, icon);

                HashMap<String, Object> res = new HashMap<>();
                res.put("nickname", userName);
                // 各平台返回头像的字段名不同
                switch (name) {
                    case "Wechat":
                        String unionId = setting("sharesdk_union_id");
                        db.put("unionid", unionId);
                        res.put("unionid", unionId);
                        res.put("headimgurl", icon);
                        break;
                    case "QQ":
                        res.put("figureurl_qq_2", icon);
                        break;
                    case "SinaWeibo":
                        res.put("profile_image_url", icon);
                        break;
                    default:
                        break;
                }
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    private String getClientPackage() {
        switch (name) {
            case "Wechat":
            case "WechatMoments":
                return "com.tencent.mm";
            case "QQ":
                return "com.tencent.mobileqq";
            case "SinaWeibo":
                return "com.sina.weibo";
            default:
                return null;
        }
    }

    private String setting(String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
