/*
 * Serializable page of group results: lastId and hasMore carry the paging state for asking for the
 * next page, data holds a plain list page and hits holds search results.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;
import java.util.List;

/**
 * 群列表的一页：data 为列表，hits 为搜索结果
 */
public class IMGroupListRes implements Serializable {
    private static final long serialVersionUID = 1L;

    private String lastId;
    private boolean hasMore;
    private List<IMGroupInfoMeta> data;
    /**
     * Either list may be null when a response does not fill it, since neither field has an
     * initializer.
     */
    private List<IMGroupInfoMeta> hits;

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

    public List<IMGroupInfoMeta> getData() {
        return data;
    }

    public void setData(List<IMGroupInfoMeta> data) {
        this.data = data;
    }

    public List<IMGroupInfoMeta> getHits() {
        return hits;
    }

    public void setHits(List<IMGroupInfoMeta> hits) {
        this.hits = hits;
    }
}
