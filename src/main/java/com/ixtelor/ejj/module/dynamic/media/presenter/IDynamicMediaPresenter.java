package com.ixtelor.ejj.module.dynamic.media.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.dynamic.model.DynamicMedia;

/**
 * 介绍：媒体预览
 * <p>
 */
public interface IDynamicMediaPresenter {

    /**
     * 是否有编辑标识,如果是则携带details返回
     *
     * @return
     */
    boolean isEdit();

    /**
     * 设置数据
     *
     * @param dynamicMedia
     */
    void setDynamicMedia(DynamicMedia dynamicMedia);

    /**
     * Returns the item last given to setDynamicMedia. Its feed is what the screen returns on back
     * press.
     */
    DynamicMedia getDynamicMedia();

    /**
     * 监听返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 点击动态
     */
    void doBodyClick();

    /**
     * 点击保存
     */
    void doSaveClick();

    /**
     * 点击喜欢
     */
    void doLikeClick();

    /**
     * 点击评价
     */
    void doRatingClick();
}
