/*
 * Screen for entering and submitting a user's profile details, acting as the passive view of a
 * presenter that makes every decision. Callers open it through startActivity, which wraps an
 * optional Community as JSON in a "Bundle" extra and launches it for a result with request code
 * 25. onCreate binds the views and routes the submit button, the text edits and the row clicks to
 * presenter calls. It then builds the presenter from that extra and asks it to load the form. The
 * presenter drives the screen back through the refresh methods and reads the input through the
 * isVisible methods and the getters.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.authentication.presenter.IUserInfoEditPresenter;
import com.ixtelor.ejj.module.authentication.presenter.UserInfoEditPresenter;

public class UserInfoEditActivity extends BaseActivity implements IUserInfoEditView {

    @BindView(R.id.tv_content_tips) TextView tv_content_tips;

    @BindView(R.id.edt_name) EditText edt_name;

    @BindView(R.id.layout_gender) View layout_gender;
    @BindView(R.id.tv_gender_content) TextView tv_gender_content;

    @BindView(R.id.layout_community) View layout_community;
    @BindView(R.id.tv_community_content) TextView tv_community_content;
    @BindView(R.id.layout_community_arrow) View layout_community_arrow;

    @BindView(R.id.layout_room) View layout_room;
    @BindView(R.id.tv_room_content) TextView tv_room_content;
    @BindView(R.id.layout_room_line) View layout_room_line;

    @BindView(R.id.layout_position) View layout_position;
    @BindView(R.id.tv_position_content) TextView tv_position_content;

    @BindView(R.id.layout_party) View layout_party;
    @BindView(R.id.tv_party_content) TextView tv_party_content;

    @BindView(R.id.edt_invite_code) EditText edt_invite_code;

    /**
     * Created only in initData, yet every listener and onActivityResult call goes through it, so
     * it has to exist before any user input or returned result arrives.
     */
    private IUserInfoEditPresenter userInfoEditPresenter;

    /**
     * Right-hand title-bar button from the base class, relabelled as the submit action;
     * refreshSubmitEnable sets whether it is enabled.
     */
    private TextView right_1;

    public static void startActivity(BaseFrameActivity activity) {
        startActivity(activity, null);
    }

    /**
     * The Bundle extra is added even when community is null, so initData finds it and creates the
     * presenter; only the Community key inside it is optional.
     */
    public static void startActivity(BaseFrameActivity activity, Community community) {

        Intent intent = new Intent(activity, UserInfoEditActivity.class);
        Bundle bundle = new Bundle();
        if (community != null)
            bundle.putString("Community", JSON.toJSONString(community));
        intent.putExtra("Bundle", bundle);

        activity.startActivityForResult(intent, 25);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, so any check on the request code is left to the
        // presenter.
        userInfoEditPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so the bound ids exist, and binding must come
        // before initView and setListener, which use the bound fields.
        super.setContentView(R.layout.activity_user_info_edit);
        super.setTitleText(getString(R.string.title_activity_user_info_edit));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        ButterKnife.bind(activity);

        initView();
        setListener();

        // The presenter is created last, after the views are bound and configured, so its refresh
        // callbacks reach views that are ready.
        initData();
    }

    private void initView() {

        right_1 = getRight1();
        right_1.setText(R.string.submit);
    }

    private void setListener() {

        right_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userInfoEditPresenter.doSubmit();
            }
        });

        // Both text fields share one watcher that asks the presenter to re-check completeness on
        // every edit, so the form is re-evaluated as the user types rather than only on submit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                userInfoEditPresenter.checkComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        edt_name.addTextChangedListener(textWatcher);
        edt_invite_code.addTextChangedListener(textWatcher);

        // One listener serves all five selectable rows and dispatches on view id to the matching
        // presenter action; an id outside the switch does nothing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_gender:
                        userInfoEditPresenter.doGender();
                        break;
                    case R.id.layout_community:
                        userInfoEditPresenter.doCommunity();
                        break;
                    case R.id.layout_room:
                        userInfoEditPresenter.doRoom();
                        break;
                    case R.id.layout_position:
                        userInfoEditPresenter.doPosition();
                        break;
                    case R.id.layout_party:
                        userInfoEditPresenter.doParty();
                        break;
                }
            }
        };

        layout_gender.setOnClickListener(onClickListener);
        layout_community.setOnClickListener(onClickListener);
        layout_room.setOnClickListener(onClickListener);
        layout_position.setOnClickListener(onClickListener);
        layout_party.setOnClickListener(onClickListener);
    }

    private void initData() {

        // Without the extra the method returns before any presenter exists; launching through
        // startActivity always supplies it.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null)
            return;

        userInfoEditPresenter = new UserInfoEditPresenter(this);
        // The Community is parsed back from the JSON string written by startActivity and handed
        // over before getForm is requested.
        userInfoEditPresenter.setCommunity(JSON.parseObject(bundle.getString("Community"), Community.class));
        userInfoEditPresenter.getForm();
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        edt_name.setEnabled(isEnable);
        layout_gender.setEnabled(isEnable);
        layout_community.setEnabled(isEnable);
        layout_room.setEnabled(isEnable);
        layout_position.setEnabled(isEnable);
        layout_party.setEnabled(isEnable);
        edt_invite_code.setEnabled(isEnable);
    }

    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
    }

    @Override
    public void refreshTips(String content) {
        tv_content_tips.setText(content);
    }

    @Override
    public void refreshGender(String content) {
        tv_gender_content.setText(content);
    }

    @Override
    public void refreshCommunity(String content) {
        tv_community_content.setText(content);
    }

    @Override
    public void refreshCommunityEnable(boolean isEnable) {
        // Locks only the community row. refreshViewEnable also sets this row, so whichever of the
        // two is called last decides its final state.
        layout_community.setEnabled(isEnable);
    }

    @Override
    public void refreshCommunityArrowVisible(boolean isVisible) {
        layout_community_arrow.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshRoomVisible(boolean isVisible) {
        // GONE removes the room row and its divider from the layout, and both are toggled together
        // so neither is left showing without the other.
        layout_room.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_room_line.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshRoom(String content) {
        tv_room_content.setText(content);
    }

    @Override
    public void refreshPosition(String content) {
        tv_position_content.setText(content);
    }

    @Override
    public void refreshParty(String content) {
        tv_party_content.setText(content);
    }

    @Override
    public boolean isVisibleName() {
        return edt_name.isShown();
    }

    @Override
    public boolean isVisibleGender() {
        return layout_gender.isShown();
    }

    @Override
    public boolean isVisibleCommunity() {
        return layout_community.isShown();
    }

    @Override
    public boolean isVisibleRoom() {
        return layout_room.isShown();
    }

    @Override
    public boolean isVisiblePosition() {
        return layout_position.isShown();
    }

    @Override
    public boolean isVisibleParty() {
        return layout_party.isShown();
    }

    @Override
    public boolean isVisibleInviteCode() {
        return edt_invite_code.isShown();
    }

    @Override
    public String getName() {
        // Returns the raw, untrimmed text, so any validation is up to the caller.
        return edt_name.getText().toString();
    }

    @Override
    public String getInviteCode() {
        return edt_invite_code.getText().toString();
    }
}
