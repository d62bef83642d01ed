/*
 * Runs the parking-space form inside the idle publish flow: type, address, expiry, price and rent
 * mode. The fragment only collects input and shows pickers, and it sends every decision to
 * IdleParkingPublishPresenter. initData builds the presenter and hands it the listener stored
 * earlier by setActionListener, so setActionListener must come first. loadData then parses the
 * "Option" argument as JSON for the presenter. Each edit calls the presenter's completeness check
 * and change hook. The expiry row asks the presenter, which answers through showDateView and
 * showDateTimeView, and their pickers report back through doDateSelected and doDateTimeSelected.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.BaseUtils;
import com.base.utils.NumberUtils;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.OnDynamicPublishFragmentActionListener;
import com.ixtelor.ejj.module.dynamic.idle.publish.presenter.IIdleParkingPublishPresenter;
import com.ixtelor.ejj.module.dynamic.idle.publish.presenter.IdleParkingPublishPresenter;
import com.ixtelor.ejj.module.dynamic.utils.PublishHelper;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 车位
 */

public class IdleParkingPublishFragment extends BaseFragment implements IIdleParkingPublishView {

    /**
     * The class name doubles as the fragment-manager tag that getInstance looks up.
     */
    public static final String TAG = IdleParkingPublishFragment.class.getName();

    private IIdleParkingPublishPresenter idleParkingPublishPresenter;
    private OnDynamicPublishFragmentActionListener actionListener;

    /**
     * Both pickers are created once in initDateView and reused, with their values moved by
     * showDateView and showDateTimeView before each show.
     */
    private TimePickerDialog timePickerDialog;
    private DatePickerDialog datePickerDialog;

    @BindView(R.id.rg_type)
    RadioGroup rg_type;
    @BindView(R.id.edt_address)
    EditText edt_address;
    @BindView(R.id.layout_expiry)
    View layout_expiry;
    @BindView(R.id.tv_content_expiry)
    TextView tv_content_expiry;

    @BindView(R.id.edt_price)
    EditText edt_price;
    @BindView(R.id.rg_rent_mode)
    RadioGroup rg_rent_mode;

    /**
     * An instance already registered under TAG is reused, and its arguments are replaced with the
     * new option on every call, whether the fragment is new or reused.
     */
    public static IdleParkingPublishFragment getInstance(FragmentManager fragmentManager, String option) {
        IdleParkingPublishFragment idleParkingPublishFragment = (IdleParkingPublishFragment) fragmentManager.findFragmentByTag(TAG);
        if (idleParkingPublishFragment == null) {
            idleParkingPublishFragment = new IdleParkingPublishFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("Option", option);
        idleParkingPublishFragment.setArguments(bundle);
        return idleParkingPublishFragment;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_idle_parking);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_idle_parking_publish;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is created here, so the null checks in checkComplete, isEdit and getExpiry
        // guard the period before this runs.
        idleParkingPublishPresenter = new IdleParkingPublishPresenter(this);
        idleParkingPublishPresenter.setActionListener(actionListener);
    }

    @Override
    public void initView(View root) {
        // Binding has to happen before initDateView and before setListener touches any @BindView
        // field.
        ButterKnife.bind(this, root);

        initDateView();
    }

    @Override
    public void loadData() {
        // A JSON parse failure is swallowed and printed only in debug builds, so the presenter is
        // simply not initialised from an unreadable option.
        String option = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            option = bundle.getString("Option");
        }

