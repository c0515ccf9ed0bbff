/*
 * Loads the signed-in user's three user lists, one UserList per list. refresh fetches the whole id
 * list, saves it to the local tables, then loads the first page of profiles; loadMore loads the
 * next page from the stored ids. Each list's loading flag drops overlapping requests. Every change
 * of state is posted as an event of that list's own classes, so screens follow a list by
 * subscribing to it. init reads the session uid, so the session must be set first.
 */
package com.mitalin.moneysocial.api;

import android.content.Context;
import android.text.TextUtils;

import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.api2.UserIdsApi;
import com.mitalin.moneysocial.api2.UserInfoApi;
import com.mitalin.moneysocial.bean.BUserIds;
import com.mitalin.moneysocial.bean.BUserInfo;
import com.mitalin.moneysocial.event.CodeLabel;

import org.greenrobot.eventbus.EventBus;

import db.cache.DbManager;
import db.friends.FriendEntity;
import db.user.UserEntity;
import db.userwatching.UserWatchingEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The signed-in user's friends (list type 0), watching = fans (1) and following (2). Each list
 * fetches all ids, then the users' base profiles a page of 20 at a time. Results are posted on
 * EventBus as the *ListLoadingEvent, *ListEvent and *ListErrorEvent of the list.
 */
public class UserListManager {
    /**
     * The number of ids sent per profile request; loadPage slices the id list into pieces of this
     * size.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The list type chooses the id endpoint, the table the ids are saved to, and the event classes
     * posted.
     */
    private static final int TYPE_FRIENDS = 0;
    private static final int TYPE_WATCHING = 1;
    private static final int TYPE_FOLLOWING = 2;

    /**
     * Error codes read by FriendsFragment.
     */
    private static final int CODE_NET_ERROR = 1;
    private static final int CODE_NO_MORE = 2;
    private static final int CODE_TOAST = 3;

    private static final UserListManager instance = new UserListManager();

    private final UserIdsApi userIdsApi = new UserIdsApi();
    private final UserInfoApi userInfoApi = new UserInfoApi();

    private final UserList friends = new UserList(TYPE_FRIENDS);
    private final UserList watching = new UserList(TYPE_WATCHING);
    private final UserList following = new UserList(TYPE_FOLLOWING);

    private UserListManager() {
    }

    public static UserListManager getInstance() {
        return instance;
    }

    /**
     * Starts from the friend ids cached for the signed-in user and refreshes the friends list.
     */
    public void init(Context context) {
        friends.reset();
        watching.reset();
        following.reset();
        // The cached ids let getCachedFriendIds answer before the refresh below returns; the
        // refresh then replaces them with the server's list.
        friends.ids = DbManager.getFriendCache().findFriendIds(UserSession.getInstance().getUid());
        refreshFriends();
    }

    public void refreshFriends() {
        friends.refresh();
    }

    public void refreshWatching() {
        watching.refresh();
    }

    public void refreshFollowing() {
        following.refresh();
    }

    public void loadMoreFriends() {
        friends.loadMore();
    }

    public void loadMoreWatching() {
        watching.loadMore();
    }

    public void loadMoreFollowing() {
        following.loadMore();
    }

    public boolean isFriendsLoading() {
        return friends.loading;
    }

    public boolean isWatchingLoading() {
        return watching.loading;
    }

    public boolean isFollowingLoading() {
        return following.loading;
    }

    /**
     * The friends loaded so far (a copy).
     */
    public List<UserEntity> getFriends() {
        return new ArrayList<>(friends.users);
    }

    /**
     * Ids of all friends of the signed-in user; null before anything is known.
     */
    public List<String> getCachedFriendIds() {
        // This is the live list, not a copy, so removeFriend's changes show through it; it is
        // replaced whenever a friends refresh succeeds.
        return friends.ids;
    }

    /**
     * Drops a friend after an unfollow, from the list, the ids and the friend table.
     */
    public void removeFriend(String userId) {
        if (friends.ids != null) {
            friends.ids.remove(userId);
        }
        Iterator<UserEntity> iterator = friends.users.iterator();
        while (iterator.hasNext()) {
            // TextUtils.equals lets a null user id compare without throwing.
            if (TextUtils.equals(iterator.next().getUserId(), userId)) {
                iterator.remove();
            }
        }
        // The table row is deleted even when the id was in neither in-memory list.
        DbManager.getFriendCache().deleteByPair(UserSession.getInstance().getUid(), userId);
    }

