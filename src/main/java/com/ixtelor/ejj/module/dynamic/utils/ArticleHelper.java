/*
 * Lays out an article item's title and media area according to how many media files it has. One or
 * two files show a single 4:3 preview of the first file, three or more fill a 4:3 grid adapter
 * with a max count of 3, and none hides both views. setTitleMaxLines uses the same thresholds, so
 * the title gets one line beside a single preview and two lines otherwise.
 */
package com.ixtelor.ejj.module.dynamic.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.view.RatioImageView;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;

import java.util.List;

public class ArticleHelper implements BaseData {
    private static class InstanceHolder {
        /**
         * Holder idiom: class initialization builds the single instance once, on the first
         * getInstance call.
         */
        private static final ArticleHelper instance = new ArticleHelper();
    }

    public static ArticleHelper getInstance() {
        return InstanceHolder.instance;
    }

    private ArticleHelper() {
    }

    public void setTitleMaxLines(TextView tv_title, final List<MFile> fileList) {
        final int fileSize = BaseUtils.getListSize(fileList);
        // For example, 1 or 2 files give one line, while 0 files or 3+ files give two lines.
        tv_title.setMaxLines(fileSize > 0 && fileSize < 3 ? 1 : 2);
    }

    public void setMediaView(final BaseActivity activity, View layout_img, RatioImageView img_content, View layout_play,
                             View layout_tips, RecyclerView rv_img, final List<MFile> fileList) {
        final int size = BaseUtils.getListSize(fileList);
        if (size > 0) {
            if (size < 3) {
                // Only the first file is previewed, even when two are present.
                MediaUtils.setMediaViewSingle(activity, fileList.get(0), img_content, layout_play, layout_tips,
                        4, 3);
                layout_img.setVisibility(View.VISIBLE);
                rv_img.setVisibility(View.GONE);
            } else {
                final MediaListRecyclerAdapter fileAdapter = new MediaListRecyclerAdapter(activity, fileList);
                fileAdapter.setAspectXY(4, 3);
                fileAdapter.setMaxCount(3);
                rv_img.setAdapter(fileAdapter);

                // The click handler indexes the full fileList by adapter position and passes the
                // whole list along, so the file is opened in the context of its siblings.
                RecyclerViewHelper.getInstance().setItemClickListener(fileAdapter, new OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder fileHolder) {
                        MediaUtils.doFileClick(activity, fileList, fileList.get(fileHolder.getAdapterPosition()));
                    }
                });
                layout_img.setVisibility(View.GONE);
                rv_img.setVisibility(View.VISIBLE);
            }
        } else {
            layout_img.setVisibility(View.GONE);
            rv_img.setVisibility(View.GONE);
        }
    }
}
