package db.friends;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FRIEND_ENTITY".
*/
public class FriendEntityDao extends AbstractDao<FriendEntity, Long> {

    public static final String TABLENAME = "FRIEND_ENTITY";

    /**
     * Properties of entity FriendEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. bindValues binds position n at parameter n+1,
         * and readEntity reads it at offset+n.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property UidSelf = new Property(1, String.class, "uidSelf", false, "UID_SELF");
        public final static Property UidFriend = new Property(2, String.class, "uidFriend", false, "UID_FRIEND");
    }
    
    
    public FriendEntityDao(DaoConfig config) {
        super(config);
    }
    
    public FriendEntityDao(DaoConfig config, FriendEntityDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_ENTITY\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"UID_SELF\" TEXT," + // 1: uidSelf
                "\"UID_FRIEND\" TEXT);"); // 2: uidFriend
        // Unique over (uidSelf, uidFriend): insertOrReplace of an entity without _id replaces
        // the row of the same pair instead of adding a second one.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FRIEND_ENTITY_UID_SELF_UID_FRIEND ON FRIEND_ENTITY" +
                " (\"UID_SELF\",\"UID_FRIEND\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FriendEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String uidSelf = entity.getUidSelf();
        if (uidSelf != null) {
            stmt.bindString(2, uidSelf);
        }
 
        String uidFriend = entity.getUidFriend();
        if (uidFriend != null) {
            stmt.bindString(3, uidFriend);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendEntity readEntity(Cursor cursor, int offset) {
        FriendEntity entity = new FriendEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uidSelf
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // uidFriend
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FriendEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUidSelf(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUidFriend(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(FriendEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FriendEntity entity) {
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
