package com.ixtelor.ejj.activity;

import android.content.Intent;
import android.os.Bundle;

import com.base.utils.ToastHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;

/**
 * 多行文本编辑
 * Edits a longer text, such as the personal description. The caller passes the title, the current
 * text, the hint, a maximum length and whether an empty text may be saved, and receives the text as
 * "Content" inside the "Bundle" extra with RESULT_OK for request 23.
 */
public class TextEditLongActivity extends TextEditShortActivity {

    /**
     * 是否允许内容为空
     */
    private boolean isCanEmpty;

    /**
     * 启动当前页面
     */
    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength, boolean isCanEmpty) {
        Intent intent = new Intent(activity, TextEditLongActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putString("Content", content);
        bundle.putString("Hint", hint);
        bundle.putInt("MaxLength", maxLength);
        bundle.putBoolean("IsCanEmpty", isCanEmpty);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 23);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_text_edit_long;
    }

    @Override
    protected void readLimit(Bundle bundle) {
        isCanEmpty = bundle.getBoolean("IsCanEmpty", true);
    }

    @Override
    protected boolean isContentAllowed(String content) {
        if (!isCanEmpty && content.length() == 0) {
            ToastHelper.getInstance().showShort(R.string.screens_text_edit_empty);
            return false;
        }
        return true;
    }
}
