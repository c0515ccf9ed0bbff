/*
 * Keeps two ordered lists of chat conversations, one for peers found in the cached friend ids and
 * one for everyone else, and attaches to each item the money records addressed to the current
 * user. A loading pass (initialize, refreshConversations) reads the IM SDK's conversations newest
 * first, sorts them into the two lists and posts copies of both on EventBus. It then either
 * fetches profiles for peers missing from the local user cache or queries unclaimed money; the
 * profile callback goes on to the money query. Each item list has a parallel name list, so index i
 * in a name list names the item at index i, and every add, move and remove changes both. Incoming
 * messages, attention changes and profile or money results then update the lists in place and post
 * per-item events that carry the affected index.
 */
package com.mitalin.moneysocial.api;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Pair;

import com.orhanobut.logger.Logger;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.api2.ConversationApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BConversationMoney;
import com.mitalin.moneysocial.bean.BUserInfo;
import com.mitalin.moneysocial.event.CodeLabel;
import com.mitalin.moneysocial.event.Toggle;

import org.greenrobot.eventbus.EventBus;

import db.cache.DbManager;
import db.msgmoney.MsgMoneyEntity;
import db.user.UserEntity;
import db.userwatching.UserWatchingEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * @ClassName: ConversationMoneyManager
 * @Description: 管理聊天区账目信息
 *
 * 基于环信SDK的会话列表的加载功能，加入金钱数据加载功能。
 *
 */
public class ConversationMoneyManager {

    /**
     * Application context stored by initialize; in this class it is only used to show the server's
     * message as a toast in onRemoteUserInfo.
     */
    private Context context;
    /**
     * Set by initialize; refreshConversations treats null as not yet initialized, and
     * fetchUnclaimedMoney sends its request through it.
     */
    private ConversationApi moneyApi;

    /**
     * Created when the class loads, so every caller of getInstance shares the lists and flags
     * below.
     */
    private static ConversationMoneyManager instance = new ConversationMoneyManager();

    public static ConversationMoneyManager getInstance() {
        return instance;
    }
    private ConversationMoneyManager() {
    }

