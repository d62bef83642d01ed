/*
 * Shows a list of ratings, held as Reply items, in a RecyclerView. Each row shows the author,
 * time, body, reply and like counts, a delete action only when allowed, and a nested list of up to
 * three replies. setView fills a row from its item, and setReplyList builds a fresh nested adapter
 * on each bind, passing its clicks on to the outer listener with the parent rating added. Click
 * handlers in ViewHolder turn the holder's adapter position into a data index through
 * getRealPosition, which also subtracts header rows when setRvAdapter has supplied a wrapping
 * adapter. The list passed to the constructor is kept, not copied: deletes remove from it, and
 * likes change its Reply objects in place.
 */
package com.ixtelor.ejj.module.dynamic.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.reply.adapter.ReplyListRecyclerAdapter;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

/**
 * Description: 点评列表适配器
 */

public class RatingListRecyclerAdapter extends BaseRecyclerAdapter<RatingListRecyclerAdapter.ViewHolder> {
    private final int colorLiked;
    private final int colorUnLiked;

    /**
     * Shared with the creator of the adapter; getItemCount, getItem and the delete callback all
     * read or change this same list.
     */
    private final List<Reply> data;
    /**
     * Optional wrapper around this adapter; when set, getRealPosition offsets positions by its
     * header rows.
     */
    private LRecyclerViewAdapter rvAdapter;
    /**
     * May stay null; every place that forwards an event checks it first.
     */
    private OnDynamicActionListener onActionListener;

    /**
     * The context must be a BaseActivity, since it is cast to one here and in every bind and click
     * path.
     */
    public RatingListRecyclerAdapter(Context context, List<Reply> data) {
        super(context);
        this.data = data;
        this.colorLiked = ((BaseActivity) context).getResColor(R.color.main);
        this.colorUnLiked = ((BaseActivity) context).getResColor(R.color.main_font_lv_1);
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public void setOnActionListener(OnDynamicActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Reply getItem(int position) {
        // No bounds check: the index must lie within data, or List.get throws.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return R.layout.item_rating_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Reply temp = getItem(position);
        User user = temp.getUser();
        int countReplies = temp.getCountReplies();
        //头像
        ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_avatar,
                BaseUtils.getPhotoZoomUrl(user.getAvatar()), R.mipmap.icon_avatar_default);
        //姓名、等级及是否加V
        DynamicHelper.getInstance().setUserName((BaseActivity) context, holder.tv_name, user);
        // A single call fills both the rank text and the img_v badge for the user.
        DynamicHelper.getInstance().setUserRank((BaseActivity) context, holder.tv_rank, holder.img_v, user);
        //时间
        holder.tv_time.setText(temp.getCreatedTime());
        //操作栏
        holder.layout_action.setVisibility(temp.isCanDelete() ? View.VISIBLE : View.GONE);
        //内容
        holder.tv_body.setText(temp.getBody());
        //回复数
        DynamicHelper.getInstance().setReplyViewStr(holder.tv_reply, countReplies);
        //点赞
        DynamicHelper.getInstance().setLikeView((BaseActivity) context, holder.layout_like, holder.tv_like, holder.img_like,
                temp.getCountLikes(), temp.isLiked());
        //回复列表
        setReplyList(holder, temp);
    }

    /**
     * Runs on every bind, so a new ReplyListRecyclerAdapter is created each time, even when the
     * reply area is then hidden.
     */
    private void setReplyList(ViewHolder holder, final Reply temp) {
        final List<Reply> replyList = temp.getReplies();
        ReplyListRecyclerAdapter replyAdapter = new ReplyListRecyclerAdapter(context, replyList);
        // Limits the nested list to three visible replies.
        replyAdapter.setMaxVisibleCount(3);
        // Wraps nested clicks so the outer listener also receives temp, the rating the reply
        // belongs to.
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

        //有回复内容
        int countReplies = temp.getCountReplies();
        // Both checks must pass for the reply area to show. For example, countReplies 5 with an
        // empty replies list still hides it.
        if (countReplies <= 0 || BaseUtils.isEmptyList(replyList)) {
            holder.layout_reply_content.setVisibility(View.GONE);
        } else {
            holder.rv_reply.setAdapter(replyAdapter);
            // With countReplies 12, the "all" text is formatted with "12". The flag, not the
            // count, decides whether it shows.
            if (temp.isHasMoreReplies()) {
                holder.tv_reply_all.setText(context.getString(R.string.tips_dynamic_rating_all, String.valueOf(countReplies)));
                holder.tv_reply_all.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly because a recycled row may still show it from an earlier item.
                holder.tv_reply_all.setVisibility(View.GONE);
            }
            holder.layout_reply_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner, non-static class, so its listeners can reach the adapter's data, onActionListener and
     * rvAdapter.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.layout_root)
        View layout_root;

        @BindView(R.id.layout_user)
        View layout_user;
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.img_v)
        ImageView img_v;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_rank)
        TextView tv_rank;

