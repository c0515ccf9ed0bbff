/*
 * Feeds a RecyclerView with blog posts, where each row shows the author, a title, an image grid or
 * a video, a price and lock badge, and agree and disagree counts, and lets the user pay to unlock
 * locked content. The adapter keeps layout sizes (contentWidth, itemSpacing, itemWidth) that are
 * measured once from a laid-out row and shared by every Holder. bindData parses the thumbnail and
 * content URL lists, lays any stored unlock data over them, and then updatePriceUi runs setupMedia
 * and updateVisibilityByType for the row's msgType. Network actions for unlocking, agreeing,
 * disagreeing and fetching a video address go through BlogListApi and return through
 * ResultCallback. A view tag or a captured item keeps these callbacks from running twice or from
 * writing into a holder that has since been rebound.
 */
package com.mitalin.moneysocial.adapter;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.bumptech.glide.request.target.Target;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.zenrovio.blibrary_wos.fragment.PhotoViewActivity;
import com.zenrovio.blibrary_wos.popwindow.CircularRevealPopupWindow;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.dialog.DialogUtils;
import com.zenrovio.blibrary_wos.utils.system.InputUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.UserHomepageActivity;
import com.mitalin.moneysocial.api.BlogManager;
import com.mitalin.moneysocial.api.BlogManager.BlogItem;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api2.BlogListApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BGreatBlog;
import com.mitalin.moneysocial.bean.BLockBlog;
import com.mitalin.moneysocial.fragment.dialog.BlogGreatDialogFragment;
import com.mitalin.moneysocial.utils.BlogVideoPlayer;
import com.mitalin.moneysocial.utils.FormatUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import db.blog.BlogEntity;
import db.bloglockinfo.BlogLockInfoEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment serves as the host for starting activities and for showing dialogs from the rows.
 */
public class CoterieAdapter extends HeaderFooterAdapter<BlogItem> {

    private final FragmentActivity activity;
    private final BlogListApi blogApi;
    /**
     * Used as the starting point for PhotoViewActivity and UserHomepageActivity, and its child
     * fragment manager shows the great dialog.
     */
    Fragment fragment;

    /**
     * Replaced by setData and extended by addData, so it changes together with the item list.
     */
    public List<String> imageUrls;

    /**
     * Row width less 32dp. It stays zero until the first row has been laid out, and it sets the
     * video width in setupVideoPlayer.
     */
    private int contentWidth;
    private int itemSpacing;
    /**
     * The width of one grid tile, three to a line, each with itemSpacing on both sides. For
     * example, a contentWidth of 1000 px and a spacing of 4 px give (1000 - 6 * 4) / 3 = 325 px.
     */
    private int itemWidth;

    public CoterieAdapter(Fragment fragment) {
        this.fragment = fragment;
        // Captured once at construction. The fragment must already be attached at that point,
        // because getActivity returns null before attachment.
        activity = this.fragment.getActivity();
        blogApi = new BlogListApi();
        imageUrls = new ArrayList<>();
    }

