/*
 * Builds photo endpoint URLs under "/photo" for a caller-supplied host: add, list, evaluation,
 * delete, unlock and cover. The script names match HttpApi.Photo, which fixes them to one host
 * instead.
 */
package com.mm.michat.common.api;

import com.mm.framework.klog.KLog;

public class PhotoApi {

    private static PhotoApi photoApi = new PhotoApi();
    private String MODULE = "/photo";

    public static PhotoApi getInstance(){
        if(null==photoApi){
            photoApi = new PhotoApi();
        }
        return photoApi;
    }

    public String ADD_PHOTO(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/add_photo.php";}

    /**
     * Logs the URL at error level on every call, then builds the same string again to return it.
     */
    public String GET_PHOTOLIST(String ip){KLog.e("tlol>>>GET_PHOTOLIST="+HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_photo_list.php");
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_photo_list.php";}

    public String EVALUATION_PHOTO(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/evaluation_photo.php";}

    public String DELETE_PHOTO(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/delete_photo.php";}

    public String UNLOCK_PHOTO(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/unlock_photo.php";}

    public String COVER_PHOTO(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/cover_photo.php";}
}
