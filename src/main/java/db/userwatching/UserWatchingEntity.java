/*
 * Plain data holder pairing a nullable Long key with two id strings, userID and watchingID;
 * nothing is checked, so each field stays null until a constructor argument or setter supplies it.
 */
package db.userwatching;

public class UserWatchingEntity {

    private Long _id;
    private String userID;
    private String watchingID;

    public UserWatchingEntity() {
    }

    /**
     * Sets only the key; userID and watchingID stay null until their setters run, so readers must
     * allow for null.
     */
    public UserWatchingEntity(Long _id) {
        this._id = _id;
    }

    /**
     * Used by UserWatchingEntityDao.readEntity. The argument order follows the column order of
     * USER_WATCHING_ENTITY.
     */
    public UserWatchingEntity(Long _id, String userID, String watchingID) {
        this._id = _id;
        this.userID = userID;
        this.watchingID = watchingID;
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

    public String getWatchingID() {
        return watchingID;
    }

    public void setWatchingID(String watchingID) {
        this.watchingID = watchingID;
    }

}
