/*
 * Lists applicant users as rows with an avatar and a name. doUserInfo turns an IMUser into a User
 * and asks the hosting BaseActivity to open that profile. The same static method serves callers
 * outside this adapter. setView re-binds the click on every bind so each row opens the user it
 * currently shows.
 */
package com.ixtelor.ejj.module.im.group.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.adapter.BaseRecyclerAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.IMUser;

import java.util.List;

/**
 * 入群审核：申请入群的用户
 * One row per applicant: avatar and name; a tap opens the user's profile.
 */
public class IMGroupJoinExamineUserAdapter extends BaseRecyclerAdapter<IMGroupJoinExamineUserAdapter.ViewHolder> {

    /**
     * This is the caller's list, not a copy, so changes to it need a notify call on the adapter.
     */
    private List<IMUser> data;

    public IMGroupJoinExamineUserAdapter(Context context, List<IMUser> data) {
        super(context);
        this.data = data;
    }

    /**
     * 打开用户资料
     */
    public static void doUserInfo(BaseActivity activity, IMUser imUser) {
        // Only the id, name and avatar are copied; the rest of the User's fields are left unset.
        User user = new User();
        user.setId(imUser.getUser_id());
        user.setName(imUser.getUsername());
        user.setAvatar(imUser.getAvatar());
        activity.doUserInfo(user);
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMUser getItem(int position) {
        // There is no bounds check, so position must lie within the list.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_item_group_join_examine_user;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        final IMUser user = getItem(position);
        // The constructor takes any Context, but binding casts it to BaseActivity. The adapter
        // therefore throws ClassCastException unless it is created with a BaseActivity.
        ImageLoader.loadAvatar((BaseActivity) context, user.getAvatar(), holder.img_avatar);
        holder.tv_name.setText(user.getUsername());
        // The listener is replaced on every bind and captures the final user, so a recycled row
        // never opens the previous user's profile.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doUserInfo((BaseActivity) context, user);
            }
        });
    }

    public static class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        ImageView img_avatar;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // These lookups return null if the item layout lacks these ids, and setView would then
            // fail with a NullPointerException.
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
