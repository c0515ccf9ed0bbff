/*
 * Drives a square list of recommended users. Each row shows a background image, nickname, level,
 * money sent and received, sex, personal sign, follow state, chat price, a portrait with an
 * optional intro video, and a horizontal strip of recent blogs. Layout sizes are measured from a
 * laid-out row's width and stored in adapter fields, which every holder and the nested blog
 * adapter share. Row clicks are routed by view id to the user page, chat, background preview,
 * video playback, or a follow toggle. The follow toggle updates the icon at once, then settles it
 * from the server reply.
 */
package com.mitalin.moneysocial.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrovio.blibrary_wos.fragment.PhotoViewActivity;
import com.zenrovio.blibrary_wos.fragment.VideoPlayerActivity;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.SingleBlogActivity;
import com.mitalin.moneysocial.activity.UserHomepageActivity;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.ConversationMoneyManager;
import com.mitalin.moneysocial.api2.FollowUploadApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BFollowUser;
import com.mitalin.moneysocial.bean.BSquareUser;
import com.mitalin.moneysocial.utils.FormatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import emchat.activity.ChatActivity;

import java.io.File;

/**
 * 圈子列表适配器
 */

public class SquareAdapter extends HeaderFooterAdapter<BSquareUser.InfoBean.RecommendUser> {

    /**
     * Row width minus 24dp of horizontal padding. It stays 0 until a holder's layout callback
     * measures a row.
     */
    private int contentWidth;   // 内容区域的有效宽度
    /**
     * Computed as 0.586 of the row width, and 0 until measured. For example, a 1080px row gives
     * (int)(1080 * 0.586) = 632px. Rows that have a background image use this height.
     */
    private int bgImageHeight;
    /**
     * Computed as 120dp in pixels by the first holder. Rows without a background image use this
     * height.
     */
    private int defaultBgHeight; // 默认高度
    /**
     * Three thumbnails, each with a blogSpacing margin on every side, fill contentWidth:
     * (contentWidth - 6 * spacing) / 3. For example, contentWidth 1008px and spacing 12px give
     * (1008 - 72) / 3 = 312px.
     */
    private int blogThumbSize;
    private int blogSpacing;
    /**
     * A thumbnail plus its top and bottom margins, for example 312 + 2 * 12 = 336px. A value of 0
     * or less means the strip height is not known yet, so bindData defers sizing.
     */
    private int recentBlogsHeight;
    // 关注图标
    private Bitmap followNoneBitmap;
    /**
     * The four follow-state icons are decoded once and shared by every row. updateFollowIcon and
     * toggleFollow pick among them by attention code.
     */
    private Bitmap followRequestingBitmap;
    private Bitmap followReceivingBitmap;
    private Bitmap followFriendBitmap;

    /**
     * Used as the origin for starting activities and as the source of an activity for some toasts.
     */
    Fragment fragment;

