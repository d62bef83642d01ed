/*
 * Shows a mixed list of Dynamic items in three row layouts: an idle-style row, an article row, and
 * a default row that switches on one type-specific section. getItemViewType maps each item's type
 * string to a view-type code. getViewResourceId and getViewHolder pick the layout and holder class
 * for that code, and setView casts the holder back and fills it. Holders register their click
 * handlers once and find the item at click time through getRealPosition. Like, collect, share,
 * read and delete change the shared data list or its items, then notify the adapter so the row is
 * rebound.
 */
package com.ixtelor.ejj.module.dynamic.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerGridItemDecoration;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.NumberUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.RatioImageView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.idle.utils.IdleHelper;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicArticle;
import com.ixtelor.ejj.module.dynamic.model.DynamicBuy;
import com.ixtelor.ejj.module.dynamic.model.DynamicEvent;
import com.ixtelor.ejj.module.dynamic.model.DynamicIdle;
import com.ixtelor.ejj.module.dynamic.model.DynamicPoll;
import com.ixtelor.ejj.module.dynamic.model.DynamicSolver;
import com.ixtelor.ejj.module.dynamic.utils.ArticleHelper;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.reply.adapter.ReplyListRecyclerAdapter;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.utils.net.NetHelper;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * 动态的adapter
 */
public class DynamicListRecyclerAdapter extends BaseRecyclerAdapter<DynamicListRecyclerAdapter.ViewHolder> {
    public static final String TAG = DynamicListRecyclerAdapter.class.getName();

    /**
     * These codes must agree across getItemViewType, getViewResourceId, getViewHolder and setView.
     * setView casts the holder to the class that getViewHolder created for the same code.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_IDLE = 2;

    /**
     * Held by reference, not copied. The delete handlers remove entries from this same list
     * object, so the caller's list loses the item too.
     */
    private final List<Dynamic> data;
    /**
     * Optional wrapper adapter. When it is set, getRealPosition subtracts its header count to turn
     * a holder's adapter position into an index in data.
     */
    private LRecyclerViewAdapter rvAdapter;
    /**
     * When false, only the item at position 0 hides its top spacer. Every other row always keeps
     * its spacer.
     */
    private boolean isSpaceTopVisibleFirstItem = true;
    /**
     * Optional. Most click handlers do nothing when it is null. The like, collect, share and
     * action-menu clicks still work without it.
     */
    private OnDynamicActionListener onActionListener;
    /**
     * Told after an item has been deleted from the action menu, through
     * ViewHolder.onDeleteSuccess.
     */
    private OnDynamicChangeResultListener onDynamicChangeResultListener;

    public DynamicListRecyclerAdapter(Context context, List<Dynamic> data) {
        super(context);
        this.data = data;
    }

