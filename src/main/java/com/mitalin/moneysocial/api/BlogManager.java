/*
 * Keeps an in-memory, paged list of blog posts by the users the signed-in user watches, built from
 * local database tables and refreshed from the network. reload reads the next page from the blog
 * cache at the saved offset, turns each row into a BlogItem through fillBlogs, and posts a
 * BlogListEvent on EventBus. When there is nothing to read, reload either posts a pending
 * BlogFailEvent or calls reset to fetch the first network page. fetchBlogs asks BlogApi for a
 * page, and onUpdateBlogs stores each fetched post with saveBlog and then calls reload again. init
 * must run first, since it creates the lists and the network client and reads the offset, which is
 * kept per user id in PreferenceStore.
 */
package com.mitalin.moneysocial.api;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.api2.BlogApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BBlog;
import com.mitalin.moneysocial.event.CodeLabel;
import com.mitalin.moneysocial.event.Toggle;

import db.blog.BlogEntity;
import db.bloggreat.BlogGreatEntity;
import db.bloglockinfo.BlogLockInfoEntity;
import db.blogunlockship.BlogUnlockShipEntity;
import db.cache.BlogCache;
import db.cache.BlogGreatCache;
import db.cache.BlogUnlockShipCache;
import db.cache.DbManager;
import db.cache.UserCache;
import db.cache.UserWatchingManager;
import db.user.UserEntity;
import db.userwatching.UserWatchingEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 关注用户博文列表的本地缓存管理，分页偏移量按登录用户保存在本地配置中。
 */
public class BlogManager {
    /**
     * Prefix of the preference key; the current uid is appended, so each signed-in user keeps
     * their own offset.
     */
    private static final String INDEX_KEY = "blog_manager_blog_index";
    /**
     * Created eagerly, but every field stays null or zero until init is called.
     */
    private static final BlogManager instance = new BlogManager();
    private Context context;
    private BlogApi network;
    /**
     * blogs and blogIds are parallel lists: blogIds.get(i) is the id of blogs.get(i), and findBlog
     * depends on that.
     */
    private List<BlogItem> blogs;
    private List<String> blogIds;
    /**
     * Number of cache rows already read for the current user; reload passes it to
     * findPageByUserIds as the page start and then advances it by the page size.
     */
    private int offset;
    private boolean ready;
    /**
     * Set while a reload or network update is running; getBlogs and getBlogIds return null while
     * it is true.
     */
    private boolean loading;
    /**
     * Failure from the last network attempt; it is kept until reload finds no watched users, then
     * posted once and cleared.
     */
    private BlogFailEvent pendingFailure;

    public static BlogManager getInstance() {
        return instance;
    }

    private BlogManager() {
    }

    public void init(Context context) {
        // The application context is kept so the singleton does not hold on to a shorter-lived
        // context passed by the caller.
        this.context = context.getApplicationContext();
        this.network = new BlogApi();
        this.offset = PreferenceStore.getInstance().getInt(INDEX_KEY + UserSession.getInstance().getUid(), 0);
        // A negative stored value is treated as the start of the list.
        if (this.offset < 0) this.offset = 0;
        this.blogs = new ArrayList<>();
        this.blogIds = new ArrayList<>();
        this.ready = true;
        // reload runs synchronously on the thread that called init.
        reload();
    }

