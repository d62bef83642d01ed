/*
 * Runs the shared contact user-list screen: a main list with an empty tip, and a search panel laid
 * over it. onCreate binds the views, then calls initView, setListener and initData in that order,
 * so subclasses can extend initView and the presenter is created last. The presenter fetches the
 * data and calls back through the IMContactGroupView methods, which only toggle visibility and the
 * title. The activity passes search text, cancel, back presses and profile results on to the
 * presenter.
 */
package com.ixtelor.ejj.module.im.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.contact.group.presenter.IMContactPresenter;
import com.ixtelor.ejj.module.im.contact.group.view.IMContactGroupView;

/**
 * 通讯录用户列表页
 * The list with a search: tapping the search bar opens a search box over the list, and every
 * change of its text searches by name. A profile that comes back changed (request 29) reloads
 * the list. Each screen gives its title, empty tips and presenter.
 */
public abstract class IMContactUserListActivity extends BaseActivity implements IMContactGroupView {

    @BindView(R.id.layout_search)
    View layout_search;
    @BindView(R.id.ll_root_mate_list)
    LinearLayout ll_root_mate_list;
    /**
     * Protected so subclasses can attach their own listeners, such as a scroll listener.
     */
    @BindView(R.id.rv_mate)
    protected RecyclerView rv_mate;
    @BindView(R.id.ll_root_mate_none)
    LinearLayout ll_root_mate_none;
    @BindView(R.id.tv_mate_none)
    TextView tv_mate_none;
    @BindView(R.id.fl_root_search_mate)
    FrameLayout fl_root_search_mate;
    @BindView(R.id.edt_search_mate)
    EditText edt_search_mate;
    @BindView(R.id.tv_cancel_search_mate)
    TextView tv_cancel_search_mate;
    @BindView(R.id.rv_search_mate)
    RecyclerView rv_search_mate;
    @BindView(R.id.tv_search_mate_none)
    TextView tv_search_mate_none;

    /**
     * Null until initData runs at the end of onCreate; the listeners set earlier only use it once
     * the user acts.
     */
    protected IMContactPresenter contactPresenter;

    /**
     * 标题
     */
    protected abstract int getTitleResId();

    /**
     * 列表为空时的提示
     */
    protected abstract int getEmptyTipsResId();

    /**
     * Called once per creation, and the presenter receives this activity as its view.
     */
    protected abstract IMContactPresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_contact_user_list);
        super.setTitleText(getString(getTitleResId()));
        super.setLeft1Visibility(true);
        // Binding must follow setContentView, because the binder searches the window's decor view.
        ButterKnife.bind(this);
        initView();
        setListener();
        initData();
    }

    protected void initView() {
        rv_mate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_search_mate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The int overload of setText treats the value as a string resource id.
        tv_mate_none.setText(getEmptyTipsResId());
    }

    protected void setListener() {
        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchView();
            }
        });
        tv_cancel_search_mate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactPresenter.cancelSearch();
            }
        });
        edt_search_mate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change sends a search, while blank or whitespace-only text clears the
                // results and keeps the panel open.
                if (s.toString().trim().length() > 0) {
                    contactPresenter.searchGroup(s.toString().trim());
                } else {
                    contactPresenter.restoreSearchState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edt_search_mate.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard and repeats the search for the current text; for other
                // actions or blank text, returning false leaves the key to its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && v.getText().toString().trim().length() > 0) {
                    dismissKeyboard();
                    contactPresenter.searchGroup(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void initData() {
        contactPresenter = createPresenter();
        contactPresenter.initAdapter();
        contactPresenter.loadData();
    }

    private void showSearchView() {
        // The list is made invisible rather than gone while the panel covers it, and the keyboard
        // opens on the search box.
        ll_root_mate_list.setVisibility(View.INVISIBLE);
        fl_root_search_mate.setVisibility(View.VISIBLE);
        edt_search_mate.requestFocus();
        showKeyboard(edt_search_mate);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel, and only a later press leaves the screen.
        if (fl_root_search_mate.getVisibility() == View.VISIBLE) {
            contactPresenter.cancelSearch();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A profile opened from the list (request 29) came back changed, e.g. blacklisted.
        if (requestCode == 29 && resultCode == Activity.RESULT_OK) {
            contactPresenter.resetActivityStatus();
        }
    }

    @Override
    public void setListAdapter(BaseRecyclerAdapter adapter) {
        rv_mate.setAdapter(adapter);
    }

    @Override
    public void setSearchAdapter(BaseRecyclerAdapter adapter) {
        rv_search_mate.setAdapter(adapter);
    }

    @Override
    public void showEmptyView() {
        ll_root_mate_none.setVisibility(View.VISIBLE);
        rv_mate.setVisibility(View.GONE);
    }

    @Override
    public void hideSearchView() {
        // Clearing the text also restores the blank search state through the watcher.
        edt_search_mate.setText("");
        dismissKeyboard();
        // Every search view is hidden here, and the main list is always shown again with its empty
        // tip gone, whatever the list holds.
        fl_root_search_mate.setVisibility(View.INVISIBLE);
        tv_search_mate_none.setVisibility(View.INVISIBLE);
        rv_search_mate.setVisibility(View.INVISIBLE);
        ll_root_mate_list.setVisibility(View.VISIBLE);
        ll_root_mate_none.setVisibility(View.GONE);
        rv_mate.setVisibility(View.VISIBLE);
    }

    @Override
    public void showListSearchView() {
        rv_search_mate.setVisibility(View.VISIBLE);
        tv_search_mate_none.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmptySearchView() {
        rv_search_mate.setVisibility(View.INVISIBLE);
        tv_search_mate_none.setVisibility(View.VISIBLE);
    }

    @Override
    public void restoreSearchView() {
        // Both result views are hidden, giving the blank state shown between searches.
        rv_search_mate.setVisibility(View.INVISIBLE);
        tv_search_mate_none.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setActivityTitle(int size) {
        // Example: a title T with 12 users becomes "T(12)".
        super.setTitleText(getString(getTitleResId()) + "(" + size + ")");
    }
}
