// Stand-in for the maker's qcloud OnQQLoginListener: the outcome of a QQ sign-in.
package com.mm.qcloud.tlslib.service;

import com.tencent.tauth.Tencent;

public interface OnQQLoginListener {
    void onComplete(String accessToken, String openid, Tencent tencent);

    void onCancel();

    void onError();
}
