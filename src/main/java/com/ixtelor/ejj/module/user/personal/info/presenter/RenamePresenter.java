/*
 * Submits a new display name from an IRenameView. The watcher enables the submit control only
 * while the field is non-empty. doSubmit sends the name through NetHelper and on success closes
 * the activity with RESULT_OK, so the caller can refresh. A reload callback repeats the whole
 * submit.
 */
package com.ixtelor.ejj.module.user.personal.info.presenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.personal.info.view.IRenameView;
import com.ixtelor.ejj.utils.net.NetHelper;

public class RenamePresenter implements IRenamePresenter {
    private IRenameView renameView;

    public RenamePresenter(IRenameView renameView) {
        this.renameView = renameView;
    }

    @Override
    public TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, enables submission.
                renameView.refreshViewEnable(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        };
    }

    @Override
    public void doSubmit() {
        // Captured once so the callbacks finish the same activity that started the request.
        final BaseActivity activity = renameView.getBaseActivity();
        renameView.showProgress();
        NetHelper.getInstance().doUpdateName(activity, renameView.getName(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(R.string.update_success);
                // No result data is attached; the caller only learns that the rename succeeded.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Re-reads the name from the view, so an edit made after the failure is what gets
                // resent.
                doSubmit();
            }
        });
    }


}
