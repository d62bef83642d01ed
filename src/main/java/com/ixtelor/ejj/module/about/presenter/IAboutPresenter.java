/*
 * Declares the two actions the About screen asks of its presenter: checking the version and
 * loading the about content.
 */
package com.ixtelor.ejj.module.about.presenter;

public interface IAboutPresenter {

    void checkVersion();

    void getData();
}
