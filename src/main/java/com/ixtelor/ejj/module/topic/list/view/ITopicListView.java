/*
 * The view contract the topic-list presenter reports to: it receives the wrapping adapter and is
 * told of load success, of failure with a reload callback, and of whether more pages exist.
 */
package com.ixtelor.ejj.module.topic.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

public interface ITopicListView extends IBaseView {
    void setAdapter(LRecyclerViewAdapter adapter);
    void loadSuccess();
    void refreshLoadMoreState(boolean hasMore);
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);
}
