/*
 * Keeps the list of the user's education entries shown by the list view and keeps it in step with
 * the server and the edit screen. initAdapter creates schoolList and schoolAdapter, so it must run
 * before any refresh or result handling. autoRefreshData and downRefreshData both fetch the
 * entries and replace the whole list. onActivityResult patches single rows in place when the edit
 * screen returns. Every change ends in refreshNullData so the view can toggle its empty state, and
 * isEdit records whether any save or delete came back.
 */
package com.ixtelor.ejj.module.user.personal.info.school.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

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
import com.ixtelor.ejj.module.user.personal.info.school.adapter.SchoolListRecyclerAdapter;
import com.ixtelor.ejj.module.user.personal.info.school.model.School;
import com.ixtelor.ejj.module.user.personal.info.school.view.ISchoolListView;
import com.ixtelor.ejj.module.user.personal.info.school.view.SchoolEditActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SchoolListPresenter implements ISchoolListPresenter, BaseData
{
    private ISchoolListView schoolListView;
    /**
     * Set by any save or delete result and never cleared in this class, so it stays true for the
     * presenter's lifetime once set.
     */
    private boolean         isEdit;//是否触发了修改

    private List<School>              schoolList;
    private SchoolListRecyclerAdapter schoolAdapter;

    public SchoolListPresenter(ISchoolListView view)
    {
        this.schoolListView = view;
    }

    @Override
    public boolean isEdit()
    {
        return isEdit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (data == null)
        {
            return;
        }
        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null)
        {
            return;
        }

        // 33 is the request code SchoolEditActivity.startActivity uses. indexOf matches through
        // School.equals, so a saved entry with no match (i is -1) is treated as new and inserted
        // at position 0.
        if (requestCode == 33)
        {
            School temp = JSON.parseObject(bundle.getString("School"), School.class);
            int i = schoolList.indexOf(temp);
            if (resultCode == Activity.RESULT_OK)
            {//保存成功
                if (i >= 0)
                {
                    schoolList.set(i, temp);
                    schoolAdapter.notifyItemChanged(i);
                }
                else
                {
                    schoolList.add(0, temp);
                    schoolAdapter.notifyItemInserted(0);
                }
                isEdit = true;
                refreshNullData();
            }
            //删除
            if (resultCode == 1001)
            {
                if (i >= 0)
                {
                    schoolList.remove(i);
                    schoolAdapter.notifyItemRemoved(i);
                }
                isEdit = true;
                refreshNullData();
            }
        }
    }

    @Override
    public void initAdapter()
    {
        BaseActivity activity = schoolListView.getBaseActivity();
        schoolList = new ArrayList<>();
        schoolAdapter = new SchoolListRecyclerAdapter(activity, schoolList);
        // Tapping a row opens the edit screen for that entry with request code 33, which leads
        // back into onActivityResult above.
        RecyclerViewHelper.getInstance().setItemClickListener(schoolAdapter, new OnRecyclerViewItemClickListener()
        {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder)
            {
                SchoolEditActivity.startActivity(activity, schoolAdapter.getItem(holder.getAdapterPosition()));
            }
        });
        schoolListView.setAdapter(schoolAdapter);
    }

    @Override
    public void autoRefreshData()
    {
        // Only this automatic path shows progress; both paths end in the same getData request.
        schoolListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData()
    {
        getData();
    }

    //获取数据
    private void getData()
    {
        // On failure the current list is kept and the view is only told the refresh ended; the
        // reload callback re-enters autoRefreshData, so progress is shown again.
        NetHelper.getInstance().getSchoolList(schoolListView.getBaseActivity(), new NetRequestCallBack()
        {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                schoolListView.refreshFinish();
            }
        }, new NetRequestFailCallBack()
        {
            @Override
            public void onReload()
            {
                autoRefreshData();
            }
        });
    }

    //刷新数据
    private void refreshData(JSONObject dataObj)
    {
        // The list is replaced wholesale rather than merged, so when "userEducations" is missing
        // or parses to nothing, the list ends up empty and the empty state is shown.
        schoolList.clear();
        final List<School> schoolListTemp = JSON.parseArray(dataObj.optString("userEducations"), School.class);
        if (!BaseUtils.isEmptyList(schoolListTemp))
        {
            schoolList.addAll(schoolListTemp);
        }
        schoolAdapter.notifyDataSetChanged();
        refreshNullData();
        schoolListView.refreshFinish();
    }

    //刷新空数据
    private void refreshNullData()
    {
        // Passes true when the list is empty.
        schoolListView.refreshNullData(BaseUtils.isEmptyList(schoolList));
    }

    @Override
    public void doAdd()
    {
        // Opens the edit screen with no entry, so a saved result normally finds no match in
        // indexOf and is added at the top.
        SchoolEditActivity.startActivity(schoolListView.getBaseActivity());
    }
}
