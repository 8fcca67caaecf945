// Stand-in for Tencent IM SDK's TIMGroupTipsType: the group events the in-process server reports.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join,
    Quit
}
