package com.ixtelor.ejj.module.im.gag.view.adapter;

public class IMGroupGagRecyclerAdapter {
}
