/*
 * Routes a numeric code to a screen, with one overload fed by IM notification metadata and one by
 * push payloads; both map the codes the same way. Code 100 opens a group's detail page, 202 a web
 * page, 300, 301, 520 and 521 a feed item's detail, and 600 a user profile. Code 800 opens the
 * visitor screen and 900 the WelcomeUseActivity screen; any other code does nothing. Each branch
 * reads its id or url from the payload and skips navigation silently when that value is empty.
 */
package com.ixtelor.ejj.module.im.utils;

import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupDetailActivity;
import com.ixtelor.ejj.module.im.model.marquee.IMNotificationMeta;
import com.ixtelor.ejj.module.im.visitor.view.VisitorAndRecommendActivity;
import com.ixtelor.ejj.module.im.welcome.use.view.WelcomeUseActivity;
import com.ixtelor.ejj.module.push.meta.PushMeta;

/**
 * 根据code 跳转相关页面
 * <p>
 * 统一处理IM系统消息和PushTypeCode
 *
 */
public class JumpPageHelper implements BaseData {
    /**
     * Holder-class singleton; the helper has no fields, so the shared instance only groups the two
     * jump methods.
     */
    public static JumpPageHelper getInstance() {
        return InstanceHolder.instance;
    }

    private JumpPageHelper() {
    }

    private static class InstanceHolder {
        private final static JumpPageHelper instance = new JumpPageHelper();
    }


    /**
     * 跳转处理 - IMNotificationMeta
     *
     * @param activity 当前页面
     * @param code     跳转类型|PushTypeCode
     * @param action   IMNotificationMeta
     */
    public void jump(BaseActivity activity, int code, IMNotificationMeta action) {
        // The action is checked in each case rather than up front because codes 800 and 900 need
        // no payload: with a null action those two still navigate, and every other code returns
        // without doing anything.
        switch (code) {
            case 100://群详情
                if (action == null) return;
                String groupID = action.getGroupID();
                if (!BaseUtils.isEmptyString(groupID)) {
                    IMGroupDetailActivity.startActivity(activity, groupID);
                }
                break;
            case 202://网页
                if (action == null) return;
                String url = action.getUrl();
                if (!BaseUtils.isEmptyString(url)) {
                    activity.doViewWeb(url);
                }
                break;
            case 300:
            case 301:
            case 520:
            case 521://圈子详情
                // All four codes share one path: a Dynamic is built with only the feed id and type
                // set, and the reply id and false are passed to DynamicHelper unchanged.
                if (action == null) return;
                String feedId = action.getFeedId();
                if (!BaseUtils.isEmptyString(feedId)) {
                    Dynamic dynamic = new Dynamic();
                    dynamic.setId(feedId);
                    dynamic.setType(action.getType());
                    DynamicHelper.getInstance().doDynamicDetail(activity, dynamic, action.getReplyId(), false);
                }
                break;
            case 600://用户信息
                if (action == null) return;
                // Only the id is set on the new User, so doUserInfo receives no other profile
                // fields.
                String toUserId = action.getToUserId();
                if (!BaseUtils.isEmptyString(toUserId)) {
                    User user = new User();
                    user.setId(toUserId);
                    activity.doUserInfo(user);
                }
                break;
            case 800://访客
                VisitorAndRecommendActivity.startActivity(activity);
                break;
            case 900:
                WelcomeUseActivity.startActivity(activity);
                break;
            default:
                break;
        }
    }


    /**
     * 跳转处理 - PushMeta
     *
     * @param activity 当前页面
     * @param push     PushMeta
     */
    public void jump(BaseActivity activity, PushMeta push) {
        // Unlike the other overload, a null push ends here, so even codes 800 and 900 do nothing
        // without a payload.
        if (push == null) return;
        switch (push.getPushTypeCode()) {
            case 100://群详情
                String groupId = push.getGroupID();
                if (!BaseUtils.isEmptyString(groupId)) {
                    IMGroupDetailActivity.startActivity(activity, groupId);
                }
                break;
            case 202://网页
                String url = push.getUrl();
                if (!BaseUtils.isEmptyString(url)) {
                    activity.doViewWeb(url);
                }
                break;
            case 300:
            case 301:
            case 520:
            case 521://圈子详情
                String feedId = push.getFeedId();
                if (!BaseUtils.isEmptyString(feedId)) {
                    Dynamic dynamic = new Dynamic();
                    dynamic.setId(feedId);
                    dynamic.setType(push.getType());
                    DynamicHelper.getInstance().doDynamicDetail(activity, dynamic, push.getReplyId(), false);
                }
                break;
            case 600://用户信息
                String toUserId = push.getToUserId();
                if (!BaseUtils.isEmptyString(toUserId)) {
                    User user = new User();
                    user.setId(toUserId);
                    activity.doUserInfo(user);
                }
                break;
            case 800://访客
                VisitorAndRecommendActivity.startActivity(activity);
                break;
            case 900:
                WelcomeUseActivity.startActivity(activity);
                break;
            default:
                break;
        }
    }

}
