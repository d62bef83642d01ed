/*
 * Contract for choosing which of four idle listing kinds to publish, and for forwarding activity
 * results.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.presenter;

import android.content.Intent;

public interface IIdlePublishTypePresenter {
    void doIdleTransfer();

    void doIdleHouse();

    void doIdlePurchase();

    void doIdleParking();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
