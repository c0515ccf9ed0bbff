/*
 * Keeps user-to-watched pairs in a local SQLite database through a process-wide singleton. init
 * opens userwatching.db and builds the DAO master, the session and UserWatchingEntityDao. It must
 * run before any other method, because every method uses the DAO that init sets. Saves use
 * insert-or-replace. The delete methods either load the matching entities and delete them through
 * the DAO, or run one bulk DELETE. The id getters read a single column straight from a cursor.
 */
package db.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.orhanobut.logger.Logger;

import db.userwatching.UserWatchingDaoMaster;
import db.userwatching.UserWatchingDaoSession;
import db.userwatching.UserWatchingEntity;
import db.userwatching.UserWatchingEntityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class UserWatchingManager {

    private UserWatchingManager() {
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null, but the DAO fields
     * stay null until init runs.
     */
    private static final UserWatchingManager instance = new UserWatchingManager();

    public static UserWatchingManager getInstance() {
        return instance;
    }

    private UserWatchingDaoMaster daoMaster;
    private UserWatchingDaoSession daoSession;
    private UserWatchingEntityDao userWatchingDao;

    public void init(Context context) {
        // DevOpenHelper drops and recreates all tables when the schema version rises, so saved
        // pairs are lost on such an upgrade.
        UserWatchingDaoMaster.DevOpenHelper helper = new UserWatchingDaoMaster.DevOpenHelper(context,
                "userwatching.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        daoMaster = new UserWatchingDaoMaster(db);
        // The default session caches loaded entities, which is what separates the two kinds of
        // delete below.
        daoSession = daoMaster.newSession();
        userWatchingDao = daoSession.getUserWatchingEntityDao();
    }

    /**
     * 插入或者更新用户数据
     */
    public void save(UserWatchingEntity userWatchingEntity) {
        // An entity whose key already exists replaces that row instead of causing an error.
        userWatchingDao.insertOrReplace(userWatchingEntity);
    }

    public void saveAll(List<UserWatchingEntity> userWatchingEntities) {
        // All entities are written in one transaction, so a failure part way through keeps none of
        // them.
        userWatchingDao.insertOrReplaceInTx(userWatchingEntities);
    }

    public void delete(UserWatchingEntity userWatchingEntity) {
        userWatchingDao.delete(userWatchingEntity);
    }

    public void deleteByUserAndWatchingId(String userID, String watchingID) {
        // Both ids must match. The rows are loaded first, then deleted in one transaction, which
        // also removes them from the session cache.
        List<UserWatchingEntity> userWatchingEntities = userWatchingDao.queryBuilder().where(UserWatchingEntityDao.Properties.UserID.eq(userID), UserWatchingEntityDao.Properties.WatchingID.eq(watchingID)).list();
        userWatchingDao.deleteInTx(userWatchingEntities);
    }

    public void deleteByUserId(String userID) {
        List<UserWatchingEntity> userWatchingEntities = userWatchingDao.queryBuilder().where(UserWatchingEntityDao.Properties.UserID.eq(userID)).list();
        userWatchingDao.deleteInTx(userWatchingEntities);
    }

    public void removeByWatchingId(String watchingID) {
        // Runs one DELETE without loading rows, so any entities this session already loaded stay
        // in its cache.
        userWatchingDao.queryBuilder()
                .where(UserWatchingEntityDao.Properties.WatchingID.eq(watchingID)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void removeByUserId(String userId) {
        userWatchingDao.queryBuilder()
                .where(UserWatchingEntityDao.Properties.UserID.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public UserWatchingEntity findByUserAndWatchingId(String userID, String watchingID) {
        QueryBuilder<UserWatchingEntity> queryBuilder = userWatchingDao.queryBuilder();
        queryBuilder.where(UserWatchingEntityDao.Properties.UserID.eq(userID),
                UserWatchingEntityDao.Properties.WatchingID.eq(watchingID));
        List<UserWatchingEntity> userWatchingEntities = queryBuilder.list();
        // When several rows match, only the first one the query returns is used; no match gives
        // null.
        if (userWatchingEntities != null && userWatchingEntities.size() > 0) {
            return userWatchingEntities.get(0);
        }
        return null;
    }

    public List<UserWatchingEntity> findByUserId(String userId) {
        return userWatchingDao.queryBuilder()
                .where(UserWatchingEntityDao.Properties.UserID.eq(userId)).list();
    }

    /**
     * 根据被关注的id，找出关注它的用户id列表
     */
    public List<String> getUserIdsByWatchingId(String watchingId){
        List<String> userids = new ArrayList<>();
        QueryBuilder<UserWatchingEntity> queryBuilder = userWatchingDao.queryBuilder();
        queryBuilder.where(UserWatchingEntityDao.Properties.WatchingID.eq(watchingId));
        Cursor cursor = queryBuilder.buildCursor().query();
        if (null != cursor) {
            try {
                // Uses the Property ordinal as the cursor column index, which relies on the query
                // selecting columns in property order.
                int columnIndex = UserWatchingEntityDao.Properties.UserID.ordinal;
                while (cursor.moveToNext()) {
                    userids.add(cursor.getString(columnIndex));
                }
            } catch (Throwable e) {
                Logger.e(e, "查询关注表Id出错");
            } finally {
                cursor.close();
            }
        }

        return userids;
    }

    /**
     * 根据用户id，查出其关注的id列表
     */
    public List<String> getWatchingIdsByUserId(String userId){
        List<String> watchingIds = new ArrayList<>();
        QueryBuilder<UserWatchingEntity> queryBuilder = userWatchingDao.queryBuilder();
        queryBuilder.where(UserWatchingEntityDao.Properties.UserID.eq(userId));
        Cursor cursor = queryBuilder.buildCursor().query();
        if (null != cursor) {
            try {
                // Same scheme as getUserIdsByWatchingId, reading the WatchingID column instead of
                // UserID.
                int columnIndex = UserWatchingEntityDao.Properties.WatchingID.ordinal;
                while (cursor.moveToNext()) {
                    watchingIds.add(cursor.getString(columnIndex));
                }
            } catch (Throwable e) {
                Logger.e(e, "查询关注表Id出错");
            } finally {
                cursor.close();
            }
        }

        return watchingIds;
    }
}
