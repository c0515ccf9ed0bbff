/*
 * Maps a blog-comment list response: the outer BBase wrapper carries an InfoBean, which adds a
 * list of Data records to the msg and sysmsg inherited from BBaseInfo. Each Data record holds one
 * comment's IDs, text and flags as strings, and its creation value as a long. The types and
 * accessors only store and return values, with no checks or conversion.
 */
package com.mitalin.moneysocial.bean;

import java.util.List;

public class BBlogComment extends BBase<BBlogComment.InfoBean> {

    /**
     * data is never initialised, so getData returns null, not an empty list, until something sets
     * it.
     */
    public static class InfoBean extends BBaseInfo {
        List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public static class Data {

            /**
             * These fields have package access and no modifiers, so code in this package can read
             * and write them directly as well as through the accessors.
             */
            String commentid;
            String blogid;
            String blogmasterid;
            String des;
            /**
             * isfree and readed are strings, not booleans, so their values are kept exactly as
             * given and any test on them must compare strings.
             */
            String isfree;
            String deallogid;
            String readed;
            String replyid;
            String unike;
            String userid;
            String headimage;
            /**
             * created is the only numeric field; when nothing sets it, it stays at 0 rather than
             * null.
             */
            long created;

            public String getCommentid() {
                return commentid;
            }

            public void setCommentid(String commentid) {
                this.commentid = commentid;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getBlogid() {
                return blogid;
            }

            public void setBlogid(String blogid) {
                this.blogid = blogid;
            }

            public String getBlogmasterid() {
                return blogmasterid;
            }

            public void setBlogmasterid(String blogmasterid) {
                this.blogmasterid = blogmasterid;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getIsfree() {
                return isfree;
            }

            public void setIsfree(String isfree) {
                this.isfree = isfree;
            }

            public String getDeallogid() {
                return deallogid;
            }

            public void setDeallogid(String deallogid) {
                this.deallogid = deallogid;
            }

            public String getReaded() {
                return readed;
            }

            public void setReaded(String readed) {
                this.readed = readed;
            }

            public String getReplyid() {
                return replyid;
            }

            public void setReplyid(String replyid) {
                this.replyid = replyid;
            }

            public String getUnike() {
                return unike;
            }

            public void setUnike(String unike) {
                this.unike = unike;
            }

            public String getHeadimage() {
                return headimage;
            }

            public void setHeadimage(String headimage) {
                this.headimage = headimage;
            }

            public long getCreated() {
                return created;
            }

            public void setCreated(long created) {
                this.created = created;
            }
        }
    }
}
