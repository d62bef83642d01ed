/*
 * Hosts the invite-members screen: the user list fragment fills the body, the right toolbar
 * buttons submit and open a building filter popup, and a UserInvitePresenter does the loading and
 * selection work. onCreate builds the views, then wires clicks, then creates the presenter from
 * the launch bundle and adds the fragment. The presenter and fragment exchange their request and
 * response listeners only once the fragment reports its view is created, so no data flows between
 * them before that. The selection goes back to whichever activity launched the screen through
 * startActivity.
 */
package com.ixtelor.ejj.module.user.invite.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnFragmentListener;
import com.base.utils.BaseUtils;
import com.base.utils.PopWindowHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.neighborhood.adapter.NeighborhoodFilterRecyclerAdapter;
import com.ixtelor.ejj.module.neighborhood.view.NeighborhoodFragment;
import com.ixtelor.ejj.module.user.invite.presenter.IUserInvitePresenter;
import com.ixtelor.ejj.module.user.invite.presenter.UserInvitePresenter;
import com.ixtelor.ejj.module.user.list.view.UserListLabelFragment;

public class UserInviteActivity extends BaseActivity implements IUserInviteView {

    private IUserInvitePresenter userInvitePresenter;

    /**
     * Container the user list fragment is added into.
     */
    private static final int FRAGMENT_ROOT = R.id.layout_fragment;
    private UserListLabelFragment userListLabelFragment;

    /**
     * Filter popup content, inflated once in initView and reused by every showFilter call.
     */
    private View layout_filter;
    private View layout_cancel;
    private RecyclerView rv_building;

    private TextView right_1, right_2;

    /**
     * Member invite without a group: groupId is null, so initData sets no group limit tip.
     */
    public static void startActivity(BaseActivity activity, Community community, int limitCount) {
        startActivity(activity, community, null, limitCount);
    }

    /**
     * Packs the community as JSON, the group id and the selection limit into a "Bundle" extra that
     * initData reads and also hands to the list fragment; request code 18 is what the caller's
     * result handler sees.
     */
    public static void startActivity(BaseActivity activity, Community community, String groupId, int limitCount) {// 邀请成员
        Intent intent = new Intent(activity, UserInviteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Community", JSON.toJSONString(community));
        bundle.putString("GroupId", groupId);
        bundle.putInt("LimitCount", limitCount);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 18);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setKeyboard(false);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_user_invite);
        super.setLeft1Visibility(true);

        super.setRight1Visibility(true);
        super.setRight2Visibility(true);

        ButterKnife.bind(activity);
        // initView must precede setListener, which attaches to right_1, right_2 and layout_cancel,
        // and initData, whose initAdapter calls setAdapter on rv_building.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        right_1 = getRight1();
        right_2 = getRight2();

        right_1.setText(R.string.complete);

        // The filter icon is tinted and given square bounds of 20dp scaled by getAutoWidth on both
        // sides; setCompoundDrawables draws a drawable only with explicit bounds.
        Drawable rightDrawable = getResDrawable(R.mipmap.icon_filter);
        ViewUtils.setTintSelector(activity, rightDrawable);
        rightDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(SizeUtils.dpToPx(20)),
            SizeUtils.getAutoWidth(SizeUtils.dpToPx(20)));
        right_2.setCompoundDrawables(null, null, rightDrawable, null);

        layout_filter = View.inflate(activity, R.layout.pop_neighborhood_filter, null);
        rv_building = (RecyclerView) layout_filter.findViewById(R.id.rv_building);
        layout_cancel = layout_filter.findViewById(R.id.layout_cancel);

        // The building list is vertical; its adapter arrives later from the presenter through
        // setAdapter.
        rv_building.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_building.setLayoutManager(layoutManager);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInvitePresenter.doSubmit();
            }
        });
        right_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInvitePresenter.doFilter();
            }
        });

        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissFilter();
            }
        });
    }

    private void initData() {
        // Without the launch bundle nothing else is set up: no presenter and no fragment are
        // created.
        final Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        final String groupId = bundle.getString("GroupId");

        userInvitePresenter = new UserInvitePresenter(this);
        // Presenter setup order: community first so the title is set, then groupId, then
        // initAdapter, which creates the lists before any fragment callback can reach them.
        userInvitePresenter.setCommunity(JSON.parseObject(bundle.getString("Community"), Community.class));
        userInvitePresenter.setGroupId(groupId);
        userInvitePresenter.initAdapter();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment gets the same launch bundle as its arguments, so it can read the values
        // packed in startActivity; an instance already added is shown rather than added again.
        userListLabelFragment = UserListLabelFragment.getInstance(fragmentManager);
        userListLabelFragment.setArguments(getIntent().getBundleExtra("Bundle"));
        if (userListLabelFragment.isAdded()) {
            transaction.show(userListLabelFragment);
        } else {
            transaction.add(FRAGMENT_ROOT, userListLabelFragment, NeighborhoodFragment.TAG);
        }
        transaction.commitAllowingStateLoss();
        // Listeners are swapped only after the fragment's view exists; the selection limit comes
        // from LimitCount, which Bundle.getInt reads as 0 when absent.
        userListLabelFragment.setOnFragmentListener(new OnFragmentListener() {
            @Override
            public void onCreateViewComplete() {
                super.onCreateViewComplete();
                userInvitePresenter.setOnRequestListener(userListLabelFragment.getOnRequestListener());
                userListLabelFragment.setOnResponseListener(userInvitePresenter.getOnResponseListener());
                userListLabelFragment.setMode(true);
                userListLabelFragment.setShowSelectedState(true);
                userListLabelFragment.setLimitCount(bundle.getInt("LimitCount"));
                if (!BaseUtils.isEmptyString(groupId)) {// 群聊添加功能
                    userListLabelFragment.setLimitTips(UserInviteActivity.this.getString(R.string.im_group_invite_user_toast));
                }
            }
        });
    }

    @Override
    public void setAdapter(NeighborhoodFilterRecyclerAdapter adapter) {
        rv_building.setAdapter(adapter);
    }

    @Override
    public void refreshTitle(String title) {
        super.setTitleText(title);
    }

    /**
     * Applies the presenter's count-based state: disabled with plain text when nothing is
     * selected.
     */
    @Override
    public void refreshSubmit(boolean enable, String title) {
        right_1.setEnabled(enable);
        right_1.setText(title);
    }

    /**
     * Rebuilds the popup around the same layout_filter view on each call and shows it at the top
     * of the root view.
     */
    @Override
    public void showFilter() {
        PopWindowHelper.getInstance().build(activity, layout_filter, true);
        PopWindowHelper.getInstance().setShowBgTran(activity, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.TOP);
    }

    /**
     * Used both by the cancel area and by the presenter after a building tap.
     */
    @Override
    public void dismissFilter() {
        PopWindowHelper.getInstance().dismiss(activity);
    }
}
