/*
 * Shows a user's profile as a header above a refreshable list (rv_dynamic), with the title bar
 * fading in as the list scrolls. The screen is opened through startActivity with the user
 * serialized to JSON. initData rebuilds the User and hands it to UserInfoPresenter, which then
 * drives the view through the IUserInfoView methods: installing adapters, refreshing header fields
 * and visibility, and reporting load results. Clicks, refresh and load-more events are passed back
 * to the presenter. When the presenter reports an edit, onBackPressed returns the updated user in
 * the same Bundle layout used to open the screen.
 */
package com.ixtelor.ejj.module.user.info.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerGridItemDecoration;
import com.base.decoration.DividerItemDecoration;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.CenterAlignImageSpan;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.user.info.adapter.UserInfoInterestsRecyclerAdapter;
import com.ixtelor.ejj.module.user.info.presenter.IUserInfoPresenter;
import com.ixtelor.ejj.module.user.info.presenter.UserInfoPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：个人信息页面
 *
 */
public class UserInfoActivity extends BaseActivity implements IUserInfoView {
    /**
     * The header views below live in layout_header, not in the activity layout, so initView looks
     * them up by hand instead of ButterKnife binding them.
     */
    private ImageView img_bg;
    private ImageView img_avatar;
    private TextView tv_name;
    private TextView tv_age;
    private TextView tv_marriage;
    private TextView tv_reside;
    private TextView tv_bonus;
    private TextView tv_point;
    private TextView tv_building;
    private TextView tv_description;
    private View layout_description_edit;
    private TextView tv_description_content;
    private TextView tv_occupation;
    private TextView tv_occupation_content;
    private View layout_line_occupation;
    private TextView tv_interests;
    private RecyclerView rv_interests;
    private View layout_line_interests;
    private TextView tv_group;
    private RecyclerView rv_group;
    private View layout_line_group;
    private TextView tv_dynamic;
    private View layout_space_dynamic;
    /**
     * Section titles in top-to-bottom order; refreshTitleBarState relies on this order and on
     * tv_name being first.
     */
    private List<TextView> titleViewList;
    /**
     * Only these three views belong to the activity layout and are filled in by ButterKnife.bind
     * in onCreate.
     */
    @BindView(R.id.rv_dynamic) LRecyclerView rv_dynamic;
    @BindView(R.id.layout_chat) View layout_chat;
    @BindView(R.id.layout_publish) View layout_publish;

    /**
     * Icon shown on right_1, kept in a field so its tint can be switched as the title bar fades.
     */
    private Drawable moreDrawable;
    private TextView right_1;
    private View layout_header;
    /**
     * Created only in initData, and only when the launching intent carries the "Bundle" extra.
     */
    private IUserInfoPresenter userInfoPresenter;

    /**
     * Stores the user as JSON under the User class's simple name and the community id under
     * "CommunityId", nested in a Bundle stored under "Bundle"; initData reads these exact keys
     * back. Starts for result with request code 29, so the caller can receive the edited user set
     * in onBackPressed.
     */
    public static void startActivity(BaseFrameActivity activity, User user, String communityId) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(User.class.getSimpleName(), JSON.toJSONString(user));
        bundle.putString("CommunityId", communityId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 29);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded unfiltered to the presenter.
        userInfoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind, otherwise the @BindView fields
        // stay null.
        super.setContentView(R.layout.activity_user_info);
        super.setLeft1Visibility(true);
        super.setTitleBarContentOverlap();
        super.setTitleBarBackgroundAlpha(0f);
        ButterKnife.bind(activity);

