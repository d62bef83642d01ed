/*
 * Hosts the idle-item publish screen: title and content fields, a three-column grid of picked
 * media, a content-help popup and a publish button in the title bar. IdlePublishPresenter fetches
 * form settings for the group id and type given at launch. It answers through the refresh*
 * callbacks, which set hints, length limits and the help text. Once the form data arrives,
 * onGetFormDataSuccess starts MediaPickerPresenter. Edits in the limited fields rerun the
 * completeness check, which toggles the publish button through refreshPublishEnable. Activity
 * results go to both presenters, and the media presenter is released on destroy.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.utils.BaseUtils;
import com.base.utils.PopWindowHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.publish.presenter.IIdlePublishPresenter;
import com.ixtelor.ejj.module.dynamic.idle.publish.presenter.IdlePublishPresenter;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.presenter.MediaPickerPresenter;
import com.ixtelor.ejj.module.media.picker.view.IMediaPickerView;

/**
 * 闲置易交
 */

public class IdlePublishActivity extends BaseActivity implements IIdlePublishView, IMediaPickerView {

    private TextView right_1;
    private TextView tv_content_help_tips;
    private View layout_content_help_root;

    private IIdlePublishPresenter idlePublishPresenter;
    private IMediaPickerPresenter mediaPickerPresenter;

