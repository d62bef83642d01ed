/*
 * Full-screen pager that previews a category's template media and is opened for a result under
 * request code 40. startActivity packs the list as a JSON string, plus the tapped index, into a
 * Bundle; initData unpacks them into a new presenter, which builds the pager adapter and can set
 * or read the current page. The submit button forwards to the presenter's doSubmit. If the Bundle
 * extra is absent, no presenter is created and the pager stays empty.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.template.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.model.MFile;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.publish.template.presenter.IMediaTemplatePreviewPresenter;
import com.ixtelor.ejj.module.dynamic.event.publish.template.presenter.MediaTemplatePreviewPresenter;

import java.util.List;

/**
 * Activity(媒体模版预览)
 */
public class MediaTemplatePreviewActivity extends BaseActivity implements IMediaTemplatePreviewView {
    @BindView(R.id.vp_media)
    ViewPager vp_media;
    @BindView(R.id.layout_submit)
    View layout_submit;

    /******************** 入口 start ********************/
    public static void startActivity(final BaseFrameActivity activity,
                                     List<MFile> mediaList, int adapterPosition) {
        Intent intent = new Intent(activity, MediaTemplatePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The list is serialized with fastjson so it fits in a Bundle as a string; initData parses
        // it back as MFile objects.
        bundle.putString("MediaList", JSON.toJSONString(mediaList));
        bundle.putInt("Position", adapterPosition);
        intent.putExtra("Bundle", bundle);
        // This request code is the one MediaTemplatePresenter.onActivityResult checks for.
        activity.startActivityForResult(intent, 40);
    }
    /******************** 入口 end ********************/

    /******************** 生命周期 start ********************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setInterceptFastDoubleClick(false);
        super.setPageAnimation(PAGE_ANIMATION.ALPHA);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_media_template_preview);
        super.setLeft1Visibility(true);
        super.setLeftDrawableBackColorStateList(R.drawable.selector_color_action_white);
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setTitleBarLineBottomVisibility(false);

        // Binding must come before setListener, which uses layout_submit.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }
    /******************** 生命周期 end ********************/

    /******************** 控件 start ********************/
    private void initView() {
    }

    private void setListener() {
        layout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaTemplatePreviewPresenter.doSubmit();
            }
        });
    }
    /******************** 控件 end ********************/

    /******************** Presenter start ********************/
    /**
     * 接口
     */
    private IMediaTemplatePreviewPresenter mediaTemplatePreviewPresenter;

    /**
     * 设置数据
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }
        // 添加数据
        mediaTemplatePreviewPresenter = new MediaTemplatePreviewPresenter(this);
        // The keys MediaList and Position must match those written in startActivity; a missing
        // Position reads as 0.
        mediaTemplatePreviewPresenter.setMediaList(JSON.parseArray(bundle.getString("MediaList"), MFile.class));
        mediaTemplatePreviewPresenter.setPosition(bundle.getInt("Position"));
        // 初始化Adapter
        mediaTemplatePreviewPresenter.initAdapter();
    }
    /******************** Presenter end ********************/

    @Override
    public void setAdapter(PagerAdapter adapter) {
        vp_media.setAdapter(adapter);
    }

    @Override
    public void setCurrentPosition(int currentPosition) {
        // Lets the presenter open the pager on the tapped item.
        vp_media.setCurrentItem(currentPosition);
    }

    @Override
    public int getCurrentPosition() {
        // Reads the page currently shown, which can differ from the start position after the user
        // swipes.
        return vp_media.getCurrentItem();
    }
}
