/*
 * Shows the user's houses in a two-column grid and lets the user switch house, create a community
 * or open house management. onCreate sets the content, binds views, sets up the grid and click
 * listeners, and then creates the presenter. The presenter builds the adapter, attaches it, and
 * loads the list, which fills the grid and the title. Callers open it for a result and get
 * RESULT_OK with the chosen house after a switch.
 */
package com.ixtelor.ejj.module.house.switched.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.house.switched.adapter.HouseSwitchRecyclerAdapter;
import com.ixtelor.ejj.module.house.switched.presenter.HouseSwitchPresenter;
import com.ixtelor.ejj.module.house.switched.presenter.IHouseSwitchPresenter;

//@sence [个人中心->用户信息->房屋切换]页面
public class HouseSwitchActivity extends BaseActivity implements IHouseSwitchView {
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, HouseSwitchActivity.class);
        // Started for result with request code 28, so the caller matches that code to receive the
        // switched house.
        activity.startActivityForResult(intent, 28);
    }

    @BindView(R.id.rv_house)
    RecyclerView rv_house;
    @BindView(R.id.layout_create_community)
    View layout_create_community;
    @BindView(R.id.layout_manage)
    View layout_manage;

    @BindView(R.id.tv_title)
    TextView tv_title;

    private IHouseSwitchPresenter houseSwitchPresenter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The presenter reacts only to request code 7.
        houseSwitchPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_house_switch);
        super.setTitleText(getString(R.string.title_activity_house_switch));
        super.setLeft1Visibility(true);

        // Must come after setContentView so the views exist, and before initView touches rv_house.
        ButterKnife.bind(activity);

        // initData runs last because it loads data that calls back into setAdapter and
        // refreshCurrent, which need the bound views. The click listeners only read
        // houseSwitchPresenter when clicked, and by then initData has set it.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        rv_house.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, giving two columns here.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_house.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecorationGrid = DividerGridItemDecoration.getDefault();
        // A transparent divider with zero width and a scaled vertical_space height leaves gaps
        // only between rows.
        itemDecorationGrid.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
        itemDecorationGrid.setDividerWidth(0);
        itemDecorationGrid.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.vertical_space)));
        rv_house.addItemDecoration(itemDecorationGrid);
    }

    private void setListener() {
        layout_create_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseSwitchPresenter.doCreateCommunity();
            }
        });

        layout_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                houseSwitchPresenter.doManage();
            }
        });
    }

    private void initData() {
        houseSwitchPresenter = new HouseSwitchPresenter(this);
        // initAdapter must come before getData, because the response is written into the list and
        // adapter it creates.
        houseSwitchPresenter.initAdapter();
        houseSwitchPresenter.getData();
    }

    @Override
    public void setAdapter(HouseSwitchRecyclerAdapter houseAdapter) {
        rv_house.setAdapter(houseAdapter);
    }

    @Override
    public void refreshCurrent(String title) {
        tv_title.setText(title);
    }
}
