/*
 * House-form presenter contract built on the shared publish-form contract. It is seeded from a
 * JSON object and has do methods that start each field's choice. Picks come back through
 * onPickerOptionSelected and doModeSelected, and getters expose the option lists behind each field
 * along with the current mode as text.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.presenter;

import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.IDynamicPublishFragmentPresenter;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;

import java.util.List;

import org.json.JSONObject;

public interface IIdleHousePublishPresenter extends IDynamicPublishFragmentPresenter {
    void initData(JSONObject idleJson);

    void onPickerOptionSelected(int currentIndex, int requestCode);

    void onRentModeChange();

    void doMode();

    void doRentType();

    void doModeSelected(int mode, int first, int second);

    void doNumPeople();

    void doType();

    void doDecorateDegree();

    List<Option> getTypeList();

    List<Option> getNumPeopleList();

    List<Option> getDecorateDegreeList();

    List<Option> getRentTypeList();

    List<Option> getConvenienceList();

    List<Option> getNeighborList();

    String getMode();
}
