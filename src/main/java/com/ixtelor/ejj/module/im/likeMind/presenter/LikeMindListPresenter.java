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
 * 同好群（/match/groups）和同好邻居（/match/users），两个列表各自保存分页状态
 */
public class LikeMindListPresenter implements ILikeMindListPresenter {

    public static final int TYPE_GROUP = 0;
    public static final int TYPE_USER = 1;

    private final ILikeMindListView listView;
    /**
     * 当前显示的列表
     */
    private int type;

    private List<IMGroupInfoMeta> groupList;
    private IMGroupListRecyclerAdapter groupAdapter;
    private String groupLastId = "0";
    private boolean groupHasMore;
    private boolean groupLoaded;

    private List<User> userList;
    private LikeMindListRecyclerAdapter userAdapter;
    private String userLastId = "0";
    private boolean userHasMore;
    private boolean userLoaded;

    public LikeMindListPresenter(ILikeMindListView listView, int type) {
        this.listView = listView;
        this.type = type;
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = listView.getBaseActivity();

        groupList = new ArrayList<>();
        groupAdapter = new IMGroupListRecyclerAdapter(activity, groupList);
        RecyclerViewHelper.getInstance().setItemClickListener(groupAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMGroupListRecyclerAdapter.ViewHolder temp = (IMGroupListRecyclerAdapter.ViewHolder) holder;
                int position = temp.getRealPosition();
                if (position >= groupList.size()) {
                    return;
                }
                IMGroupInfoMeta meta = groupAdapter.getItem(position);
                if (meta == null) {
                    return;
                }
                // 记下这一行，加群回来后 refreshGroupState 直接更新它
                groupAdapter.setTempViewHolder(holder);
                listView.showGroupDetail(meta.getId(), meta.getState());
            }
        });
        LRecyclerViewAdapter groupRvAdapter = new LRecyclerViewAdapter(groupAdapter);
        groupAdapter.setRvAdapter(groupRvAdapter);

        userList = new ArrayList<>();
        userAdapter = new LikeMindListRecyclerAdapter(activity, userList);
        LRecyclerViewAdapter userRvAdapter = new LRecyclerViewAdapter(userAdapter);
        userAdapter.setRvAdapter(userRvAdapter);

        listView.setAdapter(groupRvAdapter, userRvAdapter);
    }

    @Override
    public void onTypeChange(int type) {
        this.type = type;
        listView.showList(type);
        // 每个列表第一次显示时加载
        if (type == TYPE_GROUP ? !groupLoaded : !userLoaded) {
            downRefreshData();
        }
    }

    @Override
    public void downRefreshData() {
        if (type == TYPE_GROUP) {
            groupLastId = "0";
        } else {
            userLastId = "0";
        }
        loadData();
    }

    @Override
    public void loadData() {
        if (type == TYPE_GROUP) {
            loadGroupList(groupLastId);
        } else {
            loadUserList(userLastId);
        }
    }

    @Override
    public void loadMoreData() {
        if (type == TYPE_GROUP) {
            if (groupHasMore) {
                loadGroupList(groupLastId);
            } else {
                listView.refreshGroupLoadMoreState(false);
            }
        } else {
            if (userHasMore) {
                loadUserList(userLastId);
            } else {
                listView.refreshUserLoadMoreState(false);
            }
        }
    }

    private void loadGroupList(final String lastId) {
        NetHelper.getInstance().getLikeMindIMGroupList(listView.getBaseActivity(), lastId, false, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LikeMindGroupData data = JSON.parseObject(responseInfo.getDataObj().toString(), LikeMindGroupData.class);
                // 第一页替换列表，之后的页追加
                if ("0".equals(lastId)) {
                    groupList.clear();
                }
                if (data != null) {
                    groupLastId = data.getLastId();
                    groupHasMore = data.isHasMore();
                    if (!BaseUtils.isEmptyList(data.getGroups())) {
                        groupList.addAll(data.getGroups());
                    }
                    refreshUnread(data);
                } else {
                    groupHasMore = false;
                }
                groupLoaded = true;
                groupAdapter.notifyDataSetChanged();
                listView.refreshGroupLoadMoreState(groupHasMore);
                listView.loadGroupListSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                listView.loadGroupFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadGroupList(lastId);
                    }
                });
            }
        }, null);
    }

    private void loadUserList(final String lastId) {
        NetHelper.getInstance().getLikeMindUserList(listView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                if ("0".equals(lastId)) {
                    userList.clear();
                }
                List<User> users = JSON.parseArray(dataObj.optString("users"), User.class);
                if (!BaseUtils.isEmptyList(users)) {
                    userList.addAll(users);
                }
                userLastId = dataObj.optString("lastId", lastId);
                userHasMore = dataObj.optBoolean("hasMore");
                userLoaded = true;
                userAdapter.notifyDataSetChanged();
                listView.refreshUserLoadMoreState(userHasMore);
                listView.loadUserListSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                listView.loadUserFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadUserList(lastId);
                    }
                });
            }
        }, null);
    }

    @Override
    public void getUnreadCount() {
        // 只要一条，用来读两个未读数
        NetHelper.getInstance().getLikeMindIMGroupList(listView.getBaseActivity(), "0", true, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                LikeMindGroupData data = JSON.parseObject(responseInfo.getDataObj().toString(), LikeMindGroupData.class);
                if (data != null) {
                    refreshUnread(data);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    /**
     * 标签文字后面带未读数，例如“同好群 3”
     */
    private void refreshUnread(LikeMindGroupData data) {
        TabLayout tabLayout = listView.getTabLayout();
        if (tabLayout == null) {
            return;
        }
        BaseActivity activity = listView.getBaseActivity();
        setTabText(tabLayout.getTabAt(TYPE_GROUP), activity.getString(R.string.im_like_mind_group), data.getCountGroupsUnread());
        setTabText(tabLayout.getTabAt(TYPE_USER), activity.getString(R.string.im_like_mind_person), data.getCountUsersUnread());
    }

    private void setTabText(TabLayout.Tab tab, String title, int unread) {
        if (tab != null) {
            tab.setText(unread > 0 ? title + " " + unread : title);
        }
    }

    @Override
    public void refreshGroupState(String groupId) {
        groupAdapter.refreshGroupState(groupId);
    }
}
