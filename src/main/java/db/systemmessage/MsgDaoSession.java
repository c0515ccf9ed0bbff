package db.systemmessage;

import android.database.sqlite.SQLiteDatabase;

import de.a.a.c.d;
import de.a.a.c_2;
import de.a.a.d.a_2;

import java.util.Map;

public class MsgDaoSession extends c_2 {

    private final a_2 systemMessageEntityDaoConfig;

    private final MsgEntityDao systemMessageEntityDao;

    public MsgDaoSession(SQLiteDatabase db, d type, Map<Class<? extends de.a.a.a_2<?, ?>>,
            a_2> daoConfigMap) {
        super(db);

        // Takes this session's config from the master's entry and applies the session type, which
        // is d.Session unless newSession was given one.
        systemMessageEntityDaoConfig = daoConfigMap.get(MsgEntityDao.class).a();
        systemMessageEntityDaoConfig.a(type);

        systemMessageEntityDao = new MsgEntityDao(systemMessageEntityDaoConfig, this);

        // Lets lookups by entity class reach this DAO.
        registerDao(MsgEntity.class, systemMessageEntityDao);
    }

    public void clear() {
        systemMessageEntityDaoConfig.b().a();
    }

    public MsgEntityDao getSystemMessageEntityDao() {
        return systemMessageEntityDao;
    }

}
