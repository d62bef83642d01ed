/*
 * Reports whether the currently active network is connected and is a WiFi network.
 */
package com.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.base.BaseData;

/**
 * 网络工具类
 */
public class NetUtils implements BaseData {

    private NetUtils() {
    }

    /**
     * 当前是否连接的是WiFi网络
     */
    public static boolean isNetworkWifi(Context context) {
        if (context == null) {
            return false;
        }
        // The service is looked up on the application context; if it is missing, the method
        // returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Mobile data, ethernet, no active network or a network that is only connecting all give
        // false.
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
