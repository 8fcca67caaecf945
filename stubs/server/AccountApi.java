// Stand-in for the MiChat backend, start and account endpoints: install record, system params, register, login,
// password reset, sessions, user sig, profile get/set, bind, log out and cancel.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static server.MiChatServer.err;
import static server.MiChatServer.o;
import static server.MiChatServer.ok;
import static server.MiChatServer.str;

class AccountApi {

    static void register(MiChatServer s) {
        s.pub("/toutiao/api.php", r -> {
            Map<String, String> rec = new HashMap<>();
            rec.put("udid", r.p("udid"));
            rec.put("imei", r.p("imei"));
            rec.put("op2", r.p("op2"));
            rec.put("userid", r.me == null ? "" : r.me.id);
            rec.put("time", String.valueOf(MiChatServer.now()));
            s.installs.add(rec);
            return ok(null);
        });
        s.pub("/setting/get_init_param.php", r -> sysParams(r));
        s.pub("/register/mobile_register.php", r -> {
            String mobile = r.need("mobile");
            String pwd = r.need("pwd");
            if (!mobile.matches("1\\d{10}")) {
                throw err(103, "手机号码不正确");
            }
            if (r.p("code").isEmpty()) {
                throw err(103, "请填写验证码");
            }
            if (byPhone(s, mobile) != null) {
                throw err(106, "该手机号已注册");
            }
            MiChatServer.U u = s.newUser(mobile, pwd);
            u.udid = r.p("udid");
            MiChatServer.setProfile(u, "sex", r.p("sex").isEmpty() ? "0" : r.p("sex"));
            return session(u, pwd);
        });
        s.pub("/register/user_login.php", r -> {
            String mobile = r.need("mobile");
            String pwd = r.need("pwd");
            MiChatServer.U u = byPhone(s, mobile);
            if (u == null) {
                throw err(101, "该手机号未注册");
            }
            if (!u.pwd.equals(pwd)) {
                throw err(102, "密码错误");
            }
            u.udid = r.p("udid").isEmpty() ? u.udid : r.p("udid");
            return session(u, pwd);
        });
        s.pub("/register/user_resetting.php", r -> {
            MiChatServer.U u = byPhone(s, r.need("mobile"));
            String pwd = r.need("pwd");
            r.need("code");
            if (u == null) {
                throw err(101, "该手机号未注册");
            }
            u.pwd = pwd;
            u.tokens.clear();
            return ok(null);
        });
        // one-tap login: the one-tap stand-in (SecVerify) issues "onetap:<phone>" for the phone it verified; the reply's
        // token is the account's password, kept by the app for later logins
        s.pub("/register/mobtech.php", r -> {
            String token = r.need("token");
            MiChatServer.U u = token.startsWith("onetap:") ? byPhone(s, token.substring(7)) : null;
            if (u == null) {
                throw err(107, "本机号码校验失败，请使用其他方式登录");
            }
            return session(u, u.pwd);
        });
        s.pub("/register/whether_register.php", r -> {
            String udid = r.p("udid");
            for (MiChatServer.U u : s.users.values()) {
                if (!udid.isEmpty() && udid.equals(u.udid) && !u.locked) {
                    return ok(o("userid", u.id, "usernum", u.id, "isregister", "1"));
                }
            }
            return ok(o("userid", "", "usernum", "", "isregister", "0"));
        });
        s.pub("/register/third_party_register.php", r -> {
            String openid = r.need("openid");
            String type = r.p("type");
            MiChatServer.U found = null;
            for (MiChatServer.U u : s.users.values()) {
                if (!u.locked && (type + ":" + openid).equals(u.openid)) {
                    found = u;
                }
            }
            boolean fresh = found == null;
            if (fresh) {
                found = s.newUser("", r.p("pwd"));
                found.openid = type + ":" + openid;
                for (String k : new String[]{"nickname", "headpho", "area", "sex"}) {
                    if (!r.p(k).isEmpty()) {
                        MiChatServer.setProfile(found, k, r.p(k));
                    }
                }
            }
            found.pwd = r.p("pwd");
            JsonObject reply = session(found, found.pwd);
            JsonObject data = reply.getAsJsonObject("data");
            // ThirdPartyInfo reads the top level
            for (String k : new String[]{"userid", "usersig", "sex", "nickname"}) {
                reply.add(k, data.get(k));
            }
            reply.addProperty("token", found.pwd);
            reply.addProperty("haveuserinfo", fresh ? 0 : 1);
            return reply;
        });
        s.on("/register/bind_user.php", r -> {
            String key = r.need("type") + ":" + r.need("openid");
            for (MiChatServer.U u : s.users.values()) {
                if (u != r.me && key.equals(u.openid)) {
                    throw err(106, "该账号已绑定其他用户");
                }
            }
            r.me.openid = key;
            r.me.p.addProperty("bind_" + r.p("type") + "_nickname", r.p("nickname"));
            return ok(null);
        });
        s.on("/set_info/set_mobile.php", r -> {
            String mobile = r.need("mobile");
            MiChatServer.U other = byPhone(s, mobile);
            if (other != null && other != r.me) {
                throw err(106, "该手机号已绑定其他账号");
            }
            r.me.phone = mobile;
            return ok(null);
        });
        s.on("/user/signout.php", r -> {
            r.me.tokens.clear();
            return ok(null);
        });
        MiChatServer.Handler destroy = r -> {
            if (!r.p("username").isEmpty() && !r.p("username").equals(r.me.id) || !r.p("usernum").isEmpty() && !r.p("usernum").equals(r.me.id)) {
                throw err(101, "账号不符");
            }
            r.me.locked = true;
            r.me.tokens.clear();
            r.me.phone = "";
            r.me.openid = "";
            return ok(null);
        };
        s.on("/register/destroy_user.php", destroy);
        s.on("/get_info/get_usersig.php", r -> {
            r.me.sig = "sig-" + UUID.randomUUID();
            return ok(o("usersig", r.me.sig, "userid", r.me.id));
        });
        s.on("/register/setinfo.php", r -> {
            String sex = r.need("sex");
            if (!sex.equals("1") && !sex.equals("2")) {
                throw err(103, "性别不正确");
            }
            MiChatServer.setProfile(r.me, "sex", sex);
            return ok(null);
        });
        s.on("/set_info/set_user_info.php", r -> {
            if (r.params.containsKey("nickname") && r.p("nickname").isEmpty()) {
                throw err(103, "昵称不能为空");
            }
            MiscApi.checkPrices(r);
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                String v = e.getValue();
                // UpYun answers a picture's path, which the app stores as is for the head photo: it lives on the image host
                if (v.startsWith("/") && e.getKey().endsWith("headpho")) {
                    v = r.base + "/upload" + v;
                }
                if (!v.isEmpty()) {
                    MiChatServer.setProfile(r.me, e.getKey(), v);
                }
            }
            JsonObject c = s.card(r.me, null);
            return ok(c, "item", o("nickname", str(c, "nickname"), "headpho", str(c, "headpho")));
        });
        s.on("/set_info/set_user_spouse.php", r -> {
            r.me.p.add("condition", o("is_yd", r.p("is_yd"), "age", r.p("age"), "height", r.p("height"), "edu", r.p("edu"), "income", r.p("income")));
            return ok(null);
        });
        s.on("/get_info/get_user_info_byself.php", r -> {
            JsonObject c = self(s, r.me);
            return ok(c);
        });
        s.on("/get_info/get_user_info.php", r -> {
            MiChatServer.U u = r.p("userid").isEmpty() ? s.byNum(r.need("usernum")) : s.user(r.p("userid"));
            if (u.locked) {
                throw err(101, "该用户已注销");
            }
            if (u != r.me) {
                u.visitors.remove(r.me.id);
                u.visitors.put(r.me.id, MiChatServer.now());
            }
            return ok(SocialApi.info(s, u, r.me, r));
        });
        s.on("/set_info/set_user_token.php", r -> {
            r.me.p.addProperty("message_token", r.p("message_token"));
            return ok(null);
        });
        s.on("/set_info/set_user_exchangeinfo.php", r -> {
            r.need("openid");
            r.me.p.addProperty("exchange_openid", r.p("openid"));
            r.me.p.addProperty("exchange_nickname", r.p("nickname"));
            return ok(null);
        });
        s.on("/validate/avatar_auth_result.php", r -> {
            boolean pass = "1".equals(r.p("status")) || "success".equals(r.p("status"));
            if (pass) {
                MiChatServer.setProfile(r.me, "verify", "1");
                for (String k : new String[]{"headpho", "smallheadpho", "midleheadpho"}) {
                    if (!r.p(k).isEmpty()) {
                        MiChatServer.setProfile(r.me, k, r.p(k));
                    }
                }
            }
            return pass ? ok(null) : MiChatServer.o("errno", 108, "content", "认证未通过");
        });
        s.on("/user/identity.php", r -> {
            r.need("headimg");
            r.need("front_img");
            r.need("back_img");
            r.me.p.addProperty("identity", "1");
            return ok(null);
        });
    }


    static MiChatServer.U byPhone(MiChatServer s, String phone) {
        for (MiChatServer.U u : s.users.values()) {
            if (!u.locked && !phone.isEmpty() && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** Opens a session: the token the app then sends as X-API-TOKEN is the password it logged in with. */
    static JsonObject session(MiChatServer.U u, String token) {
        u.tokens.add(token);
        u.sig = "sig-" + UUID.randomUUID();
        u.active = MiChatServer.now();
        return ok(o("userid", u.id, "usernum", u.id, "nickname", str(u.p, "nickname"), "usersig", u.sig,
                "sex", str(u.p, "sex"), "phone", u.phone, "token", token));
    }

    /** My own info: profile plus wallet and price limits, as PersonalInfo reads it. */
    static JsonObject self(MiChatServer s, MiChatServer.U u) {
        JsonObject c = s.card(u, null);
        c.addProperty("usersig", u.sig);
        c.addProperty("mobile", u.phone);
        c.addProperty("rechargemoney", String.valueOf(u.money));
        c.addProperty("rechargemoneydesc", "余额 " + u.money + " 金币");
        c.addProperty("earnedmoney", String.valueOf(u.earned));
        c.addProperty("earnedmoneydesc", "收益 " + u.earned + " 金币");
        c.addProperty("minsoundprice", "0");
        c.addProperty("maxsoundprice", "100");
        c.addProperty("minvideoprice", "0");
        c.addProperty("maxvideoprice", "200");
        c.addProperty("pricedesc", "每分钟价格，单位金币");
        if (!c.has("canvideo")) {
            c.addProperty("canvideo", "1");
        }
        if (!c.has("canvoice")) {
            c.addProperty("canvoice", "1");
        }
        if (!c.has("condition")) {
            // partner conditions not set yet (set_user_spouse stores them)
            c.add("condition", o("is_yd", "", "age", "", "height", "", "edu", "", "income", ""));
        }
        return c;
    }

    /** The start parameters (SysParamBean, read from the top level of the reply). */
    static JsonObject sysParams(MiChatServer.Req r) {
        JsonObject o = ok(null);
        o.addProperty("paymodes", "wxpay,alipay");
        o.addProperty("logintype", 1);
        o.addProperty("rose_num", "1");
        o.addProperty("give_rose_num", 1);
        o.addProperty("xqtab", 1);
        o.addProperty("showlevel", 1);
        o.addProperty("dialogue_style", 0);
        o.addProperty("dialogue_title", "系统消息");
        o.addProperty("dialogue_icon", "");
        o.addProperty("display_call_price", "1");
        o.add("config", o("protocol_url", r.base + "/web_page/h5.php?type=register", "isappcheck", "0", "qq_appid", "", "qq_appsecret", "",
                "wx_appid", "", "wx_appsecret", "", "wx_payappid", "", "wx_payappsecret", "", "showGuard", "1", "photo_price", "10",
                "showLocation", "1", "new_my_menu", "1", "ranking_help", "按收送礼物的金币计算", "trends_help", "发布动态让更多人认识你",
                "pay_help", "1元=10金币", "systemUser", "1000", "systemBill", "1001", "billUrl", r.base + "/web_page/h5.php?type=bill",
                "upload_callvoice", "0", "show_video_chat", r.me != null && "Y".equals(str(r.me.p, "show_video_chat")) ? "Y" : "N", "show_video_rule", "", "video_chat_fee", "10", "free_video_chat", "0",
                "help_text", "你好|在吗|可以聊聊吗"));
        o.add("voiceAdapter", o("v3", 0, "v4", 0, "v11", 0, "v12", 0));
        o.add("defaultmessage", o("hi_message", Arrays.asList("你好呀", "在干嘛呢", "可以认识一下吗"),
                "refuse_message", Arrays.asList("现在不方便", "稍后联系你", "在忙")));
        o.add("imgserver", o("domain", r.base + "/upload", "bucketName", "michat", "operator", "michat", "password", "michat"));
        JsonArray hall = menu(new String[][]{{"推荐", "recommend"}, {"在线", "online"}, {"新人", "new"}});
        // the trends square, with the feed kinds get_trends_list.php tells apart
        hall.add(o("titlename", "动态", "type", "trends", "adurl", "", "adheight", "0", "summenu", MiChatServer.el(Arrays.asList(
                o("name", "推荐", "type", "recomm"), o("name", "最新", "type", "new"), o("name", "关注", "type", "follow")))));
        // the fate match: men swipe the cards of women who started matching, women start and stop it
        hall.add(o("titlename", "缘分", "type", "match", "adurl", "", "adheight", "0", "summenu", new JsonArray()));
        o.add("hallmenu", hall);
        o.add("rankmenu", menu(new String[][]{{"魅力榜", "nvshen"}, {"富豪榜", "fuhao"}, {"守护榜", "love"}}));
        JsonArray messages = menu(new String[][]{{"消息", "message"}, {"好友", "friend"}});
        // the friends page: its tabs are the friend lists get_follow_list.php tells apart
        messages.get(1).getAsJsonObject().add("summenu", MiChatServer.el(Arrays.asList(
                o("name", "聊友", "type", "all"), o("name", "关注", "type", "follow"), o("name", "粉丝", "type", "follower"))));
        o.add("messagemenu", messages);
        JsonArray heads = new JsonArray();
        heads.add(o("id", "visitor", "img", "", "name", "谁看过我"));
        heads.add(o("id", "follower", "img", "", "name", "关注我的"));
        o.add("messagemenus", heads);
        // the recommend page's header: the dating-room list, then the hall's second and third pages
        JsonArray index = new JsonArray();
        index.add(o("id", "xqlist", "img", "", "name", "同城相亲"));
        index.add(o("id", "online", "img", "", "name", "在线"));
        index.add(o("id", "new", "img", "", "name", "新人"));
        o.add("indexmenus", index);
        o.add("reportlist", MiChatServer.el(Arrays.asList("色情低俗", "骚扰谩骂", "广告欺诈", "其他")));
        o.add("label", o("girl", Arrays.asList("温柔", "可爱", "文艺"), "boy", Arrays.asList("阳光", "幽默", "稳重"),
                "comment_girl", Arrays.asList("声音好听", "很有礼貌"), "comment_boy", Arrays.asList("很有趣", "很绅士")));
        o.add("initimg", new JsonArray());
        JsonArray near = new JsonArray();
        for (String[] t : new String[][]{{"recommend", "推荐"}, {"online", "在线"}, {"new", "新人"}}) {
            near.add(o("key", t[0], "title", t[1], "mainadurl", "", "adheight", "0", "url", ""));
        }
        o.add("nearlist", near);
        return o;
    }

    static JsonArray menu(String[][] items) {
        JsonArray a = new JsonArray();
        for (String[] i : items) {
            JsonArray sub = new JsonArray();
            for (String t : new String[]{"day", "week", "month"}) {
                sub.add(o("name", t.equals("day") ? "日榜" : t.equals("week") ? "周榜" : "月榜", "type", t));
            }
            a.add(o("titlename", i[0], "type", i[1], "adurl", "", "adheight", "0", "summenu", sub));
        }
        return a;
    }
}
