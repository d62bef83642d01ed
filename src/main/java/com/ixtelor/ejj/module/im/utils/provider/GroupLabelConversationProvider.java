/*
 * Binds a group row in the conversation list through the kit's group provider, then shows a label
 * when the row's target id matches the third-party group id of an entry supplied by setGroupList.
 * Each setGroupList call replaces the whole list. Rows already bound keep their old label until
 * they are bound again.
 */
package com.ixtelor.ejj.module.im.utils.provider;

import android.view.View;
import android.widget.TextView;

import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.utils.IMGroupHelper;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.GroupConversationProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表页面群组条目(显示群组标签)
 */

@ConversationProviderTag(conversationType = "group", portraitPosition = 1)
public class GroupLabelConversationProvider extends GroupConversationProvider {

    private List<IMGroupInfoMeta> groupList = new ArrayList<>();

    @Override
    public void bindView(View v, int position, UIConversation data) {
        // The kit binds the row first, so the label is added to a fully populated view.
        super.bindView(v, position, data);

        setGroupLabel(v, data);
    }

    /**
     * 设置群组标签(如果有就显示，不然隐藏)
     *
     * @param v    会话条目的 View
     * @param data 会话条目数据
     */
    private void setGroupLabel(View v, final UIConversation data) {
        BaseActivity activity = (BaseActivity) v.getContext();
        View layout_group_label = v.findViewById(R.id.layout_group_label);
        TextView tv_group_label = (TextView) v.findViewById(R.id.tv_group_label);
        boolean isVisible = false;
        String targetId = null;
        if (data != null) {
            targetId = data.getConversationTargetId();
        }
        // Null entries are skipped, and the first match wins when ids repeat. With no match the
        // label layout is hidden.
        for (IMGroupInfoMeta model : groupList) {
            if (model == null) {
                continue;
            }
            String groupId3rd = model.getGroupId3rd();
            if (BaseUtils.equalsString(groupId3rd, targetId)) {
                IMGroupHelper.getInstance().setLabel(activity, tv_group_label, model);
                isVisible = true;
                break;
            }
        }
        if (layout_group_label != null) {
            layout_group_label.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        TextView tv_title = (TextView) v.findViewById(R.id.rc_conversation_title);
        if (tv_title != null) {
            // Posted so the title lays out again after this bind, using the label's new
            // visibility.
            tv_title.post(new Runnable() {
                @Override
                public void run() {
                    tv_title.requestLayout();
                }
            });
        }
    }

    public void setGroupList(List<IMGroupInfoMeta> resultList) {
        // Copies the elements into the provider's own list, so later changes to the caller's list
        // do not reach it. An empty input clears every label.
        groupList.clear();
        if (!BaseUtils.isEmptyList(resultList)) {
            groupList.addAll(resultList);
        }
    }
}
