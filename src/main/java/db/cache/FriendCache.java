/*
 * Keeps friend pairs in friends.db, each row pairing a uidSelf with a uidFriend, behind one shared
 * instance set up by init. Inserts replace by key, and lookups match by uidSelf alone or by the
 * pair. The two deletes query the matching entities and remove them in one transaction.
 * findFriendIds reads only the friend id column through a raw cursor instead of building entity
 * objects.
 */
package db.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.friends.FriendEntity;
import db.friends.FriendEntityDao;
import db.friends.FriendEntityDaoMaster;
import db.friends.FriendEntityDaoSession;

import com.orhanobut.logger.Logger;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友表 包含双方的id
 */
public class FriendCache {
    private static final FriendCache instance = new FriendCache();
    private FriendEntityDao dao;
    private FriendEntityDaoMaster master;
    private FriendEntityDaoSession session;

    private FriendCache() {
    }

    public static FriendCache getInstance() {
        return instance;
    }

    public void init(Context context) {
        FriendEntityDaoMaster.DevOpenHelper helper = new FriendEntityDaoMaster.DevOpenHelper(context, "friends.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        master = new FriendEntityDaoMaster(db);
        session = master.newSession();
        dao = session.getFriendEntityDao();
    }

    public void insert(FriendEntity entity) {
        dao.insertOrReplace(entity);
    }

    public void insertAll(List<FriendEntity> list) {
        dao.insertOrReplaceInTx(list);
    }

    public void delete(FriendEntity entity) {
        dao.delete(entity);
    }

    public void deleteByPair(String uidSelf, String uidFriend) {
        // All rows for the pair are deleted, not just the first one findByPair would return.
        List<FriendEntity> list = dao.queryBuilder().where(FriendEntityDao.Properties.UidSelf.eq(uidSelf), FriendEntityDao.Properties.UidFriend.eq(uidFriend)).list();
        dao.deleteInTx(list);
    }

    public void deleteBySelf(String uidSelf) {
        List<FriendEntity> list = dao.queryBuilder().where(FriendEntityDao.Properties.UidSelf.eq(uidSelf)).list();
        dao.deleteInTx(list);
    }

    public FriendEntity findByPair(String uidSelf, String uidFriend) {
        QueryBuilder<FriendEntity> builder = dao.queryBuilder();
        builder.where(FriendEntityDao.Properties.UidSelf.eq(uidSelf), FriendEntityDao.Properties.UidFriend.eq(uidFriend));
        List<FriendEntity> list = builder.list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public List<FriendEntity> findBySelf(String uidSelf) {
        return dao.queryBuilder().where(FriendEntityDao.Properties.UidSelf.eq(uidSelf)).list();
    }

    /**
     * 只查询好友表Id
     */
    public List<String> findFriendIds(String uidSelf) {
        List<String> ids = new ArrayList<String>();
        Cursor c = dao.queryBuilder().where(FriendEntityDao.Properties.UidSelf.eq(uidSelf)).buildCursor().query();
        if (c != null) {
            // A failure while reading is logged and the ids gathered so far are returned; finally
            // still closes the cursor.
            try {
                // The cursor selects the entity's full column list in property order, so a
                // property's ordinal is its column index.
                int uidfriendIndex = FriendEntityDao.Properties.UidFriend.ordinal;
                while (c.moveToNext()) {
                    ids.add(c.getString(uidfriendIndex));
                }
            } catch (Throwable e) {
                Logger.e(e, "查询好友表Id出错");
            } finally {
                c.close();
            }
        }
        // The list is empty, never null, when there are no friends or the cursor is null.
        return ids;
    }
}
