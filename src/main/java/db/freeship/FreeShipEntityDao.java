package db.freeship;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FREE_SHIP_ENTITY".
*/
public class FreeShipEntityDao extends AbstractDao<FreeShipEntity, Long> {

    public static final String TABLENAME = "FREE_SHIP_ENTITY";

    /**
     * Properties of entity FreeShipEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. bindValues binds position n at parameter n+1,
         * and readEntity reads it at offset+n.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property UidFrom = new Property(1, String.class, "uidFrom", false, "UID_FROM");
        public final static Property UidTo = new Property(2, String.class, "uidTo", false, "UID_TO");
    }
    
    
    public FreeShipEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FreeShipEntityDao(DaoConfig config, FreeShipDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FREE_SHIP_ENTITY\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"UID_FROM\" TEXT," + // 1: uidFrom
                "\"UID_TO\" TEXT);"); // 2: uidTo
        // Unique over (uidFrom, uidTo): insertOrReplace of an entity without _id replaces
        // the row of the same pair instead of adding a second one.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FREE_SHIP_ENTITY_UID_FROM_UID_TO ON FREE_SHIP_ENTITY" +
                " (\"UID_FROM\",\"UID_TO\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREE_SHIP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FreeShipEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String uidFrom = entity.getUidFrom();
        if (uidFrom != null) {
            stmt.bindString(2, uidFrom);
        }
 
        String uidTo = entity.getUidTo();
        if (uidTo != null) {
            stmt.bindString(3, uidTo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FreeShipEntity readEntity(Cursor cursor, int offset) {
        FreeShipEntity entity = new FreeShipEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uidFrom
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // uidTo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FreeShipEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUidFrom(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUidTo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(FreeShipEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FreeShipEntity entity) {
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
