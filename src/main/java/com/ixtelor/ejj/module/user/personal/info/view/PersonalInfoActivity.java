/*
 * Shows a user's personal profile and acts as the view for a presenter that loads and edits it.
 * onCreate inflates the layout, binds the widgets with ButterKnife, colors part of the tips text,
 * and registers a pull-to-refresh listener and one shared click listener for the editable rows.
 * Only then does it create the presenter and start its first refresh. The presenter pushes values
 * back through the refresh callbacks, and each callback sets a row's text and shows or hides that
 * row's "incomplete" marker. Results from child screens go to the presenter, and finishing reports
 * RESULT_OK to the caller when the presenter says an edit was made.
 */
package com.ixtelor.ejj.module.user.personal.info.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.personal.info.presenter.IPersonalInfoPresenter;
import com.ixtelor.ejj.module.user.personal.info.presenter.PersonalInfoPresenter;

public class PersonalInfoActivity extends BaseActivity implements IPersonalInfoView {
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srl_content;
    @BindView(R.id.tv_content_tips)
    TextView tv_content_tips;
    @BindView(R.id.layout_avatar)
    View layout_avatar;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.layout_percent)
    View layout_percent;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_name_content)
    TextView tv_name_content;
    @BindView(R.id.layout_mobile)
    View layout_mobile;
    @BindView(R.id.tv_mobile_content)
    TextView tv_mobile_content;
    @BindView(R.id.layout_id_number)
    View layout_id_number;
    @BindView(R.id.tv_id_number_content)
    TextView tv_id_number_content;
    @BindView(R.id.layout_id_number_incomplete)
    View layout_id_number_incomplete;
    @BindView(R.id.layout_id_number_arrow)
    View layout_id_number_arrow;
    @BindView(R.id.layout_gender)
    View layout_gender;
    @BindView(R.id.tv_gender_content)
    TextView tv_gender_content;
    @BindView(R.id.layout_gender_incomplete)
    View layout_gender_incomplete;
    @BindView(R.id.layout_birthday)
    View layout_birthday;
    @BindView(R.id.tv_birthday_content)
    TextView tv_birthday_content;
    @BindView(R.id.layout_birthday_incomplete)
    View layout_birthday_incomplete;
    @BindView(R.id.layout_ethnics)
    View layout_ethnics;
    @BindView(R.id.tv_ethnics_content)
    TextView tv_ethnics_content;
    @BindView(R.id.layout_ethnics_incomplete)
    View layout_ethnics_incomplete;
    @BindView(R.id.layout_marriage)
    View layout_marriage;
    @BindView(R.id.tv_marriage_content)
    TextView tv_marriage_content;
    @BindView(R.id.layout_marriage_incomplete)
    View layout_marriage_incomplete;
    @BindView(R.id.layout_party)
    View layout_party;
    @BindView(R.id.tv_party_content)
    TextView tv_party_content;
    @BindView(R.id.layout_party_incomplete)
    View layout_party_incomplete;
    @BindView(R.id.layout_party_branch)
    View layout_party_branch;
    @BindView(R.id.tv_party_branch_content)
    TextView tv_party_branch_content;
    @BindView(R.id.layout_party_branch_incomplete)
    View layout_party_branch_incomplete;
    @BindView(R.id.layout_party_branch_line)
    View layout_party_branch_line;
    @BindView(R.id.layout_soldier)
    View layout_soldier;
    @BindView(R.id.tv_soldier_content)
    TextView tv_soldier_content;
    @BindView(R.id.layout_soldier_incomplete)
    View layout_soldier_incomplete;
    @BindView(R.id.layout_occupation)
    View layout_occupation;
    @BindView(R.id.tv_occupation_content)
    TextView tv_occupation_content;
    @BindView(R.id.layout_occupation_incomplete)
    View layout_occupation_incomplete;
    @BindView(R.id.layout_job)
    View layout_job;
    @BindView(R.id.tv_job_content)
    TextView tv_job_content;
    @BindView(R.id.layout_job_incomplete)
    View layout_job_incomplete;
    @BindView(R.id.layout_mine_hometown)
    View layout_mine_hometown;
    @BindView(R.id.tv_mine_hometown_content)
    TextView tv_mine_hometown_content;
    @BindView(R.id.layout_mine_hometown_incomplete)
    View layout_mine_hometown_incomplete;
    @BindView(R.id.layout_mine_interests)
    View layout_mine_interests;
    @BindView(R.id.tv_mine_interests_content)
    TextView tv_mine_interests_content;
    @BindView(R.id.layout_mine_interests_incomplete)
    View layout_mine_interests_incomplete;
    @BindView(R.id.layout_mine_school)
    View layout_mine_school;
    @BindView(R.id.tv_mine_school_content)
    TextView tv_mine_school_content;
    @BindView(R.id.layout_mine_school_incomplete)
    View layout_mine_school_incomplete;
    @BindView(R.id.layout_mine_car)
    View layout_mine_car;
    @BindView(R.id.tv_mine_car_content)
    TextView tv_mine_car_content;
    @BindView(R.id.layout_mine_car_incomplete)
    View layout_mine_car_incomplete;

    /**
     * Stays null until initData runs at the end of onCreate. The listeners read this field when
     * they fire rather than capturing it when they are built, so they see the presenter assigned
     * after them. finish checks it for null before use.
     */
    private IPersonalInfoPresenter personalInfoPresenter;

    /**
     * Launches with request code 21, so the calling screen receives this screen's result under
     * code 21 in its own onActivityResult. That result is RESULT_OK only when finish finds that
     * the presenter made an edit.
     */
    public static void startActivity (BaseFrameActivity activity){
        Intent intent = new Intent(activity, PersonalInfoActivity.class);
        activity.startActivityForResult(intent, 21);
    }

    /**
     * The order of steps matters. The layout must be set before binding, because ButterKnife looks
     * the views up in it. The bound views must exist before initView and setListener touch them.
     * The presenter is created last, so its first refresh finds every view ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_personal_info);
        super.setTitleText(getString(R.string.title_activity_personal_info));
        super.setLeft1Visibility(true);
        // Binds through the inherited activity reference rather than this.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    /**
     * Forwards every result, whatever its request code, so the presenter alone decides which child
     * screen it came from.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        personalInfoPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on every way out that calls finish. The result must be set before super.finish so that
     * it is delivered to the caller. When no edit was made, the result is left as it was.
     */
    @Override
    public void finish() {
        if (personalInfoPresenter!=null && personalInfoPresenter.isEdit()){
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    /**
     * Colors the characters at indices 2 to 5 of the tips string, since the end index 6 is
     * exclusive. The string must be at least six characters long, or setSpan throws
     * IndexOutOfBoundsException.
     */
    private void initView(){
        SpannableString span = new SpannableString(getString(R.string.tips_personal_info_content));
        span.setSpan(new ForegroundColorSpan(getResColor(R.color.main)), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content_tips.setText(span);
    }

    private void setListener() {
        // A pull-down gesture asks the presenter to reload. The spinner keeps turning until the
        // presenter calls refreshFinish.
        srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                personalInfoPresenter.downRefreshData();
            }
        });

        // One listener serves all sixteen rows and dispatches on the tapped view's id. An id with
        // no matching case is ignored, so a new row needs both a case here and a registration
        // below.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_avatar://头像
                        personalInfoPresenter.doAvatar();
                        break;
                    case R.id.layout_mobile://手机号码
                        personalInfoPresenter.doMobile();
                        break;
                    case R.id.layout_id_number://身份证号码
                        personalInfoPresenter.doIdNumber();
                        break;
                    case R.id.layout_gender://个人信息-性别
                        personalInfoPresenter.doGender();
                        break;
                    case R.id.layout_birthday://个人信息-生日
                        personalInfoPresenter.doBirthday();
                        break;
                    case R.id.layout_ethnics://民族
                        personalInfoPresenter.doEthnics();
                        break;
                    case R.id.layout_marriage://婚姻
                        personalInfoPresenter.doMarriage();
                        break;
                    case R.id.layout_party://党员
                        personalInfoPresenter.doParty();
                        break;
                    case R.id.layout_party_branch://党支部
                        personalInfoPresenter.doPartyBranch();
                        break;
                    case R.id.layout_soldier://是否退伍军人
                        personalInfoPresenter.doSolider();
                        break;
                    case R.id.layout_occupation://职业类型
                        personalInfoPresenter.doOccupation();
                        break;
                    case R.id.layout_job://职业
                        personalInfoPresenter.doJob();
                        break;
                    case R.id.layout_mine_interests://个人兴趣
                        personalInfoPresenter.doInterests();
                        break;
                    case R.id.layout_mine_hometown://故乡
                        personalInfoPresenter.doHometown();
                        break;
                    case R.id.layout_mine_school://毕业学校
                        personalInfoPresenter.doSchool();
                        break;
                    case R.id.layout_mine_car://座驾品牌
                        personalInfoPresenter.doCar();
                        break;
                }
            }
        };
        // The views registered here must match the ids in the switch above, or a tap goes to the
        // wrong action or to none.
        layout_avatar.setOnClickListener(onClickListener);
        layout_mobile.setOnClickListener(onClickListener);
        layout_id_number.setOnClickListener(onClickListener);
        layout_gender.setOnClickListener(onClickListener);
        layout_birthday.setOnClickListener(onClickListener);
        layout_ethnics.setOnClickListener(onClickListener);
        layout_marriage.setOnClickListener(onClickListener);
        layout_party.setOnClickListener(onClickListener);
        layout_party_branch.setOnClickListener(onClickListener);
        layout_soldier.setOnClickListener(onClickListener);
        layout_occupation.setOnClickListener(onClickListener);
        layout_job.setOnClickListener(onClickListener);
        layout_mine_hometown.setOnClickListener(onClickListener);
        layout_mine_interests.setOnClickListener(onClickListener);
        layout_mine_school.setOnClickListener(onClickListener);
        layout_mine_car.setOnClickListener(onClickListener);
    }

    private void initData(){
        // The presenter receives this activity as its view, and it calls back into the refresh
        // methods below.
        personalInfoPresenter = new PersonalInfoPresenter(this);
        // Starts the first load without a pull gesture. The presenter later signals the end of the
        // load through refreshFinish.
        personalInfoPresenter.autoRefreshData();
    }

    /**
     * Stops the spinner, whether the load began with a pull or with the automatic refresh.
     */
    @Override
    public void refreshFinish() {
        srl_content.setRefreshing(false);
    }

    /**
     * Enables or disables the row layouts all at once. A disabled row does not dispatch clicks, so
     * its presenter action cannot fire. The party-branch and soldier rows are not in this list, so
     * their state is left as it was. refreshIdNumber also sets the id-number row, and whichever of
     * the two runs last decides its state.
     */
    @Override
    public void refreshViewEnable(boolean isEnable) {
        layout_avatar.setEnabled(isEnable);
        layout_mobile.setEnabled(isEnable);
        layout_id_number.setEnabled(isEnable);
        layout_gender.setEnabled(isEnable);
        layout_birthday.setEnabled(isEnable);
        layout_ethnics.setEnabled(isEnable);
        layout_marriage.setEnabled(isEnable);
        layout_party.setEnabled(isEnable);
        layout_occupation.setEnabled(isEnable);
        layout_job.setEnabled(isEnable);
        layout_mine_hometown.setEnabled(isEnable);
        layout_mine_interests.setEnabled(isEnable);
        layout_mine_school.setEnabled(isEnable);
        layout_mine_car.setEnabled(isEnable);
    }

    /**
     * The text is always updated, but the bar is resized only for percent values from 1 to 100.
     * Any other value leaves the bar's previous padding unchanged.
     */
    @Override
    public void refreshPercent(final int percent, String content) {
        tv_percent.setText(content);
        if (percent > 100 || percent <= 0){
            return;
        }
        // Posting defers the work until after layout, so getMeasuredWidth returns the real width
        // instead of 0.
        layout_percent.post(new Runnable() {
            @Override
            public void run() {
                int widthTotal = layout_percent.getMeasuredWidth();
                // The right padding takes up the unfilled share of the width. For example, a width
                // of 400 and percent 30 give 400 × 0.70 = 280, which leaves 120 pixels of filled
                // bar. Percent 100 gives a padding of 0, which fills the whole width.
                int paddingRight = (int)(widthTotal * ((100 - percent) * 1.0f / 100));
                // Only the right padding changes, so the left, top and bottom padding from the
                // layout are kept.
                layout_percent.setPadding(layout_percent.getPaddingLeft(), layout_percent.getPaddingTop(), paddingRight, layout_percent.getPaddingBottom());
            }
        });
    }

    @Override
    public void refreshAvatar(String avatar) {
        // Loads the avatar into the image view through the shared ImageLoader, using the inherited
        // activity as the context.
        ImageLoader.loadAvatar(activity, avatar, img_avatar);
    }

    @Override
    public void refreshName(String name) {
        // The name row has no incomplete marker and no click handler, so it only displays the
        // value.
        tv_name_content.setText(name);
    }

    @Override
    public void refreshMobile(String mobile) {
        tv_mobile_content.setText(mobile);
    }

    /**
     * The id-number row can be tapped only while it is incomplete, and its arrow and marker appear
     * only in that state. Once the value is complete, the row shows the number and ignores taps,
     * unless refreshViewEnable later changes that.
     */
    @Override
    public void refreshIdNumber(String idNumber, boolean isIncomplete) {
        layout_id_number.setEnabled(isIncomplete);
        tv_id_number_content.setText(idNumber);
        // GONE, rather than INVISIBLE, removes the marker from the layout, so the row's text can
        // use the freed space. The other incomplete markers below follow the same rule.
        layout_id_number_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
        layout_id_number_arrow.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshGender(String gender, boolean isIncomplete) {
        // Like the rows that follow, this sets the displayed value and toggles the row's marker,
        // but leaves its clickability to refreshViewEnable.
        tv_gender_content.setText(gender);
        layout_gender_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshBirthday(String birthday, boolean isIncomplete) {
        tv_birthday_content.setText(birthday);
        layout_birthday_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshEthnics(String ethnics, boolean isIncomplete) {
        tv_ethnics_content.setText(ethnics);
        layout_ethnics_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshMarriage(String marriage, boolean isIncomplete) {
        tv_marriage_content.setText(marriage);
        layout_marriage_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshParty(String party, boolean isIncomplete) {
        tv_party_content.setText(party);
        layout_party_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    /**
     * The branch row and its divider line are shown or hidden together, so no stray divider is
     * left behind when the row disappears.
     */
    @Override
    public void refreshPartyBranchVisible(boolean isVisible) {
        layout_party_branch.setVisibility(isVisible?View.VISIBLE:View.GONE);
        layout_party_branch_line.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshPartyBranch(String partyBranch, boolean isIncomplete) {
        // Updates the value even while the branch row is hidden, so the row is current as soon as
        // refreshPartyBranchVisible shows it again.
        tv_party_branch_content.setText(partyBranch);
        layout_party_branch_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshSoldier(String soldier, boolean isIncomplete) {
        // The soldier row is not covered by refreshViewEnable, so it stays tappable while the
        // other rows are disabled.
        tv_soldier_content.setText(soldier);
        layout_soldier_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshOccupation(String occupation, boolean isIncomplete) {
        tv_occupation_content.setText(occupation);
        layout_occupation_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshJob(String job, boolean isIncomplete) {
        tv_job_content.setText(job);
        layout_job_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshHometown(String hometown, boolean isIncomplete) {
        tv_mine_hometown_content.setText(hometown);
        layout_mine_hometown_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshInterests(String interests, boolean isIncomplete) {
        tv_mine_interests_content.setText(interests);
        layout_mine_interests_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshSchool(String school, boolean isIncomplete) {
        tv_mine_school_content.setText(school);
        layout_mine_school_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshCar(String car, boolean isIncomplete) {
        tv_mine_car_content.setText(car);
        layout_mine_car_incomplete.setVisibility(isIncomplete?View.VISIBLE:View.GONE);
    }
}
