package com.mitalin.moneysocial.bean;

/**
 * 提现相关
 */
public class BWithdrawCash extends BBase<BBaseInfo> {
}
