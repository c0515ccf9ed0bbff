/*
 * Shows one page of the locally cached messages for a single showtype and keeps it in step with
 * MessageManager. newInstance puts the type in the arguments. showMessages reads page 0 of the
 * DbManager message cache for the current uid, hands it to the adapter and passes the entries not
 * flagged 2 to markRead. A swipe or the first show asks MessageManager to reload. Its
 * MessageLoadingEvent then drives the spinner and, once loading ends, a fresh read from the cache.
 */
package com.mitalin.moneysocial.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseFragment;

import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.refreshlayout.LinearRefreshRecyclerView;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.adapter.MsgCommonAdapter;
import com.mitalin.moneysocial.adapter.MsgServerAdapter;
import com.mitalin.moneysocial.api.MessageManager;
import com.mitalin.moneysocial.api.UserSession;

import db.cache.DbManager;
import db.systemmessage.MsgEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The cached messages of one showtype (1 mentions, 2 comments, 3 likes, 4 system), reloaded
 * through MessageManager; the unread ones shown are flagged as read.
 */
public class MsgListFragment extends BaseFragment {
    private static final String SHOW_TYPE = "show_type";

    private LinearRefreshRecyclerView mRefreshLayout;
    private HeaderFooterAdapter<MsgEntity> adapter;
    private int showType;

    public static MsgListFragment newInstance(int showType) {
        Bundle args = new Bundle();
        args.putInt(SHOW_TYPE, showType);
        MsgListFragment fragment = new MsgListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRefreshLayout = (LinearRefreshRecyclerView) inflater.inflate(R.layout.fragment_msg_list, container, false);
        return mRefreshLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onRefreshChangeEvent receives events only while the fragment is registered, between
        // onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        showType = getArguments().getInt(SHOW_TYPE);
        // Type 4 uses MsgServerAdapter; every other type uses MsgCommonAdapter, which is given
        // this fragment.
        adapter = showType == 4 ? new MsgServerAdapter() : new MsgCommonAdapter(this);
        mRefreshLayout.setAdapter(adapter);
        // showMessages only ever reads page 0, so there is nothing to load past it.
        mRefreshLayout.setLoadMoreEnable(false);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MessageManager.getInstance().refreshMessages();
            }
        });
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        // Reads the cache first so the list fills at once. The server reload that follows ends
        // with an event that reads the cache again.
        showMessages();
        MessageManager.getInstance().refreshMessages();
    }

    /**
     * Runs on the main thread because it touches the refresh layout and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChangeEvent(MessageManager.MessageLoadingEvent e) {
        mRefreshLayout.setRefreshing(e.refreshing);
        if (!e.refreshing) {
            showMessages();
        }
    }

    private void showMessages() {
        // Filters by the uid that UserSession holds, so the cache query needs UserSession init to
        // have run.
        List<MsgEntity> messages = DbManager.getMsgCache().findPage(UserSession.getInstance().getUid(), showType, 0);
        adapter.setData(messages);
        List<MsgEntity> unread = new ArrayList<>();
        for (MsgEntity entity : messages) {
            // A readed value of 2 counts as read; any other value, such as 0 or 1, is passed to
            // markRead.
            if (entity.getReaded() != 2) {
                unread.add(entity);
            }
        }
        MessageManager.getInstance().markRead(unread);
    }
}