        @BindView(R.id.layout_action)
        View layout_action;

        @BindView(R.id.tv_body)
        TextView tv_body;

        @BindView(R.id.layout_reply)
        View layout_reply;
        @BindView(R.id.tv_reply)
        TextView tv_reply;
        @BindView(R.id.layout_like)
        View layout_like;
        @BindView(R.id.img_like)
        ImageView img_like;
        @BindView(R.id.tv_like)
        TextView tv_like;

        @BindView(R.id.layout_reply_content)
        View layout_reply_content;
        @BindView(R.id.rv_reply)
        RecyclerView rv_reply;
        @BindView(R.id.tv_reply_all)
        TextView tv_reply_all;

        ViewHolder(View itemView) {
            super(itemView);
            // Must run before the lines below, because the bound fields are null until ButterKnife
            // fills them.
            ButterKnife.bind(this, itemView);
            // The nested list's layout manager and divider are set once per holder, not per bind,
            // so the decoration is added only once.
            setReplyRecycler(rv_reply);

            // Listeners are set once when the holder is created and look up the item at click
            // time, because the holder is reused for other positions.
            layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onRootClick(getItem(getRealPosition()));
                    }

                }
            });

            img_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        Reply reply = getItem(getRealPosition());
                        onActionListener.onUserClick(reply, reply.getUser(), false);
                    }
                }
            });
            layout_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is taken at click time. The delete callback later looks it up
                    // again in data and removes it from wherever it now sits.
                    final int position = getRealPosition();
                    final Reply rating = getItem(position);
                    DynamicHelper.getInstance().showPopActionRating((BaseActivity) context, rating, new DynamicHelper.OnDeleteResultListener() {
                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            // indexOf finds the rating by equals in the current list, so a shift
                            // caused by earlier removals does not matter.
                            int index = data.indexOf(rating);
                            if (index >= 0) {
                                data.remove(index);
                                notifyItemRemoved(index);
                            }
                            // The listener is told of the delete even when the rating was no
                            // longer found in data.
                            onDeleteSuccess(rating);
                        }
                    });
                }
            });
            layout_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doRatingLike(getRealPosition());
                }
            });
            layout_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onActionReplyClick(getItem(getRealPosition()));
                    }
                }
            });

            tv_reply_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onReplyAllClick(getItem(getRealPosition()));
                    }
                }
            });
        }

        /**
         * Adapter position 3 with one header gives 3 - 1 - 1 = 1. The extra 1 covers a further row
         * the wrapper puts before the items. Without a wrapper, the adapter position is used as
         * is.
         */
        int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }
            return position;
        }

        private void onDeleteSuccess(Reply rating) {
            if (onActionListener != null) {
                onActionListener.onReplyDeleteSuccess(rating);
            }
        }
    }

    /**
     * A vertical linear layout with a transparent divider, so the divider only adds spacing, whose
     * height comes from the vertical_space_smaller dimension scaled by SizeUtils.
     */
    private void setReplyRecycler(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(((BaseActivity) context).getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(((BaseActivity) context).getResDimension(R.dimen.vertical_space_smaller)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    /**
     * Updates the Reply's like state and redraws the row first, then sends the request.
     */
    private void doRatingLike(final int position) {
        Reply reply = getItem(position);
        // Changes the shared Reply object itself, so the data list reflects the like before the
        // server answers.
        reply.doLike();
        notifyItemChanged(position);

        // On both success and failure the row at the position captured at click time is redrawn
        // again from the Reply's current state.
        NetHelper.getInstance().doReplyLike((BaseActivity) context, reply, new NetRequestCallBack() {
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

}
