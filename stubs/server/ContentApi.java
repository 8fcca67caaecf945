// Stand-in for the MiChat backend, content: uploads (served back under /upload/), photos, trends with likes and
// unlocks, and gifts (a catalogue it holds, custom gifts, sends that move coins from the sender to the receiver).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.MiChatServer.PAGE;
import static server.MiChatServer.U;
import static server.MiChatServer.err;
import static server.MiChatServer.o;
import static server.MiChatServer.ok;
import static server.MiChatServer.str;

class ContentApi {

    static void register(MiChatServer s) {
        String[][] gifts = {{"玫瑰", "1"}, {"棒棒糖", "5"}, {"爱心", "10"}, {"香水", "52"}, {"钻戒", "99"}, {"跑车", "520"}, {"城堡", "1314"}};
        for (int i = 0; i < gifts.length; i++) {
            s.catalogue.add(o("id", String.valueOf(i + 1), "name", gifts[i][0], "price", gifts[i][1], "url", "", "mark", "0",
                    "anim_type", i >= 5 ? "1" : "0", "defaultnum", "1", "hint", "赠送" + gifts[i][0]));
            giftPicture(s, i + 1);
        }
        s.on("/file/upload.php", r -> {
            List<String> urls = s.saveAll(r, "attachment");
            if (urls.isEmpty()) {
                throw err(103, "缺少文件");
            }
            String u = urls.get(0);
            return ok(o("url", u, "midleurl", u, "smallurl", u, "thumburl", u, "update_status", "1"));
        });
        s.on("/file/ask_photo.php", r -> {
            List<String> urls = s.saveAll(r, "attachment");
            if (urls.isEmpty()) {
                throw err(103, "缺少文件");
            }
            return ok(o("url", urls.get(0), "smallurl", urls.get(0), "msgTimestamp", System.currentTimeMillis()));
        });
        s.on("/call/call_voice_upload.php", r -> {
            if (s.saveAll(r, "attachment").isEmpty()) {
                throw err(103, "缺少文件");
            }
            return ok(null);
        });
        // photos
        s.on("/photo/add_photo.php", r -> {
            List<String> urls = s.saveAll(r, "attachment");
            for (String u : r.p("urls").split(",")) {
                if (!u.trim().isEmpty()) {
                    urls.add(u.trim());
                }
            }
            if (urls.isEmpty()) {
                throw err(103, "缺少图片");
            }
            JsonArray added = new JsonArray();
            for (String u : urls) {
                JsonObject p = o("id", String.valueOf(++s.seq), "url", u, "converurl", u, "islock", "1".equals(r.p("islock")) ? "1" : "0",
                        "lockhint", "", "verify", "1", "reason", "", "dateline", String.valueOf(MiChatServer.now()), "unlocktick", "10",
                        "iscover", r.me.photos.isEmpty() ? "1" : "0", "evaluationok", "0", "evaluationno", "0",
                        "isvideo", "video".equals(r.p("mediatype")) ? "1" : "0");
                r.me.photos.add(p);
                added.add(p);
            }
            return ok(added.get(0), "list", added);
        });
        s.on("/photo/get_photo_list.php", r -> {
            U u = r.p("userid").isEmpty() ? r.me : s.user(r.p("userid"));
            return ok(photos(s, u, r.me));
        });
        s.on("/photo/delete_photo.php", r -> {
            Set<String> ids = new HashSet<>(Arrays.asList(r.need("ids").split(",")));
            if (!r.me.photos.removeIf(p -> ids.contains(str(p, "id")))) {
                throw err(101, "图片不存在");
            }
            return ok(null);
        });
        s.on("/photo/cover_photo.php", r -> {
            JsonObject target = photo(r.me, r.need("photoid"));
            for (JsonObject p : r.me.photos) {
                p.addProperty("iscover", "0");
            }
            target.addProperty("iscover", "0".equals(r.p("iscover")) ? "0" : "1");
            return ok(null);
        });
        s.on("/photo/unlock_photo.php", r -> {
            String id = r.need("photoid");
            for (U u : s.users.values()) {
                for (JsonObject p : u.photos) {
                    if (str(p, "id").equals(id)) {
                        if (u == r.me) {
                            p.addProperty("islock", "1".equals(str(p, "islock")) ? "0" : "1");
                        } else if (s.unlocks.add(r.me.id + ":p" + id)) {
                            try {
                                s.charge(r.me, Long.parseLong(str(p, "unlocktick")), 502);
                                u.money += Long.parseLong(str(p, "unlocktick"));
                                u.earned += Long.parseLong(str(p, "unlocktick"));
                            } catch (MiChatServer.Err e) {
                                s.unlocks.remove(r.me.id + ":p" + id);
                                throw e;
                            }
                        }
                        return ok(o("url", str(p, "url")));
                    }
                }
            }
            throw err(101, "图片不存在");
        });
        s.on("/photo/evaluation_photo.php", r -> {
            String id = r.need("photoid");
            for (U u : s.users.values()) {
                for (JsonObject p : u.photos) {
                    if (str(p, "id").equals(id)) {
                        String key = "no".equals(r.p("cmd")) || "2".equals(r.p("cmd")) ? "evaluationno" : "evaluationok";
                        if (s.likes.computeIfAbsent("p" + id, k -> new HashSet<>()).add(r.me.id)) {
                            p.addProperty(key, String.valueOf(MiChatServer.toInt(str(p, key), 0) + 1));
                        }
                        return ok(null);
                    }
                }
            }
            throw err(101, "图片不存在");
        });
        // trends
        s.on("/trends/add_trend.php", r -> {
            List<String> urls = s.saveAll(r, "attachment[]");
            for (String u : r.p("urls").split(",")) {
                if (!u.trim().isEmpty()) {
                    urls.add(u.trim());
                }
            }
            if (r.p("title").isEmpty() && urls.isEmpty()) {
                throw err(103, "动态内容不能为空");
            }
            JsonArray pics = new JsonArray();
            boolean video = false;
            for (String u : urls) {
                boolean v = u.matches("(?i).*\\.(mp4|3gp|mov)$");
                video |= v;
                pics.add(o("url", u, "converurl", u, "isvideo", v ? "1" : "0"));
            }
            String id = String.valueOf(++s.seq);
            long now = MiChatServer.now();
            s.trends.add(0, o("trendid", id, "userid", r.me.id, "title", r.p("title"), "position", r.p("position"), "dateline", String.valueOf(now),
                    "islock", "1".equals(r.p("viewmode")) ? "1" : "0", "price", r.p("price").isEmpty() ? "0" : r.p("price"),
                    "isvideo", video ? "1" : "0", "pictures", pics));
            return ok(o("trendid", id, "dateline", String.valueOf(now)));
        });
        s.on("/trends/get_trends_byuser.php", r -> {
            U u = r.p("userid").isEmpty() ? r.me : s.user(r.p("userid"));
            return ok(trendViews(s, MiChatServer.page(trendsOf(s, u), r.num("pagenum", 0) * PAGE, PAGE), r.me));
        });
        s.on("/trends/get_trends_list.php", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : s.trends) {
                U u = s.users.get(str(t, "userid"));
                if (!u.locked && !r.me.blocks.contains(u.id) && !u.blocks.contains(r.me.id) && (!"follow".equals(r.p("type")) || r.me.follows.contains(u.id))) {
                    list.add(t);
                }
            }
            if ("recomm".equals(r.p("type"))) {
                list.sort((a, b) -> Integer.compare(likes(s, b).size(), likes(s, a).size()));
            }
            int page = r.num("pagenum", 0);
            return ok(trendViews(s, MiChatServer.page(list, page * PAGE, PAGE), r.me), "pagenum", page);
        });
        s.on("/trends/delete_trend.php", r -> {
            JsonObject t = trend(s, r.need("trendid"), null);
            if (!str(t, "userid").equals(r.me.id)) {
                throw err(104, "只能删除自己的动态");
            }
            s.trends.remove(t);
            return ok(null);
        });
        s.on("/trends/evaluation_trend.php", r -> {
            JsonObject t = trend(s, r.need("trendid"), null);
            if ("cancel".equals(r.p("cmd")) || "no".equals(r.p("cmd"))) {
                likes(s, t).remove(r.me.id);
            } else if (!likes(s, t).add(r.me.id)) {
                throw err(106, "已经赞过了");
            }
            return ok(o("evaluationok", String.valueOf(likes(s, t).size())));
        });
        s.on("/trends/unlock_trend.php", r -> {
            JsonObject t = trend(s, r.need("trendid"), o());
            U owner = s.users.get(str(t, "userid"));
            if (owner == r.me) {
                t.addProperty("islock", "1".equals(str(t, "islock")) ? "0" : "1");
            } else if ("1".equals(str(t, "islock")) && !s.unlocks.contains(r.me.id + ":t" + str(t, "trendid"))) {
                long price = MiChatServer.toInt(str(t, "price"), 0);
                s.charge(r.me, price, 619);
                owner.money += price;
                owner.earned += price;
                s.unlocks.add(r.me.id + ":t" + str(t, "trendid"));
            }
            return ok(trendView(s, t, r.me));
        });
        // gifts
        s.on("/gift/get_gifts_list_bymode.php", r -> {
            Map<String, JsonElement> all = new LinkedHashMap<>();
            JsonArray shop = new JsonArray();
            for (JsonObject g : s.catalogue) {
                shop.add(withPicture(s, g));
            }
            all.put("礼物", shop);
            // the "专属" group: the custom gifts the sender defined (sent with both heads on them)
            if (!r.me.customGifts.isEmpty()) {
                all.put("专属", MiChatServer.el(r.me.customGifts));
            }
            JsonObject groups = new JsonObject();
            all.forEach(groups::add);
            return ok(o("money", String.valueOf(r.me.money), "base", r.base + "/upload/", "custom", String.valueOf(r.me.customGifts.size()),
                    "allgifts", groups));
        });
        s.on("/gift/send_gift.php", r -> {
            U to = SocialApi.other(s, r);
            JsonObject g = gift(s, r.me, r.need("giftid"));
            long count = Math.max(1, MiChatServer.toInt(r.p("count"), 1));
            long value = Long.parseLong(str(g, "price")) * count;
            s.charge(r.me, value, 502);
            to.money += value;
            to.earned += value;
            s.giftLog.add(o("from", r.me.id, "to", to.id, "giftid", str(g, "id"), "count", count, "value", value, "time", MiChatServer.now(),
                    "immode", r.p("immode")));
            long f = s.friendly(r.me, to);
            return ok(o("money", String.valueOf(r.me.money), "friendly", String.valueOf(f), "friendlytitle", f >= 100 ? "挚友" : "好友",
                    "difffriendly", (int) Math.max(0, 100 - f), "nextname", f >= 100 ? "" : "挚友"));
        });
        s.on("/gift/get_gift_byuser.php", r -> {
            U u = s.user(r.need("userid"));
            JsonArray all = giftsReceived(s, u, r.p("type"));
            List<JsonElement> list = new ArrayList<>();
            all.forEach(list::add);
            int page = r.num("pagenum", 0);
            return ok(MiChatServer.el(MiChatServer.page(list, page * PAGE, PAGE)), "lasttime", String.valueOf(page));
        });
        s.on("/gift/add_custom_gift.php", r -> {
            String name = r.need("name");
            int price = r.num("price", -1);
            if (price <= 0) {
                throw err(103, "价格不正确");
            }
            List<String> urls = s.saveAll(r, "attachment");
            r.me.customGifts.add(o("id", "c" + (++s.seq), "name", name, "price", String.valueOf(price), "url", urls.isEmpty() ? "" : urls.get(0),
                    "mark", "0", "anim_type", "0", "defaultnum", "1", "hint", "赠送" + name, "mode", r.p("mode")));
            return ok(null);
        });
        s.on("/gift/delete_custom_gift.php", r -> {
            Set<String> ids = new HashSet<>(Arrays.asList(r.need("ids").split(",")));
            if (!r.me.customGifts.removeIf(g -> ids.contains(str(g, "id")))) {
                throw err(101, "礼物不存在");
            }
            return ok(null);
        });
    }

    /** Draws catalogue gift n's picture (a coloured square) into the upload folder, where /upload/gift/n.png serves it. */
    static void giftPicture(MiChatServer s, int n) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor(n / 7f, 0.8f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        java.io.File f = new java.io.File(s.uploadDir, "gift/" + n + ".png");
        f.getParentFile().mkdirs();
        try {
            javax.imageio.ImageIO.write(img, "png", f);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A catalogue gift with its picture's URL on this server (a custom gift keeps its own). */
    static JsonObject withPicture(MiChatServer s, JsonObject g) {
        if (!str(g, "url").isEmpty()) {
            return g;
        }
        JsonObject v = g.deepCopy();
        v.addProperty("url", "http://127.0.0.1:" + s.port() + "/upload/gift/" + str(g, "id") + ".png");
        return v;
    }

    /** u's photos as viewer sees them: a locked one shows no URL until the viewer unlocks it. */
    static JsonArray photos(MiChatServer s, U u, U viewer) {
        JsonArray a = new JsonArray();
        for (JsonObject p : u.photos) {
            JsonObject v = p.deepCopy();
            if ("1".equals(str(p, "islock")) && u != viewer && !s.unlocks.contains(viewer.id + ":p" + str(p, "id"))) {
                v.addProperty("url", "");
                v.addProperty("converurl", "");
                v.addProperty("lockhint", "解锁需" + str(p, "unlocktick") + "金币");
            }
            a.add(v);
        }
        return a;
    }

    static JsonObject photo(U u, String id) {
        for (JsonObject p : u.photos) {
            if (str(p, "id").equals(id)) {
                return p;
            }
        }
        throw err(101, "图片不存在");
    }

    static JsonObject trend(MiChatServer s, String id, JsonObject errData) {
        for (JsonObject t : s.trends) {
            if (str(t, "trendid").equals(id)) {
                return t;
            }
        }
        throw new MiChatServer.Err(101, "动态不存在", errData);
    }

    static Set<String> likes(MiChatServer s, JsonObject t) {
        return s.likes.computeIfAbsent("t" + str(t, "trendid"), k -> new HashSet<>());
    }

    static List<JsonObject> trendsOf(MiChatServer s, U u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : s.trends) {
            if (str(t, "userid").equals(u.id)) {
                list.add(t);
            }
        }
        return list;
    }

    /** A trend as TrendsModel reads it; a locked trend hides its pictures until the viewer unlocks it. */
    static JsonObject trendView(MiChatServer s, JsonObject t, U viewer) {
        U u = s.users.get(str(t, "userid"));
        JsonObject v = t.deepCopy();
        boolean hidden = "1".equals(str(t, "islock")) && u != viewer && !s.unlocks.contains(viewer.id + ":t" + str(t, "trendid"));
        if (hidden) {
            v.add("pictures", new JsonArray());
        }
        v.addProperty("unlocktick", str(t, "price"));
        v.addProperty("usernum", u.id);
        v.addProperty("nickname", str(u.p, "nickname"));
        v.addProperty("smallheadpho", str(s.card(u, null), "smallheadpho"));
        v.addProperty("age", MiChatServer.age(u));
        v.addProperty("gender", str(u.p, "sex"));
        v.addProperty("evaluationok", String.valueOf(likes(s, t).size()));
        v.addProperty("is_up", likes(s, t).contains(viewer.id) ? "1" : "0");
        v.addProperty("isfollow", viewer.follows.contains(u.id) ? "1" : "0");
        v.addProperty("isfriend", s.friends(viewer, u) ? "1" : "0");
        v.addProperty("status", "1");
        v.addProperty("reason", "");
        JsonArray pics = v.getAsJsonArray("pictures");
        if (pics.size() > 0) {
            v.addProperty("url", str(pics.get(0).getAsJsonObject(), "url"));
            v.addProperty("converurl", str(pics.get(0).getAsJsonObject(), "converurl"));
        }
        return v;
    }

    static JsonArray trendViews(MiChatServer s, List<JsonObject> list, U viewer) {
        JsonArray a = new JsonArray();
        for (JsonObject t : list) {
            a.add(trendView(s, t, viewer));
        }
        return a;
    }

    /** A catalogue gift or one of owner's custom gifts. */
    static JsonObject gift(MiChatServer s, U owner, String id) {
        List<JsonObject> all = new ArrayList<>(s.catalogue);
        all.addAll(owner.customGifts);
        for (JsonObject g : all) {
            if (str(g, "id").equals(id)) {
                return g;
            }
        }
        throw err(101, "礼物不存在");
    }

    /** Gifts u received, one row per gift with its count; type "custom" keeps only custom gifts, "system" only catalogue ones. */
    static JsonArray giftsReceived(MiChatServer s, U u, String type) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (int i = s.giftLog.size() - 1; i >= 0; i--) {
            JsonObject g = s.giftLog.get(i);
            boolean custom = str(g, "giftid").startsWith("c");
            if (!str(g, "to").equals(u.id) || "custom".equals(type) && !custom || "system".equals(type) && custom) {
                continue;
            }
            JsonObject row = rows.get(str(g, "giftid"));
            if (row == null) {
                JsonObject gift;
                U from = s.users.get(str(g, "from"));
                try {
                    gift = gift(s, from, str(g, "giftid"));
                } catch (MiChatServer.Err e) {
                    continue;
                }
                row = o("id", str(gift, "id"), "url", str(withPicture(s, gift), "url"), "num", "0", "name", str(gift, "name"), "mark", str(gift, "mark"),
                        "price", str(gift, "price"), "headpho", str(from.p, "headpho"), "nickname", str(from.p, "nickname"));
                rows.put(str(g, "giftid"), row);
            }
            row.addProperty("num", String.valueOf(Long.parseLong(str(row, "num")) + g.get("count").getAsLong()));
        }
        return (JsonArray) MiChatServer.el(new ArrayList<>(rows.values()));
    }
}