    /**
     * Keeps the fetched ids where the rest of the app reads them: friends in the friend table,
     * following as the user's watching rows.
     */
    private void saveIds(int type, List<String> ids) {
        String uid = UserSession.getInstance().getUid();
        if (type == TYPE_FRIENDS) {
            List<FriendEntity> entities = new ArrayList<>();
            for (String id : ids) {
                entities.add(new FriendEntity(null, uid, id));
            }
            // The user's rows are deleted first, so the table ends up holding just the new ids
            // with no stale pairs.
            DbManager.getFriendCache().deleteBySelf(uid);
            DbManager.getFriendCache().insertAll(entities);
        } else if (type == TYPE_FOLLOWING) {
            List<UserWatchingEntity> entities = new ArrayList<>();
            for (String id : ids) {
                entities.add(new UserWatchingEntity(null, uid, id));
            }
            DbManager.getUserWatchingManager().deleteByUserId(uid);
            DbManager.getUserWatchingManager().saveAll(entities);
        }
    }

    /**
     * The state of one list. All three lists run this same code and differ only in type.
     */
    private class UserList {
        final int type;
        /**
         * All ids of the list, as the server last sent them.
         */
        List<String> ids;
        /**
         * How many ids the pages loaded so far covered, and their users.
         */
        int loaded;
        final List<UserEntity> users = new ArrayList<>();
        boolean loading;

        UserList(int type) {
            this.type = type;
        }

        void reset() {
            ids = null;
            loaded = 0;
            users.clear();
            loading = false;
        }

        void refresh() {
            // A second refresh while one runs is dropped, and the events of the running one serve
            // both.
            if (loading) {
                return;
            }
            setLoading(true);
            ResultCallback<BUserIds> callback = new ResultCallback<BUserIds>() {
                @Override
                public void onResult(boolean success, String message, BUserIds data) {
                    if (success && data.getInfo() != null) {
                        List<String> newIds = data.getInfo().getData();
                        List<String> oldIds = ids;
                        // A null data list becomes empty so that loadPage can slice it. The copy
                        // keeps later removals from touching the response object.
                        ids = newIds == null ? new ArrayList<String>() : new ArrayList<>(newIds);
                        saveIds(type, ids);
                        // List.equals compares in order, so the same ids in a new order count as a
                        // change; against null oldIds, equals is false, so the conversations are
                        // refreshed.
                        if (type == TYPE_FRIENDS && !ids.equals(oldIds)) {
                            // the conversation list splits friends from others by these ids
                            ConversationMoneyManager.getInstance().refreshConversations();
                        }
                        // loading stays true across both requests; loadPage or fail clears it.
                        loadPage(false);
                    } else {
                        // A null body counts as a network error. Any other failure, including
                        // success with no info, becomes a message to toast.
                        fail(data == null ? CODE_NET_ERROR : CODE_TOAST, message);
                    }
                }
            };
            switch (type) {
                case TYPE_FRIENDS:
                    userIdsApi.loadUserIds(callback);
                    break;
                case TYPE_WATCHING:
                    userInfoApi.getFansIds(null, callback);
                    break;
                default:
                    userInfoApi.getFollowIds(null, callback);
                    break;
            }
        }

        void loadMore() {
            if (loading) {
                return;
            }
            // With no ids fetched yet, loading more begins with a full refresh instead.
            if (ids == null) {
                refresh();
            } else if (loaded >= ids.size()) {
                EventBus.getDefault().post(errorEvent(CODE_NO_MORE, null));
            } else {
                setLoading(true);
                loadPage(true);
            }
        }

