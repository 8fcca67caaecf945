// Stand-in for the MiChat backend, the rest: menus and settings, greetings, sign-in and new-user awards, prices,
// call checks and notices, recharge/VIP products and orders (created, never paid), live and dating rooms, web pages.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMLocalServer;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.MiChatServer.U;
import static server.MiChatServer.err;
import static server.MiChatServer.o;
import static server.MiChatServer.ok;
import static server.MiChatServer.str;

class MiscApi {

    static final Map<String, String[]> CONFIG = new LinkedHashMap<>();

    static {
        CONFIG.put("follow_disturb", new String[]{"0", "只接收关注的人的消息"});
        CONFIG.put("not_disturb_enable", new String[]{"0", "免打扰"});
        CONFIG.put("not_disturb_starttime", new String[]{"23:00", "免打扰开始"});
        CONFIG.put("not_disturb_endtime", new String[]{"08:00", "免打扰结束"});
        CONFIG.put("msg_sound", new String[]{"1", "消息提示音"});
        CONFIG.put("msg_vibrate", new String[]{"1", "消息震动"});
    }

    static final int[] COINS = {60, 300, 980, 2980};
    /** The quick-pay products that the call screens' in://fastpay links name: id, then yuan (10 coins a yuan, as COINS). */
    static final int[][] FAST = {{88, 88}, {89, 188}, {90, 358}};
    /** VIP products (VipActivity shows the first two as the VIP and SVIP cards): id, then months and yuan of each price. */
    static final Object[][] VIP = {{"vip", new int[][]{{1, 30}, {3, 88}, {12, 298}}}, {"svip", new int[][]{{1, 60}, {3, 168}, {12, 588}}}};
    /** The call price tiers a user may choose, in coins a minute. */
    static final int[] SOUND_STEPS = {0, 10, 20, 50, 100};
    static final int[] VIDEO_STEPS = {0, 20, 50, 100, 200};
    static final String PRICE_UNIT = "币/分钟";

