/*
 * Runs the screen for writing feedback text with image or video attachments, opened for a result
 * with request code 36 and a video flag. onCreate sets up the base title bar, binds the views,
 * wires the send button and builds two presenters: a media picker presenter that fills the
 * attachment grid, and a feedback publish presenter that loads form data. The activity is the view
 * for both presenters, so they call back into it to set enabled state, hint and tips text. Form
 * data success starts the media picker, and back press, activity results and destruction are
 * passed on to the presenters.
 */
package com.ixtelor.ejj.module.feedback.publish.view;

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
import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.feedback.publish.presenter.FeedbackPublishPresenter;
import com.ixtelor.ejj.module.feedback.publish.presenter.IFeedbackPublishPresenter;
import com.ixtelor.ejj.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.presenter.MediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.view.IMediaPickerView;

/**
 * @function：发布反馈界面
 */
public class FeedbackPublishActivity extends BaseActivity implements IFeedbackPublishView, IMediaPickerView {

    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_content_tips)
    TextView tv_content_tips;
    @BindView(R.id.rv_img_content)
    RecyclerView rv_img_content;

    private TextView right_1;
    private IFeedbackPublishPresenter feedbackPublishPresenter;
    private IMediaPickerPresenter mediaPickerPresenter;


    /**
     * The flag is stored inside a nested bundle under "Bundle", which is where initData reads it
     * back. The caller's onActivityResult later receives request code 36.
     */
    public static void startActivity(BaseFrameActivity context, boolean isVideo) {
        Intent intent = new Intent(context, FeedbackPublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isVideo", isVideo);
        intent.putExtra("Bundle", bundle);
        context.startActivityForResult(intent, 36);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageAnimation(PAGE_ANIMATION.BOTTOM);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_feedback_publish);
        super.setTitleText(getString(R.string.title_activity_feedback_publish));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        super.setLeft1Text(getString(R.string.cancel), false);

        // Binding must follow setContentView so the three views exist. initView, setListener and
        // initData all use those fields, and setListener also needs right_1 from initView, so this
        // order matters.
        ButterKnife.bind(this);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // Passes true when either presenter reports changes, whether in the text or in the picked
        // media.
        finishEdit(feedbackPublishPresenter.isEdit() || mediaPickerPresenter.isEdit());
    }

    @Override
    protected void onDestroy() {
        // Releases the picker presenter before the base activity is torn down.
        mediaPickerPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on without filtering, so the media picker presenter sees every
        // request code.
        mediaPickerPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        // right_1 is the base class's right title-bar button, relabelled here as the send action.
        right_1 = getRight1();
        right_1.setText(R.string.send);
    }

    /**
     * 设置事件监听
     */
    private void setListener() {
        BaseUtils.setEditTextSlidingConflict(edt_content);

        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing is left entirely to the presenter; whether this button can be pressed
                // is set through refreshPublishEnable.
                feedbackPublishPresenter.doPublish();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Without the bundle extra the screen falls back to image mode.
        boolean isVideo = false;

        Bundle extra = getIntent().getBundleExtra("Bundle");
        if (extra != null) {
            isVideo = extra.getBoolean("isVideo", false);
        }

        // The picker presenter has to exist before getFormData runs, because onGetFormDataSuccess
        // and getMediaPickerPresenter both use it.
        mediaPickerPresenter = new MediaPickerPresenter(this);
        if (isVideo) {
            // A picker type is set only for video; image mode keeps the presenter's default.
            mediaPickerPresenter.setPickerType("Video");
        }

        setMediaRecyclerView(rv_img_content, isVideo);

        feedbackPublishPresenter = new FeedbackPublishPresenter(this);
        // The mode is set before getFormData so the form request already knows whether it is the
        // video variant.
        feedbackPublishPresenter.setVideo(isVideo);
        feedbackPublishPresenter.getFormData();

        // The watcher is attached only after the presenter exists, since it comes from the
        // presenter.
        edt_content.addTextChangedListener(feedbackPublishPresenter.getContentTextWatch());
    }


    /**
     * 设置选择器列表
     *
     * @param recyclerView recyclerView
     */
    private void setMediaRecyclerView(RecyclerView recyclerView, boolean isVideo) {
        recyclerView.setHasFixedSize(true);

        // Video uses two columns and images use three; GridLayoutManager is a LinearLayoutManager,
        // so the vertical orientation applies to it.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, isVideo ? 2 : 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        // The divider is transparent, so it only adds spacing of the scaled small horizontal and
        // vertical sizes between cells.
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(getResDimension(R.dimen.horizontal_space_small)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void setDragListener(ItemTouchHelper itemTouchHelper) {
        // Attaches the touch helper supplied by the picker presenter to the attachment grid.
        itemTouchHelper.attachToRecyclerView(rv_img_content);
    }

    @Override
    public void setMediaPickerAdapter(MediaPickerRecyclerAdapter adapter) {
        rv_img_content.setAdapter(adapter);
    }

    @Override
    public IMediaPickerPresenter getMediaPickerPresenter() {
        return mediaPickerPresenter;
    }

    @Override
    public void onGetFormDataSuccess() {
        // The picker is initialised only once the form data has loaded successfully.
        mediaPickerPresenter.initData();
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        edt_content.setEnabled(isEnable);
    }

    @Override
    public void refreshPublishEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
    }

    @Override
    public void refreshContent(String inputHint) {
        edt_content.setHint(inputHint);
    }

    @Override
    public void refreshContentTipsVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the tips row's space in the layout when it is hidden.
        tv_content_tips.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshContentTips(String tips) {
        tv_content_tips.setText(tips);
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
    public EditText getContentInputView() {
        return edt_content;
    }

}
