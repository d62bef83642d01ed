/*
 * Builds and sends the app's server calls, one public method per endpoint, through a single lazily
 * created instance. Each method creates a new NetRequest for a fixed path, adds form parameters
 * from its arguments (usually leaving out optional objects that are null or ids that are empty),
 * and sends it with post. It wraps the caller's NetRequestCallBack and NetRequestFailCallBack in a
 * NetCallBack and returns the xUtils Cancelable so the screen can cancel the call. Some methods
 * put an anonymous callback in between that first updates a passed model, the shared BaseInfo.me
 * profile or the IMHelper user cache, and only then forwards to the caller. A few private helpers
 * turn lists into comma-joined id parameters or add the current user's id.
 */
package com.ixtelor.ejj.utils.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.IPickerOption;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequest;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.authentication.model.Option;
import com.ixtelor.ejj.module.dynamic.list.model.DynamicListType;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicBuy;
import com.ixtelor.ejj.module.dynamic.model.DynamicEvent;
import com.ixtelor.ejj.module.dynamic.model.DynamicIdle;
import com.ixtelor.ejj.module.dynamic.model.DynamicPoll;
import com.ixtelor.ejj.module.dynamic.model.DynamicTag;
import com.ixtelor.ejj.module.headline.model.HeadlineType;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.module.house.switched.model.House;
import com.ixtelor.ejj.module.im.group.model.IMGroup;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.neighborhood.modle.CommunityRoom;
import com.ixtelor.ejj.module.notice.model.Notice;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.module.task.model.Task;
import com.ixtelor.ejj.module.topic.model.Topic;
import com.ixtelor.ejj.module.user.personal.info.school.model.School;
import com.ixtelor.ejj.module.yellowpages.model.YellowPages;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Holds no instance fields, so the one shared instance keeps no state between calls. Each method
 * builds its own NetRequest, and any state it changes lives in the passed models or in BaseInfo.
 */
public class NetHelper implements BaseData {

    /**
     * Private so that NetHelperHolder is the only place that creates an instance. Callers must go
     * through getInstance.
     */
    private NetHelper() {

    }

    /**
     * Returns the instance held by NetHelperHolder. Java loads the holder class the first time
     * this method runs, and the JVM makes that first creation happen exactly once even when
     * threads race.
     */
    public static NetHelper getInstance() {
        return NetHelperHolder.instance;
    }

    /**
     * Unlike most calls here, this one sets the dismiss-progress, response-success and
     * response-failure intercept flags on its NetCallBack. How each flag changes the result
     * handling is decided inside NetCallBack. The same three flags appear on
     * checkCommunityExisted, getMarqueeDynamic, loopGetCommunityNotice, isHasNotificationMessages
     * and getCurrentCommunity.
     */
    public Callback.Cancelable doCheckVersion(BaseActivity activity, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/app/version");
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseSuccess(true);
        netCallBack.setInterceptResponseFailure(true);
        return request.post(netCallBack);
    }

    /**
     * Posts with no parameters and the default NetCallBack handling, so any side effects of a
     * response are left to the caller's callbacks.
     */
    public Callback.Cancelable getAboutInfo(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/about");
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        return request.post(netCallBack);
    }

    /**
     * Only the response-success intercept flag is set. Failure and progress handling stay at the
     * NetCallBack defaults.
     */
    public Callback.Cancelable doSignIn(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/checkin");
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptResponseSuccess(true);
        return request.post(netCallBack);
    }

