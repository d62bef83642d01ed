/*
 * Drives the profile-completion form: it loads position and gender options from the server, keeps
 * the chosen position, gender and birthday, and pushes each change to the view. Picker results
 * return through onPickerOptionSelected with a request code saying which list the index belongs
 * to, and date results through onDateSelected. An ID-card lookup can overwrite gender and
 * birthday. Every path that changes a value ends in checkComplete, which sets whether submit is
 * enabled, and doSubmit sends the view's name and ID card with the held selections.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.model.Option;
import com.ixtelor.ejj.module.authentication.view.IPersonInfoEditView;
import com.ixtelor.ejj.module.authentication.view.RegisterSuccessActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 用户信息完善PersenterImpl类
 */
public class PersonInfoEditPresenter implements IPersonInfoEditPresenter
{
    /**
     * Every method reads from or refreshes this view, so it must be non-null.
     */
    private IPersonInfoEditView personInfoEditView; //接口PersonInfoEditView

    private int titlePickerOptionPositionResID = R.string.hint_person_info_edit_position;
    private int titlePickerOptionGenderResID = R.string.hint_person_info_edit_gender;

    private int errorTipsPickerOptionPositionResID = R.string.tips_person_info_edit_position_choose_error;
    private int errorTipsPickerOptionGenderResID = R.string.tips_person_info_edit_gender_choose_error;

    /**
     * Passed to showPickerOption and compared in onPickerOptionSelected to route a picked index to
     * the position or gender list; the two values must differ.
     */
    private int requestCodePickerOptionPosition = 10001;
    private int requestCodePickerOptionGender = 10002;

    /**
     * Option lists from the form response plus the current pick of each; a pick made by the form
     * or a picker is an element of its list, so indexOf finds it.
     */
    private List<Option> positionList;
    private Option position;
    private List<Option> genderList;
    private Option gender;

    /**
     * Sent on submit; set as year-month-day by the date picker or taken verbatim from the ID-card
     * response.
     */
    private String birthday;

    public PersonInfoEditPresenter(IPersonInfoEditView personInfoEditView)
    {
        this.personInfoEditView = personInfoEditView;
    }

    /**
     * 选择器选择回调
     */
    @Override
    public void onPickerOptionSelected(int currentIndex, int requestCode)
    {
        if (requestCode == requestCodePickerOptionPosition) //职位
        {
            // Unflags the old pick so it no longer stays marked selected; the null check covers
            // the first pick.
            if (position != null)
            {
                position.setSelected(false);
            }
            // The picker shows names in positionList order, so the index maps straight back to the
            // same Option.
            position = positionList.get(currentIndex);
            position.setSelected(true);
            refreshPosition();
        }

        // A separate if, not else-if; a request code matching neither constant still reaches
        // checkComplete.
        if (requestCode == requestCodePickerOptionGender) //性别
        {
            if (gender != null)
            {
                gender.setSelected(false);
            }
            gender = genderList.get(currentIndex);
            gender.setSelected(true);
            refreshGender();
        }

        checkComplete(); //判断是否全部信息都已填完
    }

    /**
     * 日期选择回调
     */
    @Override
    public void onDateSelected(int year, int month, int dayOfMonth)
    {
        // The month is treated as zero-based and shifted by one, with no padding, so month 0 and
        // day 7 give year + "-1-7".
        birthday = year + "-" + (month + 1) + "-" + dayOfMonth;
        personInfoEditView.refreshBirthday(birthday); //刷新选择控件生日
        checkComplete(); //判断是否全部信息都已填完
    }

