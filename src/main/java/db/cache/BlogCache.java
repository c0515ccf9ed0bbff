/*
 * Keeps blog rows in a local SQLite file, blog.db, through greenDAO, behind one shared instance.
 * init opens the database and builds the DAO, and the query and write methods all use that DAO, so
 * init has to run first; until then dao is null. Writes replace any row with the same key. Lookups
 * filter on BlogID or UserID, and deleting by user first loads the matching rows, then removes
 * them in one transaction.
 */
package db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.blog.BlogDaoMaster;
import db.blog.BlogDaoSession;
import db.blog.BlogEntity;
import db.blog.BlogEntityDao;

import com.orhanobut.logger.Logger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

public class BlogCache {
    /**
     * Created eagerly with empty fields, so getInstance can hand out this object before init has
     * run.
     */
    private static final BlogCache instance = new BlogCache();

    private BlogCache() {
    }

    private BlogEntityDao dao;
    private BlogDaoMaster master;
    private BlogDaoSession session;

    /**
     * DbManager.initAll calls this with the application context; it assigns master, session and
     * dao, which every later call depends on.
     */
    public void init(Context context) {
        BlogDaoMaster.DevOpenHelper helper = new BlogDaoMaster.DevOpenHelper(context, "blog.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        master = new BlogDaoMaster(db);
        session = master.newSession();
        dao = session.getBlogEntityDao();
    }

    public static BlogCache getInstance() {
        return instance;
    }

    /**
     * Any error is caught and handed to Logger.e with a message, and nothing is rethrown, so a bad row
     * never reaches the caller.
     */
    public void insert(BlogEntity blog) {
        try {
            dao.insertOrReplace(blog);
        } catch (Throwable e) {
            Logger.e(e, "插入数据失败");
        }
    }

    public void insertAll(List<BlogEntity> list) {
        // A null or empty list returns before touching the DAO.
        if (list == null || list.size() == 0) return;
        try {
            dao.insertOrReplaceInTx(list);
        } catch (Throwable e) {
            // If the batch transaction throws, each row is retried alone through insert, which
            // logs and skips the rows that still fail. Replace semantics mean a retried row that
            // already exists is overwritten, not duplicated.
            Logger.e(e, "一次性插入数据失败,尝试单独插入, 跳过错误的数据");
            for (BlogEntity blog : list) {
                insert(blog);
            }
        }
    }

    public BlogEntity findByBlogId(String id) {
        List<BlogEntity> list = dao.queryBuilder().where(BlogEntityDao.Properties.BlogID.eq(id)).build().list();
        // Only the first match is returned, or null when nothing matches.
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public List<BlogEntity> findByUserId(String id) {
        return dao.queryBuilder().where(BlogEntityDao.Properties.UserID.eq(id)).build().list();
    }

    /**
     * Rows of any of the ids match. The first two ids go in as their own conditions and the rest
     * in an array. For ids {u1, u2, u3}, restCond holds the condition for u3.
     */
    public List<BlogEntity> findByUserIds(String... ids) {
        QueryBuilder<BlogEntity> builder = dao.queryBuilder();
        if (ids.length > 1) {
            WhereCondition[] restCond = new WhereCondition[ids.length - 2];
            for (int i = 0; i < restCond.length; i++) {
                restCond[i] = BlogEntityDao.Properties.UserID.eq(ids[i + 2]);
            }
            builder.whereOr(BlogEntityDao.Properties.UserID.eq(ids[0]), BlogEntityDao.Properties.UserID.eq(ids[1]), restCond);
        } else if (ids.length == 1) {
            builder.where(BlogEntityDao.Properties.UserID.eq(ids[0]));
        } else {
            // Reached only with zero ids, so this is an IN over an empty array.
            builder.where(BlogEntityDao.Properties.UserID.in(ids));
        }
        return builder.build().list();
    }

    /**
     * Returns one page of at most 20 rows, newest Created first, for any of the given user ids.
     * For offset 40 it skips the first 40 rows in that order and returns rows 41 to 60.
     */
    public List<BlogEntity> findPageByUserIds(int offset, String... ids) {
        QueryBuilder<BlogEntity> builder = dao.queryBuilder();
        if (ids.length > 2) {
            WhereCondition[] restCond = new WhereCondition[ids.length - 2];
            for (int i = 0; i < restCond.length; i++) {
                restCond[i] = BlogEntityDao.Properties.UserID.eq(ids[i + 2]);
            }
            builder.whereOr(BlogEntityDao.Properties.UserID.eq(ids[0]), BlogEntityDao.Properties.UserID.eq(ids[1]), restCond);
        } else if (ids.length==2) {
            builder.whereOr(BlogEntityDao.Properties.UserID.eq(ids[0]), BlogEntityDao.Properties.UserID.eq(ids[1]));
        } else if (ids.length==1) {
            builder.where(BlogEntityDao.Properties.UserID.eq(ids[0]));
        }
        return builder.orderDesc(BlogEntityDao.Properties.Created).offset(offset).limit(20).build().list();
    }

    public void deleteAll(List<BlogEntity> list) {
        if(list!=null && list.size()>0){
            dao.deleteInTx(list);
        }
    }

    /**
     * Loads the user's rows first and hands them to deleteAll, which skips the delete when there
     * are none.
     */
    public void deleteByUserId(String uid) {
        deleteAll(findByUserId(uid));
    }
}
