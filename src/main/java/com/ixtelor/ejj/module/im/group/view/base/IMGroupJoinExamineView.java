/*
 * Declares the callbacks a join-examination screen receives: load failure and success, the action
 * button's text and enabled state, a notice text, a done-result text, closing the activity, paged
 * verify data with a refresh flag, the load-more state, the recycler adapter and a list of user
 * views.
 */
package com.ixtelor.ejj.module.im.group.view.base;

import android.view.View;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.im.model.group.IMGroupVerifyRes;

import java.util.List;

public interface IMGroupJoinExamineView extends IBaseView {

    void loadFailure(String errorMessage, NetResponseInfo ex, NetRequestFailCallBack callBack);


    void loadSuccess();

    void setBtnText(String text);

    void setBtnState(boolean enable);

    void setNoticeText(String text);

    void finishActivity();

    void setDoneResult(String text);

    void setViewData(IMGroupVerifyRes imGroupVerifyRes, boolean isRefresh);

    void refreshLoadMoreState(boolean hasMore);

    void setAdapter(LRecyclerViewAdapter adapter);

    void setUserListView(List<View> data);
}
