/*
 * Declares thirteen operations; onActivityResult and onPickerOptionSelected each take a request
 * code to tell the caller's requests apart.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import android.content.Intent;

public interface IRoomInfoEditPresenter {
    void getForm();

    void checkComplete();

    void doCommunityChoose();

    void doAreaChoose();

    void doBuildingChoose();

    void doUnitChoose();

    void doEthnicsChoose();

    void doPartiesChoose();

    void refreshRoomUser();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPickerOptionSelected(int currentIndex, int requestCode);

    void doSubmit();

    void doPlatformRule();
}
