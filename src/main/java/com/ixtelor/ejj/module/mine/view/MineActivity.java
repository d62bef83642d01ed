package com.ixtelor.ejj.module.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;

/**
 * 我的
 * Hosts MineFragment, opened from the avatar in MainActivity's title bar. The fragment puts its own
 * title view into this activity's title bar. Screens it opens report back to this activity, which
 * hands their results to the fragment.
 */
public class MineActivity extends BaseActivity {
    private static final int FRAGMENT_ROOT = R.id.layout_fragment;
    private MineFragment fragment;

    /**
     * 启动当前页面
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, MineActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_mine);
        super.setLeft1Visibility(true);
        initData();
    }

    private void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 已有则复用
        fragment = MineFragment.getInstance(fragmentManager);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(FRAGMENT_ROOT, fragment, MineFragment.TAG);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        if (fragment != null && fragment.isAdded()) {
            fragment.autoRefreshData();
        }
    }
}
