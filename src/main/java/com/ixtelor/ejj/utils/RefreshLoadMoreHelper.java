/*
 * Singleton that styles LRecyclerView lists and ends their refresh or load-more states after a
 * request. loadComplete stops the header or footer animation, and refreshLoadMoreState toggles the
 * no-more footer. The list-taking loadComplete derives has-more from a page size of 20.
 * loadFailure ends loading, then either shows a dialog for a first-page failure or arms the footer
 * retry for later pages.
 */
package com.ixtelor.ejj.utils;

import android.content.Context;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;

import java.util.List;

import org.xutils.common.util.LogUtil;

/***
 * 刷新加载更多助手
 */
public class RefreshLoadMoreHelper implements BaseData {

    public static RefreshLoadMoreHelper getInstance() {
        return HelperHolder.instance;
    }

    /***
     * 设置样式
     */
    public void setStyle(LRecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        recyclerView.setHeaderViewColor(R.color.main_font, R.color.main_font, R.color.transparent);
        recyclerView.setFooterViewColor(R.color.main_font, R.color.main_font, R.color.transparent);
        recyclerView.setFooterViewHint(
                context.getString(R.string.list_footer_loading),
                context.getString(R.string.list_footer_end),
                context.getString(R.string.list_footer_network_error)
        );
    }

    /**
     * 加载完成,上拉，下拉状态取消
     */
    public <T> void loadComplete(BaseActivity activity, LRecyclerView recyclerView, List<T> list) {
        boolean emptyResult;
        boolean hasMore;
        loadComplete(activity, recyclerView);

        // An empty page, or one shorter than 20, marks the end. For example, 20 items leave
        // load-more on, while 19 or 0 switch it off.
        if (BaseUtils.isEmptyList(list)) { //空数据
            emptyResult = true;
            hasMore = false;
        } else  {  // 判断是否有更多
            emptyResult = false;
            if (list.size() >= 20) { //不少于20有更多
                hasMore = true;
            } else { //小于20没有更多
                hasMore = false;
            }
        }

        LogUtil.i("loadComplete emptyResult：" + emptyResult + " hasMore：" + hasMore);

        if (emptyResult || !hasMore) { //空数据或者 没有更多
            refreshLoadMoreState(activity, recyclerView, false);
        } else {
            refreshLoadMoreState(activity, recyclerView, true);
        }
        loadComplete(activity, recyclerView);
    }

    /**
     * 加载完成,上拉，下拉状态取消
     */
    public void loadComplete(BaseActivity activity, LRecyclerView recyclerView) {
        LogUtil.i("loadComplete");
        // refreshComplete receives the same page size of 20 that the list-taking overload uses to
        // decide has-more.
        recyclerView.refreshComplete(20);
    }

    /**
     * 设置加载更多状态：true 有 ，反之。
     */
    public void refreshLoadMoreState(BaseActivity activity, LRecyclerView recyclerView, boolean hasMore) {
        LogUtil.i("refreshLoadMoreState：" + hasMore);
        // LRecyclerView takes the inverse flag, so hasMore true becomes setNoMore(false).
        recyclerView.setNoMore(!hasMore);
    }

    /**
     * 加载失败,上拉，下拉状态取消
     */
    public void loadFailure(String lastId, BaseActivity activity, LRecyclerView recyclerView,
                            NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        LogUtil.e("loadFail");
        loadComplete(activity, recyclerView);
        /****
         * 是否为首次加载
         */
        if (BaseUtils.isLoadRefresh(lastId)) {
            //加载失败 1.重新加载
            if (failCallBack != null) {
                // BaseUtils.isLoadRefresh(lastId) decides whether this was a first-page load. If
                // so, a dialog is shown, and it offers a reload option only when a callback was
                // given.
                activity.showNetFailureReloadDialog(responseInfo, failCallBack);
            } else {
                activity.showNetFailureDialog(responseInfo);
            }
        } else {
            //加载失败 2.重新加载
            if (failCallBack == null) {
                return;
            }
            // For a later page, tapping the footer's network-error hint set up in setStyle calls
            // onReload; without a callback the method returned above.
            recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                @Override
                public void reload() {
                    failCallBack.onReload();
                }
            });
        }

    }

    private static class HelperHolder {
        private final static RefreshLoadMoreHelper instance = new RefreshLoadMoreHelper();
    }

    private RefreshLoadMoreHelper() {
    }
}
