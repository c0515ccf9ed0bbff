package com.mitalin.moneysocial.bean;

/**
 * 更新用户信息
 */
public class BUpdateUserInfo extends BBase<BBaseInfo> {
}
