/*
 * Binds the idle detail activity's view fields to views looked up by id, and sets them back to
 * null on unbind. The one-argument constructor searches under the activity window's decor view,
 * while the two-argument one accepts any root view. Each binding can be unbound once, after which
 * every field it set on the activity is null.
 */
package com.ixtelor.ejj.module.dynamic.idle.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class IdleDetailActivity_ViewBinding implements Unbinder {
    private IdleDetailActivity target;

    @UiThread
    public IdleDetailActivity_ViewBinding(IdleDetailActivity target) {
        // Uses the decor view as the lookup root, so the activity's layout must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdleDetailActivity_ViewBinding(IdleDetailActivity target, View source) {
        this.target = target;

        // Each findRequired call throws an IllegalStateException naming the quoted field when
        // source lacks that id, so a layout missing any of these ids fails here instead of leaving
        // a null field. The AsType variants also check that the found view has the given class.
        target.rv_rating = Utils.findRequiredViewAsType(source, R.id.rv_rating, "field 'rv_rating'", LRecyclerView.class);

        target.layout_action_root = Utils.findRequiredView(source, R.id.layout_action_root, "field 'layout_action_root'");

        target.layout_phone = Utils.findRequiredView(source, R.id.layout_phone, "field 'layout_phone'");
        target.layout_chat = Utils.findRequiredView(source, R.id.layout_chat, "field 'layout_chat'");
        target.layout_collect = Utils.findRequiredView(source, R.id.layout_collect, "field 'layout_collect'");
        target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);

        target.layout_off_shelves = Utils.findRequiredView(source, R.id.layout_off_shelves, "field 'layout_off_shelves'");
        target.layout_close = Utils.findRequiredView(source, R.id.layout_close, "field 'layout_close'");

        target.layout_space_action = Utils.findRequiredView(source, R.id.layout_space_action, "field 'layout_space_action'");
        target.layout_message = Utils.findRequiredView(source, R.id.layout_message, "field 'layout_message'");

        target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", EditText.class);
        target.layout_send = Utils.findRequiredView(source, R.id.layout_send, "field 'layout_send'");
    }

    @Override
    @CallSuper
    public void unbind() {
        IdleDetailActivity target = this.target;
        // Because target is cleared before the fields, a second unbind reaches this check and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_rating = null;

        target.layout_action_root = null;

        target.layout_phone = null;
        target.layout_chat = null;
        target.layout_collect = null;
        target.img_collect = null;
        target.tv_collect = null;

        target.layout_off_shelves = null;
        target.layout_close = null;

        target.layout_space_action = null;
        target.layout_message = null;

        target.edt_input = null;
        target.layout_send = null;
    }
}
