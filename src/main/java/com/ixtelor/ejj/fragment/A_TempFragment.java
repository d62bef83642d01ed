/*
 * Provides a fragment skeleton on top of BaseFragment. getInstance reuses a fragment already
 * registered in the given FragmentManager under TAG and otherwise creates a new one. The lifecycle
 * hooks that BaseFragment calls are left empty, apart from binding views in initView.
 */
package com.ixtelor.ejj.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import butterknife.ButterKnife;

import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;

public class A_TempFragment extends BaseFragment {

    public final static String TAG = A_TempFragment.class.getName();

    /**
     * Reuse works only if the caller added the fragment with TAG as its tag; otherwise each call
     * returns a fresh instance.
     */
    public static A_TempFragment getInstance(FragmentManager fragmentManager) {
        A_TempFragment fragment = (A_TempFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new A_TempFragment();
        }
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.app_name);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.activity_base;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void loadData() {

    }
}
