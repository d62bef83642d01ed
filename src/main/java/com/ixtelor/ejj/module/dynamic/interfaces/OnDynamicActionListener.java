/*
 * Callbacks for taps on a post, its author, topic, group, files, help and idle-item actions,
 * favourites, and on its replies. Every method has an empty body and none is abstract, so an
 * anonymous subclass overrides only the events it cares about and the rest are silently ignored.
 * Several names are overloaded by argument type, so the Dynamic and Reply versions of a click are
 * separate methods.
 */
package com.ixtelor.ejj.module.dynamic.interfaces;

import android.support.annotation.NonNull;

import com.base.model.MFile;
import com.base.model.User;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.module.topic.model.Topic;

import java.util.List;

/**
 * 动态相关事件的监听
 */
public abstract class OnDynamicActionListener {
    /*点击点赞*/
    public void onLikeClick(@NonNull Dynamic dynamic) { }
    /*用户*/
    public void onUserClick(@NonNull User user, boolean isReply) { }
    /**
     * Overload that also passes the post the user appears on; isReply is handed through as given.
     */
    public void onUserClick(@NonNull Dynamic dynamic, @NonNull User user, boolean isReply) { }
    public void onUserContactClick(@NonNull User user) { }
    public void onTopicClick(@NonNull Topic topic) { }
    public void onActionClick(@NonNull Dynamic dynamic) { }
    public void onRootClick(@NonNull Dynamic dynamic) { }

    public void onGroupClick(@NonNull Dynamic dynamic, @NonNull Group group) { }
    /**
     * Receives a file list together with the tapped file.
     */
    public void onFileClick(@NonNull Dynamic dynamic, @NonNull List<MFile> fileList, @NonNull MFile file) { }
    public void onLikeUserClick(@NonNull Dynamic dynamic) { }
    /*求助解决*/
    public void onSolveClick(@NonNull Dynamic dynamic) { }
    public void onSolveFinishClick(@NonNull Dynamic dynamic) { }
    /*闲置*/
    // 下架
    public void onOffShelvesClick(@NonNull Dynamic dynamic) { }
    // 售罄
    public void onIdleCloseClick(@NonNull Dynamic dynamic) { }
    // 点击购买
    public void onBuyClick(@NonNull Dynamic dynamic) { }
    // 点击联系方式
    public void onPhoneClick(@NonNull Dynamic dynamic) { }

    /*收藏*/
    public void onCollectClick(@NonNull Dynamic dynamic) { }

    /*点赞*/
    public void onLikeClick(@NonNull Reply rating) { }
    /**
     * Reply counterpart of the three-argument user click above.
     */
    public void onUserClick(@NonNull Reply rating, @NonNull User user, boolean isReply) { }
    @Deprecated
    public void onDeleteClick(@NonNull Reply rating) {}//刪除評論
    public void onActionClick(@NonNull Reply rating) { }
    public void onActionShareClick(@NonNull Dynamic dynamic) { }
    public void onActionRatingClick(@NonNull Dynamic dynamic) { }
    public void onActionReplyClick(@NonNull Reply rating) { }
    public void onRootClick(@NonNull Reply rating) { }
    /*根动态，查看全部评论*/
    public void onRatingAllClick(@NonNull Dynamic dynamic) { }
    public void onReplyAllClick(@NonNull Reply rating) { }
    /**
     * First of three onRatingContentClick overloads, told apart only by their parameter types.
     */
    public void onRatingContentClick(@NonNull Dynamic dynamic, @NonNull Reply rating) {}
    //对评论的评论点击
    public void onRatingContentClick(@NonNull Reply rating, @NonNull Reply reply) {}
    public void onRatingContentClick(@NonNull Reply reply) {}
    public void onReplyDeleteSuccess(Reply dynamicReply){};
    @Deprecated
    public void onDeleteClick(@NonNull Dynamic dynamic) {}
}
