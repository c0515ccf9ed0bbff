/*
 * Holds one UserEntityDao bound to a session-specific copy of its config, whose identity scope
 * caches the entities loaded in this session; clear empties that cache.
 */
package db.user;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session that holds the DAO of the user schema.
*/
public class UserDaoSession extends AbstractDaoSession {

    private final DaoConfig userEntityDaoConfig;

    private final UserEntityDao userEntityDao;

    public UserDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that each session gets its own identity scope instead of sharing one through
        // the master's map; if the DAO class were not registered, get would return null and clone
        // would throw.
        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);

        registerDao(UserEntity.class, userEntityDao);
    }
    
    public void clear() {
        userEntityDaoConfig.getIdentityScope().clear();
    }

    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

}
