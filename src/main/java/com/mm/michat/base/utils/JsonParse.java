/*
 * Turns JSON payloads of custom chat messages into message-type codes, call modes, text fields and
 * entity objects (call check, gift, small game, location), and turns beans back into JSON with
 * Gson. Every method is static and stateless: each builds a fresh JSONObject from its input and
 * shares nothing with the others. Parse failures are caught inside each method and never reach the
 * caller; the method instead returns a fallback such as -1, the video mode, the raw input string
 * or null.
 */
package com.mm.michat.base.utils;

import com.google.gson.Gson;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.entity.CallCheck;
import com.mm.michat.chat.entity.CustomMsgRecord;
import com.mm.michat.chat.entity.GiftMessageInfo;
import com.mm.michat.chat.entity.LocationInfoBean;
import com.mm.michat.chat.entity.SmallGameMessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {

    /**
     * Maps a payload to a CustomMsgRecord type code, or returns -1 when the input is null, is not
     * JSON, or has no readable integer "UserAction".
     */
    public static int getUserAction(String str) {
        int iUserAction = -1;
        if(str != null) {
            try {
                JSONObject jsonOb = new JSONObject(str);
                // A recognised "Ext" value takes priority and returns at once. For example,
                // {"Ext":"tips"} gives CUSTOM_SYSTEM_NOTICE even if "UserAction" is also present.
                if (jsonOb.has("Ext")) {
                    String ext = jsonOb.getString("Ext");
                    if (ext.equals("call_msg")) {
                        return CustomMsgRecord.CUSTOM_CALL_MSG;
                    } else if (ext.equals("tips")) {
                        return CustomMsgRecord.CUSTOM_SYSTEM_NOTICE;
                    } else if (ext.equals("RevokeMsg")) {
                        return CustomMsgRecord.CUSTOM_CANCEL_MSG;
                    } else if (ext.equals("activity")) {
                        return CustomMsgRecord.CUSTOM_EXT_SYSTEM_NOITCE;
                    }else  if (ext.equals("voice")){
                        return CustomMsgRecord.CUSTOM_EXT_VOICE_MESSAGE;
                    }else  if (ext.equals("video")){
                        return CustomMsgRecord.CUSTOM_EXT_VIDEO_MESSAGE;
                    }else  if (ext.equals("ext_LocationData")){
                        return CustomMsgRecord.CUSTOM_LOCATIONDATA;
                    }else  if (ext.equals("private_gift")){
                        return CustomMsgRecord.CUSTOM_PRIVATE_GIFT;
                    }
                }
                // Reached when "Ext" is absent or has an unlisted value. A missing or non-integer
                // "UserAction" throws here, which the catch turns into -1.
                iUserAction = jsonOb.getInt("UserAction");
            } catch (Exception e) {
                e.printStackTrace();
                KLog.d("tlol>>>Exception="+e.toString());
            }
        }
        return iUserAction;
    }
    /**
     * Returns 1 for null input. Otherwise, "CallType" 1 returns CUSTOM_AUDIO, and any other value
     * except 2 returns CUSTOM_VIDEO at once. Value 2, a missing key or a parse error all fall
     * through to the fixed CUSTOM_VIDEO below. For example, {"CallType":3} returns CUSTOM_VIDEO
     * from inside the if, while "{}" reaches the assignment after the catches.
     */
    public static int getCallType(String str) {
        int mode = 1;
        if(str != null) {
            try {
                JSONObject json = new JSONObject(str);
                if (json.has("CallType")) {
                    int callType = json.getInt("CallType");
                    if (callType == 1) {
                        mode = CustomMsgRecord.CUSTOM_AUDIO;
                    } else {
                        mode = CustomMsgRecord.CUSTOM_VIDEO;
                    }
                    // For callType 2, mode is already CUSTOM_VIDEO from the else branch, so
                    // skipping this return still gives the same result.
                    if (callType != 2) {
                        return mode;
                    }
                }
            } catch (JSONException el) {
                el.printStackTrace();
            } catch (Exception le) {
                le.printStackTrace();
            }
            // no call type, call type 2 or parse failure
            mode = CustomMsgRecord.CUSTOM_VIDEO;
        }
        return mode;
    }
    /**
     * Null input yields a fixed placeholder text. Invalid JSON or a missing field returns the
     * input unchanged, so plain-text bodies pass through as they are.
     */
    public static String jsonParseByField(String str, String field) {
        String retStr;
        if(str == null) {
            retStr = "未知类型";
        } else {
            try {
                JSONObject jsonOb = new JSONObject(str);
                retStr = jsonOb.getString(field);
            } catch (Exception e) {
                e.printStackTrace();
                retStr = str;
            }
        }
        return retStr;
    }

    /**
     * Same fallbacks as jsonParseByField, with the field fixed to "text".
     */
    public static String jsonParseActionText(String str) {
        String retStr;
        if(str == null) {
            retStr = "未知类型";
        } else {
            try {
                JSONObject jsonOb = new JSONObject(str);
                retStr = jsonOb.getString("text");
            } catch (Exception e) {
                e.printStackTrace();
                retStr = str;
            }
        }
        return retStr;
    }

    /**
     * Each optional key is guarded by has(), so absent keys leave the CallCheck defaults
     * untouched. Any exception, such as a non-JSON string or a wrongly typed value, discards the
     * partly filled object and returns null.
     */
    public static CallCheck jsonParseCallCheck(String str) {
        CallCheck callCheck = null;
        try {
            CallCheck mCallCheck = new CallCheck();
            JSONObject jsonOb = new JSONObject(str);
            if(jsonOb.has("content")){
                mCallCheck.setContent(jsonOb.getString("content"));
            }
            if(jsonOb.has(("calltime"))){
                mCallCheck.setMaxCallTime(jsonOb.getInt("calltime"));
            }
            if(jsonOb.has(("is_video_chat"))){
                mCallCheck.setIsMode(jsonOb.getInt("is_video_chat"));
            }

            // "data" is read as a string and parsed again as its own JSON object before its button
            // name and URL are read.
            if(jsonOb.has("data")) {
                String data  = jsonOb.getString("data");
                if(data!=null){
                    JSONObject dataJson = new JSONObject(data);
                    if(dataJson.has(("buttonname"))){
                        mCallCheck.setbuttonname(dataJson.getString("buttonname"));
                    }

                    if(dataJson.has(("gotourl"))){
                         mCallCheck.setGotourl(dataJson.getString("gotourl"));
                    }

                }
            }
            callCheck = mCallCheck;
        } catch (Exception e) {
            e.printStackTrace();
            callCheck = null;
        }
        return callCheck;
    }

    /**
     * The result is assigned only after every step succeeds, so one missing required key makes the
     * whole method return null rather than a partial object.
     */
    public static GiftMessageInfo getGiftMessageInfo(String str){


        if (str == null)
        {
            return null;
        }
        if (str.equals(""))
        {
            return null;
        }
        GiftMessageInfo info = null;
        try
        {
           GiftMessageInfo   mGiftMessageInfo = new GiftMessageInfo();

            JSONObject jsonOb = new JSONObject(str);

            if (jsonOb.has("UserAction")) {
                mGiftMessageInfo.setUserAction(jsonOb.getString("UserAction"));
            }
            // When both keys are present, "Ext" overwrites the value taken from "UserAction",
            // because the same setter is called second.
            if (jsonOb.has("Ext")) {
                mGiftMessageInfo.setUserAction(jsonOb.getString("Ext"));
            }
            // "ActionParam" is required: getString throws when it is missing, and the method then
            // returns null.
            mGiftMessageInfo.setActionParam(jsonOb.getString("ActionParam"));
            // Inside the custom info, gifturl, userid, count, giftid and name are all required. An
            // absent "animaltype" defaults to "0".
            if (jsonOb.has("CustomInfo")) {
                String CustomInfo = jsonOb.getString("CustomInfo");
                if(CustomInfo!=null){
                    JSONObject customInfoJson = new JSONObject(CustomInfo);
                    mGiftMessageInfo.setGifturl(customInfoJson.getString("gifturl"));
                    mGiftMessageInfo.setUserid(customInfoJson.getString("userid"));
                    mGiftMessageInfo.setCount(customInfoJson.getInt("count"));
                    mGiftMessageInfo.setgiftid(customInfoJson.getString("giftid"));
                    mGiftMessageInfo.setName(customInfoJson.getString("name"));
                    if(customInfoJson.has("animaltype")) {
                        mGiftMessageInfo.setAnimType(customInfoJson.getString("animaltype"));
                    }else {
                        mGiftMessageInfo.setAnimType("0");
                    }
                }
            }
            // The lowercase spelling is accepted too. If both spellings appear, this block runs
            // last, so its values replace those from "CustomInfo".
            if (jsonOb.has("customInfo")) {
                String CustomInfo = jsonOb.getString("customInfo");
                if(CustomInfo!=null){
                    JSONObject customInfoJson = new JSONObject(CustomInfo);
                    mGiftMessageInfo.setGifturl(customInfoJson.getString("gifturl"));
                    mGiftMessageInfo.setUserid(customInfoJson.getString("userid"));
                    mGiftMessageInfo.setCount(customInfoJson.getInt("count"));
                    mGiftMessageInfo.setgiftid(customInfoJson.getString("giftid"));
                    mGiftMessageInfo.setName(customInfoJson.getString("name"));
                    if(customInfoJson.has("animaltype")) {
                        mGiftMessageInfo.setAnimType(customInfoJson.getString("animaltype"));
                    }else {
                        mGiftMessageInfo.setAnimType("0");
                    }
                }
            }
            info = mGiftMessageInfo;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Both "gameResult" and "gameType" are required. Null, empty or incomplete input returns null.
     */
    public static SmallGameMessageInfo getGameMessageInfo(String str){


        if (str == null)
        {
            return null;
        }
        if (str.equals(""))
        {
            return null;
        }
        SmallGameMessageInfo info = null;
        try
        {
            SmallGameMessageInfo mGameMessageInfo = new SmallGameMessageInfo();
            JSONObject jsonOb = new JSONObject(str);
            mGameMessageInfo.setGameResult(jsonOb.getString("gameResult"));
            mGameMessageInfo.setGameType(jsonOb.getString("gameType"));
            info = mGameMessageInfo;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * All four location keys are required. A missing key or a non-numeric coordinate throws, and
     * the method returns null.
     */
    public static LocationInfoBean getLocationMessageInfo(String str){


        if (str == null)
        {
            return null;
        }
        if (str.equals(""))
        {
            return null;
        }
        LocationInfoBean info = null;
        try
        {
            LocationInfoBean mLocationMessageInfo = new LocationInfoBean();
            JSONObject jsonOb = new JSONObject(str);
            mLocationMessageInfo.setLat(jsonOb.getDouble("locationLat"));
            mLocationMessageInfo.setLng(jsonOb.getDouble("locationLng"));
            mLocationMessageInfo.setPoi(jsonOb.getString("locationPoi"));
            mLocationMessageInfo.setImgUrl(jsonOb.getString("locationImgUrl"));
            info = mLocationMessageInfo;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return info;
    }
    /**
     * A new Gson instance is created on every call, and the object's fields are serialised
     * reflectively.
     */
    public static String beanToJSONString(Object o) {
        return new Gson().toJson(o);
    }








}
