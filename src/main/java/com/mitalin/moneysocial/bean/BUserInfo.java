/*
 * Wraps a response carrying a list of UserEntity in data; the accessors named getUserInfos and
 * setUserInfos read and write that data field.
 */
package com.mitalin.moneysocial.bean;

import db.user.UserEntity;

import java.util.List;

public class BUserInfo extends BBase<BUserInfo.InfoBean> {

    public static class InfoBean extends BBaseInfo {
        private List<UserEntity> data;

        public void setUserInfos(List<UserEntity> data) {
            this.data = data;
        }

        public List<UserEntity> getUserInfos() {
            return data;
        }
    }
}
