package com.mitalin.moneysocial.bean;

/**
 * 发布博客或投稿
 */
public class BPublishBlog extends BBase<BBaseInfo> {
}
