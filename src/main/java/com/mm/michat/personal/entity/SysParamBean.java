/*
 * Holds the system parameters the app reads from a server response, and lets them move between
 * Android components as a Parcelable. paseSysPamData is the entry point. It passes the raw
 * response string to BaseHttpService.parseResponseResult and, on success, copies each known key
 * from the JSON payload into a new bean. Most nested objects and lists go through Gson, while
 * hallmenu, rankmenu, messagemenus, indexmenus and label are read field by field. The Parcelable
 * nested classes each pair a writeToParcel with a Parcel constructor and a CREATOR. Each such pair
 * must write and read in the same order, because a Parcel carries no field names.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and paseSysPamData assigns several of them directly, so the getters and
 * setters are a convenience rather than the only access path; a field with no setter, such as
 * dialogue_title or course, is still filled.
 */
public class SysParamBean implements Parcelable {
    /**
     * Set only through setErrno in paseSysPamData, and only when the response reports success; an
     * empty or unsuccessful response leaves it at 0.
     */
    @SerializedName("errno")
    private int    errno;
    @SerializedName("content")
    public String  content;
    @SerializedName("paymodes")
    public String  paymodes;


    @SerializedName("rose_num")
    public String  rose_num;
    @SerializedName("dialogue_title")
    public String dialogue_title;
    @SerializedName("dialogue_icon")
    public String  dialogue_icon;
    @SerializedName("give_rose_num")
    public int    give_rose_num;

    @SerializedName("logintype")
    public int    logintype;
    @SerializedName("xqtab")
    public int    xqtab;
    @SerializedName("showlevel")
    public int    showlevel;
    @SerializedName("dialogue_style")
    public int    dialogue_style;
    @SerializedName("config")
    public ConfigBean config;
    @SerializedName("upgrade")
    public Upgrade    upgrade;

    @SerializedName("messagemenus")
    public List<MessageMenu> messageHeadMenu;
    @SerializedName("messagemenus")
    public List<MessageMenu> mainMessageHeadMenu;

    @SerializedName("defaultmessage")
    public DefaultmessageInfo defaultmessage;

    @SerializedName("nearlist")
    public List<NearlistBean>  nearlist;
    @SerializedName("hallmenu")
    public List<MenuBean>      hallmenu;
    @SerializedName("rankmenu")
    public List<MenuBean>      rankmenu;
    /**
     * Singular messagemenu holds MenuBean items parsed wholesale by Gson, while plural
     * messagemenus feeds the MessageMenu lists above; the two keys are separate.
     */
    @SerializedName("messagemenu")
    public List<MenuBean>      messagemenu;
    @SerializedName("voiceAdapter")
    public voiceAdapter        voiceadapter;
    @SerializedName("reportlist")
    public List<String>        reportlist;
    @SerializedName("label")
    public Label               label;
    @SerializedName("banner")
    public  MyBanner banner;



    @SerializedName("imgserver")
    public ImgserverBean imgserver;
    @SerializedName("initimg")
    public List<String> initimg;
    @SerializedName("display_call_price")
    public String display_call_price;

    @SerializedName("course")
    public SquareTaskBean course;

    public String getDisplay_call_price() {
        return display_call_price;
    }

    public void setDisplay_call_price(String display_call_price) {
        this.display_call_price = display_call_price;
    }

    public List<String> getInitimg() {
        return initimg;
    }

