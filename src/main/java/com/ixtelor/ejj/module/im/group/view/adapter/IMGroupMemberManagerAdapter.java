/*
 * Lists a group's members with avatar, name, a host tag and avatar shadow, a tag for the current
 * user, and a selection checkbox, and tracks which members are selected. refreshDataSelected keeps
 * selection in step in two places: each User's selected flag, which setView reads for the checkbox
 * icon, and selectedList, which goes to the hosting IMGroupMemberManagerActivity after every
 * toggle.
 */
package com.ixtelor.ejj.module.im.group.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.view.RatioImageView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupMemberManagerActivity;

import java.util.ArrayList;
import java.util.List;

/*
* 群成员信息管理 列表
* */
public class IMGroupMemberManagerAdapter extends BaseRecyclerAdapter<IMGroupMemberManagerAdapter.ViewHolder> {
    /**
     * list is replaced by setList. selectedList is created once and afterwards only added to,
     * removed from or cleared, so the reference returned by getSelectedList stays current.
     */
    private List<User> list, selectedList;
    private LRecyclerViewAdapter rvAdapter;
    public IMGroupMemberManagerAdapter(Context context) {
        super(context);
        selectedList = new ArrayList<>();
    }

    public void setList(List<User> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public User getItem(int position) {
        return list.get(position);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User user = list.get(position);
        ImageLoader.loadAvatar((BaseFrameActivity) context, user.getAvatar(), holder.imgAvatar);
        holder.tvName.setText(user.getName());
        //角色设置
        if (user.isImGroupHost()) {
            holder.tvTagManager.setVisibility(View.VISIBLE);
            holder.imgAvatarShadow.setVisibility(View.VISIBLE);
        } else {
            holder.tvTagManager.setVisibility(View.INVISIBLE);
            holder.imgAvatarShadow.setVisibility(View.INVISIBLE);
        }

        // Tags the row whose id equals BaseInfo.me's id; a user with a null id never matches.
        if (user.getId() != null && user.getId().equals(BaseInfo.me.getId())) {
            holder.tvTagMe.setVisibility(View.VISIBLE);
        } else {
            holder.tvTagMe.setVisibility(View.INVISIBLE);
        }
        //第一位和机器人不显示选择框
        if (position == 0) {
            holder.imgState.setVisibility(View.GONE);
        } else if (!user.isImGroupRobot()) {
            holder.imgState.setVisibility(View.VISIBLE);
        } else {
            holder.imgState.setVisibility(View.GONE);
        }
        // The icon is set even when the checkbox is hidden, so it is already correct if the row is
        // reused for a selectable member.
        holder.imgState.setImageResource(user.isSelected() ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
    }


    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_item_group_members_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(list);
    }

    /**
     * Toggles the user's flag and its membership in selectedList together, so the two agree as
     * long as selection changes only here. It then redraws all rows and hands selectedList to the
     * activity, which requires the context to be an IMGroupMemberManagerActivity.
     */
    public void refreshDataSelected(User user) {
        if(!user.isSelected()){
            user.setSelected(true);
            selectedList.add(user);
        }else{
            user.setSelected(false);
            selectedList.remove(user);
        }
        notifyDataSetChanged();
        ((IMGroupMemberManagerActivity)context).refreshSubmit(selectedList);
    }

    public List<User> getSelectedList() {
        return selectedList;
    }

    /**
     * Empties selectedList only; the users' selected flags and the drawn rows stay as they are.
     */
    public void clearSelectedList() {
        selectedList.clear();
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_state)
        RatioImageView imgState;
        @BindView(R.id.img_avatar)
        ImageView imgAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tag_manager)
        TextView tvTagManager;
        @BindView(R.id.tv_tag_me)
        TextView tvTagMe;
        @BindView(R.id.img_avatar_shadow)
        ImageView imgAvatarShadow;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Same mapping as in the group list, but with no exception guard: when rvAdapter is set it
         * subtracts the header count plus one, so adapter position 2 with 1 header gives 0.
         * Negative results clamp to 0.
         */
        public int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }
            if (position < 0) {
                position = 0;
            }
            return position;
        }
    }
}
