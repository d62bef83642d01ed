package com.ixtelor.ejj.module.im.gag.view.base;

import com.ixtelor.ejj.module.im.gag.view.adapter.IMGroupGagRecyclerAdapter;

/**
 * 已禁言成员列表视图
 */
public interface IUserGagShowListView extends IUserGagListView {

    /**
     * 设置已禁言成员适配器
     */
    void setAdapter(IMGroupGagRecyclerAdapter adapter);
}
