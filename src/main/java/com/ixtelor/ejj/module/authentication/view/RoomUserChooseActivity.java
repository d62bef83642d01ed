/*
 * Shows a choose-a-room-user screen as a vertical RecyclerView with dividers, plus a "none" row.
 * IRoomUserChoosePresenter owns the list: it prepares the adapter, hands it back through
 * setAdapter and starts an automatic data refresh. A click on the none row is passed on to the
 * presenter's doNone.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.presenter.IRoomUserChoosePresenter;
import com.ixtelor.ejj.module.authentication.presenter.RoomUserChoosePresenter;

public class RoomUserChooseActivity extends BaseActivity implements IRoomUserChooseView {

    @BindView(R.id.rv_user)
    RecyclerView rv_user;
    @BindView(R.id.layout_none)
    View layout_none;

    private IRoomUserChoosePresenter roomUserChoosePresenter;

    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, RoomUserChooseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_room_user_choose);
        super.setTitleText(getString(R.string.title_activity_room_user_choose));
        super.setLeft1Visibility(true);

        // Fills rv_user and layout_none from the content view; initView and setListener below
        // depend on them.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    private void initView() {
        // A fixed size tells RecyclerView that item changes don't resize the list itself, so the
        // whole view need not be laid out again.
        rv_user.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.line_color)));
        // Divider colour comes from line_color; the height is line_width passed through
        // SizeUtils.getAutoHeight.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_user.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        layout_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomUserChoosePresenter.doNone();
            }
        });
    }

    private void initData() {
        // The adapter is set up before the automatic refresh is started, and the presenter is
        // created only after the none listener, which reads it only when clicked.
        roomUserChoosePresenter = new RoomUserChoosePresenter(this);
        roomUserChoosePresenter.initAdapter();
        // 列表自动刷新
        roomUserChoosePresenter.autoRefreshData();
    }

    // 设置adapter
    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        // The presenter calls back here with the adapter the list renders through.
        rv_user.setAdapter(adapter);
    }

}
