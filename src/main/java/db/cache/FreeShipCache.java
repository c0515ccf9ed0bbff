/*
 * Keeps records linking a uidFrom to a uidTo in freeship.db, through one shared instance whose DAO
 * init creates. Lookups call QueryBuilder.list directly and return either the first match for a
 * pair or all rows for a uidFrom. Both deletes by query issue one DELETE statement without loading
 * the rows, while delete(entity) removes a single row the caller already holds.
 */
package db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.freeship.FreeShipDaoMaster;
import db.freeship.FreeShipDaoSession;
import db.freeship.FreeShipEntity;
import db.freeship.FreeShipEntityDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class FreeShipCache {
    private static final FreeShipCache instance = new FreeShipCache();
    private FreeShipEntityDao dao;
    private FreeShipDaoMaster master;
    private FreeShipDaoSession session;

    private FreeShipCache(){}

    public static FreeShipCache getInstance() {
        return instance;
    }

    /**
     * Must run before any other method; until then dao is null.
     */
    public void init(Context context){
        FreeShipDaoMaster.DevOpenHelper helper = new FreeShipDaoMaster.DevOpenHelper(context,"freeship.db",null);
        SQLiteDatabase db = helper.getWritableDatabase();
        master = new FreeShipDaoMaster(db);
        session = master.newSession();
        dao = session.getFreeShipEntityDao();
    }

    public void insert(FreeShipEntity entity) {
        dao.insertOrReplace(entity);
    }

    public void insertAll(List<FreeShipEntity> list) {
        dao.insertOrReplaceInTx(list);
    }

    /**
     * Returns the first row with both ids, or null when the pair has no row.
     */
    public FreeShipEntity findByUidFromAndUidTo(String uidFrom, String uidTo) {
        QueryBuilder<FreeShipEntity> builder = dao.queryBuilder();
        builder.where(FreeShipEntityDao.Properties.UidFrom.eq(uidFrom), FreeShipEntityDao.Properties.UidTo.eq(uidTo));
        List<FreeShipEntity> list = builder.list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public List<FreeShipEntity> findByUidFrom(String uidFrom) {
        return dao.queryBuilder().where(FreeShipEntityDao.Properties.UidFrom.eq(uidFrom)).list();
    }

    public void delete(FreeShipEntity entity) {
        dao.delete(entity);
    }

    /**
     * Removes every row for the pair even if several exist, whereas the lookup only ever sees the
     * first.
     */
    public void deleteByUidFromAndUidTo(String uidFrom, String uidTo) {
        dao.queryBuilder().where(FreeShipEntityDao.Properties.UidFrom.eq(uidFrom), FreeShipEntityDao.Properties.UidTo.eq(uidTo)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteByUidFrom(String uidFrom) {
        dao.queryBuilder().where(FreeShipEntityDao.Properties.UidFrom.eq(uidFrom)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
