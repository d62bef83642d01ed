package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;

/**
 * 禁言时长菜单项（index 提交时作 minuteKind）
 */
public class IMGroupAddConfig implements Serializable {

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
