/*
 * Screen that shows options for the user to pick and returns the choice to the activity that
 * started it. startActivity packs the options as JSON, a title resource and a selection limit into
 * a bundle. onCreate binds views, sets up the list and wires the submit button, then reads that
 * bundle to build the presenter. The presenter calls back through the IOptionListView methods to
 * install the adapter and update the submit button, and it finishes this activity with the result.
 */
package com.ixtelor.ejj.module.options.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.SizeUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;
import com.ixtelor.ejj.module.options.adapter.OptionListRecyclerAdapter;
import com.ixtelor.ejj.module.options.presenter.IOptionListPresenter;
import com.ixtelor.ejj.module.options.presenter.OptionListPresenter;

import java.util.List;

public class OptionListActivity extends BaseActivity implements IOptionListView {

    @BindView(R.id.rv_option)
    RecyclerView rv_option;
    @BindView(R.id.layout_sure)
    View layout_sure;

    private IOptionListPresenter optionListPresenter;

    public static void startActivity(BaseFrameActivity activity, List<Option> optionList, @StringRes int title_res_id, int limitCount, int requestCode) {
        Intent intent = new Intent(activity, OptionListActivity.class);
        Bundle bundle = new Bundle();
        // Options travel as a JSON string and are parsed into new Option objects in initData, so
        // the screen works on copies of the caller's list.
        bundle.putString("OptionList", JSON.toJSONString(optionList));
        bundle.putInt("Title", title_res_id);
        bundle.putInt("LimitCount", limitCount);
        intent.putExtra("Bundle", bundle);
        // The caller receives this requestCode in its activity result and, on success, an intent
        // carrying the same "Bundle" and "OptionList" keys.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_view_option_list);
        super.setLeft1Visibility(true);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(activity);
        initView();
        setListener();
        // initData runs last because the presenter immediately calls setAdapter and
        // refreshSubmit*, which need the bound views and the configured RecyclerView.
        initData();
    }

    private void initView() {
        rv_option.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_option.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.line_width)));
        itemDecorationLinear.setIncludeEdge(true);
        rv_option.addItemDecoration(itemDecorationLinear);
    }

    private void setListener() {
        layout_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionListPresenter.doSubmit();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        // Without the bundle no presenter is created and the list stays empty.
        if (bundle == null) return;
        super.setTitleText(getString(bundle.getInt("Title")));
        optionListPresenter = new OptionListPresenter(this);
        // Bundle.getInt gives 0 for a missing key, which the presenter treats as no selection cap;
        // this must precede initAdapter, which reads the limit.
        optionListPresenter.setLimitCount(bundle.getInt("LimitCount"));
        optionListPresenter.initAdapter(JSON.parseArray(bundle.getString("OptionList"), Option.class));
    }

    @Override
    public void setAdapter(OptionListRecyclerAdapter adapter) {
        rv_option.setAdapter(adapter);
    }

    @Override
    public void refreshSubmitEnable(boolean isEnable) {
        layout_sure.setEnabled(isEnable);
    }

    @Override
    public void refreshSubmitVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        layout_sure.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }
}
