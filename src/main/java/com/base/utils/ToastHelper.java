/*
 * Shows toasts through one application-wide instance, which must receive the Application through
 * init before anything is displayed. Every show and cancel passes through runOnMain, so the single
 * toast field is only touched on the main thread. Each new message cancels the previous toast
 * before it is shown. Text from resource ids is resolved with the stored application context, and
 * calls made before init or with empty text show nothing.
 */
package com.base.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.base.BaseData;

/**
 * Toast帮助类
 * 全局只保留一个Toast：新的提示会取消还在显示的上一个；非主线程的调用转到主线程显示
 */
public class ToastHelper implements BaseData {

    private static class InstanceHolder {
        private static final ToastHelper instance = new ToastHelper();
    }

    public static ToastHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * This holds the application context, so keeping it in a long-lived instance does not keep an
     * activity alive.
     */
    private Context context;
    private Toast toast;
    /**
     * Bound to the main looper; used to move calls from worker threads onto the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    /**
     * 初始化，在Application中调用
     */
    public void init(Application application) {
        this.context = application.getApplicationContext();
    }

    public void showShort(int resId) {
        show(getString(resId), Toast.LENGTH_SHORT);
    }

    public void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void showLong(int resId) {
        show(getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * 取消当前显示的Toast
     */
    public void cancel() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
            }
        });
    }

    private CharSequence getString(int resId) {
        // Before init there is no context to resolve the id; the resulting null makes show skip
        // the toast.
        if (context == null) {
            return null;
        }
        return context.getText(resId);
    }

    private void show(final CharSequence text, final int duration) {
        // 未初始化或空内容不提示
        if (context == null || BaseUtils.isEmptyString(text)) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Cancelling first makes rapid calls replace the visible message instead of
                // queueing several toasts one after another.
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(context, text, duration);
                toast.show();
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs at once, keeping toasts in call order; from other
        // threads it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
