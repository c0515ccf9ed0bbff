package db.user;

import android.text.TextUtils;

import com.mitalin.moneysocial.utils.FormatUtils;

/**
 * 数据库对外公开的实体类. Base class of UserInfoDetail, which assigns these fields directly, so
 * they are protected; headImage and nike are read as fields from other packages. Gson fills both
 * classes from server JSON, so no field name here may be declared again in UserInfoDetail.
 */
public class UserEntity {

    /**
     * Primary key. It stays null until the first insert, when the DAO writes the new row id back.
     */
    protected Long _id;
    /**
     * The user's id (the "ID" column, NOT NULL UNIQUE).
     */
    protected String id;
    public String nike;
    public String headImage;
    protected String des;
    protected String backImage;
    protected String exp;
    protected String level;
    protected String confirm;
    protected String sex;
    protected String birthday;
    protected String msgPrice;
    protected String video;
    protected String tags;
    protected String spendedMoney;
    protected String recivedMoney;
    /**
     * "yes" when the current user follows this user.
     */
    protected String isattention;

    public UserEntity() {
    }

    public UserEntity(Long _id) {
        this._id = _id;
    }

    /**
     * Used by UserEntityDao.readEntity. The argument order follows the column order of
     * USER_ENTITY.
     */
    public UserEntity(Long _id, String id, String nike, String headImage, String des, String
            backImage, String exp, String level, String confirm, String sex, String birthday, String
            msgPrice, String video, String tags, String spendedMoney, String recivedMoney, String
            isattention) {
        this._id = _id;
        this.id = id;
        this.nike = nike;
        this.headImage = headImage;
        this.des = des;
        this.backImage = backImage;
        this.exp = exp;
        this.level = level;
        this.confirm = confirm;
        this.sex = sex;
        this.birthday = birthday;
        this.msgPrice = msgPrice;
        this.video = video;
        this.tags = tags;
        this.spendedMoney = spendedMoney;
        this.recivedMoney = recivedMoney;
        this.isattention = isattention;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    /**
     * Same value as getID.
     */
    public String getUserId() {
        return getID();
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getBackImage() {
        return backImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMsgPrice() {
        return msgPrice;
    }

    /**
     * The price with two decimals, e.g. "3.456" gives "3.46"; empty or unparseable gives "0.00".
     */
    public String getMsgPriceFormat() {
        return FormatUtils.formatPrice(getMsgPrice());
    }

    public void setMsgPrice(String msgPrice) {
        this.msgPrice = msgPrice;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSpendedMoney() {
        return spendedMoney;
    }

    public void setSpendedMoney(String spendedMoney) {
        this.spendedMoney = spendedMoney;
    }

    public String getRecivedMoney() {
        return recivedMoney;
    }

    public void setRecivedMoney(String recivedMoney) {
        this.recivedMoney = recivedMoney;
    }

    public String getIsattention() {
        return isattention;
    }

    public boolean isAttention() {
        // True only for the exact value "yes".
        return TextUtils.equals(isattention, "yes");
    }

    public void setIsattention(String isattention) {
        this.isattention = isattention;
    }

}
