/*
 * Presenter contract used by the blacklist screen: set up the adapter, fetch the data and forward
 * activity results.
 */
package com.ixtelor.ejj.module.blacklist.presenter;

import android.content.Intent;

public interface IBlacklistPresenter {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void initAdapter();

    void getData();
}
