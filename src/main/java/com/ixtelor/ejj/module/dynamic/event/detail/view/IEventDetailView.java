/*
 * Declares the calls a presenter makes to update the event detail screen, on top of IBaseView. The
 * presenter pushes ready-made strings, flags and model objects into the view, installs the reply
 * list and member list adapters, and reports load failures and reply send success. How each value
 * is shown is left to the implementing view. The three LABEL constants hold view ids.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.view;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.detail.member.adapter.MemberListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.reply.model.Reply;

public interface IEventDetailView extends IBaseView {
    void loadSuccess();

    /**
     * The fail callback is passed along so the view can start a retry; in this code base onReload
     * reruns the request, as in MediaTemplatePresenter.
     */
    void loadFailure(String loadType, NetResponseInfo responseInfo, NetRequestFailCallBack netRequestFailCallBack);

    void setAdapter(LRecyclerViewAdapter adapter);

    void refreshTitle(String title);

    void refreshLabel(int label);

    void refreshLabel(String label);

    void refreshMode(String mode);

    void refreshContent(String htmlContent);

    void setNumPeopleAdapter(MemberListRecyclerAdapter adapter);

    void refreshEnrollTimeEnd(String enrollTimeEnd);

    void refreshNumPeople(String numPeople);

    void refreshTime(String time);

    void refreshAddress(String address);

    void refreshLoadMoreState(boolean isLoadMore);

    void refreshShare(Dynamic dynamicInfo);

    void refreshState(String enrollState);

    void refreshJoinVisible(boolean enrollStateVisible);

    void refreshJoinEnable(boolean enrollStateEnable);

    /**
     * The annotations require a drawable resource id and a packed ARGB color int, not a color
     * resource id.
     */
    void refreshJoin(String price, @DrawableRes int drawable, @ColorInt int textColor);

    void refreshPhoneVisible(boolean phoneVisible);

    void refreshNullData(boolean nullDataVisible);

    void refreshModeVisible(boolean modeVisible);

    void refreshPrice(String price);

    void refreshCover(Dynamic dynamicDetail);

    void doSendReplySuccess();

    void refreshReplyInput(Reply replyInfo);

    void refreshLike(Dynamic dynamicDetail);

    void refreshRating(Dynamic dynamicDetail);

    /**
     * Fields in an interface are implicitly public static final, so these are shared constants
     * holding view ids.
     */
    int LABEL_SHARE = R.id.layout_share_label;
    int LABEL_RATING = R.id.layout_rating_label;
    int LABEL_LIKE = R.id.layout_like_label;
}
