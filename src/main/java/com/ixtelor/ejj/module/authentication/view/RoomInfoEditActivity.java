/*
 * Runs the room and identity form screen as a passive view for IRoomInfoEditPresenter. Every row
 * click, text edit and checkbox change is forwarded to the presenter, and the presenter pushes
 * results back through the refresh methods and reads the form through the isVisible and get
 * methods. Choosing from a list uses one NumberPicker in a bottom popup that is reused by every
 * showPickerOption call; the chosen index goes back to the presenter together with the caller's
 * requestCode. Each edit ends in checkComplete, which keeps the submit row's enabled state
 * current.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseData;
import com.base.interfaces.OnPopActionListener;
import com.base.utils.DialogHelper;
import com.base.utils.PopWindowHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.authentication.model.Option;
import com.ixtelor.ejj.module.authentication.presenter.IRoomInfoEditPresenter;
import com.ixtelor.ejj.module.authentication.presenter.RoomInfoEditPresenter;
import com.ixtelor.ejj.module.neighborhood.modle.CommunityRoom;

public class RoomInfoEditActivity extends BaseActivity implements IRoomInfoEditView {

    @BindView(R.id.layout_community)
    View layout_community;
    @BindView(R.id.tv_community_content)
    TextView tv_community_content;

    @BindView(R.id.layout_area)
    View layout_area;
    @BindView(R.id.tv_area_content)
    TextView tv_area_content;
    @BindView(R.id.layout_area_line)
    View layout_area_line;

    @BindView(R.id.layout_building)
    View layout_building;
    @BindView(R.id.tv_building_content)
    TextView tv_building_content;
    @BindView(R.id.layout_building_line)
    View layout_building_line;

    @BindView(R.id.layout_unit)
    View layout_unit;
    @BindView(R.id.tv_unit_content)
    TextView tv_unit_content;
    @BindView(R.id.layout_unit_line)
    View layout_unit_line;

    @BindView(R.id.edt_room)
    EditText edt_room;

    @BindView(R.id.layout_room_user)
    View layout_room_user;
    @BindView(R.id.tv_room_user_content)
    TextView tv_room_user_content;
    @BindView(R.id.layout_room_user_line)
    View layout_room_user_line;

    @BindView(R.id.layout_parties)
    View layout_parties;
    @BindView(R.id.tv_parties_content)
    TextView tv_parties_content;

    @BindView(R.id.layout_parties_branch)
    View layout_parties_branch;
    @BindView(R.id.edt_parties_branch_content)
    EditText edt_parties_branch_content;
    @BindView(R.id.layout_parties_branch_line)
    View layout_parties_branch_line;

    @BindView(R.id.layout_ethnics)
    View layout_ethnics;
    @BindView(R.id.tv_ethnics_content)
    TextView tv_ethnics_content;

    @BindView(R.id.edt_invite_code)
    EditText edt_invite_code;

    @BindView(R.id.layout_platform_rule)
    View layout_platform_rule;
    @BindView(R.id.cb_platform_rule)
    CheckBox cb_platform_rule;

    @BindView(R.id.layout_submit)
    View layout_submit;

    private IRoomInfoEditPresenter roomInfoEditPresenter;

    /**
     * The Intent carries no extras, so all form content comes from the presenter's getForm call in
     * initData.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, RoomInfoEditActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_room_info_edit);
        super.setTitleText(getString(R.string.title_activity_room_info_edit));
        super.setLeft1Visibility(true);

        // Fills the @BindView fields from the content view set above; it must run after
        // setContentView and before initView and setListener, which read those fields.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes requestCode, resultCode and data to the presenter unchanged, and the presenter
        // decides what they update.
        roomInfoEditPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Picker popup content is inflated once and reused by every showPickerOption call, so each
     * call must reset the picker's range and labels.
     */
    private View pop_picker_option;
    private NumberPicker picker_option;

    private void initView() {
        pop_picker_option = View.inflate(activity, R.layout.layout_picker, null);
        picker_option = (NumberPicker) pop_picker_option.findViewById(R.id.picker_content);
    }

    private void setListener() {
        // One shared listener routes each row click to the presenter by view id; a view that is
        // registered below but has no case in the switch does nothing when clicked.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_community:
                        roomInfoEditPresenter.doCommunityChoose();
                        break;
                    case R.id.layout_area:
                        roomInfoEditPresenter.doAreaChoose();
                        break;
                    case R.id.layout_building:
                        roomInfoEditPresenter.doBuildingChoose();
                        break;
                    case R.id.layout_unit:
                        roomInfoEditPresenter.doUnitChoose();
                        break;
                    case R.id.layout_parties:
                        roomInfoEditPresenter.doPartiesChoose();
                        break;
                    case R.id.layout_ethnics:
                        roomInfoEditPresenter.doEthnicsChoose();
                        break;
                    case R.id.layout_platform_rule:
                        roomInfoEditPresenter.doPlatformRule();
                        break;
                    case R.id.layout_submit:
                        roomInfoEditPresenter.doSubmit();
                        break;
                }
            }
        };
        layout_community.setOnClickListener(onClickListener);
        layout_area.setOnClickListener(onClickListener);
        layout_building.setOnClickListener(onClickListener);
        layout_unit.setOnClickListener(onClickListener);
        layout_parties.setOnClickListener(onClickListener);
        layout_ethnics.setOnClickListener(onClickListener);
        layout_platform_rule.setOnClickListener(onClickListener);
        layout_submit.setOnClickListener(onClickListener);

        // Every change to the room number first recomputes the room user text and then re-checks
        // completeness, so the submit state follows the new room value.
        edt_room.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                roomInfoEditPresenter.refreshRoomUser();
                roomInfoEditPresenter.checkComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Edits to the branch field affect only completeness and don't refresh any other field.
        edt_parties_branch_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                roomInfoEditPresenter.checkComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The invite code, like the branch, only triggers a completeness check.
        edt_invite_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                roomInfoEditPresenter.checkComplete();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Ticking or unticking the rule checkbox also re-evaluates whether submit is enabled.
        cb_platform_rule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                roomInfoEditPresenter.checkComplete();
            }
        });
    }

    // 初始化数据
    private void initData() {
        // The listeners above read this field only when an event fires, so assigning it here after
        // setListener works; it is set before getForm so any view callback that the form load
        // triggers finds it ready.
        roomInfoEditPresenter = new RoomInfoEditPresenter(this);
        // presenter来请求表单数据
        roomInfoEditPresenter.getForm();
    }

    @Override
    public void refreshCommunity(Community community) {
        // A null community clears the text instead of leaving the previous choice shown;
        // refreshArea, refreshBuilding, refreshUnit, refreshParties and refreshEthnics follow the
        // same rule.
        if (community != null) {
            tv_community_content.setText(community.getName());
        } else {
            tv_community_content.setText(null);
        }
    }

    @Override
    public void refreshAreaVisibility(boolean isVisibility) {
        // The row and its separator line are toggled together, and GONE removes both from layout,
        // after which isVisibleArea reports false; the building, unit, room user and branch rows
        // work the same way.
        layout_area.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        layout_area_line.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshArea(CommunityRoom area) {
        if (area != null) {
            tv_area_content.setText(area.getName());
        } else {
            tv_area_content.setText(null);
        }
    }

    @Override
    public void refreshBuildingVisibility(boolean isVisibility) {
        layout_building.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        layout_building_line.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshBuilding(CommunityRoom building) {
        if (building != null) {
            tv_building_content.setText(building.getName());
        } else {
            tv_building_content.setText(null);
        }
    }

    @Override
    public void refreshUnitVisibility(boolean isVisibility) {
        layout_unit.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        layout_unit_line.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshUnit(CommunityRoom unit) {
        if (unit != null) {
            tv_unit_content.setText(unit.getName());
        } else {
            tv_unit_content.setText(null);
        }
    }

    @Override
    public void refreshRoomUserVisibility(boolean isVisibility) {
        layout_room_user.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        layout_room_user_line.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshRoomUser(String userStr) {
        // Unlike the other refresh methods there is no null branch; the string is passed straight
        // to setText.
        tv_room_user_content.setText(userStr);
    }

    @Override
    public void refreshParties(Option parties) {
        if (parties != null) {
            tv_parties_content.setText(parties.getName());
        } else {
            tv_parties_content.setText(null);
        }
    }

    @Override
    public void refreshPartiesBranchVisibility(boolean isVisibility) {
        layout_parties_branch.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        layout_parties_branch_line.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshEthnics(Option ethnics) {
        if (ethnics != null) {
            tv_ethnics_content.setText(ethnics.getName());
        } else {
            tv_ethnics_content.setText(null);
        }
    }

    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        // While disabled, the submit row gets no click, so doSubmit can't be reached.
        layout_submit.setEnabled(isEnable);
    }

    @Override
    public void showPickerOption(String title, final String errorTips, String[] valueArr, int currentIndex, final int requestCode) {
        // Clearing the labels first keeps the previous label array from being paired with the new
        // maximum when the list lengths differ.
        picker_option.setDisplayedValues(null);
        // Values run from 0 to length-1, so each picker value is an index into valueArr; with
        // three names the range is 0..2, and picking the third passes 2 to the presenter. An empty
        // array would give a maximum of -1, which NumberPicker rejects.
        picker_option.setMaxValue(valueArr.length - 1);
        picker_option.setDisplayedValues(valueArr);
        picker_option.setMinValue(0);
        // currentIndex preselects an entry and is an index into valueArr.
        picker_option.setValue(currentIndex);

        // The shared PopWindowHelper instance is built with pop_picker_option as its content and
        // title, then shown anchored to the bottom.
        PopWindowHelper.getInstance().build(activity, pop_picker_option, true, true, title);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM, new OnPopActionListener() {
            @Override
            public void onCancelClick() {
                PopWindowHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onSureClick() {
                // The popup closes only when the presenter accepts the index; if
                // onPickerOptionSelected throws, dismiss is skipped, the popup stays open and a
                // one-button dialog shows errorTips, with the stack trace printed only when
                // BaseData.IS_DEBUG is set.
                try {
                    roomInfoEditPresenter.onPickerOptionSelected(picker_option.getValue(), requestCode);
                    PopWindowHelper.getInstance().dismiss(activity);
                } catch (Exception e) {
                    DialogHelper.getInstance().showOneButtonDefault(activity, errorTips, false);
                    if (BaseData.IS_DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public boolean isVisibleCommunity() {
        // isShown is true only when this view and every ancestor are VISIBLE and the view is
        // attached to a window, so a hidden parent also makes this false; every isVisible method
        // below works the same way.
        return layout_community.isShown();
    }

    @Override
    public boolean isVisibleArea() {
        return layout_area.isShown();
    }

    @Override
    public boolean isVisibleBuilding() {
        return layout_building.isShown();
    }

    @Override
    public boolean isVisibleUnit() {
        return layout_unit.isShown();
    }

    @Override
    public boolean isVisibleRoom() {
        return edt_room.isShown();
    }

    @Override
    public boolean isVisibleRoomUser() {
        return layout_room_user.isShown();
    }

    @Override
    public boolean isVisibleParties() {
        return layout_parties.isShown();
    }

    @Override
    public boolean isVisiblePartiesBranch() {
        return layout_parties_branch.isShown();
    }

    @Override
    public boolean isVisibleEthnics() {
        return layout_ethnics.isShown();
    }

    @Override
    public boolean isVisibleInviteCode() {
        return edt_invite_code.isShown();
    }

    @Override
    public boolean isVisiblePlatformRule() {
        return layout_platform_rule.isShown();
    }

    @Override
    public String getRoom() {
        // Text is read fresh on each call, and an untouched field gives an empty string;
        // getPartiesBranch and getInviteCode behave the same.
        return edt_room.getText().toString();
    }

    @Override
    public String getPartiesBranch() {
        return edt_parties_branch_content.getText().toString();
    }

    @Override
    public String getInviteCode() {
        return edt_invite_code.getText().toString();
    }

    @Override
    public boolean getPlatformRuleChecked() {
        // Reports the live checkbox state, the same state whose changes trigger checkComplete.
        return cb_platform_rule.isChecked();
    }

}
