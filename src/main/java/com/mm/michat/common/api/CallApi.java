package com.mm.michat.common.api;

/**
 * 描述:通话接口
 *
 */
public class CallApi {

    private static CallApi callApi = new CallApi();
    private String MODULE = "/call";

    public static CallApi getInstance(){
        if(null==callApi){
            callApi = new CallApi();
        }
        return callApi;
    }

    public String BEFOR_CALL_CHECK(String ip){return  HttpApi.BASE_URL_HEAD + ip + MODULE + "/call_before_check.php";}
    public String GET_CALL_SYSTEM_TIPS(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/call_notice.php";}
    public String VOICE_IN_CALL_UPLOAD(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/call_voice_upload.php";}

}
