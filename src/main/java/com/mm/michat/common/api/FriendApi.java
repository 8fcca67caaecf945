/*
 * Builds friend-module endpoint URLs (lists, follow, evaluation, accusation, denial and more) for
 * a caller-supplied host. Each method joins HttpApi.BASE_URL_HEAD, the ip argument and a path;
 * most paths sit under MODULE, but some use other top-level prefixes. BASE_URL_HEAD is read on
 * every call, so a runtime change to it shows up in the next URL built.
 */
package com.mm.michat.common.api;

import com.mm.framework.klog.KLog;

public class FriendApi {

    /**
     * The instance is created when the class loads, and getInstance builds a new one only if this
     * field is null.
     */
    private static FriendApi friendApi = new FriendApi();
    private String MODULE = "/friend";

    public static FriendApi getInstance(){
        if(null==friendApi){
            friendApi = new FriendApi();
        }
        return friendApi;
    }

    /**
     * Logs the URL at debug level, then returns an identical string.
     */
    public String GET_USER_LIST(String ip){KLog.d("tlol>list>>"+HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_home_list.php");return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_home_list.php";}
    public String GET_RANK_LIST(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_ranking_list.php";}
    /**
     * Uses "/call" in place of MODULE, so this comment endpoint lives outside "/friend".
     */
    public String COMMENT_USER(String ip){return HttpApi.BASE_URL_HEAD + ip + "/call/comment.php";}

    /**
     * 关注 取消关注 黑名单 举报
     */
    public String FOLLOW_USER(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/follow_user.php";}
    public String CANCEL_FOLLOW_USER(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/cancel_followuser.php";}
    public String DELETE_FOLLOWER_USER(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/delete_followeruser.php";}
    public String EVALUATION_USER(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/evaluation_user.php";}
    public String ACCUSATION_USER(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/accusation_user.php";}
    public String ACCUSATION_DATA(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/accusation_data.php";}
    public String DENIAL_USER(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/denial_user.php";}
    public String REVERT_DENIAL(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/revert_denial.php";}
    public String GET_FOLLOW_LIST(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_follow_list.php";}
    public String GET_DENIAL_LIST(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_denial_list.php";}
    /**
     * Like GET_ONLINE_LIST and SET_USER_MEMO_NAME, this skips MODULE and points at a different
     * top-level path.
     */
    public String GET_TICK_NUM(String ip){return HttpApi.BASE_URL_HEAD + ip + "/livecase/liveinfo.php";}
    public String GET_ONLINE_LIST(String ip){return HttpApi.BASE_URL_HEAD + ip + "/get_info/get_online_user.php";}
    public String GET_ACCESS_LIST(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_access_list.php";}
    public String GET_RANDSEND_USER(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_randsend_users.php";}
    /**
     * Goes to "/set_info/", while HttpApi.Friend.SET_USER_MEMO_NAME points under "/friend/", so
     * callers get different URLs depending on which one they use.
     */
    public String SET_USER_MEMO_NAME(String ip){return HttpApi.BASE_URL_HEAD + ip + "/set_info/set_user_memo_name.php";}

    /**
     * 解除对方好友
     */
    public String RELIEVE_USER_FRIENDLY(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/relieve_user_friendly.php";}
}
