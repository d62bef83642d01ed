/*
 * Drives the joined-group screen: it builds two group-list adapters, one for the full list and one
 * for search results, and hands both to the view. It fills them from two network requests.
 * loadData fetches the logged-in user's groups into the list adapter and then either updates the
 * title count or shows the empty view. searchGroup fills the search adapter and switches the view
 * between results and an empty notice. initAdapter must run first, since the other methods all use
 * the adapters it creates; tapping an item in either list opens that group's conversation for a
 * result.
 */
package com.ixtelor.ejj.module.im.contact.group.presenter;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.module.im.contact.group.view.IMContactGroupView;
import com.ixtelor.ejj.module.im.group.view.adapter.IMGroupListRecyclerAdapter;
import com.ixtelor.ejj.module.im.model.contact.IMMyGroupData;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;

public class IMContactGroupPresenter implements IMContactPresenter {
    /**
     * Owning view; every outcome of a request or tap is pushed back through it.
     */
    IMContactGroupView contactGroupView;
    /**
     * Backs the full joined-group list; created in initAdapter and filled by loadData.
     */
    IMGroupListRecyclerAdapter listAdapter;
    /**
     * Backs the search results; emptied again by cancelSearch and restoreSearchState.
     */
    IMGroupListRecyclerAdapter searchAdapter;

    public IMContactGroupPresenter(IMContactGroupView view) {
        this.contactGroupView = view;
    }

    @Override
    public void initAdapter() {
        // The list adapter gets an extra false argument that the search adapter omits, so the two
        // lists are built with different constructor settings.
        listAdapter = new IMGroupListRecyclerAdapter(contactGroupView.getBaseActivity(), new ArrayList<IMGroupInfoMeta>(), false);
        searchAdapter = new IMGroupListRecyclerAdapter(contactGroupView.getBaseActivity(), new ArrayList<IMGroupInfoMeta>());
        RecyclerViewHelper.getInstance().setItemClickListener(listAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // A null item or an empty third-party group id makes the tap do nothing, so no
                // conversation is opened without a group id.
                IMGroupInfoMeta infoMeta = listAdapter.getItem(holder.getAdapterPosition());
                if (infoMeta == null || BaseUtils.isEmptyString(infoMeta.getGroupId3rd())) {
                    return;
                }
                // Request code 10 is the value IMContactGroupListActivity checks in
                // onActivityResult to decide whether to reset and reload.
                IMHelper.getInstance().startGroupConversationForResult(contactGroupView.getBaseActivity(), infoMeta.getGroupId3rd(), infoMeta.getName(), 10);
            }
        });
        RecyclerViewHelper.getInstance().setItemClickListener(searchAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Same handling as the list adapter, but the item is read from the search results.
                IMGroupInfoMeta infoMeta = searchAdapter.getItem(holder.getAdapterPosition());
                if (infoMeta == null || BaseUtils.isEmptyString(infoMeta.getGroupId3rd())) {
                    return;
                }
                IMHelper.getInstance().startGroupConversationForResult(contactGroupView.getBaseActivity(), infoMeta.getGroupId3rd(), infoMeta.getName(), 10);
            }
        });
        contactGroupView.setListAdapter(listAdapter);
        contactGroupView.setSearchAdapter(searchAdapter);
    }

    @Override
    public void loadData() {
        // Without a login or a cached user nothing is requested, and the view is left as it is.
        if (BaseInfo.isLogin() && BaseInfo.me != null) {
            NetHelper.getInstance().getJoinedIMGroup(contactGroupView.getBaseActivity(), BaseInfo.me.getId(), new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    // The response payload is turned back into a JSON string and parsed as
                    // IMMyGroupData.
                    IMMyGroupData groupData = JSON.parseObject(responseInfo.getDataObj().toString(), IMMyGroupData.class);
                    if (groupData != null && groupData.getRes() != null && !BaseUtils.isEmptyList(groupData.getRes().getAll())) {
                        // The title count comes from the reported size, not the list length, and
                        // is only set when positive; a size of 4 gives a title ending in (4).
                        if (groupData.getRes().getSize() > 0) {
                            contactGroupView.setActivityTitle(groupData.getRes().getSize());
                        }
                        listAdapter.setList(groupData.getRes().getAll());
                    } else {
                        // A null result, a null res or an empty group list all count as having no
                        // groups.
                        contactGroupView.showEmptyView();
                    }
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    contactGroupView.showEmptyView();
                }
            }, new NetRequestFailCallBack() {
                @Override
                public void onReload() {
                    // Reload repeats the whole request, including the login check.
                    loadData();
                }
            });
        }

    }

    @Override
    public void cancelSearch() {
        searchAdapter.setList(new ArrayList<IMGroupInfoMeta>());
        contactGroupView.hideSearchView();
    }

    @Override
    public void searchGroup(String name) {
        // No fail callback is passed, so a failed search offers no reload and only shows the empty
        // search notice.
        NetHelper.getInstance().searchIMGroupOfMy(contactGroupView.getBaseActivity(), name, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMMyGroupData groupData = JSON.parseObject(responseInfo.getDataObj().toString(), IMMyGroupData.class);
                if (groupData == null || groupData.getRes() == null || BaseUtils.isEmptyList(groupData.getRes().getAll())) {
                    contactGroupView.showEmptySearchView();
                    return;
                }
                searchAdapter.setList(groupData.getRes().getAll());
                contactGroupView.showListSearchView();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                contactGroupView.showEmptySearchView();
            }
        }, null);
    }

    @Override
    public void restoreSearchState() {
        // Unlike cancelSearch, this keeps the search panel open and only clears its results.
        searchAdapter.setList(new ArrayList<IMGroupInfoMeta>());
        contactGroupView.restoreSearchView();
    }

    @Override
    public void resetActivityStatus() {
        // Search is closed first so the screen is back on the main list before it is refilled.
        cancelSearch();
        loadData();
    }
}
