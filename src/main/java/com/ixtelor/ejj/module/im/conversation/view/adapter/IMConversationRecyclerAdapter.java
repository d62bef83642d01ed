package com.ixtelor.ejj.module.im.conversation.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.conversation.IMConversationMeta;

import java.util.List;

/**
 * 搜联系人的结果：头像、名称（群带“群”标记）、最近消息、时间。点击由搜索页处理。
 */
public class IMConversationRecyclerAdapter extends BaseRecyclerAdapter<IMConversationRecyclerAdapter.ViewHolder> {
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
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_im_conversation;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IMConversationMeta temp = getItem(position);
        ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_avatar, BaseUtils.getPhotoZoomUrl(temp.getAvatar()), R.mipmap.icon_avatar_default);
        holder.tv_name.setText(temp.isGroup() ? context.getString(R.string.cls_im_group_name, temp.getName()) : temp.getName());
        holder.tv_content.setText(temp.getContent());
        holder.tv_content.setVisibility(BaseUtils.isEmptyString(temp.getContent()) ? View.GONE : View.VISIBLE);
        holder.tv_time.setText(temp.getTime());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_avatar;
        final TextView tv_name;
        final TextView tv_content;
        final TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
