package com.ixtelor.ejj.module.im.utils.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupJoinExamineActivity;
import com.ixtelor.ejj.module.im.utils.message.GroupJoinExamineMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 入群申请消息：提示文字、群名和“去审核”，点击进入入群审核页
 */
@ProviderTag(messageContent = GroupJoinExamineMessage.class)
public class GroupJoinMessageItemProvider extends IContainerItemProvider.MessageProvider<GroupJoinExamineMessage> {

    class ViewHolder {
        TextView tv_content;
        TextView tv_group;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.cls_im_item_group_join, null);
        ViewHolder holder = new ViewHolder();
        holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        holder.tv_group = (TextView) view.findViewById(R.id.tv_group);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, GroupJoinExamineMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.tv_content.setText(content.getContent());
        String groupName = content.getGroupName();
        holder.tv_group.setText(groupName);
        holder.tv_group.setVisibility(BaseUtils.isEmptyString(groupName) ? View.GONE : View.VISIBLE);
    }

    @Override
    public Spannable getContentSummary(GroupJoinExamineMessage data) {
        return new SpannableString(data == null || BaseUtils.isEmptyString(data.getContent()) ? "[入群申请]" : data.getContent());
    }

    @Override
    public void onItemClick(View view, int position, GroupJoinExamineMessage content, UIMessage message) {
        if (content == null || BaseUtils.isEmptyString(content.getGroupId())) {
            return;
        }
        // 请求码 12 与系统消息列表打开审核页时一致
        IMGroupJoinExamineActivity.startActivity((BaseActivity) view.getContext(), content.getNoticeId(), content.getGroupId(), 12);
    }
}