    @WorkerThread
    private void reload() {
        Logger.e("dispose() Thread = " + Thread.currentThread() + "; time = " + System.currentTimeMillis());

        loading = true;
        // An offset of 0 means a fresh first page, so earlier contents are dropped; with a nonzero
        // offset the new page is appended to what is already held.
        if (!hasOffset()) {
            blogs.clear();
            blogIds.clear();
        }
        List<BlogItem> dbBlogs = new ArrayList<>();
        List<String> dbBlogIds = new ArrayList<>();
        // 首先取数据库中users
        String cUid = UserSession.getInstance().getUid();
        // Only posts by users in this user's watching table are listed; with no watched users the
        // blog cache is not read at all.
        final List<UserWatchingEntity> watchings = DbManager.getUserWatchingManager().findByUserId(cUid);
        if (watchings != null && watchings.size() != 0) {
            String[] users = new String[watchings.size()];
            for (int i = 0; i < watchings.size(); i += 1) {
                UserWatchingEntity item = watchings.get(i);
                users[i] = item.getWatchingID();
            }
            final List<BlogEntity> blogEntities = DbManager.getBlogCache().findPageByUserIds(offset, users);
            fillBlogs(blogEntities, dbBlogIds, dbBlogs);
            blogs.addAll(dbBlogs);
            blogIds.addAll(dbBlogIds);
            // hasOffset is checked before offset is advanced, so it tells whether this page
            // followed earlier ones. Example: offset 0 and 20 rows posts append=false with copies
            // of the whole lists and moves offset to 20; the next call at offset 20 posts
            // append=true with only the new rows. The copies keep subscribers from sharing the
            // manager's own lists.
            if (hasOffset()) {
                EventBus.getDefault().post(new BlogListEvent(true, dbBlogs, dbBlogIds));
            } else {
                EventBus.getDefault().post(new BlogListEvent(false, new ArrayList<>(blogs), new ArrayList<>(blogIds)));
            }

            Logger.e("dispose() Thread = " + Thread.currentThread() + "; time = " + System.currentTimeMillis());
            // An empty page leaves offset unchanged, and an event with empty lists has still been
            // posted.
            offset += blogEntities.size();
            loading = false;
            ready = false;
        } else {
            // 上次更新出现错误，跳转到错误页
            if (pendingFailure != null) {
                EventBus.getDefault().post(pendingFailure);
                pendingFailure = null;
                loading = false;
            } else {
                reset();
            }
        }
    }

    /**
     * Builds one BlogItem per entity and appends its id and item to the two output lists in the
     * same order, keeping them parallel. Null or empty input adds nothing. All flags are looked up
     * for the current user's uid.
     */
    public static void fillBlogs(List<BlogEntity> blogEntities, List<String> dbBlogIds, List<BlogItem> dbBlogs) {
        String cUid = UserSession.getInstance().getUid();
        final BlogUnlockShipCache cUnlockShip = DbManager.getBlogUnlockShipCache();
        final BlogGreatCache cGreat = DbManager.getBlogGreatCache();
        if (blogEntities != null && blogEntities.size() != 0) {
            final UserCache userCache = DbManager.getUserCache();
            for (BlogEntity item : blogEntities) {
                final String userId = item.getUserID();
                final String blogId = item.getBlogID();
                dbBlogIds.add(blogId);

                BlogItem bizBlog = new BlogItem();
                bizBlog.setUserId(userId);
                bizBlog.setBlogId(blogId);
                UserEntity user = userCache.findById(userId);
                // 用本地信息重组blog
                if (user != null) {
                    // Nickname and head image from the user table overwrite those on the entity,
                    // so the profile last written by saveBlog is shown.
                    item.setNike(user.getNike());
                    item.setHeadImage(user.getHeadImage());
                }
                bizBlog.setBlog(item);

                // A msgType above 3 marks the post locked (4 is locked, 3 is not); only locked
                // posts are checked for unlock records, lock info and comment flags.
                bizBlog.setLocked(item.getMsgType() > 3);
                if (bizBlog.isLocked()) {
                    // An unlock record of type 1 for this user and post marks it unlocked; the
                    // unlockShips list is created only when a record is found and otherwise stays
                    // null.
                    BlogUnlockShipEntity ship = cUnlockShip.findByUserBlogAndType(cUid, blogId, 1);
                    if (ship != null) {
                        bizBlog.setUnlockedByShip(true);
                        if (bizBlog.getUnlockShips() == null) bizBlog.setUnlockShips(new ArrayList<BlogUnlockShipEntity>());
                        bizBlog.getUnlockShips().add(ship);
                    }
                    if (bizBlog.isUnlockedByShip()) {
                        // Lock info is looked up only for unlocked posts, keyed by the author's id
                        // and the blog id.
                        final BlogLockInfoEntity lockInfo = DbManager.getBlogLockInfoCache().findByUserAndBlogId(userId, blogId);
                        bizBlog.setLockInfo(lockInfo);
                    }

                    // commentType 1 looks for a type 2 unlock record to mark comments unlocked;
                    // commentType 3 marks comments locked.
                    if (item.getCommentType() == 1) {
                        BlogUnlockShipEntity commitUnlockShip = cUnlockShip.findByUserBlogAndType(cUid, blogId, 2);
                        if (commitUnlockShip != null) {
                            bizBlog.setCommentUnlocked(true);
                            if (bizBlog.getUnlockShips() == null) bizBlog.setUnlockShips(new ArrayList<BlogUnlockShipEntity>());
                            bizBlog.getUnlockShips().add(commitUnlockShip);
                        }
                    }
                    bizBlog.setCommentLocked(item.getCommentType() == 3);
                }

                // The boolean argument picks the kind of record: true sets great, false sets
                // disagree, and each found record also writes "yes" onto the entity.
                BlogGreatEntity greatEntity = cGreat.findGreatByUserAndBlog(cUid, blogId, true);
                if (greatEntity != null) {
                    bizBlog.setGreat(true);
                    bizBlog.getBlog().setIsGreat("yes");
                }

                greatEntity = cGreat.findGreatByUserAndBlog(cUid, blogId, false);
                if (greatEntity != null) {
                    bizBlog.setDisagree(true);
                    bizBlog.getBlog().setIsDisagree("yes");
                }
                dbBlogs.add(bizBlog);
            }
        }
    }

