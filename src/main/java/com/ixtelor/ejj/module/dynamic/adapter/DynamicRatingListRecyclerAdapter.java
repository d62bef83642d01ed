/*
 * Shows a list of ratings, each a Reply, as RecyclerView rows with author, time, body, like and
 * reply counts, and a nested list of up to three replies. The base adapter inflates one layout and
 * calls getViewHolder and setView for each row. The holder's constructor binds views, sets up the
 * nested RecyclerView and attaches click handlers; each handler resolves the row's Reply through
 * getRealPosition and reports to the OnDynamicActionListener set by the host. The data list is
 * kept by reference and changed in place on delete. setRvAdapter must be called when the list sits
 * inside an LRecyclerViewAdapter so that positions are offset correctly.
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
import com.base.utils.ImageLoader;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.reply.adapter.ReplyListRecyclerAdapter;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

/**
 * 点评列表适配器
 */
public class DynamicRatingListRecyclerAdapter extends BaseRecyclerAdapter<DynamicRatingListRecyclerAdapter.ViewHolder> {

    /**
     * Backing list held by reference, not copied; a delete from the action popup removes entries
     * from it directly, so the caller's list shrinks too.
     */
    private final List<Reply> data;
    private final int colorLiked;
    private final int colorUnLiked;
    /**
     * Optional wrapping adapter; when it is set, getRealPosition subtracts its header rows from
     * holder positions.
     */
    private LRecyclerViewAdapter rvAdapter;
    /**
     * Receives row clicks and nested reply clicks; every use checks it for null, so leaving it
     * unset ignores those clicks.
     */
    private OnDynamicActionListener onActionListener;

    /**
     * The context is cast to BaseActivity here and throughout binding, so it has to be one; any
     * other Context throws ClassCastException.
     */
    public DynamicRatingListRecyclerAdapter(Context context, List<Reply> data) {
        super(context);
        this.data = data;
        this.colorLiked = ((BaseActivity) context).getResColor(R.color.main);//点赞颜色
        this.colorUnLiked = ((BaseActivity) context).getResColor(R.color.main_font_lv_1);//未点赞颜色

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
        // Position must be a valid index into data, otherwise List.get throws
        // IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        // Every row uses the same layout whatever the view type.
        return R.layout.item_dynamic_rating_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // Fills one row from the Reply at this position; the nested reply list is rebuilt at the
        // end by setReplyList.
        final Reply temp = getItem(position);
        final User user = temp.getUser();
        final int countReplies = temp.getCountReplies();
        ImageLoader.loadAvatar((BaseFrameActivity) context, user.getAvatar(), holder.img_avatar);
        DynamicHelper.getInstance().setUserName((BaseActivity) context, holder.tv_name, user);
        // The party badge shows only when the user flags it; otherwise it is GONE and takes no
        // space.
        holder.layout_party.setVisibility(user.isShowParty() ? View.VISIBLE : View.GONE);
        // Posted so that requestLayout runs after this bind has set the name and the badge
        // visibility, making the name view measure again with its final content.
        holder.tv_name.post(new Runnable() {
            @Override
            public void run() {
                holder.tv_name.requestLayout();
            }
        });
        DynamicHelper.getInstance().setUserRank((BaseActivity) context, holder.tv_rank, holder.img_v, user);
        holder.tv_time.setText(temp.getCreatedTime());
        // The action area that opens the delete popup appears only for ratings whose isCanDelete
        // is true.
        holder.layout_action.setVisibility(temp.isCanDelete() ? View.VISIBLE : View.GONE);
        holder.tv_body.setText(temp.getBody());
        DynamicHelper.getInstance().setReplyViewStr(holder.tv_reply, countReplies);
        DynamicHelper.getInstance().setLikeViewDynamic((BaseActivity) context, holder.tv_like, holder.tv_like, holder.img_like, temp.getCountLikes(), temp.isLiked(), false);
        setReplyList(holder, temp);
    }

