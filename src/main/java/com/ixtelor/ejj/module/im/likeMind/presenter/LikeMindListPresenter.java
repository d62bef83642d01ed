package com.ixtelor.ejj.module.im.likeMind.presenter;

public class LikeMindListPresenter {
}
