/*
 * Loads media template categories over the network and feeds the media template screen: category
 * names become tabs, and the files of the selected category fill a list that backs the grid
 * adapter. initAdapter must run before autoRefreshData or setType, because both use the lists and
 * adapter it creates. Tapping an item opens the preview screen with the current list and the
 * tapped index. When that preview returns RESULT_OK under request code 40, the presenter passes
 * its result intent to whoever started this screen and closes it.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.template.presenter;

import android.app.Activity;
import android.content.Intent;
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
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.event.publish.template.model.TemplateType;
import com.ixtelor.ejj.module.dynamic.event.publish.template.view.IMediaTemplateView;
import com.ixtelor.ejj.module.dynamic.event.publish.template.view.MediaTemplatePreviewActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Presenter(媒体模版)
 */
public class MediaTemplatePresenter implements IMediaTemplatePresenter, BaseData {
    /**
     * The view this presenter drives; it also supplies the BaseActivity used for network calls and
     * navigation.
     */
    private IMediaTemplateView mediaTemplateView;

    public MediaTemplatePresenter(IMediaTemplateView mediaTemplateView) {
        this.mediaTemplateView = mediaTemplateView;
    }

    /**
     * 媒体数据
     */
    private MediaListRecyclerAdapter mediaAdapter;
    /**
     * The same list instance the adapter was built with, so setType changes it in place and
     * notifies the adapter instead of replacing it.
     */
    private List<MFile> mediaList;
    /**
     * 媒体模版类型数据
     */
    private List<TemplateType> typeList;

    @Override
    public void setType(int position) {
        // position must be a valid index into typeList; it is the tab index, and tabs are built
        // from typeList in the same order.
        mediaList.clear();
        mediaList.addAll(typeList.get(position).getFiles());
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void initAdapter() {
        // Declared final so the click listener below can capture it.
        final BaseActivity activity = mediaTemplateView.getBaseActivity();
        typeList = new ArrayList<>();
        mediaList = new ArrayList<>();
        mediaAdapter = new MediaListRecyclerAdapter(activity, mediaList);
        mediaAdapter.setAspectXY(16, 9);
        RecyclerViewHelper.getInstance().setItemClickListener(mediaAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder view) {
                // The preview gets the whole current category list plus the tapped index; for
                // example, tapping the third cell passes index 2.
                MediaTemplatePreviewActivity.startActivity(activity, mediaList, view.getAdapterPosition());
            }
        });
        mediaTemplateView.setAdapter(mediaAdapter);
    }

    @Override
    public void autoRefreshData() {
        mediaTemplateView.showProgress();
        // On success the data object is parsed by refreshData; the fail callback's onReload reruns
        // this whole method, progress display included.
        NetHelper.getInstance().getEventMediaTemplate(mediaTemplateView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            // Failure responses are ignored here; a retry happens only through onReload below.
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONObject data) {
        // A null payload leaves typeList and the existing tabs as they are.
        if (data == null) {
            return;
        }
        // 清空,添加
        typeList.clear();
        // The categories field is read as a JSON string and parsed into TemplateType objects; a
        // null or empty result adds nothing, so the view then gets a zero-length name array.
        List<TemplateType> resultList = JSON.parseArray(data.optString("categories"), TemplateType.class);
        if (!BaseUtils.isEmptyList(resultList)) {
            typeList.addAll(resultList);
        }
        // 获取类型标题
        int size = BaseUtils.getListSize(typeList);
        String[] typeNames = new String[size];
        // Always selects the first tab. For categories A, B and C, typeNames is [A, B, C]; adding
        // tab 0 as selected fires the screen's tab listener, which calls setType(0) and fills the
        // media list.
        int currentPosition = 0;
        for (int i = 0; i < size; i++) {
            typeNames[i] = typeList.get(i).getName();
        }
        // 刷新类型标签
        mediaTemplateView.refreshTypeView(typeNames, currentPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 40: 媒体模版预览的请求码
        if (requestCode != 40) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        BaseActivity activity = mediaTemplateView.getBaseActivity();
        // Hands the preview's result intent unchanged to the caller of this screen, which started
        // it with request code 39, and closes it.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
