/*
 * Builds trend endpoint URLs under "/trends" for a caller-supplied host, plus a few helper URLs
 * under other paths. Each URL is BASE_URL_HEAD + ip + path, read afresh on every call.
 */
package com.mm.michat.common.api;

/**
 * 描述: 动态接口
 */
public class TrendsApi {

    private static TrendsApi trendsApi = new TrendsApi();
    private String MODULE = "/trends";

    public static TrendsApi getInstance(){
        if(null==trendsApi){
            trendsApi = new TrendsApi();
        }
        return trendsApi;
    }

    /**
     * This method and GET_AUTOMESSAGE skip MODULE, going to "/web_page/" and "/get_info/" instead.
     */
    public String GET_INFODATA(String ip){return HttpApi.BASE_URL_HEAD + ip + "/web_page/sign.php";}

    public String GET_AUTOMESSAGE(String ip){return HttpApi.BASE_URL_HEAD + ip + "/get_info/get_auto_send.php";}

    public String ADD_TRENDS(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/add_trend.php";}
    /**
     * Goes to "/user/identity.php", not under MODULE, even though it sits beside ADD_TRENDS.
     */
    public String ADD_TRENDS1(String ip){return HttpApi.BASE_URL_HEAD + ip + "/user/identity.php";}

    /**
     * From here on, the paths use the same scripts as HttpApi.Trends, but on the given host.
     */
    public String GET_TRENDSLIST_BYUSER(String ip){return HttpApi.BASE_URL_HEAD + ip+ MODULE + "/get_trends_byuser.php";}

    public String DELETE_TREND(String ip){return HttpApi.BASE_URL_HEAD + ip+ MODULE + "/delete_trend.php";}

    public String EVALUATION_TREND(String ip){return HttpApi.BASE_URL_HEAD + ip+ MODULE + "/evaluation_trend.php";}

    public String UNLOCK_TREND(String ip){return HttpApi.BASE_URL_HEAD + ip+ MODULE + "/unlock_trend.php";}

    public String GET_TRENDS_LIST(String ip){return HttpApi.BASE_URL_HEAD + ip+ MODULE + "/get_trends_list.php";}
}
