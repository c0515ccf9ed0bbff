/*
 * Gives one unit of work over the database: it copies the master's config for MsgEntityDao, gives
 * that copy its own identity scope, and builds the DAO that callers reach through
 * getSystemMessageEntityDao.
 */
package db.systemmessage;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class MsgDaoSession extends AbstractDaoSession {

    private final DaoConfig systemMessageEntityDaoConfig;

    private final MsgEntityDao systemMessageEntityDao;

    public MsgDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Takes this session's config from the master's entry and applies the session type, which
        // is IdentityScopeType.Session unless newSession was given one.
        systemMessageEntityDaoConfig = daoConfigMap.get(MsgEntityDao.class).clone();
        systemMessageEntityDaoConfig.initIdentityScope(type);

        systemMessageEntityDao = new MsgEntityDao(systemMessageEntityDaoConfig, this);

        registerDao(MsgEntity.class, systemMessageEntityDao);
    }

    /**
     * Drops the entities held in this session's identity scope, so later loads by key build fresh
     * objects from the cursor.
     */
    public void clear() {
        systemMessageEntityDaoConfig.getIdentityScope().clear();
    }

    public MsgEntityDao getSystemMessageEntityDao() {
        return systemMessageEntityDao;
    }

}
