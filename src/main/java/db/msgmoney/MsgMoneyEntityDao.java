/*
 * Maps MsgMoneyEntity objects to rows of MSG_MONEY_ENTITY for the greenDAO base class. createTable
 * and dropTable manage the schema, bindValues fills statement parameters from an entity, and
 * readKey and the readEntity methods rebuild objects from cursor rows. Column positions are shared
 * by Properties, the CREATE TABLE text, bindValues and both readEntity methods, so a column that
 * is moved or added must change in all of them together.
 */
package db.msgmoney;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MSG_MONEY_ENTITY".
*/
public class MsgMoneyEntityDao extends AbstractDao<MsgMoneyEntity, Long> {

    public static final String TABLENAME = "MSG_MONEY_ENTITY";

    /**
     * Properties of entity MsgMoneyEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. bindValues binds position n at parameter n+1,
         * and readEntity reads it at offset+n.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property FromID = new Property(1, String.class, "fromID", false, "FROM_ID");
        public final static Property ToID = new Property(2, String.class, "toID", false, "TO_ID");
    }
    
    
    public MsgMoneyEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MsgMoneyEntityDao(DaoConfig config, MsgMoneyDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_MONEY_ENTITY\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"FROM_ID\" TEXT," + // 1: fromID
                "\"TO_ID\" TEXT);"); // 2: toID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_MONEY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MsgMoneyEntity entity) {
        // Clears earlier bindings so that each field skipped below as null ends up as SQL NULL,
        // not a value left from a previous entity.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL, so SQLite assigns a new row id on insert; for
        // example _id null, fromID "a" and toID null binds only parameter 2.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String fromID = entity.getFromID();
        if (fromID != null) {
            stmt.bindString(2, fromID);
        }
 
        String toID = entity.getToID();
        if (toID != null) {
            stmt.bindString(3, toID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, so offset 3 reads the key from
        // column 3 and fromID from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MsgMoneyEntity readEntity(Cursor cursor, int offset) {
        MsgMoneyEntity entity = new MsgMoneyEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // toID
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MsgMoneyEntity entity, int offset) {
        // Overwrites every field of an existing instance in place, nulls included, so nothing from
        // its earlier state remains.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFromID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(MsgMoneyEntity entity, long rowId) {
        // rowId is the id SQLite assigned on insert, for example 7, and it becomes both the
        // entity's _id and the returned key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MsgMoneyEntity entity) {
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
