/*
 * Drives an editable grid of media items that ends with an add tile. It sets limits by photo or
 * video mode, builds the adapter and drag helper, and turns picked files into uploads. initData
 * must run before the list-based methods, because it creates mediaList, uploadFileList, the add
 * tile and the adapter. Mode setters belong before initData: the adapter copies the aspect ratio
 * when it is created, and setPickerType overwrites the other limits. Tapping the add tile opens
 * the album or a menu, picks arrive through onActivityResult, and files upload one at a time; each
 * success is inserted ahead of the add tile and reported to the listener.
 */
package com.ixtelor.ejj.module.media.picker.presenter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;

import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.media.interfaces.OnMediaPickerActionListener;
import com.ixtelor.ejj.module.media.picker.adapter.MediaPickerRecyclerAdapter;
import com.ixtelor.ejj.module.media.picker.view.IMediaPickerView;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 媒体选择器
 *
 */

public class MediaPickerPresenter implements IMediaPickerPresenter {

    private IMediaPickerView mediaPickerView;
    private MediaPickerRecyclerAdapter mediaAdapter;
    /**
     * Items shown by the adapter, including addTemp while it is present, so sizes taken from this
     * list count the add tile too.
     */
    private List<MFile> mediaList;
    /**
     * Placeholder item for the add button; refreshAddView appends or removes it to match numLimit.
     */
    private MFile addTemp;
    private ItemTouchHelper itemTouchHelper;
    private String[] addActionMenuCustom;
    /**
     * Holds one entry (the album label) whose position 0 maps to doSelectMedia; custom entries are
     * numbered after it.
     */
    private final String[] addActionMenuDefault;
    private OnMediaPickerActionListener onMediaPickerActionListener;
    /**
     * Set by delete, drag start and upload success; addData and clearData leave it unchanged.
     */
    private boolean isEdit;
    private String pickerType;
    /**
     * numLimit caps the total items, and numSelect caps how many can be picked in one round.
     */
    private int numLimit, numSelect;
    private boolean isCrop;
    private int aspectX, aspectY;
    /**
     * Queue of files still to upload; the head is uploaded next and removed only after it
     * succeeds.
     */
    private List<File> uploadFileList;
    /**
     * Size of the current batch, kept so the progress text can show which file of the batch is
     * uploading.
     */
    private int totalSize;

    public MediaPickerPresenter(IMediaPickerView mediaPickerView) {
        this.mediaPickerView = mediaPickerView;
        BaseActivity activity = mediaPickerView.getBaseActivity();
        addActionMenuDefault = new String[]{activity.getString(R.string.album)};
        // Applies the photo defaults (limit 9, select 9, no crop, 1:1), so a caller that wants
        // other values must set them after any later setPickerType call.
        setPickerType(TYPE_PHOTO);
    }

    @Override
    public void setPickerType(String pickerType) {
        this.pickerType = pickerType;
        // Each branch overwrites all four limits, so custom limits set earlier are lost; an
        // unknown type falls back to the photo values.
        switch (pickerType) {
            case TYPE_VIDEO: {
                setNumLimit(1);
                setNumSelect(1);
                setCrop(false);
                setAspectXY(16, 9);
            }
            break;
            case TYPE_PHOTO:
            default: {
                setNumLimit(9);
                setNumSelect(9);
                setCrop(false);
                setAspectXY(1, 1);
            }
            break;
        }
    }

    @Override
    public void setNumLimit(int numLimit) {
        this.numLimit = numLimit;
    }

    @Override
    public void setNumSelect(int numSelect) {
        this.numSelect = numSelect;
    }

    @Override
    public void setCrop(boolean crop) {
        isCrop = crop;
    }

