package com.mitalin.moneysocial.bean;

/**
 * 标记消息是否回复（点击私信时）
 */
public class BMarkMsg extends BBase<BBaseInfo> {
}
