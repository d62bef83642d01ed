/*
 * initView reads the launch Bundle, sets the hint and length filter, fills the EditText with the
 * original text and shows the character count, which a TextWatcher then keeps current. The right
 * title-bar button runs doComplete: it trims the text, asks isContentAllowed, and only then
 * returns the text. Back compares the trimmed text with the original and passes the result to
 * finishEdit. getContentLayout, readLimit and isContentAllowed are the hooks a subclass overrides,
 * and readLimit runs only when the Bundle exists.
 */
package com.ixtelor.ejj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;

/**
 * 单行文本编辑
 * Edits one short line of text. The caller passes the title, the current text, the hint, a maximum
 * length and a minimum length (zero or less: none, and an empty text is accepted), and receives
 * the text as "Content" inside the "Bundle" extra with RESULT_OK under its own request code.
 * TextEditLongActivity changes only the layout and the rule for what may be saved.
 */
public class TextEditShortActivity extends BaseActivity {

    @BindView(R.id.et_text_edit_content)
    EditText et_text_edit_content;

    @BindView(R.id.tv_text_edit_tips)
    TextView tv_text_edit_tips;

    /**
     * Never null after initView; back compares against it. The local variable of the same name in
     * doComplete shadows it.
     */
    private String content;//原内容
    /**
     * Zero or less (-1 when the key is absent) means no input filter and a bare count in the tips
     * line.
     */
    private int maxLength;
    /**
     * 最小长度，0 或以下表示不限且允许为空
     */
    private int minLength;

    /**
     * 启动当前页面
     */
    public static void startActivity(BaseActivity activity, String title, String content, String hint, int maxLength, int minLength, int requestCode) {
        Intent intent = new Intent(activity, TextEditShortActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putString("Content", content);
        bundle.putString("Hint", hint);
        bundle.putInt("MaxLength", maxLength);
        bundle.putInt("MinLength", minLength);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(getContentLayout());
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Binding must come after setContentView so the views exist, and initView needs the bound
        // fields.
        ButterKnife.bind(activity);
        initView();
        setListener();
    }

    private void initView() {
        String title = null, hint = null;
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            title = bundle.getString("Title");
            content = bundle.getString("Content");
            hint = bundle.getString("Hint");
            maxLength = bundle.getInt("MaxLength", -1);
            // In this class it reads MinLength; in TextEditLongActivity it reads IsCanEmpty.
            // Without a Bundle, these keep their field defaults of 0 and false.
            readLimit(bundle);
        }
        if (content == null) {
            content = "";
        }
        super.setTitleText(title);
        super.getRight1().setText(R.string.screens_text_edit_complete);
        et_text_edit_content.setHint(hint);
        if (maxLength > 0) {
            // The filter also applies to the setText below. For example, maxLength 5 with an
            // original text of "abcdefg" shows "abcde".
            et_text_edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        et_text_edit_content.setText(content);
        et_text_edit_content.setSelection(et_text_edit_content.length());
        // The TextWatcher is only added later in setListener, so the count for the initial text
        // must be set here.
        refreshTips();
    }

    private void setListener() {
        super.getRight1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doComplete();
            }
        });
        super.getLeft1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        et_text_edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshTips();
            }
        });
    }

    /**
     * finishEdit gets true when the trimmed current text differs from the untrimmed original. For
     * example, an original of "abc " left unedited still counts as changed.
     */
    @Override
    public void onBackPressed() {
        // 有改动时确认放弃
        finishEdit(!BaseUtils.equalsString(content, getEditContent()));
    }

    /**
     * 字数提示，如 12/50
     */
    private void refreshTips() {
        // Counts the raw length, spaces included, while the saved text is trimmed. For example, "
        // ab" counts 4.
        int length = et_text_edit_content.length();
        if (maxLength > 0) {
            tv_text_edit_tips.setText(getString(R.string.screens_text_edit_limit, String.valueOf(length), String.valueOf(maxLength)));
        } else {
            tv_text_edit_tips.setText(String.valueOf(length));
        }
    }

    protected int getContentLayout() {
        return R.layout.activity_text_edit_short;
    }

    protected void readLimit(Bundle bundle) {
        minLength = bundle.getInt("MinLength", -1);
    }

    /**
     * 内容是否可以保存，不可以时提示原因
     */
    protected boolean isContentAllowed(String content) {
        // The check uses the trimmed text. For example, minLength 2 rejects "a" with a toast
        // naming 2 and keeps the page open.
        if (minLength > 0 && content.length() < minLength) {
            ToastHelper.getInstance().showShort(getString(R.string.screens_text_edit_too_short, String.valueOf(minLength)));
            return false;
        }
        return true;
    }

    private String getEditContent() {
        // Trimming strips leading and trailing whitespace, so a text of only spaces is saved as
        // empty.
        return et_text_edit_content.getText().toString().trim();
    }

    /**
     * 完成：返回编辑后的内容
     */
    private void doComplete() {
        String content = getEditContent();
        if (!isContentAllowed(content)) {
            return;
        }
        // The result reaches the caller's onActivityResult under the request code it started this
        // page with.
        dismissKeyboard();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("Content", content);
        intent.putExtra("Bundle", bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
