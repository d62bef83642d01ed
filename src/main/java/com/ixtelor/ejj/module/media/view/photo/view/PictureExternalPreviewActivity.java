/*
 * Shows a list of pictures and videos passed in the intent as pages the user swipes through, with
 * a "current/total" label kept in step with the page. onCreate binds the views, reads the list and
 * start page, installs the pager adapter, then listens for page changes. The adapter creates one
 * zoomable view per page and removes it again when the pager discards it. A tap on a picture
 * closes the screen, and a tap on a video hands its path to the picker library's video player.
 */
package com.ixtelor.ejj.module.media.view.photo.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.FileUtils;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 * Opened by BaseActivity.doViewPhoto with the extras "previewSelectList" (a list of LocalMedia) and
 * "position" (the page shown first). One PhotoView a page; a tap closes the preview, a video entry
 * is played by tapping it.
 */
public class PictureExternalPreviewActivity extends BaseActivity {

    @BindView(R.id.vp_preview)
    ViewPager vp_preview;

    @BindView(R.id.tv_preview_index)
    TextView tv_preview_index;

    private List<LocalMedia> previewList = new ArrayList<>();
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_picture_external_preview);
        super.setTitleBarVisibility(false);
        // Binding must happen before initView, which uses vp_preview and tv_preview_index right
        // away.
        ButterKnife.bind(activity);
        initData();
        initView();
        setListener();
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // A missing extra, or one that is not a List, leaves previewList empty, so the pager shows
        // no pages and the index label is hidden.
        Object list = getIntent().getSerializableExtra("previewSelectList");
        if (list instanceof List) {
            previewList.addAll((List<LocalMedia>) list);
        }
        // An out-of-range start page falls back to the first one. For example, position 7 with 3
        // items, or any position with an empty list, becomes 0.
        position = getIntent().getIntExtra("position", 0);
        if (position < 0 || position >= previewList.size()) {
            position = 0;
        }
    }

    private void initView() {
        vp_preview.setAdapter(new PreviewPagerAdapter());
        // refreshIndex runs once here because onPageSelected does not fire for this first page.
        vp_preview.setCurrentItem(position);
        refreshIndex();
    }

    private void setListener() {
        vp_preview.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                position = index;
                refreshIndex();
            }
        });
    }

    /**
     * 页码，如 2/5；只有一张时不显示
     */
    private void refreshIndex() {
        if (previewList.size() > 1) {
            tv_preview_index.setVisibility(View.VISIBLE);
            tv_preview_index.setText(getString(R.string.screens_preview_index, String.valueOf(position + 1), String.valueOf(previewList.size())));
        } else {
            tv_preview_index.setVisibility(View.GONE);
        }
    }

    private class PreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return previewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int index) {
            final LocalMedia localMedia = previewList.get(index);
            final String path = FileUtils.getLocalMediaPath(localMedia);
            // The media type is compared as a number against the library's video constant.
            final boolean isVideo = localMedia.getMimeType() == PictureConfig.TYPE_VIDEO;
            PhotoView photoView = new PhotoView(activity);
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.with(activity).load(path).isGif(FileUtils.isGif(path)).into(photoView);
            photoView.setOnViewTapListener(new OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // For videos a tap opens playback, and the preview stays open underneath.
                    if (isVideo) {
                        PictureSelector.create(activity).externalPictureVideo(path);
                    } else {
                        finish();
                    }
                }
            });
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int index, Object object) {
            // The key object is the PhotoView added in instantiateItem, so this cast always holds.
            container.removeView((View) object);
        }
    }
}
