/*
 * Contract a caller uses to wire request and response listeners to a presenter, hand it a JSON
 * payload, prepare its adapter, submit, and read the result code.
 */
package com.ixtelor.ejj.module.share.presenter;

import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;

import org.json.JSONObject;

public interface IShareTargetPresenter {

    /**
     * 设置数据请求监听
     */
    void setOnRequestListener(OnRequestListener OnRequestListener);

    /**
     * 获取数据响应监听
     */
    OnResponseListener getOnResponseListener();

    int getResultCode();

    void setJSONObject(JSONObject jsonObject);

    void initAdapter();

    void doSubmit();

}
