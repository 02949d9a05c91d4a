package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list, which can't be had here: the platforms the
 * app names.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE
}
