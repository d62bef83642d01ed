/*
 * Screen that shows one reply in a header above the replies to it, with a text box for answering.
 * The outer LRecyclerView carries only the inflated header and supplies pull-to-refresh and
 * load-more; the replies themselves render in a nested RecyclerView inside that header, fed by the
 * presenter's adapter. onCreate binds views and wires listeners, then builds the presenter from
 * the "Reply" JSON in the start intent. Clicks go to the presenter's shared action listener, and
 * the presenter calls back through IReplyDetailView. On back, a changed reply is returned as JSON
 * with RESULT_OK.
 */
package com.ixtelor.ejj.module.reply.detail.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerItemDecoration;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.reply.adapter.ReplyListRecyclerAdapter;
import com.ixtelor.ejj.module.reply.detail.presenter.IReplyDetailPresenter;
import com.ixtelor.ejj.module.reply.detail.presenter.ReplyDetailPresenter;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;

public class ReplyDetailActivity extends BaseActivity implements IReplyDetailView {

    @BindView(R.id.layout_send)
    View layout_send;
    @BindView(R.id.edt_input)
    EditText edt_input;
    @BindView(R.id.rv_reply)
    LRecyclerView rv_reply;

    /**
     * Inflated in initView and attached to the outer list in setAdapter; holds the author, body,
     * like and reply controls and the nested reply list.
     */
    private View layout_header;

    private ImageView img_avatar;
    private TextView tv_name;
    private View layout_party;
    private ImageView img_v;
    private TextView tv_time;
    private TextView tv_rank;
    private View layout_action;
    private TextView tv_body;
    private View layout_reply, layout_like;
    private ImageView img_like;
    private TextView tv_like;
    private View layout_reply_content;
    private RecyclerView rv_reply_content;
    private View layout_null_data;

    /**
     * Stays null when the start intent has no "Bundle" extra.
     */
    private IReplyDetailPresenter replyDetailPresenter;

    /**
     * Uses request code 9; the reply travels as fastjson text under "Reply" inside a "Bundle"
     * extra, the form initData parses and the returned results reuse.
     */
    public static void startActivity(BaseFrameActivity activity, Reply reply) {
        Intent intent = new Intent(activity, ReplyDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Reply", JSON.toJSONString(reply));
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_reply_detail);
        super.setLeft1Visibility(true);
        // Binding must precede initView and setListener, which use the bound edt_input,
        // layout_send and rv_reply.
        ButterKnife.bind(activity);

        initView();
        setListener();

        // Runs last because the presenter calls back at once into views that initView looked up.
        initData();
    }

