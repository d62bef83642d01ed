/*
 * Defines the calls between the house-publishing form and its presenter. One group pushes content
 * into the form: picker popups, option labels, mode text and tag adapters. A second group of
 * visibility queries reports which fields currently apply. Plain getters return the rent mode,
 * address, price, area size and towards text as entered.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import com.ixtelor.ejj.module.dynamic.idle.publish.adapter.PublishTagListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.IDynamicPublishFragmentView;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;

import org.json.JSONArray;

public interface IIdleHousePublishView extends IDynamicPublishFragmentView {
	void resetEditText();

	void showMode();

	/**
	 * The requestCode comes back with the chosen index, so the presenter can tell which field the
	 * picker was opened for.
	 */
	void showPickerOption(String hint, String errorTips, String[] value, int currentIndex, int requestCode);

	void refreshRentMode(int rentMode);

	/**
	 * Supplies the choice lists for the mode picker, while the String overload below only shows
	 * the selected mode as text.
	 */
	void refreshMode(JSONArray modeArr);

	void refreshMode(String modeStr);

	void refreshNumPeople(Option numPeople);

	void refreshRentType(Option rentType);

	void refreshType(Option type);

	void refreshDecorateDegree(Option decorateDegree);

	void refreshConvenience(PublishTagListRecyclerAdapter convenienceAdapter);

	void refreshNeighbor(PublishTagListRecyclerAdapter neighborAdapter);

	boolean isVisibleRentMode();

	boolean isVisibleAddress();

	boolean isVisiblePrice();

	boolean isVisibleAreaSize();

	boolean isVisibleMode();

	boolean isVisibleTowards();

	boolean isVisibleNumPeople();

	boolean isVisibleRentType();

	boolean isVisibleType();

	boolean isVisibleDecorateDegree();

	boolean isVisibleConvenience();

	boolean isVisibleNeighbor();

	int getRentMode();

	String getAddress();

	double getPrice();

	double getAreaSize();

	String getTowards();
}
