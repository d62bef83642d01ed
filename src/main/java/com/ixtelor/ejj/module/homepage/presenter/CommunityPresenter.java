/*
 * Drives the community home tab: it owns the banner, topic and feed lists with their adapters and
 * fills them from server JSON. initAdapter must run first, since every load writes into the lists
 * it creates. A pull-down refresh resets the cursor to "0" and fetches the homepage square info,
 * which rebuilds banner, weather, traffic, notices and topics and replaces the feed. Load-more
 * fetches further feed pages using the stored cursor. Both paths end in refreshData, which updates
 * the empty-state view, the cursor and the hasMore flag that the next page depends on.
 */
package com.ixtelor.ejj.module.homepage.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.MainActivity;
import com.ixtelor.ejj.adapter.ViewPageAdapter;
import com.ixtelor.ejj.module.dynamic.adapter.DynamicListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.publish.utils.DynamicPublishHelper;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.homepage.adapter.HomepageTopicRecyclerAdapter;
import com.ixtelor.ejj.module.homepage.view.ICommunityView;
import com.ixtelor.ejj.module.im.notification.view.activity.IMNotificationActivity;
import com.ixtelor.ejj.module.notice.list.utils.NoticeHelper;
import com.ixtelor.ejj.module.notice.model.Notice;
import com.ixtelor.ejj.module.topic.detail.view.TopicDetailActivity;
import com.ixtelor.ejj.module.topic.list.view.TopicListActivity;
import com.ixtelor.ejj.module.topic.model.Topic;
import com.ixtelor.ejj.utils.UriUtils;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityPresenter implements ICommunityPresenter, BaseData {

    private ICommunityView communityView;

    private List<Topic> topicList;
    private List<Dynamic> dynamicList;
    private List<View> bannerViewList;

    private HomepageTopicRecyclerAdapter topicAdapter;
    private DynamicListRecyclerAdapter dynamicListAdapter;
    private ViewPageAdapter bannerAdapter;
    private LRecyclerViewAdapter rvAdapter;

    /**
     * Kept from the last refresh so doWeather can open its url later; it stays null until then.
     */
    private JSONObject weatherObj;
    /**
     * Paging cursor sent with requests. It is "0" after downRefreshData and otherwise holds the
     * lastId from the most recent response.
     */
    private String lastId;
    /**
     * Stays false until a response says otherwise, so loadMoreData before the first success sends
     * no request.
     */
    private boolean hasMore;

    public CommunityPresenter(ICommunityView communityView) {
        this.communityView = communityView;
    }

    @Override
    public View.OnClickListener getNullDataActionListener() {
        // Tapping the empty-state action opens the publish view for a new post.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicPublishHelper.getInstance().showPublishView(communityView.getBaseActivity());
            }
        };
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = communityView.getBaseActivity();

        // This list is filled later by refreshBanner; the view's radio group is handed to the
        // pager adapter.
        bannerViewList = new ArrayList<>();
        bannerAdapter = new ViewPageAdapter(activity, bannerViewList, communityView.getBannerRadioGroup());
        communityView.setBannerAdapter(bannerAdapter);

        topicList = new ArrayList<>();
        topicAdapter = new HomepageTopicRecyclerAdapter(activity, topicList);
        RecyclerViewHelper.getInstance().setItemClickListener(topicAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The position is read at click time, so the topic matches the row as it is
                // currently laid out.
                Topic topic = topicAdapter.getItem(holder.getAdapterPosition());
                TopicDetailActivity.startActivity(communityView.getBaseActivity(), topic);
            }
        });
        communityView.setTopicAdapter(topicAdapter);

        dynamicList = new ArrayList<>();
        dynamicListAdapter = new DynamicListRecyclerAdapter(activity, dynamicList);
        dynamicListAdapter.setOnActionListener(DynamicHelper.getInstance().getOnDynamicActionListenerList(activity));
        // After a post is deleted the feed may be empty, so the empty-state view is re-evaluated.
        dynamicListAdapter.setOnDynamicChangeResultListener(new OnDynamicChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();

                refreshNullData();
            }
        });
        // The wrapper is given both to the inner adapter and to the view; the view receives the
        // wrapper, not dynamicListAdapter.
        rvAdapter = new LRecyclerViewAdapter(dynamicListAdapter);
        dynamicListAdapter.setRvAdapter(rvAdapter);
        communityView.setAdapter(rvAdapter);

        // The view stays disabled until the first successful response re-enables it in
        // refreshData.
        communityView.refreshViewEnable(false);
    }

    @Override
    public void autoRefreshData() {
        // Shows a progress indicator, then runs the same path as a manual pull-down.
        communityView.showProgress();

        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // refreshData passes this cursor to isLoadRefresh to decide whether to rebuild the header
        // sections and clear the feed.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        // When there are no more pages, only the load-more footer state is reset and no request is
        // made.
        if (hasMore) {
            loadData();
        } else {
            communityView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        final BaseActivity activity = communityView.getBaseActivity();

        NetHelper.getInstance().getHomepageSquareInfo(activity, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The view's activity must be a MainActivity here or the cast throws; the homepage
                // state is queried again after each successful square fetch.
                refreshData(responseInfo.getDataObj());

                ((MainActivity)activity).getHomepageState();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The view receives the current cursor along with the failure, and reload repeats
                // this same square request.
                communityView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        // Requests the next feed page with no group or tag filter, keyed by the stored cursor; it
        // shares refreshData with the square request.
        NetHelper.getInstance().loadDynamicList(communityView.getBaseActivity(), null, null, lastId, true, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                communityView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        // isLoadRefresh(lastId) decides whether the headers are rebuilt and the feed cleared. Here
        // lastId is still the cursor that was sent with this request.
        if (BaseUtils.isLoadRefresh(lastId)) {
            refreshBanner(dataObj);
            refreshWeather(dataObj);
            communityView.refreshTraffic(dataObj.optJSONObject("traffic"));
            refreshNotice(dataObj);
            refreshTopic(dataObj);

            dynamicList.clear();
        }

        // The cursor and hasMore are taken from every response. optString gives an empty string
        // and optBoolean gives false when a key is missing, so a response without hasMore ends
        // paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        // Items are appended to the existing feed; a missing or empty "feeds" leaves it unchanged
        // apart from any clear above.
        List<Dynamic> resultList = JSON.parseArray(dataObj.optString("feeds"), Dynamic.class);
        if (!BaseUtils.isEmptyList(resultList)) dynamicList.addAll(resultList);
        dynamicListAdapter.notifyDataSetChanged();

        refreshNullData();

        communityView.loadSuccess();
        // Enables the view after the first success, undoing the disable in initAdapter.
        communityView.refreshViewEnable(true);
    }

    private void refreshBanner(JSONObject dataObj) {
        final BaseActivity activity = communityView.getBaseActivity();
        List<MFile> bannerList = JSON.parseArray(dataObj.optString("covers"), MFile.class);

        // banner
        bannerViewList.clear();
        // The old banner views are cleared first, so repeated refreshes replace them rather than
        // stack them; with no covers the pager ends up empty.
        if (!BaseUtils.isEmptyList(bannerList)) {
            for (final MFile banner : bannerList) {
                // add banner view
                View view = View.inflate(activity, R.layout.item_banner, null);
                ImageView img_content = (ImageView) view.findViewById(R.id.img_content);
                // Each image is requested at a 3:1 zoom of its url, with the default 3:1 picture
                // shown while loading and on error.
                ImageLoader.with(activity).error(R.mipmap.bg_default_3x1).placeholder(R.mipmap.bg_default_3x1).load(BaseUtils.getPhotoZoomUrlRatio(3, 1, banner.getUrl())).into(img_content);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Because banner is final per iteration, each view's listener resolves its
                        // own cover's link.
                        UriUtils.parseUrl(activity, banner.getLink());
                    }
                });

                bannerViewList.add(view);
            }
        }
        bannerAdapter.notifyDataSetChanged();
    }

    private void refreshWeather(JSONObject dataObj) {
        // optJSONObject yields null when the response lacks "weather", which also makes doWeather
        // do nothing.
        weatherObj = dataObj.optJSONObject("weather");
        communityView.refreshWeather(weatherObj);
    }

    private void refreshNotice(JSONObject dataObj) {
        List<View> viewList = new ArrayList<>();

        // notice
        JSONArray jsonArray = dataObj.optJSONArray("communityNotices");
        // A missing array leaves viewList empty, which hides the notice section below.
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);

                Notice notice = new Notice();
                notice.setId(jsonObject.optString("id"));
                notice.setSubject(jsonObject.optString("title"));
                notice.setSummary(jsonObject.optString("body"));
                // The server's isRead is inverted into the unread flag, so a missing key counts as
                // unread.
                notice.setUnread(!jsonObject.optBoolean("isRead"));

                String cover = jsonObject.optString("cover");
                // A non-empty cover url is wrapped as a one-element cover list, the form that
                // setNoticeView reads.
                if (!BaseUtils.isEmptyString(cover)) {
                    List<MFile> coverList = new ArrayList<>();
                    MFile mFile = new MFile();
                    mFile.setUrl(cover);
                    coverList.add(mFile);

                    notice.setCovers(coverList);
                }

                viewList.add(getNoticeView(notice));
            }
        }
        // Visibility is decided by whether any notice view was built, before the views are passed
        // on.
        communityView.refreshNoticeVisible(!BaseUtils.isEmptyList(viewList));
        communityView.refreshNotice(viewList);
    }

    private View getNoticeView(final Notice notice) {
        // A fresh view is inflated for each notice, so nothing carries over between refreshes.
        View view = View.inflate(communityView.getBaseActivity(), R.layout.item_community_notice, null);
        setNoticeView(view, notice);

        return view;
    }

    private void setNoticeView(View view, final Notice notice) {
        final BaseActivity activity = communityView.getBaseActivity();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView img_cover = (ImageView) view.findViewById(R.id.img_cover);

        NoticeHelper.getInstance().setTitle(activity, tv_title, notice);

        List<MFile> coverList = notice.getCovers();
        // Only the first cover is shown, at a 4:3 zoom. With no cover the image view is set to
        // GONE and takes no space.
        if (!BaseUtils.isEmptyList(coverList)) {
            MFile mFile = coverList.get(0);
            ImageLoader.with(activity).load(BaseUtils.getPhotoZoomUrlRatio(4, 3, mFile.getUrl())).into(img_cover);

            img_cover.setVisibility(View.VISIBLE);
        } else {
            img_cover.setVisibility(View.GONE);
        }
    }

    private void refreshTopic(JSONObject dataObj) {
        topicList.clear();
        List<Topic> resultList = JSON.parseArray(dataObj.optString("topics"), Topic.class);
        if (!BaseUtils.isEmptyList(resultList)) topicList.addAll(resultList);
        topicAdapter.notifyDataSetChanged();
    }

    private void refreshNullData() {
        // The empty state depends on the feed alone; banners, notices and topics do not count.
        communityView.refreshNullData(BaseUtils.isEmptyList(dynamicList));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // dynamic
        if (DynamicHelper.getInstance().onActivityResultDynamicList(requestCode, resultCode, data, dynamicList, dynamicListAdapter, null, null)) {
            // When the helper returns true for this result, the feed may have changed, so the
            // empty state is re-evaluated.
            refreshNullData();
        }
    }

    @Override
    public void doWeather() {
        // Ignored until a refresh has supplied weather data.
        if (weatherObj == null) return;

        communityView.getBaseActivity().doViewWeb(weatherObj.optString("url"));
    }

    @Override
    public void doTraffic() {
        communityView.showTrafficView();
    }

    @Override
    public void doTrafficClose() {
        communityView.dismissTrafficView();
    }

    @Override
    public void doNotice() {
        IMNotificationActivity.startActivity(communityView.getBaseActivity(), 2);
    }

    @Override
    public void doTopic() {
        TopicListActivity.startActivity(communityView.getBaseActivity());
    }
}
