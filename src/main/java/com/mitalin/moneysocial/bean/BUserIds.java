/*
 * Reply whose info holds data, a bare list of user id strings with no profile fields.
 */
package com.mitalin.moneysocial.bean;

import java.util.List;

/**
 * 用户id列表 (好友 / 粉丝 / 关注)
 */
public class BUserIds extends BBase<BUserIds.InfoBean> {

    public static class InfoBean extends BBaseInfo {
        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }
}
