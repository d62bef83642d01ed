/*
 * Hosts the topic search screen: it lays out a vertical, divided topic list and a search field
 * with a cancel button. It hands every user action to a presenter and answers that presenter's
 * requests for the input text and widget state. Creation runs in a fixed order: views are bound,
 * the presenter is created during view setup, the listeners that call it are attached, and only
 * then are the adapter built and the keyboard opened. Other screens open it with a choice flag and
 * always for a result.
 */
package com.ixtelor.ejj.module.topic.search.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.topic.search.adapter.TopicSearchRecyclerAdapter;
import com.ixtelor.ejj.module.topic.search.presenter.ITopicSearchPresenter;
import com.ixtelor.ejj.module.topic.search.presenter.TopicSearchPresenter;

/**
 * 话题搜索页面
 */
public class TopicSearchActivity extends BaseActivity implements ITopicSearchView {

    public static void startActivity(BaseFrameActivity activity) {
        startActivity(activity, false);
    }

    /**
     * The flag travels under the key isTopicChoose inside an extra named Bundle and is read back
     * in initData. The screen is started for a result with request code 48, which the starting
     * screen must match when the chosen topic comes back.
     */
    public static void startActivity(BaseFrameActivity activity, boolean isChoose) {
        Intent intent = new Intent(activity, TopicSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTopicChoose", isChoose);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 48);
    }

    private ITopicSearchPresenter topicSearchPresenter; // 话题搜索Presenter

    @BindView(R.id.rv_topic)
    RecyclerView rv_topic;                              // 话题列表

    @BindView(R.id.edt_search)
    CleanEditText edt_search;                           // 话题搜索框

    @BindView(R.id.layout_cancel_search)
    View layout_cancel_search;                          // 取消话题搜索按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_topic_search);
        super.setTitleText(getString(R.string.title_activity_topic_search));
        super.setLeft1Visibility(true);

        // Binding needs the content view set just above, or the annotated views would not be
        // found.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    /**
     * 话题搜索view初始化
     */
    private void initView() {
        rv_topic.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_topic.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_topic.addItemDecoration(itemDecorationLinear);

        // The presenter is created after the views exist because its constructor already asks this
        // screen for its activity and a string. It must also come before setListener, which uses
        // it.
        topicSearchPresenter = new TopicSearchPresenter(this);

    }

    /**
     * 设置话题搜索监听
     */
    private void setListener() {
        // 搜索内容改变监听
        edt_search.addTextChangedListener(topicSearchPresenter.getSearchTextWatcher());

        // 搜索按钮监听
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key with some text starts a search, and that search shows
                // progress, unlike searches started by typing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edt_search.length() > 0) {
                        topicSearchPresenter.doSearch(true);
                    }
                }
                // Returning true for every action marks each editor action as handled by this
                // listener.
                return true;
            }
        });

        // 取消话题搜索按钮监听
        layout_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicSearchPresenter.doCancelSearch();
            }
        });

        // 列表滑动图片加载监听
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_topic);
    }

    /**
     * 刷新话题搜索page数据
     */
    private void initData() {
        // 读取是否是选择模式
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle, choice mode stays off and tapped rows open topic details.
        if (bundle != null) {
            topicSearchPresenter.setChoose(bundle.getBoolean("isTopicChoose"));
        }

        // 话题搜索实例化
        topicSearchPresenter.initAdapter();

        // The keyboard is opened once the list is ready, so the user can type straight away.
        showKeyboard(edt_search.getEditText());

    }

    /**
     * 话题搜索adapter绑定
     */
    public void setAdapter(TopicSearchRecyclerAdapter adapter) {
        rv_topic.setAdapter(adapter);
    }

    /**
     * 刷新取消搜索UI状态
     */
    public void refreshCancelSearchVisible(boolean isVisible) {
        layout_cancel_search.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新取消搜索UI状态
     */
    public void refreshCancelSearchEnable(boolean isEnable) {
        layout_cancel_search.setEnabled(isEnable);
    }

    /**
     * 获取话题搜索输入框
     */
    public CleanEditText getSearchInputView() {
        return edt_search;
    }

    /**
     * 获取搜索输入内容
     */
    public String getSearchInputContent() {
        // The text is read fresh on each call, so the presenter always searches for what is in the
        // field at request time.
        return edt_search.getText().toString();
    }

}
