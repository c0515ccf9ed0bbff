/*
 * Wraps one FreeShipEntityDao in a session that has its own copy of the master's config, and
 * therefore its own cache of loaded entities.
 */
package db.freeship;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session that holds the DAO of the freeship schema.
*/
public class FreeShipDaoSession extends AbstractDaoSession {

    private final DaoConfig freeShipEntityDaoConfig;

    private final FreeShipEntityDao freeShipEntityDao;

    public FreeShipDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from those of other sessions made by
        // the same master.
        freeShipEntityDaoConfig = daoConfigMap.get(FreeShipEntityDao.class).clone();
        freeShipEntityDaoConfig.initIdentityScope(type);

        freeShipEntityDao = new FreeShipEntityDao(freeShipEntityDaoConfig, this);

        // Registering under the entity class lets the session's generic insert, load and delete
        // methods find this DAO.
        registerDao(FreeShipEntity.class, freeShipEntityDao);
    }
    
    public void clear() {
        // Drops only the cached objects; database rows are not touched.
        freeShipEntityDaoConfig.getIdentityScope().clear();
    }

    public FreeShipEntityDao getFreeShipEntityDao() {
        return freeShipEntityDao;
    }

}
