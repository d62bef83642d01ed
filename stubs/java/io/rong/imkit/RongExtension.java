/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.RongExtension (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong: the input bar of the conversation
 * screen (layout rc_ext_extension_bar): a text input, a send button, and a "+" that shows the plugin
 * panel built from every registered extension module's getPluginModules(conversation type).
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private final EditText inputEditText;
    private final LinearLayout pluginLayout;
    private final List<IPluginModule> pluginModules = new ArrayList<>();
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only a text input, a send button and a plugin toggle are inflated here, while the IMKit
        // input bar also offers voice input and an emoji board, which this stub does not have.
        inflate(context, R.layout.rc_ext_extension_bar, this);
        inputEditText = (EditText) findViewById(R.id.rc_edit_text);
        pluginLayout = (LinearLayout) findViewById(R.id.rc_plugin_layout);
        findViewById(R.id.rc_send_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEditText.getText().toString();
                if (!text.trim().isEmpty() && fragment instanceof ConversationFragment) {
                    ((ConversationFragment) fragment).onSendToggleClick(v, text);
                }
            }
        });
        findViewById(R.id.rc_plugin_toggle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pluginLayout.setVisibility(pluginLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 只看新输入的字符，见 onTextChanged
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 新输入（含输入法替换组合文字）以 "@" 结尾
                if (count > before && s.charAt(start + count - 1) == '@' && conversationType == Conversation.ConversationType.GROUP) {
                    RongMentionManager.getInstance().onMentionInput(RongExtension.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 只看新输入的字符，见 onTextChanged
            }
        });
    }

    /** 会话界面创建时设置所属会话，并生成插件栏 */
    public void setConversation(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        pluginModules.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(conversationType);
            if (plugins != null) {
                pluginModules.addAll(plugins);
            }
        }
        pluginLayout.removeAllViews();
        for (final IPluginModule plugin : pluginModules) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(plugin.obtainTitle(getContext()));
            button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(RongExtension.this.fragment, RongExtension.this);
                }
            });
            pluginLayout.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        RongMentionManager.getInstance().attach(this);
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** 插件栏中的插件，按显示顺序 */
    public List<IPluginModule> getPluginModules() {
        return pluginModules;
    }

    private int pluginRequestCode(IPluginModule plugin, int requestCode) {
        return ((pluginModules.indexOf(plugin) + 1) << 8) + (requestCode & 0xFF);
    }

    /** 替插件申请权限；全部授予后再执行一次插件的点击 */
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        if (fragment != null && pluginModules.contains(plugin)) {
            fragment.requestPermissions(permissions, pluginRequestCode(plugin, requestCode));
        }
    }

    /** @return 是否是插件申请的权限 */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // IMKit passes a permission result on only to a plugin that implements
        // IPluginRequestPermissionResultCallback. This stub handles the result itself for every
        // plugin: any denial shows a toast, and a full grant runs the plugin's onClick again.
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= pluginModules.size()) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), R.string.rc_permission_denied, Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        pluginModules.get(index).onClick(fragment, this);
        return true;
    }

    /** 请求码高位是插件位置（从 1 起），低 8 位交还给该插件 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index >= 0 && index < pluginModules.size()) {
            pluginModules.get(index).onActivityResult(requestCode & 0xFF, resultCode, data);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RongMentionManager.getInstance().detach(this);
    }
}
