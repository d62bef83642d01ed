/*
 * Shows one event Dynamic: a header view with its cover, details, join button, member grid and
 * three tabs, above a paged list, with a bottom bar of share, rating and like actions and a reply
 * input. startActivity serializes the Dynamic to JSON inside a nested Bundle. onCreate binds the
 * views, builds the header, wires listeners and then creates the presenter, which pushes results
 * back through the IEventDetailView setters and refresh methods. All user actions are forwarded to
 * the presenter or its OnDynamicActionListener. On back, an edited Dynamic is returned to the
 * caller in the same JSON form it arrived in.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.RatioImageView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.detail.member.adapter.MemberListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.event.detail.presenter.EventDetailPresenter;
import com.ixtelor.ejj.module.dynamic.event.detail.presenter.IEventDetailPresenter;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 活动详情页
 */
public class EventDetailActivity extends BaseActivity implements IEventDetailView {

    /**
     * Bottom action bar: refreshReplyInput makes it INVISIBLE while the reply input is in use, and
     * doSendReplySuccess shows it again.
     */
    @BindView(R.id.layout_action_root)
    View layout_action_root;
    @BindView(R.id.layout_share)
    View layout_share;
    @BindView(R.id.layout_rating)
    View layout_rating;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.img_like)
    ImageView img_like;
    @BindView(R.id.tv_like)
    TextView tv_like;

    /**
     * Lottie view that DynamicHelper.doLikeAnim plays over the like button after a like.
     */
    @BindView(R.id.anim_like)
    LottieAnimationView anim_like;
    /**
     * Main list with pull-to-refresh and load-more. setAdapter puts layout_header at its top as a
     * header view.
     */
    @BindView(R.id.rv_rating)
    LRecyclerView rv_rating;

    private View layout_header;
    private RatioImageView img_cover;
    private TextView tv_state, tv_title, tv_price, tv_label, tv_mode, tv_time, tv_address;
    private View layout_phone;
    private TextView tv_enroll_time_end;
    private Button btn_join;
    private View layout_num_people;
    private TextView tv_num_people;
    private RecyclerView rv_num_people;
    private TextView tv_content;
    private TextView tv_share_count, tv_rating_count, tv_like_count;
    private TextView tv_share_title, tv_rating_title, tv_like_title;
    private View layout_share_label, layout_rating_label, layout_like_label;
    /**
     * Empty-state block shown by refreshNullData; refreshLabel sets tv_null_data's text for
     * whichever tab is selected.
     */
    private View layout_null_data;
    private TextView tv_null_data;

    @BindView(R.id.edt_input)
    EditText edt_input;
    @BindView(R.id.layout_like)
    View layout_like;
    @BindView(R.id.layout_send)
    View layout_send;

    //右1标题
    private TextView right_1;
    /**
     * Kept as a field so refreshTitleBarState can re-tint the title bar's "more" icon as the bar
     * fades in and out.
     */
    private Drawable moreDrawable;

    /**
     * Assigned only in initData, and only when the launching intent carries the "Bundle" extra.
     */
    private IEventDetailPresenter eventDetailPresenter;

    /**
     * @param activity
     * @param mParam     Dynamic
     */
    public static void startActivity(BaseFrameActivity activity, Dynamic mParam) {
        // No reply id and isRating false, so the reply input is not opened when the screen starts.
        startActivity(activity, mParam, null, false);
    }

    /**
     * @param activity
     * @param mParam     Dynamic
     */
    public static void startActivity(BaseFrameActivity activity, Dynamic mParam, String replyId, boolean isRating) {
        // The extra keys "Dynamic", "ReplyId" and "isRating", nested under "Bundle", are the ones
        // initData reads. Request code 8 lets the caller pick up the edited Dynamic that
        // onBackPressed sets as the result.
        Intent intent = new Intent(activity, EventDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Dynamic", JSON.toJSONString(mParam));
        bundle.putString("ReplyId", replyId);
        bundle.putBoolean("isRating", isRating);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order. The content view and title bar are set before
        // ButterKnife.bind so the bound views exist. initView runs before setListener because
        // listeners are attached to header views found there. initData runs last so that presenter
        // callbacks find every view ready.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_event_detail);
        super.setTitleText(getString(R.string.title_activity_event_detail));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        super.setTitleBarContentOverlap();
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // When the video player is in full-window mode, back only leaves that mode and the
        // activity stays open.
        if (StandardGSYVideoPlayer.backFromWindowFull(activity)) return;
        // A result is set only when the presenter reports edits. It uses the same
        // "Bundle"/"Dynamic" JSON layout as the launch intent, so the caller can parse it the same
        // way.
        if (eventDetailPresenter != null && eventDetailPresenter.isEdit()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("Dynamic", JSON.toJSONString(eventDetailPresenter.getDynamic()));
            intent.putExtra("Bundle", bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the presenter decides what to do from the request code.
        eventDetailPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        //右1
        right_1 = super.getRight1();
        // The "more" icon is tinted with a selector, sized with auto-scaled title bar icon
        // dimensions and set as right_1's right-hand compound drawable, because
        // setCompoundDrawables needs bounds already set.
        moreDrawable = getResDrawable(R.mipmap.icon_more);
        ViewUtils.setTintSelector(activity, moreDrawable);
        moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        right_1.setCompoundDrawables(null, null, moreDrawable, null);

        //列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_rating.setLayoutManager(layoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_rating);

        //headerView
        layout_header = View.inflate(activity, R.layout.header_event_detail, null);
        //view
        img_cover = layout_header.findViewById(R.id.img_cover);
        tv_state = layout_header.findViewById(R.id.tv_state);
        tv_title = layout_header.findViewById(R.id.tv_title);
        tv_price = layout_header.findViewById(R.id.tv_price);
        tv_label = layout_header.findViewById(R.id.tv_label);
        tv_mode = layout_header.findViewById(R.id.tv_mode);
        tv_time = layout_header.findViewById(R.id.tv_time);
        tv_address = layout_header.findViewById(R.id.tv_address);
        layout_phone = layout_header.findViewById(R.id.layout_phone);
        tv_enroll_time_end = layout_header.findViewById(R.id.tv_enroll_time_end);
        btn_join = layout_header.findViewById(R.id.btn_join);
        layout_num_people = layout_header.findViewById(R.id.layout_num_people);
        tv_num_people = layout_header.findViewById(R.id.tv_num_people);
        rv_num_people = layout_header.findViewById(R.id.rv_num_people);
        // The member roster is a six-column grid; its adapter arrives later through
        // setNumPeopleAdapter.
        setMemberRecyclerView(rv_num_people);
        tv_content = layout_header.findViewById(R.id.tv_content);
        layout_share_label = layout_header.findViewById(R.id.layout_share_label);
        tv_share_title = layout_header.findViewById(R.id.tv_share_title);
        tv_share_count = layout_header.findViewById(R.id.tv_share_count);
        layout_rating_label = layout_header.findViewById(R.id.layout_rating_label);
        tv_rating_title = layout_header.findViewById(R.id.tv_rating_title);
        tv_rating_count = layout_header.findViewById(R.id.tv_rating_count);
        layout_like_label = layout_header.findViewById(R.id.layout_like_label);
        tv_like_title = layout_header.findViewById(R.id.tv_like_title);
        tv_like_count = layout_header.findViewById(R.id.tv_like_count);
        layout_null_data = layout_header.findViewById(R.id.layout_null_data);
        tv_null_data = layout_header.findViewById(R.id.tv_null_data);
    }

    /**
     * The listeners read eventDetailPresenter only when an event fires, so they can be attached
     * before initData creates it.
     */
    private void setListener() {
        //右1
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" title button opens the shared action handling for the current
                // Dynamic.
                eventDetailPresenter.getOnDynamicActionListener().onActionClick(eventDetailPresenter.getDynamic());
            }
        });

        //回复列表滑动监听
        rv_rating.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                // Each scroll callback hands its vertical distance to refreshTitleBarState, which
                // fades the title bar in or out.
                refreshTitleBarState(distanceY);
            }

            @Override
            public void onScrollStateChanged(int state) {
            }
        });

        /**刷新事件*/
        rv_rating.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh and load-more paging are both handled by the presenter, which
                // reports back through loadSuccess, loadFailure and refreshLoadMoreState.
                eventDetailPresenter.downRefreshData();
            }
        });
        /**加载更多事件*/
        rv_rating.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                eventDetailPresenter.loadMoreData();
            }
        });
        //大图滚动时的加载优化
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_rating);

        //电话
        layout_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventDetailPresenter.getOnDynamicActionListener().onPhoneClick(eventDetailPresenter.getDynamic());
            }
        });
        //动态报名
        btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventDetailPresenter.doJoin();
            }
        });
        //点花名册
        layout_num_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventDetailPresenter.doNumPeople();
            }
        });
        //选择label
        layout_share_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab passes its own view id, the same ids that refreshLabel switches on to
                // choose the selected tab.
                eventDetailPresenter.doLabelSelected(v.getId());
            }
        });
        layout_rating_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventDetailPresenter.doLabelSelected(v.getId());
            }
        });
        layout_like_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventDetailPresenter.doLabelSelected(v.getId());
            }
        });
        //右下角
        layout_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button in the bottom bar delegates to the OnDynamicActionListener with the
                // current Dynamic.
                eventDetailPresenter.getOnDynamicActionListener().onActionShareClick(eventDetailPresenter.getDynamic());
            }
        });

        layout_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventDetailPresenter.getOnDynamicActionListener().onActionRatingClick(eventDetailPresenter.getDynamic());
            }
        });
        layout_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dynamic item = eventDetailPresenter.getDynamic();
                // The listener runs first, so isLiked is read after the listener has run. The
                // animation plays only if the item now reports liked; an unlike gets no animation.
                eventDetailPresenter.getOnDynamicActionListener().onLikeClick(item);
                if (item.isLiked()) {
                    DynamicHelper.getInstance().doLikeAnim(activity, layout_like, anim_like, img_like, item, null);
                }
            }
        });
        //输入框
        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > Integer.MAX_VALUE) {
                    ToastHelper.getInstance().showShort(R.string.tips_input_limit);
                    edt_input.setText(s.subSequence(0, Integer.MAX_VALUE));
                    edt_input.setSelection(edt_input.length());
                }
                // Send is enabled only when the trimmed text is non-empty. For example, "  "
                // leaves it disabled, while " hi " enables it.
                layout_send.setEnabled(!BaseUtils.isEmptyString(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //发送按钮
        layout_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw, untrimmed text goes to the presenter. On success, doSendReplySuccess
                // clears the input.
                eventDetailPresenter.doSendReply(edt_input.getText().toString());
            }
        });
    }

    private void initData() {
        // Without the "Bundle" extra, this returns before any presenter is made and no data is
        // loaded.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) return;
        eventDetailPresenter = new EventDetailPresenter(this);
        // The adapter is built before the Dynamic and reply id are set, and these come before
        // autoRefreshData, so the first load has everything it needs.
        eventDetailPresenter.initAdapter();
        eventDetailPresenter.setDynamic(JSON.parseObject(bundle.getString("Dynamic"), Dynamic.class));
        eventDetailPresenter.setReplyId(bundle.getString("ReplyId"));
        eventDetailPresenter.autoRefreshData();
        boolean isRating = bundle.getBoolean("isRating");
        // Opening in rating mode shows the input at once with the generic rating hint, since no
        // reply is passed.
        if (isRating) refreshReplyInput(null);
    }

    private void refreshTitleBarState(int distanceY) {
        // The fade distance runs from the top of the screen to the cover's bottom minus the title
        // bar height. For example, a cover bottom of 600 and a title bar of 150 give 450, so a
        // distanceY of 135 gives alpha 0.3, and 450 or more is capped at 1.
        int titleBarAlphaMaxHeight = img_cover.getBottom() - BaseInfo.titleBarHeight;
        float alpha = (float) distanceY * 1 / titleBarAlphaMaxHeight;
        if (alpha > 1) alpha = 1;
        //处理标题栏
        super.setTitleBarBackgroundAlpha(alpha);
        super.setTitleBarLineBottomAlpha(alpha);
        super.setTitleAlpha(alpha);
        // At alpha 0.3 or less the icons use the white selector for contrast over the cover; above
        // that they use the normal title bar selector.
        int resId = alpha <= 0.3 ? R.drawable.selector_color_action_white : R.drawable.selector_icon_color_title_bar;
        super.setLeftDrawableBackColorStateList(resId);
        ViewUtils.setTintSelector(activity, moreDrawable, resId);
    }

    /**
     * 设置recyclerView属
     */
    private void setMemberRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 6);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setNumPeopleAdapter(MemberListRecyclerAdapter adapter) {
        rv_num_people.setAdapter(adapter);
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        // This can be called again with the same adapter. The header is matched by identity and
        // added only once; on later calls the list instead scrolls to the position after the
        // headers plus one.
        rv_rating.setAdapter(adapter);
        boolean isAdded = false;
        for (View view : adapter.getHeaderViews()) {
            // The assignment inside the condition records whether this header is the one already
            // present and stops the loop at the first match.
            if (isAdded = (view == layout_header)) break;
        }
        if (!isAdded) adapter.addHeaderView(layout_header);
        else
            RecyclerViewHelper.getInstance().scrollToPositionByLayoutManager(rv_rating, adapter.getHeaderViewsCount() + 1);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_rating);
    }

    @Override
    public void refreshLoadMoreState(boolean canLoadMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_rating, canLoadMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo respInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_rating, respInfo, failCallBack);
    }

    @Override
    public void refreshCover(Dynamic mDetail) {
        // The cover is laid out at a 16:9 ratio by DynamicHelper.
        DynamicHelper.getInstance().setMediaViewSingle(activity, img_cover, mDetail, 16, 9);
    }

    @Override
    public void refreshState(String state) {
        tv_state.setText(state);
    }

    @Override
    public void refreshTitle(String title) {
        tv_title.setText(title);
    }

    @Override
    public void refreshPrice(String price) {
        tv_price.setText(price);
    }

    @Override
    public void refreshLabel(String label) {
        tv_label.setText(label);
    }

    @Override
    public void refreshModeVisible(boolean isVisible) {
        tv_mode.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshMode(String mode) {
        tv_mode.setText(mode);
    }

    @Override
    public void refreshTime(String time) {
        tv_time.setText(time);
    }

    @Override
    public void refreshAddress(String address) {
        tv_address.setText(address);
    }

    @Override
    public void refreshPhoneVisible(boolean isVisible) {
        layout_phone.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshEnrollTimeEnd(String enrollTimeEnd) {
        tv_enroll_time_end.setText(enrollTimeEnd);
    }

    @Override
    public void refreshJoinVisible(boolean isVisible) {
        btn_join.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshJoinEnable(boolean isEnable) {
        btn_join.setEnabled(isEnable);
    }

    @Override
    public void refreshJoin(String actionStr, @DrawableRes int bgResId, @ColorInt int colorText) {
        btn_join.setText(actionStr);
        btn_join.setBackgroundResource(bgResId);
        btn_join.setTextColor(colorText);
    }

    @Override
    public void refreshNumPeople(String numPeople) {
        tv_num_people.setText(numPeople);
    }

    @Override
    public void refreshContent(String content) {
        tv_content.setText(content);
    }


    @Override
    public void refreshShare(Dynamic mDetail) {
        DynamicHelper.getInstance().setShareViewStr(activity, tv_share_count, tv_share_count, mDetail.getCountShares(), true);
    }

    @Override
    public void refreshRating(Dynamic mDetail) {
        int replyCount = mDetail.getCountReplies();
        // The reply count updates both the bottom bar's rating text and the count in the header's
        // rating tab; refreshLike does the same for likes.
        DynamicHelper.getInstance().setRatingViewStr(activity, tv_rating, tv_rating_count, replyCount, true);
    }

    @Override
    public void refreshLike(Dynamic mDetail) {
        int likedCount = mDetail.getCountLikes();
        DynamicHelper.getInstance().setLikeViewDynamic(activity, tv_like, tv_like_count, img_like, likedCount, mDetail.isLiked(), true);
    }

    @Override
    public void refreshLabel(int labelId) {
        // All three tabs are reset before one is highlighted, so only one tab ever shows as
        // selected. Any id other than share or like falls to the rating tab, which is also the
        // only tab with load-more enabled. For example, R.id.layout_like_label selects the like
        // tab, shows null_data_like and turns load-more off.
        resetLabel(layout_share_label, tv_share_title, tv_share_count);
        resetLabel(layout_rating_label, tv_rating_title, tv_rating_count);
        resetLabel(layout_like_label, tv_like_title, tv_like_count);
        int nullDataResId = 0;
        boolean canLoadMore = false;
        switch (labelId) {
            case R.id.layout_share_label:
                nullDataResId = R.string.null_data_share;
                selectLabel(layout_share_label, tv_share_title, tv_share_count);
                break;
            case R.id.layout_like_label:
                nullDataResId = R.string.null_data_like;
                selectLabel(layout_like_label, tv_like_title, tv_like_count);
                break;
            default:
                nullDataResId = R.string.null_data_rating;
                selectLabel(layout_rating_label, tv_rating_title, tv_rating_count);
                canLoadMore = true;
        }
        tv_null_data.setText(nullDataResId);
        rv_rating.setLoadMoreEnabled(canLoadMore);
    }

    private void resetLabel(View layout_label, TextView tv_title, TextView tv_count) {
        // Unselected style: transparent background, standard font color, and content-size title
        // text.
        layout_label.setBackgroundResource(R.color.transparent);
        tv_title.setTextColor(getResColor(R.color.main_font_lv_1));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResDimension(R.dimen.main_font_content));
        tv_count.setTextColor(getResColor(R.color.main_font_lv_1));
    }

    private void selectLabel(View layout_label, TextView tv_title, TextView tv_count) {
        // Selected style: bottom-line background, main color, and title-bar-size title text.
        layout_label.setBackgroundResource(R.drawable.shape_line_bottom_solid_main_bg_white);
        tv_title.setTextColor(getResColor(R.color.main));
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResDimension(R.dimen.font_title_bar));
        tv_count.setTextColor(getResColor(R.color.main));
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        layout_null_data.setVisibility(isNullData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshReplyInput(final Reply mReply) {
        // INVISIBLE keeps the bar's space in the layout while the input is in use.
        layout_action_root.setVisibility(View.INVISIBLE);
        // A null reply means a new rating and gets the generic hint. Otherwise the hint names the
        // nickname of the user being replied to.
        if (mReply == null) edt_input.setHint(R.string.hint_rating);
        else {
            User user = mReply.getUser();
            edt_input.setHint(getString(R.string.hint_reply, user.getNickname()));
        }
        showKeyboard(edt_input);
    }

    @Override
    public void doSendReplySuccess() {
        layout_action_root.setVisibility(View.VISIBLE);
        // Clearing the text also disables the send button through the TextWatcher in setListener.
        edt_input.setText(null);
    }
}
