/*
 * Completes a login from a server response. Unidentified users are sent to join a community.
 * Identified users have their token, profile and IM identity stored and their phone number
 * remembered, and the calling screen is then closed with RESULT_OK.
 */
package com.ixtelor.ejj.module.login.utils;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.activity.JoinCommunityActivity;
import com.ixtelor.ejj.module.im.utils.IMHelper;

import org.json.JSONObject;

public class LoginHelper implements BaseData {

    //get instance
    public static LoginHelper getInstance() {
        return InstanceHolder.instance;
    }

    //内部类实例（LoginHelper）
    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, on the first getInstance call; class
         * initialisation runs once even with concurrent first callers.
         */
        private static final LoginHelper instance = new LoginHelper();
    }

    private LoginHelper() {
        super();
    }

    //bind account
    public void doAccountBind(final BaseActivity activity, JSONObject j, String tips) {
        // A missing flag counts as false, so the activity stays open and no token is stored.
        boolean isIdentified = j.optBoolean("isIdentified", false);
        if (!isIdentified) {
            JoinCommunityActivity.startActivity(activity);
            return;
        }
        BaseInfo.setPp_token(j.optString("token"));
        BaseInfo.setMe(j);
        BaseInfo.setIMKIT(j);
        if (BaseInfo.imKit != null && BaseInfo.me != null)
            IMHelper.getInstance().refreshUserInfoCache(BaseInfo.imKit.getId(), BaseInfo.me);
        String phone = BaseInfo.me.getMobile();
        if (!BaseUtils.isEmptyString(phone)) {
            BaseInfo.phone_default = phone;
            DBHelper.putStringData("phone_default", BaseInfo.phone_default);
        }
        ToastHelper.getInstance().showShort(tips);
        activity.setResult(BaseActivity.RESULT_OK);
        activity.finish();
    }
}
