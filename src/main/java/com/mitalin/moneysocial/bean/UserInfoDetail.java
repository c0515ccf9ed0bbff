/*
 * Holds a detailed user profile: it extends UserEntity with contact, account, social-count and
 * link fields, and makes the whole record Parcelable so it can be passed between Android
 * components. Values arrive through the long constructor or field by field through setters, and
 * leave through writeToParcel. The Parcel constructor, reached via CREATOR, reads them back in
 * exactly the same sequence. Most accessors are plain, but getLevel and getAttentioninfo
 * substitute defaults for unset values on read only, so the parcel always carries the raw stored
 * values.
 */
package com.mitalin.moneysocial.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import db.user.UserEntity;

import java.util.List;

public class UserInfoDetail extends UserEntity implements Parcelable {

    /**
     * Number-like values such as money and blogPrice are kept as strings, so callers must parse
     * them; a null field is written to the parcel and read back as null.
     */
    private String phone;
    private String money;
    private String wechat;
    private String qq;
    private String weibo;
    private String blogPrice;
    private String inviteCode;
    private String token;
    private String myattentions;
    private String myfans;
    /**
     * This is the only int field; 0 means not set, and getAttentioninfo then derives a value from
     * isAttention().
     */
    private int attentioninfo;
    private String ifqq;
    private String ifweibo;
    private String ifwechat;

    /**
     * created is kept as a String here, unlike the long created in BBlogComment.InfoBean.Data.
     */
    private String created;


