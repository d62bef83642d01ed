/*
 * Defines what a group-list screen must provide to the code that loads it: load-more and success
 * or failure state, list and search adapters, search states, group-type filters, and navigation to
 * a group's details.
 */
package com.ixtelor.ejj.module.im.group.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.im.group.view.adapter.IMGroupListRecyclerAdapter;
import com.ixtelor.ejj.module.im.model.group.GroupTypeMeta;

import java.util.List;

public interface IMGroupListView extends IBaseView {

    void refreshLoadMoreState(boolean isLoadAll);

    int getType();

    void loadSuccess();

    void setAdapter(LRecyclerViewAdapter recyclerViewAdapter);

    void showGroupDetail(String groupId,int type);

    void loadFailure(String msg, final NetResponseInfo responseInfo, final NetRequestFailCallBack netRequestFailCallBack);

    /**
     * Search takes the concrete group adapter, while setAdapter takes the LRecyclerViewAdapter
     * wrapper used for the main list.
     */
    void setSearchAdapter(IMGroupListRecyclerAdapter mRecyclerViewAdapter);

    void showSearchNone();

    void showSearchView();

    void showSearchList();

    void setViewType(List<GroupTypeMeta> typeList);

    @Override
    void showError(int layoutMsgId, CharSequence msg);

    @Override
    void dismissError();
}
