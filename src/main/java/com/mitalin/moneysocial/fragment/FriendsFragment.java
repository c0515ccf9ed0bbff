/*
 * Shows one of three user lists in a pull-to-refresh list, chosen by an integer type passed to
 * newInstance: 1 uses UserListManager's watching calls, 2 its following calls, and other values
 * its friends calls. onInitialized wires the adapter, the refresh and load-more callbacks and the
 * header rows, and onPostInit then shows the current state. Results return as EventBus events that
 * each handler filters by type, so the fragment reacts only between onStart and onStop.
 * showFriends and showLoadStatus turn those results into rows, an end footer, a retry footer or a
 * full-page message.
 */
package com.mitalin.moneysocial.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import base.BaseFragment;

import butterknife.BindView;

import com.zenrovio.blibrary_wos.refreshlayout.BaseRefreshRecyclerView;
import com.zenrovio.blibrary_wos.refreshlayout.LinearRefreshRecyclerView;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.NewFriendsActivity;
import com.mitalin.moneysocial.activity.SquareActivity;
import com.mitalin.moneysocial.adapter.FriendsAdapter;
import com.mitalin.moneysocial.api.UserListManager;
import com.mitalin.moneysocial.event.Labeled;
import com.mitalin.moneysocial.utils.SearchLayout;

