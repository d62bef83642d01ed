/*
 * Runs the screen that creates an IM group of a type chosen by the caller. The caller passes that
 * type as a JSON string inside a Bundle, and initData parses it back into meta and shows its name.
 * The avatar comes either from the album or from the type's default avatar. Album picks arrive in
 * onActivityResult, are queued in uploadFileList, and doUploadFile uploads the first one, keeping
 * the server's MFile; the default option clears mFile instead. The commit button runs
 * checkGroupInfo, which requires a non-empty name and selectedImage before doCommitCreateIMGroup
 * sends the request; success opens the group info screen, sets RESULT_OK and finishes.
 */
package com.ixtelor.ejj.module.im.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.BaseInfo;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ImageLoader;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.group.IMGroupCreateData;
import com.ixtelor.ejj.module.im.model.group.IMGroupCreateMeta;
import com.ixtelor.ejj.module.im.model.group.IMGroupSecondTypeMeta;
import com.ixtelor.ejj.utils.net.NetHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMCreateGroupActivity extends BaseActivity {

    private static final String TAG = IMCreateGroupActivity.class.getSimpleName();
    /**
     * Key for the type JSON inside the inner Bundle; startActivityForResult writes it and initData
     * reads it, so both must use the same key.
     */
    private static final String TAG_IM_GROUP_INFO ="tag_im_group";
    private static final String TAG_IM_GROUP_BUNDLE="tag_im_group_bundle";
    @BindView(R.id.img_group_avatar)
    ImageView imgGroupAvatar;

    @BindView(R.id.edt_group_name)
    EditText edtGroupName;

    @BindView(R.id.tv_group_type)
    TextView tvGroupType;

    @BindView(R.id.btn_create_group_commit)
    Button btnCreateGroupCommit;

    /**
     * Number of files in the latest album pick, set in onActivityResult.
     */
    private int totalSize;
    /**
     * Created in initData, refilled on each pick, and shrunk by one file when that file's upload
     * succeeds.
     */
    private List<File> uploadFileList;

    /**
     * Group type parsed in initData; its id is sent as the group type on commit and its default
     * avatar backs the second menu option.
     */
    IMGroupSecondTypeMeta meta;

    /**
     * Server record of the uploaded avatar; commit sends its id, or "" when it is null.
     */
    MFile mFile;
    /**
     * Set to true by a successful upload or by the default-avatar option, and never set back to
     * false; checkGroupInfo requires it.
     */
    boolean selectedImage;

    /**
     * Serializes meta with fastjson into the "Bundle" extra; the requestCode lets the caller match
     * the result, which is RESULT_OK only after a group is created.
     */
    public static void startActivityForResult(BaseActivity activity ,IMGroupSecondTypeMeta meta, int requestCode){
        Intent intent = new Intent(activity, IMCreateGroupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(TAG_IM_GROUP_INFO,JSON.toJSONString(meta));
        intent.putExtra("Bundle",bundle);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_create_group_info);
        super.setTitleText(getString(R.string.im_menu_create_group_title));
        super.setLeft1Visibility(true);
        // Binding must follow setContentView so the views exist, and must come before setListener
        // because the listeners use the bound fields.
        ButterKnife.bind(activity);
        setListener();
        initData();
    }

    private void setListener() {
        edtGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 1 ) {
                    if (isGroupInfoState()) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so deleting the name down to one character, for example
                // "a", shows the notice again on each keystroke.
                if (s.length() < 2) {
                    ToastHelper.getInstance().showShort(R.string.im_create_group_name_notice);
                } else {
                    if (isGroupInfoState()) {
                    }
                }
            }
        });
        imgGroupAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of this array gives the adapter positions 0 and 1 that the switch
                // below handles.
                String[] actionArr = { activity.getString(R.string.im_create_group_image_album), activity
                        .getString(R.string.im_create_group_image_default) };
                View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder) {
                        switch (holder.getAdapterPosition()) {
                            case 0://从相册中选择
                                PopWindowHelper.getInstance().dismiss(activity);
                                doSelectPhotoSingle(true, 1, 1);
                                break;
                            case 1://默认头像
                                PopWindowHelper.getInstance().dismiss(activity);
                                // The avatar image is loaded only when the type has a default
                                // avatar URL, passed through getPhotoZoomUrl first.
                                if(!BaseUtils.isEmptyString(meta.getDefaultTypeAvatar())) {
                                    ImageLoader.with(activity)
                                            .load(BaseUtils.getPhotoZoomUrl(meta.getDefaultTypeAvatar()))
                                            .isRound(true)
                                            .into(imgGroupAvatar);
                                }
                                // This marks an image as chosen even when no default URL is
                                // loaded. mFile is cleared, so commit sends "".
                                mFile = null;
                                selectedImage = true;

                                break;
                        }
                    }
                });
                // The popup is built before it is shown, then anchored to the bottom of the
                // activity's root view.
                PopWindowHelper.getInstance().build(IMCreateGroupActivity.this.activity, layout_root_action, false);
                PopWindowHelper.getInstance().show(IMCreateGroupActivity.this.activity,IMCreateGroupActivity.this.activity.getRootView(), Gravity.BOTTOM);
            }
        });

        btnCreateGroupCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkGroupInfo();
            }
        });
    }

    private void checkGroupInfo(){
        // Checks the name first, then the image; each failure shows its own toast and stops. A
        // one-character name such as "a" passes here, even though afterTextChanged warns about it.
        if(BaseUtils.isEmptyString( edtGroupName.getText().toString())){
            ToastHelper.getInstance().showShort(R.string.im_create_group_name_check_text);
        } else if(!selectedImage){
            ToastHelper.getInstance().showShort(R.string.im_create_group_image_check_text);
        }else {
            doCommitCreateIMGroup();
        }
    }

    private void doCommitCreateIMGroup(){
        // Disabled to block repeat submits. Re-enabled on failure or an empty result; on success
        // the screen finishes.
        btnCreateGroupCommit.setEnabled(false);
        // Sends the typed name, the avatar file id or "", an empty string, and the type id as
        // text.
        NetHelper.getInstance().createIMGroup(this,
                edtGroupName.getText().toString(),
                mFile != null? mFile.getId() : "",
                "",
                String.valueOf(meta.getId()),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The response data is parsed into IMGroupCreateData; a null result or a
                        // missing res is treated as a failure.
                        IMGroupCreateData imGroupData = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupCreateData.class);
                        if(imGroupData != null && imGroupData.getRes() != null){
                            ToastHelper.getInstance().showShort(R.string.im_create_group_success_text);
                            // This local meta shadows the field; only its group id is used.
                            IMGroupCreateMeta meta = imGroupData.getRes();
                            IMCreateGroupActivity.this.JumpToGroupInfo(meta.getGroup_id());
                        } else {
                            btnCreateGroupCommit.setEnabled(true);
                            ToastHelper.getInstance().showShort(getString(R.string.im_create_group_fail_text));
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        btnCreateGroupCommit.setEnabled(true);
                        ToastHelper.getInstance().showShort(getString(R.string.im_create_group_fail_text));
                    }
                },new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {

                    }
                });
    }

    /**
     * Opens the info screen for the new group, then sets RESULT_OK before finishing so the
     * caller's onActivityResult sees success.
     */
    private void JumpToGroupInfo(String groupId){
        IMGroupInfoActivity.startActivity(this, groupId, 8);
        this.setResult(RESULT_OK);
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
        // An empty pick returns here, leaving the current avatar, mFile and selectedImage
        // unchanged.
        if (!BaseUtils.isEmptyList(localMediaList)) {
            //选择或者重新选择图片时，更新文件list
            uploadFileList.clear();
            // Each picked medium becomes a File from its local path; one picked image gives a list
            // of size 1, so totalSize is 1.
            for (LocalMedia localMedia : localMediaList) {
                uploadFileList.add(new File(FileUtils.getLocalMediaPath(localMedia)));
            }
            totalSize = uploadFileList.size();
            // The upload starts at once, so picking an image replaces the avatar only after that
            // upload succeeds.
            doUploadFile();
        }
    }

    private void initData() {
        uploadFileList = new ArrayList<>();
        // If the extra or the bundle is missing, meta stays null and the type label keeps its
        // layout text.
        if(getIntent() != null){
            Bundle bundle=getIntent().getBundleExtra("Bundle");
            if(bundle!=null){
                String metaJson = bundle.getString(TAG_IM_GROUP_INFO);
                this.meta = JSONObject.parseObject(metaJson, IMGroupSecondTypeMeta.class);
                if(meta != null){
                    if(!BaseUtils.isEmptyString(meta.getName())){
                        tvGroupType.setText(meta.getName());
                    }
                }

            }
        }
    }

    private void doUploadFile() {
        // Only the first queued file is uploaded. onActivityResult calls this only after adding at
        // least one file, so get(0) has an element; the reference is final because the callback
        // uses it.
        final File uploadFile = uploadFileList.get(0);

        NetUploadHelper.getInstance().upload(uploadFile, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The local file is attached to the server record so the avatar can be drawn from
                // disk rather than fetched again.
                mFile = responseInfo.getmFile();
                mFile.setFile(uploadFile);
                ImageLoader.with(activity)
                        .load(mFile.getFile())
                        .isRound(true)
                        .into(imgGroupAvatar);
                uploadFileList.remove(uploadFile);
                selectedImage = true;
            }

            // On failure, mFile and selectedImage keep their earlier values, so an earlier avatar
            // choice still counts.
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        });
    }

    /**
     * True only when an image is chosen and the name has at least two characters: with an image
     * chosen, "ab" gives true and "a" gives false.
     */
    private boolean isGroupInfoState(){
        return  selectedImage
                && !BaseUtils.isEmptyString(edtGroupName.getText().toString())
                && edtGroupName.getText().length() > 1;
    }
}
