/*
 * Declares what the two-tab user list screen offers its presenter beyond IBaseView: installing the
 * list adapter, marking the selected tab, and reporting load completion, remaining pages and
 * failures with a retry callback.
 */
package com.ixtelor.ejj.module.im.visitor.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

/**
 * 访客和推荐 View
 */
public interface IVisitorAndRecommendView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter);

    /**
     * 选中的页：0 访客，1 推荐
     */
    void refreshPage(int page);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);
}
