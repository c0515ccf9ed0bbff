package com.mitalin.moneysocial.bean;

/**
 * 检查账号或邀请码是否可用
 */
public class BCheckAccountUseful extends BBase<BBaseInfo> {
}
