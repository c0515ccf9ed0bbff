/*
 * Caches system messages in msg.db per user id, behind one shared instance whose DAO init builds.
 * Writes replace by key. Reads cover single lookups by message id, pages by user and show type,
 * pages across several users newest first, rows by Readed value and the latest message by id
 * order. Deletes by user load the rows and remove them in one transaction.
 */
package db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.systemmessage.MsgDaoMaster;
import db.systemmessage.MsgDaoSession;
import db.systemmessage.MsgEntity;
import db.systemmessage.MsgEntityDao;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

/**
 * 系统消息缓存
 */
public class MsgCache {
    private static final MsgCache instance = new MsgCache();

    private MsgCache() {
    }

    private MsgEntityDao dao;
    private MsgDaoMaster master;
    private MsgDaoSession session;

    public void init(Context context) {
        MsgDaoMaster.DevOpenHelper helper = new MsgDaoMaster.DevOpenHelper(context, "msg.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        master = new MsgDaoMaster(db);
        session = master.newSession();
        dao = session.getSystemMessageEntityDao();
    }

    public static MsgCache getInstance() {
        return instance;
    }

    public void insert(MsgEntity msg) {
        dao.insertOrReplace(msg);
    }

    public void insertAll(List<MsgEntity> list) {
        dao.insertOrReplaceInTx(list);
    }

    public MsgEntity findByMsgid(String msgid) {
        List<MsgEntity> list = dao.queryBuilder().where(MsgEntityDao.Properties.Msgid.eq(msgid)).build().list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public List<MsgEntity> findByUserid(String uid) {
        return dao.queryBuilder().where(MsgEntityDao.Properties.Userid.eq(uid)).build().list();
    }

    /**
     * Matches both the user and showType, with at most 50 rows per page; offset 100 skips the
     * first 100 matches. No sort order is set.
     */
    public List<MsgEntity> findPage(String uid, int showType, int offset) {
        QueryBuilder<MsgEntity> builder = dao.queryBuilder();
        return builder.where(MsgEntityDao.Properties.Userid.eq(uid), MsgEntityDao.Properties.Showtype.eq(showType))
                .offset(offset).limit(50).build().list();
    }

    /**
     * Builds its conditions the same way as BlogCache.findPageByUserIds: the first two ids go in
     * as separate equality terms, the rest in an array, all ORed together. Pages hold 20 rows,
     * newest Created first, and with no ids there is no filter.
     */
    public List<MsgEntity> findPageByUserIds(int offset,String ... ids) {
        QueryBuilder<MsgEntity> builder = dao.queryBuilder();
        if (ids.length > 2) {
            WhereCondition[] restCond = new WhereCondition[ids.length - 2];
            for (int i = 0; i < restCond.length; i++) {
                restCond[i] = MsgEntityDao.Properties.Userid.eq(ids[i + 2]);
            }
            builder.whereOr(MsgEntityDao.Properties.Userid.eq(ids[0]), MsgEntityDao.Properties.Userid.eq(ids[1]), restCond);
        } else if (ids.length == 2) {
            builder.whereOr(MsgEntityDao.Properties.Userid.eq(ids[0]), MsgEntityDao.Properties.Userid.eq(ids[1]));
        } else if (ids.length == 1) {
            builder.where(MsgEntityDao.Properties.Userid.eq(ids[0]));
        }
        return builder.orderDesc(MsgEntityDao.Properties.Created).offset(offset).limit(20).build().list();
    }

    public List<MsgEntity> findByUserAndReadState(String uid) {
        // Returns every row of the user whose Readed value is anything other than 2.
        return dao.queryBuilder().where(MsgEntityDao.Properties.Userid.eq(uid), MsgEntityDao.Properties.Readed.notEq(2)).build().list();
    }

    public void deleteAll(List<MsgEntity> list) {
        if(list!=null && list.size()>0){
            dao.deleteInTx(list);
        }
    }

    public void deleteByUserid(String uid) {
        deleteAll(findByUserid(uid));
    }

    public MsgEntity findLatestByUserid(String uid) {
        // Latest here means the highest Msgid in the column's sort order, not the newest Created;
        // limit 1 fetches only that row.
        List<MsgEntity> list = dao.queryBuilder().where(MsgEntityDao.Properties.Userid.eq(uid)).orderDesc(MsgEntityDao.Properties.Msgid).limit(1).build().list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }
}
