/*
 * Builds the get, start and stop match endpoint URLs under "/match" for a caller-supplied host.
 * HttpApi.Match holds the same scripts, but fixed to a single host.
 */
package com.mm.michat.common.api;

public class MatchApi {

    private static MatchApi matchApi = new MatchApi();
    private String MODULE = "/match";

    public static MatchApi getInstance(){
        if(null==matchApi){
            matchApi = new MatchApi();
        }
        return matchApi;
    }

    public String GET_MATCH_USER(String ip){return  HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_match_user.php";}
    public String START_MATCH(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/start_match.php";}
    public String STOP_MATCH(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/stop_match.php";}
}
