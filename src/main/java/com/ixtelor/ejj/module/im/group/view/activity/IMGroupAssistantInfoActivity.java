/*
 * Shows a group assistant's profile page for one group. A caller starts it with a group id, and
 * onCreate makes the title bar transparent, binds the views, attaches the row listeners and then
 * fetches the assistant info over the network. A successful response is parsed into
 * IMGroupRobotData, and its res object becomes meta, which fills the avatar and text views. The
 * welcome and new-member rows are shown only when getGroupHost returns 1. Each of the three rows
 * opens one of meta's web URLs. A failed request, or a response without res, shows the error state
 * instead.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.group.IMGroupRobotData;
import com.ixtelor.ejj.module.im.model.group.IMGroupRobotMeta;
import com.ixtelor.ejj.utils.net.NetHelper;

public class IMGroupAssistantInfoActivity extends BaseActivity {

    /**
     * Puts the group id under "key_group_id" inside a nested Bundle stored as the "Bundle" extra;
     * initData reads it back through the same two keys, so both places must change together.
     */
    public static void startActivity(BaseActivity activity, String groupId) {
        Intent intent = new Intent(activity, IMGroupAssistantInfoActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("key_group_id", groupId);
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.content_qa)
    TextView content_qa;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tag)
    TextView tag;

    @BindView(R.id.tab_qa)
    TextView tab_qa;
    @BindView(R.id.content_new)
    TextView content_new;
    @BindView(R.id.content_welcome)
    TextView content_welcome;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.qa)
    LinearLayout qa;
    @BindView(R.id.welcome)
    LinearLayout welcome;
    @BindView(R.id.new_l)
    LinearLayout new_l;

    /**
     * Holds the assistant data from the last successful response. It stays null until then, so
     * every row listener checks it before opening a page.
     */
    IMGroupRobotMeta meta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_assistant_info);

        super.setTitleText(getString(R.string.im_title_activity_group_assistant_info));
        super.setLeft1Visibility(true);
        super.setLeftDrawableBackColorStateList(R.drawable.selector_color_action_white);
        super.setStatusBarBackground(R.color.transparent);
        super.setTitleTextColor(getResColor(R.color.white));
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setTitleBarLineBottomVisibility(false);

        // Binding has to happen before setOnClick and initData, because both use the bound view
        // fields.
        ButterKnife.bind(activity);


        setOnClick();
        initData();
    }

    /**
     * Maps rows to URLs: qa opens url1, welcome opens url2 and new_l opens url3. A tap before the
     * response arrives, or after a failed one, does nothing because meta is still null.
     */
    private void setOnClick() {

        qa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (meta != null) doViewWeb(meta.getUrl1());
            }
        });

        welcome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (meta != null) doViewWeb(meta.getUrl2());
            }
        });


        new_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (meta != null) doViewWeb(meta.getUrl3());
            }
        });
    }


    private void initData() {
        // Requires the "Bundle" extra that startActivity adds; getBundleExtra returns null when
        // that extra is absent, and this line then throws.
        String groupId = getIntent().getBundleExtra("Bundle").getString("key_group_id");

        NetHelper.getInstance().getAssistantInfo(activity, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                // The data object is turned back into a string and parsed as IMGroupRobotData. A
                // null result, or one without res, is handled like a failed request.
                IMGroupRobotData data= JSONObject.parseObject(responseInfo.getDataObj().toString(),IMGroupRobotData.class);
                if (data == null || data.getRes() == null ||data.getRes() == null) {
                    showError();
                    return;
                }

                meta = data.getRes();

                // The avatar is loaded only for a non-empty URL; otherwise the image view keeps
                // its layout default.
                if(!BaseUtils.isEmptyString(meta.getAvatar()))
                ImageLoader.loadAvatar(activity, meta.getAvatar(), avatar);


                // Only the value 1 shows the welcome and new-member rows. Any other value, for
                // example 0, sets both to GONE, so the layout collapses around them.
                if(meta.getGroupHost()!=1){
                    welcome.setVisibility(View.GONE);
                    new_l.setVisibility(View.GONE);
                }else{
                    welcome.setVisibility(View.VISIBLE);
                    new_l.setVisibility(View.VISIBLE);
                }


                // The views are not filled by matching names: content_new gets the welcome string
                // and content_welcome gets the welcome menu.
                summary.setText(meta.getBody());
                content_qa.setText(meta.getAnswer());
                name.setText(meta.getUsername());
                tag.setText(meta.getTitle());
                tab_qa.setText(meta.getH1());
                content_new.setText(meta.getWelcomestring());
                content_welcome.setText(meta.getWelcomemenu());

            }


            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                showError();
            }
        }, null);

    }
}
