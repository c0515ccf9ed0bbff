/*
 * Gives callers one BlogUnlockShipEntityDao tied to this session. The DAO is built from the
 * master's shared config map, with a per-session identity scope.
 */
package db.blogunlockship;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session that holds the DAO of the blogunlockship schema.
*/
public class BlogUnlockShipDaoSession extends AbstractDaoSession {

    private final DaoConfig blogUnlockShipEntityDaoConfig;

    private final BlogUnlockShipEntityDao blogUnlockShipEntityDao;

    public BlogUnlockShipDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session a private identity scope. Initialising the shared config
        // instead would let every session from the master share cached entities.
        blogUnlockShipEntityDaoConfig = daoConfigMap.get(BlogUnlockShipEntityDao.class).clone();
        blogUnlockShipEntityDaoConfig.initIdentityScope(type);

        blogUnlockShipEntityDao = new BlogUnlockShipEntityDao(blogUnlockShipEntityDaoConfig, this);

        registerDao(BlogUnlockShipEntity.class, blogUnlockShipEntityDao);
    }
    
    public void clear() {
        // Empties only this session's in-memory entity cache; rows in the database stay as they
        // are.
        blogUnlockShipEntityDaoConfig.getIdentityScope().clear();
    }

    public BlogUnlockShipEntityDao getBlogUnlockShipEntityDao() {
        return blogUnlockShipEntityDao;
    }

}
