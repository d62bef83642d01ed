/*
 * Shows one dynamic post in full: a header of post details sits on top of a paged list of its
 * ratings, shares or likes, with a bottom action bar and a reply input. The header is inflated
 * separately and added to the list as its first header view. Every click is handed to
 * DynamicDetailPresenter, which loads data and calls the IDynamicDetailView refresh methods here
 * to fill each section. The post travels in and out as JSON under the "Dynamic" key of a "Bundle"
 * extra. The presenter is created last in onCreate and holds the current Dynamic that all handlers
 * read.
 */
package com.ixtelor.ejj.module.dynamic.detail.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.decoration.DividerGridItemDecoration;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.NumberUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.RatioImageView;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.detail.adapter.DynamicVoteListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.detail.presenter.DynamicDetailPresenter;
import com.ixtelor.ejj.module.dynamic.detail.presenter.IDynamicDetailPresenter;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicBuy;
import com.ixtelor.ejj.module.dynamic.model.DynamicIdle;
import com.ixtelor.ejj.module.dynamic.model.DynamicPoll;
import com.ixtelor.ejj.module.dynamic.model.DynamicSolver;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.reply.model.Reply;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class DynamicDetailActivity extends BaseActivity implements IDynamicDetailView
{
	/**
	 * These fields live in the activity layout and are bound by ButterKnife. The plain fields
	 * further down belong to the inflated header and stay null until initView runs.
	 */
	@BindView( R.id.edt_input )
	EditText edt_input;
	@BindView( R.id.layout_action_root )
	View     layout_action_root;
	@BindView( R.id.layout_share )
	View     layout_share;
	@BindView( R.id.layout_rating )
	View     layout_rating;
	@BindView( R.id.tv_rating )
	TextView tv_rating;
	@BindView( R.id.layout_like )
	View     layout_like;
	@BindView( R.id.tv_like )
	TextView tv_like;
	@BindView( R.id.anim_like )
	LottieAnimationView anim_like;
	@BindView( R.id.img_like )
	ImageView           img_like;
	@BindView( R.id.rv_rating )
	LRecyclerView rv_rating;
	
	@BindView( R.id.layout_send )
	View layout_send;
	
	/**
	 * Header views looked up in initView. Several are found inside a section container rather than
	 * the whole header, because the same ids appear in more than one section.
	 */
	private TextView                         right_1;
	private View                             layout_header;
	private ImageView                        img_avatar;
	private TextView                         tv_name;
	private View                             layout_party;
	private ImageView                        img_v;
	private TextView                         tv_time;
	private TextView                         tv_topic;
	private TextView                         tv_rank;
	private View                             layout_action;
	private IDynamicDetailPresenter          dynamicDetailPresenter;
	private TextView                         tv_solver_state;
	private ImageView                        img_solver_state;
	private TextView                         tv_finish_state;
	private TextView                         tv_bonus_point;
	private TextView                         tv_title;
	private TextView                         tv_body;
	private View                             layout_img;
	private RatioImageView                   img_content;
	private View                             layout_play;
	private View                             layout_tips;
	private RecyclerView                     rv_img;
	private TextView                         tv_from;
	private View                             layout_solver;
	private View                             layout_action_solve;
	private View                             layout_action_solve_finish;
	private TextView                         tv_solver_user;
	private View                             layout_share_label;
	private TextView                         tv_share_title;
	private TextView                         tv_share_count;
	private View                             layout_rating_label;
	private TextView                         tv_rating_title;
	private TextView                         tv_rating_count;
	private View                             layout_like_label;
	private TextView                         tv_like_title;
	private TextView                         tv_like_count;
	private View                             layout_null_data;
	private TextView                         tv_null_data;
	private View                             layout_poll;
	private View                             layout_voted_poll;
	private RecyclerView                     rv_vote_poll;
	private TextView                         tv_voted_user_poll;
	private TextView                         tv_voted_time_poll;
	private View                             layout_action_vote_poll;
	private StandardGSYVideoPlayer video_play;
	/**
	 * One-way latches for restoring playback. The first flag turns true once a refreshBody sees a
	 * saved position of zero or more. The second makes the seek-and-play run at most once.
	 */
	private boolean                isNeedGoToVideoPosition      = false;
	private boolean                isHasGoToVideoPosition      = false;
	private TextView   tv_left_day_help;
	private View       layout_idle;
	private TextView   tv_price_original_idle;
	private TextView   tv_price_current_idle;
	private TextView   tv_tag_idle;
	private View       layout_buy;
	private TextView   tv_time_buy;
	private View       layout_address_buy;
	private TextView   tv_address_buy;
	private TextView   tv_price_buy;
	private TextView   tv_action_join_buy;
	private View       layout_join_user_buy;
	private TextView   tv_join_num_buy;
	private TextView   tv_join_user_buy;
	private View       layout_join_user_arrow_buy;
	
	/**
	 * Opens the detail with no reply target and without opening the reply input.
	 */
	public static void startActivity( BaseFrameActivity activity, Dynamic dynamic )
	{
		startActivity( activity, dynamic, null, false );
	}
	
	/**
	 * The Dynamic is passed as a JSON string and parsed back in initData. Request code 8 lets the
	 * caller pick out this screen's result, which onBackPressed sets under the same
	 * "Bundle"/"Dynamic" keys. When isRating is true, the reply input opens as soon as the screen
	 * starts.
	 */
	public static void startActivity( BaseFrameActivity activity, Dynamic dynamic, String replyId, boolean isRating )
	{
		Intent intent = new Intent( activity, DynamicDetailActivity.class );
		Bundle bundle = new Bundle();
		bundle.putString( "Dynamic", JSON.toJSONString( dynamic ) );
		bundle.putString( "ReplyId", replyId );
		bundle.putBoolean( "isRating", isRating );
		intent.putExtra( "Bundle", bundle );
		activity.startActivityForResult( intent, 8 );
	}
	
	/**
	 * Order matters. ButterKnife binds only after the content view is set. Listeners attach to
	 * header views that initView looks up first. initData then builds the presenter, whose refresh
	 * calls need every view in place.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		super.setContentView( R.layout.activity_dynamic_detail );
		super.setLeft1Visibility( true );
		ButterKnife.bind( activity );
		initView();
		setListener();
		initData();
	}
	
	@Override
	public void onBackPressed()
	{
		// While the video is full screen, back only leaves full screen and the activity stays
		// open.
		if( StandardGSYVideoPlayer.backFromWindowFull( activity ) )
		{
			return;
		}
		
		// The edited post is returned only if the presenter reports a change. setResult runs
		// before super.onBackPressed so the result is in place when the activity finishes.
		if( dynamicDetailPresenter != null && dynamicDetailPresenter.isEdit() )
		{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString( "Dynamic", JSON.toJSONString( dynamicDetailPresenter.getDynamic() ));
			intent.putExtra( "Bundle", bundle );
			setResult( RESULT_OK,intent );
		}
		
		super.onBackPressed();
	}
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// Every result is forwarded to the presenter whatever its request code, so the presenter
		// decides which ones it handles.
		dynamicDetailPresenter.onActivityResult( requestCode, resultCode, data );
	}
	
	private void initView()
	{
		right_1 = getRight1();
		right_1.setText( R.string.share );
		
		// Inflated without a parent, so the header is not attached anywhere yet. setAdapter adds
		// it as a header view of rv_rating.
		layout_header = View.inflate( activity, R.layout.header_dynamic_detail, null );
		img_avatar = layout_header.findViewById( R.id.img_avatar );
		tv_name = layout_header.findViewById( R.id.tv_name );
		layout_party = layout_header.findViewById( R.id.layout_party );
		img_v = layout_header.findViewById( R.id.img_v );
		tv_time = layout_header.findViewById( R.id.tv_time );
		tv_topic = layout_header.findViewById( R.id.tv_topic );
		tv_rank = layout_header.findViewById( R.id.tv_rank );
		layout_action = layout_header.findViewById( R.id.layout_action );
		tv_solver_state = layout_header.findViewById( R.id.tv_solver_state );
		img_solver_state = layout_header.findViewById( R.id.img_solver_state );
		tv_finish_state = layout_header.findViewById( R.id.tv_finish_state );
		tv_bonus_point = layout_header.findViewById( R.id.tv_bonus_point );
		tv_title = layout_header.findViewById( R.id.tv_title );
		tv_body = layout_header.findViewById( R.id.tv_body );
		layout_img = layout_header.findViewById( R.id.layout_img );
		img_content = layout_header.findViewById( R.id.img_content );
		layout_play = layout_header.findViewById( R.id.layout_play );
		layout_tips = layout_header.findViewById( R.id.layout_tips );
		rv_img = (RecyclerView) layout_header.findViewById( R.id.rv_img );
		video_play = layout_header.findViewById( R.id.video_play );
		// The media list gets its three-column grid and spacing before any adapter arrives.
		setMediaRecyclerView( rv_img );
		tv_from = layout_header.findViewById( R.id.tv_from );
		layout_solver =  layout_header.findViewById( R.id.layout_solver );
		layout_action_solve = layout_header.findViewById( R.id.layout_action_solve );
		layout_action_solve_finish = layout_header.findViewById( R.id.layout_action_solve_finish );
		tv_solver_user = layout_header.findViewById( R.id.tv_solver_user );
		layout_share_label = layout_header.findViewById( R.id.layout_share_label );
		tv_share_title = layout_header.findViewById( R.id.tv_share_title );
		tv_share_count = layout_header.findViewById( R.id.tv_share_count );
		layout_rating_label = layout_header.findViewById( R.id.layout_rating_label );
		tv_rating_title = layout_header.findViewById( R.id.tv_rating_title );
		tv_rating_count = layout_header.findViewById( R.id.tv_rating_count );
		layout_like_label = layout_header.findViewById( R.id.layout_like_label );
		tv_like_title = layout_header.findViewById( R.id.tv_like_title );
		tv_like_count = layout_header.findViewById( R.id.tv_like_count );
		layout_null_data = layout_header.findViewById( R.id.layout_null_data );
		tv_null_data = layout_header.findViewById( R.id.tv_null_data );
		layout_poll = layout_header.findViewById( R.id.layout_poll );
		// Poll children are searched only within layout_poll, so ids shared with other sections
		// resolve to the poll's own views.
		layout_voted_poll = layout_poll.findViewById( R.id.layout_voted );
		rv_vote_poll = layout_poll.findViewById( R.id.rv_vote );
		tv_voted_user_poll = layout_poll.findViewById( R.id.tv_voted_user );
		tv_voted_time_poll = layout_poll.findViewById( R.id.tv_voted_time );
		layout_action_vote_poll = layout_poll.findViewById( R.id.layout_action_vote );
		rv_vote_poll.setLayoutManager( new LinearLayoutManager( activity ) );
		tv_left_day_help = layout_header.findViewById( R.id.tv_left_day );
		layout_idle = layout_header.findViewById( R.id.layout_idle );
		tv_price_original_idle = layout_idle.findViewById( R.id.tv_price_original );
		tv_price_current_idle = layout_idle.findViewById( R.id.tv_price_current );
		tv_tag_idle = layout_idle.findViewById( R.id.tv_tag );
		layout_buy = layout_header.findViewById( R.id.layout_buy );
		// Scoped to layout_buy because the header also has a tv_time near the author. A
		// header-wide lookup could return that one instead.
		tv_time_buy = layout_buy.findViewById( R.id.tv_time );
		layout_address_buy = layout_buy.findViewById( R.id.layout_address );
		tv_address_buy = layout_buy.findViewById( R.id.tv_address );
		tv_price_buy = layout_buy.findViewById( R.id.tv_price );
		tv_action_join_buy = layout_buy.findViewById( R.id.tv_action_join );
		layout_join_user_buy = layout_buy.findViewById( R.id.layout_join_user );
		tv_join_num_buy = layout_buy.findViewById( R.id.tv_join_num );
		tv_join_user_buy = layout_buy.findViewById( R.id.tv_join_user );
		layout_join_user_arrow_buy = layout_buy.findViewById( R.id.layout_join_user_arrow );
		LinearLayoutManager layoutManager = new LinearLayoutManager( activity );
		layoutManager.setOrientation( LinearLayoutManager.VERTICAL );
		// The ratings list is a vertical LRecyclerView with pull refresh and load more, styled by
		// the shared helper.
		rv_rating.setLayoutManager( layoutManager );
		RefreshLoadMoreHelper.getInstance().setStyle( rv_rating );
	}
	
	/**
	 * Each handler reads the presenter and its current Dynamic when clicked, not when wired.
	 * Clicks therefore see any post the presenter has stored since.
	 */
	private void setListener()
	{
		right_1.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.getOnDynamicActionListener().onActionShareClick( dynamicDetailPresenter.getDynamic() );
			}
		} );
		rv_rating.setOnRefreshListener( new OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				dynamicDetailPresenter.downRefreshData();
			}
		} );
		rv_rating.setOnLoadMoreListener( new OnLoadMoreListener()
		{
			@Override
			public void onLoadMore()
			{
				dynamicDetailPresenter.loadMoreData();
			}
		} );
		// Ties image loading to scrolling of the ratings list.
		ImageLoaderHelper.getInstance().setScrollLoadListener( activity, rv_rating );
		img_avatar.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.getOnDynamicActionListener()
				                      .onUserClick( dynamicDetailPresenter.getDynamic(), dynamicDetailPresenter.getDynamic().getUser(), false );
			}
		} );
		tv_topic.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.getOnDynamicActionListener().onTopicClick( dynamicDetailPresenter.getDynamic().getTopic() );
			}
		} );
		layout_action.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.getOnDynamicActionListener().onActionClick( dynamicDetailPresenter.getDynamic() );
			}
		} );
		// Until an option is picked, the vote action only shows a toast. doSelectedVote later
		// replaces this listener with one that casts the vote.
		layout_action_vote_poll.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				ToastHelper.getInstance().showShort( R.string.tips_dynamic_voted_choose_null );
			}
		} );
		layout_action_solve.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.getOnDynamicActionListener().onSolveClick( dynamicDetailPresenter.getDynamic() );
			}
		} );
		layout_action_solve_finish.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.getOnDynamicActionListener().onSolveFinishClick( dynamicDetailPresenter.getDynamic() );
			}
		} );
		// The three tabs pass their own view id. The presenter maps it to a list and calls
		// refreshLabel with that id to restyle the tabs.
		layout_share_label.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.doLabelSelected( v.getId() );
			}
		} );
		layout_rating_label.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.doLabelSelected( v.getId() );
			}
		} );
		layout_like_label.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.doLabelSelected( v.getId() );
			}
		} );
		layout_share.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.getOnDynamicActionListener().onActionShareClick( dynamicDetailPresenter.getDynamic() );
			}
		} );
		layout_rating.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.getOnDynamicActionListener().onActionRatingClick( dynamicDetailPresenter.getDynamic() );
			}
		} );
		layout_like.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// The liked state is read after onLikeClick, so the animation plays only when the
				// post is liked once that call returns.
				Dynamic dynamic = dynamicDetailPresenter.getDynamic();
				dynamicDetailPresenter.getOnDynamicActionListener().onLikeClick( dynamic );
				if( dynamic.isLiked() )
				{
					DynamicHelper.getInstance().doLikeAnim( activity, layout_like, anim_like, img_like, dynamic, null );
				}
			}
		} );
		edt_input.addTextChangedListener( new TextWatcher()
		{
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after )
			{
			}
			
			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count )
			{
				if( s.length() > Integer.MAX_VALUE )
				{
					ToastHelper.getInstance().showShort( R.string.tips_input_limit );
					edt_input.setText( s.subSequence( 0, Integer.MAX_VALUE ) );
					edt_input.setSelection( edt_input.length() );
				}
				// Send is enabled only when the text has non-blank content. For example "  "
				// leaves it disabled, while " a " enables it.
				layout_send.setEnabled( !BaseUtils.isEmptyString( s.toString().trim() ) );
			}
			
			@Override
			public void afterTextChanged( Editable s )
			{
			}
		} );
		layout_send.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// The text is sent as typed, without trimming.
				dynamicDetailPresenter.doSendReply( edt_input.getText().toString() );
			}
		} );
	}
	
	/**
	 * With no "Bundle" extra this returns early and no presenter is created. Otherwise the adapter
	 * is set up before the post and reply id are stored, and autoRefreshData runs only after both
	 * are in place.
	 */
	private void initData()
	{
		Bundle bundle = getIntent().getBundleExtra( "Bundle" );
		if( bundle == null )
		{
			return;
		}
		dynamicDetailPresenter = new DynamicDetailPresenter( this );
		dynamicDetailPresenter.initAdapter();
		dynamicDetailPresenter.setDynamic( JSON.parseObject( bundle.getString( "Dynamic" ), Dynamic.class ) );
		dynamicDetailPresenter.setReplyId( bundle.getString( "ReplyId" ) );
		dynamicDetailPresenter.autoRefreshData();
		if( bundle.getBoolean( "isRating" ) )
		{
			// A null reply opens the input with the general rating hint instead of a reply to
			// someone.
			refreshReplyInput( null );
		}
	}
	
	/**
	 * The media list is a fixed-size three-column grid. Transparent dividers act only as
	 * horizontal and vertical gaps, scaled by SizeUtils.
	 */
	private void setMediaRecyclerView( RecyclerView recyclerView )
	{
		recyclerView.setHasFixedSize( true );
		// Declared as LinearLayoutManager, which GridLayoutManager extends, so the orientation
		// setter is available either way.
		LinearLayoutManager layoutManager = new GridLayoutManager( activity, 3 );
		layoutManager.setOrientation( GridLayoutManager.VERTICAL );
		recyclerView.setLayoutManager( layoutManager );
		DividerGridItemDecoration itemDecorationLinear = DividerGridItemDecoration.getDefault();
		itemDecorationLinear.setDivider( new ColorDrawable( getResColor( R.color.transparent ) ) );
		itemDecorationLinear.setDividerWidth( SizeUtils.getAutoWidth( getResDimension( R.dimen.horizontal_space_smaller ) ) );
		itemDecorationLinear.setDividerHeight( SizeUtils.getAutoHeight( getResDimension( R.dimen.vertical_space_smaller ) ) );
		recyclerView.addItemDecoration( itemDecorationLinear );
		
	}
	
	@Override
	public void setMediaAdapter( MediaListRecyclerAdapter adapter )
	{
		rv_img.setAdapter( adapter );
	}
	
	@Override
	public void setVoteAdapter( DynamicVoteListRecyclerAdapter adapter )
	{
		rv_vote_poll.setAdapter( adapter );
	}
	
	/**
	 * This may be called again with an adapter that already holds the header. On the first call
	 * the header is added. On later calls the list instead scrolls to the header count plus one,
	 * for example position 2 when layout_header is the only header.
	 */
	@Override
	public void setAdapter( LRecyclerViewAdapter adapter )
	{
		rv_rating.setAdapter( adapter );
		boolean hasHeader = false;
		for( View view : adapter.getHeaderViews() )
		{
			// hasHeader is overwritten each pass, and the break keeps a true match from being
			// reset by later headers.
			hasHeader = view == layout_header;
			if( hasHeader )
			{
				break;
			}
		}
		if( !hasHeader )
		{
			adapter.addHeaderView( layout_header );
		} else
		{
			RecyclerViewHelper.getInstance().scrollToPositionByLayoutManager( rv_rating, adapter.getHeaderViewsCount() + 1 );
		}
	}
	
	@Override
	public void loadSuccess()
	{
		// Completion, paging state and failures of refresh and load more are all handled by
		// RefreshLoadMoreHelper on rv_rating.
		RefreshLoadMoreHelper.getInstance().loadComplete( activity, rv_rating );
	}
	
	@Override
	public void refreshLoadMoreState( boolean hasMore )
	{
		RefreshLoadMoreHelper.getInstance().refreshLoadMoreState( activity, rv_rating, hasMore );
	}
	
	@Override
	public void loadFailure( String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack )
	{
		RefreshLoadMoreHelper.getInstance().loadFailure( lastId, activity, rv_rating, responseInfo, failCallBack );
	}
	
	@Override
	public void refreshTitle( int resId )
	{
		super.setTitleText( getString( resId ) );
	}
	
	/**
	 * A null user leaves the current author row as it is.
	 */
	@Override
	public void refreshUser( User user )
	{
		if( user == null )
		{
			return;
		}
		ImageLoader.loadAvatar( activity, user.getAvatar(), img_avatar );
		DynamicHelper.getInstance().setUserName( activity, tv_name, user );
		layout_party.setVisibility( user.isShowParty() ? View.VISIBLE : View.GONE );
		// The re-layout is queued on the name view so it runs after the name and party badge
		// changes above have been applied.
		tv_name.post( new Runnable()
		{
			@Override
			public void run()
			{
				tv_name.requestLayout();
			}
		} );
		DynamicHelper.getInstance().setUserRank( activity, tv_rank, img_v, user );
		tv_time.setText( user.getPublishedTime() );
	}
	
	/**
	 * Writes the body text, the media block and the media click action. If the solve info names a
	 * solver, the body is prefixed with the formatted solver string, coloured over its own length.
	 * For example, a prefix of 6 characters colours 0–6, then a space, then the body.
	 */
	@Override
	public void refreshBody( Dynamic dynamic )
	{
		final String body = dynamic.getBody();
		final DynamicSolver dynamicSolve = dynamic.getSolve();
		final List<MFile> fileList = dynamic.getFiles();
		
		DynamicHelper.getInstance().setDynamicTopic( activity, tv_topic, dynamic );
		DynamicHelper.getInstance().setBonusPoint( activity, tv_bonus_point, dynamic );
		DynamicHelper.getInstance().setDynamicFrom( activity, tv_from, dynamic );
		if( dynamicSolve != null )
		{
			String solver = dynamicSolve.getSolver();
			if( !BaseUtils.isEmptyString( solver ) )
			{
				String solverName = getString( R.string.tips_dynamic_solver, solver );
				SpannableString spannableString = new SpannableString( solverName + " " + body );
				ForegroundColorSpan colorSpan = new ForegroundColorSpan( getResColor( R.color.main_click ) );
				spannableString.setSpan( colorSpan, 0, solverName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
				tv_body.setText( spannableString );
			}
		}
		// The plain body is written only while the text view is still empty, so a solver prefix
		// written just above is kept.
		if( tv_body.length() <= 0 )
		{
			tv_body.setText( body );
		}
		tv_body.setVisibility( tv_body.length() <= 0 ? View.GONE : View.VISIBLE );

		// A negative saved position means nothing to restore. For 5000, the first call builds the
		// media, seeks to 5000 and starts playing, then sets the done flag, so later calls skip
		// both branches and leave the player alone. For -1, both flags stay false and each call
		// rebuilds the media view.
		long videoCurrentPositionList = dynamic.getVideoCurrentPositionList();
		isNeedGoToVideoPosition = isNeedGoToVideoPosition ? isNeedGoToVideoPosition : (videoCurrentPositionList >= 0);
		
		if( !isNeedGoToVideoPosition && !isHasGoToVideoPosition )
		{
			DynamicHelper.getInstance().setMediaView( activity, 0, layout_img, img_content, layout_play, layout_tips, rv_img, video_play, dynamic );
		}
		
		if( isNeedGoToVideoPosition && !isHasGoToVideoPosition )
		{
			isHasGoToVideoPosition = true;
			DynamicHelper.getInstance().setMediaView( activity, 0, layout_img, img_content, layout_play, layout_tips, rv_img, video_play, dynamic );
			video_play.setSeekOnStart( videoCurrentPositionList );
			video_play.startPlayLogic();
		}
		
		// The listener is replaced on each refresh and opens the first file of the list captured
		// in this call.
		img_content.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.getOnDynamicActionListener().onFileClick( dynamic, fileList, fileList.get( 0 ) );
			}
		} );
	}
	
	/**
	 * The solver state text is set even when there is no solve info. The solver section is hidden
	 * when the post is neither solvable nor solved, or is solved but lists no users. Both solve
	 * buttons appear only when the post is solvable and not yet solved. For example, solved with
	 * users shows the section without buttons.
	 */
	@Override
	public void refreshSolve( Dynamic dynamic )
	{
		DynamicSolver dynamicSolver = dynamic.getSolve();
		DynamicHelper.getInstance().setSolverState( activity, tv_solver_state, img_solver_state, dynamicSolver );
		if( dynamicSolver == null )
		{
			layout_solver.setVisibility( View.GONE );
			return;
		}
		boolean canSolve = dynamicSolver.isCanSolve();
		boolean isSolved = dynamicSolver.isSolved();
		List<User> userList = dynamicSolver.getUsers();
		if( (!canSolve && !isSolved) || (isSolved && BaseUtils.isEmptyList( userList )) )
		{
			layout_solver.setVisibility( View.GONE );
			return;
		}
		layout_solver.setVisibility( View.VISIBLE );
		boolean isSolveEnable = canSolve && !isSolved;
		layout_action_solve.setVisibility( isSolveEnable ? View.VISIBLE : View.GONE );
		layout_action_solve_finish.setVisibility( isSolveEnable ? View.VISIBLE : View.GONE );
		DynamicHelper.getInstance()
		             .setSolverUser( activity, tv_solver_user, dynamic, dynamicDetailPresenter.getOnDynamicActionListener() );
	}
	
	@Override
	public void refreshFinishState( Dynamic dynamic )
	{
		DynamicHelper.getInstance().setFinishState( activity, tv_finish_state, dynamic );
	}
	
	/**
	 * Left empty. Counts are written by refreshShare, refreshRating and refreshLike.
	 */
	@Override
	public void refreshCountView( Dynamic dynamic )
	{
	}
	
	@Override
	public void refreshShare( Dynamic dynamic )
	{
		// Writes the share count into the share tab's count view.
		DynamicHelper.getInstance()
		             .setShareViewStr( activity, tv_share_count, tv_share_count, dynamic.getCountShares(), true );
	}
	
	@Override
	public void refreshRating( Dynamic dynamic )
	{
		// The reply count feeds both the bottom bar's rating text and the rating tab's count.
		int countReplies = dynamic.getCountReplies();
		DynamicHelper.getInstance().setRatingViewStr( activity, tv_rating, tv_rating_count, countReplies, true );
	}
	
	@Override
	public void refreshLike( Dynamic dynamic )
	{
		// The like count and liked state drive the bar text, the tab count and the like icon
		// together.
		int countLikes = dynamic.getCountLikes();
		DynamicHelper.getInstance()
		             .setLikeViewDynamic( activity, tv_like, tv_like_count, img_like, countLikes, dynamic.isLiked(), true );
	}
	
	/**
	 * All three tabs are restyled as unselected before one is highlighted. Any id other than share
	 * or like, including an unknown one, selects the rating tab. Only the rating list pages, so
	 * load more is turned off for shares and likes.
	 */
	@Override
	public void refreshLabel( int labelId )
	{
		boolean canLoadMore = false;
		resetLabel( layout_share_label, tv_share_title, tv_share_count );
		resetLabel( layout_rating_label, tv_rating_title, tv_rating_count );
		resetLabel( layout_like_label, tv_like_title, tv_like_count );
		
		int nullDataRes;
		switch( labelId )
		{
		case R.id.layout_share_label:
			nullDataRes = R.string.null_data_share;
			selectLabel( layout_share_label, tv_share_title, tv_share_count );
			break;
		case R.id.layout_like_label:
			nullDataRes = R.string.null_data_like;
			selectLabel( layout_like_label, tv_like_title, tv_like_count );
			break;
		default:
			nullDataRes = R.string.null_data_rating;
			selectLabel( layout_rating_label, tv_rating_title, tv_rating_count );
			canLoadMore = true;
			break;
		}
		tv_null_data.setText( nullDataRes );
		rv_rating.setLoadMoreEnabled( canLoadMore );
	}
	
	/**
	 * Unselected tab style: transparent background and the level-one font colour at content size.
	 */
	private void resetLabel( View layout_label, TextView tv_title, TextView tv_count )
	{
		layout_label.setBackgroundResource( R.color.transparent );
		tv_title.setTextColor( getResColor( R.color.main_font_lv_1 ) );
		// Size is applied in pixels, the unit of the value read from the dimension resource.
		tv_title.setTextSize( TypedValue.COMPLEX_UNIT_PX, getResDimension( R.dimen.main_font_content ) );
		tv_count.setTextColor( getResColor( R.color.main_font_lv_1 ) );
	}
	
	/**
	 * Selected tab style: bottom-line background, main colour, and the larger title-bar font size.
	 */
	private void selectLabel( View layout_label, TextView tv_title, TextView tv_count )
	{
		layout_label.setBackgroundResource( R.drawable.shape_line_bottom_solid_main_bg_white );
		tv_title.setTextColor( getResColor( R.color.main ) );
		tv_title.setTextSize( TypedValue.COMPLEX_UNIT_PX, getResDimension( R.dimen.font_title_bar ) );
		tv_count.setTextColor( getResColor( R.color.main ) );
	}
	
	@Override
	public void refreshNullData( boolean isNullData )
	{
		layout_null_data.setVisibility( isNullData ? View.VISIBLE : View.GONE );
	}
	
	/**
	 * A poll's subject takes over the header title and gets the dynamic's tag. The title is hidden
	 * when the subject is empty. With no poll, nothing is changed.
	 */
	@Override
	public void refreshPoll( Dynamic dynamic )
	{
		DynamicPoll dynamicPoll = dynamic.getPoll();
		if( dynamicPoll == null )
		{
			return;
		}
		String title = dynamicPoll.getSubject();
		if( !BaseUtils.isEmptyString( title ) )
		{
			tv_title.setText( title );
			DynamicHelper.getInstance().setTag( activity, tv_title, dynamic );
			tv_title.setVisibility( View.VISIBLE );
		} else
		{
			tv_title.setVisibility( View.GONE );
		}
		layout_poll.setVisibility( View.VISIBLE );
	}
	
	/**
	 * Three cases. Already voted: the voter summary shows, and the expiry time and vote button
	 * hide. Not voted and still running: the expiry time and an enabled vote button show. Not
	 * voted and ended: only the expiry time shows. The summary names at most three voters plus the
	 * total count.
	 */
	@Override
	public void refreshPollVote( Dynamic dynamic )
	{
		DynamicPoll dynamicPoll = dynamic.getPoll();
		if( dynamicPoll == null )
		{
			return;
		}
		final boolean isGoing = dynamicPoll.isGoing();
		final boolean isPolled = dynamicPoll.isPolled();
		final List<User> votedUser = dynamicPoll.getUsers();
		final int countVoted = dynamicPoll.getCountUsers();
		layout_voted_poll.setVisibility( isPolled ? View.VISIBLE : View.GONE );
		if( isPolled )
		{
			String nameStr = BaseUtils.getUserListNickNameStr( votedUser, 3 );
			if( !BaseUtils.isEmptyString( nameStr ) )
			{
				tv_voted_user_poll.setText( getString( R.string.tips_dynamic_voted_user, nameStr, String.valueOf( countVoted ) ) );
			}
		}
		// Visibility follows whatever text the view holds, so it stays hidden until a summary has
		// been written.
		tv_voted_user_poll.setVisibility( tv_voted_user_poll.length() > 0 ? View.VISIBLE : View.GONE );
		tv_voted_time_poll.setText( getString( R.string.tips_dynamic_voted_time, dynamicPoll.getExpiredTime() ) );
		tv_voted_time_poll.setVisibility( !isPolled ? View.VISIBLE : View.GONE );
		layout_action_vote_poll.setVisibility( !isPolled && isGoing ? View.VISIBLE : View.GONE );
		layout_action_vote_poll.setEnabled( !isPolled && isGoing ? true : false );
	}
	
	/**
	 * Help posts show the days left and put the tag on the body text.
	 */
	@Override
	public void refreshHelp( Dynamic dynamic )
	{
		DynamicHelper.getInstance().setDynamicHelpLeftDay( activity, tv_left_day_help, dynamic );
		DynamicHelper.getInstance().setTag( activity, tv_body, dynamic );
	}
	
	/**
	 * Idle posts use their subject as the title and show the market price and the current price
	 * side by side, with the tag. With no idle data, nothing is changed.
	 */
	@Override
	public void refreshIdle( Dynamic dynamic )
	{
		DynamicIdle dynamicIdle = dynamic.getIdle();
		if( dynamicIdle == null )
		{
			return;
		}
		String title = dynamicIdle.getSubject();
		double priceOriginal = dynamicIdle.getPriceMarket();
		double priceCurrent = dynamicIdle.getPrice();
		if( !BaseUtils.isEmptyString( title ) )
		{
			tv_title.setText( title );
			tv_title.setVisibility( View.VISIBLE );
		} else
		{
			tv_title.setVisibility( View.GONE );
		}
		DynamicHelper.getInstance().setPriceIdle( activity, tv_price_original_idle, tv_price_current_idle, priceOriginal, priceCurrent );
		DynamicHelper.getInstance().setTag( activity, tv_tag_idle, dynamic );
		layout_idle.setVisibility( View.VISIBLE );
	}
	
	@Override
	public void refreshSay( Dynamic dynamic )
	{
		// Plain posts only need the tag applied to the body text.
		DynamicHelper.getInstance().setTag( activity, tv_body, dynamic );
	}
	
	/**
	 * Buy posts show the subject, a from–to time range, the address (hidden when empty) and the
	 * formatted fee. The join and join-users listeners are rebound on each call. With no buy data,
	 * nothing is changed.
	 */
	@Override
	public void refreshBuy( Dynamic dynamic )
	{
		DynamicBuy dynamicBuy = dynamic.getBuying();
		if( dynamicBuy == null )
		{
			return;
		}
		String title = dynamicBuy.getSubject();
		String address = dynamicBuy.getAddress();
		if( !BaseUtils.isEmptyString( title ) )
		{
			tv_title.setText( title );
			tv_title.setVisibility( View.VISIBLE );
		} else
		{
			tv_title.setVisibility( View.GONE );
		}
		String time = activity.getString( R.string.time_form_to, dynamicBuy.getDateTimeFrom(), dynamicBuy.getDatetimeTo() );
		tv_time_buy.setText( time );
		tv_address_buy.setText( address );
		layout_address_buy.setVisibility( BaseUtils.isEmptyString( address ) ? View.GONE : View.VISIBLE );
		tv_price_buy.setText( getString( R.string.price, NumberUtils.getPriceStr( dynamicBuy.getFee() ) ) );
		tv_action_join_buy.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.doJoin();
			}
		} );
		layout_join_user_buy.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.doJoinUser();
			}
		} );
		layout_buy.setVisibility( View.VISIBLE );
	}
	
	/**
	 * The join button reads joined or join and is enabled by isCanJoin. The count line pairs the
	 * joined count with the quota. Up to three joiner names are shown.
	 */
	@Override
	public void refreshBuyJoin( Dynamic dynamic )
	{
		DynamicBuy dynamicBuy = dynamic.getBuying();
		if( dynamicBuy == null )
		{
			return;
		}
		List<User> userList = dynamicBuy.getUsers();
		tv_action_join_buy.setText( dynamicBuy.isJoined() ? R.string.title_dynamic_buy_joined : R.string.title_dynamic_buy_join );
		tv_action_join_buy.setEnabled( dynamicBuy.isCanJoin() );
		tv_join_num_buy.setText( getString( R.string.tips_dynamic_buy_join_num, String.valueOf( dynamicBuy.getCountUsers() ), String.valueOf( dynamicBuy.getQuota() ) ) );
		String nameStr = BaseUtils.getUserListNickNameStr( userList, 3 );
		if( !BaseUtils.isEmptyString( nameStr ) )
		{
			tv_join_user_buy.setText( getString( R.string.tips_dynamic_buy_join_user, nameStr ) );
		}
		// INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
		// names appear.
		tv_join_user_buy.setVisibility( tv_join_user_buy.length() > 0 ? View.VISIBLE : View.INVISIBLE );
		layout_join_user_arrow_buy.setVisibility( tv_join_user_buy.length() > 0 ? View.VISIBLE : View.INVISIBLE );
	}
	
	/**
	 * Called when an option is picked. The vote button is enabled, and its toast listener is
	 * replaced by one that votes for this option. A later pick replaces it again, so the most
	 * recent choice is the one sent.
	 */
	@Override
	public void doSelectedVote( DynamicPoll.Option option )
	{
		layout_action_vote_poll.setEnabled( true );
		layout_action_vote_poll.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				dynamicDetailPresenter.doVote( option );
			}
		} );
	}
	
	/**
	 * The action bar is made INVISIBLE so the input can take focus with the keyboard. A null reply
	 * gets the rating hint, otherwise the hint names the replied user's nickname.
	 */
	@Override
	public void refreshReplyInput( Reply reply )
	{
		layout_action_root.setVisibility( View.INVISIBLE );
		if( reply == null )
		{
			edt_input.setHint( R.string.hint_rating );
		} else
		{
			User user = reply.getUser();
			edt_input.setHint( getString( R.string.hint_reply, user.getNickname() ) );
		}
		showKeyboard( edt_input );
	}
	
	@Override
	public void doSendReplySuccess()
	{
		// The action bar comes back and the input is cleared, which through the text watcher
		// disables send again.
		layout_action_root.setVisibility( View.VISIBLE );
		edt_input.setText( null );
	}
}
