/*
 * Stand-in for Mob's MobSDK (com.mob.MobSDK), the entry point of the ShareSDK sign-in and share
 * service: a plain stand-in that keeps the application context for the ShareSDK stand-in.
 * Written from BaseApplication's call.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    /**
     * 初始化，保存应用上下文。
     */
    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * @return init 时保存的应用上下文；未初始化时为 null
     */
    public static Context getContext() {
        return context;
    }
}
