/*
 * Defines the callbacks a group-list screen gives its presenter: installing list and search
 * adapters, load success or failure with a retry callback, refresh state, search result states and
 * opening a group's detail.
 */
package com.ixtelor.ejj.module.im.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.im.group.view.adapter.IMGroupListRecyclerAdapter;

public interface IMGroupListView extends IBaseView {
	void setSearchAdapter(IMGroupListRecyclerAdapter adapter);

	int getType();

	void loadFailure(String info, NetResponseInfo result,
			NetRequestFailCallBack failCallBack);

	void loadSuccess();

	void refreshLoadMoreState(boolean refreshComplete);

	void setAdapter(LRecyclerViewAdapter adapter);

	void showSearchList();

	void showSearchNone();

	/**
	 * Takes isManager as an int rather than a boolean.
	 */
	void showGroupDetail(String groupId, int isManager);

	void showSearchView();
}
