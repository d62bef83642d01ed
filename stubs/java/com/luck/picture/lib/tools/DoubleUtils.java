/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.tools.DoubleUtils): guards against a second tap
 * arriving right after the first.
 */
package com.luck.picture.lib.tools;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class DoubleUtils {

    /** 两次点击的最小间隔，毫秒 */
    private static final long TIME = 800;

    private static long lastClickTime;

    /**
     * 距上次点击不足 TIME 毫秒时返回 true（本次应忽略）。
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && time >= lastClickTime && time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
