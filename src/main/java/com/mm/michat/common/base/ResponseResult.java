/*
 * Holds one decoded server reply, which Gson fills from the JSON keys "data", "errno" and
 * "content". Callers test isSuccess() and can turn the client-side error codes into a message with
 * getErrorMsg.
 */
package com.mm.michat.common.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ResponseResult {
    private JsonObject jsonResp;
    @SerializedName("data")
    private JsonElement jsonData;
    @SerializedName("errno")
    private int errno = -110;
    @SerializedName("content")
    private String content = "";

    public final static int SUCCESS = 0;
    public final static int NET_ERROR = -100;
    public final static int DATA_ERROR = -101;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JsonElement getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonElement jsonData) {
        this.jsonData = jsonData;
    }

    public JsonObject getJsonResp() {
        return jsonResp;
    }

    public void setJsonResp(JsonObject jsonResp) {
        this.jsonResp = jsonResp;
    }

    public boolean isSuccess() {
        return errno == SUCCESS;
    }

    /**
     * Only NET_ERROR and DATA_ERROR have a message; SUCCESS, -110 and every server code get an
     * empty string.
     */
    public static String getErrorMsg(int errno) {
        if (NET_ERROR == errno) {
            return "请求失败";
        } else if (DATA_ERROR == errno) {
            return "数据错误";
        }
        return "";
    }
}
