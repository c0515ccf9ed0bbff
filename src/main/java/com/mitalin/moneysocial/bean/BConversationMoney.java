/*
 * Wraps a response whose info carries a list of MsgMoneyEntity records in data next to the
 * BBaseInfo messages; getData returns null until set.
 */
package com.mitalin.moneysocial.bean;

import db.msgmoney.MsgMoneyEntity;

import java.util.List;

/**
 * 对话人数金额对象
 */
public class BConversationMoney extends BBase<BConversationMoney.InfoBean> {

    public static class InfoBean extends BBaseInfo{
        private List<MsgMoneyEntity> data;

        public List<MsgMoneyEntity> getData() {
            return data;
        }

        public void setData(List<MsgMoneyEntity> data) {
            this.data = data;
        }
    }
}
