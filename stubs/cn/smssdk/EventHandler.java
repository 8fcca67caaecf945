// Stand-in for SMSSDK's EventHandler: hears the outcome of each SMSSDK event.
package cn.smssdk;

public class EventHandler {
    /** result is SMSSDK.RESULT_COMPLETE or SMSSDK.RESULT_ERROR; on error data is the Throwable. */
    public void afterEvent(int event, int result, Object data) {
    }
}
