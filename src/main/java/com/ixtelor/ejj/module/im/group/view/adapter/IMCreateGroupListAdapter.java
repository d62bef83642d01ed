/*
 * Lists first-level group types, each row showing its name and a flow of tappable second-level
 * type tags. setView rebuilds a row's tags on every bind and keeps textViewList in step, so a tap
 * can change the highlight across all rows. A tag tap depends on groupId. With a non-empty groupId
 * it sends a type update, and on success returns the chosen type to the calling activity and
 * finishes it. Otherwise it opens the create screen for that type and highlights the tapped tag.
 * The context is cast to BaseActivity in both paths.
 */
package com.ixtelor.ejj.module.im.group.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.FlowLayout;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.view.activity.IMCreateGroupActivity;
import com.ixtelor.ejj.module.im.model.group.IMGroupFirstTypeMeta;
import com.ixtelor.ejj.module.im.model.group.IMGroupSecondTypeMeta;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class IMCreateGroupListAdapter extends BaseRecyclerAdapter<IMCreateGroupListAdapter.ViewHolder> {


	private static final String TAG = IMCreateGroupListAdapter.class.getSimpleName();

	/**
	 * A non-empty id selects update mode for an existing group; empty or null selects create mode.
	 */
	String groupId;
	/**
	 * The list stays null until setData is called; getItem uses it directly.
	 */
	List<IMGroupFirstTypeMeta> list;

	/**
	 * Holds the tag TextViews currently shown in all rows, so a tap can reset the highlight on
	 * all of them.
	 */
	List<TextView> textViewList;


	public IMCreateGroupListAdapter(Context context, String groupId) {
		super(context);
		this.groupId = groupId;
		textViewList = new ArrayList<>();
	}

	public void setData(List<IMGroupFirstTypeMeta> list) {
		// The caller's list is stored as given, and notifyDataSetChanged redraws every row.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public void setView(ViewHolder holder, int position) {
		if (getItem(position) == null) {
			return;
		}
		if (getItem(position) instanceof IMGroupFirstTypeMeta) {
			final IMGroupFirstTypeMeta groupFirstTypeMeta = (IMGroupFirstTypeMeta) getItem(position);
			holder.tvFirstType.setText(groupFirstTypeMeta.getName());
			// Old tags are cleared; new tags are added only for rows whose subtype list is non-empty.
			for (int i = 0; i < holder.layoutRootSecondType.getChildCount(); i++) {
				// Old tag views are dropped from textViewList before removal, so a recycled row
				// leaves no stale entries for later highlight passes.
				textViewList.remove(holder.layoutRootSecondType.getChildAt(i).findViewById(R.id.type_name));
			}
			holder.layoutRootSecondType.removeAllViews();
			if (!BaseUtils.isEmptyList(groupFirstTypeMeta.getSubdata())) {
				for (final IMGroupSecondTypeMeta meta : groupFirstTypeMeta.getSubdata()) {
					// Each subtype takes its parent's default avatar before its tag is built, so
					// the object passed on tap carries it.
					meta.setDefaultTypeAvatar(groupFirstTypeMeta.getDefaultAvata());
					holder.layoutRootSecondType.addView(getTagView(meta));
				}
			}
		}
	}

	private View getTagView(final IMGroupSecondTypeMeta meta) {
		// With a null parent the layout's own root params are not applied, which is why
		// wrap-content margin params are set below.
		View view = View.inflate(context, R.layout.im_item_group_type_seacond, null);
		final TextView cb_title = (TextView) view.findViewById(R.id.type_name);
		cb_title.setText(meta.getName());
		// Registering the tag lets any later tap reset its highlight.
		textViewList.add(cb_title);
		ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(mlp);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!BaseUtils.isEmptyString(groupId)) {
					updateGroupType(meta);
				} else {
					IMCreateGroupActivity.startActivityForResult((BaseActivity) context, meta, 6);
					// Exactly one tag ends up highlighted: with three tags over two rows, tapping
					// the second selects it in white and sets the other two to main_font.
					for (TextView tv : textViewList) {
						// Identity comparison picks out the tapped TextView itself.
						if (tv == cb_title) {
							tv.setSelected(true);
							tv.setTextColor(context.getResources().getColor(R.color.white));
						} else {
							tv.setSelected(false);
							tv.setTextColor(context.getResources().getColor(R.color.main_font));
						}
					}
				}
			}
		});
		return view;
	}

	private void updateGroupType(final IMGroupSecondTypeMeta meta) {
		NetHelper.getInstance().updateIMGroupType((BaseActivity) context, groupId, meta.getId(),
				new NetRequestCallBack() {
					@Override
					public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
						ToastHelper.getInstance().showShort(context.getString(R.string.im_group_info_update_success));
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// The chosen subtype goes into a Bundle under "result_update_type",
						// carried as extra "Bundle". The calling screen gets RESULT_OK once finish
						// runs.
						bundle.putSerializable("result_update_type", meta);
						intent.putExtra("Bundle", bundle);
						((BaseActivity) context).setResult(Activity.RESULT_OK, intent);
						((BaseActivity) context).finish();
					}

					@Override
					public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

					}
				}, null);
	}


	@Override
	public int getViewResourceId(int viewType) {
		// Every row uses this one layout whatever the view type.
		return R.layout.im_item_group_type_when_create;
	}

	@Override
	public ViewHolder getViewHolder(View view, int viewType) {
		return new ViewHolder(view);
	}


	@Override
	public int getItemCount() {
		return BaseUtils.getListSize(list);
	}

	/**
	 * Row holder whose two views are bound by ButterKnife from the inflated row.
	 */
	class ViewHolder extends BaseRecyclerAdapter.ViewHolder {


		@BindView(R.id.item_first_type)
		TextView tvFirstType;

		@BindView(R.id.layout_root_second_type)
		FlowLayout layoutRootSecondType;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
