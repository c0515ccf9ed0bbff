/*
 * Shows the message hub: four cards each open one message list in MsgActivity, and a pull on the
 * swipe layout asks MessageManager to refresh. The refresh spinner is driven only by
 * MessageLoadingEvent posts on EventBus, so it follows the manager's loading state rather than the
 * gesture alone. EventBus registration spans onStart to onStop, so loading events reach the
 * fragment only while it is started.
 */
package com.mitalin.moneysocial.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.MsgActivity;
import com.mitalin.moneysocial.api.MessageManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息
 */
public class MsgFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public static MsgFragment newInstance() {
        Bundle args = new Bundle();
        MsgFragment fragment = new MsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on start and unregistered on stop, so each start is paired with one stop and
        // the fragment is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Loading events posted while the fragment is stopped are missed, so the spinner may not
        // match the manager's state on return.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_msg, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Converts 180 dp to pixels, so a pull must travel that far before a refresh is triggered.
        mSwipeRefreshLayout.setDistanceToTriggerSync(DensityUtils.dpToPx(getActivity(), 180));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only asks for a refresh. The spinner stops when MessageManager posts a loading
                // event with refreshing false.
                MessageManager.getInstance().refreshMessages();
            }
        });
    }

    @OnClick({R.id.cv_at_me, R.id.cv_comment, R.id.cv_start, R.id.cv_server})
    public void onClick(View v) {
        // Each card id maps to one MsgActivity opener; other ids fall through and do nothing.
        switch (v.getId()) {
            case R.id.cv_at_me:
                MsgActivity.openMentions(this);
                break;
            case R.id.cv_comment:
                MsgActivity.openComments(this);
                break;
            case R.id.cv_start:
                MsgActivity.openLikes(this);
                break;
            case R.id.cv_server:
                MsgActivity.openSystemMessages(this);
                break;
        }
    }

    /**
     * 显示隐藏刷新指示器
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChangeEvent(MessageManager.MessageLoadingEvent rce) {
        // Runs on the main thread because of ThreadMode.MAIN, so the layout can be updated
        // directly whatever thread posted the event.
        mSwipeRefreshLayout.setRefreshing(rce.refreshing);
    }
}
