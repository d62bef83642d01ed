/*
 * Routes a URL by its exact path. /feed opens a dynamic detail built from the feedId and type
 * query parameters. /@qr/group/invite opens the group detail for groupId. Anything else goes to
 * the activity's doViewWeb.
 */
package com.ixtelor.ejj.utils;

import android.net.Uri;

import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupDetailActivity;

//http://host/feed?feedId=xxxxxx&type=EVALUATION
//http://host/@qr/group/invite?groupId=xxx&userId=xxxx

public class UriUtils {

    public static void parseUrl(BaseActivity activity, String url) {
        if (BaseUtils.isEmptyString(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        String uriPath = uri.getPath();

        // Matching uses the path alone, so any host is accepted, and a trailing slash such as
        // /feed/ falls through to the web view.
        if ("/feed".equals(uriPath)) {
            Dynamic dynamic = new Dynamic();
            dynamic.setId(uri.getQueryParameter("feedId"));
            dynamic.setType(uri.getQueryParameter("type"));

            DynamicHelper.getInstance().doDynamicDetail(activity, dynamic);
        } else if ("/@qr/group/invite".equals(uriPath)) {
            String groupId = uri.getQueryParameter("groupId");
            String userId = uri.getQueryParameter("userId");
            IMGroupDetailActivity.startActivity(activity, groupId);
        } else {
            activity.doViewWeb(url);
        }

    }

}
