/*
 * Builds a horizontal row from an EditText that takes the remaining width and a 24 dp clear icon,
 * and copies the listed layout attributes onto the EditText. Focus, text and enabled changes all
 * go through refreshCleanVisibility, which shows the icon only while the field is focused,
 * non-empty and enabled. The public methods forward to the inner EditText, and getEditText exposes
 * it for anything else.
 */
package com.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * 带清除按钮的输入框
 * 输入框有焦点且有内容时，右侧显示清除按钮，点击清空内容。
 * 布局里写的 hint、text、textSize、textColor、textColorHint、inputType、maxLength、imeOptions、singleLine
 * 交给里面的 EditText。
 */
public class CleanEditText extends LinearLayout {

    /**
     * The array is sorted because obtainStyledAttributes expects ascending attribute ids and
     * indexOf binary-searches it. A TypedArray index is therefore the attribute's position in this
     * sorted array, not its place in the list as written.
     */
    private static final int[] EDIT_TEXT_ATTRS = sorted(new int[]{
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.textColorHint,
            android.R.attr.text,
            android.R.attr.hint,
            android.R.attr.singleLine,
            android.R.attr.maxLength,
            android.R.attr.inputType,
            android.R.attr.imeOptions
    });

    private EditText edt_content;
    private ImageView img_clean;

    public CleanEditText(Context context) {
        this(context, null);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private static int[] sorted(int[] attrs) {
        Arrays.sort(attrs);
        return attrs;
    }

    /**
     * Returns the TypedArray index for one of the listed attributes; an attribute not in the list
     * gives a negative value.
     */
    private static int indexOf(int attr) {
        return Arrays.binarySearch(EDIT_TEXT_ATTRS, attr);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        edt_content = new EditText(context);
        // Clearing the background and padding drops the EditText's own drawing and insets, so only
        // this container's background and padding shape the field.
        edt_content.setBackgroundColor(0);
        edt_content.setPadding(0, 0, 0, 0);
        edt_content.setSingleLine(true);
        // Width 0 with weight 1 lets the EditText fill whatever the fixed-size icon leaves.
        addView(edt_content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        img_clean = new ImageView(context);
        img_clean.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        img_clean.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        img_clean.setContentDescription(context.getString(android.R.string.cancel));
        // The icon starts hidden because the field has no focus yet.
        img_clean.setVisibility(View.GONE);
        addView(img_clean, new LayoutParams(size, size));

        // The listeners are added after the attributes, so a text set from the layout does not run
        // refreshCleanVisibility here.
        if (attrs != null) {
            applyAttributes(context, attrs);
        }

        img_clean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null empties the field, and the text watcher below then hides the icon.
                edt_content.setText(null);
            }
        });
        edt_content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                refreshCleanVisibility();
            }
        });
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCleanVisibility();
            }
        });
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, EDIT_TEXT_ATTRS);
        try {
            int index = indexOf(android.R.attr.textSize);
            if (a.hasValue(index)) {
                // getDimensionPixelSize has already converted sp or dp to pixels, so the size is
                // passed as pixels to avoid scaling it twice.
                edt_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(index, 0));
            }
            index = indexOf(android.R.attr.textColor);
            if (a.hasValue(index)) {
                ColorStateList color = a.getColorStateList(index);
                if (color != null) {
                    edt_content.setTextColor(color);
                }
            }
            index = indexOf(android.R.attr.textColorHint);
            if (a.hasValue(index)) {
                ColorStateList color = a.getColorStateList(index);
                if (color != null) {
                    edt_content.setHintTextColor(color);
                }
            }
            index = indexOf(android.R.attr.singleLine);
            if (a.hasValue(index)) {
                edt_content.setSingleLine(a.getBoolean(index, true));
            }
            index = indexOf(android.R.attr.inputType);
            if (a.hasValue(index)) {
                edt_content.setInputType(a.getInt(index, EditorInfo.TYPE_CLASS_TEXT));
            }
            index = indexOf(android.R.attr.imeOptions);
            if (a.hasValue(index)) {
                edt_content.setImeOptions(a.getInt(index, EditorInfo.IME_NULL));
            }
            index = indexOf(android.R.attr.maxLength);
            if (a.hasValue(index)) {
                // This replaces any filters already on the EditText rather than adding to them.
                edt_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(a.getInt(index, Integer.MAX_VALUE))});
            }
            index = indexOf(android.R.attr.hint);
            if (a.hasValue(index)) {
                edt_content.setHint(a.getText(index));
            }
            index = indexOf(android.R.attr.text);
            if (a.hasValue(index)) {
                // The text is set last, after the maxLength filter, because setText runs the
                // filters and so trims a too-long layout text.
                edt_content.setText(a.getText(index));
            }
        } finally {
            // The finally block returns the TypedArray with recycle even if a setter throws.
            a.recycle();
        }
    }

    /**
     * 有焦点、有内容、可用时显示清除按钮
     */
    private void refreshCleanVisibility() {
        // For example, a focused field holding "ab" that is disabled keeps the icon hidden.
        boolean isVisible = edt_content.hasFocus() && edt_content.length() > 0 && edt_content.isEnabled();
        img_clean.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public EditText getEditText() {
        return edt_content;
    }

    /**
     * Watchers added here run after the internal one that updates the icon, because that one was
     * added first in init.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        edt_content.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        edt_content.setOnEditorActionListener(listener);
    }

    public Editable getText() {
        return edt_content.getText();
    }

    public int length() {
        return edt_content.length();
    }

    public void setText(CharSequence text) {
        edt_content.setText(text);
    }

    public void setHint(CharSequence hint) {
        edt_content.setHint(hint);
    }

    public void setSelection(int index) {
        edt_content.setSelection(index);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        edt_content.setEnabled(enabled);
        // The visibility is recomputed here because disabling changes the third condition without
        // any focus or text event.
        refreshCleanVisibility();
    }
}
