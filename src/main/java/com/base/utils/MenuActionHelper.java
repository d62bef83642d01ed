/*
 * Singleton that builds quick-action menu Views from MenuAction entries, in a dialog layout or a
 * popup layout. The String-array overloads turn titles and optional colors into a list through
 * getMenuActionList and pass it to the list overload. That overload inflates the layout, sets up
 * the RecyclerView through setRecyclerView, attaches a MenuActionRecyclerAdapter and registers the
 * item click listener through RecyclerViewHelper. The popup variant also wires a cancel view to
 * PopWindowHelper; the returned View has no parent, so the caller places it in a dialog or popup.
 */
package com.base.utils;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.MenuActionRecyclerAdapter;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MenuAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷操作菜单
 *
 */
public class MenuActionHelper implements BaseData {

    /**
     * Holder idiom: the single instance is created on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final MenuActionHelper instance = new MenuActionHelper();
    }

    public static MenuActionHelper getInstance() {
        return InstanceHolder.instance;
    }

    private MenuActionHelper() {
    }

    /**
     * 初始化RecyclerView
     *
     * @param rv_action
     */
    private void setRecyclerView(BaseFrameActivity activity, RecyclerView rv_action) {

        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout on item updates.
        rv_action.setHasFixedSize(true);

        //初始化LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        //设置RecyclerView方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_action.setLayoutManager(layoutManager);

        //设置divider
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        // Divider color comes from main_line, and its height is the line_width dimension scaled
        // through SizeUtils.getAutoHeight.
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        // Each call works on a freshly inflated RecyclerView, so each menu gets exactly one
        // divider decoration.
        rv_action.addItemDecoration(itemDecorationLinear);
    }

    /**
     * 获取MenuAction集合
     *
     * @param titles
     * @return
     */
    private List<MenuAction> getMenuActionList(String[] titles) {
        // Without colors, entries keep MenuAction's own default text color.
        return getMenuActionList(titles, null);
    }

    /**
     * 获取MenuAction集合
     *
     * @param titles
     * @param color
     * @return
     */
    private List<MenuAction> getMenuActionList(String[] titles, int[] color) {
        List<MenuAction> menuActionList = new ArrayList<>();
        // Null titles give an empty list, which shows an empty menu.
        if (null != titles) {
            MenuAction menuAction;
            for (int i = 0; i < titles.length; i++) {
                menuAction = new MenuAction();
                menuAction.setTitle(titles[i]);
                // Colors are matched to titles by index, so the color array must be at least as
                // long as titles. Example: three titles with two colors throws
                // ArrayIndexOutOfBoundsException on the third entry.
                if (null != color) {
                    menuAction.setColorText(color[i]);  //控件颜色
                }
                menuActionList.add(menuAction);
            }
        }
        return menuActionList;
    }

    /**
     * 获取对话框样式View布局
     *
     * @param titles
     * @param onRecyclerViewItemClickListener
     * @return
     */
    public View getDialogView(BaseFrameActivity activity, String[] titles, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        return getDialogView(activity, titles, null, onRecyclerViewItemClickListener);
    }

    /**
     * 获取对话框样式View布局
     *
     * @param titles
     * @param onRecyclerViewItemClickListener
     * @return
     */
    public View getDialogView(BaseFrameActivity activity, String[] titles, int[] color, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        return getDialogView(activity, getMenuActionList(titles, color), onRecyclerViewItemClickListener);
    }

    /**
     * 获取对话框样式View布局
     *
     * @param actionList
     * @param onRecyclerViewItemClickListener
     * @return
     */
    public View getDialogView(BaseFrameActivity activity, List<MenuAction> actionList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        //加载action menu布局
        View layout_root_action = View.inflate(activity, R.layout.layout_menu_action, null);
        RecyclerView rv_action = (RecyclerView) layout_root_action.findViewById(R.id.rv_action);

        //初始化RecyclerView
        setRecyclerView(activity, rv_action);

        //添加数据
        RecyclerView.Adapter adapter = new MenuActionRecyclerAdapter(activity, actionList);
        rv_action.setAdapter(adapter);

        //添加item点击事件
        RecyclerViewHelper.getInstance().setItemClickListener(rv_action, onRecyclerViewItemClickListener);

        // Inflated with a null parent, so the View is not attached anywhere yet.
        return layout_root_action;
    }

    /**
     * 获取pop弹窗样式View布局
     *
     * @param titles
     * @param onRecyclerViewItemClickListener
     * @return
     */
    public View getPopView(BaseFrameActivity activity, String[] titles, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        return getPopView(activity, titles, null, onRecyclerViewItemClickListener);
    }

    /**
     * 获取pop弹窗样式View布局
     *
     * @param titles
     * @param onRecyclerViewItemClickListener
     * @return
     */
    public View getPopView(BaseFrameActivity activity, String[] titles, int[] color, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        return getPopView(activity, getMenuActionList(titles, color), onRecyclerViewItemClickListener);
    }

    /**
     * 获取pop弹窗样式View布局
     *
     * @param actionList
     * @param onRecyclerViewItemClickListener
     * @return
     */
    public View getPopView(final BaseFrameActivity activity, List<MenuAction> actionList, OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        //加载action menu布局
        View layout_root_action = View.inflate(activity, R.layout.layout_menu_action_pop, null);
        RecyclerView rv_action = (RecyclerView) layout_root_action.findViewById(R.id.rv_action);
        // The popup layout must contain layout_cancel_action, since a click listener is set on it
        // below.
        View layout_cancel_action = layout_root_action.findViewById(R.id.layout_cancel_action);

        //初始化RecyclerView
        setRecyclerView(activity, rv_action);

        //添加数据
        RecyclerView.Adapter adapter = new MenuActionRecyclerAdapter(activity, actionList);
        rv_action.setAdapter(adapter);

        //添加item点击事件
        RecyclerViewHelper.getInstance().setItemClickListener(rv_action, onRecyclerViewItemClickListener);

        //取消按钮
        layout_cancel_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is delegated to PopWindowHelper using the activity, not this View.
                PopWindowHelper.getInstance().dismiss(activity);
            }
        });

        return layout_root_action;
    }


}
