/*
 * Binds the parts of a Dynamic feed item to Android views and handles what users do with it. It
 * builds styled spans for tags, prices, solver names and counters, opens the detail screen that
 * matches the item's type, runs sharing and the like animation, and shows confirmation dialogs
 * that lead to NetHelper requests. Callers use the one instance from getInstance and pass the
 * activity and views on every call, so the helper keeps no per-item state. Network actions mostly
 * follow one pattern: a two-button dialog, then showProgress, then a NetHelper request. A
 * successful request updates the Dynamic or calls the caller's listener, and the reload callback
 * repeats the same request. List screens pass results from detail screens back through the
 * onActivityResult helpers, which patch the list and notify the adapter at the matching position.
 */
package com.ixtelor.ejj.module.dynamic.utils;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.model.MenuAction;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.CenterAlignImageSpan;
import com.base.utils.DialogHelper;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.MenuActionHelper;
import com.base.utils.NumberUtils;
import com.base.utils.PopWindowHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.RatioImageView;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Share;
import com.ixtelor.ejj.module.bonuspoint.utils.BonusPointHelper;
import com.ixtelor.ejj.module.dynamic.adapter.DynamicListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.adapter.DynamicRatingListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.detail.view.DynamicDetailActivity;
import com.ixtelor.ejj.module.dynamic.event.detail.view.EventDetailActivity;
import com.ixtelor.ejj.module.dynamic.idle.detail.view.IdleDetailActivity;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicArticle;
import com.ixtelor.ejj.module.dynamic.model.DynamicBuy;
import com.ixtelor.ejj.module.dynamic.model.DynamicEvent;
import com.ixtelor.ejj.module.dynamic.model.DynamicHelp;
import com.ixtelor.ejj.module.dynamic.model.DynamicPoll;
import com.ixtelor.ejj.module.dynamic.model.DynamicSolver;
import com.ixtelor.ejj.module.dynamic.model.DynamicTag;
import com.ixtelor.ejj.module.group.detail.view.GroupDetailActivity;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.module.share.utils.ShareHelper;
import com.ixtelor.ejj.module.topic.detail.view.TopicDetailActivity;
import com.ixtelor.ejj.module.topic.model.Topic;
import com.ixtelor.ejj.module.topic.utils.TopicHelper;
import com.ixtelor.ejj.module.user.search.view.UserSearchActivity;
import com.ixtelor.ejj.utils.net.NetHelper;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Has no instance fields; every method takes the activity, views and data it needs as arguments,
 * so one shared instance serves all screens.
 */
public class DynamicHelper implements BaseData {

    /**
     * These labels are stored on each MenuAction built in showPopActionDynamic. The click handler
     * switches on the label rather than the row position, because the cancel-event and delete rows
     * are optional and shift the positions of later rows.
     */
    private static final String ACTION_LABEL_COLLECT = "Collect";
    private static final String ACTION_LABEL_DELETE = "Delete";
    private static final String ACTION_LABEL_EVENT_CANCEL = "EventCancel";

    /**
     * 单例模式，获得实例对象
     */
    public static DynamicHelper getInstance() {
        // The JVM runs InstanceHolder's static initializer only on first access, so the single
        // instance is created on the first call here and returned unchanged on every later call.
        return DynamicHelper.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private final static DynamicHelper instance = new DynamicHelper();
    }

    /**
     * Private, so the holder class is the only place an instance is created.
     */
    private DynamicHelper() {
    }

    //设置动态用户名字方法
    public void setUserName(BaseActivity activity, TextView tv_name, User user) {
        // A null user clears the name instead of returning early, so no text from an earlier bind
        // of the same TextView stays behind.
        if (user == null) {
            tv_name.setText(null);
            return;
        }
        tv_name.setText(user.getNickname());
    }

    //设置动态用户园区和vip方法
    public void setUserRank(BaseActivity activity, TextView tv_rank, ImageView img_v, User user) {
        if (user == null) {
            tv_rank.setVisibility(View.GONE);
            img_v.setVisibility(View.GONE);
            tv_rank.setText(null);
            return;
        }

        // In the non-null case the rank view is hidden too, but its text is still set to the
        // user's building. Only the VIP icon's visibility depends on the user.
        tv_rank.setVisibility(View.GONE);
        tv_rank.setText(user.getBuilding());

        //设置vip
        if (user.isV()) {
            // The badge image comes from the user's own VIP icon resource id, loaded through
            // ImageLoaderHelper, and is shown only when isV is true.
            ImageLoaderHelper.getInstance().load(activity, img_v, user.getVipIconResId());
            img_v.setVisibility(View.VISIBLE);
        } else {
            img_v.setVisibility(View.GONE);
        }
    }

    //设置动态话题方法
    public void setDynamicTopic(BaseActivity activity, TextView tv_topic, Dynamic dynamic) {
        // The topic label is hidden when there is no dynamic or the dynamic has no topic.
        // Otherwise it is made visible, and the title text is left to TopicHelper.
        if (dynamic == null) {
            tv_topic.setVisibility(View.GONE);
            return;
        }
        Topic topic = dynamic.getTopic();
        if (topic == null) {
            tv_topic.setVisibility(View.GONE);
            return;
        }
        tv_topic.setVisibility(View.VISIBLE);
        TopicHelper.getInstance().setTitle(activity, tv_topic, topic);
    }

    //设置动态来源方法
    public void setDynamicFrom(BaseActivity activity, TextView tv_from, Dynamic dynamic) {
        // Unlike its neighbours, this method reads dynamic without a null check, so the caller
        // must pass a non-null item.
        boolean isShowGroup = dynamic.isShowGroup();
        Group group = dynamic.getGroup();
        //判断是否显示圈子以及圈子字段不为空
        if (!isShowGroup || group == null) {
            tv_from.setVisibility(View.GONE);
            return;
        }
        tv_from.setVisibility(View.VISIBLE);
        // The group name fills the placeholder in tips_dynamic_from.
        tv_from.setText(activity.getString(R.string.tips_dynamic_from, group.getName()));
    }

