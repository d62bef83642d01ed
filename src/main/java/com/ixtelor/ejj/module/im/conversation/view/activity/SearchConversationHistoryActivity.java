/*
 * Lets the user search the message history of one private or group conversation and open a found
 * message. The caller passes the conversation kind, its id and a result object as intent extras.
 * Tapping the search area shows a search bar in the title area. Each edit or keyboard search
 * queries IMHelper.searchMessages, and its callback shows either the list or a no-result label.
 * Tapping a found message opens the conversation with the conversation and title held in the
 * result object, along with that message's sent time.
 */
package com.ixtelor.ejj.module.im.conversation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.conversation.view.adapter.IMSearchConversationAdapter;
import com.ixtelor.ejj.module.im.model.IMSearchConversationResult;
import com.ixtelor.ejj.module.im.utils.IMHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class SearchConversationHistoryActivity
        extends BaseActivity {

    private static final String TAG = SearchConversationHistoryActivity.class.getSimpleName();

    /**
     * Extra key for the conversation kind, whose value is TAG_SEARCH_PRIVATE or TAG_SEARCH_GROUP;
     * searchHistory treats anything but the private value as a group.
     */
    public static final String TAG_SEARCH = "im_search_tag";
    public static final String TAG_SEARCH_PRIVATE = "private";
    public static final String TAG_SEARCH_GROUP = "group";
    /**
     * Extra keys for the conversation id and for the parcelable result that supplies the
     * conversation and title when a message is opened.
     */
    public static final String ID_SEARCH = "im_search_id";
    public static final String RESULT_SEARCH = "im_search_result";

    @BindView(R.id.rv_user_search)
    RecyclerView rvSearchList;
    @BindView(R.id.layout_search_result)
    LinearLayout layoutSearchResult;
    @BindView(R.id.layout_search_none)
    TextView layoutSearchNone;
    @BindView(R.id.layout_message_result_root)
    FrameLayout messageResultRootView;
    @BindView(R.id.layout_search)
    View layout_search;


    TextView tvSearchCancel;
    CleanEditText searchEdit;
    View searchEditRootView;

    IMSearchConversationAdapter adapter;

    /**
     * Filled from the intent in initData; tag must be non-null before searchHistory runs, because
     * that method calls tag.equals.
     */
    String tag;
    String id;
    /**
     * Last searched text, which is also given to the adapter as its keyword.
     */
    String keyword;
    IMSearchConversationResult searchResult;

    /**
     * searchResult is put as a parcelable extra and read back with getParcelableExtra in initData.
     */
    public static void startActivity(BaseFrameActivity activity, String tag, String id, IMSearchConversationResult searchResult) {
        Intent intent = new Intent(activity, SearchConversationHistoryActivity.class);
        intent.putExtra(TAG_SEARCH, tag);
        intent.putExtra(ID_SEARCH, id);
        intent.putExtra(RESULT_SEARCH, searchResult);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_layout_search_history);
        super.setTitleText(getString(R.string.im_find_chat_history_text));
        super.setLeft1Visibility(true);

        ButterKnife.bind(activity);

        // initView runs first. setListener then creates the adapter that the text watcher uses,
        // and initData fills the extras before any user input can start a search.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvSearchList.setLayoutManager(linearLayoutManager);

        // Inflated once; the bar is added to the title area but stays hidden until the user taps
        // the search area.
        if (searchEditRootView == null) {
            searchEditRootView = getLayoutInflater().inflate(R.layout.im_activity_search_title_bar, null);
            tvSearchCancel = (TextView) searchEditRootView.findViewById(R.id.layout_cancel_search);
            searchEdit = (CleanEditText) searchEditRootView.findViewById(R.id.edt_search);
            searchEdit.setHint(getString(R.string.im_search_view_hint_text));
            tvSearchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSearchLayout();
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each edit searches the full text again. Emptying the field shows the result
                    // panel with no data rather than the no-result label.
                    if (s.length() > 0) {
                        keyword = s.toString();
                        adapter.setKeyword(keyword);
                        searchHistory(keyword);

                    } else {
                        setListData(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search key with non-empty text is handled; it hides the
                    // keyboard and repeats the search with the current text.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH && searchEdit.length() > 0) {
                        dismissKeyboard();
                        keyword = v.getText().toString();
                        adapter.setKeyword(keyword);
                        searchHistory(keyword);
                        return true;
                    }
                    return false;
                }
            });
        }
        addTitleCustomView(searchEditRootView);
        setTitleCustomViewVisibility(false);
    }

    private void hideSearchLayout() {
        // Clearing the text may reach the text watcher, whose setListData(null) would make the
        // panels visible. The visibilities are set afterwards so the panels stay hidden.
        searchEdit.setText(null);
        adapter.setData(null);
        setTitleCustomViewVisibility(false);
        layoutSearchResult.setVisibility(View.INVISIBLE);
        layoutSearchNone.setVisibility(View.INVISIBLE);
        messageResultRootView.setVisibility(View.INVISIBLE);
    }

    private void setListener() {

        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchLayout();
            }
        });

        // The adapter is created here, before initData, and starts with no data.
        setAdapter();

    }




    /**
     * Shows the result area with both the list and the no-result label hidden, so neither is
     * visible until a search returns.
     */
    private void showSearchLayout() {
        setTitleCustomViewVisibility(true);
        messageResultRootView.setVisibility(View.VISIBLE);
        layoutSearchResult.setVisibility(View.INVISIBLE);
        layoutSearchNone.setVisibility(View.INVISIBLE);
        searchEdit.getEditText().setFocusable(true);
        searchEdit.getEditText().setFocusableInTouchMode(true);
        searchEdit.getEditText().requestFocus();
        showKeyboard(searchEdit.getEditText());
    }

    private void setAdapter() {
        adapter = new IMSearchConversationAdapter(this, null);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Items that are not Message objects are ignored. For a message, the conversation
                // kind and target id come from searchResult, and the message's sent time is passed
                // along with the title.
                Object object = adapter.getItem(holder.getAdapterPosition());
                if (object instanceof Message) {
                    Message message = (Message) object;
                    Conversation conversation = searchResult.getConversation();
                    RongIM.getInstance().startConversation(SearchConversationHistoryActivity.this
                            , conversation.getConversationType()
                            , conversation.getTargetId()
                            , searchResult.getTitle()
                            , message.getSentTime());
                }
            }
        });
        rvSearchList.setAdapter(adapter);
    }

    private void searchHistory(String keyword) {
        // For example, tag "private" searches PRIVATE conversations, while "group" or any other
        // value searches GROUP ones.
        IMHelper.searchMessages(tag.equals(TAG_SEARCH_PRIVATE) ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP,
                id,
                keyword,
                0,
                0L,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // An empty or failed search shows the no-result label instead of the list;
                        // the adapter keeps its earlier data.
                        if (BaseUtils.isEmptyList(messages)) {
                            showEmptyLayout();
                        } else {
                            setListData(messages);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showEmptyLayout();
                    }
                });
    }

    private void showEmptyLayout() {
        messageResultRootView.setVisibility(View.VISIBLE);
        layoutSearchResult.setVisibility(View.INVISIBLE);
        layoutSearchNone.setVisibility(View.VISIBLE);
    }

    private void setListData(List<Message> messages) {
        messageResultRootView.setVisibility(View.VISIBLE);
        layoutSearchResult.setVisibility(View.VISIBLE);
        layoutSearchNone.setVisibility(View.INVISIBLE);
        adapter.setData(messages);
    }

    private void initData() {
        // Any extra missing from the intent leaves the matching field null.
        if (getIntent() != null) {
            tag = getIntent().getStringExtra(TAG_SEARCH);
            id = getIntent().getStringExtra(ID_SEARCH);
            searchResult = getIntent().getParcelableExtra(RESULT_SEARCH);
        }

    }
}
