package com.ixtelor.ejj.module.im.systemMessage.meta;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息的一页
 */
public class IMSystemMessageRes implements Serializable {
    private static final long serialVersionUID = 1L;

    private String lastId;
    private boolean hasMore;
    private List<IMSystemMessageMeta> notices;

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

    public List<IMSystemMessageMeta> getNotices() {
        return notices;
    }

    public void setNotices(List<IMSystemMessageMeta> notices) {
        this.notices = notices;
    }
}
