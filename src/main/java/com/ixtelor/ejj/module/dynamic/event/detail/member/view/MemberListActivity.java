/*
 * Screen listing the users of a Dynamic's event in a six-column grid. Callers go through
 * startActivity, which serializes the Dynamic to JSON inside a bundle. onCreate binds the views
 * and sets up the grid. It then creates the presenter, hands it the parsed Dynamic and starts the
 * load.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.detail.member.adapter.MemberListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.event.detail.member.presenter.IMemberListPresenter;
import com.ixtelor.ejj.module.dynamic.event.detail.member.presenter.MemberListPresenter;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;

public class MemberListActivity extends BaseActivity implements IMemberListView {
    @BindView(R.id.rv_member)
    RecyclerView rv_member;

    private IMemberListPresenter memberListPresenter;

    public static void startActivity(BaseFrameActivity activity, Dynamic dynamic) {
        Intent intent = new Intent(activity, MemberListActivity.class);
        Bundle bundle = new Bundle();
        // The Dynamic travels as a JSON string under the key Dynamic, inside a bundle stored as
        // Bundle. initData reads both keys back, so the two places must stay in step.
        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_member_list);
        super.setTitleText(getString(R.string.title_activity_member_list));
        super.setLeft1Visibility(true);

        // Binding has to follow setContentView, so that rv_member exists before initView
        // configures it.
        ButterKnife.bind(this);

        initView();
        setListener();
        initData();
    }

    private void initView() {
        setMemberRecyclerView(rv_member);
    }

    private void setListener() {

    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle no presenter is created and the list is never loaded.
        if (bundle == null) return;

        memberListPresenter = new MemberListPresenter(this);
        memberListPresenter.initAdapter();

        // The Dynamic is set after initAdapter and before autoRefreshData, because the request
        // reads it.
        memberListPresenter.setDynamic(JSON.parseObject(bundle.getString("Dynamic"), Dynamic.class));
        memberListPresenter.autoRefreshData();
    }

    private void setMemberRecyclerView(final RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);

        // GridLayoutManager is a LinearLayoutManager subclass; a span count of 6 puts six members
        // in each row of the vertical grid.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this, 6);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setAdapter(MemberListRecyclerAdapter adapter) {
        rv_member.setAdapter(adapter);
    }
}
