/*
 * Gives each session its own copy of the entity DAO config, with an identity scope of the
 * requested type, and a BlogGreatEntityDao bound to that copy. The master's config map must
 * already contain BlogGreatEntityDao, or the lookup returns null and the clone fails.
 */
package db.bloggreat;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session that holds the DAO of the bloggreat schema.
*/
public class BlogGreatDaoSession extends AbstractDaoSession {

    private final DaoConfig blogGreatEntityDaoConfig;

    private final BlogGreatEntityDao blogGreatEntityDao;

    public BlogGreatDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so each session keeps its own identity scope instead of sharing the
        // one held in the master's map.
        blogGreatEntityDaoConfig = daoConfigMap.get(BlogGreatEntityDao.class).clone();
        blogGreatEntityDaoConfig.initIdentityScope(type);

        blogGreatEntityDao = new BlogGreatEntityDao(blogGreatEntityDaoConfig, this);

        registerDao(BlogGreatEntity.class, blogGreatEntityDao);
    }
    
    public void clear() {
        // Empties only this session's cached entities; the rows in the database are untouched.
        blogGreatEntityDaoConfig.getIdentityScope().clear();
    }

    public BlogGreatEntityDao getBlogGreatEntityDao() {
        return blogGreatEntityDao;
    }

}
