/*
 * Shows the groups the user has joined, with a search panel that is laid over the list. onCreate
 * binds the layout, builds the search title bar and wires the buttons. It then creates the
 * presenter, which attaches the adapters and loads data, and from then on drives visibility
 * through the view callbacks. Each edit in the search field starts a search, and clearing the
 * field restores the blank search state. Returning from a group conversation with request code 10
 * and result code 500 closes search and reloads the list.
 */
package com.ixtelor.ejj.module.im.contact.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseData;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.contact.group.presenter.IMContactGroupPresenter;
import com.ixtelor.ejj.module.im.contact.group.presenter.IMContactPresenter;
import com.ixtelor.ejj.module.im.contact.group.view.IMContactGroupView;
import com.ixtelor.ejj.module.im.group.view.activity.IMJoinGroupListActivity;
import com.ixtelor.ejj.module.im.group.view.adapter.IMGroupListRecyclerAdapter;

//已加入群聊

public class IMContactGroupListActivity extends BaseActivity implements IMContactGroupView {
    public static final String TAG = IMContactGroupListActivity.class.getSimpleName();
    @BindView(R.id.fl_root_search_mate)
    FrameLayout flRootSearchGroup;
    /**
     * Inflated once in initView and reused; its cancel button and search field are found by id
     * there rather than bound with the other views.
     */
    View searchTitleView;
    @BindView(R.id.layout_search)
    View layout_search;
    CleanEditText searchEdit;
    TextView tvSearchCancel;
    @BindView(R.id.rv_mate)
    RecyclerView rvGroup;
    @BindView(R.id.ll_root_mate_none)
    LinearLayout llRootGroupNone;
    @BindView(R.id.ll_root_mate_list)
    LinearLayout llRootGroupList;
    @BindView(R.id.tv_search_mate_none)
    TextView tvSearchGroupNone;
    @BindView(R.id.rv_search_mate)
    RecyclerView rvSearchGroup;
    @BindView(R.id.btn_check_group)
    TextView btnCheckGroup;
    @BindView(R.id.btn_check_interest)
    TextView btnCheckInterest;


    /**
     * Set in initData; the search and cancel listeners only use it after user input, by which time
     * it exists.
     */
    IMContactPresenter groupPresenter;

    public static void startActivity(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, IMContactGroupListActivity.class);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or the bound views would not be found.
        super.setContentView(R.layout.im_activity_committee_group);
        super.setTitleText(getString(R.string.mine_group));
        super.setLeft1Visibility(true);
        ButterKnife.bind(this);
        // initView and setListener need the bound views, and initData has to follow initView
        // because the presenter attaches adapters to both recycler views right away.
        initView();
        setListener();
        initData();

    }

    private void initView() {
        rvGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvSearchGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The guard stops the search bar from being inflated and wired a second time.
        if (searchTitleView == null) {
            searchTitleView = getLayoutInflater().inflate(R.layout.im_activity_search_title_bar, null);
            tvSearchCancel = searchTitleView.findViewById(R.id.layout_cancel_search);
            searchEdit = searchTitleView.findViewById(R.id.edt_search);
            searchEdit.setHint(getString(R.string.im_search_group_title));
            tvSearchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    groupPresenter.cancelSearch();
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every change searches again, so each keystroke sends a request; an emptied
                    // field restores the blank search state instead of searching for an empty
                    // name.
                    if (s.length() > 0) {
                        groupPresenter.searchGroup(s.toString());
                    } else {
                        groupPresenter.restoreSearchState();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key only acts on a non-empty field; returning true consumes the
                    // action, and false leaves it to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && searchEdit.length() > 0) {
                        dismissKeyboard();
                        groupPresenter.searchGroup(v.getText().toString());
                        return true;
                    }
                    return false;
                }
            });
        }
        // The search bar is added to the title but kept hidden until showSearchView.
        addTitleCustomView(searchTitleView);
        setTitleCustomViewVisibility(false);
    }

    private void setListener() {
        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchView();
            }
        });
        btnCheckGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen finishes after starting the join list, so back does not return here.
                IMJoinGroupListActivity.startActivity(activity);
                finish();
            }
        });
        btnCheckInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish runs before doViewWeb on this same activity, and the page opens with the
                // interests title.
                getBaseActivity().doViewWeb(BaseData.URL_MINE_INTERESTS, activity.getString(R.string.title_mine_interests));
            }
        });
    }

    private void showSearchView() {
        // INVISIBLE keeps the list's layout space while the search panel covers it.
        llRootGroupList.setVisibility(View.INVISIBLE);
        flRootSearchGroup.setVisibility(View.VISIBLE);
        searchEdit.getEditText().setFocusable(true);
        searchEdit.getEditText().setFocusableInTouchMode(true);
        searchEdit.getEditText().requestFocus();
        showKeyboard(searchEdit.getEditText());
        setTitleCustomViewVisibility(true);
        // The left title button is hidden while searching, and hideSearchView shows it again.
        getLeft1().setVisibility(View.INVISIBLE);

    }

    private void initData() {
        groupPresenter = new IMContactGroupPresenter(this);
        groupPresenter.initAdapter();
        groupPresenter.loadData();
    }

    @Override
    public void setListAdapter(BaseRecyclerAdapter adapter) {
        // An adapter of any other type is ignored, and the list is left without an adapter.
        if (adapter instanceof IMGroupListRecyclerAdapter)
            rvGroup.setAdapter(adapter);
    }

    @Override
    public void setSearchAdapter(BaseRecyclerAdapter adapter) {
        if (adapter instanceof IMGroupListRecyclerAdapter)
            rvSearchGroup.setAdapter(adapter);

    }

    @Override
    public void showEmptyView() {

        llRootGroupNone.setVisibility(View.VISIBLE);
        llRootGroupList.setVisibility(View.INVISIBLE);

    }


    @Override
    public void hideSearchView() {
        // Clearing the text resets the field for the next search; the remaining steps undo
        // showSearchView and hide both search result states.
        searchEdit.setText("");
        setTitleCustomViewVisibility(false);
        getLeft1().setVisibility(View.VISIBLE);
        flRootSearchGroup.setVisibility(View.INVISIBLE);
        tvSearchGroupNone.setVisibility(View.INVISIBLE);
        rvSearchGroup.setVisibility(View.INVISIBLE);
        llRootGroupList.setVisibility(View.VISIBLE);

    }

    @Override
    public void showListSearchView() {
        rvSearchGroup.setVisibility(View.VISIBLE);
        tvSearchGroupNone.setVisibility(View.INVISIBLE);

    }

    @Override
    public void showEmptySearchView() {
        rvSearchGroup.setVisibility(View.INVISIBLE);
        tvSearchGroupNone.setVisibility(View.VISIBLE);

    }

    @Override
    public void restoreSearchView() {
        rvSearchGroup.setVisibility(View.INVISIBLE);
        tvSearchGroupNone.setVisibility(View.INVISIBLE);
        dismissError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 matches the request code the presenter passes when it opens a group
        // conversation; only result code 500 triggers the reset.
        if (requestCode == 10 && resultCode == 500) {
            groupPresenter.resetActivityStatus();
        }
    }

    @Override
    public void setActivityTitle(int size) {
        // For a size of 3 the title becomes the mine_group string followed by (3).
        super.setTitleText(getString(R.string.mine_group)+"("+size+")");
    }
}
