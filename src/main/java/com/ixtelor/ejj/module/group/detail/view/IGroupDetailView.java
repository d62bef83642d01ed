package com.ixtelor.ejj.module.group.detail.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.homepage.model.Group;

/**
 * View contract the group detail presenter calls back into. It covers list adapter setup, load
 * state, header info, follow/edit buttons, and empty-data placeholders.
 */
public interface IGroupDetailView extends IBaseView {

    /**
     * 设置RecycleView适配器
     */
    void setAdapter(LRecyclerViewAdapter adapter);

    /**
     * 加载成功
     */
    void loadSuccess();

    /**
     * 刷新是否可以加载更多状态
     * @param isNextPage 是否可以加载更多
     */
    void refreshLoadMoreState(boolean isNextPage);

    /**
     * 加载发生异常
     */
    void loadFailure(String lastId, NetResponseInfo responseInfo,  NetRequestFailCallBack failCallBack);

    /**
     * 刷新圈子信息
     * @param group Group
     */
    void refreshGroupInfo(Group group);

    /**
     * 刷新圈子统计信息
     * @param group Group
     */
    void refreshGroupCountInfo(Group group);

    /**
     * 刷新按钮状态
     * @param group Group
     */
    void refreshGroupAction(Group group);

    /**
     * 是否显示没有数据占位符
     * @param isShow 是否显示
     * @param isViewPermission 是否显示权限设置后的提示
     */
    void refreshNullData(boolean isShow, boolean isViewPermission);
}
