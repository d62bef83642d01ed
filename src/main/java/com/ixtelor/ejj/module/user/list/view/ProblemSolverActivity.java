/*
 * Shows the problem-solver contact list with pull-to-refresh. onCreate binds views, sets up a
 * vertical divided list, and connects the swipe gesture to the presenter's downRefreshData. It
 * then creates the presenter, which sets the adapter and starts the first load. refreshFinish
 * stops the spinner once any load ends.
 */
package com.ixtelor.ejj.module.user.list.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;
import com.ixtelor.ejj.module.user.list.presenter.IProblemSolverPresenter;
import com.ixtelor.ejj.module.user.list.presenter.ProblemSolverPresenter;

/**
 * 遇到问题找谁
 */
public class ProblemSolverActivity extends BaseActivity implements IProblemSolverView {

    @BindView(R.id.srl_content)
    SwipeRefreshLayout srl_content;
    @BindView(R.id.rv_user)
    RecyclerView rv_user;
    private IProblemSolverPresenter problemSolverPresenter;

    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, ProblemSolverActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_problem_solver);
        super.setTitleText(getString(R.string.title_activity_problem_solver));
        super.setLeft1Visibility(true);
        // Fills srl_content and rv_user before initView and setListener use them.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        rv_user.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        // Unlike the committee screen, the divider here is also drawn along the list edges.
        itemDecorationLinear.setIncludeEdge(true);
        rv_user.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        // The presenter is assigned later in onCreate; swipe events are handled only after
        // onCreate returns, so the field is set by then.
        srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                problemSolverPresenter.downRefreshData();
            }
        });
    }

    private void initData() {
        problemSolverPresenter = new ProblemSolverPresenter(this);
        problemSolverPresenter.initAdapter();
        // autoRefreshData is used here instead of a plain fetch, so the first load starts
        // automatically.
        problemSolverPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(UserListRecyclerAdapter adapter) {
        rv_user.setAdapter(adapter);
    }

    @Override
    public void refreshFinish() {
        // Hides the swipe spinner whether the load came from a swipe or from the first automatic
        // load.
        srl_content.setRefreshing(false);
    }
}
