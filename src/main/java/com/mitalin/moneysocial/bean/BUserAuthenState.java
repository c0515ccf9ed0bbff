/*
 * Reply for the identity check state: the BBase envelope's info holds a list of Integer, and its
 * first entry is the state code listed in the class comment.
 */
package com.mitalin.moneysocial.bean;

import java.util.List;

/**
 * 实名认证状态: data[0] 0 未认证, 1 已提交, 2 被拒绝, 3 已认证
 */
public class BUserAuthenState extends BBase<BUserAuthenState.InfoBean> {

    public static class InfoBean extends BBaseInfo {
        private List<Integer> data;

        public List<Integer> getData() {
            return data;
        }

        public void setData(List<Integer> data) {
            this.data = data;
        }
    }
}
