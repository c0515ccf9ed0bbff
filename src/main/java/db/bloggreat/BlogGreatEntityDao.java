/*
 * Maps BlogGreatEntity to the BLOG_GREAT_ENTITY table for greenDAO. Static methods create and drop
 * the table and its unique index, and the overrides convert between entities and SQLite statements
 * or cursor rows. Writes bind fields by position and leave null fields unbound, so those columns
 * store NULL, and reads turn NULL columns back into null fields. After an insert the new row id is
 * copied into the entity's _id, which getKey then returns for later updates and deletes.
 */
package db.bloggreat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BLOG_GREAT_ENTITY".
*/
public class BlogGreatEntityDao extends AbstractDao<BlogGreatEntity, Long> {

    public static final String TABLENAME = "BLOG_GREAT_ENTITY";

    /**
     * Properties of entity BlogGreatEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. bindValues binds position n at parameter n+1,
         * and readEntity reads it at offset+n.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        /**
         * Positions 1 to 5 correspond to bind parameters 2 to 6 and to cursor offsets +1 to +5 in
         * the methods below.
         */
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property BlogID = new Property(2, String.class, "blogID", false, "BLOG_ID");
        public final static Property BlogUserID = new Property(3, String.class, "blogUserID", false, "BLOG_USER_ID");
        public final static Property IsGreat = new Property(4, Integer.class, "isGreat", false, "IS_GREAT");
        public final static Property Created = new Property(5, Long.class, "created", false, "CREATED");
    }
    
    
    public BlogGreatEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BlogGreatEntityDao(DaoConfig config, BlogGreatDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the guard covers both the table and the index, so calling this again on
        // an existing database changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOG_GREAT_ENTITY\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"USER_ID\" TEXT," + // 1: userID
                "\"BLOG_ID\" TEXT," + // 2: blogID
                "\"BLOG_USER_ID\" TEXT," + // 3: blogUserID
                "\"IS_GREAT\" INTEGER," + // 4: isGreat
                "\"CREATED\" INTEGER);"); // 5: created
        // Unique over (userID, blogID, isGreat): insertOrReplace of an entity without _id replaces
        // the row of the same triple instead of adding a second one.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BLOG_GREAT_ENTITY_USER_ID_BLOG_ID_IS_GREAT ON BLOG_GREAT_ENTITY" +
                " (\"USER_ID\",\"BLOG_ID\",\"IS_GREAT\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In SQLite, dropping the table also removes its unique index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOG_GREAT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BlogGreatEntity entity) {
        // The statement is reused, so its bindings are cleared first; otherwise a field skipped
        // below for being null would keep the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 as NULL, so SQLite assigns the next row id for this
        // INTEGER PRIMARY KEY.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }
 
        String blogID = entity.getBlogID();
        if (blogID != null) {
            stmt.bindString(3, blogID);
        }
 
        String blogUserID = entity.getBlogUserID();
        if (blogUserID != null) {
            stmt.bindString(4, blogUserID);
        }
 
        Integer isGreat = entity.getIsGreat();
        if (isGreat != null) {
            // The Integer is unboxed and widened to a long for binding; readEntity reads it back
            // with getInt.
            stmt.bindLong(5, isGreat);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(6, created);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 at offset+0; the offset allows the entity's columns to start later in a
        // wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlogGreatEntity readEntity(Cursor cursor, int offset) {
        // The argument order must match the constructor's: 0 _id, 1 userID, 2 blogID, 3
        // blogUserID, 4 isGreat, 5 created.
        BlogGreatEntity entity = new BlogGreatEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // blogID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // blogUserID
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isGreat
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // created
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlogGreatEntity entity, int offset) {
        // Every field is overwritten, with null set for NULL columns, so the existing object ends
        // up matching the row exactly.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlogID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBlogUserID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsGreat(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCreated(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected Long updateKeyAfterInsert(BlogGreatEntity entity, long rowId) {
        // The rowId returned by the insert becomes the key; for example, the first row inserted
        // into an empty table gets 1.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BlogGreatEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows updates to write entities back by their key.
        return true;
    }
    
}