    @Override
    public void onBackPressed() {
        // Only an edited reply is returned, otherwise the caller gets the default result; the JSON
        // is the presenter's current reply, including like and reply-count changes.
        if (replyDetailPresenter != null && replyDetailPresenter.isEdit()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("Reply", JSON.toJSONString(replyDetailPresenter.getReply()));
            intent.putExtra("Bundle", bundle);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    private void initView() {
        // Inflated without a parent; the outer adapter adds it as a header later.
        layout_header = View.inflate(activity, R.layout.header_reply_detail, null);
        img_avatar = (ImageView) layout_header.findViewById(R.id.img_avatar);
        tv_name = (TextView) layout_header.findViewById(R.id.tv_name);
        layout_party = layout_header.findViewById(R.id.layout_party);
        img_v = (ImageView) layout_header.findViewById(R.id.img_v);
        tv_time = (TextView) layout_header.findViewById(R.id.tv_time);
        tv_rank = (TextView) layout_header.findViewById(R.id.tv_rank);
        layout_action = layout_header.findViewById(R.id.layout_action);
        tv_body = (TextView) layout_header.findViewById(R.id.tv_body);

        layout_reply = layout_header.findViewById(R.id.layout_reply);
        layout_like = layout_header.findViewById(R.id.layout_like);
        img_like = (ImageView) layout_header.findViewById(R.id.img_like);
        tv_like = (TextView) layout_header.findViewById(R.id.tv_like);

        layout_reply_content = layout_header.findViewById(R.id.layout_reply_content);
        // Looked up inside the header, so this is the nested list and not the outer rv_reply bound
        // from the activity layout, although both use the same id name.
        rv_reply_content = (RecyclerView) layout_header.findViewById(R.id.rv_reply);
        layout_null_data = layout_header.findViewById(R.id.layout_null_data);
        setReplyRecycler(rv_reply_content);

        rv_reply.setLayoutManager(new LinearLayoutManager(activity));
        RefreshLoadMoreHelper.getInstance().setStyle(rv_reply);
    }

    private void setListener() {
        rv_reply.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging from the first page.
                replyDetailPresenter.downRefreshData();
            }
        });
        rv_reply.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The presenter fetches only when the previous page reported that more exist.
                replyDetailPresenter.loadMoreData();
            }
        });
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_reply);

        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header controls act on the main reply through the same listener the nested
                // adapter uses, so header and item actions behave alike.
                replyDetailPresenter.getOnDynamicActionListener().
                        onUserClick(replyDetailPresenter.getReply().getUser(), false);
            }
        });
        layout_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyDetailPresenter.getOnDynamicActionListener().
                        onActionClick(replyDetailPresenter.getReply());
            }
        });
        layout_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyDetailPresenter.getOnDynamicActionListener().
                        onActionReplyClick(replyDetailPresenter.getReply());
            }
        });
        layout_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyDetailPresenter.getOnDynamicActionListener().
                        onLikeClick(replyDetailPresenter.getReply());
            }
        });

        edt_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > Integer.MAX_VALUE) {
                    ToastHelper.getInstance().showShort(R.string.tips_input_limit);
                    edt_input.setText(s.subSequence(0, Integer.MAX_VALUE));
                    edt_input.setSelection(edt_input.length());
                }
                // Send is enabled only when the text has non-whitespace characters; clearing the
                // box after a send disables it again.
                layout_send.setEnabled(!BaseUtils.isEmptyString(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        layout_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is sent untrimmed.
                replyDetailPresenter.doSendReply(edt_input.getText().toString());
            }
        });

    }

    private void initData() {
        // Without the extra, no presenter is created and no data loads.
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }

        replyDetailPresenter = new ReplyDetailPresenter(this);
        // Order matters: the adapter list must exist before loading, and the reply must be set
        // before autoRefreshData builds its request from it.
        replyDetailPresenter.initAdapter();
        replyDetailPresenter.setReply(JSON.parseObject(bundle.getString("Reply"), Reply.class));
        replyDetailPresenter.autoRefreshData();
    }

    private void setReplyRecycler(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The dividers are transparent, so they only add vertical spacing, scaled by SizeUtils
        // from a dimension.
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(getResDimension(R.dimen.vertical_space_small)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void setReplyAdapter(ReplyListRecyclerAdapter adapter) {
        rv_reply_content.setAdapter(adapter);
    }

    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_reply.setAdapter(adapter);
        // The header is added after the adapter is set on the outer list.
        adapter.addHeaderView(layout_header);
    }

    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_reply);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_reply, hasMore);
    }

    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rv_reply, responseInfo, failCallBack);
    }

    @Override
    public void refreshTitle(Reply reply) {
        // The title shows the reply count; for example, 12 replies formats the title string with
        // "12".
        super.setTitleText(getString(R.string.title_reply_detail,
                String.valueOf(reply.getCountReplies())));
    }

    @Override
    public void refreshView(Reply reply) {
        User user = reply.getUser();
        ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);
        DynamicHelper.getInstance().setUserName(activity, tv_name, user);
        layout_party.setVisibility(user.isShowParty() ? View.VISIBLE : View.GONE);
        // Requests another layout of the name after the current pass, once its text and the party
        // badge's visibility have changed.
        tv_name.post(new Runnable() {
            @Override
            public void run() {
                tv_name.requestLayout();
            }
        });
        DynamicHelper.getInstance().setUserRank(activity, tv_rank, img_v, user);

        tv_time.setText(reply.getCreatedTime());
        // The action button that leads to deleting appears only when the reply may be deleted.
        layout_action.setVisibility(reply.isCanDelete() ? View.VISIBLE : View.GONE);
        tv_body.setText(reply.getBody());
    }

    @Override
    public void refreshLike(Reply rating) {
        DynamicHelper.getInstance().setLikeViewDynamic(activity, tv_like,
                tv_like, img_like, rating.getCountLikes(), rating.isLiked(), false);
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        // Exactly one of the nested list and the empty placeholder is visible.
        layout_reply_content.setVisibility(isNullData ? View.GONE : View.VISIBLE);
        layout_null_data.setVisibility(isNullData ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshReplyInput(Reply rating) {
        // A null target falls back to the generic hint, otherwise the hint names the author being
        // answered; the keyboard opens either way, including when setReply first fills the screen.
        if (rating == null) {
            edt_input.setHint(R.string.hint_rating);
        } else {
            User user = rating.getUser();
            edt_input.setHint(getString(R.string.hint_reply, user.getNickname()));
        }
        showKeyboard(edt_input);
    }

    @Override
    public void doSendReplySuccess() {
        // Clearing the text triggers the text watcher, which disables send.
        edt_input.setText(null);
    }
}
