/*
 * Holds the endpoint URL table for one fixed host. BASE_URL is joined once from BASE_URL_HEAD and
 * YUEPAOHOST, and each nested class prefixes its own module path to script names as static
 * strings. The per-module *Api classes build similar URLs on each call for any host, but they
 * reuse only BASE_URL_HEAD from here; SettingApi.GET_SYS_PARAM is the one exception, returning a
 * Setting constant directly. These fields are non-final and computed at initialization, so
 * reassigning one later does not rewrite strings already built from it.
 */
package com.mm.michat.common.api;

import com.google.gson.Gson;

import java.util.List;

/**
 * 描述: 所有网络连接配置
 */

public class HttpApi {

    /**
     * The scheme prefix, read by every *Api class on each call. Changing it affects their next
     * URL, but not BASE_URL or any nested-class constants already initialized.
     */
    public static String BASE_URL_HEAD = "https://";

    public static int PORT = 443;

    public static String Server520 = "api.app.example";
    public static String Server521 = "api.app.example";
    public static String Server522 = "api.app.example";

    public static String YUEPAOHOST = "api.app.example";

    public static String BASE_URL = BASE_URL_HEAD + YUEPAOHOST;


    /**
     * Each nested class is initialized on first access, so its constants copy whatever BASE_URL
     * holds at that moment. Reassigning BASE_URL before User is first touched changes all of its
     * URLs; reassigning it afterwards changes none of them.
     */
    public static class User {
        private static String MODULE = "/user";
        public static String USER_REGISTER = BASE_URL + MODULE + "/user_register.php";//注册
        public static String DESTROY_USERID = BASE_URL + MODULE + "/destroy_user.php";//注销账号
        public static String BIND_USER_USERID = BASE_URL + MODULE + "/bind_user.php";//用户绑定userid
        public static String GET_NEWUSERSIG = BASE_URL + MODULE + "/gen_new_usersig.php";//获取新的userSig
        /**
         * Not static, unlike its siblings, so it can only be read through a User instance.
         */
        public String GET_USERID = BASE_URL + MODULE + "/get_userid.php";//获取userid
        public static String SET_USERINFO = BASE_URL + MODULE + "/set_user_info.php";//设置个人信息
        public static String GET_USERINFO_BYSELF = BASE_URL + MODULE + "/get_user_info_byself.php";//获取自己的个人信息
        public static String GET_USERINFO = BASE_URL + MODULE + "/get_user_info.php";//获取个人信息
        public static String USER_BY_THIRD = BASE_URL + MODULE + "/get_user_by_third_party.php";//通过第三方id获取用户
        public static String SET_USER_FRIENDLY = BASE_URL + MODULE + "/set_user_friendly.php";//设置别人好感度
        public static String PUSH_TOKEN = BASE_URL + MODULE + "/set_user_token.php";
    }

    /**
     * Holds only PUSH_TOKEN, which equals User.PUSH_TOKEN as long as BASE_URL is not reassigned
     * between the two classes' first use.
     */
    public static class Push {
        private static String MODULE = "/user";
        public static String PUSH_TOKEN = BASE_URL + MODULE + "/set_user_token.php";
    }

    public static class Trends {
        private static String MODULE = "/trends";
        public static String ADD_TRENDS = BASE_URL + MODULE + "/add_trend.php";//发布动态
        public static String GET_TRENDSLIST_BYUSER = BASE_URL + MODULE + "/get_trends_byuser.php";//获取用户动态
        public static String DELETE_TREND = BASE_URL + MODULE + "/delete_trend.php";//删除动态
        public static String EVALUATION_TREND = BASE_URL + MODULE + "/evaluation_trend.php";//动态点赞或跺脚
        public static String UNLOCK_TREND = BASE_URL + MODULE + "/unlock_trend.php";//动态解锁或锁定
        public static String GET_TRENDS_LIST = BASE_URL + MODULE + "/get_trends_list.php";//获取动态列表
    }

    public static class Photo {
        private static String MODULE = "/photo";

        public static String ADD_PHOTO = BASE_URL + MODULE + "/add_photo.php";//增加图片
        public static String GET_PHOTOLIST = BASE_URL + MODULE + "/get_photo_list.php";//获取图片列表
        public static String EVALUATION_PHOTO = BASE_URL + MODULE + "/evaluation_photo.php";//图片点赞或跺脚
        public static String DELETE_PHOTO = BASE_URL + MODULE + "/delete_photo.php";//删除图片
        public static String UNLOCK_PHOTO = BASE_URL + MODULE + "/unlock_photo.php";//图片解锁或锁定
        public static String COVER_PHOTO = BASE_URL + MODULE + "/cover_photo.php";//图片设置封面
    }

    public static class Friend {
        private static String MODULE = "/friend";

