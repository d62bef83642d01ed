/*
 * Screen that lists media templates by category and is opened for a result under request code 39.
 * onCreate binds the views, sets up the two-column grid and the tab listener, then creates the
 * presenter, which builds the adapter and starts the load. The presenter calls back setAdapter and
 * refreshTypeView. Selecting a tab asks the presenter to swap the shown category and scrolls to
 * the top. Activity results go to the presenter, which closes this screen with the preview's
 * result when the preview returns RESULT_OK.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.template.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.event.publish.template.presenter.IMediaTemplatePresenter;
import com.ixtelor.ejj.module.dynamic.event.publish.template.presenter.MediaTemplatePresenter;

/**
 * Activity(媒体模版)
 */
public class MediaTemplateActivity extends BaseActivity implements IMediaTemplateView {
    @BindView(R.id.tab_type)
    TabLayout tab_type;
    @BindView(R.id.layout_line)
    View layout_line;
    @BindView(R.id.rv_media)
    RecyclerView rv_media;

    /******************** 入口 start ********************/
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, MediaTemplateActivity.class);
        // Callers receive this screen's result under request code 39.
        activity.startActivityForResult(intent, 39);
    }
    /******************** 入口 end ********************/

    /******************** 回调 start ********************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter itself filters for the preview's request code, so every result can be
        // passed through.
        mediaTemplatePresenter.onActivityResult(requestCode, resultCode, data);
    }
    /******************** 回调 end ********************/

    /******************** 生命周期 start ********************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_media_template);
        super.setTitleText(getString(R.string.title_activity_media_template));
        super.setLeft1Visibility(true);

        // Binding must come before initView and setListener, which use the bound fields.
        ButterKnife.bind(activity);
        initView();
        // setListener runs before initData so the tab listener already exists when the presenter's
        // first refreshTypeView selects a tab; without it, the first category's media would never
        // be loaded.
        setListener();
        initData();
    }
    /******************** 生命周期 end ********************/

    /******************** 控件 start ********************/
    private void initView() {
        // 设置RecyclerView
        setMediaRecyclerView(rv_media);
    }

    private void setListener() {
        tab_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Swaps the shown category, then scrolls to the top so the new list starts at its
                // first item.
                mediaTemplatePresenter.setType(tab.getPosition());
                RecyclerViewHelper.getInstance().scrollToPosition(rv_media, 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the current tab only scrolls to the top; the list is not reloaded.
                RecyclerViewHelper.getInstance().scrollToPosition(rv_media, 0);
            }
        });
        // 滚动条控制加载策略
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_media);
    }
    /******************** 控件 end ********************/

    /******************** Presenter start ********************/
    /**
     * 接口
     */
    private IMediaTemplatePresenter mediaTemplatePresenter;

    /**
     * 设置数据
     */
    private void initData() {
        // Order matters: initAdapter creates the lists and adapter that the response handling and
        // setType use.
        mediaTemplatePresenter = new MediaTemplatePresenter(this);
        mediaTemplatePresenter.initAdapter();
        mediaTemplatePresenter.autoRefreshData();
    }
    /******************** Presenter end ********************/

    // 设置媒体列表
    private void setMediaRecyclerView(RecyclerView rv) {
        rv.setHasFixedSize(true);
        // Two columns, laid out top to bottom.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        // A transparent divider acts only as spacing; its width and height come from dimension
        // resources scaled by SizeUtils.
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(getResDimension(R.dimen.horizontal_space_smaller)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_smaller)));
        rv.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void setAdapter(MediaListRecyclerAdapter adapter) {
        rv_media.setAdapter(adapter);
    }

    @Override
    public void refreshTypeView(String[] typeNames, int currentPosition) {
        // An empty or null array hides the tabs and the separator line and returns early, so any
        // earlier tabs stay in place, only hidden.
        if (BaseUtils.isEmptyArray(typeNames)) {
            tab_type.setVisibility(View.GONE);
            layout_line.setVisibility(View.GONE);
            return;
        }
        // 获取类型
        int size = BaseUtils.getArrayLength(typeNames);
        // 刷新类型布局
        boolean isVisibility = size > 1;
        tab_type.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        layout_line.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        // Removing all tabs first stops repeated refreshes from adding duplicate tabs.
        tab_type.removeAllTabs();
        for (int i = 0; i < size; i++) {
            String name = typeNames[i];
            // The tab whose index equals currentPosition is added as selected, which fires
            // onTabSelected and thus setType for that index.
            tab_type.addTab(tab_type.newTab().setText(name), currentPosition == i);
        }
    }
}
