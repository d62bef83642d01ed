/*
 * Shows the detail page for one idle-goods post, either a parking space or a house, with the
 * post's replies listed below it, and acts as the view half of a presenter pair. The caller passes
 * the post as a JSON string inside an intent bundle, and initData rebuilds it and hands it to an
 * IdleDetailPresenter. The presenter then loads data and calls back the refresh methods here to
 * fill the header, the tags, the action bar and the parking or house block. Every click, refresh
 * and send is forwarded to the presenter. When the presenter reports an edit, the updated post
 * goes back to the caller as the activity result on back press.
 */
package com.ixtelor.ejj.module.dynamic.idle.detail.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.NumberUtils;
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
import com.ixtelor.ejj.module.dynamic.adapter.TagListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.idle.detail.presenter.IIdleDetailPresenter;
import com.ixtelor.ejj.module.dynamic.idle.detail.presenter.IdleDetailPresenter;
import com.ixtelor.ejj.module.dynamic.idle.utils.IdleHelper;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicIdleHouse;
import com.ixtelor.ejj.module.dynamic.model.DynamicIdleParking;
import com.ixtelor.ejj.module.dynamic.model.DynamicTag;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class IdleDetailActivity extends BaseActivity implements IIdleDetailView {

    @BindView(R.id.rv_rating) LRecyclerView rv_rating;
    @BindView(R.id.layout_action_root) View layout_action_root;
    @BindView(R.id.layout_chat) View layout_chat;
    @BindView(R.id.layout_phone) View layout_phone;
    @BindView(R.id.layout_collect) View layout_collect;
    @BindView(R.id.img_collect) ImageView img_collect;
    @BindView(R.id.tv_collect) TextView tv_collect;
    @BindView(R.id.layout_off_shelves) View layout_off_shelves;
    @BindView(R.id.layout_close) View layout_close;
    @BindView(R.id.layout_space_action) View layout_space_action;
    @BindView(R.id.layout_message) View layout_message;
    @BindView(R.id.edt_input) EditText edt_input;
    @BindView(R.id.layout_send) View layout_send;

    /**
     * These views live in a header layout inflated by hand in initView, not in the activity
     * layout, so ButterKnife does not bind them. They are looked up with findViewById on that
     * header instead.
     */
    private View layout_header,layout_action,layout_party, layout_buy, layout_null_data;
    private ImageView img_state, img_avatar, img_v;
    private TextView right_1,tv_title, tv_name, tv_time, tv_rank, tv_price, tv_rent_mode_house
            , tv_type_parking, tv_rent_mode_parking, tv_price_original, tv_body;
    private LinearLayout layout_img;
    private RecyclerView rv_tag;
    private ViewGroup layout_parking, layout_house;
    private TextView tv_parking_type,tv_parking_address,tv_parking_time,tv_parking_price,tv_parking_rent_mode;
    private TextView tv_house_address,tv_house_price,tv_house_area_size,tv_house_mode,tv_house_towards
            ,tv_house_num_people,tv_house_rent_type,tv_house_type,tv_house_decorate_degree;

    /**
     * Created only in initData, and only when the launching intent carries the "Bundle" extra.
     * Listeners read this field when they fire, not when they are registered, so creating it after
     * setListener still works.
     */
    private IIdleDetailPresenter idleDetailPresenter;

    /**
     * Opens the detail page with no reply targeted and without opening the reply input.
     */
    public static void startActivity(BaseFrameActivity activity, Dynamic dynamic) {
       startActivity(activity, dynamic, null, false);
    }

    /**
     * The post travels as a JSON string keyed by the simple name of Dynamic, next to "ReplyId" and
     * "isRating". initData reads these same keys back, so the names must stay in step. The
     * activity starts for a result with request code 8, so the caller can receive the edited post
     * that onBackPressed sends back.
     */
    public static void startActivity(BaseFrameActivity activity, Dynamic dynamic, String replyId, boolean isRating) {
        Intent intent = new Intent(activity, IdleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Dynamic.class.getSimpleName(), JSON.toJSONString(dynamic));
        bundle.putString("ReplyId", replyId);
        bundle.putBoolean("isRating", isRating);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 8);
    }

    /**
     * The order matters. ButterKnife must bind before initView, and initView must fill the header
     * fields before setListener attaches click handlers to them. initData runs last because it
     * makes the presenter load data, which calls back into views that must already exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_idle_detail);
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    /**
     * A full-screen video player takes the back press first and leaves the page open. Otherwise,
     * if the presenter marks the post as edited, the current post is serialized with the same key
     * startActivity used and set as RESULT_OK. This happens before super.onBackPressed so the
     * result is in place when the activity finishes. The null check covers the case where initData
     * found no bundle and never made a presenter.
     */
    @Override
    public void onBackPressed() {
        if(StandardGSYVideoPlayer.backFromWindowFull(activity)){
            return;
        }
        if (idleDetailPresenter != null && idleDetailPresenter.isEdit()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(Dynamic.class.getSimpleName(), JSON.toJSONString(idleDetailPresenter.getDynamic()));
            intent.putExtra("Bundle", bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    /**
     * Results from pages opened by this screen are handed on to the presenter, which decides what
     * to do with them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        idleDetailPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the header that sits above the reply list. It binds the post's title, author, price,
     * body, images and tags, then the nested parking and house blocks, whose children are looked
     * up inside their own containers. Last it gives the reply list a vertical linear layout and
     * the shared refresh and load-more style.
     */
    private void initView() {
        right_1 = getRight1();
        right_1.setText(R.string.share);

        layout_header = View.inflate(activity, R.layout.header_idle_detail, null);
        img_state = (ImageView) layout_header.findViewById(R.id.img_state);
        tv_title = (TextView) layout_header.findViewById(R.id.tv_title);
        img_avatar = (ImageView) layout_header.findViewById(R.id.img_avatar);
        tv_name = (TextView) layout_header.findViewById(R.id.tv_name);
        layout_party = layout_header.findViewById(R.id.layout_party);
        img_v = (ImageView) layout_header.findViewById(R.id.img_v);
        tv_time = (TextView) layout_header.findViewById(R.id.tv_time);
        tv_rank = (TextView) layout_header.findViewById(R.id.tv_rank);
        layout_action = layout_header.findViewById(R.id.layout_action);
        tv_price = (TextView) layout_header.findViewById(R.id.tv_price);
        tv_rent_mode_house = (TextView) layout_header.findViewById(R.id.tv_rent_mode_house);
        tv_type_parking = (TextView) layout_header.findViewById(R.id.tv_type_parking);
        tv_rent_mode_parking = (TextView) layout_header.findViewById(R.id.tv_rent_mode_parking);
        tv_price_original = (TextView) layout_header.findViewById(R.id.tv_price_original);
        tv_body = (TextView) layout_header.findViewById(R.id.tv_body);
        layout_img = (LinearLayout) layout_header.findViewById(R.id.layout_img);
        rv_tag = (RecyclerView) layout_header.findViewById(R.id.rv_tag);
        setTagRecyclerView(rv_tag);
        layout_buy = layout_header.findViewById(R.id.layout_buy);
        layout_null_data = layout_header.findViewById(R.id.layout_null_data);

        layout_parking = (ViewGroup) layout_header.findViewById(R.id.layout_parking);
        tv_parking_type = (TextView) layout_parking.findViewById(R.id.tv_parking_type);
        tv_parking_address = (TextView) layout_parking.findViewById(R.id.tv_parking_address);
        tv_parking_time = (TextView) layout_parking.findViewById(R.id.tv_parking_time);
        tv_parking_price = (TextView) layout_parking.findViewById(R.id.tv_parking_price);
        tv_parking_rent_mode = (TextView) layout_parking.findViewById(R.id.tv_parking_rent_mode);

        layout_house = (ViewGroup) layout_header.findViewById(R.id.layout_house);
        tv_house_address = (TextView) layout_house.findViewById(R.id.tv_house_address);
        tv_house_price = (TextView) layout_house.findViewById(R.id.tv_house_price);
        tv_house_area_size = (TextView) layout_house.findViewById(R.id.tv_house_area_size);
        tv_house_mode = (TextView) layout_house.findViewById(R.id.tv_house_mode);
        tv_house_towards = (TextView) layout_house.findViewById(R.id.tv_house_towards);
        tv_house_num_people = (TextView) layout_house.findViewById(R.id.tv_house_num_people);
        tv_house_rent_type = (TextView) layout_house.findViewById(R.id.tv_house_rent_type);
        tv_house_type = (TextView) layout_house.findViewById(R.id.tv_house_type);
        tv_house_decorate_degree = (TextView) layout_house.findViewById(R.id.tv_house_decorate_degree);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_rating.setLayoutManager(layoutManager);
        // Only prepares the list here. The adapter, and with it the header, is attached later when
        // the presenter calls setAdapter.
        RefreshLoadMoreHelper.getInstance().setStyle(rv_rating);
    }

    /**
     * Every handler asks the presenter for the current post at click time. A click therefore
     * always acts on the latest post the presenter holds, including one replaced after a refresh.
     */
    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.doShare();
            }
        });
        rv_rating.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                idleDetailPresenter.downRefreshData();
            }
        });
        rv_rating.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                idleDetailPresenter.loadMoreData();
            }
        });
        // Hooks the image loader to the reply list's scrolling. Image loading is tied to scroll
        // state rather than fired for every row as it binds.
        ImageLoaderHelper.getInstance().setScrollLoadListener(activity, rv_rating);

        img_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener()
                        .onUserClick(idleDetailPresenter.getDynamic(), idleDetailPresenter.getDynamic().getUser(), false);
            }
        });
        layout_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener().onActionClick(idleDetailPresenter.getDynamic());
            }
        });
        layout_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener().onPhoneClick(idleDetailPresenter.getDynamic());
            }
        });
        layout_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener()
                        .onUserContactClick(idleDetailPresenter.getDynamic().getUser());
            }
        });
        layout_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener()
                        .onCollectClick(idleDetailPresenter.getDynamic());
            }
        });
        layout_off_shelves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener().onOffShelvesClick(idleDetailPresenter.getDynamic());
            }
        });
        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener().onIdleCloseClick(idleDetailPresenter.getDynamic());
            }
        });
        layout_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener().onBuyClick(idleDetailPresenter.getDynamic());
            }
        });

        layout_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.getOnDynamicActionListener().onActionRatingClick(idleDetailPresenter.getDynamic());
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
                // The send button is enabled only while the input holds something other than
                // whitespace. For example, "  " keeps it disabled and " hi " enables it.
                layout_send.setEnabled(!BaseUtils.isEmptyString(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The raw text is sent untrimmed. The presenter receives exactly what the user typed.
        layout_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idleDetailPresenter.doSendReply(edt_input.getText().toString());
            }
        });
    }

    /**
     * The steps run in this order on purpose: make the presenter, build its adapter, give it the
     * post and the reply id, then start the automatic refresh. The refresh needs both the adapter
     * and the post to be set first. A missing bundle leaves the page without a presenter and
     * without data.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }
        idleDetailPresenter = new IdleDetailPresenter(this);
        idleDetailPresenter.initAdapter();
        idleDetailPresenter.setDynamic(
                JSON.parseObject(bundle.getString(Dynamic.class.getSimpleName()), Dynamic.class));
        idleDetailPresenter.setReplyId(bundle.getString("ReplyId"));
        idleDetailPresenter.autoRefreshData();

        // When the page opens in rating mode, the input opens at once with the plain message hint.
        // Passing null means no particular reply is being answered.
        if (bundle.getBoolean("isRating")) {
            refreshReplyInput(null);
        }
    }

    /**
     * Lays the tags out five to a row. GridLayoutManager extends LinearLayoutManager, which is why
     * the variable can hold it. The divider is transparent, so it only adds gaps, sized from the
     * small horizontal and vertical spacing dimensions through SizeUtils.
     */
    private void setTagRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 5);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
        itemDecorationLinear.setDividerWidth(
                SizeUtils.getAutoWidth(activity.getResDimension(R.dimen.horizontal_space_small)));
        itemDecorationLinear.setDividerHeight(
                SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.vertical_space_small)));
        recyclerView.addItemDecoration(itemDecorationLinear);
    }

    @Override
    public void setTagAdapter(TagListRecyclerAdapter adapter) {
        rv_tag.setAdapter(adapter);
    }

    /**
     * The header is added after the adapter is set on the list. The post details then scroll as
     * the first item above the replies.
     */
    @Override
    public void setAdapter(LRecyclerViewAdapter adapter) {
        rv_rating.setAdapter(adapter);
        adapter.addHeaderView(layout_header);
    }

    /**
     * Closes the list's refresh or load-more state through the shared helper once a load succeeds.
     */
    @Override
    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rv_rating);
    }

    @Override
    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rv_rating, hasMore);
    }

    /**
     * lastId and failCallBack go to the shared helper together with the failure info, and it
     * decides how the list shows the failure.
     */
    @Override
    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance()
                .loadFailure(lastId, activity, rv_rating, responseInfo, failCallBack);
    }

    @Override
    public void refreshTitle(int resId) {
        super.setTitleText(getString(resId));
    }

    /**
     * Fills the author row: avatar, name, party badge, rank, verification icon and publish time. A
     * null user leaves the row as it was.
     */
    @Override
    public void refreshUser(User user) {
        if (user == null) {
            return;
        }
        ImageLoader.loadAvatar(activity, user.getAvatar(), img_avatar);
        DynamicHelper.getInstance().setUserName(activity, tv_name, user);
        layout_party.setVisibility(user.isShowParty() ? View.VISIBLE : View.GONE);
        // The relayout is posted, not called directly, so it runs after the name text and party
        // badge visibility set above have taken effect.
        tv_name.post(new Runnable() {
            @Override
            public void run() {
                tv_name.requestLayout();
            }
        });
        DynamicHelper.getInstance().setUserRank(activity, tv_rank, img_v, user);

        tv_time.setText(user.getPublishedTime());
    }

    /**
     * State, title, price, tags and body text are filled through IdleHelper. The images are then
     * rebuilt from scratch, so calling this again does not pile up old images.
     */
    @Override
    public void refreshBody(final Dynamic dynamic) {
        List<MFile> fileList = dynamic.getFiles();
        IdleHelper.getInstance().setState(activity, img_state, dynamic);
        IdleHelper.getInstance().setTitle(activity, tv_title, dynamic);
        IdleHelper.getInstance().setPrice(activity, tv_price, tv_price_original, dynamic);
        IdleHelper.getInstance().setTag(activity, tv_rent_mode_house, tv_type_parking, tv_rent_mode_parking, dynamic);
        IdleHelper.getInstance().setBody(activity, tv_body, dynamic);
        if (BaseUtils.isEmptyList(fileList)) {
            layout_img.setVisibility(View.GONE);
        } else {
            layout_img.setVisibility(View.VISIBLE);
            // Every image takes the screen width minus twice the horizontal margin. Its height
            // keeps the file's aspect ratio.
            int width = SizeUtils.getScreenWidth() - getResDimension(R.dimen.horizontal_space) * 2;
            layout_img.removeAllViews();
            for (MFile temp : fileList) {
                int tempWidth = temp.getWidth();
                int tempHeight = temp.getHeight();
                // Missing or non-positive sizes fall back to 1, so the height division below never
                // divides by zero. A file with no size info then shows as a square.
                if (tempWidth <= 0) {
                    tempWidth = 1;
                }
                if (tempHeight <= 0) {
                    tempHeight = 1;
                }
                ImageView img_content = new ImageView(activity);
                // Worked example: with a width of 1000 and an 800x600 file, the height is 1000 *
                // 600 / 800 = 750. The multiply happens before the divide, so integer division
                // does not cut the ratio down to 0.
                img_content.setLayoutParams(new LinearLayout.LayoutParams(width, width * tempHeight / tempWidth));
                img_content.setScaleType(ImageView.ScaleType.FIT_XY);
                img_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        idleDetailPresenter.getOnDynamicActionListener().onFileClick(dynamic, fileList, temp);
                    }
                });
                ImageLoader.with(activity).load(temp.getUrl()).into(img_content);
                layout_img.addView(img_content);
                // With n files the container ends up holding n images and n-1 spacers, that is
                // 2n-1 children. The loop stops right after the last image, so there is no spacer
                // below it. Example with 3 files: after each image the child count is 1, then 3,
                // then 5, and 5 reaches 3*2-1, so the loop stops there.
                if (layout_img.getChildCount() >= BaseUtils.getListSize(fileList) * 2 - 1) {
                    break;
                }
                Space space = new Space(activity);
                space.setLayoutParams(new LinearLayout.LayoutParams(-1, getResDimension(R.dimen.vertical_space_small)));
                layout_img.addView(space);
            }
        }
    }

    /**
     * Only toggles the tag list's visibility. The tag contents come in through the adapter set in
     * setTagAdapter.
     */
    @Override
    public void refreshTag(List<DynamicTag> tagList) {
        rv_tag.setVisibility(BaseUtils.isEmptyList(tagList) ? View.GONE : View.VISIBLE);
    }

    /**
     * Each flag shows or hides one bottom action. The spacer layout_space_action shows only when
     * all five actions are hidden, so the bar is never left empty.
     */
    @Override
    public void refreshActionViewVisible(boolean isVisiblePhone, boolean isVisibleChat,
            boolean isVisibleOffShelves, boolean isVisibleClose, boolean isVisibleBuy) {

        layout_phone.setVisibility(isVisiblePhone ? View.VISIBLE : View.GONE);
        layout_chat.setVisibility(isVisibleChat ? View.VISIBLE : View.GONE);
        layout_off_shelves.setVisibility(isVisibleOffShelves ? View.VISIBLE : View.GONE);
        layout_close.setVisibility(isVisibleClose ? View.VISIBLE : View.GONE);
        layout_buy.setVisibility(isVisibleBuy ? View.VISIBLE : View.GONE);
        layout_space_action.setVisibility(
                isVisiblePhone
                        || isVisibleChat
                        || isVisibleOffShelves
                        || isVisibleClose
                        || isVisibleBuy ? View.GONE : View.VISIBLE);
    }

    /**
     * The post's followed flag picks both the collect icon and the label color, so the two always
     * agree.
     */
    @Override
    public void refreshCollect(Dynamic dynamic) {
        boolean isFollowed = dynamic.isFollowed();
        img_collect.setImageResource(isFollowed ? R.mipmap.icon_collect : R.mipmap.icon_uncollect);
        tv_collect.setTextColor(
                isFollowed ? activity.getResColor(R.color.main_collect) : activity.getResColor(R.color.main_font));
    }

    @Override
    public void refreshNullData(boolean isNullData) {
        layout_null_data.setVisibility(isNullData?View.VISIBLE:View.GONE);
    }

    /**
     * Posts without parking data leave the parking block untouched. Each row is hidden when its
     * value is empty, and the price row is hidden when the price is zero or negative.
     */
    @Override
    public void refreshParking(Dynamic dynamic) {
        DynamicIdleParking parking = dynamic.getCar();
        if (parking == null) {
            return;
        }
        layout_parking.setVisibility(View.VISIBLE);
        String type = parking.getTypeName();
        String address = parking.getAddress();
        String time = parking.getDatetimeTo();
        double price = parking.getPrice();
        String rentMode = parking.getRentWayName();
        tv_parking_type.setText(getString(R.string.content_idle_parking_type, type));
        tv_parking_type.setVisibility(BaseUtils.isEmptyString(type) ? View.GONE : View.VISIBLE);
        tv_parking_address.setText(getString(R.string.content_idle_parking_address, address));
        tv_parking_address.setVisibility(BaseUtils.isEmptyString(address) ? View.GONE : View.VISIBLE);
        tv_parking_time.setText(getString(R.string.content_idle_parking_time, time));
        tv_parking_time.setVisibility(BaseUtils.isEmptyString(time) ? View.GONE : View.VISIBLE);
        // The price is formatted twice: first into the idle price string, and that result into the
        // parking price row template.
        tv_parking_price.setText(getString(R.string.content_idle_parking_price,
                getString(R.string.price_idle, NumberUtils.getPriceStr(price))));
        tv_parking_price.setVisibility(price <= 0 ? View.GONE : View.VISIBLE);
        tv_parking_rent_mode.setText(getString(R.string.content_idle_parking_rent_mode, rentMode));
        tv_parking_rent_mode.setVisibility(BaseUtils.isEmptyString(rentMode) ? View.GONE : View.VISIBLE);
        // After the rows are set, the block stays shown only if at least one TextView child is
        // visible. When every field is empty, the whole parking block is hidden instead of showing
        // an empty frame.
        boolean hasVisibleChild = false;
        for (int index = 0; index < layout_parking.getChildCount(); index++) {
            View temp = layout_parking.getChildAt(index);
            if(temp instanceof TextView
                    && temp.getVisibility() == View.VISIBLE){
                hasVisibleChild = true;
                break;
            }
        }
        layout_parking.setVisibility(hasVisibleChild ? View.VISIBLE : View.GONE);
    }

    /**
     * Works the same way as refreshParking, but for house data. String fields hide their row when
     * empty, and price and area hide their rows when zero or negative.
     */
    @Override
    public void refreshHouse(Dynamic dynamic) {
        DynamicIdleHouse house = dynamic.getHouse();
        if (house == null) {
            return;
        }
        layout_house.setVisibility(View.VISIBLE);
        String address = house.getAddress();
        double price = house.getPrice();
        double areaSize = house.getAreaSize();
        String mode = house.getHouseModel();
        String towards = house.getHouseTowards();
        String numberPeople = house.getNumberPeople();
        String rentType = house.getRentType();
        String type = house.getHouseTypeName();
        String decorateDegree = house.getDecorateDegreeName();
        tv_house_address.setText(getString(R.string.content_idle_house_address, address));
        tv_house_address.setVisibility(BaseUtils.isEmptyString(address) ? View.GONE : View.VISIBLE);
        // The price template comes from the house itself through getPriceResId, so the unit
        // wording can differ from house to house. The area uses a fixed area_size template with
        // the same number formatting.
        tv_house_price.setText(getString(R.string.content_idle_house_price,
                getString(house.getPriceResId(activity), NumberUtils.getPriceStr(price))));
        tv_house_price.setVisibility(price <= 0 ? View.GONE : View.VISIBLE);
        tv_house_area_size
                .setText(getString(R.string.content_idle_house_area_size, getString(R.string.area_size,
                        NumberUtils.getPriceStr(areaSize))));
        tv_house_area_size.setVisibility(areaSize <= 0 ? View.GONE : View.VISIBLE);
        tv_house_mode.setText(getString(R.string.content_idle_house_mode, mode));
        tv_house_mode.setVisibility(BaseUtils.isEmptyString(mode) ? View.GONE : View.VISIBLE);
        tv_house_towards.setText(getString(R.string.content_idle_house_towards, towards));
        tv_house_towards.setVisibility(BaseUtils.isEmptyString(towards) ? View.GONE : View.VISIBLE);
        tv_house_num_people.setText(getString(R.string.content_idle_house_num_people, numberPeople));
        tv_house_num_people.setVisibility(BaseUtils.isEmptyString(numberPeople) ? View.GONE : View.VISIBLE);
        tv_house_rent_type.setText(getString(R.string.content_idle_house_rent_type, rentType));
        tv_house_rent_type.setVisibility(BaseUtils.isEmptyString(rentType) ? View.GONE : View.VISIBLE);
        tv_house_type.setText(getString(R.string.content_idle_house_type, type));
        tv_house_type.setVisibility(BaseUtils.isEmptyString(type) ? View.GONE : View.VISIBLE);
        tv_house_decorate_degree.setText(getString(R.string.content_idle_house_decorate_degree, decorateDegree));
        tv_house_decorate_degree.setVisibility(BaseUtils.isEmptyString(decorateDegree) ? View.GONE : View.VISIBLE);
        // As with parking, the house block is hidden when none of its TextView rows is left
        // visible.
        boolean hasVisibleChild = false;
        for (int index = 0; index < layout_house.getChildCount(); index++) {
            View temp = layout_house.getChildAt(index);
            if(temp instanceof TextView
                    && temp.getVisibility() == View.VISIBLE){
                hasVisibleChild = true;
                break;
            }
        }
        layout_house.setVisibility(hasVisibleChild ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the bottom action bar and opens the keyboard on the reply input. INVISIBLE keeps the
     * bar's space reserved. A null reply gives the general message hint; otherwise the hint names
     * the nickname of the reply's author.
     */
    @Override
    public void refreshReplyInput(Reply reply) {
        layout_action_root.setVisibility(View.INVISIBLE);
        if (reply == null) {
            edt_input.setHint(R.string.hint_message);
        } else {
            User user = reply.getUser();
            edt_input.setHint(getString(R.string.hint_reply, user.getNickname()));
        }
        showKeyboard(edt_input);
    }

    /**
     * Undoes refreshReplyInput after a successful send: the action bar comes back and the input is
     * cleared for the next reply.
     */
    @Override
    public void doSendReplySuccess() {
        layout_action_root.setVisibility(View.VISIBLE);
        edt_input.setText(null);
    }
}
