/*
 * Callbacks the reply detail presenter uses to drive its screen: attaching the nested reply
 * adapter and the outer refreshable list adapter, reporting load results and paging state, and
 * redrawing the title, header, like state, empty placeholder and reply input.
 */
package com.ixtelor.ejj.module.reply.detail.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.reply.adapter.ReplyListRecyclerAdapter;
import com.ixtelor.ejj.module.reply.model.Reply;

public interface IReplyDetailView extends IBaseView {

    void setReplyAdapter(ReplyListRecyclerAdapter adapter);

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

    void refreshTitle(Reply reply);

    void refreshView(Reply reply);

    void refreshLike(Reply rating);

    void refreshNullData(boolean isNullData);

    void refreshReplyInput(Reply rating);

    void doSendReplySuccess();
}
