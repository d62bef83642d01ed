/*
 * Shows a media wall as a three-column vertical grid that supports pull-to-refresh and load-more,
 * with the loading work handed to a presenter. initData creates the presenter, which every later
 * callback dereferences, so it must run before loadData, setListener or any presenter callback.
 * The presenter builds the adapter and passes it back through setAdapter. Refresh and load-more
 * gestures call into the presenter, which reports back through loadSuccess, refreshLoadMoreState,
 * loadFailure and refreshNullData. Those methods update the list's loading state and the
 * empty-data placeholder.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.ItemDecoration.SpacesItemDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.homepage.presenter.IMediaListPresenter;
import com.ixtelor.ejj.module.homepage.presenter.MediaListPresenter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

//@sence [首页]媒体墙页面
public class MediaListFragment extends BaseFragment implements IMediaListView
{
    public static final String TAG = MediaListFragment.class.getName();

    /**
     * Filled by the view binding created in initView from the fragment's root view.
     */
    @BindView(R.id.rv_media)
    LRecyclerView rv_media;

    /**
     * Also owns the media list that refreshNullData inspects.
     */
    private IMediaListPresenter mediaListPresenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result so the presenter can decide which request codes matter.
        mediaListPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getFragmentName()
    {
        return getString(R.string.title_homepage_media);
    }

    @Override
    public int getContentViewResourceId()
    {
        return R.layout.fragment_media_list;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // The presenter gets this view so it can hand back the adapter and report load results.
        mediaListPresenter = new MediaListPresenter(this);
    }

    @Override
    public void initView(View rootView)
    {
        // Binding has to come first because every rv_media call below needs the field set.
        ButterKnife.bind(this, rootView);

        rv_media.setHasFixedSize(true);
        // The span count of 3 is read back below so the spacing decoration lays out gaps for
        // exactly three columns.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_media.setLayoutManager(layoutManager);
        rv_media.addItemDecoration(SpacesItemDecoration.newInstance(activity.getResDimension(R.dimen.horizontal_space_small), activity.getResDimension(R.dimen.vertical_space_small),
                layoutManager.getSpanCount(), activity.getResColor(R.color.transparent)));

        // Applies the shared refresh and load-more styling, so it has to run after the layout
        // manager is attached.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_media);
    }

    @Override
    public void loadData()
    {
        // The adapter must be built and attached before the forced refresh, so the refresh has
        // somewhere to put its data.
        mediaListPresenter.initAdapter();

        // Jumps to the top first so the pull-to-refresh header is in view when the refresh starts.
        RecyclerViewHelper.getInstance().scrollToPosition(rv_media, 0);
        // Posting puts forceToRefresh on the view's message queue, so it runs after the pending
        // scroll and layout instead of during them.
        rv_media.post(new Runnable()
        {
            @Override
            public void run()
            {
                rv_media.forceToRefresh();
            }
        });
    }

    @Override
    public void setListener()
    {
        rv_media.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A pull-down reloads from the first page.
                mediaListPresenter.downRefreshData();
            }
        });

        rv_media.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Reaching the end asks the presenter for the next page; refreshLoadMoreState
                // decides whether more pages are offered.
                mediaListPresenter.loadMoreData();
            }
        });

        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_media);
    }

    @Override
    public void autoRefreshData()
    {
        // Same scroll-and-post sequence as loadData, but it reuses the existing adapter instead of
        // building a new one.
        super.autoRefreshData();

        RecyclerViewHelper.getInstance().scrollToPosition(rv_media, 0);
        rv_media.post(new Runnable()
        {
            @Override
            public void run()
            {
                rv_media.forceToRefresh();
            }
        });
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter)
    {
        rv_media.setAdapter(adapter);
    }

    @Override
    public void loadSuccess()
    {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_media);
    }

    @Override
    public void refreshLoadMoreState(boolean hasNext)
    {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_media, hasNext);
    }

    @Override
    public void loadFailure(String requestTag, NetResponseInfo errorInfo, NetRequestFailCallBack requestFailCallBack)
    {
        RefreshLoadMoreHelper.getInstance().loadFailure(requestTag, activity, rv_media, errorInfo, requestFailCallBack);
    }

    @Override
    public void refreshNullData()
    {
        // Checked after each load: no media shows the null-data image and tip, and any media
        // removes a placeholder shown earlier.
        if (BaseUtils.isEmptyList(mediaListPresenter.getMediaList()))
        {
            showError(R.mipmap.icon_null_data, getString(R.string.tips_media_list_null_data));
        }
        else
        {
            dismissError();
        }
    }
}
