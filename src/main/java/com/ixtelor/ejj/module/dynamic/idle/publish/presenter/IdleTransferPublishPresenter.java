/*
 * Presenter behind the form for transferring an idle item, covering category, trade type, current
 * price and original price. initData parses the two option lists from JSON, attaches text watchers
 * to both price fields and copies which sections the view shows. Any change re-runs checkComplete
 * and then onDataChange, which forwards to the registered listener. A change can be price typing,
 * a category list returned from OptionListActivity, or a new trade type from the picker. The
 * chosen trade type decides whether the current price is entered as money or as bonus points,
 * which swaps its watcher, input type, hint and unit.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnPickerActionListener;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.OnDynamicPublishFragmentActionListener;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IIdleTransferPublishView;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;
import com.ixtelor.ejj.module.dynamic.utils.PublishHelper;
import com.ixtelor.ejj.module.options.view.OptionListActivity;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class IdleTransferPublishPresenter implements IIdleTransferPublishPresenter,BaseData{

    /**
     * Request code that doType passes to OptionListActivity, so onActivityResult can recognise the
     * returned category list.
     */
    private static final int REQUEST_TYPE_LIST = 10001;// 分类

    private IIdleTransferPublishView idleTransferPublishView;
    private OnDynamicPublishFragmentActionListener actionListener;
    private TextWatcher priceCurrentTextWatcher;
    private TextWatcher priceBonusPointTextWatcher;
    private TextWatcher priceOriginalTextWatcher;
    private TextWatcher priceTextWatcher;
    /**
     * Replaced wholesale by initData and by onActivityResult; the selection state lives in each
     * Option's selected flag.
     */
    private List<Option> typeList;
    private List<Option> tradeTypeList;

    /**
     * Toast messages for empty sections; checkComplete shows only the first empty required one, in
     * form order.
     */
    private int tipsNullDataTypeResID = R.string.tips_null_data_type_idle;
    private int tipsNullDataTradeTypeResID = R.string.tips_null_data_trade_type_idle;
    private int tipsNullDataPriceCurrentResID = R.string.tips_null_data_price_current_idle;
    private int tipsNullDataPriceOriginalResID = R.string.tips_null_data_price_original_idle;

    // 各项是否为必填项
    private boolean isRequiredType = false;
    private boolean isRequiredTradeType = false;
    private boolean isRequiredPriceCurrent = false;
    private boolean isRequiredPriceOriginal = false;

    /**
     * Copied from the view at the end of initData. Before that they are false, so checks during
     * initialisation inspect no section.
     */
    private boolean isVisibleType;
    private boolean isVisibleTradeType;
    private boolean isVisiblePriceCurrent;
    private boolean isVisiblePriceOriginal;
    private boolean isEdit;// 是否编辑过数据了
    private boolean isInitData;// 是否正在初始化数据

    public IdleTransferPublishPresenter(IIdleTransferPublishView view) {
        idleTransferPublishView = view;
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public boolean[] checkComplete(boolean isNeedShowToast) {
        // Guarded by isInitData because initData triggers checks itself: setText(null) in
        // refreshTradeType fires priceTextWatcher. Without the guard, merely loading the form
        // would mark it as edited.
        LogUtil.i("checkComplete isInitData：" + isInitData);
        if (!isInitData) {
            isEdit = true;
        }

        boolean isAllComplete = true;// 是否全部填写完整了
        boolean isAllNull = true;
        // Stays -1 until the first empty required section in order (category, trade type, current,
        // original) sets it, so later gaps never override the first message.
        int tipsNullDataResID = -1;
        if (isVisibleType) {// 分类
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
            LogUtil.i("分类 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleTradeType) {// 交易类型
            if (!PublishHelper.getInstance().hasOptionSelected(tradeTypeList)) {
                if (isRequiredTradeType) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataTradeTypeResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("交易类型 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisiblePriceCurrent) {// 现价
            double priceCurrent = idleTransferPublishView.getPriceCurrent();
            // A price of exactly 0 counts as not filled, the same as an empty field for this
            // check.
            if (priceCurrent == 0) {
                if (isRequiredPriceCurrent) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataPriceCurrentResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("现价 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisiblePriceOriginal) {// 原价
            double priceOriginal = idleTransferPublishView.getPriceOriginal();
            if (priceOriginal == 0) {
                if (isRequiredPriceOriginal) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataPriceOriginalResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("原价 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        // Called with false from every change handler shown here, so typing never toasts.
        if (isNeedShowToast && tipsNullDataResID > 0) {
            ToastHelper.getInstance().showShort(tipsNullDataResID);
        }
        return new boolean[]{isAllComplete, isAllNull};
    }

    @Override
    public void setActionListener(OnDynamicPublishFragmentActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onDataChange(boolean isAll) {
        if (actionListener != null) {
            actionListener.onDataChange(isAll);
        }
    }

    @Override
    public void initData(JSONObject dataObj, String dynamicGroupType) {
        // Set for the whole method so the checks fired by the watchers below leave isEdit
        // untouched.
        isInitData = true;

        // One watcher instance is shared by both price fields; it only re-checks and notifies, and
        // reports a partial change (false).
        priceTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkComplete(false);
                onDataChange(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        EditText edt_price_current_idle = idleTransferPublishView.getPriceCurrentInputView();
        EditText edt_price_original_idle = idleTransferPublishView.getPriceOriginalInputView();
        // Created for the current-price field but not attached here; refreshTradeType attaches it
        // when the selected trade type shows bonus points.
        priceBonusPointTextWatcher = PublishHelper.getInstance().getEditTextNumLimitListener(edt_price_current_idle, PublishHelper.MAX_BONUS_POINT, R.string.tips_error_data_bonus_point_idle_transfer);
        priceCurrentTextWatcher = PublishHelper.getInstance().getEditTextPriceLimitListener(edt_price_current_idle, R.string.tips_error_data_price_idle_transfer);
        priceOriginalTextWatcher = PublishHelper.getInstance().getEditTextPriceLimitListener(edt_price_original_idle, R.string.tips_error_data_price_idle_transfer);
        edt_price_current_idle.addTextChangedListener(priceTextWatcher);
        // refreshTradeType below removes this limit watcher again unless the selected trade type
        // shows RMB.
        edt_price_current_idle.addTextChangedListener(priceCurrentTextWatcher);
        edt_price_original_idle.addTextChangedListener(priceTextWatcher);
        edt_price_original_idle.addTextChangedListener(priceOriginalTextWatcher);


        // 设置分类、交易类型
        typeList = JSON.parseArray(dataObj.optString("idleCategories"), Option.class);
        tradeTypeList = JSON.parseArray(dataObj.optString("tradeTypes"), Option.class);

        refreshType();
        refreshTradeType();

        // The price section is refreshed with true only for the group type "idle_1".
        idleTransferPublishView.refreshPrice("idle_1".equals(dynamicGroupType));

        // Read after the refresh calls above, so the flags reflect what those calls made visible.
        isVisibleType = idleTransferPublishView.isVisibleType();
        isVisibleTradeType = idleTransferPublishView.isVisibleTradeType();
        isVisiblePriceCurrent = idleTransferPublishView.isVisiblePriceCurrent();
        isVisiblePriceOriginal = idleTransferPublishView.isVisiblePriceOriginal();


        isInitData = false;
    }

    /**
     * 刷新分类
     */
    private void refreshType() {
        // With an empty list, or no selected option, the view is not told anything, so it keeps
        // whatever category it showed before.
        if (BaseUtils.isEmptyList(typeList)) {
            return;
        }
        for (Option type : typeList) {
            if (type.isSelected()) {
                idleTransferPublishView.refreshType(type);
                break;
            }
        }
    }

    /**
     * 刷新交易类型
     */
    private void refreshTradeType() {
        BaseActivity activity = idleTransferPublishView.getBaseActivity();
        // The current-price field is shown only when a trade type is selected; with none, both
        // unit flags stay false and the unit is cleared.
        Option tradeType = (Option) PickerHelper.getInstance().getSelectedOption(tradeTypeList);
        boolean isShowRMB = false;
        boolean isShowBonus = false;
        if (tradeType != null) {
            isShowRMB = tradeType.isShowRmb();
            isShowBonus = tradeType.isShowBonus();
        }
        idleTransferPublishView.refreshTradeType(tradeType == null ? null : tradeType.getName());
        idleTransferPublishView.refreshPriceCurrentVisible(tradeType != null);
        EditText edt_price_current_idle = idleTransferPublishView.getPriceCurrentInputView();
        // Both limit watchers are removed first, so repeated refreshes never stack duplicate
        // watchers on the field.
        edt_price_current_idle.removeTextChangedListener(priceCurrentTextWatcher);
        edt_price_current_idle.removeTextChangedListener(priceBonusPointTextWatcher);
        if (isShowRMB) {// 显示人民币
            edt_price_current_idle.addTextChangedListener(priceCurrentTextWatcher);
            edt_price_current_idle.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            edt_price_current_idle.setHint(R.string.price_hint);
        }
        // If an option had both flags set, both watchers would be attached, and the bonus-point
        // input type, hint and unit would win because they are applied last.
        if (isShowBonus) {// 显示积分
            edt_price_current_idle.addTextChangedListener(priceBonusPointTextWatcher);
            edt_price_current_idle.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            edt_price_current_idle.setHint(R.string.bonus_point_hint);
        }
        // Clearing the text stops a value entered under the old unit from being kept under the new
        // one; it also fires priceTextWatcher.
        edt_price_current_idle.setText(null);
        String unit = null;
        if (isShowRMB) {// 显示人民币
            unit = activity.getString(R.string.price_unit);
        }
        if (isShowBonus) {// 显示积分
            unit = activity.getString(R.string.bonus_point_unit);
        }
        idleTransferPublishView.refreshPriceUnitCurrent(unit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TYPE_LIST:// 返回分类列表
                // The picked list arrives as a JSON string under "OptionList" inside a "Bundle"
                // extra. If that bundle is absent, the old list and display are kept and no check
                // runs.
                Bundle bundle = data.getBundleExtra("Bundle");
                if (bundle == null) {
                    return;
                }

                typeList = JSON.parseArray(bundle.getString("OptionList"), Option.class);
                refreshType();

                checkComplete(false);
                onDataChange(false);
                break;
        }
    }

    @Override
    public void doType() {
        // Opens the option list with the current typeList and REQUEST_TYPE_LIST, so the result
        // comes back through onActivityResult above.
        OptionListActivity.startActivity(idleTransferPublishView.getBaseActivity(), typeList, R.string.title_idle_publish_type, 1, REQUEST_TYPE_LIST);
    }

    @Override
    public void doTradeType() {
        BaseActivity activity = idleTransferPublishView.getBaseActivity();
        String title = activity.getString(R.string.title_idle_publish_trade_type);
        String errorTips = activity.getString(R.string.tips_error_data_trade_type_idle);
        PickerHelper.getInstance().showPickerOption(activity, title, errorTips, tradeTypeList, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int currentIndex) {
                super.onPickerSelected(currentIndex);
                // The index is compared before anything is changed. Re-picking the same trade type
                // returns early, so refreshTradeType does not wipe the price already entered.
                int oldIndex = PickerHelper.getInstance().getSelectedIndex(tradeTypeList);
                if (oldIndex == currentIndex) {// 未改变
                    return;
                }
                // Mark the new selection in the list first, because refreshTradeType reads the
                // selected option from tradeTypeList.
                PickerHelper.getInstance().setSelected(tradeTypeList, currentIndex);
                refreshTradeType();

                checkComplete(false);
                onDataChange(false);
            }
        });

    }

    @Override
    public List<Option> getTypeList() {
        return typeList;
    }

    @Override
    public List<Option> getTradeTypeList() {
        return tradeTypeList;
    }

}
