/*
 * Shows point rankings in a pull-to-refresh, load-more list, with a separate row for the current
 * user's own entry. onCreate inflates the layout, binds views, styles the list and wires
 * listeners. It then builds PointRankPresenter with this activity as its view and starts the first
 * refresh. Refresh, load-more and clicks on the own-entry row all go to the presenter. The
 * IPointRankView callbacks either pass load results to RefreshLoadMoreHelper or fill the own-entry
 * row.
 */
package com.ixtelor.ejj.module.point.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.model.User;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.point.model.Point;
import com.ixtelor.ejj.module.point.presenter.IPointRankPresenter;
import com.ixtelor.ejj.module.point.presenter.PointRankPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

public class PointRankActivity extends BaseActivity implements IPointRankView {
    @BindView(R.id.rv_rank)
    LRecyclerView rv_rank;
    @BindView(R.id.layout_mine)
    View layout_mine;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.tv_rank)
    TextView tv_rank;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_point)
    TextView tv_point;

    /**
     * Assigned only in initData; the listeners set earlier use it only when they fire, which is
     * after onCreate has finished.
     */
    private IPointRankPresenter pointRankPresenter;

    /**
     * Opens this screen from another activity with a plain intent that carries no extras.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, PointRankActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks up the annotated
        // view ids in it.
        super.setContentView(R.layout.activity_point_rank);
        super.setTitleText(getString(R.string.title_activity_point_rank));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        // Runs last so the presenter starts loading only once the list is styled and its listeners
        // are attached.
        initData();
    }

    private void initView() {
        rv_rank.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_rank.setLayoutManager(layoutManager);

        // The divider uses the main_line color, and its height is the line_width dimension scaled
        // by SizeUtils.getAutoHeight.
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration
                .getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(
                getResColor(R.color.main_line)));
        itemDecorationLinear
                .setDividerHeight(SizeUtils
                        .getAutoHeight(getResDimension(R.dimen.line_width)));
        rv_rank.addItemDecoration(itemDecorationLinear);
        // RefreshLoadMoreHelper applies its shared refresh and load-more styling to the list.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_rank);
    }


    private void setListener() {
        layout_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the own-entry row hands over to the presenter's doUserInfo.
                pointRankPresenter.doUserInfo();
            }
        });


        rv_rank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pointRankPresenter.downRefreshData();
            }
        });
        rv_rank.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pointRankPresenter.loadMoreData();
            }
        });
        // Hooks the list's scrolling to ImageLoaderHelper for this activity.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_rank);
    }

    private void initData() {
        pointRankPresenter = new PointRankPresenter(this);
        pointRankPresenter.initAdapter();
        // The adapter is prepared before the first refresh is triggered.
        pointRankPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_rank.setAdapter(adapter);
    }

    @Override
    public void loadSuccess() {
        // The load state lives in RefreshLoadMoreHelper; this view only forwards the activity and
        // the list to it.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_rank);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity,
                rv_rank, hasMore);
    }

    @Override
    public void loadFailure(String methodName, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        // methodName and failCallBack are passed through unchanged to the helper, together with
        // the response info.
        RefreshLoadMoreHelper.getInstance().loadFailure(methodName, activity,
                rv_rank, responseInfo, failCallBack);
    }

    @Override
    public void refreshMine(Point point) {
        // A null point leaves the current entry as it is; a null user still shows rank and points,
        // with a null avatar and name passed on.
        if (point == null) {
            return;
        }
        User user = point.getUser();
        // String.valueOf is needed because TextView.setText(int) would treat the rank as a string
        // resource id.
        tv_rank.setText(String.valueOf(point.getRank()));
        String avatar = null,
                name = null;
        if (user != null) {
            avatar = user.getAvatar();
            name = user.getName();
        }
        ImageLoader.loadAvatar(activity, avatar, img_avatar);
        tv_name.setText(name);
        // The points shown are the available balance from getAvailable.
        tv_point.setText(String.valueOf(point.getAvailable()));
    }
}