    @Override
    protected BaseViewHolder<BlogItem> createViewHolder(ViewGroup parent) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coterie_blog, parent, false));
    }

    /**
     * Replaces the URL list before the items, so both describe the same data set when the rows
     * rebind.
     */
    public void setData(List<BlogItem> itemList, List<String> list) {
        imageUrls.clear();
        if (list != null) {
            imageUrls.addAll(list);
        }
        super.setData(itemList);
    }

    /**
     * Appends to both lists, unlike setData, which clears them first.
     */
    public void addData(List<BlogItem> itemList, List<String> list) {
        if (list != null) {
            imageUrls.addAll(list);
        }
        super.addItems(itemList);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // A row that leaves the window has its player released, so video keeps running only on
        // rows that are on screen.
        releasePlayer((BaseViewHolder) holder);
    }

    public void releasePlayer(BaseViewHolder<BlogItem> holder) {
        // The base detach handling runs here, so it also runs when releasePlayer is called
        // directly from outside the adapter.
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof Holder) {
            // Any failure while casting the holder or releasing the player is logged and
            // swallowed, so scrolling continues.
            try {
                BlogVideoPlayer mJcPlayerDes = ((Holder) holder).mJcPlayerDes;
                // A player in its normal (idle) state is left alone.
                if (mJcPlayerDes != null && mJcPlayerDes.getState() != JCVideoPlayer.CURRENT_STATE_NORMAL)
                    mJcPlayerDes.release();
            } catch (Throwable throwable) {
                Logger.e(throwable, "转换Holder时出错");
            }
        }
    }

    /**
     * The player whose video was most recently prepared by playVideo in any row. It is shared
     * across all holders and is read by handleBackPressed.
     */
    JCVideoPlayerStandard currentPlayer;

    /**
     * Returns true when back was consumed, so the caller should skip its own handling. The
     * currentPlayer branch runs only when the static library check returns false and that player's
     * currentScreen is full screen.
     */
    public boolean handleBackPressed() {
        boolean handledByVideoPlayer = JCVideoPlayer.backPress();
        if (!handledByVideoPlayer && currentPlayer != null && currentPlayer.currentScreen == JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
            currentPlayer.prepareMediaPlayer();
            handledByVideoPlayer = true;
        }
        return handledByVideoPlayer;
    }

    /**
     * Builds the 16dp lock badge, with 8dp margins, anchored to the bottom end of an image tile.
     * The icon shows the unlocked drawable when isUnlocked is true and the locked drawable
     * otherwise.
     */
    private ImageView createLockIcon(boolean isUnlock) {
        ImageView iconImage = new ImageView(activity);
        int btnSide = DensityUtils.dp2px(activity, 16);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(btnSide, btnSide, Gravity.END | Gravity.BOTTOM);
        int margin = DensityUtils.dp2px(activity, 8);
        imageLayoutParams.setMargins(margin, margin, margin, margin);
        iconImage.setLayoutParams(imageLayoutParams);
        iconImage.setScaleType(ImageView.ScaleType.FIT_START);

        if (isUnlock) {
            iconImage.setImageResource(R.drawable.ic_unlock_white);
        } else {
            iconImage.setImageResource(R.drawable.ic_lock_white);
        }
        return iconImage;
    }

    /**
     * Uses the SOURCE disk cache strategy by default, which caches the original downloaded data
     * and not the resized result.
     */
    private void loadImage(String imageUrlStr, ImageView iconImage) {
        loadImageWithStrategy(imageUrlStr, iconImage, DiskCacheStrategy.SOURCE);
    }

    /**
     * Errors raised while the Glide request is being built, such as a load for a destroyed
     * activity, are logged and not thrown. The target then keeps whatever image it had before.
     */
    private void loadImageWithStrategy(String imageUrlStr, ImageView iconImage, DiskCacheStrategy diskCacheStrategy) {
        try {
            Glide.with(activity)
                    .load(imageUrlStr)
                    .dontAnimate()
                    .diskCacheStrategy(diskCacheStrategy)
                    .placeholder(R.drawable.shape_placeholder_gray)
                    .into(iconImage);
        } catch (Throwable e) {
            Logger.e(e, "Glide错误");
        }
    }

    /**
     * RecyclerView reuses a Holder for many positions, so bindData must reset every per-item field
     * (item, blog, msgType, URL lists, isUnlocked) before the listeners read them.
     */
    class Holder extends BaseViewHolder<BlogItem> {
        private BlogManager.BlogItem item;
        private BlogEntity blog;
        /**
         * Content kind: 1 is text, 2 images, 3 video, 4 locked title, 5 locked images and 6 locked
         * video. Every branch in this holder switches on this value.
         */
        private int msgType;
        @BindView(R.id.root_view)
        RelativeLayout mRootView;
        @BindView(R.id.tv_calculate_height)
        TextView mTvCalculateHeight;
        @BindView(R.id.civ_portrait)
        CircleImageView mCivPortrait;
        @BindView(R.id.tv_nick)
        TextView mTvNick;
        @BindView(R.id.tv_price)
        TextView mTvPrice;
        @BindView(R.id.tv_available_count)
        TextView mTvAvailableCount;
        @BindView(R.id.iv_lock)
        ImageView mIvLock;
        @BindView(R.id.fl_lock_container)
        FrameLayout mFlLockContainer;
        @BindView(R.id.fl_title_container)
        FrameLayout mFlTitleContainer;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.iv_locked_title)
        ImageView mIvLockedTitle;
        @BindView(R.id.iv_title_lock)
        ImageView mIvTitleLock;
        @BindView(R.id.fl_des_container)
        FrameLayout mFlDesContainer;
        @BindView(R.id.flow_des_container)
        TagFlowLayout mFlowDesContainer;
        @BindView(R.id.jc_player_des)
        BlogVideoPlayer mJcPlayerDes;
        @BindView(R.id.iv_player_lock)
        ImageView mIvPlayerLock;
        @BindView(R.id.iv_more_btn)
        ImageView mIvMoreBtn;
        @BindView(R.id.iv_disagree_btn)
        ImageView mIvDisagreeBtn;
        @BindView(R.id.tv_disagree_count)
        TextView mTvDisagreeCount;
        @BindView(R.id.iv_great_btn)
        ImageView mIvGreatBtn;
        @BindView(R.id.tv_great_count)
        TextView mTvGreatCount;

        public Holder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            // Fills the @BindView fields; this must happen before initListeners or bindData touch
            // any of them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void initListeners(View itemView) {
            super.initListeners(itemView);
            // Each holder created while itemWidth is still zero registers this listener. Each
            // listener removes itself after one layout and computes the shared sizes from its own
            // row.
            if (itemWidth == 0)
                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on the first call, so the sizes are computed once per listener
                        // and not on every layout pass.
                        mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        contentWidth = mRootView.getWidth() - DensityUtils.dp2px(getContext(), 32);
                        itemSpacing = (int) DensityUtils.dp2pxFloat(getContext(), 1.5F);
                        // Six spacings are taken off because each of the three tiles has a margin
                        // on both sides.
                        itemWidth = (contentWidth - 6 * itemSpacing) / 3;
                    }
                });
        }

        @Override
        public void bindData(BlogItem newItem, int position) {
            // The order matters here: the base URLs are parsed first, so the lock data parsed
            // further down can overwrite them.
            item = newItem;
            blog = item.getBlog();
            msgType = blog.getMsgType();
            //内容图片也要设值
            thumbUrls = new ArrayList<>();
            // A null thumbnail string leaves the list empty.
            parseImageUrls(blog.getThumImage());
            //内容视频也要设值
            videoUrls = new ArrayList<>();
            parseMediaUrls(blog.getDes());
            // Read before updatePriceUi and the click handlers use it; UnlockCallback can set it
            // to true later.
            isUnlocked = newItem.isUnlockedByShip();
            loadHeadPortrait();
            mTvNick.setText(blog.getNike());
            // msgType above 3 covers the locked kinds 4, 5 and 6. The stored lock data replaces
            // the lists only when its fields are non-empty, because both parse methods return
            // early otherwise.
            if (msgType > 3 && isUnlocked) {//已解锁且拥有不锁的数据
                BlogLockInfoEntity lockInfo = item.getLockInfo();
                if (lockInfo != null) {
                    parseImageUrls(lockInfo.getThumImage());//解锁的缩略图，覆盖普通img字段
                    parseMediaUrls(lockInfo.getDes());//解锁的内容，覆盖普通des字段
                }
            }
            // A null title is shown as an empty string.
            setTitleWithSmiles(blog.getTitle() == null ? "" : blog.getTitle());
            // Only the locked-title kind reacts to a tap. If it is unlocked and has content, the
            // content text goes into the title; otherwise the unlock flow starts and then reveals
            // the text.
            mFlTitleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msgType == 4) {
                        if (isUnlocked && videoUrls.size() > 0) {
                            setTitleWithSmiles(videoUrls.get(0));
                        } else {
                            unlock(new UnlockCallback() {
                                @Override
                                void showAlreadyUnlocked(BlogLockInfoEntity lockInfo) {
                                    super.showAlreadyUnlocked(lockInfo);
                                    showLockedDes(lockInfo);
                                }
                            });
                        }
                    }
                }
            });
            mFlTitleContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false for a locked title with no content lets the long press
                    // through without opening the copy dialog.
                    if (msgType == 4 && videoUrls.size() <= 0) return false;
                    TextView tvCopy = new TextView(getContext());
                    tvCopy.setTextSize(16);
                    int padding = DensityUtils.dp2px(getContext(), 16);
                    tvCopy.setPadding(padding, padding, padding, padding);
                    tvCopy.setTextColor(getContext().getResources().getColor(R.color.greenDark));
                    tvCopy.setText("复制到剪切板");
                    tvCopy.setGravity(Gravity.CENTER);
                    final AlertDialog dialog = new AlertDialog.Builder(getContext())
                            .setTitle(null)
                            .setView(tvCopy)
                            .create();
                    dialog.show();
                    tvCopy.setClickable(true);
                    tvCopy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies whatever the title view shows at that moment, which can be
                            // the unlocked text and not the plain title.
                            InputUtils.copyText(getContext(), mTvTitle.getText());
                            dialog.dismiss();
                        }
                    });
                    return true;
                }
            });
            updateGreatState();
            updateDisagreeState();
            mTvGreatCount.setText(blog.getGreatCount() + "");
            mTvDisagreeCount.setText(blog.getDisagreeCount() + "");
            // Must run last, because it reads isUnlocked and the URL lists and then sets up the
            // media and visibility for this msgType.
            updatePriceUi();
        }

        /**
         * Only the icon is refreshed here; the count text is set separately from the blog entity.
         */
        private void updateGreatState() {
            if (item.isGreat()) {
                mIvGreatBtn.setImageResource(R.drawable.ic_agree_red);
            } else {
                mIvGreatBtn.setImageResource(R.drawable.ic_agree_gray);
            }
        }

        private void updateDisagreeState() {
            if (item.isDisagree()) {
                mIvDisagreeBtn.setImageResource(R.drawable.ic_disagree_green);
            } else {
                mIvDisagreeBtn.setImageResource(R.drawable.ic_disagree_gray);
            }
        }

        /**
         * Content URLs for this item: image URLs for kinds 2 and 5, video URLs for kinds 3 and 6,
         * and for kind 4 a single entry that holds the raw unlocked text.
         */
        private ArrayList<String> videoUrls;

        private void setTitleWithSmiles(String text) {
            SpannableString spanableInfo = new SpannableString(text);
            EaseSmileUtils.addSmiles(getContext(), spanableInfo);
            mTvTitle.setText(spanableInfo);
        }

        /**
         * For a locked title that is still locked, the cover image is sized to match the height
         * the title text would take. The hidden mTvCalculateHeight view is filled with the title
         * so it can be measured.
         */
        private void adjustLockedTitleHeight() {
            if (msgType == 4) {
                mTvCalculateHeight.setText(blog.getTitle());
                if (isUnlocked && videoUrls.size() > 0) {//已解锁
                    setTitleWithSmiles(videoUrls.get(0));
                } else {
                    // A height of zero means the measuring view has not been laid out yet, so the
                    // sizing waits for the next layout pass.
                    if (mTvCalculateHeight.getHeight() <= 0) {
                        mTvCalculateHeight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mTvCalculateHeight.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                applyLockedTitleHeight();
                            }
                        });
                    } else {
                        applyLockedTitleHeight();
                    }
                }
            }
        }

        private void applyLockedTitleHeight() {
            ViewGroup.LayoutParams layoutParams = mIvLockedTitle.getLayoutParams();
            // If the measuring view still has no height, half the image width is used instead; for
            // example, a width of 600 px gives a height of 300 px.
            layoutParams.height = mTvCalculateHeight.getHeight() <= 0 ? (int) (mIvLockedTitle.getWidth() * 0.5f) : mTvCalculateHeight.getHeight();
            mIvLockedTitle.setLayoutParams(layoutParams);
            // The cover is the first thumbnail, or a gray placeholder when there is none.
            if (thumbUrls.size() > 0) {
                loadImage(thumbUrls.get(0), mIvLockedTitle);
            } else {
                mIvLockedTitle.setImageResource(R.drawable.shape_placeholder_gray);
            }
        }

        private ArrayList<String> thumbUrls;
        /**
         * Set by updatePriceUi when the formatted price is negative. unlock reads it to choose the
         * confirmation text.
         */
        private boolean isRewardPrice;
        private boolean isUnlocked;

        /**
         * Shows and hides the title, grid, player and lock badges for each msgType. A value
         * outside 1 to 6 matches no case, so the visibilities left by the previous bind stay as
         * they were.
         */
        private void updateVisibilityByType() {
            switch (msgType) {
                case 1:
                    showTitleIfAny();
                    mFlDesContainer.setVisibility(View.GONE);
                    break;
                case 2://图片
                    showTitleIfAny();
                    mFlDesContainer.setVisibility(View.VISIBLE);
                    mJcPlayerDes.setVisibility(View.GONE);
                    mIvPlayerLock.setVisibility(View.GONE);
                    mFlowDesContainer.setVisibility(View.VISIBLE);
                    break;
                case 3://视频
                    showTitleIfAny();
                    mFlDesContainer.setVisibility(View.VISIBLE);
                    mJcPlayerDes.setVisibility(View.VISIBLE);
                    mIvPlayerLock.setVisibility(View.GONE);
                    mFlowDesContainer.setVisibility(View.GONE);
                    break;
                case 4://锁标题
                    // A locked title that is unlocked and has content is shown like plain text.
                    // Otherwise the cover image and lock badge take the place of the text.
                    if (isUnlocked && videoUrls.size() > 0) {
                        showTitleIfAny();
                    } else {
                        mFlTitleContainer.setVisibility(View.VISIBLE);
                        mTvTitle.setVisibility(View.GONE);
                        mIvLockedTitle.setVisibility(View.VISIBLE);
                        mIvTitleLock.setVisibility(View.VISIBLE);
                        setLockIcon(mIvTitleLock);
                    }
                    mFlDesContainer.setVisibility(View.GONE);
                    break;
                case 5://锁图片
                    showTitleIfAny();
                    mFlDesContainer.setVisibility(View.VISIBLE);
                    mJcPlayerDes.setVisibility(View.GONE);
                    mIvPlayerLock.setVisibility(View.GONE);
                    mFlowDesContainer.setVisibility(View.VISIBLE);
                    break;
                case 6://锁视频
                    showTitleIfAny();
                    mFlDesContainer.setVisibility(View.VISIBLE);
                    mJcPlayerDes.setVisibility(View.VISIBLE);
                    mIvPlayerLock.setVisibility(View.VISIBLE);
                    setLockIcon(mIvPlayerLock);
                    mFlowDesContainer.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * With an empty title the whole title container is hidden. Otherwise the text view is
         * shown and both locked-title views are hidden, which undoes any kind 4 layout from a
         * previous bind.
         */
        private void showTitleIfAny() {
            if (TextUtils.isEmpty(blog.getTitle())) {
                mFlTitleContainer.setVisibility(View.GONE);
            } else {
                mFlTitleContainer.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.VISIBLE);
                mIvLockedTitle.setVisibility(View.GONE);
                mIvTitleLock.setVisibility(View.GONE);
            }
        }

        private void setLockIcon(ImageView iconImage) {
            if (isUnlocked) {
                iconImage.setImageResource(R.drawable.ic_unlock_white);
            } else {
                iconImage.setImageResource(R.drawable.ic_lock_white);
            }
        }

        /**
         * An empty adapter is set first, so tiles from the previous item are not shown while the
         * layout is pending. Tag clicks are then routed by msgType, and the real tiles are built
         * once itemWidth can size them.
         */
        private void setupTagAdapter() {
            mFlowDesContainer.setAdapter(new ImageTagAdapter(new ArrayList<String>()));
            mFlowDesContainer.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Returning true consumes the tap; kinds other than 2 and 5 return false and
                    // leave it to the layout. The viewer opens at the tapped position over
                    // videoUrls, which holds the full image URLs, while the tiles use the
                    // thumbnails.
                    switch (msgType) {
                        case 2:
                            PhotoViewActivity.start(fragment, "", videoUrls, position);
                            return true;
                        case 5:
                            if (isUnlocked && videoUrls.size() > 0) {
                                PhotoViewActivity.start(fragment, "", videoUrls, position);
                            } else {
                                unlock(new UnlockCallback() {
                                    @Override
                                    void showAlreadyUnlocked(BlogLockInfoEntity lockInfo) {
                                        super.showAlreadyUnlocked(lockInfo);
                                        showUnlockedImages(lockInfo);
                                    }
                                });
                            }
                            return true;
                        default:
                            return false;
                    }
                }
            });

            // While itemWidth is still zero, building the tiles is put off to the next layout pass
            // of the grid, because every grid tile is sized from itemWidth.
            if (itemWidth == 0)
                mFlowDesContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mFlowDesContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mFlowDesContainer.setAdapter(new ImageTagAdapter(thumbUrls));
                    }
                });
            else
                mFlowDesContainer.setAdapter(new ImageTagAdapter(thumbUrls));
        }

        /** A null callback gets the base one, which only toasts. */
        private void requestUnlock(UnlockCallback callback) {
            // Sends the blog id and its price; the answer arrives in the callback's onResult.
            blogApi.lockBlog(item.getBlogId(), blog.getBlogPrice(), callback == null ? new UnlockCallback() : callback);
        }

        /**
         * Sizes the player to the content width at a 0.56 ratio, so a contentWidth of 1000 px
         * gives a 560 px high player.
         */
        private void setupVideoPlayer() {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mJcPlayerDes.getLayoutParams();
            layoutParams.width = contentWidth;
            layoutParams.height = (int) (contentWidth * 0.56f);
            mJcPlayerDes.setLayoutParams(layoutParams);
            // Set up with an empty address, so the player shows its idle state; playVideo supplies
            // the real address later.
            mJcPlayerDes.setUp("", JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            if (thumbUrls.size() > 0) {
                loadImage(thumbUrls.get(0), mJcPlayerDes.thumbImageView);
            } else {
                mJcPlayerDes.thumbImageView.setImageResource(R.drawable.ic_play_white);
            }
            mJcPlayerDes.setOnStartBtnListener(new BlogVideoPlayer.OnStartBtnListener() {
                @Override
                public boolean onStartClick() {
                    // Kind 3 plays freely. The locked video kind plays only when it is unlocked
                    // and a URL exists; otherwise it runs the unlock flow, which plays the video
                    // once the content arrives.
                    if (msgType == 3) {
                        if (videoUrls.size() > 0) {
                            playVideo(videoUrls.get(0));
                        } else
                            ToastUtils.show(getContext(), "找不到播放地址");
                    } else {
                        if (isUnlocked && videoUrls.size() > 0) {
                            playVideo(videoUrls.get(0));
                        } else {
                            unlock(new UnlockCallback() {
                                @Override
                                void showAlreadyUnlocked(BlogLockInfoEntity lockInfo) {
                                    super.showAlreadyUnlocked(lockInfo);
                                    showUnlockedVideo(lockInfo);
                                }
                            });
                        }
                    }
                    return true;
                }
            });
        }

        /**
         * An empty unlocked text leaves the title as it is.
         */
        private void showLockedDes(BlogLockInfoEntity lockInfo) {
            if (!TextUtils.isEmpty(lockInfo.getDes())) {
                setTitleWithSmiles(lockInfo.getDes());
            }
        }

        /**
         * The thumbnail and the video come directly from the lock data here, not from the parsed
         * lists.
         */
        private void showUnlockedVideo(BlogLockInfoEntity lockInfo) {
            if (!TextUtils.isEmpty(lockInfo.getThumImage())) {
                loadImage(ChatApi.toDownloadUrl(lockInfo.getThumImage(), "publishimg"), mJcPlayerDes.thumbImageView);
            }
            if (!TextUtils.isEmpty(lockInfo.getDes())) {
                playVideo(lockInfo.getDes());
            }
        }

        /**
         * thumbUrls has already been refilled from this lockInfo by UnlockCallback before
         * showAlreadyUnlocked runs, so rebuilding the adapter shows the unlocked thumbnails.
         */
        private void showUnlockedImages(BlogLockInfoEntity lockInfo) {
            if (!TextUtils.isEmpty(lockInfo.getThumImage())) {
                mFlowDesContainer.setAdapter(new ImageTagAdapter(thumbUrls));
            }
        }

        private class ImageTagAdapter extends TagAdapter<String> {
            ImageTagAdapter(List<String> imageUrls) {
                super(imageUrls);
            }

            @Override
            public View getView(FlowLayout parent, int position, final String imageUrl) {

                FrameLayout tileView = new FrameLayout(parent.getContext());
                ImageView iconImage = new ImageView(parent.getContext());
                iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // With more than one thumbnail, the tiles are itemWidth squares in the grid. A
                // single tile is 150dp high and uses the blog's image width, but never less than
                // 100dp. For example, at a density of 3 an image width of 240 px becomes 300 px,
                // and 600 px stays 600 px.
                if (thumbUrls.size() > 1) {
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(itemWidth, itemWidth);
                    layoutParams.setMargins(itemSpacing, itemSpacing, itemSpacing, itemSpacing);
                    tileView.setLayoutParams(layoutParams);
                } else {
                    int itemHeight = DensityUtils.dp2px(parent.getContext(), 150);
                    int itemMinWidth = DensityUtils.dp2px(parent.getContext(), 100);
                    int itemSoloWidth = blog.getImgWidth();
                    int targetWidth = itemSoloWidth >= itemMinWidth ? itemSoloWidth : itemMinWidth;
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(targetWidth, itemHeight);
                    tileView.setLayoutParams(layoutParams);
                }
                loadImage(imageUrl, iconImage);
                tileView.addView(iconImage);
                // Locked-image tiles get a lock or unlock badge that matches the current
                // isUnlocked.
                if (msgType == 5)
                    tileView.addView(createLockIcon(isUnlocked));
                return tileView;
            }
        }

        /**
         * An item that is already unlocked fetches its content straight away without asking.
         * Otherwise a confirmation is shown first. For a reward price, the text depends on whether
         * the unlock count is zero; a normal price leaves the text null, and showUnlockDialog then
         * fills in its default price question.
         */
        private void unlock(final UnlockCallback callback) {
            if (isUnlocked) {
                requestUnlock(callback);
            } else {
                String conformContent = null;
                if (isRewardPrice) {
                    if (blog.getUnlockCount() == 0) {
                        conformContent = "是否解锁该条信息";
                    } else {
                        // The minus sign is removed from the negative reward price, so the text
                        // shows the amount as a plain number.
                        conformContent = "解锁该条信息获得" + FormatUtils.formatPrice(blog.getBlogPrice()).replace("-", "");
                        conformContent += "票？";
                    }
                }
                showUnlockDialog(conformContent, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same dialog is shown again as a progress message with no positive
                        // action. UnlockCallback dismisses it when the answer arrives.
                        showUnlockDialog("正在解锁,请稍候...", null);
                        requestUnlock(callback);
                    }
                });
            }
        }

        /**
         * Each of the three menu entries only shows a toast and closes the popup.
         */
        private void showMoreMenu(final View view) {
            final CircularRevealPopupWindow popupWindow = new CircularRevealPopupWindow(view.getContext());
            View menuView = LayoutInflater.from(getContext()).inflate(R.layout.pop_card, null);

            popupWindow.setContentView(menuView);

            popupWindow.showAt(view, 1, 3);

            TextView menuItem1 = (TextView) menuView.findViewById(R.id.tv_menu_item_1);
            TextView menuItem2 = (TextView) menuView.findViewById(R.id.tv_menu_item_2);
            TextView menuItem3 = (TextView) menuView.findViewById(R.id.tv_menu_item_3);

            menuItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.show(getContext(), "选中选项1");
                    popupWindow.dismiss();
                }
            });
            menuItem2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.show(getContext(), "选中选项2");
                    popupWindow.dismiss();
                }
            });
            menuItem3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.show(getContext(), "选中选项3");
                    popupWindow.dismiss();
                }
            });
        }

        /**
         * Uses the button tag as an in-flight guard and updates the icon and count before the
         * server answers. On success the captured item and blog are updated and saved. On failure
         * the icon and count are restored from the holder's current blog.
         */
        private void submitGreat() {
            // A non-null tag means a request is still pending; the callback clears the tag on
            // every outcome.
            if (mIvGreatBtn.getTag() != null) return;
            if (!item.isGreat()) {
                mIvGreatBtn.setTag("loading");
                mIvGreatBtn.setImageResource(R.drawable.ic_agree_red);
                // Only the display is raised here. A stored count of 7 shows 8 at once, and the
                // entity becomes 8 only after success.
                mTvGreatCount.setText(String.valueOf(blog.getGreatCount() + 1));
                // The holder may be bound to another blog by the time the answer comes.
                final BlogItem likedItem = item;
                final BlogEntity likedBlog = blog;
                blogApi.greatBlog(item.getBlogId(), new ResultCallback<BGreatBlog>() {
                    @Override
                    public void onResult(boolean success, String info, BGreatBlog result) {
                        if (success) {
                            likedItem.setGreat(true);
                            likedBlog.setIsGreat("yes");
                            likedBlog.setGreatCount(likedBlog.getGreatCount() + 1);
                            BlogManager.getInstance().saveBlog(likedBlog);
                        } else {
                            mIvGreatBtn.setImageResource(R.drawable.ic_agree_gray);
                            mTvGreatCount.setText(String.valueOf(blog.getGreatCount()));
                            if (!TextUtils.isEmpty(info)) {
                                ToastUtils.show(getContext(), info);
                            } else {
                                ToastUtils.show(getContext(), "点赞失败");
                            }
                        }
                        mIvGreatBtn.setTag(null);
                    }
                });
            } else {
                ToastUtils.show(getContext(), "已经赞过了");
            }
        }

        /**
         * Mirrors submitGreat for the disagree button, with its own tag guard and counters.
         */
        private void submitDisagree() {
            if (mIvDisagreeBtn.getTag() != null) return;
            if (!item.isDisagree()) {
                mIvDisagreeBtn.setTag("loading");
                mIvDisagreeBtn.setImageResource(R.drawable.ic_disagree_green);
                mTvDisagreeCount.setText(String.valueOf(blog.getDisagreeCount() + 1));
                // Captured for the same reason as in submitGreat, since the holder may be rebound
                // before the answer arrives.
                final BlogItem dislikedItem = item;
                final BlogEntity dislikedBlog = blog;
                blogApi.disagreeBlog(item.getBlogId(), new ResultCallback<BGreatBlog>() {
                    @Override
                    public void onResult(boolean success, String info, BGreatBlog result) {
                        if (success) {
                            dislikedItem.setDisagree(true);
                            dislikedBlog.setIsDisagree("yes");
                            dislikedBlog.setDisagreeCount(dislikedBlog.getDisagreeCount() + 1);
                            BlogManager.getInstance().saveBlog(dislikedBlog);
                        } else {
                            mIvDisagreeBtn.setImageResource(R.drawable.ic_disagree_gray);
                            mTvDisagreeCount.setText(String.valueOf(blog.getDisagreeCount()));
                            if (!TextUtils.isEmpty(info)) {
                                ToastUtils.show(getContext(), info);
                            } else {
                                ToastUtils.show(getContext(), "点赞失败");
                            }
                        }
                        mIvDisagreeBtn.setTag(null);
                    }
                });
            } else {
                ToastUtils.show(getContext(), "已经赞过了");
            }
        }

        /**
         * Created lazily and kept for the holder's lifetime, so repeated unlocks reuse one dialog.
         */
        private AlertDialog unlockDialog;

        /**
         * The dialog is created once per holder, so its title and buttons are fixed at creation and
         * later calls change the message and the positive listener. An empty message falls back to
         * the default price question.
         */
        private void showUnlockDialog(String conformContent, DialogInterface.OnClickListener listener) {
            if (TextUtils.isEmpty(conformContent)) {
                conformContent = "这是收费内容，是否花" + FormatUtils.formatPrice(blog.getBlogPrice()) + "张金票解锁该条信息？";
            }
            if (unlockDialog == null) {
                unlockDialog = new AlertDialog.Builder(getContext())
                        .setTitle("提示")
                        .setMessage(conformContent)
                        .setCancelable(false)
                        .setPositiveButton("解锁", listener)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                // The style is applied only at creation; later calls change only the message and
                // the positive action.
                DialogUtils.applyStyle(unlockDialog);
            } else {
                unlockDialog.setMessage(conformContent);
                unlockDialog.setButton(DialogInterface.BUTTON_POSITIVE, "解锁", listener);
            }
            unlockDialog.show();
        }

        private void dismissUnlockDialog() {
            if (unlockDialog != null) unlockDialog.dismiss();
        }

        /**
         * The base callback saves unlocked content and shows a toast. Subclasses override
         * showAlreadyUnlocked, call super, and then reveal the content for their kind.
         */
        class UnlockCallback implements ResultCallback<BLockBlog> {
            /** The item asked for; the holder may be bound to another one when the answer comes. */
            private final BlogItem unlockItem = item;

            @Override
            public void onResult(boolean success, String info, BLockBlog result) {
                // Only a holder still showing that item takes the unlocked content into its views;
                // otherwise the item gets it when it is bound again.
                boolean shown = item == unlockItem;
                // A success without an info block takes the failure branch and shows the failure
                // toast.
                if (success && result.getInfo() != null) {
                    BlogLockInfoEntity lockInfo = result.getInfo().getData();
                    if (lockInfo != null) {
                        // A lock record with an empty text is neither stored nor marked as
                        // unlocked, but showAlreadyUnlocked still runs for a row that is still
                        // showing the item.
                        if (!TextUtils.isEmpty(lockInfo.getDes())) {
                            //存不锁内容
                            unlockItem.setLockInfo(lockInfo);
                            if (shown) {
                                parseImageUrls(lockInfo.getThumImage());
                                parseMediaUrls(lockInfo.getDes());
                            }
                            // Missing ids are filled in from the item, so the saved record always
                            // carries both the user id and the blog id.
                            if (TextUtils.isEmpty(lockInfo.getUserID()))
                                lockInfo.setUserID(unlockItem.getUserId());
                            if (TextUtils.isEmpty(lockInfo.getBlogID()))
                                lockInfo.setBlogID(unlockItem.getBlogId());
                            BlogManager.getInstance().saveBlogLock(lockInfo);
                            // The unlocked flag is set and the blog is saved only on the first
                            // unlock, so a repeated answer does not write it again.
                            if (!unlockItem.isUnlockedByShip()) {
                                unlockItem.setUnlockedByShip(true);
                                unlockItem.getBlog().setIsUnlock("yes");
                                if (shown) isUnlocked = true;
                                BlogManager.getInstance().saveBlog(unlockItem.getBlog());//再次保存
                            }
                            // Redraws the badge, media and visibility, now that isUnlocked may
                            // have changed.
                            if (shown) updatePriceUi();
                        }
                        if (shown) showAlreadyUnlocked(lockInfo);
                    }
                } else {
                    ToastUtils.show(getContext(), TextUtils.isEmpty(info) ? "解锁失败" : info);
                }
                // The unlock dialog is closed on every outcome, including failure.
                dismissUnlockDialog();
            }

            void showAlreadyUnlocked(BlogLockInfoEntity lockInfo) {
                ToastUtils.show(getContext(), "内容已解锁");
            }
        }

        /**
         * The lock badge appears only for locked items. A negative formatted price counts as a
         * reward: for example, "-5" shows as "¥ +5" in blue with the remaining count, while "5"
         * shows as "¥5" in red.
         */
        private void updatePriceUi() {
            if (item.isLocked()) {
                mFlLockContainer.setVisibility(View.VISIBLE);
                String price = FormatUtils.formatPrice(blog.getBlogPrice());
                // The formatted price is parsed back to a number only to read its sign.
                isRewardPrice = Float.parseFloat(price) < 0f;
                if (isUnlocked) {
                    mTvPrice.setText("");
                    mTvAvailableCount.setVisibility(View.GONE);
                    mIvLock.setImageResource(R.drawable.ic_unlock_green);
                } else {
                    if (isRewardPrice) {
                        mTvPrice.setText("¥ " + price.replace("-", "+"));
                        mTvPrice.setTextColor(getContext().getResources().getColor(R.color.blueLock));
                        mTvAvailableCount.setText("剩余: " + blog.getUnlockCount());
                        mTvAvailableCount.setVisibility(View.VISIBLE);
                        mIvLock.setImageResource(R.drawable.ic_lock_blue);
                    } else {
                        mTvPrice.setText("¥" + price);
                        mTvPrice.setTextColor(getContext().getResources().getColor(R.color.red_key_word));
                        mTvAvailableCount.setVisibility(View.GONE);
                        mIvLock.setImageResource(R.drawable.ic_lock_red);
                    }
                }
            } else {
                mFlLockContainer.setVisibility(View.GONE);
            }
            // Runs on every bind and after an unlock, so the media setup and visibility follow the
            // current isUnlocked.
            setupMedia();
            updateVisibilityByType();
        }

        /**
         * Kinds 1 and any unknown value fall through with no media setup.
         */
        private void setupMedia() {
            switch (msgType) {
                case 2:
                case 5:
                    setupTagAdapter();
                    break;
                case 3:
                case 6:
                    // With no measured width yet, the player is sized after its own next layout
                    // pass.
                    if (contentWidth == 0) {
                        mJcPlayerDes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mJcPlayerDes.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                setupVideoPlayer();
                            }
                        });
                    } else {
                        setupVideoPlayer();
                    }
                    break;
                case 4:
                    adjustLockedTitleHeight();
            }
        }

        /**
         * The tag keeps a second tap from starting another fetch. loadRaw turns the download URL
         * into the address the player is given. A successful prepare also records this player as
         * currentPlayer for back handling.
         */
        private void playVideo(String videoUrl) {
            if (mJcPlayerDes.getTag() != null) return;
            if (!TextUtils.isEmpty(videoUrl)) {
                mJcPlayerDes.setTag("loading");
                blogApi.loadRaw(ChatApi.toDownloadUrl(videoUrl, "publishvideo"), new ResultCallback<String>() {
                    @Override
                    public void onResult(boolean success, String info, String result) {
                        if (success) {
                            mJcPlayerDes.setUp(result, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                            mJcPlayerDes.prepareMediaPlayer();
                            currentPlayer = mJcPlayerDes;
                        } else {
                            ToastUtils.show(getContext(), "播放地址错误");
                        }
                        mJcPlayerDes.setTag(null);
                    }
                });
            } else {
                ToastUtils.show(getContext(), "播放地址错误");
            }
        }

        /**
         * Returning true from onException makes Glide skip its own error handling, so the default
         * avatar set here stays. Returning false from onResourceReady lets Glide place the image
         * as usual.
         */
        private void loadHeadPortrait() {
            try {
                Glide.with(getContext())
                        .load(ChatApi.toDownloadUrl(blog.getHeadImage(), "head"))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                mCivPortrait.setImageResource(R.drawable.ease_default_avatar);
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(mCivPortrait);
            } catch (Throwable e) {
                Logger.e(e, "Glide错误");
            }
        }

        /**
         * A null string leaves the list untouched, which is what lets missing lock data keep the
         * base thumbnails. Otherwise each "-" separated piece becomes one download URL, so "a-b"
         * gives two entries.
         */
        void parseImageUrls(String thumImage) {
            if (thumImage != null) {
                thumbUrls.clear();
                String[] strings = thumImage.split("-");
                for (String url : strings) {
                    thumbUrls.add(ChatApi.toDownloadUrl(url, "publishimg"));
                }
            }
        }

        /**
         * An empty string leaves the list untouched. Kind 4 stores the raw text as its only entry.
         * Kinds 2 and 5 map each "-" piece to an image URL, and kinds 3 and 6 to a video URL. Any
         * other kind clears the list and adds nothing.
         */
        void parseMediaUrls(String des) {
            if (!TextUtils.isEmpty(des)) {
                videoUrls.clear();
                if (msgType == 4) {
                    videoUrls.add(des);
                } else {
                    String[] strings = des.split("-");
                    for (String url : strings) {
                        if (msgType == 2 || msgType == 5)
                            videoUrls.add(ChatApi.toDownloadUrl(url, "publishimg"));
                        else if (msgType == 3 || msgType == 6)
                            videoUrls.add(ChatApi.toDownloadUrl(url, "publishvideo"));
                    }
                }
            }
        }

        /**
         * Receives the clicks wired by the binder. A tap on the lock badge passes a null callback,
         * so the unlock only shows the base toast and does not reveal content in place.
         */
        @OnClick({R.id.iv_lock, R.id.civ_portrait, R.id.root_view, R.id.iv_more_btn, R.id.iv_disagree_btn, R.id.iv_great_btn})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_more_btn:
                    showMoreMenu(view);
                    break;
                case R.id.root_view:
                    // A tap on the row opens the great dialog for this blog in the fragment's
                    // child fragment manager.
                    BlogGreatDialogFragment.newInstance(item.getBlogId()).show(fragment.getChildFragmentManager(), "greatDialog");
                    break;
                case R.id.civ_portrait:
                    UserHomepageActivity.startFromFragment(fragment, item.getUserId());
                    break;
                case R.id.iv_lock:
                    unlock(null);
                    break;
                case R.id.iv_great_btn:
                    submitGreat();
                    break;
                case R.id.iv_disagree_btn:
                    submitDisagree();
                    break;
            }
        }
    }
}
