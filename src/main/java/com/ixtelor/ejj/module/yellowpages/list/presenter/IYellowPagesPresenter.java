/*
 * Declares what the yellow-pages list screen asks of its presenter: scoping by an entry, search
 * input handling, loading and paging, searching, and applying results from the edit form. In
 * YellowPagesPresenter, initAdapter creates the lists the data methods fill, so it comes first.
 */
package com.ixtelor.ejj.module.yellowpages.list.presenter;

import android.content.Intent;
import android.text.TextWatcher;

import com.ixtelor.ejj.module.yellowpages.model.YellowPages;

public interface IYellowPagesPresenter {

    /** 设置拨打电话的数据对象（小区/家政服务） **/
    public void setYellowPages(YellowPages yellowPages);

    /** 获取搜素内容变化的监听器 **/
    public TextWatcher getSearchTextWatcher();

    /**
     * Activity返回的数据处理<br>
     * 
     * 【添加/修改】保存成功后的返回，加入/刷新现有数据， 【添加/修改】删除数据成功后的返回，删除现有数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /** 初始化列表适配器 **/
    public void initAdapter();

    /** 自动刷新数据 **/
    public void autoRefreshData();

    /** 下拉刷新数据 **/
    public void downRefreshData();

    /** 加载更多数据 **/
    public void loadMoreData();

    /** 根据所输入的搜素内容进行搜素 **/
    public void doSearch();
    
    /** 停止搜索 **/
    public void doCancelSearch();
    
    /** 打开添加/查看/编辑电话分机表单 **/
    public void doAdd();

}
