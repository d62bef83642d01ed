package com.ixtelor.ejj.module.im.notification.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.notification.view.fragment.IMNotificationMessageFragment;

/**
 * 通知
 * Hosts IMNotificationMessageFragment, which reads openType from this activity: 1 lists the
 * dynamic messages (the homepage's notify button, whose badge counts them), any other value the
 * community notifications (2, from the chat list and the community page).
 */
public class IMNotificationActivity extends BaseActivity {

    public static final int OPEN_TYPE_DYNAMIC = 1;
    public static final int OPEN_TYPE_NOTICE = 2;
    private static final String TAG_FRAGMENT = IMNotificationMessageFragment.class.getName();

    /**
     * 打开类型，由 IMNotificationMessageFragment 读取
     */
    public int openType;

    /**
     * 打开动态消息
     */
    public static void startActivity(BaseActivity activity) {
        startActivity(activity, OPEN_TYPE_DYNAMIC);
    }

    /**
     * 启动当前页面
     *
     * @param openType 1 动态消息，其他 通知
     */
    public static void startActivity(BaseActivity activity, int openType) {
        Intent intent = new Intent(activity, IMNotificationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("OpenType", openType);
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // openType must be set before the fragment's view (and its initData) is created.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        openType = bundle != null ? bundle.getInt("OpenType", OPEN_TYPE_DYNAMIC) : OPEN_TYPE_DYNAMIC;
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_im_notification);
        super.setTitleText(getString(openType == OPEN_TYPE_DYNAMIC
                ? R.string.screens_title_notification_dynamic : R.string.screens_title_notification));
        super.setLeft1Visibility(true);
        initData();
    }

    private void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(TAG_FRAGMENT) != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.layout_fragment, new IMNotificationMessageFragment(), TAG_FRAGMENT);
        transaction.commitAllowingStateLoss();
    }
}
