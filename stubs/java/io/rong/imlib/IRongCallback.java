/*
 * Stand-in for RongCloud IMLib's io.rong.imlib.IRongCallback (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    /** 发送消息回调：消息存入本地后 onAttached，发送完成后 onSuccess 或 onError。 */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
