/*
 * Full-screen viewer for one media item of a feed entry. A caller starts it through startActivity
 * with the item as JSON; onCreate binds the views, wires taps to the presenter and builds the
 * presenter from the intent. The presenter calls back refreshView and refreshLike to draw the
 * image, text and like state, and on back the screen returns the possibly changed feed when the
 * presenter reports an edit.
 */
package com.ixtelor.ejj.module.dynamic.media.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.utils.ImageLoaderHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.media.presenter.DynamicMediaPresenter;
import com.ixtelor.ejj.module.dynamic.media.presenter.IDynamicMediaPresenter;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicMedia;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;

/**
 * 介绍：媒体预览
 * <p>
 */
public class DynamicMediaActivity extends BaseActivity implements IDynamicMediaView {

    @BindView(R.id.img_content)
    PhotoView img_content;
    @BindView(R.id.layout_save)
    View layout_save;
    @BindView(R.id.layout_dynamic)
    View layout_dynamic;
    @BindView(R.id.tv_body)
    TextView tv_body;
    @BindView(R.id.layout_like)
    View layout_like;
    @BindView(R.id.img_like)
    ImageView img_like;
    @BindView(R.id.tv_like)
    TextView tv_like;
    @BindView(R.id.layout_rating)
    View layout_rating;

    /**
     * Created in initData only when the intent carries a "Bundle" extra; stays null otherwise.
     */
    private IDynamicMediaPresenter dynamicMediaPresenter;

    /**
     * 外部调用
     *
     * @param activity
     * @param dynamicMedia
     */
    public static void startActivity(BaseFrameActivity activity, DynamicMedia dynamicMedia) {
        Intent intent = new Intent(activity, DynamicMediaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("DynamicMedia", JSON.toJSONString(dynamicMedia));
        intent.putExtra("Bundle", bundle);
        // The item travels as a JSON string inside a nested "Bundle" extra, and request code 15
        // lets the caller match the result that onBackPressed sets.
        activity.startActivityForResult(intent, 15);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_dynamic_media);
        super.setTitleText(getString(R.string.title_activity_dynamic_media));
        super.setLeft1Visibility(true);
        super.setInterceptFastDoubleClick(false);
        // Binding must come before setListener and initData, which use the bound views.
        ButterKnife.bind(this);

        this.initView();
        this.setListener();
        // initData creates the presenter, which at once calls refreshView and refreshLike, so the
        // views are already bound here.
        this.initData();
    }

    @Override
    public void onBackPressed() {
        // Without an edit nothing is set here and the caller gets the default canceled result.
        if (dynamicMediaPresenter != null && dynamicMediaPresenter.isEdit()) {
            DynamicMedia dynamicMedia = dynamicMediaPresenter.getDynamicMedia();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Only the feed is returned, under "Dynamic" in a nested "Bundle", the same format the
            // presenter parses from the detail screen.
            bundle.putString("Dynamic", JSON.toJSONString(dynamicMedia.getFeed()));
            intent.putExtra("Bundle", bundle);
            setResult(-1, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result; the presenter filters by request code, so it must have been
        // created in initData.
        dynamicMediaPresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {

    }

    private void setListener() {
        img_content.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A tap on the photo acts exactly like the back key, including returning the
                // edited feed.
                onBackPressed();
            }
        });
        layout_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicMediaPresenter.doBodyClick();
            }
        });
        layout_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicMediaPresenter.doSaveClick();
            }
        });
        layout_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicMediaPresenter.doLikeClick();
            }
        });
        layout_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicMediaPresenter.doRatingClick();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle no presenter exists and the screen shows nothing.
        if (bundle == null) return;
        dynamicMediaPresenter = new DynamicMediaPresenter(this);
        dynamicMediaPresenter.setDynamicMedia(JSON.
                parseObject(bundle.getString("DynamicMedia"), DynamicMedia.class));
    }

    @Override
    public void refreshView(DynamicMedia dynamicMedia) {
        Dynamic dynamic = dynamicMedia.getFeed();
        // The default square image is the placeholder while the URL loads.
        ImageLoaderHelper.getInstance().load(this, img_content,
                dynamicMedia.getUrl(), R.mipmap.bg_default_square);
        // A media item without a feed shows the image but leaves the body text untouched.
        if (dynamic != null) {
            tv_body.setText(dynamic.getText());
        }
    }

    @Override
    public void refreshLike(Dynamic dynamic) {
        // DynamicHelper draws the count and liked state into the like views; dynamic must be
        // non-null here.
        DynamicHelper.getInstance().setLikeView(this, layout_like,
                tv_like, img_like, dynamic.getCountLikes(), dynamic.isLiked());
    }
}