import db.user.UserEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key under which newInstance stores the list type and from which onInitialized reads
     * it back.
     */
    private static final String TYPE = "type";

    private SearchLayout searchLayout;

    /**
     * The friends-list event handlers match only 0, while the request branches treat every value
     * other than 1 and 2 as the friends list.
     */
    private int type;
    private FriendsAdapter adapter;

    @BindView(R.id.fl_root_view)
    FrameLayout mFlRootView;
    @BindView(R.id.ll_refresh_layout)
    LinearRefreshRecyclerView mRefreshLayout;
    @BindView(R.id.btn_error)
    Button mBtnError;
    @BindView(R.id.fl_error_page)
    FrameLayout mFlErrorPage;

    /**
     * The type goes into the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment from its arguments.
     */
    public static FriendsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        FriendsFragment fragment = new FriendsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friends, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped never reach it, because it is registered
        // only from onStart to onStop.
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
        // A fragment created without newInstance has no arguments, so this call throws.
        type = getArguments().getInt(TYPE);

        adapter = new FriendsAdapter(this, type);
        mRefreshLayout.setAdapter(adapter);
        // The pull distance is given in dp and converted to pixels for the current screen.
        mRefreshLayout.setDistanceToTriggerSync(DensityUtils.dp2px(getActivity(), 180));
        mRefreshLayout.setLoadMoreEnable(true);
        mRefreshLayout.setLoadMoreFooterEnable(true);
        mRefreshLayout.setOnRefreshListener(new BaseRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same three-way split as onPostInit, onLoadMore and the retry in showLoadStatus; a
                // new list type must be added to all of them and to the event handlers.
                if (type == 1) {
                    UserListManager.getInstance().refreshWatching();
                } else if (type == 2) {
                    UserListManager.getInstance().refreshFollowing();
                } else {
                    UserListManager.getInstance().refreshFriends();
                }
            }

            @Override
            public void onLoadMore() {
                if (type == 1) {
                    UserListManager.getInstance().loadMoreWatching();
                } else if (type == 2) {
                    UserListManager.getInstance().loadMoreFollowing();
                } else {
                    UserListManager.getInstance().loadMoreFriends();
                }
            }
        });

        //添加一个搜索栏
        searchLayout = (SearchLayout) LayoutInflater.from(getActivity()).inflate(R.layout.header_firends_search, mRefreshLayout, false);
        searchLayout.setSearchListener(new SearchLayout.OnSearchListener() {
            @Override
            public boolean onSearch(String str) {
                // Search text leaves this list: it opens SquareActivity with the query, and
                // returning true reports the search as handled.
                SquareActivity.startWithText(FriendsFragment.this, str);
                return true;
            }
        });
        // The search row is the first header for every type.
        adapter.addHeaderView(searchLayout);

        //好友列表添加收到/发出入口的头部,以及一个高度为65dp的底部占位
        if (type == 0) {
            View newFriednsView = LayoutInflater.from(getActivity()).inflate(R.layout.header_friends_event, null, false);
            // Both entries route to onClick, which tells them apart by view id.
            newFriednsView.findViewById(R.id.fl_received).setOnClickListener(this);
            newFriednsView.findViewById(R.id.fl_sent).setOnClickListener(this);
            adapter.addHeaderView(newFriednsView);

            View view = new View(getActivity());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getActivity(), 65)));
            adapter.addFooterView(view);
        }
    }

    @Override
    protected void onPostInit() {
        super.onPostInit();
        // Watching and following start a refresh at once, while the friends list only shows what
        // UserListManager already holds and takes the spinner state from its loading flag.
        if (type == 1) {
            // The spinner is copied from the manager's flag because a load that began before this
            // fragment registered sent no loading event here.
            mRefreshLayout.setRefreshing(UserListManager.getInstance().isWatchingLoading());
            UserListManager.getInstance().refreshWatching();
        } else if (type == 2) {
            mRefreshLayout.setRefreshing(UserListManager.getInstance().isFollowingLoading());
            UserListManager.getInstance().refreshFollowing();
        } else {
            mRefreshLayout.setRefreshing(UserListManager.getInstance().isFriendsLoading());
            showFriends(false, UserListManager.getInstance().getFriends());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_received:
                // The 1 and 2 passed here pair with the received and sent entries by view id.
                NewFriendsActivity.start(FriendsFragment.this, 1);
                break;
            case R.id.fl_sent:
                NewFriendsActivity.start(FriendsFragment.this, 2);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChangeEvent(UserListManager.FriendListLoadingEvent e) {
        // A loading event sets the pull spinner only while no load-more is running, so a footer
        // fetch does not also show the top spinner.
        if (type == 0 && !mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.setRefreshing(e.loading);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChangeEvent(UserListManager.WatchingListLoadingEvent e) {
        if (type == 1 && !mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.setRefreshing(e.loading);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshChangeEvent(UserListManager.FollowingListLoadingEvent e) {
        if (type == 2 && !mRefreshLayout.isLoadingMore()) {
            mRefreshLayout.setRefreshing(e.loading);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(UserListManager.FriendListErrorEvent e) {
        // All three lists share the bus, so each error handler ignores events meant for the other
        // two.
        if (type == 0) {
            showLoadStatus(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(UserListManager.WatchingListErrorEvent e) {
        if (type == 1) {
            showLoadStatus(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(UserListManager.FollowingListErrorEvent e) {
        if (type == 2) {
            showLoadStatus(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotFriends(UserListManager.FriendListEvent event) {
        if (type == 0) {
            // finishLoadMore runs first so the footer leaves its loading state whether the page is
            // appended or replaces the list.
            mRefreshLayout.finishLoadMore();
            showFriends(event.append, event.users);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotFriends(UserListManager.WatchingListEvent event) {
        if (type == 1) {
            mRefreshLayout.finishLoadMore();
            showFriends(event.append, event.users);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotFriends(UserListManager.FollowingListEvent event) {
        if (type == 2) {
            mRefreshLayout.finishLoadMore();
            showFriends(event.append, event.users);
        }
    }

    private void showLoadStatus(final Labeled status) {
        // Both resets come first, so footer state from the previous page is cleared before a
        // branch below sets a new one.
        mRefreshLayout.resetLoadMoreState();
        mRefreshLayout.finishLoadMore();
        switch (status.getCode()) {
            // Code 1 builds one retry listener for both the full-page button and the footer. It
            // starts the footer loading state and then re-requests the first page of this
            // fragment's list.
            case 1:
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRefreshLayout.startLoadMore();
                        if (type == 1) {
                            UserListManager.getInstance().refreshWatching();
                        } else if (type == 2) {
                            UserListManager.getInstance().refreshFollowing();
                        } else {
                            UserListManager.getInstance().refreshFriends();
                        }
                    }
                };
                // With no rows, the whole page becomes the error view. With rows already shown,
                // only the footer reports the error and the list stays visible.
                if (adapter.getDataCount() == 0) {
                    mFlErrorPage.setVisibility(View.VISIBLE);
                    mBtnError.setText("网络遇到问题,点击重试");
                    mBtnError.setOnClickListener(listener);
                } else {
                    mRefreshLayout.showFooterError("网络遇到问题,请重试", listener);
                }
                break;
            // Code 2 marks the end of data: an end footer under existing rows or, for an empty
            // list, the full-page message whose button opens SquareActivity with no search text.
            case 2:
                if (adapter.getDataCount() > 0) {
                    mRefreshLayout.showFooterEnd("— 已经到底了 —");
                } else {
                    mFlErrorPage.setVisibility(View.VISIBLE);
                    mBtnError.setText("还没有好友,快去关注吧~");
                    mBtnError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SquareActivity.startWithText(FriendsFragment.this, null);
                        }
                    });
                }
                break;
            // Code 3 only shows a toast and leaves the list and footer as reset above.
            case 3:
                ToastUtils.show(getActivity(), "加载数据遇到错误");
                break;
            default:
                break;
        }
    }

    private void showFriends(boolean append, final List<UserEntity> users) {
        // Appending adds a further page. Otherwise the list is replaced and load-more state is
        // reset so the footer can fetch again.
        if (append) {
            adapter.addItems(users);
        } else {
            adapter.setData(users);
            mRefreshLayout.resetLoadMoreState();
        }
        // Any arriving result hides the full-page error, even an empty one, and the check below
        // may show it again.
        mFlErrorPage.setVisibility(View.GONE);

        //不足一页(20条)时视为已无更多数据
        if (adapter.getDataCount() == 0 || (users == null || users.size() < 20)) {
            // This local Labeled with code 2 reuses the end-of-data branch, and showLoadStatus
            // reads only its code, never its label.
            showLoadStatus(new Labeled() {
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

}