    /**
     * Calls getResources on the fragment, so the fragment must be attached to a context when the
     * adapter is constructed.
     */
    public SquareAdapter(Fragment fragment) {
        this.fragment = fragment;
        followNoneBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.bg_follow_state_none);
        followRequestingBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.bg_follow_state_requesting);
        followReceivingBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.bg_follow_state_receiving);
        followFriendBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.bg_follow_state_friend);
    }

    @Override
    protected BaseViewHolder<BSquareUser.InfoBean.RecommendUser> createViewHolder(final ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView can add the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_user, parent, false));
    }

    /**
     * One list row. It is rebound to different users as the list scrolls, so bindData resets each
     * view state it controls, and async callbacks read whichever user is bound when they fire.
     */
    class Holder extends BaseViewHolder<BSquareUser.InfoBean.RecommendUser> {

        @BindView(R.id.ll_title_bar)
        LinearLayout mLlTitleBar;
        @BindView(R.id.iv_user_bg)
        ImageView mIvUserBg;
        @BindView(R.id.view_scrim)
        View mViewScrim;
        @BindView(R.id.tv_nick)
        TextView mTvNick;
        @BindView(R.id.tv_level)
        TextView mTvLevel;
        @BindView(R.id.tv_authen_info)
        TextView mTvAuthenInfo;
        @BindView(R.id.fl_authen_container)
        FrameLayout mFlAuthenContainer;
        @BindView(R.id.tv_followed_title)
        TextView mTvFollowedTitle;
        @BindView(R.id.tv_followed_count)
        TextView mTvFollowedCount;
        @BindView(R.id.fl_followed)
        FrameLayout mFlFollowCount;
        @BindView(R.id.tv_follower_title)
        TextView mTvFollowerTitle;
        @BindView(R.id.tv_follower_count)
        TextView mTvFollowerCount;
        @BindView(R.id.fl_follower)
        FrameLayout mFlFollowerCount;
        @BindView(R.id.civ_portrait_left)
        CircleImageView mCivPortraitLeft;
        @BindView(R.id.fl_portrait_btn)
        FrameLayout mFlPortraitBtn;
        @BindView(R.id.civ_portrait_right)
        CircleImageView mCivPortraitRight;
        @BindView(R.id.iv_play_ic)
        ImageView mIvPlayIc;
        @BindView(R.id.fl_intro_video_btn)
        FrameLayout mFlIntroVideoBtn;
        @BindView(R.id.fl_portrait_container_)
        FrameLayout mFlPortraitContainer;
        @BindView(R.id.tv_nick_huge)
        TextView mTvNickHuge;
        @BindView(R.id.iv_sex)
        ImageView mIvSex;
        @BindView(R.id.tv_personal_sign)
        TextView mTvPersonalSign;
        @BindView(R.id.iv_following)
        ImageView mIvFollowing;
        @BindView(R.id.fl_follow_btn)
        FrameLayout mFlFollowBtn;
        @BindView(R.id.pb_follow_loading)
        ProgressBar mPbFollowLoading;
        @BindView(R.id.recycler_view)
        RecyclerView mRvRecentBlog;
        @BindView(R.id.tv_chat_price)
        TextView mTvChatPrice;
        @BindView(R.id.fl_to_chat_btn)
        FrameLayout mFlToChatBtn;

        private BSquareUser.InfoBean.RecommendUser user;
        private String userId;
        /**
         * Set while a follow or unfollow request is outstanding. While it is set, toggleFollow
         * ignores further taps.
         */
        private boolean followInProgress;
        /**
         * Created lazily on the first bind that has blogs, then reused across rebinds of this
         * holder.
         */
        private RecentBlogAdapter recentBlogAdapter;
        /**
         * Despite the name, both values are overwritten on every touch event. The move test
         * therefore compares each event with the one just before it.
         */
        private float touchDownX, touchDownY;

        public Holder(final View itemView) {
            super(itemView);

            // Only the first holder computes this value; later holders see it set and skip the
            // work.
            if (defaultBgHeight == 0) {
                defaultBgHeight = DensityUtils.dpToPx(getContext(), 120);
            }
            // Only holders created while no row has been measured register this listener. Each
            // such listener measures its own row after layout.
            if (bgImageHeight == 0) {
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the callback runs once; otherwise it would fire on
                        // every later layout pass.
                        itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        // Only the first listener to fire fills bgImageHeight, whereas
                        // contentWidth and the blog sizes below are recomputed by each listener
                        // that fires.
                        if (bgImageHeight == 0) {
                            bgImageHeight = (int) (itemView.getWidth() * 0.586f);
                        }
                        contentWidth = itemView.getWidth() - DensityUtils.dpToPx(getContext(), 24);
                        /**
                         * 封面区域的总宽度 = contentWidth, 每个封面四周的边距都是4dp --> spacing
                         */
                        blogSpacing = DensityUtils.dpToPx(getContext(), 4);
                        blogThumbSize = (contentWidth - (blogSpacing * 6)) / 3;
                        recentBlogsHeight = blogThumbSize + blogSpacing * 2;
                    }
                });
            }
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            // Fills the @BindView fields and the @OnClick wiring. initListeners uses
            // mRvRecentBlog, which is set only once this call has run.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void initListeners(View view) {
            super.initListeners(view);
            // Horizontal with reverseLayout true, so blog items are laid out starting from the
            // right edge.
            mRvRecentBlog.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
            // Returns false so the RecyclerView still handles the events itself. The listener only
            // decides whether the parent may intercept them.
            mRvRecentBlog.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float currentY = event.getY();
                    float currentX = event.getX();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = currentX;
                            touchDownY = currentY;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // 横向滑动时不让父布局拦截事件
                            if (Math.abs(currentX - touchDownX) > Math.abs(currentY - touchDownY) && Math.abs(currentX - touchDownX) > 5) {
                                mRvRecentBlog.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                    }
                    touchDownX = currentX;
                    touchDownY = currentY;
                    return false;
                }
            });
        }

        @Override
        public void bindData(BSquareUser.InfoBean.RecommendUser info, int position) {
            this.user = info;
            this.userId = this.user.getUserId();

            // A non-empty background URL switches the row to the image layout: bgImageHeight,
            // white text, a visible scrim and a downloaded image. An empty or null URL gives the
            // 120dp white layout with dark text.
            final String bgUrl = this.user.getBackImage();
            boolean isBgImage;
            if (!TextUtils.isEmpty(bgUrl)) {
                isBgImage = true;
            } else {
                isBgImage = false;
            }

            mTvNick.setText(this.user.getNike());
            mTvNickHuge.setText(info.getNike());
            mTvFollowedTitle.setText("送出");
            mTvFollowedCount.setText("¥" + FormatUtils.formatPrice(info.getSpendedMoney()));
            mTvFollowerTitle.setText("收入");
            mTvFollowerCount.setText("¥" + FormatUtils.formatPrice(info.getRecivedMoney()));
            if (!TextUtils.isEmpty(info.getConfirm())) {
                mTvAuthenInfo.setText(info.getConfirm());
                mFlAuthenContainer.setVisibility(View.VISIBLE);
            } else {
                mFlAuthenContainer.setVisibility(View.GONE);
            }
            // Only the exact string "1" shows the male icon. Any other value, including null,
            // shows the female icon.
            if (TextUtils.equals(info.getSex(), "1")) {
                mIvSex.setImageResource(R.drawable.ic_sex_male_colorful);
            } else {
                mIvSex.setImageResource(R.drawable.ic_sex_female_colorful);
            }

            applyTextColor(isBgImage);

            // A null or empty level shows as "Lv.0".
            mTvLevel.setText("Lv." + (TextUtils.isEmpty(info.getLevel()) ? "0" : info.getLevel()));
            mTvPersonalSign.setText(info.getDes());

            // Float.parseFloat throws on text it cannot parse, and the catch turns that, or any
            // error from formatPrice, into the free label. A formatted value that parses to zero,
            // such as "0.00", is also shown as free.
            try {
                String formattedPrice = FormatUtils.formatPrice(this.user.getMsgPrice());
                // 价格为0或者无法解析, 则显示'免费'
                if (Float.parseFloat(formattedPrice) == 0) {
                    mTvChatPrice.setText("免费");
                } else {
                    mTvChatPrice.setText("¥" + formattedPrice);
                }
            } catch (Throwable e) {
                Logger.e(e, "价格转换错误, 忽略该问题");
                mTvChatPrice.setText("免费");
            }
            // Shows the stored attention state before any follow tap changes it.
            updateFollowIcon();

            // The portrait listener also drives the intro-video image. On success, the loaded
            // portrait is reused on the right; on failure, both sides get default drawables.
            // onException returns true so Glide does not handle the failure itself.
            // onResourceReady returns false so Glide still puts the drawable into
            // mCivPortraitLeft.
            Glide.with(getContext()).load(ChatApi.toDownloadUrl(info.getHeadImage(), "head"))
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            mCivPortraitLeft.setImageResource(R.drawable.ic_def_portrait_solid);
                            bindIntroVideo(getContext().getResources().getDrawable(R.drawable.ic_def_video_solid));
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            bindIntroVideo(resource);
                            return false;
                        }
                    })
                    .into(mCivPortraitLeft);

            // While bgImageHeight is still 0, the height is applied after this view's next layout
            // pass, when a measuring listener may have filled it. The flag is copied to a final
            // local so the callback can read it.
            if (bgImageHeight == 0) {
                final boolean finalIsBgImage = isBgImage;
                mIvUserBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mIvUserBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        // Full width, with the height picked by whether the row has a background
                        // image.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, finalIsBgImage ? bgImageHeight : defaultBgHeight);
                        mIvUserBg.setLayoutParams(layoutParams);
                    }
                });
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, isBgImage ? bgImageHeight : defaultBgHeight);
                mIvUserBg.setLayoutParams(layoutParams);
            }
            if (isBgImage) {
                try {
                    // The image is downloaded to a file and decoded here. The placeholder shows
                    // until then, and stays for a failed download or a null or missing file.
                    // Exceptions from the request are caught and only logged.
                    mIvUserBg.setImageResource(R.drawable.bg_place_holder);
                    Glide.with(getContext()).load(ChatApi.toDownloadUrl(bgUrl, "bgimg"))
                            .downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                    // A holder bound to another user meanwhile keeps that user's
                                    // background.
                                    if (!TextUtils.equals(bgUrl, user.getBackImage())) return;
                                    if (resource != null && resource.exists()) {
                                        mIvUserBg.setImageBitmap(BitmapFactory.decodeFile(resource.getAbsolutePath()));
                                    } else {
                                        mIvUserBg.setImageResource(R.drawable.bg_place_holder);
                                    }
                                }
                            });
                } catch (Throwable e) {
                    Logger.e(e, "Glide错误");
                }

                // The scrim is shown only over a real background image; the white layout below
                // hides it.
                mViewScrim.setVisibility(View.VISIBLE);
            } else {
                // Resetting to white also replaces an image left over from a previously bound
                // user.
                mIvUserBg.setImageResource(android.R.color.white);
                mViewScrim.setVisibility(View.GONE);
            }

            // A null or empty blog list hides the strip entirely.
            if (this.user.getRecent3blogs() != null && this.user.getRecent3blogs().size() > 0) {
                mRvRecentBlog.setVisibility(View.VISIBLE);

                // The strip height is unknown until a row is measured, so sizing and data are
                // deferred to this view's next layout pass.
                if (recentBlogsHeight <= 0) {
                    mRvRecentBlog.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mRvRecentBlog.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                            ViewGroup.LayoutParams layoutParams = mRvRecentBlog.getLayoutParams();
                            layoutParams.height = recentBlogsHeight;
                            mRvRecentBlog.setLayoutParams(layoutParams);

                            if (recentBlogAdapter == null) {
                                recentBlogAdapter = new RecentBlogAdapter();
                            }
                            mRvRecentBlog.setAdapter(recentBlogAdapter);
                            // Reads the holder's user at callback time, so a rebind before layout
                            // shows the newer user's blogs.
                            recentBlogAdapter.setData(user.getRecent3blogs());

                        }
                    });
                } else {
                    ViewGroup.LayoutParams layoutParams = mRvRecentBlog.getLayoutParams();
                    layoutParams.height = recentBlogsHeight;
                    mRvRecentBlog.setLayoutParams(layoutParams);

                    if (recentBlogAdapter == null) {
                        recentBlogAdapter = new RecentBlogAdapter();
                    }
                    mRvRecentBlog.setAdapter(recentBlogAdapter);
                    recentBlogAdapter.setData(this.user.getRecent3blogs());
                }
            } else {
                mRvRecentBlog.setVisibility(View.GONE);
            }
        }

        /**
         * Maps attention codes to icons: 1 shows requesting, 2 receiving, 3 friend, and 4 none.
         * Any other code, or a null user, leaves the icon unchanged.
         */
        private void updateFollowIcon() {
            if (null != user) {
                switch (user.getAttentioninfo()) {
                    case 2:
                        mIvFollowing.setImageBitmap(followReceivingBitmap);
                        break;
                    case 3:
                        mIvFollowing.setImageBitmap(followFriendBitmap);
                        break;
                    case 1:
                        mIvFollowing.setImageBitmap(followRequestingBitmap);
                        break;
                    case 4:
                        mIvFollowing.setImageBitmap(followNoneBitmap);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * The argument is the drawable to show on the right, normally the loaded portrait. A null
         * argument falls back to the default video image. Both the button and the play icon are
         * hidden when the user has no video.
         */
        private void bindIntroVideo(Drawable defaultPortraitDrawable) {
            if (!TextUtils.isEmpty(user.getVideo())) {
                if (defaultPortraitDrawable != null) {
                    mCivPortraitRight.setImageDrawable(defaultPortraitDrawable);
                } else {
                    mCivPortraitRight.setImageResource(R.drawable.ic_def_video_solid);
                }

                mFlIntroVideoBtn.setVisibility(View.VISIBLE);
                mIvPlayIc.setVisibility(View.VISIBLE);
            } else {
                mFlIntroVideoBtn.setVisibility(View.GONE);
                mIvPlayIc.setVisibility(View.GONE);
            }
        }

        /**
         * White text sits over a background image with its scrim, and the dark colour over the
         * plain white area. Both branches set the same six views so a rebind fully replaces the
         * previous colours.
         */
        private void applyTextColor(boolean isBgImage) {
            if (isBgImage) {
                int color = getContext().getResources().getColor(android.R.color.white);
                mTvNick.setTextColor(color);
                mTvAuthenInfo.setTextColor(color);
                mTvFollowedCount.setTextColor(color);
                mTvFollowedTitle.setTextColor(color);
                mTvFollowerCount.setTextColor(color);
                mTvFollowerTitle.setTextColor(color);
            } else {
                int color = getContext().getResources().getColor(R.color.black_blue_text);
                mTvNick.setTextColor(color);
                mTvAuthenInfo.setTextColor(color);
                mTvFollowedCount.setTextColor(color);
                mTvFollowedTitle.setTextColor(color);
                mTvFollowerCount.setTextColor(color);
                mTvFollowerTitle.setTextColor(color);
            }
        }

        /**
         * One handler serves every clickable view, chosen by id. rl_root_view and fl_portrait_btn
         * both open the user's homepage.
         */
        @OnClick({R.id.rl_root_view, R.id.fl_follow_btn, R.id.fl_to_chat_btn, R.id.iv_user_bg,
                R.id.fl_followed, R.id.fl_follower, R.id.fl_portrait_btn, R.id.fl_intro_video_btn})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_root_view:
                    // 跳转至对方详情页
                    UserHomepageActivity.startFromFragment(fragment, userId);
                    break;
                case R.id.fl_follow_btn:
                    toggleFollow();
                    break;
                case R.id.fl_to_chat_btn:
                    ChatActivity.start(fragment, userId);
                    break;
                case R.id.iv_user_bg:
                    // 预览背景
                    if (!TextUtils.isEmpty(user.getBackImage())) {
                        PhotoViewActivity.start(getContext(), "", ChatApi.toDownloadUrl(user.getBackImage(), "bgimg"));
                    }
                    break;
                case R.id.fl_followed:
                    // Both money panels only show a toast, with no navigation.
                    ToastUtils.show(getContext(), "临时: 送出的钱");
                    break;
                case R.id.fl_follower:
                    ToastUtils.show(getContext(), "临时: 收入的钱");
                    break;
                case R.id.fl_portrait_btn:
                    UserHomepageActivity.startFromFragment(fragment, userId);
                    break;
                case R.id.fl_intro_video_btn:
                    playIntroVideo();
                    break;
            }
        }

        /**
         * URLs that begin with "http", which includes https, are first resolved through
         * fetchResolvedUrl, and the player starts only when that succeeds. Any other URL is passed
         * to the player directly.
         */
        private void playIntroVideo() {
            String originalVideoUrl = user.getVideo();
            String introVideoUrl = ChatApi.toDownloadUrl(originalVideoUrl, "userintrovideo");
            if (introVideoUrl.startsWith("http")) {
                ChatApi.fetchResolvedUrl(introVideoUrl, new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean isSuccess, String msg, String resolvedUrl) {
                        if (isSuccess) {
                            VideoPlayerActivity.start(getContext(), "自我介绍", resolvedUrl, "");
                        } else {
                            // A null or empty error message falls back to a generic playback error
                            // text.
                            ToastUtils.show(fragment.getActivity(), TextUtils.isEmpty(msg) ? "视频播放错误" : msg);
                        }
                    }
                });
            } else {
                VideoPlayerActivity.start(fragment.getActivity(), user.getNike() + "的个人介绍", introVideoUrl, "");
            }
        }

        /**
         * For codes 4 (none) and 2 (receiving), it sends a follow request; success stores 1 or 3
         * respectively. For codes 1 and 3, it sends an unfollow request; success stores 4. The
         * icon switches to the expected state before the request is sent, and updateFollowIcon
         * redraws it from the stored code when the reply arrives.
         */
        private void toggleFollow() {
            if (followInProgress) {
                return;
            }

            followInProgress = true;
            final int attentionInfo = user.getAttentioninfo();
            // The holder may be bound to another user by the time the answer comes.
            final BSquareUser.InfoBean.RecommendUser followUser = user;
            final String followUserId = userId;

            switch (attentionInfo) {
                case 4:
                case 2:
                    // Shows the expected result right away: following from none becomes
                    // requesting, and following back a receiving user becomes friend.
                    if (attentionInfo == 4) {
                        mIvFollowing.setImageBitmap(followRequestingBitmap);
                    } else {
                        mIvFollowing.setImageBitmap(followFriendBitmap);
                    }
                    // 发起关注
                    FollowUploadApi.followUser(true, userId, new ResultCallback<BFollowUser>() {
                        @Override
                        public void onResult(boolean isSuccess, String msg, BFollowUser result) {
                            if (isSuccess) {
                                if (attentionInfo == 4) {
                                    followUser.setAttentioninfo(1);
                                } else {
                                    followUser.setAttentioninfo(3);
                                }
                                // updateFollowIcon reads the holder's current user, so after a
                                // rebind it draws that user's state, while the new code is stored
                                // on the captured user.
                                updateFollowIcon();
                                // Records the new follow state by user id in the shared manager.
                                ConversationMoneyManager.getInstance().setAttention(followUserId, true);
                            } else {
                                // The icon goes back to the stored state. A null message falls
                                // back to a fixed failure text.
                                updateFollowIcon();
                                ToastUtils.show(getContext(), msg == null ? "关注失败" : msg);
                            }

                            // Cleared after success or failure so the next tap can send a new
                            // request.
                            followInProgress = false;
                        }
                    });
                    break;
                case 1:
                case 3:
                    // Shows the unfollowed state before the request completes.
                    mIvFollowing.setImageBitmap(followNoneBitmap);
                    // 取消关注
                    FollowUploadApi.followUser(false, userId, new ResultCallback<BFollowUser>() {
                        @Override
                        public void onResult(boolean isSuccess, String msg, BFollowUser result) {
                            if (isSuccess) {
                                followUser.setAttentioninfo(4);
                                updateFollowIcon();
                                ConversationMoneyManager.getInstance().setAttention(followUserId, false);
                            } else {
                                updateFollowIcon();
                                ToastUtils.show(getContext(), msg == null ? "取消关注失败" : msg);
                            }

                            followInProgress = false;
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /**
         * Shares the enclosing adapter's blogThumbSize, blogSpacing and fragment, so it relies on
         * those sizes having been measured before its rows bind.
         */
        class RecentBlogAdapter extends HeaderFooterAdapter<BSquareUser.BlogSummary> {

            @Override
            protected BaseViewHolder<BSquareUser.BlogSummary> createViewHolder(ViewGroup parent) {
                return new BlogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_recent_blog, parent, false));
            }

            class BlogViewHolder extends BaseViewHolder<BSquareUser.BlogSummary> {
                FrameLayout blogContainer;
                RoundedImageView albumImage;
                TextView titleView;

                public BlogViewHolder(View view) {
                    super(view);
                    blogContainer = (FrameLayout) view.findViewById(R.id.fl_blog_container);
                    albumImage = (RoundedImageView) view.findViewById(R.id.riv_album);
                    titleView = (TextView) view.findViewById(R.id.tv_title);
                }

                @Override
                public void bindData(final BSquareUser.BlogSummary info, int position) {

                    // Each cell is a square of blogThumbSize with blogSpacing margins on every
                    // side. For example, 312px plus 12px per side takes 336px of width, and three
                    // cells fill a contentWidth of 1008px.
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(blogThumbSize, blogThumbSize);
                    layoutParams.setMargins(blogSpacing, blogSpacing, blogSpacing, blogSpacing);

                    blogContainer.setLayoutParams(layoutParams);
                    if (!TextUtils.isEmpty(info.getImg())) {
                        Glide.with(getContext()).load(ChatApi.toDownloadUrl(info.getImg(), "publishimg"))
                                .listener(new RequestListener<String, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        albumImage.setImageResource(R.drawable.shape_placeholder_green);
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        albumImage.setImageDrawable(resource);
                                        return true;
                                    }
                                })
                                .into(albumImage);
                    } else {
                        albumImage.setImageResource(R.drawable.shape_placeholder_green);
                    }

                    String title = info.getTitle();
                    // A null or empty title sets empty text, so a recycled cell does not keep the
                    // previous blog's title.
                    if (!TextUtils.isEmpty(title)) {
                        SpannableString span = new SpannableString(title);
                        EaseSmileUtils.addSmiles(getContext(), span);
                        titleView.setText(span);
                    } else {
                        titleView.setText("");
                    }

                    // The listener is replaced on each bind so it captures the blog currently
                    // shown in the cell.
                    blogContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SingleBlogActivity.startDefault(fragment, info.getBlogID());
                        }
                    });
                }
            }
        }
    }
}
