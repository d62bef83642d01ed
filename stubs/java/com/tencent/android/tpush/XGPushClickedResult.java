/*
 * Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushClickedResult: the notification a
 * user clicked, carried in the launch intent. Written from IntentDispatchActivity's call.
 */
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {

    private final String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    /**
     * @return 推送时附带的自定义内容（JSON 字符串）
     */
    public String getCustomContent() {
        return customContent;
    }
}
