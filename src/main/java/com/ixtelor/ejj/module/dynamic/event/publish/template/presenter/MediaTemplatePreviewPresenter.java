/*
 * Drives a swipeable preview of template images and returns the chosen one. The caller sets the
 * list and the start position, then calls initAdapter. initAdapter builds one full-size ImageView
 * per MFile, hands them to the view through a ViewPageAdapter and jumps to the start page.
 * doSubmit reads the current page back from the view and wraps that one file in a JSON list under
 * "MediaList", inside a Bundle stored under "Bundle". It then sets RESULT_OK and finishes the
 * activity.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.template.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.ViewPageAdapter;
import com.ixtelor.ejj.module.dynamic.event.publish.template.view.IMediaTemplatePreviewView;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体模版预览：左右翻看一个类别的模版图，“使用”把当前这张（MediaList，一项）交回模版页（结果码 OK）。
 */
public class MediaTemplatePreviewPresenter implements IMediaTemplatePreviewPresenter {
    private final IMediaTemplatePreviewView mediaTemplatePreviewView;
    /**
     * Both this list and position must be set before initAdapter runs, because it reads them once
     * to build the pages.
     */
    private List<MFile> mediaList;
    private int position;

    public MediaTemplatePreviewPresenter(IMediaTemplatePreviewView mediaTemplatePreviewView) {
        this.mediaTemplatePreviewView = mediaTemplatePreviewView;
    }

    @Override
    public void setMediaList(List<MFile> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = mediaTemplatePreviewView.getBaseActivity();
        List<View> viewList = new ArrayList<>();
        int size = BaseUtils.getListSize(mediaList);
        for (int i = 0; i < size; i++) {
            ImageView img_content = new ImageView(activity);
            img_content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            img_content.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The placeholder shape fills each page until its image has loaded.
            ImageLoader.with(activity).load(mediaList.get(i).getUrl()).placeholder(R.drawable.cls_shape_community).into(img_content);
            viewList.add(img_content);
        }
        ViewPageAdapter adapter = new ViewPageAdapter(activity, viewList, null);
        mediaTemplatePreviewView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // An out-of-range start position leaves the pager on its default page. For example,
        // position 5 with 3 images does no jump.
        if (position >= 0 && position < size) {
            mediaTemplatePreviewView.setCurrentPosition(position);
        }
    }

    @Override
    public void doSubmit() {
        int current = mediaTemplatePreviewView.getCurrentPosition();
        // If the page index is invalid (for example, the list is empty), nothing is returned and
        // the activity stays open.
        if (current < 0 || current >= BaseUtils.getListSize(mediaList)) {
            return;
        }
        // The single chosen file is still wrapped in a list, so the result under "MediaList" is a
        // JSON array of one element.
        List<MFile> resultList = new ArrayList<>();
        resultList.add(mediaList.get(current));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("MediaList", JSON.toJSONString(resultList));
        intent.putExtra("Bundle", bundle);
        BaseActivity activity = mediaTemplatePreviewView.getBaseActivity();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
