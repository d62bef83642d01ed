/*
 * Wires the event detail screen's views into the fields of an EventDetailActivity and later clears
 * them, as a ButterKnife Unbinder. The one-argument constructor uses the activity window's decor
 * view as the search root and passes it to the two-argument constructor, which looks up each view
 * and assigns it. unbind may run only once per instance: it drops the held activity and sets every
 * field the constructor assigned back to null.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class EventDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a second unbind call
     * is detected.
     */
    private EventDetailActivity target;

    @UiThread
    public EventDetailActivity_ViewBinding(EventDetailActivity target) {
        // Searching from the decor view covers the whole window, so the content layout's views are
        // all reachable from this root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with a message naming the field, if the id is missing
        // from the layout or the view has a different class, so a layout change surfaces at bind
        // time instead of as a null field later.
        target.rv_rating = Utils.findRequiredViewAsType(source, R.id.rv_rating, "field 'rv_rating'", LRecyclerView.class);
        // findRequiredView checks only that the view exists; these fields are typed as plain View.
        target.layout_action_root = Utils.findRequiredView(source, R.id.layout_action_root, "field 'layout_action_root'");
        target.layout_share = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
        target.layout_rating = Utils.findRequiredView(source, R.id.layout_rating, "field 'layout_rating'");
        target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        target.layout_like = Utils.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
        target.anim_like = Utils.findRequiredViewAsType(source, R.id.anim_like, "field 'anim_like'", LottieAnimationView.class);
        target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
        target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
        target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", EditText.class);
        target.layout_send = Utils.findRequiredView(source, R.id.layout_send, "field 'layout_send'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EventDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means any later unbind hits the exception above.
        this.target = null;

        // Each field nulled here matches one assigned in the constructor, so a field added there
        // needs a matching line here.
        target.rv_rating = null;
        target.layout_action_root = null;
        target.layout_share = null;
        target.layout_rating = null;
        target.tv_rating = null;
        target.layout_like = null;
        target.anim_like = null;
        target.img_like = null;
        target.tv_like = null;
        target.edt_input = null;
        target.layout_send = null;
    }
}
