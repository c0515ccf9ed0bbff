/*
 * Shows the square screen: a pull-to-refresh list of recommended users under an auto-scrolling
 * image banner, a search bar that filters by keyword, a full-page error view with one action
 * button, and a scan button that opens a QR scanner. Once the views are bound, onInitialized
 * builds the API client, adapter, listeners and banner header, and it requests the banners.
 * onPostInit then starts the first user load. Every load runs through loadUsers, which records the
 * keyword and hands the response to showUsers or showLoadState. Those two choose between the list,
 * footer messages and the error page from the adapter's item count and that keyword.
 */
package com.mitalin.moneysocial.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import base.BaseFragment;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.refreshlayout.BaseRefreshRecyclerView;
import com.zenrovio.blibrary_wos.refreshlayout.LinearRefreshRecyclerView;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.adapter.SquareAdapter;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.api2.SquareApi;
import com.mitalin.moneysocial.bean.BSquareBanner;
import com.mitalin.moneysocial.bean.BSquareUser;
import com.mitalin.moneysocial.event.CodeLabel;
import com.mitalin.moneysocial.event.Labeled;
import com.mitalin.moneysocial.utils.SearchLayout;

import java.util.List;

public class SquareFragment extends BaseFragment {
    @BindView(R.id.ll_refresh_layout)
    LinearRefreshRecyclerView mRefreshLayout;
    @BindView(R.id.search_bar)
    SearchLayout mSearchLayout;
    @BindView(R.id.fl_error_page)
    FrameLayout mFlErrorPage;
    @BindView(R.id.btn_error)
    Button mBtnError;
    // 头部栏中添加轮播的View
    private ConvenientBanner<BSquareBanner.InfoBean.Data> banner;

    /**
     * Holds the user items and the banner header. Its data count decides whether errors show
     * full-page or in the footer.
     */
    private SquareAdapter adapter;
    private SquareApi squareApi;
    /**
     * The key of the most recent loadUsers call; null or empty means the unfiltered list. Retry
     * listeners and the no-result branch of showLoadState read it.
     */
    String keyword;

    /**
     * Matched against requestCode in onActivityResult to recognise the scanner's result.
     */
    private static final int REQUEST_CODE_SCAN = 0;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_square, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        squareApi = new SquareApi();
        // Set before the scroll listener below can fire, since that listener compares every scroll
        // step against it.
        scrollThreshold = DensityUtils.dp2px(getActivity(), 2);

        mSearchLayout.setSearchListener(new SearchLayout.OnSearchListener() {
            @Override
            public boolean onSearch(String key) {
                // Each search replaces the list with the results for key.
                loadUsers(key);
                return true;
            }
        });

        adapter = new SquareAdapter(this);
        // Pull distance of 180dp converted to pixels, used as the drag needed to trigger a
        // refresh.
        int maxSwipeDistance = DensityUtils.dp2px(getActivity(), 180);
        // 修正从头下拉的刷新距离
        mRefreshLayout.setDistanceToTriggerSync(maxSwipeDistance);
        // 设置适配器
        mRefreshLayout.setAdapter(adapter);
        // 禁止加载更多
        mRefreshLayout.setLoadMoreEnable(false);
        // 底部不显示加载更多的内容
        mRefreshLayout.setLoadMoreFooterEnable(false);

        mRefreshLayout.setOnRefreshListener(new BaseRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh passes null, so it drops any search keyword and reloads the
                // unfiltered list.
                loadUsers(null);
            }

