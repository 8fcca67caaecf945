/*
 * Keeps the signed-in user's profile in two places: a static in-memory PersonalInfo and a
 * persistent key-value store opened by the name "user_session". Cached getters check memory first;
 * when the field is empty they call initSession to reload five fields from the store and then
 * return the stored value. Other getters read the store only and turn an empty result into "" or a
 * fixed default. set* methods change memory only, and most save* methods change the store only, so
 * saveSession (or a matching save*) must follow a set* call for the value to outlive a reload.
 */
package com.mm.michat.login.entity;

import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.base.utils.SPUtil;
import com.mm.michat.base.utils.StringUtil;
import com.mm.michat.personal.entity.PersonalInfo;

public class UserSession {
    /**
     * Created once and never reassigned, so the null checks in getUserid and getUserName always
     * pass; initSession overwrites five of its fields from the store.
     */
    private static PersonalInfo personalInfo = new PersonalInfo();
    static SPUtil spUtil = new SPUtil("user_session");

    /**
     * Returns the shared object itself, so any field a caller changes on it is seen by every
     * getter here, but nothing reaches the store.
     */
    public static PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    /**
     * Memory decides only when it already holds "4"; any other value, including empty, makes
     * initSession reload memory, and the stored "verify" value decides. Example: memory verify "1"
     * and stored verify "4" returns true and leaves memory at "4"; stored "", missing or any other
     * value returns false.
     */
    public static boolean isSystemUser() {
        if (!StringUtil.isEmpty(personalInfo.verify) && personalInfo.verify.equals("4")) {
            return true;
        } else {
            initSession();
            SPUtil spUtil = new SPUtil("user_session");
            String verify = spUtil.getString("verify");
            if (StringUtil.isEmpty(verify) || !verify.equals("4")) {
                return false;
            }
            return true;
        }
    }