    public void setSpaceTopVisibleFirstItem(boolean spaceTopVisibleFirstItem) {
        isSpaceTopVisibleFirstItem = spaceTopVisibleFirstItem;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public void setOnActionListener(OnDynamicActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public void setOnDynamicChangeResultListener(OnDynamicChangeResultListener onDynamicChangeResultListener) {
        this.onDynamicChangeResultListener = onDynamicChangeResultListener;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Dynamic getItem(int position) {
        // No range check here. Callers pass either the bind position or the value getRealPosition
        // has already clamped to at least 0.
        return data.get(position);
    }

    /**
     * Several idle-like types share one layout, and "article" has its own. "Notice", a null type,
     * unknown strings and anything else fall back to the default layout.
     */
    @Override
    public int getItemViewType(int position) {
        String type = getItem(position).getType();
        if (type == null) {
            return TYPE_DEFAULT;
        }
        switch (type) {
            case "idle":
            case "idle_1":
            case "idle_2":
            case "house":
            case "car":
                return TYPE_IDLE;
            case "article":
                return TYPE_ARTICLE;
            case "Notice":
                return TYPE_DEFAULT;
            default:
                return TYPE_DEFAULT;
        }
    }

    @Override
    public int getViewResourceId(int viewType) {
        // Any code other than idle or article gets the default layout, which matches
        // getViewHolder's fallback to ViewHolderDefault.
        switch (viewType) {
            case TYPE_IDLE:
                return R.layout.item_idle_list;
            case TYPE_ARTICLE:
                return R.layout.item_article_list;
            default:
                return R.layout.item_dynamic_list;
        }
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        switch (viewType) {
            case TYPE_IDLE:
                return new ViewHolderIdle(view);
            case TYPE_ARTICLE:
                return new ViewHolderArticle(view);
            case TYPE_DEFAULT:
                return new ViewHolderDefault(view);
            default:
                return new ViewHolderDefault(view);
        }
    }

    @Override
    public void setView(ViewHolder viewHolder, int position) {
        // The type is recomputed from the item, so each cast below matches the holder class
        // getViewHolder built for this code.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_IDLE:
                setViewIdle((ViewHolderIdle) viewHolder, position);
                break;
            case TYPE_ARTICLE:
                setViewArticle((ViewHolderArticle) viewHolder, position);
                break;
            default:
                setViewDefault((ViewHolderDefault) viewHolder, position);
                break;
        }
    }

    /**
     * 设置闲置
     */
    private void setViewIdle(final ViewHolderIdle holder, int position) {
        final Dynamic temp = getItem(position);
        final User user = temp.getUser();
        final int countReplies = temp.getCountReplies();
        final List<MFile> fileList = temp.getFiles();
        final boolean isFollowed = temp.isFollowed();
        // With no user, avatar and time stay null and are passed on as null. The name, rank and
        // party views are then filled from a null user.
        String avatar = null;
        String time = null;
        if (user != null) {
            avatar = user.getAvatar();
            time = user.getPublishedTime();
        }

        // The finished layer becomes visible when isCanView is false. When viewable it is
        // INVISIBLE rather than GONE, so it keeps its place in the layout.
        holder.layout_finished.setVisibility(temp.isCanView() ? View.INVISIBLE : View.VISIBLE);
        // Example: with isSpaceTopVisibleFirstItem false, position 0 gets GONE and position 1 gets
        // VISIBLE. With it true, every row gets VISIBLE.
        holder.layout_space_top.setVisibility(!isSpaceTopVisibleFirstItem && position == 0 ? View.GONE : View.VISIBLE);
        IdleHelper.getInstance().setState((BaseActivity) context, holder.img_state, temp);
        ImageLoader.loadAvatar((BaseFrameActivity) context, avatar, holder.img_avatar);
        // INVISIBLE keeps the badge's space. A root click clears unread and rebinds the row, which
        // hides the badge.
        holder.layout_new.setVisibility(temp.isUnread() ? View.VISIBLE : View.INVISIBLE);
        DynamicHelper.getInstance().setUserName((BaseActivity) context, holder.tv_name, user);
        holder.layout_party.setVisibility(user != null && user.isShowParty() ? View.VISIBLE : View.GONE);
        // Posted so the re-layout runs after this bind, once the name text and the party badge's
        // visibility have both been set.
        holder.tv_name.post(new Runnable() {
            @Override
            public void run() {
                holder.tv_name.requestLayout();
            }
        });
        DynamicHelper.getInstance().setUserRank((BaseActivity) context, holder.tv_rank, holder.img_v, user);
        holder.tv_time.setText(time);
        IdleHelper.getInstance().setPrice((BaseActivity) context, holder.tv_price, temp);
        IdleHelper.getInstance().setTag((BaseActivity) context, holder.tv_rent_mode_house, holder.tv_type_parking, holder.tv_rent_mode_parking, temp);
        // A new media adapter is built on every bind. The row never keeps a previous item's file
        // list, and the click listener below closes over this item's fileList.
        final MediaListRecyclerAdapter fileAdapter = new MediaListRecyclerAdapter(context, fileList);
        holder.rv_img.setAdapter(fileAdapter);
        // Passes holder.getAdapterPosition(), the raw adapter index without the header correction
        // that getRealPosition applies. The image views passed here were found inside layout_img
        // in the holder constructor.
        DynamicHelper.getInstance().setMediaView((BaseActivity) context, holder.getAdapterPosition(), holder.layout_img, holder.img_content, holder.layout_play, holder.layout_tips, holder.rv_img, holder.video_play, temp);
        RecyclerViewHelper.getInstance().setItemClickListener(fileAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder fileHolder) {
                if (onActionListener != null) {
                    // The tapped cell's index in rv_img picks the file from the same fileList that
                    // was given to fileAdapter.
                    onActionListener.onFileClick(temp, fileList, fileList.get(fileHolder.getAdapterPosition()));
                }
            }
        });
        IdleHelper.getInstance().setTitle((BaseActivity) context, holder.tv_title, temp);
        IdleHelper.getInstance().setBody((BaseActivity) context, holder.tv_body, temp);
        IdleHelper.getInstance().setMessageViewStr((BaseActivity) context, holder.tv_message, holder.tv_message, countReplies, false);
        // Icon, text colour and outline all follow isFollowed. doDynamicCollect calls doCollect
        // and rebinds, and these lines then read the flag again.
        holder.img_collect.setImageResource(isFollowed ? R.mipmap.icon_collect_gray : R.mipmap.icon_uncollect_gray);
        holder.tv_collect.setTextColor(isFollowed ? ((BaseActivity) context).getResColor(R.color.main_collect) : ((BaseActivity) context).getResColor(R.color.main_not_collect));
        holder.layout_collect.setBackgroundResource(isFollowed ? R.drawable.shape_round_stroke_main_collect : R.drawable.shape_round_stroke_main_not_collect);
        // Idle rows reuse the default row's reply block logic, with this holder's three reply
        // views.
        setReplyList(holder.layout_reply, holder.rv_reply, holder.tv_reply_all, temp);
    }

