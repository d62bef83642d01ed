/*
 * Carries one headline category as serializable data: its id, its display name, the page URL for
 * that category, and whether the user may remove it from their own list. The type grid uses that
 * last flag to decide whether to show an action.
 */
package com.ixtelor.ejj.module.headline.model;

import java.io.Serializable;

/**
 * 头条分类
 */
public class HeadlineType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String url; // 分类的网页
    private boolean canDelete; // 能否从我的分类移除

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
