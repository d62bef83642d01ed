package com.ixtelor.ejj.module.user.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.user.list.adapter.UserLabelRecyclerAdapter;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;

/**
 * View for the label-grouped user list with search. scrollToPosition takes a position in the
 * wrapped adapter, with header views counted. getSearchInputContent must return the current input,
 * because it feeds both the search keyword and the cancel button state.
 */
public interface IUserListLabelView extends IBaseView {
    /**
     * 设置用户列表适配器
     */
    void setAdapter(LRecyclerViewAdapter rvAdapter, UserLabelRecyclerAdapter labelAdapter, UserListRecyclerAdapter
        searchAdapter);

    /**
     * 刷新搜索结果是否需要显示
     *
     * @param isSearchVisible true 显示
     *                        false 隐藏
     */
    void refreshSearchVisible(boolean isSearchVisible);

    /**
     * 刷新取消搜索是否可见
     *
     * @param isVisible true 可见
     *                  false 不可见
     */
    void refreshCancelSearchVisible(boolean isVisible);

    /**
     * 刷新取消搜索是否可用
     *
     * @param isEnable true 可用
     *                 false 不可用
     */
    void refreshCancelSearchEnable(boolean isEnable);

    /**
     * 刷新空数据
     *
     * @param isNullData true 无数据
     *                   false 有数据
     */
    void refreshNullData(boolean isNullData);

    /**
     * 获得搜索内容输入框控件
     */
    CleanEditText getSearchInputView();

    /**
     * 获得搜索内容输入框控件内容
     */
    String getSearchInputContent();

    /**
     * 滚到指定的行号
     *
     * @param position 行号
     */
    void scrollToPosition(int position);

    /**
     * 加载成功
     */
    void loadSuccess();

    /**
     * 加载失败
     */
    void loadFailure(String apiFunName, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);
}
