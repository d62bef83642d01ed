/*
 * Connects one notice row's ViewHolder to the views inside its item layout and later releases
 * them. The constructor looks up each view by id in the row's root view and stores it in the
 * matching holder field. unbind clears all of those fields and the stored target, so the holder
 * stops referencing the row's views. Each lookup is required: ButterKnife's Utils fails with an
 * IllegalStateException naming the field when the id is missing from the layout. The layout
 * therefore must contain every id listed here.
 */
package com.ixtelor.ejj.module.notice.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtelor.ejj.R;

public class NoticeListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it is set to null by unbind, and that null marks this binding as already
     * released.
     */
    private NoticeListRecyclerAdapter.ViewHolder target;

    @UiThread
    public NoticeListRecyclerAdapter$ViewHolder_ViewBinding(NoticeListRecyclerAdapter.ViewHolder target, View source) {
        // Keeping the target is what lets unbind find and clear the same holder later.
        this.target = target;

        // Plain container views are looked up with findRequiredView. Typed views use
        // findRequiredViewAsType, which also casts to the given class and fails if the view has a
        // different type.
        target.layout_space_top = Utils.findRequiredView(source, R.id.layout_space_top, "field 'layout_space_top'");
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", ImageView.class);
        target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.tv_count_view = Utils.findRequiredViewAsType(source, R.id.tv_count_view, "field 'tv_count_view'", TextView.class);
        target.layout_top = Utils.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
        target.layout_share = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        target.layout_rating = Utils.findRequiredView(source, R.id.layout_rating, "field 'layout_rating'");
        target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        target.layout_like = Utils.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
        target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
        // anim_like must be a LottieAnimationView in the layout; the adapter calls animation
        // methods on it directly.
        target.anim_like = Utils.findRequiredViewAsType(source, R.id.anim_like, "field 'anim_like'", LottieAnimationView.class);
        target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeListRecyclerAdapter.ViewHolder target = this.target;
        // A second call to unbind throws here instead of silently doing nothing, so each binding
        // may be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding is marked released even while
        // the fields are being nulled.
        this.target = null;

        target.layout_space_top = null;
        target.tv_title = null;
        target.tv_content = null;
        target.img_content = null;
        target.tv_author = null;
        target.tv_date = null;
        target.tv_count_view = null;
        target.layout_top = null;
        target.layout_share = null;
        target.tv_share = null;
        target.layout_rating = null;
        target.tv_rating = null;
        target.layout_like = null;
        target.img_like = null;
        target.anim_like = null;
        target.tv_like = null;
    }
}
