/*
 * Stores user rows in user.db behind one shared instance, and init must build the DAO before any
 * read or write. Writes replace rows with the same key, and findById returns the first row with
 * that ID or null. deleteById goes through that lookup, so an unknown id does nothing.
 */
package db.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import db.user.UserDaoMaster;
import db.user.UserDaoSession;
import db.user.UserEntity;
import db.user.UserEntityDao;

import java.util.List;

public class UserCache {
    private static final UserCache instance = new UserCache();

    private UserCache() {
    }

    private UserEntityDao dao;
    private UserDaoMaster master;
    private UserDaoSession session;

    public void init(Context context) {
        UserDaoMaster.DevOpenHelper helper = new UserDaoMaster.DevOpenHelper(context, "user.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        master = new UserDaoMaster(db);
        session = master.newSession();
        dao = session.getUserEntityDao();
    }

    public static UserCache getInstance() {
        return instance;
    }

    public void insert(UserEntity user) {
        dao.insertOrReplace(user);
    }

    public void insertAll(List<UserEntity> list) {
        dao.insertOrReplaceInTx(list);
    }

    public UserEntity findById(String id) {
        List<UserEntity> list = dao.queryBuilder().where(UserEntityDao.Properties.ID.eq(id)).build().list();
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public void delete(UserEntity user){
        dao.delete(user);
    }

    /**
     * If several rows share the ID, only the first one found is removed.
     */
    public void deleteById(String uid){
        UserEntity user = findById(uid);
        if (user != null) {
            delete(user);
        }
    }
}
