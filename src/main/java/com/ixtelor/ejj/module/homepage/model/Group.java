/*
 * Models a group shown as a homepage tab and in group lists, with its follow state, permissions,
 * links, tags and an empty-feed placeholder. doFollow and doUnFollow change followed and
 * countUsers together. setUpdates stores a local new-post count and then rewrites the matching
 * tab's title through getTabTitle. Identity rests on id alone, so equals and hashCode let a list
 * find a group by a Group built with just an id.
 */
package com.ixtelor.ejj.module.homepage.model;

import android.support.design.widget.TabLayout;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.model.DynamicTag;
import java.io.Serializable;
import java.util.List;

/**
 * 圈子（首页的一个标签页）
 */
public class Group implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String shortName; // 标签页上的短名称
    private String icon;
    private String description;
    private int countUsers; // 成员数
    private int countFeeds; // 动态数
    private boolean followed; // 是否已关注
    private boolean canView; // 未关注时能否查看动态
    private boolean canUpdate; // 能否编辑圈子资料
    private String updateUrl; // 编辑圈子的网页
    private String usersUrl; // 成员列表的网页
    private boolean all; // 全部动态（不限圈子）
    private boolean allGroup; // “圈子”标签页：显示全部圈子而不是动态
    private List<DynamicTag> tags; // 动态分类标签
    private Placeholder placeholder; // 没有动态时的提示
    private String itemType; // 列表项类型；"ActionCreate" 为“创建圈子”按钮

    /**
     * 新动态数（首页标签角标），不来自服务器
     */
    private transient int updates;

    public Group() {
    }

    /**
     * Builds a group that carries only an id, which is enough for equals and hashCode lookups.
     */
    public Group(String id) {
        this.id = id;
    }

    /**
     * 关注：成员数加一
     */
    public void doFollow() {
        followed = true;
        countUsers++;
    }

    /**
     * 取消关注：成员数减一，不小于零
     */
    public void doUnFollow() {
        followed = false;
        // Example: a countUsers of 0 stays 0, while 5 becomes 4.
        if (countUsers > 0) {
            countUsers--;
        }
    }

    /**
     * 标签页标题：短名称优先，有新动态时带上数量
     */
    public String getTabTitle(BaseActivity activity) {
        // An empty or null shortName falls back to name, and a null name becomes an empty string,
        // so the title is never null.
        String title = BaseUtils.isEmptyString(shortName) ? name : shortName;
        if (title == null) {
            title = "";
        }
        // Example: an empty shortName, the name "Running" and 3 updates pass "Running" and 3 into
        // cls_group_tab_updates. With 0 updates the method returns just "Running".
        if (updates > 0) {
            return activity.getString(R.string.cls_group_tab_updates, title, updates);
        }
        return title;
    }

    /**
     * 记下新动态数并刷新第 index 个标签的标题
     */
    public void setUpdates(BaseActivity activity, int updates, int index, TabLayout tabLayout) {
        // The count is stored before the bounds check, so it is kept for the next getTabTitle call
        // even when there is no tab layout or the index is out of range.
        this.updates = updates;
        if (tabLayout == null || index < 0 || index >= tabLayout.getTabCount()) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // getTabAt can still return null, hence the second check.
        if (tab != null) {
            tab.setText(getTabTitle(activity));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Group that = (Group) o;
        // A null id is never equal to anything except the same instance, which the first check
        // handles. hashCode returns 0 for it.
        return id != null && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /**
     * 圈子没有动态时显示的提示
     */
    public static class Placeholder implements Serializable {
        private static final long serialVersionUID = 1L;

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCountUsers() {
        return countUsers;
    }

    public void setCountUsers(int countUsers) {
        this.countUsers = countUsers;
    }

    public int getCountFeeds() {
        return countFeeds;
    }

    public void setCountFeeds(int countFeeds) {
        this.countFeeds = countFeeds;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isCanView() {
        return canView;
    }

    public void setCanView(boolean canView) {
        this.canView = canView;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUsersUrl() {
        return usersUrl;
    }

    public void setUsersUrl(String usersUrl) {
        this.usersUrl = usersUrl;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public boolean isAllGroup() {
        return allGroup;
    }

    public void setAllGroup(boolean allGroup) {
        this.allGroup = allGroup;
    }

    public List<DynamicTag> getTags() {
        return tags;
    }

    public void setTags(List<DynamicTag> tags) {
        this.tags = tags;
    }

    public Placeholder getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(Placeholder placeholder) {
        this.placeholder = placeholder;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
