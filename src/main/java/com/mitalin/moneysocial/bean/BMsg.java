/*
 * Reply to a system message list request: the BBase envelope's info holds the MsgEntity rows in
 * data, next to the BBaseInfo fields.
 */
package com.mitalin.moneysocial.bean;

import db.systemmessage.MsgEntity;

import java.util.List;

/**
 * 系统消息列表
 */
public class BMsg extends BBase<BMsg.InfoBean> {

    public static class InfoBean extends BBaseInfo {
        private List<MsgEntity> data;

        public List<MsgEntity> getData() {
            return data;
        }

        public void setData(List<MsgEntity> data) {
            this.data = data;
        }
    }
}
