/*
 * Maps a recognition error code to a fixed Chinese message for display: codes 1 to 9 each have
 * their own text.
 */
package com.mm.michat.recognizer;

/**
 * Text for the speech SDK's recognition error codes.
 */
public class ErrorTranslation {

    public static String recogError(int errorCode) {
        switch (errorCode) {
            case 1:
                return "网络超时";
            case 2:
                return "网络连接失败";
            case 3:
                return "音频错误";
            case 4:
                return "协议错误";
            case 5:
                return "客户端调用错误";
            case 6:
                return "超时，没有检测到语音";
            case 7:
                return "没有匹配的识别结果";
            case 8:
                return "引擎忙";
            case 9:
                return "缺少权限";
            default:
                // Any other code, such as 10, yields the unknown-error text with the raw number
                // appended, so the code stays visible.
                return "未知错误:" + errorCode;
        }
    }
}
