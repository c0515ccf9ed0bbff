/*
 * Holds one row of FREE_SHIP_ENTITY as a mutable object, which FreeShipEntityDao binds and reads
 * by column position.
 */
package db.freeship;

public class FreeShipEntity {

    /**
     * Left null before an insert so SQLite assigns the row id, which updateKeyAfterInsert then
     * writes back through set_id.
     */
    private Long _id;
    /**
     * Unique together with uidTo, by the table's index.
     */
    private String uidFrom;
    private String uidTo;

    public FreeShipEntity() {
    }

    public FreeShipEntity(Long _id) {
        this._id = _id;
    }

    /**
     * Used by FreeShipEntityDao.readEntity. The argument order follows the column order of
     * FREE_SHIP_ENTITY.
     */
    public FreeShipEntity(Long _id, String uidFrom, String uidTo) {
        this._id = _id;
        this.uidFrom = uidFrom;
        this.uidTo = uidTo;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUidFrom() {
        return uidFrom;
    }

    public void setUidFrom(String uidFrom) {
        this.uidFrom = uidFrom;
    }

    public String getUidTo() {
        return uidTo;
    }

    public void setUidTo(String uidTo) {
        this.uidTo = uidTo;
    }

}
