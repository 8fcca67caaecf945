/*
 * Holds app-wide keys, type strings and codes, and builds one shared style for wheel pickers. Some
 * fields are final and some are mutable statics that other code can reassign at runtime.
 * setPickerConfig reads colors and sizes from the application context, so the application must
 * already be created when it runs.
 */
package com.mm.michat.common.constants;

import android.content.Context;
import android.view.Gravity;

import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.base.utils.DimenUtil;

/**
 * 常量类
 */
@SuppressWarnings("all")
public class AppConstants {

    public static final String SYSTEM_SETTING = "systemsetting";
    public static final String WIFI_DOWNLOAD_SWITCH = "wifi_download_switch";
    public static final String KEY = "download_ID";
    /**
     * Not final and empty at start; code that reads it needs a value assigned first.
     */
    public static String PROTOCOL_URL = ""; // 个人中心协议

    /**
     * These IM mode strings are plain mutable statics, so callers compare against the current
     * value.
     */
    public static String IMMODE_TYPE_VIDEO = "video";
    public static String IMMODE_TYPE_AUDIO = "sound";
    public static String IMMODE_TYPE_MESSAGE = "message";
    public static String IMMODE_TYPE_MESSAGE_ADD_FRIEND = "message_add";
    public static String IMMODE_TYPE_LINK = "link";
    public static String IMMODE_TYPE_SQUARE = "square";
    public static String IMMODE_TYPE_GIFT_SHOP = "store";
    public static String IMMODE_TYPE_TREND = "trend";
    public static String IMMODE_TYPE_XQ = "Xq";


    public static String GIFTMODE_TYPE_MESSAGE = "message";
    public static String GIFTMODE_TYPE_CALL = "call";
    public static String GIFTMODE_TYPE_STORE = "store";
    public static String GIFTMODE_TYPE_GUARD = "guard";


    /**
     * Gender codes are kept as strings ("1" and "2") and are compared as strings, not ints.
     */
    public static final String LADY = "2"; // 女性
    public static final String MAN = "1"; // 男性

    public static final int FAST_VIP = 0;// 通过立即升级VIP金额
    public static final int FAST_PAY = 1;// 通过立即支付金币

    public static final int ANIMATION_TYPE_SEND = 1;
    public static final int ANIMATION_TYPE_ACCEPT = 2;


    public static String KEFUQQ = "100000001"; // 客服QQ;


    /**
     * Changes the given picker in place and returns that same instance, so calls can be chained.
     * Colors come from the app's resources instead of a caller's context.
     */
    public static WheelPicker setPickerConfig(WheelPicker picker) {
        Context mContext = MiChatApplication.getContext();
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        // A ratio of 1.0 draws the divider across the full width; the accepted range is 0 to 1.
        config.setRatio((float) (1.0 / 1.0));//线比率   0-1
        config.setColor(mContext.getResources().getColor(R.color.colorPrimary));//线颜色
        picker.setDividerConfig(config);
        picker.setTopLineColor(mContext.getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(mContext.getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(mContext.getResources().getColor(R.color.colorPrimary_s));
        picker.setCancelTextColor(mContext.getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(mContext, 8.0F));//上下边距
        // Width and height are given in dp and converted by DimenUtil.dp2px, so the dialog keeps
        // the same physical size across screen densities.
        picker.setSize(DimenUtil.dp2px(mContext, 300.0F), DimenUtil.dp2px(mContext, 225.0F));//picker宽高
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }
}
