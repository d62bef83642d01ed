package com.ixtelor.ejj.module.im.utils.view;

public class ScrollSpeedStaggeredGridLayoutManger {
}
