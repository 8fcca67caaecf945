/*
 * Groups three event payloads: an open or closed flag, a nested record describing one gift
 * animation, and a nested wrapper around an IM SDK custom message element. The outer event carries
 * only a boolean, read through isOpen(). Only the animation record is mutable: each of its five
 * fields has both a getter and a setter, so a holder can adjust it after it is built. The
 * group-message wrapper exposes its element through a getter and has no setter.
 */
package com.mm.michat.chat.event;

import android.graphics.Bitmap;

import com.mm.framework.klog.KLog;
import com.tencent.imsdk.TIMCustomElem;

public class SendGiftsEvent {
    boolean isOpen ;
    public SendGiftsEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
    public boolean isOpen() {
        return isOpen;
    }

    public static class GiftsAnimation {
        /**
         * The count is kept as text, not as a number, so callers pass and get back a String.
         */
        String count;
        String className;
        Bitmap bitmap;
        int animationType;
        String userId;

        /**
         * This form leaves userId null until setUserId is called; the five-argument form sets it
         * up front.
         */
        public GiftsAnimation(String className, String count, Bitmap bitmap,int animationType) {
            this.count = count;
            this.className = className;
            this.bitmap = bitmap;
            this.animationType = animationType;
        }

        public GiftsAnimation(String userId,String className, String count, Bitmap bitmap,int animationType) {
            this.count = count;
            this.className = className;
            this.userId = userId;
            this.bitmap = bitmap;
            this.animationType = animationType;
        }

        public String getClassName() {
            return className;
        }
        public String getCount() {
            return count;
        }
        public Bitmap getBitmap() {
            return bitmap;
        }
        public int getAnimationType() {
            return animationType;
        }

        public void setClassName(String className) {
            this.className = className;
        }
        public void setCount(String count) {
            this.count = count;
        }

        public String getUserId() {
            return userId;
        }
        public void setUserId(String userId) {
            this.userId = userId;
        }
        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
        public void setAnimationType(int animationType) {
            this.animationType = animationType;
        }
    }

    public static class GiftGroupMessage {
        TIMCustomElem elem;
        public TIMCustomElem getElem() {
            return elem;
        }
        public GiftGroupMessage(TIMCustomElem elem) {
            // Logs at debug level on every construction; the element is then stored as given.
            KLog.d("tlol>>>GiftGroupMessage()");
            this.elem = elem;
        }
    }
}
