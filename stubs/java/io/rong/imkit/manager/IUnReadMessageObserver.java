/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.manager.IUnReadMessageObserver (RongCloud's IM SDK cannot
 * be had). Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    /** 所关注会话类型的未读消息总数变化 */
    void onCountChanged(int count);
}
