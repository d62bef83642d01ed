/*
 * Screen that shows one notice. A static launcher serializes the notice to JSON and passes it in
 * the start intent. onCreate sets the layout, title and back control, binds views, then runs the
 * init hooks in a fixed order.
 */
package com.ixtelor.ejj.module.notice.detail.view;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.notice.model.Notice;

public class NoticeDetailActivity extends BaseActivity implements INoticeDetailView {

    public static void startActivity(BaseFrameActivity activity, Notice notice) {
        Intent intent = new Intent(activity, NoticeDetailActivity.class);
        Bundle bundle = new Bundle();
        // The notice travels as a JSON string under the key "Notice", inside a nested Bundle
        // stored under the extra "Bundle", so a reader must unwrap both levels.
        bundle.putString("Notice", JSON.toJSONString(notice));
        intent.putExtra("Bundle", bundle);
        // Started for a result with request code 12, so the calling activity gets it back in
        // onActivityResult.
        activity.startActivityForResult(intent, 12);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and title go through the base class; view binding comes after this, because the
        // views only exist once the content view is set.
        super.setContentView(R.layout.activity_notice_detail);
        super.setTitleText(getString(R.string.title_activity_notice_detail));
        super.setLeft1Visibility(true);
        // Binding must run before initView, setListener and initData so that any bound fields are
        // set when those hooks use them.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {

    }

    private void setListener() {

    }

    private void initData() {

    }

}
