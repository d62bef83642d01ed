/*
 * Searches groups as the user types and shows the hits in a list. Each text change sends a search
 * request, and a reply fills the list only if the box still holds the keyword that was sent.
 * onCreate sets the layout, binds views, builds the list and adapter, then attaches listeners. The
 * listeners use the adapter, so this order is required. Tapping a hit opens that group's detail
 * screen, and the cancel button empties the box, which in turn empties the list.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.view.adapter.IMGroupListRecyclerAdapter;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;
import com.ixtelor.ejj.module.im.model.group.IMGroupListData;
import com.ixtelor.ejj.module.im.model.group.IMGroupListRes;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class IMSearchGroupActivity extends BaseActivity {

	@BindView(R.id.edt_search)
	CleanEditText edt_search;
	@BindView(R.id.layout_cancel_search)
	TextView layout_cancel_search;
	@BindView(R.id.rv_list_group_search)
	RecyclerView rvList;
	IMGroupListRecyclerAdapter adapter;

	public static void startActivity(BaseActivity activity) {
		Intent intent = new Intent(activity, IMSearchGroupActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.im_activity_search_group);
		super.setTitleText(getString(R.string.im_search_group_title));
		super.setLeft1Visibility(true);
		// Binding runs after setContentView so the ids exist, and before initView, which uses
		// rvList.
		ButterKnife.bind(this);
		initView();
		setListener();
		initData();
	}

	private void initView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		rvList.setLayoutManager(linearLayoutManager);
		// The adapter starts with an empty list; search replies later fill or clear it.
		adapter = new IMGroupListRecyclerAdapter(this, new ArrayList<IMGroupInfoMeta>());
		RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder) {
				IMGroupListRecyclerAdapter.ViewHolder temp = (IMGroupListRecyclerAdapter.ViewHolder) holder;
				// The tapped group is read from the adapter through the holder's position.
				IMGroupInfoMeta meta = adapter.getItem(temp.getRealPosition());
				// Both branches open the detail screen; only state 0 also stores the tapped holder
				// in the adapter.
				if (meta.getState() == 0) {
					jumpToGroupDetail(meta, meta.getState());
					adapter.setTempViewHolder(holder);
				} else {
					jumpToGroupDetail(meta, meta.getState());
				}
			}
		});

		rvList.setAdapter(adapter);
	}

	private void jumpToGroupDetail(IMGroupInfoMeta meta, int groupStatus) {
		// The detail screen gets the group's id and the fixed value 4.
		IMGroupDetailActivity.startActivity(this, meta.getId(), 4);
	}

	private void setListener() {
		layout_cancel_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with empty text, which hides this button
				// and empties the list.
				edt_search.setText(null);
			}
		});

		edt_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				layout_cancel_search.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
				// An empty box clears the list instead of sending a request, so an empty keyword
				// is never searched.
				if (s.length() <= 0) {
					adapter.clearList(new ArrayList<>());
				} else {
					doSearch(s.toString());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search action repeats the search for the current text and hides
				// the keyboard; an empty box does nothing.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (edt_search.length() > 0) {
						doSearch(v.getText().toString());
						dismissKeyboard();
					}
				}
				// Returning true marks every editor action as handled, not just search.
				return true;
			}
		});
	}

	/**
	 * Each call sends its own request, so replies for successive keystrokes may arrive in any
	 * order.
	 */
	private void doSearch(final String keyword) {
		NetHelper.getInstance().searchIMGroup(this, keyword, new NetRequestCallBack() {
			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				// A stale reply is dropped: if the user types "ab" then "abc", and the "ab" reply
				// arrives last, "ab" does not equal "abc" and it is ignored.
				if (!keyword.equals(edt_search.getText().toString())) {
					return;
				}
				// The reply's data object is turned into its string form and parsed into the list
				// model.
				IMGroupListData data = JSON.parseObject(responseInfo.getDataObj().toString(), IMGroupListData.class);
				// A non-empty hit list replaces the adapter contents. An empty hit list clears it.
				if (data != null && data.getRes() != null) {
					IMGroupListRes res = data.getRes();
					if (res != null) {
						List<IMGroupInfoMeta> groupListTemp = res.getHits();
						if (!BaseUtils.isEmptyList(groupListTemp)) {
							adapter.setList(groupListTemp);
						} else {
							adapter.clearList(new ArrayList<>());
						}
					}
				}
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

			}
		}, new NetRequestFailCallBack() {
			@Override
			public void onReload() {
				// A reload searches again with the box's current text, not the keyword of the
				// failed request.
				doSearch(edt_search.getText().toString());
			}
		});
	}

	private void initData() {

	}
}
