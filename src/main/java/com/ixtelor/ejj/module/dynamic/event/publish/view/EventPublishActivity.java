/*
 * Hosts the event publishing form: it binds the form's views, creates an event-publish presenter
 * and a media-picker presenter, and serves as the view for both. The presenters drive the screen
 * through the refresh, isVisible and input-view callbacks. The activity forwards button clicks,
 * row taps, back presses, activity results and teardown to them. Setup runs in a fixed order: bind
 * views, create presenters, wire listeners, then pass the group ID and request the form data. The
 * media picker is initialised only from the form-data success callback.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.publish.presenter.EventPublishPresenter;
import com.ixtelor.ejj.module.dynamic.event.publish.presenter.IEventPublishPresenter;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.presenter.MediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.view.IMediaPickerView;

public class EventPublishActivity extends BaseActivity implements IEventPublishView, IMediaPickerView {
    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.tv_title_tips)
    TextView tv_title_tips;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_content_tips)
    TextView tv_content_tips;
    @BindView(R.id.rv_img_content)
    RecyclerView rv_img_content;

    @BindView(R.id.layout_time_start)
    View layout_time_start;
    @BindView(R.id.tv_content_time_start)
    TextView tv_content_time_start;
    @BindView(R.id.layout_time_end)
    View layout_time_end;
    @BindView(R.id.tv_content_time_end)
    TextView tv_content_time_end;
    @BindView(R.id.layout_address_location)
    View layout_address_location;
    @BindView(R.id.tv_content_address_location)
    TextView tv_content_address_location;
    @BindView(R.id.edt_address_place)
    EditText edt_address_place;
    @BindView(R.id.layout_label)
    View layout_label;
    @BindView(R.id.tv_content_label)
    TextView tv_content_label;
    @BindView(R.id.edt_num_people)
    EditText edt_num_people;
    @BindView(R.id.layout_enroll_time_end)
    View layout_enroll_time_end;
    @BindView(R.id.tv_content_enroll_time_end)
    TextView tv_content_enroll_time_end;
    @BindView(R.id.layout_mode)
    View layout_mode;
    @BindView(R.id.tv_content_mode)
    TextView tv_content_mode;
    @BindView(R.id.edt_price)
    EditText edt_price;
    @BindView(R.id.edt_mobile)
    EditText edt_mobile;

    /**
     * Publish button taken from the base activity's right title slot; its enabled state is driven
     * by refreshPublishEnable, not by refreshViewEnable.
     */
    private TextView right_1;

    /**
     * Both presenters are created in initView and used without null checks from then on, including
     * in onBackPressed, onDestroy and onActivityResult.
     */
    private IMediaPickerPresenter mediaPickerPresenter;
    private IEventPublishPresenter eventPublishPresenter;

    /**
     * Starts the screen for a result with request code 10, nesting the group ID in a Bundle under
     * the "Bundle" extra and "GroupId" key; initData reads exactly these keys, so renaming either
     * side silently falls back to the event group ID.
     */
    public static void startActivity(BaseFrameActivity activity, String dynamicGroupID) {
        Intent intent = new Intent(activity, EventPublishActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("GroupId", dynamicGroupID);
        intent.putExtra("Bundle", bundle);

        activity.startActivityForResult(intent, 10); //跳转到发布Activity页面
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_event_publish);
        super.setTitleText(getString(R.string.title_activity_event_publish));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);

        // Binding has to come first: initView reads rv_img_content and setListener attaches
        // listeners to the bound layout rows.
        ButterKnife.bind(activity);

        // initView must run before setListener and initData because it creates the presenters both
        // of them call into.
        this.initView();
        this.setListener();
        this.initData();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; finishEdit gets true when either the form presenter or
        // the media picker reports edits, false only when neither does.
        this.finishEdit(eventPublishPresenter.isEdit() || mediaPickerPresenter.isEdit());
    }

    @Override
    protected void onDestroy() {
        // Only the media picker is released here, before the base teardown; the event presenter
        // gets no destroy call.
        mediaPickerPresenter.onDestroy();

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to both presenters regardless of requestCode, so each has to tell its
        // own request codes apart.
        eventPublishPresenter.onActivityResult(requestCode, resultCode, data);
        mediaPickerPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        // Fetched here so setListener can attach the publish click and refreshPublishEnable can
        // toggle it later.
        right_1 = this.getRight1();
        right_1.setText(R.string.publish);

        mediaPickerPresenter = new MediaPickerPresenter(this);
        eventPublishPresenter = new EventPublishPresenter(this);

        this.setMediaRecyclerView(rv_img_content);
    }

    private void setListener() {
        //发布按钮监听事件
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing is fully delegated; any validation and the button's enabled state are
                // handled through the presenter.
                eventPublishPresenter.doPublish();
            }
        });

        //文本监听
        eventPublishPresenter.setEditTextListener();

        //View点击事件监听
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all six tappable rows and dispatches on the view id; a view
                // with any other id does nothing.
                switch(v.getId()) {
                    case R.id.layout_time_start: //开始时间
                        eventPublishPresenter.doTimeStart();
                        break;
                    case R.id.layout_time_end: //结束时间
                        eventPublishPresenter.doTimeEnd();
                        break;
                    case R.id.layout_enroll_time_end: //报名截止
                        eventPublishPresenter.doEnrollTimeEnd();
                        break;
                    case R.id.layout_label: //活动分类
                        eventPublishPresenter.doLabel();
                        break;
                    case R.id.layout_address_location: //活动地址
                        eventPublishPresenter.doAddressLocation();
                        break;
                    case R.id.layout_mode: //活动方式
                        eventPublishPresenter.doMode();
                        break;
                }
            }
        };
        // Only these six rows share the click listener; the edit texts get their text listeners
        // from the presenter via setEditTextListener.
        layout_time_start.setOnClickListener(onClickListener);
        layout_time_end.setOnClickListener(onClickListener);
        layout_enroll_time_end.setOnClickListener(onClickListener);
        layout_label.setOnClickListener(onClickListener);
        layout_address_location.setOnClickListener(onClickListener);
        layout_mode.setOnClickListener(onClickListener);
    }

    private void initData() {
        // Default used when the activity was started without the "Bundle" extra or without a
        // "GroupId" inside it.
        String dynamicGroupID = Dynamic.GROUP_ID_EVENT;

        Bundle bundle = this.getIntent().getBundleExtra("Bundle");
        if (bundle != null) {
            dynamicGroupID = bundle.getString("GroupId",
                    Dynamic.GROUP_ID_EVENT); //动态组ID
        }

        // The group ID is handed over first, ahead of building the adapter and requesting the form
        // data.
        eventPublishPresenter.setDynamicGroupID(dynamicGroupID);

        eventPublishPresenter.initAdapter();

        // Success of this request is reported back through onGetFormDataSuccess, which is where
        // the media picker gets initialised.
        eventPublishPresenter.getFormData();
    }

    /**
     * 设置媒体选择的RecyclerView
     */
    private void setMediaRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true); //固定尺寸

        //创建一个网格布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        //设置布局管理器的展示方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Two columns filled top to bottom, so with three images the third starts the second row.
        recyclerView.setLayoutManager(layoutManager);

        //添加分割线
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        // A transparent divider acts purely as spacing; its width and height come from the small
        // spacing dimens scaled by SizeUtils.
        itemDecorationLinear.setDivider(new ColorDrawable(this.getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(
                this.getResDimension(R.dimen.horizontal_space_small))); //设置分割线宽度

        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(
                this.getResDimension(R.dimen.vertical_space_small))); //设置分割线高度

        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    /* 实现 IMediaPickerView、IEventPublishView 接口 */
    @Override
    public void setDragListener(ItemTouchHelper itemTouchHelper) {
        // The presenter supplies the touch helper; it must attach to the same RecyclerView that
        // holds the media adapter for drag handling to reach its items.
        itemTouchHelper.attachToRecyclerView(rv_img_content);
    }

    @Override
    public void setMediaPickerAdapter(MediaPickerRecyclerAdapter adapter) {
        rv_img_content.setAdapter(adapter);
    }

    @Override
    public IMediaPickerPresenter getMediaPickerPresenter() {
        return this.mediaPickerPresenter;
    }

    @Override
    public void onGetFormDataSuccess() {
        // Media picker data loads only after the form data arrives, so the image grid stays unset
        // until then.
        mediaPickerPresenter.initData();
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        // Toggles every input field and selector row, but not the media grid or the publish
        // button, which refreshPublishEnable handles separately.
        edt_title.setEnabled(isEnable);
        edt_content.setEnabled(isEnable);

        layout_time_start.setEnabled(isEnable);
        layout_time_end.setEnabled(isEnable);
        layout_address_location.setEnabled(isEnable);
        edt_address_place.setEnabled(isEnable);
        layout_label.setEnabled(isEnable);
        edt_num_people.setEnabled(isEnable);
        layout_enroll_time_end.setEnabled(isEnable);
        layout_mode.setEnabled(isEnable);
        edt_price.setEnabled(isEnable);
        edt_mobile.setEnabled(isEnable);
    }

    @Override
    public void refreshTitle(String inputHint) {
        edt_title.setHint(inputHint);
    }

    @Override
    public void refreshTitleTipsVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the tip's space reserved, so showing or hiding it does
        // not shift the fields below.
        tv_title_tips.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshTitleTips(String tips) {
        tv_title_tips.setText(tips);
    }

    @Override
    public void refreshContent(String inputHint) {
        edt_content.setHint(inputHint);
    }

    @Override
    public void refreshContentTipsVisible(boolean isVisible) {
        tv_content_tips.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshContentTips(String tips) {
        tv_content_tips.setText(tips);
    }

    @Override
    public void refreshTimeStart(String timeStart) {
        tv_content_time_start.setText(timeStart);
    }

    @Override
    public void refreshTimeEnd(String timeEnd) {
        tv_content_time_end.setText(timeEnd);
    }

    @Override
    public void refreshAddressLocation(String addressLocation) {
        tv_content_address_location.setText(addressLocation);
    }

    @Override
    public void refreshLabel(String label) {
        tv_content_label.setText(label);
    }

    @Override
    public void refreshEnrollTimeEnd(String enrollTimeEnd) {
        tv_content_enroll_time_end.setText(enrollTimeEnd);
    }

    @Override
    public void refreshMode(String mode) {
        tv_content_mode.setText(mode);
    }

    @Override
    public void refreshMobile(String mobile) {
        // Unlike title and content, which only receive a hint, the mobile field gets real text, so
        // it appears prefilled yet still editable.
        edt_mobile.setText(mobile);
    }

    @Override
    public void refreshPublishEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
    }

    @Override
    public boolean isVisibleTitle() {
        // The isVisible queries let the presenter learn which fields the layout currently shows;
        // each one checks its bound view through ViewUtils.isVisible at call time.
        return ViewUtils.isVisible(edt_title);
    }

    @Override
    public boolean isVisibleContent() {
        return ViewUtils.isVisible(edt_content);
    }

    @Override
    public boolean isVisibleMedia() {
        return ViewUtils.isVisible(rv_img_content);
    }

    @Override
    public boolean isVisibleDateTimeStart() {
        return ViewUtils.isVisible(layout_time_start);
    }

    @Override
    public boolean isVisibleDateTimeEnd() {
        return ViewUtils.isVisible(layout_time_end);
    }

    @Override
    public boolean isVisibleAddressLocation() {
        return ViewUtils.isVisible(layout_address_location);
    }

    @Override
    public boolean isVisibleAddressPlace() {
        return ViewUtils.isVisible(edt_address_place);
    }

    @Override
    public boolean isVisibleLabel() {
        return ViewUtils.isVisible(layout_label);
    }

    @Override
    public boolean isVisibleNumPeople() {
        return ViewUtils.isVisible(edt_num_people);
    }

    @Override
    public boolean isVisibleEnrollDateTimeEnd() {
        return ViewUtils.isVisible(layout_enroll_time_end);
    }

    @Override
    public boolean isVisibleMode() {
        return ViewUtils.isVisible(layout_mode);
    }

    @Override
    public boolean isVisiblePrice() {
        return ViewUtils.isVisible(edt_price);
    }

    @Override
    public boolean isVisibleMobile() {
        return ViewUtils.isVisible(edt_mobile);
    }

    @Override
    public EditText getTitleInputView() {
        // The input views are handed out directly so the presenter can read and watch their text
        // itself.
        return edt_title;
    }

    @Override
    public EditText getContentInputView() {
        return edt_content;
    }

    @Override
    public EditText getAddressPlaceInputView() {
        return edt_address_place;
    }

    @Override
    public EditText getNumPeopleInputView() {
        return edt_num_people;
    }

    @Override
    public EditText getPriceInputView() {
        return edt_price;
    }

    @Override
    public EditText getMobileInputView() {
        return edt_mobile;
    }
}
