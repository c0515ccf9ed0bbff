/*
 * Holds one system message row in memory: fifteen fields map to columns of SYSTEM_MESSAGE_ENTITY
 * through MsgEntityDao, while bloginfo lives only on the object. Several getters replace null with
 * a default (0, 1 or an empty string). Because MsgEntityDao.bindValues reads through these
 * getters, those defaults are what gets written to the table.
 */
package db.systemmessage;

import db.blog.BlogEntity;

//系统消息实体
public class MsgEntity {

    /**
     * Primary key; leaving it null before insert lets SQLite assign the row id, which
     * MsgEntityDao.updateKeyAfterInsert then copies here.
     */
    private Long _id;
    private Long msgid;
    private String userid;
    private String des;
    private Integer readed;
    private Integer type;
    private Integer showtype;
    private String blogid;
    private Long created;
    private String bmnick;
    private String usernick;
    private String useravater;
    private String fromusernick;//发消息的人的名字
    private String fromuseravater;//发消息的人的头像
    private String fromuserid;
    /**
     * Not mapped to any column and not set by either loading path in MsgEntityDao, so it is null
     * on loaded entities until setBlogEntity is called.
     */
    private BlogEntity bloginfo;

    public MsgEntity() {

    }

    public MsgEntity(Long _id) {
        this._id = _id;
    }

    /**
     * Argument order matches the column order MsgEntityDao.readEntity reads from the cursor;
     * bloginfo stays null.
     */
    public MsgEntity(Long _id, Long msgid, String userid, String des, Integer readed, Integer type, Integer showtype, String blogid, Long created, String bmnick, String usernick, String useravater, String fromusernick, String fromuseravater, String fromuserid) {
        this._id = _id;
        this.msgid = msgid;
        this.userid = userid;
        this.des = des;
        this.readed = readed;
        this.type = type;
        this.showtype = showtype;
        this.blogid = blogid;
        this.created = created;
        this.bmnick = bmnick;
        this.usernick = usernick;
        this.useravater = useravater;
        this.fromusernick = fromusernick;
        this.fromuseravater = fromuseravater;
        this.fromuserid = fromuserid;
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getMsgid() {
        // An unset msgid reads as 0 and is stored as 0; since MSGID is UNIQUE, only one row can
        // hold that value.
        if (msgid == null) return 0L;
        return msgid;
    }

    /**
     * Gives the id as decimal text, e.g. 42 becomes "42", and an unset id becomes an empty string
     * rather than "0".
     */
    public String getMsgidStr() {
        if (msgid == null) return "";
        return msgid + "";
    }

    public void setMsgid(Long msgid) {
        this.msgid = msgid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public Integer getReaded() {
        // An unset readed value reads as 1, and bindValues stores 1 in that case.
        if (readed == null) return 1;
        return readed;
    }

    public void setReaded(Integer readed) {
        this.readed = readed;
    }

    public Integer getType() {
        if (type == null) return 0;
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getShowtype() {
        if (showtype == null) return 0;
        return showtype;
    }

    public void setShowtype(Integer showtype) {
        this.showtype = showtype;
    }

    public String getBlogid() {
        return blogid;
    }

    public void setBlogid(String blogid) {
        this.blogid = blogid;

    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public String getBmnick() {
        return bmnick;
    }

    public void setBmnick(String bmnick) {
        this.bmnick = bmnick;
    }

    public String getUsernick() {
        return usernick;
    }

    public void setUsernick(String usernick) {
        this.usernick = usernick;
    }

    public String getUseravater() {
        return useravater;
    }

    public void setUseravater(String useravater) {
        this.useravater = useravater;
    }

    public String getFromusernick() {
        // Null becomes an empty string, which bindValues then writes to FROMUSERNICK instead of
        // leaving it NULL.
        if (fromusernick == null) return "";
        return fromusernick;
    }

    public void setFromusernick(String fromusernick) {
        this.fromusernick = fromusernick;
    }

    public String getFromuseravater() {
        return fromuseravater;
    }

    public void setFromuseravater(String fromuseravater) {
        this.fromuseravater = fromuseravater;
    }

    public String getFromuserid() {
        return fromuserid;
    }

    public void setFromuserid(String fromuserid) {
        this.fromuserid = fromuserid;
    }

    public BlogEntity getBlogEntity() {
        return bloginfo;
    }

    public void setBlogEntity(BlogEntity bloginfo) {
        this.bloginfo = bloginfo;
    }
}