    /**
     * 设置文章
     */
    private void setViewArticle(final ViewHolderArticle holder, int position) {
        final Dynamic temp = getItem(position);
        final User user = temp.getUser();
        final int countLikes = temp.getCountLikes();
        final List<MFile> fileList = temp.getFiles();
        // The article row takes its title and summary from the item's DynamicArticle, not from the
        // dynamic's own body.
        final DynamicArticle article = temp.getArticle();
        String time = null;
        if (user != null) {
            time = user.getPublishedTime();
        }

        holder.layout_space_top.setVisibility(!isSpaceTopVisibleFirstItem && position == 0 ? View.GONE : View.VISIBLE);
        holder.tv_title.setText(article.getSubject());
        // The title's line limit is chosen by ArticleHelper from the file list after the subject
        // text is set.
        ArticleHelper.getInstance().setTitleMaxLines(holder.tv_title, fileList);
        holder.tv_content.setText(article.getSummary());
        ArticleHelper.getInstance().setMediaView((BaseActivity) context, holder.layout_img, holder.img_content, holder.layout_play, holder.layout_tips, holder.rv_img, fileList);
        DynamicHelper.getInstance().setDynamicFrom((BaseActivity) context, holder.tv_from, temp);
        // View count is formatted into count_view as a string of the integer.
        holder.tv_count_view.setText(context.getString(R.string.count_view, String.valueOf(temp.getCountViews())));
        holder.tv_date.setText(time);
        // Example: 0 likes sets null text, which has length 0, so the line after hides the view. 4
        // likes sets the count_like string with "4", and the view is shown.
        if (countLikes > 0) {
            holder.tv_count_like.setText(context.getString(R.string.count_like, String.valueOf(countLikes)));
        } else {
            holder.tv_count_like.setText(null);
        }
        // Visibility follows the text just set, so any non-positive like count hides the label.
        holder.tv_count_like.setVisibility(holder.tv_count_like.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置默认类型
     */
    private void setViewDefault(final ViewHolderDefault holder, int position) {
        final Dynamic temp = getItem(position);
        final boolean isTop = temp.isTop();
        final User user = temp.getUser();
        final int countShares = temp.getCountShares();
        final int countReplies = temp.getCountReplies();
        final boolean isLiked = temp.isLiked();
        String avatar = null;
        String time = null;
        if (user != null) {
            avatar = user.getAvatar();
            time = user.getPublishedTime();
        }

        holder.layout_space_top.setVisibility(!isSpaceTopVisibleFirstItem && position == 0 ? View.GONE : View.VISIBLE);
        // The pinned header and its separator line appear only for items where isTop is true, and
        // are GONE otherwise.
        holder.layout_top.setVisibility(isTop ? View.VISIBLE : View.GONE);
        holder.layout_line_top.setVisibility(isTop ? View.VISIBLE : View.GONE);
        ImageLoader.loadAvatar((BaseFrameActivity) context, avatar, holder.img_avatar);
        // Same unread rule as the idle row: a root click clears the flag and rebinds, which hides
        // this badge.
        holder.layout_new.setVisibility(temp.isUnread() ? View.VISIBLE : View.INVISIBLE);
        DynamicHelper.getInstance().setUserName((BaseActivity) context, holder.tv_name, user);
        holder.layout_party.setVisibility(user != null && user.isShowParty() ? View.VISIBLE : View.GONE);
        // Posted so the name view re-lays out after its text and the party badge have both changed
        // in this bind.
        holder.tv_name.post(new Runnable() {
            @Override
            public void run() {
                holder.tv_name.requestLayout();
            }
        });
        DynamicHelper.getInstance().setUserRank((BaseActivity) context, holder.tv_rank, holder.img_v, user);
        holder.tv_time.setText(time);
        DynamicHelper.getInstance().setDynamicTopic((BaseActivity) context, holder.tv_topic, temp);
        // The solver label and icon are driven by the item's DynamicSolver, which may be null. How
        // null is shown is left to the helper.
        DynamicHelper.getInstance().setSolverState((BaseActivity) context, holder.tv_solver_state, holder.img_solver_state, temp.getSolve());
        DynamicHelper.getInstance().setFinishState((BaseActivity) context, holder.tv_finish_state, temp);
        DynamicHelper.getInstance().setBonusPoint((BaseActivity) context, holder.tv_bonus_point, temp);
        // Must come after the three state helpers above, because it reads the visibilities they
        // just set. The separator shows only when layout_action is visible and at least one of the
        // solver, finish or bonus labels is visible.
        boolean isShowLineAction = holder.layout_action.getVisibility() == View.VISIBLE && (holder.tv_solver_state.getVisibility() == View.VISIBLE || holder.tv_finish_state.getVisibility() == View.VISIBLE || holder.tv_bonus_point.getVisibility() == View.VISIBLE);
        holder.layout_line_action.setVisibility(isShowLineAction ? View.VISIBLE : View.GONE);
        DynamicHelper.getInstance().setDynamicFrom((BaseActivity) context, holder.tv_from, temp);
        // Share and rating counts go to helpers that receive the same TextView twice and false as
        // the last argument.
        DynamicHelper.getInstance().setShareViewStr((BaseActivity) context, holder.tv_share, holder.tv_share, countShares, false);
        DynamicHelper.getInstance().setRatingViewStr((BaseActivity) context, holder.tv_rating, holder.tv_rating, countReplies, false);
        DynamicHelper.getInstance().setLikeViewDynamic((BaseActivity) context, holder.tv_like, holder.tv_like, holder.img_like, temp.getCountLikes(), isLiked, false);
        // A recycled holder may still be playing or listening for another item's like animation.
        // Its listeners are dropped before the cancel, so neither the cancel nor a later end
        // refreshes a position this holder no longer shows; the like views are reset here instead.
        holder.anim_like.removeAllAnimatorListeners();
        holder.anim_like.cancelAnimation();
        holder.layout_like.setEnabled(true);
        holder.img_like.setVisibility(View.VISIBLE);
        holder.anim_like.setVisibility(View.GONE);
        // Reply block and content go last. setContentView resets and then chooses which
        // type-specific section is shown.
        setReplyList(holder.layout_reply, holder.rv_reply, holder.tv_reply_all, temp);
        setContentView(holder, temp);
    }

    /**
     * Used by default and idle rows. Each bind builds a fresh reply adapter that shows at most 3
     * replies. It forwards reply-level user and content clicks to onActionListener with the parent
     * Dynamic added, so the receiver knows which item the reply belongs to.
     */
    private void setReplyList(View layout_reply, RecyclerView rv_reply, TextView tv_reply_all, final Dynamic temp) {
        final List<Reply> replyList = temp.getReplies();
        final ReplyListRecyclerAdapter replyAdapter = new ReplyListRecyclerAdapter(context, replyList);
        replyAdapter.setMaxVisibleCount(3);
        replyAdapter.setOnActionListener(new OnDynamicActionListener() {
            @Override
            public void onUserClick(User user, boolean isReply) {
                super.onUserClick(user, isReply);
                if (onActionListener != null) {
                    onActionListener.onUserClick(temp, user, isReply);
                }
            }

            @Override
            public void onRatingContentClick(Reply reply) {
                super.onRatingContentClick(reply);
                if (onActionListener != null) {
                    onActionListener.onRatingContentClick(temp, reply);
                }
            }
        });
        final int countReplies = temp.getCountReplies();
        // Both conditions are needed: a positive count with an empty or missing reply list still
        // hides the whole block. Example: count 5, 3 replies loaded and isHasMoreReplies true
        // shows the list plus the all-replies text with "5". The same with isHasMoreReplies false
        // shows only the list.
        if (countReplies > 0 && !BaseUtils.isEmptyList(replyList)) {
            // The adapter is attached only when the block is shown. A hidden block keeps whatever
            // adapter an earlier bind left on rv_reply.
            rv_reply.setAdapter(replyAdapter);
            if (temp.isHasMoreReplies()) {
                tv_reply_all.setText(context.getString(R.string.tips_dynamic_rating_all, String.valueOf(countReplies)));
                tv_reply_all.setVisibility(View.VISIBLE);
            } else {
                tv_reply_all.setVisibility(View.GONE);
            }
            layout_reply.setVisibility(View.VISIBLE);
        } else {
            layout_reply.setVisibility(View.GONE);
        }
    }

    /**
     * 内容设置
     */
    private void setContentView(final ViewHolderDefault holder, final Dynamic temp) {
        // Fills the default row's body and media, then turns on at most one type-specific section.
        String body = temp.getBody();
        final List<MFile> fileList = temp.getFiles();
        holder.tv_body.setText(body);
        holder.tv_body.setVisibility(BaseUtils.isEmptyString(body) ? View.GONE : View.VISIBLE);
        // A new media adapter is built each bind, and its click listener indexes this item's
        // fileList by the tapped cell's adapter position.
        final MediaListRecyclerAdapter fileAdapter = new MediaListRecyclerAdapter(context, fileList);
        holder.rv_img.setAdapter(fileAdapter);
        DynamicHelper.getInstance().setMediaView((BaseActivity) context, holder.getAdapterPosition(), holder.layout_img, holder.img_content, holder.layout_play, holder.layout_tips, holder.rv_img, holder.video_play, temp);
        RecyclerViewHelper.getInstance().setItemClickListener(fileAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder fileHolder) {
                if (onActionListener != null) {
                    onActionListener.onFileClick(temp, fileList, fileList.get(fileHolder.getAdapterPosition()));
                }
            }
        });
        // Every section is reset first, because a recycled holder may still show an earlier item's
        // poll, idle, buy or event section. The switch then turns on only what this type needs.
        // The title is always hidden here; sections use their own titles.
        holder.tv_title.setVisibility(View.GONE);
        holder.layout_media.setVisibility(View.VISIBLE);
        holder.layout_poll.setVisibility(View.GONE);
        holder.tv_left_day.setVisibility(View.GONE);
        holder.layout_idle.setVisibility(View.GONE);
        holder.layout_buy.setVisibility(View.GONE);
        holder.layout_event.setVisibility(View.GONE);
        String type = temp.getType();
        // A null or empty type becomes "default", so the switch never sees null. Unknown types
        // also end at default and keep the body and media set above.
        if (BaseUtils.isEmptyString(type)) {
            type = "default";
        }
        switch (type) {
            // "say" and "help" keep the media area. Help also hands tv_left_day, hidden above, to
            // setDynamicHelpLeftDay.
            case "say":
                DynamicHelper.getInstance().setTag((BaseActivity) context, holder.tv_body, temp);
                break;
            case "help":
                setHelp(holder, temp);
                break;
            // Poll, idle and buy hide tv_body inside their own setters. The lines here then swap
            // the media area for their section.
            case "poll":
                setPoll(holder, temp);
                holder.layout_media.setVisibility(View.GONE);
                holder.layout_poll.setVisibility(View.VISIBLE);
                break;
            case "idle":
                setIdle(holder, temp);
                holder.layout_media.setVisibility(View.GONE);
                holder.layout_idle.setVisibility(View.VISIBLE);
                break;
            case "buy":
                setBuy(holder, temp);
                holder.layout_media.setVisibility(View.GONE);
                holder.layout_buy.setVisibility(View.VISIBLE);
                break;
            // Activity hides the body here in the switch, not in setEvent, then swaps media for
            // the event section.
            case "activity":
                setEvent(holder, temp);
                holder.tv_body.setVisibility(View.GONE);
                holder.layout_media.setVisibility(View.GONE);
                holder.layout_event.setVisibility(View.VISIBLE);
                break;
            case "default":
            default:
                break;
        }
        // Decided after the switch, so a section that hid the body also hides show-more.
        if (holder.tv_body.getVisibility() == View.VISIBLE) {
            // Posted because the TextView's layout exists only after measurement. A null layout at
            // that point hides show-more.
            holder.tv_body.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = holder.tv_body.getLayout();
                    if (layout != null) {
                        int lines = holder.tv_body.getLineCount();
                        // The last line's ellipsis count tells whether text was cut. If the body
                        // is capped at 3 lines and truncated, line index 2 has a positive count
                        // and show-more appears. A body that fits shows 0 and hides it.
                        int ellipsisCount = layout.getEllipsisCount(lines - 1);
                        holder.layout_show_more.setVisibility(ellipsisCount > 0 ? View.VISIBLE : View.GONE);
                    }else{
                        holder.layout_show_more.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            holder.layout_show_more.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the poll section through views found inside layout_poll. The caller makes layout_poll
     * visible and hides media after this returns.
     */
    private void setPoll(ViewHolderDefault holder, Dynamic temp) {
        DynamicSolver dynamicSolver = temp.getSolve();
        DynamicPoll dynamicPoll = temp.getPoll();
        String subject = dynamicPoll.getSubject();
        holder.tv_body.setVisibility(View.GONE);
        DynamicHelper.getInstance().setMediaViewSingle((BaseActivity) context, holder.img_content_poll, temp);
        holder.tv_title_poll.setText(subject);
        DynamicHelper.getInstance().setTag((BaseActivity) context, holder.tv_title_poll, temp);
        if (dynamicSolver != null) {
            String solver = dynamicSolver.getSolver();
            holder.tv_solver_poll.setText(context.getString(R.string.tips_dynamic_solver, solver));
            // The text is set even for an empty solver name, but the label is then GONE. With no
            // solver object the label is hidden as well.
            holder.tv_solver_poll.setVisibility(BaseUtils.isEmptyString(solver) ? View.GONE : View.VISIBLE);
        } else {
            holder.tv_solver_poll.setVisibility(View.GONE);
        }
    }

    private void setHelp(ViewHolderDefault holder, Dynamic temp) {
        DynamicHelper.getInstance().setDynamicHelpLeftDay((BaseFrameActivity) context, holder.tv_left_day, temp);
        DynamicHelper.getInstance().setTag((BaseActivity) context, holder.tv_body, temp);
    }

    private void setIdle(ViewHolderDefault holder, Dynamic temp) {
        DynamicIdle dynamicIdle = temp.getIdle();
        // Market price goes in as the original price and price as the current price, and
        // setPriceIdle formats both labels.
        String title = dynamicIdle.getSubject();
        double priceOriginal = dynamicIdle.getPriceMarket();
        double priceCurrent = dynamicIdle.getPrice();
        holder.tv_body.setVisibility(View.GONE);
        DynamicHelper.getInstance().setMediaViewSingle((BaseActivity) context, holder.img_content_idle, temp);
        holder.tv_title_idle.setText(title);
        DynamicHelper.getInstance().setTag((BaseActivity) context, holder.tv_title_idle, temp);
        DynamicHelper.getInstance().setPriceIdle((BaseActivity) context, holder.tv_price_original_idle, holder.tv_price_current_idle, priceOriginal, priceCurrent);
    }

    private void setBuy(ViewHolderDefault holder, Dynamic temp) {
        DynamicBuy dynamicBuy = temp.getBuying();
        String title = dynamicBuy.getSubject();
        // The fee is formatted by NumberUtils.getPriceStr and then placed into the price string
        // resource.
        double price = dynamicBuy.getFee();
        holder.tv_body.setVisibility(View.GONE);
        DynamicHelper.getInstance().setMediaViewSingle((BaseActivity) context, holder.img_content_buy, temp);
        holder.tv_title_buy.setText(title);
        holder.tv_price_buy.setText(context.getString(R.string.price, NumberUtils.getPriceStr(price)));
    }

    private void setEvent(ViewHolderDefault holder, Dynamic temp) {
        DynamicEvent dynamicEvent = temp.getActivity();
        // The event cover is the only section image call that passes two extra values, 16 and 9.
        DynamicHelper.getInstance().setMediaViewSingle((BaseActivity) context, holder.img_cover_event, temp, 16, 9);
        holder.tv_title_event.setText(dynamicEvent.getSubject());
        // tips_limit receives the joined-user count first and the quota second, both converted to
        // strings.
        holder.tv_num_people_event.setText(context.getString(R.string.tips_limit, String.valueOf(dynamicEvent.getCountUsers()), String.valueOf(dynamicEvent.getQuota())));
        // time_form_to gets the start and end date-time strings in that order, as returned by
        // DynamicEvent.
        holder.tv_time_event.setText(context.getString(R.string.time_form_to, dynamicEvent.getDateTimeFrom(), dynamicEvent.getDatetimeTo()));
        holder.tv_address_event.setText(dynamicEvent.getLocation());
    }

    /**
     * Called once from each holder constructor, never from bind. addItemDecoration appends, so
     * calling it per bind would stack another divider each time.
     */
    private void setReplyRecycler(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        // A transparent divider only adds vertical spacing between replies. Its height comes from
        // vertical_space_smaller, scaled by SizeUtils.
        itemDecorationLinear.setDivider(new ColorDrawable(((BaseActivity) context).getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(((BaseActivity) context).getResDimension(R.dimen.vertical_space_smaller)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    private void setPhotoRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // A three-column grid held as LinearLayoutManager, which GridLayoutManager extends.
        // setOrientation therefore applies to the grid as usual.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(((BaseActivity) context).getResColor(R.color.transparent)));
        // Width and height gaps come from the horizontal and vertical smaller-space dimensions,
        // scaled by SizeUtils, drawn transparent.
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(((BaseActivity) context).getResDimension(R.dimen.horizontal_space_smaller)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(((BaseActivity) context).getResDimension(R.dimen.vertical_space_smaller)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    private void doDynamicLike(final ViewHolderDefault holder) {
        // The position is captured once here and reused by every callback below, even if the list
        // changes before they run.
        final int position = holder.getRealPosition();
        final Dynamic dynamic = getItem(position);
        // The local state changes before the request is sent. The row reflects the new like state
        // immediately, whatever the server later answers.
        dynamic.doLike();
        // Only a like, where isLiked is true after doLike, plays the animation, and the row is
        // rebound when it ends or is cancelled. An unlike rebinds at once with no animation.
        if (dynamic.isLiked()) {
            DynamicHelper.getInstance().doLikeAnim((BaseActivity) context, holder.layout_like, holder.anim_like, holder.img_like, dynamic, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        // Wrapped so an exception from notifying inside an animator callback is
                        // printed rather than thrown through the animation.
                        notifyItemChanged(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    try {
                        notifyItemChanged(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            notifyItemChanged(position);
        }
        // Sent after the local update. The holder's like animation state decides below whether the
        // callback rebinds.
        NetHelper.getInstance().doDynamicLike((BaseActivity) context, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // While the animation runs, the rebind is left to its end or cancel callback,
                // because rebinding resets the like views and cancels the animation in
                // setViewDefault.
                if (!holder.anim_like.isAnimating()) {
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Failure takes the same path as success: the row is rebound with whatever like
                // state the item holds at that moment.
                if (!holder.anim_like.isAnimating()) {
                    notifyItemChanged(position);
                }
            }
        }, null);
    }

    private void doDynamicCollect(final int position) {
        // The caller passes getRealPosition, and the same index is used for the lookup and for
        // each notify below.
        final Dynamic dynamic = getItem(position);
        dynamic.doCollect();
        // Rebinds at once after doCollect, then again after the request succeeds or fails. The
        // collect icon, colour and outline in setViewIdle are re-read each time.
        notifyItemChanged(position);
        NetHelper.getInstance().doDynamicCollect((BaseActivity) context, dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notifyItemChanged(position);
            }
        }, null);
    }

    /**
     * Base for all three holders. It is an inner class so it can read the adapter's rvAdapter and
     * onDynamicChangeResultListener.
     */
    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }

        int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                // Example: adapter position 5 with 2 header views gives 5 - 2 - 1 = 2 in data.
                // Without a wrapper the adapter position is used unchanged.
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }
            // Any negative result is clamped to 0. That includes the -1 that getAdapterPosition
            // returns for a holder no longer in the adapter, so such a click resolves to the first
            // item.
            if (position < 0) {
                position = 0;
            }
            return position;
        }

        /**
         * Only forwards to the adapter-level listener when one is set. The action-menu delete
         * handlers call it after removing the item.
         */
        void onDeleteSuccess() {
            if (onDynamicChangeResultListener != null) {
                onDynamicChangeResultListener.onDeleteSuccess();
            }
        }
    }

    /**
     * 默认
     */
    class ViewHolderDefault extends DynamicListRecyclerAdapter.ViewHolder {
        @BindView(R.id.layout_root)
        View layout_root;
        @BindView(R.id.layout_space_top)
        View layout_space_top;

        @BindView(R.id.layout_top)
        View layout_top;
        @BindView(R.id.layout_line_top)
        View layout_line_top;

        @BindView(R.id.layout_user)
        View layout_user;
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.layout_new)
        View layout_new;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.layout_party)
        View layout_party;
        @BindView(R.id.img_v)
        ImageView img_v;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_topic)
        TextView tv_topic;

        @BindView(R.id.tv_rank)
        TextView tv_rank;

        @BindView(R.id.layout_line_action)
        View layout_line_action;
        @BindView(R.id.layout_action)
        View layout_action;
        @BindView(R.id.tv_solver_state)
        TextView tv_solver_state;
        @BindView(R.id.img_solver_state)
        ImageView img_solver_state;
        @BindView(R.id.tv_finish_state)
        TextView tv_finish_state;
        @BindView(R.id.tv_bonus_point)
        TextView tv_bonus_point;

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_body)
        TextView tv_body;
        @BindView(R.id.layout_show_more)
        View layout_show_more;
        @BindView(R.id.layout_media)
        View layout_media;
        @BindView(R.id.layout_img)
        View layout_img;
        @BindView(R.id.rv_img)
        RecyclerView rv_img;
        /**
         * The video player is passed to DynamicHelper.setMediaView together with the image views
         * found inside layout_img.
         */
        @BindView(R.id.video_play)
        StandardGSYVideoPlayer video_play;

        // 动态来源
        @BindView(R.id.tv_from)
        TextView tv_from;

        // 分享
        @BindView(R.id.layout_share)
        View layout_share;
        @BindView(R.id.tv_share)
        TextView tv_share;

        // 评分
        @BindView(R.id.layout_rating)
        View layout_rating;
        @BindView(R.id.tv_rating)
        TextView tv_rating;

        // 点赞
        @BindView(R.id.layout_like)
        View layout_like;
        @BindView(R.id.img_like)
        ImageView img_like;
        /**
         * Hidden on every bind and shown by the like animation. Its listeners are removed on bind
         * so an old animation cannot rebind another row.
         */
        @BindView(R.id.anim_like)
        LottieAnimationView anim_like;
        @BindView(R.id.tv_like)
        TextView tv_like;

        // 回复列表
        @BindView(R.id.layout_reply)
        View layout_reply;
        @BindView(R.id.rv_reply)
        RecyclerView rv_reply;
        @BindView(R.id.tv_reply_all)
        TextView tv_reply_all;

        // 投票
        @BindView(R.id.layout_poll)
        View layout_poll;
        /**
         * Not bound by annotation. These poll views share IDs such as img_content and tv_title
         * with other sections, so the constructor finds them inside layout_poll.
         */
        private RatioImageView img_content_poll;
        private TextView tv_title_poll;
        private TextView tv_solver_poll;

        // 求助
        @BindView(R.id.tv_left_day)
        TextView tv_left_day;

        // 闲置
        @BindView(R.id.layout_idle)
        View layout_idle;
        /**
         * Found inside layout_idle for the same reason: the section reuses IDs also present in the
         * other sections.
         */
        private RatioImageView img_content_idle;
        private TextView tv_title_idle;
        private TextView tv_price_original_idle;
        private TextView tv_price_current_idle;

        // 代买
        @BindView(R.id.layout_buy)
        View layout_buy;
        /**
         * Found inside layout_buy, where tv_price and tv_title are scoped to that container.
         */
        private RatioImageView img_content_buy;
        private TextView tv_title_buy;
        private TextView tv_price_buy;

        // 活动
        @BindView(R.id.layout_event)
        View layout_event;
        /**
         * Found inside layout_event. The cover image there uses img_cover rather than img_content.
         */
        private RatioImageView img_cover_event;
        private TextView tv_title_event;
        private TextView tv_num_people_event;
        private TextView tv_time_event;
        private TextView tv_address_event;

        /**
         * Found inside layout_img. These are the image, play overlay and tips views that
         * setMediaView receives on each bind.
         */
        private RatioImageView img_content;
        private View layout_play;
        private TextView layout_tips;

        ViewHolderDefault(View itemView) {
            super(itemView);
            // Must run first. The lookups below start from layout_img, layout_poll, layout_idle,
            // layout_buy and layout_event, which are null until bound.
            ButterKnife.bind(this, itemView);
            // Decorations and layout managers are set once per holder here. Doing it per bind
            // would add another decoration each time.
            setReplyRecycler(rv_reply);
            img_content = (RatioImageView) layout_img.findViewById(R.id.img_content);
            layout_play = layout_img.findViewById(R.id.layout_play);
            layout_tips = (TextView) layout_img.findViewById(R.id.layout_tips);
            setPhotoRecyclerView(rv_img);
            // 投票
            img_content_poll = (RatioImageView) layout_poll.findViewById(R.id.img_content);
            tv_title_poll = (TextView) layout_poll.findViewById(R.id.tv_title);
            tv_solver_poll = (TextView) layout_poll.findViewById(R.id.tv_solver);
            // 闲置
            img_content_idle = (RatioImageView) layout_idle.findViewById(R.id.img_content);
            tv_title_idle = (TextView) layout_idle.findViewById(R.id.tv_title);
            tv_price_original_idle = (TextView) layout_idle.findViewById(R.id.tv_price_original);
            tv_price_current_idle = (TextView) layout_idle.findViewById(R.id.tv_price_current);
            // 代买
            img_content_buy = (RatioImageView) layout_buy.findViewById(R.id.img_content);
            tv_title_buy = (TextView) layout_buy.findViewById(R.id.tv_title);
            tv_price_buy = (TextView) layout_buy.findViewById(R.id.tv_price);
            // 活动
            img_cover_event = (RatioImageView) layout_event.findViewById(R.id.img_cover);
            tv_title_event = (TextView) layout_event.findViewById(R.id.tv_title);
            tv_num_people_event = (TextView) layout_event.findViewById(R.id.tv_num_people);
            tv_time_event = (TextView) layout_event.findViewById(R.id.tv_time);
            tv_address_event = (TextView) layout_event.findViewById(R.id.tv_address);

            // Each listener finds its item at click time through getRealPosition. After recycling
            // they follow the current item without being registered again.
            layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        int position = getRealPosition();
                        Dynamic dynamic = getItem(position);
                        // Clearing unread before the rebind hides the layout_new badge. Nothing
                        // happens at all when no action listener is set.
                        dynamic.setUnread(false);
                        onActionListener.onRootClick(dynamic);
                        notifyItemChanged(position);
                    }
                }
            });

