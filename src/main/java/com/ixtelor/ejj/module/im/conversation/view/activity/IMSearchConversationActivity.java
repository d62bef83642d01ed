/*
 * Shows a screen for searching conversations: a search bar is inflated into the title area, and a
 * vertical list shows the results. The activity is the view side of a presenter. It builds the
 * list and the search bar first, then creates the presenter with itself as the view. Text changes,
 * the keyboard search key and the cancel button are forwarded to the presenter, which can drive
 * the screen back through setAdapter, showSearchView, closeView and clearSearch.
 */
package com.ixtelor.ejj.module.im.conversation.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.conversation.presenter.IMSearchConversationPresenter;
import com.ixtelor.ejj.module.im.conversation.presenter.ISearchConversationPresenter;
import com.ixtelor.ejj.module.im.conversation.view.IMConversationListView;

public class IMSearchConversationActivity extends BaseActivity implements IMConversationListView {

    @BindView(R.id.rv_conversation)
    RecyclerView rvConversation;

    CleanEditText  edt_search;
    TextView       layout_cancel_search;
    View           searchTitleView;
    /**
     * Created in initData, after the listeners are attached; the listeners only reach it on user
     * input, which comes after onCreate has finished.
     */
    ISearchConversationPresenter mPresenter;

    /**
     * No extras are put on the intent, and onCreate reads none.
     */
    public static void startActivity(BaseActivity activity){
        Intent intent = new Intent(activity, IMSearchConversationActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_search_conversation);
        super.setTitleText(getString(R.string.app_name));
        super.setLeft1Visibility(true);

        // Runs after setContentView so rvConversation can be found in the inflated layout; binding
        // throws if that view is missing.
        ButterKnife.bind(activity);

        // Views are built before initData creates the presenter, so setAdapter and showSearchView
        // have their views ready whenever the presenter calls them.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        rvConversation.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvConversation.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rvConversation.addItemDecoration(itemDecorationLinear);

        // The search bar is inflated only once per activity instance; it is given no parent here
        // because addTitleCustomView places it in the title area.
        if (searchTitleView == null) {
            searchTitleView = getLayoutInflater().inflate(R.layout.im_activity_search_title_bar, null);
            edt_search = (CleanEditText) searchTitleView.findViewById(R.id.edt_search);
            layout_cancel_search = (TextView) searchTitleView.findViewById(R.id.layout_cancel_search);
            edt_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every edit re-runs the search with the full text, so typing "ab" searches
                    // "a" and then "ab". Clearing the field restores the presenter's unsearched
                    // state instead of searching an empty string.
                    if(s.length() > 0){
                        mPresenter.searchConversation(s.toString());
                    }else{
                        mPresenter.restoreSearchState();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search key with non-empty text is handled: the keyboard
                    // is hidden and the search runs. Returning false leaves other actions to
                    // default handling.
                    if(actionId == EditorInfo.IME_ACTION_SEARCH && edt_search.length() > 0){
                        dismissKeyboard();
                        mPresenter.searchConversation(v.getText().toString());
                        return true;
                    }
                    return false;
                }
            });
            layout_cancel_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.cancelSearch();
                }
            });
        }
        addTitleCustomView(searchTitleView);
    }

    private void setListener() {}

    private void initData(){
        mPresenter = new IMSearchConversationPresenter(this);
        mPresenter.initAdapter();
        mPresenter.initSearchState();
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        rvConversation.setAdapter(adapter);
    }

    @Override
    public void showSearchView() {
        setTitleCustomViewVisibility(true);
        // The field is made focusable, including in touch mode, before requesting focus so that
        // the request can succeed and the keyboard attaches to it.
        edt_search.getEditText().setFocusable(true);
        edt_search.getEditText().setFocusableInTouchMode(true);
        edt_search.getEditText().requestFocus();
        showKeyboard(edt_search.getEditText());
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void clearSearch() {
        dismissKeyboard();
        dismissError();
    }
}
