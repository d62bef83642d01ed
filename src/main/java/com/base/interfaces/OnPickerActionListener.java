/*
 * Callback base for pickers whose methods all have empty bodies, so a listener overrides only the
 * events it needs: show, dismiss, one to three indexes, date or time strings, and typed option
 * lists.
 */
package com.base.interfaces;

import com.base.model.IPickerOption;

import java.util.List;

/**
 * T bounds the option type that only the last two callbacks use.
 */
public abstract class OnPickerActionListener<T extends IPickerOption> {
    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onPickerSelected(int index) {
    }

    public void onPickerSelected(int index1, int index2) {
    }

    public void onPickerSelected(int index1, int index2, int index3) {
    }

    public void onDateSelected(String dateStr) {
    }

    public void onTimeSelected(String timeStr) {
    }

    public void onDateTimeSelected(String dateStr, String timeStr) {
    }

    public void onPickerUnfixedSelected(List<T> oldOptionList, T selectedOption) {
    }

    public void onPickerLoadData(List<T> resultList, T condition) {
    }
}
