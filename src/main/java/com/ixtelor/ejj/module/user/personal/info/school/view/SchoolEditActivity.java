/*
 * Hosts the form for adding or editing one education entry. startActivity stores an optional
 * School as JSON under "School" inside a "Bundle" extra and starts this screen for a result with
 * code 33. onCreate binds the views, wires the save button and every row click to
 * SchoolEditPresenter, then creates the presenter, hands it the entry and asks it for the form
 * data. Activity results and the back key are forwarded to the presenter, which updates the screen
 * through the ISchoolEditView methods.
 */
package com.ixtelor.ejj.module.user.personal.info.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.personal.info.school.model.School;
import com.ixtelor.ejj.module.user.personal.info.school.presenter.ISchoolEditPresenter;
import com.ixtelor.ejj.module.user.personal.info.school.presenter.SchoolEditPresenter;

public class SchoolEditActivity extends BaseActivity implements ISchoolEditView
{
    /**
     * Created in initData, after setListener; the listeners read it only when clicked, so they see
     * the instance created at the end of onCreate.
     */
    private ISchoolEditPresenter schoolEditPresenter;

    /**
     * The title bar's right-hand text view, set in initView and used as the save button.
     */
    private TextView right_1;

    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * SchoolEditActivity_ViewBinding and are null before that call.
     */
    @BindView(R.id.layout_type)      View     layout_type;
    @BindView(R.id.tv_type_content)  TextView tv_type_content;
    @BindView(R.id.layout_name)      View     layout_name;
    @BindView(R.id.tv_name_content)  TextView tv_name_content;
    @BindView(R.id.layout_major)     View     layout_major;
    @BindView(R.id.tv_major_content) TextView tv_major_content;
    @BindView(R.id.layout_major_line)     View     layout_major_line;
    @BindView(R.id.layout_education) View     layout_education;
    @BindView(R.id.tv_education_content) TextView tv_education_content;
    @BindView(R.id.layout_education_line)     View     layout_education_line;
    @BindView(R.id.layout_time_start)        View     layout_time_start;
    @BindView(R.id.tv_time_start_content)    TextView tv_time_start_content;
    @BindView(R.id.layout_time_end)          View     layout_time_end;
    @BindView(R.id.tv_time_end_content)      TextView tv_time_end_content;
    @BindView(R.id.layout_delete)            View     layout_delete;

    public static void startActivity(BaseFrameActivity activity)
    {
        // Passing null stores no "School" key, so the form opens as a new entry.
        startActivity(activity, null);
    }

    public static void startActivity(BaseFrameActivity activity, School school)
    {
        Intent intent = new Intent(activity, SchoolEditActivity.class);
        Bundle bundle = new Bundle();
        if (school != null)
        {
            bundle.putString("School", JSON.toJSONString(school));
        }
        intent.putExtra("Bundle", bundle);
        // The result returns to the calling activity under 33, the code
        // SchoolListPresenter.onActivityResult checks.
        activity.startActivityForResult(intent, 33);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result this screen receives, whatever its request code, is handed to the
        // presenter.
        schoolEditPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_school_edit);
        super.setTitleText(getString(R.string.title_activity_school_edit));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Binding must come before setListener, which attaches listeners to the bound row views.
        ButterKnife.bind(activity);

        // The presenter is created last, so getFormData runs only after the views and listeners
        // are ready.
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed()
    {
        // The default back behaviour is used only while no presenter exists; after that, back
        // handling is left wholly to the presenter, which must finish the screen itself if needed.
        if (schoolEditPresenter == null)
        {
            super.onBackPressed();
        }
        else
        {
            schoolEditPresenter.onBackPressed();
        }
    }

    private void initView()
    {
        right_1 = getRight1();
        right_1.setText(R.string.save);
    }

