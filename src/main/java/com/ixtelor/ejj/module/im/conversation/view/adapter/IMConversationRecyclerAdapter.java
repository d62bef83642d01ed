package com.ixtelor.ejj.module.im.conversation.view.adapter;

public class IMConversationRecyclerAdapter {
}
