/*
 * Holds a UserWatchingEntityDao bound to a per-session copy of its config, whose identity scope
 * caches the entities this session has loaded; clear drops that cache so later loads read from the
 * database again.
 */
package db.userwatching;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session that holds the DAO of the userwatching schema.
*/
public class UserWatchingDaoSession extends AbstractDaoSession {

    private final DaoConfig userWatchingEntityDaoConfig;

    private final UserWatchingEntityDao userWatchingEntityDao;

    public UserWatchingDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        userWatchingEntityDaoConfig = daoConfigMap.get(UserWatchingEntityDao.class).clone();
        // type decides the cache; newSession() passes IdentityScopeType.Session, which keys cached
        // entities by _id.
        userWatchingEntityDaoConfig.initIdentityScope(type);

        userWatchingEntityDao = new UserWatchingEntityDao(userWatchingEntityDaoConfig, this);

        registerDao(UserWatchingEntity.class, userWatchingEntityDao);
    }
    
    public void clear() {
        userWatchingEntityDaoConfig.getIdentityScope().clear();
    }

    public UserWatchingEntityDao getUserWatchingEntityDao() {
        return userWatchingEntityDao;
    }

}