    /**
     * Android looks up this public static final CREATOR to rebuild the object; createFromParcel
     * hands off to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<UserInfoDetail> CREATOR = new Creator<UserInfoDetail>() {
        @Override
        public UserInfoDetail createFromParcel(Parcel in) {
            return new UserInfoDetail(in);
        }

        @Override
        public UserInfoDetail[] newArray(int size) {
            return new UserInfoDetail[size];
        }
    };

    /**
     * Each argument but list, which no field holds, goes into the same-named field. Note that
     * ifwechat comes before ifweibo, as in the parcel order.
     */
    public UserInfoDetail(String id, String phone, String nike, String des,
                          String headImage, String backImage, String exp, String level,
                          String money, String wechat, String qq, String weibo,
                          String confirm, String sex, String birthday, String msgPrice,
                          String blogPrice, List<String> list, String video,
                          String tags, String inviteCode, String spendedMoney,
                          String recivedMoney, String token, String myattentions,
                          String myfans, int attentioninfo, String ifqq,
                          String ifwechat, String ifweibo, String created) {
        this.id = id;
        this.phone = phone;
        this.nike = nike;
        this.des = des;
        this.headImage = headImage;
        this.backImage = backImage;
        this.exp = exp;
        this.level = level;
        this.money = money;
        this.wechat = wechat;
        this.qq = qq;
        this.weibo = weibo;
        this.confirm = confirm;
        this.sex = sex;
        this.birthday = birthday;
        this.msgPrice = msgPrice;
        this.blogPrice = blogPrice;
        this.video = video;
        this.tags = tags;
        this.inviteCode = inviteCode;
        this.spendedMoney = spendedMoney;
        this.recivedMoney = recivedMoney;
        this.token = token;
        this.myattentions = myattentions;
        this.myfans = myfans;
        this.attentioninfo = attentioninfo;
        this.ifqq = ifqq;
        this.ifwechat = ifwechat;
        this.ifweibo = ifweibo;
        this.created = created;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, including the inherited
     * UserEntity fields. If a field is added, removed or moved on one side but not the other,
     * every later read shifts and values land in the wrong fields.
     */
    protected UserInfoDetail(Parcel in) {
        id = in.readString();
        phone = in.readString();
        nike = in.readString();
        des = in.readString();
        headImage = in.readString();
        backImage = in.readString();
        exp = in.readString();
        level = in.readString();
        money = in.readString();
        wechat = in.readString();
        qq = in.readString();
        weibo = in.readString();
        confirm = in.readString();
        sex = in.readString();
        birthday = in.readString();
        msgPrice = in.readString();
        blogPrice = in.readString();
        video = in.readString();
        tags = in.readString();
        inviteCode = in.readString();
        spendedMoney = in.readString();
        recivedMoney = in.readString();
        token = in.readString();
        myattentions = in.readString();
        myfans = in.readString();
        // attentioninfo is the one value read with readInt, matching writeInt; reading it as a
        // string here would misalign every field after it.
        attentioninfo = in.readInt();
        ifqq = in.readString();
        ifwechat = in.readString();
        ifweibo = in.readString();
        created = in.readString();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * These UserEntity overrides read and write the inherited fields directly; of them, only
     * getLevel changes the value it returns.
     */
    @Override
    public String getNike() {
        return nike;
    }

    @Override
    public void setNike(String nike) {
        this.nike = nike;
    }

    @Override
    public String getDes() {
        return des;
    }

    @Override
    public void setDes(String des) {
        this.des = des;
    }

    @Override
    public String getBackImage() {
        return backImage;
    }

    @Override
    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    @Override
    public String getExp() {
        return exp;
    }

    @Override
    public void setExp(String exp) {
        this.exp = exp;
    }

    @Override
    public String getLevel() {
        // Null and empty both become "0": a level of "" reads as "0", while "3" reads as "3". The
        // stored field is left as it is, so writeToParcel still writes the raw "" or null.
        return TextUtils.isEmpty(level) ? "0" : level;
    }

    @Override
    public void setLevel(String level) {
        this.level = level;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    @Override
    public String getSex() {
        return sex;
    }

    @Override
    public void setSex(String sex) {
        this.sex = sex;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String getMsgPrice() {
        return msgPrice;
    }

    @Override
    public void setMsgPrice(String msgPrice) {
        this.msgPrice = msgPrice;
    }

    public String getBlogPrice() {
        return blogPrice;
    }

    public void setBlogPrice(String blogPrice) {
        this.blogPrice = blogPrice;
    }

    @Override
    public String getVideo() {
        return video;
    }

    @Override
    public void setVideo(String video) {
        this.video = video;
    }

    @Override
    public String getTags() {
        return tags;
    }

    @Override
    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public String getSpendedMoney() {
        return spendedMoney;
    }

    @Override
    public void setSpendedMoney(String spendedMoney) {
        this.spendedMoney = spendedMoney;
    }

    @Override
    public String getRecivedMoney() {
        return recivedMoney;
    }

    @Override
    public void setRecivedMoney(String recivedMoney) {
        this.recivedMoney = recivedMoney;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMyattentions() {
        return myattentions;
    }

    public void setMyattentions(String myattentions) {
        this.myattentions = myattentions;
    }

    public String getMyfans() {
        return myfans;
    }

    public void setMyfans(String myfans) {
        this.myfans = myfans;
    }


    public String getIfqq() {
        return ifqq;
    }

    public void setIfqq(String ifqq) {
        this.ifqq = ifqq;
    }

    public String getIfwechat() {
        return ifwechat;
    }

    public void setIfwechat(String ifwechat) {
        this.ifwechat = ifwechat;
    }

    public String getIfweibo() {
        return ifweibo;
    }

    public void setIfweibo(String ifweibo) {
        this.ifweibo = ifweibo;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }


    /**
     * 未设置时按是否已关注返回 1，否则返回 4
     */
    public int getAttentioninfo() {
        // Any nonzero stored value is returned as is, so 2 returns 2. For 0 the result is
        // recomputed from isAttention() on every call and never stored, and setAttentioninfo(0)
        // puts the field back into this derived mode.
        return attentioninfo != 0 ? attentioninfo : isAttention()?1:4;
    }

    public void setAttentioninfo(int attentioninfo) {
        this.attentioninfo = attentioninfo;
    }




    @Override
    public int describeContents() {
        // Returns 0, flagging no special contents such as file descriptors; the parcel holds only
        // strings and one int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor, ifwechat before ifweibo
        // included, so the two must change together. Raw fields are written, not getter results,
        // so an empty level or a zero attentioninfo comes back unchanged and the getters reapply
        // their defaults after unparceling.
        dest.writeString(id);
        dest.writeString(phone);
        dest.writeString(nike);
        dest.writeString(des);
        dest.writeString(headImage);
        dest.writeString(backImage);
        dest.writeString(exp);
        dest.writeString(level);
        dest.writeString(money);
        dest.writeString(wechat);
        dest.writeString(qq);
        dest.writeString(weibo);
        dest.writeString(confirm);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(msgPrice);
        dest.writeString(blogPrice);
        dest.writeString(video);
        dest.writeString(tags);
        dest.writeString(inviteCode);
        dest.writeString(spendedMoney);
        dest.writeString(recivedMoney);
        dest.writeString(token);
        dest.writeString(myattentions);
        dest.writeString(myfans);
        dest.writeInt(attentioninfo);
        dest.writeString(ifqq);
        dest.writeString(ifwechat);
        dest.writeString(ifweibo);
        dest.writeString(created);
    }
}
