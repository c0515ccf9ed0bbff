package com.mitalin.moneysocial.bean;

/**
 * 推荐用户 (moments/specialusers); nothing of the reply but the envelope is read.
 */
public class BRecommendUser extends BBase<BBaseInfo> {
}
