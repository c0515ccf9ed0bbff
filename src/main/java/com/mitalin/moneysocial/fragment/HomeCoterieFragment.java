/*
 * Shows the blog feed in a pull-to-refresh list, with a horizontal strip of recommended users as
 * an optional header. Rows come from the shared BlogManager: refresh resets it and load-more asks
 * it for the next page. The fragment takes rows and failures only as EventBus events, which fill
 * the adapter or switch to the end footer, the error footer or the full error page. onInitialized
 * builds the list, its adapter and the header that onPostInit and each refresh then use to load
 * recommendations, and onPostInit also replays rows the manager already holds. The strip joins the
 * feed only when a load returns users, and a layout listener sizes its tiles four across.
 */
package com.mitalin.moneysocial.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.refreshlayout.BaseRefreshRecyclerView;
import com.zenrovio.blibrary_wos.refreshlayout.LinearRefreshRecyclerView;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.SquareActivity;
import com.mitalin.moneysocial.activity.UserHomepageActivity;
import com.mitalin.moneysocial.adapter.CoterieAdapter;
import com.mitalin.moneysocial.adapter.CoterieRecommendAdapter;
import com.mitalin.moneysocial.api.BlogManager;
import com.mitalin.moneysocial.api2.BlogListApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BRecommend;

import base.BaseFragment;

