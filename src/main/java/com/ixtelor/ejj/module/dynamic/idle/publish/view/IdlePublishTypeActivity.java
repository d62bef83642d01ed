/*
 * Screen where the user chooses one of four kinds of idle post. A single click listener routes
 * each tap to the matching presenter call, and results from screens started for a result come back
 * through onActivityResult to the same presenter. onCreate sets the layout and title, binds views,
 * attaches listeners and only then creates the presenter. The listener reads the presenter field
 * at click time, so this order works as long as no click arrives during onCreate.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.idle.publish.presenter.IIdlePublishTypePresenter;
import com.ixtelor.ejj.module.dynamic.idle.publish.presenter.IdlePublishTypePresenter;

public class IdlePublishTypeActivity extends BaseActivity implements IIdlePublishTypeView {

    @BindView(R.id.layout_idle_transfer)
    View layout_idle_transfer;
    @BindView(R.id.layout_idle_purchase)
    View layout_idle_purchase;
    @BindView(R.id.layout_idle_parking)
    View layout_idle_parking;
    @BindView(R.id.layout_idle_house)
    View layout_idle_house;
    private IIdlePublishTypePresenter idlePublishTypePresenter;

    /**
     * Opens this screen for a result with request code 10, so the calling activity receives the
     * outcome in its own onActivityResult under that code.
     */
    public static void startActivity(BaseFrameActivity sAc) {
        Intent intent = new Intent(sAc, IdlePublishTypeActivity.class);
        sAc.startActivityForResult(intent, 10);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_idle_publish_type);
        super.setTitleText(getString(R.string.title_activity_idle_publish_type));
        super.setLeft1Visibility(true);

        // Binding has to follow setContentView, because the view lookups search the inflated
        // layout.
        ButterKnife.bind(activity);

        initView();

        setListener();

        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code; the presenter decides which ones it
        // handles.
        idlePublishTypePresenter.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {

    }

    private void setListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch by view id; an id not listed here is ignored.
                switch (v.getId()) {
                    case R.id.layout_idle_transfer:
                        idlePublishTypePresenter.doIdleTransfer();
                        break;
                    case R.id.layout_idle_purchase:
                        idlePublishTypePresenter.doIdlePurchase();
                        break;
                    case R.id.layout_idle_parking:
                        idlePublishTypePresenter.doIdleParking();
                        break;
                    case R.id.layout_idle_house:
                        idlePublishTypePresenter.doIdleHouse();
                        break;
                }
            }
        };
        layout_idle_transfer.setOnClickListener(onClickListener);
        layout_idle_purchase.setOnClickListener(onClickListener);
        layout_idle_parking.setOnClickListener(onClickListener);
        layout_idle_house.setOnClickListener(onClickListener);
    }

    private void initData() {
        idlePublishTypePresenter = new IdlePublishTypePresenter(this);
    }
}
