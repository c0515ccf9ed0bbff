package com.mitalin.moneysocial.bean;

/**
 * 用户注册对象
 */
public class BRegisterInfo extends BBase<BBaseInfo> {

}
