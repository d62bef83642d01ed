package com.ixtelor.ejj.module.im.notification.view.adapter;

public class MarqueeRecyclerViewAdapter {
}
