/*
 * Holds a single process-wide ordered list of activities. pushActivity appends and removeActivity
 * deletes. Index and class-name lookups read that list, with the name search scanning from the
 * newest entry. clearActivity empties the list first and then finishes the removed activities,
 * newest first.
 */
package com.base.utils;

import android.app.Activity;

import com.base.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈管理
 * BaseFrameActivity创建时入栈、销毁时出栈；下标0为最早打开的页面
 */
public class LocalActivityManager implements BaseData {

    /**
     * The holder class is only initialised on the first getInstance call, and JVM class
     * initialisation creates the instance exactly once.
     */
    private static class InstanceHolder {
        private static final LocalActivityManager instance = new LocalActivityManager();
    }

    public static LocalActivityManager getInstance() {
        return InstanceHolder.instance;
    }

    private final List<Activity> activityList = new ArrayList<>();

    private LocalActivityManager() {
    }

    /**
     * 入栈，已在栈中的不重复添加
     */
    public void pushActivity(Activity activity) {
        // A duplicate push is skipped, so an activity appears at most once and a single
        // removeActivity drops it completely.
        if (activity != null && !activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 出栈
     */
    public void removeActivity(Activity activity) {
        // Removing an activity that is not in the list, or null, leaves the list unchanged.
        activityList.remove(activity);
    }

    /**
     * 关闭并清空栈中全部页面
     */
    public void clearActivity() {
        // 先复制再清空：finish过程中页面销毁会回调removeActivity
        List<Activity> temp = new ArrayList<>(activityList);
        // Because the list is already empty, removeActivity calls caused by the finishes below
        // find nothing to remove and cannot disturb the loop.
        activityList.clear();
        for (int i = temp.size() - 1; i >= 0; i--) {
            Activity activity = temp.get(i);
            // Activities that are already finishing are skipped so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public int getActivityCount() {
        return activityList.size();
    }

    /**
     * 按下标获取页面，越界返回null
     */
    public Activity getActivityByIndex(int index) {
        if (index < 0 || index >= activityList.size()) {
            return null;
        }
        return activityList.get(index);
    }

    /**
     * 按类名查找页面，有多个时返回最近打开的一个，找不到返回null
     *
     * @param className 完整类名，如 MainActivity.class.getName()
     */
    public Activity findActivity(String className) {
        // Matching uses the full getName string, so a simple name such as "MainActivity" without
        // its package never matches.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }
}
