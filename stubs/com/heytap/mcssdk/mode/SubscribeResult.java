// Stand-in for OPPO push SDK's SubscribeResult: one entry of a tag/alias/account answer (the stand-in sends none).
package com.heytap.mcssdk.mode;

public class SubscribeResult {
}
