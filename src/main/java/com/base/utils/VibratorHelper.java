/*
 * Gives short haptic feedback through one shared instance that holds the system Vibrator obtained
 * in init. vibrate does nothing before init or on devices without a vibrator. On Android O and
 * later it uses the VibrationEffect API, otherwise the older millisecond call.
 */
package com.base.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.base.BaseData;

/**
 * 振动帮助类
 */
public class VibratorHelper implements BaseData {

    /**
     * 一次短振动的时长（毫秒），用于长按等操作反馈
     */
    private static final long VIBRATE_MILLISECONDS = 50;

    private static class InstanceHolder {
        private static final VibratorHelper instance = new VibratorHelper();
    }

    public static VibratorHelper getInstance() {
        return InstanceHolder.instance;
    }

    private Vibrator vibrator;

    private VibratorHelper() {
    }

    /**
     * 初始化，在Application中调用
     */
    public void init(Application application) {
        vibrator = (Vibrator) application.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * 短振动一次；设备没有振动器时不处理
     */
    @SuppressWarnings("deprecation")
    public void vibrate() {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists only from API 26; the deprecated long overload covers older
        // versions, which is why deprecation warnings are suppressed. DEFAULT_AMPLITUDE leaves the
        // strength to the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLISECONDS, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(VIBRATE_MILLISECONDS);
        }
    }
}
