/*
 * Base fragment that builds its view as a frame, with the subclass content underneath and an error
 * overlay on top, and runs the subclass setup hooks in a fixed order. It tracks whether it is
 * really visible to the user, recomputing this on resume, pause, hidden and user-hint changes and
 * from the parent fragment, and it pushes each change down to child fragments of this type, which
 * recompute their own visibility. loadData runs once for each created view, the first time that
 * view is resumed and not hidden; the fragment listener is then told that setup is complete.
 */
package com.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnFragmentListener;
import com.base.utils.BaseUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.common.util.LogUtil;

import java.util.List;

/**
 * 框架
 * 基类Fragment
 * 创建View时依次调用 initData、initView、setListener；第一次对用户可见时调用 loadData（懒加载），
 * ViewPager 建好的相邻页（已 resume、未隐藏）也先 loadData，收到结果、刷新时已有数据。
 * 对用户可见 = 已 resume、未隐藏、userVisibleHint 为 true，且父 Fragment 也可见；
 * 可见性变化时调用 onVisibleToUser。
 */
public abstract class BaseFrameFragment extends Fragment implements BaseData {

    /**
     * Null when the host is not a BaseFrameActivity, and cleared in onDetach, so it is null
     * whenever the fragment is detached.
     */
    public BaseFrameActivity activity;
    /**
     * Only a reference for subclasses; visibility checks call getParentFragment again instead of
     * reading this field.
     */
    public Fragment parentFragment;
    /**
     * Changed only through setVisibleToUser, which fires onVisibleToUser on each change; child
     * fragments read it as their parent's visibility.
     */
    public boolean isVisibleToUser;//当前是否对用户可见

    private View layout_error;
    private ImageView img_error;
    private TextView tv_error, tv_error_action;

    private boolean isViewCreated;//View是否已创建
    /**
     * Reset whenever a view is created or destroyed, which is what makes loadData run again for a
     * new view.
     */
    private boolean isDataLoaded;//当前View是否已加载数据
    private OnFragmentListener onFragmentListener;

    /**
     * Fragment 名称（统计、日志用）
     */
    public abstract String getFragmentName();

    /**
     * 内容布局
     */
    public abstract int getContentViewResourceId();

    /**
     * 初始化数据
     *
     * @param arguments getArguments()
     */
    public abstract void initData(Bundle arguments);

    /**
     * 初始化View
     *
     * @param root 内容布局的根View
     */
    public abstract void initView(View root);

    /**
     * 设置监听
     */
    public abstract void setListener();

    /**
     * 加载数据（第一次对用户可见时）
     */
    public abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check gives null for other hosts instead of throwing a
        // ClassCastException.
        activity = context instanceof BaseFrameActivity ? (BaseFrameActivity) context : null;
        parentFragment = getParentFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        parentFragment = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The content and the error view share a frame, so the error view covers only this
        // fragment's area.
        FrameLayout layout_root = new FrameLayout(inflater.getContext());
        // attachToRoot is false so the frame still supplies layout params from the XML, and
        // addView then puts the content first, beneath the error view.
        View contentView = inflater.inflate(getContentViewResourceId(), layout_root, false);
        layout_root.addView(contentView);
        View errorView = inflater.inflate(R.layout.layout_base_error, layout_root, false);
        // Added last so it is drawn above the content.
        layout_root.addView(errorView);
        layout_error = errorView.findViewById(R.id.layout_error);
        img_error = (ImageView) errorView.findViewById(R.id.img_error);
        tv_error = (TextView) errorView.findViewById(R.id.tv_error);
        tv_error_action = (TextView) errorView.findViewById(R.id.tv_error_action);

