/*
 * Drives the idle-property publish screen. getFormData loads form options from the network, and
 * refreshData then configures the title and content inputs, picks the transfer, house or parking
 * sub-form from the "type" string, attaches it and listens for its changes. checkComplete merges
 * this screen's title, content and media checks with the sub-form's own result. doPublish
 * validates, then sends the fields through the matching NetHelper publish call. On success it
 * returns the created Dynamic as JSON to the calling activity, finishes it and opens the detail
 * screen. doPublish depends on dynamicType and the fragment fields that refreshData sets.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.IDynamicPublishFragmentView;
import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.OnDynamicPublishFragmentActionListener;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IIdlePublishView;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IdleHousePublishFragment;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IdleParkingPublishFragment;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IdleTransferPublishFragment;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.media.interfaces.OnMediaPickerActionListener;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 闲置财产
 */
public class IdlePublishPresenter implements IIdlePublishPresenter, BaseData {

	private IIdlePublishView idlePublishView;
	/**
	 * fragmentView and fragment refer to the same sub-form chosen in refreshData. Both stay null
	 * until form data loads, and checkComplete, isEdit and onActivityResult check for that.
	 */
	private IDynamicPublishFragmentView fragmentView;
	private BaseFragment fragment;
	/**
	 * True from getFormData until the delayed first check in refreshData finishes, so setup-time
	 * checks do not mark the form as edited.
	 */
	private boolean isInitData;
	/**
	 * Container view id that the chosen sub-form fragment is added into.
	 */
	private static final int FRAGMENT_ROOT = R.id.layout_fragment;

	private IdleHousePublishFragment idleHousePublishFragment;
	private IdleParkingPublishFragment idleParkingPublishFragment;
	private IdleTransferPublishFragment idleTransferPublishFragment;
	private String dynamicGroupID;
	private String dynamicType;
	private boolean isVisibleTitle;
	private boolean isVisibleContent;
	private boolean isVisibleMedia;
	private int tipsNullDataAllResID = R.string.tips_null_data_all_idle;
	private int tipsNullDataTitleResID = R.string.tips_null_data_title_idle;
	private int tipsNullDataContentResID = R.string.tips_null_data_content_idle;
	private int tipsNullDataMediaResID = R.string.tips_null_data_media_idle;
	/**
	 * An empty title or an empty media list blocks completion, while content is optional and only
	 * affects isAllNull.
	 */
	private boolean isRequiredTitle = true;
	private boolean isRequiredContent = false;
	private boolean isRequiredMedia = true;
	private boolean isEdit;
	private Handler handler = new Handler();

	public IdlePublishPresenter(IIdlePublishView idlePublishView) {
		this.idlePublishView = idlePublishView;

		//媒体
		IMediaPickerPresenter mediaPickerPresenter = idlePublishView.getMediaPickerPresenter();
		// Any media change reruns the check without a toast, so completeness follows additions and
		// removals.
		mediaPickerPresenter.setOnMediaPickerActionListener(new OnMediaPickerActionListener() {
			@Override
			public void onMediaDataChange(List<MFile> mediaList) {
				super.onMediaDataChange(mediaList);
				checkComplete(false);
			}
		});
	}

	@Override
	public boolean isEdit() {
		// The form counts as edited if either this screen or the sub-form reports an edit.
		if(fragmentView != null){
			return isEdit || fragmentView.isEdit();
		}
		return isEdit;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Results are forwarded only to the attached sub-form, and they are dropped if form data
		// has not loaded yet.
		if(fragment != null){
			fragment.onActivityResult(requestCode, resultCode, result);
		}
	}

	@Override
	public void initAdapter() {
		// Inputs stay disabled until refreshData enables them once the form options arrive.
		idlePublishView.setViewEnable(false);
	}

