/*
 * Stores blog like records in blog_great.db, matched by user id and blog id, behind one shared
 * instance whose DAO exists only after init. Inserts replace existing rows, and single lookups
 * return the first match or null. The two delete-by-query methods run one DELETE statement without
 * loading the rows and without detaching loaded entities from the session, while delete and
 * deleteAll remove entities the caller already holds.
 */
package db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.bloggreat.BlogGreatDaoMaster;
import db.bloggreat.BlogGreatDaoSession;
import db.bloggreat.BlogGreatEntity;
import db.bloggreat.BlogGreatEntityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class BlogGreatCache {
    private static final BlogGreatCache instance = new BlogGreatCache();

    private BlogGreatCache() {
    }

    private BlogGreatEntityDao dao;
    private BlogGreatDaoMaster master;
    private BlogGreatDaoSession session;

    public void init(Context context) {
        BlogGreatDaoMaster.DevOpenHelper helper = new BlogGreatDaoMaster.DevOpenHelper(context, "blog_great.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        master = new BlogGreatDaoMaster(db);
        session = master.newSession();
        dao = session.getBlogGreatEntityDao();
    }

    public static BlogGreatCache getInstance() {
        return instance;
    }

    public void insert(BlogGreatEntity entity) {
        dao.insertOrReplace(entity);
    }

    public void insertAll(List<BlogGreatEntity> list) {
        // All replacements run in one transaction with no catch, so any failure reaches the
        // caller.
        dao.insertOrReplaceInTx(list);
    }

    public BlogGreatEntity findByUserAndBlogId(String uid, String blogId) {
        QueryBuilder<BlogGreatEntity> builder = dao.queryBuilder();
        builder.where(BlogGreatEntityDao.Properties.UserID.eq(uid), BlogGreatEntityDao.Properties.BlogID.eq(blogId));
        List<BlogGreatEntity> list = builder.build().list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * Adds an IsGreat condition to the user and blog match and returns the first row or null.
     */
    public BlogGreatEntity findGreatByUserAndBlog(String uid, String blogId, boolean great) {
        QueryBuilder<BlogGreatEntity> builder = dao.queryBuilder();
        builder.where(BlogGreatEntityDao.Properties.UserID.eq(uid), BlogGreatEntityDao.Properties.BlogID.eq(blogId),
                BlogGreatEntityDao.Properties.IsGreat.eq(great ? 0 : 1));
        List<BlogGreatEntity> list = builder.build().list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public List<BlogGreatEntity> findByUserId(String uid) {
        return dao.queryBuilder().where(BlogGreatEntityDao.Properties.UserID.eq(uid)).build().list();
    }

    public void delete(BlogGreatEntity entity) {
        dao.delete(entity);
    }

    /**
     * A null or empty list is skipped rather than passed to deleteInTx.
     */
    public void deleteAll(List<BlogGreatEntity> list) {
        if (list != null && list.size() > 0) {
            dao.deleteInTx(list);
        }
    }

    public void deleteByUserAndBlogId(String uid, String blogId) {
        dao.queryBuilder().where(BlogGreatEntityDao.Properties.UserID.eq(uid), BlogGreatEntityDao.Properties.BlogID.eq(blogId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes every like row of the user with a single statement.
     */
    public void deleteByUserId(String uid) {
        dao.queryBuilder().where(BlogGreatEntityDao.Properties.UserID.eq(uid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
