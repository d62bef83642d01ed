/*
 * Presenter contract for the group category picker: configuration setters, forwarding of activity
 * results, adapter setup and data loading.
 */
package com.ixtelor.ejj.module.im.group.type.presenter;

import android.content.Intent;

public interface IIMGroupTypePresenter {

    void setTypeId(String typeId);

    void setCreateIMGroup(boolean createIMGroup);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void initAdapter();

    void getData();
}
