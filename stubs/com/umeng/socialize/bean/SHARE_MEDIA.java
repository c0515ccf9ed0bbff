// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng social SDK 6.x): the sign-in platforms
// the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
