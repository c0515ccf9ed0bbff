/*
 * Gives each session a private copy of the entity DAO config, with an identity scope of the
 * requested type, and a BlogLockInfoEntityDao bound to that copy. BlogLockInfoEntityDao must be
 * registered in the master's map, or the lookup yields null and the clone throws.
 */
package db.bloglockinfo;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session that holds the DAO of the bloglockinfo schema.
*/
public class BlogLockInfoDaoSession extends AbstractDaoSession {

    private final DaoConfig blogLockInfoEntityDaoConfig;

    private final BlogLockInfoEntityDao blogLockInfoEntityDao;

    public BlogLockInfoDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so the identity scope created next belongs to this session alone
        // rather than to the master's shared map.
        blogLockInfoEntityDaoConfig = daoConfigMap.get(BlogLockInfoEntityDao.class).clone();
        blogLockInfoEntityDaoConfig.initIdentityScope(type);

        blogLockInfoEntityDao = new BlogLockInfoEntityDao(blogLockInfoEntityDaoConfig, this);

        registerDao(BlogLockInfoEntity.class, blogLockInfoEntityDao);
    }
    
    public void clear() {
        // Drops only the entities cached by this session; the database rows stay as they are.
        blogLockInfoEntityDaoConfig.getIdentityScope().clear();
    }

    public BlogLockInfoEntityDao getBlogLockInfoEntityDao() {
        return blogLockInfoEntityDao;
    }

}
