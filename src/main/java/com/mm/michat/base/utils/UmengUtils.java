/*
 * Sends custom analytics events through MobclickAgent, always with the application context. Each
 * report method builds a string map, adds its own fields, and submits the map under one of the
 * event-id constants. The map starts with the user id from UserSession, a formatted timestamp, the
 * network type and usually the device model. Plain counts with no attributes go through
 * umeng_send_event instead. Callers reach the methods through the lazily created instance returned
 * by getInstance. Most report methods wrap their work in try/catch, so an exception while
 * gathering fields only prints a stack trace and the event is skipped.
 */
package com.mm.michat.base.utils;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.login.entity.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟
 */
public class UmengUtils {

    /**
     * Shared instance, created by the first getInstance call; it is public and non-final, so it
     * can also be assigned from outside.
     */
    public static UmengUtils umengUtils;
    /**
     * Event ids handed to MobclickAgent.onEvent, either by the matching report method below or by
     * callers of umeng_send_event and umeng_RecommendEvent; none are final, so their values can be
     * reassigned at runtime.
     */
    public static String UMENG_RECORDPCMFAILED = "umeng_record_pcm_failed";
    public static String UMENG_VOICEFILEDOWNLOADFAILED = "umeng_voicefile_download_failed";
    public static String UMENG_MICHATADAPTERISNULL = "umeng_michat_adapter_isnull";
    public static String UMENG_HTTPERROR = "umeng_httperror";
    public static String UMENG_SENDRECOMMEND = "umeng_sendrecommend";
    public static String UMENG_CANCLERECOMMEND = "umeng_canclerecommend";
    public static String UMENG_ILIVELOGINFAILED = "umeng_ilive_login_failed";

    public static String UMENG_INFO_CALL_BUSY = "umeng_call_busy";
    public static String UMENG_GET_PUSH_TOKEN = "umeng_get_push_token";
    /**
     * These three ids carry no umeng_ prefix in their values, unlike the ones above.
     */
    public static String UMENG_LIVE_TAKE_TWO_MAIN_TAB = "live_take_two_main_tab";
    public static String UMENG_LIVE_TAKE_TWO_START_CLICK = "live_take_two_start_click";
    public static String UMENG_LIVE_TAKE_TWO_VIDEO_ACCEPT = "live_take_two_video_accept";

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static UmengUtils getInstance() {
        if (null == umengUtils) {
            umengUtils = new UmengUtils();
        }
        return umengUtils;
    }

    /**
     * 统计事件次数
     * @param eventName
     */
    public void umeng_send_event(String eventName){
        // Records one occurrence of the event with no attributes.
        MobclickAgent.onEvent(MiChatApplication.getContext(), eventName);
    }

    public void umeng_send_live_take_two_main_tab() {
        Map<String, String> map = new HashMap<String, String>();
        // This method has no try/catch, so an exception from UserSession, TimeUtil or NetworkUtil
        // reaches the caller.
        map.put("userid", UserSession.getUserid());
        map.put("sex", UserSession.getUserSex());
        // The raw millisecond clock is passed to TimeUtil.getTimeStr here, while the other reports
        // divide by 1000 first, so the two timestamp fields are not built from the same unit.
        map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis()));
        // Concatenating with an empty string converts the network type to text, because the map
        // holds only strings.
        map.put("netType", NetworkUtil.getNetworkType() + "");
        MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_LIVE_TAKE_TWO_MAIN_TAB, map);
    }

    /**
     * 挂断和失败信息的统计
     *
     * @param resulecode
     * @param info
     */
    public void umeng_send_custom_call_busy(int resulecode, String info, int calltype) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", NetworkUtil.getNetworkType() + "");
            map.put("phoneType", DeviceUtil.getModel());
            map.put("callType", calltype + "");
            map.put("endInfo", info);
            map.put("endResult", resulecode + "");
            // The map is built for every result code, but it is only sent when the code is 8008,
            // 101 or 5; for example, a code of 6 builds the map and sends nothing.
            if (resulecode == 8008 || resulecode == 101 || resulecode == 5) {
                MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_INFO_CALL_BUSY, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the three caller-supplied values under the generic keys arg1 to arg3, alongside the
     * common fields.
     */
    public void umeng_get_push_token(String arg1, String arg2, String arg3) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", NetworkUtil.getNetworkType() + "");
            map.put("phoneType", DeviceUtil.getModel());
            map.put("arg1", arg1);
            map.put("arg2", arg2);
            map.put("arg3", arg3);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_GET_PUSH_TOKEN, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 失败信息的统计
     *
     * @param resulecode
     * @param info
     */
    public void umeng_iLive_login_failed(int resulecode, String info, String module) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", NetworkUtil.getNetworkType() + "");
            map.put("phoneType", DeviceUtil.getModel());
            // The error code is converted to text; errormessage and module are stored as given,
            // and HashMap accepts null for them.
            map.put("errorcode", resulecode + "");
            map.put("errormessage", info);
            map.put("module", module);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_ILIVELOGINFAILED, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as the next three methods: the common fields plus errormessage; only the event
     * id differs.
     */
    public void umeng_record_pcm_failed(String error) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", NetworkUtil.getNetworkType() + "");
            map.put("phoneType", DeviceUtil.getModel());
            map.put("errormessage", error);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_RECORDPCMFAILED, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void umeng_voicefile_download_failed(String error) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", NetworkUtil.getNetworkType() + "");
            map.put("phoneType", DeviceUtil.getModel());
            map.put("errormessage", error);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_VOICEFILEDOWNLOADFAILED, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void umeng_michat_adapter_isnull(String error) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", NetworkUtil.getNetworkType() + "");
            map.put("phoneType", DeviceUtil.getModel());
            map.put("errormessage", error);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_MICHATADAPTERISNULL, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void umeng_httperror(String error) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", NetworkUtil.getNetworkType() + "");
            map.put("phoneType", DeviceUtil.getModel());
            map.put("errormessage", error);
            MobclickAgent.onEvent(MiChatApplication.getContext(), UMENG_HTTPERROR, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the common fields, under whatever event id the caller passes, with no
     * event-specific attributes.
     */
    public void umeng_RecommendEvent(String eventname) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userid", UserSession.getUserid());
            map.put("timestamp", TimeUtil.getTimeStr(System.currentTimeMillis() / 1000));
            map.put("netType", NetworkUtil.getNetworkType() + "");
            map.put("phoneType", DeviceUtil.getModel());
            MobclickAgent.onEvent(MiChatApplication.getContext(), eventname, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
