/*
 * Carries one blog post, filled either from JSON by Gson or from the BLOG_ENTITY table by
 * BlogEntityDao through the long constructor and the setters. The first seventeen fields match the
 * table columns. headImage, nike and the four flag strings are not constructor parameters and have
 * no column, so only JSON or setters fill them. Several count and type getters return 0 in place
 * of null.
 */
package db.blog;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 数据库对外公开的实体类
 */
public class BlogEntity  {

    private Long _id;
    /**
     * Gson writes this as userid and, when reading, also accepts the keys userID or id.
     */
    @SerializedName(value = "userid", alternate = {"userID", "id"})
    private String userID;
    @SerializedName(value = "blogid", alternate = {"blogID"})
    private String blogID;
    private Integer msgType;
    private Integer commentType;
    private String title;
    private String des;
    private String thumImage;
    /**
     * Primitive int, so a JSON object without this key leaves it at 0.
     */
    @SerializedName(value = "imgWidth",alternate = "IMGWidth")
    private int imgWidth;
    private Long commentCount;
    private String commentIDs;
    private String permission;

    /**
     * Serialized as price, with blogPrice accepted as an alternate key; the value is kept as a
     * string, not a number.
     */
    @SerializedName(value = "price",alternate = "blogPrice")
    private String blogPrice;
    @SerializedName(value = "greatCount",alternate = "GreatCount")
    private Integer greatCount;
    private Integer downCount;
    private Integer unlockCount;
    private Long created;

    private String headImage;
    private String nike;
    /**
     * Read from the ifgreat key; ifdown and ifunlock below fill the other two flag strings the
     * same way.
     */
    @SerializedName(value = "ifgreat")
    private String isGreat;
    @SerializedName(value = "ifdown")
    private String isDisagree;
    @SerializedName(value = "ifunlock")
    private String isUnlock;
    private String iflikeit;

    public BlogEntity() {
    }

    public BlogEntity(Long _id) {
        this._id = _id;
    }

    /**
     * Parameters follow the order of the BlogEntityDao.Properties ordinals, which readEntity
     * relies on; imgWidth is unboxed into the primitive field.
     */
    public BlogEntity(Long _id, String userID, String blogID, Integer msgType, Integer
            commentType, String title, String des, String thumImage, Integer imgWidth, Long
            commentCount, String commentIDs, String permission, String blogPrice, Integer
            greatCount, Integer downCount, Integer unlockCount, Long created
    ) {
        this._id = _id;
        this.userID = userID;
        this.blogID = blogID;
        this.msgType = msgType;
        this.commentType = commentType;
        this.title = title;
        this.des = des;
        this.thumImage = thumImage;
        this.imgWidth = imgWidth;
        this.commentCount = commentCount;
        this.commentIDs = commentIDs;
        this.permission = permission;
        this.blogPrice = blogPrice;
        this.greatCount = greatCount;
        this.downCount = downCount;
        this.unlockCount = unlockCount;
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

    public Integer getMsgType() {
        // Returns 0 when the field is null, so neither callers nor BlogEntityDao.bindValues ever
        // get null from this getter.
        return msgType==null?0:msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Integer getCommentType() {
        return commentType==null?0:commentType;
    }

    public void setCommentType(Integer commentType) {
        this.commentType = commentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public Long getCommentCount() {
        // When unset this returns 0L: the conditional's numeric type is long, so 0 widens before
        // boxing.
        return commentCount==null?0:commentCount;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentIDs() {
        return commentIDs;
    }

    public void setCommentIDs(String commentIDs) {
        this.commentIDs = commentIDs;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getBlogPrice() {
        return blogPrice;
    }

    public void setBlogPrice(String blogPrice) {
        this.blogPrice = blogPrice;
    }

    public Integer getGreatCount() {
        return greatCount==null?0:greatCount;
    }

    public void setGreatCount(Integer greatCount) {
        this.greatCount = greatCount;
    }

    public Integer getDownCount() {
        return downCount==null?0:downCount;
    }
    /**
     * Alias for getDownCount, so the disagree count and the down count are one value.
     */
    public Integer getDisagreeCount(){
        return getDownCount();
    }

    public void setDownCount(Integer downCount) {
        this.downCount = downCount;
    }
    /**
     * Alias for setDownCount, writing the same field.
     */
    public void setDisagreeCount(Integer downCount){
        setDownCount(downCount);
    }
    public Integer getUnlockCount() {
        return unlockCount==null?0:unlockCount;
    }

    public void setUnlockCount(Integer unlockCount) {
        this.unlockCount = unlockCount;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getIsGreat() {
        return isGreat;
    }

    public void setIsGreat(String isGreat) {
        this.isGreat = isGreat;
    }

    public String getIsDisagree() {
        return isDisagree;
    }

    public void setIsDisagree(String isDisagree) {
        this.isDisagree = isDisagree;
    }

    public String getIsUnlock() {
        return isUnlock;
    }

    /**
     * TextUtils.equals gives false when isUnlock is null. Any text other than exactly yes, such as
     * YES, also gives false.
     */
    public boolean isUnlock(){
        return TextUtils.equals(isUnlock,"yes");
    }

    public void setIsUnlock(String isUnlock) {
        this.isUnlock = isUnlock;
    }

    public String getIflikeit() {
        return iflikeit;
    }

    public void setIflikeit(String iflikeit) {
        this.iflikeit = iflikeit;
    }

}
