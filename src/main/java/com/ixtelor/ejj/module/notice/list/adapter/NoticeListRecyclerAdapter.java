/*
 * Binds notices from a list owned by the caller into list rows and handles taps on them. setView
 * fills each row from its Notice: title, summary, cover, author, date, counts and top marker. It
 * also resets any like animation left on a recycled holder. Each ViewHolder wires three click
 * targets: the row opens the notice's web page, the share area runs a share, and the like area
 * goes through doLike. Row indexes come from getRealPosition. Once setRvAdapter has been called,
 * it subtracts the rows the wrapping LRecyclerViewAdapter adds, so call setRvAdapter before taps
 * arrive.
 */
package com.ixtelor.ejj.module.notice.list.adapter;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.notice.list.utils.NoticeHelper;
import com.ixtelor.ejj.module.notice.model.Notice;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

public class NoticeListRecyclerAdapter extends BaseRecyclerAdapter<NoticeListRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; the owner changes this list and must notify the adapter
     * itself.
     */
    private final List<Notice> data;
    /**
     * Wrapping adapter whose header rows offset the holder positions; while null, positions are
     * used unchanged.
     */
    private LRecyclerViewAdapter rvAdapter;

    public NoticeListRecyclerAdapter(Context context, List<Notice> data) {
        super(context);
        this.data = data;
    }

    public void setRvAdapter(LRecyclerViewAdapter adapter) {
        this.rvAdapter = adapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Notice getItem(int position) {
        // The index must already be a data index, such as a result of getRealPosition. A raw
        // adapter position would be shifted by the header rows.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_notice_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(final ViewHolder holder, int position) {
        // Like state and counts are read once here and passed to the helpers below, so a rebind
        // always shows the Notice's current values.
        Notice temp = getItem(position);
        List<MFile> fileList = temp.getCovers();
        int countShares = temp.getCountShares();
        int countReplies = temp.getCountReplies();
        boolean isLiked = temp.isLiked();
        int countLikes = temp.getCountLikes();

        NoticeHelper.getInstance().setTitle((BaseActivity) context, holder.tv_title, temp);
        holder.tv_content.setText(temp.getSummary());
        // Only the first cover is shown, requested at a 4:3 zoom ratio. With no covers the image
        // is hidden and takes no space.
        if (!BaseUtils.isEmptyList(fileList)) {
            ImageLoader.with((BaseFrameActivity) context)
                    .load(BaseUtils.getPhotoZoomUrlRatio(4, 3, fileList.get(0).getUrl()))
                    .into(holder.img_content);
            holder.img_content.setVisibility(View.VISIBLE);
        } else {
            holder.img_content.setVisibility(View.GONE);
        }
        holder.tv_author.setText(temp.getAuthor());
        // Author, date and view count are hidden with GONE when their text is empty, so blank
        // fields leave no gap.
        holder.tv_author.setVisibility(holder.tv_author.length() > 0 ? View.VISIBLE : View.GONE);
        holder.tv_date.setText(temp.getDate());
        holder.tv_date.setVisibility(holder.tv_date.length() > 0 ? View.VISIBLE : View.GONE);
        holder.tv_count_view.setText(context.getString(R.string.count_view, String.valueOf(temp.getCountViews())));
        holder.tv_count_view.setVisibility(holder.tv_count_view.length() > 0 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the top marker's space, so pinned and normal rows keep
        // the same layout.
        holder.layout_top.setVisibility(temp.isTop() ? View.VISIBLE : View.INVISIBLE);

        // Share, reply and like counts are formatted by DynamicHelper, with the same text view
        // passed twice each time.
        DynamicHelper.getInstance()
                .setShareViewStr((BaseActivity) context, holder.tv_share, holder.tv_share, countShares, false);
        DynamicHelper.getInstance()
                .setRatingViewStr((BaseActivity) context, holder.tv_rating, holder.tv_rating, countReplies, false);
        DynamicHelper.getInstance()
                .setLikeViewDynamic((BaseActivity) context, holder.tv_like, holder.tv_like, holder.img_like, countLikes, isLiked, false);

        // A recycled holder may still be playing another row's like animation. Its listeners are
        // dropped before it is stopped, so neither the cancel nor the end redraws a row; the like
        // views are reset here instead.
        holder.anim_like.removeAllAnimatorListeners();
        holder.anim_like.cancelAnimation();
        // These three lines put the like area back in its idle state: clickable, with the static
        // icon shown and the animation view hidden.
        holder.layout_like.setEnabled(true);
        holder.img_like.setVisibility(View.VISIBLE);
        holder.anim_like.setVisibility(View.GONE);
    }

    /**
     * Toggles the notice's like locally, then shows the result and sends it to the server. If the
     * notice is now liked, a like animation plays and the row is redrawn only when it ends or is
     * cancelled. Otherwise the row is redrawn at once. The index is captured when the tap happens
     * and reused by every callback below.
     */
    private void doLike(final ViewHolder holder) {
        final int position = holder.getRealPosition();
        if (position < 0)
            return;
        Notice notice = getItem(position);
        notice.doLike();
        // isLiked is read after doLike, so this branch is the transition into the liked state.
        if (notice.isLiked()) {
            DynamicHelper.getInstance()
                    .doLikeAnim((BaseActivity) context, holder.layout_like, holder.anim_like, holder.img_like, null, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            try {
                                // notifyItemChanged may throw if the list changed while the
                                // animation ran; the exception is printed and the row is left as
                                // it is.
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
        NetHelper.getInstance().doNoticeLike((BaseActivity) context, notice, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // While the animation runs, a redraw is skipped, because setView would strip this
                // listener and cancel the animation. The animation's own end callback redraws the
                // row afterwards and picks up the server result. Success and failure are handled
                // the same way.
                if (!holder.anim_like.isAnimating())
                    notifyItemChanged(position);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (!holder.anim_like.isAnimating())
                    notifyItemChanged(position);
            }
        }, null);
    }

    /**
     * Row views bound by ButterKnife, plus the click handlers for the row, share and like areas.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.layout_space_top)
        View layout_space_top;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.img_content)
        ImageView img_content;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_count_view)
        TextView tv_count_view;
        @BindView(R.id.layout_top)
        View layout_top;
        @BindView(R.id.layout_share)
        View layout_share;
        @BindView(R.id.tv_share)
        TextView tv_share;
        @BindView(R.id.layout_rating)
        View layout_rating;
        @BindView(R.id.tv_rating)
        TextView tv_rating;
        @BindView(R.id.layout_like)
        View layout_like;
        @BindView(R.id.img_like)
        ImageView img_like;
        @BindView(R.id.anim_like)
        LottieAnimationView anim_like;
        @BindView(R.id.tv_like)
        TextView tv_like;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first: the listeners below are set on layout_share and
            // layout_like, which stay null until bind runs.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a row that has no valid data index, such as one being removed, is
                    // ignored.
                    final int position = getRealPosition();
                    if (position < 0)
                        return;
                    Notice notice = getItem(position);
                    // The notice is marked read in memory before its page opens; no redraw is
                    // requested here.
                    notice.setUnread(false);
                    ((BaseActivity) context).doViewWeb(notice.getUrl(), notice.getSubject());
                }
            });
            layout_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getRealPosition();
                    if (position < 0)
                        return;
                    // The row is redrawn only on success, at the index captured when the tap
                    // happened; on failure nothing changes.
                    NoticeHelper.getInstance().doShare((BaseActivity) context, getItem(getRealPosition()), new NetRequestCallBack() {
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
            layout_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the holder itself, so doLike can work out the index and reach the
                    // like views.
                    doLike(ViewHolder.this);
                }
            });
        }

        // Position in the data list, leaving out the rows the wrapping adapter puts in front
        int getRealPosition() {
            int position;
            // Example: with one header, adapter position 2 gives 2 - 1 - 1 = 0, the first data
            // item. Without a wrapping adapter, getAdapterPosition is used as is; it is -1 when
            // the holder is not laid out.
            if (rvAdapter != null)
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            else
                position = getAdapterPosition();
            // A negative result is returned as -1, so callers can skip a row with no valid position.
            if (position < 0)
                position = -1;
            return position;
        }
    }

}
