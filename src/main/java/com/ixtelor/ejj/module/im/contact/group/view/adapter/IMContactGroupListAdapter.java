/*
 * Shows groups the user has already joined, one row per IMGroupInfoMeta, with avatar, name, label,
 * category tag, unread dot, and either a summary or a member count. Data arrives through setList,
 * which keeps the caller's list rather than copying it, and the layout mode arrives through
 * setType; both trigger a full refresh. The row layout also has join controls, which every bind
 * hides.
 */
package com.ixtelor.ejj.module.im.contact.group.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.utils.IMGroupHelper;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;

import java.util.List;

/**
 * 已加入的群列表（只展示，不能加入）
 */
public class IMContactGroupListAdapter extends BaseRecyclerAdapter<IMContactGroupListAdapter.ViewHolder> {

    /**
     * NORMAL：群简介一行；MORE：个人主页等处的简略列表，显示人数代替简介
     */
    public enum TYPE {
        NORMAL, MORE
    }

    private List<IMGroupInfoMeta> data;
    private TYPE type = TYPE.NORMAL;

    public IMContactGroupListAdapter(Context context) {
        super(context);
    }

    /**
     * 保存列表引用，之后改动列表再 notifyDataSetChanged 即可
     */
    public void setList(List<IMGroupInfoMeta> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Switching mode redraws every row, since each bind reads the current type.
     */
    public void setType(TYPE type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMGroupInfoMeta getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_item_add_group_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IMGroupInfoMeta meta = getItem(position);
        // A null entry returns without touching the row's views.
        if (meta == null) {
            return;
        }
        // Prefers imageUrl and falls back to image when imageUrl is empty.
        String avatar = BaseUtils.isEmptyString(meta.getImageUrl()) ? meta.getImage() : meta.getImageUrl();
        ImageLoader.loadAvatar((BaseActivity) context, avatar, holder.imGroupAvatar);
        holder.tvGroupName.setText(meta.getName());
        IMGroupHelper.getInstance().setLabel((BaseActivity) context, holder.tvGroupLabel, meta);
        // 已加入的群，不显示加入按钮和状态
        holder.btnEnableJoin.setVisibility(View.GONE);
        holder.tvDisableJoin.setVisibility(View.GONE);
        // INVISIBLE keeps the dot's space, so names line up across rows.
        holder.itemMessageUnread.setVisibility(meta.isUnread() ? View.VISIBLE : View.INVISIBLE);

        // Super groups and family groups, flagged with 1, never show a category tag. Other groups
        // show it only when a category name exists.
        boolean isSpecial = meta.getIsSuperGroup() == 1 || meta.getIsFamilyGroup() == 1;
        holder.tvGroupType.setVisibility(isSpecial || BaseUtils.isEmptyString(meta.getCategory_name()) ? View.GONE : View.VISIBLE);
        // Example: the father category "Sports" and category "Hiking" give "Sports·Hiking". With
        // no father category, the tag is just "Hiking".
        holder.tvGroupType.setText(BaseUtils.isEmptyString(meta.getFather_category_name())
                ? meta.getCategory_name() : meta.getFather_category_name() + "·" + meta.getCategory_name());

        // MORE swaps the summary for the member count, so 12 becomes "12人". NORMAL shows the
        // introduction and hides the count.
        if (type == TYPE.MORE) {
            holder.tvGroupMemberCount.setVisibility(View.VISIBLE);
            holder.tvGroupMemberCount.setText(meta.getGroup_user_sum() + "人");
            holder.tvGroupSummary.setVisibility(View.GONE);
        } else {
            holder.tvGroupMemberCount.setVisibility(View.GONE);
            holder.tvGroupSummary.setVisibility(View.VISIBLE);
            holder.tvGroupSummary.setText(meta.getIntroduce());
        }
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        ImageView imGroupAvatar;
        TextView tvDisableJoin;
        View btnEnableJoin;
        TextView tvGroupType;
        TextView tvGroupMemberCount;
        TextView tvGroupName;
        TextView tvGroupSummary;
        TextView tvGroupLabel;
        View itemMessageUnread;

        /**
         * Views are looked up once per holder. The fields are not final, but this constructor is
         * the only place that assigns them.
         */
        ViewHolder(View view) {
            super(view);
            imGroupAvatar = (ImageView) view.findViewById(R.id.im_group_avatar);
            tvDisableJoin = (TextView) view.findViewById(R.id.tv_disable_join);
            btnEnableJoin = view.findViewById(R.id.btn_enable_join);
            tvGroupType = (TextView) view.findViewById(R.id.tv_group_type);
            tvGroupMemberCount = (TextView) view.findViewById(R.id.tv_group_member_count);
            tvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
            tvGroupSummary = (TextView) view.findViewById(R.id.tv_group_summary);
            tvGroupLabel = (TextView) view.findViewById(R.id.tv_group_label);
            itemMessageUnread = view.findViewById(R.id.item_message_unread);
        }
    }
}
