package com.base.view.webview.notification;

/**
 * 通知观察者
 */
public interface NotificationObserver {

    /**
     * 收到通知（主线程）
     */
    void onReceiveNotification(Notification notification);
}
