// Stand-in for the MiChat backend, people and relations: hall lists, ranks, other user info, follow, friends, block,
// report, memo, visitors, friendliness and guard; every list is computed from the registered users and their records.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.MiChatServer.PAGE;
import static server.MiChatServer.U;
import static server.MiChatServer.err;
import static server.MiChatServer.o;
import static server.MiChatServer.ok;
import static server.MiChatServer.str;

class SocialApi {

    static void register(MiChatServer s) {
        s.on("/friend/get_home_list.php", r -> {
            List<U> list = hall(s, r.me, r.p("tab"));
            int from = r.num("lasttime", 0);
            return ok(s.cards(MiChatServer.page(list, from, PAGE), r.me), "lasttime", from + Math.min(PAGE, Math.max(0, list.size() - from)));
        });
        s.on("/friend/get_randsend_users.php", r -> {
            List<U> list = hall(s, r.me, "online");
            JsonArray a = s.cards(MiChatServer.page(list, r.num("offset", 0), 9), r.me);
            JsonArray more = new JsonArray();
            for (JsonObject h : r.me.hiTexts) {
                more.add(str(h, "content"));
            }
            return ok(a, "willmsg", MiscApi.greeting(r.me), "moremsg", more);
        });
        s.on("/match/get_match_user.php", r -> {
            List<U> list = new ArrayList<>();
            for (U u : hall(s, r.me, "online")) {
                if (s.matching.contains(u.id)) {
                    list.add(u);
                }
            }
            return ok(s.cards(list, r.me));
        });
        s.on("/match/start_match.php", r -> {
            s.matching.add(r.me.id);
            r.me.p.addProperty("cansound", r.p("cansound"));
            r.me.p.addProperty("canvideo", "N".equals(r.p("canvideo")) ? "0" : "1");
            return ok(null);
        });
        s.on("/match/stop_match.php", r -> {
            s.matching.remove(r.me.id);
            return ok(null);
        });
        s.on("/friend/get_ranking_list.php", r -> rank(s, r));
        s.on("/friend/follow_user.php", r -> {
            U u = other(s, r);
            if (r.me.follows.contains(u.id)) {
                throw err(106, "已经关注过了");
            }
            r.me.follows.add(u.id);
            return MiChatServer.o("errno", 0, "content", s.friends(r.me, u) ? "你们已成为好友" : "关注成功");
        });
        s.on("/friend/cancel_followuser.php", r -> {
            if (!r.me.follows.remove(other(s, r).id)) {
                throw err(106, "尚未关注该用户");
            }
            return ok(null);
        });
        s.on("/friend/delete_followeruser.php", r -> {
            if (!other(s, r).follows.remove(r.me.id)) {
                throw err(106, "对方不是你的粉丝");
            }
            return ok(null);
        });
        s.on("/friend/get_follow_list.php", r -> {
            List<U> list = new ArrayList<>();
            String type = r.p("type");
            for (U u : s.visible(r.me)) {
                boolean iFollow = r.me.follows.contains(u.id), followsMe = u.follows.contains(r.me.id);
                if ("follow".equals(type) ? iFollow : "follower".equals(type) ? followsMe : iFollow && followsMe) {
                    list.add(u);
                }
            }
            int page = r.num("pagenum", 0);
            return ok(listCards(s, MiChatServer.page(list, page * PAGE, PAGE), r.me), "lasttime", page);
        });
        s.on("/friend/denial_user.php", r -> {
            U u = other(s, r);
            r.me.blocks.add(u.id);
            r.me.follows.remove(u.id);
            return ok(null);
        });
        s.on("/friend/revert_denial.php", r -> {
            if (!r.me.blocks.remove(r.need("userid"))) {
                throw err(106, "该用户不在黑名单中");
            }
            return ok(null);
        });
        s.on("/friend/get_denial_list.php", r -> {
            List<U> list = new ArrayList<>();
            for (String id : r.me.blocks) {
                list.add(s.users.get(id));
            }
            int page = r.num("pagenum", 0);
            return ok(listCards(s, MiChatServer.page(list, page * PAGE, PAGE), r.me), "lasttime", page);
        });
        MiChatServer.Handler report = r -> {
            U u = other(s, r);
            JsonObject rec = o("from", r.me.id, "userid", u.id, "mode", r.p("mode"), "type", r.p("type"), "dataid", r.p("dataid"),
                    "memo", r.p("memo") + r.p("content"), "files", s.saveAll(r, "attachment"), "time", MiChatServer.now());
            s.reports.add(rec);
            return MiChatServer.o("errno", 0, "content", "举报成功，我们会尽快处理");
        };
        s.on("/friend/accusation_user.php", report);
        s.on("/friend/accusation_data.php", report);
        s.on("/friend/evaluation_user.php", r -> {
            U u = other(s, r);
            u.comments.add(new String[]{r.me.id, r.need("cmd"), String.valueOf(MiChatServer.now())});
            return ok(null);
        });
        s.on("/friend/get_access_list.php", r -> {
            List<U> list = new ArrayList<>();
            List<String> ids = new ArrayList<>(r.me.visitors.keySet());
            java.util.Collections.reverse(ids);
            for (String id : ids) {
                U u = s.users.get(id);
                if (u != null && !u.locked) {
                    list.add(u);
                }
            }
            JsonArray a = new JsonArray();
            for (U u : MiChatServer.page(list, r.num("pagenum", 0) * PAGE, PAGE)) {
                JsonObject c = s.card(u, r.me);
                c.addProperty("vip", MiChatServer.vip(u) ? 1 : 0);
                c.addProperty("dateline", String.valueOf(r.me.visitors.get(u.id)));
                a.add(c);
            }
            return ok(a, "config", o("isvip", MiChatServer.vip(r.me) ? "1" : "0", "total", list.size()));
        });
        MiChatServer.Handler memo = r -> {
            U u = other(s, r);
            String name = r.p("memoname");
            if (name.isEmpty()) {
                r.me.memo.remove(u.id);
            } else {
                r.me.memo.put(u.id, name);
            }
            return ok(o("nickname", name.isEmpty() ? str(u.p, "nickname") : name));
        };
        s.on("/set_info/set_user_memo_name.php", memo);
        s.on("/friend/set_user_memo_name.php", memo);
        s.on("/friend/relieve_user_friendly.php", r -> {
            U u = other(s, r);
            if (!s.friends(r.me, u)) {
                throw err(106, "你们还不是好友");
            }
            r.me.follows.remove(u.id);
            u.follows.remove(r.me.id);
            return ok(null);
        });
        s.on("/set_info/set_user_friendly.php", r -> ok(friendInfo(s, r.me, other(s, r))));
        s.on("/user/set_user_friendly.php", r -> {
            U u = other(s, r);
            if ("1".equals(r.p("friendly")) || "hide".equals(r.p("friendly"))) {
                r.me.hiddenFriendly.add(u.id);
            } else {
                r.me.hiddenFriendly.remove(u.id);
            }
            return ok(null);
        });
        s.on("/user/set_msg_top.php", r -> {
            U u = other(s, r);
            if ("1".equals(r.p("is_top"))) {
                r.me.topMsg.add(u.id);
            } else {
                r.me.topMsg.remove(u.id);
            }
            // HomeService.setMsgTop takes a reply without data as a failure
            return ok(o("userid", u.id, "is_top", r.me.topMsg.contains(u.id) ? "1" : "0"));
        });
        s.on("/get_info/get_online_user.php", r -> {
            JsonArray a = new JsonArray();
            for (U u : s.visible(null)) {
                if (!u.tokens.isEmpty() && (r.p("gender").isEmpty() || r.p("gender").equals(str(u.p, "sex")))) {
                    a.add(o("userid", u.id, "nickname", str(u.p, "nickname"), "username", u.id, "headpho", str(u.p, "headpho"), "isJin", "0"));
                }
            }
            return ok(null, "list", a);
        });
        s.on("/get_info/get_guard_info.php", r -> {
            U to = s.user(r.need("userid"));
            U from = r.p("fromuserid").isEmpty() ? r.me : s.user(r.p("fromuserid"));
            long f = s.friendly(from, to);
            JsonArray links = new JsonArray();
            links.add(o("button_type", "gift", "button_name", "送礼守护", "url", "in://sendgift?userid=" + to.id));
            return ok(o("names", str(from.p, "nickname") + " & " + str(to.p, "nickname"), "img", str(to.p, "headpho"),
                    "friendly", String.valueOf(f), "relation", f > 0 ? "守护" : "陌生人", "nexttitle", "再送" + Math.max(1, 100 - f % 100) + "金币升级", "link", links));
        });
        s.on("/user/handle_guard_relation.php", r -> {
            U u = other(s, r);
            String mode = r.need("mode");
            if ("hide_friendly".equals(mode)) {
                r.me.hiddenFriendly.add(u.id);
            } else if ("relieve_friendly".equals(mode) || "give_up".equals(mode)) {
                r.me.follows.remove(u.id);
                u.follows.remove(r.me.id);
            } else if (!"invite_gift".equals(mode)) {
                throw err(103, "未知操作 " + mode);
            }
            return ok(null);
        });
        s.on("/get_info/get_medals_byuser.php", r -> {
            U u = s.user(r.need("userid"));
            JsonArray a = new JsonArray();
            long[] steps = {1, 100, 1000};
            String[] names = {"初识", "热心", "豪爽"};
            for (int i = 0; i < steps.length; i++) {
                a.add(o("id", String.valueOf(i + 1), "name", names[i], "desc", "累计送出" + steps[i] + "金币礼物", "image", "", "image_owner", "",
                        "starttime", "", "endtime", "", "is_own", u.spent >= steps[i] ? "1" : "0", "reward_explain", "", "giftinfo", new JsonArray()));
            }
            return ok(a);
        });
        s.on("/call/comment.php", r -> {
            if ("comment".equals(r.p("act"))) {
                JsonObject call = null;
                for (JsonObject c : s.calls) {
                    if (str(c, "callid").equals(r.need("callid"))) {
                        call = c;
                    }
                }
                if (call == null) {
                    throw err(101, "通话记录不存在");
                }
                String to = str(call, "from").equals(r.me.id) ? str(call, "to") : str(call, "from");
                s.user(to).comments.add(new String[]{r.me.id, r.need("content"), String.valueOf(MiChatServer.now())});
                return ok(null);
            }
            Map<String, Integer> tags = new LinkedHashMap<>();
            for (String[] c : s.user(r.need("userid")).comments) {
                for (String tag : c[1].split("[|,]")) {
                    tags.merge(tag, 1, Integer::sum);
                }
            }
            JsonArray a = new JsonArray();
            tags.forEach((k, v) -> a.add(o("tag", k, "num", String.valueOf(v))));
            return ok(null, "list", a);
        });
        s.on("/gift/guard.php", r -> {
            if ("getRoseNum".equals(r.p("act"))) {
                return ok(o("money", r.me.money), "money", r.me.money);
            }
            U to = s.user(r.need("userid"));
            Map<String, Long> sums = new HashMap<>();
            for (JsonObject g : s.giftLog) {
                if (str(g, "to").equals(to.id)) {
                    sums.merge(str(g, "from"), g.get("value").getAsLong(), Long::sum);
                }
            }
            JsonArray a = new JsonArray();
            sums.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).forEach(e -> {
                U u = s.users.get(e.getKey());
                a.add(o("headpho", str(u.p, "headpho"), "nickname", str(u.p, "nickname"), "total", String.valueOf(e.getValue())));
            });
            return ok(null, "list", a);
        });
    }

    static U other(MiChatServer s, MiChatServer.Req r) {
        U u = s.user(r.need("userid"));
        if (u == r.me) {
            throw err(103, "不能对自己操作");
        }
        return u;
    }

    static JsonArray listCards(MiChatServer s, List<U> list, U viewer) {
        JsonArray a = new JsonArray();
        for (U u : list) {
            JsonObject c = s.card(u, viewer);
            c.addProperty("vip", MiChatServer.vip(u) ? "1" : "0");
            // the follow list reads status "1" as "I follow this user"
            c.addProperty("status", viewer.follows.contains(u.id) ? "1" : "0");
            c.addProperty("goldcoin", String.valueOf(u.money));
            c.addProperty("friendhide", viewer.hiddenFriendly.contains(u.id) ? "1" : "0");
            // the friend lists read a man's hide flag as womanhide
            c.addProperty("womanhide", viewer.hiddenFriendly.contains(u.id) ? "1" : "0");
            a.add(c);
        }
        return a;
    }

    /** The hall: who the tab shows, in its order. */
    static List<U> hall(MiChatServer s, U me, String tab) {
        List<U> list = s.visible(me);
        if ("new".equals(tab)) {
            list.sort(Comparator.comparingLong((U u) -> -u.reg).thenComparing(u -> u.id));
        } else if ("online".equals(tab)) {
            list.sort(Comparator.comparing((U u) -> u.tokens.isEmpty()).thenComparingLong(u -> -u.active).thenComparing(u -> u.id));
        } else {
            list.sort(Comparator.comparing((U u) -> !"1".equals(str(u.p, "verify"))).thenComparing(u -> str(u.p, "headpho").isEmpty())
                    .thenComparingLong(u -> -u.active).thenComparing(u -> u.id));
        }
        return list;
    }

    static JsonObject friendInfo(MiChatServer s, U me, U u) {
        long f = s.friendly(me, u);
        return o("friendly", String.valueOf(f), "friendtitle", f >= 100 ? "挚友" : f > 0 ? "好友" : "陌生人", "nexttitle", f >= 100 ? "" : f > 0 ? "挚友" : "好友",
                "friendhide", me.hiddenFriendly.contains(u.id) ? "1" : "0", "istop", me.topMsg.contains(u.id) ? "1" : "0",
                "otherfriendly", String.valueOf(f), "otherfriendtitle", f > 0 ? "好友" : "陌生人", "othernexttitle", "",
                "othersmallheadpho", str(u.p, "headpho"), "kickingvalue", "0", "friendly_tips", "", "friendly_link_one", "", "friendly_link_two", "");
    }

    /** Another user's page (OtherUserInfoReqParam): profile, relation, counts and the requested header lists. */
    static JsonObject info(MiChatServer s, U u, U me, MiChatServer.Req r) {
        JsonObject c = s.card(u, me);
        List<JsonObject> trends = ContentApi.trendsOf(s, u);
        long gifts = 0;
        for (JsonObject g : s.giftLog) {
            if (str(g, "to").equals(u.id)) {
                gifts += g.get("count").getAsLong();
            }
        }
        c.addProperty("photoscount", String.valueOf(u.photos.size()));
        c.addProperty("trendscount", String.valueOf(trends.size()));
        c.addProperty("giftscount", String.valueOf(gifts));
        // a user who received custom gifts has the two-tab gift wall (exclusive and platform gifts)
        c.addProperty("isexclusivegift", ContentApi.giftsReceived(s, u, "custom").size() > 0 ? "1" : "0");
        c.addProperty("guardian_gift", "0"); // "1" would hide the page's guard and gift sections
        c.addProperty("like_label", str(u.p, "likelabel"));
        c.addProperty("issystemuser", "0");
        // voice and video messages go up as files (this server stores uploads), unless the user's client sends voice the old way
        c.addProperty("msgvoiceupload", "0".equals(str(u.p, "msgvoiceupload")) ? "0" : "1");
        c.addProperty("msgvideoupload", "1");
        c.addProperty("isgreeting", s.unlocks.contains(me.id + ":g" + u.id) ? "1" : "0");
        c.addProperty("is_greet", c.get("isgreeting").getAsString());
        c.add("share", o("title", str(u.p, "nickname") + "的主页", "body", str(u.p, "memotext"), "imgurl", str(u.p, "headpho"),
                "url", r.base + "/web_page/h5.php?type=share&userid=" + u.id, "wx_shareappid", "wxmichat", "qq_shareappid", "101000000"));
        c.addProperty("pricedesc", "视频" + str(u.p, "videoprice") + "金币/分钟，语音" + str(u.p, "soundprice") + "金币/分钟");
        if (u != me) {
            c.add("friendlys", friendInfo(s, me, u));
        }
        if (!"N".equals(r.p("getphotoheader"))) {
            c.add("photos", ContentApi.photos(s, u, me));
        }
        if (!"N".equals(r.p("gettrendheader"))) {
            JsonArray a = new JsonArray();
            for (JsonObject t : MiChatServer.page(trends, 0, 4)) {
                a.add(ContentApi.trendView(s, t, me));
            }
            c.add("trends", a);
        }
        if (!"N".equals(r.p("getgiftheader"))) {
            c.add("gifts", ContentApi.giftsReceived(s, u, ""));
        }
        return c;
    }

    static JsonObject rank(MiChatServer s, MiChatServer.Req r) {
        String type = r.p("datatype"), time = r.p("timetype");
        long since = "day".equals(time) ? 86400 : "week".equals(time) ? 7 * 86400 : "month".equals(time) ? 30 * 86400 : -1;
        since = since < 0 ? 0 : MiChatServer.now() - since;
        Map<String, Long> sums = new LinkedHashMap<>();
        for (JsonObject g : s.giftLog) {
            if (g.get("time").getAsLong() >= since) {
                String key = "fuhao".equals(type) ? str(g, "from") : "love".equals(type) ? str(g, "from") + ":" + str(g, "to") : str(g, "to");
                sums.merge(key, g.get("value").getAsLong(), Long::sum);
            }
        }
        List<Map.Entry<String, Long>> rows = new ArrayList<>(sums.entrySet());
        rows.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Long> e : MiChatServer.page(rows, r.num("pagenum", 0) * PAGE, PAGE)) {
            String[] ids = e.getKey().split(":");
            U u = s.users.get(ids[ids.length - 1]);
            JsonObject c = s.card(u, r.me);
            c.addProperty("num", e.getValue());
            c.addProperty("hide", 0);
            if (ids.length == 2) {
                U f = s.users.get(ids[0]);
                c.addProperty("from_userid", f.id);
                c.addProperty("from_nickname", str(f.p, "nickname"));
                c.addProperty("from_headpho", str(f.p, "headpho"));
            }
            a.add(c);
        }
        return ok(a, "pagenum", r.num("pagenum", 0));
    }
}
