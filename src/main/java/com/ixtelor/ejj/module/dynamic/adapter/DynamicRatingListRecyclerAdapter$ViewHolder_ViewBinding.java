/*
 * Connects each view field of the rating list's ViewHolder to the view with the matching id inside
 * the item layout, and later clears those fields again. The holder's constructor creates this
 * binding through ButterKnife.bind, and unbind is the only way to release it. The single target
 * field records what is bound and also guards against releasing twice.
 */
package com.ixtelor.ejj.module.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class DynamicRatingListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled in the constructor and nulled in unbind, so null here means
     * the bindings were already released.
     */
    private DynamicRatingListRecyclerAdapter.ViewHolder target;

    @UiThread
    public DynamicRatingListRecyclerAdapter$ViewHolder_ViewBinding(DynamicRatingListRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup searches the source view tree by id, and findRequiredView throws an
        // IllegalStateException naming the quoted field when the id is absent. The AsType variants
        // also cast to the given class, so a layout missing any of these eighteen ids fails here
        // rather than at first use.
        target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
        target.layout_user = Utils.findRequiredView(source, R.id.layout_user, "field 'layout_user'");
        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.layout_party = Utils.findRequiredView(source, R.id.layout_party, "field 'layout_party'");
        target.img_v = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'img_v'", ImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        target.layout_action = Utils.findRequiredView(source, R.id.layout_action, "field 'layout_action'");
        target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
        target.layout_reply = Utils.findRequiredView(source, R.id.layout_reply, "field 'layout_reply'");
        target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
        target.layout_like = Utils.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
        target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
        target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
        target.layout_reply_content = Utils.findRequiredView(source, R.id.layout_reply_content, "field 'layout_reply_content'");
        target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", RecyclerView.class);
        target.tv_reply_all = Utils.findRequiredViewAsType(source, R.id.tv_reply_all, "field 'tv_reply_all'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally and the field nulled before the views are cleared, so a
        // second unbind call finds null and throws instead of passing silently.
        DynamicRatingListRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the item views, so any later access
        // to them through the holder throws NullPointerException.
        target.layout_root = null;
        target.layout_user = null;
        target.img_avatar = null;
        target.tv_name = null;
        target.layout_party = null;
        target.img_v = null;
        target.tv_time = null;
        target.tv_rank = null;
        target.layout_action = null;
        target.tv_body = null;
        target.layout_reply = null;
        target.tv_reply = null;
        target.layout_like = null;
        target.img_like = null;
        target.tv_like = null;
        target.layout_reply_content = null;
        target.rv_reply = null;
        target.tv_reply_all = null;
    }
}
