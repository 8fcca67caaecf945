// Stand-in for Tencent LiteAV's TXLiveBase: SDK-wide information.
package com.tencent.rtmp;

public class TXLiveBase {
    public static String getSDKVersionStr() {
        return "0.0.0-standin";
    }
}
