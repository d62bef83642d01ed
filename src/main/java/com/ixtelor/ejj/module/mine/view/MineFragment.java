/*
 * Shows the user's profile screen (avatar, name, job, house address, point balances and a list of
 * entry rows) and hands every tap, swipe and activity result to an IMinePresenter. The presenter
 * then pushes data back through the refresh methods, which only set text and visibility. The
 * fragment's hooks need a set order: initData creates the presenter, and initView binds the layout
 * and inflates the title bar and point-popup views. setListener then wires those views, so it must
 * run after initView. Each time the fragment becomes visible it asks the presenter to reload. The
 * point popup is inflated once and shown through the PopWindowHelper singleton.
 */
package com.ixtelor.ejj.module.mine.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.model.Address;
import com.base.model.User;
import com.base.utils.DBHelper;
import com.base.utils.ImageLoader;
import com.base.utils.PopWindowHelper;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.bonuspoint.model.BonusPoint;
import com.ixtelor.ejj.module.house.switched.model.House;
import com.ixtelor.ejj.module.mine.presenter.IMinePresenter;
import com.ixtelor.ejj.module.mine.presenter.MinePresenter;
import com.ixtelor.ejj.module.point.model.Point;

import org.json.JSONObject;

public class MineFragment extends BaseFragment implements IMineView {
    /**
     * getInstance looks up an existing fragment under this tag, so the fragment must be added to
     * its FragmentManager with this same tag or a fresh instance is built every time.
     */
    public static final String TAG = MineFragment.class.getName();

    @BindView(R.id.srl_content)
    SwipeRefreshLayout srl_content;

    /**
     * The title bar views are not bound by ButterKnife because they sit in a separately inflated
     * layout that initView attaches to the activity's title area, not under layout_root.
     */
    private View layout_title_bar;
    private TextView tv_community;
    private View layout_community_arrow;
    private View layout_community_new;
    private View layout_setting;

