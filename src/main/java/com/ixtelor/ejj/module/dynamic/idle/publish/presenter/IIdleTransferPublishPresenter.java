/*
 * Transfer-form presenter contract on top of the shared publish-form contract. It is seeded from a
 * JSON object plus a title string, can start trade-type and type choices, takes activity results,
 * and exposes the option lists for both fields.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.dynamic.idle.publish.interfaces.IDynamicPublishFragmentPresenter;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;

import java.util.List;

import org.json.JSONObject;

public interface IIdleTransferPublishPresenter extends IDynamicPublishFragmentPresenter {
    void initData(JSONObject idleJson, String idleTransferTitle);

    void doTradeType();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doType();

    List<Option> getTradeTypeList();

    List<Option> getTypeList();
}
