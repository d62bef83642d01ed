package com.ixtelor.ejj.module.update.presenter;

import org.json.JSONObject;

/**
 * 说明：升级
 */

public interface IUpdatePresenter
{
    //设置data
    void setJSONObject(JSONObject jsonObject);
    //关闭
    void doClose();
    //升级
    void doUpdate();
}
