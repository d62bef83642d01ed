/*
 * Keeps one process-wide map from notification name to observers and delivers each posted
 * notification to the observers of its name. addObserver and removeObserver change the map under
 * the instance lock. postNotification copies the list under that lock and then calls the observers
 * outside it, on the calling thread, in registration order.
 */
package com.base.view.webview.notification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知中心
 * 观察者按通知名称登记，MobileWebView 收到网页的通知后在主线程发给登记了该名称的观察者
 */
public class NotificationCenter {

    /**
     * The nested holder class is initialized on the first call to defaultCenter, so the single
     * instance is created lazily and only once.
     */
    private static class InstanceHolder {
        private static final NotificationCenter instance = new NotificationCenter();
    }

    public static NotificationCenter defaultCenter() {
        return InstanceHolder.instance;
    }

    /**
     * Lists are never taken out of the map, so a name whose observers were all removed keeps an
     * empty list, and postNotification treats that like no registration.
     */
    private final Map<String, List<NotificationObserver>> observerMap = new LinkedHashMap<>();

    private NotificationCenter() {
    }

    /**
     * 登记观察者；同一名称下重复登记同一个观察者只算一次
     */
    public synchronized void addObserver(String name, NotificationObserver observer) {
        if (name == null || observer == null) {
            return;
        }
        List<NotificationObserver> observers = observerMap.get(name);
        if (observers == null) {
            observers = new ArrayList<>();
            observerMap.put(name, observers);
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 移除观察者登记的所有名称
     */
    public synchronized void removeObserver(NotificationObserver observer) {
        for (List<NotificationObserver> observers : observerMap.values()) {
            observers.remove(observer);
        }
    }

    /**
     * 发出通知
     */
    public void postNotification(Notification notification) {
        List<NotificationObserver> observers;
        synchronized (this) {
            List<NotificationObserver> registered = observerMap.get(notification.getName());
            if (registered == null || registered.isEmpty()) {
                return;
            }
            // A copy, so observers may add or remove themselves while being notified.
            observers = new ArrayList<>(registered);
        }
        for (NotificationObserver observer : observers) {
            observer.onReceiveNotification(notification);
        }
    }
}
