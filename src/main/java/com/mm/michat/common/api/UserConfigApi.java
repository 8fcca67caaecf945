/*
 * Builds endpoint URLs for user configuration, call comments, guard gifts, returning users and
 * exchange info by joining HttpApi.BASE_URL_HEAD, the caller's VERSION and a fixed path;
 * getInstance() hands out one shared instance.
 */
package com.mm.michat.common.api;

public class UserConfigApi {
    /**
     * Created at class load, so getInstance() normally returns this same object.
     */
    private static UserConfigApi userConfigApi = new UserConfigApi();
    /**
     * Used only by GET_USER_CONFIG; the other builders write their folder directly in the path.
     */
    private String MODULE = "/get_info";
    public  String GET_USER_CONFIG(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + MODULE + "/get_user_config.php";
        return url;
    }

    public String GET_USER_COMMENT(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + "/call/comment.php";
        return url;
    }
    public String GET_USER_GUARD(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + "/gift/guard.php";
        return url;
    }
    public String SET_USER_CONFIG(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + "/set_info/set_user_config.php";
        return url;
    }
    public String USER_RETURN(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + "/user/user_return.php";
        return url;
    }
    public String SET_USER_EXCHANGEINFO(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + "/set_info/set_user_exchangeinfo.php";
        return url;
    }
    public static UserConfigApi getInstance() {
        if(userConfigApi==null){
            userConfigApi = new UserConfigApi();
        }
        return userConfigApi;
    }
}
