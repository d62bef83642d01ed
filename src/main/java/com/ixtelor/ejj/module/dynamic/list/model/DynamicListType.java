package com.ixtelor.ejj.module.dynamic.list.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.base.model.User;
import com.ixtelor.ejj.R;
import java.io.Serializable;

/**
 * 动态列表的一种：我的动态、我的活动、他人的动态、点赞的、收藏的
 * type 决定请求的地址（见 NetHelper.getDynamicList），title 是标签页标题
 */
public class DynamicListType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String title;
    private User user; // 他人的动态：这个人

    public DynamicListType() {
    }

    public DynamicListType(String type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * 列表为空时的提示
     */
    @JSONField(serialize = false)
    public int getResIdNullData() {
        if (type == null) {
            return R.string.cls_null_data_dynamic;
        }
        switch (type) {
            case "DynamicListTypeOthers":
                return R.string.cls_null_data_dynamic_others;
            case "DynamicListTypeMine":
                return R.string.cls_null_data_dynamic_mine;
            case "DynamicListTypeMineEvent":
                return R.string.cls_null_data_dynamic_mine_event;
            case "DynamicListTypeLike":
                return R.string.cls_null_data_dynamic_like;
            case "DynamicListTypeCollect":
                return R.string.cls_null_data_dynamic_collect;
            default:
                return R.string.cls_null_data_dynamic;
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
