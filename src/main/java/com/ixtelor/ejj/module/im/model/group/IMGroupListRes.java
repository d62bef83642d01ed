package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;
import java.util.List;

/**
 * 群列表分页结果：data 为分类列表的一页，hits 为搜索命中的群
 */
public class IMGroupListRes implements Serializable {

    private String lastId;
    private boolean hasMore;
    private List<IMGroupInfoMeta> data;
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
