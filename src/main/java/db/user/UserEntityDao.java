/*
 * Maps UserEntity objects to rows of USER_ENTITY for the greenDAO base class: an auto-assigned _id
 * key plus sixteen text columns, one of them the user id. createTable and dropTable manage the
 * schema, bindValues copies an entity into statement parameters, and readKey and the two
 * readEntity methods rebuild entities from cursor rows. Column positions are shared by Properties,
 * the CREATE TABLE text, bindValues, both readEntity methods and the UserEntity constructor, so
 * they must all change together; an existing database keeps its old table until SCHEMA_VERSION
 * rises and DevOpenHelper recreates it.
 */
package db.user;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
*/
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position. bindValues binds position n at parameter n+1,
         * and readEntity reads it at offset+n.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        /**
         * A text user id, separate from the numeric _id row key; apart from _id, this is the only
         * column with a UNIQUE constraint.
         */
        public final static Property ID = new Property(1, String.class, "id", false, "ID");
        public final static Property Nike = new Property(2, String.class, "nike", false, "NIKE");
        public final static Property HeadImage = new Property(3, String.class, "headImage", false, "HEAD_IMAGE");
        public final static Property Des = new Property(4, String.class, "des", false, "DES");
        public final static Property BackImage = new Property(5, String.class, "backImage", false, "BACK_IMAGE");
        public final static Property Exp = new Property(6, String.class, "exp", false, "EXP");
        public final static Property Level = new Property(7, String.class, "level", false, "LEVEL");
        public final static Property Confirm = new Property(8, String.class, "confirm", false, "CONFIRM");
        public final static Property Sex = new Property(9, String.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(10, String.class, "birthday", false, "BIRTHDAY");
        /**
         * The price is stored as the raw text received; getMsgPriceFormat formats it only when it
         * is read.
         */
        public final static Property MsgPrice = new Property(11, String.class, "msgPrice", false, "MSG_PRICE");
        public final static Property Video = new Property(12, String.class, "video", false, "VIDEO");
        public final static Property Tags = new Property(13, String.class, "tags", false, "TAGS");
        public final static Property SpendedMoney = new Property(14, String.class, "spendedMoney", false, "SPENDED_MONEY");
        public final static Property RecivedMoney = new Property(15, String.class, "recivedMoney", false, "RECIVED_MONEY");
        /**
         * Stored as received; a NULL column reads back as a null field, which isAttention treats
         * as false.
         */
        public final static Property Isattention = new Property(16, String.class, "isattention", false, "ISATTENTION");
    }
    
    
    public UserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserEntityDao(DaoConfig config, UserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating over an existing table throws, which is why onCreate
        // passes false only for a fresh database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL UNIQUE, as BLOG_ID is in BLOG_ENTITY: insertOrReplace of an entity without
        // _id (fresh from JSON) replaces the row of the same user instead of adding a second one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" +
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" TEXT NOT NULL UNIQUE ," + // 1: id
                "\"NIKE\" TEXT," + // 2: nike
                "\"HEAD_IMAGE\" TEXT," + // 3: headImage
                "\"DES\" TEXT," + // 4: des
                "\"BACK_IMAGE\" TEXT," + // 5: backImage
                "\"EXP\" TEXT," + // 6: exp
                "\"LEVEL\" TEXT," + // 7: level
                "\"CONFIRM\" TEXT," + // 8: confirm
                "\"SEX\" TEXT," + // 9: sex
                "\"BIRTHDAY\" TEXT," + // 10: birthday
                "\"MSG_PRICE\" TEXT," + // 11: msgPrice
                "\"VIDEO\" TEXT," + // 12: video
                "\"TAGS\" TEXT," + // 13: tags
                "\"SPENDED_MONEY\" TEXT," + // 14: spendedMoney
                "\"RECIVED_MONEY\" TEXT," + // 15: recivedMoney
                "\"ISATTENTION\" TEXT);"); // 16: isattention
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite also drops the automatic index behind the UNIQUE constraint on ID, and every
        // stored user is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Without this, a field skipped below as null would keep the value bound for a previous
        // entity instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL, so SQLite picks a new row id on insert; when
        // insertOrReplace hits a matching ID, the replacing row also gets a fresh _id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String id = entity.getID();
        // A null id stays unbound and therefore NULL, which breaks NOT NULL and makes the insert
        // fail, so the user id must be set before saving.
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String nike = entity.getNike();
        if (nike != null) {
            // Parameter n+1 holds the column at Properties position n; for example nike at
            // position 2 binds as parameter 3, and so on up to isattention at 17.
            stmt.bindString(3, nike);
        }
 
        String headImage = entity.getHeadImage();
        if (headImage != null) {
            stmt.bindString(4, headImage);
        }
 
        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(5, des);
        }
 
        String backImage = entity.getBackImage();
        if (backImage != null) {
            stmt.bindString(6, backImage);
        }
 
        String exp = entity.getExp();
        if (exp != null) {
            stmt.bindString(7, exp);
        }
 
        String level = entity.getLevel();
        if (level != null) {
            stmt.bindString(8, level);
        }
 
        String confirm = entity.getConfirm();
        if (confirm != null) {
            stmt.bindString(9, confirm);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(10, sex);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(11, birthday);
        }
 
        String msgPrice = entity.getMsgPrice();
        if (msgPrice != null) {
            // Bound as text unchanged, with no number parsing on write, so whatever string the
            // server sent is stored.
            stmt.bindString(12, msgPrice);
        }
 
        String video = entity.getVideo();
        if (video != null) {
            stmt.bindString(13, video);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(14, tags);
        }
 
        String spendedMoney = entity.getSpendedMoney();
        if (spendedMoney != null) {
            stmt.bindString(15, spendedMoney);
        }
 
        String recivedMoney = entity.getRecivedMoney();
        if (recivedMoney != null) {
            stmt.bindString(16, recivedMoney);
        }
 
        String isattention = entity.getIsattention();
        if (isattention != null) {
            stmt.bindString(17, isattention);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor; offset 5 reads the key from
        // column 5 and nike from column 7.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 16, each read at offset plus its position, and a SQL
        // NULL becomes a null field rather than an empty string.
        UserEntity entity = new UserEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nike
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headImage
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // des
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // backImage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // exp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // level
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // confirm
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sex
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // birthday
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // msgPrice
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // video
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tags
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // spendedMoney
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // recivedMoney
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // isattention
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Fills an existing instance in place and replaces all seventeen fields, setting nulls
        // too, so nothing from its previous state survives.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNike(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLevel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setConfirm(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSex(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBirthday(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsgPrice(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTags(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSpendedMoney(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRecivedMoney(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsattention(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // rowId comes from the insert, for example 12; writing it onto the entity lets later
        // update or delete calls find this row by key.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserEntity entity) {
        // Returns null for a null entity and also for one not yet inserted, whose _id is still
        // null.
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
