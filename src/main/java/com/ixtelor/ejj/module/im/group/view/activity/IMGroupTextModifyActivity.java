/*
 * Edits one group text field (notice board, summary or name), chosen by the tag passed at launch,
 * and submits it to the server. startActivity packs the tag, length limit, current text, group id
 * and IM id into a Bundle under "Bundle"; onCreate reads them and sets the title, then wires the
 * completion button and the length-limited editor. The completion button is enabled only when the
 * typed text differs from the original. A successful save returns the new text in a result Bundle
 * under that field's key and finishes the screen, and saving the notice board also posts an @all
 * group message through RongIM.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.utils.net.NetHelper;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class IMGroupTextModifyActivity extends BaseActivity {

    private static final String TAG = IMGroupTextModifyActivity.class.getSimpleName();
    /**
     * The tag selects the title, hint and submit method; any other value leaves the title empty
     * and makes the completion button do nothing.
     */
    public static final int TAG_TEXT_MODIFY_BOARD = 0;
    public static final int TAG_TEXT_MODIFY_SUMMARY = 1;
    public static final int TAG_TEXT_MODIFY_NAME = 2;
    private static final String KEY_MODIFY_TAG = "key_modify_tag";
    private static final String KEY_MODIFY_LIMIT = "key_modify_limit";
    private static final String KEY_MODIFY_TEXT = "key_modify_text";
    private static final String KEY_UPDATE_GROUP_ID = "key_update_group_id";
    private static final String KEY_UPDATE_IM_ID = "key_update_im_id";
    public static final String KEY_UPDATE_GROUP_BOARD = "key_update_group_board";
    public static final String KEY_UPDATE_GROUP_SUMMARY = "key_update_group_summary";
    public static final String KEY_UPDATE_GROUP_NAME = "key_update_group_name";
    private TextView right_1;
    /**
     * A limit above zero truncates input and shows the count against the limit; zero or less means
     * there is no limit and only the length is shown.
     */
    int tag;
    int limit;
    /**
     * text follows the current editor content, while tempText keeps the original value so that
     * unchanged input leaves the completion button disabled.
     */
    String text = "";
    String tempText = "";
    String groupId;
    /**
     * rongIMId is the RongIM group target, used only when posting the notice board message.
     */
    String rongIMId;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.tv_content_tips) TextView tvContentTips;

    /**
     * The caller chooses requestCode; results come back in a Bundle under "Bundle", keyed by
     * KEY_UPDATE_GROUP_NAME, KEY_UPDATE_GROUP_SUMMARY or KEY_UPDATE_GROUP_BOARD.
     */
    public static void startActivity(BaseFrameActivity activity, String groupId, String rongyunId, int tag, int limit, String text, int requestCode) {
        Intent intent = new Intent(activity, IMGroupTextModifyActivity.class);
        Bundle b = new Bundle();
        b.putInt(KEY_MODIFY_TAG, tag);
        b.putInt(KEY_MODIFY_LIMIT, limit);
        b.putString(KEY_MODIFY_TEXT, text);
        b.putString(KEY_UPDATE_GROUP_ID, groupId);
        b.putString(KEY_UPDATE_IM_ID, rongyunId);
        intent.putExtra("Bundle", b);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_info_change);
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        ButterKnife.bind(activity);
        // Without the Bundle, the fields keep their defaults: tag 0 selects the notice board path,
        // and no title is set.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                tag = bundle.getInt(KEY_MODIFY_TAG);
                limit = bundle.getInt(KEY_MODIFY_LIMIT);
                text = bundle.getString(KEY_MODIFY_TEXT);
                tempText = bundle.getString(KEY_MODIFY_TEXT);
                groupId = bundle.getString(KEY_UPDATE_GROUP_ID);
                rongIMId = bundle.getString(KEY_UPDATE_IM_ID);
                String titleActivity = "";
                switch (tag) {
                    case TAG_TEXT_MODIFY_BOARD:
                        titleActivity = getString(R.string.im_group_board_text);
                        break;
                    case TAG_TEXT_MODIFY_SUMMARY:
                        titleActivity = getString(R.string.im_group_summary_text);
                        break;
                    case TAG_TEXT_MODIFY_NAME:
                        titleActivity = getString(R.string.im_group_name_text);
                        break;
                    default:
                        break;
                }
                super.setTitleText(titleActivity);
            }
        }
        initView();
        setListener();
        initData();
    }

    private void initView() {

        right_1 = super.getRight1();
        right_1.setText(getString(R.string.complete));
        // Only the notice board gets a custom hint.
        switch (tag) {
            case TAG_TEXT_MODIFY_BOARD:
                etContent.setHint(getString(R.string.im_group_board_content_edit));
                break;
            default:
                break;
        }
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch (tag) {
                    case TAG_TEXT_MODIFY_BOARD:
                        doCommitBoard();
                        break;
                    case TAG_TEXT_MODIFY_SUMMARY:
                        doCommitSummary();
                        break;
                    case TAG_TEXT_MODIFY_NAME:
                        doCommitName();
                        break;
                    default:
                        break;
                }
            }
        });
        // The tip is drawn once before setEditTextLimitListener loads the initial text; that
        // setText then fires the watcher, which draws the tip again.
        refreshEditTextLimitTips(tvContentTips, etContent, limit);
        setEditTextLimitListener(etContent, tvContentTips, limit);
    }

    /**
     * 修改Name信息
     */
    private void doCommitName() {
        // Blank input only shows a notice; otherwise the editor is locked during the request and
        // unlocked again on either outcome.
        if (!BaseUtils.isEmptyString(etContent.getText().toString())) {
            etContent.setEnabled(false);
            NetHelper.getInstance().updateIMGroupName(activity, groupId, etContent.getText().toString(), new NetRequestCallBack() {
                @Override public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                    ToastHelper.getInstance().showShort(getString(R.string.im_group_info_update_success));
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    // The returned name is read from the editor when the request succeeds, and it
                    // matches what was sent because the editor was disabled in the meantime.
                    b.putString(KEY_UPDATE_GROUP_NAME, etContent.getText().toString());
                    intent.putExtra("Bundle", b);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                }
            }, null);
        } else {
            ToastHelper.getInstance().showShort(getString(R.string.im_group_info_modify_notice));
        }
    }

    /**
     * 修改Summary信息
     */
    private void doCommitSummary() {
        // Same flow as the name commit, but it calls the summary update and returns the text under
        // the summary key.
        if (!BaseUtils.isEmptyString(etContent.getText().toString())) {
            etContent.setEnabled(false);
            NetHelper.getInstance().updateIMGroupSummary(activity, groupId, etContent.getText().toString(), new NetRequestCallBack() {
                @Override public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                    ToastHelper.getInstance().showShort(getString(R.string.im_group_info_update_success));
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString(KEY_UPDATE_GROUP_SUMMARY, etContent.getText().toString());
                    intent.putExtra("Bundle", b);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                }
            }, null);
        } else {
            ToastHelper.getInstance().showShort(getString(R.string.im_group_info_modify_notice));
        }
    }

    /**
     * 修改公告信息
     */
    private void doCommitBoard() {
        if (!BaseUtils.isEmptyString(etContent.getText().toString())) {
            etContent.setEnabled(false);
            // Unlike name and summary, the board commit also disables the completion button during
            // the request and re-enables it on failure.
            right_1.setEnabled(false);
            NetHelper.getInstance().updateIMGroupBoard(activity, groupId, etContent.getText().toString(), new NetRequestCallBack() {
                @Override public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                    ToastHelper.getInstance().showShort(getString(R.string.im_group_info_update_success));
                    //构建融云消息
                    TextMessage textMessage = TextMessage.obtain(RongContext.getInstance().getString(R.string.im_group_notice_prefix) + etContent.getText().toString());
                    MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
                    textMessage.setMentionedInfo(mentionedInfo);
                    //发送群公告消息
                    RongIM.getInstance().sendMessage(Message.obtain(rongIMId, Conversation.ConversationType.GROUP, textMessage), null, null, new IRongCallback.ISendMessageCallback() {
                        @Override public void onAttached(Message message) {

                        }

                        @Override public void onSuccess(Message message) {

                        }

                        @Override public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString(KEY_UPDATE_GROUP_BOARD, etContent.getText().toString());
                    intent.putExtra("Bundle", b);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    etContent.setEnabled(true);
                    right_1.setEnabled(true);
                }
            }, null);
        } else {
            ToastHelper.getInstance().showShort(getString(R.string.im_group_info_modify_notice));
        }
    }

    private void initData() {

    }

    /**
     * 对EditText设置输入的字符个数限制并显示提示语.
     *
     * @param editText 输入的EditText
     * @param tv_tips  显示限制的TextView
     * @param maxLength 最大的字符限制
     */
    private void setEditTextLimitListener(final EditText editText, final TextView tv_tips, final int maxLength) {
        editText.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Example with maxLength 5: a sixth character gives length 6, so the text is cut to
            // its first 5 characters. That setText runs this method again with the 5-character
            // text, which updates text and the tips, and the cursor is then moved to the end.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                text = s.toString();
                if (maxLength > 0 && s.length() > maxLength) {
                    text = s.toString();
                    editText.setText(s.subSequence(0, maxLength));
                    editText.setSelection(editText.length()); // 设置新的光标所在位置
                }
                refreshEditTextLimitTips(tv_tips, editText, maxLength);
                // Submitting is possible only after a real change: the button stays disabled when
                // the input and the original are both empty or when the input equals the original.
                if (BaseUtils.isEmptyString(s) && BaseUtils.isEmptyString(tempText)) {
                    right_1.setEnabled(false);
                } else if (text.equals(tempText)) {
                    right_1.setEnabled(false);
                } else {
                    right_1.setEnabled(true);
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
        //设置初始字符
        etContent.setText(text);
        etContent.setSelection(text.length());
    }

    private void refreshEditTextLimitTips(TextView tvTips, EditText editText, int maxLength) {
        // With a positive limit, the tip is the tips_limit string filled with the current length
        // and the limit, such as 3 and 20; without a limit it is just the length, and it is hidden
        // when that is zero.
        int length = editText.length();
        if (maxLength > 0) {
            tvTips.setText(getString(R.string.tips_limit, String.valueOf(length)
                                                        , String.valueOf(maxLength)));
        } else {
            tvTips.setText(String.valueOf(length));
        }
        tvTips.setVisibility(maxLength > 0 || length > 0 ? View.VISIBLE : View.INVISIBLE);

    }

}
