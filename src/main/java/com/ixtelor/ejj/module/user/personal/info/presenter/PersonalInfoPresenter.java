/*
 * Backs a personal-profile screen: it loads the profile from the server, caches each value and
 * option list in fields, and pushes every field to the view through small refresh methods. Each
 * editable field has a do* entry point that opens an editor: a short-text activity, an option or
 * date picker, a photo selector, a web page or another activity. Text and photo results come back
 * through onActivityResult, and picker choices come back through listeners. Both reach a doUpdate*
 * method that skips unchanged values, sends one request and, on success, updates the cache,
 * refreshes that row, marks the profile edited and reloads everything. The option lists stay null
 * until the first successful load, and the view is only re-enabled at that point.
 */
package com.ixtelor.ejj.module.user.personal.info.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.interfaces.OnPickerActionListener;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.PickerHelper;
import com.base.utils.TimeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.TextEditShortActivity;
import com.ixtelor.ejj.module.user.personal.info.model.Option;
import com.ixtelor.ejj.module.user.personal.info.school.view.SchoolListActivity;
import com.ixtelor.ejj.module.user.personal.info.utils.PersonalInfoHelper;
import com.ixtelor.ejj.module.user.personal.info.view.IPersonalInfoView;
import com.ixtelor.ejj.module.user.personal.info.view.MobileUpdateActivity;
import com.ixtelor.ejj.utils.net.NetHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述：个人资料-Presenter
 */
public class PersonalInfoPresenter implements IPersonalInfoPresenter, BaseData {

    /**
     * Request codes for TextEditShortActivity. onActivityResult compares the returned code against
     * them to route the edited text to the matching update method, so they must differ from each
     * other and from the raw codes 27, 32 and 7 checked there.
     */
    private static final int REQUEST_EDIT_ID_NUMBER = 10001;
    private static final int REQUEST_EDIT_PARTY_BRANCH = 10002;
    private static final int REQUEST_EDIT_JOB = 10003;

    /**
     * The only UI channel. Its BaseActivity also serves as the context for every network request,
     * picker and activity launch.
     */
    private IPersonalInfoView personalInfoView;
    /**
     * Starts false and becomes true after any successful update or any qualifying activity result.
     * It is never reset here, so it records whether anything changed during this presenter's
     * lifetime.
     */
    private boolean isEdit;//个人资料是否进行过改动
    /**
     * The cached text values hold what was last loaded or last successfully saved. The doUpdate*
     * methods compare new input against them to avoid sending requests that change nothing.
     */
    private String avatar;
    private String name, idNumber, birthday, partyBranch, job;
    private String mobile;
    /**
     * Completion value from the server, read with optInt, so a missing key gives 0. refreshPercent
     * shows it with a percent sign appended.
     */
    private int percent;
    /**
     * hometownJson keeps the raw province tree so each picker opening can parse an independent
     * copy. hometown is the display text shown on the row.
     */
    private String hometownJson, hometown;
    /**
     * Parsed from the server's option arrays. The current selection is stored inside the Option
     * entries and is read or changed only through PickerHelper.
     */
    private List<Option> genderList, ethnicsList, marriageList, partyList, soldierList,
            occupationList, hometownList;
    /**
     * Display-only values. Their editing happens in a web page or in the school list, and the new
     * values appear only after a reload.
     */
    private String interests, school, car;
    /**
     * Returned by showPickerUnfixed when the hometown picker opens. getAreaList uses it to tell
     * the open picker that child areas have arrived.
     */
    private PickerHelper.PickerListener hometownPickerListener;
    /**
     * Built once and reused for every hometown opening. It reads the hometownJson field at run
     * time, so reuse still picks up the latest saved tree.
     */
    private Runnable hometownRunnable;

