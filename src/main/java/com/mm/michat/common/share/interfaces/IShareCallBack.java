/*
 * Receives a share's outcome: completion with a result object, an error, or cancellation.
 */
package com.mm.michat.common.share.interfaces;

/**
 * 描述: 分享回调
 */
public interface IShareCallBack {

    void onComplete(Object t);

    void onError(Exception e);

    void onCancel();

}
