// Stand-in for the UpYun SDK's UpCompleteListener: the upload's outcome and the service's JSON answer.
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
