/*
 * Keeps selection state on trees of IPickerOption, where each option has a selected flag and an
 * optional sub list, and shows picker pop-ups and dialogs built on that state. Each tree query
 * follows the chain of selected options: at each level it takes the first selected option and then
 * searches that option's sub list. The fixed pickers load the lists into NumberPicker columns
 * inside a bottom pop-up and report the chosen indexes. The date and time pickers wrap the
 * platform dialogs and report plain strings. The unfixed picker shows one tab per level of the
 * selected chain and returns a PickerListener that the caller uses to say that new sub options
 * have been loaded.
 */
package com.base.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.PickerUnfixedRecyclerAdapter;
import com.base.interfaces.OnPickerActionListener;
import com.base.interfaces.OnPopActionListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.IPickerOption;
import com.base.model.Option;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Implementing BaseData lets the error handlers read IS_DEBUG without qualifying it. The class has
 * no fields, so the single instance carries no state from one picker to the next.
 */
public class PickerHelper implements BaseData {

    /**
     * Uses the holder idiom: InstanceHolder is initialised on the first call, and class
     * initialisation runs once, so every caller gets the same object.
     */
    public static PickerHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private PickerHelper() {

    }

    private static class InstanceHolder {
        private static final PickerHelper instance = new PickerHelper();
    }

    //清除选中key
    public void clearSelected(List<? extends IPickerOption> optionList) {
        // An empty level ends the recursion, which is how the walk stops at leaves.
        if (BaseUtils.isEmptyList(optionList)) {
            return;
        }

        // Clears every option at every depth, not just along the selected chain, because it
        // recurses into each option's sub list.
        for (IPickerOption option : optionList) {
            option.setSelected(false);

            clearSelected(option.getSub());
        }
    }

    //展示选择值的集合
    public String[] getValueArr(List<? extends IPickerOption> optionList) {
        // Names are kept in list order, so position i of the array is option i of the list. That
        // is what lets a NumberPicker value be used directly as a list index. An empty list gives
        // a zero-length array.
        int size = BaseUtils.getListSize(optionList);
        String[] valueArr = new String[size];
        IPickerOption temp;
        for (int i = 0; i < size; i++) {
            temp = optionList.get(i);
            valueArr[i] = temp.getName();
        }

        return valueArr;
    }

    //获取勾选item的id
    public String getSelectedId(List<? extends IPickerOption> optionList, String spacerStr) {
        // One buffer is passed down the recursion so that every level appends to the same result.
        StringBuffer content = new StringBuffer();
        appendSelectedId(content, optionList, spacerStr);

        return content.toString();
    }

    /**
     * Appends the selected option's id at this level and then recurses into its sub list. It stops
     * at the first level with no selected option. Example with spacer ",": root option id 1
     * selected, its child id 12 selected, nothing selected below that, gives "1,12". The separator
     * is added only when the buffer already has text, so the result has no leading separator.
     */
    private void appendSelectedId(StringBuffer content, List<? extends IPickerOption> optionList, String spacerStr) {
        IPickerOption option = getSelectedOption(optionList);
        if (option != null) {
            if (content.length() > 0) {
                content.append(spacerStr);
            }
            content.append(option.getId());

            appendSelectedId(content, option.getSub(), spacerStr);
        }
    }

    //获取勾选名称
    public String getSelectedValue(List<? extends IPickerOption> optionList, String spacerStr) {
        // Builds the result the same way as getSelectedId, but joins names instead of ids.
        StringBuffer content = new StringBuffer();
        appendSelectedValue(content, optionList, spacerStr);

        return content.toString();
    }

    /**
     * Stops at the first level with no selected option, so a partly chosen tree gives only the
     * names down to that level.
     */
    private void appendSelectedValue(StringBuffer content, List<? extends IPickerOption> optionList, String spacerStr) {
        IPickerOption option = getSelectedOption(optionList);
        if (option != null) {
            if (content.length() > 0) {
                content.append(spacerStr);
            }
            content.append(option.getName());

            appendSelectedValue(content, option.getSub(), spacerStr);
        }
    }

