/*
 * Shows a dialog with two swipeable tabs that list the likes and the dislikes of one blog.
 * onCreateDialog inflates the layout, binds the close button, the tab strip and the pager, and
 * sizes the content once the window has been laid out. onActivityCreated then reads the blog id,
 * checks that BlogManager has the blog, and only then creates the CommentApi and the pager
 * adapter. Each page Holder loads its list through that shared CommentApi, fills its own
 * CoterieGreatAdapter, updates its tab's count and shows an end or empty marker. Dismissal reports
 * RESULT_OK to any target fragment.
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.util.ui.LoadingDialog;
import com.zenrovio.blibrary_wos.refreshlayout.LinearRefreshRecyclerView;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.adapter.CoterieGreatAdapter;
import com.mitalin.moneysocial.api.BlogManager;
import com.mitalin.moneysocial.api2.CommentApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BBlogGreat;
import com.mitalin.moneysocial.event.Labeled;

import db.blog.BlogEntity;

import java.util.ArrayList;
import java.util.List;

public class BlogGreatDialogFragment extends DialogFragment {

    @BindView(R.id.iv_close_btn)
    ImageView mIvCloseBtn;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp_content_container)
    ViewPager mVpContainer;
    private LoadingDialog loadingDialog;
    private Adapter pagerAdapter;
    private String blogId;
    private BlogEntity blog;
    /**
     * Shared by every page Holder; it stays null when onActivityCreated returns early, and in that
     * case the pager never gets an adapter, so no page calls it.
     */
    private CommentApi loader;

    /**
     * Stores the id under "blog_id", the key that onActivityCreated reads back; the framework
     * keeps arguments across fragment re-creation.
     */
    public static BlogGreatDialogFragment newInstance(String blogId) {
        Bundle args = new Bundle();
        args.putString("blog_id", blogId);
        BlogGreatDialogFragment fragment = new BlogGreatDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is already set here because DialogFragment builds the dialog through
        // onCreateDialog before it calls onCreateView; the transparent, full-width window lets the
        // margins from onCreateDialog define the visible box.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        loadingDialog = new LoadingDialog(getActivity());

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing argument, or a blog that BlogManager does not return, shows a toast and
        // dismisses before setupTabs, so no page is created and no request is sent.
        blogId = getArguments().getString("blog_id");
        blog = BlogManager.getInstance().getBlogEntity(blogId);
        if (blogId == null || blog == null) {
            ToastUtils.show(getActivity(), "打开评论错误,找不到该Blog");
            getDialog().dismiss();
            return;
        }
        loader = new CommentApi();
        setupTabs();
    }

    /**
     * Both tabs start with a count of zero, and each Holder rewrites its own tab once its load
     * returns. setupWithViewPager creates the tabs from the adapter's two titles, which gives
     * handleResult the positions 0 and 1 for getTabAt.
     */
    private void setupTabs() {
        List<String> titleList = new ArrayList<>();
        titleList.add("点赞 0");
        titleList.add("踩 0");
        pagerAdapter = new Adapter(titleList);
        mVpContainer.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mVpContainer);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_coterie_comment, null);
        // Fills mIvCloseBtn, mTabLayout and mVpContainer on this fragment; setupTabs relies on
        // them later, in onActivityCreated.
        ButterKnife.bind(this, contentView);
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        final ViewGroup rootView = (ViewGroup) dialog.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the margins are applied once rather than
                // on each layout pass that its own change triggers. Example: a decor height of
                // 2000 px gives a top margin of 200 and a bottom margin of 340, with 30 dp on each
                // side.
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                lp.topMargin = (int) (rootView.getHeight() * 0.1f);
                lp.bottomMargin = (int) (rootView.getHeight() * 0.17f);
                lp.leftMargin = DensityUtils.dp2px(getActivity(), 30);
                lp.rightMargin = lp.leftMargin;
                contentView.setLayoutParams(lp);
            }
        });
        // A click that reaches the decor view's first child dismisses the dialog;
        // setCanceledOnTouchOutside(false) above controls only the dialog's own outside-touch
        // cancel.
        rootView.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    @OnClick(R.id.iv_close_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_btn:
                getDialog().dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any target fragment gets onActivityResult with RESULT_OK and an empty Intent; anything
        // thrown while doing this is logged and swallowed, so dismissal still completes.
        super.onDismiss(dialog);
        try {
            Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, new Intent());
            }
        } catch (Throwable e) {
            Logger.e(e, "可能没有TargetFragment, 可以忽略该错误");
        }
    }


    /**
     * The pages are plain views: instantiateItem returns the page root, so isViewFromObject is an
     * identity check and destroyItem removes that same view. The titles are copied into the
     * adapter's own list, and null gives zero pages.
     */
    class Adapter extends PagerAdapter {
        List<String> titles = new ArrayList<>();

        public Adapter(List<String> titles) {
            if (titles != null) {
                this.titles.addAll(titles);
            }
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The adapter does not store the Holder; the Holder stays reachable through the
            // listeners it registers on its own views.
            Holder holder = new Holder(LayoutInflater.from(container.getContext()).inflate(R.layout.layout_refresh_layout_with_error_page, container, false));
            holder.initPage(container, position);
            container.addView(holder.rootView);
            return holder.rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }


        class Holder {
            CoterieGreatAdapter greatAdapter;
            @BindView(R.id.ll_refresh_layout)
            LinearRefreshRecyclerView mGreatRefreshLayout;
            @BindView(R.id.tv_error_msg)
            TextView mTvErrorMsg;
            @BindView(R.id.btn_error)
            Button mBtnError;
            @BindView(R.id.fl_error_page)
            FrameLayout mFlErrorPage;
            @BindView(R.id.fl_root_view)
            FrameLayout mFlRootView;
            View rootView;
            private int position;

            Holder(View rootView) {
                this.rootView = rootView;
                ButterKnife.bind(this, rootView);
                greatAdapter = new CoterieGreatAdapter(BlogGreatDialogFragment.this);
                mGreatRefreshLayout.setAdapter(greatAdapter);
                // Load-more is off, so new data arrives only through the first load, a
                // pull-to-refresh, or the buttons that showStatus sets up.
                mGreatRefreshLayout.setDistanceToTriggerSync(DensityUtils.dp2px(BlogGreatDialogFragment.this.getActivity(), 180));
                mGreatRefreshLayout.setLoadMoreEnable(false);
                mGreatRefreshLayout.setLoadMoreFooterEnable(false);

            }

            void initPage(ViewGroup container, int pos) {
                // The position is stored before the first load because loadData and handleResult
                // both switch on it.
                this.position = pos;
                mGreatRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadData();
                    }
                });
                loadData();
            }

            private void loadData() {
                mGreatRefreshLayout.setRefreshing(true);
                // Position 0 requests the likes and 1 the dislikes, and both callbacks end in
                // handleResult; any other position sends no request, and the adapter only creates
                // 0 and 1.
                switch (position) {
                    case 0:
                        loader.loadBlogGreat(blogId, new ResultCallback<BBlogGreat>() {
                            @Override
                            public void onResult(boolean success, String errorMessage, BBlogGreat data) {
                                handleResult(success, errorMessage, data);
                            }
                        });
                        break;
                    case 1:
                        loader.loadBlogDisagrees(blogId, new ResultCallback<BBlogGreat>() {
                            @Override
                            public void onResult(boolean success, String errorMessage, BBlogGreat data) {
                                handleResult(success, errorMessage, data);
                            }
                        });
                        break;
                }
            }

            private void handleResult(boolean success, String errorMessage, BBlogGreat data) {
                // dataCount stays 0 when the load fails or when reading the list size throws, and
                // either case leads to the end or empty status below.
                int dataCount = 0;
                if (success && data.getInfo() != null) {
                    greatAdapter.setData(data.getInfo().getData());
                    try {
                        dataCount = data.getInfo().getData().size();
                    } catch (Throwable ignore) {
                    }
                } else {
                    ToastUtils.show(BlogGreatDialogFragment.this.getActivity(), TextUtils.isEmpty(errorMessage) ? "请求点赞列表错误" : errorMessage);
                }
                // The tab count is read from the adapter, not from dataCount, so after a failed
                // refresh it still shows the previously loaded total.
                TabLayout.Tab tab = mTabLayout.getTabAt(position);
                if (tab != null) {
                    switch (position) {
                        case 0:
                            tab.setText("点赞 " + greatAdapter.getDataCount());
                            break;
                        case 1:
                            tab.setText("踩 " + greatAdapter.getDataCount());
                            break;
                    }
                }
                mGreatRefreshLayout.setRefreshing(false);
                // The error page is hidden on every result and is shown again only by showStatus.
                // Example: a successful load of 5 items gives dataCount 5, which is under 20, so
                // code 2 runs; 25 items skips showStatus unless the adapter reports 0.
                mFlErrorPage.setVisibility(View.GONE);
                if (greatAdapter.getDataCount() == 0 || data == null || dataCount < 20) {
                    showStatus(new Labeled() {
                        @Override
                        public int getCode() {
                            return 2;
                        }

                        @Override
                        public String getLabel() {
                            return "还没有好友,快去关注吧~";
                        }
                    });
                }

            }

            /**
             * 展示不同的状态
             */
            private void showStatus(Labeled status) {
                // Code 1 offers a retry, as a full page when the list is empty and as a footer
                // otherwise; code 2 shows an end footer, or an empty page with a refresh button;
                // code 3 only shows a toast. handleResult passes only code 2.
                mGreatRefreshLayout.finishLoadMore();
                mGreatRefreshLayout.resetLoadMoreState();
                switch (status.getCode()) {
                    case 1:
                        final View.OnClickListener listener1 = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        };
                        if (greatAdapter.getDataCount() == 0) {
                            mFlErrorPage.setVisibility(View.VISIBLE);
                            mTvErrorMsg.setText("网络遇到问题,点击重试");
                            mBtnError.setText("重试");
                            mBtnError.setOnClickListener(listener1);
                        } else {
                            mGreatRefreshLayout.showFooterError("网络遇到问题,请重试", listener1);
                        }
                        break;
                    case 2:
                        if (greatAdapter.getDataCount() > 0) {
                            mGreatRefreshLayout.showFooterEnd("— 已经到底了 —");
                        } else {
                            mFlErrorPage.setVisibility(View.VISIBLE);
                            mTvErrorMsg.setText("暂时没有数据");
                            mBtnError.setText("刷新");
                            mBtnError.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        }
                        break;
                    case 3:
                        ToastUtils.show(getActivity(), "加载数据遇到错误");
                        break;
                }

            }
        }
    }
}