    /**
     * 取博文列表
     * @param blogId 为空时加载最上面的博文；否则加载该博文之后的博文
     */
    @WorkerThread
    private void fetchBlogs(@Nullable String blogId) {
        // A null or empty id means the first page, and only then is a LoadingEvent(true) posted.
        boolean first = TextUtils.isEmpty(blogId);
        if (first) EventBus.getDefault().post(new LoadingEvent(true));

        network.loadBlog(blogId, new ResultCallback<BBlog>() {
            @Override
            public void onResult(boolean succeed, String msg, BBlog bBlog) {
                // On failure the message falls back to the server's sysmsg, then to an empty
                // string; it is stored as reason 1 and shown as a toast, and reload then lists
                // cached posts or posts the failure.
                if (!succeed) {
                    if (TextUtils.isEmpty(msg)) {
                        msg = bBlog != null && bBlog.getInfo() != null ? bBlog.getInfo().getSysmsg() : "";
                    }
                    pendingFailure = new BlogFailEvent(1, msg);
                    ToastUtils.show(context, msg);
                    reload();
                } else {
                    BBlog.InfoBean data = bBlog.getInfo();
                    if (data != null) {
                        final List<BlogEntity> list = data.getData();
                        // A non-empty page is handed to an Observable observed on the io
                        // scheduler, so onUpdateBlogs runs off the callback thread as its
                        // annotation requires.
                        if (list != null && list.size() > 0) {
                            // 获取到新数据
                            Observable.create(new Observable.OnSubscribe<List<BlogEntity>>() {
                                @Override
                                public void call(Subscriber<? super List<BlogEntity>> subscriber) {
                                    subscriber.onNext(list);
                                    subscriber.onCompleted();
                                }
                            })
                                    .observeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new Subscriber<List<BlogEntity>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(List<BlogEntity> items) {
                                            onItems(items);
                                        }

                                        public void onItems(List<BlogEntity> items) {
                                            onUpdateBlogs(items);
                                        }
                                    });
                        } else {
                            // 没有新数据
                            pendingFailure = new BlogFailEvent(2, "");
                            // Reason 2 means the server answered but had no posts; reason 3,
                            // below, means the response had no info.
                            reload();
                        }
                    } else {
                        // 返回信息为空
                        pendingFailure = new BlogFailEvent(3, "");
                        reload();
                    }
                }
            }
        });
    }

    /**
     * 处理取得的最新博文，此方法需要在WorkerThread中调用
     * @param blogEntities 刚从网络上拉去的某页的blog列表
     */
    @WorkerThread
    public void onUpdateBlogs(List<BlogEntity> blogEntities) {
        // A null list changes nothing, not even loading; otherwise each entity is written to the
        // database, and reload then reads the next page from the cache at the current offset.
        if (blogEntities != null) {
            loading = true;
            Logger.e("onUpdateBlog() Thread = " + Thread.currentThread() + "; time = " + System.currentTimeMillis());
            for (BlogEntity item : blogEntities) {
                saveBlog(item);
            }
            Logger.e("onUpdateBlog() Thread = " + Thread.currentThread() + "; time = " + System.currentTimeMillis());
            reload();
        }
    }

    /**
     * Stores an offset as if only the first count loaded items had been read, so the next init
     * resumes after them. Example: offset 40 with 40 ids and count 10 saves 10; a count above the
     * list size saves offset unchanged. The in-memory offset and lists are not touched.
     */
    public void trimTo(int count) {
        if (count >= blogIds.size()) count = blogIds.size();
        saveOffset(offset - blogIds.size() + count);
    }

    private boolean hasOffset() {
        return offset != 0;
    }

    /**
     * The last loaded id is the cursor, so fetchBlogs requests the posts after it.
     */
    public void loadNext() {
        if (blogIds.size() > 0) {
            String nxtIndexBlog = blogIds.get(blogIds.size() - 1);
            fetchBlogs(nxtIndexBlog);
        } else {
            // 列表为空，从第一页重新获取
            reset();
        }
    }

    /**
     * The offset is zeroed in memory and in storage before the fetch, so the reload that follows
     * the response starts from the first cache page and replaces the lists.
     */
    public void reset() {
        offset = 0;
        saveOffset(offset);
        // 取第一页
        fetchBlogs(null);
    }

    private void saveOffset(int bOffset) {
        PreferenceStore.getInstance().putInt(INDEX_KEY + UserSession.getInstance().getUid(), bOffset);
    }

    @Nullable
    public List<BlogItem> getBlogs() {
        // Callers must handle null while loading; the returned list is the manager's own, not a
        // copy.
        return loading ? null : blogs;
    }

    @Nullable
    public List<String> getBlogIds() {
        return loading ? null : blogIds;
    }

    public BlogItem findBlog(String blogId) {
        // Works only while the two lists stay parallel; an unknown id gives null.
        int pos = blogIds.indexOf(blogId);
        return pos >= 0 ? blogs.get(pos) : null;
    }

    public BlogEntity getBlogEntity(String blogId) {
        return DbManager.getBlogCache().findByBlogId(blogId);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Entries with an empty user or blog id are ignored; when a row already exists for the same
     * user and blog, its _id is copied onto lock before insert.
     */
    public void saveBlogLock(BlogLockInfoEntity lock) {
        if (lock != null && !TextUtils.isEmpty(lock.getUserID()) && !TextUtils.isEmpty(lock.getBlogID())) {
            BlogLockInfoEntity exist = DbManager.getBlogLockInfoCache().findByUserAndBlogId(lock.getUserID(), lock.getBlogID());
            if (exist != null) lock.set_id(exist.get_id());
            DbManager.getBlogLockInfoCache().insert(lock);
        }
    }

    /**
     * Writes the post and its author, then brings the current user's watching, great, disagree and
     * unlock records in line with the server's "yes" flags. Posts with an empty user or blog id
     * are skipped.
     */
    public void saveBlog(BlogEntity item) {
        String cUid = UserSession.getInstance().getUid();
        String userId = item.getUserID();
        String blogId = item.getBlogID();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(blogId)) {
            BlogCache blogCache = DbManager.getBlogCache();
            UserCache userCache = DbManager.getUserCache();
            UserWatchingManager cUserSetting = DbManager.getUserWatchingManager();
            BlogGreatCache cGreat = DbManager.getBlogGreatCache();
            BlogUnlockShipCache cUnlockShip = DbManager.getBlogUnlockShipCache();

            BlogEntity blogEntity = blogCache.findByBlogId(blogId);
            // Reusing the cached row's _id ties the insert to the existing record for this blog
            // id.
            if (blogEntity != null) item.set_id(blogEntity.get_id());
            blogCache.insert(item);

            UserEntity userEntity = userCache.findById(userId);
            if (userEntity == null) userEntity = new UserEntity();
            userEntity.setID(userId);
            userEntity.setNike(item.getNike());
            userEntity.setHeadImage(item.getHeadImage());
            userCache.insert(userEntity);

            // Adding the author to the watching table makes the post visible to reload, which
            // reads posts of watched users only.
            UserWatchingEntity watchingEntity = cUserSetting.findByUserAndWatchingId(cUid, userId);
            if (watchingEntity == null) {
                watchingEntity = new UserWatchingEntity(null, cUid, userId);
                cUserSetting.save(watchingEntity);
            }

            // Each flag is synced the same way: "yes" with no record inserts one, anything else
            // with a record deletes it, and every other case is left as is. Great records are
            // inserted with 0 and disagree records with 1 as the fifth argument.
            BlogGreatEntity greatEntity = cGreat.findGreatByUserAndBlog(cUid, blogId, true);
            boolean isGreat = TextUtils.equals(item.getIsGreat(), "yes");
            if (isGreat && greatEntity == null) {
                // 后台的bloggreat为1，则需要保存
                greatEntity = new BlogGreatEntity(null, cUid, blogId, userId, 0, null);
                cGreat.insert(greatEntity);
            } else if (!isGreat && greatEntity != null) {
                // 后台不存在，但是本地有纪录，则需要删除
                cGreat.delete(greatEntity);
            }

            greatEntity = cGreat.findGreatByUserAndBlog(cUid, blogId, false);
            boolean isDisagree = TextUtils.equals(item.getIsDisagree(), "yes");
            if (isDisagree && greatEntity == null) {
                // 后台的isDisagree为yes，则需要保存
                greatEntity = new BlogGreatEntity(null, cUid, blogId, userId, 1, null);
                cGreat.insert(greatEntity);
            } else if (!isDisagree && greatEntity != null) {
                // 后台不存在，但是本地有纪录，则需要删除
                cGreat.delete(greatEntity);
            }

            // Only the type 1 post unlock record is synced here; type 2 comment unlock records are
            // left unchanged.
            boolean isFincui = TextUtils.equals(item.getIsUnlock(), "yes");
            BlogUnlockShipEntity unlockShipEntity = cUnlockShip.findByUserBlogAndType(cUid, blogId, 1);
            if (isFincui && unlockShipEntity == null) {
                unlockShipEntity = new BlogUnlockShipEntity(null, cUid, blogId, null, 1, null);
                cUnlockShip.insert(unlockShipEntity);
            } else if (!isFincui && unlockShipEntity != null){
                // 本地有纪录，但是远程服务器已经说这篇博文未解锁，需要删除本地用户解锁纪录
                cUnlockShip.delete(unlockShipEntity);
            }
        }
    }

    /**
     * append true means items follow the ones already posted; false means they replace the whole
     * list.
     */
    public static class BlogListEvent {
        public boolean append;
        public List<BlogItem> items;
        public List<String> ids;
        public BlogListEvent(boolean append, List<BlogItem> items, List<String> ids) {
            this.append = append;
            this.items = items;
            this.ids = ids;
        }
    }

    public static class LoadingEvent extends Toggle {
        public LoadingEvent(boolean on) {
            super(on);
        }
    }

    /**
     * Reasons used here: 1 for a failed request, 2 for an empty page, 3 for a response without
     * info.
     */
    public static class BlogFailEvent extends CodeLabel {
        public BlogFailEvent(int reason, String label) {
            super(reason, label);
        }
    }

    /**
     * One post as shown in the list, combining the cached entity with the current user's lock,
     * unlock, great and disagree state; filled in by fillBlogs.
     */
    public static class BlogItem {

        String userId;
        String blogId;
        BlogEntity blog;
        BlogLockInfoEntity lockInfo;
        /**
         * Holds the unlock records found for the post, or null when none were found.
         */
        List<BlogUnlockShipEntity> unlockShips;
        boolean locked;
        boolean unlockedByShip;
        @Deprecated     // 移除使用此Field
        boolean commentUnlocked;
        @Deprecated     // 移除使用此Field
        boolean commentLocked;
        /**
         * Set from the current user's great record; disagree works the same way from the disagree
         * record.
         */
        boolean great;
        boolean disagree;

        // getters and setters

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getBlogId() {
            return blogId;
        }

        public void setBlogId(String blogId) {
            this.blogId = blogId;
        }

        public BlogEntity getBlog() {
            return blog;
        }

        public void setBlog(BlogEntity blog) {
            this.blog = blog;
        }

        public BlogLockInfoEntity getLockInfo() {
            return lockInfo;
        }

        public void setLockInfo(BlogLockInfoEntity lockInfo) {
            this.lockInfo = lockInfo;
        }

        public List<BlogUnlockShipEntity> getUnlockShips() {
            return unlockShips;
        }

        public void setUnlockShips(List<BlogUnlockShipEntity> unlockShips) {
            this.unlockShips = unlockShips;
        }

        public boolean isLocked() {
            return locked;
        }

        public void setLocked(boolean locked) {
            this.locked = locked;
        }

        public boolean isUnlockedByShip() {
            return unlockedByShip;
        }

        public void setUnlockedByShip(boolean unlockedByShip) {
            this.unlockedByShip = unlockedByShip;
        }

        @Deprecated
        public boolean isCommentUnlocked() {
            return commentUnlocked;
        }

        @Deprecated
        public void setCommentUnlocked(boolean commentUnlocked) {
            this.commentUnlocked = commentUnlocked;
        }

        public boolean isCommentLocked() {
            return commentLocked;
        }

        public void setCommentLocked(boolean commentLocked) {
            this.commentLocked = commentLocked;
        }

        public boolean isGreat() {
            return great;
        }

        public void setGreat(boolean great) {
            this.great = great;
        }

        public boolean isDisagree() {
            return disagree;
        }

        public void setDisagree(boolean disagree) {
            this.disagree = disagree;
        }
    }
}
