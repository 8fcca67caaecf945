/*
 * Kinds of content a share can carry; ShareBottomDialog always sets WEBPAG.
 */
package com.mm.michat.common.share.interfaces;

/**
 * 分享内容类型
 */
public enum ContentType {
    TEXT,
    IMAGE,
    WEBPAG
}
