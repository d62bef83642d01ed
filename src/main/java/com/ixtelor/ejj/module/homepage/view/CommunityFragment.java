/*
 * Runs the community tab of the homepage: a feed list with pull-to-refresh and load-more, whose
 * single header holds a banner pager, weather and traffic-restriction tiles, a flipping notice
 * strip, a two-column topic grid and an empty-data block. The fragment inflates and wires these
 * views, then works as a passive view for CommunityPresenter. The presenter supplies the adapters
 * and data through the set and refresh callbacks. Every click, refresh and load-more event goes
 * back to the presenter, so the presenter must be created in initData before setListener or
 * loadData run, because both use it. Banner rotation runs on a Handler message that reschedules
 * itself; it starts when the fragment becomes visible and stops when it is hidden.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.decoration.DividerGridItemDecoration;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.ViewPageAdapter;
import com.ixtelor.ejj.module.homepage.adapter.HomepageTopicRecyclerAdapter;
import com.ixtelor.ejj.module.homepage.presenter.CommunityPresenter;
import com.ixtelor.ejj.module.homepage.presenter.ICommunityPresenter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 首页-小区
 *
 */
public class CommunityFragment extends BaseFragment implements ICommunityView {

    public static final String TAG = CommunityFragment.class.getName();

    //定时切换banner
    private static final int MESSAGE_BANNER_AUTO_SWITCH = 10000;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * creates the fragment. Each MESSAGE_BANNER_AUTO_SWITCH moves the banner one page, and
     * switchBanner queues the next message, so a single pending message keeps the rotation going
     * until stopSwitchBanner removes it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_BANNER_AUTO_SWITCH:
                    //定时切换banner
                    switchBanner();
                    break;
            }
        }
    };

    /**
     * Set in initData. Every click, refresh and load-more handler below calls it.
     */
    private ICommunityPresenter communityPresenter;
    /**
     * Feed list. Its adapter comes from the presenter through setAdapter, which also adds
     * layout_header as its header.
     */
    @BindView(R.id.rv_dynamic)
    LRecyclerView rv_dynamic;
    /* *************************** 头部 *************************** */
    private View layout_header;
    //轮播图
    private ViewPager vp_banner;
    /**
     * Page indicator for vp_banner. loadSuccess checks the button for the current page, and the
     * presenter can read it through getBannerRadioGroup.
     */
    private RadioGroup rg_index_banner;
    //天气
    private View layout_weather;
    private ImageView img_weather;
    private TextView tv_weather_temperature;
    //交通
    private View layout_traffic;
    private TextView tv_traffic_city;
    private View layout_traffic_not_limit;
    private TextView tv_traffic_num;
    //交通 - 弹框
    private View layout_traffic_root;
    /**
     * Belongs to the pop_traffic layout, not the header, but it shares the same click listener.
     */
    private View layout_traffic_close;
    private TextView tv_traffic_city_pop;
    private TextView tv_traffic_time;
    private TextView tv_traffic_monday;
    private TextView tv_traffic_tuesday;
    private TextView tv_traffic_wednesday;
    private TextView tv_traffic_thursday;
    private TextView tv_traffic_friday;
    //公告
    private View layout_notice;
    private ImageView img_icon_notice;
    private ViewFlipper vf_notice;
    /**
     * Spacer that is shown and hidden together with layout_notice.
     */
    private View layout_space_notice;
    //话题
    private View layout_topic;
    private RecyclerView rv_topic;
    //空视图
    private View layout_error;
    private ImageView img_error;
    private TextView tv_error;
    private TextView tv_error_action;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled entirely by the presenter.
        communityPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName() {
        return getString(R.string.title_homepage_square);
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.fragment_community;
    }

    @Override
    public void initData(Bundle arguments) {
        // The presenter keeps this fragment as its view and calls back into the set and refresh
        // methods below.
        communityPresenter = new CommunityPresenter(this);
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(CommunityFragment.this, layout_root);

        //头部相关
        layout_header = View.inflate(activity, R.layout.header_community, null);
        // layout_header was inflated without a parent, so these views stay detached until
        // setAdapter adds the header to the feed. The banner is given full width and a height of
        // one third of the screen width, for example 360 px on a 1080 px wide screen.
        vp_banner = (ViewPager) layout_header.findViewById(R.id.vp_banner);
        rg_index_banner = (RadioGroup) layout_header.findViewById(R.id.rg_index_banner);
        //轮播图 - 设置高度
        vp_banner.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, SizeUtils.getScreenWidth() / 3));
        layout_weather = layout_header.findViewById(R.id.layout_weather);
        img_weather = (ImageView) layout_header.findViewById(R.id.img_weather);
        tv_weather_temperature = (TextView) layout_header.findViewById(R.id.tv_weather_temperature);
        layout_traffic = layout_header.findViewById(R.id.layout_traffic);
        tv_traffic_city = (TextView) layout_header.findViewById(R.id.tv_traffic_city);
        layout_traffic_not_limit = layout_header.findViewById(R.id.layout_traffic_not_limit);
        tv_traffic_num = (TextView) layout_header.findViewById(R.id.tv_traffic_num);
        // The traffic popup has its own tree. tv_traffic_city_pop can look up R.id.tv_traffic_city
        // again without clashing with the header view that has the same id.
        layout_traffic_root = View.inflate(activity, R.layout.pop_traffic, null);
        layout_traffic_close = layout_traffic_root.findViewById(R.id.layout_traffic_close);
        tv_traffic_city_pop = (TextView) layout_traffic_root.findViewById(R.id.tv_traffic_city);
        tv_traffic_time = (TextView) layout_traffic_root.findViewById(R.id.tv_traffic_time);
        tv_traffic_monday = (TextView) layout_traffic_root.findViewById(R.id.tv_monday);
        tv_traffic_tuesday = (TextView) layout_traffic_root.findViewById(R.id.tv_tuesday);
        tv_traffic_wednesday = (TextView) layout_traffic_root.findViewById(R.id.tv_wednesday);
        tv_traffic_thursday = (TextView) layout_traffic_root.findViewById(R.id.tv_thursday);
        tv_traffic_friday = (TextView) layout_traffic_root.findViewById(R.id.tv_friday);
        layout_notice = layout_header.findViewById(R.id.layout_notice);
        img_icon_notice = (ImageView) layout_header.findViewById(R.id.img_icon_notice);
        vf_notice = (ViewFlipper) layout_header.findViewById(R.id.vf_notice);
        layout_space_notice = layout_header.findViewById(R.id.layout_space_notice);
        ImageLoader.with(activity).load(R.mipmap.icon_notice).into(img_icon_notice);    //设置图片
        //设置动画
        vf_notice.setInAnimation(activity, R.anim.anim_bottom_in);
        vf_notice.setOutAnimation(activity, R.anim.anim_top_out);
        // Notices change every 5000 ms, but flipping only starts in refreshNotice when there is
        // more than one notice.
        vf_notice.setFlipInterval(5000);    //切换时间
        layout_topic = layout_header.findViewById(R.id.layout_topic);
        rv_topic = (RecyclerView) layout_header.findViewById(R.id.rv_topic);
        // The topic grid gets its layout and dividers now. Its adapter arrives later through
        // setTopicAdapter.
        setTopicRecyclerView(rv_topic);

        //空视图
        layout_error = layout_header.findViewById(R.id.layout_error);
        // The empty-data views sit inside the header, so they appear above the feed instead of
        // replacing it.
        img_error = (ImageView) layout_header.findViewById(R.id.img_error);
        tv_error = (TextView) layout_header.findViewById(R.id.tv_error);
        tv_error_action = (TextView) layout_header.findViewById(R.id.tv_error_action);


        layout_header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //空数据设置
        img_error.setImageResource(R.mipmap.icon_null_data);
        // The empty state is filled in once here. refreshNullData only toggles the whole
        // layout_error block.
        img_error.setVisibility(View.VISIBLE);
        tv_error.setText(R.string.tips_dynamic_list_null_data);
        tv_error_action.setText(R.string.tips_dynamic_list_null_data_action);
        tv_error_action.setVisibility(View.VISIBLE);

        //设置动态列表布局样式和滚动监听
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dynamic.setLayoutManager(layoutManager);
        // Applies the shared refresh and load-more styling. The same helper later handles load
        // completion and failure.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_dynamic);
    }

    @Override
    public void loadData() {
        //设置适配器
        communityPresenter.initAdapter();

        // Only logged-in users get the automatic refresh. Otherwise the list keeps whatever the
        // new adapter holds.
        if (BaseInfo.isLogin()) {
            //滚动到顶部并刷新
            RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
            // The refresh is posted so it runs on a later pass of the main loop, after the
            // scroll-to-top request.
            rv_dynamic.post(new Runnable() {
                @Override
                public void run() {
                    rv_dynamic.forceToRefresh();
                }
            });
        }
    }

    @Override
    public void setListener() {
        //设置轮播监听
        BaseUtils.addOnPageChangeListener(vp_banner, rg_index_banner);

        //空数据操作
        tv_error_action.setOnClickListener(communityPresenter.getNullDataActionListener());

        //点击事件设置
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single listener serves five views and picks the action by view id. Each id set
                // below must have a matching case, or its click does nothing.
                switch (v.getId()) {
                    case R.id.layout_weather:
                        //天气
                        communityPresenter.doWeather();
                        break;
                    case R.id.layout_traffic:
                        //交通限行
                        communityPresenter.doTraffic();
                        break;
                    case R.id.layout_traffic_close:
                        //关闭交通限行弹框
                        communityPresenter.doTrafficClose();
                        break;
                    case R.id.layout_notice:
                        //公告
                        communityPresenter.doNotice();
                        break;
                    case R.id.layout_topic:
                        //话题
                        communityPresenter.doTopic();
                        break;
                }
            }
        };
        layout_weather.setOnClickListener(onClickListener);
        layout_traffic.setOnClickListener(onClickListener);
        layout_traffic_close.setOnClickListener(onClickListener);
        layout_notice.setOnClickListener(onClickListener);
        layout_topic.setOnClickListener(onClickListener);

        //动态监听设置
        //刷新操作
        rv_dynamic.setOnRefreshListener(new OnRefreshListener() {
            // The fragment only updates list state when the presenter later calls loadSuccess,
            // refreshLoadMoreState or loadFailure.
            @Override
            public void onRefresh() {
                //刷新数据
                communityPresenter.downRefreshData();
            }
        });
        //加载更多设置
        rv_dynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                communityPresenter.loadMoreData();
            }
        });

        //图片加载滚动监听
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_dynamic);

        //适配器内播放器需要设置
        MediaUtils.setVideoListener(rv_dynamic);
    }

    //设置话题列表
    private void setTopicRecyclerView(RecyclerView rv_topic) {
        // Changes to the items do not resize the grid itself.
        rv_topic.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, which gives two vertical columns.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_topic.setLayoutManager(layoutManager);

        // Divider color comes from main_line. Its width and height are both the line_width
        // dimension, scaled by SizeUtils for each axis.
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color
                .main_line)));   //设置分割线颜色
        itemDecorationLinear.setDividerWidth(SizeUtils.getAutoWidth(activity.getResDimension(R.dimen.line_width)));  //设置分割线宽度
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rv_topic.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);

        // Rotation stops while the fragment is hidden, so no banner messages run off screen.
        if (isVisibleToUser) {
            //开始自动切换banner
            startSwitchBanner();
        } else {
            stopSwitchBanner();
        }
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();

        //滚动到顶部并刷新
        RecyclerViewHelper.getInstance().scrollToPosition(rv_dynamic, 0);
        // Same scroll-then-refresh as loadData, but with no login check.
        rv_dynamic.post(new Runnable() {
            @Override
            public void run() {
                rv_dynamic.forceToRefresh();
            }
        });
    }

    @Override
    public void refreshViewEnable(boolean isEnable) {
        // Only the weather and traffic tiles are toggled. The notice and topic rows stay
        // clickable.
        layout_weather.setEnabled(isEnable);
        layout_traffic.setEnabled(isEnable);
    }

    /**
     * 功能描述：设置动态列表适配器
     *
     * @param adapter 动态列表适配器
     */
    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        // The header becomes the first row of the feed, so the banner, tiles and empty block
        // scroll away with the list.
        rv_dynamic.setAdapter(adapter);

        //设置头部
        adapter.addHeaderView(layout_header);
    }

    @Override
    public void setBannerAdapter(ViewPageAdapter adapter) {
        //设置轮播图适配器
        vp_banner.setAdapter(adapter);
    }

    @Override
    public void setTopicAdapter(HomepageTopicRecyclerAdapter adapter) {
        rv_topic.setAdapter(adapter);
    }

    /**
     * 功能描述：加载完成
     */
    @Override
    public void loadSuccess() {
        //加载完成设置指示器选中当前项
        BaseUtils.setRadioGroupChecked(rg_index_banner, vp_banner.getCurrentItem());

        //刷新Adapter后处理
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_dynamic);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        // hasMore decides whether load-more stays available.
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_dynamic, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack
            failCallBack) {
        // lastId is passed through so the helper can tell a first-page failure from a load-more
        // failure.
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_dynamic,
                responseInfo, failCallBack);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        layout_error.setVisibility(isNullData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshWeather(JSONObject jsonObject) {
        // A null response leaves the previous weather display unchanged, as does a missing "temp"
        // object below.
        if (jsonObject == null) {
            return;
        }

        //天气
        String icon = jsonObject.optString("icon");
        //加载图片
        ImageLoader.with(activity).isGif(FileUtils.isGif(icon)).load(icon).into(img_weather);

        // The high and low values go into content_weather_temperature. For example,
        // {"high":30,"low":22} supplies the arguments 30 and 22.
        JSONObject temperatureObj = jsonObject.optJSONObject("temp");
        if (temperatureObj != null) {
            String temperature = getString(R.string.content_weather_temperature, temperatureObj.opt("high"),
                    temperatureObj.opt("low"));
            tv_weather_temperature.setText(temperature);
        }
    }

    @Override
    public void refreshTraffic(JSONObject jsonObject) {
        // A null response leaves both the tile and the popup as they were.
        if (jsonObject == null) {
            return;
        }

        //交通限行
        String city = jsonObject.optString("city");
        // The city is formatted into the tile here, and into the popup title below.
        String citys = getString(R.string.content_traffic_city, city);
        tv_traffic_city.setText(citys);
        //今天数据
        JSONArray todayArr = jsonObject.optJSONArray("today");
        // At least two entries are needed to show today's plate numbers. ["1","6"] fills
        // content_traffic_num with 1 and 6, while ["3"] or a missing array shows the not-limited
        // view.
        if (todayArr == null || todayArr.length() < 2) {
            layout_traffic_not_limit.setVisibility(View.VISIBLE);
            tv_traffic_num.setVisibility(View.GONE);
        } else {
            String limits = getString(R.string.content_traffic_num, todayArr.optString(0),
                    todayArr.optString(1));
            tv_traffic_num.setText(limits);
            layout_traffic_not_limit.setVisibility(View.GONE);
            tv_traffic_num.setVisibility(View.VISIBLE);
        }

        tv_traffic_city_pop.setText(getString(R.string.title_traffic_city, city));
        //时间
        String begin = jsonObject.optString("begin");
        String end = jsonObject.optString("end");
        // The start and end of the restriction are shown as one formatted line in the popup.
        String time = getString(R.string.content_traffic_time, begin, end);
        tv_traffic_time.setText(time);

        // Weekdays are keyed "1" to "5" for Monday to Friday. For each day, the first two array
        // entries are joined with content_and. A missing day leaves its text view unchanged.
        JSONObject weekObj = jsonObject.optJSONObject("weekdays");
        if (weekObj != null) {
            JSONArray monObj = weekObj.optJSONArray("1");
            if (monObj != null) {
                StringBuilder monday = new StringBuilder();
                monday.append(getString(R.string.content_and, monObj.optString(0),
                        monObj.optString(1)));
                tv_traffic_monday.setText(monday.toString());
            }

            JSONArray tueObj = weekObj.optJSONArray("2");
            if (tueObj != null) {
                StringBuilder tuesday = new StringBuilder();
                tuesday.append(getString(R.string.content_and, tueObj.optString(0),
                        tueObj.optString(1)));
                tv_traffic_tuesday.setText(tuesday.toString());
            }

            JSONArray wedObj = weekObj.optJSONArray("3");
            if (wedObj != null) {
                StringBuilder wednesday = new StringBuilder();
                wednesday.append(getString(R.string.content_and, wedObj.optString(0),
                        wedObj.optString(1)));
                tv_traffic_wednesday.setText(wednesday.toString());
            }

            JSONArray thuObj = weekObj.optJSONArray("4");
            if (thuObj != null) {
                StringBuilder thursday = new StringBuilder();
                thursday.append(getString(R.string.content_and, thuObj.optString(0),
                        thuObj.optString(1)));
                tv_traffic_thursday.setText(thursday.toString());
            }

            JSONArray friObj = weekObj.optJSONArray("5");
            if (friObj != null) {
                StringBuilder friday = new StringBuilder();
                friday.append(getString(R.string.content_and, friObj.optString(0),
                        friObj.optString(1)));
                tv_traffic_friday.setText(friday.toString());
            }
        }
    }

    @Override
    public void showTrafficView() {
        //显示popwindow
        PopWindowHelper.getInstance().build(activity, layout_traffic_root, false);
        // The popup is built again on every call from the same layout_traffic_root, stretched to
        // full height with clipping off, and anchored at the bottom of the activity root.
        PopWindowHelper.getInstance().setHeight(activity, ViewGroup.LayoutParams.MATCH_PARENT);
        PopWindowHelper.getInstance().setClippingEnabled(activity, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    @Override
    public void dismissTrafficView() {
        // Triggered from the popup's close area through the presenter.
        PopWindowHelper.getInstance().dismiss(activity);
    }

    @Override
    public void refreshNoticeVisible(boolean isVisible) {
        // The spacer follows the notice row so no gap is left when notices are hidden.
        layout_notice.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        layout_space_notice.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 功能描述：设置滚动消息
     *
     * @param viewList 需要轮播显示的消息列表
     */
    @Override
    public void refreshNotice(List<View> viewList) {
        // Old views are removed first, so repeated calls replace the notices instead of adding to
        // them. A null or empty list leaves the flipper empty.
        vf_notice.removeAllViews();
        if (!BaseUtils.isEmptyList(viewList)) {
            for (View view : viewList) {
                vf_notice.addView(view);
            }
        }

        //轮播数是1不需要自动切换
        if (BaseUtils.getListSize(viewList) > 1) {
            // With more than one notice the flipper cycles every 5000 ms. The isFlipping check
            // avoids restarting it when it is already running.
            vf_notice.setAutoStart(true);
            if (!vf_notice.isFlipping()) {
                vf_notice.startFlipping();
            }
        } else {
            // With zero or one notice there is nothing to cycle, so any running flip is stopped.
            vf_notice.setAutoStart(false);
            if (vf_notice.isFlipping()) {
                vf_notice.stopFlipping();
            }
        }
    }

    @Override
    public RadioGroup getBannerRadioGroup() {
        // Lets the presenter work with the banner indicator directly.
        return rg_index_banner;
    }

    /*
    * ********************************* 定时切换
    * ********************************
    */
    //开始定时切换banner
    private void startSwitchBanner() {
        // After removeMessages, hasMessages is always false, so exactly one message is queued with
        // a 3000 ms delay. Repeated calls restart the delay instead of stacking messages.
        handler.removeMessages(MESSAGE_BANNER_AUTO_SWITCH);
        if (!handler.hasMessages(MESSAGE_BANNER_AUTO_SWITCH)) {
            handler.sendEmptyMessageDelayed(MESSAGE_BANNER_AUTO_SWITCH, 3000);
        }
    }

    //停止定时切换banner
    private void stopSwitchBanner() {
        LogUtil.i("stopSwitchBanner");
        // Removing the pending message ends the self-rescheduling loop.
        handler.removeMessages(MESSAGE_BANNER_AUTO_SWITCH);
    }

    //切换banner
    private void switchBanner() {
        // Without an adapter the count stays 0.
        int count = 0;
        PagerAdapter adapter = vp_banner.getAdapter();
        if (adapter != null) {
            count = adapter.getCount();
        }

        int currentItem = vp_banner.getCurrentItem();
        // The last page wraps to the first. With 4 pages the order is 0→1→2→3→0. With 0 or 1
        // pages, count - 1 is at most 0, so the banner stays on page 0.
        if (currentItem >= count - 1) {
            currentItem = 0;
        } else {
            currentItem++;
        }
        vp_banner.setCurrentItem(currentItem);

        // Queuing the next switch keeps the rotation going while the fragment is visible.
        startSwitchBanner();
    }
}
