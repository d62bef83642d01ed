/*
 * Shows the blacklist screen, a vertical list of users in a RecyclerView whose data and adapter
 * come from an IBlacklistPresenter. onCreate sets the layout and title bar, binds the views and
 * styles the list. It then creates the presenter and asks it to set up its adapter and fetch data.
 * Results from activities started from this screen are passed to the same presenter.
 */
package com.ixtelor.ejj.module.blacklist.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.blacklist.adapter.BlacklistRecyclerAdapter;
import com.ixtelor.ejj.module.blacklist.presenter.BlacklistPresenter;
import com.ixtelor.ejj.module.blacklist.presenter.IBlacklistPresenter;

/**
 * 黑名单
 *
 */
public class BlacklistActivity extends BaseActivity implements IBlacklistView {

    @BindView(R.id.rv_user)
    RecyclerView rv_user;//用户列表

    /**
     * Assigned in initData during onCreate; onActivityResult calls into it, so it has to exist
     * before any result arrives.
     */
    private IBlacklistPresenter blacklistPresenter;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class has handled the result, so the presenter decides what the
        // result means for the list.
        blacklistPresenter.onActivityResult(requestCode, resultCode, data);
    }

    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, BlacklistActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_blacklist);
        super.setTitleText(getString(R.string.title_activity_blacklist));
        super.setLeft1Visibility(true);

        //绑定这个Activity
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    private void initView() {
        rv_user.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);//实例化 layoutManager
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置垂直滚动
        rv_user.setLayoutManager(layoutManager);//添加布局
        // Dividers use the main_line colour, with a height of line_width scaled by
        // SizeUtils.getAutoHeight, and edge inclusion turned on.
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_user.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {

    }

    private void initData() {
        // initAdapter runs before getData so the list has an adapter before any data arrives.
        blacklistPresenter = new BlacklistPresenter(this);

        //初始化列表
        blacklistPresenter.initAdapter();

        //获取数据
        blacklistPresenter.getData();
    }

    @Override
    public void setAdapter(BlacklistRecyclerAdapter adapter) {
        rv_user.setAdapter(adapter);
    }
}
