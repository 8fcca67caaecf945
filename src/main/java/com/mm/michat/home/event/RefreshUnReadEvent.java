/*
 * Event carrying an unread count and the kind of count it is. It also nests two events:
 * RefreshPersonalFragment, which holds no data, and HideReadDot, which holds a hide flag and an
 * integer location.
 */
package com.mm.michat.home.event;

public class RefreshUnReadEvent {
    private int unReadCount;
    private UnReadType unReadType;

    public RefreshUnReadEvent(int unReadCount,UnReadType unReadType){
        this.unReadCount = unReadCount;
        this.unReadType = unReadType;
    }
    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public UnReadType getUnReadType() {
        return unReadType;
    }

    public void setUnReadType(UnReadType unReadType) {
        this.unReadType = unReadType;
    }

    /**
     * CHAT_MSG is the only kind defined.
     */
    public enum UnReadType{
        CHAT_MSG
    }

    public static class RefreshPersonalFragment{

    }

    /**
     * Both values are fixed at construction; this class has getters but no setters.
     */
    public static class HideReadDot{
        boolean isHide ;
        int location;
        public HideReadDot(boolean isHide,int location){
            this.isHide = isHide;
            this.location = location;
        }
        public boolean isHide() {
            return isHide;
        }
        public int getLocation() {
            return location;
        }
    }
}
