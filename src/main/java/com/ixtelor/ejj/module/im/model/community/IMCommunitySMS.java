package com.ixtelor.ejj.module.im.model.community;

import java.io.Serializable;

/**
 * 邀请邻居的短信内容
 */
public class IMCommunitySMS implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
