/*
 * Shows a group's detail screen: a header view with the group's image, description, counts and
 * edit, follow and invite controls sits above a list of dynamic posts that supports
 * pull-to-refresh and load-more. The activity acts as a passive view. initData builds the
 * presenter from the Group passed in the launch Intent, and the presenter then drives the screen
 * through the IGroupDetailView methods. Refresh, load-more and click events are forwarded to that
 * single presenter field, which stays null if the Intent carried no bundle.
 */
package com.ixtelor.ejj.module.group.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.group.detail.presenter.GroupDetailPresenter;
import com.ixtelor.ejj.module.group.detail.presenter.IGroupDetailPresenter;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GroupDetailActivity extends BaseActivity implements IGroupDetailView{

    @BindView(R.id.rv_dynamic)
    LRecyclerView rv_dynamic;
    /**添加动态*/
    @BindView(R.id.layout_publish)
    View layout_publish;

    private ImageView img_bg;
    private TextView tv_desc;
    private ImageView img_icon;
    private TextView tv_title_info;
    private TextView tv_count_user;
    private TextView tv_other_info;
    /**编辑*/
    private View layout_edit;
    /**关注*/
    private View layout_follow;
    /**取消关注*/
    private View layout_unfollow;
    /**邀请*/
    private View layout_invite;
    /**无数据，默认提示*/
    private View layout_null_data_normal;
    /**无数据，设置权限后提示*/
    private View layout_null_data_permission;

    private View layout_header;

    private IGroupDetailPresenter groupDetailPresenter;

    /**
     * Serializes the group to JSON under "Group" inside a bundle stored as "Bundle". initData
     * reads exactly these keys, so both places must change together. Request code 12 is what the
     * caller receives with the result set in onBackPressed.
     */
    public static void startActivity(BaseFrameActivity activity, Group group){
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Group", JSON.toJSONString(group));
        intent.putExtra("Bundle",bundle);
        activity.startActivityForResult(intent, 12);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setStatusBarBackground(R.color.transparent);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_group_detail);
        super.setTitleText(null);
        super.setLeft1Visibility(true);
        super.setTitleBarContentOverlap();
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarLineBottomVisibility(false);
        // ButterKnife.bind must run before initView, which configures rv_dynamic. initView must
        // run before setListener, because tv_count_user only exists once the header has been
        // inflated.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The animation only plays when the publish view is a Lottie view, and it is not restarted
        // if it is already running when the activity resumes.
        if (layout_publish instanceof LottieAnimationView){
            LottieAnimationView v = (LottieAnimationView) layout_publish;
            if (!v.isAnimating())
                v.playAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        // A fullscreen video consumes the back press first and leaves the activity open.
        if (StandardGSYVideoPlayer.backFromWindowFull(activity)) {
            return;
        }
        // Only after an edit is the group returned, as JSON under the same keys startActivity
        // uses, with result code -1 (Activity.RESULT_OK). Otherwise no result is set.
        if (groupDetailPresenter != null && groupDetailPresenter.isEdit()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("Group", JSON.toJSONString(groupDetailPresenter.getGroup()));
            intent.putExtra("Bundle", bundle);
            setResult(-1, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All request codes are handed to the presenter without filtering.
        groupDetailPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView(){
        // The header is inflated without a parent and later attached to the list in setAdapter.
        // Its child views are therefore looked up here, not bound by ButterKnife from the activity
        // layout.
        layout_header = View.inflate(activity, R.layout.header_group_detail, null);
        img_bg = (ImageView) layout_header.findViewById(R.id.img_bg);
        tv_desc = (TextView) layout_header.findViewById(R.id.tv_desc);
        img_icon = (ImageView) layout_header.findViewById(R.id.img_icon);
        tv_title_info = (TextView) layout_header.findViewById(R.id.tv_title_info);
        tv_count_user = (TextView) layout_header.findViewById(R.id.tv_count_user);
        tv_other_info = (TextView) layout_header.findViewById(R.id.tv_other_info);
        layout_edit = layout_header.findViewById(R.id.layout_edit);
        layout_follow = layout_header.findViewById(R.id.layout_follow);
        layout_unfollow = layout_header.findViewById(R.id.layout_unfollow);
        layout_invite = layout_header.findViewById(R.id.layout_invite);
        layout_null_data_normal = layout_header.findViewById(R.id.layout_null_data_normal);
        layout_null_data_permission = layout_header.findViewById(R.id.layout_null_data_permission);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic.setLayoutManager(layoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_dynamic);
    }

    private void setListener(){
        // These listeners only dereference groupDetailPresenter when they fire, which is after
        // initData has created it.
        rv_dynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                groupDetailPresenter.downRefreshData();
            }
        });
        rv_dynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                groupDetailPresenter.loadMoreData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_dynamic);
        MediaUtils.setVideoListener(rv_dynamic);
        tv_count_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupDetailPresenter.doCountUser();
            }
        });
        layout_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupDetailPresenter.doPublishDynamic();
            }
        });
    }

    private void initData() {
        // Without the "Bundle" extra, the presenter is never created and nothing is loaded.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }
        // The adapter is initialized before the group is set and the first automatic refresh
        // starts.
        groupDetailPresenter = new GroupDetailPresenter(this);
        groupDetailPresenter.initAdapter();
        groupDetailPresenter.setGroup(JSON.parseObject(bundle.getString("Group"), Group.class));
        groupDetailPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_dynamic.setAdapter(adapter);
        // The header is registered on the adapter, so it sits above the dynamic items and scrolls
        // with them.
        adapter.addHeaderView(layout_header);
    }

    @Override
    public void loadSuccess() {
        // List state changes go through the shared RefreshLoadMoreHelper, which stops the refresh
        // or load-more indicator on rv_dynamic.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_dynamic);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_dynamic, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo,  NetRequestFailCallBack failCallBack) {
        // lastId and the fail callback are passed through unchanged, so the helper can react to
        // the failure using the presenter's own callback.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_dynamic, responseInfo, failCallBack);
    }

    @Override
    public void refreshGroupInfo(Group group) {
        String name = group.getName();
        // The background shows the group icon cropped to a 16:9 zoom URL. The small icon uses the
        // plain zoom URL with rounded corners and a square default image for both placeholder and
        // error.
        ImageLoaderHelper.getInstance().load(activity, img_bg, BaseUtils.getPhotoZoomUrlRatio(16, 9, group.getIcon()), R.color.transparent);

        tv_desc.setText(group.getDescription());
        ImageLoader.with(activity).load(BaseUtils.getPhotoZoomUrl(group.getIcon())).placeholder(R.mipmap.bg_default_square).error(R.mipmap.bg_default_square).isCorner(true).into(img_icon);
        tv_title_info.setText(name);
        // A single listener serves all four buttons. Follow and unfollow both call doFollow, so
        // the presenter decides which way the state changes. Each call to refreshGroupInfo
        // replaces the previously attached listeners.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.layout_edit:
                        groupDetailPresenter.doEdit();
                        break;
                    case R.id.layout_follow:
                    case R.id.layout_unfollow:
                        groupDetailPresenter.doFollow();
                        break;
                    case R.id.layout_invite:
                        groupDetailPresenter.doInvite();
                        break;
                }
            }
        };
        layout_edit.setOnClickListener(onClickListener);
        layout_follow.setOnClickListener(onClickListener);
        layout_unfollow.setOnClickListener(onClickListener);
        layout_invite.setOnClickListener(onClickListener);
    }

    @Override
    public void refreshGroupCountInfo(Group group) {
        // Counts are converted to strings and inserted into string resources. For example, 12
        // users fills the tips_group_count_user template with "12".
        tv_count_user.setText(getString(R.string.tips_group_count_user, String.valueOf(group.getCountUsers())));
        tv_other_info.setText(getString(R.string.tips_group_other_info, String.valueOf(group.getCountFeeds())));
    }

    @Override
    public void refreshGroupAction(Group group) {
        boolean isFollowed = group.isFollowed();
        boolean isCanUpdate = group.isCanUpdate();
        // An updatable group shows only the edit button. Otherwise exactly one of follow or
        // unfollow is visible: for example, isCanUpdate false and isFollowed true shows unfollow
        // and hides follow and edit. The invite button's visibility is never changed here.
        if (isCanUpdate) {
            layout_edit.setVisibility(View.VISIBLE);
            layout_follow.setVisibility(View.GONE);
            layout_unfollow.setVisibility(View.GONE);
        }else{
            layout_follow.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
            layout_unfollow.setVisibility(isFollowed ? View.VISIBLE : View.GONE);
            layout_edit.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshNullData(boolean isNullData, boolean isViewPermission) {
        // At most one placeholder is visible. isNullData true with isViewPermission false shows
        // the normal tip, both true shows the permission tip, and isNullData false hides both.
        layout_null_data_normal.setVisibility(isNullData && !isViewPermission ? View.VISIBLE : View.GONE);
        layout_null_data_permission.setVisibility(isNullData && isViewPermission ? View.VISIBLE : View.GONE);
    }
}
