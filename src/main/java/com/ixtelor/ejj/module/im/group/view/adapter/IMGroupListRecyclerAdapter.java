/*
 * Shows IM groups as rows with avatar, name, category, member count, label, unread marker and a
 * join control, and lets the user join a group from a row. setView reads the IMGroupInfoMeta at a
 * position. When showState is on, it picks between the enabled join button and a status text by
 * the group's state; when it is off, both are hidden. Tapping the join button maps the adapter
 * position to a data index, marks the item via setJoinState, redraws it, sends the join request
 * through NetHelper, then redraws again and notifies the JoinGroupListener on success.
 * refreshGroupState updates a group's state and count in the data and writes the result straight
 * into the holder last given to setTempViewHolder, so that call must come first for a visible row
 * to change.
 */
package com.ixtelor.ejj.module.im.group.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.utils.IMGroupHelper;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

public class IMGroupListRecyclerAdapter extends BaseRecyclerAdapter<IMGroupListRecyclerAdapter.ViewHolder> {
    /**
     * Backing list, swapped as a whole by setList and clearList rather than copied. Its items are
     * mutated in place by doJoinIMGroup and refreshGroupState.
     */
    private List<IMGroupInfoMeta> data;
    /**
     * Header-aware wrapper used only by getRealPosition to turn a row's adapter position into an
     * index into data; when unset, positions are used as they are.
     */
    private LRecyclerViewAdapter rvAdapter;
    /**
     * Row holder that refreshGroupState writes into directly. It is set only through
     * setTempViewHolder and never cleared by this class.
     */
    private ViewHolder tempHolder;
    /**
     * When false, rows hide both the join button and the status text. The two-argument constructor
     * sets it to true.
     */
    private boolean showState;
    private JoinGroupListener joinGroupListener;

    public IMGroupListRecyclerAdapter(Context context, List<IMGroupInfoMeta> data) {
        this(context, data, true);
    }

    public IMGroupListRecyclerAdapter(Context context, List<IMGroupInfoMeta> data, boolean showState) {
        super(context);
        this.data = data;
        this.showState = showState;
    }

