/*
 * Hosts a screen where the user picks share recipients in an embedded user list fragment and
 * confirms with the title-bar button. startActivity keeps the share callback in a static field and
 * passes the params JSON as a string inside the intent's Bundle extra. initData builds the
 * presenter, gives it the parsed JSON, embeds the fragment and, once the fragment's view exists,
 * links the presenter and fragment listeners. On finish, the presenter's result code decides
 * whether the callback hears complete or cancel.
 */
package com.ixtelor.ejj.module.share.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.PlatformActionListener;

import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnFragmentListener;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.neighborhood.view.NeighborhoodFragment;
import com.ixtelor.ejj.module.share.presenter.IShareTargetPresenter;
import com.ixtelor.ejj.module.share.presenter.ShareTargetPresenter;
import com.ixtelor.ejj.module.user.list.view.UserListLabelFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTargetActivity extends BaseActivity implements IShareTargetView {

    private static final int FRAGMENT_ROOT = R.id.layout_fragment;
    /**
     * Static so the caller's callback reaches the new activity instance; a later startActivity
     * call replaces it, and onDestroy clears it.
     */
    private static PlatformActionListener platformActionListener;

    private UserListLabelFragment userListLabelFragment;
    private TextView right_1;
    private IShareTargetPresenter shareTargetPresenter;

    /**
     * Params may be null, in which case the bundle is sent without the JSONObject key; the
     * activity is started for result with request code 30.
     */
    public static void startActivity(BaseFrameActivity activity, JSONObject params, PlatformActionListener platformActionListener) {
        ShareTargetActivity.platformActionListener = platformActionListener;
        Intent intent = new Intent(activity, ShareTargetActivity.class);
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putString("JSONObject", params.toString());
        }
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 30);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.ALPHA);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_share_target);
        super.setTitleText(getString(R.string.title_activity_share_target));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        super.setLeft1Text(getString(R.string.cancel), false);

        ButterKnife.bind(activity);

        // initView must run before setListener, which attaches the click handler to the right_1
        // view that initView fetches.
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dropping the static reference keeps the callback from being held after this screen is
        // gone.
        platformActionListener = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Any result code other than RESULT_OK is reported to the callback as a cancel.
        if (shareTargetPresenter.getResultCode() == Activity.RESULT_OK) {
            ToastHelper.getInstance().showShort(R.string.share_complete);
            if (platformActionListener != null) {
                platformActionListener.onComplete(null, 0, null);
            }
        } else {
            ToastHelper.getInstance().showShort(R.string.share_cancel);
            if (platformActionListener != null) {
                platformActionListener.onCancel(null, 0);
            }
        }
        super.finish();
    }

    private void initView() {
        right_1 = super.getRight1();
        right_1.setText(R.string.complete);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTargetPresenter.doSubmit();
            }
        });
    }

    private void initData() {
        final Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the Bundle extra nothing further is set up: no presenter and no fragment.
        if (bundle == null) {
            return;
        }

        shareTargetPresenter = new ShareTargetPresenter(ShareTargetActivity.this);

        JSONObject jsonObject;
        try {
            String param = bundle.getString("JSONObject");
            // An empty or missing param leaves the presenter without a JSON object; a malformed
            // one is printed and likewise skipped.
            if (!BaseUtils.isEmptyString(param)) {
                jsonObject = new JSONObject(param);
                shareTargetPresenter.setJSONObject(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        shareTargetPresenter.initAdapter();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // getInstance may return a fragment already held by the manager, in which case it is shown
        // rather than added a second time.
        userListLabelFragment = UserListLabelFragment.getInstance(fragmentManager);
        userListLabelFragment.setArguments(getIntent().getBundleExtra("Bundle"));
        if (userListLabelFragment.isAdded()) {
            transaction.show(userListLabelFragment);
        } else {
            transaction.add(FRAGMENT_ROOT, userListLabelFragment, NeighborhoodFragment.TAG);
        }
        transaction.commitAllowingStateLoss();

        // Wiring waits until the fragment's view exists; the presenter then sends requests through
        // the fragment's request listener, and the fragment returns results through the
        // presenter's response listener.
        userListLabelFragment.setOnFragmentListener(new OnFragmentListener() {
            @Override
            public void onCreateViewComplete() {
                super.onCreateViewComplete();

                shareTargetPresenter.setOnRequestListener(userListLabelFragment.getOnRequestListener());
                userListLabelFragment.setOnResponseListener(shareTargetPresenter.getOnResponseListener());

                userListLabelFragment.setMode(true);
                userListLabelFragment.setShowSelectedState(true);
                // LimitCount is 0 when the bundle lacks it, because Bundle.getInt returns 0 for a
                // missing key.
                userListLabelFragment.setLimitCount(bundle.getInt("LimitCount"));
            }
        });
    }

    @Override
    public void refreshSubmit(boolean enable, String text) {
        right_1.setEnabled(enable);
        right_1.setText(text);
    }
}
