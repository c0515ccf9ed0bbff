/*
 * Reply listing the users shown on the square: the BBase envelope's info holds one RecommendUser
 * per user. Each entry carries profile text, head and back images, a video, money figures, a
 * follow state and recent3blogs, a list of BlogSummary entries. Level, confirm, msgPrice,
 * spendedMoney and recivedMoney are kept as strings, so callers parse them before any arithmetic.
 * Only attentioninfo is an int. BlogSummary sits at the outer class level rather than inside
 * InfoBean, so other code can name it as BSquareUser.BlogSummary.
 */
package com.mitalin.moneysocial.bean;

import java.util.List;

/**
 * 广场用户列表
 */
public class BSquareUser extends BBase<BSquareUser.InfoBean> {

    /**
     * Adds data to the BBaseInfo fields. Data stays null until it is set.
     */
    public static class InfoBean extends BBaseInfo {
        private List<RecommendUser> data;

        public List<RecommendUser> getData() {
            return data;
        }

        public void setData(List<RecommendUser> data) {
            this.data = data;
        }

        /**
         * One square user. userId is a String, the same type as the id lists in BUserIds and the
         * ids that UserSession.fetchUserInfos takes.
         */
        public static class RecommendUser {
            private String userId;
            private String nike;
            private String headImage;
            private String backImage;
            private String des;
            private String sex;
            private String level;
            private String confirm;
            /**
             * Text, the same type that UserSession.updateMsgPrice sends; no number format is
             * applied here.
             */
            private String msgPrice;
            /**
             * Amounts are strings, so compare or add them only after parsing; as strings, "10"
             * sorts before "9".
             */
            private String spendedMoney;
            private String recivedMoney;
            private String video;
            /**
             * Entries are BlogSummary, the outer-level class declared at the end of this file.
             */
            private List<BlogSummary> recent3blogs;
            /**
             * Follow state between the signed-in user and this user, as the square adapter reads it.
             */
            private int attentioninfo;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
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

            public String getBackImage() {
                return backImage;
            }

            public void setBackImage(String backImage) {
                this.backImage = backImage;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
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

            public String getMsgPrice() {
                return msgPrice;
            }

            public void setMsgPrice(String msgPrice) {
                this.msgPrice = msgPrice;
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

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }

            public List<BlogSummary> getRecent3blogs() {
                return recent3blogs;
            }

            public void setRecent3blogs(List<BlogSummary> recent3blogs) {
                this.recent3blogs = recent3blogs;
            }

            /**
             * An int, unlike the other fields; an instance on which it was never set reads 0.
             */
            public int getAttentioninfo() {
                return attentioninfo;
            }

            public void setAttentioninfo(int attentioninfo) {
                this.attentioninfo = attentioninfo;
            }
        }
    }

    /**
     * One of a square user's latest blogs.
     */
    public static class BlogSummary {
        /**
         * All three fields are strings. blogID keeps its capital ID spelling, so a reply mapped by
         * field name must use that exact key.
         */
        private String img;
        private String title;
        private String blogID;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBlogID() {
            return blogID;
        }

        public void setBlogID(String blogID) {
            this.blogID = blogID;
        }
    }
}
