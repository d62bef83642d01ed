/*
 * Models a configurable menu entry with a type, label, icon, login flag and parameters, and
 * performs its action on click. doClick first dismisses any popup and enforces login. It then
 * handles close, go-home and feedback directly. Chat, link, tel and share need params and are
 * routed to the supplied listener, the activity's dialer or the share popup. Other non-null types
 * do nothing.
 */
package com.ixtelor.ejj.model;

import cn.sharesdk.framework.PlatformActionListener;

import com.base.BaseData;
import com.base.utils.PopWindowHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.share.utils.ShareHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Menu implements Serializable, BaseData {
    private static final long serialVersionUID = 1L;

    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_CLOSE = "close";
    public static final String TYPE_GO_HOME = "goHome";
    public static final String TYPE_FEEDBACK = "feedback";
    public static final String TYPE_LINK = "link";
    public static final String TYPE_TEL = "tel";
    public static final String TYPE_SHARE = "share";

    private String type;
    private String name;
    private String icon;
    /**
     * When true, doClick acts only for a logged-in user.
     */
    private boolean login;
    /**
     * Holds the url, phone number and share fields; when null, the chat, link, tel and share
     * actions are skipped.
     */
    private MenuParam params;

    public void doClick(BaseActivity activity, OnActionListener onActionListener, PlatformActionListener platformActionListener) {
        //判断是否需要登录
        PopWindowHelper.getInstance().dismiss(activity);
        // An entry flagged login stops here unless activity.checkLogin() returns true.
        if (login && !activity.checkLogin()) {
            return;
        }
        if (TYPE_CLOSE.equals(type)) {
            activity.finish();
            return;
        }
        if (TYPE_GO_HOME.equals(type)) {
            MainActivity.startActivity(activity, R.id.anim_homepage);
            return;
        }
        if (TYPE_FEEDBACK.equals(type)) {
            // URL_FEEDBACK is not declared here, so it comes from the BaseData interface this
            // class implements.
            activity.doViewWeb(URL_FEEDBACK, activity.getString(R.string.title_help_feedback));
            return;
        }
        // Close, go-home and feedback have already returned, because they need no params; the
        // remaining types read params.
        if (params == null) {
            return;
        }
        switch (type) {
            case TYPE_CHAT:
            case TYPE_LINK:
                // Chat and link both open params' url through the listener, and with no listener
                // the click is ignored.
                if (onActionListener != null) {
                    onActionListener.onUrlView(params.getUrl());
                }
                break;
            case TYPE_TEL:
                activity.doCallPhone(params.getTel());
                break;
            case TYPE_SHARE:
                // The share info is built only after the user picks a target in the popup, reading
                // params at that moment.
                ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
                    @Override
                    public void onShareClick(Share share) {
                        try {
                            JSONObject shareInfo = new JSONObject();
                            shareInfo.put("title", params.getTitle());
                            shareInfo.put("text", params.getText());
                            shareInfo.put("photo", params.getPhoto());
                            shareInfo.put("url", params.getUrl());
                            ShareHelper.getInstance().share(activity, shareInfo, share, platformActionListener);

                        } catch (JSONException e) {
                            // A failed put skips the share and only prints the stack trace.
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Empty default body, so callers override onUrlView only when they need it.
     */
    public abstract static class OnActionListener {
        public void onUrlView(String url) {
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public MenuParam getParams() {
        return params;
    }

    public void setParams(MenuParam params) {
        this.params = params;
    }
}