    /**
     * Builds a fresh ReplyListRecyclerAdapter on every bind, capped at three visible replies. Its
     * callbacks are passed on to the outer listener together with the parent rating temp, so the
     * host knows which rating a nested click belongs to.
     */
    private void setReplyList(final ViewHolder holder, final Reply temp) {
        final List<Reply> replyList = temp.getReplies();
        ReplyListRecyclerAdapter replyAdapter = new ReplyListRecyclerAdapter(context, replyList);
        replyAdapter.setMaxVisibleCount(3);
        replyAdapter.setOnActionListener(new OnDynamicActionListener() {

            @Override
            public void onUserClick(User user, boolean isAtClick) {
                super.onUserClick(user, isAtClick);
                if (onActionListener != null) {
                    onActionListener.onUserClick(temp, user, isAtClick);
                }
            }

            @Override
            public void onRatingContentClick(Reply model) {
                super.onRatingContentClick(model);
                if (onActionListener != null) {
                    onActionListener.onRatingContentClick(temp, model);
                }
            }


        });

        int countReplies = temp.getCountReplies();
        // The reply block shows only when the count is positive and the loaded list is non-empty.
        // For example, a count of 5 with three loaded replies shows it, while a count of 0 hides
        // the whole block even if replies are loaded.
        if (countReplies > 0 && !BaseUtils.isEmptyList(replyList)) {
            holder.rv_reply.setAdapter(replyAdapter);
            // When more replies exist than are loaded, the "all" link is filled with the total
            // count; for example, a count of 5 fills the string resource with "5".
            if (temp.isHasMoreReplies()) {
                holder.tv_reply_all.setText(context.getString(R.string.tips_dynamic_rating_all, String.valueOf(countReplies)));
                holder.tv_reply_all.setVisibility(View.VISIBLE);
            } else {
                holder.tv_reply_all.setVisibility(View.GONE);
            }
            holder.layout_reply_content.setVisibility(View.VISIBLE);
        } else {
            holder.layout_reply_content.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once per holder, from its constructor, so the decoration is not added again on rebind.
     * It gives the nested list a vertical LinearLayoutManager and a transparent divider whose
     * height is the vertical_space_smaller dimension scaled by SizeUtils.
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
     * Changes the like state on the model first and redraws the row at once, then sends the
     * request. The success and failure callbacks both redraw the same position again, so the row
     * shows whatever state the Reply holds after the call.
     */
    private void doRatingLike(final int position) {
        final Reply reply = getItem(position);
        reply.doLike();
        notifyItemChanged(position);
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

    /**
     * Holds one row's views; as an inner class it reads the adapter's data, listener and rvAdapter
     * directly.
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
            // Binding must come before setReplyRecycler and the listeners below, because they all
            // use the bound fields.
            ButterKnife.bind(this, itemView);

            setReplyRecycler(rv_reply);

            // Each handler looks up the row's Reply at click time rather than at bind time, so a
            // recycled holder reports the item it currently shows.
            layout_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //内容展示
                    if (onActionListener != null) {
                        onActionListener.onRootClick(getItem(getRealPosition()));
                    }
                }
            });

            img_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        Reply parent = getItem(getRealPosition());
                        onActionListener.onUserClick(parent, parent.getUser(), false);
                    }
                }
            });

            layout_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getRealPosition();
                    final Reply rating = getItem(position);
                    DynamicHelper.getInstance().showPopActionRating((BaseActivity) context, rating, new OnDynamicChangeResultListener() {
                        @Override
                        public void onDeleteSuccess() {
                            super.onDeleteSuccess();
                            // The entry is removed from data before notifyItemRemoved, so
                            // getItemCount already matches when RecyclerView handles the removal.
                            // The item read at click time is looked up again, as the list may
                            // have changed since.
                            int index = data.indexOf(rating);
                            if (index >= 0) {
                                data.remove(index);
                                notifyItemRemoved(index);
                            }
                            // Runs even when the rating was no longer in data, so the listener
                            // hears of every successful delete.
                            ViewHolder.this.onDeleteSuccess(rating);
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
                    //点击点评回复内容
                    if (onActionListener != null) {
                        onActionListener.onActionReplyClick(getItem(getRealPosition()));
                    }
                }
            });

            tv_reply_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点评全部回复
                    if (onActionListener != null) {
                        onActionListener.onReplyAllClick(getItem(getRealPosition()));
                    }
                }
            });
        }

        /**
         * Maps the holder's adapter position to an index in data. With a wrapping adapter it
         * removes the header rows and one further leading row, so adapter position 5 with 2
         * headers gives index 2. Without one, the adapter position is used as is.
         */
        int getRealPosition() {
            if (rvAdapter != null) {
                return getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                return getAdapterPosition();
            }
        }


        /**
         * 点评删除成功
         */
        private void onDeleteSuccess(Reply reply) {
            if (onActionListener != null) {
                onActionListener.onReplyDeleteSuccess(reply);
            }
        }
    }


}
