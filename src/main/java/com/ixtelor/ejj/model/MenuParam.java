/*
 * Plain Serializable holder of five string parameters for a Menu entry, with getters and setters
 * only and no validation; each field stays null until set.
 */
package com.ixtelor.ejj.model;

import java.io.Serializable;

/**
 * 网页菜单参数
 * @see Menu
 */
public class MenuParam implements Serializable {
    /**
     * Fixed version id; changing it stops earlier serialized copies from loading.
     */
    private static final long serialVersionUID = 1L;

    private String url;
    private String tel;
    private String title;
    private String text;
    private String photo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