    @BindView(R.id.layout_personal_info)
    View layout_personal_info;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.layout_person_info_notify)
    View layout_person_info_notify;

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_job)
    TextView tv_job;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.layout_description)
    View layout_description;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.layout_bonus_point)
    View layout_bonus_point;
    @BindView(R.id.tv_bonus_point)
    TextView tv_bonus_point;
    @BindView(R.id.layout_point)
    View layout_point;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.layout_drop)
    View layout_drop;
    @BindView(R.id.tv_drop)
    TextView tv_drop;
    @BindView(R.id.layout_task)
    View layout_task;
    @BindView(R.id.layout_task_notify)
    View layout_task_notify;
    @BindView(R.id.layout_mine_dynamic_event)
    View layout_mine_dynamic_event;
    @BindView(R.id.layout_mine_publish)
    View layout_mine_publish;
    @BindView(R.id.layout_mine_group)
    View layout_mine_group;
    @BindView(R.id.layout_collection)
    View layout_collection;
    @BindView(R.id.layout_wallet)
    View layout_wallet;
    @BindView(R.id.layout_house)
    View layout_house;
    @BindView(R.id.layout_feedback)
    View layout_feedback;
    @BindView(R.id.tv_feedback_title)
    TextView tv_feedback_title;
    @BindView(R.id.layout_about)
    View layout_about;
    @BindView(R.id.layout_neighborhood_committee)
    View layout_neighborhood_committee;
    @BindView(R.id.layout_sub_district_office)
    View layout_sub_district_office;

    @BindView(R.id.layout_person_info_notify_pop)
    View layout_person_info_notify_pop;
    /**
     * Found inside layout_person_info_notify_pop during initView; tapping it hides the notice dot
     * and its pop together.
     */
    private View layout_cancel_person_info_notify;

    /**
     * Created in initData; apart from refreshState, every method that uses it dereferences it
     * without a null check, so initData must have run first.
     */
    private IMinePresenter minePresenter;

    /**
     * Returns the fragment already registered under TAG in the given manager, otherwise a new
     * unattached instance whose presenter is still null until initData runs.
     */
    public static MineFragment getInstance(FragmentManager fragmentManager) {
        MineFragment mineFragment = (MineFragment) fragmentManager.findFragmentByTag(TAG);
        return mineFragment != null ? mineFragment : new MineFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded after super so the presenter can react to screens it started;
        // minePresenter must already exist here.
        minePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.label_fragment_mine);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData(Bundle arguments) {
        minePresenter = new MinePresenter(this);
    }

    @Override
    public void initView(final View layout_root) {
        ButterKnife.bind(this, layout_root);

        // Inflated with a null parent, so it takes its size only from the MATCH_PARENT (-1) width
        // and height passed to addTitleCustomView below.
        layout_title_bar = View.inflate(activity, R.layout.layout_mine_title_bar, null);
        tv_community = (TextView) layout_title_bar.findViewById(R.id.tv_community);
        layout_community_arrow = layout_title_bar.findViewById(R.id.layout_community_arrow);
        layout_community_new = layout_title_bar.findViewById(R.id.layout_community_new);
        layout_setting = layout_title_bar.findViewById(R.id.layout_setting);
        activity.addTitleCustomView(layout_title_bar, new ViewGroup.LayoutParams(-1, -1));

        // The point popup content is inflated once here and reused by every showPointView;
        // refreshPointData fills its text views even while the popup is hidden.
        layout_root_point = View.inflate(activity, R.layout.pop_point, null);
        layout_close_point = layout_root_point.findViewById(R.id.layout_close);
        tv_available_point = (TextView) layout_root_point.findViewById(R.id.tv_available);
        tv_rank_point = (TextView) layout_root_point.findViewById(R.id.tv_rank);
        tv_weekly_point = (TextView) layout_root_point.findViewById(R.id.tv_weekly);

        layout_cancel_person_info_notify = layout_person_info_notify_pop.findViewById(R.id.layout_cancel);

        // One-time guide: the DBHelper flag is false on the first initView, so the two overlay
        // images are shown and the flag is set to true, and every later initView skips the
        // overlay.
        if (!DBHelper.getBooleanData("is_displayed_overlay_mine", false)) {
            activity.showOverlay(new int[]{R.mipmap.overlay_mine_1, R.mipmap.overlay_mine_2});
            DBHelper.putBooleanData("is_displayed_overlay_mine", true);
        }
    }

    /**
     * Intentionally empty; loading happens through onVisibleToUser and autoRefreshData, which run
     * each time the screen becomes visible.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        // Pull-to-refresh asks the presenter to reload; the spinner keeps turning until
        // refreshFinish is called.
        srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                minePresenter.downRefreshData();
            }
        });

        // One shared listener dispatches by view id. layout_person_info_notify_pop has no case in
        // the switch, so its taps fall to default, but having a listener makes it clickable, so
        // taps on it do not reach the views behind it.
        tv_community.setOnClickListener(onClickListener);
        layout_person_info_notify_pop.setOnClickListener(onClickListener);
        layout_personal_info.setOnClickListener(onClickListener);
        layout_description.setOnClickListener(onClickListener);
        layout_bonus_point.setOnClickListener(onClickListener);
        layout_point.setOnClickListener(onClickListener);
        layout_drop.setOnClickListener(onClickListener);
        layout_setting.setOnClickListener(onClickListener);
        layout_task.setOnClickListener(onClickListener);
        layout_mine_dynamic_event.setOnClickListener(onClickListener);
        layout_mine_publish.setOnClickListener(onClickListener);
        layout_mine_group.setOnClickListener(onClickListener);
        layout_collection.setOnClickListener(onClickListener);
        layout_wallet.setOnClickListener(onClickListener);
        layout_house.setOnClickListener(onClickListener);
        layout_feedback.setOnClickListener(onClickListener);
        layout_about.setOnClickListener(onClickListener);
        layout_neighborhood_committee.setOnClickListener(onClickListener);
        layout_sub_district_office.setOnClickListener(onClickListener);
        // The popup's close button is routed through the presenter rather than dismissing the
        // popup directly.
        layout_close_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minePresenter.doPointClose();
            }
        });
        // Cancel hides the notice locally without involving the presenter.
        layout_cancel_person_info_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPersonInfoNotifyVisible(false);
            }
        });
    }

    /**
     * Views of the point popup, assigned in initView and filled by refreshPointData.
     */
    private View layout_root_point;
    private View layout_close_point;
    private TextView tv_available_point;
    private TextView tv_rank_point;
    private TextView tv_weekly_point;

    /**
     * Maps each clickable row's id to one presenter action; any id without a case is ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_community://选择小区
                    minePresenter.doCommunity();
                    break;

                case R.id.layout_personal_info://个人信息
                    minePresenter.doPersonalInfo();
                    break;

                case R.id.layout_description:
                    minePresenter.doDescription();
                    break;

                case R.id.layout_bonus_point://我的积分，进入激励积分界面
                    minePresenter.doBonusPoint();
                    break;

                case R.id.layout_point://点点币，进入网络积分界面
                    minePresenter.doPoint();
                    break;

                case R.id.layout_drop://扔一扔，进入扔一扔界面
                    minePresenter.doDrop();
                    break;

                case R.id.layout_setting://我的设置，进入我的设置界面
                    minePresenter.doSetting();
                    break;

                case R.id.layout_task://相邻任务，进入相邻任务界面
                    minePresenter.doTask();
                    break;

                case R.id.layout_mine_dynamic_event://我的动态&事件，进入我的动态&事件界面
                    minePresenter.doMineDynamicEvent();
                    break;

                case R.id.layout_mine_publish://我的发表&评论，进入我的发表&评论界面
                    minePresenter.doMinePublish();
                    break;

                case R.id.layout_mine_group://我的圈子，进入我的圈子界面
                    minePresenter.doMineGroup();
                    break;

                case R.id.layout_collection://我的收藏，进入我的收藏界面
                    minePresenter.doCollection();
                    break;

                case R.id.layout_wallet://我的钱包，进入我的钱包界面
                    minePresenter.doWallet();
                    break;

                case R.id.layout_house://我的房屋，进入我的房屋界面
                    minePresenter.doHouse();
                    break;

                case R.id.layout_feedback://反馈功能，进入反馈功能界面
                    minePresenter.doFeedback();
                    break;
                case R.id.layout_about:
                    minePresenter.doAbout();
                    break;
                case R.id.layout_neighborhood_committee:
                    minePresenter.doNeighborhoodCommittee();
                    break;
                case R.id.layout_sub_district_office:
                    minePresenter.doSubDistrictOffice();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Reloads every time the fragment becomes visible; becoming hidden does nothing beyond super.
     */
    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        if (isVisibleToUser) {
            autoRefreshData();
        }
    }

    /**
     * super runs first, then the presenter reload; this is also the path onVisibleToUser takes.
     */
    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        minePresenter.autoRefreshData();
    }

    @Override
    public void refreshFinish() {
        // Ends the swipe spinner started by pull-to-refresh.
        srl_content.setRefreshing(false);
    }

    //选择的小区
    @Override
    public void refreshCommunity(String community) {
        tv_community.setText(community);
    }

    @Override
    public void refreshCommunityArrowVisible(boolean isVisible) {
        // GONE collapses the arrow's space, while refreshCommunityNewVisible uses INVISIBLE so the
        // "new" marker keeps its place in the title bar.
        layout_community_arrow.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshCommunityNewVisible(boolean isVisible) {
        layout_community_new.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshPersonInfoNotifyVisible(boolean isVisible) {
        // The dot on the avatar and its explanatory pop always change together and are animated by
        // ViewUtils; INVISIBLE keeps their layout space.
        ViewUtils.setVisibilityAnim(activity, layout_person_info_notify, isVisible ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setVisibilityAnim(activity, layout_person_info_notify_pop, isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshViewData() {
        // Profile fields are shown only when the session is logged in and BaseInfo.me is set;
        // otherwise the avatar gets a null source and the text fields are cleared, so details from
        // a previous account do not stay on screen.
        if (BaseInfo.isLogin() && BaseInfo.me != null) {
            User user = BaseInfo.me;
            ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);
            tv_name.setText(user.getName());
            tv_job.setText(user.getJobTitle());
            tv_description.setText(user.getDescription());
        } else {
            ImageLoader.loadAvatar(activity, null, img_avatar);
            tv_name.setText(null);
            tv_job.setText(null);
            tv_description.setText(null);
        }
    }

    @Override
    public void refreshHouseData(House currentHouse) {
        // A missing house or a house without an address both clear the text, so the address of a
        // previously selected house is not left behind.
        if (currentHouse == null) {
            tv_address.setText(null);
            return;
        }

        Address address = currentHouse.getAddress();
        if (address == null) {
            tv_address.setText(null);
            return;
        }

        tv_address.setText(address.getDetail());
    }

    @Override
    public void refreshBonusPointData(BonusPoint bonusPoint) {
        // A missing balance is shown as "0" rather than left blank.
        if (bonusPoint == null) {
            tv_bonus_point.setText(String.valueOf(0));
            return;
        }

        tv_bonus_point.setText(String.valueOf(bonusPoint.getAvailable()));
    }

    @Override
    public void refreshDropData(String content) {
        tv_drop.setText(content);
    }

    @Override
    public void refreshPointData(House currentHouse, Point point) {
        // With no point data both counters show "0", and the weekly and rank texts in the popup
        // keep whatever they showed before.
        if (point == null) {
            tv_point.setText(String.valueOf(0));
            tv_available_point.setText(String.valueOf(0));
            return;
        }

        int available = point.getAvailable();
        tv_point.setText(String.valueOf(available));
        tv_available_point.setText(String.valueOf(available));

        // For example, a weekly value of 15 is turned into the string "15" and inserted into the
        // tips_point_weekly template.
        tv_weekly_point.setText(getString(R.string.tips_point_weekly, String.valueOf(point.getWeekly())));

        // The rank text needs the community name, so without a house or community it is left
        // unchanged, although the balances and weekly text are already updated.
        if (currentHouse == null) {
            return;
        }

        Community community = currentHouse.getCommunity();
        if (community == null) {
            return;
        }

        // For example, rank 3 in a community is formatted as the community name plus "3" in the
        // tips_point_rank template.
        tv_rank_point.setText(getString(R.string.tips_point_rank, community.getName(), String.valueOf(point.getRank())));
    }

    @Override
    public void refreshTaskNotifyVisible(boolean isVisible) {
        layout_task_notify.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshFeedbackData(String title) {
        tv_feedback_title.setText(title);
    }

    @Override
    public void refreshSubDistrictOfficeVisible(boolean isVisible) {
        // INVISIBLE keeps the row's space in the layout.
        layout_sub_district_office.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showPointView() {
        // The popup is set up in this order: build it with the point layout, set its height to -1
        // (the value of MATCH_PARENT), turn off clipping, then show it at the bottom of the
        // activity's root view.
        PopWindowHelper.getInstance().build(activity, layout_root_point, false);
        PopWindowHelper.getInstance().setHeight(activity, -1);
        PopWindowHelper.getInstance().setClippingEnabled(activity, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    @Override
    public void dismissPointView() {
        // Closes the popup through the same singleton that showPointView used.
        PopWindowHelper.getInstance().dismiss(activity);
    }

    /**
     * Public entry point for callers outside this fragment that pass a JSON state object; the null
     * check drops the call if it arrives before initData has created the presenter.
     */
    public void refreshState(JSONObject dataObj) {
        if (minePresenter != null) {
            minePresenter.refreshState(dataObj);
        }
    }
}
