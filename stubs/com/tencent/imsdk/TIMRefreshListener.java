// Stand-in for Tencent IM SDK's TIMRefreshListener: called after login once the conversations are loaded.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();
}
