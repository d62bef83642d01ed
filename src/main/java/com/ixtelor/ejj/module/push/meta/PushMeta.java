/*
 * Extends the inherited notification jump data with one integer field and no logic; every other
 * field and behaviour comes from the parent class.
 */
package com.ixtelor.ejj.module.push.meta;

import com.ixtelor.ejj.module.im.model.marquee.IMNotificationMeta;

/**
 * 推送点击带的数据，pushTypeCode 决定打开哪一页（见 JumpPageHelper）；其余字段同通知的跳转数据
 */
public class PushMeta extends IMNotificationMeta {
    private static final long serialVersionUID = 1L;

    private int pushTypeCode;

    public int getPushTypeCode() {
        return pushTypeCode;
    }

    public void setPushTypeCode(int pushTypeCode) {
        this.pushTypeCode = pushTypeCode;
    }
}
