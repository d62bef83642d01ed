/*
 * In NeighborhoodCommitteePresenter, initAdapter must run before getData's response arrives.
 */
package com.ixtelor.ejj.module.user.list.presenter;

public interface INeighborhoodCommitteePresenter {
    void initAdapter();

    void getData();
}
