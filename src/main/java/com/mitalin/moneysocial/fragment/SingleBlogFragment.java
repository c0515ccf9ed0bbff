/*
 * Shows one blog post as a single-item list. onInitialized reads blog_id from the arguments and,
 * if it is empty, finishes the activity with a toast. Otherwise it sets up the RecyclerView with a
 * CoterieAdapter and looks the blog up in the local DbManager cache. A cache hit is shown
 * directly; a miss calls loadBlog, which fetches the blog with the session token and parses the
 * JSON response. showBlog turns the entity into adapter items through BlogManager.fillBlogs.
 * showError reuses the error page for two cases: network failure offers a retry, and a server or
 * parse failure offers a button that finishes the activity.
 */
package com.mitalin.moneysocial.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.mitalin.moneysocial.utils.ErrorUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.adapter.CoterieAdapter;
import com.mitalin.moneysocial.api.BlogManager;
import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.bean.BBlog;
import com.zhy.http.okhttp.callback.StringCallback;

import base.BaseFragment;
import db.blog.BlogEntity;
import db.cache.DbManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SingleBlogFragment extends BaseFragment {
    @BindView(R.id.rv_blog)
    RecyclerView mRvBlog;
    @BindView(R.id.btn_error)
    Button mBtnError;
    @BindView(R.id.tv_error_msg)
    TextView mTvErrorMsg;
    @BindView(R.id.fl_error_page)
    FrameLayout mFlErrorPage;

    private CoterieAdapter adapter;
    private String blogId;

    /**
     * Stores the id and the reply options as arguments; this class reads only blog_id back.
     */
    public static SingleBlogFragment newInstance(String blogId, boolean openComment, String replyUid, String replyNick) {
        Bundle args = new Bundle();
        args.putString("blog_id", blogId);
        args.putBoolean("open_comment", openComment);
        args.putString("replyUid", replyUid);
        args.putString("replayNick", replyNick);
        SingleBlogFragment fragment = new SingleBlogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_blog, container, false);
    }

    @Override
    protected boolean handleBackPressed() {
        // Delegates to the adapter, which onInitialized creates only in its non-empty-id branch.
        return adapter.handleBackPressed();
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        Bundle arguments = getArguments();
        blogId = arguments.getString("blog_id");
        // An empty or missing id cannot be fetched, so the screen closes instead of showing an
        // empty list.
        if (TextUtils.isEmpty(blogId)) {
            ToastUtils.showToast(getActivity(), "页面打开错误,找不到该Blog");
            getActivity().finish();
        } else {
            mRvBlog.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new CoterieAdapter(this);
            mRvBlog.setAdapter(adapter);
            // The cache is checked first, so an already stored blog renders without a network
            // request.
            BlogEntity blog = DbManager.getBlogCache().findByBlogId(blogId);
            if (blog == null) {
                loadBlog();
            } else {
                showBlog(blog);
            }
        }
    }

    private void loadBlog() {
        ChatApi.updateBlog(UserSession.getInstance().getToken(), blogId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Type 0 marks a network failure, which gets the retry button. Prefixing an empty
                // string turns a null message into the text "null" instead of throwing.
                showError(0, "" + ErrorUtils.getErrorMessage(e));
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    BBlog bBlog = new Gson().fromJson(response, BBlog.class);
                    // Only an exact result of "success" is shown, and only the first entry of
                    // data. A success with an empty list throws in get(0) and lands in the catch
                    // as type 1.
                    if (TextUtils.equals(bBlog.getResult(), "success")) {
                        List<BlogEntity> data = bBlog.getInfo().getData();
                        showBlog(data.get(0));
                    } else {
                        String msg = bBlog.getInfo().getMsg();
                        // Falls back to a fixed message when the server sends a null or empty msg.
                        showError(1, TextUtils.isEmpty(msg) ? "找不到Blog信息" : msg);
                    }
                } catch (Throwable e) {
                    Logger.e(e, "解析数据错误");
                    showError(1, "找不到Blog信息");
                }
            }
        });
    }

    private void showBlog(BlogEntity blog) {
        // A non-null blog hides the error page and a null one leaves it visible; either way, the
        // value becomes the list's only element.
        if (blog != null)
            mFlErrorPage.setVisibility(View.GONE);
        else
            mFlErrorPage.setVisibility(View.VISIBLE);
        List<BlogEntity> data = new ArrayList<>();
        data.add(blog);
        ArrayList<String> blogIds = new ArrayList<>();
        ArrayList<BlogManager.BlogItem> items = new ArrayList<>();
        // blogIds and items start empty and are handed to fillBlogs with data before both go to
        // the adapter together.
        BlogManager.fillBlogs(data, blogIds, items);
        adapter.setData(items, blogIds);
    }

    /**
     * Any type other than 0 or 1 changes nothing on screen.
     */
    private void showError(int type, String msg) {
        switch (type) {
            case 0://网络错误
                mFlErrorPage.setVisibility(View.VISIBLE);
                mTvErrorMsg.setText(msg + ",点击重试");
                mBtnError.setText("重试");
                // Each call replaces the button's listener, so the last error shown decides what
                // the button does.
                mBtnError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadBlog();
                    }
                });
                break;
            case 1://后台错误
                mFlErrorPage.setVisibility(View.VISIBLE);
                mTvErrorMsg.setText(msg + ",点击返回");
                mBtnError.setText("返回");
                mBtnError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The back-out path for server and parse errors closes the host activity
                        // instead of repeating the same request.
                        getActivity().finish();
                    }
                });
                break;
        }
    }
}
