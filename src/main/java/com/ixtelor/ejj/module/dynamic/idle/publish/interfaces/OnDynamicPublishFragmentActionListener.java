package com.ixtelor.ejj.module.dynamic.idle.publish.interfaces;

/**
 * Callbacks default to no-ops, so subclasses override only those they need.
 */
public abstract class OnDynamicPublishFragmentActionListener {
    public void onDataChange(boolean isRefreshEdit) {
    }

    public void onResetData() {
    }
}
