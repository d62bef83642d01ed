/*
 * Declares the callbacks a topic detail screen gives its presenter: installing the media grid and
 * list adapters, ending a load, reporting failure and whether more pages exist, toggling the
 * empty-data marker, and showing a topic.
 */
package com.ixtelor.ejj.module.topic.detail.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;
import com.ixtelor.ejj.module.topic.model.Topic;

public interface ITopicDetailView extends IBaseView{
    void setMediaAdapter(MediaListRecyclerAdapter adapter);
    void setAdapter(LRecyclerViewAdapter adapter);
    void loadSuccess();
    void refreshLoadMoreState(boolean canLoadMore);
    void loadFailure(String method, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack);
    void refreshNullData(boolean isNullData);
    void refreshInfo(Topic topic);
}