import db.blog.BlogEntity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCoterieFragment extends BaseFragment {

    @BindView(R.id.ll_refresh_layout)
    LinearRefreshRecyclerView mRefreshLayout;


    @BindView(R.id.fl_error_page)
    FrameLayout mFlErrorPage;

    @BindView(R.id.btn_error)
    Button mBtnError;

    private CoterieAdapter coterieAdapter;
    /**
     * Created in onInitialized; loadRecommendUsers, and so onRefresh and onPostInit, need it to
     * exist.
     */
    public BlogListApi coterieHelper;


    private RecyclerView recommendRecyclerView;
    private CoterieRecommendAdapter recommendAdapter;
    /**
     * Header row holding the recommendation strip; a null parent tells loadRecommendUsers it is
     * not in the feed yet, so it is added at most once.
     */
    private View headerView;
    /**
     * Sizing listener from the last load that returned users, kept so the next such load can take
     * it off the list's observer before adding its own.
     */
    private ViewTreeObserver.OnGlobalLayoutListener recommendSizer;

    public static final int DEFAULT_TYPE=0;

    public static HomeCoterieFragment newInstance() {
        Bundle args = new Bundle();

        HomeCoterieFragment fragment = new HomeCoterieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_coterie, container, false);
        applyStatusBarPadding(rootView.findViewById(R.id.app_bar_layout));
        // The toolbar becomes the host's action bar, so the host must be an AppCompatActivity or
        // the cast below throws ClassCastException.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.id_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Events arrive only between onStart and onStop; a LoadingEvent posted while stopped is
        // missed, which is why the next line reads the manager's loading state directly.
        EventBus.getDefault().register(this);
        //如果正在刷新。则显示
        mRefreshLayout.setRefreshing(BlogManager.getInstance().isLoading());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BlogManager.getInstance().trimTo(mRefreshLayout.getFirstCompletelyVisibleItemPosition());
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected boolean handleBackPressed() {
        return coterieAdapter.handleBackPressed();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        coterieHelper = new BlogListApi();
        // SAVE_PROGRESS is static, so turning it off applies to every JCVideoPlayer in the
        // process, not only this feed's.
        JCVideoPlayer.SAVE_PROGRESS=false;
        mRefreshLayout.setDistanceToTriggerSync(DensityUtils.dp2px(getActivity(), 180));
        // Pull to refresh reloads the recommendation strip and resets the manager; the fragment
        // gets the new rows only through its EventBus subscribers below.
        mRefreshLayout.setOnRefreshListener(new BaseRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecommendUsers();
                BlogManager.getInstance().reset();
            }

            @Override
            public void onLoadMore() {
                // Load-more waits one second on a plain thread, then asks the manager for the next
                // page; an interrupt only prints its trace and the load still runs. The MAIN
                // thread mode on onGotBlog and onError brings any result back to the main thread.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        BlogManager.getInstance().loadNext();
                    }
                }.start();

            }
        });
        mRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once: it removes itself on the first layout, then clears the spinner and
                // sets it again from the manager's loading state.
                mRefreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mRefreshLayout.setRefreshing(false);
                //如果正在刷新。则显示
                mRefreshLayout.setRefreshing(BlogManager.getInstance().isLoading());
            }
        });

        coterieAdapter = new CoterieAdapter(this);
        mRefreshLayout.setAdapter(coterieAdapter);
        mRefreshLayout.setLoadMoreEnable(true);
        mRefreshLayout.setLoadMoreFooterEnable(true);
        View footerView = new View(getActivity());
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 65)));//这里设置高度-完全显示最后一项
        coterieAdapter.addFooterView(footerView);
        //推荐用户headerView
        setupRecommendHeader();
    }

    /**
     * Builds the recommendation strip and its adapter once; the strip only shows in the feed after
     * loadRecommendUsers adds headerView.
     */
    private void setupRecommendHeader() {
        recommendAdapter = new CoterieRecommendAdapter();
        recommendAdapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener<BlogEntity>() {
            @Override
            public void onItemClick(BlogEntity item, View itemView, int position) {

                // A null item or an empty user id shows a toast instead of opening a profile.
                if(item!=null&&!TextUtils.isEmpty(item.getUserID())){
                    String userId=item.getUserID();
                    UserHomepageActivity.startFromFragment(HomeCoterieFragment.this,userId);
                }else {
                    ToastUtils.show(getActivity(),"Error:找不到该用户");

                } }
        });
        // Inflated against the list so the root keeps its full width (without a parent it would wrap
        // its tiles, which are sized from that width). addHeaderView attaches the view later.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_recommend_user, mRefreshLayout.getRecyclerView(), false);
        recommendRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_recommend);
        // Horizontal strip; its 7.5dp side padding is subtracted again when tiles are sized in
        // loadRecommendUsers.
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        int padding = (int) DensityUtils.dp2pxFloat(getActivity(), 7.5f);
        recommendRecyclerView.setPadding(padding, 0, padding, 0);
        recommendRecyclerView.setBackgroundColor(getResources().getColor(android.R.color.white));


        final int  swipeThreshold= (int) DensityUtils.dp2pxFloat(getActivity(), 2.5f);
        // Lets the strip keep horizontal drags: once a move is more sideways than vertical and
        // passes swipeThreshold, the parent is told not to intercept the gesture. Returning false
        // leaves normal scrolling to the RecyclerView.
        recommendRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float curY = event.getY();
                float curX = event.getX();
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //按下的坐标
                        downX = curX;
                        downY = curY;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are measured from the previous event, not the first touch,
                        // because downX and downY are reset after every event. Example at density
                        // 3, threshold 7px: a step from (100,50) to (105,51) is 5 sideways against
                        // 1 down, sideways but below 7, so nothing is requested; a step of 9
                        // sideways would request.
                        float deltaX = curX - downX;

                        float deltaY = curY - downY;
                        if (Math.abs(deltaX) > Math.abs(deltaY)) { //左右滑动的时候
                            if (Math.abs(deltaX) > swipeThreshold) { //左右滑动距离大于阈值
                                recommendRecyclerView.getParent().requestDisallowInterceptTouchEvent(true); //请求Parent不要拦截触摸事件
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                    // Stores this event's point as the reference for the next one, whatever the
                    // action.
                    downX = curX;
                    downY = curY;
                return false;



            }
        });
        // Inflated with the header as parent only for its layout params; the strip's adapter shows
        // it as a footer, and a tap on it opens SquareActivity with null text.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_recommend_more, (ViewGroup) headerView, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.clearAnimation();
                SquareActivity.startWithText(HomeCoterieFragment.this,null);
            }
        });
        recommendAdapter.addFooterView(view);

        recommendRecyclerView.setAdapter(recommendAdapter);

    }
    /**
     * Last touch point seen by the strip's touch listener, which alone reads and writes it.
     */
    float downX,downY;

    @Override
    protected void onPostInit() {
        super.onPostInit();

        loadRecommendUsers();
        final List<BlogManager.BlogItem> items = BlogManager.getInstance().getBlogs();
        List<String> ids=BlogManager.getInstance().getBlogIds();
        // A null list means nothing is cached yet; rows appear when onGotBlog fires. A list the
        // manager already holds goes through onGotBlog too, so an empty one shows the empty page
        // whose event was posted before this fragment subscribed.
        if (items != null) {
            // append is false, so this replaces whatever the adapter held rather than adding to
            // it.
            onGotBlog(new BlogManager.BlogListEvent(false, items, ids));
        }
    }


    /**
     * Fetches recommended users and shows, updates or hides the header strip. A failed request
     * changes nothing, so a strip from an earlier load stays as it was.
     */
    private void loadRecommendUsers() {
        coterieHelper.loadRecommendBlogs(new ResultCallback<BRecommend>() {
            @Override
            public void onResult(boolean success, String code, BRecommend result) {
                if (success) {
                    try {
                        // A null result or info throws here and lands in the catch below, which
                        // treats it like an empty list.
                        List<BlogEntity> friendList = result.getInfo().getRecommendList();
                        if (friendList != null && friendList.size() > 0) {
                            if (headerView.getParent() == null) {
                                coterieAdapter.addHeaderView(headerView);
                            }
                            // Fits four items across the inner width, footer included. Example:
                            // 1080px wide at density 3 gives 22px padding per side, so 1036 / 4 =
                            // 259, minus 2×7 margin = 245px per item. RecyclerView children carry
                            // MarginLayoutParams subclasses, so the cast holds. The listener goes
                            // on the list's observer, which stays the same while the strip comes
                            // and goes, and the previous load's is taken off, so only one stays.
                            mRefreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(recommendSizer);
                            mRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(recommendSizer = new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    int itemWidth = (recommendRecyclerView.getWidth() - recommendRecyclerView.getPaddingLeft() - recommendRecyclerView.getPaddingRight()) / 4;
                                    int margins=(int)DensityUtils.dp2pxFloat(getActivity(),2.5f);
                                    itemWidth-=(margins * 2);
                                    for (int i = 0; i < recommendRecyclerView.getChildCount(); i++) {
                                        ViewGroup.LayoutParams layoutParams = recommendRecyclerView.getChildAt(i).getLayoutParams();
                                        // Setting the params again would lay out again and call this listener without end.
                                        if (layoutParams.width == itemWidth) continue;
                                        layoutParams.width = itemWidth;
                                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                        ViewGroup.MarginLayoutParams margin=(ViewGroup.MarginLayoutParams)layoutParams;
                                        margin.setMargins(margins,margins * 2,margins,margins * 2);
                                        recommendRecyclerView.getChildAt(i).setLayoutParams(layoutParams);
                                    }
                                }
                            });
                            // New users replace the old ones and the strip scrolls back to its
                            // first tile.
                            recommendAdapter.setData(friendList);
                            recommendRecyclerView.scrollToPosition(0);
                        } else {
                            // An empty reply hides the strip only if no users from an earlier load
                            // remain.
                            if (recommendAdapter.getDataCount() <= 0) {
                                coterieAdapter.removeHeaderView(headerView);
                            }
                        }
                    } catch (Throwable e) {
                        // Catches anything thrown while reading or showing the result, logs it,
                        // then hides the strip on the same rule as an empty reply.
                        Logger.e(e, "推荐用户数据，返回成功，但是没有数据");
                        if (recommendAdapter.getDataCount() <= 0) {
                            coterieAdapter.removeHeaderView(headerView);
                        }
                    }

                }
            }
        });
    }


    /**
     * While a load-more is running the pull spinner is left alone, so a manager load does not show
     * as a pull refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChangeEvent(BlogManager.LoadingEvent loading) {
        if (!mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.setRefreshing(loading.enabled);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotBlog(BlogManager.BlogListEvent blogEvent) {
        Logger.w("onGotBlog time = " + System.currentTimeMillis());
        mRefreshLayout.finishLoadMore();
        if (blogEvent != null) {
            if (blogEvent.append) {
                coterieAdapter.addData(blogEvent.items,blogEvent.ids);
            } else {
                coterieAdapter.setData(blogEvent.items,blogEvent.ids);
                // A replaced list resets the load-more state, which an append keeps.
                mRefreshLayout.resetLoadMoreState();
            }

            // Fewer than 20 rows in this event means no further page: with 12 rows and a non-empty
            // adapter, onError code 2 shows the end footer.
            if (blogEvent.items.size() < 20) {
                //页数不足
                onError(new BlogManager.BlogFailEvent(2, "— 暂无更多数据 —"));
            }

            // When the adapter ends up empty both calls can run; each sets the same empty page, so
            // the second changes nothing.
            if (coterieAdapter.getDataCount() == 0) {
                onError(new BlogManager.BlogFailEvent(2, "还没有好友,快去关注吧~"));
            }else {
                mFlErrorPage.setVisibility(View.GONE);
            }
            Logger.w("time = " + System.currentTimeMillis());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(BlogManager.BlogFailEvent failEvent) {
        // Every code, even an unknown one, resets and ends load-more before the switch.
        mRefreshLayout.resetLoadMoreState();
        mRefreshLayout.finishLoadMore();
        switch (failEvent.getCode()) {
            case 1:
                // Code 1: retry shows the refresh spinner and resets the manager; with no rows the
                // full error page offers it, otherwise the list footer does.
                final View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRefreshLayout.startRefreshing();
                        BlogManager.getInstance().reset();
                    }
                };

                if (coterieAdapter.getDataCount() == 0) {
                    mFlErrorPage.setVisibility(View.VISIBLE);
                    mBtnError.setText( "网络遇到问题,点击重试");
                    mBtnError.setOnClickListener(listener);
                } else {
                    mRefreshLayout.showFooterError("网络遇到问题,请重试", listener);
                }
                break;
            case 2:
                // Code 2: with rows, the footer marks the end; with none, the error page's button
                // leads to SquareActivity.
                if (coterieAdapter.getDataCount() > 0) {
                    mRefreshLayout.showFooterEnd("— 暂无更多数据 —");
                } else {
                    mFlErrorPage.setVisibility(View.VISIBLE);
                    mBtnError.setText("还没有好友,快去关注吧~");
                    mBtnError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SquareActivity.startWithText(HomeCoterieFragment.this,null);
                        }
                    });
                }
                break;
            case 3:
                // Code 3 only shows a toast; any other code does nothing after the reset.
                ToastUtils.show(getActivity(), "加载数据遇到错误");
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }





}
