/*
 * Drives two independently paged lists on one screen, groups and users, and shows the matching
 * empty state and load-more state. initAdapter must run first, because it creates the lists and
 * adapters that every other method uses. The type field selects which list downRefreshData,
 * loadMoreData and refreshNullData act on. Each list keeps its own cursor, hasMore flag and loaded
 * flag, so switching tabs never disturbs the other list's paging. Group responses and
 * getUnreadCount also rewrite both tab titles with unread counts.
 */
package com.ixtelor.ejj.module.im.likeMind.presenter;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.view.adapter.IMGroupListRecyclerAdapter;
import com.ixtelor.ejj.module.im.likeMind.adapter.LikeMindListRecyclerAdapter;
import com.ixtelor.ejj.module.im.likeMind.meta.LikeMindGroupData;
import com.ixtelor.ejj.module.im.likeMind.view.base.ILikeMindListView;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 同好：同好群（/match/groups）和同好的人（/match/users）两个分页列表，各自记游标。
 */
public class LikeMindListPresenter implements ILikeMindListPresenter {
    /**
     * These values double as tab indices: refreshTabs puts the group count on tab 0 and the user
     * count on tab 1.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_USER = 1;

    private final ILikeMindListView listView;
    /**
     * Set by the constructor and by onTypeChange; read when requests start and again when
     * responses arrive.
     */
    private int type;

    private List<IMGroupInfoMeta> groupList;
    private IMGroupListRecyclerAdapter groupAdapter;
    /**
     * "0" requests the first page; downRefreshData resets the cursor to it, and each successful
     * response replaces it with the server's lastId.
     */
    private String groupLastId = "0";
    private boolean groupHasMore;
    /**
     * Set only after a successful response, even an empty one; onTypeChange auto-loads a list only
     * while its flag is still false.
     */
    private boolean groupLoaded;

    private List<User> userList;
    private LikeMindListRecyclerAdapter userAdapter;
    private String userLastId = "0";
    private boolean userHasMore;
    private boolean userLoaded;

    /**
     * 标签的原标题（加新增数前）
     */
    private CharSequence[] tabTitles;

