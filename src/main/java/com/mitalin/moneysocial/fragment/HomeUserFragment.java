package com.mitalin.moneysocial.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.commonsware.cwac.cam2.AbstractCameraActivity;
import com.commonsware.cwac.cam2.Facing;
import com.commonsware.cwac.cam2.VideoRecorderActivity;
import com.hyphenate.chat.EMClient;
import com.zenrovio.blibrary_wos.fragment.PhotoViewActivity;
import com.zenrovio.blibrary_wos.fragment.VideoPlayerActivity;
import com.zenrovio.blibrary_wos.utils.dialog.DialogUtils;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.display.SoftKeyboardHelper;
import com.zenrovio.blibrary_wos.utils.image.ImageUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.MainActivity;
import com.mitalin.moneysocial.activity.MsgActivity;
import com.mitalin.moneysocial.activity.SetChatActivity;
import com.mitalin.moneysocial.activity.SettingActivity;
import com.mitalin.moneysocial.activity.UserProfileActivity;
import com.mitalin.moneysocial.activity.WalletActivity;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.MessageManager;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.api2.UploadApi;
import com.mitalin.moneysocial.bean.BUpdateUserInfo;
import com.mitalin.moneysocial.bean.BUserInfoDetail;
import com.mitalin.moneysocial.bean.UserInfoDetail;
import com.mitalin.moneysocial.utils.FormatUtils;

