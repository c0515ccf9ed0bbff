/*
 * Sets up and versions the SQLite database for system message rows through greenDAO. The static
 * helpers create or drop the single table by delegating to MsgEntityDao, and the helper classes
 * hook them into SQLiteOpenHelper's create and upgrade callbacks. The master wraps an opened
 * database and hands out MsgDaoSession objects built from its shared per-DAO config map.
 */
package db.systemmessage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class MsgDaoMaster extends AbstractDaoMaster {
    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        MsgEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MsgEntityDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because onUpgrade is left to subclasses; onCreate passes false since it runs only
     * when the database is first created.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // All stored messages are lost here: IF EXISTS keeps a missing table from throwing,
            // then onCreate rebuilds it at SCHEMA_VERSION.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static final int SCHEMA_VERSION = 1;

    public MsgDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration adds MsgEntityDao's config to daoConfigMap, which each newSession hands to
        // the session constructor.
        registerDaoClass(MsgEntityDao.class);
    }

    @Override
    public MsgDaoSession newSession() {
        return new MsgDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public MsgDaoSession newSession(IdentityScopeType type) {
        return new MsgDaoSession(db, type, daoConfigMap);
    }

}
