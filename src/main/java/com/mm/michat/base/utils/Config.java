/*
 * Holds app-wide mutable static settings: call and sex codes, cached location strings, and label
 * and comment lists loaded on demand from the "sys_setting" preferences. initData copies the
 * stored coordinates into static fields. setLabelContent fills the label lists here and the
 * comment lists on MiChatApplication. It reads each list from storage only while that list is
 * still empty, so repeated calls only re-read lists that are still empty. All state is plain
 * static fields with no locking.
 */
package com.mm.michat.base.utils;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.entity.SquareTaskBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Config {

    public static final String data = "data";
    public static final String UP_YUN_USERNAME = "";
    public static final String UP_YUN_PASSWORD = "";
    public static final String UP_YUN_BUCKETNAME = "";
    public static final String FILE_HEAD = "http://images.app.example";

    public static String UPDATAURL;

    public static final int CALL_STATUS_ANSWER = 0;
    public static final int CALL_STATUS_CALL = 1;
    public static final int CALL_TYPE_AUDIO = 1;
    public static final int CALL_TYPE_VIDEO = 2;
    public static final String ID = "id";
    public static final String TYPE = "type";
    /**
     * Sex codes are strings compared with equals in setLabelContent; any value other than these
     * two takes its load-everything branch.
     */
    public static final String SEX_MAN = "1";
    public static final String SEX_WOMAN = "2";

    /**
     * Only strCity gets the initializer; strLatitude and strLongitude start as null until initData
     * runs.
     */
    public static String strLatitude, strLongitude,strCity = "来自火星";
    public static String strLocal = "zh-TW";


    /**
     * Empty means not yet loaded: setLabelContent reads storage only while size is below 1.
     */
    public static List<String> girllabelContent = new ArrayList<>();

    public static List<String> boylabelContent = new ArrayList<>();

    //是否强制更新，默认0
    public static String isForced = "0";

    //会话的标题
    public static String dialogue_title;
    public static String dialogue_icon;


    public static SquareTaskBean squareTaskBean;

    /**
     * Reads the stored latitude and longitude, passing an empty string as the fallback argument;
     * until it runs, both fields are null.
     */
    public static void initData(){

        strLatitude = new SPUtil("sys_setting").getString("latitude","");

        strLongitude = new SPUtil("sys_setting").getString("longitude","");
    }


    //按性别从本地设置读取标签和评论内容，读取成功返回true
    public static boolean setLabelContent(String sex) {
        // sex must be non-null since equals is called on it. For "2" only the girl labels load,
        // and the result is true only if this call filled the list. An already filled list, an
        // empty stored string or a string of only pipes all fall through to false.
        if (sex.equals(Config.SEX_WOMAN)) {
            if (girllabelContent.size() < 1) {
                String grillabeltext = new SPUtil("sys_setting").getString(SPUtil.KEY_GRILLABEL, "");
                if (!StringUtil.isEmpty(grillabeltext)) {
                    // The regex [|] matches a literal pipe: "a|b|c" gives three entries, while
                    // "||" gives a zero-length array because trailing empty strings are dropped,
                    // so the list stays empty.
                    String[] listcontent = grillabeltext.split("[|]");
                    if (listcontent.length > 0) {
                        // Copied into a new ArrayList because Arrays.asList is fixed-size and
                        // backed by the array.
                        girllabelContent = new ArrayList<>(Arrays.asList(listcontent));
                        return true;
                    }
                }
            }
        } else {
            if (sex.equals(Config.SEX_MAN)) {
                if (boylabelContent.size() < 1) {
                    String boylabeltext = new SPUtil("sys_setting").getString(SPUtil.KEY_BOYLABEL, "");
                    if (!StringUtil.isEmpty(boylabeltext)) {
                        String[] listcontent = boylabeltext.split("[|]");
                        if (listcontent.length > 0) {
                            boylabelContent = new ArrayList<>(Arrays.asList(listcontent));
                            return true;
                        }

                    }
                }
            } else {
                // Any other value loads both label lists, but they do not affect the result.
                if (girllabelContent.size() < 1) {
                    String grillabeltext = new SPUtil("sys_setting").getString(SPUtil.KEY_GRILLABEL, "");
                    if (!StringUtil.isEmpty(grillabeltext)) {
                        String[] listcontent = grillabeltext.split("[|]");
                        if (listcontent.length > 0) {
                            girllabelContent = new ArrayList<>(Arrays.asList(listcontent));
                        }
                    }
                }
                if (boylabelContent.size() < 1) {
                    String boylabeltext = new SPUtil("sys_setting").getString(SPUtil.KEY_BOYLABEL, "");
                    if (!StringUtil.isEmpty(boylabeltext)) {
                        String[] listcontent = boylabeltext.split("[|]");
                        if (listcontent.length > 0) {
                            boylabelContent = new ArrayList<>(Arrays.asList(listcontent));
                        }
                    }
                }
                KLog.d("tlol>>>setLabelContent>2");
                // Only the comment lists decide the result: true if either was loaded in this
                // call, so with both already filled it returns false.
                boolean isSetCommentContent = false;
                if (MiChatApplication.girlCommentContent.size() < 1) {
                    String grillabeltext = new SPUtil("sys_setting").getString(SPUtil.KEY_GRILCOMMENT, "");
                    KLog.d("tlol>>>setLabelContent>grillabeltext=" + grillabeltext);
                    if (!StringUtil.isEmpty(grillabeltext)) {
                        String[] listcontent = grillabeltext.split("[|]");
                        if (listcontent.length > 0) {
                            MiChatApplication.girlCommentContent = new ArrayList<>(Arrays.asList(listcontent));
                            isSetCommentContent = true;
                        }
                    }
                }
                if (MiChatApplication.boyCommentContent.size() < 1) {
                    String boylabeltext = new SPUtil("sys_setting").getString(SPUtil.KEY_BOYCOMMENT, "");
                    KLog.d("tlol>>>setLabelContent>grillabeltext=" + boylabeltext);
                    if (!StringUtil.isEmpty(boylabeltext)) {
                        String[] listcontent = boylabeltext.split("[|]");
                        if (listcontent.length > 0) {
                            MiChatApplication.boyCommentContent = new ArrayList<>(Arrays.asList(listcontent));
                            isSetCommentContent = true;
                        }
                    }
                }
                return isSetCommentContent;
            }
        }
        return false;
    }

}
