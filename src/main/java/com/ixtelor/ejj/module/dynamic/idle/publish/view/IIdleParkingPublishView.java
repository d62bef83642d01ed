/*
 * Lists the date and date-time pickers, expiry-date refresh, per-field visibility queries and
 * value getters that a parking-publish view offers its presenter.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.IDynamicPublishFragmentView;

public interface IIdleParkingPublishView extends IDynamicPublishFragmentView {
	void refreshExpiryDate(String expiryDate);

	void showDateTimeView(String cancelString);

	void showDateView(String cancelString);

	boolean isVisibleRentMode();

	boolean isVisibleAddress();

	boolean isVisiblePrice();

	boolean isVisibleExpiry();

	boolean isVisibleType();

	int getRentMode();

	double getPrice();

	String getAddress();

	int getType();
}
