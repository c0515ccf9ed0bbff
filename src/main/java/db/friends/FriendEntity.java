/*
 * Holds one row of FRIEND_ENTITY as a mutable object, which FriendEntityDao binds and reads by
 * column position.
 */
package db.friends;

public class FriendEntity {

    /**
     * Left null before an insert so SQLite assigns the row id, which updateKeyAfterInsert then
     * writes back through set_id.
     */
    private Long _id;
    /**
     * Unique together with uidFriend, by the table's index.
     */
    private String uidSelf;
    private String uidFriend;

    public FriendEntity() {
    }

    public FriendEntity(Long _id) {
        this._id = _id;
    }

    /**
     * Used by FriendEntityDao.readEntity. The argument order follows the column order of
     * FRIEND_ENTITY.
     */
    public FriendEntity(Long _id, String uidSelf, String uidFriend) {
        this._id = _id;
        this.uidSelf = uidSelf;
        this.uidFriend = uidFriend;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUidSelf() {
        return uidSelf;
    }

    public void setUidSelf(String uidSelf) {
        this.uidSelf = uidSelf;
    }

    public String getUidFriend() {
        return uidFriend;
    }

    public void setUidFriend(String uidFriend) {
        this.uidFriend = uidFriend;
    }

}
