/*
 * Holds a shop category whose categories list can contain more categories of the same type. In the
 * adapter, a parent's name titles a section and its categories fill the grid, while each child's
 * icon is shown and its url opened on tap. It is a plain serializable bean, and no field is
 * checked.
 */
package com.ixtelor.ejj.module.shopcategory.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商家分类；大类下面是小类
 */
public class ShopCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String icon;
    private String url; // 分类的网页
    private List<ShopCategory> categories; // 大类下的小类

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ShopCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ShopCategory> categories) {
        this.categories = categories;
    }
}
