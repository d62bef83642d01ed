/*
 * Serializable result of handling a join-request review: a completion flag plus a message to show
 * the user, both set and read through plain accessors with no checks.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 入群审核的处理结果
 */
public class IMGroupExamineRes implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean isDone; // 处理完成
    private String words; // 提示语

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean isDone) {
        this.isDone = isDone;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
