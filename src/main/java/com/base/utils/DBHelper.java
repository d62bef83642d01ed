/*
 * Static key-value store backed by one private SharedPreferences file, fetched on each call
 * through the xUtils application context. Setters write with apply, so reads see a change at once
 * while the disk write finishes in the background.
 */
package com.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.BaseData;

import org.xutils.x;

/**
 * 本地数据存储
 * 数据保存在SharedPreferences中，Context取自xUtils（x.Ext.init之后可用）
 */
public class DBHelper implements BaseData {

    /**
     * SharedPreferences文件名
     */
    private static final String PREFERENCES_NAME = "base_data";

    private DBHelper() {
    }

    private static SharedPreferences getPreferences() {
        return x.app().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringData(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    /**
     * 保存字符串；value为null时删除该项
     */
    public static void putStringData(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value == null) {
            // Removing the key instead of storing null makes a later getStringData return its
            // defValue.
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    public static boolean getBooleanData(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBooleanData(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getIntData(String key, int defValue) {
        // Reading a key that was stored with another type throws ClassCastException.
        return getPreferences().getInt(key, defValue);
    }

    public static void putIntData(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }
}
