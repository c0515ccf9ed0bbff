/*
 * Makes a FriendEntityDao available through a session whose config is copied from the master, so
 * each session keeps its own entity cache.
 */
package db.friends;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session that holds the DAO of the friends schema.
*/
public class FriendEntityDaoSession extends AbstractDaoSession {

    private final DaoConfig friendEntityDaoConfig;

    private final FriendEntityDao friendEntityDao;

    public FriendEntityDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning prevents sessions made by one master from sharing an identity scope.
        friendEntityDaoConfig = daoConfigMap.get(FriendEntityDao.class).clone();
        friendEntityDaoConfig.initIdentityScope(type);

        friendEntityDao = new FriendEntityDao(friendEntityDaoConfig, this);

        // Maps FriendEntity to this DAO so the session's generic entity methods can find it.
        registerDao(FriendEntity.class, friendEntityDao);
    }
    
    public void clear() {
        // Clears only this session's in-memory objects; the table stays unchanged.
        friendEntityDaoConfig.getIdentityScope().clear();
    }

    public FriendEntityDao getFriendEntityDao() {
        return friendEntityDao;
    }

}