        // Order matters: setListener attaches listeners to views found in initView, and initData
        // runs last so the presenter is created only once all views and listeners exist.
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the presenter reports an edit; otherwise the caller gets the
        // default canceled result. setResult must come before super.onBackPressed, which finishes
        // the activity.
        if (userInfoPresenter != null && userInfoPresenter.isEdit()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(User.class.getSimpleName(), JSON.toJSONString(userInfoPresenter.getUser()));
            intent.putExtra("Bundle", bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // layout_publish is bound as a plain View. The animation is started only when the layout
        // uses a LottieAnimationView, and it is not restarted while already running.
        if (layout_publish instanceof LottieAnimationView) {
            LottieAnimationView lottieAnimationView = (LottieAnimationView) layout_publish;
            if (!lottieAnimationView.isAnimating()) {
                lottieAnimationView.playAnimation();
            }
        }
    }

    private void initView() {
        right_1 = getRight1();
        moreDrawable = getResDrawable(R.mipmap.icon_more);
        ViewUtils.setTintSelector(activity, moreDrawable);
        // setCompoundDrawables draws a drawable only with bounds already set, so the size is given
        // here explicitly.
        moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH),
                SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        right_1.setCompoundDrawables(null, null, moreDrawable, null);

        // Inflated without a parent, so it has no layout params; they are set below before
        // setAdapter adds it as the list header.
        layout_header = View.inflate(activity, R.layout.header_user_info, null);
        img_bg = layout_header.findViewById(R.id.img_bg);
        ImageLoader.with(activity).load(R.mipmap.bg_user_info).into(img_bg);
        img_avatar = layout_header.findViewById(R.id.img_avatar);
        tv_name = layout_header.findViewById(R.id.tv_name);
        tv_age = layout_header.findViewById(R.id.tv_age);
        tv_marriage = layout_header.findViewById(R.id.tv_marriage);
        tv_reside = layout_header.findViewById(R.id.tv_reside);
        tv_bonus = layout_header.findViewById(R.id.tv_bonus);
        tv_point = layout_header.findViewById(R.id.tv_point);
        tv_building = layout_header.findViewById(R.id.tv_building);

        // 简介
        tv_description = layout_header.findViewById(R.id.tv_description);
        layout_description_edit = layout_header.findViewById(R.id.layout_description_edit);
        tv_description_content = layout_header.findViewById(R.id.tv_description_content);

        // 职业
        tv_occupation = layout_header.findViewById(R.id.tv_occupation);
        tv_occupation_content = layout_header.findViewById(R.id.tv_occupation_content);
        layout_line_occupation = layout_header.findViewById(R.id.layout_line_occupation);

        // 兴趣
        tv_interests = layout_header.findViewById(R.id.tv_interests);
        rv_interests = layout_header.findViewById(R.id.rv_interests);
        layout_line_interests = layout_header.findViewById(R.id.layout_line_interests);

        // 小组
        tv_group = layout_header.findViewById(R.id.tv_group);
        rv_group = layout_header.findViewById(R.id.rv_group);
        layout_line_group = layout_header.findViewById(R.id.layout_line_group);

        // 动态
        tv_dynamic = layout_header.findViewById(R.id.tv_dynamic);
        layout_space_dynamic = layout_header.findViewById(R.id.layout_space_dynamic);

        layout_header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        titleViewList = new ArrayList<>();
        titleViewList.add(tv_name);
        titleViewList.add(tv_description);
        titleViewList.add(tv_occupation);
        titleViewList.add(tv_interests);
        titleViewList.add(tv_group);
        titleViewList.add(tv_dynamic);

        rv_interests.setHasFixedSize(true);
        // Four-column grid; GridLayoutManager extends LinearLayoutManager, which is why the cast
        // on the next line works.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 4);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        rv_interests.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecorationGrid = DividerGridItemDecoration.getDefault();
        // A transparent divider makes the decoration add only spacing between interest cells.
        itemDecorationGrid.setDivider(getResDrawable(R.color.transparent));
        itemDecorationGrid.setDividerWidth(SizeUtils.getAutoHeight(getResDimension(R.dimen.horizontal_space)));
        itemDecorationGrid.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.list_icon_text_space)));
        rv_interests.addItemDecoration(itemDecorationGrid);

        rv_group.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        rv_group.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(getResDrawable(R.drawable.shape_divider_chat_group));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.line_width)));
        rv_group.addItemDecoration(itemDecorationLinear);

        layoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic.setLayoutManager(layoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_dynamic);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfoPresenter.showPopAction();
            }
        });
        rv_dynamic.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // The vertical distance reported by the list drives both the title bar fade and
                // the choice of title text.
                refreshTitleBarState(distanceY);
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
        rv_dynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                userInfoPresenter.downRefreshData();
            }
        });
        rv_dynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                userInfoPresenter.loadMoreData();
            }
        });

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_dynamic);
        MediaUtils.setVideoListener(rv_dynamic);

        // One shared listener dispatches by view id to the presenter; any other id falls through
        // the switch and is ignored.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_avatar:
                        userInfoPresenter.doAvatar();
                        break;
                    case R.id.layout_description_edit:
                        userInfoPresenter.doDescription();
                        break;
                    case R.id.layout_chat:
                        userInfoPresenter.doChat();
                        break;
                    case R.id.layout_publish:
                        userInfoPresenter.doPublish();
                        break;
                }
            }
        };
        img_avatar.setOnClickListener(onClickListener);
        layout_description_edit.setOnClickListener(onClickListener);
        layout_chat.setOnClickListener(onClickListener);
        layout_publish.setOnClickListener(onClickListener);
    }

    /**
     * Without the "Bundle" extra the method returns early and no presenter is created.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        userInfoPresenter = new UserInfoPresenter(this);
        // The keys here must match those written in startActivity.
        userInfoPresenter.setUser(JSON.parseObject(bundle.getString(User.class.getSimpleName()), User.class));
        userInfoPresenter.setCommunityId(bundle.getString("CommunityId"));
        userInfoPresenter.initAdapter();
        userInfoPresenter.autoRefreshData();
    }

    /**
     * Maps scroll distance to title bar opacity and title text. For example, if tv_name's bottom
     * is 400 and BaseInfo.titleBarHeight is 150, full opacity is reached at 250. distanceY 75
     * gives alpha 0.3 and keeps the white selector, distanceY 100 gives 0.4 and switches
     * selectors, and distanceY 300 gives 1.2, which is clamped to 1.
     */
    private void refreshTitleBarState(int distanceY) {
        // distanceY >= 第一个标题textView.getBottom() - titleBarHeight时，标题栏全显示

        int titleBarAlphaMaxHeight = titleViewList.get(0).getBottom() - BaseInfo.titleBarHeight;
        float alpha = distanceY * 1f / titleBarAlphaMaxHeight;
        if (alpha > 1) alpha = 1f;
        super.setTitleBarBackgroundAlpha(alpha);
        super.setTitleBarLineBottomAlpha(alpha);
        super.setTitleAlpha(alpha);
        // Up to 0.3 the back and more icons use the white selector; above that both switch to the
        // title bar selector together.
        int resId = alpha <= 0.3 ? R.drawable.selector_color_action_white :
                R.drawable.selector_icon_color_title_bar;
        super.setLeftDrawableBackColorStateList(resId);
        ViewUtils.setTintSelector(activity, moreDrawable, resId);

        String title = null;
        int size = titleViewList.size();
        TextView temp;
        int bottom;
        // Scans from the lowest section title upward and takes the first whose bottom has passed
        // under the title bar, which is the last section scrolled past. bottom > 0 skips titles
        // that report no bottom. If none qualifies, the title is set to null.
        for (int i = size - 1; i >= 0; i--) {
            temp = titleViewList.get(i);
            bottom = temp.getBottom();
            if (bottom > 0 && distanceY >= bottom - BaseInfo.titleBarHeight) {
                title = temp.getText().toString();
                break;
            }
        }
        super.setTitleText(title);
    }

    @Override
    public void setInterestsAdapter(UserInfoInterestsRecyclerAdapter adapter) {
        rv_interests.setAdapter(adapter);
    }

    @Override
    public void setGroupAdapter(BaseRecyclerAdapter adapter) {
        rv_group.setAdapter(adapter);
    }

    /**
     * layout_header is added as a header view of the wrapping LRecyclerViewAdapter, so the whole
     * profile scrolls together with the list items.
     */
    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_dynamic.setAdapter(adapter);
        adapter.addHeaderView(layout_header);
    }

    @Override
    public void loadSuccess() {
        // This method and the next two pass list state for rv_dynamic on to RefreshLoadMoreHelper.
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_dynamic);
    }

    @Override
    public void refreshLoadMoreState(boolean isHasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_dynamic, isHasMore);
    }

    @Override
    public void loadFailure(String error, NetResponseInfo responseInfo, NetRequestFailCallBack callBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(error, activity, rv_dynamic, responseInfo, callBack);
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        // All five clickable controls are toggled together; their listeners stay attached, but
        // disabled views don't deliver clicks.
        right_1.setEnabled(isEnable);
        img_avatar.setEnabled(isEnable);
        layout_description_edit.setEnabled(isEnable);
        layout_chat.setEnabled(isEnable);
        layout_publish.setEnabled(isEnable);
    }

    @Override
    public void refreshUser(User user) {
        // isMyself, true when user equals BaseInfo.me, decides several branches below. For that
        // user the more action is hidden, titles switch to the mine variants, chat is hidden and
        // publish is shown.
        boolean isMyself = BaseUtils.equalsObject(user, BaseInfo.me, false);
        super.setRight1Visibility(!isMyself);

        ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);
        tv_name.setText(user.getName());
        int gender = user.getGender();
        String ageContent = user.getAgeStr();
        // Genders 1 and 2 get an icon before the age, and any other value shows only the age text.
        // The non-short-circuit | gives the same result as || here.
        if ((gender == 1) | (gender == 2)) {
            // The 4-character placeholder "icon" is covered by the image span over indexes 0 to 4,
            // leaving the space between icon and age. The drawable is sized to the text size so it
            // lines up with the text.
            SpannableString span = new SpannableString("icon " + ageContent);
            Drawable drawable = activity.getResDrawable(gender == 1 ?
                    R.mipmap.icon_man :
                    R.mipmap.icon_woman);
            int labelSize = (int) tv_age.getTextSize();
            drawable.setBounds(0, 0, labelSize, labelSize);
            span.setSpan(new CenterAlignImageSpan(drawable), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_age.setText(span);
        } else {
            tv_age.setText(ageContent);
        }
        // Every gender other than 2, including unknown values, gets the man background.
        tv_age.setBackgroundResource(gender == 2 ?
                R.drawable.shape_bg_user_info_gender_woman :
                R.drawable.shape_bg_user_info_gender_man);
        tv_marriage.setText(user.getMarriage());
        // Visibility is decided from the text just set, so a null or empty marriage value hides
        // the label; tv_building below follows the same rule.
        tv_marriage.setVisibility(tv_marriage.length() > 0 ? View.VISIBLE : View.GONE);
        tv_reside.setText(user.getResideStr());
        tv_bonus.setText(getString(R.string.title_user_info_bonus, String.valueOf(user.getBonus())));
        tv_point.setText(getString(R.string.title_user_info_point, String.valueOf(user.getPoints())));
        tv_building.setText(user.getBuilding());
        tv_building.setVisibility(tv_building.length() > 0 ? View.VISIBLE : View.GONE);
        tv_description_content.setText(user.getDescription());
        String occupation = user.getOccupation();
        // Title, content and divider of the occupation section are shown or hidden together.
        if (!BaseUtils.isEmptyString(occupation)) {
            tv_occupation_content.setText(occupation);
            tv_occupation.setVisibility(View.VISIBLE);
            tv_occupation_content.setVisibility(View.VISIBLE);
            layout_line_occupation.setVisibility(View.VISIBLE);
        } else {
            tv_occupation.setVisibility(View.GONE);
            tv_occupation_content.setVisibility(View.GONE);
            layout_line_occupation.setVisibility(View.GONE);
        }

        tv_interests.setText(isMyself ? R.string.title_user_info_interests_mine :
                R.string.title_user_info_interests);
        tv_dynamic.setText(isMyself ? R.string.title_user_info_dynamic_mine :
                R.string.title_user_info_dynamic);

        // Chat is offered only for other users who allow contact. For other users publish is
        // INVISIBLE rather than GONE, so it keeps its place in the layout.
        layout_chat.setVisibility(!isMyself && user.isCanContact() ? View.VISIBLE :
                View.GONE);
        layout_publish.setVisibility(!isMyself ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void refreshViewInterestsVisible(boolean isVisible) {
        tv_interests.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        rv_interests.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_line_interests.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshViewGroupVisible(boolean isVisible) {
        // Only the title and divider are toggled; rv_group's own visibility is left as it is.
        tv_group.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_line_group.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshViewGroup(String title) {
        tv_group.setText(title);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // With no data, the section title and its spacer are hidden.
        tv_dynamic.setVisibility(isNullData ? View.GONE : View.VISIBLE);
        layout_space_dynamic.setVisibility(isNullData ? View.GONE : View.VISIBLE);
    }
}
