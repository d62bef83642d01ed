/*
 * Hosts the group-creation form and forwards every user action and activity result to
 * IMGroupCreatePresenter, which updates the screen through the view methods. onCreate must bind
 * the views before creating the presenter, because the presenter's constructor disables them at
 * once. The presenter must then exist before listeners are wired and data is loaded. The title
 * bar's right button serves as submit.
 */
package com.ixtelor.ejj.module.im.group.create.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.create.presenter.IIMGroupCreatePresenter;
import com.ixtelor.ejj.module.im.group.create.presenter.IMGroupCreatePresenter;

public class IMGroupCreateActivity extends BaseActivity implements IIMGroupCreateView {
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.layout_type)
    View layout_type;
    @BindView(R.id.tv_content_type)
    TextView tv_content_type;
    private TextView right_1;
    private IIMGroupCreatePresenter imGroupCreatePresenter;

    /**
     * Opens the screen for a result with request code 43; on success the caller receives the
     * created group under "Group" inside the "Bundle" extra.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, IMGroupCreateActivity.class);
        activity.startActivityForResult(intent, 43);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whether photo pick, invite or type, reaches the presenter after the base
        // class has handled it.
        imGroupCreatePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_im_group_create);

        super.setTitleText(getString(R.string.title_activity_im_group_create));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);

        // Views must be bound before initView, since the presenter constructor calls
        // refreshViewEnable on them.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // The presenter's edit flag tells finishEdit whether anything was changed after loading.
        finishEdit(imGroupCreatePresenter.isEdit());
    }

    //初始化视图
    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.submit);

        // Created here so that setListener and initData, which run next, can use it.
        imGroupCreatePresenter = new IMGroupCreatePresenter(this);
    }

    //视图监听
    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imGroupCreatePresenter.doSubmit();
            }
        });
        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imGroupCreatePresenter.doAvatar();
            }
        });
        // Attaches the presenter's watcher to edt_name, so name changes revalidate the form.
        imGroupCreatePresenter.setEditTextListener();
        layout_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imGroupCreatePresenter.doType();
            }
        });
    }

    private void initData() {
        // On first load the member list is empty, so this opens the invite screen.
        imGroupCreatePresenter.getFormData();
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        img_avatar.setEnabled(isEnable);
        edt_name.setEnabled(isEnable);
        layout_type.setEnabled(isEnable);
    }

    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        // Submit is the title bar's right button, enabled only when checkComplete finds both name
        // and type set.
        right_1.setEnabled(isEnable);
    }

    @Override
    public void refreshAvatar(String url) {
        ImageLoader.loadAvatar(activity, url, img_avatar);
    }

    @Override
    public void refreshType(String type) {
        tv_content_type.setText(type);
    }

    @Override
    public EditText getNameInputView() {
        return edt_name;
    }
}