        /**
         * Loads the users of the next page (append) or of the first page.
         */
        void loadPage(final boolean append) {
            // A refresh starts again at index 0. Example: with 45 ids and loaded at 40, an append
            // takes ids 40 to 44, five in all.
            final int from = append ? loaded : 0;
            // subList is only a view of ids, so it is copied before the request; a change to ids
            // meanwhile, such as removeFriend, would otherwise invalidate it.
            final List<String> pageIds = new ArrayList<>(ids.subList(from, Math.min(from + PAGE_SIZE, ids.size())));
            // Only a refresh of an empty id list gets here, because loadMore posts no more first.
            // The list is cleared and an empty non-append event is sent.
            if (pageIds.isEmpty()) {
                loaded = 0;
                users.clear();
                setLoading(false);
                EventBus.getDefault().post(listEvent(false, new ArrayList<UserEntity>()));
                return;
            }
            UserSession.getInstance().fetchUserInfos(pageIds, new ResultCallback<BUserInfo>() {
                @Override
                public void onResult(boolean success, String message, BUserInfo data) {
                    if (success && data.getInfo() != null && data.getInfo().getUserInfos() != null) {
                        List<UserEntity> page = data.getInfo().getUserInfos();
                        DbManager.getUserCache().insertAll(page);
                        if (!append) {
                            users.clear();
                        }
                        // loaded counts the ids requested, not the users returned, so ids the
                        // server sent no profile for are still passed over.
                        loaded = from + pageIds.size();
                        users.addAll(page);
                        setLoading(false);
                        EventBus.getDefault().post(listEvent(append, new ArrayList<>(page)));
                    } else {
                        // On failure, loaded and users stay as they were, so the next loadMore
                        // asks for the same page again.
                        fail(data == null ? CODE_NET_ERROR : CODE_TOAST, message);
                    }
                }
            });
        }

        void fail(int code, String message) {
            setLoading(false);
            EventBus.getDefault().post(errorEvent(code, message));
        }

        /**
         * Each change of the flag is posted as well, so screens can show or hide progress.
         */
        void setLoading(boolean loading) {
            this.loading = loading;
            switch (type) {
                case TYPE_FRIENDS:
                    EventBus.getDefault().post(new FriendListLoadingEvent(loading));
                    break;
                case TYPE_WATCHING:
                    EventBus.getDefault().post(new WatchingListLoadingEvent(loading));
                    break;
                default:
                    EventBus.getDefault().post(new FollowingListLoadingEvent(loading));
                    break;
            }
        }

        /**
         * The event class follows the list type, so a subscriber to one list never receives
         * another list's pages.
         */
        Object listEvent(boolean append, List<UserEntity> users) {
            switch (type) {
                case TYPE_FRIENDS:
                    return new FriendListEvent(append, users);
                case TYPE_WATCHING:
                    return new WatchingListEvent(append, users);
                default:
                    return new FollowingListEvent(append, users);
            }
        }

        /**
         * label is null for no more; otherwise it is the server's message.
         */
        Object errorEvent(int code, String label) {
            switch (type) {
                case TYPE_FRIENDS:
                    return new FriendListErrorEvent(code, label);
                case TYPE_WATCHING:
                    return new WatchingListErrorEvent(code, label);
                default:
                    return new FollowingListErrorEvent(code, label);
            }
        }
    }

    public static class ListLoadingEvent {
        public boolean loading;

        public ListLoadingEvent(boolean loading) {
            this.loading = loading;
        }
    }

    public static class FriendListLoadingEvent extends ListLoadingEvent {
        public FriendListLoadingEvent(boolean loading) {
            super(loading);
        }
    }

    public static class WatchingListLoadingEvent extends ListLoadingEvent {
        public WatchingListLoadingEvent(boolean loading) {
            super(loading);
        }
    }

    public static class FollowingListLoadingEvent extends ListLoadingEvent {
        public FollowingListLoadingEvent(boolean loading) {
            super(loading);
        }
    }

    /**
     * users is the page loaded (append) or the whole new list.
     */
    public static class ListEvent {
        public boolean append;
        public List<UserEntity> users;

        public ListEvent(boolean append, List<UserEntity> users) {
            this.append = append;
            this.users = users;
        }
    }

    public static class FriendListEvent extends ListEvent {
        public FriendListEvent(boolean append, List<UserEntity> users) {
            super(append, users);
        }
    }

    public static class WatchingListEvent extends ListEvent {
        public WatchingListEvent(boolean append, List<UserEntity> users) {
            super(append, users);
        }
    }

    public static class FollowingListEvent extends ListEvent {
        public FollowingListEvent(boolean append, List<UserEntity> users) {
            super(append, users);
        }
    }

    /**
     * Codes: 1 network error, 2 no more, 3 toast.
     */
    public static class FriendListErrorEvent extends CodeLabel {
        public FriendListErrorEvent(int code, String label) {
            super(code, label);
        }
    }

    public static class WatchingListErrorEvent extends CodeLabel {
        public WatchingListErrorEvent(int code, String label) {
            super(code, label);
        }
    }

    public static class FollowingListErrorEvent extends CodeLabel {
        public FollowingListErrorEvent(int code, String label) {
            super(code, label);
        }
    }
}
