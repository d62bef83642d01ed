/*
 * Hosts the add, view and edit form for a yellow-pages entry and hands every decision to a
 * YellowPagesEditPresenter. An optional entry comes in as JSON under the "YellowPages" key of a
 * "Bundle" extra. onCreate binds views, creates the presenter and wires clicks, then gives the
 * entry to the presenter and asks it for the form data. Back presses, activity results, the submit
 * button, the location row and the delete row all go to the presenter, which calls back into the
 * refresh and query methods below to update the screen.
 */
package com.ixtelor.ejj.module.yellowpages.edit.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.yellowpages.edit.presenter.IYellowPagesEditPresenter;
import com.ixtelor.ejj.module.yellowpages.edit.presenter.YellowPagesEditPresenter;
import com.ixtelor.ejj.module.yellowpages.model.YellowPages;

/**
 *
 * 功能描述：添加/查看/编辑电话分机表单的界面层
 *
 */
public class YellowPagesEditActivity extends BaseActivity implements IYellowPagesEditView {

    @BindView(R.id.edt_name)
    EditText edt_name;

    @BindView(R.id.edt_phone)
    EditText edt_phone;

    @BindView(R.id.layout_address_location)
    View layout_address_location;
    @BindView(R.id.tv_content_address_location)
    TextView tv_content_address_location;

    @BindView(R.id.edt_address_place)
    EditText edt_address_place;

    @BindView(R.id.edt_remark)
    EditText edt_remark;
    @BindView(R.id.tv_remark_tips)
    TextView tv_remark_tips;

    @BindView(R.id.layout_delete)
    View layout_delete;

    /**
     * 右边标题
     */
    private TextView right_1;

    /**
     * 表单控制
     */
    private IYellowPagesEditPresenter yellowPagesEditPresenter;
    
    /**
     * 打开电话添加/查看/编辑界面
     */
    public static void startActivity(BaseFrameActivity activity) {
        // Opens the form with no entry; the bundle is still attached but carries no "YellowPages"
        // value.
        startActivity(activity, null);
    }

    /**
     * 根据查看/编辑的数据打开电话分机添加/查看/编辑界面
     */
    public static void startActivity(BaseFrameActivity activity, YellowPages yellowPages) {
        Intent intent = new Intent(activity, YellowPagesEditActivity.class);
        Bundle bundle = new Bundle();
        if (yellowPages != null) {
            // The entry is turned into a JSON string with fastjson so it fits in the Bundle;
            // initData parses it back under the same key.
            bundle.putString("YellowPages", JSON.toJSONString(yellowPages));
        }
        intent.putExtra("Bundle", bundle);
        // Request code 46 is the value YellowPagesPresenter.onActivityResult checks before reading
        // the returned entry.
        activity.startActivityForResult(intent, 46);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 将返回的数据交给表单控制层处理 **/
        yellowPagesEditPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_yellow_pages_edit);
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        ButterKnife.bind(activity);
        
        // Views are bound first because initView and setListener read the bound fields. initView
        // must create the presenter before setListener uses it, and initData runs last so
        // listeners are in place before the presenter fills the form.
        initView();
        setListener();
        initData();
    }

    
    @Override
    public void onBackPressed() {
        // The presenter is null only until initView runs, so an early back press falls back to
        // default handling; afterwards the presenter decides how the screen closes.
        if (yellowPagesEditPresenter == null) {
            super.onBackPressed();
        } else {
            yellowPagesEditPresenter.onBackPressed();
        }
    }

    private void initView() {
        // The title bar's right-hand button is labelled complete and acts as the submit action.
        right_1 = getRight1();
        right_1.setText(R.string.complete);
        
        yellowPagesEditPresenter = new YellowPagesEditPresenter(this);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yellowPagesEditPresenter.doSubmit();
            }
        });

        yellowPagesEditPresenter.setEditTextListener();

        // One shared listener dispatches by view id; only the location row and the delete row are
        // registered with it.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.layout_address_location:
                        yellowPagesEditPresenter.doAddressLocation();
                        break;
                    case R.id.layout_delete:
                        yellowPagesEditPresenter.doDelete();
                        break;
                    default:
                        break;
                }
            }
        };
        layout_address_location.setOnClickListener(onClickListener);
        layout_delete.setOnClickListener(onClickListener);
    }

    /** 根据电话分机数据给表单设置数据源，来显示数据 **/
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            // The parsed entry is given to the presenter before getFormData, so the form is built
            // from it.
            yellowPagesEditPresenter.setYellowPages(JSON.parseObject(bundle.getString("YellowPages"), YellowPages.class));
        }
        yellowPagesEditPresenter.getFormData();
    }
    
    //------------------------------------------------------------------------
    // View层交互
    //------------------------------------------------------------------------
    
    @Override
    public void refreshViewEnable(boolean isEnable) {
        edt_name.setEnabled(isEnable);
        edt_phone.setEnabled(isEnable);
        layout_address_location.setEnabled(isEnable);
        edt_address_place.setEnabled(isEnable);
        edt_remark.setEnabled(isEnable);

        // The delete row is disabled together with the inputs, so a read-only form cannot delete
        // either; the submit button is handled separately by refreshSubmitEnable.
        layout_delete.setEnabled(isEnable);
    }
    
    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
    }
    
    @Override
    public void refreshTitle(String title) {
        super.setTitleText(title);
    }
    
    @Override
    public void refreshName(String name) {
        edt_name.setText(name);
    }

    @Override
    public void refreshPhone(String phone) {
        edt_phone.setText(phone);
    }

    @Override
    public void refreshAddressLocation(String addressLocation) {
        tv_content_address_location.setText(addressLocation);
    }

    @Override
    public void refreshAddressPlace(String addressPlace) {
        edt_address_place.setText(addressPlace);
    }

    @Override
    public void refreshRemark(String remark) {
        edt_remark.setText(remark);
    }

    @Override
    public void refreshRemarkTipsVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the tip's space in the layout, so hiding it does not
        // shift the rows below; refreshDeleteVisible does the same.
        tv_remark_tips.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshRemarkTips(String tips) {
        tv_remark_tips.setText(tips);
    }

    @Override
    public void refreshDeleteVisible(boolean isVisible) {
        layout_delete.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isVisibleName() {
        return ViewUtils.isVisible(edt_name);
    }

    @Override
    public boolean isVisiblePhone() {
        return ViewUtils.isVisible(edt_phone);
    }

    @Override
    public boolean isVisibleAddressLocation() {
        // The location check looks at the whole clickable row, not its text label.
        return ViewUtils.isVisible(layout_address_location);
    }

    @Override
    public boolean isVisibleAddressPlace() {
        return ViewUtils.isVisible(edt_address_place);
    }

    @Override
    public boolean isVisibleRemark() {
        return ViewUtils.isVisible(edt_remark);
    }
    
    @Override
    public EditText getNameInputView() {
        // Returns the bound widget itself, so listeners or text the presenter sets on it act on
        // the screen directly.
        return edt_name;
    }

    @Override
    public EditText getPhoneInputView() {
        return edt_phone;
    }

    @Override
    public EditText getAddressPlaceInputView() {
        return edt_address_place;
    }

    @Override
    public EditText getRemarkInputView() {
        return edt_remark;
    }

}
