package com.mm.michat.call.entity;

/**
 * All call state is static, so only one call is tracked per process, and each setCallData call
 * overwrites the previous call's values.
 */
public class CallConfig {

    public static int callType = -1;                        //通话类型
    public static CallState callState = CallState.Leave;    //通话状态
    public static boolean isRecviveCallHeart;               //是否接受到了心跳
    public static String callUserId = "";                   //通话双方用户id
    public static int isCall;
    public static String timeStr ="";
    public static int callId = -1;                          //通话id
    public static int maxCallTime;                             //通话最大时间
    public static boolean isShowPrice;                      //是否展示价格
    /**
     * 1000 * 60 = 60,000 ms, one minute.
     */
    public static final int CALL_OVER_TIME = 1000 * 60;

    /**
     * 设置通话
     * @param id
     * @param callType
     * @param callUserId
     * @param callState
     * @param isCall
     */
    public static void setCallData(int id, int callType, String callUserId, CallState callState,int isCall,int maxCallTime) {
        // The five-argument overload leaves maxCallTime unchanged, so a value from an earlier call
        // remains until this overload sets it again.
        setCallData(id, callType, callUserId, callState,isCall);
        CallConfig.maxCallTime = maxCallTime;
    }

    /**
     * 设置通话
     * @param id
     * @param callType
     * @param callUserId
     * @param callState
     * @param isCall
     */
    public static void setCallData(int id, int callType, String callUserId, CallState callState,int isCall) {
        callId = id;
        CallConfig.callType = callType;
        CallConfig.callUserId = callUserId;
        CallConfig.callState = callState;
        CallConfig.isCall = isCall;
    }
    /**
     * 通话状态枚举
     */
    public enum CallState {
        Leave(0),//离开
        Ready(1),//就绪
        Calling(2);//通话中

        private int value = 0;

        CallState(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

}
