/*
 * Builds endpoint URLs for a caller-supplied host, covering system settings, sign-out,
 * registration reward and greeting. Most paths sit under "/setting", but some use other top-level
 * paths. Each call reads BASE_URL_HEAD afresh.
 */
package com.mm.michat.common.api;

import com.mm.framework.klog.KLog;

/**
 * 描述: 系统设置接口
 */
public class SettingApi {

    private static SettingApi settingApi = new SettingApi();
    private String MODULE = "/setting";

    public static SettingApi getInstance() {
        if (null == settingApi) {
            settingApi = new SettingApi();
        }
        return settingApi;
    }

    /**
     * Ignores ip and returns the fixed-host constant from HttpApi.Setting, so this URL follows
     * YUEPAOHOST rather than the given host.
     */
    public String GET_SYS_PARAM(String ip) {
        return HttpApi.Setting.GET_SYS_PARAM;
    }

    public String CANCELLATION(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + "/register/destroy_user.php" + "   ";
    }

    public String GET_HALL_PARAM(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_hall_param.php";
    }

    public String GET_MESSAGE_PARAM(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_message_param.php";
    }

    public String POST_INSTALL(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + "/toutiao/api.php";
    }


    /**
     * Returns the same URL as GET_MENU_PARAM, but also logs it at debug level.
     */
    public String GET_MYPAM(String ip) {
        KLog.d("SettingService>>>"+HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_menu_param.php");
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_menu_param.php";
    }

    public String UPGRADE_INFO(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_upgrade_info.php";
    }

    /**
     * OUT_IN, getNewPeopleGift and addSayHi skip MODULE, using "/user/", "/register/" and
     * "/get_info/" instead.
     */
    public String OUT_IN(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + "/user/signout.php";
    }

    public String GET_MENU_PARAM(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_menu_param.php";
    }

    public String getNewPeopleGift(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + "/register/award.php";
    }

    public String addSayHi(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + "/get_info/send_tpis.php";
    }
}