    /**
     * Stores the application context rather than the caller's, so the singleton does not keep an
     * Activity alive. Shares its monitor with refreshConversations, so the first pass and a
     * refresh never run together. The message listener is added only after the first pass has
     * built the lists it searches.
     */
    public synchronized void initialize(Context context) {
        this.context = context.getApplicationContext();
        this.moneyApi = new ConversationApi();
        // Runs the whole first pass on the calling thread, including the database reads.
        dispose();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @WorkerThread
    private void dispose() {
        Logger.d("dispose 开始执行 " + System.currentTimeMillis());
        // While this is true, getAttentionItems and getOtherItems return null, so readers never
        // get lists that are still being filled.
        refreshing = true;
        loadMoneyMessages();
        classifyConversations();
        refreshing = false;
        postListEvents();
        // Only one request starts here: when profiles are missing, onRemoteUserInfo runs the money
        // query after handling them, so either way the money query follows the pass.
        if (unknownUserNames.size() > 0) {
            fetchRemoteUserInfo();
        } else {
            fetchUnclaimedMoney();
        }
        Logger.d("dispose 结束执行 " + System.currentTimeMillis());
    }

    /**
     * Runs on whichever thread asks (the IM thread, the main thread after the friend ids arrive, a
     * pull), one at a time, so two passes never fill the lists together.
     */
    @WorkerThread
    public synchronized void refreshConversations() {
        // The IM login refreshes before App.initModules; until initialize runs there is nothing to
        // refresh, and initialize loads the lists itself.
        if (moneyApi == null) {
            return;
        }
        // Keeps the money records already in memory rather than reloading them;
        // classifyConversations attaches them to the rebuilt items.
        refreshing = true;
        loadConversations();
        classifyConversations();
        refreshing = false;
        postListEvents();

        if (unknownUserNames.size() > 0) {
            fetchRemoteUserInfo();
        } else {
            fetchUnclaimedMoney();
        }
    }

    //region 读取数据

    //region 会话列表

    //6个列表对应的名字

    List<MsgMoneyEntity> cachedMoneyMessages = new ArrayList<>();

    /**
     * Peers whose item had no cached UserEntity when it was registered. A non-empty list makes a
     * pass fetch profiles, and updateUserInfos removes each name whose profile arrives.
     */
    List<String> unknownUserNames = new ArrayList<>();

    /**
     * Parallel to attentionItems: every lookup finds an item by indexOf on this list and then
     * reads that index in the item list, so both must hold the same peer at each position.
     */
    List<String> attentionNames = new ArrayList<>();
    List<ConversationItem> attentionItems = new ArrayList<>();

    /**
     * Parallel to otherItems in the same way, for peers not in the friend ids.
     */
    List<String> otherNames = new ArrayList<>();
    List<ConversationItem> otherItems = new ArrayList<>();

    /**
     * True only between the start and end of a loading pass's rebuild.
     */
    private boolean refreshing;

    @Deprecated
    private List<UserWatchingEntity> getWatchingEntities() {
        return DbManager.getUserWatchingManager().findByUserId(UserSession.getInstance().getUid());
    }

    /**
     * A null result marks the peer as unknown in registerItem and so leads to a profile fetch.
     */
    private UserEntity loadUser(String userName) {
        return DbManager.getUserCache().findById(userName);
    }

    /**
     * Replaces cachedMoneyMessages with the stored records whose receiver is the current uid; a
     * null result leaves it empty. onMoneyChecked later deletes exactly these records from the
     * cache before storing the server's set.
     */
    private void loadMoneyMessages() {
        cachedMoneyMessages.clear();
        List<MsgMoneyEntity> moneyEntities =
                DbManager.getMsgMoneyCache().findByToId(UserSession.getInstance().getUid());
        if (moneyEntities != null) {
            cachedMoneyMessages.addAll(moneyEntities);
        }
    }

    /**
     * Both loading passes get conversations through here, newest last message first.
     */
    private List<EMConversation> loadConversations() {
        return loadSortedConversations();
    }

    private void classifyConversations() {

        // A null friend list means the ids are not cached yet; returning before anything is
        // cleared leaves the previous lists as they were.
        List<String> friendIds = UserListManager.getInstance().getCachedFriendIds();
        if (friendIds == null) {
            return;
        }

        // Read only after the friend-id check, so an early return also skips the SDK read.
        List<EMConversation> conversations = loadConversations();

        // Names and items are cleared together so their indexes start aligned again;
        // cachedMoneyMessages is kept and re-attached below.
        unknownUserNames.clear();
        attentionItems.clear();
        attentionNames.clear();
        otherItems.clear();
        otherNames.clear();

        //通过手机上存储的联系人信息 对 所有的用户进行分类
        for (EMConversation conversation : conversations) {

            // Items are appended in loop order, so both lists keep the newest-first order of
            // loadConversations.
            String userName = conversation.getUserName();

            //创建项，取得Userinfo
            createItem(userName, friendIds.contains(userName), conversation);
        }

        // Each record goes to the item whose name matches its sender, attention list first. A
        // record from a peer with no conversation is skipped here but stays in
        // cachedMoneyMessages.
        for (MsgMoneyEntity entity : cachedMoneyMessages) {

            int index1 = attentionNames.indexOf(entity.getFromID());
            if (index1 != -1) {
                addEntity(attentionItems.get(index1), entity);
                continue;
            }

            int index2 = otherNames.indexOf(entity.getFromID());
            if (index2 != -1) {
                addEntity(otherItems.get(index2), entity);
            }

        }
    }

    private void postListEvents() {
        // The events carry copies: a subscriber on the main thread reads them while a later pass
        // or message may already change the field lists here.
        EventBus.getDefault().post(new ConversationListEvent(true, new ArrayList<>(attentionItems)));
        EventBus.getDefault().post(new ConversationListEvent(false, new ArrayList<>(otherItems)));
    }

    @WorkerThread
    private void fetchRemoteUserInfo() {
        // busy stays true and the loading state stays on until onRemoteUserInfo has handled the
        // response.
        busy = true;
        EventBus.getDefault().post(new LoadingEvent(true));

        UserSession.getInstance().fetchUserInfos(unknownUserNames, new ResultCallback<BUserInfo>() {
            @Override
            public void onResult(boolean success, String message, BUserInfo data) {
                // success and message are not checked here; onRemoteUserInfo judges the response
                // from its own fields and then goes on to the money query.
                onRemoteUserInfo(data);
            }
        });

    }

    @WorkerThread
    private void fetchUnclaimedMoney() {

        // On success onMoneyChecked replaces the records attached to items; on failure the lists
        // stay unchanged and only a warning is logged.
        moneyApi.loadConversationMoney(new ResultCallback<BConversationMoney>() {
            @Override
            public void onResult(boolean success, String message, BConversationMoney data) {

                if (success) {
                    onMoneyChecked(data);
                } else {
                    Logger.w("查询待领取金钱失败: " + message);
                }

            }
        });

        // Reached once loadConversationMoney returns, this ends the loading state started in
        // fetchRemoteUserInfo.
        busy = false;
        EventBus.getDefault().post(new LoadingEvent(false));
    }

    /**
     * One row of a list: peer id, SDK conversation, cached profile (null until known), money
     * records from that peer, and the flag registerItem uses to pick the list. No equals override
     * is shown, so contains and indexOf on item lists compare references.
     */
    public static class ConversationItem {

        public String userName;
        public EMConversation conversation;

        @Nullable
        public UserEntity user;

        public List<MsgMoneyEntity> messages;
        public boolean attention;
    }

    /**
     * A null conversation, as passed for a message from an unlisted peer, is fetched from the SDK
     * chat manager by peer id. The new item starts with an empty money list and is registered, so
     * it sits at the end of its list.
     */
    private ConversationItem createItem(String userName, boolean attention, EMConversation conversation) {

        ConversationItem item = new ConversationItem();

        item.userName = userName;
        item.attention = attention;
        item.messages = new ArrayList<>();

        if (conversation == null) {
            conversation = EMClient.getInstance().chatManager().getConversation(userName);
        }

        item.conversation = conversation;
        item.user = loadUser(userName);

        registerItem(item);
        return item;
    }

    /**
     * Appends to the list chosen by item.attention and to its name list in one step; callers that
     * want the item on top follow with moveToTop on the last index.
     */
    private void registerItem(ConversationItem item) {

        if (item.user == null) {
            unknownUserNames.add(item.userName);
        }

        if (item.attention) {
            attentionNames.add(item.userName);
            attentionItems.add(item);
        } else {
            otherNames.add(item.userName);
            otherItems.add(item);
        }
    }

    /**
     * Moves the entry at index to position 0 in both lists, shifting the ones before it down.
     * Example: names [a, b, c] with index 2 become [c, a, b], and the items move the same way.
     * Lists of zero or one entry are left as they are.
     */
    private void moveToTop(int index, List<String> names, List<ConversationItem> items) {
        if (names.size() < 2) {
            return;
        }
        String name = names.get(index);
        // remove(Object) takes the first equal name, which is the one at index as long as each
        // name appears once.
        names.remove(name);
        names.add(0, name);

        ConversationItem item = items.get(index);
        items.remove(item);
        items.add(0, item);
    }

    /**
     * For a non-null list this empties it in place, so the item's own messages list is emptied.
     */
    private void clearList(List<MsgMoneyEntity> list) {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
    }

    /**
     * messages can be null on items built outside createItem, since the field is public and starts
     * null.
     */
    private void addEntity(ConversationItem item, MsgMoneyEntity entity) {
        if (item.messages == null) {
            item.messages = new ArrayList<>();
        }
        item.messages.add(entity);
    }

    /**
     * Returns the live field list rather than a copy, so later changes here show through;
     * ConversationListEvent carries a copy instead.
     */
    @Nullable
    public List<ConversationItem> getAttentionItems() {
        if (refreshing) {
            return null;
        }
        return attentionItems;
    }

    /**
     * Same as getAttentionItems, for the other list.
     */
    @Nullable
    public List<ConversationItem> getOtherItems() {
        if (refreshing) {
            return null;
        }
        return otherItems;
    }
    //endregion

    //region 加载会话列表
    private boolean busy;

    /**
     * Set by fetchRemoteUserInfo and cleared once the profile response is handled or the money
     * request has been sent.
     */
    public boolean isBusy() {
        return busy;
    }
    //endregion

    //region 查找项目

    public ConversationItem findItem(String userName) {

        // The attention list is searched first; null means the peer is in neither list.
        int index1 = attentionNames.indexOf(userName);
        if (index1 != -1) {
            return attentionItems.get(index1);
        }

        int index2 = otherNames.indexOf(userName);
        if (index2 != -1) {
            return otherItems.get(index2);
        }

        return null;
    }
    //endregion

    //endregion

    //region 消息事件

    public static class NewMessageEvent {
        /**
         * item is already at position 0 when this is posted, while index is where it stood before
         * moveToTop, so a subscriber can move its row from index to the top.
         */
        public boolean fromAttention;
        public ConversationItem item;
        public EMMessage message;
        public int index;

        public NewMessageEvent(boolean fromAttention, ConversationItem item, EMMessage message, int index) {
            this.fromAttention = fromAttention;
            this.item = item;
            this.message = message;
            this.index = index;
        }
    }

    /**
     * Posted when an item changed in place; index is its current position in the list that
     * fromAttention names.
     */
    public static class ConversationUpdatedEvent {
        public boolean fromAttention;
        public ConversationItem item;
        public int index;

        public ConversationUpdatedEvent(boolean fromAttention, ConversationItem item, int index) {
            this.fromAttention = fromAttention;
            this.item = item;
            this.index = index;
        }
    }

    /**
     * Every post of this event here uses index 0, as the item has just been put at the top of the
     * list that fromAttention names.
     */
    public static class ConversationAddedEvent {
        public boolean fromAttention;
        public ConversationItem item;
        public int index;

        public ConversationAddedEvent(boolean fromAttention, ConversationItem item, int index) {
            this.fromAttention = fromAttention;
            this.item = item;
            this.index = index;
        }
    }

    /**
     * index is the item's position before it was removed.
     */
    public static class ConversationRemovedEvent {
        public boolean fromAttention;
        public ConversationItem item;
        public int index;

        public ConversationRemovedEvent(boolean fromAttention, ConversationItem item, int index) {
            this.fromAttention = fromAttention;
            this.item = item;
            this.index = index;
        }
    }

    /**
     * Posted by postListEvents once for each list after a pass; attention tells which list the
     * items belong to.
     */
    public static class ConversationListEvent {
        public boolean attention;
        public List<ConversationItem> items;

        public ConversationListEvent(boolean attention, List<ConversationItem> items) {
            this.attention = attention;
            this.items = items;
        }
    }
    //endregion
    public static class LoadingEvent extends Toggle {
        /**
         * Posted with true when a profile fetch starts and with false when the loading state ends.
         */
        public LoadingEvent(boolean enabled) {
            super(enabled);
        }
    }
    public static class ErrorEvent extends CodeLabel {
        public ErrorEvent(int code, String label) {
            super(code, label);
        }
    }

    /**
     * Registered by initialize. A message from a listed peer moves that item to the top and posts
     * NewMessageEvent; a message from an unlisted peer gets a new item at the top of the other
     * list, a ConversationAddedEvent, and then a profile fetch or a money query.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {

            long startTime = System.currentTimeMillis();

            for (EMMessage message : messages) {

                // The conversation peer id is the key used in both name lists.
                int index1 = attentionNames.indexOf(message.getUserName());
                if (index1 != -1) {
                    moveToTop(index1, attentionNames, attentionItems);
                    EventBus.getDefault().post(new NewMessageEvent(true, attentionItems.get(0), message, index1));
                    // A money query runs for each such message, so a batch of n messages from
                    // listed peers sends n requests.
                    ConversationMoneyManager.getInstance().fetchUnclaimedMoney();
                    continue;
                }

                int index2 = otherNames.indexOf(message.getUserName());
                if (index2 != -1) {
                    moveToTop(index2, otherNames, otherItems);
                    EventBus.getDefault().post(new NewMessageEvent(false, otherItems.get(0), message, index2));
                    ConversationMoneyManager.getInstance().fetchUnclaimedMoney();
                    continue;
                }

                // New senders always go to the other list here, since createItem gets attention
                // false.
                ConversationItem item = ConversationMoneyManager.getInstance().createItem(message.getUserName(), false, null);
                // createItem appends; the event below places it at the top, so the lists do too.
                moveToTop(otherItems.size() - 1, otherNames, otherItems);

                EventBus.getDefault().post(new ConversationAddedEvent(item.attention, item, 0));

                // Same choice as a loading pass: profiles first when any peer is unknown, money
                // query otherwise.
                if (unknownUserNames.size() > 0) {
                    fetchRemoteUserInfo();
                } else {
                    fetchUnclaimedMoney();
                }

                // Later messages in the same batch are handled as well.
                continue;
            }

            Logger.d("onMessageReceived: 收到新消息,更新会话列表.耗时 " + (System.currentTimeMillis() - startTime));
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            // Command messages are only logged; they do not change the lists.
            Logger.d("收到透传消息 " + messages.get(0).getUserName());
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
            // Read receipts, delivery receipts and message changes are likewise only logged.
            Logger.d("收到已读回执");
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            Logger.d("收到已送达回执");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            Logger.d("消息状态改变");
        }
    };

    /**
     * 按照最后一条消息的时间排序
     */
    protected List<EMConversation> loadSortedConversations() {
        // Conversations with no loaded messages are left out, since the sort key is the time of
        // the last message. Example: last messages at times 300, 100 and 200 come back in the
        // order 300, 200, 100.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the trace is printed and the list keeps its map iteration order.
        try {
            sortByTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 排序，最新的在前
     */
    private void sortByTime(List<Pair<Long, EMConversation>> conversationList) {
        // Returns 1 when con2 is newer, so the newer pair sorts first; compare(5, 9) gives 1 and
        // puts 9 before 5. Equal times give 0, and Collections.sort is stable, so those pairs keep
        // their earlier order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(Pair<Long, EMConversation> con1, Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }
    //endregion

    public void updateUserInfos(List<UserEntity> userEntities) {

        // For each profile: drop the peer from unknownUserNames, put the profile on its item and
        // pass the item to updateConversation, which caches the profile and posts an event. A null
        // list is ignored.
        if (userEntities == null) {
            return;
        }

        for (UserEntity entity : userEntities) {

            String userName = entity.getID();

            //先从未知用户中删除
            if (unknownUserNames.contains(userName)) {
                unknownUserNames.remove(userName);
            }

            //先查找attentionNames
            int index = attentionNames.indexOf(userName);
            if (index != -1) {
                ConversationItem item = attentionItems.get(index);
                item.user = entity;
                updateConversation(item);
                continue;
            }
            index = otherNames.indexOf(userName);
            if (index != -1) {
                ConversationItem item = otherItems.get(index);
                item.user = entity;
                updateConversation(item);
                continue;
            }
            // insertAll gets the whole received list, not only this entity, once for each profile
            // with no matching item.
            Logger.d("找不到要更新资料的会话, 将资料插入用户资料表");
            DbManager.getUserCache().insertAll(userEntities);
        }
    }

    //region 要素
    //region 添加/删除

    public void clearConversation(String userName) {

        // Deletes the stored money records from this peer and empties the item's list, attention
        // list first; no event is posted.
        int index1 = attentionNames.indexOf(userName);
        if (index1 != -1) {
            ConversationItem item1 = attentionItems.get(index1);
            DbManager.getMsgMoneyCache().deleteMessagesFrom(item1.userName);
            item1.messages.clear();
        } else {
            int index2 = otherNames.indexOf(userName);
            if (index2 != -1) {
                ConversationItem item2 = otherItems.get(index2);
                DbManager.getMsgMoneyCache().deleteMessagesFrom(item2.userName);
                item2.messages.clear();
            }
        }
    }

    public void addConversation(ConversationItem item) {

        // An item that neither list holds by reference is registered, put at the top, announced
        // with index 0, and its profile and watching row are saved; an item already held is
        // handled by updateConversation.
        if (item == null) {
            return;
        }

        if (!otherItems.contains(item) && !attentionItems.contains(item)) {

            //注册
            registerItem(item);
            // registerItem appends; the event below places it at the top, so the lists do too.
            if (item.attention) {
                moveToTop(attentionItems.size() - 1, attentionNames, attentionItems);
            } else {
                moveToTop(otherItems.size() - 1, otherNames, otherItems);
            }

            // The item's records join cachedMoneyMessages, so the next onMoneyChecked deletes them
            // from the cache and empties this item's list if the server no longer reports them.
            if (item.messages != null) {
                cachedMoneyMessages.addAll(item.messages);
            }

            EventBus.getDefault().post(new ConversationAddedEvent(item.attention, item, 0));

            // The watching row is saved when the profile says attention, whichever list the item
            // went into.
            if (item.user != null) {
                //插入数据库
                DbManager.getUserCache().insert(item.user);
                if (item.user.isAttention()) {
                    UserWatchingEntity entity = new UserWatchingEntity(null, UserSession.getInstance().getUid(), item.user.getID());
                    DbManager.getUserWatchingManager().save(entity);
                }
            }

        } else {
            updateConversation(item);
        }
    }

    public void removeConversation(ConversationItem item) {

        if (item == null) {
            return;
        }

        String userName = item.userName;

        // Each list is checked on its own, and the removed-event index is the position before
        // removal; the SDK conversation and stored data are left alone.
        if (attentionItems.contains(item)) {
            int index1 = attentionItems.indexOf(item);
            attentionNames.remove(userName);
            attentionItems.remove(item);
            EventBus.getDefault().post(new ConversationRemovedEvent(true, item, index1));
        }

        if (otherItems.contains(item)) {
            int index2 = otherItems.indexOf(item);
            otherNames.remove(userName);
            otherItems.remove(item);
            EventBus.getDefault().post(new ConversationRemovedEvent(false, item, index2));
        }
    }

    public void updateConversation(ConversationItem item) {

        if (item == null) {
            return;
        }

        // Finds the listed item by peer id. The listed object is kept so references held by
        // subscribers stay valid; when a different object comes in, its messages, attention and
        // user are copied onto it. A matching flag posts ConversationUpdatedEvent, a changed flag
        // moves the item through setAttention, and a peer in neither list is ignored.
        ConversationItem me = null;

        int index1 = attentionNames.indexOf(item.userName);
        if (index1 != -1) {
            me = attentionItems.get(index1);
            // Reference comparison: copying is skipped when the caller passed the listed object
            // itself.
            if (!me.equals(item)) {
                me.messages = item.messages;
                me.attention = item.attention;
                me.user = item.user;
            }
            // Example: an item in the attention list passed with attention false goes to
            // setAttention(name, false), which moves it to the top of the other list.
            if (item.attention) {
                EventBus.getDefault().post(new ConversationUpdatedEvent(true, me, index1));
            } else {
                setAttention(me.userName, false);
            }
        } else {
            int index2 = otherNames.indexOf(item.userName);
            if (index2 != -1) {
                me = otherItems.get(index2);
                if (!me.equals(item)) {
                    me.messages = item.messages;
                    me.attention = item.attention;
                    me.user = item.user;
                }
                if (item.attention) {
                    setAttention(me.userName, true);
                } else {
                    EventBus.getDefault().post(new ConversationUpdatedEvent(false, me, index2));
                }
            }
        }

        //个人资料和账目资料
        if (me != null) {
            if (item.user != null) {
                DbManager.getUserCache().insert(item.user);
            }
            // Runs on every update of a listed item, including the ones made by updateUserInfos.
            DbManager.getMsgMoneyCache().deleteMessagesFrom(item.userName);
        }
    }

    public void setAttention(String userName, boolean attention) {

        // Requests for the current user's own id are ignored.
        if (!TextUtils.equals(UserSession.getInstance().getUid(), userName)) {

            // Three cases: in the attention list and cleared, it moves to the top of the other
            // list; in the other list and set, the reverse; in any other case only the watching
            // table is brought in line, adding a row when one is missing and attention is set, or
            // deleting one when it exists and attention is cleared.
            int index = attentionNames.indexOf(userName);

            if (index != -1 && !attention) {

                attentionNames.remove(userName);
                // The item is read by the index found before the name was removed; attentionItems
                // is still unchanged at that point, so the index still points at it.
                ConversationItem item = attentionItems.get(index);
                attentionItems.remove(index);

                otherNames.add(0, userName);
                otherItems.add(0, item);

                EventBus.getDefault().post(new ConversationRemovedEvent(true, item, index));
                // Removal is posted before the add, with the old index, so a subscriber can apply
                // both in order.
                EventBus.getDefault().post(new ConversationAddedEvent(false, item, 0));

                DbManager.getUserWatchingManager().deleteByUserAndWatchingId(UserSession.getInstance().getUid(), item.userName);

            } else {

                int index1 = otherNames.indexOf(userName);
                if (index1 != -1 && attention) {

                    otherNames.remove(userName);
                    // Same order as above: the index was found before the name was removed, and
                    // otherItems is still unchanged.
                    ConversationItem item = otherItems.get(index1);
                    otherItems.remove(index1);

                    attentionNames.add(0, userName);
                    attentionItems.add(0, item);

                    EventBus.getDefault().post(new ConversationRemovedEvent(false, item, index1));
                    EventBus.getDefault().post(new ConversationAddedEvent(true, item, 0));

                    UserWatchingEntity entity = new UserWatchingEntity(null, UserSession.getInstance().getUid(), item.userName);
                    DbManager.getUserWatchingManager().save(entity);
                } else {

                    UserWatchingEntity e = DbManager.getUserWatchingManager().findByUserAndWatchingId(UserSession.getInstance().getUid(), userName);
                    if (e == null && attention) {
                        UserWatchingEntity entity = new UserWatchingEntity(null, UserSession.getInstance().getUid(), userName);
                        DbManager.getUserWatchingManager().save(entity);
                    } else if (e != null && !attention) {
                        DbManager.getUserWatchingManager().delete(e);
                    }
                }
            }
        }
    }
    //endregion
    //endregion

    @WorkerThread
    public void onRemoteUserInfo(BUserInfo userInfo) {

        // A null response, a result other than "success" or an empty profile list is only logged,
        // the last one also showing the server's message as a toast. Any Throwable from these
        // steps is caught, so busy is cleared and the money query still runs.
        Logger.d("onGotRemoteUserInfoList 开始执行 " + System.currentTimeMillis());

        try {

            if (userInfo == null) {
                Logger.e("遇到错误, 对象为null 可能是JSON解析错误");
            } else if (!userInfo.getResult().equals("success")) {
                Logger.e("遇到错误(" + userInfo.getInfo().getSysmsg() +")");
            } else if (userInfo.getInfo().getUserInfos() == null) {
                Logger.d("没有可更新的数据");
                if (!TextUtils.isEmpty(userInfo.getInfo().getMsg())) {
                    ToastUtils.show(context, userInfo.getInfo().getMsg());
                }
            } else {
                updateUserInfos(userInfo.getInfo().getUserInfos());
            }
        } catch (Throwable e1) {
            Logger.e(e1, "避免运行时异常");
        }

        // Clears the loading state started in fetchRemoteUserInfo before the money query.
        busy = false;
        EventBus.getDefault().post(new LoadingEvent(false));

        fetchUnclaimedMoney();
        Logger.d("onGotRemoteUserInfoList 结束执行 " + System.currentTimeMillis());
    }

    @WorkerThread
    public void onMoneyChecked(BConversationMoney conversationMoney) {

        // A null or unsuccessful response returns early and leaves items and the cache unchanged.
        // Otherwise the stored old records are deleted, each sender in the new data has its item
        // list emptied once and refilled, and each sender found only in the old records has its
        // list emptied. Every touched item gets one ConversationUpdatedEvent, and the new data is
        // kept and stored.
        Logger.d("onCheckedFee 开始执行 " + System.currentTimeMillis());

        if (conversationMoney == null) {
            Logger.w("conversationMoney 为null 可能是JSON错误");
            return;
        } else if (!conversationMoney.getResult().equals("success")) {
            Logger.e("遇到错误(" + conversationMoney.getInfo().getSysmsg() +")");
            return;
        }

        if (cachedMoneyMessages.size() > 0) {
            try {
                // A failed delete is only printed; the update goes on.
                DbManager.getMsgMoneyCache().deleteAll(cachedMoneyMessages);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // Holds each sender whose item was emptied, so the list is emptied only before its first
        // new record and later records from the same sender accumulate.
        Set<String> fromSet = new HashSet<>();
        //加载新数据
        List<MsgMoneyEntity> moneyEntities = conversationMoney.getInfo().getData();
        if (moneyEntities != null) {
            for (MsgMoneyEntity entity : moneyEntities) {

                String name = entity.getFromID();

                int index1 = attentionNames.indexOf(name);
                if (index1 != -1) {
                    ConversationItem item1 = attentionItems.get(index1);
                    if (!fromSet.contains(name)) {
                        clearList(item1.messages);
                        fromSet.add(name);
                    }
                    addEntity(item1, entity);
                    continue;
                }

                int index2 = otherNames.indexOf(name);
                if (index2 != -1) {
                    ConversationItem item2 = otherItems.get(index2);
                    if (!fromSet.contains(name)) {
                        clearList(item2.messages);
                        fromSet.add(name);
                    }
                    addEntity(item2, entity);
                }
            }
        }

        // Example: old records from A and B, new ones from A (two) and C (no item); A gets its two
        // records, C is skipped, B is emptied here, and events go to A and B.
        if (cachedMoneyMessages.size() > 0) {
            for (MsgMoneyEntity moneyEntity : cachedMoneyMessages) {

                String name = moneyEntity.getFromID();

                int index1 = attentionNames.indexOf(name);
                if (index1 != -1) {
                    ConversationItem item = attentionItems.get(index1);
                    if (!fromSet.contains(name)) {
                        clearList(item.messages);
                        fromSet.add(name);
                    }
                    continue;
                }

                int index2 = otherNames.indexOf(name);
                if (index2 != -1) {
                    ConversationItem item = otherItems.get(index2);
                    if (!fromSet.contains(name)) {
                        clearList(item.messages);
                        fromSet.add(name);
                    }
                }
            }
        }


        // Indexes are looked up again, giving each sender's current position at the time of
        // posting.
        for (String name : fromSet) {
            int index1 = attentionNames.indexOf(name);
            if (index1 != -1) {
                EventBus.getDefault().post(new ConversationUpdatedEvent(true, attentionItems.get(index1), index1));
                continue;
            }
            int index2 = otherNames.indexOf(name);
            if (index2 != -1) {
                EventBus.getDefault().post(new ConversationUpdatedEvent(false, otherItems.get(index2), index2));
            }
        }

        // cachedMoneyMessages becomes exactly the server's list, including records from senders
        // without items, which a later refresh can attach.
        cachedMoneyMessages.clear();
        if (moneyEntities != null) {
            cachedMoneyMessages.addAll(moneyEntities);
            DbManager.getMsgMoneyCache().insertAll(moneyEntities);
        }

        Logger.d("onCheckedFee 结束执行 " + System.currentTimeMillis());
    }
}
