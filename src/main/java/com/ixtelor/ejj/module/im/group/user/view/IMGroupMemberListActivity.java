/*
 * Hosts the group member screen and leaves the decisions to IMGroupMemberListPresenter, which
 * calls back through IIMGroupMemberListView. onCreate binds the views, builds the presenter,
 * attaches listeners, then reads the launch extras and starts the first load, and each step relies
 * on the one before it. Members appear in a six-column grid and search hits in a separate
 * one-column list, with only one of the two visible at a time.
 */
package com.ixtelor.ejj.module.im.group.user.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.base.utils.ViewUtils;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.detail.member.adapter.MemberListRecyclerAdapter;
import com.ixtelor.ejj.module.im.group.user.presenter.IIMGroupMemberListPresenter;
import com.ixtelor.ejj.module.im.group.user.presenter.IMGroupMemberListPresenter;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;

public class IMGroupMemberListActivity extends BaseActivity implements IIMGroupMemberListView {
    @BindView(R.id.edt_search)
    CleanEditText edt_search;
    @BindView(R.id.layout_cancel_search)
    View layout_cancel_search;
    @BindView(R.id.rv_member)
    RecyclerView rv_member;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    /**
     * Title bar entry that opens member management; setInfo decides whether it is shown.
     */
    private TextView right_1;

    private IIMGroupMemberListPresenter imGroupMemberListPresenter;

    /**
     * Packs the extras into a nested bundle stored under "Bundle", using the keys initData reads
     * back, and starts the screen for a result with request code 44.
     */
    public static void startActivity(BaseFrameActivity activity, String groupId,
                                     boolean isGroupManager, boolean isGroupFamily) {
        Intent intent = new Intent(activity, IMGroupMemberListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", groupId);
        bundle.putBoolean("isGroupManager", isGroupManager);
        bundle.putBoolean("isGroupFamily", isGroupFamily);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 44);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter can reload the members and pass RESULT_OK on to this screen's
        // caller.
        imGroupMemberListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the bound views are looked up in it.
        super.setContentView(R.layout.activity_im_group_member_list);
        super.setTitleText(getString(R.string.title_activity_im_group_member_list));
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);
        // initView builds the presenter that setListener and initData use, so this order must
        // stay.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        right_1 = getRight1();

        Drawable moreDrawable = getResDrawable(R.mipmap.icon_more);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to the
        // scaled title bar icon size; without bounds the icon would have no size.
        moreDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH), SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        ViewUtils.setTintSelector(activity, moreDrawable);
        getRight1().setCompoundDrawables(null, null, moreDrawable, null);

        setMemberRecyclerView(rv_member);
        setSearchRecyclerView(rv_search);

        imGroupMemberListPresenter = new IMGroupMemberListPresenter(this);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imGroupMemberListPresenter.doManager();
            }
        });

        // The watcher searches on each text change; the editor action below adds an explicit
        // search that shows progress.
        edt_search.addTextChangedListener(imGroupMemberListPresenter.getSearchTextWatcher());
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with a non-empty box starts a search, but returning true
                // consumes every editor action, including other kinds.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && edt_search.length() > 0)
                    imGroupMemberListPresenter.doSearch(true);
                return true;
            }
        });

        layout_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imGroupMemberListPresenter.doCancel();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the extras bundle the method stops here, so no adapters are attached and nothing
        // is loaded.
        if (bundle == null) return;
        imGroupMemberListPresenter.setGroupId(bundle.getString("GroupId"));
        imGroupMemberListPresenter.setInfo(bundle.getBoolean("isGroupManager"), bundle.getBoolean("isGroupFamily"));

        // initAdapter must come before autoRefreshData because the first load fills the lists it
        // creates.
        imGroupMemberListPresenter.initAdapter();
        imGroupMemberListPresenter.autoRefreshData();
    }

    private void setMemberRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so the six-column grid can be held and
        // configured through that type.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 6);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setSearchRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Search hits get a divider in the main line color, with its height taken from the line
        // width dimension and scaled by SizeUtils; includeEdge is also set.
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void setAdapter(MemberListRecyclerAdapter adapter) {
        rv_member.setAdapter(adapter);
    }

    @Override
    public void setSearchAdapter(UserListRecyclerAdapter adapter) {
        rv_search.setAdapter(adapter);
    }

    @Override
    public void refreshManagerVisible(boolean isVisible) {
        super.setRight1Visibility(isVisible);
    }

    @Override
    public void refreshCancelSearchVisible(boolean isVisible) {
        layout_cancel_search.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshCancelSearchEnable(boolean isEnable) {
        layout_cancel_search.setEnabled(isEnable);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // INVISIBLE keeps the search box's space while hidden. The cancel layout is shown whenever
        // there is data, and the presenter corrects it afterwards through
        // refreshCancelSearchVisible.
        edt_search.setVisibility(isNullData ? View.INVISIBLE : View.VISIBLE);
        layout_cancel_search.setVisibility(isNullData ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshSearchVisible(boolean isSearch) {
        // Only one of the two lists is visible; both use INVISIBLE rather than GONE, so their
        // layout space is kept.
        rv_member.setVisibility(isSearch ? View.INVISIBLE : View.VISIBLE);
        rv_search.setVisibility(isSearch ? View.VISIBLE : View.INVISIBLE);
        // Leaving search also removes any error that is showing, such as the empty-search tip.
        if (!isSearch)
            dismissError();
    }

    @Override
    public CleanEditText getSearchInputView() {
        return edt_search;
    }
}
