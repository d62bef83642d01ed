/*
 * Installs itself as the process-wide default handler for uncaught exceptions. When one arrives,
 * it logs the throwable, closes every tracked activity, asks the alarm service to open the
 * launcher activity about a second later, and then ends the process. init must run before any
 * crash; until then the handler is not installed at all.
 */
package com.base;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;

import com.base.utils.LocalActivityManager;

import org.xutils.common.util.LogUtil;

/**
 * 崩溃处理
 * 未捕获的异常：记录日志，稍后重新打开启动页，然后结束进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final long RESTART_DELAY = 1000;//重启延时（毫秒）

    /**
     * Holder idiom: the single instance is created lazily, and thread-safely by class
     * initialization rules, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final CrashHandler instance = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return InstanceHolder.instance;
    }

    private Application application;
    private Class launcherClass;

    private CrashHandler() {
    }

    /**
     * 初始化
     *
     * @param application   应用
     * @param launcherClass 崩溃后重新打开的页面
     */
    public void init(Application application, Class launcherClass) {
        this.application = application;
        this.launcherClass = launcherClass;
        // Replaces any earlier default handler for every thread of the process.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.e("uncaughtException：" + thread.getName(), ex);
        // The clearing step is wrapped on its own so that a failure there still lets the restart
        // be scheduled and the process end.
        try {
            //关闭所有页面，避免重启后回到出错的页面
            LocalActivityManager.getInstance().clearActivity();
        } catch (Throwable e) {
            LogUtil.e("clearActivity：", e);
        }
        // Without an init call both fields are null, so the process is still ended but nothing is
        // reopened.
        if (application != null && launcherClass != null) {
            Intent intent = new Intent(application, launcherClass);
            // NEW_TASK is required to start an activity from the application context, and
            // CLEAR_TASK makes the launcher the only activity in the new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent restartIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                // The alarm lives in the system service rather than in this process, which lets
                // the launcher open after the process below has ended.
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + RESTART_DELAY, restartIntent);
            }
        }
        // Ends the process instead of returning, so no code keeps running in the state that
        // crashed.
        Process.killProcess(Process.myPid());
        System.exit(1);
    }
}
