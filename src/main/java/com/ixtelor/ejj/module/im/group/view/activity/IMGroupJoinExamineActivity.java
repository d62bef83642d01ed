/*
 * Acts as the screen side of a presenter for reviewing join requests. onCreate binds views, builds
 * a header by hand and registers listeners. initData then creates IMGroupJoinExaminePresenter with
 * the notice and group ids from the "Bundle" extra, asks it to set up its adapter, and loads the
 * first page. From then on the presenter drives the screen: refresh and load-more call its paging
 * methods, and the button calls doConfirm. It pushes back header data, user row views, button text
 * and state, the notice and result texts, and finally finishActivity.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.presenter.IIMGroupJoinExaminePresenter;
import com.ixtelor.ejj.module.im.group.presenter.IMGroupJoinExaminePresenter;
import com.ixtelor.ejj.module.im.group.view.base.IMGroupJoinExamineView;
import com.ixtelor.ejj.module.im.model.group.IMGroupVerifyRes;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

import java.util.List;

/**
 * 入群审核
 * Opened from a group-verify system message (request 12) by the group owner: shows who asked to
 * join (or whom a member pulled in) and approves them. After approval it returns RESULT_OK with
 * "key_notice_id" in the "Bundle" extra, so the message list marks the notice as examined.
 */
public class IMGroupJoinExamineActivity extends BaseActivity implements IMGroupJoinExamineView {

    /**
     * The notice key serves both the launch extras and the result bundle, so the caller reads the
     * id back under the same name.
     */
    private static final String KEY_NOTICE_ID = "key_notice_id";
    private static final String KEY_GROUP_ID = "key_group_id";

    @BindView(R.id.lrv_list)
    LRecyclerView lrv_list;
    @BindView(R.id.tv_done_result)
    TextView tv_done_result;
    @BindView(R.id.btn_examine)
    TextView btn_examine;

    /**
     * The header views are found by hand, not bound with ButterKnife, because the header is
     * inflated separately and lives inside the list adapter rather than in the activity layout.
     */
    private View layout_header;
    private ImageView img_from_avatar;
    private TextView tv_group_name;
    private TextView tv_notice;
    private LinearLayout layout_user_list;

    private String noticeId;
    private IIMGroupJoinExaminePresenter examinePresenter;
    /**
     * setViewData sets this and setUserListView reads it, so for each page the presenter must call
     * setViewData before setUserListView.
     */
    private boolean isRefresh;

    /**
     * 启动当前页面
     *
     * @param noticeId 审核通知编号
     * @param groupId  群编号
     */
    public static void startActivity(BaseActivity activity, String noticeId, String groupId, int requestCode) {
        // Despite the method name, this launches for a result, so the caller gets the notice id
        // back in onActivityResult.
        Intent intent = new Intent(activity, IMGroupJoinExamineActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NOTICE_ID, noticeId);
        bundle.putString(KEY_GROUP_ID, groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_join_examine);
        super.setTitleText(getString(R.string.screens_title_group_join_examine));
        super.setLeft1Visibility(true);
        // Binding must follow setContentView, since ButterKnife searches the inflated content.
        ButterKnife.bind(activity);
        initView();
        setListener();
        // The listeners reach examinePresenter only when they fire, so registering them before
        // initData creates the presenter works as long as no event arrives first.
        initData();
    }

    private void initView() {
        lrv_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        RefreshLoadMoreHelper.getInstance().setStyle(lrv_list);
        // The header is inflated with no parent and gets attached only when setAdapter adds it to
        // the list adapter.
        layout_header = View.inflate(activity, R.layout.im_header_group_join_examine, null);
        img_from_avatar = (ImageView) layout_header.findViewById(R.id.img_from_avatar);
        tv_group_name = (TextView) layout_header.findViewById(R.id.tv_group_name);
        tv_notice = (TextView) layout_header.findViewById(R.id.tv_notice);
        layout_user_list = (LinearLayout) layout_header.findViewById(R.id.layout_user_list);
        // The button starts disabled and is enabled only through setBtnState.
        btn_examine.setEnabled(false);
    }

    private void setListener() {
        lrv_list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                examinePresenter.downRefreshData();
            }
        });
        lrv_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                examinePresenter.loadMoreData();
            }
        });
        btn_examine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                examinePresenter.doConfirm();
            }
        });
    }

    private void initData() {
        String groupId = null;
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            noticeId = bundle.getString(KEY_NOTICE_ID);
            groupId = bundle.getString(KEY_GROUP_ID);
        }
        // Either id may be null when the launch Intent has no "Bundle" extra; both are passed on
        // unchecked.
        examinePresenter = new IMGroupJoinExaminePresenter(this, noticeId, groupId);
        examinePresenter.initAdapter();
        examinePresenter.downRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        // The header is added before the adapter is set on the list, so it appears from the first
        // layout pass.
        adapter.addHeaderView(layout_header);
        lrv_list.setAdapter(adapter);
    }

    @Override
    public void loadFailure(String errorMessage, NetResponseInfo ex, NetRequestFailCallBack callBack) {
        // Showing the failure and offering a retry through the callback are left to
        // RefreshLoadMoreHelper.
        RefreshLoadMoreHelper.getInstance().loadFailure(errorMessage, activity, lrv_list, ex, callBack);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, lrv_list);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, lrv_list, hasMore);
    }

    @Override
    public void setBtnText(String text) {
        btn_examine.setText(text);
    }

    @Override
    public void setBtnState(boolean enable) {
        btn_examine.setEnabled(enable);
    }

    @Override
    public void setNoticeText(String text) {
        tv_notice.setText(text);
        // Null or empty text hides the notice instead of leaving a blank line.
        tv_notice.setVisibility(BaseUtils.isEmptyString(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void finishActivity() {
        // Returns the noticeId captured at launch, which is null when none was passed.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NOTICE_ID, noticeId);
        intent.putExtra("Bundle", bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void setDoneResult(String text) {
        tv_done_result.setText(text);
        tv_done_result.setVisibility(BaseUtils.isEmptyString(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setViewData(IMGroupVerifyRes imGroupVerifyRes, boolean isRefresh) {
        this.isRefresh = isRefresh;
        tv_group_name.setText(imGroupVerifyRes.getGroupName());
        // The inviter's avatar appears only for the invite type; every other type hides it.
        if (imGroupVerifyRes.getInviteType() == IMGroupVerifyRes.TYPE_EXAMINE_GROUP_JOIN_INVITE) {
            img_from_avatar.setVisibility(View.VISIBLE);
            ImageLoader.loadAvatar(activity, imGroupVerifyRes.getFormUserAvatar(), img_from_avatar);
        } else {
            img_from_avatar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserListView(List<View> data) {
        // A refreshed page replaces the users shown; a further page adds to them.
        if (isRefresh) {
            layout_user_list.removeAllViews();
        }
        // Each view is added in the given order. Android's addView throws IllegalStateException
        // for a view that already has a parent, so the presenter must hand over fresh views.
        for (View view : data) {
            layout_user_list.addView(view);
        }
    }
}
