/*
 * Holds shared constants: SharedPreferences names, display labels, gender and report codes,
 * activity result codes, payment mode keys and picker data. Nearly every member is a plain static
 * final. The one piece of behaviour is addwork, which fills the shared work list with the nine
 * detail arrays in the same order as WORK, so WORK[i] names the group whose options sit at
 * work.get(i). GIFTPRICE_KEY and GIFTPRICE_VALUE are parallel arrays read by the same index, and
 * TIMEPICKER is indexed by hour.
 */
package com.mm.michat.personal.entity;

import java.util.ArrayList;
import java.util.List;

public class UserConstants {


    //公用SharePreference名称
    public static final String SP_SETTING = "michat_systemsetting";
    public static final String SP_USERINFOBYSENDCALL = "userinfobysendcall";

    public static final String FREE = "免费";
    public static final String CHARGE = "收费";
    public static final String PUBLIC = "平台内公开";
    public static final String CHATTERS = "我的聊友";
    public static final String FOLLOWER = "我关注的人";

    /**
     * Gender is a string code, not an int, so compare with equals, e.g. "1".equals(sex) for MAN
     * and "2".equals(sex) for LADY.
     */
    public static final String MAN = "1";
    public static final String LADY = "2";


    public static final int ACTIVITY_RESULT_NICKNAME = 101;
    public static final int ACTIVITY_RESULT_MEMOTEXT = 102;
    public static final int ACTIVITY_RESULT_HEADPHO = 103;
    public static final int ACTIVITY_RESULT_HEADVIDEO = 104;
    public static final int ACTIVITY_RESULT_CHECKHEADPHO = 105;
    public static final int ACTIVITY_RESULT_INTEREST = 104;
    public static final int ACTIVITY_RESULT_TRENDSPHO = 106;
    public static final int ACTIVITY_RESULT_TRENDSVIDEO = 107;
    public static final int ACTIVITY_RESULT_PHOALBUM = 108;
    public static final int ACTIVITY_RESULT_TRENDSRECORD = 109;
    public static final int ACTIVITY_RESULT_LABEL = 110;
    public static final int ACTIVITY_RESULT_LIKELABEL = 111;


    /**
     * Payment mode keys; "alipay" is the same string PayService compares the response's paymode
     * against when it chooses how to read an order.
     */
    public static final String WXPAY = "wxpay";
    public static final String ALIPAY = "alipay";
    public static final String ALIPAYCLIENT = "alipayclient";
    public static final String UNIONPAY = "unionpay";

    /**
     * Position matters here: addwork appends the detail arrays in this same order, e.g. WORK[8]
     * "学生" pairs with XUESHENG_WORK at index 8.
     */
    public static final String[] WORK = {"信息技术", "金融保险", "商业服务", "工程制造", "交通运输",
            "文化传媒", "娱乐体育", "公共事业","学生"};
    /**
     * Only the reference is final; the list itself is mutable, starts empty and is filled only by
     * addwork.
     */
    public static final List<String[]> work = new ArrayList<>();

    /**
     * Appends the nine detail arrays to the shared list and returns that same list, not a copy.
     * Each call appends all nine again, so after two calls work.size() is 18 and work.get(9) is
     * XINXI_WORK once more.
     */
    public static List<String[]> addwork() {
        work.add(XINXI_WORK);
        work.add(JINGRONG_WORK);
        work.add(SHANGYE_WORK);
        work.add(GONGCHENG_WORK);
        work.add(JIAOTONG_WORK);
        work.add(WENHUA_WORK);
        work.add(YULETIYU_WORK);
        work.add(GONGGONG_WORK);
        work.add(XUESHENG_WORK);
        return work;
    }

    public static final String[] XINXI_WORK = {"互联网", "IT", "通讯", "电信运营", "网络游戏"};
    public static final String[] JINGRONG_WORK = {"投资", "股票/基金", "保险", "银行", "信托/担保"};
    public static final String[] SHANGYE_WORK = {"咨询", "个体经营", "美容美发", "旅游", "酒店餐饮", "休闲娱乐",
            "贸易", "汽车", "房地产", "物业管理", "装修/装潢"};
    public static final String[] GONGCHENG_WORK = {"建筑", "土木工程", "机械制造", "电子", "生物医药", "食品", "服装", "能源"};
    public static final String[] JIAOTONG_WORK = {"航空", "铁路", "航运/船舶", "公共交通", "物流运输"};
    public static final String[] WENHUA_WORK = {"媒体出版", "设计", "文化传播", "广告创意", "动漫", "公关/会展", "摄影"};
    public static final String[] YULETIYU_WORK = {"影视", "运动体育", "音乐", "模特"};
    public static final String[] GONGGONG_WORK = {"医疗", "法律", "教育", "政府机关", "科研", "公益"};
    public static final String[] XUESHENG_WORK = {"学生"};

    /**
     * Parallel to GIFTPRICE_VALUE: both hold 27 entries, and value i starts with key i, e.g. index
     * 0 pairs "1314" with "1314（一生一世）", so a picked label's index gives back the bare price
     * string.
     */
    public static final String[] GIFTPRICE_KEY = new String[]{"1314",
            "1520",
            "1711",
            "3344",
            "4980",
            "5170",
            "5299",
            "7319",
            "7610",
            "7731",
            "8013",
            "8050",
            "9213",
            "10001",
            "13140",
            "25910",
            "32012",
            "52406",
            "57350",
            "57410",
            "93110",
            "510170",
            "543720",
            "584520",
            "591025",
            "732016",
            "775885",
    };

    public static final String[] GIFTPRICE_VALUE = new String[]{"1314（一生一世）",
            "1520（我爱你）",
            "1711（一心一意）",
            "3344（生生世世）",
            "4980（只有为你）",
            "5170（我要娶你）",
            "5299（爱你久久）",
            "7319（天长地久）",
            "7610（快乐一点）",
            "7731（心心相印）",
            "8013（伴你一生）",
            "8050（抱你吻你）",
            "9213（钟爱一生）",
            "10001（万中挑一）",
            "13140（一生一世爱）",
            "25910（爱我久一点）",
            "32012（想念你的爱）",
            "52406（我爱死你了）",
            "57350（我只在乎你）",
            "57410（我心属于你）",
            "93110（好想见见你）",
            "510170（我一定要娶你）",
            "543720（我是真心爱你）",
            "584520（我发誓我爱你）",
            "591025（我只要你爱我）",
            "732016（今生爱你一人））",
            "775885（亲亲我抱抱我）",
    };

    /**
     * 24 hourly choices where the index equals the hour, e.g. index 9 is "09:00", so a picker
     * position can serve directly as an hour of day.
     */
    public static final String[] TIMEPICKER = new String[]{"00:00",
            "01:00",
            "02:00",
            "03:00",
            "04:00",
            "05:00",
            "06:00",
            "07:00",
            "08:00",
            "09:00",
            "10:00",
            "11:00",
            "12:00",
            "13:00",
            "14:00",
            "15:00",
            "16:00",
            "17:00",
            "18:00",
            "19:00",
            "20:00",
            "21:00",
            "22:00",
            "23:00",
    };

    /**
     * Report target codes, kept as strings like the gender codes: "1" for a photo, "2" for a
     * trends post.
     */
    public static final String ACCUSATION_TYPE_PHOTO = "1";
    public static final String ACCUSATION_TYPE_TRENDS = "2";


}