    /**
     * Sends the boolean isVoice as its own parameter next to the mobile number, and
     * getRegisterCode uses the same pair. Whether the code arrives by voice or by text is left to
     * the server.
     */
    public Callback.Cancelable getLoginCode(BaseActivity activity, String mobile, boolean isVoice, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/login/code");
        request.addParam("mobile", mobile);
        request.addParam("isVoice", isVoice);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sends the mobile, the code the user entered and a token together. doRegister and
     * doUpdateMobile send the same three fields to their own paths. No local state is written
     * here, so any login result must be stored by the caller's onSuccess.
     */
    public Callback.Cancelable doLogin(BaseActivity activity, String mobile, String code, String token, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/login/verify");
        request.addParam("mobile", mobile);
        request.addParam("code", code);
        request.addParam("token", token);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sends the profile fields from a third-party sign-in as they are. Gender is an int, and name
     * and avatar are passed through even when null, because no check is made here.
     */
    public Callback.Cancelable doLogin3rd(BaseActivity activity, String source, String openId, String unionId, String name, String avatar, int gender, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/login/3rd");
        request.addParam("source", source);
        request.addParam("openId", openId);
        request.addParam("unionId", unionId);
        request.addParam("name", name);
        request.addParam("avatar", avatar);
        request.addParam("gender", gender);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getRegisterCode(BaseActivity activity, String mobile, boolean isVoice, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/mobile/code");
        request.addParam("mobile", mobile);
        request.addParam("isVoice", isVoice);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Uses the same mobile, code and token fields as doLogin but a registration path. The server's
     * reply goes unchanged to the caller.
     */
    public Callback.Cancelable doRegister(BaseActivity activity, String mobile, String code, String token, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/mobile/validate");
        request.addParam("mobile", mobile);
        request.addParam("code", code);
        request.addParam("token", token);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * communityId is added only when a community is passed. With null the form is requested with
     * no community at all.
     */
    public Callback.Cancelable getUserInfoEditForm(BaseActivity activity, Community community, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/form");
        if (community != null) {
            request.addParam("communityId", community.getId());
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The parent id travels under the key fid, the same key getAreaList uses for its parent
     * lookup.
     */
    public Callback.Cancelable getRegisterRoomList(BaseActivity activity, String id, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/buildings");
        request.addParam("fid", id);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * All arguments are plain strings and are added even when null. The invite code goes under the
     * key channel, as it does in doSubmitRoomInfo.
     */
    public Callback.Cancelable doSubmitUserInfo(BaseActivity activity, String name, String genderId, String communityId, String room, String positionId, String partyId, String inviteCode, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/new/submit");
        request.addParam("name", name);
        request.addParam("gender", genderId);
        request.addParam("communityId", communityId);
        request.addParam("room", room);
        request.addParam("positionId", positionId);
        request.addParam("partyId", partyId);
        request.addParam("channel", inviteCode);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getRoomInfoEditForm(BaseActivity activity, Community community, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/new/submit");
        if (community != null) {
            request.addParam("communityId", community.getId());
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Each picked object (community, building, unit, party, ethnic group) is added by its id only
     * when it is not null. The room, the party branch text and the invite code (sent as channel)
     * are strings and are always added. So a form with no unit chosen simply leaves out unitId and
     * does not send an empty value.
     */
    public Callback.Cancelable doSubmitRoomInfo(BaseActivity activity, Community community, CommunityRoom building, CommunityRoom unit, String room, Option parties, String partyBranch, Option ethnics, String inviteCode, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/checkFamily");
        if (community != null) {
            request.addParam("communityId", community.getId());
        }
        if (building != null) {
            request.addParam("buildingId", building.getId());
        }
        if (unit != null) {
            request.addParam("unitId", unit.getId());
        }
        request.addParam("room", room);
        if (parties != null) {
            request.addParam("partyId", parties.getId());
        }
        request.addParam("partyBranch", partyBranch);
        if (ethnics != null) {
            request.addParam("ethnicId", ethnics.getId());
        }
        request.addParam("channel", inviteCode);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Coordinates go as doubles under lat and lng. Nothing here checks their range.
     */
    public Callback.Cancelable getCommunityNearby(BaseActivity activity, double lat, double lng, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/near/communities");
        request.addParam("lat", lat);
        request.addParam("lng", lng);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * A name search with no paging parameters. The whole result comes back in one reply.
     */
    public Callback.Cancelable doCommunitySearch(BaseActivity activity, String name, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/community/search");
        request.addParam("name", name);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getCommunityCreateForm(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/create/community/form");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The area id is sent under the key townId, the same mapping checkCommunityExisted uses. Media
     * ids go through doAddMediaListIDS, so fileIds is left out when there are no uploads. The
     * contact fields (userName, gender, mobile, email, building, room) follow in a fixed order,
     * but as form parameters their order does not matter to the request.
     */
    public Callback.Cancelable doCommunityCreate(BaseActivity activity, String name, String areaId, String address, List<MFile> mediaList, String userName, String genderId, String mobile, String email, String building, String room, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/create/community");
        request.addParam("name", name);
        request.addParam("townId", areaId);
        request.addParam("address", address);
        doAddMediaListIDS(request, mediaList);
        request.addParam("userName", userName);
        request.addParam("gender", genderId);
        request.addParam("mobile", mobile);
        request.addParam("email", email);
        request.addParam("building", building);
        request.addParam("room", room);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Same name and townId pair as doCommunityCreate, so it can be called before creating. All
     * three intercept flags are set here, unlike on the create call.
     */
    public Callback.Cancelable checkCommunityExisted(BaseActivity activity, String name, String areaId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/exist/community/name");
        request.addParam("name", name);
        request.addParam("townId", areaId);
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptResponseFailure(true);
        netCallBack.setInterceptResponseSuccess(true);
        netCallBack.setInterceptDismissProgress(true);
        return request.post(netCallBack);
    }

    /**
     * Building and unit are optional and sent by id. The room string is always added.
     */
    public Callback.Cancelable getRoomUserMask(BaseActivity activity, CommunityRoom building, CommunityRoom unit, String room, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/members/mask");
        if (building != null) {
            request.addParam("buildingId", building.getId());
        }
        if (unit != null) {
            request.addParam("unitId", unit.getId());
        }
        request.addParam("room", room);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sends only the name. Which household it checks against is left to the server.
     */
    public Callback.Cancelable doPersonCheck(BaseActivity activity, String name, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/members/check");
        request.addParam("name", name);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getRoomUser(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/members");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * userId is left out when user is null, and the request is still sent.
     */
    public Callback.Cancelable doRoomUserSelected(BaseActivity activity, User user, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/members/select");
        if (user != null) {
            request.addParam("userId", user.getId());
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getPersonInfoEditForm(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/new/form");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The ID card number goes under the key number, which getIdCardInfo and doUpdateIdNumber also
     * use. Position and gender are Option objects sent by id only when not null.
     */
    public Callback.Cancelable doSubmitPersonInfo(BaseActivity activity, String name, String idCard, Option position, Option gender, String birthday, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/new/submit");
        request.addParam("name", name);
        request.addParam("number", idCard);
        if (position != null) {
            request.addParam("positionId", position.getId());
        }
        if (gender != null) {
            request.addParam("gender", gender.getId());
        }
        request.addParam("birthday", birthday);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Only the response-failure intercept flag is set. Progress dismissal and success handling
     * stay at the defaults.
     */
    public Callback.Cancelable getIdCardInfo(BaseActivity activity, String idCard, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/register/idcard");
        request.addParam("number", idCard);
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptResponseFailure(true);
        return request.post(netCallBack);
    }

    public Callback.Cancelable getCommunityList(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/community");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * No parameters. The list of houses comes from the server as is.
     */
    public Callback.Cancelable getHouseList(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/house/index");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * house must not be null: its id is read without a check, so a null argument throws before
     * anything is sent.
     */
    public Callback.Cancelable doHouseSwitch(BaseActivity activity, House house, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/house/switch");
        request.addParam("houseId", house.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Asks for a page of size 20. getHomepageSquareInfo sends the same size to a different path.
     */
    public Callback.Cancelable getHomepageInfo(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/index");
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getHomepageSquareInfo(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/index/square");
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sets the dismiss-progress and response-failure flags but not response-success, so successful
     * replies reach the caller through the default success path.
     */
    public Callback.Cancelable getHomepageState(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/groups/updates");
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseFailure(true);
        return request.post(netCallBack);
    }

    /**
     * Pages by lastId only. No size is sent, unlike most other paged lists here.
     */
    public Callback.Cancelable getCommunityMediaList(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/photos");
        request.addParam("lastId", lastId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getHeadlineInfo(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/headline/categories");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * type must not be null. A single category id is sent under the plural key categoryIds, and
     * isAdd tells the server whether to add or remove it.
     */
    public Callback.Cancelable doHeadlineTypeChange(BaseActivity activity, HeadlineType type, boolean isAdd, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/headline/chang/category");
        request.addParam("categoryIds", type.getId());
        request.addParam("isAdd", isAdd);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getShopCategory(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/shop/categories");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getConvenience(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/life");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * serviceId is optional and left out for a null yellowPages. Paging uses lastId with a fixed
     * size of 20.
     */
    public Callback.Cancelable getYellowPages(BaseActivity activity, YellowPages yellowPages, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/local/services");
        if (yellowPages != null) {
            request.addParam("serviceId", yellowPages.getId());
        }
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Calls the same path as getYellowPages but sends a keyword in place of lastId and size, so
     * search results are not paged.
     */
    public Callback.Cancelable doYellowPagesSearch(BaseActivity activity, YellowPages yellowPages, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/local/services");
        if (yellowPages != null) {
            request.addParam("serviceId", yellowPages.getId());
        }
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The id is added only for an existing entry. With null the form is fetched without one.
     */
    public Callback.Cancelable getYellowPagesEditFormData(BaseActivity activity, YellowPages yellowPages, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/local/update/form");
        if (yellowPages != null) {
            request.addParam("id", yellowPages.getId());
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * One method covers both add and update. A null yellowPages picks the add path and sends no
     * id. A non-null one picks the update path and adds its id.
     */
    public Callback.Cancelable doYellowPagesUpdate(BaseActivity activity, YellowPages yellowPages, String name, String phone, double addressLocationLat, double addressLocationLng, float addressLocationZoom, String addressLocation, String addressPlace, String remark, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        // For example, null gives /local/add/submit with name, tel and map fields only, while an
        // entry gives /local/update/submit plus id.
        if (yellowPages == null) {
            url = "/local/add/submit";
        } else {
            url = "/local/update/submit";
        }
        NetRequest request = new NetRequest(url);
        if (yellowPages != null) {
            request.addParam("id", yellowPages.getId());
        }
        request.addParam("name", name);
        request.addParam("tel", phone);
        // The map position is sent as three numbers (lat and lng as doubles, zoom as a float) next
        // to the readable location and address texts.
        request.addParam("mapLat", addressLocationLat);
        request.addParam("mapLng", addressLocationLng);
        request.addParam("mapZoom", addressLocationZoom);
        request.addParam("location", addressLocation);
        request.addParam("address", addressPlace);
        request.addParam("remark", remark);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * With null yellowPages the request goes out with no id.
     */
    public Callback.Cancelable doYellowPagesDelete(BaseActivity activity, YellowPages yellowPages, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/local/delete");
        if (yellowPages != null) {
            request.addParam("id", yellowPages.getId());
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The chat id argument is sent under the key userId.
     */
    public Callback.Cancelable getChatInfo(BaseActivity activity, String chatId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/chat/info");
        request.addParam("userId", chatId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getPersonalInfo(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/info");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Wraps the caller's callback so that the profile is stored before the caller sees the reply.
     */
    public Callback.Cancelable getUserInfo(BaseActivity activity, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me");
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Takes the user object from the reply's data and passes it to BaseInfo.setMe
                // before forwarding, so code run from the caller's onSuccess already reads the new
                // BaseInfo.me. optJSONObject gives null when there is no user key.
                BaseInfo.setMe(responseInfo.getDataObj().optJSONObject("user"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Failures are forwarded unchanged and BaseInfo is not touched.
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * user must not be null, because its id is read without a check.
     */
    public Callback.Cancelable getUserInfo(BaseActivity activity, User user, String communityId, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/profile");
        request.addParam("userId", user.getId());
        // communityId is sent only when it is not empty, which lets the server pick the profile's
        // community.
        if (!BaseUtils.isEmptyString(communityId)) {
            request.addParam("communityId", communityId);
        }
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // user stays null when the reply has no data, so the cache refresh below is
                // skipped.
                User user = null;
                JSONObject dataObj = responseInfo.getDataObj();
                if (dataObj != null) {
                    // fastjson parses the user field's JSON text into a User. A missing field
                    // gives optString's empty string.
                    user = JSON.parseObject(dataObj.optString("user"), User.class);
                }
                if (user != null) {
                    // Refreshes the IM user cache under the id of the user's chat account, so
                    // conversation screens show the fetched profile. getChat must not return null
                    // here.
                    IMHelper.getInstance().refreshUserInfoCache(user.getChat().getId(), user);
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * uploadMFile must not be null and must already be uploaded: only its id is sent. Its URL is
     * used locally on success.
     */
    public Callback.Cancelable doUpdateAvatar(BaseActivity activity, final MFile uploadMFile, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/avatar/update");
        request.addParam("fileId", uploadMFile.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Writes the new avatar URL into the cached profile and saves it. This happens
                // only when a profile is loaded.
                if (BaseInfo.me != null) {
                    BaseInfo.me.setAvatar(uploadMFile.getUrl());
                    BaseInfo.saveMe();
                }
                // The IM cache is refreshed under the imKit id only when both that and the profile
                // exist, so the user's own chat avatar changes at once.
                if (BaseInfo.imKit != null && BaseInfo.me != null) {
                    IMHelper.getInstance().refreshUserInfoCache(BaseInfo.imKit.getId(), BaseInfo.me);
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * On success the same name is written into BaseInfo.me, saved, and pushed into the IM cache,
     * in the same order as doUpdateAvatar. The request key is idName.
     */
    public Callback.Cancelable doUpdateName(BaseActivity activity, final String name, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/user/updateName");
        request.addParam("idName", name);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (BaseInfo.me != null) {
                    BaseInfo.me.setName(name);
                    BaseInfo.saveMe();
                }
                if (BaseInfo.imKit != null && BaseInfo.me != null) {
                    IMHelper.getInstance().refreshUserInfoCache(BaseInfo.imKit.getId(), BaseInfo.me);
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    public Callback.Cancelable getUpdateMobileCode(BaseActivity activity, String mobile, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/mobile/code");
        request.addParam("mobile", mobile);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Only the new mobile is kept locally on success. The code and token are only used for the
     * request.
     */
    public Callback.Cancelable doUpdateMobile(BaseActivity activity, final String mobile, String code, String token, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/mobile/change");
        request.addParam("mobile", mobile);
        request.addParam("code", code);
        request.addParam("token", token);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (BaseInfo.me != null) {
                    BaseInfo.me.setMobile(mobile);
                    BaseInfo.saveMe();
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * This call and the next several profile updates (id number, gender, birthday, ethnic group,
     * marriage, party, party branch, soldier) send one field and forward the reply unchanged. They
     * do not write BaseInfo.me, so the cached profile keeps the old value until it is reloaded,
     * for example through getUserInfo.
     */
    public Callback.Cancelable doUpdateIdNumber(BaseActivity activity, String content, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/number/update");
        request.addParam("number", content);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doUpdateGender(BaseActivity activity, String genderId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/gender/update");
        request.addParam("gender", genderId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doUpdateBirthday(BaseActivity activity, String content, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/birthday/update");
        request.addParam("birthday", content);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doUpdateEthnics(BaseActivity activity, String ethnicsId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/ethnic/update");
        request.addParam("ethnicId", ethnicsId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doUpdateMarriage(BaseActivity activity, String marriageId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/marriage/update");
        request.addParam("marriage", marriageId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doUpdateParty(BaseActivity activity, String partyId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/party/update");
        request.addParam("partyId", partyId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doUpdatePartyBranch(BaseActivity activity, String partyBranch, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/party/branch/update");
        request.addParam("partyBranch", partyBranch);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doUpdateSoldier(BaseActivity activity, String soldierId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/soldier/update");
        request.addParam("soldierId", soldierId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * optionList holds the picker's selection from the top level down.
     */
    public Callback.Cancelable doUpdateOccupation(BaseActivity activity, final List<? extends IPickerOption> optionList, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/occupation/update");
        // Only the id of the last selected option is sent as occupationId. getSelectedOptionLast
        // must return a non-null option, or building the request throws.
        request.addParam("occupationId", PickerHelper.getInstance().getSelectedOptionLast(optionList).getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (BaseInfo.me != null) {
                    // Locally the occupation is stored as the text of the whole selection joined
                    // with " | ", not the single id that was sent.
                    BaseInfo.me.setOccupation(PickerHelper.getInstance().getSelectedValue(optionList, " | "));
                    BaseInfo.saveMe();
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * The title is sent as title and written to jobTitle of the cached profile on success.
     */
    public Callback.Cancelable doUpdateJob(BaseActivity activity, final String job, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/title/update");
        request.addParam("title", job);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (BaseInfo.me != null) {
                    BaseInfo.me.setJobTitle(job);
                    BaseInfo.saveMe();
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * Unlike doUpdateOccupation, all selected ids are sent, joined with commas, under ids, and the
     * cached profile is not updated.
     */
    public Callback.Cancelable doUpdateHometown(BaseActivity activity, List<? extends IPickerOption> optionList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/hometown/update");
        request.addParam("ids", PickerHelper.getInstance().getSelectedId(optionList, ","));
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Same pattern as doUpdateJob: the value is sent, then stored in BaseInfo.me and saved once
     * the call succeeds.
     */
    public Callback.Cancelable doUpdateDescription(BaseActivity activity, final String description, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/description/update");
        request.addParam("description", description);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (BaseInfo.me != null) {
                    BaseInfo.me.setDescription(description);
                    BaseInfo.saveMe();
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    public Callback.Cancelable getReportFormData(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/user/report/form");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The reported user is optional, and media ids are added only when there are any.
     */
    public Callback.Cancelable doReportSubmit(BaseActivity activity, User user, String typeId, String description, List<MFile> mediaList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/user/report");
        if (user != null) {
            request.addParam("userId", user.getId());
        }
        request.addParam("typeId", typeId);
        request.addParam("description", description);
        doAddMediaListIDS(request, mediaList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * communityId and groupId narrow the search only when present. A null community and an empty
     * groupId search without them.
     */
    public Callback.Cancelable doUserSearch(BaseActivity activity, Community community, String groupId, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/user/search");
        request.addParam("keyword", keyword);
        if (community != null) {
            request.addParam("communityId", community.getId());
        }
        if (!BaseUtils.isEmptyString(groupId)) {
            request.addParam("groupId", groupId);
        }
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Each filter (community, building, group) is sent only when given. With none, the server's
     * default neighbor list is returned.
     */
    public Callback.Cancelable getCommunityUser(BaseActivity activity, Community community, CommunityRoom building, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/neighbors");
        if (community != null) {
            request.addParam("communityId", community.getId());
        }
        if (building != null) {
            request.addParam("buildingId", building.getId());
        }
        if (!BaseUtils.isEmptyString(groupId)) {
            request.addParam("groupId", groupId);
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getNeighborhoodCommittee(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/members");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Uses a page size of 40, larger than the 20 used by the other paged lists.
     */
    public Callback.Cancelable getUserLatest(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/neighbors/latest");
        request.addParam("lastId", lastId);
        request.addParam("size", 40);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getProblemSolver(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/members");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getSchoolList(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/school/list");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Without a school the form is fetched for a new entry, with one it carries the school's id.
     */
    public Callback.Cancelable getSchoolEditFormInfo(BaseActivity activity, School school, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/school/form");
        if (school != null) {
            request.addParam("id", school.getId());
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doSchoolSearch(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/school/search");
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * One path serves both create and edit. The id is added only when editing an existing school,
     * and the start and end dates are sent as dateFrom and dateTo strings.
     */
    public Callback.Cancelable doSchoolUpdate(BaseActivity activity, School school, String typeId, String schoolId, String schoolName, String major, String educationId, String timeStart, String timeEnd, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/school/submit");
        if (school != null) {
            request.addParam("id", school.getId());
        }
        request.addParam("typeId", typeId);
        request.addParam("schoolId", schoolId);
        request.addParam("schoolName", schoolName);
        request.addParam("majorName", major);
        request.addParam("educationId", educationId);
        request.addParam("dateFrom", timeStart);
        request.addParam("dateTo", timeEnd);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * A null school sends the request without an id.
     */
    public Callback.Cancelable doSchoolDelete(BaseActivity activity, School school, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/school/delete");
        if (school != null) {
            request.addParam("id", school.getId());
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getShareTarget(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/neighbors/share/users");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doShareTargetSearch(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/neighbors/search/share/users");
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getBlacklist(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/user/blacks");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * user must not be null. The path depends on user.isBlack() as it is at call time, and the
     * callbacks read the same object again later.
     */
    public Callback.Cancelable doUserBlock(BaseActivity activity, final User user, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        // A user whose flag is already set to blocked goes to the block path, so a caller that
        // flips the flag first gets the path that matches the new state.
        if (user.isBlack()) {
            url = "/user/black";
        } else {
            url = "/user/remove/black";
        }
        url = "" + url;
        NetRequest request = new NetRequest(url);
        request.addParam("byUserId", user.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The caller is told first, then the toast is picked from the flag as it stands at
                // that moment.
                callBack.onSuccess(requestInfo, responseInfo);
                ToastHelper.getInstance().showLong(user.isBlack() ? R.string.block_success : R.string.unblock_success);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On failure user.doBlock() runs before the caller's onFailure, so the caller sees
                // the model after that call.
                user.doBlock();
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    public Callback.Cancelable getSettingInfo(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/me/privacy/info");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * isOpen set to true picks the disable path for room visibility and false picks enable. No
     * parameters are sent.
     */
    public Callback.Cancelable doHideRoomInfoStateChange(BaseActivity activity, boolean isOpen, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        if (isOpen) {
            url = "/me/disable/room";
        } else {
            url = "/me/enable/room";
        }
        url = "" + url;
        NetRequest request = new NetRequest(url);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Same mapping as doHideRoomInfoStateChange: true goes to the disable path, here for the
     * profile.
     */
    public Callback.Cancelable doHidePersonalInfoStateChange(BaseActivity activity, boolean isOpen, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        if (isOpen) {
            url = "/me/disable/profile";
        } else {
            url = "/me/enable/profile";
        }
        url = "" + url;
        NetRequest request = new NetRequest(url);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The mapping is the reverse of the two hide settings above: isOpen set to true calls the
     * enable path for notifications.
     */
    public Callback.Cancelable doArticlePushStateChange(BaseActivity activity, boolean isOpen, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        if (isOpen) {
            url = "/me/enable/notify";
        } else {
            url = "/me/disable/notify";
        }
        url = "" + url;
        NetRequest request = new NetRequest(url);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getGroupInfo(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/groups");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getGroupList(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/groups/all");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The tag is sent by its name, not an id. Both the group and the tag are optional.
     */
    public Callback.Cancelable getGroupDetail(BaseActivity activity, Group group, DynamicTag dynamicTag, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/group");
        if (group != null) {
            request.addParam("groupId", group.getId());
        }
        if (dynamicTag != null) {
            request.addParam("tag", dynamicTag.getName());
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * group must not be null. The path follows the current follow state: an already followed group
     * calls unfollow, and a group not followed calls follow.
     */
    public Callback.Cancelable doGroupFollow(BaseActivity activity, final Group group, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        if (group.isFollowed()) {
            url = "/feed/group/unfollow";
        } else {
            url = "/feed/group/follow";
        }
        url = "" + url;
        NetRequest request = new NetRequest(url);
        request.addParam("groupId", group.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The local follow flag is flipped only after the server accepts, so a failed call
                // leaves the model as it was.
                if (group.isFollowed()) {
                    group.doUnFollow();
                } else {
                    group.doFollow();
                }
                // Takes the member count from the reply. optInt gives 0 when countUsers is
                // missing. getDataObj must not be null here.
                group.setCountUsers(responseInfo.getDataObj().optInt("countUsers"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * group must not be null. userIds is left out when the list yields no ids.
     */
    public Callback.Cancelable doGroupInvite(BaseActivity activity, Group group, List<User> userList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/group/invite");
        request.addParam("groupId", group.getId());
        doAddUserListIDS(request, userList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Topics are paged with lastId and a fixed size of 20.
     */
    public Callback.Cancelable getTopicList(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/topic/getList");
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The keyword goes under queryStr, not keyword as in the other searches.
     */
    public Callback.Cancelable doTopicSearch(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/topic/queryTopic");
        request.addParam("queryStr", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The topic id is optional. Feeds under the topic are paged with lastId and a size of 20.
     */
    public Callback.Cancelable getTopicDetail(BaseActivity activity, Topic topic, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/topic/getDetail");
        if (topic != null) {
            request.addParam("id", topic.getId());
        }
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * On success the idle item's state is set to 2 before forwarding. A null dynamic or a missing
     * idle part sends or updates nothing for that piece.
     */
    public Callback.Cancelable doIdleBuy(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/buy/idle");
        if (dynamic != null) {
            request.addParam("feedId", dynamic.getId());
        }
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (dynamic != null) {
                    DynamicIdle idle = dynamic.getIdle();
                    if (idle != null) {
                        idle.setState(2);
                    }
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * Sets the same state value, 2, as doIdleBuy when it succeeds, against a different path.
     */
    public Callback.Cancelable doIdleSoldOut(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/sold/idle");
        if (dynamic != null) {
            request.addParam("feedId", dynamic.getId());
        }
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (dynamic != null) {
                    DynamicIdle idle = dynamic.getIdle();
                    if (idle != null) {
                        idle.setState(2);
                    }
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * On success the idle state is set to 3.
     */
    public Callback.Cancelable doIdleOffShelves(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/sold/out/idle");
        if (dynamic != null) {
            request.addParam("feedId", dynamic.getId());
        }
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (dynamic != null) {
                    DynamicIdle idle = dynamic.getIdle();
                    if (idle != null) {
                        idle.setState(3);
                    }
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * Also sends the chosen buyer's userId. On success the idle state is set to 5.
     */
    public Callback.Cancelable doIdleBought(BaseActivity activity, final Dynamic dynamic, String userId, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/bought/idle");
        if (dynamic != null) {
            request.addParam("feedId", dynamic.getId());
        }
        request.addParam("userId", userId);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (dynamic != null) {
                    DynamicIdle idle = dynamic.getIdle();
                    if (idle != null) {
                        idle.setState(5);
                    }
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * On success the idle state is set to 6.
     */
    public Callback.Cancelable doIdleNotBuy(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/not/buy/idle");
        if (dynamic != null) {
            request.addParam("feedId", dynamic.getId());
        }
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (dynamic != null) {
                    DynamicIdle idle = dynamic.getIdle();
                    if (idle != null) {
                        idle.setState(6);
                    }
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * Searches feeds on the same /feed/list path as loadDynamicList, with a keyword and pages of
     * 20.
     */
    public Callback.Cancelable doDynamicSearch(BaseActivity activity, String keyword, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/list");
        request.addParam("keyword", keyword);
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The path is picked by the list type's string. Only the five listed type names select a path.
     */
    public Callback.Cancelable getDynamicList(BaseActivity activity, DynamicListType dynamicListType, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url = null;
        switch (dynamicListType.getType()) {
            case "DynamicListTypeOthers":
                url = "/feed/his/feeds";
                break;
            case "DynamicListTypeMine":
                url = "/me/publish/feeds";
                break;
            case "DynamicListTypeMineEvent":
                url = "/my/my/activities";
                break;
            case "DynamicListTypeLike":
                url = "/me/like/feeds";
                break;
            case "DynamicListTypeCollect":
                url = "/me/follow/feeds";
                break;
        }
        NetRequest request = new NetRequest(url);
        // When the list type carries a user (for example another person's feeds), that user's id
        // is sent.
        User user = dynamicListType.getUser();
        if (user != null) {
            request.addParam("userId", user.getId());
        }
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * groupId is added only when not empty, and the tag goes by name. containsPublic is always
     * sent, even when false.
     */
    public Callback.Cancelable loadDynamicList(BaseActivity activity, String groupId, DynamicTag dynamicTag, String lastId, boolean containsPublic, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/list");
        if (!BaseUtils.isEmptyString(groupId)) {
            request.addParam("groupId", groupId);
        }
        if (dynamicTag != null) {
            request.addParam("tag", dynamicTag.getName());
        }
        request.addParam("lastId", lastId);
        request.addParam("containsPublic", containsPublic);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * dynamic must not be null. replyId is added only when not empty.
     */
    public Callback.Cancelable getDynamicDetail(BaseActivity activity, Dynamic dynamic, String replyId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed");
        request.addParam("feedId", dynamic.getId());
        if (!BaseUtils.isEmptyString(replyId)) {
            request.addParam("replyId", replyId);
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The solve, finish and delete calls each send only the feed id and expect a non-null dynamic.
     */
    public Callback.Cancelable doDynamicSolve(BaseActivity activity, Dynamic dynamic, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/solve");
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sends the chosen solvers as userIds. An empty list sends only feedId.
     */
    public Callback.Cancelable doDynamicSolveUser(BaseActivity activity, Dynamic dynamic, List<User> userList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/solver/update");
        request.addParam("feedId", dynamic.getId());
        doAddUserListIDS(request, userList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doDynamicSolveFinish(BaseActivity activity, Dynamic dynamic, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/over/help");
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doDynamicDelete(BaseActivity activity, Dynamic dynamic, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/delete");
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * dynamic must not be null. The path comes from isLiked() as it is now: true sends like and
     * false sends unlike, so a caller that flips the flag first gets the matching path.
     */
    public Callback.Cancelable doDynamicLike(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        if (dynamic.isLiked()) {
            url = "/feed/like";
        } else {
            url = "/feed/unlike";
        }
        url = "" + url;
        NetRequest request = new NetRequest(url);
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Only the count is taken from the reply, via optInt, so a missing countLikes sets
                // 0.
                dynamic.setCountLikes(responseInfo.getDataObj().optInt("countLikes"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On failure dynamic.doLike() runs before the caller is told, the same pairing
                // used in doReplyLike and doNoticeLike.
                dynamic.doLike();
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * dynamic must not be null. It is updated on success.
     */
    public Callback.Cancelable doDynamicShare(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/share/success");
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                if (dataObj != null) {
                    // The share count is set only when the reply has data, which guards the optInt
                    // read.
                    dynamic.setCountShares(dataObj.optInt("countShares"));
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * Same rule as doDynamicLike: isFollowed() set to true picks the follow path and false picks
     * unFollow. On failure doCollect() runs before forwarding.
     */
    public Callback.Cancelable doDynamicCollect(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        if (dynamic.isFollowed()) {
            url = "/feed/follow";
        } else {
            url = "/feed/unFollow";
        }
        url = "" + url;
        NetRequest request = new NetRequest(url);
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onSuccess(requestInfo, responseInfo);
                // The toast is shown after the caller's onSuccess and is chosen from isFollowed()
                // at that point.
                ToastHelper.getInstance().showShort(dynamic.isFollowed() ? R.string.collect_success : R.string.collect_cancel_success);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamic.doCollect();
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * dynamic and option must not be null. One option id is sent.
     */
    public Callback.Cancelable doDynamicVote(BaseActivity activity, Dynamic dynamic, DynamicPoll.Option option, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/poll");
        request.addParam("feedId", dynamic.getId());
        request.addParam("optionId", option.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * dynamicBuy must not be null, and its id goes under buyingId.
     */
    public Callback.Cancelable doDynamicBuyJoin(BaseActivity activity, DynamicBuy dynamicBuy, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/buying/join");
        request.addParam("buyingId", dynamicBuy.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * dynamic must not be null.
     */
    public Callback.Cancelable doDynamicEventCancel(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/cancel/activity");
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The activity in the reply replaces the feed's activity only when fastjson gives
                // a non-null object. getDataObj must not be null here.
                DynamicEvent result = JSON.parseObject(responseInfo.getDataObj().optString("activity"), DynamicEvent.class);
                if (result != null) {
                    dynamic.setActivity(result);
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * dynamic and its activity must not be null, since isJoined() is read before the request is
     * built.
     */
    public Callback.Cancelable doDynamicEventJoin(BaseActivity activity, final Dynamic dynamic, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        DynamicEvent dynamicEvent = dynamic.getActivity();
        String url;
        // A member who has already joined gets the quit path. Anyone else gets join.
        if (dynamicEvent.isJoined()) {
            url = "/feed/quit/activity";
        } else {
            url = "/feed/join/activity";
        }
        url = "" + url;
        NetRequest request = new NetRequest(url);
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The server's copy of the activity replaces the local one, so the joined flag and
                // counts come from the reply rather than being flipped here.
                DynamicEvent result = JSON.parseObject(responseInfo.getDataObj().optString("activity"), DynamicEvent.class);
                if (result != null) {
                    dynamic.setActivity(result);
                    // The toast follows the returned joined flag: joined shows the join text, and
                    // otherwise the cancel text.
                    ToastHelper.getInstance().showShort(result.isJoined() ? R.string.action_join_success : R.string.action_join_cancel_success);
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * Sends only the feed id, and dynamic must not be null.
     */
    public Callback.Cancelable getDynamicEventMember(BaseActivity activity, Dynamic dynamic, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/activity/users");
        request.addParam("feedId", dynamic.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sets the dismiss-progress and response-failure flags but not response-success.
     */
    public Callback.Cancelable doDynamicVideoRecord(BaseActivity activity, Dynamic dynamic, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/look/feed/video");
        request.addParam("feedId", dynamic.getId());
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseFailure(true);
        return request.post(netCallBack);
    }

    /**
     * dynamic and reply are both optional. feedId and replyId are added for whichever is present.
     * returnFull is always sent as false.
     */
    public Callback.Cancelable doDynamicReply(BaseActivity activity, final Dynamic dynamic, final Reply reply, String body, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/reply");
        if (dynamic != null) {
            request.addParam("feedId", dynamic.getId());
        }
        if (reply != null) {
            request.addParam("replyId", reply.getId());
        }
        request.addParam("body", body);
        request.addParam("returnFull", false);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The whole data object is parsed as one Reply.
                Reply temp = JSON.parseObject(responseInfo.getDataObj().toString(), Reply.class);
                // With a reply given, the new reply is nested under it. With only the feed given,
                // it is added to the feed. With neither given, it is parsed but not attached
                // anywhere.
                if (dynamic != null && reply != null) {
                    reply.doAddReply(temp);
                } else if (dynamic != null) {
                    dynamic.doAddReply(temp);
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * Lists either a feed's replies or a reply's sub-replies, depending on which ids are present,
     * in pages of 20.
     */
    public Callback.Cancelable loadReplyList(BaseActivity activity, Dynamic dynamic, Reply reply, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/replies");
        if (dynamic != null) {
            request.addParam("feedId", dynamic.getId());
        }
        if (reply != null) {
            request.addParam("replyId", reply.getId());
        }
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * reply must not be null. Only its id is sent.
     */
    public Callback.Cancelable doReplyDelete(BaseActivity activity, Reply reply, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/reply/delete");
        request.addParam("replyId", reply.getId());
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Same flag rule as doDynamicLike: a reply marked liked sends like. The count comes from the
     * reply, and doLike() runs on failure.
     */
    public Callback.Cancelable doReplyLike(BaseActivity activity, final Reply reply, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        if (reply.isLiked()) {
            url = "/feed/reply/like";
        } else {
            url = "/feed/reply/unlike";
        }
        url = "" + url;
        NetRequest request = new NetRequest(url);
        request.addParam("replyId", reply.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                reply.setCountLikes(responseInfo.getDataObj().optInt("countLikes"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                reply.doLike();
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * userIds is added only when BaseUtils returns a non-empty id string, so an empty or null list
     * leaves the parameter out entirely.
     */
    private void doAddUserListIDS(NetRequest request, List<User> userList) {
        String userListIDS = BaseUtils.getUserListIDS(userList);
        if (!BaseUtils.isEmptyString(userListIDS)) {
            request.addParam("userIds", userListIDS);
        }
    }

    /**
     * Two-argument form that passes a null group type, so idleType is never added.
     */
    public Callback.Cancelable getDynamicPublishFormData(BaseActivity activity, String dynamicGroupID, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        return getDynamicPublishFormData(activity, dynamicGroupID, null, callBack, failCallBack);
    }

    /**
     * groupId is always added, even when null.
     */
    public Callback.Cancelable getDynamicPublishFormData(BaseActivity activity, String dynamicGroupID, String dynamicGroupType, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/publish/form");
        request.addParam("groupId", dynamicGroupID);
        // idleType is added only for group types starting with idle. For example idle_1 gives 1,
        // idle_2 or any other idle name gives 2, and an empty type or a type such as house adds
        // nothing.
        if (!BaseUtils.isEmptyString(dynamicGroupType) && dynamicGroupType.startsWith("idle")) {
            request.addParam("idleType", "idle_1".equals(dynamicGroupType) ? 1 : 2);
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The topic is optional. roles holds the selected view-permission ids through
     * doAddOptionListId.
     */
    public Callback.Cancelable doDynamicPublishDefault(BaseActivity activity, String dynamicGroupID, String body, List<MFile> mediaList, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> viewPermissionList, Topic topic, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/publish");
        request.addParam("groupId", dynamicGroupID);
        request.addParam("body", body);
        doAddMediaListIDS(request, mediaList);
        doAddOptionListId(request, "roles", viewPermissionList);
        if (topic != null) {
            request.addParam("topicId", topic.getId());
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * optionEditList must not be null, since the loop below walks it without a check. The other
     * option lists may be empty.
     */
    public Callback.Cancelable doDynamicPublishPoll(BaseActivity activity, String dynamicGroupID, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> tagOptionList, String subject, String body, List<MFile> mediaList, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> optionEditList, String dateOption, String timeOption, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> solverOptionList, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> viewPermissionList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/publish/poll");
        request.addParam("groupId", dynamicGroupID);
        doAddOptionListId(request, "tagIds", tagOptionList);
        request.addParam("subject", subject);
        request.addParam("body", body);
        doAddMediaListIDS(request, mediaList);
        // Poll choices are sent by name as one JSON array string. For example names Yes and No
        // give ["Yes","No"] under options.
        JSONArray optionEditArr = new JSONArray();
        for (com.ixtelor.ejj.module.dynamic.publish.model.Option option : optionEditList) {
            optionEditArr.put(option.getName());
        }
        request.addParam("options", optionEditArr.toString());
        request.addParam("expiredDate", dateOption);
        request.addParam("expiredTime", timeOption);
        // The selected solvers go through the same comma-join helper, under the singular key
        // solverId.
        doAddOptionListId(request, "solverId", solverOptionList);
        doAddOptionListId(request, "roles", viewPermissionList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The time choice is sent as the selected option ids under period, and bonus is sent as a
     * plain int.
     */
    public Callback.Cancelable doDynamicPublishHelp(BaseActivity activity, String dynamicGroupID, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> tagOptionList, String body, List<MFile> mediaList, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> timeOptionList, int bonusPoint, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> viewPermissionList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/publish/help");
        request.addParam("groupId", dynamicGroupID);
        doAddOptionListId(request, "tagIds", tagOptionList);
        request.addParam("body", body);
        doAddMediaListIDS(request, mediaList);
        doAddOptionListId(request, "period", timeOptionList);
        request.addParam("bonus", bonusPoint);
        doAddOptionListId(request, "roles", viewPermissionList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * priceMarket carries the original price and price the current one, both as doubles.
     */
    public Callback.Cancelable doDynamicPublishIdle(BaseActivity activity, String dynamicGroupID, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> tagOptionList, String subject, String body, List<MFile> mediaList, double priceOriginal, double priceCurrent, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> viewPermissionList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/publish/idle");
        request.addParam("groupId", dynamicGroupID);
        doAddOptionListId(request, "tagIds", tagOptionList);
        request.addParam("subject", subject);
        request.addParam("body", body);
        doAddMediaListIDS(request, mediaList);
        request.addParam("priceMarket", priceOriginal);
        request.addParam("price", priceCurrent);
        doAddOptionListId(request, "roles", viewPermissionList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * isAnonymous is always sent, as a boolean.
     */
    public Callback.Cancelable doDynamicPublishSay(BaseActivity activity, String dynamicGroupID, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> tagOptionList, String body, List<MFile> mediaList, boolean isAnonymous, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> viewPermissionList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/publish/say");
        request.addParam("groupId", dynamicGroupID);
        doAddOptionListId(request, "tagIds", tagOptionList);
        request.addParam("body", body);
        doAddMediaListIDS(request, mediaList);
        request.addParam("isAnonymous", isAnonymous);
        doAddOptionListId(request, "roles", viewPermissionList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The start and end times are sent as the given strings. quota and fee are sent as numbers.
     */
    public Callback.Cancelable doDynamicPublishBuy(BaseActivity activity, String dynamicGroupID, String subject, String body, List<MFile> mediaList, String datetimeFrom, String datetimeTo, String address, int quota, double fee, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> viewPermissionList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/publish/buying");
        request.addParam("groupId", dynamicGroupID);
        request.addParam("subject", subject);
        request.addParam("body", body);
        doAddMediaListIDS(request, mediaList);
        request.addParam("datetimeFrom", datetimeFrom);
        request.addParam("datetimeTo", datetimeTo);
        request.addParam("address", address);
        request.addParam("quota", quota);
        request.addParam("fee", fee);
        doAddOptionListId(request, "roles", viewPermissionList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Media ids are joined by MediaUtils, and fileIds is added only when the result is not empty.
     */
    private void doAddMediaListIDS(NetRequest request, List<MFile> mediaList) {
        String mediaListIDS = MediaUtils.getListIDS(mediaList);
        if (!BaseUtils.isEmptyString(mediaListIDS)) {
            request.addParam("fileIds", mediaListIDS);
        }
    }

    /**
     * Joins the ids of the selected options with commas. The whole parameter is skipped when the
     * list is empty or null, as judged by BaseUtils.isEmptyList.
     */
    private void doAddOptionListId(NetRequest request, String key, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> optionList) {
        if (!BaseUtils.isEmptyList(optionList)) {
            StringBuilder valueBuilder = new StringBuilder();
            for (com.ixtelor.ejj.module.dynamic.publish.model.Option temp : optionList) {
                // Unselected options are skipped. For example options 3 (selected), 5 (not
                // selected) and 7 (selected) build "3,7,".
                if (temp.isSelected()) {
                    valueBuilder.append(temp.getId());
                    valueBuilder.append(",");
                }
            }
            String value = valueBuilder.toString();
            // Removes the trailing comma, turning "3,7," into "3,7". When nothing was selected the
            // string is already empty and is left as is.
            if (!BaseUtils.isEmptyString(value)) {
                value = value.substring(0, value.length() - 1);
            }
            // This is reached even when no option was selected, so a non-empty list with no
            // selection sends the key with an empty value rather than leaving it out.
            request.addParam(key, value);
        }
    }

    /**
     * Same join and trim rules as doAddOptionListId, but it collects getName() instead of getId().
     * The house publish call uses it for numberPeople.
     */
    private void doAddOptionListName(NetRequest request, String key, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> optionList) {
        if (!BaseUtils.isEmptyList(optionList)) {
            StringBuilder valueBuilder = new StringBuilder();
            for (com.ixtelor.ejj.module.dynamic.publish.model.Option temp : optionList) {
                if (temp.isSelected()) {
                    valueBuilder.append(temp.getName());
                    valueBuilder.append(",");
                }
            }
            String value = valueBuilder.toString();
            if (!BaseUtils.isEmptyString(value)) {
                value = value.substring(0, value.length() - 1);
            }
            request.addParam(key, value);
        }
    }

    /**
     * Unlike getDynamicPublishFormData, idleType is always sent here: 1 for exactly idle_1 and 2
     * for any other value, including null.
     */
    public Callback.Cancelable doDynamicPublishIdleTransfer(BaseActivity activity, String dynamicGroupID, String dynamicGroupType, String subject, String body, List<MFile> mediaList, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> typeList, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> tradeTypeList, double priceCurrent, double priceOriginal, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/publish/idle");
        request.addParam("groupId", dynamicGroupID);
        // "idle_1".equals is written with the literal first, so a null group type gives false, and
        // therefore 2, without throwing.
        request.addParam("idleType", "idle_1".equals(dynamicGroupType) ? 1 : 2);
        request.addParam("subject", subject);
        request.addParam("body", body);
        doAddMediaListIDS(request, mediaList);
        // The category and trade type are sent as selected option ids. If a list is empty, its key
        // is left out.
        doAddOptionListId(request, "categoryId", typeList);
        doAddOptionListId(request, "tradeType", tradeTypeList);
        request.addParam("price", priceCurrent);
        request.addParam("priceMarket", priceOriginal);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * House posts send both ids and names: numberPeople by name, and the other option lists by id.
     */
    public Callback.Cancelable doDynamicPublishIdleHouse(BaseActivity activity, String dynamicGroupID, String subject, String body, List<MFile> mediaList, int rentMode, String address, double price, double areaSize, String mode, String towards, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> numPeopleList, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> rentTypeList, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> typeList, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> decorateDegreeList, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> convenienceList, List<com.ixtelor.ejj.module.dynamic.publish.model.Option> neighborList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/publish/house");
        request.addParam("groupId", dynamicGroupID);
        request.addParam("subject", subject);
        request.addParam("body", body);
        doAddMediaListIDS(request, mediaList);
        // rentMode is zero-based from the screen and is sent one-based. For example 0 goes out as
        // 1 and 1 as 2.
        request.addParam("type", rentMode + 1);
        request.addParam("address", address);
        request.addParam("price", price);
        request.addParam("areaSize", areaSize);
        request.addParam("houseModel", mode);
        request.addParam("houseTowards", towards);
        doAddOptionListName(request, "numberPeople", numPeopleList);
        doAddOptionListId(request, "rentType", rentTypeList);
        doAddOptionListId(request, "houseType", typeList);
        doAddOptionListId(request, "decorateDegree", decorateDegreeList);
        doAddOptionListId(request, "convenienceTagIds", convenienceList);
        doAddOptionListId(request, "neighboreTagIds", neighborList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * type and rentMode both arrive zero-based and are sent plus one, under type and rentWay.
     */
    public Callback.Cancelable doDynamicPublishIdleParking(BaseActivity activity, String dynamicGroupID, String subject, String body, List<MFile> mediaList, int type, String address, String expiry, double price, int rentMode, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/publish/car");
        request.addParam("groupId", dynamicGroupID);
        request.addParam("subject", subject);
        request.addParam("body", body);
        doAddMediaListIDS(request, mediaList);
        request.addParam("type", type + 1);
        request.addParam("address", address);
        // The expiry string is sent under datetimeTo.
        request.addParam("datetimeTo", expiry);
        request.addParam("price", price);
        request.addParam("rentWay", rentMode + 1);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getEventMediaTemplate(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/activity/posters");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sends the activity's time range, place (readable text plus lat and lng), tag, quota, sign-up
     * deadline (as expiredDate), format id, fee and contact phone. Each is added as given, with no
     * checks.
     */
    public Callback.Cancelable doDynamicPublishEvent(BaseActivity activity, String dynamicGroupID, String subject, String body, List<MFile> mediaList, String timeStart, String timeEnd, String location, double locationLat, double locationLng, String addressPlace, String labelId, int numPeople, String enrollTimeEnd, String modeId, double price, String mobile, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feed/publish/activity");
        request.addParam("groupId", dynamicGroupID);
        request.addParam("subject", subject);
        request.addParam("body", body);
        doAddMediaListIDS(request, mediaList);
        request.addParam("datetimeFrom", timeStart);
        request.addParam("datetimeTo", timeEnd);
        request.addParam("location", location);
        request.addParam("lat", locationLat);
        request.addParam("lng", locationLng);
        request.addParam("address", addressPlace);
        request.addParam("tagId", labelId);
        request.addParam("quota", numPeople);
        request.addParam("expiredDate", enrollTimeEnd);
        request.addParam("modalityId", modeId);
        request.addParam("fee", price);
        request.addParam("tel", mobile);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Fetches the first page of 20 notices. loadNoticeList fetches later pages from a different
     * path with lastId.
     */
    public Callback.Cancelable getNoticeList(BaseActivity activity, String categoryId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/article/notices");
        if (!BaseUtils.isEmptyString(categoryId)) {
            request.addParam("categoryId", categoryId);
        }
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Adds categoryId only when it is not empty, the same rule as getNoticeList.
     */
    public Callback.Cancelable loadNoticeList(BaseActivity activity, String categoryId, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/article/notices/list");
        if (!BaseUtils.isEmptyString(categoryId)) {
            request.addParam("categoryId", categoryId);
        }
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Same flag rule as doDynamicLike: isLiked() set to true calls like. countLikes comes from the
     * reply, and doLike() runs on failure.
     */
    public Callback.Cancelable doNoticeLike(BaseActivity activity, final Notice notice, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        String url;
        if (notice.isLiked()) {
            url = "/article/like";
        } else {
            url = "/article/unlike";
        }
        url = "" + url;
        NetRequest request = new NetRequest(url);
        request.addParam("articleId", notice.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notice.setCountLikes(responseInfo.getDataObj().optInt("countLikes"));
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                notice.doLike();
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * The share count is set only when the reply carries data.
     */
    public Callback.Cancelable doNoticeShare(BaseActivity activity, final Notice notice, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/article/share/success");
        request.addParam("articleId", notice.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                if (dataObj != null) {
                    notice.setCountShares(dataObj.optInt("countShares"));
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * Paged with lastId and 20 per page. getPointList uses the same paging on the rank path.
     */
    public Callback.Cancelable getBonusPointList(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/bonus");
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getTaskList(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/bonus/tasks");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * On success the task's state is set to 2 before the caller is told. A failure leaves the task
     * unchanged.
     */
    public Callback.Cancelable doTaskReceive(BaseActivity activity, final Task task, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/bonus/tasks/get");
        request.addParam("taskId", task.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                task.setState(2);
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    public Callback.Cancelable getPointList(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/ranks/power");
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Asks for the share data of a chat group by its id.
     */
    public Callback.Cancelable getIMGroupQRCode(BaseActivity activity, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/group/share");
        request.addParam("groupId", groupId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getFeedbackPublishFormData(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feedback/form");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Media ids are optional and joined through doAddMediaListIDS.
     */
    public Callback.Cancelable doFeedbackPublish(BaseActivity activity, String content, List<MFile> mediaList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/feedback/send");
        request.addParam("content", content);
        doAddMediaListIDS(request, mediaList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getAreaList(BaseActivity activity, String id, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/area");
        request.addParam("fid", id);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * categoryId is added only when a type is given. With none, the top level is fetched.
     */
    public Callback.Cancelable getIMGroupType(BaseActivity activity, String typeId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/group/categories");
        if (!BaseUtils.isEmptyString(typeId)) {
            request.addParam("categoryId", typeId);
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The chosen members are sent as userIds so the server can build the form for them.
     */
    public Callback.Cancelable getIMGroupCreateFormData(BaseActivity activity, List<User> userList, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/group/create/form");
        doAddUserListIDS(request, userList);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sends the members, the avatar file id, the name and the category. createIMGroup below uses a
     * different path and different key names.
     */
    public Callback.Cancelable doIMGroupCreate(BaseActivity activity, List<User> userList, String avatarId, String name, String typeId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/group/create");
        doAddUserListIDS(request, userList);
        request.addParam("avatarId", avatarId);
        request.addParam("name", name);
        request.addParam("categoryId", typeId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The keyword filter uses TextUtils.isEmpty, which treats null and "" as empty, and is sent
     * under the key keyWord.
     */
    public Callback.Cancelable getIMGroupUserList(BaseActivity activity, String groupId, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/group/full/user");
        request.addParam("groupId", groupId);
        if (!TextUtils.isEmpty(keyword)) {
            request.addParam("keyWord", keyword);
        }
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Adds the current user's id through addUserId, then the name, image, introduction and
     * category_id in snake case.
     */
    public Callback.Cancelable createIMGroup(BaseActivity activity, String groupName, String imgId, String groupIntroduce, String secondTypeId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/group_create");
        addUserId(request);
        request.addParam("name", groupName);
        request.addParam("image", imgId);
        request.addParam("introduce", groupIntroduce);
        request.addParam("category_id", secondTypeId);

        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * simple is always sent as a boolean, so the server gets it whether the flag is true or false.
     */
    public Callback.Cancelable getIMGroupInfo(BaseActivity activity, String groupId, boolean isSimple, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/group/info");
        netRequest.addParam("groupId", groupId);
        netRequest.addParam("simple", isSimple);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable updateIMGroupBoard(BaseActivity activity, String groupId, String newText, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/group_update_notice");
        netRequest.addParam("groupId", groupId);
        netRequest.addParam("notice", newText);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable updateIMGroupSummary(BaseActivity activity, String groupId, String newText, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/group_update_introduce");
        netRequest.addParam("groupId", groupId);
        netRequest.addParam("introduce", newText);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable searchGroupGagUser(BaseActivity activity, String keyword, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/getGroupUsers4search");
        netRequest.addParam("keywords", keyword);
        netRequest.addParam("groupId", groupId);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable cancelUserGroupGag(BaseActivity activity, String userId, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/groupUserGagRollback");
        netRequest.addParam("userId", userId);
        netRequest.addParam("groupId", groupId);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * userIds is sent as a single string under the singular key userId. Joining several ids is
     * left to the caller.
     */
    public Callback.Cancelable removeIMGroupMember(BaseActivity activity, String groupId, String userIds, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/group_user_remove_by_admin");
        netRequest.addParam("groupId", groupId);
        netRequest.addParam("userId", userIds);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The log id goes under the lower-case key logid.
     */
    public Callback.Cancelable setNoticeReadStatus(BaseActivity activity, String logid, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/setNoticeRead");
        netRequest.addParam("logid", logid);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The flag is inverted: examined set to true sends state 0 and false sends 1.
     */
    public Callback.Cancelable doIMGroupInvitedSetting(BaseActivity activity, boolean examined, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/group_update_config");
        netRequest.addParam("groupId", groupId);
        netRequest.addParam("state", examined ? 0 : 1);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable updateIMGroupName(BaseActivity activity, String groupId, String newName, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/group_update_name");
        netRequest.addParam("groupId", groupId);
        netRequest.addParam("groupName", newName);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable updateIMGroupHeaderImg(BaseActivity activity, String groupId, String fileId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/group_update_headimage");
        netRequest.addParam("groupId", groupId);
        netRequest.addParam("fileId", fileId);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable updateIMGroupAvatar(BaseActivity activity, String groupId, String fileId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/group_update_avata");
        netRequest.addParam("groupId", groupId);
        netRequest.addParam("fileId", fileId);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable userQuitIMGroup(BaseActivity activity, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/group_user_quit");
        netRequest.addParam("groupId", groupId);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The group's new owner goes as userId. The current user is added as adminId through
     * addUserId, and adminId is left out when no profile is loaded.
     */
    public Callback.Cancelable transferIMGroup(BaseActivity activity, String groupId, String memberId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/group_abdicate_by_admin");
        netRequest.addParam("groupId", groupId);
        netRequest.addParam("userId", memberId);
        addUserId(netRequest, "adminId");
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable updateIMGroupType(BaseActivity activity, String groupId, String categoryId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/group_update_category");
        netRequest.addParam("groupId", groupId);
        netRequest.addParam("categoryId", categoryId);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Also sends the current user's id, with the parent type as fatherId and pages of 20.
     */
    public Callback.Cancelable getIMGroupList(BaseActivity activity, String typeId, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/get_group_list_in_community");
        addUserId(request);
        request.addParam("fatherId", typeId);
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * groupListMeta must not be null. Its join state is restored below whenever the server does
     * not accept the join.
     */
    public Callback.Cancelable joinIMGroup(BaseActivity activity, final IMGroupInfoMeta groupListMeta, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/group/add/user");
        request.addParam("groupId", groupListMeta.getId());
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                // A reply can arrive on the success path and still report success false, so the
                // flag is read here. getDataObj must not be null.
                boolean isSuccess = dataObj.optBoolean("success");
                JSONObject groupObj = dataObj.optJSONObject("group");
                // Only a refused join changes the model. An accepted join leaves it for the
                // caller's onSuccess.
                if (!isSuccess) {
                    if (groupObj != null) {
                        // Copies the server's needVerify as 1 or 0 into group_config, so the next
                        // join try knows whether approval is needed.
                        groupListMeta.setGroup_config(groupObj.optBoolean("needVerify") ? 1 : 0);
                    }
                    groupListMeta.restoreJoinState();
                }
                // The caller's onSuccess runs in both the accepted and the refused case, so it
                // must check success itself.
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A failed request also restores the join state, so the join control goes back to
                // how it was before the try.
                groupListMeta.restoreJoinState();
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    /**
     * Same join handling as the overload above, for an IMGroup, and it can also send a list of
     * users to add.
     */
    public Callback.Cancelable joinIMGroup(BaseActivity activity, final IMGroup group, List<User> userList, final NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/group/add/user");
        request.addParam("groupId", group.getId());
        doAddUserListIDS(request, userList);
        return request.post(new NetCallBack(activity, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject dataObj = responseInfo.getDataObj();
                boolean isSuccess = dataObj.optBoolean("success");
                JSONObject groupObj = dataObj.optJSONObject("group");
                if (!isSuccess) {
                    if (groupObj != null) {
                        // Here needVerify is kept as a boolean on the group instead of the 1 or 0
                        // config field.
                        group.setNeedVerify(groupObj.optBoolean("needVerify"));
                    }
                    group.resetJoinState();
                }
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                group.resetJoinState();
                callBack.onFailure(requestInfo, responseInfo);
            }

        }, failCallBack));
    }

    public Callback.Cancelable searchIMGroup(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/group_search_by_keyword");
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The notice id is sent under verifyPageId, the same key getGroupJoinVerify uses.
     */
    public Callback.Cancelable doConfirmVerify(BaseActivity activity, String noticeId, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/setGroupUsersToVerify");
        request.addParam("verifyPageId", noticeId);
        request.addParam("groupId", groupId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable searchConversationRemote(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/search/contacts");
        request.addParam("name", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Lists pending join requests for one notice and group, paged with lastId and 20 per page.
     */
    public Callback.Cancelable getGroupJoinVerify(BaseActivity activity, String noticeId, String groupId, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getGroupUsersToVerify");
        request.addParam("verifyPageId", noticeId);
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        request.addParam("groupId", groupId);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Always asks for the first page (lastId 0, size 20) and sets all three intercept flags.
     */
    public Callback.Cancelable getMarqueeDynamic(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/im_runHorses");
        addUserId(request);
        request.addParam("lastId", 0);
        request.addParam("size", 20);
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseFailure(true);
        netCallBack.setInterceptResponseSuccess(true);
        return request.post(netCallBack);
    }

    public Callback.Cancelable getIMGroupTag(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getSuperGroupId");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getTipsConfig(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/tips/get/setting");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Sends two pairs of advance and time settings, the advance values as ints and the times as
     * strings.
     */
    public Callback.Cancelable setTipsConfig(BaseActivity activity, int weatherAdvance, String weatherTime, int restrictionAdvance, String restrictionTime, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/tips/setting");
        request.addParam("weatherAdvance", weatherAdvance);
        request.addParam("weatherTime", weatherTime);
        request.addParam("restrictionAdvance", restrictionAdvance);
        request.addParam("restrictionTime", restrictionTime);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * No parameters. All three intercept flags are set, the same setup as
     * isHasNotificationMessages and getCurrentCommunity.
     */
    public Callback.Cancelable loopGetCommunityNotice(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/notice/user/logs");
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseFailure(true);
        netCallBack.setInterceptResponseSuccess(true);
        return request.post(netCallBack);
    }

    public Callback.Cancelable getNotificationMessages(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/notice/community");
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getDynamicMessage(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/notice/feed");
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The current user's id is added when a profile is loaded. All three intercept flags are set.
     */
    public Callback.Cancelable isHasNotificationMessages(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/hasNewMessage");
        addUserId(request);
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseFailure(true);
        netCallBack.setInterceptResponseSuccess(true);
        return request.post(netCallBack);
    }

    public Callback.Cancelable getCurrentCommunity(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/community/default");
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        netCallBack.setInterceptDismissProgress(true);
        netCallBack.setInterceptResponseFailure(true);
        netCallBack.setInterceptResponseSuccess(true);
        return request.post(netCallBack);
    }

    /**
     * Sends only the current user's id through addUserId, and doCheckNewVersion does the same on
     * its own path.
     */
    public Callback.Cancelable doCheckEjjWeb(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/welcomeUser");
        addUserId(request);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable doCheckNewVersion(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/checkVersion");
        addUserId(netRequest);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * type is fixed at 102 for this list, and paging uses lastId with 20 per page.
     */
    public Callback.Cancelable getGroupInviteList(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getHislogGroupInvite");
        addUserId(request);
        request.addParam("type", 102);
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getSystemMessageList(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/notice/system");
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getGagList(BaseActivity activity, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/groupUserGagList");
        netRequest.addParam("groupId", groupId);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * isGag is always sent as a boolean, with the current user's id and the group id.
     */
    public Callback.Cancelable getContactList(BaseActivity activity, String groupId, boolean isGag, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getGroupUsers");
        addUserId(request);
        request.addParam("groupId", groupId);
        request.addParam("isGag", isGag);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The chosen duration is sent as the index given, under minuteKind. userIds goes as one string
     * under userId.
     */
    public Callback.Cancelable doSubmitGagUsers(BaseActivity activity, String groupId, String userIds, int index, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/groupUserGagAdd");
        netRequest.addParam("groupId", groupId);
        netRequest.addParam("userId", userIds);
        netRequest.addParam("minuteKind", index);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Unlike most paged calls here, the caller picks the page size.
     */
    public Callback.Cancelable getDynamicForCommunity(BaseActivity activity, int size, String lastId, int type, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getWhomPassByMyHome");
        addUserId(request);
        request.addParam("type", type);
        request.addParam("lastId", lastId);
        request.addParam("size", size);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Also takes the page size from the caller.
     */
    public Callback.Cancelable findSameUser(BaseActivity activity, int size, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getSameTagMan");
        addUserId(request);
        request.addParam("lastId", lastId);
        request.addParam("size", size);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * The intercept flags are set only when showErrorDialog is true. With false the default
     * NetCallBack handling applies.
     */
    public Callback.Cancelable getMyIMGroupList(BaseActivity activity, String userId, boolean showErrorDialog, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/group_hisAll");
        request.addParam("userId", userId);
        NetCallBack netCallBack = new NetCallBack(activity, callBack, failCallBack);
        if (showErrorDialog) {
            netCallBack.setInterceptDismissProgress(true);
            netCallBack.setInterceptResponseFailure(true);
            netCallBack.setInterceptResponseSuccess(true);
        }
        return request.post(netCallBack);
    }

    /**
     * Uses the default handling: it calls getMyIMGroupList with showErrorDialog set to false.
     */
    public Callback.Cancelable getJoinedIMGroup(BaseActivity activity, String userId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        return getMyIMGroupList(activity, userId, false, callBack, failCallBack);
    }

    /**
     * Same path, but with showErrorDialog set to true, so all three intercept flags are set.
     */
    public Callback.Cancelable getGroupTag(BaseActivity activity, String userId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        return getMyIMGroupList(activity, userId, true, callBack, failCallBack);
    }

    public Callback.Cancelable searchIMGroupOfMy(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/group_searchHis");
        addUserId(request);
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getCommitteeMates(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getHisCommiteeLeaders");
        addUserId(request);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable searchCommitteeMates(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/committee/im/group_mates_search");
        addUserId(request);
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getNearbyUser(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getHisCommiteeGroupNb");
        addUserId(request);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable searchNearbyUser(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getHisCommiteeGroupNb4search");
        addUserId(request);
        request.addParam("keyword", keyword);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getAssistantInfo(BaseActivity activity, String groupId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/group_getRobot");
        netRequest.addParam("groupId", groupId);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getRecentRegisterUser(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/getHislog4Newbee");
        addUserId(request);
        request.addParam("lastId", lastId);
        request.addParam("size", 20);
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * type is fixed at 600 for this search.
     */
    public Callback.Cancelable searchRecentRegisterUser(BaseActivity activity, String keyword, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/im/getHislog4NewbeeSearch");
        addUserId(netRequest);
        netRequest.addParam("keyword", keyword);
        netRequest.addParam("type", 600);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * forUnread asks for a single item (size 1) instead of a page of 20.
     */
    public Callback.Cancelable getLikeMindIMGroupList(BaseActivity activity, String lastId, boolean forUnread, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/match/groups");
        netRequest.addParam("lastId", lastId);
        netRequest.addParam("size", forUnread ? 1 : 20);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getLikeMindUserList(BaseActivity activity, String lastId, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest netRequest = new NetRequest("/match/users");
        netRequest.addParam("lastId", lastId);
        netRequest.addParam("size", 20);
        return netRequest.post(new NetCallBack(activity, callBack, failCallBack));
    }

    public Callback.Cancelable getGroupType(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        NetRequest request = new NetRequest("/im/get_group_list_in_community_config");
        return request.post(new NetCallBack(activity, callBack, failCallBack));
    }

    /**
     * Adds the current user's id under the default key userId.
     */
    private void addUserId(NetRequest request) {
        addUserId(request, "userId");
    }

    /**
     * Reads the id from BaseInfo.me when it is called, not when the request is sent.
     */
    private void addUserId(NetRequest request, String key) {
        String userId = null;
        if (BaseInfo.me != null) {
            userId = BaseInfo.me.getId();
        }
        // The key is left out when no profile is loaded or its id is empty, so the request still
        // goes out without it.
        if (!BaseUtils.isEmptyString(userId)) {
            request.addParam(key, userId);
        }
    }

    /**
     * Holder class for lazy creation. It is loaded, and instance built, only when getInstance
     * first reads it.
     */
    private static class NetHelperHolder {
        /**
         * Static final, so it is set once when the class is initialized and the same object is
         * returned after that.
         */
        private static final NetHelper instance = new NetHelper();
    }

}
