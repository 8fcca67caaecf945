/*
 * Table of custom message constants: integer kinds and the string values that tag them, grouped by
 * feature such as gifts, paid photos, calls, recall, payment, keep-alive, voice recognition and
 * live linking. There is no logic here; an int and its string are paired only by their names.
 */
package com.mm.michat.chat.entity;

/**
 * 自定义消息事件类
 */
public class CustomMsgRecord {

    /**
     * Codes 800 to 818 are each used exactly once in this class, so a new code in this block must
     * take 819 or higher to avoid a clash.
     */
    public static final int CUSTOM_GIFT = 800; //自定义礼物消息
    public static final int CUSTOM_DEMANDPHO = 810; //需要付钱查看图片
    public static final int CUSTOM_DEMANDPHOCHECK = 811; //查看图片付费判定
    public static final int CUSTOM_REFRESHRANK = 812; //刷新房间内的礼物排名
    public static final int CUSTOM_EXT_SYSTEM_NOITCE= 813;
    public static final int CUSTOM_EXT_VOICE_MESSAGE= 814;
    public static final int CUSTOM_EXT_VIDEO_MESSAGE= 815;
    public static final int CUSTOM_EXT_VIOLET_DIAMOND_MESSAGE= 816;
    public static final int CUSTOM_PRIVATE_GIFT= 817;
    public static final int CUSTOM_RECOMMEND_MESSAGE= 818;

    /**
     * Live linking codes sit at 8885 to 8887, next to CUSTOM_SYSTEM_NOTICE at 8888;
     * CUSTOM_CALL_HEART at 136 lies outside both blocks.
     */
    public static final int CUSTOM_LIVE_TAKE_TWO_EXIT = 8886;  //直播连线退出
    public static final int CUSTOM_LIVE_TAKE_TWO_FORCE_OFFLINE = 8885;  //直播连线强制下线
    public static final int CUSTOM_LIVE_TAKE_TWO_HEART = 8887;  //已连线间的心跳

    public static final String CUSTOM_EXT_REFRESHRANK_VALUE = "rank"; //礼物排序
    public static final String CUSTOM_EXT_LOCATIONDATA_VALUE = "ext_LocationData"; //聊天页面刷新距离和坐标
    public static final String CUSTOM_EXT_SMALLGAME_VALUE = "ext_SmallGame"; //传递房间内小游戏时间
    public static final String CUSTOM_EXT_DEMANDPHOPAY_VALUE = "askPhotoPay"; //查看图片需要付费
    public static final String CUSTOM_EXT_DEMANDPHOCHECKPAY_VALUE = "askPhoto";//扣费查看权力
    public static final String CUSTOM_EXT_CUSTOM_PRIVATE_GIFT_MESSAGE_VALUE = "private_gift"; //自定义2人礼物

    public static final String CUSTOM_EXT_SYSTEM_NOITCE_VALUE= "activity";
    public static final String CUSTOM_EXT_VOICE_MESSAGE_VALUE= "voice";
    public static final String CUSTOM_EXT_VIDEO_MESSAGE_VALUE= "video";
    public static final String CUSTOM_EXT_VIOLET_DIAMOND_MESSAGE_VALUE= "BuyPurpleVip";
    public static final String CUSTOM_RECOMMEND_MESSAGE_VALUE= "recommendMsg";

    public static final String CUSTOM_LIVE_TAKE_TWO_EXIT_VALUE = "video_chat_rem";
    public static final String CUSTOM_LIVE_TAKE_TWO_FORCE_OFFLINE_VALUE = "video_chat_offline";
    public static final String CUSTOM_LIVE_TAKE_TWO_HEART_VALUE = "live_take_two_heart";


    public static final int CUSTOM_SYSTEM_NOTICE = 8888; //系统推送公告 以RoomId为标识

    public static final int CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD = 801; //发送个人名片
    public static final String CUSTOM_SYSTEM_NOTICE_VALUE = "tips"; //系统推送公告 以RoomId为标识

    public static final int CUSTOM_COMMON_SYSTEM_MSG = 802; //通用系统消息事件
    public static final String CUSTOM_COMMON_SYSTEM_MSG_VALUE = "common_msg"; //通用系统消息事件

    public static final int CUSTOM_CALL_MSG = 803; //拨打电话消息
    public static final String CUSTOM_CALL_MSG_VALUE = "call_msg"; //拨打电话

    /**
     * Has no string tag in this class, and neither do CUSTOM_GIFT,
     * CUSTOM_SYSTEM_QUICK_SEND_PERSON_CARD, CUSTOM_VIDEO or CUSTOM_AUDIO.
     */
    public static final int CUSTOM_CALL_HEART = 136; //通话中心跳，刷新时间

    public static final int CUSTOM_CANCEL_MSG = 804; //撤回消息
    public static final String CUSTOM_CANCEL_MSG_VALUE = "RevokeMsg"; //撤回消息


    public static final int CUSTOM_MSG_PAY = 805; //付费消息
    public static final String CUSTOM_MSG_PAY_VALUE = "MsgPay"; //付费消息


    public static final int CUSTOM_KEEP_ALIVE = 806; //心跳保活
    public static final String CUSTOM_KEEP_ALIVE_VALUE = "keep_alive"; //心跳保活


    public static final int CUSTOM_VOICE_RECOG = 807; //语音识别
    public static final String CUSTOM_VOICE_RECOG_VALUE = "voice_recog"; //语音识别


    public static final int CUSTOM_SMALLGAME = 808; //房间内小游戏
    public static final int CUSTOM_LOCATIONDATA = 809; //刷新房间消息的位置和时间

    //1000以上，用作特定功能的自定义字段
    public static final int CUSTOM_VIDEO = 1000; //视频
    public static final int CUSTOM_AUDIO = 1001; //音频

}
