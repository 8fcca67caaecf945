// Stand-in for Tencent IM SDK's TIMUserProfile: type only; the code names it in an interface and never builds one.
package com.tencent.imsdk;

public class TIMUserProfile {
}
