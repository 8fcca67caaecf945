package com.mm.michat.call.entity;

/**
 * 音视频通话操作事件BUS
 */
public enum OperationType {
    /**
     * Declaration order sets each ordinal(), so new constants belong at the end.
     */
    LoudSpeaker,     //扬声器/听筒切换事件
    Beauty,          //美颜事件
    Recharge,        //充值事件
    Muted,           //麦克风禁用/启用事件
    Packup,          //收起/展开事件
    Hangup,          //挂断电话
    Reject,          //拒绝电话
    ChangeCamera,    //切换摄像头事件
    Accept,          //接听按钮
    QuickReply,      //快速回复事件
    SendGift,        //送礼物事件
}