    public static void saveMobile(String mobile) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("mobile", mobile);
    }


    /**
     * Path shared by the cached getters: a non-empty memory value is returned as it is. An empty
     * one runs initSession, which also overwrites usersig, sex, verify and nickname in memory, and
     * then the stored userid is returned, or "" if none. Example: setUserid("42") without
     * saveSession answers "42", but a later getUserSex() with empty sex reloads userid from the
     * store and the "42" is lost.
     */
    public static String getUserid() {
        if (personalInfo != null && !StringUtil.isEmpty(personalInfo.userid)) {
            return personalInfo.userid;
        } else {
            initSession();
            SPUtil spUtil = new SPUtil("user_session");
            String userid = spUtil.getString("userid");
            if (TextUtils.isEmpty(userid)) {
                return "";
            } else {
                return userid;
            }
        }

    }

    /**
     * Same memory-then-reload path as getUserid; saveUserNickName writes both memory and store, so
     * a nickname saved there survives a reload.
     */
    public static String getUserName() {
        if (personalInfo != null && !StringUtil.isEmpty(personalInfo.nickname)) {
            return personalInfo.nickname;
        } else {
            initSession();
            SPUtil spUtil = new SPUtil("user_session");
            String nickname = spUtil.getString("nickname");
            if (TextUtils.isEmpty(nickname)) {
                return "";
            } else {
                return nickname;
            }
        }

    }

    /**
     * Store-only getter, like those for rz, password, language, admin, number and the prices:
     * there is no memory copy, and an empty or absent key yields "".
     */
    public static String getMobile() {
        SPUtil spUtil = new SPUtil("user_session");
        String mobile = spUtil.getString("mobile");
        if (TextUtils.isEmpty(mobile)) {
            return "";
        } else {
            return mobile;
        }
    }

    /**
     * Returns the raw verify value instead of the yes/no answer that isSystemUser gives; an empty
     * memory value reloads the session first.
     */
    public static String getVerify() {
        if (!StringUtil.isEmpty(personalInfo.verify)) {
            return personalInfo.verify;
        } else {
            initSession();
            SPUtil spUtil = new SPUtil("user_session");
            String verify = spUtil.getString("verify");
            if (TextUtils.isEmpty(verify)) {
                return "";
            } else {
                return verify;
            }
        }
    }

    public static String getRZ() {
        SPUtil spUtil = new SPUtil("user_session");
        String rz = spUtil.getString("rz");
        if (TextUtils.isEmpty(rz)) {
            return "";
        } else {
            return rz;
        }
    }

    public static void saveRz(String data) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("rz", data);
    }


    /**
     * setUsersig alone is not persisted, so unless saveSession runs after userid and usersig are
     * both set, the next reload replaces the signature with the stored one.
     */
    public static String getUsersig() {
        if (!StringUtil.isEmpty(personalInfo.usersig)) {
            return personalInfo.usersig;
        } else {
            initSession();
            SPUtil spUtil = new SPUtil("user_session");
            String usersig = spUtil.getString("usersig");
            if (TextUtils.isEmpty(usersig)) {
                return "";
            } else {
                return usersig;
            }
        }

    }

    public static String getUserSex() {
        if (!StringUtil.isEmpty(personalInfo.sex)) {
            return personalInfo.sex;
        } else {
            initSession();
            SPUtil spUtil = new SPUtil("user_session");
            String sex = spUtil.getString("sex");
            if (TextUtils.isEmpty(sex)) {
                return "";
            } else {
                return sex;
            }
        }

    }
    /**
     * initSession does not load assess, plutevalue or rechargemoney, so for these three the reload
     * leaves memory empty and each call reads the stored key again. Their values reach the store
     * only through saveAssess, savePlutevalue and saveRechargemoney.
     */
    public static String getAssess() {
        if (!StringUtil.isEmpty(personalInfo.assess)) {
            return personalInfo.assess;
        } else {
            initSession();
            SPUtil spUtil = new SPUtil("user_session");
            String assess = spUtil.getString("assess");
            if (TextUtils.isEmpty(assess)) {
                return "";
            } else {
                return assess;
            }
        }
    }
    /**
     * Same path as getAssess: memory first, otherwise the store key "plutevalue", which the reload
     * never copies into memory.
     */
    public static String getPlutevalue() {
        if (!StringUtil.isEmpty(personalInfo.plutevalue)) {
            return personalInfo.plutevalue;
        } else {
            initSession();
            SPUtil spUtil = new SPUtil("user_session");
            String plutevalue = spUtil.getString("plutevalue");
            if (TextUtils.isEmpty(plutevalue)) {
                return "";
            } else {
                return plutevalue;
            }
        }
    }
    /**
     * Same path as getAssess for "rechargemoney"; reaching the store depends on saveRechargemoney.
     */
    public static String getRechargemoney() {
        if (!StringUtil.isEmpty(personalInfo.rechargemoney)) {
            return personalInfo.rechargemoney;
        } else {
            initSession();
            SPUtil spUtil = new SPUtil("user_session");
            String rechargemoney = spUtil.getString("rechargemoney");
            if (TextUtils.isEmpty(rechargemoney)) {
                return "";
            } else {
                return rechargemoney;
            }
        }
    }

    public static String getPassword() {
        SPUtil spUtil = new SPUtil("user_session");
        String password = spUtil.getString("password");
        if (TextUtils.isEmpty(password)) {
            return "";
        } else {
            return password;
        }
    }

    public static String getLanguage() {
        SPUtil spUtil = new SPUtil("user_session");
        String language = spUtil.getString("language");
        if (TextUtils.isEmpty(language)) {
            return "";
        } else {
            return language;
        }
    }

    /**
     * Memory only. The value is written to the store by saveSession, and until then any cached
     * getter that finds an empty field reloads the session and replaces it.
     */
    public static void setUsersig(String userSigStr) {
        personalInfo.usersig = userSigStr;
    }

    public static void setUserid(String userId) {
        personalInfo.userid = userId;
    }

    public static void saveUserNickName(String nickname) {
        personalInfo.nickname = nickname;
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("nickname", personalInfo.nickname);

    }

    /**
     * setUserSex, setAssess, setPlutevalue, setRechargemoney and setStar_level change memory only;
     * saveSession persists sex and star_level, while the other three need their own save* call.
     */
    public static void setUserSex(String sex) {
        personalInfo.sex = sex;
    }
    public static void setAssess(String assess) {
        personalInfo.assess = assess;
    }
    public static void setPlutevalue(String plutevalue) {
        personalInfo.plutevalue = plutevalue;
    }
    public static void setRechargemoney(String rechargemoney) {
        personalInfo.rechargemoney = rechargemoney;
    }
    public static void setStar_level(String star_level) {
        personalInfo.star_level = star_level;
    }

    /**
     * Sets the verify field that isSystemUser and getVerify check in memory; saveIsSystemUser
     * writes the same key to the store.
     */
    public static void setSystemUser(String verify) {
        personalInfo.verify = verify;
    }

    public static void saveIsSystemUser(String verify) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("verify", verify);
    }

    /**
     * Writes the store only: if memory already holds a non-empty sex, getUserSex keeps returning
     * that value because memory is checked first.
     */
    public static void saveUserSex(String sex) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("sex", sex);
    }
    public static void savePlutevalue(String plutevalue) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("plutevalue", plutevalue);
    }
    public static void saveRechargemoney(String rechargemoney) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("rechargemoney", rechargemoney);
    }
    public static void saveAssess(String assess) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("assess", assess);
    }
    public static void saveStar_level(String star_level) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("star_level", star_level);
    }
    /**
     * Writes to the store rather than removing anything: the same six memory fields as saveSession
     * are stored with no emptiness check, so whatever memory holds replaces the stored values. The
     * log then reads two of them back.
     */
    public static void cleanSession() {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("userid", personalInfo.userid);
        spUtil.put("usersig", personalInfo.usersig);
        spUtil.put("sex", personalInfo.sex);
        spUtil.put("verify", personalInfo.verify);
        spUtil.put("star_level", personalInfo.star_level);
        spUtil.put("nickname", personalInfo.nickname);

        KLog.d("UserSession","userid=" + spUtil.getString("userid") +
                "usersex=" + spUtil.getString("sex"));
    }

    /**
     * Writes only when userid and usersig are both non-empty; otherwise nothing is stored, not
     * even sex or nickname. headpho, assess, plutevalue and rechargemoney are not among the six
     * keys written.
     */
    public static void saveSession() {
        if (!TextUtils.isEmpty(personalInfo.userid) && !TextUtils.isEmpty(personalInfo.usersig)){

            SPUtil spUtil = new SPUtil("user_session");
            spUtil.put("userid", personalInfo.userid);
            spUtil.put("usersig", personalInfo.usersig);
            spUtil.put("sex", personalInfo.sex);
            spUtil.put("verify", personalInfo.verify);
            spUtil.put("star_level", personalInfo.star_level);
            spUtil.put("nickname", personalInfo.nickname);
        }
    }

    /**
     * Replaces memory userid, usersig, sex, verify and nickname with the stored values, including
     * empty ones, which discards unsaved set* values for these fields. star_level, headpho,
     * assess, plutevalue and rechargemoney in memory are left unchanged.
     */
    public static void initSession() {
        SPUtil spUtil = new SPUtil("user_session");
        personalInfo.userid = spUtil.getString("userid");
        personalInfo.usersig = spUtil.getString("usersig");
        personalInfo.sex = spUtil.getString("sex");
        personalInfo.verify = spUtil.getString("verify");
        personalInfo.nickname = spUtil.getString("nickname");
    }

    public static void saveLanguage(String language) {
        KLog.d("LocalManageUtil>saveLanguage=" + language);
    }

    public static void saveUserNumber(String number) {
        KLog.d("LocalManageUtil>saveLanguage=" + number);
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("number", number);
    }

    public static void saveAdmin(String admin) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("my_admin", admin);
    }

    public static void savePassword(String password) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("password", password);
    }

    public static void saveVideoPrice(String videoPrice) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("videoPrice", videoPrice);
    }

    public static String getUseradmin() {
        SPUtil spUtil = new SPUtil("user_session");
        String admin = spUtil.getString("my_admin");
        if (TextUtils.isEmpty(admin)) {
            return "";
        } else {
            return admin;
        }
    }

    public static String getUserNumber() {
        SPUtil spUtil = new SPUtil("user_session");
        String number = spUtil.getString("number");
        if (TextUtils.isEmpty(number)) {
            return "";
        } else {
            return number;
        }
    }

    public static String getVideoPrice() {
        SPUtil spUtil = new SPUtil("user_session");
        String videoPrice = spUtil.getString("videoPrice");
        if (TextUtils.isEmpty(videoPrice)) {
            return "";
        } else {
            return videoPrice;
        }
    }

    /**
     * Reads the value back through getSoundPrice right after writing it, only to log it.
     */
    public static void saveSoundPrice(String soundPrice) {
        KLog.d("response=soundPrice="+soundPrice);
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("soundPrice", soundPrice);
        KLog.d("response=取出soundPrice="+getSoundPrice());
    }

    public static String getSoundPrice() {
        SPUtil spUtil = new SPUtil("user_session");
        String soundPrice = spUtil.getString("soundPrice");
        if (TextUtils.isEmpty(soundPrice)) {
            return "";
        } else {
            return soundPrice;
        }

    }

    /**
     * Falls back to a fixed Chinese placeholder string instead of "" when nothing is stored;
     * getStatus falls back to "0" and getPriceDesc to a fixed price-unit label in the same way.
     */
    public static String getArea() {
        SPUtil spUtil = new SPUtil("user_session");
        String area = spUtil.getString("area");
        if (TextUtils.isEmpty(area)) {
            return "来自火星";
        } else {
            return area;
        }

    }

    public static String getStatus() {
        SPUtil spUtil = new SPUtil("user_session");
        String status = spUtil.getString("status");
        if (TextUtils.isEmpty(status)) {
            return "0";
        } else {
            return status;
        }

    }

    public static void savePriceDesc(String priceDesc) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("priceDesc", priceDesc);
    }

    public static String getPriceDesc() {
        SPUtil spUtil = new SPUtil("user_session");
        String priceDesc = spUtil.getString("priceDesc");
        if (TextUtils.isEmpty(priceDesc)) {
            return "约币/分钟";
        } else {
            return priceDesc;
        }

    }

    /**
     * Passes "1" as a second getString argument, unlike the one-argument reads elsewhere; an empty
     * result still maps to "". getCanVideo, getMatchmakerAudit, getIsMatchmaker and
     * getIsCharCharge read their keys the same way.
     */
    public static String getCanVoice() {

        SPUtil spUtil = new SPUtil("user_session");

        String priceDesc = spUtil.getString("canvoice", "1");
        if (TextUtils.isEmpty(priceDesc)) {
            return "";
        } else {
            return priceDesc;
        }

    }

    public static String getCanVideo() {

        SPUtil spUtil = new SPUtil("user_session");

        String priceDesc = spUtil.getString("canvideo", "1");
        if (TextUtils.isEmpty(priceDesc)) {
            return "";
        } else {
            return priceDesc;
        }

    }

    public static String getMatchmakerAudit() {

        SPUtil spUtil = new SPUtil("user_session");

        String priceDesc = spUtil.getString("matchmaker_audit", "1");
        if (TextUtils.isEmpty(priceDesc)) {
            return "";
        } else {
            return priceDesc;
        }

    }

    public static String getIsMatchmaker() {

        SPUtil spUtil = new SPUtil("user_session");

        String priceDesc = spUtil.getString("is_matchmaker", "1");
        if (TextUtils.isEmpty(priceDesc)) {
            return "";
        } else {
            return priceDesc;
        }

    }

    public static String getIsCharCharge() {

        SPUtil spUtil = new SPUtil("user_session");

        String priceDesc = spUtil.getString("ischarcharge", "1");
        if (TextUtils.isEmpty(priceDesc)) {
            return "";
        } else {
            return priceDesc;
        }

    }

    public static void saveIsCharCharge(String isCharCharge) {

        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("ischarcharge", isCharCharge);

    }

    public static void saveCanVideo(String canvideo) {

        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("canvideo", canvideo);

    }

    public static void saveCanVoice(String canvoice) {

        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("canvoice", canvoice);

    }

    public static void saveArea(String area) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("area", area);
    }

    public static void saveStatus(String status) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("status", status);
    }

    /**
     * Checks memory, then the store, but never calls initSession, so reading it has no effect on
     * other fields; setSelfHeadpho fills memory and saveSelfHeadpho fills the store, and nothing
     * here copies one into the other.
     */
    public static String getSelfHeadpho() {
        if (!StringUtil.isEmpty(personalInfo.headpho)){
            return personalInfo.headpho;
        }else {
            SPUtil spUtil = new SPUtil("user_session");
            String headpho = spUtil.getString("headpho");
            if (TextUtils.isEmpty(headpho)) {
                return "";
            } else {
                return headpho;
            }
        }
    }

    /**
     * Memory-then-store without a reload, like getSelfHeadpho; initSession never loads star_level,
     * though saveSession and cleanSession do write it.
     */
    public static String getStar_level() {
        if (!StringUtil.isEmpty(personalInfo.star_level)){
            return personalInfo.star_level;
        }else {
            SPUtil spUtil = new SPUtil("user_session");
            String star_level = spUtil.getString("star_level");
            if (TextUtils.isEmpty(star_level)) {
                return "";
            } else {
                return star_level;
            }
        }

    }
    public static void setSelfHeadpho(String headpho) {
       personalInfo.headpho = headpho;
    }
    public static void saveIsMatchmaker(String isMatchmaker) {

        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("is_matchmaker", isMatchmaker);

    }
    public static void saveMatchmakerAudit(String matchmakerAudit) {

        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("matchmaker_audit", matchmakerAudit);

    }
    public static void saveSelfHeadpho(String headpho) {
        SPUtil spUtil = new SPUtil("user_session");
        spUtil.put("headpho", headpho);
    }
}
