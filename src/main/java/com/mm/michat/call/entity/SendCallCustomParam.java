/*
 * Holds the caller details sent with a call request: id, nickname, number, max seconds, prices,
 * charm and plute values, avatar and sex. It can travel between Android components as a Parcelable
 * or be turned into JSON. The parcel constructor and writeToParcel use the same order of eleven
 * strings.
 */
package com.mm.michat.call.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.base.utils.GsonUtil;

public class SendCallCustomParam implements Parcelable {

    @SerializedName("userid")
    public String userid = "";
    @SerializedName("nickname")
    public String nickname = "";
    @SerializedName("usernum")
    public String usernum = "";
    @SerializedName("maxSeconds")
    public String maxSeconds = "";
    @SerializedName("soundprice")
    public String soundprice = "";
    @SerializedName("videoprice")
    public String videoprice = "";
    /**
     * Unlike most fields, this and plutevalue have no default value, so they stay null unless they
     * are set.
     */
    @SerializedName("charmvalue")
    public String charmvalue ;
    @SerializedName("plutevalue")
    public String plutevalue ;
    @SerializedName("headpho")
    public String headpho = "";
    @SerializedName("sex")
    public String sex = "";
    /**
     * Without a SerializedName, Gson uses the field name itself as the JSON key.
     */
    public String sendcallinfo;
    public SendCallCustomParam() {

    }

    /**
     * Fields are read in the same order writeToParcel writes them, ending with sendcallinfo.
     */
    protected SendCallCustomParam(Parcel in) {
        userid = in.readString();
        nickname = in.readString();
        usernum = in.readString();
        maxSeconds = in.readString();
        soundprice = in.readString();
        videoprice = in.readString();
        charmvalue = in.readString();
        plutevalue = in.readString();
        headpho = in.readString();
        sex = in.readString();
        sendcallinfo = in.readString();
    }

    public static final Creator<SendCallCustomParam> CREATOR = new Creator<SendCallCustomParam>() {
        @Override
        public SendCallCustomParam createFromParcel(Parcel in) {
            return new SendCallCustomParam(in);
        }

        @Override
        public SendCallCustomParam[] newArray(int size) {
            return new SendCallCustomParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 写入顺序须与 SendCallCustomParam(Parcel) 的读取顺序一致
        dest.writeString(userid);
        dest.writeString(nickname);
        dest.writeString(usernum);
        dest.writeString(maxSeconds);
        dest.writeString(soundprice);
        dest.writeString(videoprice);
        dest.writeString(charmvalue);
        dest.writeString(plutevalue);
        dest.writeString(headpho);
        dest.writeString(sex);
        dest.writeString(sendcallinfo);
    }
    /**
     * Returns the JSON text that GsonUtil.toJson builds from the given param, including any value
     * already held in sendcallinfo.
     */
    public static String getSendcallinfo( SendCallCustomParam param){

       return  GsonUtil.toJson(param);
    }

}
