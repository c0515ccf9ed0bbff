/*
 * Wraps a response whose info holds a single BlogLockInfoEntity in data next to the BBaseInfo
 * messages; it is null until set.
 */
package com.mitalin.moneysocial.bean;

import db.bloglockinfo.BlogLockInfoEntity;

public class BLockBlog extends BBase<BLockBlog.InfoBean> {


    public static class InfoBean extends BBaseInfo {

        private BlogLockInfoEntity data;

        public BlogLockInfoEntity getData() {
            return data;
        }

        public void setData(BlogLockInfoEntity data) {
            this.data = data;
        }
    }
}
