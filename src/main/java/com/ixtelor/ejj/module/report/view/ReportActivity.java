/*
 * Shows the report screen and serves as the view for both the report presenter and the media
 * picker presenter. onCreate sets the layout and title bar, binds views, sets up the type list and
 * a three-column media grid, creates both presenters and starts loading form data, then wires the
 * content watcher and the submit button. The order is required: setListener uses the report
 * presenter built in initData, and the media picker presenter is built first because the report
 * presenter's constructor reads it.
 */
package com.ixtelor.ejj.module.report.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.decoration.DividerItemDecoration;
import com.base.model.User;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.presenter.MediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.view.IMediaPickerView;
import com.ixtelor.ejj.module.report.adapter.ReportTypeRecyclerAdapter;
import com.ixtelor.ejj.module.report.presenter.IReportPresenter;
import com.ixtelor.ejj.module.report.presenter.ReportPresenter;

public class ReportActivity extends BaseActivity implements IReportView, IMediaPickerView {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.rv_type)
    RecyclerView rv_type;
    @BindView(R.id.rv_img)
    RecyclerView rv_img;
    @BindView(R.id.tv_content_tips)
    TextView tv_content_tips;

    private TextView right_1;

    private IReportPresenter reportPresenter;
    private IMediaPickerPresenter mediaPickerPresenter;

    /**
     * The user travels as a JSON string under User inside a bundle stored as Bundle; initData
     * reads the same two keys.
     */
    public static void startActivity(BaseFrameActivity activity, User user) {
        Intent intent = new Intent(activity, ReportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("User", JSON.toJSONString(user));
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_report);
        super.setTitleText(getString(R.string.title_activity_report));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        initData();
        setListener();
    }

    @Override
    public void onBackPressed() {
        // Passes to finishEdit whether the text, type choice or media list has been edited.
        finishEdit(reportPresenter.isEdit() || mediaPickerPresenter.isEdit());
    }

    @Override
    protected void onDestroy() {
        // The media picker presenter is told of destruction before the base class runs its own
        // teardown.
        mediaPickerPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the media picker presenter after the base handling,
        // whatever the request code.
        mediaPickerPresenter.onActivityResult(requestCode, resultCode, data);
    }


    private void initView() {
        // The title bar's right button becomes the submit button; the presenter enables and
        // disables it through refreshSubmitEnable.
        right_1 = getRight1();
        right_1.setText(R.string.submit);

        // 类型列表
        rv_type.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_type.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.line_width)));
        rv_type.addItemDecoration(itemDecorationLinear);

        // 图片列表
        rv_img.setHasFixedSize(true);
        // The same variable is reused for a three-column grid; GridLayoutManager extends
        // LinearLayoutManager, so the vertical orientation call applies.
        layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_img.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecorationGrid = DividerGridItemDecoration.getDefault();
        // Transparent dividers only add gaps between grid cells.
        itemDecorationGrid.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationGrid.setDividerWidth(SizeUtils.getAutoWidth(getResDimension(R.dimen.horizontal_space_small)));
        itemDecorationGrid.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));
        rv_img.addItemDecoration(itemDecorationGrid);
    }


    private void setListener() {
        // The watcher marks the form edited and re-checks completeness on each text change.
        edt_content.addTextChangedListener(reportPresenter.getTextWatcherContent());

        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportPresenter.doSubmit();
            }
        });
    }


    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        // Must come before ReportPresenter, whose constructor registers a listener on this
        // presenter through getMediaPickerPresenter.
        mediaPickerPresenter = new MediaPickerPresenter(this);
        reportPresenter = new ReportPresenter(this);
        reportPresenter.setUser(JSON.parseObject(bundle.getString("User"), User.class));
        reportPresenter.initAdapter();
        // setUser, initAdapter and getFormData must run in this order, since loaded data fills the
        // adapter's list.
        reportPresenter.getFormData();
    }

    @Override
    public void setDragListener(ItemTouchHelper itemTouchHelper) {
        // Attaches drag handling supplied by the media picker to the media grid.
        itemTouchHelper.attachToRecyclerView(rv_img);
    }

    @Override
    public void setMediaPickerAdapter(MediaPickerRecyclerAdapter adapter) {
        rv_img.setAdapter(adapter);
    }

    @Override
    public IMediaPickerPresenter getMediaPickerPresenter() {
        return mediaPickerPresenter;
    }

    @Override
    public void onGetFormDataSuccess() {
        // The media picker is set up only once form data has loaded, not in onCreate.
        mediaPickerPresenter.initData();
    }

    @Override
    public void setAdapter(ReportTypeRecyclerAdapter adapter) {
        rv_type.setAdapter(adapter);
    }

    @Override
    public void setViewEnable(boolean isEnable) {
        // Only the content box is toggled; the type list and media grid stay active.
        edt_content.setEnabled(isEnable);
    }

    @Override
    public void refreshTitle(CharSequence title) {
        tv_title.setText(title);
    }

    @Override
    public void refreshContent(int maxLength, String hint) {
        // Replaces any existing input filters with a single length cap, so text beyond maxLength
        // is cut off as it is entered.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        edt_content.setFilters(filters);
        edt_content.setHint(hint);
    }

    @Override
    public void refreshContentTips(CharSequence contentTips) {
        tv_content_tips.setText(contentTips);
    }

    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
    }

    @Override
    public String getContent() {
        // Read by the presenter for validation, the counter and submission.
        return edt_content.getText().toString();
    }

}