    /**
     * Replaces the list reference and redraws every row. Any exception from the notify is caught
     * and printed, so the caller carries on.
     */
    public void setList(List<IMGroupInfoMeta> list) {
        try {
            data = list;
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Behaves exactly like setList: assigns the given list and redraws all rows.
     */
    public void clearList(List<IMGroupInfoMeta> list) {
        try {
            data = list;
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public void setJoinGroupListener(JoinGroupListener joinGroupListener) {
        this.joinGroupListener = joinGroupListener;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMGroupInfoMeta getItem(int position) {
        // Indexes data directly, so an out-of-range position throws. The try block in setView
        // catches that, but the call in doJoinIMGroup does not.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        // Every row uses the same layout whatever the view type.
        return R.layout.im_item_add_group_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setView(final ViewHolder holder, final int position) {
        try {

            // A null entry is skipped, so the recycled row keeps showing whatever it last
            // displayed.
            if (getItem(position) != null) {
                IMGroupInfoMeta meta = getItem(position);
                // The switch below picks the join control from the state. A value outside 0 to 3
                // matches no case and leaves both views as the recycled row had them.
                if (showState) {
                    //用户在群中的状态（0 不是群成员 待加入 1 已是群成员 2 群成员满员 3 群加入需要审核）
                    switch (meta.getState()) {
                        case 0:
                            // The button is enabled explicitly because refreshGroupState disables
                            // it on the held row, and rows are recycled.
                            holder.btnEnableJoin.setEnabled(true);
                            holder.btnEnableJoin.setVisibility(View.VISIBLE);
                            holder.tvDisableJoin.setVisibility(View.GONE);
                            break;
                        case 1:
                            holder.btnEnableJoin.setVisibility(View.GONE);
                            holder.tvDisableJoin.setVisibility(View.VISIBLE);
                            holder.tvDisableJoin.setText(context.getString(R.string.im_action_join_done));
                            break;
                        case 2:
                            holder.btnEnableJoin.setVisibility(View.GONE);
                            holder.tvDisableJoin.setVisibility(View.VISIBLE);
                            // A full group still shows as joined for a member: state 2 with
                            // isMember 1 shows the joined text, and state 2 with any other
                            // isMember value shows the full text.
                            if (meta.getIsMember() == 1) {
                                holder.tvDisableJoin.setText(context.getString(R.string.im_action_join_done));
                            } else {
                                holder.tvDisableJoin.setText(context.getString(R.string.im_action_join_full));
                            }
                            break;
                        case 3:
                            holder.btnEnableJoin.setVisibility(View.GONE);
                            holder.tvDisableJoin.setVisibility(View.VISIBLE);
                            holder.tvDisableJoin.setText(context.getString(R.string.im_action_join_examine));
                            break;
                    }
                } else {
                    holder.btnEnableJoin.setVisibility(View.GONE);
                    holder.tvDisableJoin.setVisibility(View.GONE);
                }

                // imageUrl is preferred, with image as the fallback. If both are empty, no load
                // starts and the avatar keeps what the recycled view held. A context that is not a
                // BaseActivity fails the cast; the catch below swallows that and leaves the rest
                // of the row unset.
                if (!BaseUtils.isEmptyString(meta.getImageUrl())) {
                    ImageLoader.with((BaseActivity) context).load(BaseUtils.getPhotoZoomUrl(meta.getImageUrl())).isRound(true).into(holder.ivGroupAvatar);
                } else if (!BaseUtils.isEmptyString(meta.getImage())) {
                    ImageLoader.with((BaseActivity) context).load(BaseUtils.getPhotoZoomUrl(meta.getImage())).isRound(true).into(holder.ivGroupAvatar);
                }

                boolean isGroupAll = meta.getIsSuperGroup() == 1;
                boolean isGroupFamily = meta.getIsFamilyGroup() == 1;

                IMGroupHelper.getInstance().setLabel((BaseActivity) context,holder.tv_group_label, meta);
                // The category text is hidden for super and family groups: isSuperGroup 1 or
                // isFamilyGroup 1 gives GONE, and both 0 gives VISIBLE.
                holder.tvGroupType.setVisibility(isGroupAll || isGroupFamily ? View.GONE : View.VISIBLE);
                holder.itemMessageUnread.setVisibility(meta.isUnread() ? View.VISIBLE : View.INVISIBLE);
                // The count gets the suffix 人 appended, so 25 shows as 25人.
                holder.tvGroupMemberCount.setText(meta.getGroup_user_sum() + "人");
                // With a sub-category the text reads parent·child, so parent A and child B give
                // A·B; otherwise only the parent name is shown.
                if (!BaseUtils.isEmptyString(meta.getCategory_name())) {
                    holder.tvGroupType.setText(meta.getFather_category_name() + "·" + meta.getCategory_name());
                } else {
                    holder.tvGroupType.setText(meta.getFather_category_name());
                }
                holder.tvGroupName.setText(meta.getName());
                holder.tvGroupSummary.setText(meta.getIntroduce());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Redraws one row, printing rather than propagating any exception so the network callbacks
     * below never throw out of this adapter.
     */
    private void notifyItem(int position) {
        try {
            notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position must be an index into data, not an adapter position; the click handler converts it
     * through getRealPosition.
     */
    private void doJoinIMGroup(final int position) {
        final IMGroupInfoMeta groupListMeta = getItem(position);
        // The item is changed and redrawn before the request is sent, so the row updates at once.
        // The callbacks only redraw and do not touch the item.
        groupListMeta.setJoinState();
        notifyItem(position);
        // The callbacks capture position, so if the list changes while the request runs, the
        // redraw hits whatever row now sits at that index.
        NetHelper.getInstance().joinIMGroup((BaseActivity) context, groupListMeta, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notifyItem(position);
                if (joinGroupListener != null) {
                    joinGroupListener.onJoinSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notifyItem(position);
            }
        }, null);
    }

    @SuppressLint("SetTextI18n")
    public void refreshGroupState(String groupId) {
        try {
            for (IMGroupInfoMeta meta : data) {
                if (meta != null) {
                    if (groupId.equals(meta.getId())) {
                        if (meta.getGroup_config() == 1) {
                            meta.setState(3);
                            // The views written belong to tempHolder, whichever row was last
                            // passed to setTempViewHolder. No notify is issued, so the data change
                            // alone redraws nothing.
                            if (tempHolder != null) {
                                tempHolder.tvGroupMemberCount.setText(meta.getGroup_user_sum() + "人");
                                if (showState) {
                                    tempHolder.btnEnableJoin.setEnabled(false);
                                    tempHolder.btnEnableJoin.setVisibility(View.GONE);
                                    tempHolder.tvDisableJoin.setVisibility(View.VISIBLE);
                                    tempHolder.tvDisableJoin.setText(context.getString(R.string.im_action_join_examine));
                                } else {
                                    tempHolder.btnEnableJoin.setVisibility(View.GONE);
                                    tempHolder.tvDisableJoin.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            meta.setState(1);
                            meta.setGroup_user_sum(meta.getGroup_user_sum() + 1);
                            if (tempHolder != null) {
                                tempHolder.tvGroupMemberCount.setText(meta.getGroup_user_sum() + "人");
                                if (showState) {
                                    tempHolder.btnEnableJoin.setEnabled(false);
                                    tempHolder.btnEnableJoin.setVisibility(View.GONE);
                                    tempHolder.tvDisableJoin.setVisibility(View.VISIBLE);
                                    tempHolder.tvDisableJoin.setText(context.getString(R.string.im_action_join_done));
                                } else {
                                    tempHolder.btnEnableJoin.setVisibility(View.GONE);
                                    tempHolder.tvDisableJoin.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the holder that refreshGroupState will update. A holder of another class fails the
     * cast, which is printed, and the previous holder stays in place.
     */
    public void setTempViewHolder(RecyclerView.ViewHolder viewHolder) {
        try {
            tempHolder = (ViewHolder) viewHolder;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fired only after a join request succeeds, and only if a listener has been set.
     */
    public interface JoinGroupListener {
        void onJoinSuccess();
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.item_root)
        View rootView;
        //头像
        @BindView(R.id.im_group_avatar)
        ImageView ivGroupAvatar;
        @BindView(R.id.tv_disable_join)
        TextView tvDisableJoin;
        //加入按钮
        @BindView(R.id.btn_enable_join)
        Button btnEnableJoin;
        @BindView(R.id.tv_group_type)
        TextView tvGroupType;
        //群成员
        @BindView(R.id.tv_group_member_count)
        TextView tvGroupMemberCount;
        //群名称
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        //群介绍
        @BindView(R.id.tv_group_summary)
        TextView tvGroupSummary;
        @BindView(R.id.tv_group_label)
        TextView tv_group_label;
        @BindView(R.id.item_message_unread)
        View itemMessageUnread;

        /**
         * Fields are bound before the click listener is attached, because btnEnableJoin is null
         * until bind runs.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnEnableJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder no longer tied to a position, such as one being removed, ignores
                    // the tap.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    doJoinIMGroup(getRealPosition());
                }
            });
        }

        /**
         * Converts the adapter position to an index into data. With an LRecyclerViewAdapter
         * wrapper it subtracts the header count plus one, so adapter position 3 with 1 header
         * gives 1; without one it uses the position as it is. A negative result, or any exception,
         * ends as 0.
         */
        public int getRealPosition() {
            int position = 0;
            try {
                if (rvAdapter != null) {
                    position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
                } else {
                    position = getAdapterPosition();
                }
                if (position < 0) {
                    position = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return position;
        }
    }
}
