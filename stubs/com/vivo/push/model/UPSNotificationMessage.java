// Stand-in for vivo push SDK's UPSNotificationMessage: a notification with its custom params.
package com.vivo.push.model;

import java.io.Serializable;
import java.util.Map;

public class UPSNotificationMessage implements Serializable {
    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }
}
