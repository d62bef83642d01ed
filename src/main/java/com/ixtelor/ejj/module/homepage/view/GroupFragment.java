/*
 * Switches between two pages picked by radio buttons, with a GroupPresenter doing the page work. A
 * click on either button sends that button's id to the presenter, which reports the chosen page
 * back through onSelectedPage so the buttons show it. getFragmentRootId exposes a fixed layout id
 * through IGroupView. Activity results and automatic refreshes are passed straight on to the
 * presenter.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.homepage.presenter.GroupPresenter;
import com.ixtelor.ejj.module.homepage.presenter.IGroupPresenter;

public class GroupFragment extends BaseFragment implements IGroupView {
    public static final String TAG = GroupFragment.class.getName();
    private static final int FRAGMENT_ROOT = R.id.layout_fragment;

    @BindView(R.id.rb_recommend)
    RadioButton rb_recommend;
    @BindView(R.id.rb_mine)
    RadioButton rb_mine;

    private IGroupPresenter groupPresenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        groupPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_homepage_group);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_group;
    }

    @Override
    public void initData(Bundle arguments) {
        groupPresenter = new GroupPresenter(this);
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);
    }

    @Override
    public void loadData() {
        groupPresenter.initData();
    }

    @Override
    public void setListener() {
        // One listener serves both buttons, and the clicked view's id tells the presenter which
        // page is wanted.
        View.OnClickListener typeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupPresenter.selectPage(v.getId());
            }
        };
        rb_recommend.setOnClickListener(typeClickListener);
        rb_mine.setOnClickListener(typeClickListener);
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        groupPresenter.autoRefreshData();
    }

    @Override
    public void onSelectedPage(int selectedPageId) {
        // Each button is checked only if its id matches, so at most one stays checked; an id that
        // matches neither unchecks both.
        rb_recommend.setChecked(selectedPageId == rb_recommend.getId());
        rb_mine.setChecked(selectedPageId == rb_mine.getId());
    }

    @Override
    public int getFragmentRootId() {
        return FRAGMENT_ROOT;
    }
}
