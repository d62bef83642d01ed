package com.ixtelor.ejj.module.im.contact.group.view.adapter;

public class IMContactGroupListAdapter {
}
