/*
 * Reply for the money log: the BBase envelope's info holds one Transaction per entry. Each entry
 * carries a type code, a description, the balance before and after, and the time in seconds.
 */
package com.mitalin.moneysocial.bean;

import java.util.List;

/**
 * 账目记录. type: 1 聊天, 2 好友圈, 3 充值, 4 提现处理中, 5 提现完成, 6 奖励, 7 退款
 */
public class BTransaction extends BBase<BTransaction.InfoBean> {

    public static class InfoBean extends BBaseInfo {
        private List<Transaction> data;

        public List<Transaction> getData() {
            return data;
        }

        public void setData(List<Transaction> data) {
            this.data = data;
        }

        public static class Transaction {
            /**
             * Holds one of the codes listed in the class comment; this class gives no meaning to
             * any other value.
             */
            private int type;
            private String des;
            /**
             * Balances are strings. The change an entry made is afterMoney minus beforeMoney once
             * both are parsed; for example, 120.50 before and 100.00 after gives -20.50.
             */
            private String beforeMoney;
            private String afterMoney;
            /**
             * Seconds.
             */
            private long created;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getBeforeMoney() {
                return beforeMoney;
            }

            public void setBeforeMoney(String beforeMoney) {
                this.beforeMoney = beforeMoney;
            }

            public String getAfterMoney() {
                return afterMoney;
            }

            public void setAfterMoney(String afterMoney) {
                this.afterMoney = afterMoney;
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