    //设置动态话题标签公用方法
    public void setTag(BaseActivity activity, TextView tv_tag, Dynamic dynamic) {
        // Works on the text already in tv_tag, so the body text must be set before this runs. Tags
        // are prepended and coloured in place, and an item with no tags leaves the text untouched.
        List<DynamicTag> tagList = dynamic.getTags();
        int tagSize = BaseUtils.getListSize(tagList);

        if (tagSize <= 0) {
            return;
        }
        //把文本中还没有的标签名插到开头
        SpannableStringBuilder span = SpannableStringBuilder.valueOf(tv_tag.getText());
        // Walking backwards while always inserting at index 0 keeps the tags in list order. For
        // tags [#a, #b] and text "hi", #b is inserted first, giving "#b hi", then #a, giving "#a
        // #b hi". A tag already found anywhere in the text is not added again.
        for (int i = tagSize - 1; i >= 0; i--) {
            String hashName = tagList.get(i).getHashName();
            if (!span.toString().contains(hashName)) {
                span.insert(0, hashName + " ");
            }
        }

        // The string is read after all insertions so the offsets match the final text. Each tag
        // colours only its first occurrence, from indexOf up to indexOf plus the name's length.
        String content = span.toString();
        for (DynamicTag tag : tagList) {
            String hashName = tag.getHashName();
            int start = content.indexOf(hashName);
            int end = start + hashName.length();
            span.setSpan(new ForegroundColorSpan(activity.getResColor(R.color.main_click)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_tag.setText(span);
    }

    //设置闲置价格方法
    public void setPriceIdle(BaseActivity activity, TextView tv_price_original, TextView tv_price_current, double priceOriginal, double priceCurrent) {
        // The original price is struck through. The anonymous subclass also sets the paint colour
        // to main_font_lv_1, because StrikethroughSpan alone keeps the view's text colour.
        SpannableString spannableString = new SpannableString(activity.getString(R.string.price_original, NumberUtils.getPriceStr(priceOriginal)));
        spannableString.setSpan(new StrikethroughSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResColor(R.color.main_font_lv_1));
            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_price_original.setText(spannableString);

        tv_price_current.setText(activity.getString(R.string.price, NumberUtils.getPriceStr(priceCurrent)));

        // Both price views are hidden only when both prices are zero or less. If either is
        // positive, both show; for example, an original price of 0 with a current price of 5 still
        // shows a struck-through zero.
        boolean isVisible = priceOriginal <= 0 && priceCurrent <= 0;
        tv_price_original.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        tv_price_current.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    //设置解决状态(未解决/已解决)和图标
    public void setSolverState(BaseActivity activity, TextView tv_solver_state, ImageView img_solver_state, DynamicSolver dynamicSolver) {
        // With no solver data, both views are hidden.
        if (dynamicSolver == null) {
            tv_solver_state.setVisibility(View.GONE);
            img_solver_state.setVisibility(View.GONE);
            return;
        }

        // The state text stays hidden here too, but its text and enabled flag still follow the
        // solver (enabled while unsolved). The icon alone is shown, resolved or unsolved according
        // to isSolved.
        tv_solver_state.setVisibility(View.GONE);
        img_solver_state.setVisibility(View.VISIBLE);

        boolean isSolved = dynamicSolver.isSolved();
        String stateName = dynamicSolver.getStateName();
        tv_solver_state.setEnabled(!isSolved);
        tv_solver_state.setText(stateName);
        int stateResId = isSolved ? R.mipmap.icon_solver_state_resolved : R.mipmap.icon_solver_state_unsolved;
        ImageLoader.with(activity).load(stateResId).into(img_solver_state);
    }

    //设置解决状态下显示解决的人
    public void setSolverUser(BaseActivity activity, TextView tv_solver_user, Dynamic dynamic, OnDynamicActionListener onActionListener) {
        // Reads dynamic.getSolve() without a null check, so this must only be called for items
        // that carry solver data. The view is visible only when solved, but its text is set in
        // both branches.
        DynamicSolver dynamicSolver = dynamic.getSolve();
        boolean isSolved = dynamicSolver.isSolved();
        String solvedButtonText = dynamicSolver.getSolvedButtonText();
        List<User> userList = dynamicSolver.getUsers();
        tv_solver_user.setVisibility(isSolved ? View.VISIBLE : View.GONE);

        // Joins the solver names with "、" and places a literal "icon" after each VIP name as a
        // four-character placeholder for that user's badge. For a plain user A and a VIP user B,
        // the loop produces "A、Bicon、". Names come from getNickNameVip or getNickNameBuilding
        // depending on isV.
        if (!BaseUtils.isEmptyList(userList)) {
            String solverUserStr = "";
            for (User user : userList) {
                //格式："昵称icon、昵称"
                if (user.isV()) {
                    solverUserStr = solverUserStr + user.getNickNameVip() + "icon" + "、";
                } else {
                    solverUserStr = solverUserStr + user.getNickNameBuilding() + "、";
                }
            }
            // Drops the one trailing "、", so "A、Bicon、" becomes "A、Bicon". That string then
            // replaces the _user_ placeholder in the solver's button text.
            String solverUserNames = solverUserStr.substring(0, solverUserStr.length() - 1);
            String solvedButtonContent = solvedButtonText.replace("_user_", solverUserNames);

            //设置"已解决"图标->"彩色版"
            SpannableString span = new SpannableString("icon" + solvedButtonContent);
            // The solved badge is a square sized from list_icon_small through
            // SizeUtils.getAutoWidth, and it covers the placeholder added at the front of the
            // text.
            Drawable icon = activity.getResDrawable(R.mipmap.icon_solved);
            int size = SizeUtils.getAutoWidth(activity.getResDimension(R.dimen.list_icon_small));
            icon.setBounds(0, 0, size, size);
            span.setSpan(new CenterAlignImageSpan(icon), 0, 4  /* 开头的"icon"占4个字符 */, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Name links and VIP badges are added to this same span object before it is handed to
            // the view. Their offsets are computed from its full text, including the leading
            // placeholder.
            setSolverUser(activity, tv_solver_user, dynamic, span, userList, onActionListener);

            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. Without
            // it, the names would show in the link colour but do nothing when tapped.
            tv_solver_user.setMovementMethod(LinkMovementMethod.getInstance());

            tv_solver_user.setText(span);
        } else {
            // With no users, the button text is shown as is, so any _user_ placeholder in it stays
            // visible.
            tv_solver_user.setText(solvedButtonText);
        }
    }


    /**
     * 详情补充
     * 已解决显示详情页中解决的人
     *
     * @param tv_solver_user
     * @param dynamic
     * @param span
     * @param userList
     * @param onActionListener
     */
    private void setSolverUser(BaseActivity activity, TextView tv_solver_user, Dynamic dynamic, SpannableString span, List<User> userList, OnDynamicActionListener onActionListener) {
        if (BaseUtils.isEmptyList(userList)) {
            return;
        }

        // Offsets are searched in the finished text. If the button text is just _user_, it reads
        // "iconA、Bicon": A spans 4 to 5, B spans 6 to 7, and B's badge covers 7 to 11. indexOf
        // returns the first match, so a name that also appears earlier in the text is matched
        // there.
        String content = span.toString();

        //设置用户名点击事件
        for (User user : userList) {

            // Final so the anonymous span below can capture it. The same colour is read once per
            // user.
            final int colorClick = activity.getResColor(R.color.main_click);

            String nameStr = null;
            if (user.isV()) {
                nameStr = user.getNickNameVip();
            } else {
                nameStr = user.getNickNameBuilding();
            }

            int indexOf = content.indexOf(nameStr);
            int end = indexOf + nameStr.length();

            // Each name becomes a link without underline, in main_click colour. A tap calls
            // onUserClick with isReply true, which the listener from
            // getOnDynamicActionListenerList handles by opening the detail screen instead of the
            // user's profile.
            span.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(colorClick);
                }

                @Override
                public void onClick(View widget) {
                    if (onActionListener != null) {
                        onActionListener.onUserClick(dynamic, user, true);
                    }
                }
            }, indexOf, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //添加vip图标
            if (user.isV()) {
                // For a VIP user, the four-character placeholder right after the name is replaced
                // by the VIP badge. The badge is sized to the view's text size so it sits in line
                // with the letters.
                Drawable icon = activity.getResDrawable(user.getVipIconResId());
                int width = (int) tv_solver_user.getTextSize();
                int height = (int) tv_solver_user.getTextSize();
                icon.setBounds(0, 0, width, height);
                span.setSpan(new CenterAlignImageSpan(icon), end, end + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    //设置动态结束管理
    public void setFinishState(BaseActivity activity, TextView tv_finish_state, Dynamic dynamic) {
        if (dynamic == null) {
            tv_finish_state.setVisibility(View.GONE);
            return;
        }
        DynamicPoll dynamicPoll = dynamic.getPoll();
        DynamicBuy dynamicBuy = dynamic.getBuying();
        DynamicEvent dynamicEvent = dynamic.getActivity();

        // Only items with a buying, poll or event part get a finish-state label; all other items
        // hide it.
        if (dynamicBuy == null && dynamicPoll == null && dynamicEvent == null) {
            tv_finish_state.setVisibility(View.GONE);
            return;
        }

        // When several parts exist, later checks overwrite earlier ones, so event beats poll and
        // poll beats buying. An event is always shown disabled, while buying and poll are enabled
        // only while isGoing is true.
        String stateName = null;
        boolean isGoing = false;
        if (dynamicBuy != null) {
            stateName = dynamicBuy.getStateName();
            isGoing = dynamicBuy.isGoing();
        }
        if (dynamicPoll != null) {
            stateName = dynamicPoll.getStateName();
            isGoing = dynamicPoll.isGoing();
        }
        if (dynamicEvent != null) {
            stateName = dynamicEvent.getStateName();
            isGoing = false;
        }
        tv_finish_state.setVisibility(View.VISIBLE);
        tv_finish_state.setText(stateName);
        tv_finish_state.setEnabled(isGoing);
    }

    //设置悬赏积分管理
    public void setBonusPoint(BaseActivity activity, TextView tv_bonus_point, Dynamic dynamic) {
        if (dynamic == null) {
            tv_bonus_point.setVisibility(View.GONE);
            return;
        }
        DynamicHelp help = dynamic.getHelp();
        if (help == null) {
            tv_bonus_point.setVisibility(View.GONE);
            return;
        }
        int bonusPoint = help.getBonus();
        // The bonus label shows only when help data exists with a positive bonus. Zero or negative
        // bonuses hide it the same way a missing help part does.
        if (bonusPoint <= 0) {
            tv_bonus_point.setVisibility(View.GONE);
            return;
        }

        tv_bonus_point.setVisibility(View.VISIBLE);
        tv_bonus_point.setText(activity.getString(R.string.bonus_point_content, String.valueOf(bonusPoint)));
        // The icon is appended after the text is set, so BonusPointHelper adds it to the finished
        // text.
        BonusPointHelper.getInstance().appendIcon(activity, tv_bonus_point);
    }

    //动态:浏览数
    public void setCountViewStr(TextView tv_count_view, int countViews) {
        // The count is written as is, including zero.
        tv_count_view.setText(String.valueOf(countViews));
    }

    //动态:分享数
    public void setShareViewStr(BaseActivity activity, TextView tv_share, TextView tv_share_count, int countShares, boolean isShowZero) {
        // The label is always set, but the count view is optional. When isShowZero is false and
        // the count is zero or less, the method returns without touching the count, so that view
        // keeps whatever text it already had.
        tv_share.setText(R.string.share);
        if (tv_share_count != null) {
            if (!isShowZero && countShares <= 0) {
                return;
            }
            tv_share_count.setText(String.valueOf(countShares));
        }
    }

    //动态:评分数
    public void setRatingViewStr(BaseActivity activity, TextView tv_rating, TextView tv_rating_count, int countRatings, boolean isShowZero) {
        // Follows the same rules as setShareViewStr, applied to the rating label and count.
        tv_rating.setText(R.string.rating);
        if (tv_rating_count != null) {
            if (!isShowZero && countRatings <= 0) {
                return;
            }
            tv_rating_count.setText(String.valueOf(countRatings));
        }
    }

    //动态:回复数
    public void setReplyViewStr(TextView tv_reply, int countReplies) {
        // A zero or negative reply count shows the reply label instead of a number.
        if (countReplies > 0) {
            tv_reply.setText(String.valueOf(countReplies));
        } else {
            tv_reply.setText(R.string.reply);
        }
    }

    //动态:点赞数
    public void setLikeViewDynamic(BaseActivity activity, TextView tv_like, TextView tv_like_count, ImageView img_like, int countLikes, boolean isLiked, boolean isShowZero) {
        // The heart image and label colour follow isLiked. The count view follows the same
        // early-return rule as setShareViewStr.
        img_like.setImageResource(isLiked ? R.mipmap.icon_like : R.mipmap.icon_unlike);
        tv_like.setText(R.string.like);
        tv_like.setTextColor(activity.getResColor(isLiked ? R.color.main_like : R.color.main_unlike));

        if (tv_like_count != null) {
            if (!isShowZero && countLikes <= 0) {
                return;
            }
            tv_like_count.setText(String.valueOf(countLikes));
        }
    }

    //评论和回复:点赞数
    public void setLikeView(BaseActivity activity, View layout_like, TextView tv_like, ImageView img_like, int countLikes, boolean isLiked) {
        // For comments and replies, the count and the label share one TextView. The outline
        // background of layout_like also switches with isLiked.
        img_like.setImageResource(isLiked ? R.mipmap.icon_like : R.mipmap.icon_unlike);
        if (countLikes > 0) {
            tv_like.setText(String.valueOf(countLikes));
        } else {
            tv_like.setText(R.string.like);
        }
        tv_like.setTextColor(activity.getResColor(isLiked ? R.color.main_like : R.color.main_unlike));
        layout_like.setBackgroundResource(isLiked ? R.drawable.shape_round_stroke_main_like : R.drawable.shape_round_stroke_main_unlike);
    }

    //设置帮助剩余天数公用
    public void setDynamicHelpLeftDay(BaseFrameActivity activity, TextView tv_left_day, Dynamic dynamic) {
        // Reads dynamic without a null check. Negative days show the expired text, positive days
        // show the count, and zero hides the view and leaves its text unchanged.
        DynamicHelp dynamicHelp = dynamic.getHelp();
        if (dynamicHelp == null) {
            tv_left_day.setVisibility(View.GONE);
            return;
        }
        int leftDays = dynamicHelp.getLeftDays();
        if (leftDays < 0) {
            tv_left_day.setText(activity.getString(R.string.tips_dynamic_expired));
        }
        if (leftDays > 0) {
            tv_left_day.setText(activity.getString(R.string.tips_dynamic_left_day, String.valueOf(leftDays)));
        }
        if (leftDays == 0) {
            tv_left_day.setVisibility(View.GONE);
        } else {
            tv_left_day.setVisibility(View.VISIBLE);
        }
    }

    public void setMediaViewSingle(BaseActivity activity, RatioImageView img_content, Dynamic dynamic) {
        // Uses a 1:1 aspect ratio.
        setMediaViewSingle(activity, img_content, dynamic, 1, 1);
    }

    public void setMediaViewSingle(BaseActivity activity, RatioImageView img_content, Dynamic dynamic, int aspectX, int aspectY) {
        // Only the first file is shown. An item with no files passes null to MediaUtils.
        List<MFile> fileList = dynamic.getFiles();
        MFile mFile = null;
        if (!BaseUtils.isEmptyList(fileList)) {
            mFile = fileList.get(0);
        }
        MediaUtils.setMediaViewSingle(activity, mFile, img_content, aspectX, aspectY);
    }

    /**
     * 核心功能方法
     * 设置动态内容除标题外中间布局方法
     *
     * @param dynamic
     */
    public void setMediaView(BaseActivity activity, int position, View layout_img, RatioImageView img_content, View layout_play, View layout_tips, RecyclerView rv_img, StandardGSYVideoPlayer video_play, Dynamic dynamic) {
        // A new listener object is set on every call. isRecorded belongs to that object, so the
        // playback record is sent once per call, on the first progress tick, while the current
        // position is stored on the dynamic at every tick.
        video_play.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            boolean isRecorded = false;

            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                LogUtil.i("onProgress：" + progress + " " + secProgress + " " + currentPosition + " " + duration);
                dynamic.setVideoCurrentPositionList(currentPosition);
                if (!isRecorded) {
                    isRecorded = true;
                    doDynamicVideoRecord(activity, dynamic);
                }
            }
        });

        MediaUtils.setMediaView(activity, position, layout_img, img_content, layout_play, layout_tips, rv_img, video_play, dynamic.getFiles());
    }

    //上报视频播放记录
    private void doDynamicVideoRecord(BaseActivity activity, Dynamic dynamic) {
        // Both callbacks are null, so the outcome of the report is not acted on.
        NetHelper.getInstance().doDynamicVideoRecord(activity, dynamic, null, null);
    }

    /**
     * 动态列表中onActivityResult 方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @param dynamicList
     * @param dynamicListAdapter
     * @param group
     * @param dynamicTag
     */
    public boolean onActivityResultDynamicList(int requestCode, int resultCode, Intent data, List<Dynamic> dynamicList, DynamicListRecyclerAdapter dynamicListAdapter, Group group, DynamicTag dynamicTag) {
        // Expects the result Intent to carry a Bundle under "Bundle", holding the item as JSON
        // under "Dynamic". Missing data, or any request code other than 8, 15 or 10, returns
        // false. The return value tells the caller whether the list was changed.
        if (data == null) {
            return false;
        }
        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return false;
        }
        if ((requestCode != 8 && requestCode != 15 && requestCode != 10)) {
            return false;
        }
        Dynamic temp = JSON.parseObject(bundle.getString("Dynamic"), Dynamic.class);
        if (temp == null) {
            return false;
        }
        // Matching uses List.indexOf and therefore Dynamic.equals against the parsed copy.
        int indexOf = dynamicList.indexOf(temp);
        // Result code 1001 removes the matching item and is checked before RESULT_OK. If the item
        // is not in this list, nothing changes and false is returned.
        if (resultCode == 1001) {
            if (indexOf >= 0) {
                dynamicList.remove(indexOf);
                dynamicListAdapter.notifyItemRemoved(indexOf);
                return true;
            }
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            return false;
        }
        if (indexOf >= 0) {
            // For request 15, only the like flag and count are copied onto the existing object.
            // The other request codes replace the list entry with the parsed copy.
            if (requestCode == 15) {
                Dynamic dynamic = dynamicList.get(indexOf);
                dynamic.setLiked(temp.isLiked());
                dynamic.setCountLikes(temp.getCountLikes());
            } else {
                dynamicList.set(indexOf, temp);
            }
            dynamicListAdapter.notifyItemChanged(indexOf);
            return true;
        }
        // An item that was not found is inserted only for request 10, and only if it passes this
        // list's filters. The group must be null, the "all" group, or equal to the item's group.
        // The tag must be null or the "all" tag, or the item must have no tags or contain the tag.
        // New items go to the top, at position 0.
        if (requestCode != 10) {
            return false;
        }
        if (group == null || group.isAll() || group.equals(temp.getGroup())) {
            if (dynamicTag == null || dynamicTag.isAllTag()) {
                dynamicList.add(0, temp);
                dynamicListAdapter.notifyItemInserted(0);
                return true;
            }
            List<DynamicTag> tagList = temp.getTags();
            if (BaseUtils.isEmptyList(tagList) || tagList.contains(dynamicTag)) {
                dynamicList.add(0, temp);
                dynamicListAdapter.notifyItemInserted(0);
                return true;
            }
        }
        return false;
    }

    /**
     * 回复列表中OnActivityResult 方法
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @param dynamic
     * @param ratingList
     * @param ratingListAdapter
     */
    public boolean onActivityResultDynamicRatingList(int requestCode, int resultCode, Intent data, Dynamic dynamic, List<Reply> ratingList, DynamicRatingListRecyclerAdapter ratingListAdapter) {
        // Works like onActivityResultDynamicList, but accepts only request code 9 and reads the
        // reply as JSON under "Reply".
        if (data == null) {
            return false;
        }
        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return false;
        }
        if (requestCode != 9) {
            return false;
        }

        Reply temp = JSON.parseObject(bundle.getString("Reply"), Reply.class);
        int indexOf = ratingList.indexOf(temp);
        // RESULT_OK replaces the matching reply with the parsed copy. Result 1001 removes it
        // through dynamic.doDeleteReply and tells the adapter which position went away. A reply
        // not found in ratingList returns false in both cases.
        if (resultCode == Activity.RESULT_OK && indexOf >= 0) {
            ratingList.set(indexOf, temp);
            ratingListAdapter.notifyItemChanged(indexOf);
            return true;
        }
        if (resultCode == 1001 && indexOf >= 0) {
            dynamic.doDeleteReply(temp);
            ratingListAdapter.notifyItemRemoved(indexOf);
            return true;
        }
        return false;
    }

    /**
     * 动态列表中公共方法
     *
     * @param activity
     * @return
     */
    public OnDynamicActionListener getOnDynamicActionListenerList(BaseActivity activity) {
        // Builds a new listener on each call that routes feed clicks to screens. Each override
        // calls super before doing its own work.
        return new OnDynamicActionListener() {
            @Override
            public void onRootClick(Dynamic dynamic) {
                super.onRootClick(dynamic);

                // Articles open their URL in the web view together with their subject, "Notice"
                // items only show a toast, and every other type goes to the detail screen chosen
                // by doDynamicDetail.
                switch (dynamic.getType()) {
                    case "article": {
                        DynamicArticle article = dynamic.getArticle();
                        activity.doViewWeb(article.getUrl(), article.getSubject());
                        break;
                    }
                    case "Notice": {
                        ToastHelper.getInstance().showShort("公告");
                        break;
                    }
                    default: {
                        doDynamicDetail(activity, dynamic);
                        break;
                    }
                }
            }

            @Override
            public void onUserClick(Dynamic dynamic, User user, boolean isReply) {
                super.onUserClick(dynamic, user, isReply);
                // When isReply is false, the user's profile opens. When it is true, as the
                // solver-name links send it, the dynamic's detail screen opens instead.
                if (!isReply) {
                    activity.doUserInfo(user);
                } else {
                    doDynamicDetail(activity, dynamic);
                }
            }

            @Override
            public void onTopicClick(Topic topic) {
                super.onTopicClick(topic);
                TopicDetailActivity.startActivity(activity, topic);
            }

            @Override
            public void onFileClick(Dynamic dynamic, List<MFile> mFileList, MFile mFile) {
                super.onFileClick(dynamic, mFileList, mFile);
                MediaUtils.doFileClick(activity, mFileList, mFile);
            }

            @Override
            public void onGroupClick(Dynamic dynamic, Group group) {
                super.onGroupClick(dynamic, group);
                GroupDetailActivity.startActivity(activity, group);
            }

            @Override
            public void onLikeUserClick(Dynamic dynamic) {
                super.onLikeUserClick(dynamic);
                // The list of likers is opened as a web page at the item's likes URL.
                activity.doViewWeb(dynamic.getLikesUrl());
            }

            @Override
            public void onPhoneClick(Dynamic dynamic) {
                super.onPhoneClick(dynamic);
                showPhoneDialog(activity, dynamic);
            }

            @Override
            public void onActionRatingClick(Dynamic dynamic) {
                super.onActionRatingClick(dynamic);
                // The rating action opens the detail screen with isRating true; the other rating
                // clicks open it with false.
                doDynamicDetail(activity, dynamic, true);
            }

            @Override
            public void onRatingAllClick(Dynamic dynamic) {
                super.onRatingAllClick(dynamic);
                doDynamicDetail(activity, dynamic);
            }

            @Override
            public void onRatingContentClick(Dynamic dynamic, Reply rating) {
                super.onRatingContentClick(dynamic, rating);
                doDynamicDetail(activity, dynamic);
            }
        };
    }

    /**
     * 弹出拨打电话的Dialog
     */
    public void showPhoneDialog(BaseActivity activity, Dynamic dynamic) {
        // The event's phone number takes priority. The poster's mobile number is used only when
        // that is empty, and if neither exists no dialog appears.
        String phone = null;
        DynamicEvent dynamicEvent = dynamic.getActivity();
        User user = dynamic.getUser();

        if (dynamicEvent != null) {
            phone = dynamicEvent.getTel();
        }
        if (user != null && BaseUtils.isEmptyString(phone)) {
            phone = user.getMobile();
        }

        if (BaseUtils.isEmptyString(phone)) {
            return;
        }

        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.call);
        // Copied into a variable that is never reassigned so the anonymous listener can capture
        // it.
        String finalPhone = phone;
        DialogHelper.getInstance().showTwoButton(activity, finalPhone, left, right, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                // The dialog is dismissed before the call is placed.
                DialogHelper.getInstance().dismiss(activity);
                activity.doCallPhone(finalPhone);
            }
        });
    }

    /**
     * 页面跳转
     *
     * @param activity
     * @param dynamic
     */
    public void doDynamicDetail(BaseActivity activity, Dynamic dynamic) {
        // Opens the detail screen with no reply id and isRating false.
        doDynamicDetail(activity, dynamic, false);
    }

    public void doDynamicDetail(BaseActivity activity, Dynamic dynamic, boolean isRating) {
        // Adds a null reply id and passes on to the full form below.
        doDynamicDetail(activity, dynamic, null, isRating);
    }

    public void doDynamicDetail(BaseActivity activity, Dynamic dynamic, String replyId, boolean isRating) {
        // Chooses the screen by type: "activity" goes to the event screen, the five idle, house
        // and car types go to the idle screen, and anything else goes to the general detail
        // screen. replyId and isRating are passed through unchanged.
        switch (dynamic.getType()) {
            case "activity": {
                EventDetailActivity.startActivity(activity, dynamic, replyId, isRating);
                break;
            }
            case "idle":
            case "idle_1":
            case "idle_2":
            case "house":
            case "car": {
                IdleDetailActivity.startActivity(activity, dynamic, replyId, isRating);
                break;
            }
            default: {
                DynamicDetailActivity.startActivity(activity, dynamic, replyId, isRating);
                break;
            }
        }
    }

    /**
     * 分享
     *
     * @param activity
     * @param dynamic
     * @param netRequestCallBack
     */
    public void doShare(BaseActivity activity, Dynamic dynamic, NetRequestCallBack netRequestCallBack) {
        // Only a completed share leads to doShareSuccess. Errors and cancellations are ignored, so
        // the share count changes only after the platform reports completion.
        PlatformActionListener platformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                doShareSuccess(activity, dynamic, netRequestCallBack);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        };

        ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
            @Override
            public void onShareClick(Share share) {
                try {
                    // The item's share data is a JSON string. If it fails to parse, the stack
                    // trace is printed and nothing is shared.
                    ShareHelper.getInstance().share(activity, new JSONObject(dynamic.getShare()), share, platformActionListener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void doShareSuccess(BaseActivity activity, Dynamic dynamic, NetRequestCallBack netRequestCallBack) {
        // The item is updated locally through doShare before the server is told. The caller's
        // callback, if any, receives the server's success or failure unchanged, and no reload
        // callback is supplied.
        dynamic.doShare();
        NetHelper.getInstance().doDynamicShare(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (netRequestCallBack != null) {
                    netRequestCallBack.onSuccess(requestInfo, responseInfo);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (netRequestCallBack != null) {
                    netRequestCallBack.onFailure(requestInfo, responseInfo);
                }
            }
        }, null);
    }

    /**
     * 核心方法
     * 点赞动画
     *
     * @param anim_like
     */
    public void doLikeAnim(BaseActivity activity, View layout_like, LottieAnimationView anim_like, ImageView img_like, Dynamic dynamic, Animator.AnimatorListener animatorListener) {
        // Cancelling the running animation and dropping its listeners first means a second tap
        // restarts the animation without earlier listeners reacting to this run. layout_like stays
        // disabled from here until the animation ends or is cancelled, which blocks repeat taps.
        anim_like.cancelAnimation();
        anim_like.removeAllAnimatorListeners();
        layout_like.setEnabled(false);
        anim_like.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                }
                layout_like.setEnabled(false);
                img_like.setVisibility(View.GONE);
                anim_like.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The caller's listener runs first. Then the static image is set to the liked icon
                // and shown in place of the animation.
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
                layout_like.setEnabled(true);
                img_like.setImageResource(R.mipmap.icon_like);
                img_like.setVisibility(View.VISIBLE);
                anim_like.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel restores the views and re-enables the layout but leaves the static
                // image as it was, unliked if it was unliked.
                if (animatorListener != null) {
                    animatorListener.onAnimationCancel(animation);
                }
                layout_like.setEnabled(true);
                img_like.setVisibility(View.VISIBLE);
                anim_like.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationRepeat(animation);
                }
            }
        });
        anim_like.playAnimation();
    }

    /**
     * click
     *
     * @param activity
     * @param dynamic
     */
    public void showPopSolveDynamic(BaseActivity activity, Dynamic dynamic, OnSolvedResultListener onSolvedResultListener) {
        String[] actionArr = {activity.getString(R.string.title_dynamic_action_solve)  /* 标记已解决 */
                , activity.getString(R.string.title_dynamic_action_solve_user)  /* 标记解决人员 */};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Row positions follow the order of actionArr. Position 0 asks to confirm marking
                // the item as solved, position 1 opens the user search, and the popup is dismissed
                // after either one.
                switch (holder.getAdapterPosition()) {
                    case 0: {
                        showDialogSolveDynamic(activity, dynamic, onSolvedResultListener);
                        break;
                    }
                    case 1: {
                        UserSearchActivity.startActivity(activity, 1);
                        break;
                    }
                }
                PopWindowHelper.getInstance().dismiss(activity);
            }
        });
        // The popup is built from the menu view first, then shown at the bottom of the activity's
        // root view.
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * 询问是否结束动态
     *
     * @param activity
     * @param dynamic
     * @param onSolvedResultListener
     */
    public void showDialogSolveFinishDynamic(BaseActivity activity, Dynamic dynamic, OnSolvedResultListener onSolvedResultListener) {
        String content = activity.getString(R.string.content_dynamic_action_finish_tips);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.sure);
        DialogHelper.getInstance().showTwoButton(activity, content, left, right, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                // Confirming dismisses the dialog and sends the finish request; cancelling only
                // closes it.
                doSolveFinishDynamic(activity, dynamic, onSolvedResultListener);
            }
        });
    }

    /**
     * 询问是否解决Dialog
     *
     * @param activity
     * @param dynamic
     * @param onSolvedResultListener
     */
    private void showDialogSolveDynamic(BaseActivity activity, Dynamic dynamic, OnSolvedResultListener onSolvedResultListener) {
        String content = activity.getString(R.string.content_dynamic_action_solve_tips);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.sure);
        DialogHelper.getInstance().showTwoButton(activity, content, left, right, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                // Confirming dismisses the dialog and sends the solve request; cancelling only
                // closes it.
                doSolveDynamic(activity, dynamic, onSolvedResultListener);
            }
        });
    }

    private void doSolveDynamic(BaseActivity activity, Dynamic dynamic, OnSolvedResultListener onSolvedResultListener) {
        // Shows progress, then posts the solve request. On success, the response's data object is
        // parsed into a new DynamicSolver that replaces the item's solve data before the listener
        // fires. Failure does nothing here, and the reload callback repeats the whole request.
        activity.showProgress();
        NetHelper.getInstance().doDynamicSolve(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamic.setSolve(JSON.parseObject(responseInfo.getDataObj().toString(), DynamicSolver.class));
                if (onSolvedResultListener != null) {
                    onSolvedResultListener.onSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSolveDynamic(activity, dynamic, onSolvedResultListener);
            }
        });
    }

    /**
     * 标记解决人员事件
     *
     * @param activity
     * @param dynamic
     * @param onSolvedResultListener
     */
    public void showDialogSolveUserDynamic(BaseActivity activity, Dynamic dynamic, List<User> userList, OnSolvedResultListener onSolvedResultListener) {
        // A null item or an empty user list does nothing.
        if (dynamic == null) {
            return;
        }
        if (BaseUtils.isEmptyList(userList)) {
            return;
        }

        int bonusPoint = 0;
        DynamicHelp help = dynamic.getHelp();
        if (help != null) {
            bonusPoint = help.getBonus();
        }

        // Without a positive bonus, the solvers are submitted at once with no confirmation. Only a
        // bonus leads to the dialog that names who will be marked.
        if (bonusPoint <= 0) {
            doSolveDynamicUser(activity, dynamic, userList, onSolvedResultListener);
            return;
        }

        // Names are joined with "、" only between entries, so users A and B give "A、B" with no
        // trailing separator. This uses getName, not the nickname getters used by setSolverUser.
        StringBuilder userStr = new StringBuilder();
        for (User user : userList) {
            if (userStr.length() > 0) {
                userStr.append("、");
            }
            userStr.append(user.getName());
        }

        String content = activity.getString(R.string.content_dynamic_action_solve_user_tips, userStr.toString());
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.sure);
        DialogHelper.getInstance().showTwoButton(activity, content, left, right, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doSolveDynamicUser(activity, dynamic, userList, onSolvedResultListener);
            }
        });
    }

    private void doSolveDynamicUser(BaseActivity activity, Dynamic dynamic, List<User> userList, OnSolvedResultListener onSolvedResultListener) {
        // Follows the same flow as doSolveDynamic but also sends the chosen users. The response
        // replaces the item's solve data before the listener fires.
        activity.showProgress();
        NetHelper.getInstance().doDynamicSolveUser(activity, dynamic, userList, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamic.setSolve(JSON.parseObject(responseInfo.getDataObj().toString(), DynamicSolver.class));
                if (onSolvedResultListener != null) {
                    onSolvedResultListener.onSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSolveDynamicUser(activity, dynamic, userList, onSolvedResultListener);
            }
        });
    }

    private void doSolveFinishDynamic(BaseActivity activity, Dynamic dynamic, OnSolvedResultListener onSolvedResultListener) {
        // Follows the same flow as doSolveDynamic for finishing the item. The response is parsed
        // into DynamicSolver and replaces the solve data.
        activity.showProgress();
        NetHelper.getInstance().doDynamicSolveFinish(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamic.setSolve(JSON.parseObject(responseInfo.getDataObj().toString(), DynamicSolver.class));
                if (onSolvedResultListener != null) {
                    onSolvedResultListener.onSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSolveFinishDynamic(activity, dynamic, onSolvedResultListener);
            }
        });
    }

    /**
     * Abstract with a no-op onSuccess, so callers subclass it and override that method. Each solve
     * request calls it only after the item's solve data has been replaced.
     */
    public abstract static class OnSolvedResultListener {
        public void onSuccess() {
        }
    }

    /**
     * click
     *
     * @param activity
     * @param dynamic
     */
    public void showPopActionDynamic(BaseActivity activity, Dynamic dynamic, OnDynamicChangeResultListener onDynamicChangeResultListener) {
        List<MenuAction> actionList = new ArrayList<>();
        // The collect row's text switches to the cancel-collect label when the item is already
        // followed. This row is always present and always first.
        String collectActionStr = activity.getString(dynamic.isFollowed() ? R.string.collect_cancel : R.string.collect);
        actionList.add(new MenuAction(collectActionStr, R.color.main_font, ACTION_LABEL_COLLECT));

        /* 取消活动 */
        DynamicEvent dynamicEvent = dynamic.getActivity();
        // The cancel-event row appears only when the item has an event part that allows
        // cancelling. The delete row, in red, appears only when isCanDelete is true.
        if (dynamicEvent != null && dynamicEvent.isCanCancel()) {
            actionList.add(new MenuAction(activity.getString(R.string.title_event_detail_action_cancel), R.color.main_font, ACTION_LABEL_EVENT_CANCEL));
        }

        if (dynamic.isCanDelete()) {
            actionList.add(new MenuAction(activity.getString(R.string.delete), R.color.red, ACTION_LABEL_DELETE));
        }
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionList, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The popup is dismissed first. The row is then looked up in actionList by adapter
                // position and dispatched on its label.
                PopWindowHelper.getInstance().dismiss(activity);
                MenuAction menuAction = actionList.get(holder.getAdapterPosition());
                switch (menuAction.getLabel()) {
                    case ACTION_LABEL_COLLECT: {
                        doCollectDynamic(activity, dynamic, onDynamicChangeResultListener);
                        break;
                    }
                    case ACTION_LABEL_DELETE: {
                        showDialogDeleteDynamic(activity, dynamic, onDynamicChangeResultListener);
                        break;
                    }
                    case ACTION_LABEL_EVENT_CANCEL: {
                        showDialogEventCancel(activity, dynamic, onDynamicChangeResultListener);
                        break;
                    }
                }
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * 详情里的评分
     */
    public void showPopActionRating(BaseActivity activity, Reply rating, OnDynamicChangeResultListener onDynamicChangeResultListener) {
        // The menu has a single red delete row, so position 0 is the only case handled.
        String[] actionArr = {activity.getString(R.string.delete)};
        int[] colorArr = {R.color.red};
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, colorArr, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                switch (holder.getAdapterPosition()) {
                    case 0: {
                        PopWindowHelper.getInstance().dismiss(activity);
                        showDialogDeleteRating(activity, rating, onDynamicChangeResultListener);
                        break;
                    }
                }
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * 收藏方法
     *
     * @param activity
     * @param dynamic
     * @param onDynamicChangeResultListener
     */
    private void doCollectDynamic(BaseActivity activity, Dynamic dynamic, OnDynamicChangeResultListener onDynamicChangeResultListener) {
        // The collect change is applied locally and the listener is told at once, before the
        // request. The listener is told again whether the request succeeds or fails, so the caller
        // refreshes in either case.
        dynamic.doCollect();
        if (onDynamicChangeResultListener != null) {
            onDynamicChangeResultListener.onDataChangeSuccess();
        }

        activity.showProgress();
        NetHelper.getInstance().doDynamicCollect(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDynamicChangeResultListener != null) {
                    onDynamicChangeResultListener.onDataChangeSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDynamicChangeResultListener != null) {
                    onDynamicChangeResultListener.onDataChangeSuccess();
                }
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doCollectDynamic(activity, dynamic, onDynamicChangeResultListener);
            }
        });

    }

    /**
     * 动态删除方法
     *
     * @param activity
     * @param dynamic
     * @param onDynamicChangeResultListener
     */
    public void showDialogDeleteDynamic(BaseActivity activity, Dynamic dynamic, OnDynamicChangeResultListener onDynamicChangeResultListener) {
        // Uses the title form of the two-button dialog. Confirming sends the delete request, and
        // cancelling only closes the dialog.
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.content_dynamic_delete);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.delete);
        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doDeleteDynamic(activity, dynamic, onDynamicChangeResultListener);
            }
        });
    }

    private void doDeleteDynamic(BaseActivity activity, Dynamic dynamic, OnDynamicChangeResultListener onDynamicChangeResultListener) {
        // Nothing changes locally here. Only a successful server reply calls onDeleteSuccess, and
        // a failure calls nothing.
        activity.showProgress();
        NetHelper.getInstance().doDynamicDelete(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDynamicChangeResultListener != null) {
                    onDynamicChangeResultListener.onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doDeleteDynamic(activity, dynamic, onDynamicChangeResultListener);
            }
        });
    }

    /**
     * @param activity
     * @param rating
     * @param onDynamicChangeResultListener
     */
    public void showDialogDeleteRating(BaseActivity activity, Reply rating, OnDynamicChangeResultListener onDynamicChangeResultListener) {
        // Ratings are removed with the same reply-delete request used for replies; only the dialog
        // text differs.
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.content_rating_delete);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.delete);
        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doDeleteRating(activity, rating, onDynamicChangeResultListener);
            }
        });
    }

    private void doDeleteRating(BaseActivity activity, Reply rating, OnDynamicChangeResultListener onDynamicChangeResultListener) {
        // Only a successful request calls onDeleteSuccess; failure calls nothing, and reload
        // repeats the request.
        activity.showProgress();
        NetHelper.getInstance().doReplyDelete(activity, rating, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDynamicChangeResultListener != null) {
                    onDynamicChangeResultListener.onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doDeleteRating(activity, rating, onDynamicChangeResultListener);
            }
        });
    }

    /**
     * @param activity
     * @param reply
     * @param onDynamicChangeResultListener
     */
    public void showDialogDeleteReply(BaseActivity activity, Reply reply, OnDynamicChangeResultListener onDynamicChangeResultListener) {
        // Matches showDialogDeleteRating except for the content text.
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.content_reply_delete);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.delete);
        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doDeleteReply(activity, reply, onDynamicChangeResultListener);
            }
        });
    }

    private void doDeleteReply(BaseActivity activity, Reply reply, OnDynamicChangeResultListener onDynamicChangeResultListener) {
        // Sends the same reply-delete request as doDeleteRating and reports success through
        // onDeleteSuccess.
        activity.showProgress();
        NetHelper.getInstance().doReplyDelete(activity, reply, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDynamicChangeResultListener != null) {
                    onDynamicChangeResultListener.onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doDeleteReply(activity, reply, onDynamicChangeResultListener);
            }
        });
    }

    /**
     * 取消活动事件
     *
     * @param activity
     * @param dynamic
     * @param onDynamicChangeResultListener
     */
    private void showDialogEventCancel(BaseActivity activity, Dynamic dynamic, OnDynamicChangeResultListener onDynamicChangeResultListener) {
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.tips_event_detail_action_cancel_content);
        String left = activity.getString(R.string.cancel);
        // The confirm button reuses the cancel-event title as its text.
        String right = activity.getString(R.string.title_event_detail_action_cancel);
        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doEventCancel(activity, dynamic, onDynamicChangeResultListener);
            }
        });
    }

    private void doEventCancel(BaseActivity activity, Dynamic dynamic, OnDynamicChangeResultListener onDynamicChangeResultListener) {
        // Success is reported through onDataChangeSuccess, not onDeleteSuccess. The dynamic object
        // is not modified here, so updating what the screen shows is left to the listener.
        activity.showProgress();
        NetHelper.getInstance().doDynamicEventCancel(activity, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (onDynamicChangeResultListener != null) {
                    onDynamicChangeResultListener.onDataChangeSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doEventCancel(activity, dynamic, onDynamicChangeResultListener);
            }
        });
    }
}
