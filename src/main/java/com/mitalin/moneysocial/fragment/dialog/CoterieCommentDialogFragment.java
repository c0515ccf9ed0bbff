/*
 * Shows a blog's comments and likes in a dialog with two pager tabs, reading the blog id and an
 * optional reply target from the fragment arguments. onCreateDialog inflates and binds the layout,
 * onActivityCreated looks up the blog and builds the pager adapter, and the adapter's pages load
 * their lists through CommentApi and write the counts into the tab titles. The comment page has an
 * editor whose reply mention is tracked in the fragment's replyNick and replyUid fields, and a
 * sending flag blocks overlapping posts. On dismiss the target fragment, if there is one, receives
 * an OK result.
 */
package com.mitalin.moneysocial.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.display.SoftKeyboardHelper;
import com.zenrovio.blibrary_wos.utils.system.InputUtils;
import com.zenrovio.blibrary_wos.refreshlayout.LinearRefreshRecyclerView;
import com.zenrovio.blibrary_wos.text.ColoredText;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.adapter.CoterieCommentAdapter;
import com.mitalin.moneysocial.adapter.CoterieGreatAdapter;
import com.mitalin.moneysocial.api.BlogManager;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.api2.CommentApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BBlogComment;
import com.mitalin.moneysocial.bean.BBlogGreat;
import com.mitalin.moneysocial.bean.BComment;

