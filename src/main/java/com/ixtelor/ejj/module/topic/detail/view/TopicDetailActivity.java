/*
 * Shows one topic as a header view with a blurred background, the topic's info, body text and
 * media, above a pull-to-refresh, paginated LRecyclerView. The caller passes the topic as fastjson
 * text in an intent bundle. initData hands it to a TopicDetailPresenter, which drives loading and
 * calls back through the ITopicDetailView methods. onCreate runs initView before setListener and
 * initData, because the listeners and callbacks use the views and header built there. On back, the
 * presenter's topic is returned as the activity result when isEdit() is true.
 */
package com.ixtelor.ejj.module.topic.detail.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.RatioImageView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.topic.detail.presenter.ITopicDetailPresenter;
import com.ixtelor.ejj.module.topic.detail.presenter.TopicDetailPresenter;
import com.ixtelor.ejj.module.topic.model.Topic;
import com.ixtelor.ejj.module.topic.utils.TopicHelper;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class TopicDetailActivity extends BaseActivity implements ITopicDetailView {
    /**
     * Serializes the topic into a bundle under "Topic" and wraps it in the "Bundle" extra, the two
     * keys initData reads back. The activity starts for a result with request code 49, so the
     * caller receives the returned topic in its own onActivityResult.
     */
    public static void startActivity(BaseFrameActivity activity, Topic topic) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Topic", JSON.toJSONString(topic));
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 49);
    }

    /**
     * Assigned only in initData, and only when the intent carries the "Bundle" extra;
     * onBackPressed is the only method here that checks it for null.
     */
    private ITopicDetailPresenter topicDetailPresenter;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the presenter after the base class has handled them.
        topicDetailPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Title-bar right button; setListener makes a click call the presenter's doPublish.
     */
    private TextView right_1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_topic_detail);
        super.setTitleText(getString(R.string.title_activity_topic_detail));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Fills the @BindView field rv_dynamic, which initView configures right after.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // When the video player is in full-window mode, this call leaves it and the back press
        // ends here without closing the screen.
        if (StandardGSYVideoPlayer.backFromWindowFull(activity)){
            return;
        }
        // A result is set only when the presenter reports an edit; otherwise the activity finishes
        // without setResult, so the caller sees Android's default canceled result.
        if (topicDetailPresenter!=null&&topicDetailPresenter.isEdit()){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("Topic", JSON.toJSONString(topicDetailPresenter.getTopic()));
            intent.putExtra("Bundle", bundle);
            setResult(RESULT_OK, intent);
        }
        // Runs after setResult so that the result is attached before the activity finishes.
        super.onBackPressed();
    }

    @BindView(R.id.rv_dynamic)
    LRecyclerView rv_dynamic;

    @Override
    public void setMediaAdapter(MediaListRecyclerAdapter adapter) {
        // rv_img is the three-column media grid inside the header, set up by setMediaRecyclerView.
        rv_img.setAdapter(adapter);
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        // The header is added to the wrapping adapter, so it scrolls as the list's first row;
        // initView must have inflated layout_header before the presenter calls this.
        rv_dynamic.setAdapter(adapter);
        //设置Header
        adapter.addHeaderView(layout_header);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_dynamic);
    }

    @Override
    public void refreshLoadMoreState(boolean canLoadMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_dynamic, canLoadMore);
    }

    @Override
    public void loadFailure(String method, NetResponseInfo netResponseInfo, NetRequestFailCallBack netRequestFailCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(method, activity, rv_dynamic, netResponseInfo, netRequestFailCallBack);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // The empty-data view sits inside the header, so the topic info above it stays visible
        // while the list is empty.
        layout_null_data.setVisibility(isNullData ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflated by hand rather than bound, because it is not part of the activity layout but is
     * handed to the list adapter as its header; every header view field below is found inside it.
     */
    private View layout_header;
    private View layout_null_data;

    private ImageView img_bg;
    private ImageView img_icon;
    private TextView tv_name;
    private View layout_top;
    private View layout_essence;
    private View layout_hot;
    private TextView tv_num_info;
    private TextView tv_intro;

    private TextView tv_content;

    private View layout_img;
    private RecyclerView rv_img;

    private StandardGSYVideoPlayer video_play;

    private RatioImageView img_content;
    private View layout_play;
    private TextView layout_tips;

    /**
     * Puts a tinted add icon on the right button, inflates the header and finds its views, then
     * sets up the vertical list.
     */
    private void initView() {
        right_1 = getRight1();
        Drawable drawable = getResDrawable(R.mipmap.icon_add_white);
        ViewUtils.setTintSelector(activity, drawable);
        int dimen = getResDimension(R.dimen.main_font);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized here to
        // a square of the main font dimension; without bounds it would have no size.
        drawable.setBounds(0, 0, dimen, dimen);
        right_1.setCompoundDrawables(null, null, drawable, null);

        layout_header = View.inflate(activity, R.layout.header_topic_detail, null);
        img_bg = (ImageView) layout_header.findViewById(R.id.img_bg);
        img_icon = (ImageView) layout_header.findViewById(R.id.img_icon);
        tv_name = (TextView) layout_header.findViewById(R.id.tv_name);

        layout_top = layout_header.findViewById(R.id.layout_top);
        layout_essence = layout_header.findViewById(R.id.layout_essence);
        layout_hot = layout_header.findViewById(R.id.layout_hot);
        tv_num_info = (TextView) layout_header.findViewById(R.id.tv_num_info);
        tv_intro = (TextView) layout_header.findViewById(R.id.tv_intro);

        tv_content = (TextView) layout_header.findViewById(R.id.tv_content);

        layout_img = layout_header.findViewById(R.id.layout_img);
        rv_img = (RecyclerView) layout_header.findViewById(R.id.rv_img);

        video_play = (StandardGSYVideoPlayer) layout_header.findViewById(R.id.video_play);

        img_content = (RatioImageView) layout_header.findViewById(R.id.img_content);
        layout_play = layout_header.findViewById(R.id.layout_play);
        layout_tips = (TextView) layout_header.findViewById(R.id.layout_tips);

        // Has to run after rv_img is found, since it configures that view.
        setMediaRecyclerView(rv_img);

        layout_null_data = layout_header.findViewById(R.id.layout_null_data);
        // A view inflated with a null parent has no layout params; these make the header span the
        // full list width and wrap its content height.
        layout_header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_dynamic.setLayoutManager(layoutManager);
        RefreshLoadMoreHelper.getInstance().setStyle(rv_dynamic);
    }

    /**
     * Links the add button, pull-down refresh and load-more gestures to the matching presenter
     * calls, then adds the image and video scroll helpers to the list.
     */
    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                topicDetailPresenter.doPublish();
            }
        });

        rv_dynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                topicDetailPresenter.downRefreshData();
            }
        });

        rv_dynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                topicDetailPresenter.loadMoreData();
            }
        });

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_dynamic);
        MediaUtils.setVideoListener(rv_dynamic);
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle the presenter is never created and nothing loads.
        if (bundle == null) {
            return;
        }
        topicDetailPresenter = new TopicDetailPresenter(this);
        // The presenter gets its adapters before the topic, and both are in place before the first
        // automatic refresh begins.
        topicDetailPresenter.initAdapter();
        // Parses the same JSON text that startActivity wrote under "Topic".
        topicDetailPresenter.setTopic(JSON.parseObject(bundle.getString("Topic"), Topic.class));
        topicDetailPresenter.autoRefreshData();
    }

    private void setMediaRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // Three columns; the dividers are transparent, so they only add spacing, with width and
        // height scaled through SizeUtils from the small spacing dimensions.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(activity.getResDimension(R.dimen.horizontal_space_smaller)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.vertical_space_smaller)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void refreshInfo(Topic topic) {
        // Requests the background at a 3:1 ratio and blurs it with radius 30; the default 3x1
        // image serves both as placeholder and as error image.
        ImageLoader.with(activity)
                .load(BaseUtils.getPhotoZoomUrlRatio(3, 1, topic.getBgFile()))
                .placeholder(R.mipmap.bg_default_3x1)
                .error(R.mipmap.bg_default_3x1)
                .transform(new BlurTransformation(30))
                .into(img_bg);
        // TopicListRecyclerAdapter fills its list rows with this same setInfo call, so the header
        // and the list rows show topic info the same way.
        TopicHelper.getInstance().setInfo(activity, img_icon, tv_name, layout_top, layout_essence, layout_hot, tv_intro, tv_num_info, topic);
        tv_content.setText(topic.getBody());

        // All media-related header views are passed together so that TopicHelper can fill them
        // from the topic.
        TopicHelper.getInstance().setMediaView(activity, 0, layout_img, img_content, layout_play, layout_tips, rv_img, video_play, topic);
    }
}
