/*
 * Presenter behind the house-listing publish form: initData parses the option lists from a JSON
 * data object and pushes them to the view, and picker, tag and house-model selections then update
 * the fields held here. After each change checkComplete works out whether the required fields are
 * filled and whether every field is empty, and onDataChange passes the change to the host
 * listener. A rent-mode change clears the form and rebuilds it from the stored data object, asking
 * for confirmation first when media has already been picked. initData must run before the picker,
 * house-model or rent-mode actions, since they read the lists and data object it sets.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.presenter;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.publish.adapter.PublishTagListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.OnDynamicPublishFragmentActionListener;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IIdleHousePublishView;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IIdlePublishView;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;
import com.ixtelor.ejj.module.dynamic.utils.PublishHelper;
import com.ixtelor.ejj.module.media.utils.MediaUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class IdleHousePublishPresenter implements IIdleHousePublishPresenter {

    /**
     * Request codes sent with showPickerOption and read back in onPickerOptionSelected to tell
     * which option list a picked index belongs to, so the four values must stay distinct.
     */
    private static final int REQUEST_CODE_PICKER_OPTION_NUM_PEOPLE = 10001;
    private static final int REQUEST_CODE_PICKER_OPTION_RENT_TYPE = 10002;
    private static final int REQUEST_CODE_PICKER_OPTION_TYPE = 10003;
    private static final int REQUEST_CODE_PICKER_OPTION_DECORATE_DEGREE = 10004;

    private IIdleHousePublishView idleHousePublishView;
    private OnDynamicPublishFragmentActionListener actionListener;

    /**
     * Data object from the last initData call, kept so resetData can rebuild the whole form from
     * it after a rent-mode change.
     */
    private JSONObject dataObj;

    /**
     * True only while initData runs, so a checkComplete triggered during the initial load does not
     * set isEdit.
     */
    private boolean isInitData;
    /**
     * Becomes true on the first checkComplete that runs outside initData; no method here sets it
     * back to false.
     */
    private boolean isEdit;

    /**
     * The visibility flags for rent mode, address, price, area size, convenience and neighbor are
     * read once at the end of initData, while the other six are read again from the view on each
     * checkComplete.
     */
    private boolean isVisibleRentMode;
    private boolean isVisibleAddress;
    private boolean isVisiblePrice;
    private boolean isVisibleAreaSize;
    private boolean isVisibleMode;
    private boolean isVisibleTowards;
    private boolean isVisibleNumPeople;
    private boolean isVisibleRentType;
    private boolean isVisibleType;
    private boolean isVisibleDecorateDegree;
    private boolean isVisibleConvenience;
    private boolean isVisibleNeighbor;

    /**
     * Rent mode last confirmed by the user; it is pushed to the view at the start of initData and
     * restored on the view when the change dialog is cancelled.
     */
    private int rentMode = 0;

    /**
     * String resources used as the toast text when the matching required field is empty.
     */
    private int tipsNullDataRentModeResID = R.string.tips_null_data_rent_mode_idle_house;
    private int tipsNullDataAddressResID = R.string.hint_idle_publish_house_address;
    private int tipsNullDataPriceResID = R.string.tips_null_data_price_idle_house;
    private int tipsNullDataAreaSizeResID = R.string.hint_idle_publish_house_area_size;
    private int tipsNullDataModeResID = R.string.hint_idle_publish_house_mode;
    private int tipsNullDataTowardsResID = R.string.hint_idle_publish_house_towards;
    private int tipsNullDataNumPeopleResID = R.string.hint_idle_publish_house_num_people;
    private int tipsNullDataRentTypeResID = R.string.hint_idle_publish_house_rent_type;
    private int tipsNullDataTypeResID = R.string.hint_idle_publish_house_type;
    private int tipsNullDataDecorateDegreeResID = R.string.hint_idle_publish_house_decorate_degree;
    private int tipsNullDataConvenienceResID = R.string.tips_null_data_convenience_idle_house;
    private int tipsNullDataNeighborResID = R.string.tips_null_data_neighbor_idle_house;

    // 必填字段
    private boolean isRequiredRentMode = false;
    private boolean isRequiredAddress = false;
    private boolean isRequiredPrice = false;
    private boolean isRequiredAreaSize = false;
    private boolean isRequiredMode = false;
    private boolean isRequiredTowards = false;
    private boolean isRequiredNumPeople = false;
    private boolean isRequiredRentType = false;
    private boolean isRequiredType = false;
    private boolean isRequiredDecorateDegree = false;
    private boolean isRequiredConvenience = false;
    private boolean isRequiredNeighbor = false;

    /**
     * House-model columns from the data object; doModeSelected joins one string from each of its
     * first three arrays into mode.
     */
    private JSONArray modeArr;
    private String mode;

    /**
     * Each option list is paired with the Option currently chosen from it, and
     * onPickerOptionSelected keeps only that Option flagged as selected.
     */
    private List<Option> numPeopleList;
    private Option numPeople;

    private List<Option> rentTypeList;
    private Option rentType;

    private List<Option> typeList;
    private Option type;

    private List<Option> decorateDegreeList;
    private Option decorateDegree;

    /**
     * Tag adapters for the two multi-select tag lists; each is built over the same list object
     * that checkComplete and the getter read.
     */
    private PublishTagListRecyclerAdapter convenienceAdapter;
    private List<Option> convenienceList;

    private PublishTagListRecyclerAdapter neighborAdapter;
    private List<Option> neighborList;

    public IdleHousePublishPresenter(IIdleHousePublishView idleHousePublishView) {
        this.idleHousePublishView = idleHousePublishView;
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Returns {isAllComplete, isAllNull}. A visible field counts against completeness only when it
     * is empty and its isRequired flag is set, and any visible non-empty field clears isAllNull.
     * Hidden fields are skipped in both tests. For example, with only price visible and a price of
     * 0, the result is {true, true} when price is not required, and {false, true} when it is.
     */
    @Override
    public boolean[] checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isInitData：" + isInitData);
        // checkComplete is called from every change handler, so the first call outside initData
        // marks the form as edited.
        if (!isInitData) {
            isEdit = true;
        }
        // These six fields are read again on each call because their visibility can change after
        // initData, unlike the ones cached there.
        isVisibleMode = idleHousePublishView.isVisibleMode();
        isVisibleTowards = idleHousePublishView.isVisibleTowards();
        isVisibleNumPeople = idleHousePublishView.isVisibleNumPeople();
        isVisibleRentType = idleHousePublishView.isVisibleRentType();
        isVisibleType = idleHousePublishView.isVisibleType();
        isVisibleDecorateDegree = idleHousePublishView.isVisibleDecorateDegree();
        boolean isAllComplete = true; // 表示必填项都已完成
        boolean isAllNull = true;// 表示所有项都为空
        // -1 means no missing field has been recorded yet; each check writes it only while it is
        // still negative, so the toast names the first missing required field in the order checked
        // here.
        int tipsNullDataResID = -1;
        // 出租方式校验
        if (isVisibleRentMode) {
            // The view reports a negative rent mode when none is chosen.
            double _rentMode = idleHousePublishView.getRentMode();
            if (_rentMode < 0) {
                if (isRequiredRentMode) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataRentModeResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("出租方式 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 位置校验
        if (isVisibleAddress) {
            String address = idleHousePublishView.getAddress();
            if (BaseUtils.isEmptyString(address)) {
                if (isRequiredAddress) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataAddressResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("位置 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 租金校验
        if (isVisiblePrice) {
            // A price or area size of exactly 0 is treated as empty.
            double price = idleHousePublishView.getPrice();
            if (price == 0) {
                if (isRequiredPrice) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataPriceResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("租金 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 面积校验
        if (isVisibleAreaSize) {
            double areaSize = idleHousePublishView.getAreaSize();
            if (areaSize == 0) {
                if (isRequiredAreaSize) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataAreaSizeResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("面积 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 户型校验
        if (isVisibleMode) {
            // The house model is checked through the mode string built here, not through the view.
            if (BaseUtils.isEmptyString(mode)) {
                if (isRequiredMode) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataModeResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("户型 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 房屋朝向校验
        if (isVisibleTowards) {
            String towards = idleHousePublishView.getTowards();
            if (BaseUtils.isEmptyString(towards)) {
                if (isRequiredTowards) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataTowardsResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("房屋朝向 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 入住人数校验
        if (isVisibleNumPeople) {
            // Option fields and tag lists count as filled when at least one Option in their list
            // is flagged as selected.
            if (!PublishHelper.getInstance().hasOptionSelected(numPeopleList)) {
                if (isRequiredNumPeople) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataNumPeopleResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("入住人数 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 出租类型校验
        if (isVisibleRentType) {
            if (!PublishHelper.getInstance().hasOptionSelected(rentTypeList)) {
                if (isRequiredRentType) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataRentTypeResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("出租类型 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 房屋类型校验
        if (isVisibleType) {
            if (!PublishHelper.getInstance().hasOptionSelected(typeList)) {
                if (isRequiredType) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataTypeResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("房屋类型 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 装修程度校验
        if (isVisibleDecorateDegree) {
            if (!PublishHelper.getInstance().hasOptionSelected(decorateDegreeList)) {
                if (isRequiredDecorateDegree) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataDecorateDegreeResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("装修程度 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 便利设施校验
        if (isVisibleConvenience) {
            if (!PublishHelper.getInstance().hasOptionSelected(convenienceList)) {
                if (isRequiredConvenience) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataConvenienceResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("便利设施 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // 周边配套校验
        if (isVisibleNeighbor) {
            if (!PublishHelper.getInstance().hasOptionSelected(neighborList)) {
                if (isRequiredNeighbor) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataNeighborResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("周边配套 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isNeedShowToast) {
            // Resource ids are positive, so this skips the toast when the -1 marker was never
            // replaced.
            if (tipsNullDataResID > 0) {
                ToastHelper.getInstance().showShort(tipsNullDataResID);
            }
        }
        return new boolean[]{isAllComplete, isAllNull};
    }

    @Override
    public void setActionListener(OnDynamicPublishFragmentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Passes the change to the host fragment listener; nothing is sent while no listener is set.
     */
    @Override
    public void onDataChange(boolean isNeedShowToast) {
        if (actionListener != null) {
            actionListener.onDataChange(isNeedShowToast);
        }
    }

    /**
     * Rebuilds every field from dataObj. It runs at first load and again on each rent-mode reset,
     * so parsing the lists again discards any earlier selections and brings back only those
     * already flagged in the data.
     */
    @Override
    public void initData(JSONObject dataObj) {
        this.dataObj = dataObj;
        isInitData = true;
        // The rent mode shown is the stored field, so after a reset the view keeps the newly
        // chosen mode instead of a default.
        BaseActivity activity = idleHousePublishView.getBaseActivity();

        // 出租方式
        idleHousePublishView.refreshRentMode(rentMode);

        // 户型
        modeArr = dataObj.optJSONArray("houseModels");
        // The house model has no preselected value in the data, so it starts empty on every init.
        mode = null;
        idleHousePublishView.refreshMode(modeArr);
        refreshMode();

        // 入住人数
        numPeopleList = JSON.parseArray(dataObj.optString("selectNumberPeople"), Option.class);
        // The current choice is whichever Option the parsed list already flags as selected, so
        // edit data that arrives with a selection shows it at once.
        numPeople = PublishHelper.getInstance().getSelectedOption(numPeopleList);
        refreshNumPeople();

        // 出租类型
        rentTypeList = JSON.parseArray(dataObj.optString("rentTypes"), Option.class);
        rentType = PublishHelper.getInstance().getSelectedOption(rentTypeList);
        refreshRentType();

        // 房屋类型
        typeList = JSON.parseArray(dataObj.optString("houseTypes"), Option.class);
        type = PublishHelper.getInstance().getSelectedOption(typeList);
        refreshType();

        // 装修程度
        decorateDegreeList = JSON.parseArray(dataObj.optString("decorateDegrees"), Option.class);
        decorateDegree = PublishHelper.getInstance().getSelectedOption(decorateDegreeList);
        refreshDecorateDegree();

        // One shared listener for both tag adapters: each tag click recomputes completeness
        // without a toast and tells the host that the data changed.
        PublishTagListRecyclerAdapter.OnActionListener listener = new PublishTagListRecyclerAdapter.OnActionListener() {
            @Override
            public void onClick(Option option) {
                checkComplete(false);
                onDataChange(false);
            }
        };
        // 实际便利设施
        convenienceList = JSON.parseArray(dataObj.optString("convenienceTags"), Option.class);
        convenienceAdapter = new PublishTagListRecyclerAdapter(activity, convenienceList);
        // The limit passed is the adapter's item count, the number of tags parsed for this list.
        convenienceAdapter.setLimitCount(convenienceAdapter.getItemCount());
        convenienceAdapter.setOnActionListener(listener);
        idleHousePublishView.refreshConvenience(convenienceAdapter);

        // 周边配套
        neighborList = JSON.parseArray(dataObj.optString("neighboreTags"), Option.class);
        neighborAdapter = new PublishTagListRecyclerAdapter(activity, neighborList);
        neighborAdapter.setLimitCount(neighborAdapter.getItemCount());
        neighborAdapter.setOnActionListener(listener);
        idleHousePublishView.refreshNeighbor(neighborAdapter);

        // 获取所有字段显示/隐藏
        isVisibleRentMode = idleHousePublishView.isVisibleRentMode();
        // These visibility flags are read only after the view has been given the new data and
        // adapters, and checkComplete reuses them until the next init.
        isVisibleAddress = idleHousePublishView.isVisibleAddress();
        isVisiblePrice = idleHousePublishView.isVisiblePrice();
        isVisibleAreaSize = idleHousePublishView.isVisibleAreaSize();
        isVisibleConvenience = idleHousePublishView.isVisibleConvenience();
        isVisibleNeighbor = idleHousePublishView.isVisibleNeighbor();
        // Cleared last, so checkComplete calls made by the view or adapters during this method do
        // not count as user edits.
        isInitData = false;
    }

    /**
     * The private refresh helpers push the current value of one field to the view and run after
     * each change to it.
     */
    private void refreshMode() {
        idleHousePublishView.refreshMode(mode);
    }


    private void refreshNumPeople() {
        idleHousePublishView.refreshNumPeople(numPeople);
    }

    private void refreshRentType() {
        idleHousePublishView.refreshRentType(rentType);
    }

    private void refreshType() {
        idleHousePublishView.refreshType(type);
    }

    private void refreshDecorateDegree(){
        idleHousePublishView.refreshDecorateDegree(decorateDegree);
    }

    /**
     * Changing the rent mode rebuilds the form. When the host activity reports picked media, the
     * user must first confirm in a dialog. When the host is not an IIdlePublishView, the list
     * stays null and the change is applied at once.
     */
    @Override
    public void onRentModeChange() {
        List<MFile> mediaList = null;
        BaseActivity activity = idleHousePublishView.getBaseActivity();
        if (activity instanceof IIdlePublishView) {
            mediaList = ((IIdlePublishView) activity).getMediaPickerPresenter().getMediaList();
        }
        if (MediaUtils.isEmptyList(mediaList)) {
            doRentModeChange();
        } else {
            showRentModeChangeDialog();
        }
    }

    /**
     * Order matters here: the new mode must be stored before resetData, because resetData re-runs
     * initData, which pushes rentMode back to the view. Reading it afterwards would make the view
     * show the old mode again.
     */
    private void doRentModeChange() {
        rentMode = idleHousePublishView.getRentMode();
        resetData();
        checkComplete(false);
        onDataChange(false);
    }

    /**
     * Lets the host clear its own data, clears the text inputs, then re-parses every option list
     * from the stored data object. It needs an earlier initData call, since dataObj is only set
     * there.
     */
    private void resetData() {
        // 重置数据
        if (actionListener != null) {
            actionListener.onResetData();
        }
        // 重置字段内容
        idleHousePublishView.resetEditText();
        // 刷新数据
        initData(dataObj);

    }

    /**
     * Left button confirms and applies the change. Right button cancels, and because rentMode
     * still holds the previous value it is pushed back to the view.
     */
    private void showRentModeChangeDialog() {
        final BaseActivity activity = idleHousePublishView.getBaseActivity();
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.content_idle_publish_give_up);
        String left = activity.getString(R.string.sure);
        String right = activity.getString(R.string.cancel);
        // The two false flags go to the dialog helper alongside the strings; what they control
        // lives in DialogHelper.
        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false, false, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doRentModeChange();
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                // 还原上一个出租方式
                idleHousePublishView.refreshRentMode(rentMode);
            }
        });
    }

    @Override
    public void doMode() {
        idleHousePublishView.showMode();
    }

    /**
     * Builds mode by joining the string picked from each of the three house-model columns, e.g.
     * indices (1, 0, 2) over columns ["a","b"], ["c"], ["d","e","f"] give "b" + "c" + "f" = "bcf".
     */
    @Override
    public void doModeSelected(int index_0, int index_1, int index_2) {
        mode = modeArr.optJSONArray(0).optString(index_0)
                + modeArr.optJSONArray(1).optString(index_1)
                + modeArr.optJSONArray(2).optString(index_2);
        refreshMode();
        checkComplete(false);
        onDataChange(false);
    }

    /**
     * The four option pickers share one shape: they do nothing when their list is empty, otherwise
     * they open a picker over the option values with the current choice preselected.
     */
    @Override
    public void doNumPeople() {
        if (BaseUtils.isEmptyList(numPeopleList)) {
            return;
        }
        BaseActivity activity = idleHousePublishView.getBaseActivity();

        String title = activity.getString(R.string.hint_idle_publish_house_num_people);
        String errorTips = activity.getString(R.string.tips_error_data_num_people_idle_house);
        String[] valueArr = PublishHelper.getInstance().getOptionValueArr(numPeopleList);
        // Defaults to the first entry when nothing is chosen. The chosen Option always comes from
        // the same list instance, since init and the picker both take it from there, so indexOf
        // can find it.
        int currentIndex = 0;
        if (numPeople != null) {
            currentIndex = numPeopleList.indexOf(numPeople);
        }
        idleHousePublishView.showPickerOption(title, errorTips, valueArr, currentIndex, REQUEST_CODE_PICKER_OPTION_NUM_PEOPLE);
    }

    @Override
    public void doRentType() {
        if (BaseUtils.isEmptyList(rentTypeList)) {
            return;
        }
        BaseActivity activity = idleHousePublishView.getBaseActivity();

        String title = activity.getString(R.string.hint_idle_publish_house_rent_type);
        String errorTips = activity.getString(R.string.tips_error_data_rent_type_idle_house);
        String[] valueArr = PublishHelper.getInstance().getOptionValueArr(rentTypeList);
        int currentIndex = 0;
        if (rentType != null) {
            currentIndex = rentTypeList.indexOf(rentType);
        }
        idleHousePublishView.showPickerOption(title, errorTips, valueArr, currentIndex, REQUEST_CODE_PICKER_OPTION_RENT_TYPE);
    }

    @Override
    public void doType() {
        if (BaseUtils.isEmptyList(typeList)) {
            return;
        }
        BaseActivity activity = idleHousePublishView.getBaseActivity();

        String title = activity.getString(R.string.hint_idle_publish_house_type);
        String errorTips = activity.getString(R.string.tips_error_data_type_idle_house);
        String[] valueArr = PublishHelper.getInstance().getOptionValueArr(typeList);
        int currentIndex = 0;
        if (type != null) {
            currentIndex = typeList.indexOf(type);
        }
        idleHousePublishView.showPickerOption(title, errorTips, valueArr, currentIndex, REQUEST_CODE_PICKER_OPTION_TYPE);
    }

    @Override
    public void doDecorateDegree() {
        if (BaseUtils.isEmptyList(decorateDegreeList)) {
            return;
        }
        BaseActivity activity = idleHousePublishView.getBaseActivity();

        String title = activity.getString(R.string.hint_idle_publish_house_decorate_degree);
        String errorTips = activity.getString(R.string.tips_error_data_decorate_degree_idle_house);
        String[] valueArr = PublishHelper.getInstance().getOptionValueArr(decorateDegreeList);
        int currentIndex = 0;
        if (decorateDegree != null) {
            currentIndex = decorateDegreeList.indexOf(decorateDegree);
        }
        idleHousePublishView.showPickerOption(title, errorTips, valueArr, currentIndex, REQUEST_CODE_PICKER_OPTION_DECORATE_DEGREE);
    }

    /**
     * Maps the picked index back onto the list chosen by requestCode. The old choice loses its
     * selected flag before the new one gains it, so each list holds at most one selected Option
     * for hasOptionSelected and getSelectedOption. An unknown code still recomputes completeness
     * and notifies the host.
     */
    @Override
    public void onPickerOptionSelected(int currentIndex, int requestCode) {
        if (requestCode == REQUEST_CODE_PICKER_OPTION_NUM_PEOPLE) {
            if (numPeople != null) {
                numPeople.setSelected(false);
            }
            // currentIndex is used as a direct list index, so it must come from a picker built
            // over this same list.
            numPeople = numPeopleList.get(currentIndex);
            numPeople.setSelected(true);
            refreshNumPeople();
        }
        if (requestCode == REQUEST_CODE_PICKER_OPTION_RENT_TYPE) {
            if (rentType != null) {
                rentType.setSelected(false);
            }
            rentType = rentTypeList.get(currentIndex);
            rentType.setSelected(true);
            refreshRentType();
        }
        if (requestCode == REQUEST_CODE_PICKER_OPTION_TYPE) {
            if (type != null) {
                type.setSelected(false);
            }
            type = typeList.get(currentIndex);
            type.setSelected(true);
            refreshType();
        }
        if (requestCode == REQUEST_CODE_PICKER_OPTION_DECORATE_DEGREE){
            if (decorateDegree != null) {
                decorateDegree.setSelected(false);
            }
            decorateDegree = decorateDegreeList.get(currentIndex);
            decorateDegree.setSelected(true);
            refreshDecorateDegree();
        }
        checkComplete(false);
        onDataChange(false);
    }

    /**
     * The getters return the presenter's own list and string fields, so callers see the selection
     * flags set here.
     */
    @Override
    public String getMode() {
        return mode;
    }

    @Override
    public List<Option> getNumPeopleList() {
        return numPeopleList;
    }

    @Override
    public List<Option> getRentTypeList() {
        return rentTypeList;
    }

    @Override
    public List<Option> getTypeList() {
        return typeList;
    }

    @Override
    public List<Option> getDecorateDegreeList() {
        return decorateDegreeList;
    }

    @Override
    public List<Option> getConvenienceList() {
        return convenienceList;
    }

    @Override
    public List<Option> getNeighborList() {
        return neighborList;
    }
}