    /**
     * 获取表单数据
     */
    @Override
    public void getForm()
    {
        personInfoEditView.showProgress();

        NetHelper.getInstance().getPersonInfoEditForm(personInfoEditView.getBaseActivity(), new NetRequestCallBack()
        {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                // Only success is handled; onFailure leaves the form unchanged.
                refreshFormData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
            }
        }, new NetRequestFailCallBack()
        {
            @Override
            public void onReload()
            {
                // A reload repeats the whole request, showing progress again.
                getForm();
            }
        });
    }

    /**
     * 解析表单数据
     */
    private void refreshFormData(JSONObject dataObj)
    {
        positionList = JSON.parseArray(dataObj.optString("positions"), Option.class);
        // The first option the server flags as selected becomes the current pick; if none is
        // flagged, the field keeps its earlier value.
        for (Option temp : positionList)
        {
            if (temp.isSelected())
            {
                position = temp;
                break;
            }
        }
        refreshPosition(); //刷新选择控件职位

        genderList = JSON.parseArray(dataObj.optString("genders"), Option.class);
        for (Option temp : genderList)
        {
            if (temp.isSelected())
            {
                gender = temp;
                break;
            }
        }
        refreshGender(); //刷新选择控件性别

        checkComplete(); //判断是否全部信息都已填完
    }

    /**
     * 刷新选择控件职位
     */
    private void refreshPosition()
    {
        personInfoEditView.refreshPosition(position);
    }

    /**
     * 刷新选择控件性别
     */
    private void refreshGender()
    {
        personInfoEditView.refreshGender(gender);
    }

    /**
     * 获取身份证信息
     */
    @Override
    public void getIdCardInfo()
    {
        // Uses the ID-card number typed at call time; a reload reads the view again.
        NetHelper.getInstance().getIdCardInfo(personInfoEditView.getBaseActivity(), personInfoEditView.getIdCard(), new NetRequestCallBack()
        {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                refreshIdCardInfo(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
            }
        }, new NetRequestFailCallBack()
        {
            @Override
            public void onReload()
            {
                getIdCardInfo();
            }
        });
    }

    /**
     * 解析身份证信息
     */
    private void refreshIdCardInfo(JSONObject dataObj)
    {
        // The old gender is unflagged, then replaced by an Option parsed from the response, a
        // separate object from the entries of genderList.
        if (gender != null)
        {
            gender.setSelected(false);
        }
        gender = JSON.parseObject(dataObj.optString("gender"), Option.class);
        gender.setSelected(true);
        refreshGender(); //刷新选择控件性别

        // Taken as the response string without reformatting, replacing any picked date.
        birthday = dataObj.optString("birthday");
        personInfoEditView.refreshBirthday(birthday); //刷新选择控件生日

        checkComplete(); //判断是否全部信息都已填完
    }

    /**
     * 职位选择
     */
    @Override
    public void doPositionChoose()
    {
        // Nothing is shown before the form has loaded or when it has no positions.
        if (BaseUtils.isEmptyList(positionList))
        {
            return;
        }

        BaseActivity activity = personInfoEditView.getBaseActivity();
        String title = activity.getString(titlePickerOptionPositionResID);
        String errorTips = activity.getString(errorTipsPickerOptionPositionResID);
        int size = positionList.size();
        String[] valueArr = new String[size];
        for (int i = 0; i < size; i++)
        {
            Option temp = positionList.get(i);
            valueArr[i] = temp.getName();
        }

        // With no current pick the picker opens on the first entry.
        int currentIndex = 0;
        if (position != null)
        {
            currentIndex = positionList.indexOf(position);
        }

        personInfoEditView.showPickerOption(title, errorTips, valueArr, currentIndex, requestCodePickerOptionPosition);
    }

    /**
     * 性别选择
     */
    @Override
    public void doGenderChoose()
    {
        // Same guard and index mapping as doPositionChoose, using genderList and the gender
        // request code.
        if (BaseUtils.isEmptyList(genderList))
        {
            return;
        }

        BaseActivity activity = personInfoEditView.getBaseActivity();
        String title = activity.getString(titlePickerOptionGenderResID);
        String errorTips = activity.getString(errorTipsPickerOptionGenderResID);
        int size = genderList.size();
        String[] valueArr = new String[size];
        for (int i = 0; i < size; i++)
        {
            Option temp = genderList.get(i);
            valueArr[i] = temp.getName();
        }

        int currentIndex = 0;
        if (gender != null)
        {
            currentIndex = genderList.indexOf(gender);
        }

        personInfoEditView.showPickerOption(title, errorTips, valueArr, currentIndex, requestCodePickerOptionGender);
    }

    /**
     * 生日选择
     */
    @Override
    public void doBirthdayChoose()
    {
        // The birthday is null until a date pick or ID-card lookup sets it.
        personInfoEditView.showDateView(birthday);
    }

    /**
     * 平台使用规定
     */
    @Override
    public void doPlatformRule()
    {
        BaseActivity activity = personInfoEditView.getBaseActivity();
        activity.doViewWeb(BaseData.URL_PLATFORM_RULE, activity.getString(R.string.title_platform_rule));
    }

    /**
     * 提交
     */
    @Override
    public void doSubmit()
    {
        final BaseActivity activity = personInfoEditView.getBaseActivity();
        personInfoEditView.showProgress();

        // Name and ID card are read from the view at send time, while position, gender and
        // birthday are the held values; success opens the registration-success screen and a reload
        // reruns doSubmit with fresh input.
        NetHelper.getInstance().doSubmitPersonInfo(activity, personInfoEditView.getName(), personInfoEditView.getIdCard(), position, gender, birthday,
                new NetRequestCallBack()
                {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
                    {
                        RegisterSuccessActivity.startActivity(activity);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
                    {
                    }
                }, new NetRequestFailCallBack()
                {
                    @Override
                    public void onReload()
                    {
                        doSubmit();
                    }
                });
    }

    /**
     * 判断是否全部信息都已填完
     */
    @Override
    public void checkComplete()
    {
        // Starts true and only flips to false, so one missing required field disables submit.
        boolean isAllComplete = true;

        // A field counts only when the view shows it and its required flag is set; with
        // isRequiredIdCard false an empty ID card never blocks submit, while a shown empty name
        // does.
        if (personInfoEditView.isVisibleName() && isRequiredName) //姓名
        {
            if (BaseUtils.isEmptyString(personInfoEditView.getName()))
            {
                isAllComplete = false;
            }

            LogUtil.i("姓名 isAllComplete：" + isAllComplete);
        }

        if (personInfoEditView.isVisibleIdCard() && isRequiredIdCard) //身份证号
        {
            if (BaseUtils.isEmptyString(personInfoEditView.getIdCard()))
            {
                isAllComplete = false;
            }

            LogUtil.i("身份证号 isAllComplete：" + isAllComplete);
        }

        if (personInfoEditView.isVisiblePosition() && isRequiredPosition) //身份
        {
            if (position == null)
            {
                isAllComplete = false;
            }

            LogUtil.i("身份 isAllComplete：" + isAllComplete);
        }

        if (personInfoEditView.isVisibleGender() && isRequiredGender) //性别
        {
            if (gender == null)
            {
                isAllComplete = false;
            }

            LogUtil.i("性别 isAllComplete：" + isAllComplete);
        }

        if (personInfoEditView.isVisibleBirthday() && isRequiredBirthday) //生日
        {
            if (BaseUtils.isEmptyString(birthday))
            {
                isAllComplete = false;
            }

            LogUtil.i("生日 isAllComplete：" + isAllComplete);
        }

        if (personInfoEditView.isVisiblePlatformRule() && isRequiredPlatformRule) //平台使用规定
        {
            if (!personInfoEditView.getPlatformRuleChecked())
            {
                isAllComplete = false;
            }

            LogUtil.i("平台使用规定 isAllComplete：" + isAllComplete);
        }

        personInfoEditView.refreshSubmitEnable(isAllComplete); //刷新提交View是否可用
    }

    /**
     * Read by checkComplete; field initializers run before the constructor body, so their place at
     * the end of the class does not matter.
     */
    private boolean isRequiredName = true;
    private boolean isRequiredIdCard = false;
    private boolean isRequiredPosition = true;
    private boolean isRequiredGender = true;
    private boolean isRequiredBirthday = true;
    private boolean isRequiredPlatformRule = true;
}