	@Override
	public void getFormData(final String dynamicGroupID, String dynamicGroupType) {
		this.dynamicGroupID = dynamicGroupID;
		isInitData = true;

		idlePublishView.showProgress();
		NetHelper.getInstance().getDynamicPublishFormData(idlePublishView.getBaseActivity(), dynamicGroupID, dynamicGroupType, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				// Only the "options" object is used. If it is absent, refreshData returns early
				// and the view stays disabled.
				JSONObject optionObj = responseInfo.getDataObj().optJSONObject("options");
				refreshData(optionObj);
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
			}
		}, new NetRequestFailCallBack() {
			@Override
			public void onReload() {
				// Retries with the same group id and group type.
				getFormData(dynamicGroupID, dynamicGroupType);
			}
		});
	}

	/**
	 * 刷新数据
	 */
	private void refreshData(JSONObject dataObj) {
		// On null, the view stays disabled and isInitData stays true, because the delayed check
		// below is never scheduled.
		if(dataObj == null){
			return;
		}

		// Defaults apply when the server omits a key: a subject limit of 20, a body limit of -1,
		// and placeholders taken from string resources.
		BaseActivity activity = idlePublishView.getBaseActivity();
		// 刷新标题
		idlePublishView.refreshTitle(dataObj.optInt("subjectMaxSize", 20), dataObj.optString("subjectPlaceholder", activity.getString(R.string.hint_title)));
		// 刷新内容
		idlePublishView.refreshContent(dataObj.optInt("bodyMaxSize", -1), dataObj.optString("bodyPlaceholder", activity.getString(R.string.hint_content)));
		idlePublishView.refreshContentHelp(dataObj.optString("bodyNote"));

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// When "type" is absent the value is "idle", which matches no case below and so takes the
		// default branch.
		dynamicType = dataObj.optString("type", "idle");

		int type;
		String TAG;
		int titleRes;
		// Maps the server type string to a number. For example, "car" gives 4 and selects the
		// parking sub-form, while "idle" gives -1 and falls back to the transfer sub-form with the
		// transfer title.
		switch(dynamicType){
		case "idle_1":
			type = 1;
			break;
		case "idle_2":
			type = 2;
			break;
		case "house":
			type = 3;
			break;
		case "car":
			type = 4;
			break;
		default:
			type = -1;
			break;
		}
		switch(type){
		// Cases 1 and 2 share the transfer fragment and differ only in the title and the
		// dynamicType passed in.
		case 1:// 二手转让
			titleRes = R.string.title_idle_publish_transfer;
			idleTransferPublishFragment = IdleTransferPublishFragment.getInstance(fragmentManager, dataObj.toString(), dynamicType);
			fragmentView = idleTransferPublishFragment;
			fragment = idleTransferPublishFragment;
			TAG = IdleTransferPublishFragment.TAG;
			break;
		case 2:// 求购二手
			titleRes = R.string.title_idle_publish_purchase;
			idleTransferPublishFragment = IdleTransferPublishFragment.getInstance(fragmentManager, dataObj.toString(), dynamicType);
			fragmentView = idleTransferPublishFragment;
			fragment = idleTransferPublishFragment;
			TAG = IdleTransferPublishFragment.TAG;
			break;
		case 3:// 房屋
			titleRes = R.string.title_idle_publish_house;
			idleHousePublishFragment = IdleHousePublishFragment.getInstance(fragmentManager, dataObj.toString());
			fragmentView = idleHousePublishFragment;
			fragment = idleHousePublishFragment;
			TAG = IdleHousePublishFragment.TAG;
			break;
		case 4:// 停车位
			titleRes = R.string.title_idle_publish_parking;
			idleParkingPublishFragment = IdleParkingPublishFragment.getInstance(fragmentManager, dataObj.toString());
			fragmentView = idleParkingPublishFragment;
			fragment = idleParkingPublishFragment;
			TAG = IdleParkingPublishFragment.TAG;
			break;
		default:
			titleRes = R.string.title_idle_publish_transfer;
			idleTransferPublishFragment = IdleTransferPublishFragment.getInstance(fragmentManager, dataObj.toString(), dynamicType);
			fragmentView = idleTransferPublishFragment;
			fragment = idleTransferPublishFragment;
			TAG = IdleTransferPublishFragment.TAG;
			break;
		}
		idlePublishView.refreshTitle(titleRes);
		idlePublishView.setViewEnable(true);

		// Visibility is captured after the inputs are refreshed, and checkComplete only checks
		// fields marked visible here.
		isVisibleTitle = idlePublishView.isVisibleTitle();
		isVisibleContent = idlePublishView.isVisibleContent();
		isVisibleMedia = idlePublishView.isVisibleMedia();

		idlePublishView.onGetFormDataSuccess();

		//fragment
		if(fragment != null){
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// An already added fragment is shown again, otherwise it is added under its TAG.
			// commitAllowingStateLoss does not throw if the activity state is already saved.
			if(fragment.isAdded()){
				transaction.show(fragment);
			} else{
				transaction.add(FRAGMENT_ROOT, fragment, TAG);
			}
			transaction.commitAllowingStateLoss();
		}
		if(fragmentView != null){
			// A change in the sub-form rechecks the whole form, with a toast if the sub-form asks
			// for one. A reset in the sub-form clears this screen's inputs.
			fragmentView.setActionListener(new OnDynamicPublishFragmentActionListener() {
				@Override
				public void onDataChange(boolean isNeedShowToast) {
					super.onDataChange(isNeedShowToast);
					checkComplete(isNeedShowToast);
				}

				@Override
				public void onResetData() {
					super.onResetData();
					idlePublishView.resetData();
				}
			});
		}
		// The first check runs 20 ms later, and isInitData is cleared only after it, so checks
		// fired during setup do not set isEdit.
		handler.postDelayed(new TimerTask() {
			@Override
			public void run() {
				checkComplete(false);
				isInitData = false;
			}
		}, 20);
	}

	@Override
	public void doContentHelp() {
		idlePublishView.showContentHelp();
	}

	@Override
	public void doPublish() {
		// An incomplete form stops here before any request is made, and the toast names the first
		// missing field.
		if(!checkComplete(true)){
			return;
		}
		idlePublishView.showProgress();

		final BaseActivity activity = idlePublishView.getBaseActivity();
		IMediaPickerPresenter mediaPickerPresenter = idlePublishView.getMediaPickerPresenter();

		// On success, the created Dynamic is passed back as JSON under "Dynamic" inside a Bundle
		// extra named "Bundle", with RESULT_OK. The activity is then finished and the detail
		// screen opened.
		NetRequestCallBack callBack = new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				ToastHelper.getInstance().showShort(R.string.tips_publish_dynamic_success);
				Dynamic dynamic = JSON.parseObject(responseInfo.getDataObj().toString(), Dynamic.class);

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("Dynamic", JSON.toJSONString(dynamic));
				intent.putExtra("Bundle", bundle);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				DynamicHelper.getInstance().doDynamicDetail(activity, dynamic);
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
			}
		};
		// A reload reruns the whole publish, validation included.
		NetRequestFailCallBack netRequestFailCallBack = new NetRequestFailCallBack() {
			@Override
			public void onReload() {
				doPublish();
			}
		};

		String title = idlePublishView.getTitleString();
		String content = idlePublishView.getContentString();
		List<MFile> mediaList = mediaPickerPresenter.getMediaList();

		int type;
		// This is the same string-to-number mapping as in refreshData, applied to the dynamicType
		// stored there.
		switch(dynamicType){
		case "idle_1":
			type = 1;
			break;
		case "idle_2":
			type = 2;
			break;
		case "house":
			type = 3;
			break;
		case "car":
			type = 4;
			break;
		default:
			type = -1;
			break;
		}

		List<Option> typeList;
		List<Option> tradeTypeList;
		double priceCurrent;
		double priceOriginal;

		// The default shares the transfer branch, so an unrecognized type is published through the
		// transfer call with its raw dynamicType.
		switch(type){
		case 3:// 房屋
			int rentMode = 0;
			String address = null;
			double price = 0;
			double areaSize = 0;
			String mode = null;
			String towards = null;
			List<Option> numPeopleList = null;
			List<Option> rentTypeList = null;
			typeList = null;
			List<Option> decorateDegreeList = null;
			List<Option> convenienceList = null;
			List<Option> neighborList = null;
			// If the house fragment is null, zero and null defaults are sent in its place.
			if(idleHousePublishFragment != null){
				rentMode = idleHousePublishFragment.getRentMode();
				address = idleHousePublishFragment.getAddress();
				price = idleHousePublishFragment.getPrice();
				areaSize = idleHousePublishFragment.getAreaSize();
				mode = idleHousePublishFragment.getMode();
				towards = idleHousePublishFragment.getTowards();
				numPeopleList = idleHousePublishFragment.getNumPeopleList();
				rentTypeList = idleHousePublishFragment.getRentTypeList();
				typeList = idleHousePublishFragment.getTypeList();
				decorateDegreeList = idleHousePublishFragment.getDecorateDegreeList();
				convenienceList = idleHousePublishFragment.getConvenienceList();
				neighborList = idleHousePublishFragment.getNeighborList();
			}
			NetHelper.getInstance().doDynamicPublishIdleHouse(activity, dynamicGroupID, title, content, mediaList, rentMode, address, price, areaSize, mode, towards, numPeopleList, rentTypeList, typeList, decorateDegreeList, convenienceList, neighborList, callBack, netRequestFailCallBack);
			break;
		case 2:// 求购二手
		case 1:// 二手转让
		default:
			typeList = null;
			tradeTypeList = null;
			priceCurrent = 0;
			priceOriginal = 0;
			if(idleTransferPublishFragment != null){
				typeList = idleTransferPublishFragment.getTypeList();
				tradeTypeList = idleTransferPublishFragment.getTradeTypeList();
				priceCurrent = idleTransferPublishFragment.getPriceCurrent();
				priceOriginal = idleTransferPublishFragment.getPriceOriginal();
			}
			NetHelper.getInstance().doDynamicPublishIdleTransfer(activity, dynamicGroupID, dynamicType, title, content, mediaList, typeList, tradeTypeList, priceCurrent, priceOriginal, callBack, netRequestFailCallBack);
			break;
		case 4:// 停车位
			int parkingType = 0;
			String parkingAddress = null;
			String parkingExpiry = null;
			double parkingPrice = 0;
			int parkingRentMode = 0;
			// If the parking fragment is null, zero and null defaults are sent in its place.
			if(idleParkingPublishFragment != null){
				parkingType = idleParkingPublishFragment.getType();
				parkingAddress = idleParkingPublishFragment.getAddress();
				parkingExpiry = idleParkingPublishFragment.getExpiry();
				parkingPrice = idleParkingPublishFragment.getPrice();
				parkingRentMode = idleParkingPublishFragment.getRentMode();
			}
			NetHelper.getInstance().doDynamicPublishIdleParking(activity, dynamicGroupID, title, content, mediaList, parkingType, parkingAddress, parkingExpiry, parkingPrice, parkingRentMode, callBack, netRequestFailCallBack);
			break;
		}
	}

	@Override
	public boolean checkComplete(boolean isNeedShowToast) {
		LogUtil.i("checkComplete isInitData：" + isInitData);
		if(!isInitData){
			isEdit = true;
		}
		boolean isAllComplete = true;
		boolean isAllNull = true;
		int tipsNullDataResID = -1;
		if(isVisibleTitle){
			String title = idlePublishView.getTitleString();
			if(BaseUtils.isEmptyString(title)){
				if(isRequiredTitle){
					isAllComplete = false;
					if(tipsNullDataResID < 0){
						tipsNullDataResID = tipsNullDataTitleResID;
					}
				}
			} else {
				isAllNull = false;
			}
			LogUtil.i("标题 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}
		if(isVisibleContent){
			String content = idlePublishView.getContentString();
			if(BaseUtils.isEmptyString(content)){
				if(isRequiredContent){
					isAllComplete = false;
					if(tipsNullDataResID < 0){
						tipsNullDataResID = tipsNullDataContentResID;
					}
				}
			} else {
				isAllNull = false;
			}
			LogUtil.i("内容 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}
		if(isVisibleMedia){
			IMediaPickerPresenter mediaPickerPresenter = idlePublishView.getMediaPickerPresenter();
			List<MFile> mediaList = mediaPickerPresenter.getMediaList();
			if(MediaUtils.isEmptyList(mediaList)){
				if(isRequiredMedia){
					isAllComplete = false;
					if(tipsNullDataResID < 0){
						tipsNullDataResID = tipsNullDataMediaResID;
					}
				}
			} else {
				isAllNull = false;
			}
			LogUtil.i("Media(图片、视频等) isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}
		if(fragmentView != null){
			boolean[] resultComplete = fragmentView.checkComplete(isNeedShowToast);
			// A null sub-form result counts as incomplete but leaves isAllNull unchanged. For
			// example, a filled title with a sub-form result of {true, true} gives complete true
			// and all-null false.
			isAllComplete = isAllComplete && resultComplete != null && resultComplete[0];
			isAllNull = isAllNull && (resultComplete == null || resultComplete[1]);
			LogUtil.i(dynamicType + " isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
		}

		// When every field is empty, the general "fill in the form" message replaces any
		// field-specific one.
		if(isAllNull && isNeedShowToast){
			tipsNullDataResID = tipsNullDataAllResID;
		}
		if(isNeedShowToast && tipsNullDataResID > 0){
			ToastHelper.getInstance().showShort(tipsNullDataResID);
		}

		// This is called with true on every check, whatever isAllComplete is, so the check in
		// doPublish is what blocks an incomplete publish.
		idlePublishView.refreshPublishEnable(true);
		return isAllComplete;
	}
}
