// Stand-in for Tencent UGC SDK's TXRecordCommon: the recording configs, result and listener the record screen declares.
package com.tencent.ugc;

import android.os.Bundle;

/**
 * Defines none of the SDK's named event, result or quality constants, so codes such as retCode
 * stay plain numbers here.
 */
public class TXRecordCommon {

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public static class TXUGCSimpleConfig {
        public int videoQuality;
        public int minDuration;
        public int maxDuration;
        public boolean isFront = true;
        public boolean needEdit;
    }

    public static class TXUGCCustomConfig {
        public int videoResolution;
        public int videoBitrate;
        public int videoFps;
        public int videoGop;
        public int minDuration;
        public int maxDuration;
        public boolean isFront = true;
        public boolean needEdit;
    }
}
