package com.mitalin.moneysocial.bean;

/**
 * 发送验证码对象，注册时前置操作
 */
public class BRequestAuthCode extends BBase<BBaseInfo> {
}
