// Stand-in for Tencent IM SDK's TIMMessageListener: new messages for the logged-in user, on the main looper.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returning true stops the delivery to the listeners added after this one. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
