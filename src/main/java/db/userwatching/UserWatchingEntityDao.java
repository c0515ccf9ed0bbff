/*
 * Maps UserWatchingEntity objects, a pair of text ids with an _id key, to rows of
 * USER_WATCHING_ENTITY for the greenDAO base class. createTable builds the table and a unique
 * index over the pair, bindValues copies an entity into statement parameters, and readKey and the
 * readEntity methods rebuild entities from cursor rows. Column positions are shared by Properties,
 * the CREATE TABLE text, bindValues and both readEntity methods, so they must change together.
 */
package db.userwatching;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_WATCHING_ENTITY".
*/
public class UserWatchingEntityDao extends AbstractDao<UserWatchingEntity, Long> {

    public static final String TABLENAME = "USER_WATCHING_ENTITY";

    /**
     * Properties of entity UserWatchingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. bindValues binds position n at parameter n+1,
         * and readEntity reads it at offset+n.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property WatchingID = new Property(2, String.class, "watchingID", false, "WATCHING_ID");
    }
    
    
    public UserWatchingEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserWatchingEntityDao(DaoConfig config, UserWatchingDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused for the index below, so with ifNotExists true neither
        // statement fails on a database that already has them.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WATCHING_ENTITY\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"USER_ID\" TEXT," + // 1: userID
                "\"WATCHING_ID\" TEXT);"); // 2: watchingID
        // Unique over (userID, watchingID): insertOrReplace of an entity without _id replaces
        // the row of the same pair instead of adding a second one.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_USER_WATCHING_ENTITY_USER_ID_WATCHING_ID ON USER_WATCHING_ENTITY" +
                " (\"USER_ID\",\"WATCHING_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table also removes IDX_USER_WATCHING_ENTITY_USER_ID_WATCHING_ID, so no
        // separate index step is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WATCHING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserWatchingEntity entity) {
        // Resets all three parameters so that a null field below ends as SQL NULL rather than an
        // earlier entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userID = entity.getUserID();
        // A null userID stays NULL; SQLite treats NULLs in a unique index as distinct, so a pair
        // with a null side never collides and insertOrReplace adds a new row for it.
        if (userID != null) {
            stmt.bindString(2, userID);
        }
 
        String watchingID = entity.getWatchingID();
        if (watchingID != null) {
            stmt.bindString(3, watchingID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserWatchingEntity readEntity(Cursor cursor, int offset) {
        // For example, offset 0 on a row (4, "u1", NULL) gives _id 4, userID "u1" and a null
        // watchingID.
        UserWatchingEntity entity = new UserWatchingEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // watchingID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserWatchingEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWatchingID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(UserWatchingEntity entity, long rowId) {
        // Stores the id SQLite assigned, so the entity can be updated or deleted by key
        // afterwards.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserWatchingEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
