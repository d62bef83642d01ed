package com.ixtelor.ejj.module.im.group.view.adapter;

public class IMGroupTransferAdapter {
}
