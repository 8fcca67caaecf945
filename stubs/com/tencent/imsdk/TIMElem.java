// Stand-in for Tencent IM SDK's TIMElem: one element of a message; subclasses say which type.
package com.tencent.imsdk;

public abstract class TIMElem {
    private final TIMElemType type;

    protected TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
