/*
 * Shows conversation search results, one row per IMConversationMeta with avatar, name, an optional
 * preview line and time, using the conversation item layout. The adapter keeps the caller's list
 * by reference, so the caller changes that list and then calls notifyDataSetChanged.
 */
package com.ixtelor.ejj.module.im.conversation.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.conversation.IMConversationMeta;

import java.util.List;

/**
 * 会话搜索结果：联系人和群
 */
public class IMConversationRecyclerAdapter extends BaseRecyclerAdapter<IMConversationRecyclerAdapter.ViewHolder> {

    /**
     * The caller's list; changes to it appear only after the caller notifies the adapter.
     */
    private final List<IMConversationMeta> data;

    public IMConversationRecyclerAdapter(Context context, List<IMConversationMeta> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMConversationMeta getItem(int position) {
        // An out-of-range position returns null instead of throwing, and setView then leaves that
        // row untouched.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_classes_item_conversation;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IMConversationMeta conversation = getItem(position);
        if (conversation == null) {
            return;
        }
        // The context is cast to BaseActivity, so this adapter must be created with an activity of
        // that type.
        ImageLoader.loadAvatar((BaseActivity) context, conversation.getAvatar(), holder.img_avatar);
        holder.tv_name.setText(conversation.getName());
        holder.tv_content.setText(conversation.getContent());
        // A null or empty preview hides the content line instead of showing it blank.
        holder.tv_content.setVisibility(BaseUtils.isEmptyString(conversation.getContent()) ? View.GONE : View.VISIBLE);
        holder.tv_time.setText(conversation.getTime());
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_avatar;
        final TextView tv_name;
        final TextView tv_content;
        final TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            // The casts expect the item layout to give these ids the matching view types.
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
