/*
 * Holds process-wide static state for the app: device, package and screen values, the save
 * directory, and the signed-in user, IM settings and login token. readData fills these from the
 * activity, the package manager and DBHelper storage, and loads most values only while they are
 * empty. It then logs them. The set methods update memory and persist under the keys user, imkit
 * and pp_token, and the get methods reload from those keys when memory is empty. doExitLogin
 * clears all three from memory and storage.
 */
package com.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.model.IMKIT;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.LocalActivityManager;
import com.base.utils.SizeUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class BaseInfo implements BaseData {
    /**
     * Starts at STATUS_FORCE_KILLED; nothing in this class changes it.
     */
    public static BaseData.AppStatusConstant appStatus = AppStatusConstant.STATUS_FORCE_KILLED;
    public static int statusBarHeight;
    public static int titleBarHeight;
    public static boolean isFirstStart;//第一次启动
    public static boolean isRegister = false;
    public static final int pageAmount = 20;
    public static String device_id;
    public static String package_name;
    public static String version_name;
    public static int version_code;
    public static String channel_name;
    public static String net_error_tips;
    public static File savePath;
    public static User me;
    public static IMKIT imKit;
    public static String pp_token;//用户登录标识
    public static boolean isUpdateAuto;//是否自动更新
    public static String phone_default;
    public static String phone_service;

    /**
     * 获取联系人
     */
    private static User getMe() {
        // Parses the JSON stored under the user key only when no user is held, so a user already
        // in memory is never replaced from storage.
        if (me == null) {
            me = JSON.parseObject(DBHelper.getStringData("user", null), User.class);
        }
        return me;
    }

    /**
     * 设置联系人
     */
    public static void setMe(User me) {
        // Only a non-null user is persisted; passing null clears the in-memory user but leaves the
        // stored copy under the user key.
        BaseInfo.me = me;
        if (BaseInfo.me != null) {
            BaseInfo.me.setAvatar(me.getAvatar());
            saveMe();
        }
    }

    /**
     * 设置联系人
     */
    public static void setMe(JSONObject me) {
        // Converts the org.json object to its string form and parses it with fastjson; if that
        // yields null, an empty User is used, so the delegate call below always persists
        // something.
        BaseInfo.me = JSON.parseObject(me.toString(), User.class);
        if (BaseInfo.me == null) {
            BaseInfo.me = new User();
        }
        BaseInfo.setMe(BaseInfo.me);
    }


    /**
     * 保存联系人
     */
    public static void saveMe() {
        // Writes the current user as JSON under the same key getMe reads back.
        DBHelper.putStringData("user", JSON.toJSONString(me));
    }

    /**
     * 清空联系人
     */
    private static void clearUser() {
        me = null;
        // Clears the stored copy too, so a later readData cannot reload the user.
        DBHelper.putStringData("user", null);
    }

    /**
     * 获取IMKIT
     */
    private static IMKIT getIMKIT() {
        if (imKit == null) {
            imKit = JSON.parseObject(DBHelper.getStringData("imkit", null), IMKIT.class);
        }
        return imKit;
    }

    /**
     * 设置IMKIT
     */
    public static void setIMKIT(JSONObject imKit) {
        // Only the chat member is kept; the same raw string is parsed into IMKIT and stored, so
        // getIMKIT can rebuild the same object later.
        String im = imKit.optString("chat");
        BaseInfo.imKit = JSON.parseObject(im, IMKIT.class);
        DBHelper.putStringData("imkit", im);
    }

    /**
     * 清空IMKIT
     */
    private static void clearIMKIT() {
        imKit = null;
        DBHelper.putStringData("imkit", null);
    }

    /**
     * 获取用户登录标识
     */
    private static String getPp_token() {
        // Reads the stored token only while the in-memory one is empty; readData calls this so
        // login state returns after a restart.
        if (BaseUtils.isEmptyString(pp_token)) {
            pp_token = DBHelper.getStringData("pp_token", null);
        }
        return pp_token;
    }

    /**
     * 设置用户登录标识
     */
    public static void setPp_token(String userid) {
        pp_token = userid;
        // An empty token is kept only in memory and never written; removing the stored token goes
        // through clearPp_token.
        if (!BaseUtils.isEmptyString(pp_token)) {
            DBHelper.putStringData("pp_token", pp_token);
        }
    }

    /**
     * 清空用户登录标识
     */
    private static void clearPp_token() {
        pp_token = null;
        DBHelper.putStringData("pp_token", null);
    }

    /**
     * 判断是否登录
     */
    public static boolean isLogin() {
        // Checks only the in-memory token, which readData or setPp_token must have filled first.
        return !BaseUtils.isEmptyString(pp_token);
    }

    /**
     * 检测登录信息
     */
    public static boolean checkLogin(Activity activity, Class loginClass) {
        if (isLogin()) {
            return true;
        } else {
            Intent intent = new Intent(activity, loginClass);
            // Opens the given login screen with request code 5, which the caller's
            // onActivityResult receives; returning false tells the caller not to go on.
            activity.startActivityForResult(intent, 5);
            return false;
        }
    }

    /**
     * Clears user, IM settings and token from memory and storage, then signs the profile off in
     * the analytics SDK.
     */
    public static void doExitLogin() {
        LogUtil.i("doExitLogin");
        //清除全部联系人
        clearUser();
        //清除IMKIT
        clearIMKIT();
        //清除唯一标识
        clearPp_token();
        //友盟删除用户信息
        MobclickAgent.onProfileSignOff();
    }


    /**
     * 读取数据
     */
    public static void readData(BaseFrameActivity mActivity) {
        LogUtil.e("readData" + "：" + mActivity.pageName + " - " + mActivity.className);
        // Status bar height counts only on API above KitKat with a translucent status bar,
        // otherwise 0; the title bar adds the title_height dimension, so 24 px plus a 48 px title
        // gives 72.
        statusBarHeight = IS_API_ABOVE_KITKAT && mActivity.isTranStatusBar() ? SizeUtils.getStatusBarHeight() : 0;
        titleBarHeight = statusBarHeight + mActivity.getResDimension(R.dimen.title_height);
        // The first-start and auto-update flags are re-read on every call, while the string values
        // below load only while empty.
        isFirstStart = DBHelper.getBooleanData("is_first_start", true);
        if (BaseUtils.isEmptyString(device_id)) {
            device_id = DBHelper.getStringData("device_id", null);
        }
        if (BaseUtils.isEmptyString(package_name)) {
            package_name = mActivity.getPackageName();
        }
        // A missing package leaves version_name and version_code at their current values; the
        // stack trace prints only in debug builds.
        try {
            if (BaseUtils.isEmptyString(version_name)) {
                version_name = mActivity.getPackageManager().getPackageInfo(package_name, 0).versionName;
            }
            if (version_code == 0) {
                version_code = mActivity.getPackageManager().getPackageInfo(package_name, 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
        }
        if (BaseUtils.isEmptyString(net_error_tips)) {
            net_error_tips = mActivity.getResources().getString(R.string.net_error_content);
        }
        // The path is computed once, but the directory is recreated on any call that finds it
        // missing; mkdirs' result is only logged.
        if (savePath == null) {
            String saveDir = "HHX_EJJ/data";
            savePath = new File(android.os.Environment.getExternalStorageDirectory(), saveDir);
        }
        if (!savePath.exists()) {
            boolean mkTip = savePath.mkdirs();
            LogUtil.i("savePath mkdirs：" + mkTip);
        }
        isUpdateAuto = DBHelper.getBooleanData("is_update_auto", true);
        if (BaseUtils.isEmptyString(phone_default)) {
            phone_default = DBHelper.getStringData("phone_default", null);
        }
        if (BaseUtils.isEmptyString(phone_service)) {
            phone_service = DBHelper.getStringData("phone_service", null);
        }
        //---------------------------------------------------------------------------------------//
        getMe();
        getIMKIT();
        getPp_token();
        LogUtil.e("Page Name：" + mActivity.pageName);
        LogUtil.e("Class Name：" + mActivity.className);
        LogUtil.e("Version Name：" + version_name);
        LogUtil.e("Version Code：" + version_code);
        LogUtil.e("Channel Name：" + channel_name);
        LogUtil.e("Phone Brand：" + PHONE_BRAND);
        LogUtil.e("Phone Model：" + PHONE_MODEL);
        LogUtil.e("Screen Width：" + SizeUtils.getScreenWidth());
        LogUtil.e("Screen Height：" + SizeUtils.getScreenHeight());
        LogUtil.e("Screen RealHeight：" + SizeUtils.getScreenHeightReal(mActivity));
        LogUtil.e("Screen DensityDpi：" + SizeUtils.getDensityDpi());
        LogUtil.e("Screen Density：" + SizeUtils.getDensity());
        LogUtil.e("Screen DensityScaled：" + SizeUtils.getDensityScaled());
        LogUtil.e("Screen statusBarHeight：" + SizeUtils.getStatusBarHeight());
        LogUtil.e("Save Path：" + savePath.getAbsolutePath());
        // In debug builds, logs every activity held by LocalActivityManager: page and class names
        // for framework activities, title and class name for others.
        if (IS_DEBUG) {
            LocalActivityManager mActivityManager = LocalActivityManager.getInstance();
            int activityCount = mActivityManager.getActivityCount();
            LogUtil.e("Activity Count：" + activityCount);
            for (int i = 0; i < activityCount; i++) {
                Activity mActivity_tmp = mActivityManager.getActivityByIndex(i);
                if (mActivity_tmp instanceof BaseFrameActivity) {
                    LogUtil.e("Activity Name：" + (((BaseFrameActivity) mActivity_tmp).pageName + " - " + ((BaseFrameActivity) mActivity_tmp).className));
                } else {
                    LogUtil.e("Activity Name：" + (mActivity_tmp.getTitle().toString() + " - " + mActivity_tmp.getClass().getName()));
                }
            }
        }
    }

    /**
     * 输出页面日志
     */
    public static void writeData(BaseFrameActivity mActivity) {
        // Only logs the page; any exception, such as one from a null activity, is caught and
        // printed.
        try {
            LogUtil.e("writeData" + "：" + mActivity.pageName + " - " + mActivity.className);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
