/*
 * Chooses a row type per position from User.isLabel, binds labels as titles and users as avatar,
 * highlighted name, badge, description and optional checkbox. A click on a user row is mapped by
 * getRealPosition from the holder's adapter position back to an index into data, then handled by
 * onUserClick, which toggles selection or opens the profile. Selection lives either in the shared
 * selectedList, changed in place, or, when none is given, in each User's own selected flag. After
 * any selection change the adapter rebinds every row and reports the user to the listener. The
 * setters are meant to be called before rows are shown, and setRvAdapter is needed whenever this
 * adapter sits inside an LRecyclerViewAdapter.
 */
package com.ixtelor.ejj.module.user.list.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.ToastHelper;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.list.interfaces.OnUserListActionListener;

import java.util.List;

/**
 * 用户列表：分组标题行（User.isLabel）和用户行（头像、昵称、描述）。
 * 可选模式（setSelected(true)）下点用户行勾选/取消，已选的放在共用的 selectedList 里，
 * 最多 limitCount 个（0 为不限），超出时提示 limitTips；否则点用户行看个人资料。
 */
public class UserListRecyclerAdapter extends BaseRecyclerAdapter<UserListRecyclerAdapter.ViewHolder> {
    /**
     * View type ids; getViewResourceId and getViewHolder both switch on these, so a new type needs
     * all three places changed.
     */
    private static final int TYPE_LABEL = 1;
    private static final int TYPE_USER = 2;

    private final List<User> data;
    /**
     * When null, selection is kept in each User's selected flag; when set, membership in this list
     * is the selection and onUserClick adds to and removes from it directly.
     */
    private List<User> selectedList;
    private OnUserListActionListener onUserListActionListener;
    /**
     * Used only to shift click positions by the wrapper's header count plus one.
     */
    private LRecyclerViewAdapter rvAdapter;
    /**
     * Substring to highlight in names; null or empty turns highlighting off.
     */
    private String keyword;
    /**
     * 是否可选
     */
    private boolean isSelected;
    /**
     * 是否显示勾选框
     */
    private boolean isShowSelectedState;
    /**
     * 是否显示分组标题
     */
    private boolean isShowLabel = true;
    /**
     * Applies only when selectedList is set: values of 0 or below mean no cap, 1 means each new
     * pick replaces the old one, and larger values block picks beyond the cap.
     */
    private int limitCount;
    /**
     * Shown as a toast only when non-empty and the cap is hit; otherwise the click is ignored
     * silently.
     */
    private String limitTips;

    public UserListRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public void setSelectedList(List<User> selectedList) {
        this.selectedList = selectedList;
    }

