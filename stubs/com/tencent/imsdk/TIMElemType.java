// Stand-in for Tencent IM SDK's TIMElemType.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid,
    Text,
    Image,
    Sound,
    Custom,
    File,
    GroupTips,
    Face,
    Location,
    GroupSystem,
    Video
}
