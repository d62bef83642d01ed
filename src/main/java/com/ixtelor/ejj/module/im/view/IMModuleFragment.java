package com.ixtelor.ejj.module.im.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.module.contact.view.ContactFragment;
import com.ixtelor.ejj.module.im.conversation.view.fragment.IMConversationMessageFragment;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.utils.BadgeHelper;

import io.rong.imkit.manager.IUnReadMessageObserver;

import org.json.JSONObject;

/**
 * 聊天模块（主页聊天标签）
 * Two pages: 0 the messages (IMConversationMessageFragment, which holds the conversation list) and
 * 1 the contacts (ContactFragment). The chat tab's badge in MainActivity is the sum of the unread
 * chat messages, the unread system notices (reported by the message page through
 * updateUnreadMessage) and the unread community notices (from the state poll, refreshState).
 */
public class IMModuleFragment extends BaseFragment {
    public static final String TAG = IMModuleFragment.class.getName();
    private static final String TAG_MESSAGE = IMConversationMessageFragment.class.getName();

    public static final int PAGE_MESSAGE = 0;
    public static final int PAGE_CONTACT = 1;

    @BindView(R.id.tv_im_module_tab_message)
    TextView tv_im_module_tab_message;
    @BindView(R.id.tv_im_module_tab_contact)
    TextView tv_im_module_tab_contact;
    @BindView(R.id.tv_im_module_badge_message)
    TextView tv_im_module_badge_message;

    private IMConversationMessageFragment messageFragment;
    private ContactFragment contactFragment;
    private int currentPage = -1;

    private IUnReadMessageObserver unReadMessageObserver;
    private int unreadChat;//聊天未读
    private int unreadNotice;//系统通知未读
    private int unreadCommunity;//社区通知未读

    /**
     * 已注册的实例优先复用
     */
    public static IMModuleFragment getInstance(FragmentManager fragmentManager) {
        IMModuleFragment fragment = (IMModuleFragment) fragmentManager.findFragmentByTag(TAG);
        return fragment != null ? fragment : new IMModuleFragment();
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.screens_title_im_module);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_im_module;
    }

    @Override
    public void initData(Bundle arguments) {
        unReadMessageObserver = new IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                unreadChat = count;
                refreshUnreadState();
            }
        };
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);
        FragmentManager fragmentManager = getChildFragmentManager();
        messageFragment = (IMConversationMessageFragment) fragmentManager.findFragmentByTag(TAG_MESSAGE);
        contactFragment = (ContactFragment) fragmentManager.findFragmentByTag(ContactFragment.TAG);
        // The page asked for before the view existed (MainActivity calls jumpPage(0) right after
        // creating this fragment) is shown now.
        int page = currentPage < 0 ? PAGE_MESSAGE : currentPage;
        currentPage = -1;
        jumpPage(page);
    }

    @Override
    public void setListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_im_module_tab_message:
                        jumpPage(PAGE_MESSAGE);
                        break;
                    case R.id.tv_im_module_tab_contact:
                        jumpPage(PAGE_CONTACT);
                        break;
                }
            }
        };
        tv_im_module_tab_message.setOnClickListener(onClickListener);
        tv_im_module_tab_contact.setOnClickListener(onClickListener);
        IMHelper.getInstance().addUnReadMessageCountChangedObserver(unReadMessageObserver);
    }

    @Override
    public void loadData() {
        attachConversationList();
    }

    @Override
    public void onDestroy() {
        IMHelper.getInstance().removeUnReadMessageCountChangedObserver(unReadMessageObserver);
        super.onDestroy();
    }

    /**
     * 切换页面：0 消息，1 通讯录。视图未建好时记下，建好后再切换
     */
    public void jumpPage(int index) {
        if (tv_im_module_tab_message == null || !isAdded()) {
            currentPage = index;
            return;
        }
        if (index != PAGE_CONTACT) {
            index = PAGE_MESSAGE;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (index == PAGE_MESSAGE) {
            if (messageFragment == null) {
                messageFragment = new IMConversationMessageFragment();
                transaction.add(R.id.layout_im_module_content, messageFragment, TAG_MESSAGE);
            } else {
                transaction.show(messageFragment);
            }
            if (contactFragment != null) {
                transaction.hide(contactFragment);
            }
        } else {
            if (contactFragment == null) {
                contactFragment = ContactFragment.getInstance(fragmentManager);
                transaction.add(R.id.layout_im_module_content, contactFragment, ContactFragment.TAG);
            } else {
                transaction.show(contactFragment);
            }
            if (messageFragment != null) {
                transaction.hide(messageFragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        currentPage = index;
        tv_im_module_tab_message.setSelected(index == PAGE_MESSAGE);
        tv_im_module_tab_contact.setSelected(index == PAGE_CONTACT);
        if (index == PAGE_MESSAGE) {
            attachConversationList();
        }
    }

    /**
     * 消息页的视图已建好
     */
    private boolean isMessageViewCreated() {
        return messageFragment != null && messageFragment.isAdded() && messageFragment.getView() != null;
    }

    /**
     * 登录后才挂上会话列表（需要已连接的聊天账号）；消息页视图建好后才能挂
     */
    private void attachConversationList() {
        if (isMessageViewCreated() && BaseInfo.isLogin()) {
            messageFragment.addConversationListFragment();
        }
    }

    /**
     * 返回键：在通讯录页时回到消息页
     *
     * @return 是否已处理
     */
    public boolean onBackPressed() {
        if (currentPage == PAGE_CONTACT) {
            jumpPage(PAGE_MESSAGE);
            return true;
        }
        return false;
    }

    /**
     * 首页状态轮询结果，"notice" 为社区通知未读数
     */
    public void refreshState(JSONObject dataObj) {
        if (dataObj == null) {
            return;
        }
        unreadCommunity = dataObj.optInt("notice");
        refreshUnreadState();
    }

    /**
     * 系统通知未读数（由消息页上报）
     */
    public void updateUnreadMessage(int count) {
        unreadNotice = count;
        refreshUnreadState();
    }

    private void refreshUnreadState() {
        if (tv_im_module_badge_message != null) {
            BadgeHelper.getInstance().refreshBadgeState(tv_im_module_badge_message, unreadChat + unreadNotice);
        }
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).refreshChatState(unreadChat + unreadNotice + unreadCommunity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (contactFragment != null && contactFragment.isAdded()) {
            contactFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        // 登录状态变化后：登录则重建会话列表，退出则移除
        if (isMessageViewCreated()) {
            if (BaseInfo.isLogin()) {
                messageFragment.restoreFragment();
            } else {
                messageFragment.removeConversationListFragment();
            }
        }
        if (contactFragment != null && contactFragment.isAdded()) {
            contactFragment.autoRefreshData();
        }
    }
}
