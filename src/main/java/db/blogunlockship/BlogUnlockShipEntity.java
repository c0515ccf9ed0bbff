/*
 * Plain holder for one BLOG_UNLOCK_SHIP_ENTITY row: a row id plus userID, blogID, orderID, type
 * and created. Every field is a nullable wrapper, so a NULL column reads back as null rather than
 * zero. BlogUnlockShipEntityDao fills it through the full constructor or the setters and reads it
 * back through the getters.
 */
package db.blogunlockship;

public class BlogUnlockShipEntity {

    /**
     * Primary key. It stays null until the first insert, when the DAO writes the new row id back.
     */
    private Long _id;
    private String userID;
    private String blogID;
    private String orderID;
    /**
     * Stored as an SQLite INTEGER; the DAO binds it with bindLong and reads it with getInt.
     */
    private Integer type;
    private Long created;

    /**
     * Leaves every field null. Such an entity inserts NULL into every column, and SQLite assigns
     * _id.
     */
    public BlogUnlockShipEntity() {
    }

    /**
     * Sets only the key; the other columns stay null until they are set.
     */
    public BlogUnlockShipEntity(Long _id) {
        this._id = _id;
    }

    /**
     * Used by BlogUnlockShipEntityDao.readEntity. The argument order follows the column order of
     * BLOG_UNLOCK_SHIP_ENTITY.
     */
    public BlogUnlockShipEntity(Long _id, String userID, String blogID, String orderID, Integer type, Long created) {
        this._id = _id;
        this.userID = userID;
        this.blogID = blogID;
        this.orderID = orderID;
        this.type = type;
        this.created = created;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getBlogID() {
        return blogID;
    }

    public void setBlogID(String blogID) {
        this.blogID = blogID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

}
