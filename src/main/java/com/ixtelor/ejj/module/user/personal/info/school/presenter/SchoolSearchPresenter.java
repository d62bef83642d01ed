/*
 * Drives the school search screen from the text input to a returned pick. A TextWatcher starts a
 * search, without progress, on every edit that leaves text in the box. Each successful response
 * replaces the result list, hands the adapter the searched keyword and shows or dismisses the
 * empty-state error. Tapping a result sends it back as JSON to the calling activity and closes the
 * screen. The cancel control's visibility and enabled state both follow whether the input is
 * empty. initAdapter must run before any response arrives, because the success callback writes
 * into schoolList and schoolAdapter.
 */
package com.ixtelor.ejj.module.user.personal.info.school.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.personal.info.model.Option;
import com.ixtelor.ejj.module.user.personal.info.school.adapter.SchoolSearchRecyclerAdapter;
import com.ixtelor.ejj.module.user.personal.info.school.view.ISchoolSearchView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class SchoolSearchPresenter implements ISchoolSearchPresenter, BaseData
{
    private ISchoolSearchView              schoolSearchView;
    /**
     * resNullData and tipsNullData are the image and text passed to showError when a search
     * returns nothing; both are resolved once in the constructor.
     */
    private int                            resNullData;//空数据时，提示资源
    private String                         tipsNullData;

    private List<Option>                   schoolList;
    private SchoolSearchRecyclerAdapter    schoolAdapter;

    public SchoolSearchPresenter(ISchoolSearchView view)
    {
        this.schoolSearchView = view;
        this.resNullData = R.mipmap.icon_null_data;
        // The view must already be able to supply its activity when the presenter is constructed.
        this.tipsNullData = schoolSearchView.getBaseActivity().getString(R.string.tips_null_data_search);
    }

    @Override
    public TextWatcher getSearchTextWatcher()
    {
        return new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // An edit that empties the input does not search or clear the results; only the
                // cancel control is updated.
                if (s.length() > 0)
                {
                    doSearch(false);
                }
                refreshCancelState();
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        };
    }

    private void refreshCancelState()
    {
        // Visibility and enabled state use the same test, so an empty input both hides and
        // disables the cancel control.
        boolean isEmptyInput = BaseUtils.isEmptyString(schoolSearchView.getSearchInputContent());
        schoolSearchView.refreshCancelSearchVisible(!isEmptyInput);
        schoolSearchView.refreshCancelSearchEnable(!isEmptyInput);
    }

    @Override
    public void initAdapter()
    {
        final BaseActivity activity = schoolSearchView.getBaseActivity();
        schoolList = new ArrayList<>();
        schoolAdapter = new SchoolSearchRecyclerAdapter(activity, schoolList);
        RecyclerViewHelper.getInstance().setItemClickListener(schoolAdapter, new OnRecyclerViewItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder)
            {
                // The caller finds the chosen item as a JSON string under "Option" inside the
                // "Bundle" extra, the same key pair SchoolListPresenter reads from its own
                // results.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("Option", JSON.toJSONString(schoolAdapter.getItem(holder.getAdapterPosition())));
                intent.putExtra("Bundle", bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        schoolSearchView.setAdapter(schoolAdapter);
    }

    @Override
    public void doSearch(final boolean isNeedShowProgress)
    {
        // The keyword is captured when the request starts and given to the adapter only on
        // success, so the adapter's keyword always belongs to the results on screen, even if the
        // input has changed since.
        final String keyword = schoolSearchView.getSearchInputContent();
        if (isNeedShowProgress)
        {
            schoolSearchView.showProgress();
        }
        NetHelper.getInstance().doSchoolSearch(schoolSearchView.getBaseActivity(), keyword, new NetRequestCallBack()
        {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                schoolAdapter.setKeyword(keyword);
                schoolList.clear();
                List<Option> schoolListTemp = JSON.parseArray(responseInfo.getDataObj().optString("schools"), Option.class);
                if (!BaseUtils.isEmptyList(schoolListTemp))
                {
                    schoolList.addAll(schoolListTemp);
                }
                schoolAdapter.notifyDataSetChanged();
                refreshNullData();
            }

            // A failed search leaves the previous results and error state untouched.
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {

            }
        }, new NetRequestFailCallBack()
        {
            @Override
            public void onReload()
            {
                // A reload keeps the same progress flag but reads the input again, so it searches
                // whatever text is there at that moment.
                doSearch(isNeedShowProgress);
            }
        });
    }

    //刷新空数据
    private void refreshNullData()
    {
        // An empty result list shows the error image and tips; any result dismisses them.
        boolean isNullData = BaseUtils.isEmptyList(schoolList);
        if (isNullData)
        {
            schoolSearchView.showError(resNullData, tipsNullData);
        }
        else
        {
            schoolSearchView.dismissError();
        }
    }

    @Override
    public void doCancelSearch()
    {
        // Only the input is cleared here; the result list stays. An edit that empties the input
        // leads only to a cancel-state refresh.
        schoolSearchView.getSearchInputView().setText(null);
    }
}
