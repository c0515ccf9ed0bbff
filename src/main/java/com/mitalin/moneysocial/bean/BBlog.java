/*
 * Reply to a blog list request: the shared BBase envelope whose info holds, next to the BBaseInfo
 * fields, the BlogEntity rows in data.
 */
package com.mitalin.moneysocial.bean;

import db.blog.BlogEntity;

import java.util.List;

/**
 * 说说列表
 */
public class BBlog extends BBase<BBlog.InfoBean> {

    public static class InfoBean extends BBaseInfo {
        private List<BlogEntity> data;

        public List<BlogEntity> getData() {
            return data;
        }

        public void setData(List<BlogEntity> data) {
            this.data = data;
        }
    }
}
