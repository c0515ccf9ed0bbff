/*
 * Stores unlock records in blog_unlock_ship.db, each matched by user id, blog id and an integer
 * type, behind one shared instance that init prepares. Inserts replace by key. Lookups return the
 * first match or null, or all rows of a user. Deletes load the entities first and remove them
 * through the DAO, so absent rows cause no work.
 */
package db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.blogunlockship.BlogUnlockShipDaoMaster;
import db.blogunlockship.BlogUnlockShipDaoSession;
import db.blogunlockship.BlogUnlockShipEntity;
import db.blogunlockship.BlogUnlockShipEntityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class BlogUnlockShipCache {
    private static final BlogUnlockShipCache instance = new BlogUnlockShipCache();

    private BlogUnlockShipCache() {
    }

    private BlogUnlockShipEntityDao dao;
    private BlogUnlockShipDaoMaster master;
    private BlogUnlockShipDaoSession session;

    public void init(Context context) {
        BlogUnlockShipDaoMaster.DevOpenHelper helper = new BlogUnlockShipDaoMaster.DevOpenHelper(context, "blog_unlock_ship.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        master = new BlogUnlockShipDaoMaster(db);
        session = master.newSession();
        dao = session.getBlogUnlockShipEntityDao();
    }

    public static BlogUnlockShipCache getInstance() {
        return instance;
    }

    public void insert(BlogUnlockShipEntity entity) {
        dao.insertOrReplace(entity);
    }

    public void insertAll(List<BlogUnlockShipEntity> list) {
        dao.insertOrReplaceInTx(list);
    }

    /**
     * All three conditions must hold, so the same user and blog with another type counts as a
     * separate record.
     */
    public BlogUnlockShipEntity findByUserBlogAndType(String uid, String blogId, int type) {
        QueryBuilder<BlogUnlockShipEntity> builder = dao.queryBuilder();
        builder.where(BlogUnlockShipEntityDao.Properties.UserID.eq(uid), BlogUnlockShipEntityDao.Properties.BlogID.eq(blogId),
                BlogUnlockShipEntityDao.Properties.Type.eq(type));
        List<BlogUnlockShipEntity> list = builder.build().list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public List<BlogUnlockShipEntity> findByUserId(String uid) {
        return dao.queryBuilder().where(BlogUnlockShipEntityDao.Properties.UserID.eq(uid)).build().list();
    }

    public void delete(BlogUnlockShipEntity entity) {
        dao.delete(entity);
    }

    /**
     * Only the first row matching user, blog and type is deleted.
     */
    public void deleteByUserBlogAndType(String uid, String blogId, int type) {
        BlogUnlockShipEntity entity = findByUserBlogAndType(uid, blogId, type);
        if (entity != null) {
            delete(entity);
        }
    }

    public void deleteAll(List<BlogUnlockShipEntity> list) {
        if (list != null && list.size() > 0) {
            dao.deleteInTx(list);
        }
    }

    /**
     * Reuses findByUserId and deleteAll, so a user with no rows triggers no delete.
     */
    public void deleteByUserId(String uid) {
        deleteAll(findByUserId(uid));
    }
}
