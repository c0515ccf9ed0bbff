/*
 * Gives access to one MsgMoneyEntityDao inside a session built from a copy of the master's config,
 * so each session's entity cache stays separate.
 */
package db.msgmoney;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Session that holds the DAO of the msgmoney schema.
*/
public class MsgMoneyDaoSession extends AbstractDaoSession {

    private final DaoConfig msgMoneyEntityDaoConfig;

    private final MsgMoneyEntityDao msgMoneyEntityDao;

    public MsgMoneyDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope from being shared with other sessions of the
        // same master.
        msgMoneyEntityDaoConfig = daoConfigMap.get(MsgMoneyEntityDao.class).clone();
        msgMoneyEntityDaoConfig.initIdentityScope(type);

        msgMoneyEntityDao = new MsgMoneyEntityDao(msgMoneyEntityDaoConfig, this);

        // Registration under the entity class lets generic session calls reach this DAO.
        registerDao(MsgMoneyEntity.class, msgMoneyEntityDao);
    }
    
    public void clear() {
        // Removes only this session's cached objects; no rows are deleted.
        msgMoneyEntityDaoConfig.getIdentityScope().clear();
    }

    public MsgMoneyEntityDao getMsgMoneyEntityDao() {
        return msgMoneyEntityDao;
    }

}
