// Stand-in for Tencent IM SDK's TIMGroupEventListener: members joining or leaving a group of the logged-in user.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
