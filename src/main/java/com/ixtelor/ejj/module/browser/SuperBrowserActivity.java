/*
 * Hosts a browser fragment on a full page and mirrors what the fragment reports, its page title
 * and a list of menu actions, into the title bar. The static launcher packs the URL and title into
 * a nested bundle, and that bundle becomes the fragment's arguments. onCreate creates the fragment
 * and the title-bar action views before it registers the fragment listener, so later callbacks
 * find tv_action, img_action and menuList already built. Back presses, finish and activity results
 * go to the fragment first. Menu actions that open a URL are loaded back into the same fragment.
 */
package com.ixtelor.ejj.module.browser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.PopWindowHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.MenuTabPopRecyclerAdapter;
import com.ixtelor.ejj.model.Menu;
import com.ixtelor.ejj.module.browser.interfaces.OnBrowserActionListener;
import com.ixtelor.ejj.module.neighborhood.view.NeighborhoodFragment;

import java.util.ArrayList;
import java.util.List;

public class SuperBrowserActivity extends BaseActivity {

    private static final int FRAGMENT_ROOT = R.id.layout_fragment;
    private SuperBrowserFragment fragment;

    private View pop_menu;
    private MenuTabPopRecyclerAdapter menuAdapter;
    /**
     * Backs menuAdapter; refreshMenu refills this same instance, so the adapter never needs a new
     * list.
     */
    private List<Menu> menuList;

    private TextView tv_action;
    private ImageView img_action;

    /**
     * The extras sit under the "Bundle" key, which initView reads back as the fragment's
     * arguments; request code 7 returns the result to the calling activity.
     */
    public static void startActivity(BaseFrameActivity activity, String previewUrl,String previewTitle) {
        Intent intent = new Intent(activity, SuperBrowserActivity.class);
        {
            Bundle bundle = new Bundle();
            bundle.putString("PreviewUrl", previewUrl);
            bundle.putString("PreviewTitle", previewTitle);
            intent.putExtra("Bundle", bundle);
        }
        activity.startActivityForResult(intent, 7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageAnimation(PAGE_ANIMATION.BOTTOM);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_super_browser);
        super.setLeft1Visibility(true);
        ButterKnife.bind(activity);

        // initView must run before setListener, because setListener registers on the fragment that
        // initView creates.
        initView();
        setListener();
        initData();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; a true return means it consumed the press, and
        // the activity stays open.
        if(fragment != null && fragment.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The fragment is finished before the activity itself.
        if(fragment != null) fragment.finish();
        super.finish();
    }

    private void initView(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        fragment = SuperBrowserFragment.getInstance(fm);
        fragment.setArguments(getIntent().getBundleExtra("Bundle"));

        // A fragment already attached is only shown, so it is not added to the container a second
        // time.
        if(fragment.isAdded()) ft.show(fragment);
        else ft.add(FRAGMENT_ROOT, fragment, NeighborhoodFragment.TAG);
        // Allows the commit even after state has been saved, at the cost of the change being lost
        // if that state is restored.
        ft.commitAllowingStateLoss();

        buildMenuView();
    }

    private void setListener(){
        fragment.setOnBrowserActionListener(new OnBrowserActionListener(){
            @Override
            public void onRefreshTitle(String title) {
                super.onRefreshTitle(title);
                // The qualified super calls the activity's inherited setTitleText rather than a
                // method of the listener's own superclass.
                SuperBrowserActivity.super.setTitleText(title);
            }
            @Override
            public void onRefreshMenu(List<Menu> list) {
                super.onRefreshMenu(list);
                refreshMenu(list);
            }
        });
    }

    private void initData(){

    }

    private void buildMenuView(){
        View layout_action = View.inflate(activity, R.layout.layout_super_browser_title_bar, null);
        tv_action = (TextView)layout_action.findViewById(R.id.tv_action);
        img_action = (ImageView)layout_action.findViewById(R.id.img_action);
        // -1 is MATCH_PARENT, so the action layout fills the custom title area in both directions.
        addTitleCustomActionView(layout_action, new ViewGroup.LayoutParams(-1,-1));

        // A single menu entry is triggered directly, several open the drop-down
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With zero entries neither branch runs, so a click does nothing.
                int size = BaseUtils.getListSize(menuList);
                if (size == 1) onMenuClick(menuList.get(0));
                if (size > 1) showMenu();
            }
        };
        tv_action.setOnClickListener(onClickListener);
        img_action.setOnClickListener(onClickListener);

        pop_menu = View.inflate(activity, R.layout.layout_menu_tab_pop, null);
        RecyclerView rv_menu = (RecyclerView)pop_menu.findViewById(R.id.rv_menu);

        menuList = new ArrayList<>();
        menuAdapter = new MenuTabPopRecyclerAdapter(activity, menuList);
        rv_menu.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_menu.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecoration = DividerItemDecoration.getDefault();
        itemDecoration.setDivider(getResDrawable(R.color.main_line));
        itemDecoration.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rv_menu.addItemDecoration(itemDecoration);
        rv_menu.setAdapter(menuAdapter);

        RecyclerViewHelper.getInstance().setItemClickListener(rv_menu, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The holder's adapter position indexes menuList, the list the adapter displays.
                onMenuClick(menuList.get(holder.getAdapterPosition()));
            }
        });
    }

    private void onMenuClick(Menu menu){
        // Only onUrlView is overridden, so an action that opens a URL loads it into the current
        // fragment instead of starting a new page.
        menu.doClick(activity, new Menu.OnActionListener(){
            @Override
            public void onUrlView(String url) {
                super.onUrlView(url);
                if(fragment != null) fragment.load(url);
            }
        }, null);
    }

    private void showMenu(){
        // The popup is built again from the same pop_menu view every time it is shown, then
        // dropped down below the title view.
        PopWindowHelper.getInstance().build(activity, pop_menu, true);
        PopWindowHelper.getInstance().showAsDropDown(activity,getTitleView());
    }

    private void refreshMenu(List<Menu> list){
        menuList.clear();
        // A null or empty input leaves the menu empty, and refreshMenuView then hides both action
        // views.
        if(!BaseUtils.isEmptyList(list)) menuList.addAll(list);
        menuAdapter.notifyDataSetChanged();
        refreshMenuView();
    }

    /**
     * Examples: a single entry named "Share" shows that text only; a single entry with an empty
     * name loads its icon instead; three entries show the generic "more" icon, and a click on it
     * opens the drop-down.
     */
    private void refreshMenuView(){
        int size = BaseUtils.getListSize(menuList);
        if(size <= 0){
            tv_action.setVisibility(View.GONE);
            img_action.setVisibility(View.GONE);
            return;
        }
        if(size == 1){
            Menu menu = menuList.get(0);
            String name = menu.getName();
            String icon = menu.getIcon();

            if(!BaseUtils.isEmptyString(name)){
                tv_action.setText(name);
                tv_action.setVisibility(View.VISIBLE);
                img_action.setVisibility(View.GONE);
            } else {
                ImageLoader.with(activity).load(icon).into(img_action);
                tv_action.setVisibility(View.GONE);
                img_action.setVisibility(View.VISIBLE);
            }
            return;
        }

        tv_action.setVisibility(View.GONE);
        img_action.setVisibility(View.VISIBLE);
        ImageLoader.with(activity).load(R.mipmap.icon_more).into(img_action);
        // A tint selector is applied only to the generic "more" icon, not to a single entry's own
        // icon.
        ViewUtils.setTintSelector(activity,img_action);
    }
}