    static void register(MiChatServer s) {
        s.on("/setting/get_hall_param.php", r -> ok(null, "menu", AccountApi.sysParams(r).get("hallmenu")));
        s.on("/setting/get_message_param.php", r -> ok(null, "menu", AccountApi.sysParams(r).get("messagemenu"),
                "messagemenus", AccountApi.sysParams(r).get("messagemenus")));
        s.on("/setting/get_menu_param.php", r -> {
            U me = r.me;
            JsonObject d = AccountApi.self(s, me);
            d.addProperty("follow_num", String.valueOf(me.follows.size()));
            d.addProperty("is_vip", MiChatServer.vip(me) ? 1 : 0);
            d.addProperty("ischarcharge", str(me.p, "ischarcharge").isEmpty() ? "0" : str(me.p, "ischarcharge"));
            d.addProperty("gopay", "in://payment");
            d.addProperty("goexchange", r.base + "/web_page/h5.php?type=exchange");
            d.addProperty("exchangelog", r.base + "/web_page/h5.php?type=exchangelog");
            // the parser opens a web page only as a web:// link
            d.addProperty("helps_url", "web://" + r.base + "/web_page/h5.php?type=help");
            d.addProperty("hint", "");
            // a man's level grows with what he spent, a woman's stars with what she earned
            d.addProperty("userlevel", String.valueOf(1 + me.spent / 1000));
            d.addProperty("star_level", String.valueOf(Math.min(5, 1 + me.earned / 1000)));
            d.addProperty("voicehinttext", "0".equals(str(d, "canvoice")) ? "语音通话已关闭" : "语音通话已开启");
            d.addProperty("videohinttext", "0".equals(str(d, "canvideo")) ? "视频通话已关闭" : "视频通话已开启");
            d.addProperty("charhinttext", "1".equals(str(d, "ischarcharge")) ? "私信每条收费" + MSG_PRICE + "金币" : "私信免费");
            d.addProperty("colorhinttext", "#ff5a5a");
            JsonArray box = new JsonArray();
            String[][] boxes = {{"1", "我的相册", "in://myphotos"}, {"2", "我的动态", "in://mytrends"}, {"3", "谁看过我", "in://visitorrecord"},
                    {"4", "会员中心", "in://buyvip"}, {"5", "排行榜", "in://ranking?datatype=nvshen&timetype=week"}};
            for (String[] b : boxes) {
                box.add(o("id", b[0], "name", b[1], "img", "", "url", b[2], "hint", "", "right_name", "", "right_url", ""));
            }
            JsonArray line = new JsonArray();
            String[][] lines = {{"5", "充值", "in://payment"}, {"6", "价格设置", "in://set_price"}, {"7", "设置", "in://settings"}, {"8", "意见反馈", "in://Feedback"},
                    {"9", "锁定账号", "in://lockaccount"}};
            for (String[] b : lines) {
                line.add(o("id", b[0], "name", b[1], "img", "", "url", b[2], "hint", "", "right_name", "", "right_url", ""));
            }
            d.add("boxmenu", box);
            d.add("linemenu", line);
            d.add("vip_info", o("yellow", "", "blue", "", "purple", "", "red", ""));
            d.add("kefu", o("qq", "", "wx", "", "systemUser", "1000"));
            return ok(d);
        });
        s.pub("/setting/get_upgrade_info.php", r -> {
            // the app sends its version in its user agent ("... Ver/1.0.0 ...")
            if (s.release == null || !newer(s.release[0], r.ua.replaceAll(".*Ver/(\\S*).*", "$1"))) {
                throw err(101, "已是最新版本");
            }
            return ok(null, "title", "发现新版本 " + s.release[0], "message", s.release[2], "headphoto", "", "url", s.release[1], "forced", "0");
        });
        s.on("/get_info/get_user_config.php", r -> ok(config(r.me)));
        s.on("/set_info/set_user_config.php", r -> {
            int n = 0;
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (CONFIG.containsKey(e.getKey())) {
                    r.me.config.addProperty(e.getKey(), e.getValue());
                    n++;
                }
            }
            if (n == 0) {
                throw err(103, "没有可保存的设置");
            }
            return ok(null);
        });
        s.on("/user/user_return.php", r -> {
            s.feedback.add(o("userid", r.me.id, "link", r.p("link"), "memo", r.need("memo"), "time", MiChatServer.now()));
            return MiChatServer.o("errno", 0, "content", "感谢你的反馈");
        });
        s.on("/get_info/send_tpis.php", r -> greet(s, r));
        s.on("/register/award.php", r -> {
            if (!"getRegPrize".equals(r.p("act"))) {
                throw err(103, "未知操作");
            }
            if (!s.unlocks.add(r.me.id + ":prize")) {
                throw err(106, "新人礼包已领取");
            }
            r.me.money += 50;
            return MiChatServer.o("errno", 0, "content", "领取成功，获得50金币");
        });
        s.on("/web_page/sign.php", r -> {
            String today = MiChatServer.date(MiChatServer.now()).substring(0, 10);
            if (!s.unlocks.add(r.me.id + ":sign" + today)) {
                throw err(106, "今天已经签到过了");
            }
            r.me.money += 10;
            return MiChatServer.o("errno", 0, "content", "签到成功，获得10金币");
        });
        s.on("/get_info/get_auto_send.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject h : r.me.hiTexts) {
                a.add(o("userid", r.me.id, "message", str(h, "content")));
            }
            return ok(o("interval", 60, "list", a));
        });
        s.on("/get_info/get_cdr_price.php", r -> {
            boolean video = "video".equals(r.p("type"));
            String mine = str(r.me.p, video ? "videoprice" : "soundprice");
            JsonArray prices = new JsonArray();
            int[] steps = video ? VIDEO_STEPS : SOUND_STEPS;
            for (int i = 0; i < steps.length; i++) {
                prices.add(o("price", steps[i] + PRICE_UNIT, "is_checked", String.valueOf(steps[i]).equals(mine) ? 1 : 0,
                        "can_checked", 1, "num", i, "desc", steps[i] == 0 ? "免费" : steps[i] + "金币/分钟"));
            }
            return ok(o("my_acd", "当前价格：" + (mine.isEmpty() ? "0" : mine) + PRICE_UNIT, "desc", "价格越低，接通率越高", "prices", prices));
        });
        s.on("/call/call_before_check.php", r -> {
            U to = s.user(r.need("to_userid"));
            if (to == r.me) {
                throw err(103, "不能呼叫自己");
            }
            if (to.blocks.contains(r.me.id)) {
                throw err(104, "对方拒绝了你的通话");
            }
            boolean video = !"N".equals(r.p("isvideo"));
            if ("0".equals(str(to.p, video ? "canvideo" : "canvoice"))) {
                throw err(104, video ? "对方已关闭视频通话" : "对方已关闭语音通话");
            }
            long price = MiChatServer.toInt(str(to.p, video ? "videoprice" : "soundprice"), 0);
            // the app sends its last call's limit, 0 before any call: no limit of its own then
            int max = MiChatServer.toInt(r.p("maxSeconds"), 0) > 0 ? MiChatServer.toInt(r.p("maxSeconds"), 0) : 3600;
            long seconds = price == 0 ? max : Math.min(max, r.me.money * 60 / price);
            if (seconds < 60 && price > 0) {
                // CallCheck reads data as a string holding JSON
                throw new MiChatServer.Err(502, "余额不足，请先充值", MiChatServer.el(o("buttonname", "去充值", "gotourl", "in://payment").toString()));
            }
            String callid = String.valueOf(++s.seq);
            s.calls.add(o("callid", callid, "from", r.me.id, "to", to.id, "isvideo", video ? "1" : "0", "price", price, "time", MiChatServer.now()));
            return ok(null, "calltime", seconds, "is_video_chat", video ? 1 : 0, "callid", callid, "price", price);
        });
        s.on("/call/call_notice.php", r -> ok(o("content", "请文明通话，禁止涉黄涉政内容", "tips", Arrays.asList("通话中请勿透露个人财产信息"))));
        // recharge and VIP: products and orders; nothing is ever paid here
        s.on("/pay/get_pay_list.php", r -> {
            JsonArray products = new JsonArray();
            for (int i = 0; i < COINS.length; i++) {
                products.add(o("productid", String.valueOf(i + 1), "money", String.valueOf(COINS[i] / 10), "url", "", "modes", "wxpay,alipay",
                        "otherTitle", COINS[i] + "金币"));
            }
            return ok(o("mainadurl", "", "wx_payappid", "wxmichatpay", "adheight", "0", "money", String.valueOf(r.me.money), "moneydesc", "当前余额 " + r.me.money + " 金币"),
                    "products", products, "kefu", o("text", "充值遇到问题请联系客服", "wxinfo", ""), "wx_payappid", "wxmichatpay", "modes", "wxpay,alipay");
        });
        s.on("/pay/getpay.php", r -> {
            JsonArray products = new JsonArray();
            for (int i = 0; i < COINS.length; i++) {
                JsonArray modes = new JsonArray();
                modes.add(o("type", "wxpay", "icon", "", "text", "微信支付"));
                modes.add(o("type", "alipay", "icon", "", "text", "支付宝"));
                products.add(o("productid", String.valueOf(i + 1), "money", String.valueOf(COINS[i] / 10), "coins", COINS[i], "modes", modes));
            }
            JsonArray text = new JsonArray();
            text.add(o("text", "当前余额 " + r.me.money + " 金币"));
            return ok(null, "products", products, "text", text);
        });
        MiChatServer.Handler vipList = r -> {
            JsonArray products = new JsonArray();
            for (Object[] v : VIP) {
                JsonArray prices = new JsonArray();
                int[][] p = (int[][]) v[1];
                for (int i = 0; i < p.length; i++) {
                    prices.add(o("priceid", v[0] + "-" + (i + 1), "url", card(s, r, v[0] + "-" + (i + 1), v[0].toString().toUpperCase(), p[i]),
                            "months", p[i][0], "money", String.valueOf(p[i][1]),
                            "name", p[i][0] + "个月", "name_color", "#FF8800", "title", p[i][1] + "元", "modes", "wxpay,alipay"));
                }
                boolean held = MiChatServer.vip(r.me) && v == VIP[0];
                products.add(o("productid", v[0], "url", "", "validity", held ? MiChatServer.date(r.me.vipUntil) : "", "is_vip", held, "prices", prices,
                        "name_next", v[0].toString().toUpperCase(), "hint", "每日免费畅聊\n专属身份标识", "lager_url", "", "right_name", "帮助",
                        "right_url", r.base + "/web_page/h5.php?type=help"));
                // the card shows its first price's picture
                products.get(products.size() - 1).getAsJsonObject().add("url", prices.get(0).getAsJsonObject().get("url"));
            }
            return ok(null, "modes", "wxpay,alipay", "wx_payappid", "wxmichatpay", "products", products);
        };
        s.on("/pay/get_vip_pay_list.php", vipList);
        s.on("/pay/getvip.php", vipList);
        s.on("/pay/get_order_info.php", r -> {
            int i = MiChatServer.toInt(r.need("productid"), 0) - 1;
            for (int[] f : FAST) {
                if (f[0] == i + 1) {
                    return order(s, r, "coins", f[1], f[1] * 10);
                }
            }
            if (i < 0 || i >= COINS.length) {
                throw err(101, "商品不存在");
            }
            return order(s, r, "coins", COINS[i] / 10, COINS[i]);
        });
        s.on("/pay/getviporder.php", r -> {
            for (Object[] v : VIP) {
                int[][] p = (int[][]) v[1];
                for (int i = 0; i < p.length; i++) {
                    if ((v[0] + "-" + (i + 1)).equals(r.need("pricesid")) && v[0].equals(r.need("productid"))) {
                        return order(s, r, (String) v[0], p[i][1], p[i][0]);
                    }
                }
            }
            throw err(101, "套餐不存在");
        });
        // live: the two-person video chat rooms and the dating rooms
        s.on("/live/video_chat_push.php", r -> {
            String room = r.p("room_id").isEmpty() ? r.me.id : r.p("room_id");
            if ("1".equals(r.p("type")) || "create".equals(r.p("type"))) {
                s.rooms.put("v" + room, o("room_id", room, "userid", r.me.id, "push_url", r.need("push_url"), "kind", "video", "members", new JsonArray()));
            } else if (s.rooms.remove("v" + room) == null) {
                throw err(101, "房间不存在");
            }
            return ok(null);
        });
        s.on("/live/get_video_chat_list.php", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject room : s.rooms.values()) {
                U u = s.users.get(str(room, "userid"));
                if ("video".equals(str(room, "kind")) && u != r.me) {
                    a.add(o("userid", u.id, "nickname", str(u.p, "nickname"), "headpho", str(u.p, "headpho"), "age", MiChatServer.age(u),
                            "price", str(u.p, "videoprice"), "room_id", str(room, "room_id"),
                            // the app reads the stream address base64-encoded
                            "push_url", Base64.getEncoder().encodeToString(str(room, "push_url").getBytes(StandardCharsets.UTF_8))));
                }
            }
            return ok(a);
        });
        s.on("/livecase/liveinfo.php", r -> liveCase(s, r));
        s.on("/call/user_check_call.php", s.routes.get("/call/call_before_check.php"));
        // IM asks the backend before it stores a message (pay-to-chat)
        TIMLocalServer.setSendCheck((from, to, msg, desc) -> chatCheck(s, from, to, msg, desc));
    }

    /** Whether version a ("1.2.10") is above version b; a part that is no number counts as 0. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = MiChatServer.toInt(i < x.length ? x[i] : "", 0) - MiChatServer.toInt(i < y.length ? y[i] : "", 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    /** A call price the user chose (set_user_info sends "20币/分钟" and its tier num): stored as coins if it is a tier. */
    static void checkPrices(MiChatServer.Req r) {
        for (String key : new String[]{"soundprice", "videoprice"}) {
            // the profile editor sends every field, an unset price as ""
            if (!r.p(key).isEmpty()) {
                String coins = r.p(key).replace(PRICE_UNIT, "");
                int[] steps = key.equals("videoprice") ? VIDEO_STEPS : SOUND_STEPS;
                if (!Arrays.stream(steps).anyMatch(x -> String.valueOf(x).equals(coins))) {
                    throw err(103, "该价格暂未开放");
                }
                r.params.put(key, coins);
            }
        }
    }

    /** A plain picture of a VIP price (its name and price), stored where /upload/ serves it; returns its URL. */
    static String card(MiChatServer s, MiChatServer.Req r, String id, String name, int[] price) {
        File f = new File(s.uploadDir, "vip/" + id + ".png");
        if (!f.isFile()) {
            BufferedImage img = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            boolean svip = name.equals("SVIP");
            g.setColor(new Color(svip ? 0x5B2C83 : 0xF5C542));
            g.fillRect(0, 0, 360, 120);
            g.setColor(svip ? Color.WHITE : new Color(0x3A2A00));
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 40));
            g.drawString(name, 20, 52);
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 26));
            g.drawString("\u00a5" + price[1] + " / " + price[0] + (price[0] == 1 ? " month" : " months"), 20, 98);
            g.dispose();
            f.getParentFile().mkdirs();
            try {
                ImageIO.write(img, "png", f);
            } catch (IOException e) {
                throw err(500, "保存失败");
            }
        }
        return r.base + "/upload/vip/" + id + ".png";
    }

    static JsonObject config(U me) {
        JsonObject d = new JsonObject();
        JsonArray list = new JsonArray();
        JsonArray newList = new JsonArray();
        for (Map.Entry<String, String[]> e : CONFIG.entrySet()) {
            String v = me.config.has(e.getKey()) ? str(me.config, e.getKey()) : e.getValue()[0];
            d.addProperty(e.getKey(), v);
            list.add(o("key", e.getKey(), "name", e.getValue()[1], "desc", "", "value", v, "viplevle", "0"));
            newList.add(o("key", e.getKey(), "name", e.getValue()[1], "desc", "", "type", e.getKey().endsWith("time") ? "time" : "switch", "value", v,
                    "viplevle", "0", "lists", new JsonArray()));
        }
        d.add("listparam", list);
        d.add("newlistparam", newList);
        return d;
    }

    /** A new unpaid order; the pay stand-ins get its request and answer unpaid. */
    static JsonObject order(MiChatServer s, MiChatServer.Req r, String kind, int yuan, int amount) {
        String mode = r.p("mode").isEmpty() ? "wxpay" : r.p("mode");
        if (!mode.equals("wxpay") && !mode.equals("alipay")) {
            throw err(103, "不支持的支付方式");
        }
        String id = "O" + (++s.seq);
        s.orders.add(o("orderid", id, "userid", r.me.id, "kind", kind, "money", yuan, "amount", amount, "paymode", mode, "paid", false,
                "time", MiChatServer.now()));
        if (mode.equals("alipay")) {
            return ok("out_trade_no=" + id + "&total_amount=" + yuan + "&subject=" + kind, "paymode", "alipay");
        }
        return ok(o("paymode", "wxpay", "data", "prepayid=" + id, "appid", "", "partnerid", "michat", "prepayid", id, "package", "Sign=WXPay", "noncestr", id,
                "timestamp", String.valueOf(MiChatServer.now()), "sign", id), "paymode", "wxpay");
    }

    /** The greeting texts (type savetext/deltext/default/textList) and the greeting itself (greetings). */
    static JsonObject greet(MiChatServer s, MiChatServer.Req r) {
        List<JsonObject> texts = r.me.hiTexts;
        switch (r.p("type")) {
            case "savetext":
                // no reviewer here: a saved text is approved ("2") at once
                texts.add(o("id", String.valueOf(++s.seq), "content", r.need("text"), "status", "2", "default", texts.isEmpty() ? "1" : "0"));
                return ok(null);
            case "deltext":
                List<String> ids = Arrays.asList(r.need("ids").split(","));
                if (!texts.removeIf(t -> ids.contains(str(t, "id")))) {
                    throw err(101, "招呼语不存在");
                }
                return ok(null);
            case "default":
                boolean found = false;
                for (JsonObject t : texts) {
                    found |= str(t, "id").equals(r.need("id"));
                    t.addProperty("default", str(t, "id").equals(r.p("id")) ? "1" : "0");
                }
                if (!found) {
                    throw err(101, "招呼语不存在");
                }
                return ok(null);
            case "textList":
                return ok(null, "list", MiChatServer.el(texts));
            case "greetings":
                U to = SocialApi.other(s, r);
                if (!s.unlocks.add(r.me.id + ":g" + to.id)) {
                    // the app reads 100 as "no greeting text set yet"
                    throw err(106, "已经打过招呼了");
                }
                // the greeting goes to that user as a text message
                TIMMessage hi = new TIMMessage();
                TIMTextElem elem = new TIMTextElem();
                elem.setText(greeting(r.me));
                hi.addElement(elem);
                TIMLocalServer.send(r.me.id, to.id, hi);
                return ok(null);
            case "course":
                // the task header shows three steps, each opening its task page
                String[][] steps = {{"完善资料", "上传头像", str(r.me.p, "headpho").isEmpty() ? "0" : "1"},
                        {"发布动态", "发一条动态", ContentApi.trendsOf(s, r.me).isEmpty() ? "0" : "1"},
                        {"打招呼", "和新朋友打个招呼", s.unlocks.stream().anyMatch(k -> k.startsWith(r.me.id + ":g")) ? "1" : "0"}};
                JsonArray list = new JsonArray();
                for (int i = 0; i < steps.length; i++) {
                    list.add(o("name", steps[i][0], "text", steps[i][1], "text2", "", "bg", "", "status", steps[i][2],
                            "url", r.base + "/web_page/h5.php?type=task&step=" + (i + 1)));
                }
                return ok(null, "course", o("bg", "", "list", list));
            default:
                throw err(103, "未知操作");
        }
    }

    /** My default greeting from my greeting list, else the first one the app offers. */
    static String greeting(U me) {
        String text = "你好呀";
        for (JsonObject t : me.hiTexts) {
            text = "1".equals(str(t, "default")) ? str(t, "content") : text;
        }
        return text;
    }

    /** Dating rooms: addlive/close by the host, search (pages from 1), getnumber and perch (mic seats). */
    static JsonObject liveCase(MiChatServer s, MiChatServer.Req r) {
        String act = r.need("act");
        switch (act) {
            case "addlive":
                String room = r.p("roomid").isEmpty() ? r.me.id : r.p("roomid");
                s.rooms.put("x" + room, o("room_id", room, "userid", r.me.id, "title", r.p("title"), "kind", "xq", "members", new JsonArray()));
                return ok(null);
            case "close":
                if (s.rooms.remove("x" + r.need("roomid")) == null) {
                    throw err(101, "房间不存在");
                }
                return ok(null);
            case "search":
                JsonArray a = new JsonArray();
                int from = Math.max(0, MiChatServer.toInt(r.p("page"), 1) - 1) * MiChatServer.PAGE;
                int i = 0;
                for (JsonObject x : s.rooms.values()) {
                    if (!"xq".equals(str(x, "kind")) || i++ < from || a.size() >= MiChatServer.PAGE) {
                        continue;
                    }
                    U host = s.users.get(str(x, "userid"));
                    JsonArray members = x.getAsJsonArray("members");
                    U lady = null;
                    for (int k = 0; k < members.size(); k++) {
                        U m = s.users.get(members.get(k).getAsString());
                        lady = "2".equals(str(m.p, "sex")) ? m : lady;
                    }
                    a.add(o("room_id", str(x, "room_id"), "userid", host.id, "title", str(x, "title"), "image", str(host.p, "headpho"),
                            "nickname", str(host.p, "nickname"), "lady_name", lady == null ? "" : str(lady.p, "nickname"),
                            "lady_headpho", lady == null ? "" : str(lady.p, "headpho"), "total", String.valueOf(members.size() + 1)));
                }
                return ok(null, "list", a);
            case "getnumber":
                // kicks off a mic a user may take a day, and how many today's took
                String kicks = s.user(r.need("userid")).id + ":kick" + MiChatServer.date(MiChatServer.now()).substring(0, 10) + ":";
                return ok(null, "total", KICKS_A_DAY, "num", s.unlocks.stream().filter(k -> k.startsWith(kicks)).count());
            case "perch":
                JsonObject x = s.rooms.get("x" + r.need("roomid"));
                if (x == null) {
                    throw err(101, "房间不存在");
                }
                JsonArray members = x.getAsJsonArray("members");
                // type 1: the user went on the mic; 2: left it; 3: was kicked off it
                members.remove(new com.google.gson.JsonPrimitive(r.need("userid")));
                if ("1".equals(r.p("type"))) {
                    members.add(r.p("userid"));
                } else if ("3".equals(r.p("type"))) {
                    s.unlocks.add(r.p("userid") + ":kick" + MiChatServer.date(MiChatServer.now()).substring(0, 10) + ":" + (++s.seq));
                }
                return ok(null);
            default:
                throw err(103, "未知操作 " + act);
        }
    }

    static final int KICKS_A_DAY = 5;

    /** Coins a chat message to a user who charges for chat (ischarcharge "1") costs its sender. */
    static final int MSG_PRICE = 2;

    /**
     * IM's check before it stores a message: a chat message (not a custom signal) to a user who charges for chat takes
     * MSG_PRICE from the sender's wallet for the receiver; without the coins it is refused with 120002 and, as its text,
     * the base64 of the empty-wallet answer (with the pay link) the app decodes.
     */
    static int chatCheck(MiChatServer s, String from, String to, TIMMessage msg, String[] desc) {
        synchronized (s) {
            U sender = s.users.get(from);
            U receiver = s.users.get(to);
            if (sender == null || receiver == null || msg.getElementCount() == 0 || msg.getElement(0).getType() == TIMElemType.Custom
                    || !"1".equals(str(receiver.p, "ischarcharge"))) {
                return 0;
            }
            try {
                s.charge(sender, MSG_PRICE, 502);
            } catch (MiChatServer.Err e) {
                String answer = o("errno", e.errno, "content", e.getMessage(), "data", e.data).toString();
                desc[0] = Base64.getEncoder().encodeToString(answer.getBytes(StandardCharsets.UTF_8));
                return 120002;
            }
            receiver.earned += MSG_PRICE;
            return 0;
        }
    }
}
