/*
 * Singleton that shows a bottom popup grid of share targets and carries out a share from a JSON
 * payload. The grid is backed by a static list of three targets; a click dismisses the popup and
 * hands the Share to the listener from the latest showSharePopView call. share copies the url for
 * COPY_URL, opens ShareTargetActivity for NEIGHBOR, and otherwise configures a ShareSDK
 * OnekeyShare from the payload's title, text, photo and url keys. Inflated popup views are cached
 * per activity until cancel removes them.
 */
package com.ixtelor.ejj.module.share.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.base.BaseData;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.ClipboardHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.ShareAdapter;
import com.ixtelor.ejj.model.Share;
import com.ixtelor.ejj.module.share.view.ShareTargetActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ShareHelper implements BaseData{

    /**
     * share matches the platform string against these name() values as well as the ShareSDK NAME
     * constants.
     */
    private enum PLATFORM_TYPE {
        COPY_URL,// 复制链接
        NEIGHBOR// 邻居
    }

    public interface OnShareClickListener {
        void onShareClick(Share share);
    }

    /**
     * One field on the shared instance: each showSharePopView call replaces it, so clicks in any
     * cached popup go to the latest caller's listener.
     */
    private OnShareClickListener onShareClickListener;

    /**
     * Filled once, when the constructor finds it empty; the three arrays below are read by the
     * same index, so they must keep equal length and matching order.
     */
    private static final List<Share> shareList = new ArrayList<>();
    private static final int[] iconResArr = {R.mipmap.icon_neighbor, R.mipmap.icon_wechat, R.mipmap.icon_wechat_circle};
    private static final int[] titleResArr = {R.string.neighbor, R.string.wechat_friend, R.string.wechat_circle};
    private static final String[] platformArr = {PLATFORM_TYPE.NEIGHBOR.name(), Wechat.NAME, WechatMoments.NAME};

    /**
     * Entries stay until cancel removes them, so the map keeps a reference to each activity until
     * then.
     */
    private Map<BaseFrameActivity, View> shareViewMap = new HashMap<>();

    private ShareHelper() {
        if(BaseUtils.isEmptyList(shareList)) {
            for (int i = 0; i < platformArr.length; i++) {
                Share temp = new Share();
                temp.setIcon(iconResArr[i]);
                temp.setTitle(titleResArr[i]);
                temp.setPlatform(platformArr[i]);
                shareList.add(temp);
            }
        }
    }

    /**
     * Java class initialisation of the holder creates the instance once, on the first call.
     */
    public static ShareHelper getInstance() {
        return ShareHelperHolder.instance;
    }

    private View getShareView(BaseFrameActivity activity) {
        synchronized (this) {
            return shareViewMap.get(activity);
        }
    }

    /**
     * Returns this activity's cached view, inflating and storing one only on the first request.
     */
    private View createShareView(BaseFrameActivity activity) {

        View shareView = getShareView(activity);

        synchronized (this) {
            if(shareView == null) {
                shareView = inflateShareView(activity);
                shareViewMap.put(activity, shareView);
            }
        }

        return shareView;
    }

    private View inflateShareView(final BaseFrameActivity activity) {
        View layout_share = View.inflate(activity, R.layout.layout_share_grid, null);

        GridView gv_share = (GridView) layout_share.findViewById(R.id.gv_share);
        View layout_cancel = layout_share.findViewById(R.id.layout_cancel);

        ShareAdapter shareAdapter = new ShareAdapter(activity, shareList);
        gv_share.setAdapter(shareAdapter);

        // The popup closes before the listener runs, so a listener that opens another screen
        // starts with the popup gone.
        gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Share share = (Share) parent.getItemAtPosition(position);
                dismiss(activity);
                if (onShareClickListener != null) {
                    onShareClickListener.onShareClick(share);
                }
            }
        });

        layout_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss(activity);
            }

        });

        return layout_share;
    }


    /**
     * Uses the activity's cached view and shows it at the bottom; the listener given here replaces
     * any earlier one.
     */
    public void showSharePopView(BaseFrameActivity activity, OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
        PopWindowHelper.getInstance().build(activity, createShareView(activity), true);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM);
    }

    public void dismiss(BaseFrameActivity activity) {
        PopWindowHelper.getInstance().dismiss(activity);
    }

    /**
     * Drops the activity's cached view so a later show inflates a new one; a popup that is showing
     * is not dismissed.
     */
    public void cancel(BaseFrameActivity activity) {
        View shareView = getShareView(activity);
        if(shareView != null && shareViewMap != null) {
            shareViewMap.remove(activity);
        }
    }

    /**
     * Only the payload's text key is read; it goes to the activity's SMS sender.
     */
    public void shareSMS(BaseFrameActivity activity, JSONObject jsonObject, PlatformActionListener platformActionListener) {
        activity.doSendSMS(jsonObject.optString("text"));
    }

    /**
     * Skips the popup and calls share with a Share that holds only the platform name, as shareQQ
     * does.
     */
    public void shareWechat(BaseFrameActivity activity, JSONObject jsonObject, PlatformActionListener platformActionListener) {
        Share share = new Share();
        share.setPlatform(Wechat.NAME);
        share(activity, jsonObject, share, platformActionListener);
    }

    public void shareQQ(BaseFrameActivity activity, JSONObject jsonObject, PlatformActionListener platformActionListener) {
        Share share = new Share();
        share.setPlatform(QQ.NAME);
        share(activity, jsonObject, share, platformActionListener);
    }

    /**
     * Missing keys read as empty strings through optString and are then left unset on the share.
     */
    public void share(final BaseFrameActivity activity, JSONObject jsonObject, Share share, final PlatformActionListener platformActionListener) {
        LogUtil.i("share");
        if(jsonObject == null || share == null) {
            return;
        }

        String title = jsonObject.optString("title");
        String description = jsonObject.optString("text");
        String photo = jsonObject.optString("photo");
        String url = jsonObject.optString("url");
        String platform = share.getPlatform();

        LogUtil.i("share："+platform+" title："+title+" description："+description+" photo："+photo+" url："+url);

        // COPY_URL and NEIGHBOR return early, so neither reaches ShareSDK.
        if(PLATFORM_TYPE.COPY_URL.name().equals(platform)) {
            ClipboardHelper.getInstance().copy(url);
            return;
        }

        if(PLATFORM_TYPE.NEIGHBOR.name().equals(platform)) {
            ShareTargetActivity.startActivity(activity, jsonObject, platformActionListener);
            return;
        }

        final OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();// 关闭SSO授权
        if(!BaseUtils.isEmptyString(title)) {
            //title标题
            oks.setTitle(title);
            // The title doubles as the site name, and the url below fills title link, content link
            // and site link.
            oks.setSite(title);
        }

        //text是分享文本
        if(!BaseUtils.isEmptyString(description)) {
            oks.setText(description);
        }

        if(!BaseUtils.isEmptyString(photo)) {
            //imageUrl网络图片地址
            oks.setImageUrl(photo);
        }

        if(!BaseUtils.isEmptyString(url)) {
            //titleUrl 标题跳转链接
            oks.setTitleUrl(url);
            oks.setUrl(url);
            oks.setSiteUrl(url);
        }

        oks.setSilent(false);

        // When no platform is named, none is set on the share.
        if(!BaseUtils.isEmptyString(platform)) {
            oks.setPlatform(platform);// 指定分享平台
        }

        // Each outcome first shows a complete, fail or cancel toast, then goes to the caller's
        // listener if one was given; stack traces print only when IS_DEBUG is set.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                LogUtil.i("onComplete platform："+platform.getName());
                ToastHelper.getInstance().showShort(R.string.share_complete);
                if(platformActionListener != null) {
                    platformActionListener.onComplete(platform, i, hashMap);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                LogUtil.i("onError："+platform.getName());
                if(BaseData.IS_DEBUG) {
                    throwable.printStackTrace();
                }
                ToastHelper.getInstance().showShort(R.string.share_fail);
                if(platformActionListener != null) {
                    platformActionListener.onError(platform, i, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                LogUtil.i("onCancel："+platform.getName());
                ToastHelper.getInstance().showShort(R.string.share_cancel);
                if(platformActionListener != null) {
                    platformActionListener.onCancel(platform, i);
                }
            }
        });

        // 启动分享GUI
        oks.show(activity);
    }

    private static class ShareHelperHolder{
        private static final ShareHelper instance = new ShareHelper();
    }

}
