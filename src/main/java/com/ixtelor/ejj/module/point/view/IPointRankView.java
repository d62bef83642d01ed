/*
 * Callbacks through which the point-ranking presenter updates its screen: installing the list
 * adapter, ending or failing a load, toggling load-more, and showing the user's own ranking entry.
 */
package com.ixtelor.ejj.module.point.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.point.model.Point;

public interface IPointRankView extends IBaseView {
    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String methodName, NetResponseInfo responseInfo,
                     NetRequestFailCallBack failCallBack);

    void refreshMine(Point point);
}
