/*
 * View contract for the problem-solver contact list: it receives its user adapter and is told when
 * a refresh ends.
 */
package com.ixtelor.ejj.module.user.list.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;

public interface IProblemSolverView extends IBaseView {

    /**
     * 设置用户列表适配器
     */
    void setAdapter(UserListRecyclerAdapter adapter);

    /**
     * 刷新完毕
     */
    void refreshFinish();

}
