/*
 * View side of the dynamic detail screen. The presenter hands it adapters for the reply list, the
 * media and the poll options, and reports load success or failure along with empty and load-more
 * states. It also asks the view to redraw single parts of a Dynamic, such as counts, poll,
 * purchase, share, rating and like sections.
 */
package com.ixtelor.ejj.module.dynamic.detail.view;

import com.base.model.User;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.detail.adapter.DynamicVoteListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicPoll;
import com.ixtelor.ejj.module.reply.model.Reply;

public interface IDynamicDetailView extends IBaseView {

    /**
     * Label keys are the resource ids of the three label layouts, so an int label can be compared
     * directly with a view's id.
     */
    int LABEL_SHARE = R.id.layout_share_label;
    int LABEL_RATING = R.id.layout_rating_label;
    int LABEL_LIKE = R.id.layout_like_label;

    void setAdapter(LRecyclerViewAdapter adapter);
    void setMediaAdapter(MediaListRecyclerAdapter adapter);
    void setVoteAdapter(DynamicVoteListRecyclerAdapter adapter);
    void loadSuccess();
    /**
     * A failure carries the error code, the server response and a callback whose onReload hook can
     * re-issue the request.
     */
    void loadFailure(String errCode, NetResponseInfo responseInfo, NetRequestFailCallBack netRequestFailCallBack);
    void refreshNullData(boolean refresh);
    void refreshLoadMoreState(boolean loadMore);
    void refreshTitle(int dynamicTitle);
    void refreshBody(Dynamic dynamic);
    void refreshFinishState(Dynamic dynamic);
    void refreshUser(User user);
    void refreshCountView(Dynamic dynamic);
    void refreshLabel(int label);
    void refreshIdle(Dynamic dynamic);
    void refreshHelp(Dynamic dynamic);
    void refreshPoll(Dynamic dynamic);
    void refreshPollVote(Dynamic dynamic);
    void refreshBuy(Dynamic dynamic);
    void refreshBuyJoin(Dynamic dynamic);
    void refreshSay(Dynamic dynamic);
    void refreshSolve(Dynamic dynamic);
    void refreshShare(Dynamic dynamic);
    void refreshRating(Dynamic dynamic);
    void refreshLike(Dynamic dynamic);
    void refreshReplyInput(Reply reply);
    void doSendReplySuccess();
    void doSelectedVote(DynamicPoll.Option voteOption);
}
