/*
 * Checks a name typed on the view against the server and picks the next screen from the reply.
 * checkComplete enables submit only while the name is non-empty. doSubmit sends the name and reads
 * the "passed" and "hasMembers" flags from the reply. If both are true, room-user choice opens; if
 * only passed is true, person-info editing opens; otherwise a dialog offers to open person-info
 * editing anyway.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import android.view.View;

import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.view.IPersonCheckView;
import com.ixtelor.ejj.module.authentication.view.PersonInfoEditActivity;
import com.ixtelor.ejj.module.authentication.view.RoomUserChooseActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

public class PersonCheckPresenter implements IPersonCheckPresenter {

    private IPersonCheckView personCheckView;

    public PersonCheckPresenter(IPersonCheckView personCheckView) {
        this.personCheckView = personCheckView;
    }

    @Override
    public void checkComplete() {
        boolean isComplete = !BaseUtils.isEmptyString(personCheckView.getName());
        personCheckView.refreshSubmitEnable(isComplete);
    }

    @Override
    public void doSubmit() {
        final BaseActivity activity = personCheckView.getBaseActivity();
        personCheckView.showProgress();
        // The name is read again when the request is built, so onReload resubmits whatever the
        // view holds at that moment.
        NetHelper.getInstance().doPersonCheck(activity, personCheckView.getName(), new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                boolean isExist = netResponseInfo.getDataObj().optBoolean("passed");
                boolean hasMembers = netResponseInfo.getDataObj().optBoolean("hasMembers");
                // hasMembers is consulted only when passed is true, and a failed check always
                // leads to the dialog, whatever hasMembers says.
                if (isExist) {
                    if (hasMembers) {
                        RoomUserChooseActivity.startActivity(activity);
                    } else {
                        PersonInfoEditActivity.startActivity(activity);
                    }
                } else {
                    showDialogNameNotExist();
                }
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSubmit();
            }
        });
    }

    private void showDialogNameNotExist() {
        final BaseActivity activity = personCheckView.getBaseActivity();
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.content_person_check_not_exist);
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.perfect_info);

        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false, false, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                // The dialog is dismissed before the next screen is started, so it does not stay
                // open on the activity.
                DialogHelper.getInstance().dismiss(activity);
                PersonInfoEditActivity.startActivity(activity);
            }
        });
    }
}
