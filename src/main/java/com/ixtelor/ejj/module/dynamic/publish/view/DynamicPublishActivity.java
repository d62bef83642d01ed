/*
 * Builds the form for publishing a post and acts as the view for two presenters:
 * DynamicPublishPresenter decides the form's content and MediaPickerPresenter manages the attached
 * media. onCreate binds the views, wires the publish, topic and permission clicks, then initData
 * creates both presenters, passes in the optional topic and asks for form data for the group id.
 * The presenter calls back into the refresh methods to reveal only the sections the form needs
 * (poll, help, idle, say, buy or video). The presenter reads input back through the isVisible and
 * getter methods. Text watchers and clicks report every edit back to the presenter.
 */
package com.ixtelor.ejj.module.dynamic.publish.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnPopActionListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.NumberUtils;
import com.base.utils.PopWindowHelper;
import com.base.utils.SizeUtils;
import com.base.utils.TimeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.ViewUtils;
import com.base.view.FlowLayout;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.publish.adapter.PollOptionEditRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;
import com.ixtelor.ejj.module.dynamic.publish.presenter.DynamicPublishPresenter;
import com.ixtelor.ejj.module.dynamic.publish.presenter.IDynamicPublishPresenter;
import com.ixtelor.ejj.module.dynamic.utils.PublishHelper;
import com.ixtelor.ejj.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.presenter.MediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.view.IMediaPickerView;
import com.ixtelor.ejj.module.topic.model.Topic;

