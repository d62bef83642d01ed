/*
 * Provides publishing-form input helpers: TextWatchers that keep a numeric EditText within 0..max,
 * and lookups over Option lists. When a watcher sees a value out of range, it shows the given
 * toast and replaces the text with the maximum. The price variants delegate to the general ones
 * with MAX_PRICE.
 */
package com.ixtelor.ejj.module.dynamic.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.NumberUtils;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class PublishHelper implements BaseData {
    public static final int MAX_BONUS_POINT = 99999999;
    /**
     * Upper bound used by both price listener variants.
     */
    private static final double MAX_PRICE = 999999.99;

    private static class InstanceHolder {
        private static final PublishHelper instance = new PublishHelper();
    }

    public static PublishHelper getInstance() {
        return InstanceHolder.instance;
    }

    private PublishHelper() {
    }

    public void setEditTextPriceLimitListener(EditText et_price, int tipsRes) {
        setEditTextNumLimitListener(et_price, MAX_PRICE, tipsRes);
    }

    public void setEditTextNumLimitListener(EditText et_num, double maxNum, int tipsRes) {
        // Each call attaches a new watcher, so calling twice on one EditText stacks two checks.
        et_num.addTextChangedListener(getEditTextNumLimitListener(et_num, maxNum, tipsRes));
    }

    public TextWatcher getEditTextPriceLimitListener(EditText et_price, int tipsRes) {
        return getEditTextNumLimitListener(et_price, MAX_PRICE, tipsRes);
    }

    public TextWatcher getEditTextNumLimitListener(final EditText et_num, final double maxNum, final int tipsRes) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double result = NumberUtils.parseDouble(s);

                // Example with MAX_PRICE: typing 1000000 shows the toast and sets the text to
                // "999999.99"; negatives are replaced with the maximum as well, not with zero.
                if (result < 0 || result > maxNum) {
                    ToastHelper.getInstance().showShort(tipsRes);
                    // US locale without grouping writes "999999.99" rather than a locale-specific
                    // form like "999.999,99", so the value stays parseable here.
                    NumberFormat format = NumberFormat.getInstance(Locale.US);
                    format.setGroupingUsed(false);

                    // setText re-enters onTextChanged, but the new value equals maxNum and is not
                    // above it, so the check stops there.
                    et_num.setText(format.format(maxNum));
                    et_num.setSelection(et_num.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    public String[] getOptionValueArr(List<Option> optionList) {
        if (BaseUtils.isEmptyList(optionList)) {
            // An empty or null list yields a one-element array holding an empty string, never a
            // zero-length array.
            return new String[]{""};
        }
        final int size = optionList.size();
        final String[] valueArr = new String[size];
        Option temp;
        for (int i = 0; i < size; i++) {
            temp = optionList.get(i);
            valueArr[i] = temp.getName();
        }
        return valueArr;
    }

    /**
     * Returns the first selected option in list order, or null when the list is empty or nothing
     * is selected.
     */
    public Option getSelectedOption(List<Option> optionList) {
        if (BaseUtils.isEmptyList(optionList)) {
            return null;
        }

        for (Option temp : optionList) {
            if (temp.isSelected()) {
                return temp;
            }
        }

        return null;
    }

    public boolean hasOptionSelected(List<Option> optionList) {
        return getSelectedOption(optionList) != null;
    }
}