    public void setInitimg(List<String> initimg) {
        this.initimg = initimg;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getPaymodes() {
        return paymodes;
    }

    public void setPaymodes(String paymodes) {
        this.paymodes = paymodes;
    }

    public String getRose_num() {
        return rose_num;
    }

    public void setRose_num(String rose_num) {
        this.rose_num = rose_num;
    }

    public int getGive_rose_num() {
        return give_rose_num;
    }

    public void setGive_rose_num(int give_rose_num) {
        this.give_rose_num = give_rose_num;
    }

    public int getLogintype() {
        return logintype;
    }

    public void setLogintype(int logintype) {
        this.logintype = logintype;
    }

    public int getXqtab() {
        return xqtab;
    }

    public void setXqtab(int xqtab) {
        this.xqtab = xqtab;
    }

    public int getShowlevel() {
        return showlevel;
    }

    public void setShowlevel(int showlevel) {
        this.showlevel = showlevel;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public Upgrade getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    public List<MessageMenu> getMessageHeadMenu() {
        return messageHeadMenu;
    }

    public void setMessageHeadMenu(List<MessageMenu> messageHeadMenu) {
        this.messageHeadMenu = messageHeadMenu;
    }
    /**
     * Filled from the indexmenus key by paseSysPamData.
     */
    public List<MessageMenu> getMainMessageHeadMenu() {
        return mainMessageHeadMenu;
    }

    /**
     * Writes mainMessageHeadMenu even though the parameter is named messageHeadMenu; the other
     * list is not touched.
     */
    public void setMainMessageHeadMenu(List<MessageMenu> messageHeadMenu) {
        this.mainMessageHeadMenu = messageHeadMenu;
    }
    public DefaultmessageInfo getDefaultmessage() {
        return defaultmessage;
    }

    public void setDefaultmessage(DefaultmessageInfo defaultmessage) {
        this.defaultmessage = defaultmessage;
    }

    public List<NearlistBean> getNearlist() {
        return nearlist;
    }

    public void setNearlist(List<NearlistBean> nearlist) {
        this.nearlist = nearlist;
    }

    public List<MenuBean> getHallmenu() {
        return hallmenu;
    }

    public void setHallmenu(List<MenuBean> hallmenu) {
        this.hallmenu = hallmenu;
    }

    public List<MenuBean> getRankmenu() {
        return rankmenu;
    }

    public void setRankmenu(List<MenuBean> rankmenu) {
        this.rankmenu = rankmenu;
    }

    public List<MenuBean> getMessagemenu() {
        return messagemenu;
    }

    public void setMessagemenu(List<MenuBean> messagemenu) {
        this.messagemenu = messagemenu;
    }

    public voiceAdapter getVoiceadapter() {
        return voiceadapter;
    }

    public void setVoiceadapter(voiceAdapter voiceadapter) {
        this.voiceadapter = voiceadapter;
    }

    public List<String> getReportlist() {
        return reportlist;
    }

    public void setReportlist(List<String> reportlist) {
        this.reportlist = reportlist;
    }

    public Label getLabel() {
        return label;
    }

    public void setLabel(Label label) {
        this.label = label;
    }

    public MyBanner getBanner() {
        return banner;
    }

    public void setBanner(MyBanner banner) {
        this.banner = banner;
    }

    /**
     * Used by paseSysPamData as the starting point, so every field begins at its Java default:
     * null for objects and lists, 0 for ints.
     */
    public SysParamBean() {
    }

    /**
     * Debug text only. Nested classes declared here without their own toString, such as
     * ConfigBean, Label and MenuBean, print as class name plus hash code rather than their
     * contents.
     */
    @Override
    public String toString() {
        return "SysParamBean{" +
                "errno=" + errno +
                ", paymodes='" + paymodes + '\'' +
                ", rose_num='" + rose_num + '\'' +
                ", dialogue_title='" + dialogue_title + '\'' +
                ", dialogue_icon='" + dialogue_icon + '\'' +
                ", give_rose_num=" + give_rose_num +
                ", logintype=" + logintype +
                ", xqtab=" + xqtab +
                ", showlevel=" + showlevel +
                ", dialogue_style=" + dialogue_style +
                ", config=" + config +
                ", upgrade=" + upgrade +
                ", messageHeadMenu=" + messageHeadMenu +
                ", mainMessageHeadMenu=" + mainMessageHeadMenu +
                ", defaultmessage=" + defaultmessage +
                ", nearlist=" + nearlist +
                ", hallmenu=" + hallmenu +
                ", rankmenu=" + rankmenu +
                ", messagemenu=" + messagemenu +
                ", voiceadapter=" + voiceadapter +
                ", reportlist=" + reportlist +
                ", label=" + label +
                ", banner=" + banner +
                ", imgserver=" + imgserver +
                ", initimg=" + initimg +
                ", display_call_price='" + display_call_price + '\'' +
                ", course=" + course +
                '}';
    }

    public ImgserverBean getImgserver() {
        return imgserver;
    }

    public void setImgserver(ImgserverBean imgserver) {
        this.imgserver = imgserver;
    }

    public static class ImgserverBean {//头像和图片上传用的

        private String domain;
        private String bucketName;
        private String operator;
        private String password;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    /**
     * Returns 0 because none of the written values carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence here is the wire format. The Parcel constructor below reads in this exact
     * order, so adding, removing or moving a write without the matching read shifts every later
     * value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errno);
        dest.writeString(this.content);
        dest.writeString(this.paymodes);
        dest.writeString(this.rose_num);
        dest.writeString(this.dialogue_title);
        dest.writeString(this.dialogue_icon);
        dest.writeInt(this.give_rose_num);
        dest.writeInt(this.logintype);
        dest.writeInt(this.xqtab);
        dest.writeInt(this.showlevel);
        dest.writeInt(this.dialogue_style);
        // writeParcelable records the concrete class name before the contents, and passes null
        // through as a null marker that readParcelable turns back into null.
        dest.writeParcelable(this.config, flags);
        dest.writeParcelable(this.upgrade, flags);
        // writeTypedList writes the element count first; a null list is written as count -1 and
        // comes back from createTypedArrayList as null rather than an empty list.
        dest.writeTypedList(this.messageHeadMenu);
        dest.writeTypedList(this.mainMessageHeadMenu);
        dest.writeParcelable(this.defaultmessage, flags);
        dest.writeTypedList(this.nearlist);
        dest.writeTypedList(this.hallmenu);
        dest.writeTypedList(this.rankmenu);
        dest.writeTypedList(this.messagemenu);
        dest.writeParcelable(this.voiceadapter, flags);
        // writeStringList follows the same count-first rule, so a null reportlist is restored as
        // null.
        dest.writeStringList(this.reportlist);
        dest.writeParcelable(this.label, flags);
        dest.writeParcelable(this.banner, flags);
        dest.writeStringList(this.initimg);
        dest.writeString(this.display_call_price);
    }

    /**
     * Must mirror writeToParcel step for step: ints with readInt, strings with readString,
     * Parcelables with the class loader of their declared type, and lists with the element
     * CREATOR.
     */
    protected SysParamBean(Parcel in) {
        this.errno = in.readInt();
        this.content = in.readString();
        this.paymodes = in.readString();
        this.rose_num = in.readString();
        this.dialogue_title=in.readString();
        this.dialogue_icon=in.readString();
        this.give_rose_num = in.readInt();
        this.logintype = in.readInt();
        this.xqtab = in.readInt();
        this.showlevel = in.readInt();
        this.dialogue_style = in.readInt();
        // The class loader is needed because readParcelable looks up the class name written by
        // writeParcelable; passing the wrong loader can fail to find the class at runtime.
        this.config = in.readParcelable(ConfigBean.class.getClassLoader());
        this.upgrade = in.readParcelable(Upgrade.class.getClassLoader());
        // Both MessageMenu lists use MessageMenu.CREATOR, and they are read in the same order they
        // were written.
        this.messageHeadMenu = in.createTypedArrayList(MessageMenu.CREATOR);
        this.mainMessageHeadMenu = in.createTypedArrayList(MessageMenu.CREATOR);
        this.defaultmessage = in.readParcelable(DefaultmessageInfo.class.getClassLoader());
        this.nearlist = in.createTypedArrayList(NearlistBean.CREATOR);
        this.hallmenu = in.createTypedArrayList(MenuBean.CREATOR);
        this.rankmenu = in.createTypedArrayList(MenuBean.CREATOR);
        this.messagemenu = in.createTypedArrayList(MenuBean.CREATOR);
        this.voiceadapter = in.readParcelable(voiceAdapter.class.getClassLoader());
        this.reportlist = in.createStringArrayList();
        this.label = in.readParcelable(Label.class.getClassLoader());
        this.banner = in.readParcelable(MyBanner.class.getClassLoader());
        // initimg comes after label and banner here because that is where writeToParcel put it.
        this.initimg = in.createStringArrayList();
        this.display_call_price=in.readString();
    }

    /**
     * Four string lists keyed by the JSON names girl, boy, comment_girl and comment_boy.
     * paseSysPamData fills them by hand and requires all four keys to be present.
     */
    public static class Label implements Parcelable {

        @SerializedName("girl")
        public List<String> girl;
        @SerializedName("boy")
        public List<String> boy;
        @SerializedName("comment_girl")
        public List<String> comment_girl;
        @SerializedName("comment_boy")
        public List<String> comment_boy;

        public Label() {
        }

        /**
         * Reads the four lists in the same order writeToParcel writes them.
         */
        protected Label(Parcel in) {
            this.girl = in.createStringArrayList();
            this.boy = in.createStringArrayList();
            this.comment_girl = in.createStringArrayList();
            this.comment_boy = in.createStringArrayList();
        }

        /**
         * Android locates this public static final field by the name CREATOR when unparcelling, so
         * the name cannot change; newArray supplies typed arrays for array reads.
         */
        public static final Creator<Label> CREATOR = new Creator<Label>() {
            @Override
            public Label createFromParcel(Parcel source) {
                return new Label(source);
            }

            @Override
            public Label[] newArray(int size) {
                return new Label[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.girl);
            dest.writeStringList(this.boy);
            dest.writeStringList(this.comment_girl);
            dest.writeStringList(this.comment_boy);
        }
    }

    /**
     * All three values stay strings, including height, so any numeric use needs parsing by the
     * caller; paseSysPamData fills this through Gson from the banner key.
     */
    public static class MyBanner implements Parcelable {

        @SerializedName("height")
        public String height;
        @SerializedName("img")
        public String img;
        @SerializedName("url")
        public String url;

        public MyBanner() {
        }

        /**
         * Field order height, img, url matches writeToParcel.
         */
        protected MyBanner(Parcel in) {
            this.height = in.readString();
            this.img = in.readString();
            this.url = in.readString();
        }

        public static final Creator<MyBanner> CREATOR = new Creator<MyBanner>() {
            @Override
            public MyBanner createFromParcel(Parcel source) {
                return new MyBanner(source);
            }

            @Override
            public MyBanner[] newArray(int size) {
                return new MyBanner[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.height);
            dest.writeString(this.img);
            dest.writeString(this.url);
        }
    }

    /**
     * Menu entry used for the hallmenu, rankmenu and messagemenu lists, with an optional nested
     * summenu list.
     */
    public static class MenuBean implements Parcelable {

        @SerializedName("titlename")
        public String titlename;
        @SerializedName("type")
        public String type;
        @SerializedName("adurl")
        public String adurl;
        @SerializedName("adheight")
        public String adheight;
        @SerializedName("summenu")
        public List<MenuBean.SumMenu> summenu;

        /**
         * Two-string submenu item. It is filled by Gson from summenu arrays, so a missing name or
         * type simply stays null.
         */
        public static class SumMenu implements Parcelable {
            @SerializedName("name")
            public String name;
            @SerializedName("type")
            public String type;

            public SumMenu() {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.type);
            }

            protected SumMenu(Parcel in) {
                this.name = in.readString();
                this.type = in.readString();
            }

            public static final Creator<SumMenu> CREATOR = new Creator<SumMenu>() {
                @Override
                public SumMenu createFromParcel(Parcel source) {
                    return new SumMenu(source);
                }

                @Override
                public SumMenu[] newArray(int size) {
                    return new SumMenu[size];
                }
            };
        }

        public MenuBean() {
        }

        /**
         * Writes in the order titlename, adurl, adheight, type, which is not the declaration
         * order; the Parcel constructor below uses the same order, and the two must stay in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.titlename);
            dest.writeString(this.adurl);
            dest.writeString(this.adheight);
            dest.writeString(this.type);
            // A missing summenu is written as a null list and restored as null, not as an empty
            // list.
            dest.writeTypedList(this.summenu);
        }

        /**
         * Reads in the same order as writeToParcel, ending with summenu rebuilt through
         * SumMenu.CREATOR.
         */
        protected MenuBean(Parcel in) {
            this.titlename = in.readString();
            this.adurl = in.readString();
            this.adheight = in.readString();
            this.type = in.readString();
            this.summenu = in.createTypedArrayList(MenuBean.SumMenu.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
            @Override
            public MenuBean createFromParcel(Parcel source) {
                return new MenuBean(source);
            }

            @Override
            public MenuBean[] newArray(int size) {
                return new MenuBean[size];
            }
        };
    }

    /**
     * Five string fields filled by Gson from each element of the nearlist array; keys missing in
     * an element leave that field null.
     */
    public static class NearlistBean implements Parcelable {

        @SerializedName("key")
        public String key;
        @SerializedName("title")
        public String title;
        @SerializedName("mainadurl")
        public String mainadurl;
        @SerializedName("adheight")
        public String adheight;
        @SerializedName("url")
        public String url;

        public NearlistBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.title);
            dest.writeString(this.mainadurl);
            dest.writeString(this.adheight);
            dest.writeString(this.url);
        }

        protected NearlistBean(Parcel in) {
            this.key = in.readString();
            this.title = in.readString();
            this.mainadurl = in.readString();
            this.adheight = in.readString();
            this.url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NearlistBean> CREATOR = new Creator<NearlistBean>() {
            @Override
            public NearlistBean createFromParcel(Parcel source) {
                return new NearlistBean(source);
            }

            @Override
            public NearlistBean[] newArray(int size) {
                return new NearlistBean[size];
            }
        };
    }

    /**
     * Two string lists, read from the hi_message and refuse_message keys of defaultmessage.
     */
    public static class DefaultmessageInfo implements Parcelable {

        @SerializedName("hi_message")
        public List<String> hi_message;
        @SerializedName("refuse_message")
        public List<String> refuse_message;

        public DefaultmessageInfo() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.hi_message);
            dest.writeStringList(this.refuse_message);
        }

        protected DefaultmessageInfo(Parcel in) {
            this.hi_message = in.createStringArrayList();
            this.refuse_message = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DefaultmessageInfo> CREATOR = new Creator<DefaultmessageInfo>() {
            @Override
            public DefaultmessageInfo createFromParcel(Parcel source) {
                return new DefaultmessageInfo(source);
            }

            @Override
            public DefaultmessageInfo[] newArray(int size) {
                return new DefaultmessageInfo[size];
            }
        };
    }

    /**
     * Many fields start as an empty string. Gson builds this class through its no-arg constructor,
     * so those initial values survive when a key is absent. Fields without an initializer, such as
     * protocol_url or the appid fields, stay null instead.
     */
    public static class ConfigBean implements Parcelable {// 服务配置 相关 图片  url  用户协议相关

        @SerializedName("protocol_url")
        public String protocol_url;
        @SerializedName("isappcheck")
        public String isappcheck = "";
        @SerializedName("qq_appid")
        public String qq_appid;
        @SerializedName("qq_appsecret")
        public String qq_appsecret;
        @SerializedName("wx_appid")
        public String wx_appid;
        @SerializedName("wx_appsecret")
        public String wx_appsecret;
        /**
         * The JSON key wx_payappid is stored in a field with a different Java name; searches by
         * key must use the annotation value.
         */
        @SerializedName("wx_payappid")
        public String wx_tixianappid;
        /**
         * The same key-to-field renaming applies here: wx_payappsecret goes into
         * wx_tixianappsecret.
         */
        @SerializedName("wx_payappsecret")
        public String wx_tixianappsecret;
        @SerializedName("face_compare_value")
        public String face_compare_value;
        @SerializedName("face_compare_dif")
        public String face_compare_dif = "";     // 人脸识别对比值百分数
        @SerializedName("wxx_fc")
        public String wxx_fc = "";     // 人脸识别 开关
        @SerializedName("showGuard")
        public String showGuard = "";     // 显示守护
        @SerializedName("photo_price")
        public String photo_price = "";     // 隐私价格
        @SerializedName("showLocation")
        public String showLocation = "";     // 展示距离
        @SerializedName("new_my_menu")
        public String new_my_menu = "";     // 个人页 全面转圈显示
        @SerializedName("ranking_help")
        public String ranking_help = "";     // 排行 帮助
        @SerializedName("trends_help")
        public String trends_help = "";     // 动态 帮助
        @SerializedName("pay_help")
        public String pay_help = "";     // 支付 帮助
        @SerializedName("systemUser")
        public String systemUser = "";     // 系统用户 id
        @SerializedName("systemBill")
        public String systemBill = "";     // 账单id
        @SerializedName("billUrl")
        public String billUrl = "";     // 充值地址 返回
        @SerializedName("upload_callvoice")
        public String upload_callvoice = "";   //一个参数  显示 通话录音
        @SerializedName("show_video_chat")
        public String show_video_chat = "";   //视频 通话
        @SerializedName("show_video_rule")
        public String show_video_rule = "";   //视频 规则
        @SerializedName("video_chat_fee")
        public String video_chat_fee = "";   //视频 费用
        @SerializedName("free_video_chat")
        public String free_video_chat = "";   //免费 视频
        @SerializedName("help_text")
        public String help_text = "";   // 玫瑰 帮助文字

        public ConfigBean(){

        }


        /**
         * Reads the 27 strings in the same order writeToParcel writes them. A null written there
         * comes back as null and replaces the empty-string initializer.
         */
        protected ConfigBean(Parcel in) {
            protocol_url = in.readString();
            isappcheck = in.readString();
            qq_appid = in.readString();
            qq_appsecret = in.readString();
            wx_appid = in.readString();
            wx_appsecret = in.readString();
            wx_tixianappid = in.readString();
            wx_tixianappsecret = in.readString();
            face_compare_value = in.readString();
            face_compare_dif = in.readString();
            wxx_fc = in.readString();
            showGuard = in.readString();
            photo_price = in.readString();
            showLocation = in.readString();
            new_my_menu = in.readString();
            ranking_help = in.readString();
            trends_help = in.readString();
            pay_help = in.readString();
            systemUser = in.readString();
            systemBill = in.readString();
            billUrl = in.readString();
            upload_callvoice = in.readString();
            show_video_chat = in.readString();
            show_video_rule = in.readString();
            video_chat_fee = in.readString();
            free_video_chat = in.readString();
            help_text = in.readString();
        }

        public static final Creator<ConfigBean> CREATOR = new Creator<ConfigBean>() {
            @Override
            public ConfigBean createFromParcel(Parcel in) {
                return new ConfigBean(in);
            }

            @Override
            public ConfigBean[] newArray(int size) {
                return new ConfigBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order of these writes is the contract with the Parcel constructor above; insert any
         * new field at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(protocol_url);
            dest.writeString(isappcheck);
            dest.writeString(qq_appid);
            dest.writeString(qq_appsecret);
            dest.writeString(wx_appid);
            dest.writeString(wx_appsecret);
            dest.writeString(wx_tixianappid);
            dest.writeString(wx_tixianappsecret);
            dest.writeString(face_compare_value);
            dest.writeString(face_compare_dif);
            dest.writeString(wxx_fc);
            dest.writeString(showGuard);
            dest.writeString(photo_price);
            dest.writeString(showLocation);
            dest.writeString(new_my_menu);
            dest.writeString(ranking_help);
            dest.writeString(trends_help);
            dest.writeString(pay_help);
            dest.writeString(systemUser);
            dest.writeString(systemBill);
            dest.writeString(billUrl);
            dest.writeString(upload_callvoice);
            dest.writeString(show_video_chat);
            dest.writeString(show_video_rule);
            dest.writeString(video_chat_fee);
            dest.writeString(free_video_chat);
            dest.writeString(help_text);
        }
    }

    /**
     * Holds four ints under the JSON keys v3, v4, v11 and v12; an absent key leaves 0.
     */
    public static class voiceAdapter implements Parcelable { //音频 通话 设置
        @SerializedName("v3")
        public int v3;
        @SerializedName("v4")
        public int v4;
        @SerializedName("v11")
        public int v11;
        @SerializedName("v12")
        public int v12;

        public voiceAdapter() {
        }

        /**
         * Reads v3, v4, v11, v12 in write order.
         */
        protected voiceAdapter(Parcel in) {
            this.v3 = in.readInt();
            this.v4 = in.readInt();
            this.v11 = in.readInt();
            this.v12 = in.readInt();
        }

        public static final Creator<voiceAdapter> CREATOR = new Creator<voiceAdapter>() {
            @Override
            public voiceAdapter createFromParcel(Parcel source) {
                return new voiceAdapter(source);
            }

            @Override
            public voiceAdapter[] newArray(int size) {
                return new voiceAdapter[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.v3);
            dest.writeInt(this.v4);
            dest.writeInt(this.v11);
            dest.writeInt(this.v12);
        }
    }


    /**
     * There are three outcomes. Null or empty input returns a fresh bean with all defaults. A
     * response that is not a success also returns a default bean, with errno left at 0. Any
     * exception during parsing returns null. Callers therefore must tell null (a parse failure)
     * apart from an empty bean. For example, "" gives an empty bean, while a payload whose
     * logintype is "abc" makes getAsInt throw and gives null.
     */
    public static SysParamBean paseSysPamData(String result) {
        SysParamBean bean = new SysParamBean();
        // A single Gson instance is reused for every nested conversion below.
        Gson gson=new Gson();
        // TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
        if (TextUtils.isEmpty(result)) {
            return bean;
        } else {
            try {
                // Any exception thrown here or below is caught by the handler at the end and turns
                // the result into null.
                ResponseResult mResponseResult = BaseHttpService.parseResponseResult(result);
                if (mResponseResult.isSuccess()) {
                    bean.setErrno(mResponseResult.getErrno());
                    // Every key below is optional. The has() guard skips absent keys, leaving
                    // their defaults. has() is still true for a key whose value is JSON null, and
                    // the later getAs call then throws, so the whole method returns null.
                    JsonObject jsonResp = mResponseResult.getJsonResp();
                    if (mResponseResult.getJsonResp().has("upgrade")) {
                        // getAsJsonObject throws if upgrade is not an object, for example an array
                        // or string, which again ends in null.
                        bean.setUpgrade(gson.fromJson(jsonResp.get("upgrade").getAsJsonObject(),Upgrade.class));//更新
                    }
                    if (mResponseResult.getJsonResp().has("paymodes")) {
                        // getAsString on a numeric primitive returns its text, so a payload value
                        // of 3 is stored as "3".
                        bean.setPaymodes(mResponseResult.getJsonResp().get("paymodes").getAsString());
                    }
                    if (mResponseResult.getJsonResp().has("logintype")) {
                        // getAsInt also accepts a numeric string: "2" becomes 2, but "x" throws
                        // NumberFormatException and the method returns null.
                        bean.setLogintype(mResponseResult.getJsonResp().get("logintype").getAsInt());
                    }
                    if (mResponseResult.getJsonResp().has("rose_num")) {
                        bean.setRose_num(mResponseResult.getJsonResp().get("rose_num").getAsString());
                    }
                    if (mResponseResult.getJsonResp().has("dialogue_title")) {
                        // No setter exists for dialogue_title, dialogue_icon or dialogue_style, so
                        // those fields are assigned directly.
                        bean.dialogue_title=(mResponseResult.getJsonResp().get("dialogue_title").getAsString());
                    }
                    if (mResponseResult.getJsonResp().has("dialogue_icon")) {
                        bean.dialogue_icon=(mResponseResult.getJsonResp().get("dialogue_icon").getAsString());
                    }
                    if (mResponseResult.getJsonResp().has("give_rose_num")) {
                        bean.setGive_rose_num(mResponseResult.getJsonResp().get("give_rose_num").getAsInt());
                    }
                    if (mResponseResult.getJsonResp().has("xqtab")) {
                        bean.setXqtab(mResponseResult.getJsonResp().get("xqtab").getAsInt());
                    }
                    if (mResponseResult.getJsonResp().has("showlevel")) {
                        bean.setShowlevel(mResponseResult.getJsonResp().get("showlevel").getAsInt());
                    }
                    if (mResponseResult.getJsonResp().has("dialogue_style")) {
                        bean.dialogue_style=(mResponseResult.getJsonResp().get("dialogue_style").getAsInt());
                    }
                    if (mResponseResult.getJsonResp().has("display_call_price")) {
                        bean.setDisplay_call_price(mResponseResult.getJsonResp().get("display_call_price").getAsString());
                    }
                    if (mResponseResult.getJsonResp().has("config")) {
                        // Gson uses ConfigBean's no-arg constructor, so config keys absent from
                        // the payload keep their empty-string initial values.
                        bean.setConfig(gson.fromJson(jsonResp.get("config").getAsJsonObject(),ConfigBean.class));
                    }
                    if (mResponseResult.getJsonResp().has("course")) {
                        // course has no setter and is assigned directly from a Gson conversion
                        // into SquareTaskBean.
                        bean.course=(gson.fromJson(jsonResp.get("course").getAsJsonObject(),SquareTaskBean.class));
                    }

                    if (mResponseResult.getJsonResp().has("banner")) {
                        bean.setBanner(gson.fromJson(jsonResp.get("banner").getAsJsonObject(),MyBanner.class));
                    }
                    if (mResponseResult.getJsonResp().has("voiceAdapter")) {
                        bean.setVoiceadapter(gson.fromJson(jsonResp.get("voiceAdapter").getAsJsonObject(),voiceAdapter.class));
                    }
                    if (mResponseResult.getJsonResp().has("nearlist")) {
                        // The anonymous TypeToken subclass keeps the generic List<NearlistBean>
                        // type, which erasure would otherwise lose, so Gson builds NearlistBean
                        // elements rather than maps.
                        bean.setNearlist(gson.fromJson(jsonResp.get("nearlist").getAsJsonArray(),new TypeToken<List<NearlistBean>>() {}.getType()));
                    }
                    if (mResponseResult.getJsonResp().has("hallmenu")) {
                        // Each hallmenu element must be an object with titlename, type, adurl and
                        // adheight. get() returns null for a missing key, and calling getAsString
                        // on it throws, so one incomplete element makes the whole result null.
                        JsonArray hallmenuArr = jsonResp.get("hallmenu").getAsJsonArray();
                        // A fresh list replaces any previous value, and entries are added in array
                        // order.
                        bean.hallmenu = new ArrayList<>();
                        for (JsonElement json : hallmenuArr) {
                            MenuBean menuBean = new MenuBean();
                            menuBean.titlename = json.getAsJsonObject().get("titlename").getAsString();
                            menuBean.type = json.getAsJsonObject().get("type").getAsString();
                            menuBean.adurl = json.getAsJsonObject().get("adurl").getAsString();
                            menuBean.adheight = json.getAsJsonObject().get("adheight").getAsString();
                            // summenu is the only optional key per element; without it the entry's
                            // summenu stays null.
                            if( json.getAsJsonObject().has("summenu")){
                                menuBean.summenu = gson.fromJson(json.getAsJsonObject().get("summenu").getAsJsonArray(),new TypeToken<List<MenuBean.SumMenu>>() {}.getType());
                            }
                            bean.hallmenu.add(menuBean);
                        }
                    }
                    if (mResponseResult.getJsonResp().has("rankmenu")) {
                        // rankmenu follows the same per-element rules as hallmenu: four required
                        // keys plus an optional summenu.
                        JsonArray rankmenuArr = jsonResp.get("rankmenu").getAsJsonArray();
                        bean.rankmenu = new ArrayList<>();
                        for (JsonElement json : rankmenuArr) {
                            MenuBean menuBean = new MenuBean();
                            menuBean.titlename = json.getAsJsonObject().get("titlename").getAsString();
                            menuBean.type = json.getAsJsonObject().get("type").getAsString();
                            menuBean.adurl = json.getAsJsonObject().get("adurl").getAsString();
                            menuBean.adheight = json.getAsJsonObject().get("adheight").getAsString();
                            if( json.getAsJsonObject().has("summenu")){
                                menuBean.summenu = gson.fromJson(json.getAsJsonObject().get("summenu").getAsJsonArray(),new TypeToken<List<MenuBean.SumMenu>>() {}.getType());
                            }
                            bean.rankmenu.add(menuBean);
                        }
                    }

                    if (mResponseResult.getJsonResp().has("messagemenus")) {
                        // Each messagemenus element needs id, img and name as values that
                        // getAsString accepts; the result fills messageHeadMenu.
                        JsonArray messagemenusArr = jsonResp.get("messagemenus").getAsJsonArray();
                        bean.messageHeadMenu = new ArrayList<>();
                        for (JsonElement json : messagemenusArr) {
                            MessageMenu menuBean = new MessageMenu();
                            menuBean.id = json.getAsJsonObject().get("id").getAsString();
                            menuBean.img = json.getAsJsonObject().get("img").getAsString();
                            menuBean.name = json.getAsJsonObject().get("name").getAsString();
                            bean.messageHeadMenu.add(menuBean);
                        }
                    }

                    // indexmenus, not messagemenus, fills mainMessageHeadMenu, with the same three
                    // required keys per element.
                    if (mResponseResult.getJsonResp().has("indexmenus")) {
                        JsonArray main_messagemenusArr = jsonResp.get("indexmenus").getAsJsonArray();
                        bean.mainMessageHeadMenu = new ArrayList<>();
                        for (JsonElement json : main_messagemenusArr) {
                            MessageMenu menuBean = new MessageMenu();
                            menuBean.id = json.getAsJsonObject().get("id").getAsString();
                            menuBean.img = json.getAsJsonObject().get("img").getAsString();
                            menuBean.name = json.getAsJsonObject().get("name").getAsString();

                            bean.mainMessageHeadMenu.add(menuBean);
                        }
                    }

                    if (mResponseResult.getJsonResp().has("messagemenu")) {
                        // Unlike the hand-read menus above, Gson fills these MenuBean items, so a
                        // missing titlename or adurl leaves null instead of failing the parse.
                        bean.setMessagemenu(gson.fromJson(jsonResp.get("messagemenu").getAsJsonArray(),new TypeToken<List<MenuBean>>() {}.getType()));
                    }
                    if (mResponseResult.getJsonResp().has("defaultmessage")) {
                        bean.setDefaultmessage(gson.fromJson(jsonResp.get("defaultmessage").getAsJsonObject(),DefaultmessageInfo.class));
                    }
                    if (mResponseResult.getJsonResp().has("imgserver")) {
                        // ImgserverBean has no annotations, so Gson matches its fields by exact
                        // key name.
                        bean.setImgserver(gson.fromJson(jsonResp.get("imgserver").getAsJsonObject(),ImgserverBean.class));
                    }
                    if (mResponseResult.getJsonResp().has("reportlist")) {
                        // reportlist and initimg are string arrays converted through a TypeToken;
                        // a non-string element is turned to text by Gson or fails the parse.
                        bean.setReportlist(gson.fromJson(jsonResp.get("reportlist").getAsJsonArray(),new TypeToken<List<String>>() {}.getType()));
                    }
                    if (mResponseResult.getJsonResp().has("initimg")) {
                        bean.setInitimg(gson.fromJson(jsonResp.get("initimg").getAsJsonArray(),new TypeToken<List<String>>() {}.getType()));
                    }
                    if (mResponseResult.getJsonResp().has("label")) {
                        // All four arrays are fetched before a Label is created. If any key is
                        // missing or not an array, the call throws and the whole result becomes
                        // null.
                        JsonObject jsonObject = jsonResp.get("label").getAsJsonObject();
                        JsonArray girlArr = jsonObject.get("girl").getAsJsonArray();
                        JsonArray boyArr = jsonObject.get("boy").getAsJsonArray();
                        JsonArray comment_girlArr = jsonObject.get("comment_girl").getAsJsonArray();
                        JsonArray comment_boyArr = jsonObject.get("comment_boy").getAsJsonArray();
                        // A new Label is attached only after all four arrays were fetched.
                        bean.label=new Label();
                        bean.label.girl=(gson.fromJson(girlArr,new TypeToken<List<String>>() {}.getType()));
                        bean.label.boy=(gson.fromJson(boyArr,new TypeToken<List<String>>() {}.getType()));
                        bean.label.comment_girl=(gson.fromJson(comment_girlArr,new TypeToken<List<String>>() {}.getType()));
                        bean.label.comment_boy=(gson.fromJson(comment_boyArr,new TypeToken<List<String>>() {}.getType()));
                    }
                }
            } catch (Exception e) {
                // Fields already copied into bean are discarded: the caller gets null, never a
                // partly filled bean.
                return null;
            }
        }
        // Reached for both a successful response and an unsuccessful one; only the success path
        // copies payload fields.
        return bean;
    }


    /**
     * Rebuilds a SysParamBean through the protected Parcel constructor, which reads values in
     * writeToParcel's order.
     */
    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel source) {
            return new SysParamBean(source);
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };
}
