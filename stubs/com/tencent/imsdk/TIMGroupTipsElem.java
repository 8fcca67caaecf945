// Stand-in for Tencent IM SDK's TIMGroupTipsElem: a member joined or left a group.
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType tipsType;
    private final String opUser;

    TIMGroupTipsElem(TIMGroupTipsType tipsType, String opUser) {
        super(TIMElemType.GroupTips);
        this.tipsType = tipsType;
        this.opUser = opUser;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getOpUser() {
        return opUser;
    }
}
