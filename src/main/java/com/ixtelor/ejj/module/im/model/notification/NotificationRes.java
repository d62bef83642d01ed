/*
 * Serializable page of the notification list: notices holds IMMarqueeMeta items, while lastId and
 * hasMore carry the paging state a caller uses to decide whether, and from where, to load the next
 * page.
 */
package com.ixtelor.ejj.module.im.model.notification;

import com.ixtelor.ejj.module.im.model.marquee.IMMarqueeMeta;
import java.io.Serializable;
import java.util.List;

/**
 * 通知列表的一页
 */
public class NotificationRes implements Serializable {
    private static final long serialVersionUID = 1L;

    private String lastId;
    /**
     * Defaults to false, so a response that leaves it unset reads as the last page.
     */
    private boolean hasMore;
    private List<IMMarqueeMeta> notices;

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

    public List<IMMarqueeMeta> getNotices() {
        return notices;
    }

    public void setNotices(List<IMMarqueeMeta> notices) {
        this.notices = notices;
    }
}