    private void setListener()
    {
        right_1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                schoolEditPresenter.doSubmit();
            }
        });
        // One listener serves all rows and dispatches on the view id; an id not listed is ignored.
        View.OnClickListener onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                switch (v.getId())
                {
                    case R.id.layout_type:
                        schoolEditPresenter.doType();
                        break;
                    case R.id.layout_name:
                        schoolEditPresenter.doName();
                        break;
                    case R.id.layout_major:
                        schoolEditPresenter.doMajor();
                        break;
                    case R.id.layout_education:
                        schoolEditPresenter.doEducation();
                        break;
                    case R.id.layout_time_start:
                        schoolEditPresenter.doTimeStart();
                        break;
                    case R.id.layout_time_end:
                        schoolEditPresenter.doTimeEnd();
                        break;
                    case R.id.layout_delete:
                        schoolEditPresenter.doDelete();
                        break;
                }
            }
        };
        layout_type.setOnClickListener(onClickListener);
        layout_name.setOnClickListener(onClickListener);
        layout_major.setOnClickListener(onClickListener);
        layout_education.setOnClickListener(onClickListener);
        layout_time_start.setOnClickListener(onClickListener);
        layout_time_end.setOnClickListener(onClickListener);
        layout_delete.setOnClickListener(onClickListener);
    }

    private void initData()
    {
        schoolEditPresenter = new SchoolEditPresenter(this);
        // startActivity always adds the "Bundle" extra, but the "School" key inside it may be
        // absent for a new entry; setSchool is still called in that case.
        Bundle bundle = this.getIntent().getBundleExtra("Bundle");
        if (bundle != null)
        {
            schoolEditPresenter.setSchool(JSON.parseObject(bundle.getString("School"), School.class));
        }
        schoolEditPresenter.getFormData();
    }

    @Override
    public void refreshViewEnable(boolean isEnable)
    {
        // Covers every row, delete included; the save button is switched separately through
        // refreshSubmitEnable.
        layout_type.setEnabled(isEnable);
        layout_name.setEnabled(isEnable);
        layout_major.setEnabled(isEnable);
        layout_education.setEnabled(isEnable);
        layout_time_start.setEnabled(isEnable);
        layout_time_end.setEnabled(isEnable);
        layout_delete.setEnabled(isEnable);
    }

    @Override
    public void refreshSubmitEnable(boolean isEnable)
    {
        right_1.setEnabled(isEnable);
    }

    @Override
    public void refreshType(String type)
    {
        tv_type_content.setText(type);
    }

    @Override
    public void refreshName(String name)
    {
        tv_name_content.setText(name);
    }

    @Override
    public void refreshMajorVisible(boolean isVisible)
    {
        // The row and its divider line are hidden together with GONE, so the layout closes the
        // gap.
        layout_major.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_major_line.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshMajor(String major)
    {
        tv_major_content.setText(major);
    }

    @Override
    public void refreshEducationVisible(boolean isVisible)
    {
        layout_education.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_education_line.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshEducation(String education)
    {
        tv_education_content.setText(education);
    }

    @Override
    public void refreshTimeStart(String timeStart)
    {
        tv_time_start_content.setText(timeStart);
    }

    @Override
    public void refreshTimeEnd(String timeEnd)
    {
        tv_time_end_content.setText(timeEnd);
    }

    @Override
    public void refreshDeleteVisible(boolean isVisible)
    {
        // INVISIBLE rather than GONE keeps the delete row's space, so the layout does not shift
        // when it is hidden.
        layout_delete.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean isVisibleType()
    {
        // These checks read the row's current visibility, so they reflect the last refresh*Visible
        // call for rows that have one.
        return ViewUtils.isVisible(layout_type);
    }

    @Override
    public boolean isVisibleName()
    {
        return ViewUtils.isVisible(layout_name);
    }

    @Override
    public boolean isVisibleMajor()
    {
        return ViewUtils.isVisible(layout_major);
    }

    @Override
    public boolean isVisibleEducation()
    {
        return ViewUtils.isVisible(layout_education);
    }

    @Override
    public boolean isVisibleTimeStart()
    {
        return ViewUtils.isVisible(layout_time_start);
    }

    @Override
    public boolean isVisibleTimeEnd()
    {
        return ViewUtils.isVisible(layout_time_end);
    }
}
