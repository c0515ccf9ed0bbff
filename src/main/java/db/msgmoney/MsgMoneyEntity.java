/*
 * Plain data holder pairing a nullable Long key with two id strings, fromID and toID; nothing is
 * checked, so each field stays null until a constructor argument or setter supplies it.
 */
package db.msgmoney;

public class MsgMoneyEntity {

    private Long _id;
    private String fromID;
    private String toID;

    public MsgMoneyEntity() {
    }

    /**
     * Sets only the key; fromID and toID stay null until their setters run.
     */
    public MsgMoneyEntity(Long _id) {
        this._id = _id;
    }

    /**
     * Used by MsgMoneyEntityDao.readEntity. The argument order follows the column order of
     * MSG_MONEY_ENTITY.
     */
    public MsgMoneyEntity(Long _id, String fromID, String toID) {
        this._id = _id;
        this.fromID = fromID;
        this.toID = toID;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFromID() {
        return fromID;
    }

    public void setFromID(String fromID) {
        this.fromID = fromID;
    }

    public String getToID() {
        return toID;
    }

    public void setToID(String toID) {
        this.toID = toID;
    }

}