    public void setOnUserListActionListener(OnUserListActionListener onUserListActionListener) {
        this.onUserListActionListener = onUserListActionListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowSelectedState(boolean showSelectedState) {
        isShowSelectedState = showSelectedState;
    }

    public void setShowLabel(boolean showLabel) {
        isShowLabel = showLabel;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setLimitTips(String limitTips) {
        this.limitTips = limitTips;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public User getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position must be a data index, so a wrapper's headers must already be excluded.
        return getItem(position).isLabel() ? TYPE_LABEL : TYPE_USER;
    }

    @Override
    public int getViewResourceId(int viewType) {
        return viewType == TYPE_LABEL ? R.layout.cls_item_user_label_title : R.layout.cls_item_user_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return viewType == TYPE_LABEL ? new ViewHolderLabel(view) : new ViewHolderUser(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User temp = getItem(position);
        if (holder instanceof ViewHolderLabel) {
            ((ViewHolderLabel) holder).tv_title.setText(temp.getName());
            // Label rows are collapsed to height 0 rather than removed, so positions in data stay
            // the same whether or not titles are shown.
            holder.itemView.getLayoutParams().height = isShowLabel ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            return;
        }
        ViewHolderUser userHolder = (ViewHolderUser) holder;
        // Casts context to BaseFrameActivity, so the adapter must be built with such an activity
        // or this throws ClassCastException.
        ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, userHolder.img_avatar, BaseUtils.getPhotoZoomUrl(temp.getAvatar()), R.mipmap.icon_avatar_default);
        // getKeywordText may return a SpannableString, which keeps the keyword colour in the
        // TextView.
        userHolder.tv_name.setText(getKeywordText(temp.getNickNameVip()));
        if (temp.isV()) {
            userHolder.img_vip.setImageResource(temp.getVipIconResId());
            userHolder.img_vip.setVisibility(View.VISIBLE);
        } else {
            userHolder.img_vip.setVisibility(View.GONE);
        }
        CharSequence desc = temp.getDesc();
        userHolder.tv_desc.setText(desc);
        // Hides the description row when it is null or empty so it takes no space.
        userHolder.tv_desc.setVisibility(desc == null || desc.length() <= 0 ? View.GONE : View.VISIBLE);
        // isSelected without isShowSelectedState still allows selection by click, just with no
        // checkbox shown.
        if (isSelected && isShowSelectedState) {
            userHolder.cb_selected.setVisibility(View.VISIBLE);
            userHolder.cb_selected.setChecked(isChosen(temp));
            // Users marked not optional show a disabled box; onUserClick ignores them too.
            userHolder.cb_selected.setEnabled(!temp.isNotOptional());
        } else {
            userHolder.cb_selected.setVisibility(View.GONE);
        }
    }

    private boolean isChosen(User user) {
        // Reads the same source that onUserClick writes to: the list when set, otherwise the
        // user's own flag; contains relies on User's equals.
        return selectedList != null ? selectedList.contains(user) : user.isSelected();
    }

    /**
     * 名称中第一次出现的搜索关键字着色
     */
    private CharSequence getKeywordText(String name) {
        if (BaseUtils.isEmptyString(name) || BaseUtils.isEmptyString(keyword)) {
            return name;
        }
        // Only the first match is coloured and indexOf is case-sensitive; for name "Zhang San" and
        // keyword "San", start is 6 and the span covers 6 to 9.
        int start = name.indexOf(keyword);
        if (start < 0) {
            return name;
        }
        SpannableString content = new SpannableString(name);
        content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cls_keyword)),
                start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * 点了用户行：可选模式下勾选/取消，否则看个人资料
     */
    private void onUserClick(User user) {
        // Casts context to BaseActivity, which throws ClassCastException if the adapter was built
        // with another context.
        if (!isSelected) {
            ((BaseActivity) context).doUserInfo(user);
            return;
        }
        // Returns before any change, so no rebind and no listener call happen for these users.
        if (user.isNotOptional()) {
            return;
        }
        // Without a list there is no cap: limitCount and limitTips are not checked in this branch.
        if (selectedList == null) {
            user.setSelected(!user.isSelected());
        } else if (selectedList.contains(user)) {
            selectedList.remove(user);
            user.setSelected(false);
        } else {
            // Single choice: with A already picked and B clicked, A's flag is cleared and the list
            // emptied, then B is added below, leaving only B.
            if (limitCount == 1) {
                // 单选：换成这一个
                for (User temp : selectedList) {
                    temp.setSelected(false);
                }
                selectedList.clear();
            } else if (limitCount > 0 && selectedList.size() >= limitCount) {
                if (!BaseUtils.isEmptyString(limitTips)) {
                    ToastHelper.getInstance().showShort(limitTips);
                }
                return;
            }
            selectedList.add(user);
            user.setSelected(true);
        }
        // Rebinds every row, not just the clicked one, so a user unticked by the single-choice
        // branch refreshes too.
        notifyDataSetChanged();
        if (onUserListActionListener != null) {
            // Called for both picking and unpicking; the listener reads the new state from the
            // user or the list.
            onUserListActionListener.onUserSelected(user);
        }
    }

    /**
     * 在 LRecyclerViewAdapter 里时减去头部和下拉刷新行
     */
    private int getRealPosition(ViewHolder holder) {
        if (rvAdapter != null) {
            // Subtracts the wrapper's headers and one more row; with one header, adapter position
            // 3 maps to data index 1.
            return holder.getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
        }
        return holder.getAdapterPosition();
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        /**
         * Common base so getViewHolder can return either subclass and setView can tell them apart
         * with instanceof.
         */
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 分组标题
     */
    public class ViewHolderLabel extends ViewHolder {
        public final TextView tv_title;

        public ViewHolderLabel(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * 用户
     */
    public class ViewHolderUser extends ViewHolder {
        public final ImageView img_avatar;
        public final TextView tv_name;
        public final ImageView img_vip;
        public final TextView tv_desc;
        public final CheckBox cb_selected;

        public ViewHolderUser(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_vip = (ImageView) itemView.findViewById(R.id.img_vip);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            cb_selected = (CheckBox) itemView.findViewById(R.id.cb_selected);
            // 勾选由整行点击决定
            cb_selected.setClickable(false);
            // Reads the position at click time, so a recycled holder always maps to the item it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getRealPosition(ViewHolderUser.this);
                    // Guards against the -1 that RecyclerView returns for a holder no longer laid
                    // out, and against positions that fall on the wrapper's extra rows after the
                    // shift.
                    if (position < 0 || position >= getItemCount()) {
                        return;
                    }
                    onUserClick(getItem(position));
                }
            });
        }
    }
}
