package com.mm.michat.common.share.impl;

/**
 * 描述: Wb分享
 */
public class WbShare{
}
