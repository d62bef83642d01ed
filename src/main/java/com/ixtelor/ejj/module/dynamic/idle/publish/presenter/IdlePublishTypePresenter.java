/*
 * Presenter for the screen where the user picks which kind of idle item to publish. Each of the
 * four actions opens IdlePublishActivity with a group id and a type string. When a result comes
 * back under request code 10 with RESULT_OK, the presenter hands the returned Intent to its own
 * caller and closes the chooser.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.presenter;

import android.app.Activity;
import android.content.Intent;

import com.base.BaseData;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IIdlePublishTypeView;
import com.ixtelor.ejj.module.dynamic.idle.publish.view.IdlePublishActivity;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;

public class IdlePublishTypePresenter implements IIdlePublishTypePresenter,BaseData {

    private IIdlePublishTypeView idlePublishTypeView;

    public IdlePublishTypePresenter(IIdlePublishTypeView view){
        idlePublishTypeView = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and cancelled results, are ignored, so the chooser stays open for
        // another pick.
        if(requestCode == 10 && resultCode == Activity.RESULT_OK){
            BaseActivity baseActivity = idlePublishTypeView.getBaseActivity();
            // The child's Intent is forwarded unchanged, so whatever the publish screen returned
            // reaches the screen that opened this chooser.
            baseActivity.setResult(Activity.RESULT_OK,data);
            baseActivity.finish();
        }
    }

    @Override
    public void doIdleTransfer() {
        doIdlePublish(Dynamic.GROUP_ID_IDLE_TRANSFER,"idle_1");
    }

    @Override
    public void doIdlePurchase() {
        doIdlePublish(Dynamic.GROUP_ID_IDLE_PURCHASE,"idle_2");
    }

    @Override
    public void doIdleParking() {
        doIdlePublish(Dynamic.GROUP_ID_IDLE_PARKING,"car");
    }

    @Override
    public void doIdleHouse() {
        doIdlePublish(Dynamic.GROUP_ID_IDLE_HOUSE,"house");
    }

    /**
     * Shared by the four public actions; the groupType string is passed through as given, and the
     * screen is started from the view's activity.
     */
    private void doIdlePublish(String groupId,String groupType){
        IdlePublishActivity.startActivity(idlePublishTypeView.getBaseActivity(),
                groupId,
                groupType);
    }

}
