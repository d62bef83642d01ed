/*
 * Declares what a screen with two lists, groups and users, must offer its presenter. On top of the
 * single-list callbacks it inherits, it adds a setter for both adapters and paired success,
 * load-more and failure callbacks, one for each list. It also gives access to the tab bar and lets
 * the presenter switch lists.
 */
package com.ixtelor.ejj.module.im.likeMind.view.base;

import android.support.design.widget.TabLayout;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.module.im.global.view.ILoadMoreListView;

public interface ILikeMindListView extends ILoadMoreListView {

  void setAdapter(LRecyclerViewAdapter adapterGroup, LRecyclerViewAdapter adapterUser);

  int getType();

  TabLayout getTabLayout();

  void showGroupDetail(String tag, int modelType);

  void showList(int type);

  void loadGroupListSuccess();

  void loadUserListSuccess();

  void refreshGroupLoadMoreState(boolean isEnd);

  void refreshUserLoadMoreState(boolean isEnd);

  void loadUserFailure(String message, NetResponseInfo responseInfo, NetRequestFailCallBack callBack);

  void loadGroupFailure(String message, NetResponseInfo responseInfo, NetRequestFailCallBack callBack);

}