    //获取勾选项集合
    public List<IPickerOption> getSelectedOptionList(List<? extends IPickerOption> optionList) {
        // The result is ordered from the top down: index 0 holds the root-level choice and the
        // last entry holds the deepest one.
        List<IPickerOption> resultList = new ArrayList<>();
        addSelectedOption(resultList, optionList);

        return resultList;
    }

    /**
     * Appends the selected option of this level, then continues into its sub list while that list
     * is non-empty.
     */
    private void addSelectedOption(List<IPickerOption> resultList, List<? extends IPickerOption> optionList) {
        IPickerOption option = getSelectedOption(optionList);
        if (option == null) {
            return;
        }

        resultList.add(option);

        List<? extends IPickerOption> subOptionList = option.getSub();
        if (!BaseUtils.isEmptyList(subOptionList)) {
            addSelectedOption(resultList, subOptionList);
        }
    }

    //获取最后勾选项
    public IPickerOption getSelectedOptionLast(List<? extends IPickerOption> optionList) {
        // Descends while the selected option has a non-empty sub list. If a sub list exists but
        // none of its entries is selected, the recursion continues into a level with no selection,
        // so the parent is not returned.
        IPickerOption option = getSelectedOption(optionList);
        List<? extends IPickerOption> subOptionList = null;
        if (option != null) {
            subOptionList = option.getSub();
        }
        if (!BaseUtils.isEmptyList(subOptionList)) {
            return getSelectedOptionLast(subOptionList);
        } else {
            return option;
        }
    }

    //获取勾选项
    public IPickerOption getSelectedOption(List<? extends IPickerOption> optionList) {
        // The first selected option wins; if several flags are set, the later ones are ignored.
        // Returns null when the level is empty or nothing at this level is selected.
        if (BaseUtils.isEmptyList(optionList)) {
            return null;
        }

        for (IPickerOption option : optionList) {
            if (option.isSelected()) {
                return option;
            }
        }

        return null;
    }