    @BindView(R.id.rv_img_content)
    RecyclerView rv_img_content;
    @BindView(R.id.edt_title)
    EditText edt_title;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_content_tips)
    TextView tv_content_tips;
    @BindView(R.id.layout_content_help)
    View layout_content_help;

    /**
     * The group values travel in a nested bundle under the "Bundle" extra, read back in initData.
     * The request code is 0x0a (10).
     */
    public static void startActivity(BaseFrameActivity baseActivity, String groupID, String groupType) {
        Intent intent = new Intent(baseActivity, IdlePublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", groupID);
        bundle.putString("GroupType", groupType);
        intent.putExtra("Bundle", bundle);
        baseActivity.startActivityForResult(intent, 0x0a);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_idle_publish);
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);

        // Views must be bound before initView and setListener use them. The presenters are built
        // last in initData, and the listeners reach them only when clicked.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        String title = getString(R.string.warm_prompt);
        String content = getString(R.string.content_idle_publish_give_up);
        String sureStr = getString(R.string.sure);
        String cancelStr = getString(R.string.cancel);
        // The first argument is true when any media has been picked.
        finishEdit(!mediaPickerPresenter.isEmpty(), title, content, sureStr, cancelStr);
    }

    @Override
    protected void onDestroy() {
        // The media presenter is released before the base class tears down the activity.
        mediaPickerPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to both presenters, media first, and each one decides whether the
        // request code is its own.
        mediaPickerPresenter.onActivityResult(requestCode, resultCode, data);
        idlePublishPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.publish);

        // The help layout is inflated without a parent and kept, so showContentHelp can place the
        // same view in a popup each time.
        layout_content_help_root = View.inflate(activity, R.layout.layout_idle_publish_content_tips, null);
        tv_content_help_tips = (TextView) layout_content_help_root.findViewById(R.id.tv_tips);

        setMediaRecyclerView(rv_img_content);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idlePublishPresenter.doPublish();
            }
        });

        BaseUtils.setEditTextSlidingConflict(edt_content);
        layout_content_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idlePublishPresenter.doContentHelp();
            }
        });
    }

    private void initData() {
        // Used when the activity is opened without the nested bundle or when a key is missing from
        // it.
        String groupId = Dynamic.GROUP_ID_IDLE, groupType = "idle_1";
        Bundle intent = getIntent().getBundleExtra("Bundle");
        if (intent != null) {
            groupId = intent.getString("GroupId", Dynamic.GROUP_ID_IDLE);
            groupType = intent.getString("GroupType", "idle_1");
        }

        mediaPickerPresenter = new MediaPickerPresenter(this);
        idlePublishPresenter = new IdlePublishPresenter(this);
        // The adapter is set up before getFormData starts the form request.
        idlePublishPresenter.initAdapter();
        idlePublishPresenter.getFormData(groupId, groupType);
    }

    private void setMediaRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);

        // Three columns. It is typed as LinearLayoutManager only to call setOrientation, which
        // GridLayoutManager inherits.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        // The divider is transparent, so the decoration adds only spacing between grid cells.
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(getResDimension(R.dimen.horizontal_space_small)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    /**
     * Adds a watcher that reruns the completeness check, updates the optional counter and trims
     * text longer than maxLength. For example, with maxLength 20 and 25 characters pasted, it
     * shows the toast with "20" when tipsRes is positive and keeps the first 20 characters. A
     * maxLength of 0 or less turns trimming off.
     */
    private void setEditTextLimitListener(final EditText editText, final TextView tv_tips, final int maxLength, final int tipsRes) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                idlePublishPresenter.checkComplete(false);

                if (tv_tips != null) {
                    refreshEditTextLimitTips(tv_tips, editText, maxLength);
                }

                if (maxLength > 0 && s.length() > maxLength) {
                    if (tipsRes > 0) {
                        ToastHelper.getInstance().showShort(getString(tipsRes, String.valueOf(maxLength)));
                    }
                    // setText fires onTextChanged again, but the text is now exactly maxLength
                    // long, so the trim does not repeat. The caret is then moved to the end
                    // because setText resets it.
                    editText.setText(s.subSequence(0, maxLength));

                    editText.setSelection(editText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //刷新EditText的限制提示
    private void refreshEditTextLimitTips(TextView tv_tips, EditText editText, int maxLength) {
        int length = editText.length();
        if (maxLength > 0) {
            tv_tips.setText(getString(R.string.tips_limit, String.valueOf(length), String.valueOf(maxLength)));
        } else {
            tv_tips.setText(String.valueOf(length));
        }
        // INVISIBLE rather than GONE, so the counter keeps its space. It shows whenever there is
        // text or a positive limit.
        tv_tips.setVisibility(length > 0 || maxLength > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setDragListener(ItemTouchHelper itemTouchHelper) {
        itemTouchHelper.attachToRecyclerView(rv_img_content);
    }

    @Override
    public void setMediaPickerAdapter(MediaPickerRecyclerAdapter mediaPickerAdapter) {
        rv_img_content.setAdapter(mediaPickerAdapter);
    }

    @Override
    public IMediaPickerPresenter getMediaPickerPresenter() {
        return mediaPickerPresenter;
    }

    @Override
    public void onGetFormDataSuccess() {
        // Media picking is initialised only after the form settings have loaded.
        mediaPickerPresenter.initData();
    }

    @Override
    public void setViewEnable(boolean isEnable) {
        // Only the title, content and help row are toggled; the media grid and the publish button
        // are not.
        edt_title.setEnabled(isEnable);
        layout_content_help.setEnabled(isEnable);
        edt_content.setEnabled(isEnable);
    }

    @Override
    public void refreshTitle(int titleRes) {
        // Sets the screen title from a resource, unlike the two-argument overload that configures
        // the title field.
        super.setTitleText(getString(titleRes));
    }

    @Override
    public void refreshTitle(int titleMaxLength, String titleTips) {
        edt_title.setHint(titleTips);
        // Passes null for the counter and -1 for the message, so the title is trimmed silently
        // with no counter.
        setEditTextLimitListener(edt_title, null, titleMaxLength, -1);
    }

    @Override
    public void refreshContent(int contentMaxLength, String contentTips) {
        edt_content.setHint(contentTips);
        // The counter is filled right away, so it appears before the user types anything.
        refreshEditTextLimitTips(tv_content_tips, edt_content, contentMaxLength);
        setEditTextLimitListener(edt_content, tv_content_tips, contentMaxLength, R.string.tips_error_data_content_limit);
    }

    @Override
    public void refreshContentHelp(String info) {
        tv_content_help_tips.setText(info);

        // Hidden but still taking its space when the presenter sends no help text.
        layout_content_help.setVisibility(BaseUtils.isEmptyString(info) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void refreshPublishEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
    }

    @Override
    public void showContentHelp() {
        //显示内容帮助提示
        PopWindowHelper.getInstance().build(activity, layout_content_help_root, true);
        PopWindowHelper.getInstance().setShowBgTran(activity, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.TOP);
    }

    @Override
    public void resetData() {
        // Clearing the fields fires their watchers, which reruns the completeness check.
        edt_title.setText(null);
        edt_content.setText(null);
        mediaPickerPresenter.clearData();
    }

    @Override
    public boolean isVisibleTitle() {
        // isShown is false when this view or any ancestor is not visible, so hidden form sections
        // count as absent.
        return edt_title.isShown();
    }

    @Override
    public boolean isVisibleContent() {
        return edt_content.isShown();
    }

    @Override
    public boolean isVisibleMedia() {
        return rv_img_content.isShown();
    }

    @Override
    public String getTitleString() {
        return edt_title.getText().toString();
    }

    @Override
    public String getContentString() {
        return edt_content.getText().toString();
    }
}
