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
 * 入群审核消息：居中显示提示文字，群主点击进入审批页
 */
@ProviderTag(messageContent = GroupJoinExamineMessage.class, showPortrait = false, centerInHorizontal = true)
public class GroupJoinMessageItemProvider extends IContainerItemProvider.MessageProvider<GroupJoinExamineMessage> {

    /**
     * 与群验证消息列表打开审批页用的请求码相同
     */
    private static final int REQUEST_CODE_EXAMINE = 12;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return LayoutInflater.from(context).inflate(R.layout.im_classes_item_group_join_message, viewGroup, false);
    }

    @Override
    public void bindView(View v, int i, GroupJoinExamineMessage content, UIMessage uiMessage) {
        TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
        tvContent.setText(content == null ? null : content.getContent());
    }

    @Override
    public Spannable getContentSummary(GroupJoinExamineMessage message) {
        return new SpannableString(message == null || message.getContent() == null ? "" : message.getContent());
    }

    @Override
    public void onItemClick(View view, int i, GroupJoinExamineMessage content, UIMessage uiMessage) {
        if (content == null || BaseUtils.isEmptyString(content.getVerifyPageId()) || !(view.getContext() instanceof BaseActivity)) {
            return;
        }
        IMGroupJoinExamineActivity.startActivity((BaseActivity) view.getContext(), content.getVerifyPageId(),
                content.getGroupId(), REQUEST_CODE_EXAMINE);
    }
}
