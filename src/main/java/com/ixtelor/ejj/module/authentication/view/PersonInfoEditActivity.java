/*
 * Runs a personal-details form with name, ID-card number, position, gender, birthday and a
 * platform-rule checkbox, delegating every decision to a presenter. Row taps call the presenter,
 * which answers with showPickerOption or showDateView; the user's choice goes back through
 * onPickerOptionSelected or onDateSelected, and the presenter then writes the chosen text with the
 * refresh methods. Text edits and checkbox changes call checkComplete, whose result returns
 * through refreshSubmitEnable. One picker view and one date dialog are built in initView and
 * reused for every prompt, and initData creates the presenter and asks it to load the form.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseData;
import com.base.interfaces.OnPopActionListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.NumberUtils;
import com.base.utils.PopWindowHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.model.Option;
import com.ixtelor.ejj.module.authentication.presenter.IPersonInfoEditPresenter;
import com.ixtelor.ejj.module.authentication.presenter.PersonInfoEditPresenter;

import java.util.Calendar;

import org.xutils.common.util.LogUtil;

public class PersonInfoEditActivity extends BaseActivity implements IPersonInfoEditView {

    @BindView(R.id.edt_name)
    EditText edt_name;

    @BindView(R.id.edt_id_card)
    EditText edt_id_card;

    @BindView(R.id.layout_position)
    View layout_position;
    @BindView(R.id.tv_position_content)
    TextView tv_position_content;

    @BindView(R.id.layout_gender)
    View layout_gender;
    @BindView(R.id.tv_gender_content)
    TextView tv_gender_content;

    @BindView(R.id.layout_birthday)
    View layout_birthday;
    @BindView(R.id.tv_birthday_content)
    TextView tv_birthday_content;

    @BindView(R.id.layout_platform_rule)
    View layout_platform_rule;
    @BindView(R.id.cb_platform_rule)
    CheckBox cb_platform_rule;

    @BindView(R.id.layout_submit)
    View layout_submit;
    //picker
    private NumberPicker picker_option;
    /**
     * Picker popup content inflated once in initView; showPickerOption reloads its values each
     * time, so every option prompt shares this view.
     */
    private View pop_picker_option;

    /**
     * Built once with today as the start date; showDateView moves it to a saved date before
     * showing.
     */
    private DatePickerDialog datePickerDialog;

    private IPersonInfoEditPresenter personInfoEditPresenter;

    // ====================================================System Callback
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, PersonInfoEditActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_person_info_edit);
        super.setTitleText(getString(R.string.title_activity_person_info_edit));
        super.setLeft1Visibility(true);

        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    // ====================================================initial
    private void initView() {
        //picker
        pop_picker_option = View.inflate(activity, R.layout.layout_picker, null);
        picker_option = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content);
        //date
        Calendar cal = Calendar.getInstance();
        // The listener gets a zero-based month as DatePicker reports it and passes it on
        // unchanged: choosing 20 May 1990 calls onDateSelected(1990, 4, 20).
        datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                personInfoEditPresenter.onDateSelected(year, month, dayOfMonth);
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Capping at the current moment keeps future dates from being picked.
        datePicker.setMaxDate(cal.getTimeInMillis());
    }

    private void setListener() {
        // One listener serves all five rows, dispatching on the clicked view's id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.layout_position:
                        personInfoEditPresenter.doPositionChoose();
                        break;
                    case R.id.layout_gender:
                        personInfoEditPresenter.doGenderChoose();
                        break;
                    case R.id.layout_birthday:
                        personInfoEditPresenter.doBirthdayChoose();
                        break;
                    case R.id.layout_platform_rule:
                        personInfoEditPresenter.doPlatformRule();
                        break;
                    case R.id.layout_submit:
                        personInfoEditPresenter.doSubmit();
                        break;
                }
            }
        };
        layout_position.setOnClickListener(onClickListener);
        layout_gender.setOnClickListener(onClickListener);
        layout_birthday.setOnClickListener(onClickListener);
        layout_platform_rule.setOnClickListener(onClickListener);
        layout_submit.setOnClickListener(onClickListener);

        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                personInfoEditPresenter.checkComplete();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edt_id_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The lookup runs only when the length is exactly 15 or 18; typing an 18-character
                // number calls it at the 15th and again at the 18th character, and deleting back
                // down to 15 calls it once more.
                int length = charSequence.length();
                if (length == 15 || length == 18) {
                    personInfoEditPresenter.getIdCardInfo();
                }
                // Completeness is re-checked after every edit, whatever the length.
                personInfoEditPresenter.checkComplete();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        cb_platform_rule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                personInfoEditPresenter.checkComplete();
            }
        });
    }

    private void initData() {
        personInfoEditPresenter = new PersonInfoEditPresenter(this);
        // getForm is called only once the presenter is assigned and all listeners are set.
        personInfoEditPresenter.getForm();
    }

    // ====================================================action

    @Override
    public void refreshPosition(Option position) {
        // A null option clears the row's text instead of leaving a stale value.
        if (position != null) {
            tv_position_content.setText(position.getName());
        } else {
            tv_position_content.setText(null);
        }
    }

    @Override
    public void refreshGender(Option gender) {
        if (gender != null) {
            tv_gender_content.setText(gender.getName());
        } else {
            tv_gender_content.setText(null);
        }
    }

    @Override
    public void refreshBirthday(String birthday) {
        tv_birthday_content.setText(birthday);
    }

    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        layout_submit.setEnabled(isEnable);
    }

    @Override
    public void showPickerOption(String title, final String errorTips, final String[] valueArr, int currentIndex, final int requestCode) {
        // Clearing the old labels first stops a previous label array from being paired with the
        // new range; for example, after a 2-item prompt, setting the maximum to 4 for a 5-item one
        // while the 2 old labels are still attached would mismatch. setDisplayedValues then needs
        // at least maxValue - minValue + 1 labels, which valueArr supplies.
        picker_option.setDisplayedValues(null);
        picker_option.setMaxValue(valueArr.length - 1);
        picker_option.setDisplayedValues(valueArr);
        picker_option.setMinValue(0);
        picker_option.setValue(currentIndex);

        // The shared popup is rebuilt with the current title on each call before being shown at
        // the bottom.
        PopWindowHelper.getInstance().build(activity, pop_picker_option, true, true, title);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onCancelClick() {
                PopWindowHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onSureClick() {
                // The popup is dismissed only if the presenter accepts the choice; if
                // onPickerOptionSelected throws, a dialog shows errorTips and the popup stays open
                // for another pick, with the stack trace printed only in debug builds.
                try {
                    // requestCode tells the presenter which field this picker was opened for.
                    personInfoEditPresenter.onPickerOptionSelected(picker_option.getValue(), requestCode);
                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
                    if (BaseData.IS_DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void showDateView(String dateStr) {
        // A non-empty date is split on '-' as year, month, day, and the month is made zero-based:
        // '1990-05-20' becomes updateDate(1990, 4, 20). An empty string leaves the dialog on
        // whatever date it last held, today at first.
        if (!BaseUtils.isEmptyString(dateStr)) {
            String[] dateStrArr = dateStr.split("-");
            int year = NumberUtils.parseInt(dateStrArr[0]);
            int month = NumberUtils.parseInt(dateStrArr[1]) - 1;
            int dayOfMonth = NumberUtils.parseInt(dateStrArr[2]);
            LogUtil.i("showDateView：" + dateStr + " " + year + " " + month + " " + dayOfMonth);
            datePickerDialog.updateDate(year, month, dayOfMonth);
        }
        datePickerDialog.show();
    }

    // ====================================================visible

    @Override
    public boolean isVisibleName() {
        // isShown is true only when this view and every ancestor are visible and attached, so
        // hiding a parent row also reports false here.
        return edt_name.isShown();
    }

    @Override
    public boolean isVisibleIdCard() {
        return edt_id_card.isShown();
    }

    @Override
    public boolean isVisiblePosition() {
        return layout_position.isShown();
    }

    @Override
    public boolean isVisibleGender() {
        return layout_gender.isShown();
    }

    @Override
    public boolean isVisibleBirthday() {
        return layout_birthday.isShown();
    }

    @Override
    public boolean isVisiblePlatformRule() {
        return layout_platform_rule.isShown();
    }

    // ====================================================get
    @Override
    public String getName() {
        return edt_name.getText().toString();
    }

    @Override
    public String getIdCard() {
        // Raw text, untrimmed; the length test in the ID-card watcher counts the same untrimmed
        // characters.
        return edt_id_card.getText().toString();
    }

    @Override
    public boolean getPlatformRuleChecked() {
        // Reads the checkbox directly; tapping the rule row calls doPlatformRule and does not
        // change it here.
        return cb_platform_rule.isChecked();
    }

}
