package com.ixtelor.ejj.module.media.picker.presenter;

import android.content.Intent;

import com.base.model.MFile;
import com.ixtelor.ejj.module.media.interfaces.OnMediaPickerActionListener;

import java.util.List;

/**
 * 媒体选择器
 *
 */

public interface IMediaPickerPresenter {

    /**
     * Any value other than TYPE_VIDEO is treated as TYPE_PHOTO by the presenter.
     */
    String TYPE_PHOTO = "Photo";
    String TYPE_VIDEO = "Video";

    /**
     * 设置图片选择类型
     *
     * @param pickerType TYPE_PHOTO/TYPE_VIDEO
     */
    void setPickerType(String pickerType);

    /**
     * 设置最大上传数量
     *
     * @param numLimit 上传总数量（包括数据的数量）
     */
    void setNumLimit(int numLimit);

    /**
     * 设置单次选择的数量
     *
     * @param numSelect 单次选择的数量（不包括保存的数据）
     */
    void setNumSelect(int numSelect);

    /**
     * 图片是否可裁剪
     *
     * @param crop 是否可裁剪
     */
    void setCrop(boolean crop);

    /**
     * 设置图片展示|裁剪的比例
     *
     * @param aspectX 比例
     * @param aspectY 比例
     */
    void setAspectXY(int aspectX, int aspectY);

    /**
     * 设置添加按钮的自定义操作菜单
     *
     * @param addActionMenuCustom 自定义菜单
     */
    void setAddActionMenuCustom(String[] addActionMenuCustom);

    /**
     * 媒体操作监听
     *
     * @param onMediaPickerActionListener 操作监听
     */
    void setOnMediaPickerActionListener(OnMediaPickerActionListener onMediaPickerActionListener);

    /**
     * 数据是否有更改
     *
     * @return true/false
     */
    boolean isEdit();

    /**
     * 数据是否为空
     *
     * @return true/false
     */
    boolean isEmpty();

    /**
     * 获取数据列表
     *
     * @return 列表数据
     */
    List<MFile> getMediaList();

    /**
     * 取消上传请求
     */
    void onDestroy();

    /**
     * onActivityResult
     *
     * @param requestCode 请求结果
     * @param resultCode  请求结果
     * @param data        请求结果
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 添加数据
     *
     * @param resultList 要添加的数据
     */
    void addData(List<MFile> resultList);

    /**
     * 清除所有数据
     */
    void clearData();
}
