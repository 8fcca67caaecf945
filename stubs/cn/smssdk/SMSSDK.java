// Stand-in for MobTech SMSSDK: small working replacement with no SMS gateway. getVerificationCode makes a code for
// the phone (a test reads it with codeFor); submitVerificationCode accepts exactly that code. Outcomes reach every
// registered EventHandler on the main looper.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    /** Makes and keeps a new 4-digit code for the phone (the SMS it would send). */
    public static synchronized void getVerificationCode(String country, String phone) {
        if (TextUtils.isEmpty(phone) || !phone.matches("\\d{5,15}")) {
            report(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("手机号码格式错误"));
            return;
        }
        codes.put(country + "-" + phone, String.format("%04d", random.nextInt(10000)));
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.FALSE);
    }

    /** Accepts the code last sent to the phone, once; any other code is refused. */
    public static synchronized void submitVerificationCode(String country, String phone, String code) {
        String key = country + "-" + phone;
        String sent = codes.get(key);
        if (sent == null) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("请先获取验证码"));
        } else if (!sent.equals(code)) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("验证码错误"));
        } else {
            codes.remove(key);
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        }
    }

    /** Stand-in only: the code last sent to the phone and not yet used, or null. */
    public static synchronized String codeFor(String country, String phone) {
        return codes.get(country + "-" + phone);
    }

    private static void report(final int event, final int result, final Object data) {
        final List<EventHandler> targets = new ArrayList<>(handlers);
        main.post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler h : targets) {
                    h.afterEvent(event, result, data);
                }
            }
        });
    }
}
