/*
 * Customizes the inherited conversation list's empty state for private chats. After the superclass
 * builds its layout, it finds the list's empty view and, if present, swaps in a local icon, a
 * headline and a hint pointing to the contacts entry.
 */
package com.ixtelor.ejj.module.im.conversation.view.deprecated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtelor.ejj.R;

import io.rong.imkit.fragment.ConversationListFragment;

public class IMPrivateChatListFragment extends ConversationListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ListView listView = (ListView) rootView.findViewById(R.id.rc_list);
        // The empty view is assumed to be a LinearLayout holding the library's empty-state ids. A
        // null empty view skips all changes and keeps the library's default text.
        LinearLayout layout = (LinearLayout) listView.getEmptyView();
        if (layout != null) {
            ImageView imageView = (ImageView) layout.findViewById(R.id.rc_empty_iv);
            imageView.setImageResource(R.mipmap.im_icon_conversation_list_empty);
            TextView titleView = (TextView) layout.findViewById(R.id.rc_empty_tv);
            TextView summaryView = (TextView) layout.findViewById(R.id.rc_empty_tv_summary);
            titleView.setText("您还没有聊天信息");
            summaryView.setText("可点击右上角通讯录查找邻居并发起会话");
        }

        return rootView;
    }

}
