/*
 * Callback base class with a no-op default, so listeners override only the events they need.
 */
package com.ixtelor.ejj.module.blacklist.interfaces;

public abstract class OnDataChangeResultListener {

    public void onDeleteSuccess() {}
}
