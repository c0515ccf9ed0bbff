/*
 * Holds one BlogEntityDao per session. The constructor copies the master's config for that DAO,
 * gives the copy its own identity scope of the requested type, and registers the DAO for
 * BlogEntity.
 */
package db.blog;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session that holds the DAO of the blog schema.
*/
public class BlogDaoSession extends AbstractDaoSession {

    private final DaoConfig blogEntityDaoConfig;

    private final BlogEntityDao blogEntityDao;

    public BlogDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that this session's identity scope is kept apart from other sessions built
        // from the same map.
        blogEntityDaoConfig = daoConfigMap.get(BlogEntityDao.class).clone();
        blogEntityDaoConfig.initIdentityScope(type);

        blogEntityDao = new BlogEntityDao(blogEntityDaoConfig, this);

        registerDao(BlogEntity.class, blogEntityDao);
    }
    
    /**
     * Empties this session's cache of loaded entities; database rows are untouched.
     */
    public void clear() {
        blogEntityDaoConfig.getIdentityScope().clear();
    }

    public BlogEntityDao getBlogEntityDao() {
        return blogEntityDao;
    }

}
