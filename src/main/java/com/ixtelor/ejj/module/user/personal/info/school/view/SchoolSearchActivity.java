/*
 * Runs a school search screen with a clearable text field, a cancel control and a result list with
 * thin dividers. Typing goes to the presenter's text watcher, the keyboard's search key starts a
 * search and the cancel control cancels it. SchoolSearchPresenter then supplies the adapter and
 * toggles the cancel control through ISchoolSearchView. The presenter is created at the end of
 * initView because setListener asks it for the text watcher, so initView must run before
 * setListener.
 */
package com.ixtelor.ejj.module.user.personal.info.school.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.personal.info.school.adapter.SchoolSearchRecyclerAdapter;
import com.ixtelor.ejj.module.user.personal.info.school.presenter.ISchoolSearchPresenter;
import com.ixtelor.ejj.module.user.personal.info.school.presenter.SchoolSearchPresenter;

public class SchoolSearchActivity extends BaseActivity implements ISchoolSearchView {
    @BindView(R.id.edt_search)
    CleanEditText edt_search;
    @BindView(R.id.layout_cancel_search)
    View layout_cancel_search;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    private ISchoolSearchPresenter schoolSearchPresenter;

    /**
     * Opens the screen with request code 34 so the caller can handle its result.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, SchoolSearchActivity.class);
        activity.startActivityForResult(intent, 34);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_school_search);
        super.setTitleText(getString(R.string.title_activity_school_search));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        rv_search.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_search.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider height is the line_width dimension passed through SizeUtils.getAutoHeight
        // rather than used raw.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_search.addItemDecoration(itemDecorationLinear);

        schoolSearchPresenter = new SchoolSearchPresenter(this);
    }

    private void setListener() {
        edt_search.addTextChangedListener(schoolSearchPresenter.getSearchTextWatcher());
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts only for the keyboard's search action with non-empty text.
                // Returning true for every action consumes it, so no action falls through to the
                // default editor handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH && edt_search.length() > 0){
                    schoolSearchPresenter.doSearch(true);
                }
                return true;
            }
        });
        layout_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                schoolSearchPresenter.doCancelSearch();
            }
        });
    }

    private void initData() {
        schoolSearchPresenter.initAdapter();
        // The adapter is attached before the keyboard is shown on the field's inner EditText, so
        // the input is ready for typing on arrival.
        showKeyboard(edt_search.getEditText());
    }

    @Override
    public void setAdapter(SchoolSearchRecyclerAdapter adapter) {
        rv_search.setAdapter(adapter);
    }

    @Override
    public void refreshCancelSearchVisible(boolean isVisible) {
        // GONE, unlike INVISIBLE, also frees the space the control takes in the layout.
        layout_cancel_search.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }

    @Override
    public void refreshCancelSearchEnable(boolean isEnable) {
        // Enabled state is set apart from visibility, so the presenter can show the control yet
        // block clicks on it.
        layout_cancel_search.setEnabled(isEnable);
    }

    @Override
    public CleanEditText getSearchInputView() {
        return edt_search;
    }

    @Override
    public String getSearchInputContent() {
        return edt_search.getText().toString();
    }
}
