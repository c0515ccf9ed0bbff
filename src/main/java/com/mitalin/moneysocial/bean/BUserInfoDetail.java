/*
 * Wraps a response whose info holds one UserInfoDetail in data alongside the BBaseInfo messages.
 */
package com.mitalin.moneysocial.bean;

public class BUserInfoDetail extends BBase<BUserInfoDetail.InfoBean> {

    public static class InfoBean extends BBaseInfo {

        private UserInfoDetail data;

        public void setData(UserInfoDetail data) {
            this.data = data;
        }

        public UserInfoDetail getData() {
            return data;
        }
    }
}
