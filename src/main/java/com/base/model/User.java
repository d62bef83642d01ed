/*
 * Holds one person's profile as a Serializable bean, plus display helpers that join a nickname
 * with a building name and choose a VIP icon. getName and getNickname each fall back on the other
 * field, and both nickname helpers start from getNickname and getBuilding. getVipIconResId writes
 * a default into vType when it is null, so calling it changes what getvType returns afterwards.
 * Equality and hashing use only id, isLabel and isImGroup, so one id can appear once as a label
 * row, once as an IM group and once as a plain entry.
 */
package com.base.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.base.R;
import com.base.utils.BaseUtils;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * An explicit serialVersionUID keeps Java serialization from deriving one from the class
     * shape, so adding or removing fields does not change it.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String avatar;
    private String mobile;
    private boolean isOwner;
    /**
     * 匿名
     */
    private boolean isAnonymous;
    private String url;
    private String chatUrl;

    private IMKIT chat;

    private String nickname;
    private String building;
    private String address;
    private boolean showSoldier;
    private boolean showParty;
    private boolean isGroup;
    private String occupation;
    private String jobTitle;
    private String staffTitle;

    //vip相关
    private boolean isV;
    private String vType;
    private String typeName;
    private String vIcon;

    private String publishedTime;
    /**
     * These values match the string literals in getVipIconResId's switch, which does not reference
     * the constants, so changing one here means changing the matching case label too.
     */
    public static final String TYPE_NEIGHBORHOOD_COMMITTEE = "committee";
    public static final String TYPE_OWNER_COMMITTEE = "owner";
    public static final String TYPE_PROPERTY = "property";

    private int gender;
    private String ageStr;
    private int age;
    private String resideStr;
    private String resideTime;
    private String marriage;

    private int bonus;
    private int points;
    private String description;

    private boolean isBlack;
    private boolean canContact;
    private boolean canShowGroupList;

    private boolean isUnread;

    private boolean isImGroup;
    private String imGroupLabel;
    private boolean isImGroupHost;
    private boolean isImGroupRobot;

    /**
     * Selection and optionality are display state only and are left out of equals and hashCode, so
     * toggling them never moves an instance within a hash-based collection.
     */
    private boolean isSelected;
    private boolean isNotOptional;
    private boolean isLabel;

    /**
     * Both transient and serialize=false are needed: transient drops the field from Java
     * serialization, and the annotation keeps fastjson from writing it out.
     */
    @JSONField(serialize = false)
    private transient CharSequence desc;

    /**
     * Flips the block flag on each call, so two calls in a row restore the original state.
     */
    public void doBlock() {
        if (isBlack) {
            isBlack = false;
        } else {
            isBlack = true;
        }
    }

    /**
     * Appends the building to the nickname only for non-VIP users whose building is non-empty and
     * not already part of the nickname. For example, nickname "Amy" with building "3-201" gives
     * "Amy·3-201", while nickname "Amy 3-201" is returned unchanged.
     */
    public String getNickNameBuilding() {
        String nickname = getNickname();
        String building = getBuilding();
        if (!BaseUtils.isEmptyString(building)
                && !nickname.contains(building)
                && !isV()) {
            nickname += "·" + building;
        }

        return nickname;
    }

    /**
     * Mirrors getNickNameBuilding for the opposite case: the building suffix is added only when
     * isV is true. For any one user, at most one of the two helpers adds a suffix.
     */
    public String getNickNameVip() {
        String nickname = getNickname();
        if (isV()) {
            String building = getBuilding();
            if (!BaseUtils.isEmptyString(building) && !nickname.contains(building)) {
                nickname += "·" + building;
            }
        }

        return nickname;
    }

    /**
     * Null vType is set to the committee type before the switch, because switching on a null
     * String throws. Any value other than "property" or "owner", including unknown ones, falls
     * through to the neighborhood committee icon.
     */
    public int getVipIconResId() {
        if (vType == null) {
            vType = TYPE_NEIGHBORHOOD_COMMITTEE;
        }
        switch (vType) {
            case "property":
                return R.mipmap.icon_vip_property;
            case "owner":
                return R.mipmap.icon_vip_owner_committee;
            case "committee":
            default:
                return R.mipmap.icon_vip_neighborhood_committee;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Prefers name, then nickname, and returns an empty string when neither passes
     * BaseUtils.isEmptyString.
     */
    public String getName() {
        if (!BaseUtils.isEmptyString(name)) {
            return name;
        }
        if (!BaseUtils.isEmptyString(nickname)) {
            return nickname;
        }
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Deprecated
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Deprecated
    public String getChatUrl() {
        return chatUrl;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public IMKIT getChat() {
        return chat;
    }

    public void setChat(IMKIT chat) {
        this.chat = chat;
    }

    public boolean isShowSoldier() {
        return showSoldier;
    }

    public void setShowSoldier(boolean showSoldier) {
        this.showSoldier = showSoldier;
    }

    public boolean isShowParty() {
        return showParty;
    }

    public void setShowParty(boolean showParty) {
        this.showParty = showParty;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    /**
     * Uses the reverse order of getName: nickname first, then name, then an empty string. The two
     * getters differ only when both fields are set.
     */
    public String getNickname() {
        if (!BaseUtils.isEmptyString(nickname)) {
            return nickname;
        }
        if (!BaseUtils.isEmptyString(name)) {
            return name;
        }
        return "";
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(String publishedTime) {
        this.publishedTime = publishedTime;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getStaffTitle() {
        return staffTitle;
    }

    public void setStaffTitle(String staffTitle) {
        this.staffTitle = staffTitle;
    }

    public boolean isV() {
        return isV;
    }

    public void setV(boolean v) {
        isV = v;
    }

    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getvIcon() {
        return vIcon;
    }

    public void setvIcon(String vIcon) {
        this.vIcon = vIcon;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAgeStr() {
        return ageStr;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getResideStr() {
        return resideStr;
    }

    public void setResideStr(String resideStr) {
        this.resideStr = resideStr;
    }

    public String getResideTime() {
        return resideTime;
    }

    public void setResideTime(String resideTime) {
        this.resideTime = resideTime;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public boolean isCanContact() {
        return canContact;
    }

    public void setCanContact(boolean canContact) {
        this.canContact = canContact;
    }

    public boolean isCanShowGroupList() {
        return canShowGroupList;
    }

    public void setCanShowGroupList(boolean canShowGroupList) {
        this.canShowGroupList = canShowGroupList;
    }

    public boolean isUnread() {
        return isUnread;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    public boolean isImGroup() {
        return isImGroup;
    }

    public void setImGroup(boolean imGroup) {
        isImGroup = imGroup;
    }

    public String getImGroupLabel() {
        return imGroupLabel;
    }

    public void setImGroupLabel(String imGroupLabel) {
        this.imGroupLabel = imGroupLabel;
    }

    public boolean isImGroupHost() {
        return isImGroupHost;
    }

    public void setImGroupHost(boolean imGroupHost) {
        isImGroupHost = imGroupHost;
    }

    public boolean isImGroupRobot() {
        return isImGroupRobot;
    }

    public void setImGroupRobot(boolean imGroupRobot) {
        isImGroupRobot = imGroupRobot;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * A group entry always counts as not optional, whatever notOptional was set to, so
     * setNotOptional(false) has no effect while isGroup is true.
     */
    public boolean isNotOptional() {
        return isNotOptional || isGroup;
    }

    public void setNotOptional(boolean notOptional) {
        isNotOptional = notOptional;
    }

    public boolean isLabel() {
        return isLabel;
    }

    public void setLabel(boolean label) {
        isLabel = label;
    }

    public CharSequence getDesc() {
        return desc;
    }

    public void setDesc(CharSequence desc) {
        this.desc = desc;
    }

    /**
     * Two entries are equal when their ids match, including both being null, and their isLabel and
     * isImGroup flags match. All other fields, including name and selection, are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        User user = (User) o;

        if (isLabel != user.isLabel) return false;
        if (isImGroup != user.isImGroup) return false;
        return id != null ? id.equals(user.id) : user.id == null;

    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (isLabel ? 1 : 0);
        result = 31 * result + (isImGroup ? 1 : 0);
        return result;
    }
}
