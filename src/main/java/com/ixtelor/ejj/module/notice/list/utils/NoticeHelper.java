/*
 * Notice helpers: a lazily created singleton that sets a notice's title and runs its share flow.
 * doShare opens the share picker, and choosing a target parses the notice's share JSON and starts
 * sharing with a listener. Only a completed share reaches doShareSuccess, which calls
 * notice.doShare, reports the share to the server and relays the reply to the caller's optional
 * callback. Errors and cancels end the flow without any callback.
 */
package com.ixtelor.ejj.module.notice.list.utils;

import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.base.BaseData;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.model.Share;
import com.ixtelor.ejj.module.notice.model.Notice;
import com.ixtelor.ejj.module.share.utils.ShareHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeHelper implements BaseData {

    public static NoticeHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and class initialization
     * makes that happen once.
     */
    private static class InstanceHolder {
        private static final NoticeHelper instance = new NoticeHelper();
    }

    private NoticeHelper() {

    }

    /**
     * Only the notice subject is used; activity is ignored.
     */
    public void setTitle(BaseActivity activity, TextView tv_title, Notice notice) {
        tv_title.setText(notice.getSubject());
    }

    public void doShare(final BaseActivity activity, final Notice notice, final NetRequestCallBack netRequestCallBack) {
        final PlatformActionListener platformActionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                doShareSuccess(activity, notice, netRequestCallBack);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        };

        ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {

            @Override
            public void onShareClick(Share share) {
                try {
                    // A share string that is not valid JSON is caught below, so nothing is shared
                    // and no callback runs.
                    ShareHelper.getInstance().share(activity, new JSONObject(notice.getShare()), share, platformActionListener);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void doShareSuccess(BaseActivity activity, Notice notice, final NetRequestCallBack netRequestCallBack) {
        // Called before the request, so its effect stands even if the report fails.
        notice.doShare();

        NetHelper.getInstance().doNoticeShare(activity, notice, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The caller's callback may be null, and then the reply is dropped.
                if (netRequestCallBack != null) {
                    netRequestCallBack.onSuccess(requestInfo, responseInfo);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (netRequestCallBack != null) {
                    netRequestCallBack.onFailure(requestInfo, responseInfo);
                }
            }
        }, null);
    }

}
