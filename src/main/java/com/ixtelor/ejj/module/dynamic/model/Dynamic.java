/*
 * Holds one feed post as the app shows it: id, author, content, one detail object per category,
 * permission flags and engagement counters. The do* methods change the counters and user lists in
 * place, so the local copy reflects a collect, share, like or reply without a reload. They use
 * BaseInfo.me as the current user. Most accessors are plain field access; getType is the exception
 * and supplies TYPE_DEFAULT when the stored type is empty. Equality and hashing go by id alone, so
 * two instances with the same id count as the same post in lists and sets.
 */
package com.ixtelor.ejj.module.dynamic.model;

import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.module.topic.model.Topic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
public class Dynamic implements Serializable {

    /**
     * Group ids are string codes and, unlike the TYPE_ constants, they are not final, so any code
     * can reassign them at runtime. Transfer and purchase share the idle group's code, so the
     * group id alone cannot tell them apart, but the type codes idle_1 and idle_2 can.
     */
    public static String GROUP_ID_DEFAULT = "0";             // 公共
    public static String GROUP_ID_VIDEO = "-1";              // 视频分类
    public static String GROUP_ID_POLL = "1";                // 投票分类
    public static String GROUP_ID_HELP = "4";                // 求助
    public static String GROUP_ID_IDLE = "3";                // 闲置物品
    public static String GROUP_ID_IDLE_TRANSFER = GROUP_ID_IDLE;    // 闲置物品-转让
    public static String GROUP_ID_IDLE_PURCHASE = GROUP_ID_IDLE;    // 闲置物品-求购
    public static String GROUP_ID_IDLE_HOUSE =  "148";       // 闲置物品-房屋
    public static String GROUP_ID_IDLE_PARKING = "149";      // 闲置物品-车位
    public static String GROUP_ID_SAY = "2";                 // 吐槽
    public static String GROUP_ID_BUY = "147";               // 团购
    public static String GROUP_ID_EVENT = "170";             // 活动
    /**
     * Both are null, so these categories carry no group code, and calling a method on either
     * throws NullPointerException.
     */
    public static String GROUP_ID_ARTICLE = null;            // 文章
    public static String GROUP_ID_NOTICE = null;             // 通知

    /**
     * Type codes are stored in type. TYPE_NOTICE is the only capitalised value, and matching with
     * String.equals is case-sensitive.
     */
    public static final String TYPE_DEFAULT = "default";        // 动态
    public static final String TYPE_VIDEO = "video";            // 视频
    public static final String TYPE_SAY = "say";                // 吐槽
    public static final String TYPE_POLL = "poll";              // 投票
    public static final String TYPE_IDLE = "idle";              // 闲置物品
    public static final String TYPE_IDLE_TRANSFER = "idle_1";   // 转让
    public static final String TYPE_IDLE_PURCHASE = "idle_2";   // 求购
    public static final String TYPE_IDLE_HOUSE = "house";       // 房屋
    public static final String TYPE_IDLE_PARKING = "car";       // 车位
    public static final String TYPE_HELP = "help";              // 求助
    public static final String TYPE_BUY = "buy";                // 团购
    public static final String TYPE_EVENT = "activity";         // 活动
    public static final String TYPE_ARTICLE = "article";        // 文章
    public static final String TYPE_NOTICE = "Notice";          // 通知

    private static final long serialVersionUID = 1L;

    /**
     * Stays at -1 until a position is stored through the setter.
     */
    private long videoCurrentPositionList = -1; // 记录滚动时的播放位置

    private String id;
    private String type;
    private String body;
    private String text;

    private User user; // 动态创建者
    private List<Reply> replies; // 回复列表
    private List<User> shareUsers; // 转发的用户
    private List<User> likedUsers; // 点赞的用户
    private Topic topic; // 话题（帖子）
    private DynamicSolver solve; // 求解器
    private List<DynamicTag> tags; // 标签列表
    private Group group; // 动态的分类组
    private List<MFile> files; // 文件

