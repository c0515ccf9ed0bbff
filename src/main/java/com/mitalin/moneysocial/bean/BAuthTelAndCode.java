package com.mitalin.moneysocial.bean;

/**
 * 手机号和验证码是否一致
 */
public class BAuthTelAndCode extends BBase<BBaseInfo> {
}
