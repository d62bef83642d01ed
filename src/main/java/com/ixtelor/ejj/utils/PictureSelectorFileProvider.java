package com.ixtelor.ejj.utils;

import android.support.v4.content.FileProvider;

/**
 * 问题：
 * Caused by: java.lang.IllegalArgumentException: Couldn't find meta-data for provider with authority
 * 官方给的解决方案是 如果你已经实现了FileProvider不要实现我们的，使用你自己的FileProvider ，
 * 让路数据它的Authority的值为PictureSelectorFileProvider就可以解决这个问题
 */
public class PictureSelectorFileProvider extends FileProvider {
}
