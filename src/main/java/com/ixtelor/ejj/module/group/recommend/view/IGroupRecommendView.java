/*
 * Callbacks the recommend presenter uses on GroupRecommendFragment. They install a plain adapter
 * for the group grid and a wrapper adapter for the feed. They then report a loaded page, whether
 * more pages exist, or a failure with a retry hook.
 */
package com.ixtelor.ejj.module.group.recommend.view;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

public interface IGroupRecommendView extends IBaseView {
    void setGroupAdapter(BaseRecyclerAdapter groupAdapter);
    void setAdapter(LRecyclerViewAdapter adapter);
    void loadSuccess();
    void refreshLoadMoreState(boolean hasMore);
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);
}
