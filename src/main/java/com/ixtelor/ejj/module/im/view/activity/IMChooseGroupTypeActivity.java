/*
 * Shows a vertical list of group types, either for creating a group or, when launched with a group
 * id, for changing an existing group's type. onCreate sets the layout and binds views. initView
 * then reads the optional id and builds the adapter, and initData fetches the types and fills that
 * adapter. The screen closes itself when a screen it launched reports success under request code
 * 6.
 */
package com.ixtelor.ejj.module.im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.group.IMGroupDataMeta;
import com.ixtelor.ejj.module.im.group.view.adapter.IMCreateGroupListAdapter;
import com.ixtelor.ejj.utils.net.NetHelper;

public class IMChooseGroupTypeActivity extends BaseActivity {

    public static final String RESULT_UPDATE_TYPE = "result_update_type";

    private static final String TAG = IMChooseGroupTypeActivity.class.getSimpleName();

    @BindView(R.id.rv_list_group_type)
    RecyclerView rvList;

    IMCreateGroupListAdapter adapter;

    /**
     * Key inside the nested "Bundle" extra. startActivityForResult writes the group id under it
     * and initView reads it back, so both sides must use the same pair of keys.
     */
    private static final String KEY_UPDATE_TYPE = "key_update_type";

    String groupId;

    /**
     * Launches with no extras at all, so initView leaves the group id empty and the screen keeps
     * the create-mode title.
     */
    public static void startActivity(com.base.activity.BaseFrameActivity activity) {
        Intent intent = new Intent(activity, IMChooseGroupTypeActivity.class);
        activity.startActivity(intent);
    }

    public static void startActivityForResult(com.base.activity.BaseFrameActivity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, IMChooseGroupTypeActivity.class);
        Bundle bundle = new Bundle();
        // The id is wrapped in a Bundle rather than put directly on the Intent, to match the
        // getBundleExtra("Bundle") lookup in initView.
        bundle.putString(KEY_UPDATE_TYPE, groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, because binding looks up
        // rv_list_group_type in the window's views. initView needs rvList, and initData needs the
        // adapter built in initView, so this order matters.
        super.setContentView(R.layout.im_activity_create_group);

        super.setTitleText(getString(R.string.im_create_group_type_choose));
        super.setLeft1Visibility(true);

        ButterKnife.bind(activity);

        initView();
        initData();
    }

    private void initView() {
        // The empty default covers launches without a bundle. A non-empty id switches the title to
        // the edit wording, and the id is handed to the adapter either way.
        groupId = "";
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                groupId = bundle.getString(KEY_UPDATE_TYPE);
                if (!BaseUtils.isEmptyString(groupId)) {
                    super.setTitleText(getString(R.string.im_editor_group_type_choose));
                }
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        adapter = new IMCreateGroupListAdapter(this, groupId);
        rvList.setAdapter(adapter);
    }

    private void initData() {
        NetHelper.getInstance().getIMGroupType(activity, null, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The response's data object is turned back into JSON text and mapped onto
                // IMGroupDataMeta. A null result or an empty res list leaves the adapter's current
                // data untouched rather than clearing it.
                IMGroupDataMeta imGroupDataMeta = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupDataMeta.class);
                if (imGroupDataMeta != null && !BaseUtils.isEmptyList(imGroupDataMeta.getRes())) {
                    adapter.setData(imGroupDataMeta.getRes());
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request code 6 closes this chooser, so it is removed from the back
        // stack together with the screen that finished.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) { // 更新类型
            finish();
        }
    }
}
