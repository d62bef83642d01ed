/*
 * Holds a notification's parameters as string pairs in a map; put overwrites an existing key and
 * returns this for chaining, and getString returns null for an absent key.
 */
package com.base.view.webview;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知参数
 * 网页发来的通知，参数 "data" 是一段 JSON 文本
 */
public class Params {

    private final Map<String, String> values = new HashMap<>();

    public Params put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public String getString(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
