/*
 * Holds one user's profile as Gson reads it from JSON, with the @SerializedName annotations fixing
 * the keys, and as DBFlow stores it through BaseModel, with PersonalInfo_Table naming its columns.
 * The same object crosses Android component boundaries as a Parcelable. writeToParcel flattens the
 * fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence. The nested Condition carries a second group of JSON values and has its
 * own Parcel round trip built the same way. Because reading is positional, a field added to one
 * side must be added at the same position on the other.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class PersonalInfo extends BaseModel implements Parcelable {

    public long id;
    //基本信息
    @SerializedName("userid")
    public String userid = "";

    @SerializedName("usersig")
    public String usersig = "";

    @SerializedName("usernum")
    public String usernum = "";

    @SerializedName("nickname")
    public String nickname = "";

    @SerializedName("birthday")
    public String birthday = "";

    @SerializedName("memotext")
    public String memoText = "";

    @SerializedName("memosound")
    public String memoSound = "";

    @SerializedName("age")
    public String age = "";

    /**
     * Coded as an int defaulting to 0, unlike most profile values. edu, blood, income and house
     * are parcelled with writeInt and appear as IntProperty columns.
     */
    @SerializedName("edu")
    public int edu = 0;

    @SerializedName("blood")
    public int blood = 0;

    @SerializedName("income")
    public int income = 0;

    @SerializedName("house")
    public int house = 0;

    @SerializedName("area")
    public String area = "";

    @SerializedName("interest")
    public String interest = "";

    @SerializedName("work")
    public String work = "";

    @SerializedName("height")
    public String height = "";

    @SerializedName("wc")
    public String wc = "";

    //头像照片
    @SerializedName("headpho")
    public String headpho = "";

    @SerializedName("midleheadpho")
    public String midleheadpho = "";

    //头像照片
    @SerializedName("smallheadpho")
    public String smallheadpho = "";

    @SerializedName("videourl")
    public String videourl = "";

    @SerializedName("verify")
    public String verify = "";

    @SerializedName("checkheadpho")
    public String checkHeadpho = "";

    @SerializedName("checkvideourl")
    public String checkvideourl = "";

    /**
     * canvideo, canvoice and canxxoo default to "1" instead of "" when the key is missing from the
     * JSON.
     */
    @SerializedName("canvideo")
    public String canvideo = "1";

    @SerializedName("canvoice")
    public String canvoice = "1";

    @SerializedName("canxxoo")
    public String canxxoo = "1";

    @SerializedName("married")
    public String married = "";

    @SerializedName("videoprice")
    public String videoprice = "";

    @SerializedName("soundprice")
    public String soundprice = "";

    @SerializedName("assess")
    public String assess = "";

    @SerializedName("plutevalue")
    public String plutevalue = "";

    @SerializedName("star_level")
    public String star_level = "";

    @SerializedName("charmvalue")
    public String charmvalue = "";

    @SerializedName("minsoundprice")
    public String minsoundprice = "";

    @SerializedName("maxsoundprice")
    public String maxsoundprice = "";

    @SerializedName("minvideoprice")
    public String minvideoprice = "";

    @SerializedName("maxvideoprice")
    public String maxvideoprice = "";

    @SerializedName("pricedesc")
    public String pricedesc = "";

    @SerializedName("memomemotime")
    public String memomemotime = "";

    @SerializedName("rechargemoney")
    public String rechargemoney = "";

    @SerializedName("rechargemoneydesc")
    public String rechargemoneydesc = "";

    @SerializedName("earnedmoney")
    public String earnedmoney = "";

    @SerializedName("earnedmoneydesc")
    public String earnedmoneydesc = "";

    @SerializedName("bind_qq_nickname")
    public String bind_qq_nickname = "";

    @SerializedName("bind_wx_nickname")
    public String bind_wx_nickname = "";

    @SerializedName("label")
    public String label = "";

    @SerializedName("likelabel")
    public String likelabel = "";

    /**
     * From here on the fields have no initializer, so each stays null unless JSON or the parcel
     * sets it. Parcel writes and reads null strings, so a null here survives the round trip as
     * null.
     */
    @SerializedName("udid")
    public String udid;

    @SerializedName("sex")
    public String sex;

    @SerializedName("imei")
    public String imei;

    @SerializedName("is_matchmaker")
    public String is_matchmaker;

    @SerializedName("matchmaker_audit")
    public String matchmaker_audit;

    @SerializedName("mac")
    public String mac;

    @SerializedName("imsi")
    public String imsi;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("pwd")
    public String pwd;

    @SerializedName("invite_num")
    public String invite_num;

    @SerializedName("status")
    public String status;

    @SerializedName("bind_mobile_award")
    public String bind_mobile_award;

    /**
     * Gson fills this nested object from the "condition" JSON object, and it stays null when that
     * key is absent.
     */
    @SerializedName("condition")
    public Condition condition;

    public PersonalInfo() {
    }

    /**
     * Sets only the avatar, the nickname and the memo text; every other field keeps its declared
     * default.
     */
    public PersonalInfo(String headpho, String nickname, String memoText) {
        this.headpho = headpho;
        this.nickname = nickname;
        this.memoText = memoText;
    }

    /**
     * Must read values in exactly the order writeToParcel wrote them, since a Parcel carries no
     * field names. For example, the four ints arrive as house, income, blood, edu, the reverse of
     * their declaration order; reading edu first would put the house value into edu.
     */
    protected PersonalInfo(Parcel in) {
        udid = in.readString();
        sex = in.readString();
        imei = in.readString();
        is_matchmaker = in.readString();
        matchmaker_audit = in.readString();
        mac = in.readString();
        imsi = in.readString();
        mobile = in.readString();
        pwd = in.readString();
        invite_num = in.readString();
        // id sits between two runs of strings, so it must be read with readLong at this exact
        // position or every later value shifts by one slot.
        id = in.readLong();
        userid = in.readString();
        usersig = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        house = in.readInt();
        income = in.readInt();
        blood = in.readInt();
        edu = in.readInt();
        birthday = in.readString();
        memoText = in.readString();
        memoSound = in.readString();
        age = in.readString();
        area = in.readString();
        interest = in.readString();
        work = in.readString();
        height = in.readString();
        wc = in.readString();
        headpho = in.readString();
        midleheadpho = in.readString();
        smallheadpho = in.readString();
        videourl = in.readString();
        verify = in.readString();
        checkHeadpho = in.readString();
        checkvideourl = in.readString();
        canvideo = in.readString();
        canvoice = in.readString();
        canxxoo = in.readString();
        married = in.readString();
        videoprice = in.readString();
        soundprice = in.readString();
        assess = in.readString();
        plutevalue = in.readString();
        star_level = in.readString();
        charmvalue = in.readString();
        minsoundprice = in.readString();
        maxsoundprice = in.readString();
        minvideoprice = in.readString();
        maxvideoprice = in.readString();
        pricedesc = in.readString();
        memomemotime = in.readString();
        rechargemoney = in.readString();
        rechargemoneydesc = in.readString();
        earnedmoney = in.readString();
        earnedmoneydesc = in.readString();
        bind_qq_nickname = in.readString();
        bind_wx_nickname = in.readString();
        label = in.readString();
        likelabel = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the device and account strings first, then id, then the profile values. This
        // order is the contract that the Parcel constructor mirrors line for line.
        dest.writeString(udid);
        dest.writeString(sex);
        dest.writeString(imei);
        dest.writeString(is_matchmaker);
        dest.writeString(matchmaker_audit);
        dest.writeString(mac);
        dest.writeString(imsi);
        dest.writeString(mobile);
        dest.writeString(pwd);
        dest.writeString(invite_num);
        dest.writeLong(id);
        dest.writeString(userid);
        dest.writeString(usersig);
        dest.writeString(usernum);
        dest.writeString(nickname);
        // The ints are written as house, income, blood, edu, matching the reads in the Parcel
        // constructor.
        dest.writeInt(house);
        dest.writeInt(income);
        dest.writeInt(blood);
        dest.writeInt(edu);
        dest.writeString(birthday);
        dest.writeString(memoText);
        dest.writeString(memoSound);
        dest.writeString(age);
        dest.writeString(area);
        dest.writeString(interest);
        dest.writeString(work);
        dest.writeString(height);
        dest.writeString(wc);
        dest.writeString(headpho);
        dest.writeString(midleheadpho);
        dest.writeString(smallheadpho);
        dest.writeString(videourl);
        dest.writeString(verify);
        dest.writeString(checkHeadpho);
        dest.writeString(checkvideourl);
        dest.writeString(canvideo);
        dest.writeString(canvoice);
        dest.writeString(canxxoo);
        dest.writeString(married);
        dest.writeString(videoprice);
        dest.writeString(soundprice);
        dest.writeString(assess);
        dest.writeString(plutevalue);
        dest.writeString(star_level);
        dest.writeString(charmvalue);
        dest.writeString(minsoundprice);
        dest.writeString(maxsoundprice);
        dest.writeString(minvideoprice);
        dest.writeString(maxvideoprice);
        dest.writeString(pricedesc);
        dest.writeString(memomemotime);
        dest.writeString(rechargemoney);
        dest.writeString(rechargemoneydesc);
        dest.writeString(earnedmoney);
        dest.writeString(earnedmoneydesc);
        dest.writeString(bind_qq_nickname);
        dest.writeString(bind_wx_nickname);
        dest.writeString(label);
        dest.writeString(likelabel);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Holds the values of the "condition" JSON object. All of its values are strings, whereas
     * income and edu in the outer class are ints.
     */
    public static class Condition implements Parcelable{
        @SerializedName("income")
        public String income;
        @SerializedName("edu")
        public String edu;
        @SerializedName("age")
        public String age;
        @SerializedName("height")
        public String height;
        @SerializedName("is_yd")
        public String is_yd;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // is_yd goes first although it is declared last, and the Parcel constructor below
            // reads in this same order.
            dest.writeString(is_yd);
            dest.writeString(income);
            dest.writeString(edu);
            dest.writeString(height);
            dest.writeString(age);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Condition() {
        }

        /**
         * Reads is_yd, income, edu, height, age, matching writeToParcel above; reordering either
         * side alone would swap values between fields.
         */
        protected Condition(Parcel in) {
            is_yd = in.readString();
            income = in.readString();
            edu = in.readString();
            height = in.readString();
            age = in.readString();
        }

        /**
         * Parcelable requires this so the platform can rebuild a Condition from a parcel or
         * allocate an array of them.
         */
        public static final Creator<Condition> CREATOR = new Creator<Condition>() {
            @Override
            public Condition createFromParcel(Parcel in) {
                return new Condition(in);
            }

            @Override
            public Condition[] newArray(int size) {
                return new Condition[size];
            }
        };
    }

    /**
     * The platform looks up this static creator by name to rebuild a PersonalInfo. newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel in) {
            return new PersonalInfo(in);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };
}
