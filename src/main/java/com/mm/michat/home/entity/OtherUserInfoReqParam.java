/*
 * Holds another user's profile as Gson parses it from JSON through the @SerializedName keys, and
 * carries it between Android components as a Parcelable. A Parcel stores values by position only,
 * so writeToParcel and the protected Parcel constructor must visit the same fields in the same
 * order. CREATOR calls that constructor when the platform rebuilds the object. The nested
 * Condition and the lists of photos, trends, gifts and medals are parceled by their own Parcelable
 * code, so their layouts must also match on both sides. The no-argument constructor keeps the
 * field initializers, so keys missing from the JSON keep their "Y", "0" or empty-string defaults.
 */
package com.mm.michat.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.personal.entity.PersonalListBean;
import com.mm.michat.personal.entity.PhotoModel;

import java.util.List;

/**
 * Fields are public and mutable and are read and written directly, with no accessors. The mapping
 * to JSON keys comes from the annotations, not from the Java names, so memoSound, for example,
 * comes from the key "memosound".
 */
public class OtherUserInfoReqParam implements Parcelable {

    /**
     * 是否了解,请求参数
     */
    public String getfriendly = "Y";
    /**
     * 相册
     */
    public String getphotoheader = "Y";
    /**
     * 秀场
     */
    public String gettrendheader = "Y";
    /**
     * 荣誉
     */
    public String gethonorheader = "Y";

    /**
     * 礼物
     */
    public String getgiftheader = "Y";

    /**
     * 用户标识
     * */
    @SerializedName("userid")
    public String userid = "";
    /**
     * 用户唯一标识
     * */
    @SerializedName("usernum")
    public String usernum = "";
    /**
     * 用户昵称
     * */
    @SerializedName("nickname")
    public String nickname = "";
    /**
     * 生日
     * */
    @SerializedName("birthday")
    public String birthday = "";
    /**
     * 年龄
     * */
    @SerializedName("age")
    public String age = "";

    /**
     * 是否在线
     * */
    @SerializedName("online")
    public String online = "";

    /**
     * 守护
     * */
    @SerializedName("guardian_gift")
    public String guardian_gift = "";

    /**
     * 城市
     * */
    @SerializedName("city")
    public String city = "";
    /**
     * 星级
     */
    @SerializedName("star_level")
    public String star_level = "";
    /**
     * ds贡献等级
     */
    @SerializedName("userlevel")
    public String userlevel = "";

    /**
     * 角色
     */
    @SerializedName("wc")
    public String wc = "";
    /**
     * 是否vip
     */
    @SerializedName("is_vip")
    public String is_vip = "";
    /**
     * 是否是神女，神豪
     */
    @SerializedName("nymph")
    public String nymph = "";
    /**
     * 标记的标签
     */
    @SerializedName("like_label")
    public String like_label = "";

    /**
     * 活跃时间
     */
    @SerializedName("active_time")
    public String active_time = "";

    /**
     * 性别
     * */
    @SerializedName("sex")
    public String sex = "";
    /**
     * 身高
     * */
    @SerializedName("height")
    public String height = "";
    /**
     * 地区
     * */
    @SerializedName("area")
    public String area = "";
    /**
     * 工作
     * */
    @SerializedName("work")
    public String work = "";
    /**
     * 兴趣
     * */
    @SerializedName("interest")
    public String interest = "";
    /**
     * 用户描述
     * */
    @SerializedName("memotext")
    public String memotext = "";
    /**
     * 用户录音描述
     * */
    @SerializedName("memosound")
    public String memoSound = "";

    /**
     * 用户录音时间
     * */
    @SerializedName("memomemotime")
    public String memomemotime = "";

    /**
     * 小头像地址
     * */
    @SerializedName("smallheadpho")
    public String smallheadpho = "";
    /**
     * 用户中图头像
     * */
    @SerializedName("midleheadpho")
    public String midleheadpho = "";

