/*
 * Screen for paying with points: it receives a Dynamic as JSON inside an intent bundle, lets the
 * user search for a user through the keyboard's search action, and submits through a title-bar
 * button. It is the view side of BonusPointPayPresenter. onCreate binds views, then initView
 * creates the presenter and list styling, setListener wires the inputs to the presenter, and
 * initData passes in the Dynamic and builds the adapter. That order matters, because setListener
 * uses the presenter and right_1 that initView sets up.
 */
package com.ixtelor.ejj.module.dynamic.pay.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.pay.presenter.BonusPointPayPresenter;
import com.ixtelor.ejj.module.dynamic.pay.presenter.IBonusPointPayPresenter;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;

/**
 * 积分购买界面，搜索并选择用户
 */

public class BonusPointPayActivity extends BaseActivity implements IBonusPointPayView {

    @BindView(R.id.edt_search)
    CleanEditText edt_search;
    @BindView(R.id.layout_cancel_search)
    View layout_cancel_search;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;

    private TextView right_1;

    private IBonusPointPayPresenter bonusPointPayPresenter;

    /**
     * 携带动态启动界面
     */
    public static void startActivity(BaseFrameActivity activity, Dynamic dynamic) {
        // The Dynamic is serialized under the key "Dynamic" inside the extra "Bundle", and
        // initData reads the same keys; the caller receives request code 37 and RESULT_OK on a
        // successful payment.
        Intent intent = new Intent(activity, BonusPointPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Dynamic", JSON.toJSONString(dynamic));
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 37);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_bonus_point_pay);
        super.setTitleText(getString(R.string.title_activity_bonus_point_pay));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        // Binding runs after setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(activity);

        this.initView();
        this.setListener();
        this.initData();
    }

    private void initView() {
        // Created first because its constructor reads this activity and every listener below calls
        // it.
        this.bonusPointPayPresenter = new BonusPointPayPresenter(this);

        this.right_1 = this.getRight1();
        this.right_1.setText(R.string.complete);

        this.rv_search.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.rv_search.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        // The divider thickness is the line-width dimension scaled by SizeUtils.getAutoHeight.
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        this.rv_search.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        this.right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bonusPointPayPresenter.doSubmit();
            }
        });

        //搜索输入框改变监听
        this.edt_search.addTextChangedListener(bonusPointPayPresenter.getSearchTextWatcher());
        this.edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts only on the IME search action with non-empty text, and returning
                // true consumes every editor action, including the ones ignored here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && edt_search.length() > 0) {
                    bonusPointPayPresenter.doSearch();
                }
                return true;
            }
        });

        //搜索取消按钮监听
        this.layout_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bonusPointPayPresenter.doCancelSearch();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // With no bundle, no Dynamic is set and initAdapter is not called, so no adapter is
        // attached to the list.
        if (bundle == null) {
            return;
        }

        this.bonusPointPayPresenter.setDynamic(JSON.parseObject(bundle.getString("Dynamic"), Dynamic.class));
        this.bonusPointPayPresenter.initAdapter();
    }

    @Override
    public void setAdapter(UserListRecyclerAdapter searchAdapter) {
        this.rv_search.setAdapter(searchAdapter);
    }

    @Override
    public void refreshCancelSearchVisible(boolean isVisible) {
        this.layout_cancel_search.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshCancelSearchEnable(boolean isEnable) {
        this.layout_cancel_search.setEnabled(isEnable);
    }

    @Override
    public void refreshSearchVisible(boolean isSearch) {
        // INVISIBLE keeps the list's layout space, and hiding it also dismisses any error prompt
        // so that the null-data tip does not stay on screen.
        this.rv_search.setVisibility(isSearch ? View.VISIBLE : View.INVISIBLE);
        if (!isSearch) {
            dismissError();
        }
    }

    @Override
    public CleanEditText getSearchInputView() {
        return this.edt_search;
    }

    @Override
    public String getSearchInputContent() {
        return this.edt_search.getText().toString();
    }
}
