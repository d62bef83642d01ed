/*
 * Shows neighborhood committee contacts. onCreate sets the layout and toolbar title, binds views,
 * and sets up a vertical list with thin dividers. It then creates a presenter, which builds the
 * adapter and loads the data, and gets results back through setAdapter and refreshTitle. The bind
 * step must come before initView and initData, because both of them use the bound fields.
 */
package com.ixtelor.ejj.module.user.list.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;
import com.ixtelor.ejj.module.user.list.presenter.INeighborhoodCommitteePresenter;
import com.ixtelor.ejj.module.user.list.presenter.NeighborhoodCommitteePresenter;

/**
 * 小区居委会联系人
 */
public class NeighborhoodCommitteeActivity extends BaseActivity implements INeighborhoodCommitteeView {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_user)
    RecyclerView rv_user;
    private INeighborhoodCommitteePresenter neighborhoodCommitteePresenter;

    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, NeighborhoodCommitteeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_neighborhood_committee);
        super.setTitleText(getString(R.string.title_activity_neighborhood_committee));
        super.setLeft1Visibility(true);
        // Fills tv_title and rv_user; any use of them before this line would find null.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // Tells the list its size does not change with its content, so item changes skip a full
        // relayout.
        rv_user.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider height is the line_width dimension scaled through SizeUtils, and the color
        // comes from main_line.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rv_user.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_user);
    }

    private void initData() {
        // The presenter is given this view, and initAdapter runs before getData, so an adapter
        // exists before any data is loaded.
        neighborhoodCommitteePresenter = new NeighborhoodCommitteePresenter(this);
        neighborhoodCommitteePresenter.initAdapter();
        neighborhoodCommitteePresenter.getData();
    }

    @Override
    public void setAdapter(UserListRecyclerAdapter adapter) {
        rv_user.setAdapter(adapter);
    }

    @Override
    public void refreshTitle(String title) {
        // Sets the in-page title label, separate from the toolbar title set in onCreate.
        tv_title.setText(title);
    }
}