    /**
     * 用户头像
     * */
    @SerializedName("headpho")
    public String headpho = "";

    /**
     * 用户视频地址
     * */
    @SerializedName("videourl")
    public String videourl = "";

    /**
     * 认证
     * */
    @SerializedName("verify")
    public String verify = "";
    /**
     * 系统用户
     * */
    @SerializedName("issystemuser")
    public String issystemuser = "";
    /**
     * 是否assess
     * */
    @SerializedName("assess")
    public String assess = "";
    /**
     * 价值
     * */
    @SerializedName("plutevalue")
    public String plutevalue = "";
    /**
     * 回复率
     * */
    @SerializedName("responseRate")
    public String responseRate = "";
    /**
     * 魅力值
     * */
    @SerializedName("charmvalue")
    public String charmvalue = "";

    /**
     * 是否置顶
     */
    @SerializedName("is_msg_top")
    public String is_msg_top = "0";

    /**
     * 了解度
     * */
    @SerializedName("friendly")
    public String friendly = "";

    /**
     * 等级
     */
    @SerializedName("friendtitle")
    public String friendtitle = "";

    /**
     * 下个等级
     */
    @SerializedName("nexttitle")
    public String nexttitle = "";

    /**
     * 下个等级值
     */
    @SerializedName("nextvalue")
    public String nextvalue = "";


    /**
     * 语音价格
     */
    @SerializedName("soundprice")
    public String soundprice = "";

    /**
     * 视频价格
     */
    @SerializedName("videoprice")
    public String videoprice = "";

    /**
     * 定价说明
     */
    @SerializedName("pricedesc")
    public String pricedesc = "";


    /**
     * 相册总数
     */
    @SerializedName("photoscount")
    public String photoscount = "";


    /**
     * 动态总数
     */
    @SerializedName("trendscount")
    public String trendscount = "";


    /**
     * 礼物总数
     */
    @SerializedName("giftscount")
    public String giftscount = "";

    /**
     * 荣誉总数
     */
    @SerializedName("medalscount")
    public String medalscount = "";


    /**
     * 多少人获取此荣誉描述
     */
    @SerializedName("medalsusercount")
    public String medalsusercount = "";

    /**
     * isfollow Y表示已经关注
     */
    @SerializedName("isfollow")
    public String isfollow = "";


    /**
     * 是否是好友
     **/
    @SerializedName("isfriend")
    public String isfriend = "";

    /**
     * 是否已经发送过招呼
     **/
    @SerializedName("isgreeting")
    public String isgreeting = "";

    /**
     * 相互打招呼为Y
     **/
    @SerializedName("is_greet")
    public String is_greet = "";

    /**
     * 是否已经拉黑
     **/
    @SerializedName("isblack")
    public String isblack = "";

    /**
     * 是否可以Y表示可以
     **/
    @SerializedName("canxxoo")
    public String canxxoo = "";

    /**
     * 婚姻状况
     */

    @SerializedName("married")
    public String married = "";

    /**
     * 住房情况
     */
    @SerializedName("house")
    public String house = "";

    /**
     * 血型
     */
    @SerializedName("blood")
    public String blood = "";

    /**
     * 收入
     */
    @SerializedName("income")
    public String income = "";

    /**
     * 学历
     */
    @SerializedName("edu")
    public String edu = "";

    /**
     * 在线状态
     */
    @SerializedName("status")
    public String status = "";

    /**
     * 1 该用户拥有的专属礼物	2 该用户没有专属礼物
     */
    @SerializedName("isexclusivegift")
    public String isexclusivegift = "";

    /**
     * 对方个人标签
     */
    @SerializedName("label")
    public String label = "";

    /**
     * 对方喜欢的标签
     */
    @SerializedName("likelabel")
    public String likelabel = "";


    /**
     * Gson uses this constructor, and so can code that builds a request. The string fields
     * declared above it start empty, except the five get* flags, which start as "Y", and
     * is_msg_top, which starts as "0". msgvoiceupload, msgvideoupload and every list or nested
     * object start null.
     */
    public OtherUserInfoReqParam() {
    }