    /**
     * Creates no lists or adapters; initAdapter must be called before any load, tab switch or
     * group refresh.
     */
    public LikeMindListPresenter(ILikeMindListView listView, int type) {
        this.listView = listView;
        this.type = type;
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = listView.getBaseActivity();

        groupList = new ArrayList<>();
        // groupList is created once and afterwards changed only in place with clear and addAll,
        // never reassigned, followed by notifyDataSetChanged.
        groupAdapter = new IMGroupListRecyclerAdapter(activity, groupList, true);
        RecyclerViewHelper.getInstance().setItemClickListener(groupAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMGroupListRecyclerAdapter.ViewHolder temp = (IMGroupListRecyclerAdapter.ViewHolder) holder;
                int position = temp.getRealPosition();
                // Taps whose computed position falls outside the current rows are ignored.
                if (position < 0 || position >= groupList.size()) {
                    return;
                }
                IMGroupInfoMeta meta = groupList.get(position);
                // 未加入的群记下这一行，加入后回来时刷新它
                if (meta.getState() == IMGroupInfoMeta.STATE_NOT_JOIN) {
                    groupAdapter.setTempViewHolder(holder);
                }
                listView.showGroupDetail(meta.getId(), meta.getState());
            }
        });
        LRecyclerViewAdapter rvGroupAdapter = new LRecyclerViewAdapter(groupAdapter);
        // Each inner adapter is given its wrapper, and the view receives only the two wrappers.
        groupAdapter.setRvAdapter(rvGroupAdapter);

        userList = new ArrayList<>();
        userAdapter = new LikeMindListRecyclerAdapter(activity, userList);
        LRecyclerViewAdapter rvUserAdapter = new LRecyclerViewAdapter(userAdapter);
        userAdapter.setRvAdapter(rvUserAdapter);

        listView.setAdapter(rvGroupAdapter, rvUserAdapter);
    }

    @Override
    public void onTypeChange(int type) {
        this.type = type;
        listView.showList(type);
        // Only the first switch to a list loads it with a progress indicator. Example: group, then
        // user, then group loads the groups once and the users once; the third switch just shows
        // the cached rows.
        if (type == TYPE_GROUP ? !groupLoaded : !userLoaded) {
            listView.showProgress();
            downRefreshData();
        }
    }

    @Override
    public void downRefreshData() {
        if (type == TYPE_GROUP) {
            // Resetting the cursor before loading makes the request fetch the first page and lets
            // the success handler replace the old rows.
            groupLastId = "0";
            loadGroupData();
        } else {
            userLastId = "0";
            loadUserData();
        }
    }

    @Override
    public void loadMoreData() {
        if (type == TYPE_GROUP) {
            // With no further pages, no request is made; the view is told again that there is
            // nothing more to load.
            if (groupHasMore) {
                loadGroupData();
            } else {
                listView.refreshGroupLoadMoreState(false);
            }
        } else {
            if (userHasMore) {
                loadUserData();
            } else {
                listView.refreshUserLoadMoreState(false);
            }
        }
    }

    private void loadGroupData() {
        // The cursor is captured at request time, so the callbacks judge refresh versus append by
        // the cursor actually sent, not by the field, which a refresh or a response may change
        // while the request is in flight.
        final String lastId = groupLastId;
        NetHelper.getInstance().getLikeMindIMGroupList(listView.getBaseActivity(), lastId, false, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LikeMindGroupData data = JSON.parseObject(responseInfo.getDataObj().toString(), LikeMindGroupData.class);
                // When BaseUtils.isLoadRefresh accepts the request's cursor, earlier rows are
                // dropped before new ones are added; otherwise the page is appended.
                if (BaseUtils.isLoadRefresh(lastId)) {
                    groupList.clear();
                }
                if (data != null) {
                    // The response supplies the next cursor and the hasMore flag. A null parse
                    // result leaves the cursor unchanged and sets hasMore to false, so
                    // loadMoreData stops requesting.
                    groupLastId = data.getLastId();
                    groupHasMore = data.isHasMore();
                    if (!BaseUtils.isEmptyList(data.getGroups())) {
                        groupList.addAll(data.getGroups());
                    }
                    // Every group page, including later pages, also refreshes the counts on both
                    // tabs.
                    refreshTabs(data.getCountGroupsUnread(), data.getCountUsersUnread());
                } else {
                    groupHasMore = false;
                }
                groupLoaded = true;
                groupAdapter.notifyDataSetChanged();
                refreshNullData();
                listView.refreshGroupLoadMoreState(groupHasMore);
                listView.loadGroupListSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The view receives the cursor of the failed request and a reload callback that
                // calls loadGroupData again, which reads groupLastId afresh.
                listView.loadGroupFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadGroupData();
                    }
                });
            }
        }, null);
    }

    private void loadUserData() {
        final String lastId = userLastId;
        NetHelper.getInstance().getLikeMindUserList(listView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The user response is read field by field: a missing lastId becomes "" and a
                // missing hasMore becomes false, following the org.json opt defaults.
                JSONObject dataObj = responseInfo.getDataObj();
                if (BaseUtils.isLoadRefresh(lastId)) {
                    userList.clear();
                }
                userLastId = dataObj.optString("lastId");
                userHasMore = dataObj.optBoolean("hasMore");
                List<User> resultList = JSON.parseArray(dataObj.optString("users"), User.class);
                if (!BaseUtils.isEmptyList(resultList)) {
                    // 描述行显示个人简介
                    for (User user : resultList) {
                        user.setDesc(user.getDescription());
                    }
                    userList.addAll(resultList);
                }
                // Unlike the group response, the user response never updates the tab counts.
                userLoaded = true;
                userAdapter.notifyDataSetChanged();
                refreshNullData();
                listView.refreshUserLoadMoreState(userHasMore);
                listView.loadUserListSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Same failure handling as the group list, with a reload that calls loadUserData
                // again.
                listView.loadUserFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadUserData();
                    }
                });
            }
        }, null);
    }

    private void refreshNullData() {
        // Judges the list selected by type when the response arrives, which may differ from the
        // list just loaded if the tab changed while the request was running.
        boolean isEmpty = type == TYPE_GROUP ? BaseUtils.isEmptyList(groupList) : BaseUtils.isEmptyList(userList);
        if (isEmpty) {
            listView.showError(R.mipmap.icon_null_data, listView.getBaseActivity().getString(R.string.null_data_content));
        } else {
            listView.dismissError();
        }
    }

    @Override
    public void getUnreadCount() {
        // Requests the first group page with the flag set to true and uses only the two counts;
        // groupList, the cursor and the loaded flag are left untouched.
        NetHelper.getInstance().getLikeMindIMGroupList(listView.getBaseActivity(), "0", true, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LikeMindGroupData data = JSON.parseObject(responseInfo.getDataObj().toString(), LikeMindGroupData.class);
                if (data != null) {
                    refreshTabs(data.getCountGroupsUnread(), data.getCountUsersUnread());
                }
            }

            // Failures are ignored, and the tabs keep their current titles.
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    /**
     * 标签标题后面带新增数，没有新增时恢复原标题
     */
    private void refreshTabs(int countGroups, int countUsers) {
        TabLayout tabLayout = listView.getTabLayout();
        // Requires at least two tabs and does nothing otherwise, because it writes to tabs 0 and
        // 1.
        if (tabLayout == null || tabLayout.getTabCount() < 2) {
            return;
        }
        // The plain titles are captured only on the first call, so later calls format from them
        // rather than from text that already carries a count. Example: with a group count of 3,
        // tab 0 gets cls_group_tab_updates formatted with its title and 3; a later count of 0
        // restores the plain title instead of stacking suffixes.
        if (tabTitles == null) {
            tabTitles = new CharSequence[]{tabLayout.getTabAt(0).getText(), tabLayout.getTabAt(1).getText()};
        }
        int[] counts = {countGroups, countUsers};
        BaseActivity activity = listView.getBaseActivity();
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            String title = tabTitles[i] == null ? "" : tabTitles[i].toString();
            tab.setText(counts[i] > 0 ? activity.getString(R.string.cls_group_tab_updates, title, counts[i]) : title);
        }
    }

    @Override
    public void refreshGroupState(String groupId) {
        // Delegates the whole refresh to the group adapter by group id.
        groupAdapter.refreshGroupState(groupId);
    }
}
