/*
 * Empty singleton created lazily by the holder idiom, with no state or behaviour beyond
 * getInstance.
 */
package com.ixtelor.ejj.utils;

import com.base.BaseData;

public class A_TempHelper implements BaseData {

    public static A_TempHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private final static A_TempHelper instance = new A_TempHelper();
    }

    private A_TempHelper() {
    }
}