    //获取勾选项索引
    public int getSelectedIndex(List<? extends IPickerOption> optionList) {
        // Returns -1 when nothing is selected; setNumberPicker turns that into 0.
        int index = -1;
        if (BaseUtils.isEmptyList(optionList)) {
            return index;
        }

        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).isSelected()) {
                index = i;
                break;
            }
        }

        return index;
    }

    //设置已选中项
    public void setSelected(List<? extends IPickerOption> optionList, IPickerOption option) {
        // Starts the recursive search with the whole tree as both the root and the level being
        // scanned.
        setSelected(optionList, optionList, option);
    }

    /**
     * Sets each visited option's flag to whether it equals the target, so the implementation's
     * equals decides what matches. The loop stops at the match, so siblings after it keep their
     * old flags. This is why the unfixed picker calls clearSelected first. When a non-matching
     * option's sub list contains the target, the call first re-runs from the root to select that
     * parent, which in turn selects the parent's own parent, and then descends to mark the target.
     */
    private void setSelected(List<? extends IPickerOption> allOptionList, List<? extends IPickerOption> filterOptionList, IPickerOption option) {
        boolean isCurrent;
        List<? extends IPickerOption> subOptionList;
        for (IPickerOption temp : filterOptionList) {
            isCurrent = option.equals(temp);
            temp.setSelected(isCurrent);

            if (isCurrent) {
                break;
            }

            subOptionList = temp.getSub();
            if (!BaseUtils.isEmptyList(subOptionList)) {
                if (subOptionList.contains(option)) {
                    // Example: root [A, B] with B.sub [B1, B2] and target B2. A is set false. B is
                    // set false, but B.sub contains B2, so this call marks B true. The next call
                    // then sets B1 false and B2 true.
                    setSelected(allOptionList, allOptionList, temp);
                }

                setSelected(allOptionList, subOptionList, option);
            }
        }
    }

    //设置已选中索引
    public void setSelected(List<? extends IPickerOption> optionList, int index) {
        // Exactly one flag at this level ends up true when index is in range. An out-of-range
        // index such as -1 clears the whole level. Sub lists are not touched.
        if (BaseUtils.isEmptyList(optionList)) {
            return;
        }

        for (int i = 0; i < optionList.size(); i++) {
            optionList.get(i).setSelected(i == index);
        }
    }

    //pop picker

    /**
     * 设置配置
     */
    private void setNumberPicker(NumberPicker picker_option, List<? extends IPickerOption> optionList) {
        // Example: names [x, y, z] with y selected give the range 0..2 and the value 1. With
        // nothing selected, the picker starts on the first name.
        String[] valueArr = getValueArr(optionList);
        int currentIndex = getSelectedIndex(optionList);
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        // NumberPicker rejects a displayed-values array that is shorter than its max-min range.
        // Clearing the old array before changing the maximum lets a reused picker switch between
        // lists of different lengths.
        picker_option.setDisplayedValues(null);
        picker_option.setMaxValue(valueArr.length - 1);
        picker_option.setDisplayedValues(valueArr);
        picker_option.setMinValue(0);
        picker_option.setValue(currentIndex);
    }

    /**
     * @param optionList            单个选择
     */
    public void showPickerOption(final BaseFrameActivity activity,
                                 final String title,
                                 final String errorTips,
                                 final List<? extends IPickerOption> optionList,
                                 final OnPickerActionListener onPickerActionListener) {
        // Nothing is shown for an empty list, so setNumberPicker never sees a negative maximum.
        if (BaseUtils.isEmptyList(optionList)) {
            return;
        }

        View pop_picker_option = View.inflate(activity, R.layout.layout_picker, null);
        final NumberPicker picker_option = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content);
        setNumberPicker(picker_option, optionList);

        // build has to run before show. Both go through the shared PopWindowHelper instance, which
        // also handles the dismiss calls below.
        PopWindowHelper.getInstance().build(activity, pop_picker_option, true, true, title);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }

            @Override
            public void onCancelClick() {
                // Cancelling only closes the pop-up. The caller hears about it through onDismiss
                // and gets no selection callback.
                PopWindowHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onSureClick() {
                // The picker value is an index into optionList, because the names were loaded in
                // list order. If the caller's handler throws, dismiss is skipped: the pop-up stays
                // open and errorTips appears in a one-button dialog.
                try {
                    if (onPickerActionListener != null) {
                        onPickerActionListener.onPickerSelected(picker_option.getValue());
                    }

                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
                    if (IS_DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * @param optionList1            联动-左边数组
     * @param optionList2            联动-右边数组
     */
    public void showPickerOption(final BaseFrameActivity activity,
                                 final String title,
                                 final String errorTips,
                                 final List<? extends IPickerOption> optionList1,
                                 final List<? extends IPickerOption> optionList2,
                                 final OnPickerActionListener onPickerActionListener) {
        // Both columns need at least one entry, otherwise nothing is shown. Each column is filled
        // from its own list and its own selected flag.
        if (BaseUtils.isEmptyList(optionList1)) {
            return;
        }
        if (BaseUtils.isEmptyList(optionList2)) {
            return;
        }

        View pop_picker_option = View.inflate(activity, R.layout.layout_picker_2, null);
        NumberPicker pickerOption1 = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content_1);
        NumberPicker pickerOption2 = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content_2);
        setNumberPicker(pickerOption1, optionList1);
        setNumberPicker(pickerOption2, optionList2);

        // The anonymous listener can capture only final locals, hence these copies.
        final NumberPicker finalPickerOption1 = pickerOption1;
        final NumberPicker finalPickerOption2 = pickerOption2;
        PopWindowHelper.getInstance().build(activity, pop_picker_option, true, true, title);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }

            @Override
            public void onCancelClick() {
                PopWindowHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onSureClick() {
                try {
                    if (onPickerActionListener != null) {
                        // The two indexes are reported in column order, each one indexing its own
                        // list.
                        onPickerActionListener.onPickerSelected(finalPickerOption1.getValue(), finalPickerOption2.getValue());
                    }

                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
                    if (IS_DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same flow as the two-column picker with a third list. All three lists must be non-empty for
     * the pop-up to appear.
     */
    public void showPickerOption(final BaseFrameActivity activity,
                                 final String title,
                                 final String errorTips,
                                 final List<? extends IPickerOption> optionList1,
                                 final List<? extends IPickerOption> optionList2,
                                 final List<? extends IPickerOption> optionList3,
                                 final OnPickerActionListener onPickerActionListener) {
        if (BaseUtils.isEmptyList(optionList1)) {
            return;
        }
        if (BaseUtils.isEmptyList(optionList2)) {
            return;
        }
        if (BaseUtils.isEmptyList(optionList3)) {
            return;
        }

        View pop_picker_option = View.inflate(activity, R.layout.layout_picker_3, null);
        NumberPicker pickerOption1 = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content_1);
        NumberPicker pickerOption2 = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content_2);
        NumberPicker pickerOption3 = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content_3);
        setNumberPicker(pickerOption1, optionList1);
        setNumberPicker(pickerOption2, optionList2);
        setNumberPicker(pickerOption3, optionList3);

        final NumberPicker finalPickerOption1 = pickerOption1;
        final NumberPicker finalPickerOption2 = pickerOption2;
        final NumberPicker finalPickerOption3 = pickerOption3;
        PopWindowHelper.getInstance().build(activity, pop_picker_option, true, true, title);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }

            @Override
            public void onCancelClick() {
                PopWindowHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onSureClick() {
                try {
                    if (onPickerActionListener != null) {
                        // The three indexes are reported in column order, each one indexing its
                        // own list.
                        onPickerActionListener.onPickerSelected(finalPickerOption1.getValue(),
                                finalPickerOption2.getValue(),
                                finalPickerOption3.getValue());
                    }

                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
                    if (IS_DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * @param date            = 2017-01
     * @param minYear                时间最小年
     * @param maxYear                时间最大年
     */
    public void showPickerData(final BaseFrameActivity activity,
                               final String title,
                               final String errorTips,
                               final String date,
                               final int minYear,
                               final int maxYear,
                               final OnPickerActionListener onPickerActionListener) {
        // Without a date the year defaults to maxYear, and month stays null so no month matches
        // and the month column starts on 1.
        String year = String.valueOf(maxYear);
        String month = null;
        if (!BaseUtils.isEmptyString(date)) {
            String[] dateArr = date.split("-");
            year = dateArr[0];
            // The month is parsed and turned back into text so that it matches the unpadded Option
            // names. Example: "2017-03" gives the year "2017" and the month "3".
            month = String.valueOf(NumberUtils.parseInt(dateArr[1]));

            LogUtil.i("showPickerData：" + date + " " + year + " " + month);
        }
        final List<Option> yearList = new ArrayList<>();
        final List<Option> monthList = new ArrayList<>();

        String temp;
        // The year range is inclusive at both ends. A year outside minYear..maxYear preselects
        // nothing, and the column then starts at minYear.
        for (int yearValue = minYear; yearValue <= maxYear; yearValue++) {
            temp = String.valueOf(yearValue);
            yearList.add(new Option(temp, temp, BaseUtils.equalsString(temp, year)));
        }

        for (int monthValue = 1; monthValue <= 12; monthValue++) {
            temp = String.valueOf(monthValue);
            // The month part was parsed to a number above, so "2017-01" and "2017-1" both
            // preselect month 1.
            monthList.add(new Option(temp, temp, BaseUtils.equalsString(temp, month)));
        }

        // Reuses the two-column picker and turns the indexes back into text. The result has no
        // padding, for example "2017-3".
        showPickerOption(activity, title, errorTips, yearList, monthList, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int yearIndex, int monthIndex) {
                super.onPickerSelected(yearIndex, monthIndex);

                // The indexes map straight back to the lists, because getValueArr loaded the names
                // in the same order.
                Option year = yearList.get(yearIndex);
                Option month = monthList.get(monthIndex);
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDateSelected(year.getName() + "-" + month.getName());
                }
            }
        });
    }

    /**
     * @param date            2017-1-1 勾选日期
     * @param minDate         -1不做限制，否则单位为毫秒
     * @param maxDate         -1不做限制，否则单位为毫秒
     */
    public void showPickerDate(final BaseFrameActivity activity, final String date, final long minDate, final long maxDate, final OnPickerActionListener onPickerActionListener) {
        // The dialog opens on today's date unless a date string overrides it below.
        Calendar cal = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        if (onPickerActionListener != null) {
                            // DatePicker months count from 0, hence the +1. Example: picking 5
                            // January 2017 reports "2017-1-5".
                            onPickerActionListener.onDateSelected(year + "-" + (month + 1) + "-" + dayOfMonth);
                        }
                    }

                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // A bound is applied only when it is positive, so -1 (or 0) leaves that side open.
        if (minDate > 0) {
            datePicker.setMinDate(minDate);
        }
        if (maxDate > 0) {
            datePicker.setMaxDate(maxDate);
        }
        if (!BaseUtils.isEmptyString(date)) {
            // Expects year-month-day text. Example: "2017-1-5" becomes updateDate(2017, 0, 5),
            // with the month moved to 0-based.
            String[] dateArr = date.split("-");
            int year = NumberUtils.parseInt(dateArr[0]);
            int month = NumberUtils.parseInt(dateArr[1]) - 1;
            int dayOfMonth = NumberUtils.parseInt(dateArr[2]);

            LogUtil.i("showPickerDate：" + date + " " + year + " " + month + " " + dayOfMonth);
            datePickerDialog.updateDate(year, month, dayOfMonth);
        }
        // This runs however the dialog closes, including after a date has been set.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }
        });
        datePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }
        });

        datePickerDialog.show();
    }

    /**
     * @param time            20:50 勾选时间
     */
    public void showPickerTime(final BaseFrameActivity activity, final String time, final OnPickerActionListener onPickerActionListener) {
        Calendar cal = Calendar.getInstance();
        // The final true asks for the 24-hour view. The dialog starts at the current hour and
        // minute unless a time string overrides them.
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        if (onPickerActionListener != null) {
                            // No zero padding is added. Example: 9:05 is reported as "9:5".
                            onPickerActionListener.onTimeSelected(hourOfDay + ":" + minute);
                        }
                    }

                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
        if (!BaseUtils.isEmptyString(time)) {
            // Expects hour:minute text. Example: "20:50" gives updateTime(20, 50).
            String[] timeArr = time.split(":");
            int hourOfDay = NumberUtils.parseInt(timeArr[0]);
            int minuteOfHour = NumberUtils.parseInt(timeArr[1]);

            LogUtil.i("showPickerTime：" + time + " " + hourOfDay + " " + minuteOfHour);
            timePickerDialog.updateTime(hourOfDay, minuteOfHour);
        }
        timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }
        });
        timePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }
        });

        timePickerDialog.show();
    }

    /**
     * @param date            2017-1-1 勾选日期
     * @param time            20:50 勾选时间
     * @param minDate         -1不做限制，否则单位为毫秒
     * @param maxDate         -1不做限制，否则单位为毫秒
     */
    public void showPickerDateTime(final BaseFrameActivity activity, final String date, final String time, final long minDate, final long maxDate, final OnPickerActionListener onPickerActionListener) {
        // Chains two dialogs: setting a date opens the time dialog, and the caller hears
        // onDateTimeSelected only after both have been set. Cancelling either dialog gives no
        // callback. The caller's onShow and onDismiss are not forwarded, because the inner dialogs
        // get new listeners.
        OnPickerActionListener onDataPickerActionListener = new OnPickerActionListener() {
            @Override
            public void onDateSelected(final String date) {//通知选中日期
                super.onDateSelected(date);

                // The date from the first dialog is captured and paired with whatever time is
                // picked second.
                showPickerTime(activity, time, new OnPickerActionListener() {
                    @Override
                    public void onTimeSelected(String time) {
                        super.onTimeSelected(time);

                        if (onPickerActionListener != null) {
                            onPickerActionListener.onDateTimeSelected(date, time);
                        }
                    }

                });
            }

        };
        showPickerDate(activity, date, minDate, maxDate, onDataPickerActionListener);
    }

    /**
     * @param optionList             单个选择
     */
    public <T extends IPickerOption> PickerListener
    showPickerUnfixed(final BaseFrameActivity activity,
                      final String title,
                      final List<T> optionList,
                      final OnPickerActionListener<T> onPickerActionListener) {

        // With isNeedLoadData false, any option without sub options finishes the selection.
        return showPickerUnfixed(activity, title, optionList, false, onPickerActionListener);
    }

    /**
     * @param optionList             单个选择
     * @param isNeedLoadData         是否需要加载子节点
     */
    public <T extends IPickerOption> PickerListener showPickerUnfixed(final BaseFrameActivity activity,
                                                                      final String title,
                                                                      final List<T> optionList,
                                                                      final boolean isNeedLoadData,
                                                                      final OnPickerActionListener<T> onPickerActionListener) {
        // The handle is returned even for an empty list. Its change listener is then never set, so
        // calling onLoadSuccess on it does nothing.
        PickerListener listener = new PickerListener();
        if (BaseUtils.isEmptyList(optionList)) {
            return listener;
        }

        // Holds one option list per tab, indexed by tab position. Tab i shows tabDataList.get(i).
        // addTab appends to it in step with the tabs it creates.
        final List<List<? extends IPickerOption>> tabDataList = new ArrayList<>();
        View pop_picker_option = View.inflate(activity, R.layout.layout_picker_unfixed, null);
        final TextView tv_title = (TextView) pop_picker_option.findViewById(R.id.tv_title);
        final TabLayout tab_picker = (TabLayout) pop_picker_option.findViewById(R.id.tab_picker);
        final RecyclerView rv_option = (RecyclerView) pop_picker_option.findViewById(R.id.rv_option);
        View layout_close = pop_picker_option.findViewById(R.id.layout_close);

        rv_option.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_option.setLayoutManager(layoutManager);

        //关闭
        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowHelper.getInstance().dismiss(activity);
            }
        });
        tv_title.setText(title);
        tabDataList.clear();
        // Tabs are built before the tab listener is added below, so this first build changes no
        // adapter data. That is why the adapter gets its starting list from getAdapterData
        // instead.
        tab_picker.removeAllTabs();
        addTab(activity, tab_picker, tabDataList, optionList);

        // Starts on the deepest level along the current selection. This is the same level whose
        // tab addTab selects.
        final PickerUnfixedRecyclerAdapter adapter = new PickerUnfixedRecyclerAdapter(activity, getAdapterData(optionList));
        final OnRecyclerViewItemClickListener itemClickListener = new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                int position = holder.getAdapterPosition();
                // A position outside the adapter's range, such as -1 while the data is changing,
                // is ignored.
                if (position < 0 || position >= adapter.getItemCount()) {
                    return;
                }

                T option = (T) adapter.getItem(position);
                //修改选中项
                clearSelected(optionList);
                setSelected(optionList, option);

                // Rebuilding the tabs selects the tab for the new deepest level. Since the tab
                // listener is now attached, that swaps the list shown in the adapter.
                tabDataList.clear();
                tab_picker.removeAllTabs();
                addTab(activity, tab_picker, tabDataList, optionList);

                // Choosing an option with sub options only moves the view one level down. Choosing
                // a leaf either asks the caller to load children (loading mode, isHasSub true),
                // keeping the pop-up open, or closes the pop-up and reports the chain.
                if (BaseUtils.isEmptyList(option.getSub())) {
                    if (isNeedLoadData) {
                        if (option.isHasSub()) {
                            if (onPickerActionListener != null) {
                                // The caller is expected to attach the loaded sub options to
                                // option and then call onLoadSuccess on the returned
                                // PickerListener, which rebuilds the tabs.
                                onPickerActionListener.onPickerLoadData(optionList, option);
                            }
                        } else {
                            PopWindowHelper.getInstance().dismiss(activity);
                            if (onPickerActionListener != null) {
                                onPickerActionListener.onPickerUnfixedSelected(optionList, option);
                            }
                        }
                    } else {
                        PopWindowHelper.getInstance().dismiss(activity);
                        if (onPickerActionListener != null) {
                            onPickerActionListener.onPickerUnfixedSelected(optionList, option);
                        }
                    }
                }
            }
        };

        RecyclerViewHelper.getInstance().setItemClickListener(adapter, itemClickListener);
        rv_option.setAdapter(adapter);

        tab_picker.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes tabDataList, so tapping an earlier tab shows that
                // level's options again with their current flags.
                adapter.setData(tabDataList.get(tab.getPosition()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        // This variant of build takes no title; the title goes into this layout's own tv_title.
        PopWindowHelper.getInstance().build(activity, pop_picker_option, true);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onShow();
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (onPickerActionListener != null) {
                    onPickerActionListener.onDismiss();
                }
            }

        });

        // Lets the caller trigger a tab rebuild after async loading. Rebuilding selects the new
        // placeholder tab and so shows the loaded children.
        listener.setDataChangeListener(new PickerListener.DataChangeListener() {
            @Override
            public void onLoadSuccess() {
                tabDataList.clear();
                tab_picker.removeAllTabs();
                addTab(activity, tab_picker, tabDataList, optionList);
            }

        });

        return listener;
    }

    /**
     * Adds one tab per level along the selected chain and pushes that level's list at the same
     * step, keeping tab positions and tabDataList aligned. A tab is selected when its option has
     * no sub list, or when its level has nothing selected and gets the please_choose placeholder.
     * Example: A selected with sub [A1, A2] and none of them chosen gives the tabs "A" and a
     * selected placeholder, with tabDataList [root, A.sub].
     */
    private void addTab(BaseFrameActivity activity, TabLayout tab_picker, List<List<? extends IPickerOption>> tabDataList, List<? extends IPickerOption> optionList) {
        if (BaseUtils.isEmptyList(optionList)) {
            return;
        }

        tabDataList.add(optionList);

        IPickerOption option = getSelectedOption(optionList);
        if (option != null) {
            List<? extends IPickerOption> subOptionList = option.getSub();
            tab_picker.addTab(tab_picker.newTab().setText(option.getName()), BaseUtils.isEmptyList(subOptionList));

            // An empty sub list ends the recursion at the guard above. A selected leaf therefore
            // gets no placeholder tab until children are loaded.
            addTab(activity, tab_picker, tabDataList, subOptionList);
        } else {
            tab_picker.addTab(tab_picker.newTab().setText(activity.getString(R.string.please_choose)), true);
        }
    }

    /**
     * Follows the selected chain to the last list that should be on screen. That is either a level
     * whose selected option is a leaf, so its siblings stay visible, or the first level with no
     * selection.
     */
    private List<? extends IPickerOption> getAdapterData(List<? extends IPickerOption> optionList) {
        IPickerOption option = getSelectedOption(optionList);
        if (option != null) {
            List<? extends IPickerOption> subOptionList = option.getSub();
            if (!BaseUtils.isEmptyList(subOptionList)) {
                return getAdapterData(subOptionList);
            }
        }

        return optionList;
    }

    /**
     * Handle given to callers of showPickerUnfixed. The setter is package-private, so only code in
     * this package can attach the rebuild hook.
     */
    public static class PickerListener {
        //数据改变监听
        private DataChangeListener dataChangeListener;

        void setDataChangeListener(DataChangeListener dataChangeListener) {
            this.dataChangeListener = dataChangeListener;
        }

        /**
         * Does nothing until a hook has been attached, as in the empty-list return path of
         * showPickerUnfixed.
         */
        public void onLoadSuccess() {
            if (dataChangeListener != null) {
                dataChangeListener.onLoadSuccess();
            }
        }

        //数据改变监听接口
        public interface DataChangeListener {
            void onLoadSuccess();
        }

    }

}
