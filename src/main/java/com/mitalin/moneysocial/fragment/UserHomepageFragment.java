/*
 * Shows one user's profile: a header with nickname, level, badge, follow counts, portrait, video
 * and background, that user's posts listed beneath it, and a bottom bar to follow or open a chat.
 * The user id comes from the arguments. onInitialized builds the views and fills the header from
 * the session or the local user cache; onPostInit then fetches fresh details and the first page of
 * posts, and pull-to-refresh and load-more repeat those requests. Scrolling fades the app bar in
 * and slides the toolbar title. userInfo feeds every display and click path, and blogCount is the
 * paging offset into the local post cache.
 */
package com.mitalin.moneysocial.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.zenrovio.blibrary_wos.fragment.PhotoViewActivity;
import com.zenrovio.blibrary_wos.fragment.VideoPlayerActivity;
import com.zenrovio.blibrary_wos.refreshlayout.BaseRefreshRecyclerView;
import com.zenrovio.blibrary_wos.refreshlayout.LinearRefreshRecyclerView;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.UserProfileActivity;
import com.mitalin.moneysocial.adapter.CoterieAdapter;
import com.mitalin.moneysocial.api.BlogManager;
import com.mitalin.moneysocial.api.BlogManager.BlogItem;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.ConversationMoneyManager;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.api2.DetailApi;
import com.mitalin.moneysocial.api2.FollowUploadApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BBlog;
import com.mitalin.moneysocial.bean.BFollowUser;
import com.mitalin.moneysocial.bean.BUserInfoDetail;
import com.mitalin.moneysocial.bean.UserInfoDetail;
import com.mitalin.moneysocial.utils.FormatUtils;

import base.BaseFragment;

