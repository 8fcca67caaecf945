// Stand-in for Tencent IM SDK's TIMSnapshot: the cover picture part of a TIMVideoElem.
package com.tencent.imsdk;

public class TIMSnapshot {
    private String type = "";

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
