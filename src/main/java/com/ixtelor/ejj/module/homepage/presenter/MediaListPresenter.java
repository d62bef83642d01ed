/*
 * Loads a paged list of community media from the network into a RecyclerView and keeps that list
 * in step with results from other screens. initAdapter must run first, because it creates the
 * backing list, the inner adapter and the wrapping LRecyclerViewAdapter that every later step
 * uses. A refresh resets the paging cursor lastId to "0" before fetching, while load more reuses
 * the cursor from the previous page as long as hasMore is set. Both fetch paths end in
 * refreshData, which clears or appends items and stores the next cursor. onActivityResult adds,
 * updates or removes items by the Dynamic they belong to.
 */
package com.ixtelor.ejj.module.homepage.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.media.view.DynamicMediaActivity;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicMedia;
import com.ixtelor.ejj.module.homepage.view.IMediaListView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class MediaListPresenter implements IMediaListPresenter, BaseData {

    private IMediaListView mediaListView;
    private MediaListRecyclerAdapter mediaAdapter;
    private LRecyclerViewAdapter rvAdapter;

    /**
     * Paging cursor sent with each request; set to "0" by downRefreshData and replaced only by a
     * successful response.
     */
    private String lastId;
    /**
     * Taken from the last response; it starts false, so loadMoreData before any success only
     * resets the load-more state.
     */
    private boolean hasMore;

    private List<MFile> mediaList;

    public MediaListPresenter(IMediaListView mediaListView) {
        this.mediaListView = mediaListView;
    }

    @Override
    public List<MFile> getMediaList() {
        return mediaList;
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = mediaListView.getBaseActivity();

        mediaList = new ArrayList<>();
        mediaAdapter = new MediaListRecyclerAdapter(activity, mediaList);
        rvAdapter = new LRecyclerViewAdapter(mediaAdapter);
        RecyclerViewHelper.getInstance().setItemClickListener(mediaAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Subtracts the header count and one more from the adapter position, so with no
                // headers a holder at adapter position 3 maps to list item 2.
                int position = holder.getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
                // The cast holds because only DynamicMedia objects are ever put into mediaList,
                // although the list is typed as MFile.
                DynamicMedia dynamicMedia = (DynamicMedia) mediaAdapter.getItem(position);
                DynamicMediaActivity.startActivity(mediaListView.getBaseActivity(), dynamicMedia);
            }
        });

        mediaListView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        mediaListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        // With no further page, no request is sent and the view is just told to stop the load-more
        // state.
        if (hasMore) {
            loadData();
        } else {
            mediaListView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        NetHelper.getInstance().getCommunityMediaList(mediaListView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The retry sends the same cursor again, since lastId changes only on success.
                mediaListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * Same request as getData; the two differ only in which method the reload callback calls
     * again.
     */
    private void loadData() {
        NetHelper.getInstance().getCommunityMediaList(mediaListView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                mediaListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData：" + lastId);
        // lastId still holds the cursor this request was sent with, so this check must come before
        // the cursor is overwritten below.
        if (BaseUtils.isLoadRefresh(lastId)) {
            mediaList.clear();
        }

        // optString gives an empty string and optBoolean gives false when the key is missing, so a
        // bare response stops further paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        JSONArray jsonArray = dataObj.optJSONArray("photos");
        List<DynamicMedia> mediaListTemp = null;
        if (jsonArray != null) {
            // fastjson maps each element of the photos array to a DynamicMedia.
            mediaListTemp = JSON.parseArray(jsonArray.toString(), DynamicMedia.class);
        }
        if (!BaseUtils.isEmptyList(mediaListTemp)) {
            mediaList.addAll(mediaListTemp);
        }

        mediaAdapter.notifyDataSetChanged();
        // Called after the list changes so the view can show or hide its empty state.
        mediaListView.refreshNullData();

        mediaListView.loadSuccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        // Other request codes are ignored; the result must carry a "Bundle" extra holding the
        // changed Dynamic as a JSON string.
        if (requestCode == 8 || requestCode == 15 || requestCode == 10) {
            Dynamic temp = JSON.parseObject(bundle.getString("Dynamic"), Dynamic.class);

            // -1 is Activity.RESULT_OK; request code 10 adds a new dynamic
            if (resultCode == -1) {
                if (requestCode == 10) {
                    doDynamicMediaAdd(temp);
                } else {
                    doDynamicMediaUpdate(temp);
                }
            } else if (resultCode == 1001) {
                doDynamicMediaDelete(temp);
            }
            mediaListView.refreshNullData();
        }
    }

    private void doDynamicMediaAdd(Dynamic dynamic) {
        List<MFile> fileList = dynamic.getFiles();
        if (BaseUtils.isEmptyList(fileList)) {
            return;
        }

        // Walks the files backwards while inserting at index 0, so files [a, b, c] are visited c,
        // b, a and end up as a, b, c at the top. Video files are skipped.
        for (int i = fileList.size() - 1; i >= 0; i--) {
            MFile temp = fileList.get(i);
            if (!temp.isVideo()) {
                DynamicMedia dynamicMedia = new DynamicMedia(temp);
                dynamicMedia.setFeed(dynamic);
                mediaList.add(0, dynamicMedia);
            }
        }

        mediaAdapter.notifyDataSetChanged();
    }

    private void doDynamicMediaUpdate(Dynamic dynamic) {
        for (int i = 0; i < mediaList.size(); i++) {
            DynamicMedia dynamicMedia = (DynamicMedia) mediaList.get(i);
            Dynamic dynamicTemp = dynamicMedia.getFeed();
            // Matching relies on Dynamic.equals, so every item tied to the same feed gets the new
            // object.
            if (dynamic.equals(dynamicTemp)) {
                dynamicMedia.setFeed(dynamic);
            }
        }
    }

    private void doDynamicMediaDelete(Dynamic dynamic) {
        for (int i = 0; i < mediaList.size(); i++) {
            DynamicMedia dynamicMedia = (DynamicMedia) mediaList.get(i);
            Dynamic dynamicTemp = dynamicMedia.getFeed();
            if (dynamic.equals(dynamicTemp)) {
                mediaList.remove(i);
                // Stepping back keeps the element that shifted into index i from being skipped;
                // removing index 1 of [x, y, z] moves z to index 1, which is then checked next.
                i--;
            }
        }

        mediaAdapter.notifyDataSetChanged();
    }
}
