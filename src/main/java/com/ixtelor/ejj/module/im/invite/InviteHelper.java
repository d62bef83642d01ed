/*
 * Shows an invite popup and shares a community's invite content by SMS, WeChat or QQ through
 * ShareHelper. The list-taking public methods share directly when there is one community and
 * otherwise open CommunityHelper's selector, then share the chosen entry. Each private overload
 * parses a JSON string from the Community and passes it to ShareHelper. Parse failures are printed
 * and nothing is shared.
 */
package com.ixtelor.ejj.module.im.invite;

import android.view.Gravity;
import android.view.View;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.PopWindowHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.share.utils.ShareHelper;
import com.ixtelor.ejj.utils.CommunityHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteHelper implements BaseData {

    /**
     * The holder idiom creates the single instance once, through class initialization, on the
     * first call.
     */
    public static InviteHelper getInstance() {
        return InviteHelper.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private final static InviteHelper instance = new InviteHelper();
    }


    private InviteHelper() {
    }


    /**
     * A null community shows no popup at all.
     */
    public void showInviteView(BaseActivity activity, Community community) {
        if (community == null) {
            return;
        }
        View layout_invite_root = View.inflate(activity, R.layout.im_invite_dialog, null);
        View layout_mobile = layout_invite_root.findViewById(R.id.layout_mobile);
        View layout_wechat = layout_invite_root.findViewById(R.id.layout_wechat);
        View layout_qq = layout_invite_root.findViewById(R.id.layout_qq);
        View layout_invite_close = layout_invite_root.findViewById(R.id.layout_invite_close);

        // One listener serves all four views; the close view has no case, so a click on it only
        // dismisses.
        View.OnClickListener dynamicPublishClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_mobile:
                        InviteHelper.this.doShareMobile(activity, community);
                        break;
                    case R.id.layout_wechat:
                        InviteHelper.this.doShareWechat(activity, community);
                        break;
                    case R.id.layout_qq:
                        InviteHelper.this.doShareQQ(activity, community);
                        break;
                }
                // Runs after every click, so the popup closes whether or not a share happened.
                PopWindowHelper.getInstance().dismiss(activity);
            }
        };
        layout_mobile.setOnClickListener(dynamicPublishClickListener);
        layout_wechat.setOnClickListener(dynamicPublishClickListener);
        layout_qq.setOnClickListener(dynamicPublishClickListener);
        layout_invite_close.setOnClickListener(dynamicPublishClickListener);

        // The popup must be built with the inflated layout before show() can anchor it at the
        // bottom of the activity's root view.
        PopWindowHelper.getInstance().build(activity, layout_invite_root, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * 分享短信
     */
    public void doShareMobile(BaseActivity activity, List<Community> communityList) {
        // An empty list returns quietly without opening any selector.
        if (BaseUtils.isEmptyList(communityList)) {
            return;
        }

        // A single community skips the selector; a list of three opens it, and picking position 2
        // shares communityList.get(2).
        if (BaseUtils.getListSize(communityList) == 1) {
            doShareMobile(activity, communityList.get(0));
            return;
        }

        CommunityHelper.getInstance().showCommunitySelect(activity, communityList, new CommunityHelper.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                super.onSelected(position);
                // The Community argument resolves to the private overload, so this cannot loop
                // back into the selector.
                InviteHelper.this.doShareMobile(activity, communityList.get(position));
            }
        });
    }

    /**
     * Unlike the WeChat and QQ overloads, this one parses getSms() without an empty check first;
     * invalid JSON ends in the catch and nothing is sent.
     */
    private void doShareMobile(BaseActivity activity, Community community) {
        try {
            ShareHelper.getInstance().shareSMS(activity, new JSONObject(community.getSms()), null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享微信
     */
    public void doShareWechat(BaseActivity activity, List<Community> communityList) {
        if (BaseUtils.isEmptyList(communityList)) {
            return;
        }

        if (BaseUtils.getListSize(communityList) == 1) {
            doShareWechat(activity, communityList.get(0));
            return;
        }

        CommunityHelper.getInstance().showCommunitySelect(activity, communityList, new CommunityHelper.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                super.onSelected(position);
                InviteHelper.this.doShareWechat(activity, communityList.get(position));
            }
        });
    }

    private void doShareWechat(BaseActivity activity, Community community) {
        // An empty share string is skipped, so WeChat is never opened without content.
        if (!BaseUtils.isEmptyString(community.getShare())) {
            try {
                ShareHelper.getInstance().shareWechat(activity, new JSONObject(community.getShare()), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享QQ
     */
    public void doShareQQ(BaseActivity activity, List<Community> communityList) {
        if (BaseUtils.isEmptyList(communityList)) {
            return;
        }

        if (BaseUtils.getListSize(communityList) == 1) {
            doShareQQ(activity, communityList.get(0));
            return;
        }

        CommunityHelper.getInstance().showCommunitySelect(activity, communityList, new CommunityHelper.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                super.onSelected(position);
                InviteHelper.this.doShareQQ(activity, communityList.get(position));
            }
        });
    }

    private void doShareQQ(BaseActivity activity, Community community) {
        // QQ parses the same getShare() JSON as WeChat, with the same empty-string skip.
        if (!BaseUtils.isEmptyString(community.getShare())) {
            try {
                ShareHelper.getInstance().shareQQ(activity, new JSONObject(community.getShare()), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
