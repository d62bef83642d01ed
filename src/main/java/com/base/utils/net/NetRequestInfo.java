/*
 * Holds a request's URL and parameter map for callbacks and logging; toString prints the URL, a
 * space, then the map.
 */
package com.base.utils.net;

import java.util.Map;

/**
 * 请求信息：请求地址和参数
 */
public class NetRequestInfo {

    private final String url;
    private final Map<String, String> params;

    public NetRequestInfo(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public String toString() {
        return url + " " + params;
    }
}
