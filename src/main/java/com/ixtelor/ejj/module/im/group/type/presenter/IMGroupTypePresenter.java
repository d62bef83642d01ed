/*
 * Loads the group categories for typeId from the network and shows them in the view's LinearLayout
 * as rows of three parent tiles. A single grid of subcategories is moved to sit under the row of
 * the selected parent. Selection is held in each IMGroupType's own selected flag, which the tile
 * clicks, the grid and the child click handler all share. Tapping a subcategory returns it with
 * its parent's id, name and icon as the activity result and closes the screen. initAdapter must
 * run before getData, because getData's callback clears typeList, which initAdapter creates.
 */
package com.ixtelor.ejj.module.im.group.type.presenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.decoration.DividerGridItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.type.adapter.IMGroupTypeChildRecyclerAdapter;
import com.ixtelor.ejj.module.im.group.type.model.IMGroupType;
import com.ixtelor.ejj.module.im.group.type.view.IIMGroupTypeView;
import com.ixtelor.ejj.module.im.model.group.IMGroupSecondTypeMeta;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class IMGroupTypePresenter implements IIMGroupTypePresenter, BaseData {

    private IIMGroupTypeView imGroupTypeView;

    private String            typeId;
    private boolean           isCreateIMGroup;

    /**
     * Parent categories in server order; an item's index decides its row (index / 3) and column
     * (index % 3).
     */
    private List<IMGroupType>           typeList;
    /**
     * Backing list given to childAdapter; it is only cleared and refilled in place so the adapter
     * keeps seeing the same list.
     */
    private List<IMGroupType>           childList;
    private IMGroupTypeChildRecyclerAdapter childAdapter;

    /**
     * Subcategory grid, inflated once on first use and then moved between rows or removed, never
     * rebuilt.
     */
    private View layout_child_root;

    public IMGroupTypePresenter(IIMGroupTypeView imGroupTypeView) {
        this.imGroupTypeView = imGroupTypeView;
    }

    @Override
    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    @Override
    public void setCreateIMGroup(boolean createIMGroup) {
        isCreateIMGroup = createIMGroup;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A screen launched from here with request code 6 that ends with RESULT_OK (-1) also
        // closes this picker.
        if (requestCode == 6 && resultCode == -1) {
            imGroupTypeView.getBaseActivity().finish();
        }
    }

    @Override
    public void initAdapter() {
        BaseActivity       activity       = imGroupTypeView.getBaseActivity();

        typeList = new ArrayList<>();
        childList = new ArrayList<>();

        childAdapter = new IMGroupTypeChildRecyclerAdapter(activity, childList);
        RecyclerViewHelper.getInstance().setItemClickListener(childAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The tapped child is looked up by adapter position in childList.
                IMGroupType groupType = childAdapter.getItem(holder.getAdapterPosition());
                // canCancel is false, so tapping the selected child keeps it selected while every
                // other child and their subcategories are cleared.
                refreshGroupTypeSelected(childList, groupType, false);
                childAdapter.notifyDataSetChanged();
                // The parent is found through its selected flag, since the grid is only shown for
                // a selected parent; the null check keeps the result valid without one.
                IMGroupType groupTypeParent = null;
                for (IMGroupType temp : typeList) {
                    if (temp.isSelected()) {
                        groupTypeParent = temp;
                        break;
                    }
                }
                IMGroupSecondTypeMeta meta = new IMGroupSecondTypeMeta();
                meta.setId(groupType.getId());
                meta.setName(groupType.getName());
                if (groupTypeParent != null) {
                    meta.setParent_id(groupTypeParent.getId()); //主分类id
                    meta.setParent_name(groupTypeParent.getName()); //主分类名称
                    meta.setDefaultTypeAvatar(groupTypeParent.getIcon());
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result carries the same item twice, as a serializable meta object and as
                // JSON, inside a bundle under "Bundle", the same key the launch intent uses.
                bundle.putSerializable("result_update_type", meta);
                bundle.putString("GroupType", JSON.toJSONString(groupType));
                intent.putExtra("Bundle", bundle);
                // -1 is RESULT_OK, so the caller's onActivityResult receives the choice.
                activity.setResult(-1, intent);
                activity.finish();
            }
        });
    }

    @Override
    public void getData() {
        imGroupTypeView.showProgress();

        NetHelper.getInstance().getIMGroupType(imGroupTypeView.getBaseActivity(), typeId,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // Clearing first keeps a reload from adding the categories twice.
                        typeList.clear();
                        // Categories are read from the "categories" array of the response's data
                        // object; an empty or absent list leaves typeList empty.
                        List<IMGroupType> typeListTemp = JSON.parseArray(responseInfo.getDataObj().optString("categories"), IMGroupType.class);
                        if (!BaseUtils.isEmptyList(typeListTemp)) {
                            typeList.addAll(typeListTemp);
                        }
                        refreshContentView();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // Retrying re-runs the whole request with the same typeId.
                        getData();
                    }
                }
        );
    }

    /**
     * Walks the list and its nested subcategories: the matching item is toggled when canCancel is
     * true, or forced on otherwise, and every other item is turned off. For the recursion the
     * target is null, which under the equals contract matches nothing, so all descendants are
     * cleared. Example with A selected in [A, B, C]: clicking B with canCancel gives A off, B on,
     * C off; clicking B again turns B off.
     */
    private void refreshGroupTypeSelected(List<IMGroupType> typeList, IMGroupType groupType, boolean canCancel) {
        // A null or empty list ends the recursion at the leaves.
        if (BaseUtils.isEmptyList(typeList)) return;
        for (IMGroupType temp : typeList) {
            if (temp.equals(groupType)) {
                if (canCancel) {
                    temp.setSelected(!temp.isSelected());
                } else {
                    temp.setSelected(true);
                }
            } else {
                temp.setSelected(false);
            }
            refreshGroupTypeSelected(temp.getSub(), null, true);
        }
    }

    private void refreshContentView() {
        LinearLayout layout_content = imGroupTypeView.getParentView();
        //清除所有，避免数据重复
        layout_content.removeAllViews();
        int size = BaseUtils.getListSize(typeList);
        // Steps three at a time; for 7 categories this builds rows at i = 0, 3 and 6, and the last
        // row gets one tile and two empty slots.
        for (int i = 0; i< size; i+=3){
            IMGroupType groupType_1 = getGroupType(typeList, i);
            IMGroupType groupType_2 = getGroupType(typeList, i + 1);
            IMGroupType groupType_3 = getGroupType(typeList, i + 2);
            View typeViewRoot = getTypeParentViewRoot(groupType_1, groupType_2, groupType_3);
            layout_content.addView(typeViewRoot);
        }
        // After a rebuild, the first parent already marked selected has its grid shown again.
        for (int i = 0; i < size; i++) {
            IMGroupType groupType = typeList.get(i);
            if (groupType.isSelected()) {
                groupType.setSelected(true);
                refreshChildView(groupType);
                break;
            }
        }
    }

    /**
     * Indexes past the end give null, which getTypeParentItem turns into an empty Space.
     */
    private IMGroupType getGroupType(List<IMGroupType> typeList, int index) {
        if (index >= BaseUtils.getListSize(typeList)) return null;
        return typeList.get(index);
    }

    private View getTypeParentViewRoot(final IMGroupType groupType_1, final IMGroupType groupType_2, final IMGroupType groupType_3) {
        LinearLayout layout_content = new LinearLayout(imGroupTypeView.getBaseActivity());

        // Width 0 with weight 1 gives each of the three cells an equal third of the row, 136dp
        // high; empty slots keep their third, so tiles stay aligned.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,  SizeUtils.dpToPx(136), 1);
        layout_content.addView(getTypeParentItem(groupType_1), params);
        layout_content.addView(getTypeParentItem(groupType_2), params);
        layout_content.addView(getTypeParentItem(groupType_3), params);
        return layout_content;
    }

    private View getTypeParentItem(final IMGroupType groupType) {
        BaseActivity activity = imGroupTypeView.getBaseActivity();
        if (null == groupType) return new Space(activity);
        View layout_content  = View.inflate(activity, R.layout.item_im_group_type_parent, null);
        ImageView img_icon = (ImageView) layout_content.findViewById(R.id.img_icon);
        TextView tv_title = (TextView) layout_content.findViewById(R.id.tv_title);
        ImageView img_arrow = (ImageView) layout_content.findViewById(R.id.img_arrow);

        ImageLoader.with(activity).load(groupType.getIcon()).into(img_icon);
        tv_title.setText(groupType.getName());
        // The model keeps a reference to its tile's arrow view.
        groupType.setImg_arrow_parent(img_arrow);

        layout_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a tile toggles it among the parents, then shows the grid under its row
                // or removes the grid if the click deselected it.
                refreshGroupTypeSelected(typeList, groupType, true);
                refreshChildView(groupType);
            }
        });
        return layout_content;
    }

    private void refreshChildView(IMGroupType groupType){
        BaseActivity activity = imGroupTypeView.getBaseActivity();
        // Grid setup and adapter attachment happen once; later calls only move the grid and refill
        // it.
        if (null == layout_child_root) {
            //子类个数不固定，使用recyclerview实现
            layout_child_root = View.inflate(activity, R.layout.layout_im_group_type_child_root, null);

            RecyclerView rv_type = (RecyclerView) layout_child_root.findViewById(R.id.rv_type);
            rv_type.setHasFixedSize(true);
            // Four subcategories per grid row.
            LinearLayoutManager layoutManager = new GridLayoutManager(activity, 4);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_type.setLayoutManager(layoutManager);
            DividerGridItemDecoration itemDecorationGrid = DividerGridItemDecoration.getDefault();
            itemDecorationGrid.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
            itemDecorationGrid.setDividerWidth(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.horizontal_space)));
            itemDecorationGrid.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.vertical_space)));
            rv_type.addItemDecoration(itemDecorationGrid);
            rv_type.setAdapter(childAdapter);
        }
        //每个View会有index，根据index来判断是否存在，如果存在在再根据当前状态判断是否需要移除
        LinearLayout layout_content = imGroupTypeView.getParentView();
        // -1 when the grid is not attached; since the grid is always inserted at index 1 or
        // higher, a positive value means it is present.
        int indexViewOld = layout_content.indexOfChild(layout_child_root);
        boolean isSelected = groupType.isSelected();
        // Position among the parents, used for the grid's row and the arrow's column.
        int indexType = typeList.indexOf(groupType);
        if (!isSelected) {
            if(indexViewOld > 0) layout_content.removeViewAt(indexViewOld);
            return;
        }

        // Example: index 4 gives row 1, column 1, so the grid goes to view index 2, right after
        // the second row.
        int row = indexType / 3;
        int column = indexType % 3; //可能有0,1,2
        int indexViewNew = row + 1;

        // The old grid is removed before inserting, so indexViewNew counts only row views; with
        // the grid at 1 and a new target of 2, removal gives [row0, row1, row2] and insertion
        // gives [row0, row1, grid, row2].
        if (indexViewOld != indexViewNew) {
            if(indexViewOld > 0) layout_content.removeViewAt(indexViewOld);
            layout_content.addView(layout_child_root, indexViewNew);
        }

        View img_arrow_1 = layout_child_root.findViewById(R.id.img_arrow_1);
        View img_arrow_2 = layout_child_root.findViewById(R.id.img_arrow_2);
        View img_arrow_3 = layout_child_root.findViewById(R.id.img_arrow_3);
        // Only the arrow under the selected parent's column is visible; INVISIBLE keeps the other
        // two taking up space.
        img_arrow_1.setVisibility(column == 0 ? View.VISIBLE : View.INVISIBLE);
        img_arrow_2.setVisibility(column == 1 ? View.VISIBLE : View.INVISIBLE);
        img_arrow_3.setVisibility(column == 2 ? View.VISIBLE : View.INVISIBLE);

        // Refilling in place keeps the adapter's list reference valid; a parent without
        // subcategories shows an empty grid.
        childList.clear();
        List<IMGroupType> childListTemp = groupType.getSub();
        if (!BaseUtils.isEmptyList(childListTemp)) {
            childList.addAll(childListTemp);
        }
        childAdapter.notifyDataSetChanged();
    }
}
