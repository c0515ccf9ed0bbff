package com.mitalin.moneysocial.bean;

/**
 * 点赞、取消赞、标记回复相关对象
 */
public class BGreatBlog extends BBase<BBaseInfo> {
}
