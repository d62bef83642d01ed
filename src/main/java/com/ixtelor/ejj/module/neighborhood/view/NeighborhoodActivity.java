/*
 * Hosts the neighbourhood fragment on its own screen and adds a filter button to the title bar.
 * startActivity serialises the community to JSON under "Community" inside the "Bundle" extra, and
 * initData passes that bundle unchanged as the fragment's arguments, where it is parsed back. The
 * filter button forwards to the fragment, whose presenter opens the filter only if buildings are
 * loaded.
 */
package com.ixtelor.ejj.module.neighborhood.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;

public class NeighborhoodActivity extends BaseActivity {
    private static final int FRAGMENT_ROOT = R.id.layout_fragment;
    private TextView right_1;
    private NeighborhoodFragment fragment;

    public static void startActivity(BaseActivity activity, Community community) {
        Intent intent = new Intent(activity, NeighborhoodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Community", JSON.toJSONString(community));
        intent.putExtra("Bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_neighborhood);
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        ButterKnife.bind(this);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        right_1 = this.getRight1();

        Drawable rightDrawable = getResDrawable(R.mipmap.icon_filter);
        ViewUtils.setTintSelector(this, rightDrawable);
        // Compound drawables need bounds to draw; both sides use the auto-scaled width of 20dp, so
        // the icon stays square.
        rightDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(SizeUtils.dpToPx(20)), SizeUtils.getAutoWidth(SizeUtils.dpToPx(20)));
        right_1.setCompoundDrawables(null, null, rightDrawable, null);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fragment is assigned in initData, which runs in onCreate before any click can
                // arrive.
                fragment.doFilter();
            }
        });
    }

    private void initData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Reuses a fragment already registered under its tag, so it is shown instead of being
        // added a second time.
        fragment = NeighborhoodFragment.getInstance(fragmentManager);
        fragment.setArguments(this.getIntent().getBundleExtra("Bundle"));
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(FRAGMENT_ROOT, fragment, NeighborhoodFragment.TAG);
        }
        // Lets the commit go through even after state is saved, at the cost of losing the
        // transaction if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