        LogUtil.i("onCreateView：" + getFragmentName() + " - " + getClass().getName());
        // Order matters: initData sees the arguments before initView builds the views, and
        // setListener runs once the views exist.
        initData(getArguments());
        initView(contentView);
        setListener();
        // Set only after the hooks finish, so a visibility check made during them does not treat
        // the view as ready.
        isViewCreated = true;
        isDataLoaded = false;
        return layout_root;
    }

    @Override
    public void onDestroyView() {
        // A new view gets its own loadData when it is shown again.
        setVisibleToUser(false);
        isViewCreated = false;
        isDataLoaded = false;
        layout_error = null;
        img_error = null;
        tv_error = null;
        tv_error_action = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Being resumed is not enough on its own; the hidden state, the user hint and the parent's
        // visibility are all checked again.
        refreshVisibleToUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused fragment always counts as not visible, whatever the other flags say.
        setVisibleToUser(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshVisibleToUser();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshVisibleToUser();
    }

    /**
     * 可见性变化
     * 第一次可见时先 loadData，重写时先调用 super
     *
     * @param isVisibleToUser 是否对用户可见
     */
    public void onVisibleToUser(boolean isVisibleToUser) {
        LogUtil.i("onVisibleToUser：" + getFragmentName() + " - " + isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(getFragmentName());
            loadDataOnce();
        } else {
            MobclickAgent.onPageEnd(getFragmentName());
        }
    }

    /**
     * Fragment 监听；View 已创建且首次 loadData 之后立刻回调 onCreateViewComplete
     */
    public void setOnFragmentListener(OnFragmentListener onFragmentListener) {
        this.onFragmentListener = onFragmentListener;
        // Covers a listener set after loadData has already run; a listener set earlier is called
        // from loadDataOnce instead.
        if (isViewCreated && isDataLoaded && onFragmentListener != null) {
            onFragmentListener.onCreateViewComplete();
        }
    }

    /**
     * 按当前状态重新计算是否对用户可见
     */
    private void refreshVisibleToUser() {
        // Example: a ViewPager neighbour page is resumed and not hidden but has userVisibleHint
        // false, so visible is false here, while the check below still loads its data.
        boolean visible = isViewCreated && isResumed() && !isHidden() && getUserVisibleHint();
        Fragment parent = getParentFragment();
        if (visible && parent != null) {
            if (parent instanceof BaseFrameFragment) {
                // A parent of this type supplies its own computed flag, which already includes its
                // ancestors.
                visible = ((BaseFrameFragment) parent).isVisibleToUser;
            } else {
                visible = parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
            }
        }
        setVisibleToUser(visible);
        // Loading depends only on the view being created, resumed and shown, not on the user hint,
        // so pager neighbours load before they are swiped to.
        if (isViewCreated && isResumed() && !isHidden()) {
            loadDataOnce();
        }
    }

    private void loadDataOnce() {
        if (!isDataLoaded) {
            // Set before loadData, so a visibility change triggered during loadData cannot start
            // it a second time.
            isDataLoaded = true;
            loadData();
            // the listeners wire up the adapters that loadData creates
            if (onFragmentListener != null) {
                onFragmentListener.onCreateViewComplete();
            }
        }
    }

    private void setVisibleToUser(boolean visible) {
        // Equal values return here, so onVisibleToUser and the analytics page start and end events
        // fire only on real changes.
        if (this.isVisibleToUser == visible) {
            return;
        }
        this.isVisibleToUser = visible;
        onVisibleToUser(visible);
        // Child fragments follow their parent, so they are checked again after every change.
        if (isAdded()) {
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            for (Fragment child : childFragments) {
                if (child instanceof BaseFrameFragment) {
                    ((BaseFrameFragment) child).refreshVisibleToUser();
                }
            }
        }
    }

    /****************************************
     * 错误界面
     ****************************************/

    public void showError() {
        showError(null);
    }

    public void showError(CharSequence content) {
        showError(0, content);
    }

    public void showError(int imgRes, CharSequence content) {
        showError(imgRes, content, null, null);
    }

    /**
     * 错误界面（盖在本 Fragment 的内容上）
     *
     * @param imgRes   图片，<=0 不显示
     * @param content  文字，为空时显示“暂无数据”
     * @param action   按钮文字，为空时不显示按钮
     * @param listener 按钮点击
     */
    public void showError(int imgRes, CharSequence content, CharSequence action, View.OnClickListener listener) {
        // Before onCreateView or after onDestroyView the views are null, and the call does
        // nothing.
        if (layout_error == null) {
            return;
        }
        layout_error.setVisibility(View.VISIBLE);
        if (imgRes <= 0) {
            img_error.setVisibility(View.GONE);
        } else {
            img_error.setVisibility(View.VISIBLE);
            img_error.setImageResource(imgRes);
        }
        tv_error.setText(BaseUtils.isEmptyString(content) ? getString(R.string.null_data_content) : content);
        if (BaseUtils.isEmptyString(action)) {
            tv_error_action.setVisibility(View.GONE);
        } else {
            tv_error_action.setVisibility(View.VISIBLE);
            tv_error_action.setText(action);
            // A null listener removes any click handler set by an earlier call.
            tv_error_action.setOnClickListener(listener);
        }
    }

    public void dismissError() {
        if (layout_error != null) {
            // Only the overlay is hidden; the content under it is left as it was.
            layout_error.setVisibility(View.INVISIBLE);
        }
    }
}
