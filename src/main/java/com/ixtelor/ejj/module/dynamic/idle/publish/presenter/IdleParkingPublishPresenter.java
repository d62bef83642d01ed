/*
 * Holds the state and completeness check for the parking-space sale, rent and wanted form. The
 * view supplies the type, address, price and rent mode values and says which fields are visible.
 * The expiry date is kept here: it is set by the date picker callbacks and pushed back to the
 * view. initData must run first, because checkComplete only looks at fields whose visibility it
 * captured. Each date change reruns the check without a toast and then forwards onDataChange to
 * the listener from setActionListener, which tells the parent form to recheck.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.presenter;

import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.OnDynamicPublishFragmentActionListener;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IIdleParkingPublishView;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 停车位出售/出租、车位求购/求租
 */
public class IdleParkingPublishPresenter implements IIdleParkingPublishPresenter {

	private IIdleParkingPublishView idleParkingPublishView;
	private OnDynamicPublishFragmentActionListener actionListener;
	private boolean isInitData;
	private String dateExpiry;
	private String dateTimeExpiry;
	/**
	 * Set to true by any checkComplete call made outside initData, so the form counts as edited
	 * once anything changes after setup.
	 */
	private boolean isEdit;

	public IdleParkingPublishPresenter(IIdleParkingPublishView idleParkingPublishView) {
		this.idleParkingPublishView = idleParkingPublishView;
	}

	/**
	 * Captured in initData. A hidden field is skipped by checkComplete, so it neither blocks
	 * completion nor clears isAllNull.
	 */
	private boolean isVisibleType;
	private boolean isVisibleAddress;
	private boolean isVisibleExpiry;
	private boolean isVisiblePrice;
	private boolean isVisibleRentMode;

	private int tipsNullDataTypeResID = R.string.tips_null_data_type_idle_parking;
	private int tipsNullDataAddressResID = R.string.tips_null_data_address_idle_parking;
	private int tipsNullDataExpiryResID = R.string.tips_null_data_expiry_idle_parking;
	private int tipsNullDataPriceResID = R.string.tips_null_data_price_idle_parking;
	private int tipsNullDataRentModeResID = R.string.tips_null_data_rent_mode_idle_parking;

	/**
	 * A field only makes isAllComplete false when its flag is true. With every flag false as
	 * initialized, the checks only affect isAllNull and no tip message is ever chosen.
	 */
	private boolean isRequiredType = false;
	private boolean isRequiredAddress = false;
	private boolean isRequiredExpiry = false;
	private boolean isRequiredPrice = false;
	private boolean isRequiredRentMode = false;

	@Override
	public boolean isEdit() {
		return isEdit;
	}

	@Override
	public boolean[] checkComplete(boolean isNeedShowToast) {
		LogUtil.i("checkComplete isInitData：" + isInitData);
		if(!isInitData){
			isEdit = true;
		}
		boolean isAllComplete = true;
		boolean isAllNull = true;
		int tipsNullDataResID = -1;
		if(isVisibleType){
			double type = idleParkingPublishView.getType();
			if(type < 0){
				if(isRequiredType){
					isAllComplete = false;
					if(tipsNullDataResID < 0){
						tipsNullDataResID = tipsNullDataTypeResID;
					}
				}
			} else{
				isAllNull = false;
			}
			LogUtil.i("类型 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}
		if(isVisibleAddress){
			String address = idleParkingPublishView.getAddress();
			if(BaseUtils.isEmptyString(address)){
				if(isRequiredAddress){
					isAllComplete = false;
					if(tipsNullDataResID < 0){
						tipsNullDataResID = tipsNullDataAddressResID;
					}
				}
			} else{
				isAllNull = false;
			}
			LogUtil.i("位置 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}
		if(isVisibleExpiry){
			if(BaseUtils.isEmptyString(dateExpiry)){
				if(isRequiredExpiry){
					isAllComplete = false;
					if(tipsNullDataResID < 0){
						tipsNullDataResID = tipsNullDataExpiryResID;
					}
				}
			} else{
				isAllNull = false;
			}
			LogUtil.i("有效期 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}
		if(isVisiblePrice){
			double price = idleParkingPublishView.getPrice();
			if(price == 0){
				if(isRequiredPrice){
					isAllComplete = false;
					if(tipsNullDataResID < 0){
						tipsNullDataResID = tipsNullDataPriceResID;
					}
				}
			} else{
				isAllNull = false;
			}
			LogUtil.i("租金 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}
		if(isVisibleRentMode){
			double rentMode = idleParkingPublishView.getRentMode();
			if(rentMode < 0){
				if(isRequiredRentMode){
					isAllComplete = false;
					if(tipsNullDataResID < 0){
						tipsNullDataResID = tipsNullDataRentModeResID;
					}
				}
			} else{
				isAllNull = false;
			}
			LogUtil.i("出租方式 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}

		// The check is for a positive value because -1 means no field was missing, so no toast is
		// shown.
		if(isNeedShowToast && tipsNullDataResID > 0){
			ToastHelper.getInstance().showShort(tipsNullDataResID);
		}
		return new boolean[]{isAllComplete, isAllNull};
	}

	@Override
	public void setActionListener(OnDynamicPublishFragmentActionListener actionListener) {
		this.actionListener = actionListener;
	}

	@Override
	public void onDataChange(boolean isNeedShowToast) {
		if(actionListener != null){
			actionListener.onDataChange(isNeedShowToast);
		}
	}

	@Override
	public void initData(JSONObject dataObj) {
		// isInitData is true only while setup runs, so a checkComplete triggered meanwhile does
		// not set isEdit.
		isInitData = true;
		refreshExpiryDate();

		isVisibleType = idleParkingPublishView.isVisibleType();
		isVisibleAddress = idleParkingPublishView.isVisibleAddress();
		isVisibleExpiry = idleParkingPublishView.isVisibleExpiry();
		isVisiblePrice = idleParkingPublishView.isVisiblePrice();
		isVisibleRentMode = idleParkingPublishView.isVisibleRentMode();

		isInitData = false;
	}

	private void refreshExpiryDate() {
		idleParkingPublishView.refreshExpiryDate(dateExpiry);
	}

	@Override
	public void doExpiry() {
		idleParkingPublishView.showDateView(dateExpiry);
	}

	@Override
	public void doDateSelected(int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, hence the +1, and there is no zero padding: month 0 and day 5
		// produce a string ending in "-1-5".
		dateExpiry = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
		refreshExpiryDate();
		// Recheck quietly, then notify the parent form so it can recompute its own completeness.
		checkComplete(false);
		onDataChange(false);
	}

	@Override
	public void doDateTimeSelected(int hourOfDay, int minute) {
		// There is no zero padding: hour 9 and minute 5 give "9:5". This value is kept apart from
		// dateExpiry, and getExpiry does not return it.
		dateTimeExpiry = hourOfDay + ":" + minute;
		refreshExpiryDate();
		checkComplete(false);
		onDataChange(false);
	}

	@Override
	public String getExpiry() {
		return dateExpiry;
	}
}
