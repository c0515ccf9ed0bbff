/*
 * Stores money message rows in msgmoney.db, filtered by ToID or FromID, behind one shared instance
 * that init must prepare. Unlike the other caches, insertAll uses plain inserts rather than
 * insert-or-replace, so a row whose key already exists makes the transaction throw instead of
 * being replaced.
 */
package db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.msgmoney.MsgMoneyDaoMaster;
import db.msgmoney.MsgMoneyDaoSession;
import db.msgmoney.MsgMoneyEntity;
import db.msgmoney.MsgMoneyEntityDao;

import java.util.List;

public class MsgMoneyCache {
    private static final MsgMoneyCache instance = new MsgMoneyCache();

    private MsgMoneyCache() {
    }

    private MsgMoneyEntityDao dao;
    private MsgMoneyDaoMaster master;
    private MsgMoneyDaoSession session;

    public void init(Context context) {
        MsgMoneyDaoMaster.DevOpenHelper helper = new MsgMoneyDaoMaster.DevOpenHelper(context, "msgmoney.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        master = new MsgMoneyDaoMaster(db);
        session = master.newSession();
        dao = session.getMsgMoneyEntityDao();
    }

    public static MsgMoneyCache getInstance() {
        return instance;
    }

    public void insertAll(List<MsgMoneyEntity> list) {
        dao.insertInTx(list);
    }

    public List<MsgMoneyEntity> findByToId(String uid) {
        return dao.queryBuilder().where(MsgMoneyEntityDao.Properties.ToID.eq(uid)).build().list();
    }

    public void deleteAll(List<MsgMoneyEntity> list) {
        if (list != null && list.size() > 0) {
            dao.deleteInTx(list);
        }
    }

    /**
     * Loads the rows for ToID and deletes them in one transaction, skipping the delete when none
     * exist.
     */
    public void deleteByToId(String uid) {
        deleteAll(findByToId(uid));
    }

    /**
     * Removes every row sent by fromId.
     */
    public void deleteMessagesFrom(String fromId) {
        // Runs one DELETE statement without loading the rows first.
        dao.queryBuilder().where(MsgMoneyEntityDao.Properties.FromID.eq(fromId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
