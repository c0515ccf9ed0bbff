/*
 * Stores blog lock records in blog_lock_info.db per user and blog, through a shared instance whose
 * DAO is set up by init. Writes replace rows with the same key. Unlike the query deletes in the
 * likes cache, both deletes here load the matching entities first and then remove them through the
 * DAO, so a missing record causes no delete at all.
 */
package db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.bloglockinfo.BlogLockInfoDaoMaster;
import db.bloglockinfo.BlogLockInfoDaoSession;
import db.bloglockinfo.BlogLockInfoEntity;
import db.bloglockinfo.BlogLockInfoEntityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class BlogLockInfoCache {
    private static final BlogLockInfoCache instance = new BlogLockInfoCache();

    private BlogLockInfoCache() {
    }

    private BlogLockInfoEntityDao dao;
    private BlogLockInfoDaoMaster master;
    private BlogLockInfoDaoSession session;

    public void init(Context context) {
        BlogLockInfoDaoMaster.DevOpenHelper helper = new BlogLockInfoDaoMaster.DevOpenHelper(context, "blog_lock_info.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        master = new BlogLockInfoDaoMaster(db);
        session = master.newSession();
        dao = session.getBlogLockInfoEntityDao();
    }

    public static BlogLockInfoCache getInstance() {
        return instance;
    }

    public void insert(BlogLockInfoEntity entity) {
        dao.insertOrReplace(entity);
    }

    public void insertAll(List<BlogLockInfoEntity> list) {
        dao.insertOrReplaceInTx(list);
    }

    /**
     * Both user and blog id must match; the first match is returned, or null when there is none.
     */
    public BlogLockInfoEntity findByUserAndBlogId(String uid, String blogId) {
        QueryBuilder<BlogLockInfoEntity> builder = dao.queryBuilder();
        builder.where(BlogLockInfoEntityDao.Properties.UserID.eq(uid), BlogLockInfoEntityDao.Properties.BlogID.eq(blogId));
        List<BlogLockInfoEntity> list = builder.build().list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public List<BlogLockInfoEntity> findByUserId(String uid) {
        return dao.queryBuilder().where(BlogLockInfoEntityDao.Properties.UserID.eq(uid)).build().list();
    }

    public void delete(BlogLockInfoEntity entity) {
        dao.delete(entity);
    }

    /**
     * Removes only the first row matching the pair; any further matches stay.
     */
    public void deleteByUserAndBlogId(String uid, String blogId) {
        BlogLockInfoEntity entity = findByUserAndBlogId(uid, blogId);
        if (entity != null) {
            delete(entity);
        }
    }

    public void deleteAll(List<BlogLockInfoEntity> list) {
        if (list != null && list.size() > 0) {
            dao.deleteInTx(list);
        }
    }

    /**
     * Loads all of the user's rows, then deletes them in one transaction; an empty result does
     * nothing.
     */
    public void deleteByUserId(String uid) {
        deleteAll(findByUserId(uid));
    }
}