    /**
     * Stays null when the JSON has no warning_notice key. In a Parcel it goes through
     * writeStringList and createStringArrayList, which bring a null list back as null.
     */
    @SerializedName("warning_notice")
    public List<String> warning_notice;

    //聊天限制条件
    @SerializedName("condition")
    public Condition condition;

    /**
     * Written with writeParcelable and read back with ShareInfo's class loader at the matching
     * position, so ShareInfo must stay Parcelable.
     */
    @SerializedName("share")
    public ShareInfo share;

    /**
     * Builds one line for logging by plain concatenation. Null strings, lists and nested objects
     * print as "null", and lists and nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "OtherUserInfoReqParam{" +
                "getfriendly='" + getfriendly + '\'' +
                ", getphotoheader='" + getphotoheader + '\'' +
                ", gettrendheader='" + gettrendheader + '\'' +
                ", gethonorheader='" + gethonorheader + '\'' +
                ", getgiftheader='" + getgiftheader + '\'' +
                ", userid='" + userid + '\'' +
                ", usernum='" + usernum + '\'' +
                ", nickname='" + nickname + '\'' +
                ", birthday='" + birthday + '\'' +
                ", age='" + age + '\'' +
                ", online='" + online + '\'' +
                ", guardian_gift='" + guardian_gift + '\'' +
                ", city='" + city + '\'' +
                ", star_level='" + star_level + '\'' +
                ", userlevel='" + userlevel + '\'' +
                ", wc='" + wc + '\'' +
                ", is_vip='" + is_vip + '\'' +
                ", nymph='" + nymph + '\'' +
                ", like_label='" + like_label + '\'' +
                ", active_time='" + active_time + '\'' +
                ", sex='" + sex + '\'' +
                ", height='" + height + '\'' +
                ", area='" + area + '\'' +
                ", work='" + work + '\'' +
                ", interest='" + interest + '\'' +
                ", memotext='" + memotext + '\'' +
                ", memoSound='" + memoSound + '\'' +
                ", memomemotime='" + memomemotime + '\'' +
                ", smallheadpho='" + smallheadpho + '\'' +
                ", midleheadpho='" + midleheadpho + '\'' +
                ", headpho='" + headpho + '\'' +
                ", videourl='" + videourl + '\'' +
                ", verify='" + verify + '\'' +
                ", issystemuser='" + issystemuser + '\'' +
                ", assess='" + assess + '\'' +
                ", plutevalue='" + plutevalue + '\'' +
                ", responseRate='" + responseRate + '\'' +
                ", charmvalue='" + charmvalue + '\'' +
                ", is_msg_top='" + is_msg_top + '\'' +
                ", friendly='" + friendly + '\'' +
                ", friendtitle='" + friendtitle + '\'' +
                ", nexttitle='" + nexttitle + '\'' +
                ", nextvalue='" + nextvalue + '\'' +
                ", soundprice='" + soundprice + '\'' +
                ", videoprice='" + videoprice + '\'' +
                ", pricedesc='" + pricedesc + '\'' +
                ", photoscount='" + photoscount + '\'' +
                ", trendscount='" + trendscount + '\'' +
                ", giftscount='" + giftscount + '\'' +
                ", medalscount='" + medalscount + '\'' +
                ", medalsusercount='" + medalsusercount + '\'' +
                ", isfollow='" + isfollow + '\'' +
                ", is_greet='" + is_greet + '\'' +
                ", isblack='" + isblack + '\'' +
                ", canxxoo='" + canxxoo + '\'' +
                ", married='" + married + '\'' +
                ", house='" + house + '\'' +
                ", blood='" + blood + '\'' +
                ", income='" + income + '\'' +
                ", edu='" + edu + '\'' +
                ", status='" + status + '\'' +
                ", isexclusivegift='" + isexclusivegift + '\'' +
                ", label='" + label + '\'' +
                ", likelabel='" + likelabel + '\'' +
                ", warning_notice=" + warning_notice +
                ", share=" + share +
                ", photosList=" + photosList +
                ", trendsList=" + trendsList +
                ", giftsList=" + giftsList +
                ", medalsList=" + medalsList +
                ", friendInfo=" + friendInfo +
                ", guardinfo=" + guardinfo +
                ", vipInfo=" + vipInfo +
                ", msgvoiceupload='" + msgvoiceupload + '\'' +
                ", msgvideoupload='" + msgvideoupload + '\'' +
                ", condition=" + condition +
                '}';
    }

    //photos数组
    @SerializedName("photos")
    public List<PhotoModel> photosList;

    //trends数组
    @SerializedName("trends")
    public List<OtherUserInfoTrends> trendsList;

    //gifts
    @SerializedName("gifts")
    public List<OtherUserInfoGifts> giftsList;

    //medals
    @SerializedName("medals")
    public List<OtherUserInfoHonors> medalsList;

    //friendlys
    @SerializedName("friendlys")
    public FriendInfo friendInfo;

    //守护特权
    @SerializedName("guard_info")
    public GuardInfo guardinfo;

    //vip功能
    @SerializedName("vip_info")
    public PersonalListBean.VipInfo vipInfo;

    //msgvoiceupload
    @SerializedName("msgvoiceupload")
    public String msgvoiceupload;


    //msgvideoupload
    @SerializedName("msgvideoupload")
    public String msgvideoupload;


    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. Each read must sit at the same
     * position as its write: adding or moving a single readString shifts every later value, so wc
     * would take online's text and the typed lists would be parsed from string data. Field
     * initializers run before this body, so a field that was written as null comes back null
     * rather than "" or "Y".
     */
    protected OtherUserInfoReqParam(Parcel in) {
        getfriendly = in.readString();
        getphotoheader = in.readString();
        gettrendheader = in.readString();
        gethonorheader = in.readString();
        getgiftheader = in.readString();
        userid = in.readString();
        usernum = in.readString();
        nickname = in.readString();
        birthday = in.readString();
        age = in.readString();
        // wc is read straight after age and before online, matching writeToParcel rather than the
        // declaration order.
        wc = in.readString();
        online = in.readString();
        guardian_gift = in.readString();


        star_level = in.readString();
        userlevel = in.readString();
        is_vip = in.readString();
        // city comes after is_vip here, again following the write order and not the declaration
        // order.
        city = in.readString();
        active_time = in.readString();
        sex = in.readString();
        height = in.readString();
        area = in.readString();
        work = in.readString();
        interest = in.readString();
        memotext = in.readString();
        memoSound = in.readString();
        memomemotime = in.readString();
        smallheadpho = in.readString();
        midleheadpho = in.readString();
        headpho = in.readString();
        videourl = in.readString();
        verify = in.readString();
        issystemuser = in.readString();
        assess = in.readString();
        plutevalue = in.readString();
        responseRate = in.readString();
        charmvalue = in.readString();
        is_msg_top = in.readString();
        friendly = in.readString();
        friendtitle = in.readString();
        nexttitle = in.readString();
        nextvalue = in.readString();
        soundprice = in.readString();
        videoprice = in.readString();
        pricedesc = in.readString();
        photoscount = in.readString();
        trendscount = in.readString();
        giftscount = in.readString();
        medalscount = in.readString();
        medalsusercount = in.readString();
        isfollow = in.readString();
        is_greet = in.readString();
        isblack = in.readString();
        canxxoo = in.readString();
        married = in.readString();
        house = in.readString();
        blood = in.readString();
        income = in.readString();
        edu = in.readString();
        // isfriend and isgreeting sit after edu on both sides, even though they are declared next
        // to isfollow.
        isfriend = in.readString();
        isgreeting = in.readString();

        status = in.readString();
        isexclusivegift = in.readString();
        label = in.readString();

        likelabel = in.readString();

        // From here on the reads are no longer plain strings. Their order follows the block after
        // likelabel in writeToParcel: string list, share, four typed lists, four nested objects,
        // then two strings.
        warning_notice = in.createStringArrayList();
        share = in.readParcelable(ShareInfo.class.getClassLoader());
        // createTypedArrayList rebuilds each element with that type's CREATOR, matching
        // writeTypedList. No class name is stored per element, so the element type must be the
        // same on both sides. A list written as null comes back null.
        photosList = in.createTypedArrayList(PhotoModel.CREATOR);
        trendsList = in.createTypedArrayList(OtherUserInfoTrends.CREATOR);
        giftsList = in.createTypedArrayList(OtherUserInfoGifts.CREATOR);
        medalsList = in.createTypedArrayList(OtherUserInfoHonors.CREATOR);
        // These four were written with writeParcelable, which prefixes the class name, so each
        // loader must be able to load that class. Null objects come back null.
        friendInfo = in.readParcelable(FriendInfo.class.getClassLoader());
        guardinfo = in.readParcelable(GuardInfo.class.getClassLoader());
        vipInfo = in.readParcelable(PersonalListBean.VipInfo.class.getClassLoader());
        condition = in.readParcelable(Condition.class.getClassLoader());
        // The two upload strings are last on both sides. Anything added later must be appended to
        // both methods at the same point.
        msgvoiceupload = in.readString();
        msgvideoupload = in.readString();

    }

