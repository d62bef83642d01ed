/*
 * Renders the house-rental publish form and hands every user action to an
 * IdleHousePublishPresenter, which calls back through the IIdleHousePublishView methods to fill
 * pickers, option labels and tag grids. setActionListener must come before initData, because
 * initData creates the presenter and gives it the listener held at that moment. loadData then
 * parses the option JSON that getInstance stored in the arguments and passes it to the presenter.
 * The rent-mode radio group decides which optional rows are shown, and the isVisible methods read
 * that visibility back for the presenter.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseData;
import com.base.decoration.DividerGridItemDecoration;
import com.base.interfaces.OnPopActionListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.NumberUtils;
import com.base.utils.PopWindowHelper;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.publish.adapter.PublishTagListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.OnDynamicPublishFragmentActionListener;
import com.ixtelor.ejj.module.dynamic.idle.publish.presenter.IIdleHousePublishPresenter;
import com.ixtelor.ejj.module.dynamic.idle.publish.presenter.IdleHousePublishPresenter;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;
import com.ixtelor.ejj.module.dynamic.utils.PublishHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IdleHousePublishFragment extends BaseFragment implements IIdleHousePublishView {
	/**
	 * Used by getInstance to look up an existing instance, which is found only if it was added to
	 * the FragmentManager under this same tag.
	 */
	public static final String TAG = IdleHousePublishFragment.class.getName();
	@BindView(R.id.rv_convenience)
	RecyclerView rv_convenience;
	@BindView(R.id.rv_neighbor)
	RecyclerView rv_neighbor;
	@BindView(R.id.rg_rent_mode)
	RadioGroup rg_rent_mode;
	@BindView(R.id.tv_price_unit)
	TextView tv_price_unit;
	@BindView(R.id.layout_mode)
	View layout_mode;
	@BindView(R.id.tv_content_mode)
	TextView tv_content_mode;
	@BindView(R.id.layout_towards)
	View layout_towards;
	@BindView(R.id.layout_num_people)
	View layout_num_people;
	@BindView(R.id.tv_content_num_people)
	TextView tv_content_num_people;
	@BindView(R.id.layout_rent_type)
	View layout_rent_type;
	@BindView(R.id.tv_content_rent_type)
	TextView tv_content_rent_type;
	@BindView(R.id.layout_type)
	View layout_type;
	@BindView(R.id.tv_content_type)
	TextView tv_content_type;
	@BindView(R.id.layout_decorate_degree)
	View layout_decorate_degree;
	@BindView(R.id.tv_content_decorate_degree)
	TextView tv_content_decorate_degree;
	@BindView(R.id.edt_price)
	EditText edt_price;
	@BindView(R.id.edt_address)
	EditText edt_address;
	@BindView(R.id.edt_area_size)
	EditText edt_area_size;
	@BindView(R.id.edt_towards)
	EditText edt_towards;
	/**
	 * Single-column picker popup, inflated once in initView and reused by every showPickerOption
	 * call.
	 */
	private View pop_picker_option;
	private NumberPicker picker_option;
	/**
	 * Created in initData; until then isEdit returns false, checkComplete returns null and the
	 * list getters return null.
	 */
	private IIdleHousePublishPresenter idleHousePublishPresenter;
	/**
	 * Held only until initData passes it to the presenter; setting it after initData does not
	 * reach an existing presenter.
	 */
	private OnDynamicPublishFragmentActionListener actionListener;
	/**
	 * Three-column mode popup, built by the first refreshMode(JSONArray) call and null before
	 * that.
	 */
	private View pop_mode;
	private NumberPicker picker_mode_1;
	private NumberPicker picker_mode_2;
	private NumberPicker picker_mode_3;

	/**
	 * Reuses an instance registered under TAG or creates a new one, and in both cases replaces its
	 * arguments with a fresh Bundle that holds only the option string.
	 */
	public static IdleHousePublishFragment getInstance(FragmentManager fragmentManager, String option) {
		IdleHousePublishFragment result = (IdleHousePublishFragment) fragmentManager.findFragmentByTag(TAG);
		if(result == null) {
			result = new IdleHousePublishFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putString("Option", option);
		result.setArguments(bundle);
		return result;
	}

	@Override
	public String getFragmentName() {
		return getString(R.string.title_idle_house);
	}

	@Override
	public int getContentViewResourceId() {
		return R.layout.fragment_idle_house_publish;
	}

	@Override
	public void initData(Bundle bundle) {
		// The presenter gets whatever actionListener holds right now, including null, so
		// setActionListener has to run first.
		idleHousePublishPresenter = new IdleHousePublishPresenter(this);
		idleHousePublishPresenter.setActionListener(actionListener);
	}

	@Override
	public void initView(View view) {
		ButterKnife.bind(this, view);
		setRecyclerView(rv_convenience);
		setRecyclerView(rv_neighbor);
		pop_picker_option = View.inflate(activity, R.layout.layout_picker, null);
		picker_option = pop_picker_option.findViewById(R.id.picker_content);
	}

	private void setRecyclerView(RecyclerView recyclerView) {
		recyclerView.setHasFixedSize(true);
		// Four tags per row; the orientation is set through the LinearLayoutManager type that
		// GridLayoutManager extends.
		LinearLayoutManager layoutManager = new GridLayoutManager(activity, 4);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
		// A transparent divider turns the decoration into pure spacing between tags. Its width and
		// height come from the horizontal_space and vertical_space_small dimensions passed through
		// SizeUtils.
		itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
		itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(activity.getResDimension(R.dimen.horizontal_space)));
		itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.vertical_space_small)));
		recyclerView.addItemDecoration(itemDecorationLinear);
	}

	@Override
	public void loadData() {
		Bundle bundle = getArguments();
		String options = null;
		if(bundle != null) {
			options = bundle.getString("Option");
		}
		// A malformed option string raises JSONException, which is printed only in debug builds,
		// and the presenter is then left without initial data.
		try {
			idleHousePublishPresenter.initData(new JSONObject(options));
		} catch(JSONException e) {
			if(IS_DEBUG) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setListener() {
		// A tap on any rent-mode radio button is reported to the presenter.
		View.OnClickListener onRentModeClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				idleHousePublishPresenter.onRentModeChange();
			}
		};
		// One watcher is shared by the address, price, area size and towards fields. Each edit
		// re-runs checkComplete without toasts and calls onDataChange(false).
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				idleHousePublishPresenter.checkComplete(false);
				idleHousePublishPresenter.onDataChange(false);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		};
		// Routes taps on the five picker rows to the matching presenter action by view id; any
		// other id is ignored.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch(view.getId()) {
					case R.id.layout_mode:
						idleHousePublishPresenter.doMode();
						break;
					case R.id.layout_num_people:
						idleHousePublishPresenter.doNumPeople();
						break;
					case R.id.layout_rent_type:
						idleHousePublishPresenter.doRentType();
						break;
					case R.id.layout_type:
						idleHousePublishPresenter.doType();
						break;
					case R.id.layout_decorate_degree:
						idleHousePublishPresenter.doDecorateDegree();
						break;
					default:
						break;
				}
			}
		};
		BaseUtils.setRadioGroupClickListener(rg_rent_mode, onRentModeClickListener);
		edt_address.addTextChangedListener(textWatcher);
		// Price and area size get PublishHelper limit listeners with their own error tips before
		// the shared watcher is added; the area size limit is 99999.0.
		PublishHelper.getInstance().setEditTextPriceLimitListener(edt_price, R.string.tips_error_data_price_idle_house);
		edt_price.addTextChangedListener(textWatcher);
		PublishHelper.getInstance().setEditTextNumLimitListener(edt_area_size, 99999.0, R.string.tips_error_data_area_size_idle_house);
		edt_area_size.addTextChangedListener(textWatcher);
		layout_mode.setOnClickListener(onClickListener);
		edt_towards.addTextChangedListener(textWatcher);
		layout_num_people.setOnClickListener(onClickListener);
		layout_rent_type.setOnClickListener(onClickListener);
		layout_type.setOnClickListener(onClickListener);
		layout_decorate_degree.setOnClickListener(onClickListener);
	}

	@Override
	public boolean isEdit() {
		return idleHousePublishPresenter != null && idleHousePublishPresenter.isEdit();
	}

	@Override
	public boolean[] checkComplete(boolean isNeedShowToast) {
		// Returns null, not an array, while the presenter does not exist, so callers must handle
		// null.
		if(idleHousePublishPresenter != null) {
			return idleHousePublishPresenter.checkComplete(isNeedShowToast);
		}
		return null;
	}

	@Override
	public void setActionListener(OnDynamicPublishFragmentActionListener onDynamicPublishFragmentActionListener) {
		actionListener = onDynamicPublishFragmentActionListener;
	}

	@Override
	public void resetEditText() {
		// Once setListener has run, clearing each field fires the shared watcher, so checkComplete
		// and onDataChange run once per cleared field.
		edt_address.setText(null);
		edt_price.setText(null);
		edt_area_size.setText(null);
		edt_towards.setText(null);
	}

	@Override
	public void refreshRentMode(int rentMode) {
		// The radio group is only re-checked when its checked index differs from rentMode.
		if(BaseUtils.getCheckedButtonIndex(rg_rent_mode) != rentMode) {
			BaseUtils.setRadioGroupChecked(rg_rent_mode, rentMode);
		}
		// Index 2 switches the price to the per-day unit and shows the people-count, rent-type and
		// type rows. Index 0 shows the mode, type and decoration rows. Index 1 shows the mode,
		// towards and decoration rows. Any other value hides all six optional rows and keeps the
		// default unit.
		tv_price_unit.setText(rentMode == 2 ? R.string.price_unit_idle_day : R.string.price_unit_idle);
		layout_mode.setVisibility(rentMode == 0 || rentMode == 1 ? View.VISIBLE : View.GONE);
		layout_towards.setVisibility(rentMode == 1 ? View.VISIBLE : View.GONE);
		layout_num_people.setVisibility(rentMode == 2 ? View.VISIBLE : View.GONE);
		layout_rent_type.setVisibility(rentMode == 2 ? View.VISIBLE : View.GONE);
		layout_type.setVisibility(rentMode == 0 || rentMode == 2 ? View.VISIBLE : View.GONE);
		layout_decorate_degree.setVisibility(rentMode == 0 || rentMode == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void refreshMode(JSONArray modeArr) {
		// The popup is built only once. Later calls return here and ignore the new modeArr, so the
		// column lists keep the values from the first call.
		if(pop_mode != null) {
			return;
		}
		pop_mode = View.inflate(activity, R.layout.layout_picker_3, null);
		picker_mode_1 = pop_mode.findViewById(R.id.picker_content_1);
		picker_mode_2 = pop_mode.findViewById(R.id.picker_content_2);
		picker_mode_3 = pop_mode.findViewById(R.id.picker_content_3);
		// modeArr is read as three string arrays, one per picker column in order.
		refreshModePickerValue(picker_mode_1, modeArr.optJSONArray(0));
		refreshModePickerValue(picker_mode_2, modeArr.optJSONArray(1));
		refreshModePickerValue(picker_mode_3, modeArr.optJSONArray(2));
	}

	private void refreshModePickerValue(NumberPicker picker, JSONArray valueArr) {
		int size = valueArr.length();
		String[] pickerValue = new String[size];
		for(int i = 0; i < size; i++) {
			pickerValue[i] = valueArr.optString(i);
		}
		// Displayed values are cleared before the range changes, so the new range is never paired
		// with the old label array. For example, 5 strings give a range of 0 to 4, matching
		// pickerValue indices 0 to 4.
		picker.setDisplayedValues(null);
		picker.setMaxValue(size - 1);
		picker.setDisplayedValues(pickerValue);
		picker.setMinValue(0);
	}

	@Override
	public void refreshMode(String modeStr) {
		tv_content_mode.setText(modeStr);
	}

	@Override
	public void refreshNumPeople(Option numPeople) {
		// A null option clears the label; the same holds for the three refresh methods below.
		tv_content_num_people.setText(numPeople != null ? numPeople.getName() : null);
	}

	@Override
	public void refreshRentType(Option rentType) {
		tv_content_rent_type.setText(rentType != null ? rentType.getName() : null);
	}

	@Override
	public void refreshType(Option type) {
		tv_content_type.setText(type != null ? type.getName() : null);
	}

	@Override
	public void refreshDecorateDegree(Option decorateDegree) {
		tv_content_decorate_degree.setText(decorateDegree != null ? decorateDegree.getName() : null);
	}

	@Override
	public void refreshConvenience(PublishTagListRecyclerAdapter convenienceAdapter) {
		// The presenter supplies the adapter; this grid only displays it.
		rv_convenience.setAdapter(convenienceAdapter);
	}

	@Override
	public void refreshNeighbor(PublishTagListRecyclerAdapter neighborAdapter) {
		rv_neighbor.setAdapter(neighborAdapter);
	}

	@Override
	public void showMode() {
		// pop_mode and the three mode pickers must already have been built by
		// refreshMode(JSONArray), otherwise they are null here.
		PopWindowHelper.getInstance().build(activity, pop_mode, true, true, getString(R.string.hint_idle_publish_house_mode));
		PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
			@Override
			public void onCancelClick() {
				PopWindowHelper.getInstance().dismiss(activity);
			}

			@Override
			public void onSureClick() {
				try {
					// The three selected indices go to the presenter. The popup closes only if
					// that call succeeds; otherwise an error dialog appears and the popup stays
					// open for another choice.
					idleHousePublishPresenter.doModeSelected(picker_mode_1.getValue(), picker_mode_2.getValue(), picker_mode_3.getValue());
					PopWindowHelper.getInstance().dismiss(activity);
				} catch(Exception e) {
					DialogHelper.getInstance().showOneButtonDefault(activity, getString(R.string.tips_error_data_mode_idle_house), false);
					if(BaseData.IS_DEBUG) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	@Override
	public void showPickerOption(String hint, final String errorTips, String[] value, int currentIndex, final int requestCode) {
		// Uses the same clear-then-set order as refreshModePickerValue, with currentIndex
		// preselecting a row; for example, 3 names give indices 0 to 2.
		picker_option.setDisplayedValues(null);
		picker_option.setMaxValue(value.length - 1);
		picker_option.setDisplayedValues(value);
		picker_option.setMinValue(0);
		picker_option.setValue(currentIndex);
		PopWindowHelper.getInstance().build(activity, pop_picker_option, true, true, hint);
		PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
			@Override
			public void onCancelClick() {
				PopWindowHelper.getInstance().dismiss(activity);
			}

			@Override
			public void onSureClick() {
				try {
					// requestCode is returned unchanged with the chosen index. On failure the
					// caller's errorTips is shown and the popup stays open.
					idleHousePublishPresenter.onPickerOptionSelected(picker_option.getValue(), requestCode);
					PopWindowHelper.getInstance().dismiss(activity);
				} catch(Exception e) {
					DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
					if(BaseData.IS_DEBUG) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Rent mode, address, price, area size, convenience and neighbour rows report true whatever
	 * the rent mode is.
	 */
	@Override
	public boolean isVisibleRentMode() {
		return true;
	}

	@Override
	public boolean isVisibleAddress() {
		return true;
	}

	@Override
	public boolean isVisiblePrice() {
		return true;
	}

	@Override
	public boolean isVisibleAreaSize() {
		return true;
	}

	/**
	 * These follow the row visibility set by refreshRentMode, so their results change with the
	 * checked rent mode.
	 */
	@Override
	public boolean isVisibleMode() {
		return layout_mode.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isVisibleTowards() {
		return layout_towards.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isVisibleNumPeople() {
		return layout_num_people.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isVisibleRentType() {
		return layout_rent_type.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isVisibleType() {
		return layout_type.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isVisibleDecorateDegree() {
		return layout_decorate_degree.getVisibility() == View.VISIBLE;
	}

	@Override
	public boolean isVisibleConvenience() {
		return true;
	}

	@Override
	public boolean isVisibleNeighbor() {
		return true;
	}

	/**
	 * The checked button's index uses the same numbering that refreshRentMode reads to choose
	 * rows.
	 */
	@Override
	public int getRentMode() {
		return BaseUtils.getCheckedButtonIndex(rg_rent_mode);
	}

	@Override
	public String getAddress() {
		return edt_address.getText().toString();
	}

	/**
	 * Both numeric getters parse the raw field text with NumberUtils.parseDouble, so empty or
	 * partial input yields whatever that helper returns for it.
	 */
	@Override
	public double getPrice() {
		return NumberUtils.parseDouble(edt_price.getText().toString());
	}

	@Override
	public double getAreaSize() {
		return NumberUtils.parseDouble(edt_area_size.getText().toString());
	}

	@Override
	public String getTowards() {
		return edt_towards.getText().toString();
	}

	/**
	 * These pass-through getters return null before initData has created the presenter, and
	 * otherwise return whatever the presenter's matching getter returns.
	 */
	public String getMode() {
		return idleHousePublishPresenter != null ? idleHousePublishPresenter.getMode() : null;
	}

	public List<Option> getNumPeopleList() {
		return idleHousePublishPresenter != null ? idleHousePublishPresenter.getNumPeopleList() : null;
	}

	public List<Option> getRentTypeList() {
		return idleHousePublishPresenter != null ? idleHousePublishPresenter.getRentTypeList() : null;
	}

	public List<Option> getTypeList() {
		return idleHousePublishPresenter != null ? idleHousePublishPresenter.getTypeList() : null;
	}

	public List<Option> getDecorateDegreeList() {
		return idleHousePublishPresenter != null ? idleHousePublishPresenter.getDecorateDegreeList() : null;
	}

	public List<Option> getConvenienceList() {
		return idleHousePublishPresenter != null ? idleHousePublishPresenter.getConvenienceList() : null;
	}

	public List<Option> getNeighborList() {
		return idleHousePublishPresenter != null ? idleHousePublishPresenter.getNeighborList() : null;
	}
}
