/*
 * Declares the callbacks a paged list screen receives: a load failure with its message, response
 * info and fail callback, a success signal, whether more pages exist, and the recycler adapter to
 * attach.
 */
package com.ixtelor.ejj.module.im.group.view.base;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

public interface IMGroupExamineListView extends IBaseView {

    void loadFailure(String errorMessage, NetResponseInfo ex, NetRequestFailCallBack callBack);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    void setAdapter(LRecyclerViewAdapter adapter);

}
