/*
 * Drives the post-composing screen. The user writes a title, attaches either up to nine images or
 * a single video, picks a lock type and sends. Images and video exclude each other: pickImages
 * drops the video and recordVideo clears the images, and the state they share lives in imagePaths,
 * videoPath and the adapter's header view. Sending is a chain of callbacks: images upload one by
 * one, or the video and then its cover frame upload, and only then does publishBlog post the
 * collected ids and urls. A visible mPbSending marks a send in progress, blocking both a second
 * send and the back key.
 */
package com.mitalin.moneysocial.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.commonsware.cwac.cam2.AbstractCameraActivity;
import com.commonsware.cwac.cam2.Facing;
import com.commonsware.cwac.cam2.VideoRecorderActivity;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenuBase;
import com.zenrovio.blibrary_wos.animation.SlideAnimator;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.zenrovio.blibrary_wos.utils.image.ImageUtils;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.display.SoftKeyboardHelper;
import com.zenrovio.blibrary_wos.utils.system.InputUtils;
import com.zenrovio.blibrary_wos.fragment.PhotoViewActivity;
import com.zenrovio.blibrary_wos.popwindow.CircularRevealPopupWindow;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.SetLockTypeActivity;
import com.mitalin.moneysocial.adapter.PhotoAdapter;
import com.mitalin.moneysocial.api2.FollowUploadApi;
import com.mitalin.moneysocial.api2.PublishBlogApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BPublishBlog;
import com.mitalin.moneysocial.utils.FormatUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class PublishFragment extends BaseFragment {

    /**
     * Request codes that tell onActivityResult whether a result came from the lock-type screen or
     * from the video recorder.
     */
    private static final int REQUEST_LOCK_TYPE = 0;
    private static final int REQUEST_PICK_VIDEO = 1;

    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.rl_root_view)
    RelativeLayout mRLRootView;
    @BindView(R.id.et_blog_title)
    EditText mEtBlogTitle;
    @BindView(R.id.pb_sending)
    ProgressBar mPbSending;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_lock_type)
    TextView mTvLockType;
    @BindView(R.id.fl_bottom_bar)
    FrameLayout mFlBottomBar;

    private SoftKeyboardHelper keyboardHelper;
    protected EaseEmojiconMenuBase emojiconMenu;
    private SlideAnimator emojiconHelper;

    private PhotoAdapter imageAdapter;
    /**
     * Inflated once in onInitialized and reused. loadVideo adds it as the adapter header; its
     * delete button and resetState remove it again.
     */
    private View videoItemView;// 第一个元素
    private JCVideoPlayerStandard videoPlayer;
    /**
     * Points to publish.jpg in the cache directory after resetState. loadVideo overwrites it with
     * the video thumbnail, and uploadVideo uploads it as the cover.
     */
    private File coverFile;// 视频录制的封面

    StringBuilder mentionsBuilder;// @的一串id
    /**
     * Local file paths; pickImages caps the count at 9, both with its own check and through the
     * gallery's maxSize.
     */
    List<String> imagePaths;// 一堆的图片
    /**
     * Rebuilt on each send from each uploaded image url followed by "-", so two images give
     * "a-b-"; publishBlog sends it as the image field.
     */
    StringBuilder uploadedImageIds;// 上传到服务器的图片id
    private SetLockTypeFragment.LockTypeInfo lockType;// 锁的类型

    String videoPath;
    String videoUrl;
    String coverImageUrl;
    /**
     * resetState sets these to 4 and 1, and publishBlog also replaces a 0 with those same defaults
     * before posting.
     */
    int commentType/* 评论类型(1-解锁后评论,2-不可评论,3-收费评论,4-免费评论) */;
    int permissionType/* 1 公开 2 仅好友 */;
    int displayMode;

    private Drawable priceIcon;
    private Drawable ticketIcon;

    TextView commentTypeView;
    TextView priceView;
    TextView permissionView;

    /**
     * Attaches an empty arguments bundle; setup happens in onInitialized.
     */
    public static PublishFragment newInstance() {
        Bundle bundle = new Bundle();
        PublishFragment fragment = new PublishFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_publish, container, false);
        View appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        // setElevation exists only from API 21, so older devices keep the layout's own shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 重新设置阴影
            appBarLayout.setElevation(12.0f);
        }
        return rootView;
    }

    /**
     * Wires the adapter, keyboard tracking, list sizing, click and text listeners and the lock
     * icons. It calls resetState last because resetState uses imageAdapter, videoPlayer and the
     * icons prepared above.
     */
    @Override
    protected void onInitialized() {
        super.onInitialized();
        imageAdapter = new PhotoAdapter();

        keyboardHelper = new SoftKeyboardHelper(getActivity());
        keyboardHelper.setEnabled(true);
        keyboardHelper.setFocusView(mRLRootView);
        // On each keyboard show or hide, the bottom bar is moved by the current keyboard height so
        // that it stays above the keyboard.
        keyboardHelper.addListener(new SoftKeyboardHelper.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isKeyboardVisible) {
                int keyboardHeight = keyboardHelper.getKeyboardHeight();
                updateBottomBar(keyboardHeight);
            }
        });

        videoItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_publish_video, null);
        videoPlayer = (JCVideoPlayerStandard) videoItemView.findViewById(R.id.jc_player);
        videoItemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing videoPath along with the header keeps send and publishBlog from
                // treating the removed video as content.
                videoPath = null;
                imageAdapter.removeHeaderView(videoItemView);
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The list width is 0 until the first layout pass, so sizing waits for a global layout,
        // and the listener removes itself so it runs only once.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // 设置列表元素的大小
                int size = mRecyclerView.getWidth() / 3;
                // For example, a 1080 px list at density 3 gives size 360 and margins (int) 4.5 =
                // 4, so each cell is 352 px with 4 px margins, and the video is 540 px tall with a
                // 40 px top margin.
                int margins = (int) DensityUtils.dpToPx(getActivity(), 1.5f);
                imageAdapter.setItemSizeAndMargin(size - margins * 2, margins);
                // 视频的大小设置为占满宽度,且高度为宽度的一半
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, mRecyclerView.getWidth() / 2);
                lp.setMargins(margins, margins * 10, margins, margins);
                videoItemView.setLayoutParams(lp);
            }
        });
        imageAdapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String data, View itemView, int position) {
                // MARK is the placeholder "add" cell placed after the images.
                if (TextUtils.equals(data, PhotoAdapter.MARK)) {
                    // 点击添加图片
                    pickImages();
                } else {
                    // 查看大图
                    PhotoViewActivity.start(PublishFragment.this, "", data);
                }
            }
        });
        imageAdapter.setDeleteListener(new PhotoAdapter.PhotoDeleteListener() {
            @Override
            public void delete(View view, String data, int position) {
                // Removing the path from both imagePaths and the adapter keeps them in step; the
                // mark is then fixed up. A full set of 9 has no mark, so dropping to 8 adds it
                // back, and dropping to 0 clears the adapter so the lone mark goes too.
                imagePaths.remove(data);
                imageAdapter.removeItem(data);
                if (imagePaths.size() == 8) {
                    imageAdapter.addItem(PhotoAdapter.MARK);// 添加一个标记, 表示继续添加
                } else if (imagePaths.size() == 0) {
                    imageAdapter.setData(null);
                }
            }
        });
        mRecyclerView.setAdapter(imageAdapter);
        // The send button is re-evaluated on every title edit.
        mEtBlogTitle.addTextChangedListener(new InputWatcher.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }
        });

        // setCompoundDrawables draws each drawable at its own bounds, so both icons get 16 dp
        // square bounds here, before setLockIcon first uses them.
        priceIcon = getResources().getDrawable(R.drawable.ic_blog_price);
        int width = DensityUtils.dpToPxInt(getActivity(), 16);
        int height = width;
        priceIcon.setBounds(0, 0, width, height);

        ticketIcon = getResources().getDrawable(R.drawable.ic_ticket_micro);
        ticketIcon.setBounds(0, 0, width, height);
        setLockIcon(true);

        // Forces the soft keyboard to show on entry when it is not already up.
        if (!keyboardHelper.isKeyboardShowing()) {
            InputUtils.setSoftInputAlwaysVisible(getActivity());
        }
        resetState();
    }

    /**
     * Sets up an emoji panel whose small emojis go into the title as image spans over their text.
     * Its delete key sends a delete key press to the title. It casts emojiconMenu to
     * EaseEmojiconMenu, so that field must already hold one.
     */
    @Deprecated
    private void initEmojiconMenu() {
        List<EaseEmojiconGroupEntity> emojiconGroupList = new ArrayList<>();
        emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        ((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                // 如果不是大表情
                if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
                    // Big expressions are skipped, as are emojis with empty text.
                    String emojText = emojicon.getEmojiText();
                    if (!TextUtils.isEmpty(emojText)) {
                        Drawable drawable = getResources().getDrawable(emojicon.getIcon());
                        drawable.setBounds(0, 0, DensityUtils.dpToPxInt(getActivity(), 16), DensityUtils.dpToPxInt(getActivity(), 16));
                        SpannableString spannableString = new SpannableString(emojText);
                        ImageSpan imageSpan = new ImageSpan(drawable);
                        // The span covers the whole emoji text, so the title keeps the text while
                        // drawing the 16 dp icon in its place.
                        spannableString.setSpan(imageSpan, 0, emojText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        mEtBlogTitle.append(spannableString);
                    }
                }
            }

            @Override
            public void onDeleteImageClicked() {
                if (!TextUtils.isEmpty(mEtBlogTitle.getText())) {
                    // A synthetic delete key press lets the EditText remove what sits before the
                    // cursor, the same way a backspace key does.
                    KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
                    mEtBlogTitle.dispatchKeyEvent(event);
                }
            }
        });
        emojiconHelper = new SlideAnimator.Builder(emojiconMenu).build();
    }

    /**
     * Restores a blank draft: the free lock type, no video, a new image list and mentions builder,
     * comment type 4, permission 1 and display mode 1. It also empties the adapter and player,
     * blanks the title and hides the progress bar. It runs at setup and from the success dialog's
     * "post another" button.
     */
    private void resetState() {
        lockType = new SetLockTypeFragment.LockTypeInfo(0, 0, 0);
        mTvLockType.setText("免费");
        setLockIcon(true);
        videoPath = null;
        imagePaths = new ArrayList<>();
        mentionsBuilder = new StringBuilder();
        coverFile = new File(getActivity().getCacheDir(), "publish.jpg");

        commentType = 4;
        permissionType = 1;
        displayMode = 1;

        imageAdapter.setData(null);
        // An empty url resets the player, so a previously loaded video does not linger.
        videoPlayer.setUp("", 0, "");
        imageAdapter.removeHeaderView(videoItemView);

        mEtBlogTitle.setText(null);
        mPbSending.setVisibility(View.GONE);
    }

    /**
     * 当键盘状态改变时, 需要同时更新底部按钮的位置
     *
     * @param keyboardHeight
     */
    private void updateBottomBar(int keyboardHeight) {
        // The animation starts from the bar's current offset, so a change in the middle of an
        // animation continues smoothly. A height of 500 moves the bar to -500 px over 200 ms.
        ObjectAnimator.ofFloat(mFlBottomBar, "translationY", mFlBottomBar.getTranslationY(), -keyboardHeight)
                .setDuration(200)
                .start();
    }

    /**
     * 选择图片
     */
    private void pickImages() {
        // Checked here as well as through maxSize, because picking can also start from a tap on
        // the add mark.
        if (imagePaths.size() >= 9) {
            ToastUtils.show(getActivity(), "最多选择9张");
            return;
        }
        // Picking images drops any selected video, which keeps photos and video exclusive.
        if (!TextUtils.isEmpty(videoPath)) {
            videoPath = null;
            imageAdapter.removeHeaderView(videoItemView);
        }
        // maxSize is the space left, e.g. with 4 images already chosen the gallery allows 5 more.
        cn.finalteam.rxgalleryfinal.RxGalleryFinal.with(getActivity())
                .image()
                .multiple()
                .maxSize(9 - imagePaths.size())
                .imageLoader(cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType.GLIDE)
                .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber<cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent rxResult)
                            throws Exception {
                        List<MediaBean> list = rxResult.getResult();
                        // A null result leaves the list unchanged, but the send button is still
                        // re-evaluated.
                        if (list != null) {
                            for (MediaBean mediaBean : list) {
                                imagePaths.add(mediaBean.getOriginalPath());
                            }

                            // The adapter gets the full list, and the mark is appended only while
                            // the count is below 9, so the add cell disappears at exactly nine.
                            imageAdapter.setData(imagePaths);
                            if (imagePaths.size() < 9) {
                                imageAdapter.addItem(PhotoAdapter.MARK);// 添加一个标记, 表示继续添加
                            }
                        }
                        updateSendButton();
                    }

                }).openGallery();
    }

    /**
     * 视频录制
     */
    private void recordVideo() {
        // Only one video per post is allowed; a second request is refused rather than replacing
        // the first.
        if (!TextUtils.isEmpty(videoPath)) {
            ToastUtils.show(getActivity(), "每次只能发布一个视频");
            return;
        }

        // Choosing a video discards any images first.
        if (imagePaths.size() > 0) {
            imagePaths.clear();
            imageAdapter.setData(null);
        }

        // When the user picks the camera inside the gallery, the recorder is launched instead. Its
        // result comes back through onActivityResult under REQUEST_PICK_VIDEO and reaches
        // loadVideo from there.
        cn.finalteam.rxgalleryfinal.RxGalleryFinal.with(getActivity()).video()
                .radio()
                .openCameraListener(new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber<cn.finalteam.rxgalleryfinal.rxbus.event.OpenCameraEvent>() {
                    @Override
                    protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.OpenCameraEvent rxResult) throws Exception {
                        // The recorder uses the front camera at low quality and writes to a random
                        // UUID name in the external cache, so recordings do not overwrite each
                        // other.
                        Intent launch =
                                new VideoRecorderActivity.IntentBuilder(getActivity())
                                        .quality(AbstractCameraActivity.Quality.LOW)
                                        .facing(Facing.FRONT)
                                        .to(new File(getActivity().getExternalCacheDir(), UUID.randomUUID() + ".mp4"))
                                        .updateMediaStore().build();
                        startActivityForResult(launch, REQUEST_PICK_VIDEO);
                    }
                })
                .imageLoader(cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType.GLIDE)
                .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber<cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent rxResult) throws Exception {
                        // This local variable shadows the field; loadVideo sets the field only
                        // when the path is non-empty.
                        String videoPath = null;
                        // Any failure while reading the result leaves the path null, which
                        // loadVideo treats as no video.
                        try {
                            videoPath = rxResult.getResult().getOriginalPath();
                        } catch (Throwable e) {
                            com.orhanobut.logger.Logger.e(e, "返回的视频路径有误");
                        }
                        loadVideo(videoPath);
                    }

                }).openGallery();
    }

    private void loadVideo(String path) {
        // With an empty path nothing is loaded; only the send button is refreshed.
        if (TextUtils.isEmpty(path)) {
            updateSendButton();
            return;
        }
        videoPath = path;
        videoPlayer.setUp(path, 0, "");

        // 抽取视频帧作为封面
        Bitmap bitmap = ImageUtils.createVideoThumbnail(path, mRecyclerView.getWidth(), mRecyclerView.getWidth() / 2, MediaStore.Images.Thumbnails.MINI_KIND);
        // The thumbnail is sized to the list width by half that width, matching the header, e.g.
        // 1080 by 540. It becomes the player's preview and the cover saved below.
        videoPlayer.thumbImageView.setImageBitmap(bitmap);

        imageAdapter.addHeaderView(videoItemView);// 添加到第一项
        try {
            // A failed save is only printed; uploadVideo still reads coverFile afterwards.
            ImageUtils.saveBitmap(bitmap, coverFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        updateSendButton();
    }

    /**
     * A null or empty message falls back to the default photo-or-video warning. The first button
     * only dismisses the dialog, and the second runs onClickListener.
     */
    private void showConfirmDialog(String message, String actionText, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage(TextUtils.isEmpty(message) ? "不能同时发布照片和视频" : message)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(actionText, onClickListener)
                .create().show();

    }

    /**
     * Single handler for every bound click; the binder forwards each id listed here.
     */
    @OnClick({R.id.tv_close, R.id.tv_send, R.id.iv_pick_photo, R.id.iv_pick_video, R.id.tv_lock_type, R.id.rl_root_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_root_view:
                // Tapping blank space opens the keyboard on the title only when it is hidden,
                // because toggling an open keyboard would close it.
                if (!keyboardHelper.isKeyboardShowing()) {
                    mEtBlogTitle.requestFocus();
                    InputUtils.toggleKeyboard(getActivity());
                }
                break;
            case R.id.tv_close:
                getActivity().finish();
                break;
            case R.id.tv_send:
                send();
                break;
            case R.id.iv_pick_photo:
                // Switching from a video to photos asks first; pickImages then drops the video.
                if (!TextUtils.isEmpty(videoPath)) {
                    // 之前选了视频, 现改成选择照片, 提示一下
                    showConfirmDialog(null, "我要选视频", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pickImages();
                        }
                    });
                } else {
                    pickImages();
                }
                break;
            case R.id.iv_pick_video:
                // Switching from photos to a video asks first; recordVideo then clears the images.
                if (imagePaths.size() > 0) {
                    // 之前选了照片， 现改成选择视频, 提示一下
                    showConfirmDialog(null, "我要选视频", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            recordVideo();
                        }
                    });
                } else {
                    recordVideo();
                }
                break;
            case R.id.tv_lock_type:
                // The chosen lock type comes back to onActivityResult under REQUEST_LOCK_TYPE.
                SetLockTypeActivity.startForResult(this, REQUEST_LOCK_TYPE);
                break;
        }
    }

    /**
     * A visible progress bar means a send is running, so back is consumed and the screen is not
     * left in the middle of an upload.
     */
    @Override
    protected boolean handleBackPressed() {
        if (mPbSending.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.handleBackPressed();
    }

    /**
     * Sending is enabled when there is any content: a non-blank title, at least one image, or a
     * video. A title of only spaces counts as blank after trim.
     */
    private void updateSendButton() {
        String blogTitle = mEtBlogTitle.getText().toString().trim();
        mTvSend.setEnabled(!TextUtils.isEmpty(blogTitle) || imagePaths.size() > 0 || !TextUtils.isEmpty(videoPath));
    }

    /**
     * The visible progress bar doubles as the in-progress flag, so a second tap returns at once.
     * After resetting the results of any earlier attempt, it uploads images first, otherwise the
     * video, otherwise nothing, and each path ends in publishBlog.
     */
    private void send() {
        if (mPbSending.getVisibility() == View.VISIBLE) {
            return;
        }
        mPbSending.setVisibility(View.VISIBLE);

        // Reset on each attempt so that a retry after a failed upload does not append to the ids
        // from the previous attempt.
        uploadedImageIds = new StringBuilder();
        videoUrl = null;
        coverImageUrl = null;
        if (imagePaths.size() != 0) {
            uploadImage(0);
        } else if (!TextUtils.isEmpty(videoPath)) {
            uploadVideo();
        } else {
            publishBlog();
        }
    }

    /**
     * Maps lockType to a price and count, derives contentType from what is attached, fills in
     * defaults and posts. Its callback hides the progress, then either offers to leave or start
     * another post, or shows the failure message.
     */
    private void publishBlog() {
        showLoadingDialog("正在发布...");
        String blogTitle = mEtBlogTitle.getText().toString().trim();

        String price = "0";
        String count = null;
        // Type 2 sends the price negated together with the count, and type 1 sends the price as
        // is. default sits before case 0, so any other type falls through to a price of "0". For
        // example, type 2 with price 5 and count 10 sends a negative 5 and "10".
        switch (lockType.type) {
            case 2:
                // 前xx位用户获得xx
                price = String.valueOf(-lockType.price);
                count = String.valueOf(lockType.count);
                break;
            default:
            case 0:
                // 免费
                price = "0";
                break;
            case 1:
                // 收费
                price = String.valueOf(lockType.price);
                break;
        }

        int contentType;
        if (imagePaths.size() > 0) {
            // The paid variant is chosen by price > 0 rather than by type, e.g. images under type
            // 2 with price 5 give contentType 5.
            contentType = lockType.price > 0 ? 5/* 图片收费 */ : 2/* 免费图片 */;
        } else if (!TextUtils.isEmpty(videoPath)) {
            contentType = lockType.price > 0 ? 6/* 视频收费 */ : 3/* 视频免费 */;
        } else if (!TextUtils.isEmpty(blogTitle)) {
            contentType = lockType.price > 0 ? 4/* 文字收费 */ : 1/* 免费文字 */;
        } else {
            // There is nothing to post, so the progress bar and loading dialog are undone and the
            // user can edit and send again.
            ToastUtils.show(getActivity(), "没有要发布的内容");
            mPbSending.setVisibility(View.GONE);
            hideLoadingDialog();
            return;
        }

        // Image ids take priority; with no images this falls back to the video url, which stays
        // null for a text-only post.
        String contentImg = uploadedImageIds.toString();
        if (TextUtils.isEmpty(contentImg)) {
            contentImg = videoUrl;
        }
        if (commentType == 0) {
            commentType = 4;
        }
        if (permissionType == 0) {
            permissionType = 1;
        }
        // An empty mention list is sent as a bare "@" instead of an empty string.
        String mentions = mentionsBuilder.toString();
        if (TextUtils.isEmpty(mentions)) {
            mentions = "@";
        }
        PublishBlogApi.publishBlog(contentType, price, count, blogTitle, contentImg, coverImageUrl, commentType, permissionType, mentions, new ResultCallback<BPublishBlog>() {

            @Override
            public void onResult(boolean isSuccess, String message, BPublishBlog bPublishBlog) {
                // the screen was left while the post was sent
                if (getActivity() == null) {
                    return;
                }
                mPbSending.setVisibility(View.GONE);
                hideLoadingDialog();
                if (isSuccess) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("发布成功~")
                            .setPositiveButton("返回主页", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();
                                }
                            })
                            .setNegativeButton("再发一条", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Resets the draft for another post and stays on this screen.
                                    resetState();
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    ToastUtils.show(getActivity(), "发布失败..." + (TextUtils.isEmpty(message) ? "" : message));
                }
            }
        });
    }

    /**
     * Uploads the images strictly one after another, recursing from each success callback, and
     * publishes once position passes the end. With 3 images the dialog reads 1/3, 2/3 and 3/3,
     * then publishBlog runs. A failed upload stops the chain and shows the returned message.
     */
    private void uploadImage(final int position) {
        if (position >= imagePaths.size()) {
            publishBlog();
            return;
        }
        showLoadingDialog("正在上传图片... " + (position + 1) + "/" + imagePaths.size());

        FollowUploadApi.uploadFile("publishimg", imagePaths.get(position), new ResultCallback<String>() {

            @Override
            public void onResult(boolean isSuccess, String message, String url) {
                if (isSuccess) {
                    uploadedImageIds.append(url).append("-");
                    uploadImage(position + 1);
                } else if (getActivity() != null) {
                    mPbSending.setVisibility(View.GONE);
                    hideLoadingDialog();
                    ToastUtils.show(getActivity(), message);
                }
            }
        }, null);
    }

    /**
     * Uploads the video and, on success, the cover image from coverFile. It publishes after the
     * cover call whether or not that call succeeded, so a failed cover only leaves coverImageUrl
     * null.
     */
    private void uploadVideo() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        showLoadingDialog("正在上传视频... 0%");
        FollowUploadApi.uploadFile("publishvideo", videoPath, new ResultCallback<String>() {

            @Override
            public void onResult(boolean isSuccess, String message, String url) {
                if (isSuccess) {
                    videoUrl = url;
                    FollowUploadApi.uploadFile("publishimg", coverFile.getAbsolutePath(), new ResultCallback<String>() {

                        @Override
                        public void onResult(boolean isSuccess, String message, String url) {
                            if (isSuccess) {
                                coverImageUrl = url;
                            }
                            publishBlog();
                        }
                    }, null);
                } else if (getActivity() != null) {
                    mPbSending.setVisibility(View.GONE);
                    hideLoadingDialog();
                    ToastUtils.show(getActivity(), message);

                }
            }

        }, new FollowUploadApi.ProgressListener() {
            @Override
            public void onProgress(float progress, long bytesRead, int contentLength) {
                // progress is a fraction, e.g. 0.5 displays as "50.0%".
                showLoadingDialog("正在上传视频... " + 100 * progress + "%");
            }
        });
    }

    /**
     * Asks for a price, normalises the input with FormatUtils.formatPrice and stores it in
     * lockType.price. Unparsable input becomes 0, and a price of 0 shows the free label.
     */
    @Deprecated
    private void showPriceDialog() {
        final EditText input = new EditText(getActivity());
        InputWatcher.configureInput(input);
        // Margins can be changed only once the dialog has given the input layout params, so they
        // are set on the first layout and the listener removes itself.
        input.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                input.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) input.getLayoutParams();
                int margins = DensityUtils.dpToPxInt(getActivity(), 16);
                layoutParams.setMargins(margins, margins, margins, margins);
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("设置Blog的价格")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String price = FormatUtils.formatPrice(input.getText().toString().trim());
                        try {
                            lockType.price = Float.parseFloat(price);
                        } catch (Throwable e) {
                            com.orhanobut.logger.Logger.e(e, "价格转换错误,忽略");
                            lockType.price = 0;
                        }
                        if (lockType.price == 0) {
                            priceView.setText("免费");
                        } else {
                            priceView.setText(price);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        Window window = dialog.getWindow();
        // 弹出软键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Popup that sets commentType to 4, 3, 2 or 1 from its four items, matching the codes in the
     * commentType field comment. When lockType.price is not positive, items 2 and 4 and their
     * dividers are hidden, leaving only codes 4 and 2.
     */
    @Deprecated
    private void showCommentTypeMenu(View anchor) {
        final CircularRevealPopupWindow popupWindow = new CircularRevealPopupWindow(getActivity());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_comment_type, null);
        popupWindow.setContentView(view);

        TextView tv_menu_item_1 = (TextView) view.findViewById(R.id.tv_menu_item_1);
        TextView tv_menu_item_2 = (TextView) view.findViewById(R.id.tv_menu_item_2);
        TextView tv_menu_item_3 = (TextView) view.findViewById(R.id.tv_menu_item_3);
        TextView tv_menu_item_4 = (TextView) view.findViewById(R.id.tv_menu_item_4);
        if (lockType.price <= 0) {
            tv_menu_item_2.setVisibility(View.GONE);
            tv_menu_item_4.setVisibility(View.GONE);
            view.findViewById(R.id.view_divider_2).setVisibility(View.GONE);
            view.findViewById(R.id.view_divider_3).setVisibility(View.GONE);
        }
        tv_menu_item_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commentTypeView.setText("免费评论");
                commentType = 4;
                popupWindow.dismiss();
            }
        });
        tv_menu_item_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commentTypeView.setText("收费评论");
                commentType = 3;
                popupWindow.dismiss();
            }
        });
        tv_menu_item_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commentTypeView.setText("不可评论");
                commentType = 2;
                popupWindow.dismiss();
            }
        });
        tv_menu_item_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commentTypeView.setText("解锁后评论");
                commentType = 1;
                popupWindow.dismiss();
            }
        });

        popupWindow.showAt(anchor, 1, 3);
    }

    /**
     * Popup that sets permissionType to 1 or 2 along with the matching label.
     */
    @Deprecated
    private void showPermissionMenu(View anchor) {
        final CircularRevealPopupWindow popupWindow = new CircularRevealPopupWindow(getActivity());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_permission_type, null);
        popupWindow.setContentView(view);
        TextView tv_menu_item_1 = (TextView) view.findViewById(R.id.tv_menu_item_1);
        TextView tv_menu_item_2 = (TextView) view.findViewById(R.id.tv_menu_item_2);
        tv_menu_item_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                permissionView.setText("公开");
                permissionType = 1;
                popupWindow.dismiss();
            }
        });
        tv_menu_item_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                permissionView.setText("仅好友");
                permissionType = 2;
                popupWindow.dismiss();
            }
        });

        popupWindow.showAt(anchor, 1, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous lock type or video is kept.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOCK_TYPE:
                    if (data != null) {
                        lockType = SetLockTypeFragment.parseLockType(data);
                        // Types other than 0, 1 and 2 leave the label and icon unchanged.
                        switch (lockType.type) {
                            case 2:
                                mTvLockType.setText("前" + lockType.count + "位用户获得" + lockType.price);
                                setLockIcon(false);
                                break;
                            case 0:// 免费
                                mTvLockType.setText("免费");
                                setLockIcon(true);
                                break;
                            case 1:// 收费
                                mTvLockType.setText("解锁收费" + lockType.price);
                                setLockIcon(false);
                                break;
                        }
                    }
                    break;
                case REQUEST_PICK_VIDEO:
                    // The recorder result carries the file Uri, and its path goes straight to
                    // loadVideo.
                    Uri media = data.getData();
                    loadVideo(media.getPath());
                    break;
            }
        }
    }

    /**
     * A free lock shows only the price icon on the left; paid types add the ticket icon on the
     * right.
     */
    private void setLockIcon(boolean isFree) {
        if (isFree) {
            mTvLockType.setCompoundDrawables(priceIcon, null, null, null);
        } else {
            mTvLockType.setCompoundDrawables(priceIcon, null, ticketIcon, null);
        }
    }

    /**
     * Closes a showing keyboard on exit; toggling only when it is showing keeps a hidden keyboard
     * from being opened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (keyboardHelper.isKeyboardShowing()) {
            InputUtils.toggleKeyboard(getActivity());
        }
    }
}
