package com.mm.michat.common.share.interfaces;

/**
 * 分享目标: 微信好友 / 微信朋友圈
 */
public enum ShareType {
    WECHAT,
    WECHAT_FRIENDS
}
