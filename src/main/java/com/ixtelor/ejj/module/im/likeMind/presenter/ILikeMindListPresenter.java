package com.ixtelor.ejj.module.im.likeMind.presenter;

public interface ILikeMindListPresenter {
}
