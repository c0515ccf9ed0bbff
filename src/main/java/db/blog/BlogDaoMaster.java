/*
 * Defines version 1 of the blog database schema and is the entry point to it. The static helpers
 * create or drop the single BLOG_ENTITY table through BlogEntityDao. The open helpers hand
 * SCHEMA_VERSION to SQLiteOpenHelper, which uses it to decide whether onCreate or onUpgrade runs.
 * An instance registers BlogEntityDao so that each session it opens finds a config for that DAO.
 */
package db.blog;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class BlogDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases; with DevOpenHelper
     * that removes every stored blog row.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        BlogEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        BlogEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so CREATE TABLE has no IF NOT EXISTS and needs the table to be absent.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate, because onCreate creates the table without IF
            // NOT EXISTS and would fail while the old table is still there.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public BlogDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Puts a config for BlogEntityDao into daoConfigMap, which the BlogDaoSession constructor
        // looks up by this class.
        registerDaoClass(BlogEntityDao.class);
    }
    
    @Override
    public BlogDaoSession newSession() {
        return new BlogDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public BlogDaoSession newSession(IdentityScopeType type) {
        return new BlogDaoSession(db, type, daoConfigMap);
    }
    
}
