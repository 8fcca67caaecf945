/*
 * Builds payment and VIP order endpoint URLs under "/pay" for a caller-supplied host, each as
 * BASE_URL_HEAD + ip + MODULE + script, read afresh on every call.
 */
package com.mm.michat.common.api;

public class PayApi {

    private static PayApi payApi = new PayApi();
    private String MODULE = "/pay";

    public static PayApi getInstance(){
        if(null==payApi){
            payApi = new PayApi();
        }
        return payApi;
    }

    public String GET_PAY_LIST(String ip){return  HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_pay_list.php";}
    /**
     * The NEW_ variants point at shorter script names ("getpay.php", "getvip.php") than the list
     * methods beside them, so each pair reaches different scripts.
     */
    public String GET_NEW_PAY_LIST(String ip){return  HttpApi.BASE_URL_HEAD + ip + MODULE + "/getpay.php";}

    public String GET_ORDER_INFO(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_order_info.php";}


    public String GET_VIP_PAY_LIST(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/get_vip_pay_list.php";}

    public String GET_NEW_VIP_PAY_LIST(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/getvip.php";}

    public String GET_VIP_ORDER_INFO(String ip){return HttpApi.BASE_URL_HEAD + ip + MODULE + "/getviporder.php";}
}