            img_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        Dynamic dynamic = getItem(getRealPosition());
                        onActionListener.onUserClick(dynamic, dynamic.getUser(), false);
                    }
                }
            });

            tv_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        Dynamic dynamic = getItem(getRealPosition());
                        // Only the topic object is passed, not the Dynamic it came from.
                        onActionListener.onTopicClick(dynamic.getTopic());
                    }
                }
            });

            // Positions are captured at click time. On delete the item is looked up again in data,
            // removed and notified at its current index. On change the row is rebound.
            layout_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This handler runs without an action listener. The popup reports back through
                    // the anonymous listener below.
                    final int position = getRealPosition();
                    final Dynamic dynamic = getItem(position);
                    DynamicHelper.getInstance().showPopActionDynamic((BaseActivity) context, dynamic, new OnDynamicChangeResultListener() {
                        @Override
                        public void onDeleteSuccess() {
                            super.onDeleteSuccess();
                            int index = data.indexOf(dynamic);
                            if (index >= 0) {
                                data.remove(index);
                                notifyItemRemoved(index);
                            }
                            ViewHolderDefault.this.onDeleteSuccess();
                        }

                        @Override
                        public void onDataChangeSuccess() {
                            super.onDataChangeSuccess();
                            notifyItemChanged(position);
                        }
                    });
                }
            });

            img_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        // The image opens the first file of the current item's list through
                        // onFileClick.
                        Dynamic temp = getItem(getRealPosition());
                        List<MFile> fileList = temp.getFiles();
                        onActionListener.onFileClick(temp, fileList, fileList.get(0));
                    }
                }
            });

            layout_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getRealPosition();
                    // Share rebinds the row only on success. A failed share leaves the row as it
                    // is.
                    DynamicHelper.getInstance().doShare((BaseActivity) context, getItem(position), new NetRequestCallBack() {
                        @Override
                        public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                            notifyItemChanged(position);
                        }

                        @Override
                        public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                        }
                    });
                }
            });

            layout_rating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        // The rating button hands the whole current item to onActionRatingClick.
                        onActionListener.onActionRatingClick(getItem(getRealPosition()));
                    }
                }
            });

            layout_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the holder itself, because doDynamicLike needs its like views and
                    // animation as well as its position.
                    doDynamicLike(ViewHolderDefault.this);
                }
            });

            tv_reply_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        // The all-replies text opens the full list for the current item through
                        // onRatingAllClick.
                        onActionListener.onRatingAllClick(getItem(getRealPosition()));
                    }
                }
            });
        }
    }

    /**
     * 文章
     */
    class ViewHolderArticle extends DynamicListRecyclerAdapter.ViewHolder {
        @BindView(R.id.layout_root)
        View layout_root;
        @BindView(R.id.layout_space_top)
        View layout_space_top;

        // 标题
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;

        // 图片/视频播放控件
        @BindView(R.id.layout_img)
        View layout_img;
        @BindView(R.id.img_content)
        RatioImageView img_content;
        @BindView(R.id.layout_play)
        View layout_play;
        @BindView(R.id.layout_tips)
        View layout_tips;
        @BindView(R.id.rv_img)
        RecyclerView rv_img;

        @BindView(R.id.tv_from)
        TextView tv_from;
        @BindView(R.id.tv_count_view)
        TextView tv_count_view;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_count_like)
        TextView tv_count_like;

        /**
         * Unlike the other holders, this one binds its media views directly and has no reply list.
         * Its root click does not clear the unread flag.
         */
        public ViewHolderArticle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Grid set-up happens once per holder, before any bind fills rv_img through
            // ArticleHelper.
            setPhotoRecyclerView(rv_img);

            layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        // Only forwards the current item. The article row does not clear unread or
                        // rebind on click.
                        onActionListener.onRootClick(getItem(getRealPosition()));
                    }
                }
            });

            img_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        Dynamic temp = getItem(getRealPosition());
                        List<MFile> fileList = temp.getFiles();
                        onActionListener.onFileClick(temp, fileList, fileList.get(0));
                    }
                }
            });
        }
    }

    /**
     * 闲置
     */
    class ViewHolderIdle extends DynamicListRecyclerAdapter.ViewHolder {
        @BindView(R.id.layout_finished)
        View layout_finished;
        @BindView(R.id.layout_root)
        View layout_root;
        @BindView(R.id.layout_space_top)
        View layout_space_top;

        @BindView(R.id.img_state)
        ImageView img_state;

        @BindView(R.id.layout_user)
        View layout_user;
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.layout_new)
        View layout_new;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.layout_party)
        View layout_party;
        @BindView(R.id.img_v)
        ImageView img_v;
        @BindView(R.id.tv_time)
        TextView tv_time;

        @BindView(R.id.tv_rank)
        TextView tv_rank;

        @BindView(R.id.layout_action)
        View layout_action;

        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_rent_mode_house)
        TextView tv_rent_mode_house;
        @BindView(R.id.tv_type_parking)
        TextView tv_type_parking;
        @BindView(R.id.tv_rent_mode_parking)
        TextView tv_rent_mode_parking;

        @BindView(R.id.layout_media)
        View layout_media;
        @BindView(R.id.layout_img)
        View layout_img;
        private RatioImageView img_content;
        private View layout_play;
        private TextView layout_tips;
        @BindView(R.id.rv_img)
        RecyclerView rv_img;
        @BindView(R.id.video_play)
        StandardGSYVideoPlayer video_play;

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_body)
        TextView tv_body;

        // 拨打电话
        @BindView(R.id.layout_phone)
        View layout_phone;

        // 点评
        @BindView(R.id.layout_message)
        View layout_message;
        @BindView(R.id.tv_message)
        TextView tv_message;

        // 收藏
        @BindView(R.id.layout_collect)
        View layout_collect;
        @BindView(R.id.img_collect)
        ImageView img_collect;
        @BindView(R.id.tv_collect)
        TextView tv_collect;

        @BindView(R.id.layout_reply)
        View layout_reply;
        @BindView(R.id.rv_reply)
        RecyclerView rv_reply;
        @BindView(R.id.tv_reply_all)
        TextView tv_reply_all;

        public ViewHolderIdle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setReplyRecycler(rv_reply);
            // Looked up inside layout_img after binding, so the image, play and tips views match
            // what setViewIdle passes to setMediaView.
            img_content = (RatioImageView) layout_img.findViewById(R.id.img_content);
            layout_play = layout_img.findViewById(R.id.layout_play);
            layout_tips = (TextView) layout_img.findViewById(R.id.layout_tips);
            setPhotoRecyclerView(rv_img);

            // Shown over items that can no longer be viewed. Its click only shows the is_over
            // toast and reaches no listener.
            layout_finished.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastHelper.getInstance().showShort(R.string.is_over);
                }
            });

            layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        int position = getRealPosition();
                        Dynamic dynamic = getItem(position);
                        // Same read handling as the default row: clearing unread and rebinding
                        // hides the layout_new badge.
                        dynamic.setUnread(false);
                        onActionListener.onRootClick(dynamic);
                        notifyItemChanged(position);
                    }
                }
            });

            img_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        Dynamic dynamic = getItem(getRealPosition());
                        onActionListener.onUserClick(dynamic, dynamic.getUser(), false);
                    }
                }
            });

            layout_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getRealPosition();
                    final Dynamic dynamic = getItem(position);
                    DynamicHelper.getInstance().showPopActionDynamic((BaseActivity) context, dynamic, new OnDynamicChangeResultListener() {
                        @Override
                        public void onDeleteSuccess() {
                            super.onDeleteSuccess();
                            // indexOf matches with equals, and the removal is notified at the
                            // index found now. An item that moved since the click is still removed
                            // correctly. An item already gone only triggers the listener call.
                            int index = data.indexOf(dynamic);
                            if (index >= 0) {
                                data.remove(index);
                                notifyItemRemoved(index);
                            }
                            ViewHolderIdle.this.onDeleteSuccess();
                        }

                        @Override
                        public void onDataChangeSuccess() {
                            super.onDataChangeSuccess();
                            // Rebinds the index captured when the menu opened, not one looked up
                            // again.
                            notifyItemChanged(position);
                        }
                    });
                }
            });

            img_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        Dynamic temp = getItem(getRealPosition());
                        List<MFile> fileList = temp.getFiles();
                        onActionListener.onFileClick(temp, fileList, fileList.get(0));
                    }
                }
            });

            layout_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        // The phone block hands the current item to onPhoneClick, only when a
                        // listener is set.
                        onActionListener.onPhoneClick(getItem(getRealPosition()));
                    }
                }
            });

            layout_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        // The message block reuses onActionRatingClick, the same callback as the
                        // default row's rating button.
                        onActionListener.onActionRatingClick(getItem(getRealPosition()));
                    }
                }
            });

            layout_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works without an action listener. doDynamicCollect updates the item,
                    // rebinds, and sends the request.
                    doDynamicCollect(getRealPosition());
                }
            });

            tv_reply_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        // Opens the full reply list for the current item through onRatingAllClick,
                        // like the default row.
                        onActionListener.onRatingAllClick(getItem(getRealPosition()));
                    }
                }
            });
        }
    }
}
