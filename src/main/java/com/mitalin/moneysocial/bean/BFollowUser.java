package com.mitalin.moneysocial.bean;

/**
 * 关注用户相关
 */
public class BFollowUser extends BBase<BBaseInfo> {
}
