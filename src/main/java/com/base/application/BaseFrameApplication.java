/*
 * Base application that runs shared setup on creation and lets subclasses add more. onInitData
 * installs the crash handler outside debug builds and initializes the toast, vibrator, clipboard
 * and xUtils helpers with this instance. onInitDataThread is queued to run afterwards. Subclasses
 * supply the activity the crash handler launches.
 */
package com.base.application;

import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;

import com.base.BaseData;
import com.base.CrashHandler;
import com.base.utils.ClipboardHelper;
import com.base.utils.ToastHelper;
import com.base.utils.VibratorHelper;

import org.xutils.x;

public abstract class BaseFrameApplication extends MultiDexApplication implements BaseData {

    public BaseFrameApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance must be set before onInitData, which passes it to every helper.
        instance = this;
        onInitData();
        // Posting queues onInitDataThread on the handler's looper, so it runs after onCreate
        // returns rather than inside it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onInitDataThread();
            }
        });
    }
    public abstract Class getCrashLauncherActivity();

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * App初始化
     */
    public void onInitData() {
        if (!IS_DEBUG) {
            CrashHandler.getInstance().init(instance, getCrashLauncherActivity());
        }
        //初始化Toast帮助类
        ToastHelper.getInstance().init(instance);
        //初始化Vibrator帮助类
        VibratorHelper.getInstance().init(instance);
        //初始化Clipboard帮助类
        ClipboardHelper.getInstance().init(instance);
        //初始化xUtils框架
        x.Ext.init(instance);
        x.Ext.setDebug(IS_DEBUG);// 是否输出debug日志
    }

    /**
     * 延后执行的初始化，供子类重写
     */
    public void onInitDataThread() {
    }

}
