package com.ixtelor.ejj.module.blacklist.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.blacklist.adapter.BlacklistRecyclerAdapter;

/**
 * 黑名单接口
 */
public interface IBlacklistView extends IBaseView{

	/**
	 * 设置适配器
	 */
	void setAdapter(BlacklistRecyclerAdapter adapter);
}
