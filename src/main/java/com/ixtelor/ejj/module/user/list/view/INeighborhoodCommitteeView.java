package com.ixtelor.ejj.module.user.list.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;

/**
 * 小区居委会联系人视图接口
 */
public interface INeighborhoodCommitteeView extends IBaseView {

    /**
     * 设置用户列表适配器
     */
    void setAdapter(UserListRecyclerAdapter adapter);

    /**
     * 刷新标题
     */
    void refreshTitle(String title);

}
