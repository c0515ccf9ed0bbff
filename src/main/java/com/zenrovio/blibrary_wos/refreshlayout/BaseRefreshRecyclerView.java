package com.zenrovio.blibrary_wos.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mitalin.moneysocial.R;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;

/**
 * A pull-to-refresh RecyclerView. Scrolling to the last row starts a load-more, reported to an
 * {@link OnRefreshListener}; while the load-more footer is enabled it is added to the adapter's
 * footers and shows the loading, error and end states. Load-more is on by default, the footer off.
 */
public abstract class BaseRefreshRecyclerView extends SwipeRefreshLayout {

    private static final int FOOTER_IDLE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_ERROR = 2;
    private static final int FOOTER_END = 3;

    private RecyclerView recyclerView;
    private HeaderFooterAdapter<?> adapter;
    private OnRefreshListener loadMoreListener;

    private View footerView;
    private View footerContent;
    private View footerProgress;
    private TextView footerText;
    private int footerState = FOOTER_IDLE;

    private boolean loadMoreEnable = true;
    private boolean loadMoreFooterEnable;
    private boolean loadingMore;

    public BaseRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        footerView = LayoutInflater.from(context).inflate(R.layout.view_refresh_load_more_footer, this, false);
        footerContent = footerView.findViewById(R.id.ll_load_more_footer);
        footerProgress = footerView.findViewById(R.id.pb_load_more_footer);
        footerText = (TextView) footerView.findViewById(R.id.tv_load_more_footer);
        setFooterState(FOOTER_IDLE, null, null);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a scroll down onto the last row of a list that has a page, with nothing
                // else loading and no end or error shown, asks for the next page.
                if (dy > 0 && loadMoreEnable && !loadingMore && !isRefreshing() && footerState == FOOTER_IDLE
                        && loadMoreListener != null && adapter != null && adapter.getDataCount() > 0
                        && getLastVisibleItemPosition() >= adapter.getHeaderCount() + adapter.getDataCount() - 1) {
                    startLoadMore();
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public abstract int getLastVisibleItemPosition();

    public void setAdapter(HeaderFooterAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.removeFooterView(footerView);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null && loadMoreFooterEnable) {
            adapter.addFooterView(footerView);
        }
    }

    /**
     * Takes a plain SwipeRefreshLayout listener too; an {@link OnRefreshListener} also gets
     * onLoadMore.
     */
    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        loadMoreListener = listener instanceof OnRefreshListener ? (OnRefreshListener) listener : null;
    }

    public void setRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public void startRefreshing() {
        setRefreshing(true);
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * Adds the footer to the adapter's footers, or takes it out.
     */
    public void setLoadMoreFooterEnable(boolean enable) {
        if (enable != loadMoreFooterEnable && adapter != null) {
            if (enable) {
                adapter.addFooterView(footerView);
            } else {
                adapter.removeFooterView(footerView);
            }
        }
        loadMoreFooterEnable = enable;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void startLoadMore() {
        loadingMore = true;
        setFooterState(FOOTER_LOADING, null, null);
    }

    /**
     * Ends a load: the load-more and the pull-to-refresh spinner both stop. An error or end
     * footer stays.
     */
    public void finishLoadMore() {
        loadingMore = false;
        setRefreshing(false);
        if (footerState == FOOTER_LOADING) {
            setFooterState(FOOTER_IDLE, null, null);
        }
    }

    /**
     * Clears an error or end footer, so scrolling to the end loads more again.
     */
    public void resetLoadMoreState() {
        setFooterState(loadingMore ? FOOTER_LOADING : FOOTER_IDLE, null, null);
    }

    /**
     * Shows the message in the footer; tapping it runs retry. No load-more starts until it is
     * reset.
     */
    public void showFooterError(String message, OnClickListener retry) {
        setFooterState(FOOTER_ERROR, message, retry);
    }

    /**
     * Shows the message in the footer; no load-more starts until it is reset.
     */
    public void showFooterEnd(String message) {
        setFooterState(FOOTER_END, message, null);
    }

    private void setFooterState(int state, String message, OnClickListener listener) {
        footerState = state;
        footerContent.setVisibility(state == FOOTER_IDLE ? View.GONE : View.VISIBLE);
        footerProgress.setVisibility(state == FOOTER_LOADING ? View.VISIBLE : View.GONE);
        footerText.setVisibility(message == null ? View.GONE : View.VISIBLE);
        footerText.setText(message);
        footerView.setOnClickListener(listener);
        footerView.setClickable(listener != null);
    }

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
        void onLoadMore();
    }
}