import java.util.Calendar;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class DynamicPublishActivity extends BaseActivity implements IDynamicPublishView, IMediaPickerView {
    @BindView(R.id.layout_tips_root)
    View layout_tips_root;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.layout_tag_root)
    View layout_tag_root;
    @BindView(R.id.layout_tag)
    FlowLayout layout_tag;
    @BindView(R.id.layout_topic)
    View layout_topic;
    @BindView(R.id.tv_topic)
    TextView tv_topic;
    @BindView(R.id.layout_title)
    View layout_title;
    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.rv_img_content)
    RecyclerView rv_img_content;//媒体文件

    @BindView(R.id.layout_poll)
    View layout_poll;
    @BindView(R.id.rv_option_poll)
    RecyclerView rv_option_poll;
    @BindView(R.id.layout_date_poll)
    View layout_date_poll;
    @BindView(R.id.tv_content_date_poll)
    TextView tv_content_date_poll;
    @BindView(R.id.layout_solver_poll)
    FlowLayout layout_solver_poll;

    @BindView(R.id.layout_help)
    View layout_help;
    @BindView(R.id.layout_tips_bonus_point_help)
    View layout_tips_bonus_point_help;
    @BindView(R.id.layout_tips_bonus_point_help_root)
    View layout_tips_bonus_point_help_root;
    @BindView(R.id.edt_bonus_point_help)
    EditText edt_bonus_point_help;
    @BindView(R.id.layout_time_help)
    View layout_time_help;
    @BindView(R.id.tv_content_time_help)
    TextView tv_content_time_help;

    @BindView(R.id.layout_idle)
    View layout_idle;
    @BindView(R.id.layout_price_idle)
    View layout_price_idle;
    @BindView(R.id.edt_price_original_idle)
    EditText edt_price_original_idle;
    @BindView(R.id.edt_price_current_idle)
    EditText edt_price_current_idle;
    @BindView(R.id.tv_price_current_free_idle)
    TextView tv_price_current_free_idle;

    @BindView(R.id.layout_say)
    View layout_say;
    @BindView(R.id.rb_real_name_say)
    RadioButton rb_real_name_say;

    @BindView(R.id.layout_buy)
    View layout_buy;
    @BindView(R.id.tv_date_start_buy)
    TextView tv_date_start_buy;
    @BindView(R.id.tv_date_end_buy)
    TextView tv_date_end_buy;
    @BindView(R.id.edt_address_buy)
    EditText edt_address_buy;
    @BindView(R.id.edt_quota_buy)
    EditText edt_quota_buy;
    @BindView(R.id.edt_price_buy)
    EditText edt_price_buy;

    @BindView(R.id.tv_title_tag)
    TextView tv_title_tag;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_content_tips)
    TextView tv_content_tips;
    @BindView(R.id.layout_view_permission)
    View layout_view_permission;
    @BindView(R.id.tv_view_permission_content)
    TextView tv_view_permission_content;

    /**
     * Popup content and its number picker for the help time choice. Both are built only in
     * refreshHelp, so showTimeOptionHelp depends on refreshHelp having run first.
     */
    private View pop_time_help;
    private NumberPicker picker_time_help;

    /**
     * Created by initDateView, which only refreshPoll and refreshBuy call; showDateView and
     * showDateTimeView use them, so those forms must be set up before either dialog is shown.
     */
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;

    /**
     * Title-bar publish button taken from the base activity; refreshPublishEnable toggles it.
     */
    private TextView right_1;

    private IDynamicPublishPresenter dynamicPublishPresenter;
    private IMediaPickerPresenter mediaPickerPresenter;

    /**
     * Opens the form without a preset topic.
     */
    public static void startActivity(BaseFrameActivity activity, String dynamicGroupID) {
        startActivity(activity, dynamicGroupID, null);
    }

    /**
     * Puts the group id, and the topic as JSON only when one is given, into a nested bundle under
     * "Bundle". initData reads the same keys back. The activity is started for a result with
     * request code 10.
     */
    public static void startActivity(BaseFrameActivity activity, String dynamicGroupID, Topic topic) {
        Intent intent = new Intent(activity, DynamicPublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", dynamicGroupID);
        if (topic != null) {
            bundle.putString("Topic", JSON.toJSONString(topic));
        }
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_dynamic_publish);

        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        super.setInterceptHideInput(false);//关闭误操作

        // Binding must come right after setContentView, because initView, setListener and the
        // refresh callbacks all touch the bound fields. The listeners wired in setListener use
        // dynamicPublishPresenter, which initData creates later. This works because the listeners
        // read the field only when clicked, after onCreate has returned.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // Hands the base class's finishEdit a flag that is true when either presenter reports
        // edits.
        finishEdit(dynamicPublishPresenter.isEdit() || mediaPickerPresenter.isEdit());
    }

    @Override
    protected void onDestroy() {
        // The media presenter is released before the base teardown.
        mediaPickerPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both presenters, the media picker first; neither call is skipped
        // based on the request code here.
        mediaPickerPresenter.onActivityResult(requestCode, resultCode, data);
        dynamicPublishPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        // The base right-hand title view is reused as the publish button, so it must be fetched
        // before setListener attaches its click.
        right_1 = super.getRight1();
        right_1.setText(R.string.publish);

        setMediaRecyclerView(rv_img_content);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doPublish();
            }
        });
        // Helper from BaseUtils applied to the content field; it is also applied to the buy
        // address field.
        BaseUtils.setEditTextSlidingConflict(edt_content);
        tv_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doTopic();
            }
        });
        layout_view_permission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doViewPermission();
            }
        });
    }

    private void initData() {
        Topic topic = null;
        // The default group id is used when no bundle arrived. The two-argument getString also
        // falls back to it when the key is missing.
        String dynamicGroupID = Dynamic.GROUP_ID_DEFAULT;
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            topic = JSON.parseObject(bundle.getString("Topic"), Topic.class);
            dynamicGroupID = bundle.getString("GroupId", Dynamic.GROUP_ID_DEFAULT);
        }
        mediaPickerPresenter = new MediaPickerPresenter(this);
        dynamicPublishPresenter = new DynamicPublishPresenter(this);

        // The topic is passed before the adapter is set up and before form data is requested.
        dynamicPublishPresenter.setTopic(topic);

        dynamicPublishPresenter.initAdapter();
        // The form type comes back through the refresh callbacks; when the data arrives,
        // onGetFormDataSuccess starts loading media.
        dynamicPublishPresenter.getFormData(dynamicGroupID);
    }

    /**
     * Lays out attached media as a vertical three-column grid. refreshVideo later casts this
     * manager to GridLayoutManager to change its column count, so it must stay a grid.
     */
    private void setMediaRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //添加分割线
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        // The divider drawable is transparent, so the decoration only adds small horizontal and
        // vertical gaps between cells.
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(getResDimension(R.dimen.horizontal_space_small)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    /**
     * Adds a watcher that reports each change to the presenter, updates the optional counter and
     * enforces maxLength. A maxLength of zero or less means no limit, and a tipsRes of zero or
     * less skips the toast. Each call adds a further watcher to the field.
     */
    private void setEditTextLimitListener(final EditText editText, final TextView tv_tips, final int maxLength, final int tipsRes) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The completeness check runs on every change, before the length is enforced.
                dynamicPublishPresenter.checkComplete(false);
                if (tv_tips != null) {
                    refreshEditTextLimitTips(tv_tips, editText, maxLength);
                }
                // Example: maxLength 20 and a paste giving 25 characters shows the toast with "20"
                // and keeps the first 20 characters. The setText call fires this watcher again
                // with exactly 20 characters, which no longer exceeds the limit, so it does not
                // recurse further.
                if (maxLength > 0 && s.length() > maxLength) {
                    if (tipsRes > 0) {
                        ToastHelper.getInstance().showShort(getString(tipsRes, String.valueOf(maxLength)));
                    }
                    editText.setText(s.subSequence(0, maxLength));
                    // Replacing the text resets the caret, so it is moved back to the end.
                    editText.setSelection(editText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows "length of max" through the tips_limit format when a limit exists, otherwise just the
     * length. Example: max 500 with 0 typed still shows the counter. With no limit and 0 typed,
     * the view is hidden with INVISIBLE, so it keeps its space.
     */
    private void refreshEditTextLimitTips(TextView tv_tips, EditText editText, int maxLength) {
        int length = editText.length();
        if (maxLength > 0) {
            tv_tips.setText(getString(R.string.tips_limit, String.valueOf(length), String.valueOf(maxLength)));
        } else {
            tv_tips.setText(String.valueOf(length));
        }
        tv_tips.setVisibility(maxLength <= 0 && length <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Creates both pickers from the current moment. The date picker refuses days before today, and
     * the time dialog uses 24-hour mode. Picks are forwarded to the presenter as raw values; the
     * date month is the picker's 0-based month. Each call replaces the previous dialogs.
     */
    private void initDateView() {
        final Calendar cal = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dynamicPublishPresenter.doDateSelected(year, month, dayOfMonth);
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMinDate(cal.getTimeInMillis());

        timePickerDialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                dynamicPublishPresenter.doDateTimeSelected(hourOfDay, minute);
            }
        }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
    }

    /**
     * One shared watcher that ignores the text itself and only triggers the completeness check.
     * Because of that, a single lazily built instance is added to many numeric and address fields.
     */
    private TextWatcher textWatcherCheckComplete;

    public TextWatcher getTextWatcherCheckComplete() {
        if (textWatcherCheckComplete == null) {
            textWatcherCheckComplete = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    dynamicPublishPresenter.checkComplete(false);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
        }
        return textWatcherCheckComplete;
    }

    /**
     * Inflates one checkable tag for an option. The label is the hash name unless that is empty,
     * and the checked state is copied from the option. The option keeps a reference to its
     * CheckBox, so the presenter can change the check state later. A click is passed on to
     * doOptionClick rather than handled here.
     */
    private View getTagView(final Option option) {
        View view = View.inflate(activity, R.layout.item_tag, null);
        final CheckBox cb_title = (CheckBox) view.findViewById(R.id.cb_title);
        String name = option.getName();
        String hashName = option.getHashName();
        cb_title.setText(BaseUtils.isEmptyString(hashName) ? name : hashName);
        cb_title.setChecked(option.isSelected());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        option.setCheckBox(cb_title);
        cb_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doOptionClick(option);
            }
        });
        return view;
    }


    @Override
    public void setDragListener(ItemTouchHelper itemTouchHelper) {
        // The presenter supplies the drag helper, and it is attached to the media grid only.
        itemTouchHelper.attachToRecyclerView(rv_img_content);
    }

    @Override
    public void setMediaPickerAdapter(MediaPickerRecyclerAdapter adapter) {
        rv_img_content.setAdapter(adapter);
    }

    @Override
    public IMediaPickerPresenter getMediaPickerPresenter() {
        return mediaPickerPresenter;
    }

    @Override
    public void onGetFormDataSuccess() {
        // Media loading starts only after the form data has arrived, not in onCreate.
        mediaPickerPresenter.initData();
    }

    @Override
    public void setViewEnable(boolean isEnable) {
        // Only the content field and the permission row are switched; other inputs keep their
        // state.
        edt_content.setEnabled(isEnable);
        layout_view_permission.setEnabled(isEnable);
    }

    @Override
    public void refreshTips(String tipsStr) {
        // An empty tip string hides the whole tip bar instead of showing an empty line.
        layout_tips_root.setVisibility(BaseUtils.isEmptyString(tipsStr) ? View.GONE : View.VISIBLE);
        tv_tips.setText(tipsStr);
    }

    @Override
    public void refreshTitle(int resId) {
        super.setTitleText(getString(resId));
    }

    /**
     * The title hint and length limit come from the form data. No counter view is passed, so the
     * title only truncates and toasts.
     */
    @Override
    public void refreshTitle(int maxLength, String inputHint) {
        edt_title.setHint(inputHint);
        setEditTextLimitListener(edt_title, null, maxLength, R.string.tips_error_data_title_limit);
    }

    @Override
    public void refreshContent(int maxLength, String inputHint) {
        edt_content.setHint(inputHint);
        // The counter is drawn once immediately so it appears before the first keystroke.
        refreshEditTextLimitTips(tv_content_tips, edt_content, maxLength);
        setEditTextLimitListener(edt_content, tv_content_tips, maxLength, R.string.tips_error_data_content_limit);
    }

    /**
     * Joins the selected option names with "、", or shows the all-permission text when every option
     * is selected. Example: A selected, B not, C selected gives "A、C". If nothing is selected, the
     * text becomes empty. An empty or null-checked list returns early and leaves the current text
     * unchanged.
     */
    @Override
    public void refreshViewPermission(List<Option> permissionList) {
        if (BaseUtils.isEmptyList(permissionList)) {
            return;
        }
        String str = "";
        boolean isAll = true;
        for (Option temp : permissionList) {
            if (temp.isSelected()) {
                str += temp.getName() + "、";
            } else {
                isAll = false;
            }
        }
        if (isAll) {
            tv_view_permission_content.setText(R.string.content_dynamic_view_permission_all);
        } else {
            // Drops the trailing separator added after the last selected name.
            str = str.isEmpty() ? str : str.substring(0, str.length() - 1);
            tv_view_permission_content.setText(str);
        }
    }

    /**
     * 视频
     */
    @Override
    public void refreshVideo() {
        // Video mode narrows the grid to two columns; the cast depends on the GridLayoutManager
        // set in setMediaRecyclerView.
        mediaPickerPresenter.setPickerType("Video");
        ((GridLayoutManager) rv_img_content.getLayoutManager()).setSpanCount(2);
    }

    @Override
    public void refreshTopicVisible(boolean isVisible) {
        layout_topic.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshTopic(CharSequence topic, int color, int bgRes) {
        // The presenter supplies text, color and background together, so the chip is restyled in
        // one call.
        tv_topic.setText(topic);
        tv_topic.setTextColor(color);
        tv_topic.setBackgroundResource(bgRes);
    }

    /**
     * 投票
     *
     * @param tagOptionList        标签列表
     * @param solverOptionList     公开（回复）、自己
     * @param pollOptionEditAdapter 编辑投票数据选项适配器
     */
    @Override
    public void refreshPoll(List<Option> tagOptionList, List<Option> solverOptionList, PollOptionEditRecyclerAdapter pollOptionEditAdapter) {
        // Each form-type refresh clears the tag layout before re-adding, so a repeated call does
        // not duplicate tags.
        layout_tag_root.setVisibility(View.VISIBLE);
        layout_tag.removeAllViews();
        for (Option option : tagOptionList) {
            layout_tag.addView(getTagView(option));
        }

        layout_title.setVisibility(View.VISIBLE);
        layout_poll.setVisibility(View.VISIBLE);

        // The layout manager and divider must be set before the adapter so the option list draws
        // with lines from the start.
        setPollOptionEditRecyclerView();
        rv_option_poll.setAdapter(pollOptionEditAdapter);//设置编辑投票数据选项适配器

        // The poll's date row needs the shared date and time dialogs, so they are built here
        // before its click listener can open them.
        initDateView();
        layout_date_poll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doDateOptionPollClick();
            }
        });

        layout_solver_poll.setVisibility(View.VISIBLE);
        // The solver choices reuse the same checkable tag views as the tag list.
        layout_solver_poll.removeAllViews();
        for (Option option : solverOptionList) {
            layout_solver_poll.addView(getTagView(option));
        }
    }

    /**
     * Sets up the poll option editor as a vertical list with thin line-colored dividers, unlike
     * the media grid's transparent gaps.
     */
    private void setPollOptionEditRecyclerView() {
        rv_option_poll.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_option_poll.setLayoutManager(layoutManager);

        //添加分割线
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.line_width)));
        rv_option_poll.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void refreshPollDateOption(String dateOption, String timeOption) {
        // The presenter keeps the date and time parts separately; TimeUtils formats them into the
        // row text.
        tv_content_date_poll.setText(TimeUtils.getDateTime(dateOption, timeOption));
    }

    /**
     * 提问求救
     *
     * @param tagOptionList  标签列表
     * @param timeOptionList 时间选项列表
     */
    @Override
    public void refreshHelp(List<Option> tagOptionList, List<Option> timeOptionList) {
        // Same tag reset as the other forms, followed by the help section with bonus points and a
        // time choice.
        layout_tag_root.setVisibility(View.VISIBLE);
        layout_tag.removeAllViews();
        for (Option option : tagOptionList) {
            layout_tag.addView(getTagView(option));
        }

        layout_help.setVisibility(View.VISIBLE);
        // The bonus point field gets a numeric cap of 99,999,999 through PublishHelper. The shared
        // watcher is added too, so each change also triggers the completeness check.
        PublishHelper.getInstance().setEditTextNumLimitListener(edt_bonus_point_help, 9.9999999E7, R.string.tips_error_data_bonus_point_help);
        edt_bonus_point_help.addTextChangedListener(getTextWatcherCheckComplete());

        // Tapping the tip opens it and tapping its container closes it; both decisions go through
        // the presenter.
        layout_tips_bonus_point_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doBonusPointTipsHelpClick();
            }
        });
        layout_tips_bonus_point_help_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doBonusPointTipsCloseHelpClick();
            }
        });

        // The picker popup is built once here and kept in fields for showTimeOptionHelp.
        pop_time_help = View.inflate(activity, R.layout.layout_picker, null);
        picker_time_help = (NumberPicker) pop_time_help.findViewById(R.id.picker_content);
        int size = timeOptionList.size();
        String pickerValue[] = new String[size];
        for (int i = 0; i < size; i++) {
            Option option = timeOptionList.get(i);
            pickerValue[i] = option.getName();
        }
        // Displayed names are set before the range. The range 0 to size-1 matches the array
        // length, so the picker value equals the option's list index.
        picker_time_help.setDisplayedValues(pickerValue);
        picker_time_help.setMinValue(0);
        picker_time_help.setMaxValue(size - 1);

        layout_time_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doTimeOptionHelpClick();
            }
        });
    }

    /**
     * 刷新求救积分提示可见
     *
     * @param isVisible 可见，不可见
     */
    @Override
    public void refreshHelpBonusPointTipsVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the tip's space reserved while it is hidden.
        ViewUtils.setVisibilityAnim(activity,layout_tips_bonus_point_help_root, isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshHelpTimeOption(List<Option> timeOptionList) {
        // Shows the first selected option's name; if none is selected the text is left as it was.
        for (Option temp : timeOptionList) {
            if (temp.isSelected()) {
                tv_content_time_help.setText(temp.getName());
                break;
            }
        }
    }

    /**
     * 闲置
     *
     * @param tagOptionList 标签列表
     */
    @Override
    public void refreshIdle(List<Option> tagOptionList) {
        // Idle form: tags, a title and the price fields, both of which feed the completeness
        // check.
        layout_tag_root.setVisibility(View.VISIBLE);
        layout_tag.removeAllViews();
        for (Option option : tagOptionList) {
            layout_tag.addView(getTagView(option));
        }

        layout_title.setVisibility(View.VISIBLE);
        layout_idle.setVisibility(View.VISIBLE);

        edt_price_original_idle.addTextChangedListener(getTextWatcherCheckComplete());
        edt_price_current_idle.addTextChangedListener(getTextWatcherCheckComplete());
    }

    /**
     * 刷新价格可见，只要开启一个就开启层容器
     *
     * @param isPriceOriginalVisible 原价可见
     * @param isPriceCurrentVisible  现价可见
     */
    @Override
    public void refreshIdlePriceVisible(boolean isPriceOriginalVisible, boolean isPriceCurrentVisible) {
        // The container shows if either price is enabled. The current-price field and the free
        // label are mutually exclusive. Example: (true, false) shows the container with the free
        // label in place of the current price; (false, false) hides the whole row. The
        // original-price field's own visibility is not changed here.
        layout_price_idle.setVisibility(isPriceOriginalVisible || isPriceCurrentVisible ? View.VISIBLE : View.GONE);
        edt_price_current_idle.setVisibility(isPriceCurrentVisible ? View.VISIBLE : View.GONE);
        tv_price_current_free_idle.setVisibility(isPriceCurrentVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * 说说
     *
     * @param tagOptionList 标签列表
     */
    @Override
    public void refreshSay(List<Option> tagOptionList) {
        layout_tag_root.setVisibility(View.VISIBLE);
        layout_tag.removeAllViews();
        for (Option option : tagOptionList) {
            layout_tag.addView(getTagView(option));
        }

        layout_say.setVisibility(View.VISIBLE);
        // Real name starts checked, so isAnonymous returns false until the user switches.
        rb_real_name_say.setChecked(true);
    }

    @Override
    public void refreshBuy() {
        layout_title.setVisibility(View.VISIBLE);
        layout_buy.setVisibility(View.VISIBLE);

        // Both buy date rows open the same shared dialogs; the presenter tells start from end by
        // which click method ran.
        initDateView();
        tv_date_start_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doDateStartBuyClick();
            }
        });
        tv_date_end_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicPublishPresenter.doDateEndBuyClick();
            }
        });
        // The address field gets the same helper as the content field, and the buy fields all
        // share the completeness watcher.
        BaseUtils.setEditTextSlidingConflict(edt_address_buy);
        edt_address_buy.addTextChangedListener(getTextWatcherCheckComplete());
        edt_quota_buy.addTextChangedListener(getTextWatcherCheckComplete());
        edt_price_buy.addTextChangedListener(getTextWatcherCheckComplete());
    }

    @Override
    public void refreshBuyDateStart(String dateOption, String timeOption) {
        tv_date_start_buy.setText(TimeUtils.getDateTime(dateOption, timeOption));
    }

    @Override
    public void refreshBuyDateEnd(String dateOption, String timeOption) {
        tv_date_end_buy.setText(TimeUtils.getDateTime(dateOption, timeOption));
    }

    @Override
    public void refreshViewFillState(boolean isRequiredTag) {
        // When tags are not required, the "optional" text is appended to the tag title. Each such
        // call appends it again.
        if (!isRequiredTag) {
            tv_title_tag.append(getString(R.string.optional));
        }
    }

    @Override
    public void refreshPublishEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
    }

    /**
     * Expects a "-" separated year-month-day string with at least three parts. The month is
     * reduced by one because DatePicker months are 0-based, so a month part "03" becomes 2. With
     * an empty string the dialog opens on its current date. initDateView must have run, or the
     * dialog field is null.
     */
    @Override
    public void showDateView(String dateOption) {
        if (!BaseUtils.isEmptyString(dateOption)) {
            String[] date = dateOption.split("-");
            int year = NumberUtils.parseInt(date[0]);
            int month = NumberUtils.parseInt(date[1]) - 1;
            int dayOfMonth = NumberUtils.parseInt(date[2]);
            LogUtil.i("showDateView：" + dateOption + " " + year + " " + month + " " + dayOfMonth);
            datePickerDialog.updateDate(year, month, dayOfMonth);
        }
        datePickerDialog.show();
    }

    @Override
    public void showDateTimeView(String timeOption) {
        // Expects "hour:minute", for example "09:30" gives 9 and 30; an empty string leaves the
        // dialog's current time.
        if (!BaseUtils.isEmptyString(timeOption)) {
            String[] time = timeOption.split(":");
            int hourOfDay = NumberUtils.parseInt(time[0]);
            int minuteOfHour = NumberUtils.parseInt(time[1]);
            LogUtil.i("showDateTimeView：" + timeOption + " " + hourOfDay + " " + minuteOfHour);
            timePickerDialog.updateTime(hourOfDay, minuteOfHour);
        }
        timePickerDialog.show();
    }

    /**
     * Preselects the first selected option's index, or 0 when none is selected, then shows the
     * picker popup at the bottom. On confirm the picker value, which is also the list index, goes
     * to the presenter. If that throws, an error dialog appears and the popup stays open, because
     * dismiss is skipped.
     */
    @Override
    public void showTimeOptionHelp(List<Option> timeOptionList) {
        int selectedIndex = 0;
        for (int i = 0; i < timeOptionList.size(); i++) {
            if (timeOptionList.get(i).isSelected()) {
                selectedIndex = i;
                break;
            }
        }
        picker_time_help.setValue(selectedIndex);

        PopWindowHelper.getInstance().build(activity, pop_time_help, true, true, getString(R.string.title_publish_dynamic_help_time_choose));
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onCancelClick() {
                PopWindowHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onSureClick() {
                try {
                    dynamicPublishPresenter.doTimeOptionHelpSelected(picker_time_help.getValue());
                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, getString(R.string.tips_error_data_time_help), false);
                    if (BaseData.IS_DEBUG) {
                        // The stack trace is printed only in debug builds.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * These checks use isShown, which is true only if the view and every ancestor are VISIBLE. A
     * field inside a hidden section reports false, which lets the caller tell which fields belong
     * to the current form.
     */
    @Override
    public boolean isVisibleTag() {
        return layout_tag.isShown();
    }

    @Override
    public boolean isVisibleTitle() {
        return edt_title.isShown();
    }

    @Override
    public boolean isVisibleContent() {
        return edt_content.isShown();
    }

    @Override
    public boolean isVisibleMedia() {
        return rv_img_content.isShown();
    }

    @Override
    public boolean isVisibleOptionEditPoll() {
        return rv_option_poll.isShown();
    }

    @Override
    public boolean isVisibleDateTimePoll() {
        return layout_date_poll.isShown();
    }

    @Override
    public boolean isVisibleSolverPoll() {
        return layout_solver_poll.isShown();
    }

    @Override
    public boolean isVisibleBonusPointHelp() {
        return edt_bonus_point_help.isShown();
    }

    @Override
    public boolean isVisiblePriceOriginalIdle() {
        return edt_price_original_idle.isShown();
    }

    @Override
    public boolean isVisiblePriceCurrentIdle() {
        return edt_price_current_idle.isShown();
    }

    @Override
    public boolean isVisibleDateStartBuy() {
        return tv_date_start_buy.isShown();
    }

    @Override
    public boolean isVisibleDateEndBuy() {
        return tv_date_end_buy.isShown();
    }

    @Override
    public boolean isVisibleAddressBuy() {
        return edt_address_buy.isShown();
    }

    @Override
    public boolean isVisibleQuotaBuy() {
        return edt_quota_buy.isShown();
    }

    @Override
    public boolean isVisiblePriceBuy() {
        return edt_price_buy.isShown();
    }

    @Override
    public String getTitleString() {
        return edt_title.getText().toString();
    }

    @Override
    public String getContentString() {
        return edt_content.getText().toString();
    }

    /**
     * Numeric getters parse the raw field text through NumberUtils; the text is not validated here
     * beyond the input limits set earlier.
     */
    @Override
    public int getBonusPointHelp() {
        return NumberUtils.parseInt(edt_bonus_point_help.getText().toString());
    }

    @Override
    public double getPriceOriginalIdle() {
        return NumberUtils.parseDouble(edt_price_original_idle.getText().toString());
    }

    @Override
    public double getPriceCurrentIdle() {
        return NumberUtils.parseDouble(edt_price_current_idle.getText().toString());
    }

    @Override
    public boolean isAnonymous() {
        // Anonymous means the real-name radio button is not checked; refreshSay checks it by
        // default.
        return !rb_real_name_say.isChecked();
    }

    @Override
    public String getAddressBuy() {
        return edt_address_buy.getText().toString();
    }

    @Override
    public int getQuotaBuy() {
        return NumberUtils.parseInt(edt_quota_buy.getText().toString());
    }

    @Override
    public double getPriceBuy() {
        return NumberUtils.parseDouble(edt_price_buy.getText().toString());
    }
}
