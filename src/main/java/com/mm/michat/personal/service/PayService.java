/*
 * Wraps the payment HTTP calls. Each public method builds a POST through MichatOkHttpUtils with
 * the common parameters and the server address from MiChatApplication.HOST, plus product and mode
 * fields for orders, then executes it with a StringCallback. Results reach the caller only through
 * the ReqCallback: transport errors become onFail(-1, message). The list methods either check the
 * errno via parseResponseResult or hand the whole body straight to Gson. The two order methods
 * share one rule: an alipay response keeps the top-level data string, and any other mode is mapped
 * into PayInfo from the data object.
 */
package com.mm.michat.personal.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.api.PayApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.http.MichatOkHttpUtils;
import com.mm.michat.common.http.callback.StringCallback;
import com.mm.michat.personal.entity.NewPayList;
import com.mm.michat.personal.entity.PayInfo;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.mm.michat.personal.entity.VipModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PayService extends BaseHttpService {

    /**
     * 获取充值列表
     */
    public void getPayList(final ReqCallback<PayListModel> callback) {
        // Nothing is returned here; the model or the failure arrives only through callback.
        addCommonParams(MichatOkHttpUtils.post(),
                PayApi.getInstance().GET_PAY_LIST(MiChatApplication.HOST)).build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("tlol>>>exception=" + e.toString());
                // Transport failures carry code -1 and the exception text as the message.
                callback.onFail(-1, e.toString());
            }
            @Override
            public void onResponse(String response, long id) {
                KLog.e("tlol>>>PayMoneyActivity》》exception=" + response);

                ResponseResult responseResult = parseResponseResult(response);
                try {
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        PayListModel payListModel = new PayListModel();

                        List<PayProductsInfo> tempInfo = new ArrayList<>();
                        // Products come from the top-level response, not from the data object. If
                        // "products" is missing, get returns null, the next call throws, and the
                        // catch turns that into onFail.
                        JsonArray products = responseResult.getJsonResp().get("products").getAsJsonArray();
                        tempInfo=gson.<List<PayProductsInfo>>fromJson(products, new TypeToken<List<PayProductsInfo>>() {}.getType());

                        JsonObject jsonData = responseResult.getJsonData().getAsJsonObject();

                        payListModel.products = tempInfo;

                        // Optional data fields are copied only when present, so an absent key
                        // leaves that model field at its default.
                        if (jsonData.has("mainadurl")) {
                            payListModel.mainadurl = jsonData.get("mainadurl").getAsString();
                        }

                        if (jsonData.has("wx_payappid")) {
                            payListModel.wx_payappid = jsonData.get("wx_payappid").getAsString();
                        }

                        if (jsonData.has("adheight")) {
                            payListModel.adheight = jsonData.get("adheight").getAsString();
                        }
                        if (jsonData.has("money")) {
                            payListModel.money = jsonData.get("money").getAsString();
                        }
                        if (jsonData.has("moneydesc")) {
                            payListModel.moneydesc = jsonData.get("moneydesc").getAsString();
                        }
                        // kefu is also read from the top level and mapped as a whole onto
                        // KefuBean.
                        if (responseResult.getJsonResp().has("kefu")) {
                            JsonObject kefu = responseResult.getJsonResp().get("kefu").getAsJsonObject();
                            PayListModel.KefuBean kef=gson.fromJson(kefu, PayListModel.KefuBean.class);
                            payListModel.kefu = kef;
                        }
                        // Overwrites any wx_payappid taken from data with the top-level value.
                        // Unlike the fields above, this and modes have no has() check, so a
                        // response lacking either ends in the catch and in onFail, even when the
                        // errno was success.
                        payListModel.wx_payappid = responseResult.getJsonResp().get("wx_payappid").getAsString();//获取微信appid
                        payListModel.modes = responseResult.getJsonResp().get("modes").getAsString();
                        callback.onSuccess(payListModel);
                    } else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                }catch (Exception e){
                    // Any failure while mapping a successful response is reported with the
                    // response's own errno and content, so callers see a single failure path.
                    KLog.d("exception=e="+e.toString());
                    e.printStackTrace();
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }

    /**
     * Unlike getPayList, the raw body goes straight into NewPayList without an errno check.
     * onSuccess gets whatever Gson builds, and a parse exception is not caught here.
     */
    public void getNewPayList(final ReqCallback<NewPayList> callback) {
        addCommonParams(MichatOkHttpUtils.post(),
                PayApi.getInstance().GET_NEW_PAY_LIST(MiChatApplication.HOST)).build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }
            @Override
            public void onResponse(String response, long id) {
                KLog.e("PayMoneyActivity》》exception=" + response);
                SettingService.i("PayMoneyActivity","response="+response);
                NewPayList payListModel = new Gson().fromJson(response, NewPayList.class);//解析传来的json
                callback.onSuccess(payListModel);
            }
        });
    }

    /**
     * 根据充值选择规格获取订单信息
     *
     * @param intprice 商品id
     * @param strprice        支付方式
     */
    public void getOrderInfo(String intprice, String strprice, final ReqCallback<PayInfo> callback) {
        // intprice goes out as the productid field and strprice as the mode field.
        addCommonParams(MichatOkHttpUtils.post(),
                PayApi.getInstance().GET_ORDER_INFO(MiChatApplication.HOST))
                .addParams("productid", intprice)
                .addParams("mode", strprice)
                .build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.w("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {

                KLog.e("tlol>>>onResponse=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                try {
                // Both a success errno and a non-null data element are needed; if either is
                // missing, onFail gets the server's errno and content.
                if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                    PayInfo payInfo = new PayInfo();
                    // For alipay, the top-level data is a string, kept as is together with
                    // paymode. Any other mode maps the data object into PayInfo. Parse errors,
                    // such as a missing paymode, are caught and reported through onFail.
                    if (responseResult.getJsonResp().get("paymode").getAsString().equals("alipay")) {
                        payInfo.data = responseResult.getJsonResp().get("data").getAsString();
                        payInfo.paymode=responseResult.getJsonResp().get("paymode").getAsString();
                        callback.onSuccess(payInfo);
                    } else {
                        PayInfo payInfoResult = gson.fromJson(responseResult.getJsonData(), PayInfo.class);
                        callback.onSuccess(payInfoResult);
                    }
                } else {
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
                } catch (Exception e) {
                    KLog.e("onResponseException=" + e.toString());
                    e.printStackTrace();
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });

    }

    /**
     * 获取会员服务列表
     */
    public void getVipPayList(final ReqCallback<VipModel> callback) {
        // Parses like getNewPayList: the whole body becomes a VipModel, and onSuccess is called
        // without looking at the errno.
        addCommonParams(MichatOkHttpUtils.post(),
                PayApi.getInstance().GET_VIP_PAY_LIST(MiChatApplication.HOST)).build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.e("tlol>>>exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.e("tlol>>>onResponse=" + response);

                ResponseResult responseResult = parseResponseResult(response);
                VipModel vipModel = new Gson().fromJson(response, VipModel.class);
                callback.onSuccess(vipModel);
            }
        });
    }

    /**
     * 获取购买会员服务后订单
     */
    public void getVipOrderInfo(String productid, String pricesid, String paymode, final ReqCallback<PayInfo> callback) {
        // Sends the same productid and mode fields as getOrderInfo, plus pricesid.
        addCommonParams(MichatOkHttpUtils.post(),
                PayApi.getInstance().GET_VIP_ORDER_INFO(MiChatApplication.HOST)
        ).addParams("productid", productid
        ).addParams("pricesid", pricesid
        ).addParams("mode", paymode).build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, long id) {
                KLog.e("exception=" + e.toString());
                callback.onFail(-1, e.toString());
            }

            @Override
            public void onResponse(String response, long id) {
                KLog.e("onResponse=" + response);
                ResponseResult responseResult = parseResponseResult(response);
                try {
                    if (responseResult.isSuccess() && responseResult.getJsonData() != null) {
                        PayInfo payInfo = new PayInfo();
                        // Same split as getOrderInfo: alipay keeps the top-level data string
                        // together with paymode, and every other mode is mapped from the data
                        // object. A missing paymode throws and ends in the catch.
                        if (responseResult.getJsonResp().get("paymode").getAsString().equals("alipay")) {
                            payInfo.data = responseResult.getJsonResp().get("data").getAsString();
                            payInfo.paymode=responseResult.getJsonResp().get("paymode").getAsString();
                            callback.onSuccess(payInfo);
                        } else {
                            PayInfo payInfoResult = gson.fromJson(responseResult.getJsonData(), PayInfo.class);
                            callback.onSuccess(payInfoResult);
                        }
                    } else {
                        callback.onFail(responseResult.getErrno(), responseResult.getContent());
                    }
                } catch (Exception e) {
                    KLog.e("onResponseException=" + e.toString());
                    e.printStackTrace();
                    callback.onFail(responseResult.getErrno(), responseResult.getContent());
                }
            }
        });
    }
}
