/*
 * Shows the group's gagged members through an adapter that the presenter builds and passes back
 * via setAdapter. Results from screens it opens are split: a RESULT_OK from the add page reloads
 * the whole list here, and every other result goes to the presenter. The group id read from the
 * intent is shared by the presenter and the add page.
 */
package com.ixtelor.ejj.module.im.gag.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.gag.presenter.IMGroupUserGagPresenter;
import com.ixtelor.ejj.module.im.gag.presenter.IUserGagShowPresenter;
import com.ixtelor.ejj.module.im.gag.view.adapter.IMGroupGagRecyclerAdapter;
import com.ixtelor.ejj.module.im.gag.view.base.IUserGagShowListView;

/**
 * 群禁言列表
 * Opened from the group settings by a manager: the members currently gagged in the group, with
 * their gag time. A member who comes back ungagged from the profile screen (request 29) leaves the
 * list; "add" opens IMGroupGagAddActivity and the list reloads after members were gagged there.
 */
public class IMGroupUserGagListActivity extends BaseActivity implements IUserGagShowListView {

    @BindView(R.id.rv_user)
    RecyclerView rv_user;

    private IUserGagShowPresenter gagPresenter;
    private String groupId;

    /**
     * 启动当前页面
     *
     * @param groupId 群编号
     */
    public static void startActivity(BaseActivity activity, String groupId) {
        Intent intent = new Intent(activity, IMGroupUserGagListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled here and returned early, so the presenter never sees a successful add. A
        // cancelled add falls through to the presenter.
        if (requestCode == IMGroupGagAddActivity.REQUEST_GAG_ADD && resultCode == Activity.RESULT_OK) {
            gagPresenter.getData();
            return;
        }
        gagPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_user_gag_list);
        super.setTitleText(getString(R.string.screens_title_group_user_gag_list));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Binding must follow setContentView and come before initView, which uses rv_user.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        rv_user.setHasFixedSize(true);
        rv_user.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        getRight1().setText(R.string.screens_group_gag_add);
    }

    private void setListener() {
        getRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IMGroupGagAddActivity.startActivity uses startActivityForResult, which is why
                // its result reaches onActivityResult here.
                IMGroupGagAddActivity.startActivity(activity, groupId);
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without a bundle, groupId stays null and the add page receives null as well.
        if (bundle != null) {
            groupId = bundle.getString("GroupId");
        }
        gagPresenter = new IMGroupUserGagPresenter(this);
        // The adapter is built with the group id, so it is set first.
        gagPresenter.setGroupId(groupId);
        gagPresenter.initAdapter();
        // The first load runs at creation. After that, only a successful add triggers another full
        // load from this class.
        gagPresenter.getData();
    }

    @Override
    public void setAdapter(IMGroupGagRecyclerAdapter adapter) {
        rv_user.setAdapter(adapter);
    }
}
