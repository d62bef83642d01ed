/*
 * Runs the screen for creating a new community (新建小区) and passes its logic to two presenters:
 * CommunityCreatePresenter handles the form and submission, and MediaPickerPresenter handles the
 * media grid. The activity binds views, forwards clicks, back presses and lifecycle events, and
 * answers the ICommunityCreateView callbacks that show, hide, enable or read its fields. onCreate
 * must bind views first, then build the presenters in initView, then attach listeners that call
 * them, and then ask the form presenter for the form. Only after onGetFormDataSuccess reports
 * success does the media presenter load its data.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.utils.ImageLoader;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.presenter.CommunityCreatePresenter;
import com.ixtelor.ejj.module.authentication.presenter.ICommunityCreatePresenter;
import com.ixtelor.ejj.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.presenter.MediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.view.IMediaPickerView;

/**
 * 新建小区
 */
public class CommunityCreateActivity extends BaseActivity implements ICommunityCreateView, IMediaPickerView {
    /**
     * The title bar's right button, relabelled as submit in initView. It triggers the same
     * doSubmit as layout_submit, and refreshSubmitEnable toggles both buttons together.
     */
    private TextView right_1;
    /**
     * Created in initView, so this is null until onCreate reaches that step. onBackPressed and
     * setListener depend on it being set.
     */
    private ICommunityCreatePresenter communityCreatePresenter;
    /**
     * Also created in initView. onDestroy and onActivityResult call it without a null check, so it
     * must exist once onCreate has run.
     */
    private IMediaPickerPresenter mediaPickerPresenter;

    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.layout_area)
    View layout_area;
    @BindView(R.id.tv_area_content)
    TextView tv_area_content;
    @BindView(R.id.edt_address)
    EditText edt_address;
    @BindView(R.id.rv_media)
    RecyclerView rv_media;
    @BindView(R.id.layout_user_name)
    View layout_user_name;
    @BindView(R.id.layout_line_user_name)
    View layout_line_user_name;
    @BindView(R.id.edt_user_name)
    EditText edt_user_name;
    @BindView(R.id.layout_gender)
    View layout_gender;
    @BindView(R.id.layout_line_gender)
    View layout_line_gender;
    @BindView(R.id.tv_gender_content)
    TextView tv_gender_content;
    @BindView(R.id.layout_mobile)
    View layout_mobile;
    @BindView(R.id.layout_line_mobile)
    View layout_line_mobile;
    @BindView(R.id.edt_mobile)
    EditText edt_mobile;
    @BindView(R.id.edt_email)
    EditText edt_email;
    @BindView(R.id.edt_building)
    EditText edt_building;
    @BindView(R.id.edt_room)
    EditText edt_room;
    @BindView(R.id.layout_warning)
    View layout_warning;
    @BindView(R.id.layout_submit)
    View layout_submit;

    /**
     * Activity启动入口
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, CommunityCreateActivity.class);
        // Request code 26 is what the calling activity receives in its own onActivityResult when
        // this screen finishes.
        activity.startActivityForResult(intent, 26);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, because binding looks the
        // @BindView ids up in this content view.
        super.setContentView(R.layout.activity_community_create);
        super.setTitleText(getString(R.string.title_activity_community_create));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // Passes true to finishEdit when either the form presenter or the media presenter reports
        // isEdit.
        finishEdit(communityCreatePresenter.isEdit() || mediaPickerPresenter.isEdit());
    }

    @Override
    protected void onDestroy() {
        // The media presenter is released before the base class tears the activity down.
        mediaPickerPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the media presenter whatever the request code, so that presenter
        // has to filter out codes it did not start.
        mediaPickerPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.submit);
        ImageLoader.with(activity).load(R.mipmap.bg_community_create).into(img_bg);
        // The media presenter is built first, so getMediaPickerPresenter already returns it while
        // CommunityCreatePresenter is being constructed.
        mediaPickerPresenter = new MediaPickerPresenter(this);
        communityCreatePresenter = new CommunityCreatePresenter(this);
        // Only the layout and spacing are set up here. The adapter arrives later through
        // setMediaPickerAdapter.
        setMediaRecyclerView(rv_media);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                communityCreatePresenter.doSubmit();
            }
        });
        // Text-field listeners are left to the presenter, which reaches the inputs through the
        // get...InputView methods. The views must therefore be bound before this call.
        communityCreatePresenter.setEditTextListener();
        layout_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                communityCreatePresenter.doArea();
            }
        });
        layout_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                communityCreatePresenter.doGender();
            }
        });
        layout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                communityCreatePresenter.doSubmit();
            }
        });
    }

    private void initData() {
        // Starts loading the form. A success comes back through onGetFormDataSuccess, which then
        // starts the media section.
        communityCreatePresenter.getForm();
    }

    private void setMediaRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // A GridLayoutManager with a span count of 1 lays out one item per row. It is held as
        // LinearLayoutManager because GridLayoutManager extends that class.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        // A transparent divider means the decoration adds only spacing between items. The
        // horizontal and vertical gaps come from the small-space dimens, scaled by SizeUtils.
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(getResDimension(R.dimen.horizontal_space_small)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void setDragListener(ItemTouchHelper itemTouchHelper) {
        // Attaches the presenter's ItemTouchHelper to the media list so that its drag and swipe
        // handling acts on rv_media.
        itemTouchHelper.attachToRecyclerView(rv_media);
    }

    @Override
    public void setMediaPickerAdapter(MediaPickerRecyclerAdapter adapter) {
        rv_media.setAdapter(adapter);
    }

    @Override
    public IMediaPickerPresenter getMediaPickerPresenter() {
        return mediaPickerPresenter;
    }

    @Override
    public void onGetFormDataSuccess() {
        // Media data is loaded only once the form data has arrived, which ties the media grid's
        // start to the form's.
        mediaPickerPresenter.initData();
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        // Toggles every form input together. The media list is not touched here, and the submit
        // buttons are handled separately by refreshSubmitEnable.
        edt_name.setEnabled(isEnable);
        layout_area.setEnabled(isEnable);
        edt_address.setEnabled(isEnable);
        edt_user_name.setEnabled(isEnable);
        layout_gender.setEnabled(isEnable);
        edt_mobile.setEnabled(isEnable);
        edt_email.setEnabled(isEnable);
        edt_building.setEnabled(isEnable);
        edt_room.setEnabled(isEnable);
    }

    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
        layout_submit.setEnabled(isEnable);
    }

    @Override
    public void refreshArea(String area) {
        tv_area_content.setText(area);
    }

    @Override
    public void refreshUserNameVisible(boolean isVisible) {
        // GONE removes both the row and its separator line from the layout, so a hidden field
        // leaves no gap.
        layout_user_name.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_line_user_name.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshGenderVisible(boolean isVisible) {
        layout_gender.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_line_gender.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshGender(String gender) {
        tv_gender_content.setText(gender);
    }

    @Override
    public void refreshMobileVisible(boolean isVisible) {
        layout_mobile.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_line_mobile.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshWarningVisible(boolean isVisible) {
        layout_warning.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isVisibleName() {
        // The presenter asks which fields are on screen. Name, address, email, building and room
        // are checked on the EditText itself, while area, user name, gender and mobile are checked
        // on their enclosing row layout.
        return ViewUtils.isVisible(edt_name);
    }

    @Override
    public boolean isVisibleArea() {
        return ViewUtils.isVisible(layout_area);
    }

    @Override
    public boolean isVisibleAddress() {
        return ViewUtils.isVisible(edt_address);
    }

    @Override
    public boolean isVisibleMedia() {
        return ViewUtils.isVisible(rv_media);
    }

    @Override
    public boolean isVisibleUserName() {
        return ViewUtils.isVisible(layout_user_name);
    }

    @Override
    public boolean isVisibleGender() {
        return ViewUtils.isVisible(layout_gender);
    }

    @Override
    public boolean isVisibleMobile() {
        return ViewUtils.isVisible(layout_mobile);
    }

    @Override
    public boolean isVisibleEmail() {
        return ViewUtils.isVisible(edt_email);
    }

    @Override
    public boolean isVisibleBuilding() {
        return ViewUtils.isVisible(edt_building);
    }

    @Override
    public boolean isVisibleRoom() {
        return ViewUtils.isVisible(edt_room);
    }

    @Override
    public EditText getNameInputView() {
        // The raw EditText is handed out so that the presenter can read it and attach listeners to
        // it directly.
        return edt_name;
    }

    @Override
    public EditText getAddressInputView() {
        return edt_address;
    }

    @Override
    public EditText getUserNameInputView() {
        return edt_user_name;
    }

    @Override
    public EditText getMobileInputView() {
        return edt_mobile;
    }

    @Override
    public EditText getEmailInputView() {
        return edt_email;
    }

    @Override
    public EditText getBuildingInputView() {
        return edt_building;
    }

    @Override
    public EditText getRoomInputView() {
        return edt_room;
    }
}
