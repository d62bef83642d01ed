/*
 * Shows a titled page built from activity_join_community, with the left title-bar control visible.
 * Tapping layout_href opens BaseData.URL_JOIN through doViewWeb.
 */
package com.ixtelor.ejj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseData;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;

public class JoinCommunityActivity extends BaseActivity {

    @BindView(R.id.layout_href)
    View layout_href;

    /**
     * 启动当前页面
     */
    public static void startActivity(BaseActivity activity) {

        Intent intent = new Intent(activity, JoinCommunityActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_join_community);
        super.setTitleText(getString(R.string.title_activity_join_community));
        super.setLeft1Visibility(true);
        // Binding must come after setContentView, because the lookup of layout_href fails if the
        // layout is not yet inflated.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
    }

    private void setListener() {
        layout_href.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doViewWeb(BaseData.URL_JOIN);
            }
        });
    }

    private void initData() {

    }
}
