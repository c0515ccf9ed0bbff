/*
 * Maps MsgEntity objects to rows of SYSTEM_MESSAGE_ENTITY for greenDAO. The static createTable and
 * dropTable build the schema for MsgDaoMaster. bindValues copies an entity's fields into an insert
 * or update statement, readEntity and readKey rebuild objects from a cursor, and
 * updateKeyAfterInsert writes the new row id back into the entity. All of these rely on one column
 * order, fixed by the ordinals in Properties, so the table definition, bind indices and cursor
 * offsets must change together.
 */
package db.systemmessage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class MsgEntityDao extends AbstractDao<MsgEntity, Long> {

    public static final String TABLENAME = "SYSTEM_MESSAGE_ENTITY";

    /**
     * Ordinal n is the column's position: bindValues binds it at index n+1 because SQLite
     * parameters start at 1, and readEntity reads it at cursor offset+n; for example Readed,
     * ordinal 4, binds at 5 and reads at offset+4. Only _id is flagged as the primary key.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Msgid = new Property(1, Long.class, "msgid", false, "MSGID");
        public final static Property Userid = new Property(2, String.class, "userid", false, "USERID");
        public final static Property Des = new Property(3, String.class, "des", false, "DES");
        public final static Property Readed = new Property(4, Integer.class, "readed", false, "READED");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Showtype = new Property(6, Integer.class, "showtype", false, "SHOWTYPE");
        public final static Property Blogid = new Property(7, String.class, "blogid", false, "BLOGID");
        public final static Property Created = new Property(8, Long.class, "created", false, "CREATED");
        public final static Property Bmnick = new Property(9, String.class, "bmnick", false, "BMNICK");
        public final static Property Usernick = new Property(10, String.class, "usernick", false, "USERNICK");
        public final static Property Useravater = new Property(11, String.class, "useravater", false, "USERAVATER");
        public final static Property Fromusernick = new Property(12, String.class, "fromusernick", false, "FROMUSERNICK");
        public final static Property Fromuseravater = new Property(13, String.class, "fromuseravater", false, "FROMUSERAVATER");
        public final static Property Fromuserid = new Property(14, String.class, "fromuserid", false, "FROMUSERID");
    }

    /**
     * Builds the DAO without a session; MsgDaoSession uses the two-argument constructor.
     */
    public MsgEntityDao(DaoConfig config) {
        super(config);
    }

    public MsgEntityDao(DaoConfig config, MsgDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _ID declared INTEGER PRIMARY KEY is SQLite's rowid alias, so a NULL key on insert gets a
        // fresh id; MSGID UNIQUE makes a second row with the same msgid fail to insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_MESSAGE_ENTITY\" (" + //
                "\"_ID\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"MSGID\" INTEGER UNIQUE ," + // 1: msgid
                "\"USERID\" TEXT," + // 2: userid
                "\"DES\" TEXT," + // 3: des
                "\"READED\" INTEGER," + // 4: readed
                "\"TYPE\" INTEGER," + // 5: type
                "\"SHOWTYPE\" INTEGER," + // 6: showtype
                "\"BLOGID\" TEXT," + // 7: blogid
                "\"CREATED\" INTEGER," + // 8: created
                "\"BMNICK\" TEXT," + // 9: bmnick
                "\"USERNICK\" TEXT," + // 10: usernick
                "\"USERAVATER\" TEXT," + // 11: useravater
                "\"FROMUSERNICK\" TEXT," + // 12: fromusernick
                "\"FROMUSERAVATER\" TEXT," + // 13: fromuseravater
                "\"FROMUSERID\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; without it, dropping a missing table
        // throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MsgEntity entity) {
        // Clears earlier values so a reused statement cannot carry a field from a previous entity
        // into a column left unbound here; unbound parameters go in as NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id stays unbound, so SQLite assigns a row id on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        // getMsgid never returns null, so msgid is always bound, with 0 when unset; getReaded,
        // getType, getShowtype and getFromusernick also substitute defaults, so their columns get
        // 1, 0, 0 and an empty string rather than NULL.
        Long msgid = entity.getMsgid();
        if (msgid != null) {
            stmt.bindLong(2, msgid);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(3, userid);
        }

        String des = entity.getDes();
        if (des != null) {
            stmt.bindString(4, des);
        }

        Integer readed = entity.getReaded();
        if (readed != null) {
            stmt.bindLong(5, readed);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }

        Integer showtype = entity.getShowtype();
        if (showtype != null) {
            stmt.bindLong(7, showtype);
        }

        String blogid = entity.getBlogid();
        if (blogid != null) {
            stmt.bindString(8, blogid);
        }

        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(9, created);
        }

        String bmnick = entity.getBmnick();
        if (bmnick != null) {
            stmt.bindString(10, bmnick);
        }

        String usernick = entity.getUsernick();
        if (usernick != null) {
            stmt.bindString(11, usernick);
        }

        String useravater = entity.getUseravater();
        if (useravater != null) {
            stmt.bindString(12, useravater);
        }

        String fromusernick = entity.getFromusernick();
        if (fromusernick != null) {
            stmt.bindString(13, fromusernick);
        }

        String fromuseravater = entity.getFromuseravater();
        if (fromuseravater != null) {
            stmt.bindString(14, fromuseravater);
        }

        String fromuserid = entity.getFromuserid();
        if (fromuserid != null) {
            stmt.bindString(15, fromuserid);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset+0; a NULL
        // there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MsgEntity readEntity(Cursor cursor, int offset) {
        // Offset lets the entity's columns start partway through a wider cursor row; each NULL
        // column becomes null rather than 0, and bloginfo is not filled.
        MsgEntity entity = new MsgEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // msgid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // des
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // readed
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // showtype
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // blogid
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // created
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bmnick
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // usernick
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // useravater
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fromusernick
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fromuseravater
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // fromuserid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MsgEntity entity, int offset) {
        // Overwrites every mapped field of an existing object, setting null where the column is
        // NULL; bloginfo keeps whatever it held.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReaded(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setShowtype(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBlogid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreated(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setBmnick(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUsernick(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUseravater(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFromusernick(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFromuseravater(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFromuserid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(MsgEntity entity, long rowId) {
        // SQLite's row id is the _ID value for this table, so storing it keeps the object's key in
        // step with its row for later updates and deletes.
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MsgEntity entity) {
        // Returns null both for a null entity and for one not yet given a key.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets greenDAO update existing rows of this entity by key.
        return true;
    }

}
