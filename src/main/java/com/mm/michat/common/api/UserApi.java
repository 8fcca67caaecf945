/*
 * Builds the absolute endpoint URLs for account and profile requests, such as registration, login,
 * phone binding, password reset, user info, push token, guard relations, medals and pricing. Every
 * builder joins HttpApi.BASE_URL_HEAD, the caller's VERSION segment and a fixed path, and adds no
 * separator between them, so the VERSION passed in decides how the pieces join. The methods keep
 * no state of their own beyond MODULE, and callers reach them through getInstance().
 */
package com.mm.michat.common.api;

import android.util.Log;

import com.mm.framework.klog.KLog;

public class UserApi {
    /**
     * Created eagerly when the class loads. While this is the only assignment of the field, the
     * null branch in getInstance() does not run.
     */
    private static UserApi userApi=new UserApi();
    /**
     * Path segment inserted after VERSION only by HANDLE_GUARD_RELATION,
     * SET_FREDND_SHIP_SHOW_OR_HIDE and SET_MSG_TOP; the other builders write their folder inline.
     */
    private String MODULE="/user";
    /**
     * Worked example: with VERSION "x" the result is BASE_URL_HEAD +
     * "x/register/whether_register.php". A null VERSION is appended as the text "null".
     */
    public String GET_USERID(String VERSION){
       String url= HttpApi.BASE_URL_HEAD+VERSION+"/register/whether_register.php";
       return url;
    }
    public String USER_BIND_PHONE(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/set_info/set_mobile.php";
      return url;
    }
    public String USER_REGISTER(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/register/mobile_register.php";
        return url;
    };
    public String USER_RESETPWD(String VERSION){
      String url= HttpApi.BASE_URL_HEAD+VERSION+"/register/user_resetting.php";
      return url;
    };
    public String USER_LOGIN(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/register/user_login.php";
        // Logs the same URL at debug level under the tag UserService each time a login URL is
        // built.
        Log.d("UserService","tlol>>>http="+HttpApi.BASE_URL_HEAD+VERSION+"/register/user_login.php");
        return url;
    };
    public String USER_NO_VER_LOGIN(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/register/mobtech.php";
        return url;
    };
    public String DESTROY_USERID(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/register/destroy_user.php";
        return url;
    }
    public String BIND_USER_USERID(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/register/bind_user.php";
        return url;
    }
    public String GET_NEWUSERSIG(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/get_info/get_usersig.php";
        return url;
    }

    public String SET_USERINFO(String VERSION){
        // Logs the URL through KLog at error level before building it; the string returned is the
        // same one.
        KLog.e("tlol>>>seticon="+HttpApi.BASE_URL_HEAD+VERSION+"/set_info/set_user_info.php");
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/set_info/set_user_info.php";
        return url;
    }

    public String SET_USERINFO1(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/set_info/set_user_spouse.php";
        return url;
    }
    public String SET_USERSEX(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/register/setinfo.php ";
        return url;
    }
    public String GET_USERINFO_BYSELF(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/get_info/get_user_info_byself.php";
        return url;
    }
    public String GET_USERINFO(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/get_info/get_user_info.php";
        return url;
    }
    public String USER_BY_THIRD(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/register/third_party_register.php";
        return url;
    }
    public String SET_USER_FRIENDLY(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/set_info/set_user_friendly.php";
        return url;
    }
    public String PUSH_TOKEN(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/set_info/set_user_token.php";
        return url;
    }

    public String FACE_AHTH(String VERSION){
        String url= HttpApi.BASE_URL_HEAD+VERSION+"/validate/avatar_auth_result.php";
        return url;
    }

    public String GET_GUARD_INFO(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + "/get_info/get_guard_info.php";
        return url;
    }

    public String HANDLE_GUARD_RELATION(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + MODULE +"/handle_guard_relation.php";
        return url;
    }

    public String GET_MEDALS_BYUSER(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + "/get_info/get_medals_byuser.php";
        return url;
    }

    public String GET_PRICESETTING(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + "/get_info/get_cdr_price.php";
        return url;
    }
    public String SET_FREDND_SHIP_SHOW_OR_HIDE(String VERSION){
        // Uses the same file name as SET_USER_FRIENDLY but under MODULE ("/user") instead of
        // "/set_info", so the two methods return different endpoints.
        String url = HttpApi.BASE_URL_HEAD + VERSION + MODULE +"/set_user_friendly.php";
        return url;
    }
    public String SET_MSG_TOP(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + MODULE +"/set_msg_top.php";
        return url;
    }

    public  String SEND_TPIS(String VERSION){
        String url = HttpApi.BASE_URL_HEAD + VERSION + "/get_info/send_tpis.php";
        return  url;
    }
    /**
     * Returns the shared instance. The lazy check only matters if the static field were ever null,
     * and it is not synchronized.
     */
    public static UserApi getInstance() {
        if(userApi==null){
            userApi = new UserApi();
        }
        return userApi;
    }

}
