package db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.systemmessage.MsgDaoMaster;
import db.systemmessage.MsgDaoSession;
import db.systemmessage.MsgEntity;
import db.systemmessage.MsgEntityDao;

import de.a.a.e.k;
import de.a.a.e.m;

import java.util.List;

/**
 * 系统消息缓存
 */
public class MsgCache {
    /**
     * System messages, kept in "msg.db". init must run before any other call.
     */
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

    public void insert(MsgEntity me) {
        dao.insertOrReplace(me);
    }

    public void insertAll(List<MsgEntity> list) {
        dao.insertOrReplaceInTx(list);
    }

    /**
     * Returns the first row with this msgid, or null.
     */
    public MsgEntity findByMsgid(String msgid) {
        List<MsgEntity> list = dao.queryBuilder().a(MsgEntityDao.Properties.Msgid.a(msgid)).b().c();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public List<MsgEntity> findByUserid(String uid) {
        List<MsgEntity> list = dao.queryBuilder().a(MsgEntityDao.Properties.Userid.a(uid)).b().c();
        return list;
    }

    /**
     * Filters on user and showType together, so a message for the same user with another showType
     * is not in the page.
     */
    public List<MsgEntity> findPage(String uid, int showType, int page) {
        k<MsgEntity> builder = dao.queryBuilder();
        return builder.a(MsgEntityDao.Properties.Userid.a(uid), MsgEntityDao.Properties.Showtype.a(showType))
                .b(page).a(50).b().c();
    }

    /**
     * Same id handling as BlogCache.findPageByUserIds: ids[0] and ids[1] go in singly and the rest
     * in restCond. For five ids, restCond has three entries. No ids adds no Userid condition.
     */
    public List<MsgEntity> findPageByUserIds(int page,String ... ids) {
        k<MsgEntity> builder = dao.queryBuilder();
        if (ids.length > 2) {
            m[] restCond = new m[ids.length - 2];
            for (int i = 0; i < restCond.length; i++) {
                restCond[i] = MsgEntityDao.Properties.Userid.a(ids[i + 2]);
            }
            builder.b(MsgEntityDao.Properties.Userid.a(ids[0]), MsgEntityDao.Properties.Userid.a(ids[1]), restCond);
        } else if (ids.length == 2) {
            builder.b(MsgEntityDao.Properties.Userid.a(ids[0]), MsgEntityDao.Properties.Userid.a(ids[1]));
        } else if (ids.length == 1) {
            builder.a(MsgEntityDao.Properties.Userid.a(ids[0]));
        }
        List<MsgEntity> list = builder.b(MsgEntityDao.Properties.Created).b(page).a(20).b().c();
        return list;
    }

    public List<MsgEntity> findByUserAndReadState(String uid) {
        return dao.queryBuilder().a(MsgEntityDao.Properties.Userid.a(uid), MsgEntityDao.Properties.Readed.b(2)).b().c();
    }

    /**
     * Null or empty lists are skipped, so deleteByUserid is a no-op for a user without messages.
     */
    public void deleteAll(List<MsgEntity> list) {
        if(list!=null && list.size()>0){
            dao.deleteInTx(list);
        }
    }

    public void deleteByUserid(String uid) {
        deleteAll(findByUserid(uid));
    }

    /**
     * Returns the first row of the query, or null when the user has no messages.
     */
    public MsgEntity findLatestByUserid(String uid) {
        List<MsgEntity> list = dao.queryBuilder().a(MsgEntityDao.Properties.Userid.a(uid)).b(MsgEntityDao.Properties.Msgid).a(1).b().c();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }
}
