/*
 * Builds two live video-chat endpoint URLs under "/live" for a caller-supplied host, each as
 * BASE_URL_HEAD + ip + MODULE + script, through an eager singleton.
 */
package com.mm.michat.common.api;

public class LiveApi {

    private static LiveApi liveApi = new LiveApi();
    private String MODULE = "/live";

    public static LiveApi getInstance(){
        if(null==liveApi){
            liveApi = new LiveApi();
        }
        return liveApi;
    }

    public String LIVE_TAKE_TWO_CREATE_OR_EXIT_ROOM(String ip){return  HttpApi.BASE_URL_HEAD + ip + MODULE + "/video_chat_push.php";}

    public String LIVE_TAKE_TWO_GET_USER_LIST(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_video_chat_list.php";}
}