    /**
     * Disables the view right away. Only refreshData passes true, so the screen stays disabled
     * until the first profile load succeeds.
     */
    public PersonalInfoPresenter(IPersonalInfoView personalInfoView) {
        this.personalInfoView = personalInfoView;
        this.personalInfoView.refreshViewEnable(false);
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Every branch is an independent if, so one result can pass through several checks. A photo
     * result is uploaded first. Then an OK result carrying data is routed by request code to the
     * text updates. Finally, codes 27, 32 and 7 mark the profile as edited and trigger a full
     * reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FileUtils extracts the picked media from the result. The empty-list check lets results
        // that carry no media fall through to the other branches, and only the first item is
        // uploaded.
        List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
        if (!BaseUtils.isEmptyList(localMediaList)) {
            BaseActivity baseActivity = personalInfoView.getBaseActivity();
            baseActivity.showProgress(baseActivity.getString(R.string.tips_upload_prepare));
            doUploadAvatar(new File(FileUtils.getLocalMediaPath(localMediaList.get(0))));
        }
        // -1 is Activity.RESULT_OK. A cancelled editor therefore changes nothing.
        if (resultCode == -1 && data != null) {
            Bundle bundle = data.getBundleExtra("Bundle");
            // A missing bundle yields null content, and that null is still passed to the matching
            // update method.
            String content = bundle == null ? null : bundle.getString("Content");
            if (requestCode == REQUEST_EDIT_ID_NUMBER) {
                doUpdateIdNumber(content);
            }
            if (requestCode == REQUEST_EDIT_PARTY_BRANCH) {
                doUpdatePartyBranch(content);
            }
            if (requestCode == REQUEST_EDIT_JOB) {
                doUpdateJob(content);
            }
        }
        // The global BaseInfo.me takes priority over the "Mobile" extra in the returned bundle. If
        // neither is present, the old mobile is shown again, but the success toast and the reload
        // still run.
        if (resultCode == -1 && requestCode == 27) {
            //更换手机号回调
            if (BaseInfo.me != null) {
                mobile = BaseInfo.me.getMobile();
            } else if (data != null) {
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle != null) {
                    mobile = bundle.getString("Mobile");
                }
            }
            refreshMobile();
            ToastHelper.getInstance().showShort(R.string.tips_mobile_edit_success);
            isEdit = true;
            autoRefreshData();
        }
        // These codes carry no data to apply locally. Marking the profile as edited and
        // re-fetching it is the only handling.
        if (resultCode == -1 && requestCode == 32) {
            isEdit = true;
            autoRefreshData();
        }
        if (resultCode == -1 && requestCode == 7) {
            isEdit = true;
            autoRefreshData();
        }
    }

    /**
     * Runs the first of two steps. It uploads the file, replaces the progress text on each
     * onLoading with NetUploadHelper's tips for that progress, and passes the uploaded MFile to
     * doUpdateAvatar. On failure it hides the progress and shows the failure dialog. No reload
     * callback is passed here.
     */
    private void doUploadAvatar(File file) {
        NetUploadHelper.getInstance().upload(file, new NetRequestCallBack() {
            @Override
            public void onLoading(long count, long current, float progress, boolean isUpload) {
                super.onLoading(count, current, progress, isUpload);
                String tips = NetUploadHelper.getInstance().getLoadingTips(personalInfoView.getBaseActivity(), progress);
                personalInfoView.showProgress(tips);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                MFile uploadMFile = responseInfo.getmFile();
                doUpdateAvatar(uploadMFile);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                personalInfoView.dismissProgress();
                personalInfoView.showNetFailureDialog(responseInfo);
            }
        });
    }

    /**
     * Runs the second step: it registers the already-uploaded file as the avatar. The cached URL
     * is updated and shown before the full reload, so the image changes without waiting for it. A
     * retry resends the same MFile without uploading again.
     */
    private void doUpdateAvatar(final MFile uploadMFile) {
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateAvatar(personalInfoView.getBaseActivity(), uploadMFile,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        avatar = uploadMFile.getUrl();
                        refreshAvatar();
                        ToastHelper.getInstance().showShort(R.string.tips_update_avatar_success);
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateAvatar(uploadMFile);
                    }
                });
    }

    /**
     * Skips the request when the returned text equals the cached ID number. On success the
     * response may also fill in gender and birthday, but only when those are still empty locally,
     * so values the user already chose are kept.
     */
    private void doUpdateIdNumber(final String content) {
        //是否编辑改动
        if (BaseUtils.equalsString(content, idNumber)) {
            return;
        }
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateIdNumber(personalInfoView.getBaseActivity(), content,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        idNumber = content;
                        refreshIdNumber();
                        ToastHelper.getInstance().showShort(R.string.tips_id_number_edit_success);
                        //同时更新性别和生日（跟随身份证）
                        Option option = (Option) PickerHelper.getInstance().getSelectedOption(genderList);
                        // getSelectedOption returns null when no gender is selected. Only then is
                        // the response's "gender" object parsed and marked selected in genderList.
                        if (option == null) {
                            option = JSON.parseObject(responseInfo.getDataObj().optString("gender"), Option.class);
                            PickerHelper.getInstance().setSelected(genderList, option);
                            refreshGender();
                        }
                        // Uses the same rule as gender: the server-derived birthday only fills a
                        // blank value.
                        if (BaseUtils.isEmptyString(birthday)) {
                            birthday = responseInfo.getDataObj().optString("birthday");
                            refreshBirthday();
                        }
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateIdNumber(content);
                    }
                });
    }

    /**
     * currentIndex is the picker's chosen position in genderList. If it equals the index already
     * selected, nothing is sent. The list's selection moves only in onSuccess, so a failed request
     * leaves the old choice displayed, and a retry resends the same index.
     */
    private void doUpdateGender(final int currentIndex) {
        if (currentIndex == PickerHelper.getInstance().getSelectedIndex(genderList)) {
            return;
        }
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateGender(personalInfoView.getBaseActivity(),
                genderList.get(currentIndex).getId(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        PickerHelper.getInstance().setSelected(genderList, currentIndex);
                        refreshGender();
                        ToastHelper.getInstance().showShort(R.string.tips_gender_edit_success);
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateGender(currentIndex);
                    }
                });
    }

    /**
     * Compares dates as plain strings against the cached birthday, so the picker's output format
     * must match the server's format for the skip to work.
     */
    private void doUpdateBirthday(final String content) {
        //是否编辑改动
        if (BaseUtils.equalsString(content, birthday)) {
            return;
        }
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateBirthday(personalInfoView.getBaseActivity(), content,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        birthday = content;
                        refreshBirthday();
                        ToastHelper.getInstance().showShort(R.string.tips_birthday_edit_success);
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateBirthday(content);
                    }
                });
    }

    /**
     * Follows the same index pattern as gender, applied to ethnicsList. The option's id is what is
     * sent to the server.
     */
    private void doUpdateEthnics(final int currentIndex) {
        if (currentIndex == PickerHelper.getInstance().getSelectedIndex(ethnicsList)) {
            return;
        }
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateEthnics(personalInfoView.getBaseActivity(),
                ethnicsList.get(currentIndex).getId(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        PickerHelper.getInstance().setSelected(ethnicsList, currentIndex);
                        refreshEthnics();
                        ToastHelper.getInstance().showShort(R.string.tips_ethnics_edit_success);
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateEthnics(currentIndex);
                    }
                });
    }

    /**
     * Follows the same index pattern applied to marriageList. Selection changes only after the
     * server accepts the id.
     */
    private void doUpdateMarriage(final int currentIndex) {
        if (currentIndex == PickerHelper.getInstance().getSelectedIndex(marriageList)) {
            return;
        }
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateMarriage(personalInfoView.getBaseActivity(),
                marriageList.get(currentIndex).getId(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        PickerHelper.getInstance().setSelected(marriageList, currentIndex);
                        refreshMarriage();
                        ToastHelper.getInstance().showShort(R.string.tips_marriage_edit_success);
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateMarriage(currentIndex);
                    }
                });
    }

    /**
     * Follows the same index pattern applied to partyList. On success refreshParty also recomputes
     * whether the party-branch row is visible, because that depends on the newly selected option.
     */
    private void doUpdateParty(final int currentIndex) {
        if (currentIndex == PickerHelper.getInstance().getSelectedIndex(partyList)) {
            return;
        }
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateParty(personalInfoView.getBaseActivity(),
                partyList.get(currentIndex).getId(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        PickerHelper.getInstance().setSelected(partyList, currentIndex);
                        refreshParty();
                        ToastHelper.getInstance().showShort(R.string.tips_party_edit_success);
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateParty(currentIndex);
                    }
                });
    }

    /**
     * Saves the branch text returned by the editor. Equal text, including the same null, skips the
     * request.
     */
    private void doUpdatePartyBranch(final String content) {
        //是否编辑改动
        if (BaseUtils.equalsString(content, partyBranch)) {
            return;
        }
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdatePartyBranch(personalInfoView.getBaseActivity(), content,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        partyBranch = content;
                        refreshPartyBranch();
                        ToastHelper.getInstance().showShort(R.string.tips_party_branch_edit_success);
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdatePartyBranch(content);
                    }
                });
    }

    /**
     * Follows the same index pattern applied to soldierList.
     */
    private void doUpdateSoldier(final int currentIndex) {
        if (currentIndex == PickerHelper.getInstance().getSelectedIndex(soldierList)) {
            return;
        }
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateSoldier(personalInfoView.getBaseActivity(),
                soldierList.get(currentIndex).getId(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        PickerHelper.getInstance().setSelected(soldierList, currentIndex);
                        refreshSoldier();
                        ToastHelper.getInstance().showShort(R.string.tips_soldier_edit_success);
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateSoldier(currentIndex);
                    }
                });
    }

    /**
     * optionList is the multi-level selection from the unfixed picker. The deepest selected option
     * of the new list is compared with that of occupationList, and equal leaves skip the request.
     * On success the existing list object is refilled in place with the new levels.
     */
    private void doUpdateOccupation(final List<Option> optionList) {
        if (PickerHelper.getInstance().getSelectedOptionLast(optionList).
                equals(PickerHelper.getInstance().getSelectedOptionLast(occupationList))) {
            return;
        }
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateOccupation(personalInfoView.getBaseActivity(), optionList,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        occupationList.clear();
                        occupationList.addAll(optionList);
                        refreshOccupation();
                        ToastHelper.getInstance().showShort(R.string.tips_occupation_edit_success);
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateOccupation(optionList);
                    }
                });
    }

    /**
     * Saves the job title from the editor. The cached value comes from the server's "jobTitle"
     * key.
     */
    private void doUpdateJob(final String content) {
        //是否编辑改动
        if (BaseUtils.equalsString(content, job)) {
            return;
        }
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateJob(personalInfoView.getBaseActivity(), content,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        job = content;
                        refreshJob();
                        ToastHelper.getInstance().showShort(R.string.tips_job_edit_success);
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateJob(content);
                    }
                });
    }

    /**
     * Follows the same leaf comparison as occupation. On success the tree is also serialised back
     * into hometownJson so the next picker opening starts from the new selection, and the display
     * text is rebuilt from the selected values.
     */
    private void doUpdateHometown(final List<Option> optionList) {
        if (PickerHelper.getInstance().getSelectedOptionLast(optionList).
                equals(PickerHelper.getInstance().getSelectedOptionLast(hometownList))) {
            return;
        }
        personalInfoView.showProgress();
        NetHelper.getInstance().doUpdateHometown(personalInfoView.getBaseActivity(), optionList,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        hometownList.clear();
                        hometownList.addAll(optionList);
                        hometownJson = JSON.toJSONString(hometownList);
                        hometown = PickerHelper.getInstance().getSelectedValue(hometownList, "");
                        refreshHometown();
                        ToastHelper.getInstance().showShort(R.string.tips_hometown_edit_success);
                        isEdit = true;
                        autoRefreshData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doUpdateHometown(optionList);
                    }
                });
    }

    /**
     * 自动加载数据
     */
    @Override
    public void autoRefreshData() {
        personalInfoView.showProgress();
        downRefreshData();
    }

    /**
     * 加载数据
     */
    @Override
    public void downRefreshData() {
        getData();
    }

    /**
     * Fetches the whole profile. Success hands the data object to refreshData, and failure only
     * ends the refresh state. The retry goes through autoRefreshData so progress is shown again.
     */
    private void getData() {
        NetHelper.getInstance().getPersonalInfo(personalInfoView.getBaseActivity(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        personalInfoView.refreshFinish();
                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        autoRefreshData();
                    }
                });
    }

    /**
     * Replaces every cached value with the server's data. org.json optString gives "" and optInt
     * gives 0 for missing keys, and each option list is a newly parsed object. All rows are then
     * pushed to the view, with refreshFinish last.
     */
    private void refreshData(JSONObject dataObj) {
        personalInfoView.refreshViewEnable(true);
        percent = dataObj.optInt("percent");
        avatar = dataObj.optString("avatar");
        name = dataObj.optString("name");
        mobile = dataObj.optString("mobile");
        idNumber = dataObj.optString("idNumber");
        genderList = JSON.parseArray(dataObj.optString("genderOptions"), Option.class);
        birthday = dataObj.optString("birthday");
        ethnicsList = JSON.parseArray(dataObj.optString("ethnics"), Option.class);
        marriageList = JSON.parseArray(dataObj.optString("marriageOptions"), Option.class);
        partyList = JSON.parseArray(dataObj.optString("partyOptions"), Option.class);
        partyBranch = dataObj.optString("partyBranch");
        soldierList = JSON.parseArray(dataObj.optString("soldiers"), Option.class);
        occupationList = JSON.parseArray(dataObj.optString("occupationOptions"), Option.class);
        job = dataObj.optString("jobTitle");
        // The province tree is stored both raw and parsed. The raw copy feeds the picker and the
        // parsed copy feeds the skip check in doUpdateHometown.
        hometownJson = dataObj.optString("provinces");
        hometownList = JSON.parseArray(hometownJson, Option.class);
        hometown = dataObj.optString("hometown");
        interests = dataObj.optString("interests");
        school = dataObj.optString("school");
        car = dataObj.optString("car");
        // refreshParty must run so that branch visibility matches the freshly parsed partyList
        // before the branch text is shown.
        refreshPercent();
        refreshAvatar();
        refreshName();
        refreshMobile();
        refreshIdNumber();
        refreshGender();
        refreshBirthday();
        refreshEthnics();
        refreshMarriage();
        refreshParty();
        refreshPartyBranch();
        refreshSoldier();
        refreshOccupation();
        refreshJob();
        refreshHometown();
        refreshInterests();
        refreshSchool();
        refreshCar();
        personalInfoView.refreshFinish();
    }

    /**
     * Formats the title with the percent text. For example, percent 60 is inserted as "60%".
     */
    private void refreshPercent() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        String tips = baseActivity.getString(R.string.title_personal_info_percent, percent + "%");
        personalInfoView.refreshPercent(percent, tips);
    }

    private void refreshAvatar() {
        personalInfoView.refreshAvatar(avatar);
    }

    private void refreshName() {
        personalInfoView.refreshName(name);
    }

    private void refreshMobile() {
        personalInfoView.refreshMobile(mobile);
    }

    private void refreshIdNumber() {
        // The second argument is isEmptyString of the same value. The view receives both the text
        // and whether it is empty.
        personalInfoView.refreshIdNumber(idNumber, BaseUtils.isEmptyString(idNumber));
    }

    private void refreshGender() {
        // The row text is derived from the list's current selection by PersonalInfoHelper, and
        // emptiness is tested on that derived text.
        String gender = PersonalInfoHelper.getInstance().getOptionContent(genderList);
        personalInfoView.refreshGender(gender, BaseUtils.isEmptyString(gender));
    }

    private void refreshBirthday() {
        personalInfoView.refreshBirthday(birthday, BaseUtils.isEmptyString(birthday));
    }

    private void refreshEthnics() {
        String ethnics = PersonalInfoHelper.getInstance().getOptionContent(ethnicsList);
        personalInfoView.refreshEthnics(ethnics, BaseUtils.isEmptyString(ethnics));
    }

    private void refreshMarriage() {
        String marriage = PersonalInfoHelper.getInstance().getOptionContent(marriageList);
        personalInfoView.refreshMarriage(marriage, BaseUtils.isEmptyString(marriage));
    }

    private void refreshParty() {
        String party = PersonalInfoHelper.getInstance().getOptionContent(partyList);
        personalInfoView.refreshParty(party, BaseUtils.isEmptyString(party));
        //联动动态刷新党支部的显隐
        refreshPartyBranchVisible();
    }

    /**
     * The branch row is visible only when a party option is selected and that option's
     * isShowBranch is true. With no selection it is hidden.
     */
    private void refreshPartyBranchVisible() {
        Option option = (Option) PickerHelper.getInstance().getSelectedOption(partyList);
        personalInfoView.refreshPartyBranchVisible(option != null && option.isShowBranch());
    }

    private void refreshPartyBranch() {
        personalInfoView.refreshPartyBranch(partyBranch, BaseUtils.isEmptyString(partyBranch));
    }

    private void refreshSoldier() {
        String soldier = PersonalInfoHelper.getInstance().getOptionContent(soldierList);
        personalInfoView.refreshSoldier(soldier, BaseUtils.isEmptyString(soldier));
    }

    private void refreshOccupation() {
        String occupation = PersonalInfoHelper.getInstance().getOptionContent(occupationList);
        personalInfoView.refreshOccupation(occupation, BaseUtils.isEmptyString(occupation));
    }

    private void refreshJob() {
        personalInfoView.refreshJob(job, BaseUtils.isEmptyString(job));
    }

    private void refreshHometown() {
        personalInfoView.refreshHometown(hometown, BaseUtils.isEmptyString(hometown));
    }


    private void refreshInterests() {
        personalInfoView.refreshInterests(interests, BaseUtils.isEmptyString(interests));
    }

    private void refreshSchool() {
        personalInfoView.refreshSchool(school, BaseUtils.isEmptyString(school));
    }

    private void refreshCar() {
        personalInfoView.refreshCar(car, BaseUtils.isEmptyString(car));
    }

    @Override
    public void doAvatar() {
        // Opens the single-photo selector. The chosen image comes back through onActivityResult,
        // where FileUtils picks it out and doUploadAvatar starts.
        personalInfoView.getBaseActivity().doSelectPhotoSingle(true, 1, 1);
    }

    @Override
    public void doMobile() {
        MobileUpdateActivity.startActivity(personalInfoView.getBaseActivity());
    }

    @Override
    public void doIdNumber() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        String  title = baseActivity.getString(R.string.title_id_number_edit),
                content = idNumber,
                hint = baseActivity.getString(R.string.hint_id_number_edit);
        // Opens the editor prefilled with the cached ID number. Its result arrives in
        // onActivityResult under REQUEST_EDIT_ID_NUMBER.
        TextEditShortActivity.startActivity(baseActivity, title, content, hint,
                18, -1, REQUEST_EDIT_ID_NUMBER);
    }

    @Override
    public void doGender() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        String  title = baseActivity.getString(R.string.title_gender_edit),
                errorTips = baseActivity.getString(R.string.tips_gender_edit_error);
        // Shows genderList with its current selection. The picked index goes to doUpdateGender,
        // which decides whether a request is needed.
        PickerHelper.getInstance().showPickerOption(baseActivity, title, errorTips,
                genderList,
                new OnPickerActionListener() {
                    @Override
                    public void onPickerSelected(int currentIndex) {
                        super.onPickerSelected(currentIndex);
                        doUpdateGender(currentIndex);
                    }
                });
    }

    @Override
    public void doBirthday() {
        // The date picker starts at the cached birthday and is bounded above by the current time.
        // The chosen date string goes to doUpdateBirthday.
        PickerHelper.getInstance().showPickerDate(personalInfoView.getBaseActivity(),
                birthday, -1L, TimeUtils.getTimeMillisCurrent(),
                new OnPickerActionListener() {
                    @Override
                    public void onDateSelected(String date) {
                        super.onDateSelected(date);
                        doUpdateBirthday(date);
                    }
                });
    }

    @Override
    public void doEthnics() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        String  title = baseActivity.getString(R.string.title_ethnics_edit),
                errorTips = baseActivity.getString(R.string.tips_ethnics_edit_error);
        // Opens the ethnicity picker over the cached list. The selection is applied only after
        // doUpdateEthnics succeeds.
        PickerHelper.getInstance().showPickerOption(baseActivity, title, errorTips,
                ethnicsList,
                new OnPickerActionListener() {
                    @Override
                    public void onPickerSelected(int currentIndex) {
                        super.onPickerSelected(currentIndex);
                        doUpdateEthnics(currentIndex);
                    }
                });
    }

    @Override
    public void doMarriage() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        String  title = baseActivity.getString(R.string.title_marriage_edit),
                errorTips = baseActivity.getString(R.string.tips_marriage_edit_error);
        // Opens the marriage picker. The index is passed unchanged to doUpdateMarriage.
        PickerHelper.getInstance().showPickerOption(baseActivity, title, errorTips,
                marriageList,
                new OnPickerActionListener() {
                    @Override
                    public void onPickerSelected(int currentIndex) {
                        super.onPickerSelected(currentIndex);
                        doUpdateMarriage(currentIndex);
                    }
                });
    }

    @Override
    public void doParty() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        String  title = baseActivity.getString(R.string.title_party_edit),
                errorTips = baseActivity.getString(R.string.tips_party_edit_error);
        // Opens the party picker. A successful change also toggles the branch row through
        // refreshParty.
        PickerHelper.getInstance().showPickerOption(baseActivity, title, errorTips,
                partyList,
                new OnPickerActionListener() {
                    @Override
                    public void onPickerSelected(int currentIndex) {
                        super.onPickerSelected(currentIndex);
                        doUpdateParty(currentIndex);
                    }
                });
    }

    @Override
    public void doPartyBranch() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        String  title = baseActivity.getString(R.string.title_party_branch_edit),
                content = partyBranch,
                hint = baseActivity.getString(R.string.hint_party_branch_edit);
        // Opens the editor prefilled with the branch. Its result comes back under
        // REQUEST_EDIT_PARTY_BRANCH.
        TextEditShortActivity.startActivity(baseActivity, title, content, hint,
                20, -1, REQUEST_EDIT_PARTY_BRANCH);
    }

    @Override
    public void doSolider() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        String  title = baseActivity.getString(R.string.title_soldier_edit),
                errorTips = baseActivity.getString(R.string.tips_soldier_edit_error);
        // Opens the soldier picker and forwards the chosen index to doUpdateSoldier.
        PickerHelper.getInstance().showPickerOption(baseActivity, title, errorTips,
                soldierList,
                new OnPickerActionListener() {
                    @Override
                    public void onPickerSelected(int currentIndex) {
                        super.onPickerSelected(currentIndex);
                        doUpdateSoldier(currentIndex);
                    }
                });
    }

    @Override
    public void doOccupation() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        String title = baseActivity.getString(R.string.title_occupation_edit);
        // The JSON round trip gives the picker a deep copy. Selections made in the picker
        // therefore leave occupationList untouched until doUpdateOccupation succeeds and copies
        // them in.
        PickerHelper.getInstance().showPickerUnfixed(baseActivity, title,
                JSON.parseArray(JSON.toJSONString(occupationList), Option.class),
                new OnPickerActionListener<Option>() {
                    @Override
                    public void onPickerUnfixedSelected(List<Option> optionList, Option toOption) {
                        super.onPickerUnfixedSelected(optionList, toOption);
                        doUpdateOccupation(optionList);
                    }
                });
    }

    @Override
    public void doJob() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        String  title = baseActivity.getString(R.string.title_job_edit),
                content = job,
                hint = baseActivity.getString(R.string.hint_job_edit);
        // Opens the editor prefilled with the job. Its result comes back under REQUEST_EDIT_JOB.
        TextEditShortActivity.startActivity(baseActivity, title, content, hint,
                20, -1, REQUEST_EDIT_JOB);
    }

    @Override
    public void doHometown() {
        // Parses the province tree off the UI thread behind a progress dialog, then switches back
        // with runOnUiThread to hide the progress and open the picker. Each call starts a new
        // thread.
        personalInfoView.showProgress();
        if (hometownRunnable == null) {
            hometownRunnable = new Runnable() {
                @Override
                public void run() {
                    // Parses hometownJson into a fresh list. The picker's changes and the lazily
                    // loaded children therefore never touch hometownList directly.
                    final List<Option> hometownListTemp = JSON.parseArray(hometownJson, Option.class);
                    personalInfoView.getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            personalInfoView.dismissProgress();
                            doHometown(hometownListTemp);
                        }
                    });
                }
            };
        }
        new Thread(hometownRunnable).start();
    }

    private void doHometown(final List<Option> hometownListTemp) {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        String title = baseActivity.getString(R.string.title_hometown_edit);
        // The returned listener is kept for getAreaList. onPickerLoadData reports a parent whose
        // children are needed, and the final selection goes to doUpdateHometown.
        hometownPickerListener = PickerHelper.getInstance().showPickerUnfixed(baseActivity, title,
                hometownListTemp, true, new OnPickerActionListener<Option>() {
                    @Override
                    public void onPickerLoadData(List<Option> optionList, Option parent) {
                        super.onPickerLoadData(optionList, parent);
                        getAreaList(parent);
                    }

                    @Override
                    public void onPickerUnfixedSelected(List<Option> optionList, Option toOption) {
                        super.onPickerUnfixedSelected(optionList, toOption);
                        doUpdateHometown(optionList);
                    }
        });
    }

    /**
     * Fetches the child areas of the given option by id and attaches them to that same Option
     * object with setSub. Because the option belongs to the picker's list, the picker sees the new
     * level after onLoadSuccess. The list is read from the result object's "data" key. A retry
     * repeats the request for the same parent.
     */
    private void getAreaList(final Option option) {
        personalInfoView.showProgress();
        NetHelper.getInstance().getAreaList(personalInfoView.getBaseActivity(), option.getId(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        List<Option> areaList = JSON.parseArray(responseInfo.getResultObj().optString("data"), Option.class);
                        //重组结构
                        option.setSub(areaList);
                        if (hometownPickerListener != null) {
                            hometownPickerListener.onLoadSuccess();
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                //重试
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getAreaList(option);
                    }
                });
    }


    @Override
    public void doInterests() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        // Opens a web page at the URL_MINE_INTERESTS constant from BaseData. The interests row
        // changes only after a later reload.
        baseActivity.doViewWeb(URL_MINE_INTERESTS, baseActivity.getString(R.string.title_mine_interests));
    }

    @Override
    public void doSchool() {
        // The school row is refreshed only when the profile is reloaded.
        SchoolListActivity.startActivity(personalInfoView.getBaseActivity());
    }

    @Override
    public void doCar() {
        BaseActivity baseActivity = personalInfoView.getBaseActivity();
        // Uses the same web flow as interests, with URL_MINE_CAR. The car value is read back only
        // on reload.
        baseActivity.doViewWeb(URL_MINE_CAR, baseActivity.getString(R.string.title_mine_car));
    }
}
