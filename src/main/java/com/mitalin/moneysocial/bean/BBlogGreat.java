/*
 * Reply listing the users who reacted to a blog: the BBase envelope's info holds one Data entry
 * per user, with the user's id, head image, name text and the time of the reaction.
 */
package com.mitalin.moneysocial.bean;

import java.util.List;

/**
 * 说说的点赞 / 踩的用户列表
 */
public class BBlogGreat extends BBase<BBlogGreat.InfoBean> {

    public static class InfoBean extends BBaseInfo {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * One reacting user. Because created is in seconds, multiply it by 1000 before building a
         * java.util.Date; for example, 1500000000 becomes 1500000000000 ms.
         */
        public static class Data {
            private String unike;
            /**
             * Seconds.
             */
            private long created;
            private String userhead;
            private String userid;

            public String getUnike() {
                return unike;
            }

            public void setUnike(String unike) {
                this.unike = unike;
            }

            public long getCreated() {
                return created;
            }

            /**
             * Takes seconds, not the milliseconds that System.currentTimeMillis gives.
             */
            public void setCreated(long created) {
                this.created = created;
            }

            public String getUserhead() {
                return userhead;
            }

            public void setUserhead(String userhead) {
                this.userhead = userhead;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }
        }
    }
}