import db.blog.BlogEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CoterieCommentDialogFragment extends DialogFragment {

    @BindView(R.id.iv_close_btn)
    ImageView mIvCloseBtn;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content_container)
    ViewPager mVpContainer;
    private CommentPagerAdapter pagerAdapter;
    private BlogEntity blog;
    private CommentApi blogApi;
    private String blogId;
    /**
     * Nick and uid of the comment being replied to. insertReply sets both together and the text
     * listener clears both together when the mention leaves the input; replyUid becomes the parent
     * id of a sent comment only while the mention is still present.
     */
    String replyNick, replyUid;
    /**
     * True while an addComment request is in flight; sendComment ignores presses until the
     * callback resets it.
     */
    boolean sending;

    /**
     * Created in onCreateView and read when the editor opens, so the keyboard is not toggled when
     * it already shows.
     */
    private SoftKeyboardHelper keyboardHelper;
    private boolean initialLoad = true;

    /**
     * Opens the dialog with the editor closed and no reply target.
     */
    public static CoterieCommentDialogFragment newInstance(String blogId) {

        return newInstance(blogId, false ,null,null);
    }

    /**
     * Every parameter goes into the arguments bundle so the values survive fragment recreation;
     * the reply nick is stored under the key replayNick, which is the same key read back in the
     * pager adapter.
     */
    public static CoterieCommentDialogFragment newInstance(String blogId, boolean openComment,String replyUid,String replyNick) {
        Bundle args = new Bundle();
        args.putString("blog_id", blogId);
        args.putBoolean("open_comment", openComment);
        args.putString("replyUid",replyUid);
        args.putString("replayNick",replyNick);
        CoterieCommentDialogFragment fragment = new CoterieCommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog already returns the dialog here because onCreateDialog runs before
        // onCreateView in a DialogFragment. The transparent background and full width let the
        // margins set in onCreateDialog define the visible card.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        keyboardHelper = new SoftKeyboardHelper(getActivity());

        // The content view is supplied by onCreateDialog, so the default result is returned.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog has bound the views, so mVpContainer and mTabLayout are ready
        // for setUpTabs. A missing id, or a blog that BlogManager does not know, closes the dialog
        // with a toast and leaves blogApi and the adapter unset.
        blogId = getArguments().getString("blog_id");
        blog = BlogManager.getInstance().getBlogEntity(blogId);
        if (blogId == null || blog == null) {
            ToastUtils.show(getActivity(), "打开评论错误,找不到该Blog");
            getDialog().dismiss();
        } else {
            blogApi = new CommentApi();
            setUpTabs();
        }
    }

    private void setUpTabs() {
        // Titles start with a count of zero; each load callback later rewrites its tab text with
        // the real count.
        List<String> items = new ArrayList<>();
        items.add("评论 0");
        items.add("点赞 0");
        pagerAdapter = new CommentPagerAdapter(items);
        mVpContainer.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mVpContainer);
    }

    /**
     * 创建Dialog
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        // Binding here, before onActivityCreated, is what makes the annotated fields usable in
        // setUpTabs.
        final View view = View.inflate(getActivity(), R.layout.dialog_coterie_comment, null);
        ButterKnife.bind(this, view);

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        final ViewGroup decorView = ((ViewGroup) dialog.getWindow().getDecorView());
        // Runs once after the first layout, when the decor height is known. With a 2000 px tall
        // decor the content gets a top margin of 200 px and a bottom margin of 340 px, plus 30 dp
        // on each side. The listener removes itself so later layouts do not reapply the margins.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                decorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The cast requires the content view's parent to use margin layout params.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                layoutParams.topMargin = (int) (decorView.getHeight() * 0.1f);
                layoutParams.bottomMargin = (int) (decorView.getHeight() * 0.17f);
                layoutParams.leftMargin = DensityUtils.dpToPx(getActivity(),30);
                layoutParams.rightMargin = layoutParams.leftMargin;
                view.setLayoutParams(layoutParams);
            }
        });

        // Taps on the decor's first child that no inner view consumes dismiss the dialog, so taps
        // in the margins around the content can close it even though touch-outside cancelling is
        // off.
        decorView.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }

    @OnClick({R.id.iv_close_btn})
    public void onClick(View view) {
        // Called by the bound close button; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_close_btn:
                getDialog().dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Dialog销毁时 通知TargetFragment
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any target fragment is told that the dialog closed through onActivityResult with
        // RESULT_OK and an empty Intent; any Throwable from that call is only logged.
        super.onDismiss(dialog);
        try {
            Fragment fragment = getTargetFragment();
            if (fragment != null) {
                fragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent());
            }
        } catch (Throwable e) {
            Logger.e(e, "可能没有TargetFragment, 可以忽略该错误");
        }
    }

    private Spanned toColoredHtml(String value) {
        return Html.fromHtml(wrapBlueFont(value));
    }

    private String wrapBlueFont(String value) {
        return String.format("<font color=\"#0000FF\">%s</font>", value);
    }

    /**
     * Serves two pages: position 0 is the comment list with its editor, and every other position
     * is the like list, built in code. The views it creates are kept in fields, so the load and
     * send methods only work after instantiateItem has created their page.
     */
    class CommentPagerAdapter extends PagerAdapter implements View.OnClickListener {

        List<String> titles = new ArrayList<>();
        CircleImageView avatarView;
        private CoterieGreatAdapter greatAdapter;
        RelativeLayout editorContainer;
        Button sendButton, toggleButton;
        ProgressBar sendProgress;
        EditText commentInput;
        LinearRefreshRecyclerView commentList, greatList;
        private CoterieCommentAdapter commentAdapter;

        public CommentPagerAdapter(@Nullable List<String> items) {
            if (items != null)
                titles.addAll(items);
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the same view it adds to the container, so identity is
            // enough to match a page to its object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item;
            if (position == 0) {
                item = LayoutInflater.from(container.getContext()).inflate(R.layout.item_coterie_comment, container, false);
                avatarView = (CircleImageView) item.findViewById(R.id.civ_self_portrait);

                sendButton = (Button) item.findViewById(R.id.btn_send);
                // The send button starts disabled; updateSendButton enables it once the trimmed
                // input is not empty.
                sendButton.setEnabled(false);
                sendButton.setOnClickListener(this);
                sendProgress = (ProgressBar) item.findViewById(R.id.pb_sending);
                // sendProgress must already be assigned here, because updateSendingState reads it.
                updateSendingState();

                commentInput = (EditText) item.findViewById(R.id.et_comment);
                commentInput.addTextChangedListener(new InputWatcher.TextChangedListener() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // When a reply is active and the user has edited away its "@nick "
                        // mention, the reply target is dropped. The text is then reset as a plain
                        // string to strip the mention's color span, and the cursor stays where it
                        // was. The nested text change does not loop, because replyNick is already
                        // null by then.
                        if ((!TextUtils.isEmpty(replyNick)) &&!containsMention(s.toString())) {
                            //移除回复的Nick
                            replyNick = null;
                            replyUid = null;
                            int selection = commentInput.getSelectionStart();
                            commentInput.setText(commentInput.getText().toString(), TextView.BufferType.NORMAL);
                            commentInput.setSelection(selection);
                        }

                        updateSendButton();
                    }
                });

                editorContainer = (RelativeLayout) item.findViewById(R.id.rl_editor_container);
                toggleButton = (Button) item.findViewById(R.id.btn_to_comment);
                toggleButton.setOnClickListener(this);

                // With open_comment set, clicking the toggle shows the editor and the keyboard,
                // and then the reply mention from the arguments is inserted. This has to follow
                // the assignments of commentInput, editorContainer and toggleButton, which the
                // click handler uses. The empty defaults make insertReply do nothing when no reply
                // target was given.
                if (getArguments().getBoolean("open_comment", false)) {
                    //自动弹出键盘
                    toggleButton.performClick();
                    insertReply(getArguments().getString("replayNick", ""), getArguments().getString("replyUid", ""));
                }

                commentList = (LinearRefreshRecyclerView) item.findViewById(R.id.ll_refresh_layout);
                commentList.setRefreshEnable(false);
                commentAdapter = new CoterieCommentAdapter(CoterieCommentDialogFragment.this);
                // Tapping a comment starts a reply to its author, but only while the editor is
                // open.
                commentAdapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener<BBlogComment.InfoBean.Data>() {
                    @Override
                    public void onItemClick(BBlogComment.InfoBean.Data item, View view, int position) {
                        if (editorContainer.getVisibility() == View.VISIBLE) {
                            insertReply(item.getUnike(), item.getUserid());
                        }
                    }
                });
                commentList.setAdapter(commentAdapter);
                loadComments();
                container.addView(item);
            }else {
                // The like list has no layout file; it is created directly and is itself the page
                // view.
                greatList = new LinearRefreshRecyclerView(getActivity());
                greatList.setRefreshEnable(false);
                greatAdapter = new CoterieGreatAdapter(CoterieCommentDialogFragment.this);
                greatList.setAdapter(greatAdapter);
                pagerAdapter.loadGreats();
                container.addView(greatList);
                item = greatList;
            }

            return item;
        }

        private void insertReply(String replyNick, String replyUid) {
            if ((!TextUtils.isEmpty(replyNick)) && (!TextUtils.isEmpty(replyUid))) {
                if (TextUtils.equals(replyNick, CoterieCommentDialogFragment.this.replyNick)) {
                    commentInput.append(replyNick);
                } else {
                    String content = commentInput.getText().toString();
                    int origSelection = commentInput.getSelectionStart();
                    String frontPart = content.substring(0, commentInput.getSelectionStart());
                    String backPart = content.substring(commentInput.getSelectionEnd(), content.length());
                    SpannableString mention = ColoredText.createColoredText(getActivity(), buildMention(replyNick), R.color.blueHyper);
                    SpannableStringBuilder combined = new SpannableStringBuilder(frontPart)
                            .append(mention)
                            .append(":")
                            .append(backPart);
                    commentInput.setText(combined);
                    // These are set after setText, so the text listener that setText triggers
                    // still sees the previous reply target, which it may clear before these lines
                    // assign the new one.
                    CoterieCommentDialogFragment.this.replyNick = replyNick;
                    CoterieCommentDialogFragment.this.replyUid = replyUid;
                    commentInput.setSelection(origSelection + mention.length() + 1);
                }
            }
        }

        /**
         * Shows the refresh indicator and fetches the blog's comments. On any outcome it rewrites
         * the first tab title with the adapter's count and stops the indicator; a failure shows
         * the server message or a default toast.
         */
        private void loadComments() {
            commentList.setRefreshing(true);
            // 列表尚未完成布局时, 布局完成后重新触发刷新状态
            if (commentList.getWidth() <= 0) {
                commentList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        commentList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (commentList.isRefreshing()) {
                            commentList.setRefreshing(false);
                            commentList.setRefreshing(true);
                        }
                    }
                });
            }
            blogApi.loadBlogComments(blogId, new ResultCallback<BBlogComment>() {
                @Override
                public void onResult(boolean success, String message, BBlogComment result) {
                    if (success) {
                        // A successful result with no info leaves the adapter's existing data
                        // unchanged.
                        if (result.getInfo() != null) {
                            commentAdapter.setData(result.getInfo().getData());
                        }
                    } else {
                        ToastUtils.show(getActivity(), TextUtils.isEmpty(message) ? "请求评论列表错误" : message);
                    }

                    TabLayout.Tab tab = mTabLayout.getTabAt(0);
                    if (tab != null) {
                        tab.setText("评论 " + commentAdapter.getDataCount());
                    }
                    commentList.setRefreshing(false);
                }
            });
        }

        /**
         * Same flow as loadComments, for the like list and the second tab, including the re-toggle
         * of the refresh indicator once the list has been laid out.
         */
        private void loadGreats() {
            greatList.setRefreshing(true);
            if (greatList.getWidth() <= 0) {
                greatList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        greatList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (greatList.isRefreshing()) {
                            greatList.setRefreshing(false);
                            greatList.setRefreshing(true);
                        }
                    }
                });
            }
            blogApi.loadBlogGreat(blogId, new ResultCallback<BBlogGreat>() {
                @Override
                public void onResult(boolean success, String message, BBlogGreat result) {
                    if (success) {
                        if (result.getInfo() != null) {
                            greatAdapter.setData(result.getInfo().getData());
                        }
                    } else {
                        ToastUtils.show(getActivity(), TextUtils.isEmpty(message) ? "请求点赞列表错误" : message);
                    }

                    TabLayout.Tab tab = mTabLayout.getTabAt(1);
                    if (tab != null) {
                        tab.setText("点赞 " + greatAdapter.getDataCount());
                    }
                    greatList.setRefreshing(false);
                }
            });

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void onClick(View v) {
            // Send posts only for comment types 1 and 4; type 2 shows a refusal toast, and any
            // other type does nothing.
            switch (v.getId()) {
                case R.id.btn_send:
                    ToastUtils.show(getActivity(), "调用接口,发送评论");
                    switch (blog.getCommentType()) {
                        case 1:
                        case 4:
                            sendComment();
                            break;
                        case 2: //禁止评论
                            ToastUtils.show(getActivity(), "该Blog不允许评论");
                            break;
                    }
                    break;
                case R.id.btn_to_comment:
                    // The toggle button and the editor swap visibility. Opening focuses the input
                    // and, after 50 ms, toggles the keyboard only if the helper reports it hidden,
                    // so a keyboard that is already visible is left alone.
                    if (toggleButton.getVisibility() == View.VISIBLE) {
                        toggleButton.setVisibility(View.GONE);
                        editorContainer.setVisibility(View.VISIBLE);
                        commentInput.requestFocus();
                        commentInput.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!keyboardHelper.isKeyboardShowing()) {
                                    InputUtils.toggleKeyboard(getActivity());
                                }
                            }
                        }, 50);
                    } else {
                        toggleButton.setVisibility(View.VISIBLE);
                        editorContainer.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        private String buildMention(String replyNick) {
            return "@" + replyNick + " ";
        }

        /**
         * Checks against the mention built from the current replyNick field, not from anything
         * parsed out of the text.
         */
        private boolean containsMention(String content) {
            return content.contains(buildMention(replyNick));
        }

        /**
         * Whitespace-only input counts as empty and keeps the button disabled.
         */
        private void updateSendButton() {
            String commentContent = commentInput.getText().toString().trim();
            sendButton.setEnabled(!TextUtils.isEmpty(commentContent));
        }

        /**
         * Posts the trimmed input, with the reply uid as parent id only while its mention is still
         * in the text. On success, a local comment carrying the current time in seconds and the
         * session user's data is inserted at the top, the input is cleared and the first tab count
         * is refreshed. In both outcomes the sending flag and the button state are reset.
         */
        private void sendComment() {
            final String commentContent = commentInput.getText().toString().trim();
            if (!TextUtils.isEmpty(commentContent) && !sending) {
                sending = true;
                updateSendingState();

                String parentId = containsMention(commentContent) ? replyUid : null;
                blogApi.addComment(blogId, commentContent, parentId, new ResultCallback<BComment>() {
                    @Override
                    public void onResult(boolean success, String message, BComment result) {
                        if (success) {
                            ToastUtils.show(getActivity(), "评论成功");
                            BBlogComment.InfoBean.Data comment = new BBlogComment.InfoBean.Data();
                            comment.setBlogid(blogId);
                            comment.setCreated(System.currentTimeMillis() / 1000L);
                            comment.setBlogmasterid(blog.getUserID());
                            comment.setHeadimage(UserSession.getInstance().getHeadImage());
                            comment.setDes(commentContent);
                            comment.setUnike(UserSession.getInstance().getNike());
                            comment.setUserid(UserSession.getInstance().getUid());
                            commentAdapter.insertItem(comment, 0);
                            // Clearing the input also fires the text listener, which drops any
                            // reply target and disables the send button.
                            commentInput.setText("");

                            TabLayout.Tab tab = mTabLayout.getTabAt(0);
                            if (tab != null) {
                                tab.setText("评论 " + commentAdapter.getDataCount());
                            }
                        } else {
                            ToastUtils.show(getActivity(), TextUtils.isEmpty(message) ? "评论失败" : message);
                        }

                        sending = false;
                        updateSendingState();
                    }
                });
            }
        }

        /**
         * While sending, the progress bar is shown and the button label is emptied; otherwise the
         * bar is hidden and the label restored.
         */
        private void updateSendingState() {
            if (sending) {
                sendProgress.setVisibility(View.VISIBLE);
                sendButton.setText("");
            } else {
                sendProgress.setVisibility(View.GONE);
                sendButton.setText("发送");
            }
        }
    }
}
