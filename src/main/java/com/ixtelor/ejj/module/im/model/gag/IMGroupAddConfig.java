/*
 * Pairs one mute-duration level's index with its display text, as a serializable plain holder with
 * no logic.
 */
package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;

/**
 * 禁言时长档位：序号和文字
 */
public class IMGroupAddConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private int index;
    private String txt;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
