/*
 * Plain data holder for one row of BLOG_GREAT_ENTITY. Its boxed fields let a database NULL map to
 * a Java null and back. BlogGreatEntityDao fills it from cursors and reads it through the getters
 * when it binds statements.
 */
package db.bloggreat;

public class BlogGreatEntity {

    /**
     * Primary key. It stays null until the first insert, when the DAO writes the new row id back.
     */
    private Long _id;
    private String userID;
    private String blogID;
    private String blogUserID;
    /**
     * This is an Integer rather than an int so an unset value is written as NULL. It is stored in
     * the IS_GREAT column and forms part of the unique index together with userID and blogID.
     */
    private Integer isGreat;
    /**
     * Stored unchanged in the INTEGER column CREATED; nothing in this code fills it in
     * automatically.
     */
    private Long created;

    public BlogGreatEntity() {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    public BlogGreatEntity(Long _id) {
        this._id = _id;
    }

    /**
     * Used by BlogGreatEntityDao.readEntity. The argument order follows the column order of
     * BLOG_GREAT_ENTITY.
     */
    public BlogGreatEntity(Long _id, String userID, String blogID, String blogUserID, Integer isGreat, Long created) {
        this._id = _id;
        this.userID = userID;
        this.blogID = blogID;
        this.blogUserID = blogUserID;
        this.isGreat = isGreat;
        this.created = created;
    }

    public Long get_id() {
        return _id;
    }

    /**
     * The DAO also calls this after an insert to store the new row id.
     */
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

    public String getBlogUserID() {
        return blogUserID;
    }

    public void setBlogUserID(String blogUserID) {
        this.blogUserID = blogUserID;
    }

    public Integer getIsGreat() {
        return isGreat;
    }

    public void setIsGreat(Integer isGreat) {
        this.isGreat = isGreat;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

}
