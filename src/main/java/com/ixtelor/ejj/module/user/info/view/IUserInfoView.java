/*
 * Declares the calls a presenter makes to drive the personal info screen. They install the three
 * list adapters, report load results for the main list, and update or show and hide sections of
 * the profile header.
 */
package com.ixtelor.ejj.module.user.info.view;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.user.info.adapter.UserInfoInterestsRecyclerAdapter;

/**
 * 功能：个人信息页面View的接口
 *
 */
public interface IUserInfoView extends IBaseView {
    void setInterestsAdapter(UserInfoInterestsRecyclerAdapter adapter);
    void setGroupAdapter(BaseRecyclerAdapter adapter);

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    /**
     * isHasMore tells the view whether another page can still be loaded into the main list.
     */
    void refreshLoadMoreState(boolean isHasMore);

    /**
     * Receives the error text, the response info and the callback together from a failed request.
     */
    void loadFailure(String error, NetResponseInfo responseInfo, NetRequestFailCallBack callBack);

    void refreshViewEnable(boolean isEnable);

    void refreshUser(User user);

    void refreshViewInterestsVisible(boolean isVisible);

    void refreshViewGroupVisible(boolean isVisible);

    void refreshViewGroup(String title);

    /**
     * isNullData reports that the main list has nothing to show.
     */
    void refreshNullData(boolean isNullData);
}
