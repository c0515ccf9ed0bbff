/*
 * Holds the msg and sysmsg strings that the info types in this package extend, except
 * BUploadFile's; both stay null until set.
 */
package com.mitalin.moneysocial.bean;

public class BBaseInfo {
    private String msg;
    private String sysmsg;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
    public String getSysmsg() {
        return sysmsg;
    }

    public void setSysmsg(String sysmsg) {
        this.sysmsg = sysmsg;
    }
}
