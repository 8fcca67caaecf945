/*
 * Builds gift endpoint URLs under "/gift" for a caller-supplied host, covering lists, per-user
 * gifts, sending and custom gifts. Each URL follows the pattern BASE_URL_HEAD + ip + MODULE +
 * script.
 */
package com.mm.michat.common.api;

public class GiftApi {

    /**
     * An eager singleton; every method reads only MODULE, so the one instance carries no per-call
     * state.
     */
    private static GiftApi giftApi = new GiftApi();
    private String MODULE = "/gift";

    public static GiftApi getInstance() {
        if (null == giftApi) {
            giftApi = new GiftApi();
        }
        return giftApi;
    }

    public String GET_GIFTS_LIST_BYMODE(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_gifts_list_bymode.php";
    }

    public String GET_GIFT_BYUSER(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_gift_byuser.php";
    }

    public String SEND_GIFT(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/send_gift.php";
    }

    public String ADD_CUSTOM_GIFT(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/add_custom_gift.php";
    }

    public String DELETE_CUSTOM_GIFT(String ip) {
        return HttpApi.BASE_URL_HEAD + ip + MODULE + "/delete_custom_gift.php";
    }
}
