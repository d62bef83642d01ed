/*
 * Screen that shows the task list with pull-to-refresh, split into a view and a presenter.
 * onCreate sets the layout and a transparent, overlapping title bar, binds the views, then
 * installs the list layout, the swipe listener and the presenter. The presenter hands its adapter
 * back through setAdapter and ends each load through refreshFinish.
 */
package com.ixtelor.ejj.module.task.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.ImageLoader;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.task.adapter.TaskRecyclerAdapter;
import com.ixtelor.ejj.module.task.presenter.ITaskPresenter;
import com.ixtelor.ejj.module.task.presenter.TaskPresenter;

public class TaskActivity extends BaseActivity implements ITaskView {

    @BindView(R.id.img_bg)
    ImageView img_bg;

    @BindView(R.id.srl_content)
    SwipeRefreshLayout srl_content;

    @BindView(R.id.rv_task)
    RecyclerView rv_task;

    private ITaskPresenter taskPresenter;

    /**
     * Starts this screen from any BaseFrameActivity with a plain Intent that carries no extras.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, TaskActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_task);
        super.setLeft1Visibility(true);
        super.setLeftDrawableBackColorStateList(R.drawable.selector_color_action_white);
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setTitleBarLineBottomVisibility(false);

        // Binding must follow setContentView, since the bound views are looked up in that layout;
        // until then the fields are null.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    private void initView() {
        ImageLoader.with(activity).load(R.mipmap.bg_task).into(img_bg);

        //--- rv_task ---
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_task.setLayoutManager(layoutManager);

        // The divider uses the line colour, with a height that SizeUtils scales from the line
        // width dimension.
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_task.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        // taskPresenter is still null at this point. initData assigns it, and onCreate runs
        // initData next, before any swipe can be handled.
        srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                taskPresenter.downRefreshData();
            }
        });
    }

    private void initData() {
        // Order matters: the adapter must exist and be attached before the first load, because
        // that load's result notifies it.
        taskPresenter = new TaskPresenter(this);
        taskPresenter.initAdapter();
        taskPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(TaskRecyclerAdapter taskAdapter) {
        rv_task.setAdapter(taskAdapter);
    }

    @Override
    public void refreshFinish() {
        // Stops the pull-to-refresh spinner; the presenter calls this on both success and failure.
        srl_content.setRefreshing(false);
    }
}
