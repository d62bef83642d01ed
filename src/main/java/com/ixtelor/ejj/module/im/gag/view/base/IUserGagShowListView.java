package com.ixtelor.ejj.module.im.gag.view.base;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.im.gag.view.adapter.IMGroupGagRecyclerAdapter;

/**
 * 群禁言列表 View
 */
public interface IUserGagShowListView extends IBaseView {

    /**
     * 设置适配器
     */
    void setAdapter(IMGroupGagRecyclerAdapter adapter);
}
