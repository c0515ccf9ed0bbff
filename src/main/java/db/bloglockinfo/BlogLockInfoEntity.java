/*
 * Holds one row of blog lock data as a mutable object: a nullable Long key plus four string
 * fields, each read and written through a plain getter and setter pair.
 */
package db.bloglockinfo;

public class BlogLockInfoEntity {

    private Long _id;
    private String userID;
    private String blogID;
    private String des;
    private String thumImage;

    /**
     * Leaves every field null, for the setters to fill in one by one.
     */
    public BlogLockInfoEntity() {
    }

    /**
     * Sets only the key, so all four string fields stay null.
     */
    public BlogLockInfoEntity(Long _id) {
        this._id = _id;
    }

    /**
     * Used by BlogLockInfoEntityDao.readEntity. The argument order follows the column order of
     * BLOG_LOCK_INFO_ENTITY.
     */
    public BlogLockInfoEntity(Long _id, String userID, String blogID, String des, String thumImage) {
        this._id = _id;
        this.userID = userID;
        this.blogID = blogID;
        this.des = des;
        this.thumImage = thumImage;
    }

    /**
     * The accessor names keep the field's leading underscore, as get_id and set_id.
     */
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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getThumImage() {
        return thumImage;
    }

    public void setThumImage(String thumImage) {
        this.thumImage = thumImage;
    }

}
