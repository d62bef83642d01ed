/*
 * Screen for picking a group category. The startActivity overloads all end in the three-argument
 * form, which defaults typeId to null and the create flag to true, and launches for a result.
 * onCreate binds the views, then reads the launch bundle to set the title and tips and configure
 * the presenter before loading. Results from screens started here are passed to the presenter,
 * which may close this screen.
 */
package com.ixtelor.ejj.module.im.group.type.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.type.presenter.IIMGroupTypePresenter;
import com.ixtelor.ejj.module.im.group.type.presenter.IMGroupTypePresenter;

public class IMGroupTypeActivity extends BaseActivity implements IIMGroupTypeView {

    /**
     * Bundle key for the create flag, shared by the launcher and initData.
     */
    private static final String KEY_IS_CREATE_IM_GROUP = "isCreateIMGroup";

    @BindView(R.id.layout_type_root) LinearLayout layout_type_root;
    @BindView(R.id.tv_tips) View tv_tips;

    private IIMGroupTypePresenter imGroupTypePresenter;

    public static void startActivity(BaseFrameActivity activity) {
        startActivity(activity, null);
    }

    public static void startActivity(BaseFrameActivity activity, String typeId) {
        startActivity(activity, typeId, true);
    }

    /**
     * @param isCreateIMGroup 是否用于新建IM群组
     */
    public static void startActivity(BaseFrameActivity activity, String typeId, boolean isCreateIMGroup) {
        Intent intent = new Intent(activity, IMGroupTypeActivity.class);
        Bundle bundle = new Bundle();
        // An empty typeId is left out, so initData reads null for it.
        if (!BaseUtils.isEmptyString(typeId)) bundle.putString("TypeId", typeId);
        bundle.putBoolean(KEY_IS_CREATE_IM_GROUP, isCreateIMGroup);
        intent.putExtra("Bundle", bundle);
        // The caller gets the picked category back in its onActivityResult under this request
        // code.
        activity.startActivityForResult(intent, 42);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter closes this screen when a follow-up screen returns RESULT_OK.
        imGroupTypePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_im_group_type);
        super.setLeft1Visibility(true);

        // Binding must precede initData, which uses tv_tips and, through the presenter,
        // layout_type_root.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    private void initView() {

    }

    private void setListener() {

    }

    private void initData() {
        String typeId = null;
        // The default of true covers a missing bundle; a bundle without the key gives false from
        // getBoolean.
        boolean isCreateIMGroup = true;
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            typeId = bundle.getString("TypeId");
            isCreateIMGroup = bundle.getBoolean(KEY_IS_CREATE_IM_GROUP);
        }

        // The flag switches between a create-group title with a visible tip and a label-choosing
        // title without one.
        int titleResId = isCreateIMGroup ? R.string.title_activity_im_group_type : R.string.title_event_publish_label_choose;
        super.setTitleText(getString(titleResId));

        tv_tips.setVisibility(isCreateIMGroup ? View.VISIBLE : View.GONE);

        imGroupTypePresenter = new IMGroupTypePresenter(this);
        imGroupTypePresenter.setTypeId(typeId);
        imGroupTypePresenter.setCreateIMGroup(isCreateIMGroup);
        // The adapter and lists must exist before getData's callback fills them.
        imGroupTypePresenter.initAdapter();
        imGroupTypePresenter.getData();
    }

    @Override
    public LinearLayout getParentView() {
        return layout_type_root;
    }

}