    // 所有分类的实体
    private String share; // 分享
    private DynamicPoll poll; // 投票
    private DynamicHelp help; // 求助
    private DynamicIdle idle; // 闲置物品
    private DynamicIdleHouse house;     // 房屋出租
    private DynamicIdleParking car;     // 车位出租
    private DynamicSay say; // 朋友说
    private DynamicBuy buying; // 团购
    private DynamicArticle article; // 文章
    private DynamicEvent activity ; // 活动

    private boolean isUnread;  // 是否未读
    private boolean isTop; // 是否置顶
    private boolean canView;     // 是否可见
    private boolean canDelete;   // 是否可删除
    private boolean canContact;  // 是否可联系(房主)
    private boolean canTop;      // 是否可置顶
    private boolean canCancelTop; // 是否可取消置顶
    private int countViews;      // 浏览量
    private boolean isFollowed;  // 是否已收藏

    private int countShares;  // 转发量
    private boolean isLiked;    // 是否点赞
    private int countLikes;     // 点赞量
    private String likesUrl;    // 点赞用户列表地址

    /**
     * hasMoreReplies is recomputed from this count by doAddReply and doDeleteReply, never from the
     * size of replies.
     */
    private int countReplies;          // 回复量
    private boolean hasMoreReplies;    // 是否有更多回复

    private boolean showGroup; // 是否显示分类

    /**
     * 收藏
     */
    public void doCollect(){
        // Flips the flag: true becomes false and false becomes true, with no counter or user list
        // to update.
        if (isFollowed) {
            isFollowed = false;
        } else {
            isFollowed = true;
        }
    }

    /**
     * 增加转发
     */
    public void doShare(){
        // The count rises on every call, even for a repeat share or when BaseInfo.me is null,
        // while the user list stays free of duplicates.
        countShares++;
        if (BaseInfo.me == null) {
            return;
        }
        if (shareUsers == null) {
            shareUsers = new ArrayList<>();
        }
        // contains relies on User.equals. The sharer goes to index 0, so with list [A] and current
        // user B the result is [B, A]; a second call leaves the list as it is but still raises
        // countShares.
        if (!shareUsers.contains(BaseInfo.me)) {
            shareUsers.add(0, BaseInfo.me);
        }
    }

    /**
     * 增加点赞
     */
    public void doLike(){
        // Only the flag decides the direction: liking at 5 gives isLiked true and countLikes 6,
        // and a second call returns to false and 5.
        if (isLiked) {
            isLiked = false;
            countLikes--;
        } else {
            isLiked = true;
            countLikes++;
        }

        // The flag and counter change even with no current user; only the list update needs
        // BaseInfo.me.
        if (BaseInfo.me == null) {
            return;
        }
        if (likedUsers == null) {
            likedUsers = new ArrayList<>();
        }
        // A like inserts the current user at the front with no check for an existing entry, and an
        // unlike removes the first element equal to it by User.equals.
        if (isLiked) {
            likedUsers.add(0, BaseInfo.me);
        } else {
            likedUsers.remove(BaseInfo.me);
        }
    }

    /**
     * 增加回复
     */
    public void doAddReply(Reply reply){
        if (replies == null) {
            replies= new ArrayList<>();
        }
        // The newest reply goes to index 0. hasMoreReplies turns true once the count passes 3, so
        // a count of 3 plus one reply gives 4 and true.
        replies.add(0, reply);
        countReplies++;
        setHasMoreReplies(countReplies > 3);
    }

