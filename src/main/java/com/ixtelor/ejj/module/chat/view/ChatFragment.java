/*
 * Hosts the chat web page in a MobileWebView and drives the host activity's back button, title and
 * error view from notifications posted to NotificationCenter. The views are bound in initView,
 * loadData binds the shared music service, and setListener wires pull-to-refresh, builds the
 * notification observer, registers it and loads URL_CHAT. The observer is registered only while
 * the fragment is visible and removed when hidden or destroyed. Page and error state is kept in
 * fields so it can be re-applied whenever visibility changes.
 */
package com.ixtelor.ejj.module.chat.view;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.MusicServiceHelper;
import com.base.utils.net.NetRequest;
import com.base.view.webview.MobileWebView;
import com.base.view.webview.Params;
import com.base.view.webview.notification.Notification;
import com.base.view.webview.notification.NotificationCenter;
import com.base.view.webview.notification.NotificationObserver;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Share;
import com.ixtelor.ejj.module.share.utils.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ChatFragment extends BaseFragment implements IBaseView {

    public static final String TAG = ChatFragment.class.getName();
    /**
     * isVisibleToUser mirrors the last onVisibleToUser call; isLoadError is set by RECEIVED_ERROR
     * and cleared by PAGE_START.
     */
    private boolean isVisibleToUser, isLoadError;
    /**
     * Last title reported by the page, held so it can be re-applied when the fragment becomes
     * visible again.
     */
    private String title;
    private View.OnClickListener errorActionClickListener;
    private NotificationObserver notificationObserver;
    /**
     * Assigned only in loadData, which must therefore run before onDestroy unbinds it.
     */
    private MusicServiceHelper musicServiceHelper;

    @BindView(R.id.wv_content)
    public MobileWebView wv_content;

    @BindView(R.id.srl_content)
    SwipeRefreshLayout srl_content;

    @Override
    public void onDestroy() {
        // The web view is torn down and nulled so that later calls such as onBackPressed skip it
        // instead of touching a destroyed view.
        super.onDestroy();
        if( wv_content != null ){
            wv_content.removeAllViews();
            wv_content.destroy();
            wv_content = null;
        }
        removeObserver();
        musicServiceHelper.doUnBindMusicService();
    }

    /**
     * Returns true when the press was used to step back in the page history, false so the caller
     * can handle it itself.
     */
    public boolean onBackPressed() {
        if( wv_content != null && wv_content.canGoBack() ){
            wv_content.goBack();
            return true;
        }
        return false;
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_navigation_chat);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View contentView) {
        // Must run before setListener, because the refresh listener and the web view calls there
        // use the bound views.
        ButterKnife.bind(this, contentView);
        wv_content.setDebug(IS_DEBUG);
        wv_content.getSettings().setAllowFileAccess(true);
    }

    @Override
    public void loadData() {
        musicServiceHelper = MusicServiceHelper.getInstance();
        musicServiceHelper.doBindMusicService(activity);
    }

    @Override
    public void setListener() {
        // A pull-to-refresh reloads the current page directly; PAGE_FINISH later stops the
        // spinner.
        srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload(false);
            }
        });

        // Retrying from the error view reloads the page and hides the error at once, before the
        // next PAGE_START arrives.
        errorActionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wv_content.reload();
                dismissError();
            }
        };
        notificationObserver = new NotificationObserver() {

            // Holds the data of the notification being dispatched; the share callback keeps its
            // own copy.
            private JSONObject obj  = new JSONObject();

            @Override
            public void onReceiveNotification(Notification notification) {

                // Every handled notification needs a "data" string that parses as JSON; a missing
                // params object or unparsable data drops the notification before any case runs.
                Params params = notification.getParams();
                if( params == null ){
                    return;
                }
                try {
                    obj = new JSONObject(params.getString("data"));
                } catch (JSONException e) {
                    if( BaseData.IS_DEBUG ){
                        e.printStackTrace();
                    }
                    return;
                }
                String notificationName = notification.getName();
                LogUtil.i("Notification Name：" + notificationName + " - " + obj.toString());
                // Names not listed here are ignored.
                switch (notificationName){

                    case "HHX_NOTIFICATION_PAGE_START":
                        // A new page load clears any earlier error before the error view is
                        // refreshed.
                        isLoadError = false;
                        refreshBackView();
                        refreshErrorTips();
                        break;

                    case "HHX_NOTIFICATION_PAGE_FINISH":
                        refreshBackView();
                        srl_content.setRefreshing(false);
                        break;

                    case "HHX_NOTIFICATION_RECEIVED_ERROR":
                        isLoadError = true;
                        refreshErrorTips();
                        break;

                    case "HHX_NOTIFICATION_TITLE_ACTION":
                        title = obj.optString("Title");
                        refreshTitle();
                        break;

                    case "HHX_NOTIFICATION_AUDIO_ACTION":// MARK: AUDIO
                        String audio_url = obj.optString("url");
                        String last_url = musicServiceHelper.getUrl();
                        // Clicking the same non-empty URL again toggles playback, e.g. "a" while
                        // playing pauses and "a" while paused replays. Any other URL, including an
                        // empty one, is handed to setUrl instead.
                        if( !BaseUtils.isEmptyString(audio_url) && audio_url.equals(last_url) ){
                            if( musicServiceHelper.isPlaying() ){
                                musicServiceHelper.doPause();
                            }else {
                                musicServiceHelper.doReplay();
                            }
                        }else {
                            musicServiceHelper.setUrl(audio_url);
                        }
                        break;

                    case "HHX_NOTIFICATION_SHARE_ACTION":// MARK: SHARE
                        final JSONObject shareObj = obj;
                        ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
                            @Override
                            public void onShareClick(Share share) {
                                ShareHelper.getInstance().share(activity, shareObj, share, null);
                            }
                        });
                        break;
                }
            }
        };
        // The observer is registered here once it exists; earlier onVisibleToUser calls found it
        // null and did nothing.
        addObserver();
        load(URL_CHAT);
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if( isVisibleToUser ){
            addObserver();
        }else {
            removeObserver();
        }
        refreshBackView();
        refreshTitle();
        refreshErrorTips();
    }

    @Override
    public void autoRefreshData() {
        // Unlike a swipe, this reloads through loadUrl with the current URL and the NetRequest
        // headers.
        super.autoRefreshData();
        reload(true);
    }


    // MARK: - PRIVATE METHODS
    private void addObserver(){
        if( notificationObserver != null ) {
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_PAGE_START", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_PAGE_FINISH", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_AUDIO_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_RECEIVED_ERROR", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_TITLE_ACTION", notificationObserver);
            NotificationCenter.defaultCenter().addObserver("HHX_NOTIFICATION_SHARE_ACTION", notificationObserver);
        }
    }

    private void removeObserver(){
        if( notificationObserver != null ) {
            NotificationCenter.defaultCenter().removeObserver(notificationObserver);
        }
    }

    private void refreshBackView(){
        // The activity's left button shows only when this fragment is visible and the page has
        // history to go back to.
        activity.setLeft1Visibility((isVisibleToUser && wv_content.canGoBack()));
    }

    private void refreshTitle(){
        // Only a non-empty title is applied, so the activity keeps its current title until the
        // page reports one.
        if( isVisibleToUser && !BaseUtils.isEmptyString(title) ){
            activity.setTitleText(title);
        }
    }

    private void refreshErrorTips(){
        // The error view appears only when both flags hold; any other combination hides it.
        if( isLoadError && isVisibleToUser ){
            String action = getString(R.string.title_received_error_action);
            showError(0, null, action, errorActionClickListener);
        }else {
            dismissError();
        }
    }

    private void load(String url){
        LogUtil.i("Base url：" + url);
        if( BaseUtils.isEmptyString(url) ){
            return;
        }
        if( !url.startsWith("http://") && !url.startsWith("https://") ) {
            url = "https://" + url;
        }
        LogUtil.i("Load url：" + url);
        wv_content.loadUrl(url, NetRequest.getHeader());
    }

    /**
     * false uses the web view's own reload; true loads the current URL again and attaches the
     * NetRequest headers.
     */
    private void reload(boolean isNeedGetState){
        if( !isNeedGetState ){
            wv_content.reload();
        }else {
            String url = wv_content.getUrl();
            LogUtil.i("Reload url：" + url);
            wv_content.loadUrl(url, NetRequest.getHeader());
        }
    }
}