        public static String GET_USER_LIST = BASE_URL + MODULE + "/get_home_list.php";
        public static String FOLLOW_USER = BASE_URL + MODULE + "/follow_user.php";
        public static String CANCEL_FOLLOW_USER = BASE_URL + MODULE + "/cancel_followuser.php";
        public static String DELETE_FOLLOWER_USER = BASE_URL + MODULE + "/delete_followeruser.php";
        public static String EVALUATION_USER = BASE_URL + MODULE + "/evaluation_user.php";
        public static String ACCUSATION_USER = BASE_URL + MODULE + "/accusation_user.php";
        public static String ACCUSATION_DATA = BASE_URL + MODULE + "/accusation_data.php";
        public static String DENIAL_USER = BASE_URL + MODULE + "/denial_user.php";
        public static String REVERT_DENIAL = BASE_URL + MODULE + "/revert_denial.php";
        public static String GET_FOLLOW_LIST = BASE_URL + MODULE + "/get_follow_list.php";
        public static String GET_DENIAL_LIST = BASE_URL + MODULE + "/get_denial_list.php";

        public static String GET_ACCESS_LIST = BASE_URL + MODULE + "/get_access_list.php";
        public static String GET_RANDSEND_USER = BASE_URL + MODULE + "/get_randsend_users.php";
        /**
         * Points under "/friend/", whereas FriendApi.SET_USER_MEMO_NAME builds
         * "/set_info/set_user_memo_name.php".
         */
        public static String SET_USER_MEMO_NAME = BASE_URL + MODULE + "/set_user_memo_name.php";
        public static String RELIEVE_USER_FRIENDLY = BASE_URL + MODULE + "/relieve_user_friendly.php";

    }

    public static class Gift {
        private static String MODULE = "/gift";

        /**
         * GiftApi has per-host methods for BYMODE, BYUSER and SEND, but none for this plain list
         * or for GET_HONOR_LIST, which exist here only as fixed-host constants.
         */
        public static String GET_GIFTS_LIST = BASE_URL + MODULE + "/get_gifts_list.php";
        public static String GET_GIFTS_LIST_BYMODE = BASE_URL + MODULE + "/get_gifts_list_bymode.php";
        public static String GET_GIFT_BYUSER = BASE_URL + MODULE + "/get_gift_byuser.php";
        public static String SEND_GIFT = BASE_URL + MODULE + "/send_gift.php";
        public static String GET_HONOR_LIST = BASE_URL + MODULE + "/get_honor_list.php";//荣誉榜
    }

    public static class Call {
        private static String MODULE = "/call";
        /**
         * The script name differs from the one CallApi.BEFOR_CALL_CHECK uses
         * ("call_before_check.php"), so the two URLs are not interchangeable.
         */
        public static String BEFOR_CALL_CHECK = BASE_URL + MODULE + "/user_check_call.php";
        public static String GET_CALL_SYSTEM_TIPS = BASE_URL + MODULE + "/call_notice.php";
    }

    /**
     * Uses the same three scripts as MatchApi, but fixed to YUEPAOHOST rather than built per host.
     */
    public static class Match {

        private static String MODULE = "/match";

        public static String GET_MATCH_USER = BASE_URL + MODULE + "/get_match_user.php";

        public static String START_MATCH = BASE_URL + MODULE + "/start_match.php";

        public static String STOP_MATCH = BASE_URL + MODULE + "/stop_match.php";

    }

    public static class Pays {

        private static String MODULE = "/pay";

        public static String GET_PAY_LIST = BASE_URL + MODULE + "/get_pay_list.php";

        public static String GET_ORDER_INFO = BASE_URL + MODULE + "/get_order_info.php";

        public static String GET_VIP_PAY_LIST = BASE_URL + MODULE + "/get_vip_pay_list.php";

        /**
         * PayApi.GET_VIP_ORDER_INFO uses "getviporder.php" instead, so this fixed-host constant
         * and the per-host method reach different scripts.
         */
        public static String GET_VIP_ORDER_INFO = BASE_URL + MODULE + "/get_vip_order_info.php";

    }

    public static class UserConfig {
        private static String MODULE = "/userconfig";
        public static String GET_USER_CONFIG = BASE_URL + MODULE + "/get_user_config.php";
        public static String SET_USER_CONFIG = BASE_URL + MODULE + "/set_user_config.php";
        public static String USER_RETURN = BASE_URL + MODULE + "/user_return.php";
    }

    public static class File {
        private static String MODULE = "/file";

        /**
         * Same path as FileApi.UPLOAD, but fixed to YUEPAOHOST rather than a caller-given host.
         */
        public static String UPLOAD = BASE_URL + MODULE + "/upload.php";
    }

    public static class Setting {
        private static String MODULE = "/setting";
        /**
         * Returned as-is by SettingApi.GET_SYS_PARAM, which ignores its ip argument.
         */
        public static String GET_SYS_PARAM = BASE_URL + MODULE + "/get_init_param.php";//初始化参数
        public static String GET_HALL_PARAM = BASE_URL + MODULE + "/get_hall_param.php";//首页参数
        public static String GET_MESSAGE_PARAM = BASE_URL + MODULE + "/get_message_param.php";//消息参数
        /**
         * The same script that SettingApi.GET_MYPAM and GET_MENU_PARAM build per host.
         */
        public static String GET_MYPAM = BASE_URL + MODULE + "/get_menu_param.php";//我的
        public static String UPGRADE_INFO = BASE_URL + MODULE + "/get_upgrade_info.php";//版本更新信息
    }


    public static List<String> paseJsonHostList(String json){
        try {
            Gson gson = new Gson();
        }catch (Exception e){

        }
        return null;
    }

}
