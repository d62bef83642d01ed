/*
 * Holds framework-wide constants for implementing classes: the build environment and version
 * flags, device facts read from the platform Build class, this module's loading and failure image
 * resources, title-bar icon sizes and server-relative web page paths. IS_TEST and IS_DEBUG are
 * computed from Environment_TYPE and VERSION_TYPE, so switching a build means changing only those
 * two constants.
 */
package com.base;

import android.os.Build;

/**
 * 框架常量
 * 实现此接口的类可直接使用这些常量
 */
public interface BaseData {

    /**
     * 运行环境
     * BaseInfo 因此把 android.os.Environment 写成全名
     */
    enum Environment {
        TEST,       // 测试环境（本机的后台替身）
        PRODUCTION  // 正式环境
    }

    /**
     * 版本类型
     */
    enum Version {
        DEBUG,      // 调试版
        RELEASE     // 发布版
    }

    /**
     * App状态：被系统强杀后重新进入时为 STATUS_FORCE_KILLED，读取本地数据后为 STATUS_NORMAL
     */
    enum AppStatusConstant {
        STATUS_FORCE_KILLED,
        STATUS_NORMAL
    }

    /**
     * Changing this one constant flips IS_TEST for every implementing class, because IS_TEST is
     * computed from it when the interface is initialized.
     */
    Environment Environment_TYPE = Environment.TEST;
    Version VERSION_TYPE = Version.DEBUG;

    boolean IS_TEST = Environment_TYPE == Environment.TEST;          // 是否测试环境
    boolean IS_DEBUG = VERSION_TYPE == Version.DEBUG;                // 是否调试版（输出日志、不安装崩溃处理）

    /**
     * Read once when the interface is initialized; the Build values are fixed for the life of the
     * process.
     */
    int VERSION_API = Build.VERSION.SDK_INT;                         // 系统API版本
    /**
     * True on KitKat and on every later API level, because the comparison is >=.
     */
    boolean IS_API_ABOVE_KITKAT = VERSION_API >= Build.VERSION_CODES.KITKAT;
    String PHONE_BRAND = Build.BRAND;                                // 手机品牌
    String PHONE_MODEL = Build.MODEL;                                // 手机型号

    /**
     * Resource ids from this module's R class, so images shown through these constants come from
     * the framework's own mipmap folder.
     */
    int IMAGE_LOADING_PLACEHOLDER = R.mipmap.image_loading_placeholder;  // 图片加载中
    int IMAGE_LOADING_ERROR = R.mipmap.image_loading_error;              // 图片加载失败

    /**
     * Both sizes are in design-sheet pixels and must be converted before being used as view sizes.
     */
    int TITLE_BAR_ICON_WIDTH = 48;   // 标题栏图标宽（设计稿像素，经 SizeUtils.getAutoWidth 换算）
    int TITLE_BAR_ICON_HEIGHT = 48;  // 标题栏图标高

    /*
     * 网页地址：后台的网页路径。没有主机名的地址由 MobileWebView 拼在服务器地址（设置 server_address）之后。
     */
    String URL_CHAT = "/web/chat";                                          // 聊天
    String URL_FEEDBACK = "/web/help/feedback";                             // 帮助-意见反馈
    String URL_JOIN = "/web/join";                                          // 加入小区
    String URL_MINE_ACCOUNT = "/web/mine/account";                          // 我的-账号
    String URL_MINE_CAR = "/web/mine/car";                                  // 我的-车辆
    String URL_MINE_COLLECTION = "/web/mine/collection";                    // 我的-收藏
    String URL_MINE_FEEDBACK = "/web/mine/feedback";                        // 我的-反馈
    String URL_MINE_HOUSE = "/web/mine/house";                              // 我的-房屋
    String URL_MINE_INTERESTS = "/web/mine/interests";                      // 我的-兴趣
    String URL_MINE_SUB_DISTRICT_OFFICE = "/web/mine/sub-district-office";  // 我的-街道办
    String URL_NEIGHBORHOOD_COMMITTEE = "/web/help/neighborhood-committee"; // 帮助-居委会
    String URL_OWNER_COMMITTEE = "/web/help/owner-committee";               // 帮助-业委会
    String URL_PLATFORM_RULE = "/web/help/platform-rule";                   // 平台规则
    String URL_PROPERTY = "/web/help/property";                             // 帮助-物业
}