import db.blog.BlogEntity;
import db.cache.DbManager;
import db.user.UserEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import emchat.activity.ChatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserHomepageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The id is stored under "user_id", the key onInitialized reads back; an empty id later makes
     * the fragment finish its activity.
     */
    public static UserHomepageFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        UserHomepageFragment fragment = new UserHomepageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set from the arguments in onInitialized; it is the key for every request, cache lookup and
     * follow call.
     */
    private String userId;
    private UserInfoDetail userInfo;
    private DetailApi userService;
    /**
     * Number of posts shown so far; loadBlogs uses it both as the offset into the post cache and
     * to tell a first page from an appended one.
     */
    private int blogCount;
    private CoterieAdapter adapter;

    Toolbar toolbar;
    TextView toolbarTitle;
    AppBarLayout appBarLayout;

    @BindView(R.id.rl_root_view)
    RelativeLayout mRlRootView;
    @BindView(R.id.iv_user_bg)
    ImageView mIvUserBg;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;
    @BindView(R.id.tv_authen_info)
    TextView mTvAuthenInfo;
    @BindView(R.id.fl_authen_container)
    FrameLayout mFlAuthenContainer;
    @BindView(R.id.tv_followed_title)
    TextView mTvFollowedTitle;
    @BindView(R.id.tv_followed_count)
    TextView mTvFollowedCount;
    @BindView(R.id.tv_follower_title)
    TextView mTvFollowerTitle;
    @BindView(R.id.tv_follower_count)
    TextView mTvFollowerCount;
    @BindView(R.id.civ_portrait_left)
    CircleImageView mCivPortraitLeft;
    @BindView(R.id.civ_portrait_right)
    CircleImageView mCivPortraitRight;
    @BindView(R.id.iv_play_ic)
    ImageView mIvPlayIc;
    @BindView(R.id.fl_intro_video_btn)
    FrameLayout mFlIntroVideoBtn;
    @BindView(R.id.tv_nick_huge)
    TextView mTvNickHuge;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_personal_sign)
    TextView mTvPersonalSign;

    private LinearLayout bottomContainer;
    private TextView followStateText;
    private ProgressBar followLoading;
    private TextView chatPriceText;

    private Drawable followEachOtherIcon;
    private Drawable requestingIcon;

    LinearRefreshRecyclerView refreshLayout;

    /**
     * Set once after the first layout of the background image; stays 0 until then, and
     * handleScroll ignores scroll events while it is 0.
     */
    private int bgHeight;
    /**
     * Measured after the app bar's first layout and compared with screen positions in
     * updateTitleTranslation.
     */
    private int appBarHeight;
    /**
     * Guards toggleFollow so a second tap during a pending follow or unfollow request is ignored;
     * each response callback clears it.
     */
    boolean followInProgress;

    /**
     * Views outside the header are looked up by hand here; the header fields are bound later in
     * setupHeader, from a separately inflated layout.
     */
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_homepage, container, false);

        toolbarTitle = (TextView) rootView.findViewById(R.id.tv_toolbar_title);
        toolbar = (Toolbar) rootView.findViewById(R.id.id_toolbar);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
        // applyStatusBarPadding is called with the app bar, presumably to keep it clear of the
        // status bar.
        applyStatusBarPadding(appBarLayout);
        refreshLayout = (LinearRefreshRecyclerView) rootView.findViewById(R.id.refresh_layout);

        bottomContainer = (LinearLayout) rootView.findViewById(R.id.ll_bottom_container);
        // The bottom bar starts invisible and fades to full opacity once showUserInfo has user
        // data to show.
        bottomContainer.setAlpha(0);

        // All four of these controls are routed to this fragment's onClick, alongside the header
        // clicks bound through the annotation.
        rootView.findViewById(R.id.fl_follow_btn).setOnClickListener(this);
        rootView.findViewById(R.id.fl_chat_btn).setOnClickListener(this);
        View backBtn = rootView.findViewById(R.id.iv_back_btn);
        backBtn.setOnClickListener(this);
        View infoBtn = rootView.findViewById(R.id.fl_info_detail_btn);
        infoBtn.setOnClickListener(this);
        // setElevation only exists from API 21 onward, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backBtn.setElevation(12.1f);
            infoBtn.setElevation(12.1f);
        }

        followStateText = (TextView) rootView.findViewById(R.id.tv_follow_state);
        followLoading = (ProgressBar) rootView.findViewById(R.id.pb_follow_loading);
        chatPriceText = (TextView) rootView.findViewById(R.id.tv_chat_price);

        return rootView;
    }

    /**
     * Left empty because binding happens in createView and setupHeader instead.
     */
    @Override
    protected void bindViews(View view) {

    }

    /**
     * Back presses go to the adapter first, so the adapter must already exist; setupRecyclerView
     * creates it during onInitialized.
     */
    @Override
    protected boolean handleBackPressed() {
        return adapter.handleBackPressed();
    }

    /**
     * Order matters here: the adapter must be created by setupRecyclerView before setupHeader adds
     * the header to it, and showUserInfo needs the follow icons prepared just above it.
     */
    @Override
    protected void onInitialized() {
        super.onInitialized();

        Bundle args = getArguments();
        // A missing key yields "", which the next check treats the same as an empty id.
        userId = args.getString("user_id", "");
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show(getActivity(), "Error: 找不到用户ID");
            getActivity().finish();
            return;
        }
        userService = new DetailApi();

        // Viewing one's own page hides the follow and chat bar.
        if (TextUtils.equals(userId, UserSession.getInstance().getUid())) {
            bottomContainer.setVisibility(View.GONE);
        }
        setupToolbar();
        setupRecyclerView();
        setupHeader();

        //自己的信息从本地获取
        if (TextUtils.equals(userId, UserSession.getInstance().getUid())) {
            // Reads the signed-in user's details from the session instead of the user cache.
            userInfo = UserSession.getInstance().getUserInfo();
        } else {
            // For another user, a cached record gives an immediate display before loadUserInfo
            // returns; with no record, userInfo stays null until the network answers.
            UserEntity userEntity = DbManager.getUserCache().findById(userId);
            if (userEntity != null) {
                // The cached attention flag is mapped to the same codes updateFollowState reads:
                // true becomes 1 and false becomes 4.
                userInfo = new UserInfoDetail(userEntity.getID(), null, userEntity.getNike(), userEntity
                        .getDes(), userEntity.getHeadImage(), userEntity.getBackImage(), userEntity.getExp
                        (), userEntity.getLevel(), null, null, null, null, userEntity.getConfirm(), userEntity
                        .getSex(), userEntity.getBirthday(), userEntity.getMsgPrice(), userEntity
                        .getMsgPrice(), null, userEntity.getVideo(), userEntity.getTags(), null, userEntity
                        .getSpendedMoney(), userEntity.getRecivedMoney(), null, null, null, userEntity
                        .isAttention() ? 1 : 4, null, null, null, null);
            }
        }

        Resources res = getResources();

        // Both icons get explicit bounds because setCompoundDrawables, used in updateFollowState,
        // draws a drawable only at the bounds already set on it.
        followEachOtherIcon = res.getDrawable(R.drawable.ic_follow_eachother);
        requestingIcon = res.getDrawable(R.drawable.ic_requesting);
        followEachOtherIcon.setBounds(0, 0, DensityUtils.dp2px(getActivity(), 18), DensityUtils.dp2px
                (getActivity(), 15));
        requestingIcon.setBounds(0, 0, DensityUtils.dp2px(getActivity(), 15), DensityUtils.dp2px(getActivity
                (), 16));
        followStateText.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 4));

        // Does nothing when neither the session nor the cache supplied userInfo.
        showUserInfo();
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();

        // The detail request and the first page of posts run in parallel; each callback updates
        // its own part of the screen.
        loadUserInfo();
        loadBlogs(null);
    }

    /**
     * On success, the response replaces userInfo, the header is redrawn and the record is handed
     * to ConversationMoneyManager; on failure only a debug log is written and the cached display
     * stays.
     */
    private void loadUserInfo() {
        userService.loadUserDetail(userId, new ResultCallback<BUserInfoDetail>() {
            @Override
            public void onResult(boolean success, String errorMessage, BUserInfoDetail data) {
                if (success) {
                    userInfo = data.getInfo().getData();
                    showUserInfo();

                    // userInfo is added to a list of UserEntity, so the detail type is used here
                    // as a user record.
                    List<UserEntity> localUpdate = new ArrayList<>();
                    localUpdate.add(userInfo);
                    ConversationMoneyManager.getInstance().updateUserInfos(localUpdate);
                } else {
                    Logger.d("请求用户资料失败");
                }
            }
        });
    }

    /**
     * A null or empty id starts over from the first page; otherwise it is the id of the last shown
     * post, used as the cursor for the next page.
     */
    private void loadBlogs(String nextPageBlogId) {
        if (TextUtils.isEmpty(nextPageBlogId)) {
            blogCount = 0;
        }
        // The load-more indicator runs until finishLoadMore at the end of the callback, which runs
        // on success and on failure.
        refreshLayout.startLoadMore();
        userService.loadUserBlogs(userId, nextPageBlogId, new ResultCallback<BBlog>() {
            @Override
            public void onResult(boolean success, String errorMessage, BBlog data) {
                if (success) {
                    BBlog.InfoBean info = data.getInfo();
                    if (info != null) {
                        List<BlogEntity> blogs = info.getData();
                        if (blogs != null && blogs.size() > 0) {
                            // Fresh posts are written to the cache, and the display below reads
                            // only from the cache, so a failed request still shows what was stored
                            // earlier.
                            DbManager.getBlogCache().insertAll(blogs);
                        }
                    }
                }

                // Reads the page that starts blogCount entries into this user's cached posts; e.g.
                // with 20 shown, the next page begins at the 21st.
                List<BlogEntity> queried = DbManager.getBlogCache().findPageByUserIds(
                        blogCount, new String[]{userId});
                if (queried != null && queried.size() > 0) {
                    List<String> blogIds = new ArrayList<>();
                    ArrayList<BlogItem> blogItems = new ArrayList<>();
                    BlogManager.fillBlogs(queried, blogIds, blogItems);

                    // A count of 0 means a fresh load, so the list is replaced; otherwise the page
                    // is appended and the count grows by the page size.
                    if (blogCount == 0) {
                        blogCount = blogIds.size();
                        adapter.setData(blogItems, blogIds);
                    } else {
                        blogCount += blogIds.size();
                        adapter.addData(blogItems, blogIds);
                    }
                } else if (blogCount == 0) {
                    // Only an empty first page produces a message: the server's error if there is
                    // one, else a note that the user has no posts yet.
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(errorMessage) ? "Ta还没有发表过状态~" : errorMessage);
                }
                // Runs whether or not anything was found, so the indicator never stays on.
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Fills every header view and the bottom bar from userInfo, then loads the two images and
     * fades the header and bar in after the next layout; it does nothing while userInfo is null.
     */
    private void showUserInfo() {
        if (userInfo != null) {
            mTvNick.setText(userInfo.getNike());
            mTvNickHuge.setText(userInfo.getNike());
            toolbarTitle.setText(userInfo.getNike());
            mTvFollowedTitle.setText("关注");
            mTvFollowedCount.setText(FormatUtils.formatInteger(userInfo.getMyattentions()));
            mTvFollowerTitle.setText("粉丝");
            mTvFollowerCount.setText(FormatUtils.formatInteger(userInfo.getMyfans()));
            // The badge shows only when confirm is non-empty and not the literal "no"; its text is
            // used as the badge label.
            if (!TextUtils.isEmpty(userInfo.getConfirm()) && !TextUtils.equals(userInfo.getConfirm(), "no")) {
                mTvAuthenInfo.setText(userInfo.getConfirm());
                mFlAuthenContainer.setVisibility(View.VISIBLE);
            } else {
                mFlAuthenContainer.setVisibility(View.GONE);
            }
            // An empty level is shown as "Lv.0".
            mTvLevel.setText("Lv." + (TextUtils.isEmpty(userInfo.getLevel()) ? "0" : userInfo.getLevel()));
            // Only sex "1" gets the male icon; any other value, including null, gets the female
            // one.
            if (TextUtils.equals(userInfo.getSex(), "1")) {
                mIvSex.setImageResource(R.drawable.ic_sex_male_colorful);
            } else {
                mIvSex.setImageResource(R.drawable.ic_sex_female_colorful);
            }
            mTvPersonalSign.setText(userInfo.getDes());

            // Each zero form the price formatter may produce, and an empty result, is shown as
            // free; anything else gets a yuan sign, e.g. "12.50" shows as "¥12.50".
            String moneyStr = FormatUtils.formatPrice(userInfo.getMsgPrice());
            if (TextUtils.isEmpty(moneyStr) || TextUtils.equals(moneyStr, "0.00")
                    || TextUtils.equals(moneyStr, "0") || TextUtils.equals(moneyStr, "0.0")) {
                chatPriceText.setText("免费");
            } else {
                chatPriceText.setText("¥" + moneyStr);
            }

            // Refreshes the follow button so it matches the attention code in the newly shown
            // data.
            updateFollowState();

            // Any error thrown by Glide while setting up the two loads is caught and logged, so
            // the rest of the header still shows.
            try {
                Glide.with(getContext()).load(ChatApi.toDownloadUrl(userInfo.getHeadImage(), "head"))
                        .dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                            // Returning true means Glide does not apply its own failure handling;
                            // the default portrait is set here and the default video art is passed
                            // to showIntroVideo.
                            @Override
                            public boolean onException(Exception e, String s, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                mCivPortraitLeft.setImageResource(R.drawable.ic_def_portrait_solid);
                                showIntroVideo(getContext().getResources().getDrawable(R.drawable.ic_def_video_solid));
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                showIntroVideo(resource);
                                // Returning false lets Glide still place the portrait into the
                                // left image, while the same drawable is reused as the video
                                // thumbnail on the right.
                                return false;
                            }
                        })
                        .into(mCivPortraitLeft);
                // The background is fetched as a file and decoded by hand instead of loaded
                // straight into the view; a missing or absent file falls back to the placeholder.
                Glide.with(getContext())
                        .load(ChatApi.toDownloadUrl(userInfo.getBackImage(), "bgimg"))
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File file, com.bumptech.glide.request.animation.GlideAnimation<? super File> glideAnimation) {
                                if (file != null && file.exists()) {
                                    mIvUserBg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                } else {
                                    mIvUserBg.setImageResource(R.drawable.bg_place_holder);
                                }
                            }
                        });
            } catch (Throwable t) {
                Logger.e(t, "Glide错误");
            }

            // Each call adds a one-shot listener that removes itself on the next layout and fades
            // the header and bottom bar from their current alpha to 1 over 500 ms.
            mRlRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mRlRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            ObjectAnimator a1 = ObjectAnimator.ofFloat(mRlRootView, "alpha",
                                    mRlRootView.getAlpha(), 1);
                            a1.setDuration(500);
                            a1.start();
                            ObjectAnimator a2 = ObjectAnimator.ofFloat(bottomContainer, "alpha",
                                    bottomContainer.getAlpha(), 1);
                            a2.setDuration(500);
                            a2.start();
                        }
                    });
        }
    }

    /**
     * Codes: 1 shows the followed text with the requesting icon, 2 and 4 show the plain follow
     * prompt, 3 shows the mutual-friend text with its icon; any other value leaves the button as
     * it was.
     */
    private void updateFollowState() {
        if (userInfo != null) {
            switch (userInfo.getAttentioninfo()) {
                case 1:
                    followStateText.setText("已关注");
                    followStateText.setCompoundDrawables(requestingIcon, null, null, null);
                    break;
                case 2:
                case 4:
                    followStateText.setText("＋ 关注");
                    followStateText.setCompoundDrawables(null, null, null, null);
                    break;
                case 3:
                    followStateText.setText("互为好友");
                    followStateText.setCompoundDrawables(followEachOtherIcon, null, null, null);
                    break;
            }
        }
    }

    /**
     * A null drawable falls back to the default video art; with no video, or the value "no", the
     * video button and play icon are hidden.
     */
    private void showIntroVideo(Drawable resource) {
        if (userInfo != null) {
            if (TextUtils.isEmpty(userInfo.getVideo()) || TextUtils.equals(userInfo.getVideo(), "no")) {
                mFlIntroVideoBtn.setVisibility(View.GONE);
                mIvPlayIc.setVisibility(View.GONE);
            } else {
                if (resource != null) {
                    mCivPortraitRight.setImageDrawable(resource);
                } else {
                    mCivPortraitRight.setImageResource(R.drawable.ic_def_video_solid);
                }
                mFlIntroVideoBtn.setVisibility(View.VISIBLE);
                mIvPlayIc.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The activity must be an AppCompatActivity for this cast. The app bar starts fully
     * transparent, and handleScroll raises its alpha.
     */
    private void setupToolbar() {
        AppCompatActivity act = (AppCompatActivity) getActivity();
        act.setSupportActionBar(toolbar);
        appBarLayout.setAlpha(0);

        // The height is known only after layout, so it is read once from a one-shot listener.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        appBarHeight = appBarLayout.getHeight();
                    }
                });
        toolbarTitle.setTextColor(getResources().getColor(R.color.greenGrass));
        // The title starts 42 dp below its place, out of view; updateTitleTranslation slides it
        // back toward 0 as the large nickname scrolls under the app bar.
        toolbarTitle.setTranslationY(DensityUtils.dp2px(getActivity(), 42));
    }

    /**
     * Creates the adapter that setupHeader and handleBackPressed rely on, routes scroll deltas to
     * handleScroll, and wires refresh and load-more to the two load methods.
     */
    private void setupRecyclerView() {
        adapter = new CoterieAdapter(this);
        refreshLayout.setAdapter(adapter);

        refreshLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                handleScroll(dy);
            }
        });

        // The refresh indicator ends below the status bar plus 16 dp, and a pull needs 180 dp to
        // trigger a refresh.
        refreshLayout.setProgressViewEndTarget(true,
                (int) (getResources().getDimension(R.dimen.status_bar_height)
                        + DensityUtils.dp2px(getActivity(), 16)));
        refreshLayout.setDistanceToTriggerSync(DensityUtils.dp2px(getActivity(), 180));
        // If a refresh is already running at the first layout, the refreshing state is switched
        // off and on again so the indicator is set once the view has its size.
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        refreshLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                            refreshLayout.setRefreshing(true);
                        }
                    }
                });
        // A pull reloads both the user details and the first page of posts.
        refreshLayout.setOnRefreshListener(
                new BaseRefreshRecyclerView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadUserInfo();
                        loadBlogs(null);
                    }

                    @Override
                    public void onLoadMore() {
                        // The item one before the last visible position gives the blog id used as
                        // the cursor for the next page.
                        int newestPosition = refreshLayout.getLastVisibleItemPosition() - 1;
                        loadBlogs(((BlogItem) adapter.getItem(newestPosition)).getBlogId());
                    }
                });
    }

    /**
     * Turns each vertical scroll delta into an alpha change for the app bar, as a share of the
     * background height, and also moves the toolbar title.
     */
    private void handleScroll(int dy) {
        if (bgHeight != 0) {
            // E.g. with bgHeight 600 and dy 60 the ratio is 0.1, so 60 px of scroll adds a tenth
            // to the alpha; scrolling back gives a negative ratio.
            float ratio = (dy + 0.0f) / ((bgHeight + 0.0f));
            // A downward scroll while the list is past its first item means the header is not yet
            // back on screen, so the app bar keeps its alpha.
            if (refreshLayout.getFirstVisibleItemPosition() > 0 && ratio < 0) {
                //在bottom没有滑动到顶部的情况下（用户手动滑动），不需要透明化
                return;
            }

            int[] pos = new int[2];
            mIvUserBg.getLocationOnScreen(pos);
            // Once the background is more than its own height above the screen top, a downward
            // scroll changes nothing.
            if (ratio < 0 && pos[1] < -mIvUserBg.getHeight()) {
                return;
            }

            // The title moves before the alpha checks below, so it keeps sliding even when the
            // alpha is already at its limit.
            updateTitleTranslation(dy);

            float currAlpha = appBarLayout.getAlpha();
            // Stops early when the alpha is already at the bound the scroll is heading toward.
            if (currAlpha >= 1 && ratio > 0 || // 透明度达到应有值
                    (currAlpha <= 0 && ratio < 0)) { // 已完全透明
                return;
            }

            //顶部栏透明度随滑动距离变化
            float newAlpha = currAlpha + ratio;
            // Clamped to 0 to 1; e.g. alpha 0.95 plus ratio 0.1 gives 1.05, stored as 1.
            if (newAlpha > 1) {
                newAlpha = 1;
            } else if (newAlpha < 0) {
                newAlpha = 0;
            }
            appBarLayout.setAlpha(newAlpha);
        }
    }

    /**
     * Slides the title up by the scroll amount while the large nickname sits under the app bar,
     * and back down when the nickname comes back into view, keeping the offset between 0 and 42
     * dp.
     */
    private void updateTitleTranslation(int dy) {
        int[] nickHugePos = new int[2];
        mTvNickHuge.getLocationOnScreen(nickHugePos);
        // If the large nickname is still fully above the app bar, a downward scroll leaves the
        // title alone.
        if (dy < 0 && nickHugePos[1] + mTvNickHuge.getHeight() < appBarHeight) {
            return;
        }

        // Scrolling up with the nickname's top above the app bar's bottom edge reduces the offset,
        // stopping at 0.
        if (dy > 0 && nickHugePos[1] < appBarHeight) {
            float currTrans = toolbarTitle.getTranslationY();
            // E.g. an offset of 20 with dy 30 would give -10, so dy becomes 20 and the offset
            // lands on 0.
            if (currTrans - dy < 0) { //到顶了
                dy = (int) currTrans;
            }
            toolbarTitle.setTranslationY(currTrans - dy);
        } else if (dy < 0 && nickHugePos[1] + mTvNickHuge.getHeight() + DensityUtils.dp2px(
                getActivity(), 24) > appBarHeight) {
            // Scrolling down raises the offset by the scroll amount, capped at 42 dp; e.g. at
            // density 1 an offset of 30 with dy -20 would reach 50, so dy becomes 12 and the
            // offset stops at 42.
            int toolbarHeight = DensityUtils.dp2px(getActivity(), 42);
            float currTrans = toolbarTitle.getTranslationY();
            if (Math.abs(dy) + currTrans > toolbarHeight) {
                dy = (int) (toolbarHeight - currTrans);
            }
            toolbarTitle.setTranslationY(currTrans + Math.abs(dy));
        }
    }

    /**
     * Inflates the header on its own, binds the annotated fields to it, and hands it to the
     * adapter; the adapter must already exist.
     */
    private void setupHeader() {
        View header = LayoutInflater.from(getActivity()).inflate(
                R.layout.header_user_homepage_album, null);
        // The annotated fields are bound to the header layout, not to the fragment's root view.
        ButterKnife.bind(this, header);
        // The header starts transparent and fades in through showUserInfo's layout listener.
        mRlRootView.setAlpha(0);

        try {
            //适配高度
            ViewGroup.MarginLayoutParams mlp =
                    (ViewGroup.MarginLayoutParams) mLlTitleBar.getLayoutParams();
            // Moves the title card down by the status bar height plus 34 dp; a failure is only
            // logged, so the card keeps its layout position.
            mlp.topMargin = (int) (getResources().getDimension(R.dimen.status_bar_height) +
                    DensityUtils.dp2px(getContext(), 34));
            mLlTitleBar.setLayoutParams(mlp);
        } catch (Throwable t) {
            Logger.e(t, "适配卡片高度出错");
        }

        // Records the background height once after layout; handleScroll uses it as its scroll
        // scale.
        mIvUserBg.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mIvUserBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        bgHeight = mIvUserBg.getHeight();
                    }
                });

        adapter.addHeaderView(header);
    }

    /**
     * One handler serves the header views bound by annotation and the four controls wired in
     * createView; the guard makes every action but back wait for userInfo.
     */
    @Override
    @OnClick({R.id.iv_user_bg, R.id.fl_followed, R.id.fl_follower, R.id.fl_portrait_btn,
            R.id.fl_intro_video_btn})
    public void onClick(View v) {
        // Every button but back is inert until user info exists, either from the session, the
        // local database or the network.
        if (userInfo == null && v.getId() != R.id.iv_back_btn) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_follow_btn:
                toggleFollow();
                break;
            case R.id.fl_chat_btn:
                ChatActivity.start(this, userId);
                break;
            case R.id.iv_back_btn:
                getActivity().onBackPressed();
                break;
            case R.id.fl_info_detail_btn:
                UserProfileActivity.start(this, userInfo);
                break;
            case R.id.iv_user_bg:
                // The background and portrait open a photo viewer only when their image value is
                // non-empty.
                if (!TextUtils.isEmpty(userInfo.getBackImage())) {
                    PhotoViewActivity.start(getContext(), "", ChatApi.toDownloadUrl(
                            userInfo.getBackImage(), "bgimg"));
                }
                break;
            case R.id.fl_followed:
                // The followed and follower counts only show a toast for now.
                ToastUtils.show(getContext(), "临时: 关注的人");
                break;
            case R.id.fl_follower:
                ToastUtils.show(getContext(), "临时: 粉丝");
                break;
            case R.id.fl_portrait_btn:
                if (!TextUtils.isEmpty(userInfo.getHeadImage())) {
                    PhotoViewActivity.start(getContext(), "", ChatApi.toDownloadUrl(
                            userInfo.getHeadImage(), "head"));
                }
                break;
            case R.id.fl_intro_video_btn:
                playIntroVideo();
                break;
        }
    }

    /**
     * Does nothing without a video value or with "no". A resolved value starting with "http" is
     * resolved once more through fetchResolvedUrl before playing; any other value is played as it
     * is.
     */
    private void playIntroVideo() {
        if (userInfo != null
                && !TextUtils.isEmpty(userInfo.getVideo())
                && !TextUtils.equals(userInfo.getVideo(), "no")) {
            String resolved = ChatApi.toDownloadUrl(userInfo.getVideo(), "userintrovideo");
            if (resolved.startsWith("http")) {
                ChatApi.fetchResolvedUrl(resolved, new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean success, String message, String data) {
                        if (success) {
                            VideoPlayerActivity.start(getContext(), "自我介绍", data, "");
                        } else {
                            ToastUtils.show(getActivity(), TextUtils.isEmpty(message) ?
                                    "视频播放错误" : message);
                        }
                    }
                });
            } else {
                VideoPlayerActivity.start(getActivity(), userInfo.getNike() +
                        "的个人介绍", resolved, "");
            }
        }
    }

    /**
     * Picks follow or unfollow from the current attention code, hides the button text behind a
     * spinner while the request runs, and on success updates the code, the button and
     * ConversationMoneyManager.
     */
    private void toggleFollow() {
        // A call during a pending request, or before userInfo exists, is ignored.
        if (userInfo != null && !followInProgress) {
            followInProgress = true;
            // Any code other than 1 to 4 matches no case, so followInProgress stays set and later
            // taps are ignored.
            switch (userInfo.getAttentioninfo()) {
                case 1:
                case 3: //取消关注
                    followStateText.setVisibility(View.INVISIBLE);
                    followLoading.setVisibility(View.VISIBLE);

                    FollowUploadApi.followUser(false, userId,
                            new ResultCallback<BFollowUser>() {
                                @Override
                                public void onResult(boolean success, String message, BFollowUser data) {
                                    if (success) {
                                        // Unfollowing from 1 drops to 4; from 3 the other
                                        // still follows us (2).
                                        userInfo.setAttentioninfo(userInfo.getAttentioninfo() == 3 ? 2 : 4);
                                        updateFollowState();
                                        ConversationMoneyManager.getInstance().setAttention(userId, false);
                                    } else {
                                        ToastUtils.show(getContext(), message == null ? "取消关注失败" : message);
                                    }
                                    followStateText.setVisibility(View.VISIBLE);
                                    followLoading.setVisibility(View.GONE);
                                    followInProgress = false;
                                }
                            });
                    break;
                case 2:
                case 4: //请求关注
                    followStateText.setVisibility(View.INVISIBLE);
                    followLoading.setVisibility(View.VISIBLE);

                    FollowUploadApi.followUser(true, userId,
                            new ResultCallback<BFollowUser>() {
                                @Override
                                public void onResult(boolean success, String message, BFollowUser data) {
                                    if (success) {
                                        // Following when the other user already follows (2) makes
                                        // the pair mutual (3); following from 4 gives 1.
                                        if (userInfo.getAttentioninfo() == 2) {
                                            userInfo.setAttentioninfo(3);
                                        } else {
                                            userInfo.setAttentioninfo(1);
                                        }
                                        updateFollowState();
                                        ConversationMoneyManager.getInstance().setAttention(userId, true);
                                    } else {
                                        ToastUtils.show(getContext(), message == null ? "关注失败" : message);
                                    }
                                    // The button and spinner are restored and the guard is cleared
                                    // on failure as well as success, so the user can try again.
                                    followStateText.setVisibility(View.VISIBLE);
                                    followLoading.setVisibility(View.GONE);
                                    followInProgress = false;
                                }
                            });
                    break;
            }
        }
    }

    /**
     * Marks the hosting activity's result as OK when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().setResult(Activity.RESULT_OK);
    }
}