            @Override
            public void onLoadMore() {

            }

        });
        // 第一次布局完成时重新设置刷新状态, 使刷新提示正确显示
        mRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the toggle below runs only for the first layout pass.
                mRefreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (mRefreshLayout.isRefreshing()){
                    mRefreshLayout.setRefreshing(false);
                    mRefreshLayout.setRefreshing(true);
                }
            }
        });

        // 如果滑动超出规定的距离则退出搜索状态
        mRefreshLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Compares a single scroll step, so a slow drag whose steps stay at or under 2dp
                // never leaves search mode.
                if (Math.abs(dy) > scrollThreshold){
                    mSearchLayout.setSearchMode(false);
                }
            }
        });
        // Must follow adapter creation, because the banner is added as the adapter's header, and
        // precede the banner request, because setBannerData uses the banner field.
        initBanner();
        // A failed load keeps the empty placeholder set by initBanner.
        squareApi.loadSquareBanners(new ResultCallback<BSquareBanner>() {
            @Override
            public void onResult(boolean success, String message, BSquareBanner t) {
                if (success) {
                    setBannerData(t.getInfo().getData());
                }
            }
        });
    }

    /**
     * Pixel value of 2dp, assigned in onInitialized.
     */
    private int scrollThreshold;

    // 初始化轮播图
    private void initBanner() {
        // Wraps the banner so its height and bottom margin can be set on one container once the
        // width is known.
        final CardView cardView = new CardView(getActivity());
        cardView.setRadius(0);
        banner = new ConvenientBanner<BSquareBanner.InfoBean.Data>(getActivity());
        banner.setBackgroundResource(R.drawable.shape_placeholder_gray);
        banner.setCanLoop(true);
        // 指示点
        banner.setPageIndicator(new int[]{R.drawable.ic_dot_unchecked, R.drawable.ic_dot_checked});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // 监听Banner 的长度来修改高度使其保持固定的长宽比
        cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The cast throws ClassCastException if the card's parent gave it layout params
                // without margins.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
                // Height is 0.386 of the measured width, truncated; a 1080 px wide banner gets 416
                // px (1080 × 0.386 = 416.88).
                lp.height = (int) (banner.getWidth() * 0.386);
                lp.bottomMargin = DensityUtils.dp2px(getActivity(), 10);
                cardView.setLayoutParams(lp);
            }
        });
        // Pages advance every 5000 ms.
        banner.startTurning(5000);
        cardView.addView(banner);
        adapter.addHeaderView(cardView);
        // 先设置空数据
        setBannerData(null);
    }

    // 对Banner 的数据进行配置
    private void setBannerData(List<BSquareBanner.InfoBean.Data> data) {
        // Each call replaces all pages. The creator makes one BannerHolder per page, so each
        // holder keeps its own image view.
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {
            @Override
            public BannerHolder createHolder() {
                return new BannerHolder();
            }
        }, data);
    }

    private class BannerHolder implements com.bigkoo.convenientbanner.holder.Holder<BSquareBanner.InfoBean.Data> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // createView runs before UpdateUI, which loads into the image view stored here.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BSquareBanner.InfoBean.Data data) {
            // Builds the download URL from the item's image name and "publishimg". The gray
            // placeholder shows until the image arrives, and DiskCacheStrategy.ALL caches both the
            // source and the resized image on disk.
            Glide.with(context)
                    .load(ChatApi.toDownloadUrl(data.getImage(), "publishimg"))
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.shape_placeholder_gray)
                    .into(imageView);
        }
    }

    @OnClick(R.id.iv_scan_btn)
    public void onClick(View view){
        // Only the scan button is wired to this method, by the binder.
        switch (view.getId()){
            case R.id.iv_scan_btn:
                ToastUtils.show(getActivity(), "临时: 开启二维码扫描");
                startScan();
                break;
        }
    }

    //开始扫码二维码
    private void startScan() {
        // The result returns to onActivityResult with REQUEST_CODE_SCAN.
        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_CODE_SCAN);
    }



    @Override
    protected void onPostInit() {
        super.onPostInit();
        // Needs the arguments set by newInstance; getArguments() returns null for a fragment built
        // any other way. A null key loads the unfiltered list.
        loadUsers(getArguments().getString("text_key"));
    }

    // 加载广场用户列表
    private void loadUsers(String key) {
        // The indicator starts before the request and is stopped at the end of the callback on
        // every path.
        mRefreshLayout.startRefreshing();
        // Stored before the request returns, so a retry repeats the most recently requested key.
        keyword = key;
        squareApi.loadSquareUsers(key, new ResultCallback<BSquareUser>() {
            @Override
            public void onResult(boolean success, String message, BSquareUser t) {
                if (success) {
                    // Covers the whole success path, so an exception from the response chain or
                    // from showUsers ends in the error state instead of escaping the callback.
                    try {
                        showUsers(false, t.getInfo().getData());
                    } catch (Throwable error) {
                        Logger.e(error, "获取广场列表数据成功,但是获取对象资料失败");
                        // Falls back to "请求数据失败" when the server message is empty.
                        showLoadState(new CodeLabel(CODE_LOAD_ERROR, (TextUtils.isEmpty(message) ? "请求数据失败" : message) + ",点击重试"));
                    }
                } else {
                    showLoadState(new CodeLabel(CODE_LOAD_ERROR, (TextUtils.isEmpty(message) ? "请求数据失败" : message) + ",点击重试"));
                }
                // Runs after both branches, so no outcome leaves the refresh indicator spinning.
                mRefreshLayout.stopRefreshing();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        // Missing extras are reported as a decode failure.
                        if (bundle == null){
                            ToastUtils.show(getContext(), "解析二维码失败");
                            return;
                        }
                        if (bundle.getInt("result_type") == 1) {
                            bundle.getString("result_string");
                        } else if (bundle.getInt("result_type") == 2) {
                            ToastUtils.show(getContext(), "解析二维码失败");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * State codes carried in a CodeLabel and dispatched by the switch in showLoadState.
     */
    private static final int CODE_LOAD_ERROR = 1;
    private static final int CODE_LOAD_FINISHED = 2;
    private static final int CODE_LOAD_ERROR_ON_LOAD_MORE = 3;

    /**
     * 展示状态切换（不一定是错误）
     *
     * @param labeled 状态
     */
    private void showLoadState(Labeled labeled) {
        // Both indicators are cleared first, whichever state follows.
        mRefreshLayout.stopRefreshing();
        mRefreshLayout.finishLoadMore();
        switch (labeled.getCode()) {
            case CODE_LOAD_ERROR:
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reloads with the keyword of the load that failed.
                        loadUsers(keyword);
                    }
                };
                // With no items, the full-page error replaces the list. Otherwise the old items
                // stay and the error shows in the footer with the same retry.
                if (adapter.getDataCount() == 0) {
                    mFlErrorPage.setVisibility(View.VISIBLE);
                    mBtnError.setText("网络遇到问题,点击重试");

                    mBtnError.setOnClickListener(listener);
                } else {
                    mRefreshLayout.showFooterError("网络遇到问题,请重试", listener);
                }
                break;
            case CODE_LOAD_FINISHED:
                if (adapter.getDataCount() > 0) {
                    mFlErrorPage.setVisibility(View.GONE);
                    mRefreshLayout.showFooterEnd("— 已经到底了 —");
                } else if (!TextUtils.isEmpty(keyword)) {
                    mFlErrorPage.setVisibility(View.VISIBLE);
                    mBtnError.setText("没找到您要找的用户, 点击为您推荐");
                    mBtnError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadUsers(null);
                        }
                    });
                } else {
                    // No items and no keyword: the button retries the unfiltered load.
                    mFlErrorPage.setVisibility(View.VISIBLE);
                    mBtnError.setText("没有数据, 点击重试");
                    mBtnError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadUsers(null);
                        }
                    });
                }
                break;
            case CODE_LOAD_ERROR_ON_LOAD_MORE:
                // Only a toast; the list and error page are left as they are.
                ToastUtils.show(getActivity(), "加载数据遇到错误");
                break;
        }
    }


    /**
     * isAppendMode true adds to the current items and false replaces them; loadUsers always passes
     * false.
     */
    private void showUsers(boolean isAppendMode, List<BSquareUser.InfoBean.RecommendUser> squareUsers) {
        if (isAppendMode) {
            adapter.addItems(squareUsers);
        } else {
            adapter.setData(squareUsers);
            // 获取到数据时取消正在刷新
            mRefreshLayout.stopRefreshing();
        }
        if (adapter.getDataCount() == 0) {
            showLoadState(new CodeLabel(CODE_LOAD_FINISHED, "还没有好友,快去关注吧~"));
        } else {
            // A page of fewer than 20 items counts as the end: with 12 items the footer shows the
            // end text, while with 20 no end marker is shown.
            if (squareUsers == null || squareUsers.size() < 20) { // 返回不足20条时显示已经到底
                showLoadState(new CodeLabel(CODE_LOAD_FINISHED, "— 已经到底了 —"));
            }
            // The error page is hidden whenever any items exist, including after the end footer is
            // shown.
            mFlErrorPage.setVisibility(View.GONE);
        }
    }


    /**
     * The key is stored as "text_key". onPostInit reads it for the first load. Null means no
     * initial search.
     */
    public static SquareFragment newInstance(String key){
        // key may be null, which makes the first load unfiltered.
        Bundle data = new Bundle();
        data.putString("text_key", key);
        SquareFragment fragment = new SquareFragment();
        fragment.setArguments(data);
        return fragment;
    }
}
