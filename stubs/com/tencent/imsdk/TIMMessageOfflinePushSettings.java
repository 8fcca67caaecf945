// Stand-in for Tencent IM SDK's TIMMessageOfflinePushSettings: per-message push text, kept on the message.
package com.tencent.imsdk;

/**
 * These settings are only stored, and no push is built from them here, while the real SDK passes
 * them on for offline delivery.
 */
public class TIMMessageOfflinePushSettings {
    boolean enabled;
    String descr;
    byte[] ext;
    AndroidSettings androidSettings;
    IOSSettings iosSettings;

    public enum NotifyMode {
        Normal,
        Custom
    }

    public static class AndroidSettings {
        String title;
        NotifyMode notifyMode = NotifyMode.Normal;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setNotifyMode(NotifyMode mode) {
            notifyMode = mode;
        }
    }

    public static class IOSSettings {
        String title;

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }

    public void setAndroidSettings(AndroidSettings settings) {
        androidSettings = settings;
    }

    public void setIosSettings(IOSSettings settings) {
        iosSettings = settings;
    }
}
