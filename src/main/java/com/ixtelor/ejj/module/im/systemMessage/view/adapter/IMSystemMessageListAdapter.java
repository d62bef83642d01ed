package com.ixtelor.ejj.module.im.systemMessage.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupJoinExamineActivity;
import com.ixtelor.ejj.module.im.systemMessage.meta.IMSystemMessageMeta;

import java.util.List;

/**
 * 群验证消息 Adapter
 */
public class IMSystemMessageListAdapter extends BaseRecyclerAdapter<IMSystemMessageListAdapter.ViewHolder> {

    // region 成员变量
    /**
     * list数据
     */
    private List<IMSystemMessageMeta> data;

    private LRecyclerViewAdapter rvAdapter;
    /**
     * Holder whose examine button was last tapped. refreshListState and resetTempHolderState
     * update its views directly, so it must be set before either finds a matching id.
     */
    private ViewHolder tempHolder;
    // endregion

    // region 重写构造
    public IMSystemMessageListAdapter(Context context, List<IMSystemMessageMeta> data) {
        super(context);
        this.data = data;
    }
    // endregion

    public void setList(List<IMSystemMessageMeta> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Same as setList: it replaces the list reference rather than emptying the list.
     */
    public void clearList(List<IMSystemMessageMeta> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    // region 虚方法
    // 获得列表项的个数
    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    // 根据列表项位置获得列表项
    @Override
    public IMSystemMessageMeta getItem(int position) {
        return data.get(position);
    }

    // 返回列表项Layout
    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_item_group_join_examine;
    }
    // endregion

    // region 重写虚方法

    /**
     * 给viewHolder设置获得的Item数据
     */
    @Override
    public void setView(ViewHolder viewHolder, int position) {
        final IMSystemMessageListAdapter.ViewHolder holder = viewHolder;
        // Null items or holders leave the row unbound.
        if (getItem(position) == null || holder == null) {
            return;
        }
        final IMSystemMessageMeta meta = getItem(position);

        if (!BaseUtils.isEmptyString(meta.getImage())) {
            ImageLoader.loadAvatar((BaseActivity) context, meta.getImage(), holder.ivGroupAvatar);
        }
        holder.tvGroupName.setText(meta.getTitle());
        holder.tvGroupContent.setText(meta.getBody());
        holder.tvGroupTime.setText(meta.getCreatedAt());

        // INVISIBLE keeps the dot's space, so the row layout does not shift.
        if (!meta.isRead()) {
            holder.itemMessageUnread.setVisibility(View.VISIBLE);
        } else {
            holder.itemMessageUnread.setVisibility(View.INVISIBLE);
        }

        // 群开启验证(1)时显示审批状态，isVerifed为0表示未审批
        if (meta.getGroupVerifyUsing() == 1) {
            if (meta.getIsVerifed() == 0) {
                holder.tvExamined.setVisibility(View.INVISIBLE);
                holder.btnExamine.setEnabled(true);
                holder.btnExamine.setVisibility(View.VISIBLE);
            } else {
                holder.tvExamined.setVisibility(View.VISIBLE);
                holder.btnExamine.setVisibility(View.INVISIBLE);
            }
            holder.flRootAction.setVisibility(View.VISIBLE);
        } else {
            // Groups without verification hide the whole action area, and it takes no space.
            holder.flRootAction.setVisibility(View.GONE);
        }

        // 审批点击事件
        holder.btnExamine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMSystemMessageListAdapter.this.setTempViewHolder(holder);
                // Request code 12 must match the check in
                // SystemMessageListActivity.onActivityResult.
                IMGroupJoinExamineActivity.startActivity((BaseActivity) context, meta.getId(), meta.getGroupId(), 12);
            }
        });
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }
    // endregion

    // region 成员方法
    public void setTempViewHolder(RecyclerView.ViewHolder holder) {
        this.tempHolder = (ViewHolder) holder;
    }

    /**
     * Scans the whole list. The model flag is set so later rebinds show the examined state, and
     * tempHolder's views are updated at once.
     */
    public void refreshListState(String noticeId) {
        for (IMSystemMessageMeta meta : data) {
            if (BaseUtils.equalsString(noticeId, meta.getId())) {
                meta.setIsVerifed(1);        // 设置已审批为是
                tempHolder.btnExamine.setEnabled(false);
                tempHolder.btnExamine.setVisibility(View.INVISIBLE);
                tempHolder.tvExamined.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTempHolder(ViewHolder tempHolder) {
        this.tempHolder = tempHolder;
    }

    /**
     * Marks the matching message read and hides tempHolder's unread dot without rebinding.
     */
    public void resetTempHolderState(String noticeId) {
        for (IMSystemMessageMeta meta : data) {
            if (BaseUtils.equalsString(noticeId, meta.getId())) {
                meta.setRead(true);        // 设置已读
                tempHolder.itemMessageUnread.setVisibility(View.INVISIBLE);
            }
        }
    }
    // endregion

    // region ViewHolder内部类
    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.iv_group_avatar)
        ImageView ivGroupAvatar;
        @BindView(R.id.tv_examined)
        TextView tvExamined;
        @BindView(R.id.btn_examine)
        TextView btnExamine;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_group_content)
        TextView tvGroupContent;
        @BindView(R.id.tv_group_time)
        TextView tvGroupTime;
        @BindView(R.id.fl_root_action)
        FrameLayout flRootAction;
        @BindView(R.id.item_message_unread)
        View itemMessageUnread;


        // 获取真实的位置
        public int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                // Subtracts the header views plus one more slot. For example, adapter position 3
                // with 1 header gives 1. Negative results clamp to 0.
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }
            if (position < 0) {
                position = 0;
            }
            return position;
        }

        // region ViewHolder生命周期
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        // endregion
    }
    // endregion
}