    /**
     * Parcelable creator: createFromParcel passes the Parcel to the protected constructor, and
     * newArray allocates an array of the requested size with null slots.
     */
    public static final Creator<OtherUserInfoReqParam> CREATOR = new Creator<OtherUserInfoReqParam>() {
        @Override
        public OtherUserInfoReqParam createFromParcel(Parcel in) {
            return new OtherUserInfoReqParam(in);
        }

        @Override
        public OtherUserInfoReqParam[] newArray(int size) {
            return new OtherUserInfoReqParam[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the fixed order that the Parcel constructor reads them. flags is passed
     * on to each nested writeParcelable call.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getfriendly);
        dest.writeString(this.getphotoheader);
        dest.writeString(this.gettrendheader);
        dest.writeString(this.gethonorheader);
        dest.writeString(this.getgiftheader);
        dest.writeString(this.userid);
        dest.writeString(this.usernum);
        dest.writeString(this.nickname);
        dest.writeString(this.birthday);
        dest.writeString(this.age);
        // wc is written between age and online, and the constructor reads it at the same spot.
        dest.writeString(this.wc);
        dest.writeString(this.online);
        dest.writeString(this.guardian_gift);


        dest.writeString(this.star_level);
        dest.writeString(this.userlevel);
        dest.writeString(this.is_vip);
        dest.writeString(this.city);
        dest.writeString(this.active_time);
        dest.writeString(this.sex);
        dest.writeString(this.height);
        dest.writeString(this.area);
        dest.writeString(this.work);
        dest.writeString(this.interest);
        dest.writeString(this.memotext);
        dest.writeString(this.memoSound);
        dest.writeString(this.memomemotime);
        dest.writeString(this.smallheadpho);
        dest.writeString(this.midleheadpho);
        dest.writeString(this.headpho);
        dest.writeString(this.videourl);
        dest.writeString(this.verify);
        dest.writeString(this.issystemuser);
        dest.writeString(this.assess);
        dest.writeString(this.plutevalue);
        dest.writeString(this.responseRate);
        dest.writeString(this.charmvalue);
        // is_msg_top is written with its current value, so an object built with the default
        // constructor and never changed sends "0".
        dest.writeString(this.is_msg_top);
        dest.writeString(this.friendly);
        dest.writeString(this.friendtitle);
        dest.writeString(this.nexttitle);
        dest.writeString(this.nextvalue);
        dest.writeString(this.soundprice);
        dest.writeString(this.videoprice);
        dest.writeString(this.pricedesc);
        dest.writeString(this.photoscount);
        dest.writeString(this.trendscount);
        dest.writeString(this.giftscount);
        dest.writeString(this.medalscount);
        dest.writeString(this.medalsusercount);

        dest.writeString(this.isfollow);
        dest.writeString(this.is_greet);
        dest.writeString(this.isblack);
        dest.writeString(this.canxxoo);
        dest.writeString(this.married);
        dest.writeString(this.house);
        dest.writeString(this.blood);
        dest.writeString(this.income);
        dest.writeString(this.edu);
        dest.writeString(this.isfriend);
        dest.writeString(this.isgreeting);

        dest.writeString(this.status);
        dest.writeString(this.isexclusivegift);
        dest.writeString(this.label);
        dest.writeString(this.likelabel);

        // writeStringList writes a count followed by each string, and a null list is written as a
        // count of -1.
        dest.writeStringList(this.warning_notice);
        // writeParcelable records the class name before the data. This lets readParcelable pick
        // the class through the given loader and return null for a null share.
        dest.writeParcelable(this.share, flags);

        // These four lists use writeTypedList, which stores no class name per element. That is why
        // the constructor must name each element type's CREATOR.
        dest.writeTypedList(this.photosList);
        dest.writeTypedList(this.trendsList);
        dest.writeTypedList(this.giftsList);
        dest.writeTypedList(this.medalsList);
        // The nested objects follow the lists in a fixed order: friendInfo, guardinfo, vipInfo,
        // condition. The constructor reads them with one class loader each, in that same order.
        dest.writeParcelable(this.friendInfo, flags);
        dest.writeParcelable(this.guardinfo, flags);
        dest.writeParcelable(this.vipInfo, flags);
        dest.writeParcelable(this.condition, flags);
        dest.writeString(this.msgvoiceupload);
        dest.writeString(this.msgvideoupload);

    }


    /**
     * Chat restriction values from the JSON condition object, parceled with its own layout of five
     * strings. The sample values below end in a dash, such as income "30-" and height "1.60-". The
     * class keeps them as raw strings and parses none of them.
     */
    public static class Condition implements Parcelable {

        /**
         * income : 30-
         * edu : 专科
         * age : 18-
         * height : 1.60-
         */

        @SerializedName("income")
        public String income;

        @SerializedName("edu")
        public String edu;
        @SerializedName("age")
        public String age;
        @SerializedName("height")
        public String height;

        /**
         * is_yd has no sample value above. It is written first in the Parcel even though it is
         * declared last.
         */
        @SerializedName("is_yd")
        public String is_yd;

        /**
         * Write order is is_yd, income, edu, height, age, which differs from the declaration
         * order. The Parcel constructor reads the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.is_yd);
            dest.writeString(this.income);
            dest.writeString(this.edu);
            dest.writeString(this.height);
            dest.writeString(this.age);
        }

        /**
         * Used by Gson. None of the five fields has an initializer, so any key missing from the
         * JSON stays null.
         */
        public Condition() {
        }

        /**
         * Reads in the same five-step order as writeToParcel. Reading age before height would swap
         * them, so the sample "1.60-" would end up in age.
         */
        protected Condition(Parcel in) {
            this.is_yd = in.readString();
            this.income = in.readString();
            this.edu = in.readString();
            this.height = in.readString();
            this.age = in.readString();
        }

        /**
         * Creator for Condition: it passes the Parcel to the protected constructor, and the outer
         * readParcelable finds it through Condition's class loader.
         */
        public static final Creator<Condition> CREATOR = new Creator<Condition>() {
            @Override
            public Condition createFromParcel(Parcel source) {
                return new Condition(source);
            }

            @Override
            public Condition[] newArray(int size) {
                return new Condition[size];
            }
        };

        /**
         * Returns 0 because Condition holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }


}
