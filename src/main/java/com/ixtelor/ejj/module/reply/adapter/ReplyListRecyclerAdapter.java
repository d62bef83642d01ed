/*
 * Shows a list of replies, each as the poster's clickable name followed by the body, in one of two
 * modes chosen by setters. One mode is a capped inline list; the other is a full list with time,
 * like and delete controls. Row, name and like clicks go to a single OnDynamicActionListener.
 * Deletes go through DynamicHelper's confirm dialog and, on success, remove the reply from the
 * shared list and tell the listener. The context is cast to BaseActivity, so the adapter must be
 * created with one.
 */
package com.ixtelor.ejj.module.reply.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.model.User;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicActionListener;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.reply.model.Reply;

import java.util.List;

/**
 * 回复列表，每行“昵称：内容”。
 * 列表里内嵌时（动态、评论下面）只显示前 maxVisibleCount 条，点内容进入回复详情；
 * 回复详情里 actionVisible 为 true，另有时间、点赞、删除，点整行回复这一条。
 */
public class ReplyListRecyclerAdapter extends BaseRecyclerAdapter<ReplyListRecyclerAdapter.ViewHolder> {
    /**
     * This is the caller's own list, so the delete handler changes the caller's data too, and any
     * change made from outside needs a notify call.
     */
    private final List<Reply> data;
    /**
     * 最多显示几条，0 为不限
     */
    private int maxVisibleCount;
    /**
     * Read at bind time for layout and at click time for behaviour. Changing it after rows are
     * bound alters clicks at once, but the action bar only updates after a rebind.
     */
    private boolean actionVisible;
    /**
     * May stay null; each click path checks it, so name, row and like taps then do nothing, while
     * delete still runs.
     */
    private OnDynamicActionListener onActionListener;

    public ReplyListRecyclerAdapter(Context context, List<Reply> data) {
        super(context);
        this.data = data;
    }

    public void setMaxVisibleCount(int maxVisibleCount) {
        this.maxVisibleCount = maxVisibleCount;
    }

    public void setActionVisible(boolean actionVisible) {
        this.actionVisible = actionVisible;
    }

    public void setOnActionListener(OnDynamicActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public int getItemCount() {
        // Example: 10 replies with a cap of 3 give 3 rows, 2 replies with a cap of 3 give 2, and a
        // cap of 0 or less shows all of them.
        int size = BaseUtils.getListSize(data);
        if (maxVisibleCount > 0 && size > maxVisibleCount) {
            return maxVisibleCount;
        }
        return size;
    }

    @Override
    public Reply getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_reply_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        final Reply temp = getItem(position);
        holder.tv_body.setText(getContent(temp));
        // Set on every bind because holders are reused; the time, like and delete views are filled
        // only when the bar is shown.
        holder.layout_action.setVisibility(actionVisible ? View.VISIBLE : View.GONE);
        if (actionVisible) {
            holder.tv_time.setText(temp.getCreatedTime());
            DynamicHelper.getInstance().setLikeView((BaseActivity) context, holder.layout_like, holder.tv_like, holder.img_like,
                    temp.getCountLikes(), temp.isLiked());
            holder.tv_delete.setVisibility(temp.isCanDelete() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * “昵称：内容”，昵称可点
     */
    private CharSequence getContent(final Reply reply) {
        // Without a user or a non-empty name, the row is just the body with no clickable part. A
        // null body adds nothing, so a reply with neither shows empty text.
        SpannableStringBuilder content = new SpannableStringBuilder();
        final User user = reply.getUser();
        if (user != null && !BaseUtils.isEmptyString(user.getName())) {
            content.append(user.getName());
            // The span runs from 0 to the name's length and is set before the colon is appended,
            // so only the name is clickable.
            content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onActionListener != null) {
                        onActionListener.onUserClick(user, true);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Colours the name as a keyword and removes the default link underline.
                    ds.setColor(context.getResources().getColor(R.color.cls_keyword));
                    ds.setUnderlineText(false);
                }
            }, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(context.getString(R.string.cls_reply_colon));
        }
        if (reply.getBody() != null) {
            content.append(reply.getBody());
        }
        return content;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_body;
        final View layout_action;
        final TextView tv_time;
        final View layout_like;
        final TextView tv_like;
        final ImageView img_like;
        final TextView tv_delete;

        ViewHolder(View itemView) {
            super(itemView);
            tv_body = (TextView) itemView.findViewById(R.id.tv_body);
            layout_action = itemView.findViewById(R.id.layout_action);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            layout_like = itemView.findViewById(R.id.layout_like);
            tv_like = (TextView) itemView.findViewById(R.id.tv_like);
            img_like = (ImageView) itemView.findViewById(R.id.img_like);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            // Required for the ClickableSpan on the name to receive taps; without it the name
            // click never fires.
            tv_body.setMovementMethod(LinkMovementMethod.getInstance());

            // The movement method makes the body clickable, so it needs this same listener, or
            // taps on text outside the name would not reach the row.
            View.OnClickListener contentClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Reply reply = getCurrent();
                    if (reply == null || onActionListener == null) {
                        return;
                    }
                    if (actionVisible) {
                        onActionListener.onActionReplyClick(reply);
                    } else {
                        onActionListener.onRatingContentClick(reply);
                    }
                }
            };
            itemView.setOnClickListener(contentClick);
            tv_body.setOnClickListener(contentClick);
            layout_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Reply reply = getCurrent();
                    if (reply != null && onActionListener != null) {
                        onActionListener.onLikeClick(reply);
                        // Rebinds the row after the listener handles the like, so the count and
                        // icon show whatever state the listener left on the reply.
                        notifyItemChanged(getAdapterPosition());
                    }
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Reply reply = getCurrent();
                    if (reply == null) {
                        return;
                    }
                    // DynamicHelper owns the dialog and the request; only the success callback
                    // touches this adapter.
                    DynamicHelper.getInstance().showDialogDeleteRating((BaseActivity) context, reply, new OnDynamicChangeResultListener() {
                        @Override
                        public void onDeleteSuccess() {
                            super.onDeleteSuccess();
                            // Looks the reply up again instead of using a saved position, because
                            // rows can move while the dialog is open. The match uses Reply.equals,
                            // which compares ids or identity.
                            int index = data.indexOf(reply);
                            if (index >= 0) {
                                data.remove(index);
                                notifyItemRemoved(index);
                            }
                            // Called even when the reply was not found in this list.
                            if (onActionListener != null) {
                                onActionListener.onReplyDeleteSuccess(reply);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Returns null for a holder that is no longer bound (position -1) or for a position past
         * the list end; click handlers treat that as a no-op.
         */
        Reply getCurrent() {
            int position = getAdapterPosition();
            if (position < 0 || position >= BaseUtils.getListSize(data)) {
                return null;
            }
            return getItem(position);
        }
    }
}
