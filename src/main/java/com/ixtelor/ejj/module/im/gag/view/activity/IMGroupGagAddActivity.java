/*
 * Hosts the member picker for gagging. initData builds the presenter for the group and places a
 * UserListLabelFragment in the page. Once that fragment's view exists, the fragment's request
 * listener is wired into the presenter and the presenter's response listener into the fragment.
 * The presenter then drives the page through refreshSubmit, which enables and relabels the right
 * button, and setResultOK, which closes it.
 */
package com.ixtelor.ejj.module.im.gag.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.base.interfaces.OnFragmentListener;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.gag.presenter.IMGroupGagAddPresenter;
import com.ixtelor.ejj.module.im.gag.presenter.IUserGagAddListPresenter;
import com.ixtelor.ejj.module.im.gag.view.base.IUserGagAddListView;
import com.ixtelor.ejj.module.user.list.view.UserListLabelFragment;

/**
 * 添加禁言
 * Opened from the group's gag list: pick members (the list and the search come from
 * UserListLabelFragment, fed by IMGroupGagAddPresenter), then the right button asks for the gag
 * time and submits. Returns RESULT_OK once the members are gagged.
 */
public class IMGroupGagAddActivity extends BaseActivity implements IUserGagAddListView {

    /**
     * Request code passed to startActivityForResult. The gag list page matches it in
     * onActivityResult and reloads after a RESULT_OK.
     */
    public static final int REQUEST_GAG_ADD = 50;
    private static final int FRAGMENT_ROOT = R.id.layout_fragment;

    private TextView right_1;
    private IUserGagAddListPresenter gagAddPresenter;
    private UserListLabelFragment userListLabelFragment;

    /**
     * 启动当前页面（结果见 REQUEST_GAG_ADD）
     *
     * @param groupId 群编号
     */
    public static void startActivity(BaseActivity activity, String groupId) {
        Intent intent = new Intent(activity, IMGroupGagAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, REQUEST_GAG_ADD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setKeyboard(false);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_gag_add);
        super.setTitleText(getString(R.string.screens_title_group_gag_add));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Order matters: initView fetches the right button that setListener attaches to, and
        // initData creates the presenter that the click handler calls.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        right_1 = getRight1();
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the gag time submits at once.
                gagAddPresenter.showTimeMenu();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // A missing bundle leaves the group id null, and it is still handed to the presenter.
        String groupId = bundle != null ? bundle.getString("GroupId") : null;
        gagAddPresenter = new IMGroupGagAddPresenter(this);
        gagAddPresenter.setGroupId(groupId);
        gagAddPresenter.initAdapter();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The returned fragment may already be added to this manager. In that case it is only
        // shown, not added a second time under the same tag.
        userListLabelFragment = UserListLabelFragment.getInstance(fragmentManager);
        if (userListLabelFragment.isAdded()) {
            transaction.show(userListLabelFragment);
        } else {
            transaction.add(FRAGMENT_ROOT, userListLabelFragment, UserListLabelFragment.TAG);
        }
        // commitAllowingStateLoss does not throw when the state is already saved, but the
        // transaction can then be lost on restore.
        transaction.commitAllowingStateLoss();
        // The fragment's refresh asks the presenter for the members once its view exists.
        userListLabelFragment.setOnFragmentListener(new OnFragmentListener() {
            @Override
            public void onCreateViewComplete() {
                super.onCreateViewComplete();
                // The presenter sends its requests through the fragment's listener, and the
                // fragment passes responses back through the presenter's, so both are set
                // together.
                gagAddPresenter.setOnRequestListener(userListLabelFragment.getOnRequestListener());
                userListLabelFragment.setOnResponseListener(gagAddPresenter.getOnResponseListener());
                userListLabelFragment.setMode(true);
                userListLabelFragment.setShowSelectedState(true);
            }
        });
    }

    @Override
    public void refreshSubmit(boolean isEnable, String title) {
        // Called by the presenter as the selection changes. The interface says the title includes
        // the selected count.
        right_1.setEnabled(isEnable);
        right_1.setText(title);
    }

    @Override
    public void setResultOK() {
        // RESULT_OK is the signal that makes IMGroupUserGagListActivity reload its list.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
