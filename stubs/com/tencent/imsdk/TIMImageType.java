// Stand-in for Tencent IM SDK's TIMImageType: the sizes listed by TIMImageElem.getImageList.
package com.tencent.imsdk;

public enum TIMImageType {
    Original,
    Thumb,
    Large
}
