/*
 * Holds live-room state flags, a few timing values and a key string as plain public static fields,
 * which any code can read and write directly. These values are shared across the whole process
 * rather than held per room. The enum lists the ways a take-two session can be closed.
 */
package com.mm.michat.liveroom.constants;

public class LiveConstants {
    public static boolean isLiveTakeTwoing = false;         //当前是否在直播连线模式

    /**
     * Stays at -1 until a take-two room number is stored here.
     */
    public static int liveTakeTwoRoomId = -1;               //直播连线房间号

    public static boolean isAutoRunLive = false;            //是否自动进入直播

    /**
     * Unlike the other members, this is a string key whose value is the identifier itself.
     */
    public static String LIVE_MODE = "liveMode";            //自动进直播标识符

    public static boolean IS_USER_VIDEO_FLOAT_FRAME_MODE = false;       //是否用户点击切换到视频小窗口模式
    public static boolean CURRENT_VIDEO_FLOAT_FRAME_MODE = false;       //当前视频小窗口状态

    public static boolean reportRoomInfoSuccess = false;    //当前房间号是否上传成功
    public static int LIVE_BACKGROUND_TIME_OUT = 120000;    //关闭直播倒计时时间
    public static boolean LIVE_CREATE_ROOM_DOING = false;  //当前是否正在创建直播间

    public static boolean isForceDestroyRes = false;       //是否强制销毁直播后台进程
    public static int LIVE_AUDICE_GET_USER_TIME_INTERVAL = 5000;    //用户定时上传时间间隔

    public static boolean LIVE_ACCEPT_NO_TOAST = false;     //连线时如果是被拒绝的时候 不显示recharge toast

    public static int LIVE_TAKE_TWO_WAIT_FOR_ACCEPUT_TIME = 1500;        //发起跨房连线等待对方接听时间


    public static boolean TXCreateRoomSuccess = false;      //腾讯云创建直播间

    public enum ENUM_LIVE_TAKE_TWO_CLOSE_TYPE {
        NORMAL, //一切正常，唤出警告框问要不要关闭
        LIVE, //直播方关闭
        FORCE //被对方被强制关闭
    }
}
