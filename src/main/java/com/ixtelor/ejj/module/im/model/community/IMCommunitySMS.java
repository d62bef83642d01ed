/*
 * Holds the text of a community invitation SMS as a single text property, serializable with a
 * fixed version id.
 */
package com.ixtelor.ejj.module.im.model.community;

import java.io.Serializable;

/**
 * 小区邀请短信：发送时只用 text（ShareHelper.shareSMS）
 */
public class IMCommunitySMS implements Serializable {
    private static final long serialVersionUID = 1L;

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
