/*
 * Hosts the user search screen and forwards its events to UserSearchPresenter, which calls back
 * through the IUserSearchView methods to update the views. onCreate binds the views, builds the
 * list and the presenter, attaches the listeners and only then reads the launch extras. This order
 * ensures the presenter exists before setListener asks it for a text watcher. Callers open the
 * screen for a result and get the chosen users back in the result intent.
 */
package com.ixtelor.ejj.module.user.search.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.search.presenter.IUserSearchPresenter;
import com.ixtelor.ejj.module.user.search.presenter.UserSearchPresenter;

public class UserSearchActivity extends BaseActivity implements IUserSearchView {

    /**
     * Starts the screen for a result with limitCount under "LimitCount" inside a bundle under
     * "Bundle", which initData reads back. The caller receives request code 17 in
     * onActivityResult.
     */
    public static void startActivity(BaseActivity activity, int limitCount) {
        Intent intent = new Intent(activity, UserSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("LimitCount", limitCount);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 17);
    }

    @BindView(R.id.edt_search)
    CleanEditText edt_search;
    @BindView(R.id.layout_cancel_search)
    View layout_cancel_search;
    @BindView(R.id.rv_user)
    RecyclerView rv_user;
    @BindView(R.id.layout_submit)
    View layout_submit;
    private IUserSearchPresenter userSearchPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setKeyboard(false);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_user_search);
        super.setTitleText(getString(R.string.title_activity_user_search));
        super.setLeft1Visibility(true);
        // Binds through the inherited activity field; the views must be bound before initView and
        // setListener use them.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only through the presenter's
        // confirmation path.
        userSearchPresenter.onBackPressed();
    }

    private void initView() {
        //左1
        TextView left_1 = getLeft1();
        Drawable leftDrawable = getResDrawable(R.mipmap.icon_back_close);
        ViewUtils.setTintSelector(activity, leftDrawable);
        // The back icon is a square of the scaled title-bar icon width. setBounds is needed
        // because setCompoundDrawables uses the drawable's bounds as given.
        int size = SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH);
        leftDrawable.setBounds(0, 0, size, size);
        left_1.setCompoundDrawables(leftDrawable, null, null, null);

        //用户列表
        rv_user.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_user.setLayoutManager(layoutManager);
        //分割线
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rv_user.addItemDecoration(itemDecorationLinear);

        // Created last in initView because setListener, which runs next, asks it for the text
        // watcher.
        userSearchPresenter = new UserSearchPresenter(this);
    }

    private void setListener() {
        edt_search.addTextChangedListener(userSearchPresenter.getSearchTextWatcher());
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action with non-empty text starts a search. Returning
                // true consumes every editor action, including ignored ones.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (edt_search.length() > 0) {
                        userSearchPresenter.doSearch();
                    }
                }
                return true;
            }
        });
        layout_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSearchPresenter.doCancelSearch();
            }
        });
        layout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userSearchPresenter.doSubmit();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle extra the method returns before initAdapter, so no adapter is
        // attached.
        if (bundle == null) {
            return;
        }
        // A bundle without LimitCount yields 0, which the presenter treats as no cap. The limit is
        // set before initAdapter, so clicks see it.
        userSearchPresenter.setLimitCount(bundle.getInt("LimitCount"));
        userSearchPresenter.initAdapter();
    }

    @Override
    public void setAdapter(BaseRecyclerAdapter adapter) {
        rv_user.setAdapter(adapter);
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
    public void refreshSubmitEnable(boolean isEnable) {
        layout_submit.setEnabled(isEnable);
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