        try {
            idleParkingPublishPresenter.initData(new JSONObject(option));
        } catch (JSONException e) {
            if (IS_DEBUG) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setListener() {
        // One listener instance is shared by both radio groups, so a change in either one triggers
        // the same check.
        RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The false argument asks for the completeness check without a toast on every
                // keystroke or selection, and the change hook then gets the same flag.
                idleParkingPublishPresenter.checkComplete(false);
                idleParkingPublishPresenter.onDataChange(false);
            }
        };
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                idleParkingPublishPresenter.checkComplete(false);
                idleParkingPublishPresenter.onDataChange(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        rg_type.setOnCheckedChangeListener(onCheckedChangeListener);
        edt_address.addTextChangedListener(textWatcher);
        layout_expiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleParkingPublishPresenter.doExpiry();
            }
        });

        // The price-limit listener is registered before the shared watcher, so it is added to
        // edt_price first.
        PublishHelper.getInstance().setEditTextPriceLimitListener(edt_price, R.string.tips_error_data_price_idle_parking);
        edt_price.addTextChangedListener(textWatcher);
        rg_rent_mode.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private void initDateView() {
        // The calendar is read once, when the view is built, so the pickers' defaults and the
        // minimum date reflect that moment rather than the time they are opened.
        final Calendar calendar = Calendar.getInstance();

        datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                idleParkingPublishPresenter.doDateSelected(year, month, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        //设置最小可选时间
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Days before the moment the view was built cannot be chosen.
        datePicker.setMinDate(calendar.getTimeInMillis());

        // The final true makes the time picker use the 24-hour clock, matching the HH:mm strings
        // read in showDateTimeView.
        timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                idleParkingPublishPresenter.doDateTimeSelected(hourOfDay, minute);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
    }

    @Override
    public boolean[] checkComplete(boolean isNeedShowToast) {
        // Returns null rather than an array when called before initData has created the presenter.
        if (idleParkingPublishPresenter != null) {
            return idleParkingPublishPresenter.checkComplete(isNeedShowToast);
        }
        return null;
    }

    @Override
    public boolean isEdit() {
        return idleParkingPublishPresenter != null && idleParkingPublishPresenter.isEdit();
    }

    @Override
    public void setActionListener(OnDynamicPublishFragmentActionListener onActionListener) {
        this.actionListener = onActionListener;
    }

    @Override
    public void refreshExpiryDate(String str) {
        tv_content_expiry.setText(str);
    }

    @Override
    public void showDateView(String date) {
        // A non-empty date must have three dash-separated numeric parts, year first. The month is
        // lowered by one because DatePicker counts months from zero, so a "05" part becomes 4.
        // With an empty string the picker opens on its last value.
        if (!BaseUtils.isEmptyString(date)) {
            String[] split = date.split("-");
            int year = NumberUtils.parseInt(split[0]);
            int month = NumberUtils.parseInt(split[1]) - 1;
            int day = NumberUtils.parseInt(split[2]);
            LogUtil.i("showDateView：" + date + " " + year + " " + month + " " + day);
            datePickerDialog.updateDate(year, month, day);
        }
        datePickerDialog.show();
    }

    @Override
    public void showDateTimeView(String time) {
        // A non-empty time must be "hour:minute", for example "08:30" gives hour 8 and minute 30.
        // With an empty string the picker keeps its current time.
        if (!BaseUtils.isEmptyString(time)) {
            String[] split = time.split(":");
            int hour = NumberUtils.parseInt(split[0]);
            int minute = NumberUtils.parseInt(split[1]);
            LogUtil.i("showDateTimeView：" + time + " " + hour + " " + minute);
            timePickerDialog.updateTime(hour, minute);
        }
        timePickerDialog.show();
    }

    /**
     * All five isVisible answers are fixed at true, so the parking form always offers every field
     * to the presenter.
     */
    @Override
    public boolean isVisibleType() {
        return true;
    }

    @Override
    public boolean isVisibleAddress() {
        return true;
    }

    @Override
    public boolean isVisibleExpiry() {
        return true;
    }

    @Override
    public boolean isVisiblePrice() {
        return true;
    }

    @Override
    public boolean isVisibleRentMode() {
        return true;
    }

    @Override
    public int getType() {
        // The type and rent mode are reported as the position of the checked button, as computed
        // by BaseUtils.
        return BaseUtils.getCheckedButtonIndex(rg_type);
    }

    @Override
    public String getAddress() {
        return edt_address.getText().toString();
    }

    @Override
    public double getPrice() {
        return NumberUtils.parseDouble(edt_price.getText().toString());
    }

    @Override
    public int getRentMode() {
        return BaseUtils.getCheckedButtonIndex(rg_rent_mode);
    }

    /**
     * Not part of the view interface; it reads the chosen expiry back from the presenter and gives
     * null before the presenter exists.
     */
    public String getExpiry() {
        if (idleParkingPublishPresenter != null) {
            return idleParkingPublishPresenter.getExpiry();
        }

        return null;
    }
}
