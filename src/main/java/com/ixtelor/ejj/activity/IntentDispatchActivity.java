/*
 * Forwards the launching intent to the main screen and then closes. This screen is invisible, with
 * no title bar and a transparent background. If the user opened it by tapping a push message, the
 * intent's data is replaced with a fixed URI and the message's custom content is added as the
 * "databody" extra. If a MainActivity instance is already registered, it receives the intent and
 * it is dispatched at once. Otherwise MainActivity is started, and a listener dispatches the
 * intent once that new instance is created.
 */
package com.ixtelor.ejj.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.base.activity.BaseFrameActivity;
import com.base.utils.LocalActivityManager;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.interfaces.OnActivityListener;
import com.ixtelor.ejj.utils.IntentDispatchHelper;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

public class IntentDispatchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.ALPHA);
        super.onCreate(savedInstanceState);
        super.setTitleBarVisibility(false);
        super.setRootViewBackground(R.color.transparent);
        initView();
        setListener();
        initData();
    }

    private void initView() {

    }

    private void setListener() {

    }

    private void initData() {
        final Intent intent = getIntent();
        // Returns null unless this start came from the user clicking a push notification.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this); //判断用户是否点击信鸽推送消息
        if (null != click) { //用户点击
            String databody = click.getCustomContent();
            // Any data the intent already carried is overwritten, so in the push case dispatch
            // sees only this fixed URI plus the "databody" extra.
            intent.setData(Uri.parse("xgscheme://com.xg.push/notify_detail"));
            intent.putExtra("databody", databody);
        }
        //查找已存在的实例
        final LocalActivityManager localActivityManager = LocalActivityManager.getInstance();
        // Looks the instance up by class name; null means no main screen is currently held by the
        // manager.
        BaseActivity mainActivity = (BaseActivity) localActivityManager.findActivity(MainActivity.class.getName());
        if (mainActivity == null) {
            //启动主页面
            MainActivity.startActivity(activity);
            //注册监听事件
            MainActivity.setOnActivityListener(new OnActivityListener() {

                @Override
                public void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    BaseActivity activity = (BaseActivity) localActivityManager.findActivity(MainActivity.class.getName());
                    if (activity != null) {
                        activity.setIntent(intent);
                        IntentDispatchHelper.getInstance().dispatchIntent(activity); //分发Intent
                    }

                }

            });
        } else {
            mainActivity.setIntent(intent);
            //继续处理Intent
            IntentDispatchHelper.getInstance().dispatchIntent(mainActivity); //分发Intent
        }
        // In the cold-start case this finishes before the listener runs; the listener's closure
        // keeps the final intent alive.
        finish();
    }

}
