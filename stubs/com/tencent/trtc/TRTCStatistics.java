// Stand-in for Tencent TRTC SDK's TRTCStatistics: the traffic figures of onStatistics.
package com.tencent.trtc;

public class TRTCStatistics {
    public long sendBytes;
    public long receiveBytes;
}
