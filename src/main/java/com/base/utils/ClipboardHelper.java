/*
 * Process-wide clipboard helper. The holder class creates the single instance on the first
 * getInstance call, init stores the system ClipboardManager, and copy puts plain text on the
 * clipboard and shows a success toast.
 */
package com.base.utils;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.base.BaseData;
import com.base.R;

/**
 * 剪贴板帮助类
 */
public class ClipboardHelper implements BaseData {

    private static class InstanceHolder {
        private static final ClipboardHelper instance = new ClipboardHelper();
    }

    public static ClipboardHelper getInstance() {
        return InstanceHolder.instance;
    }

    private ClipboardManager clipboardManager;

    private ClipboardHelper() {
    }

    /**
     * 初始化，在Application中调用
     */
    public void init(Application application) {
        clipboardManager = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 复制文本到剪贴板，并提示复制成功；空内容不复制
     */
    public void copy(String text) {
        // Before init, or for null or empty text, copy does nothing and shows no toast.
        if (clipboardManager == null || BaseUtils.isEmptyString(text)) {
            return;
        }
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastHelper.getInstance().showShort(R.string.base_utils_copy_success);
    }
}