    /**
     * 删除回复
     */
    public void doDeleteReply(Reply reply){
        // The list removal and the count change are independent: the count drops even when reply
        // was not in the list.
        if (replies != null) {
            replies.remove(reply);
        }
        // The guard keeps the count at 0 or above, and at 0 hasMoreReplies is left as it was.
        // Going from 4 to 3 makes hasMoreReplies false.
        if (countReplies > 0) {
            countReplies--;
            setHasMoreReplies(countReplies > 3);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        // Substitutes TYPE_DEFAULT whenever BaseUtils.isEmptyString judges the stored type empty,
        // without writing it back, so the field keeps the raw value.
        return BaseUtils.isEmptyString(type) ? TYPE_DEFAULT : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isShowGroup() {
        return showGroup;
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public List<MFile> getFiles() {
        return files;
    }

    public void setFiles(List<MFile> files) {
        this.files = files;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    public boolean isCanContact() {
        return canContact;
    }

    public void setCanContact(boolean canContact) {
        this.canContact = canContact;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isCanTop() {
        return canTop;
    }

    public void setCanTop(boolean canTop) {
        this.canTop = canTop;
    }

    public boolean isCanCancelTop() {
        return canCancelTop;
    }

    public void setCanCancelTop(boolean canCancelTop) {
        this.canCancelTop = canCancelTop;
    }

    public int getCountViews() {
        return countViews;
    }

    public void setCountViews(int countViews) {
        this.countViews = countViews;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public boolean isCanView() {
        return canView;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    public int getCountShares() {
        return countShares;
    }

    public void setCountShares(int countShares) {
        this.countShares = countShares;
    }

    public List<User> getShareUsers() {
        return shareUsers;
    }

    public void setShareUsers(List<User> shareUsers) {
        this.shareUsers = shareUsers;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public int getCountLikes() {
        return countLikes;
    }

    public void setCountLikes(int countLikes) {
        this.countLikes = countLikes;
    }

    public List<User> getLikedUsers() {
        return likedUsers;
    }

    public void setLikedUsers(List<User> likedUsers) {
        this.likedUsers = likedUsers;
    }

    public String getLikesUrl() {
        return likesUrl;
    }

    public void setLikesUrl(String likesUrl) {
        this.likesUrl = likesUrl;
    }

    public int getCountReplies() {
        return countReplies;
    }

    public void setCountReplies(int countReplies) {
        this.countReplies = countReplies;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public boolean isHasMoreReplies() {
        return hasMoreReplies;
    }

    public void setHasMoreReplies(boolean hasMoreReplies) {
        this.hasMoreReplies = hasMoreReplies;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    public DynamicSolver getSolve() {
        return solve;
    }

    public void setSolve(DynamicSolver solve) {
        this.solve = solve;
    }

    public List<DynamicTag> getTags() {
        return tags;
    }

    public void setTags(List<DynamicTag> tags) {
        this.tags = tags;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public DynamicPoll getPoll() {
        return poll;
    }

    public void setPoll(DynamicPoll poll) {
        this.poll = poll;
    }

    public DynamicHelp getHelp() {
        return help;
    }

    public void setHelp(DynamicHelp help) {
        this.help = help;
    }

    public DynamicIdle getIdle() {
        return idle;
    }

    public void setIdle(DynamicIdle idle) {
        this.idle = idle;
    }

    public DynamicIdleHouse getHouse() {
        return house;
    }

    public void setHouse(DynamicIdleHouse house) {
        this.house = house;
    }

    public DynamicIdleParking getCar() {
        return car;
    }

    public void setCar(DynamicIdleParking car) {
        this.car = car;
    }

    public DynamicSay getSay() {
        return say;
    }

    public void setSay(DynamicSay say) {
        this.say = say;
    }

    public DynamicBuy getBuying() {
        return buying;
    }

    public void setBuying(DynamicBuy buying) {
        this.buying = buying;
    }

    public DynamicArticle getArticle() {
        return article;
    }

    public void setArticle(DynamicArticle article) {
        this.article = article;
    }

    public DynamicEvent getActivity() {
        return activity;
    }

    public void setActivity(DynamicEvent activity) {
        this.activity = activity;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getVideoCurrentPositionList() {
        return videoCurrentPositionList;
    }

    public void setVideoCurrentPositionList(long videoCurrentPositionList) {
        this.videoCurrentPositionList = videoCurrentPositionList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Dynamic dynamic = (Dynamic) o;
        // Compares only id, which must be non-null on this instance or the call throws
        // NullPointerException. Posts with equal ids are equal even if every other field differs.
        return id.equals(dynamic.id);
    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay consistent with equals, and likewise needs a non-null id.
        return id.hashCode();
    }
}