    @Override
    public void setAspectXY(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    @Override
    public void setAddActionMenuCustom(String[] addActionMenuCustom) {
        this.addActionMenuCustom = addActionMenuCustom;
    }

    @Override
    public void setOnMediaPickerActionListener(OnMediaPickerActionListener onMediaPickerActionListener) {
        this.onMediaPickerActionListener = onMediaPickerActionListener;
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public boolean isEmpty() {
        return MediaUtils.isEmptyList(mediaList);
    }

    @Override
    public List<MFile> getMediaList() {
        return mediaList;
    }

    @Override
    public void onDestroy() {
        // Cancels through the shared upload helper, which also stops the recursive chain in
        // doUploadFile.
        NetUploadHelper.getInstance().cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
        // A new batch replaces whatever remains in the queue, including files left behind by an
        // earlier failure.
        if (!BaseUtils.isEmptyList(localMediaList)) {
            uploadFileList.clear();
            for (LocalMedia localMedia : localMediaList) {
                uploadFileList.add(new File(FileUtils.getLocalMediaPath(localMedia)));
            }
            // For example, three picked files give totalSize 3, and the first progress line reads
            // 1/3.
            totalSize = BaseUtils.getListSize(uploadFileList);
            doUploadFile();
        }
    }

    @Override
    public void initData() {
        // The drag helper has to exist before the adapter's drag callback can call startDrag on
        // it.
        setDragListener();
        uploadFileList = new ArrayList<>();
        mediaList = new ArrayList<>();
        addTemp = MediaUtils.getAddTemp();
        // Runs while mediaAdapter is still null, so it only appends the add tile to the empty list
        // without notifying.
        refreshAddView();
        mediaAdapter = new MediaPickerRecyclerAdapter(mediaPickerView.getBaseActivity(), mediaList);
        mediaAdapter.setAspectXY(aspectX, aspectY);
        setAdapterListener();
        mediaPickerView.setMediaPickerAdapter(mediaAdapter);
    }

    /**
     * 设置拖拽监听
     */
    private void setDragListener() {
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags = 0;
                int swipeFlags = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Grids allow drags in all four directions and linear lists only along their
                // orientation; swipe flags stay 0, so no swipe directions are enabled.
                if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else if (layoutManager instanceof LinearLayoutManager) {
                    int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                    if (orientation == LinearLayoutManager.VERTICAL) {
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                        dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    }
                }
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Moves the item by adjacent swaps so the items in between shift by one; for
                // example, moving from 1 to 4 swaps (1,2), (2,3) and (3,4).
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(mediaList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(mediaList, i, i - 1);
                    }
                }
                recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only when the adapter calls onDragStart, never on a plain long
                // press.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return super.isItemViewSwipeEnabled();
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                mediaAdapter.notifyItemRemoved(position);
                mediaList.remove(position);
                if (onMediaPickerActionListener != null) {
                    onMediaPickerActionListener.onMediaDataChange(mediaList);
                }
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Dims the held item while it is dragged; clearView restores full opacity.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setAlpha(0.6f);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setAlpha(1.0f);
            }

            @Override
            public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current,
                                       RecyclerView.ViewHolder target) {
                // Refuses drops onto items with an empty URL, so such items keep their slot.
                MFile temp = mediaAdapter.getItem(target.getAdapterPosition());
                return !BaseUtils.isEmptyString(temp.getUrl());
            }
        });
        mediaPickerView.setDragListener(itemTouchHelper);
    }

    /**
     * 设置子项点击监听
     */
    private void setAdapterListener() {
        mediaAdapter.setOnActionListener(new MediaPickerRecyclerAdapter.OnActionListener() {
            @Override
            public void onAddClick(MediaPickerRecyclerAdapter.ViewHolder holder) {
                doAddClick();
            }

            @Override
            public void onDeleteClick(MediaPickerRecyclerAdapter.ViewHolder holder) {
                // Removes by adapter position; refreshAddView then re-adds the add tile if the
                // list has dropped below numLimit, and it refreshes the adapter.
                mediaList.remove(holder.getAdapterPosition());
                refreshAddView();
                if (onMediaPickerActionListener != null) {
                    onMediaPickerActionListener.onMediaDataChange(mediaList);
                }
                isEdit = true;
            }

            @Override
            public void onViewClick(MediaPickerRecyclerAdapter.ViewHolder holder) {
                int position = holder.getAdapterPosition();
                MFile temp = mediaList.get(position);
                // Videos open on their own, while photos open in a viewer given the whole list and
                // the tapped position.
                if (FileUtils.isVideo(FileUtils.getMFilePath(temp))) {
                    mediaPickerView.getBaseActivity().doViewVideo(temp);
                } else {
                    mediaPickerView.getBaseActivity().doViewPhoto(mediaList, position);
                }
            }

            @Override
            public void onDragStart(MediaPickerRecyclerAdapter.ViewHolder holder) {
                MFile temp = mediaAdapter.getItem(holder.getAdapterPosition());
                // Only items with a non-empty URL can be dragged, matching the canDropOver check.
                if (itemTouchHelper != null && !BaseUtils.isEmptyString(temp.getUrl())) {
                    itemTouchHelper.startDrag(holder);
                    isEdit = true;
                }
            }
        });
    }

    /**
     * 打开媒体选择器
     */
    private void doAddClick() {
        final BaseActivity activity = mediaPickerView.getBaseActivity();
        // The popup lists the default entries followed by the custom ones, for example album, then
        // Camera, then Scan.
        final String[] actionArr = (addActionMenuCustom != null) ? BaseUtils.concatAll(addActionMenuDefault, addActionMenuCustom) : addActionMenuDefault;
        final int actionLength = actionArr.length;
        final int defaultActionLength = addActionMenuDefault.length;
        // With only the album entry there is nothing to choose from, so the picker opens directly.
        if (actionLength <= 1) {
            doSelectMedia();
            return;
        }
        View layout_root_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                PopWindowHelper.getInstance().dismiss(activity);
                int position = holder.getAdapterPosition();
                switch (position) {
                    default:
                        if (onMediaPickerActionListener != null) {
                            // Converts a menu position into a custom-menu index; in the album,
                            // Camera, Scan example, tapping position 2 reports index 1.
                            onMediaPickerActionListener.onCustomAddClick(position - defaultActionLength);
                        }
                        break;
                    case 0:
                        doSelectMedia();
                        break;
                }
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_root_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * 调用媒体选择器
     */
    private void doSelectMedia() {
        // The list size includes the add tile, hence the +1; with limit 9 and three items plus the
        // tile, 9 - 4 + 1 = 6 free slots remain.
        int selectNum = numLimit - BaseUtils.getListSize(mediaList) + 1;//+1不计加号图片
        // Takes the smaller of the free slots and the per-round cap, for example min(6, 9) = 6.
        selectNum = (selectNum < numSelect) ? selectNum : numSelect;
        if (selectNum <= 0) {
            return;
        }
        BaseActivity activity = mediaPickerView.getBaseActivity();
        switch (pickerType) {
            case TYPE_VIDEO:
                activity.doSelectVideo(selectNum);
                break;
            case TYPE_PHOTO:
            default:
                activity.doSelectPhoto(selectNum, isCrop, aspectX, aspectY);
                break;
        }
    }

    /**
     * 刷新添加按钮在列表中的位置
     */
    private void refreshAddView() {
        int size = BaseUtils.getListSize(mediaList);
        // With limit 9, nine items plus the tile make 10 > 9, so the tile is removed; once a
        // delete leaves eight items, 8 < 9 and the tile is appended again at the end.
        if (mediaList.contains(addTemp)) {//有加号图片的处理策略
            if (size > numLimit) {
                mediaList.remove(addTemp);
            }
        } else {//没加号图片的处理策略
            if (size < numLimit) {
                mediaList.add(addTemp);
            }
        }
        refreshAddTips();
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新加号图片提示
     */
    private void refreshAddTips() {
        int addStrRes;
        switch (pickerType) {
            case TYPE_VIDEO:
                addStrRes = R.string.video;
                break;
            case TYPE_PHOTO:
            default:
                addStrRes = R.string.photo;
                break;
        }
        BaseActivity activity = mediaPickerView.getBaseActivity();
        // Refreshes the add tile's label with the media type of the current mode.
        addTemp.setRemark(activity.getString(R.string.title_media_picker_add, activity.getString(addStrRes)));
    }

    /**
     * 文件上传（递归上传）
     */
    private void doUploadFile() {
        // Ends the recursion: once the queue is empty, the progress dialog is closed.
        int currentSize = BaseUtils.getListSize(uploadFileList);
        if (currentSize <= 0) {
            mediaPickerView.dismissProgress();
            return;
        }
        // Counts the files already done plus one; with totalSize 3 and two files left, this shows
        // 2/3.
        int index = totalSize - currentSize + 1;
        final String progressNum = "\n" + index + "/" + totalSize;
        mediaPickerView.showProgress(mediaPickerView.getBaseActivity().getString(R.string.tips_upload_prepare) + progressNum);
        final File uploadFile = uploadFileList.get(0);
        NetUploadHelper.getInstance().upload(uploadFile, new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                mediaPickerView.dismissProgress();
                super.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
                String loadingTips = NetUploadHelper.getInstance().getLoadingTips(mediaPickerView.getBaseActivity(), progress);
                mediaPickerView.showProgress(loadingTips + progressNum);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                mediaPickerView.dismissProgress();
                MFile mFile = responseInfo.getmFile();
                mFile.setFile(uploadFile);
                // Inserts at size - 1, just ahead of the last element, where refreshAddView keeps
                // the add tile while it is present.
                mediaList.add(BaseUtils.getListSize(mediaList) - 1, mFile);//加号图片之前插入数据
                refreshAddView();
                if (onMediaPickerActionListener != null) {
                    onMediaPickerActionListener.onMediaDataChange(mediaList);
                }
                //继续上传下一个文件
                uploadFileList.remove(uploadFile);
                doUploadFile();
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                mediaPickerView.dismissProgress();
                // The chain stops here and the file stays at the head of the queue until the next
                // onActivityResult clears it.
                mediaPickerView.showNetFailureDialog(responseInfo);
            }
        });
    }

    @Override
    public void addData(List<MFile> resultList) {
        if (BaseUtils.isEmptyList(resultList)) {
            return;
        }
        //没有加号图片说明已达上限
        if (!mediaList.contains(addTemp)) {
            ToastHelper.getInstance().showShort(R.string.tips_media_picker_add_limit_all);
            return;
        }
        final int sizeNew = BaseUtils.getListSize(resultList);
        // Free slots counted as in doSelectMedia; with limit 9 and six items plus the tile, 9 - 7
        // + 1 = 3.
        final int addNum = (numLimit - BaseUtils.getListSize(mediaList) + 1);
        // Extra results get a toast and are dropped, so only the first addNum items are added.
        if (sizeNew > addNum) {
            ToastHelper.getInstance().showShort(R.string.tips_media_picker_add_limit);
        }
        for (int i = 0; i < sizeNew && i < addNum; i++) {
            // Each item goes just before the add tile, which keeps the results in order and the
            // tile last.
            mediaList.add(mediaList.indexOf(addTemp), resultList.get(i));
        }
        // May remove the add tile once the list reaches numLimit.
        refreshAddView();
        if (onMediaPickerActionListener != null) {
            onMediaPickerActionListener.onMediaDataChange(mediaList);
        }
    }

    @Override
    public void clearData() {
        mediaList.clear();
        // Re-adds the add tile to the now empty list; the listener is not notified.
        refreshAddView();
    }
}
