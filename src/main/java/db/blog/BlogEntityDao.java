/*
 * Maps BlogEntity objects to rows of the BLOG_ENTITY table for greenDAO. Each Property's ordinal
 * is at once the column's position in CREATE TABLE and its cursor offset in readEntity. Plus one,
 * it is the column's bind index in bindValues, so the three must change together. bindValues turns
 * an entity into statement parameters, the two readEntity methods build or refill an entity from a
 * cursor row, and updateKeyAfterInsert copies the new row id back into the entity.
 */
package db.blog;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BLOG_ENTITY".
*/
public class BlogEntityDao extends AbstractDao<BlogEntity, Long> {

    public static final String TABLENAME = "BLOG_ENTITY";

    /**
     * Properties of entity BlogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property BlogID = new Property(2, String.class, "blogID", false, "BLOG_ID");
        public final static Property MsgType = new Property(3, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property CommentType = new Property(4, Integer.class, "commentType", false, "COMMENT_TYPE");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Des = new Property(6, String.class, "des", false, "DES");
        public final static Property ThumImage = new Property(7, String.class, "thumImage", false, "THUM_IMAGE");
        public final static Property ImgWidth = new Property(8, Integer.class, "imgWidth", false, "IMG_WIDTH");
        public final static Property CommentCount = new Property(9, Long.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property CommentIDs = new Property(10, String.class, "commentIDs", false, "COMMENT_IDS");
        public final static Property Permission = new Property(11, String.class, "permission", false, "PERMISSION");
        public final static Property BlogPrice = new Property(12, String.class, "blogPrice", false, "BLOG_PRICE");
        public final static Property GreatCount = new Property(13, Integer.class, "greatCount", false, "GREAT_COUNT");
        public final static Property DownCount = new Property(14, Integer.class, "downCount", false, "DOWN_COUNT");
        public final static Property UnlockCount = new Property(15, Integer.class, "unlockCount", false, "UNLOCK_COUNT");
        public final static Property Created = new Property(16, Long.class, "created", false, "CREATED");
    }
    
    
    public BlogEntityDao(DaoConfig config) {
        super(config);
    }
    
    public BlogEntityDao(DaoConfig config, BlogDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS and does nothing
        // when the table exists; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOG_ENTITY\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"USER_ID\" TEXT," + // 1: userID
                "\"BLOG_ID\" TEXT NOT NULL UNIQUE ," + // 2: blogID
                "\"MSG_TYPE\" INTEGER," + // 3: msgType
                "\"COMMENT_TYPE\" INTEGER," + // 4: commentType
                "\"TITLE\" TEXT," + // 5: title
                "\"DES\" TEXT," + // 6: des
                "\"THUM_IMAGE\" TEXT," + // 7: thumImage
                "\"IMG_WIDTH\" INTEGER," + // 8: imgWidth
                "\"COMMENT_COUNT\" INTEGER," + // 9: commentCount
                "\"COMMENT_IDS\" TEXT," + // 10: commentIDs
                "\"PERMISSION\" TEXT," + // 11: permission
                "\"BLOG_PRICE\" TEXT," + // 12: blogPrice
                "\"GREAT_COUNT\" INTEGER," + // 13: greatCount
                "\"DOWN_COUNT\" INTEGER," + // 14: downCount
                "\"UNLOCK_COUNT\" INTEGER," + // 15: unlockCount
                "\"CREATED\" INTEGER);"); // 16: created
    }
    
    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS makes dropping an absent table a no-op; without it execSQL throws in that
        // case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOG_ENTITY\"";
        db.execSQL(sql);
    }
    
    @Override
    protected void bindValues(SQLiteStatement stmt, BlogEntity entity) {
        // Clears values left from the previous entity, because greenDAO reuses compiled
        // statements. A null field then leaves its parameter unbound, which SQLite reads as NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // Bind indexes start at 1, one above the Property ordinal: _id is ordinal 0 and index
            // 1, and created is ordinal 16 and index 17.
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
 
        // getMsgType maps null to 0, so this check always passes and an unset msgType is written
        // as 0, not NULL. The same holds for commentType, commentCount, greatCount, downCount and
        // unlockCount.
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(4, msgType);
        }
 
        Integer commentType = entity.getCommentType();
        if (commentType != null) {
            stmt.bindLong(5, commentType);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(7, des);
        }
 
        String thumImage = entity.getThumImage();
        if (thumImage != null) {
            stmt.bindString(8, thumImage);
        }
 
        // imgWidth is a primitive int boxed here, so it is always bound, as 0 when never set.
        Integer imgWidth = entity.getImgWidth();
        if (imgWidth != null) {
            stmt.bindLong(9, imgWidth);
        }
 
        Long commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(10, commentCount);
        }
 
        String commentIDs = entity.getCommentIDs();
        if (commentIDs != null) {
            stmt.bindString(11, commentIDs);
        }
 
        String permission = entity.getPermission();
        if (permission != null) {
            stmt.bindString(12, permission);
        }
 
        String blogPrice = entity.getBlogPrice();
        if (blogPrice != null) {
            stmt.bindString(13, blogPrice);
        }
 
        Integer greatCount = entity.getGreatCount();
        if (greatCount != null) {
            stmt.bindLong(14, greatCount);
        }
 
        Integer downCount = entity.getDownCount();
        if (downCount != null) {
            stmt.bindLong(15, downCount);
        }
 
        Integer unlockCount = entity.getUnlockCount();
        if (unlockCount != null) {
            stmt.bindLong(16, unlockCount);
        }
 
        // created has no defaulting getter, so a null value leaves CREATED NULL.
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(17, created);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is past 0 when the row
        // also carries another table's columns; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlogEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which is the ordinal order, and each NULL column
        // becomes null. For example, a NULL TITLE at offset + 5 gives a null title.
        BlogEntity entity = new BlogEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // blogID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // msgType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // commentType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // des
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // thumImage
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // imgWidth
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // commentCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // commentIDs
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // permission
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // blogPrice
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // greatCount
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // downCount
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // unlockCount
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // created
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlogEntity entity, int offset) {
        // Overwrites every field of an existing object in place, _id included, for example when
        // greenDAO refreshes an entity it already holds.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlogID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCommentType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setThumImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // imgWidth is a primitive int, so a NULL column becomes 0 here rather than null.
        entity.setImgWidth(cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8));
        entity.setCommentCount(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setCommentIDs(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPermission(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBlogPrice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGreatCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDownCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setUnlockCount(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCreated(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    @Override
    protected Long updateKeyAfterInsert(BlogEntity entity, long rowId) {
        // rowId is the new row's _ID, so the entity receives the key SQLite assigned. For example,
        // inserting with a null _id into a table whose largest _ID is 41 normally yields 42.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BlogEntity entity) {
        // A null entity gives a null key instead of throwing, and an entity that was never
        // inserted also gives null.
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
