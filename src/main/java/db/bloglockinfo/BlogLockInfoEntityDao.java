/*
 * Maps BlogLockInfoEntity to the BLOG_LOCK_INFO_ENTITY table for greenDAO. Static methods create
 * and drop the table along with its unique index, and the overrides move data between entities and
 * statements or cursor rows by column position. Null fields stay unbound and are stored as NULL,
 * and NULL columns are read back as null fields. An insert copies the new row id into _id, which
 * getKey returns for later updates and deletes.
 */
package db.bloglockinfo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BLOG_LOCK_INFO_ENTITY".
*/
public class BlogLockInfoEntityDao extends AbstractDao<BlogLockInfoEntity, Long> {

    public static final String TABLENAME = "BLOG_LOCK_INFO_ENTITY";

    /**
     * Properties of entity BlogLockInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. bindValues binds position n at parameter n+1,
         * and readEntity reads it at offset+n.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        /**
         * Positions 1 to 4 correspond to bind parameters 2 to 5 and to cursor offsets +1 to +4 in
         * the methods below.
         */
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property BlogID = new Property(2, String.class, "blogID", false, "BLOG_ID");
        public final static Property Des = new Property(3, String.class, "des", false, "DES");
        public final static Property ThumImage = new Property(4, String.class, "thumImage", false, "THUM_IMAGE");
    }
    
    
    public BlogLockInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BlogLockInfoEntityDao(DaoConfig config, BlogLockInfoDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix guards both the table and the index, so a repeated call with ifNotExists
        // leaves an existing database unchanged.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOG_LOCK_INFO_ENTITY\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"USER_ID\" TEXT," + // 1: userID
                "\"BLOG_ID\" TEXT," + // 2: blogID
                "\"DES\" TEXT," + // 3: des
                "\"THUM_IMAGE\" TEXT);"); // 4: thumImage
        // Unique over (userID, blogID): insertOrReplace of an entity without _id replaces
        // the row of the same pair instead of adding a second one.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_BLOG_LOCK_INFO_ENTITY_USER_ID_BLOG_ID ON BLOG_LOCK_INFO_ENTITY" +
                " (\"USER_ID\",\"BLOG_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping the table removes its unique index with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOG_LOCK_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BlogLockInfoEntity entity) {
        // The statement is reused between entities, so its bindings are cleared first; a null
        // field skipped below would otherwise keep the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // If _id is null, parameter 1 stays NULL and SQLite picks the next row id for the
            // INTEGER PRIMARY KEY.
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
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(4, des);
        }
 
        String thumImage = entity.getThumImage();
        if (thumImage != null) {
            stmt.bindString(5, thumImage);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column 0 at offset+0; the offset lets this entity's columns begin further along in
        // a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlogLockInfoEntity readEntity(Cursor cursor, int offset) {
        // The argument order must follow the constructor's: 0 _id, 1 userID, 2 blogID, 3 des, 4
        // thumImage.
        BlogLockInfoEntity entity = new BlogLockInfoEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // blogID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // des
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // thumImage
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlogLockInfoEntity entity, int offset) {
        // Every field is set, including null for NULL columns, so the reused object fully reflects
        // the row.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlogID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected Long updateKeyAfterInsert(BlogLockInfoEntity entity, long rowId) {
        // The rowId returned by the insert becomes the key; for example, inserting into an empty
        // table first gives 1.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BlogLockInfoEntity entity) {
        // A null entity produces a null key rather than an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update calls to write entities back by their key.
        return true;
    }
    
}
