/*
 * Searches conversations on the server for a keyword and shows the matching private chats and
 * groups in the list of an IMConversationListView. initAdapter must run first, because it creates
 * the list and adapter that searchConversation, cancelSearch and restoreSearchState all use.
 * searchConversation sends the key through NetHelper. A parsed reply goes to transData, which
 * rebuilds the shared list in place and refreshes the adapter. Tapping a row opens that chat
 * through IMHelper and closes the search view.
 */
package com.ixtelor.ejj.module.im.conversation.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.im.conversation.view.IMConversationListView;
import com.ixtelor.ejj.module.im.conversation.view.adapter.IMConversationRecyclerAdapter;
import com.ixtelor.ejj.module.im.model.conversation.IMConversationData;
import com.ixtelor.ejj.module.im.model.conversation.IMConversationGroup;
import com.ixtelor.ejj.module.im.model.conversation.IMConversationMeta;
import com.ixtelor.ejj.module.im.model.conversation.IMConversationUser;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class IMSearchConversationPresenter implements ISearchConversationPresenter {

    /**
     * Created in initAdapter and given to the adapter. Later steps clear and refill this same list
     * object rather than replacing it.
     */
    List<IMConversationMeta> conversationList;
    IMConversationRecyclerAdapter adapter;
    IMConversationListView conversationListView;

    public IMSearchConversationPresenter(IMConversationListView conversationListView) {
        this.conversationListView = conversationListView;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = conversationListView.getBaseActivity();
        conversationList = new ArrayList<>();
        adapter = new IMConversationRecyclerAdapter(activity, conversationList);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                IMConversationMeta conversation = adapter.getItem(vh.getAdapterPosition());
                // A null item, or one without a chat id, is ignored, since the chat id is what
                // startCustomConversation opens.
                if (conversation == null || BaseUtils.isEmptyString(conversation.getChatId())) {
                    return;
                }
                String type;
                // Group rows open as GROUP conversations and all others as PRIVATE. IMHelper
                // receives the name string of the SDK's conversation type.
                if (conversation.isGroup()) {
                    type = Conversation.ConversationType.GROUP.getName();
                } else {
                    type = Conversation.ConversationType.PRIVATE.getName();
                }
                IMHelper.getInstance().startCustomConversation(
                        activity,
                        type,
                        conversation.getChatId(),
                        conversation.getName());
                // The keyboard is dismissed and the search view closed only after the chat has
                // been started.
                conversationListView.getBaseActivity().dismissKeyboard();
                conversationListView.closeView();
            }
        });
        conversationListView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
    }

    /**
     * Empties the results and closes the view. restoreSearchState also empties them, but it calls
     * clearSearch instead and never calls closeView.
     */
    @Override
    public void cancelSearch() {
        conversationList.clear();
        adapter.notifyDataSetChanged();
        conversationListView.closeView();
    }

    @Override
    public void restoreSearchState() {
        conversationList.clear();
        adapter.notifyDataSetChanged();
        conversationListView.clearSearch();
    }

    @Override
    public void initSearchState() {
        conversationListView.showSearchView();
    }

    @Override
    public void searchConversation(String key) {
        // A failed request or a null parse result only shows the error view and leaves the current
        // list untouched, so earlier matches stay in it.
        NetHelper.getInstance().searchConversationRemote(conversationListView.getBaseActivity(), key, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMConversationData data = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMConversationData.class);
                if (data != null) {
                    transData(data);
                } else {
                    conversationListView.showError();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                conversationListView.showError();
            }
        }, null);
    }

    /**
     * Converts the reply into IMConversationMeta rows, people first and then groups, skipping null
     * entries. Example: two people and one group give three rows, the first two with isGroup false
     * and the last with true.
     */
    private void transData(IMConversationData data) {
        List<IMConversationMeta> list = new ArrayList<>();
        if (!BaseUtils.isEmptyList(data.getPerson())) {
            for (IMConversationUser item : data.getPerson()) {
                if (item == null) {
                    continue;
                }
                IMConversationMeta conversation = new IMConversationMeta();
                conversation.setAvatar(item.getAvatar());
                // For people, the chat id comes from getFromUserRC and the user id from
                // getFromUser. Groups fill the same two slots from getGroupIdRC and getGroupId.
                conversation.setChatId(item.getFromUserRC());
                conversation.setContent(item.getContent());
                conversation.setGroup(false);
                conversation.setName(item.getIdName());
                conversation.setTime(item.getTime());
                conversation.setUserId(item.getFromUser());
                list.add(conversation);
            }
        }
        if (!BaseUtils.isEmptyList(data.getGroup())) {
            for (IMConversationGroup item : data.getGroup()) {
                if (item == null) {
                    continue;
                }
                IMConversationMeta conversation = new IMConversationMeta();
                conversation.setAvatar(item.getAvatar());
                conversation.setChatId(item.getGroupIdRC());
                conversation.setContent(item.getContent());
                conversation.setGroup(true);
                conversation.setName(item.getGroupName());
                conversation.setTime(item.getTime());
                conversation.setUserId(item.getGroupId());
                // Only group rows set the super-group value; person rows leave it at its default.
                conversation.setSuperGroup(item.getSuperGroup());
                list.add(conversation);
            }
        }
        // Each answer replaces the previous keyword's items; an empty one shows the error view,
        // which a later match hides again.
        conversationList.clear();
        conversationList.addAll(list);
        adapter.notifyDataSetChanged();
        if (BaseUtils.isEmptyList(conversationList)) {
            conversationListView.showError();
        } else {
            conversationListView.dismissError();
        }
    }
}
