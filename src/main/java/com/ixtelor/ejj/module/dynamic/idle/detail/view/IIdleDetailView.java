/*
 * Declares what a presenter can ask of the idle item detail screen. It installs the reply list and
 * tag adapters, pushes user, body, collect, house, parking and title data, and toggles the action
 * views. It also reports the outcome of loads, of the reply input and of sending a reply. Because
 * it extends IBaseView, implementations also supply whatever that base interface requires.
 */
package com.ixtelor.ejj.module.dynamic.idle.detail.view;

import com.base.model.User;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.dynamic.adapter.TagListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicTag;
import com.ixtelor.ejj.module.reply.model.Reply;

import java.util.List;

public interface IIdleDetailView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter rvAdapter);

    void loadSuccess();

    /**
     * Receives the page cursor of the request that failed, plus a callback whose onReload lets the
     * view retry that same request.
     */
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack netRequestFailCallBack);

    void refreshLoadMoreState(boolean b);

    void refreshNullData(boolean b);

    void setTagAdapter(TagListRecyclerAdapter tagListAdapter);

    void refreshTag(List<DynamicTag> dynamicTagList);

    void refreshUser(User user);

    void refreshBody(Dynamic dynamic);

    void refreshCollect(Dynamic dynamic);

    void refreshHouse(Dynamic dynamic);

    void refreshParking(Dynamic dynamic);

    void refreshTitle(int title);

    void refreshActionViewVisible(
            boolean actionPhoneVisible, boolean actionChatVisible, boolean collectVisible
            , boolean offShelvesVisible, boolean spaceActionVisible);

    void refreshReplyInput(Reply replyTemp);

    void doSendReplySuccess();
}