import db.cache.DbManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeUserFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.iv_user_bg)
    ImageView mIvUserBg;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.ll_title_bar)
    LinearLayout mLlTitleBar;
    @BindView(R.id.fl_authen_container)
    FrameLayout mFlAuthenContainer;
    @BindView(R.id.tv_authen_info)
    TextView mTvAuthenInfo;
    @BindView(R.id.civ_portrait_left)
    CircleImageView mCivPortraitLeft;
    @BindView(R.id.civ_portrait_right)
    CircleImageView mCivPortraitRight;
    @BindView(R.id.fl_intro_video_btn)
    FrameLayout mFlIntroVideoBtn;
    @BindView(R.id.iv_play_ic)
    ImageView mIvPlayIc;
    @BindView(R.id.tv_nick_huge)
    TextView mTvNickHuge;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_personal_sign)
    TextView mTvSign;
    @BindView(R.id.tv_followed_title)
    TextView mTvFollowedTitle;
    @BindView(R.id.tv_followed_count)
    TextView mTvFollowedCount;
    @BindView(R.id.tv_follower_title)
    TextView mTvFollowerTitle;
    @BindView(R.id.tv_follower_count)
    TextView mTvFollowerCount;

    private static final int REQUEST_VIDEO = 1;
    private static final int REQUEST_SET_CHAT = 2;


    private SoftKeyboardHelper keyboardHelper;
    private TextView dialogMessage;
    private UserInfoDetail userInfo;
    private UploadApi uploadApi;
    private AlertDialog uploadDialog;
    private ImageView newsDot; // 新消息远点

    public static HomeUserFragment newInstance() {
        Bundle args = new Bundle();
        HomeUserFragment fragment = new HomeUserFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_user, container, false);
        applyStatusBarMargin(view.findViewById(R.id.ll_title_bar));
        return view;
    }

    @Override
    protected void onInitialized() {
        // Must run after the view binding, since every bound field below is used and the title bar
        // receives the notice button.
        super.onInitialized();
        uploadApi = new UploadApi();
        keyboardHelper = new SoftKeyboardHelper(getActivity());
        keyboardHelper.setEnabled(true);

        // getDimension returns the status bar height already in pixels; 16dp in pixels is added.
        // This places the refresh spinner's resting position below the status bar.
        mSwipeRefreshLayout.setProgressViewEndTarget(true, (int) (getResources().getDimension(R.dimen.status_bar_height) + DensityUtils.dp2px(getActivity(), 16)));
        // The user must pull 180dp before a refresh starts.
        mSwipeRefreshLayout.setDistanceToTriggerSync(DensityUtils.dp2px(getActivity(), 180));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshUserInfo();
            }
        });

        // The notice button is added by code at the end of the title bar. newsDot keeps its dot
        // view so other code can show or hide it.
        View noticeButton = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_notice_btn, null, false);
        noticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgActivity.openMessages(HomeUserFragment.this);
            }
        });
        newsDot = (ImageView) noticeButton.findViewById(R.id.iv_hasNews);
        mLlTitleBar.addView(noticeButton);

        // refreshView handles a null value here by logging out, so a missing cached session never
        // reaches the bindings.
        userInfo = UserSession.getInstance().getUserInfo();
        refreshView();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        showNewsDot();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageLoadingEvent(MessageManager.MessageLoadingEvent e) {
        if (!e.refreshing) {
            showNewsDot();
        }
    }

    /**
     * The dot shows while the signed-in user has unread messages in the cache.
     */
    private void showNewsDot() {
        if (userInfo != null) {
            boolean hasNews = !DbManager.getMsgCache().findByUserAndReadState(UserSession.getInstance().getUid()).isEmpty();
            newsDot.setVisibility(hasNews ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reloads the current user from the server and rebinds every view. It is called by pull to
     * refresh.
     */
    public void refreshUserInfo() {
        UserSession.getInstance().refreshCurrentUser(new ResultCallback<BUserInfoDetail>() {
            @Override
            public void onResult(boolean success, String errMsg, BUserInfoDetail responseJson) {
                if (success) {
                    // Any failure while unpacking the response or binding it shows the same toast
                    // as a failed request.
                    try {
                        userInfo = responseJson.getInfo().getData();
                        refreshView();
                    } catch (Throwable t) {
                        ToastUtils.show(getActivity(), TextUtils.isEmpty(errMsg) ? "请求用户资料失败" : errMsg);
                    }
                } else {
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(errMsg) ? "请求用户资料失败" : errMsg);
                }
                // Runs on every outcome, so the spinner always stops.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Binds userInfo to all header views and starts the async image loads. A null userInfo logs
     * out of the chat client, returns to the logout flow and finishes the activity, with no view
     * touched.
     */
    private void refreshView() {
        if (userInfo == null) {
            ToastUtils.show(getActivity(), "用户资料异常");
            EMClient.getInstance().logout(true);
            MainActivity.startForLogout(getActivity());
            getActivity().finish();
            return;
        }
        mTvNick.setText(userInfo.getNike());
        mTvNickHuge.setText(userInfo.getNike());
        mTvLevel.setText("Lv." + userInfo.getLevel());
        // The certification label is only made visible here, never hidden. An empty value leaves
        // it as the layout set it.
        if (!TextUtils.isEmpty(userInfo.getConfirm())) {
            mFlAuthenContainer.setVisibility(View.VISIBLE);
            mTvAuthenInfo.setText(userInfo.getConfirm());
        }
        mTvSign.setText(userInfo.getDes());

        // 性别
        if (TextUtils.equals(userInfo.getSex(), "0")) {
            mIvSex.setImageResource(R.drawable.ic_sex_female_colorful);
        } else {
            mIvSex.setImageResource(R.drawable.ic_sex_male_colorful);
        }

        // asyncLoadPortrait.
        Glide.with(getActivity())
                .load(ChatApi.toDownloadUrl(userInfo.getHeadImage(), "head"))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning true tells Glide the failure is handled, so it sets no error
                    // drawable of its own. Both default icons are set here instead.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        mCivPortraitLeft.setImageResource(R.drawable.ic_def_portrait_solid);
                        mCivPortraitRight.setImageResource(R.drawable.ic_def_video_solid);
                        return true;
                    }

                    // Returning false lets Glide still put the drawable into the left portrait.
                    // The same drawable is offered as the video thumbnail.
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        showVideoThumbnail(resource);
                        return false;
                    }
                })
                .into(mCivPortraitLeft);

        mTvFollowedTitle.setText("送出");
        mTvFollowerTitle.setText("收取");
        mTvFollowedCount.setText(FormatUtils.formatPrice(userInfo.getSpendedMoney()));
        mTvFollowerCount.setText(FormatUtils.formatPrice(userInfo.getRecivedMoney()));

        // asyncLoadBgImage.
        mIvUserBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mIvUserBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams vlp = mIvUserBg.getLayoutParams();
                vlp.height = (int) (mIvUserBg.getWidth() * 0.586f);
                mIvUserBg.setLayoutParams(vlp);
            }
        });
        // The file is downloaded and then decoded here, not loaded into the view. When no file
        // exists the placeholder is shown.
        Glide.with(getActivity())
                .load(ChatApi.toDownloadUrl(userInfo.getBackImage(), "bgimg"))
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        if (resource != null && resource.exists()) {
                            mIvUserBg.setImageBitmap(BitmapFactory.decodeFile(resource.getAbsolutePath()));
                        } else {
                            mIvUserBg.setImageResource(R.drawable.bg_place_holder);
                        }
                    }
                });
    }

    /**
     * Shows the play icon only when the user has an intro video. A null thumb keeps the right
     * portrait's current image but still shows the icon.
     */
    private void showVideoThumbnail(Drawable thumb) {
        if (!TextUtils.isEmpty(userInfo.getVideo())) {
            if (thumb != null) {
                mCivPortraitRight.setImageDrawable(thumb);
            }
            mIvPlayIc.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({
            R.id.fl_my_info, R.id.fl_my_wallet, R.id.fl_chat_setting,
            R.id.fl_contacts, R.id.fl_setting,
            R.id.tv_personal_sign,
            R.id.iv_user_bg,
            R.id.fl_followed, R.id.fl_follower,
            R.id.fl_portrait_btn, R.id.fl_intro_video_btn, R.id.tv_nick_huge
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_my_info:
                UserProfileActivity.start(this, userInfo);
                break;
            case R.id.fl_my_wallet:
                WalletActivity.start(getActivity());
                break;
            case R.id.fl_chat_setting:
                SetChatActivity.startForResult(this,REQUEST_SET_CHAT);
                break;
            // The host activity must be MainActivity, or this cast throws.
            case R.id.fl_contacts:
                ((MainActivity) getActivity()).selectTab(1);
                break;
            case R.id.fl_setting:
                SettingActivity.start(getActivity());
                break;
            case R.id.tv_personal_sign:
                UserSession.getInstance().showDesEditDialog(getActivity(), mTvSign, null);
                break;
            case R.id.iv_user_bg:
                if (!TextUtils.isEmpty(userInfo.getBackImage())) {
                    PhotoViewActivity.start(this, "", ChatApi.toDownloadUrl(userInfo.getBackImage(), "bgimg"));
                }
                break;
            case R.id.fl_followed:  // 送出
                ToastUtils.show(getActivity(), "临时: 送出的钱");
                break;
            case R.id.fl_follower:  // 收取
                ToastUtils.show(getActivity(), "临时: 收到的钱");
                break;
            case R.id.fl_portrait_btn:
                if (!TextUtils.isEmpty(userInfo.getHeadImage())) {
                    PhotoViewActivity.start(this, "", ChatApi.toDownloadUrl(userInfo.getHeadImage(), "head"));
                }
                break;
            // With no video, a click starts recording; with one, it plays.
            case R.id.fl_intro_video_btn:
                if (TextUtils.isEmpty(userInfo.getVideo())) {
                    ToastUtils.showLong(getActivity(), "您还没有个人介绍视频, 快来拍一个吧~");
                    recordIntroVideo();
                } else {
                    playIntroVideo();
                }
                break;
            case R.id.tv_nick_huge:
                ToastUtils.show(getActivity(), "长按可以更改昵称哦~");
                break;
        }
    }

    @OnLongClick({
            R.id.fl_portrait_btn, R.id.fl_intro_video_btn,
            R.id.tv_personal_sign,
            R.id.iv_user_bg, R.id.tv_nick_huge
    })
    public boolean onLongClick(View view) {
        // True tells the framework the long press was handled. Each case that returns false sets
        // it back.
        boolean consumed = true;
        switch (view.getId()) {
            case R.id.fl_portrait_btn:
                cn.finalteam.rxgalleryfinal.RxGalleryFinal
                        .with(getActivity())
                        .image()
                        .radio()
                        .crop()
                        .cropMaxResultSize(300, 300)
                        .cropWithAspectRatio(1f, 1f)
                        .imageLoader(cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType.GLIDE)
                        .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber<cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent>() {
                            // Called with the picked image: the path is read, decoded for the
                            // preview, and upload starts only after the dialog is confirmed.
                            @Override
                            protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent o) throws Exception {
                                try {
                                    String path = o.getResult().getCropPath();
                                    final File file = new File(path);
                                    Bitmap preview = BitmapFactory.decodeFile(path);
                                    showUploadDialog("确定要上传这张头像吗?", preview, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            uploadPortrait(file);
                                        }
                                    });
                                } catch (Throwable t) {
                                    com.orhanobut.logger.Logger.e(t, "获取图片时出错");
                                }
                            }
                        })
                        .openGallery();
                break;
            case R.id.fl_intro_video_btn:
                recordIntroVideo();
                break;

            // Consumed, so the click on finger lift does not open the same dialog a second time.
            case R.id.tv_personal_sign:
                UserSession.getInstance().showDesEditDialog(getActivity(), mTvSign, null);
                break;

            case R.id.iv_user_bg:
                cn.finalteam.rxgalleryfinal.RxGalleryFinal
                        .with(getActivity())
                        .image()
                        .radio()
                        .crop()
                        .cropMaxResultSize(750, 440)
                        .cropWithAspectRatio(1f, 0.586f)
                        .imageLoader(cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType.GLIDE)
                        .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber<cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent o) throws Exception {
                                try {
                                    String path = o.getResult().getCropPath();
                                    final File file = new File(path);
                                    Bitmap preview = BitmapFactory.decodeFile(path);
                                    showUploadDialog("确定要上传这张背景图吗?", preview, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            uploadBackground(file);
                                        }
                                    });
                                } catch (Throwable t) {
                                    com.orhanobut.logger.Logger.e(t, "获取图片时出错");
                                }
                            }
                        })
                        .openGallery();
                break;

            case R.id.tv_nick_huge:
                // The callback copies the small nick into the large one on every result. Its text
                // is whatever the edit dialog left in mTvNick.
                UserSession.getInstance().showNikeEditDialog(getActivity(), mTvNick, new ResultCallback<BUpdateUserInfo>() {
                    @Override
                    public void onResult(boolean success, String errMsg, BUpdateUserInfo responseJson) {
                        mTvNickHuge.setText(mTvNick.getText());
                    }
                });
                break;

            default:
                consumed = false;
                break;
        }

        return consumed;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored. REQUEST_SET_CHAT has no case, so
        // its result does nothing here.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQUEST_VIDEO:
                // The preview is sized to the right portrait's current pixel size.
                final String path = data.getData().getPath();
                // load preview
                Bitmap preview = ImageUtils.createVideoThumbnail(path, mCivPortraitRight.getWidth(), mCivPortraitRight.getHeight(), MediaStore.Images.Thumbnails.MINI_KIND);
                showUploadDialog("确定要上传这个介绍视频吗?", preview, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadIntroVideo(path);
                    }
                });
                break;
        }
    }

    /**
     * Only URLs that start with "http" are first resolved through fetchResolvedUrl. Anything else,
     * such as a stored local path, goes to the player unchanged.
     */
    private void playIntroVideo() {
        String url = ChatApi.toDownloadUrl(userInfo.getVideo(), "userintrovideo");
        if (url.startsWith("http")) {
            ChatApi.fetchResolvedUrl(url, new ResultCallback<String>() {
                @Override
                public void onResult(boolean success, String errMsg, String url) {
                    if (success) {
                        VideoPlayerActivity.start(HomeUserFragment.this, "自我介绍", url, "");
                    } else {
                        ToastUtils.show(getActivity(), TextUtils.isEmpty(errMsg) ? "视频播放错误" : errMsg);
                    }
                }
            });
        } else {
            VideoPlayerActivity.start(this, "自我介绍", url, "");
        }
    }

    /**
     * True while an upload runs. It blocks a second tap on the upload button and is reset on error
     * and on dismiss.
     */
    boolean uploading;

    /**
     * Builds the confirm dialog only when none exists. If one already exists it is shown again as
     * it is, and the new message, preview and action are not applied. The action runs once, when
     * upload is pressed.
     */
    private void showUploadDialog(final String message, Bitmap preview, final View.OnClickListener upload) {
        if (uploadDialog == null) {
            LinearLayout container = new LinearLayout(getActivity());
            container.setOrientation(LinearLayout.VERTICAL);

            // Forces a new TextView, because the old one may still belong to a previous dialog's
            // container. Adding a view that has a parent throws.
            dialogMessage = null;
            // 文字提醒
            showDialogMessage(message, R.color.black_blue_text);

            // 图像预览
            final ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams lp
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 100));
            int margin = DensityUtils.dp2px(getActivity(), 16);
            lp.setMargins(margin, margin, margin, margin);
            imageView.setLayoutParams(lp);
            imageView.setImageBitmap(preview);
            // A null bitmap, for example a file that failed to decode, hides the preview.
            if (preview == null) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }

            container.addView(dialogMessage);
            container.addView(imageView);

            uploadDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(null)
                    .setView(container)
                    .setCancelable(false)
                    .setPositiveButton("上传", null)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        // Every way of closing the dialog resets the state, so the next call
                        // builds a fresh dialog.
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            uploading = false;
                            uploadDialog = null;
                        }
                    })
                    .create();
            DialogUtils.applyStyle(uploadDialog);
            // Shown here first, as the button exists only then (the show below changes nothing).
            // A listener of its own, unlike the builder's, keeps the dialog open while the upload
            // runs, so its progress and error show.
            uploadDialog.show();
            uploadDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while uploading, or with no action, does nothing.
                    if (uploading || upload == null) return;
                    uploading = true;

                    showDialogMessage("正在上传,请稍候...", R.color.black_blue_text);

                    // The listener is called with null; each upload action ignores its
                    // view argument.
                    upload.onClick(null);
                }
            });
        }
        uploadDialog.show();
    }

    /**
     * Reuses the current message view or creates one. A colour id of 0 or less falls back to
     * black_blue_text, and an empty message hides the view.
     */
    private void showDialogMessage(String msg, int col) {
        if (dialogMessage == null) {
            int p = DensityUtils.dp2px(getActivity(), 16);
            dialogMessage = new TextView(getActivity());
            dialogMessage.setTextSize(16f);
            dialogMessage.setPadding(p, p, p, p);
        }
        dialogMessage.setText(msg);
        dialogMessage.setTextColor(getResources().getColor(col <= 0 ? R.color.black_blue_text : col));
        if (TextUtils.isEmpty(msg)) {
            dialogMessage.setVisibility(View.GONE);
        } else {
            dialogMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the dialog open with the error in red and clears the flag so the user can press upload
     * again.
     */
    private void showUploadError(String err) {
        showDialogMessage(err, R.color.red_key_word);
        uploading = false;
    }

    private void dismissUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
        uploading = false;
    }

    /**
     * Two steps: the upload returns a uuid, then updateAvatar is called with it. Only after both
     * succeed is the local state updated; the returned URL is not used.
     */
    private void uploadPortrait(final File file) {
        uploadApi.uploadFile("head", file.getAbsolutePath(), new ResultCallback<String>() {
            @Override
            public void onResult(boolean success, String errMsg, String uuid) {
                if (success) {
                    uploadApi.updateAvatar(uuid, new ResultCallback<String>() {
                        @Override
                        public void onResult(boolean success, String errMsg, String result) {
                            if (success) {
                                // Decoded once and used for both the left portrait and the video
                                // thumbnail.
                                Bitmap b = BitmapFactory.decodeFile(file.getAbsolutePath());
                                mCivPortraitLeft.setImageBitmap(b);
                                showVideoThumbnail(new BitmapDrawable(b));
                                // The absolute local path is stored as the head image and saved to
                                // the session.
                                userInfo.setHeadImage(file.getAbsolutePath());
                                UserSession.getInstance().saveUserInfo(userInfo);
                                ToastUtils.show(getActivity(), "上传成功!");
                                dismissUploadDialog();
                            } else {
                                showUploadError(TextUtils.isEmpty(errMsg) ? "上传头像失败..." : errMsg);
                            }
                        }
                    });
                } else {
                    showUploadError(TextUtils.isEmpty(errMsg) ? "上传头像失败..." : errMsg);
                }
            }
        });
    }

    /**
     * Records with the front camera at low quality into the external cache dir. The name is the
     * user id plus "IntroVideo.mp4", so user 42 gets "42IntroVideo.mp4", and each new recording
     * overwrites it.
     */
    private void recordIntroVideo() {
        Intent i = new VideoRecorderActivity.IntentBuilder(getActivity())
                .quality(AbstractCameraActivity.Quality.LOW)
                .facing(Facing.FRONT)
                .to(new File(getActivity().getExternalCacheDir(), userInfo.getUserId() + "IntroVideo.mp4"))
                .updateMediaStore()
                .build();
        startActivityForResult(i, REQUEST_VIDEO);
    }

    /**
     * Same two-step upload as the portrait, here with the "userintrovideo" type and updateIntroVideo
     * as the second call.
     */
    private void uploadIntroVideo(final String path) {
        uploadApi.uploadFile("userintrovideo", path, new ResultCallback<String>() {
            @Override
            public void onResult(boolean success, String errMsg, String uuid) {
                if (success) {
                    uploadApi.updateIntroVideo(uuid, new ResultCallback<String>() {
                        @Override
                        public void onResult(boolean success, String errMsg, String result) {
                            if (success) {
                                userInfo.setVideo(path); // 这里存的是本地路径
                                UserSession.getInstance().saveUserInfo(userInfo);
                                // The left portrait's drawable serves as the thumbnail beside the
                                // play icon.
                                showVideoThumbnail(mCivPortraitLeft.getDrawable());
                                ToastUtils.show(getActivity(), "上传成功!");
                                dismissUploadDialog();
                            } else {
                                showUploadError(TextUtils.isEmpty(errMsg) ? "上传介绍视频失败..." : errMsg);
                            }
                        }
                    });
                } else {
                    showUploadError(TextUtils.isEmpty(errMsg) ? "上传介绍视频失败..." : errMsg);
                }
            }
        });
    }

    /**
     * Same two-step upload with the "bgimg" type and updateBackground as the second call. On success
     * the local path is stored and the file is decoded into the background.
     */
    private void uploadBackground(final File file) {
        uploadApi.uploadFile("bgimg", file.getAbsolutePath(), new ResultCallback<String>() {
            @Override
            public void onResult(boolean success, String errMsg, String uuid) {
                if (success) {
                    uploadApi.updateBackground(uuid, new ResultCallback<String>() {
                        @Override
                        public void onResult(boolean success, String errMsg, String result) {
                            if (success) {
                                userInfo.setBackImage(file.getAbsolutePath());
                                UserSession.getInstance().saveUserInfo(userInfo);
                                mIvUserBg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                ToastUtils.show(getActivity(), "上传成功!");
                                dismissUploadDialog();
                            } else {
                                showUploadError(TextUtils.isEmpty(errMsg) ? "上传背景图失败..." : errMsg);
                            }
                        }
                    });
                } else {
                    showUploadError(TextUtils.isEmpty(errMsg) ? "上传背景图失败..." : errMsg);
                }
            }
        });
    }

}
