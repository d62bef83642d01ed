/*
 * Pairs a notification name with its Params; NotificationCenter finds observers by exact equality
 * of getName with the name they registered under, and params may be null since nothing checks it.
 */
package com.base.view.webview.notification;

import com.base.view.webview.Params;

/**
 * 通知：名称（HHX_NOTIFICATION_*）和参数
 */
public class Notification {

    private final String name;
    private final Params params;

    public Notification(String name, Params params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public Params getParams() {
        return params;
    }

    @Override
    public String toString() {
        return name + " " + params;
    }
}
