/*
 * Shows the user's schools as a vertical list with pull-to-refresh, a placeholder image for an
 * empty list and an add button in the title bar's right slot. The activity only renders and
 * forwards events: SchoolListPresenter builds the adapter and loads data, then calls back through
 * ISchoolListView to set the adapter, stop the refresh spinner and toggle the placeholder.
 * onCreate must run setContentView, binding, initView, setListener and initData in that order.
 * When the screen closes, the caller gets RESULT_OK only if the presenter says the list was
 * edited.
 */
package com.ixtelor.ejj.module.user.personal.info.school.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.ImageLoader;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.personal.info.school.adapter.SchoolListRecyclerAdapter;
import com.ixtelor.ejj.module.user.personal.info.school.presenter.ISchoolListPresenter;
import com.ixtelor.ejj.module.user.personal.info.school.presenter.SchoolListPresenter;

public class SchoolListActivity extends BaseActivity implements ISchoolListView {
    @BindView(R.id.img_null_data)
    ImageView img_null_data;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srl_content;
    @BindView(R.id.rv_school)
    RecyclerView rv_school;

    private ISchoolListPresenter schoolListPresenter;

    private TextView right_1;

    /**
     * Launches with request code 32, so the caller's onActivityResult sees that code with
     * RESULT_OK once this screen closes after an edit.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, SchoolListActivity.class);
        activity.startActivityForResult(intent, 32);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens started from here go unchanged to the presenter, which must already
        // exist, as it does once initData has run.
        schoolListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_school_list);
        super.setTitleText(getString(R.string.title_activity_school_list));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void finish() {
        // The null check covers finish being called before initData has created the presenter;
        // without RESULT_OK the caller gets the default cancelled result.
        if (null != schoolListPresenter && schoolListPresenter.isEdit()) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    private void initView() {
        right_1 = super.getRight1();
        Drawable rightDrawable = getResDrawable(R.mipmap.icon_add_white);
        ViewUtils.setTintSelector(activity, rightDrawable);
        int size = getResDimension(R.dimen.main_font);
        // setCompoundDrawables draws with the drawable's own bounds, so it is sized here to a
        // square of the main font dimension; without bounds the icon would not show.
        rightDrawable.setBounds(0, 0, size, size);
        right_1.setCompoundDrawables(null, null, rightDrawable, null);

        ImageLoader.with(activity).load(R.mipmap.bg_school_list_null).into(img_null_data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_school.setLayoutManager(layoutManager);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolListPresenter.doAdd();
            }
        });
        srl_content.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                schoolListPresenter.downRefreshData();
            }
        });
    }

    private void initData() {
        schoolListPresenter = new SchoolListPresenter(this);
        schoolListPresenter.initAdapter();
        schoolListPresenter.autoRefreshData();
    }

    @Override
    public void setAdapter(SchoolListRecyclerAdapter adapter) {
        rv_school.setAdapter(adapter);
    }

    @Override
    public void refreshFinish() {
        srl_content.setRefreshing(false);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        img_null_data.setVisibility(isNullData ? View.VISIBLE : View.INVISIBLE);
    }
}
