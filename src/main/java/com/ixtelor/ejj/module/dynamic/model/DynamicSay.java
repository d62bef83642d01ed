/*
 * Carries the one extra setting of a say post, whether it is anonymous, which defaults to false.
 */
package com.ixtelor.ejj.module.dynamic.model;

import java.io.Serializable;

/**
 * 朋友说
 * @see Dynamic
 */
public class DynamicSay implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean isAnonymous; // 是否匿名

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }
}
