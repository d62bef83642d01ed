/*
 * Stand-in for the jrmf360 red-packet / wallet SDK (com.jrmf360.rylib.JrmfClient): payment cannot be
 * had here, so the wallet answers "unavailable" with a toast and never opens. Written from
 * MinePresenter's call.
 */
package com.jrmf360.rylib;

import android.app.Activity;
import android.widget.Toast;

public class JrmfClient {

    /**
     * 打开钱包：服务不可用，只提示。
     */
    public static void intentWallet(Activity activity) {
        int id = activity.getResources().getIdentifier("jrmf_wallet_unavailable", "string", activity.getPackageName());
        Toast.makeText(activity, activity.getString(id), Toast.LENGTH_SHORT).show();
    }
}
