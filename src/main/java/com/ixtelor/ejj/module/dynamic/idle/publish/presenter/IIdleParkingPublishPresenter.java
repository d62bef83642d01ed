/*
 * Parking-form presenter contract: seeded from JSON, it receives a date and a time as int parts
 * and returns the expiry as text.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.presenter;

import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.IDynamicPublishFragmentPresenter;

import org.json.JSONObject;

public interface IIdleParkingPublishPresenter extends IDynamicPublishFragmentPresenter {
    void initData(JSONObject idleJson);

    void doDateSelected(int year, int month, int day);

    void doDateTimeSelected(int hourOfDay, int minute);

    void doExpiry();

    String getExpiry();
}
