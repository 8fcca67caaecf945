/*
 * Decides whether to prompt the user about the auto-start switch on vivo and OPPO phones. The
 * decision uses three millisecond timestamps kept in the rece_push SharedPreferences file: the
 * last push received, the time an auto-restart state was cached, and the last time the prompt was
 * shown. Setters store a value only when the manufacturer is vivo or OPPO, and getters return 0
 * for a key never written. isPerssionAutoRestart reads all three and, when it decides a prompt is
 * needed, records the prompt time itself, so callers just show the prompt when it returns false.
 */
package com.mm.michat.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

public class CheckAuotResultUtils {
    public static CheckAuotResultUtils checkAuotResultUtils;
    private String sp_tag = "sp_tag";
    private String sp_tag1 = "sp_tag1";
    private String sp_tag2 = "show_sp_tag";
    private String preferenceName = "rece_push";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String TAG = CheckAuotResultUtils.class.getSimpleName();

    public CheckAuotResultUtils() {

    }

    /**
     * Lazily creates one shared instance on first call; each method reopens the preferences from
     * the Context it is given rather than holding them.
     */
    public static CheckAuotResultUtils getInstance() {
        if (checkAuotResultUtils == null) {
            checkAuotResultUtils = new CheckAuotResultUtils();
        }
        return checkAuotResultUtils;
    }

    /**
     * 是否是VIVO或者oppo
     */
    boolean is_Vivo_OPPO() {
        String mManufactura = Build.MANUFACTURER;
        // Compared case-insensitively, so a manufacturer string such as vivo or Vivo also matches.
        return mManufactura.equalsIgnoreCase("VIVO") || mManufactura.equalsIgnoreCase("OPPO")
                ;
    }


    /**
     * 设置收到推送的时间戳
     */
    public void setRecePushTimestamp(Context context, long time) {
        try {
            SharedPreferences sp = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // On other manufacturers nothing is written, so the key stays unset and reads back as
            // 0.
            if (is_Vivo_OPPO()) {
                editor.putLong(sp_tag, time);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public long getRecePushTimestamp(Context context) {
        long result = 0;
        try {
            SharedPreferences sp = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Returns 0 when no push time was stored, which isPerssionAutoRestart treats as a push
            // older than three days.
            result = sp.getLong(sp_tag, 0);
            Log.i(TAG, "getRecePushTimestamp = " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    public void setIsAutoRestart(Context context, long time) {
        try {
            SharedPreferences sp = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            if (is_Vivo_OPPO()) {
                editor.putLong(sp_tag1, time);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public long getIsAutoRestart(Context context) {
        long time=0;
        try {
            SharedPreferences sp = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            time = sp.getLong(sp_tag1, 0);
            Log.i(TAG, "getIsAutoRestart = " + time);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return time;
    }

    public void setShowTipsTime(Context context, long time) {
        try {
            SharedPreferences sp = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            if (is_Vivo_OPPO()) {
                editor.putLong(sp_tag2, time);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public long getShowTipsTime(Context context) {
        long time=0;
        try {
            SharedPreferences sp = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
            time = sp.getLong(sp_tag2, 0);
            Log.i(TAG, "getShowTipsTime = " + time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;
    }

    public boolean isPerssionAutoRestart(Context context) {
        boolean result=true;
        try {
            if (!is_Vivo_OPPO()){//不是vivo 或者 oppo 手机这里默认返回true不会弹窗
                result=true;
                return result;
            }

            // Three days is 3*24*3600*1000 = 259,200,000 ms; each check below subtracts a stored
            // time from now, and a stored 0 gives a difference far above this.
            long currentTime=System.currentTimeMillis();
            //如果时间间隔在三天内 则返回true 不需要进行弹窗
            if (currentTime-getShowTipsTime(context)<3*24*3600*1000l){
                //弹过自启动开关提示后三天内不再提示
                result=true;
                Log.i(TAG, "4444 = " );
                return result;
            }

            if (currentTime-getIsAutoRestart(context)<3*24*3600*1000l){
                //缓存自启动状态后三天内不再提示
                result=true;
                Log.i(TAG, "5555 = " );
                return result;
            }
            //三天以上未收到推送：记录提示时间并返回false，需要弹窗
            if (currentTime-getRecePushTimestamp(context)>=3*24*3600*1000l){
                Log.i(TAG, "6666 = " );
                setShowTipsTime(context,currentTime);
                result=false;
                return result;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when a push arrived within three days or an exception occurred, both leaving
        // result true so no prompt is shown.
        return result;
    }


}
