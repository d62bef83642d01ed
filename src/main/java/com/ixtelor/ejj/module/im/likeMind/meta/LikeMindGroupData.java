/*
 * Holds one page of group results: the groups, the last id, whether more exist, and unread counts
 * for groups and users. Fields have no initial values, so groups and lastId stay null, hasMore
 * false and both counts 0 until they are set. Java serialization also writes the groups list, so
 * its elements must be serializable.
 */
package com.ixtelor.ejj.module.im.likeMind.meta;

import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;

import java.io.Serializable;
import java.util.List;

public class LikeMindGroupData implements Serializable{

    List<IMGroupInfoMeta> groups;
    String lastId;
    boolean hasMore;
    int countGroupsUnread;
    int countUsersUnread;

    public List<IMGroupInfoMeta> getGroups() {
        return groups;
    }

    public void setGroups(List<IMGroupInfoMeta> groups) {
        this.groups = groups;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getCountGroupsUnread() {
        return countGroupsUnread;
    }

    public void setCountGroupsUnread(int countGroupsUnread) {
        this.countGroupsUnread = countGroupsUnread;
    }

    public int getCountUsersUnread() {
        return countUsersUnread;
    }

    public void setCountUsersUnread(int countUsersUnread) {
        this.countUsersUnread = countUsersUnread;
    }
}
