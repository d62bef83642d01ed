package com.ixtelor.ejj.module.im.group.type.adapter;

public class IMGroupTypeChildRecyclerAdapter {
}
