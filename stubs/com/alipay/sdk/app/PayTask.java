// Stand-in for the Alipay SDK's PayTask (checkout through the Alipay client): plain billing stand-in. No Alipay client
// is on this device, so every order comes back unpaid (resultStatus 4000); the order strings handed to it are kept so
// they can be read back.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTask {
    private static final List<String> orders = new ArrayList<>();

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        synchronized (orders) {
            orders.add(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        return result;
    }

    /** Stand-in only: the order strings handed to payV2, oldest first. */
    public static List<String> orders() {
        synchronized (orders) {
            return new ArrayList<>(orders);
        }
    }
}
