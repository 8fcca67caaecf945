// Stand-in for the MiChat backend: small working replacement on the JDK's HTTP server, bound to 127.0.0.1, state in
// memory; each reply is computed from the request and that state, in the {"errno","content","data"} shape the app parses.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class MiChatServer {

    public interface Handler {
        JsonObject handle(Req r);
    }

    /** An answer with errno != 0: its message is the content the app shows. */
    static class Err extends RuntimeException {
        final int errno;
        final JsonElement data;

        Err(int errno, String msg, JsonElement data) {
            super(msg);
            this.errno = errno;
            this.data = data;
        }
    }

    static final int PAGE = 20;

    /** One account: login data, profile (the keys the entities read), relations, wallet and records. */
    static class U {
        String id, phone = "", pwd = "", sig = "", udid = "", openid = "";
        long reg, active, money, spent, earned, vipUntil;
        boolean locked;
        final JsonObject p = new JsonObject();
        final JsonObject config = new JsonObject();
        final Set<String> tokens = new HashSet<>();
        final Set<String> follows = new LinkedHashSet<>();
        final Set<String> blocks = new LinkedHashSet<>();
        final Set<String> topMsg = new HashSet<>();
        final Set<String> hiddenFriendly = new HashSet<>();
        final Map<String, String> memo = new HashMap<>();
        final Map<String, Long> visitors = new LinkedHashMap<>();
        final List<JsonObject> photos = new ArrayList<>();
        final List<JsonObject> hiTexts = new ArrayList<>();
        final List<JsonObject> customGifts = new ArrayList<>();
        final List<String[]> comments = new ArrayList<>();
    }

    /** One request: its params (query, form or multipart), uploaded files and the caller, when logged in. */
    public static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<Object[]>> files = new HashMap<>();
        String path, base, ua;
        U me;

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key) {
            String v = p(key);
            if (v.isEmpty()) {
                throw err(103, "缺少参数 " + key);
            }
            return v;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    final Map<String, Handler> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();
    final Map<String, U> users = new LinkedHashMap<>();
    final List<Map<String, String>> installs = new ArrayList<>();
    final List<JsonObject> trends = new ArrayList<>();
    final List<JsonObject> giftLog = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> calls = new ArrayList<>();
    final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    final Set<String> matching = new LinkedHashSet<>();
    /** One-off marks: "viewer:p<photo>"/"viewer:t<trend>" unlocked, "from:g<to>" greeted, "user:prize", "user:sign<day>". */
    final Set<String> unlocks = new HashSet<>();
    final Map<String, Set<String>> likes = new HashMap<>();
    final List<JsonObject> catalogue = new ArrayList<>();
    final File uploadDir = new File(System.getProperty("michat.upload.dir", System.getProperty("java.io.tmpdir") + "/michat-upload"));
    /** The newest published app version: version, url, notes; null until one is published. */
    String[] release;
    long seq = 100000;
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        MiChatServer s = start(Integer.parseInt(args[0]));
        System.out.println("MiChatServer on 127.0.0.1:" + s.port());
    }

    public static MiChatServer start(int port) throws IOException {
        MiChatServer s = new MiChatServer();
        AccountApi.register(s);
        SocialApi.register(s);
        ContentApi.register(s);
        MiscApi.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The install records the app posted (udid, imei, op2, userid), oldest first. */
    public synchronized List<Map<String, String>> installRecords() {
        return new ArrayList<>(installs);
    }

    /** Seeds an account as registration would; profile holds extra keys (nickname, sex, city, ...). Returns its userid. */
    public synchronized String seedUser(String phone, String pwd, Map<String, String> profile) {
        U u = newUser(phone, pwd);
        if (profile != null) {
            for (Map.Entry<String, String> e : profile.entrySet()) {
                setProfile(u, e.getKey(), e.getValue());
            }
        }
        return u.id;
    }

    /** Takes price coins from u's wallet, or answers the empty-wallet error (502 with the pay link) the app checks. */
    void charge(U u, long price, int errno) {
        if (price > u.money) {
            throw new Err(errno, "余额不足，请先充值", o("gotourl", "in%3A%2F%2Fpayment", "buttonname", "去充值"));
        }
        u.money -= price;
        u.spent += price;
    }

    /** Adds coins to a wallet (as a paid recharge would); returns the new balance. */
    public synchronized long credit(String userid, long coins) {
        U u = users.get(userid);
        if (u == null) {
            throw new IllegalArgumentException("unknown user " + userid);
        }
        u.money += coins;
        return u.money;
    }

    /** One key of a user's stored profile ("" when unset), e.g. "verify" after the face check. */
    public synchronized String profileValue(String userid, String key) {
        return str(user(userid).p, key);
    }

    /** Whether the user has a login open (log-out and cancel close them all). */
    public synchronized boolean signedIn(String userid) {
        return !user(userid).tokens.isEmpty();
    }

    /** Seeds a trend of userid as posting one would (title, picture or video URLs); returns its trendid. */
    public synchronized String seedTrend(String userid, String title, String... urls) {
        JsonArray pics = new JsonArray();
        for (String u : urls) {
            pics.add(o("url", u, "converurl", u, "isvideo", u.matches("(?i).*\\.(mp4|3gp|mov)$") ? "1" : "0"));
        }
        String id = String.valueOf(++seq);
        trends.add(0, o("trendid", id, "userid", user(userid).id, "title", title, "position", "", "dateline", String.valueOf(now()),
                "islock", "0", "price", "0", "isvideo", pics.size() > 0 && "1".equals(str(pics.get(0).getAsJsonObject(), "isvideo")) ? "1" : "0",
                "pictures", pics));
        return id;
    }

    /** The stored trends (newest first) with their likes, as JSON. */
    public synchronized List<String> trendRecords() {
        List<String> out = new ArrayList<>();
        for (JsonObject t : trends) {
            JsonObject v = t.deepCopy();
            v.add("likes", el(likes.getOrDefault("t" + str(t, "trendid"), Collections.emptySet())));
            out.add(v.toString());
        }
        return out;
    }

    /** The users' reports (accusations), oldest first. */
    public synchronized List<String> reportRecords() {
        List<String> out = new ArrayList<>();
        for (JsonObject o : reports) {
            out.add(o.toString());
        }
        return out;
    }

    /** A user's relation records: "follows", "blocks", "visitors" (newest first), "greeted" or "memo" (id=name), as userids. */
    public synchronized List<String> relations(String userid, String kind) {
        U u = user(userid);
        List<String> out = new ArrayList<>();
        if (kind.equals("memo")) {
            u.memo.forEach((k, v) -> out.add(k + "=" + v));
        } else if (kind.equals("greeted")) {
            unlocks.stream().filter(k -> k.startsWith(u.id + ":g")).forEach(k -> out.add(k.substring(u.id.length() + 2)));
        } else {
            out.addAll(kind.equals("follows") ? u.follows : kind.equals("blocks") ? u.blocks : u.visitors.keySet());
        }
        if (kind.equals("visitors")) {
            Collections.reverse(out);
        }
        return out;
    }

    /** A user's stored profile value (nickname, birthday, videoprice, ...) or message setting; "" when unset. */
    public synchronized String profileOf(String userid, String key) {
        U u = user(userid);
        return u.p.has(key) ? str(u.p, key) : str(u.config, key);
    }

    /** How many photos a user has in the album. */
    public synchronized int photoCount(String userid) {
        return user(userid).photos.size();
    }

    /** The stored "feedback" posts or recharge/VIP "orders", oldest first. */
    public synchronized List<String> records(String kind) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : kind.equals("orders") ? orders : feedback) {
            out.add(o.toString());
        }
        return out;
    }

    /** Publishes a newer app version (version, download url, notes), which the upgrade check then offers. */
    public synchronized void release(String version, String url, String notes) {
        release = new String[]{version, url, notes};
    }

    /** The calls the call check let through (callid, from, to, isvideo, price, time), oldest first. */
    public synchronized List<String> callRecords() {
        List<String> out = new ArrayList<>();
        for (JsonObject o : calls) {
            out.add(o.toString());
        }
        return out;
    }

    /** A room its host has open, as the host's app opens it: kind "xq" (dating room, value its title) or "video" (video chat, value its stream). */
    public synchronized void openRoom(String kind, String userid, String value) {
        rooms.put(kind.substring(0, 1) + userid, o("room_id", userid, "userid", userid, "xq".equals(kind) ? "title" : "push_url", value,
                "kind", kind, "members", new JsonArray()));
    }

    /** Its host closes the room of that kind and id. */
    public synchronized void closeRoom(String kind, String roomId) {
        rooms.remove(kind.substring(0, 1) + roomId);
    }

    /** The open rooms of a kind ("xq" or "video") as stored (room_id, userid, members on the mic, ...), oldest first. */
    public synchronized List<String> rooms(String kind) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : rooms.values()) {
            if (kind.equals(str(o, "kind"))) {
                out.add(o.toString());
            }
        }
        return out;
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    void pub(String path, Handler h) {
        routes.put(path, h);
        open.add(path);
    }

    // ---- state helpers ----

    U newUser(String phone, String pwd) {
        U u = new U();
        u.id = String.valueOf(++seq);
        u.phone = phone;
        u.pwd = pwd;
        u.reg = u.active = now();
        u.p.addProperty("nickname", "用户" + u.id);
        u.p.addProperty("sex", "0");
        users.put(u.id, u);
        return u;
    }

    static final Set<String> PROFILE_KEYS = new HashSet<>(java.util.Arrays.asList(("nickname sex birthday memotext memosound "
            + "memomemotime area city work height interest wc headpho midleheadpho smallheadpho videourl checkheadpho "
            + "checkvideourl soundprice videoprice canvideo canvoice canxxoo married label likelabel ischarcharge edu "
            + "income house blood verify msgvoiceupload is_matchmaker show_video_chat").split(" ")));

    static void setProfile(U u, String key, String value) {
        if (PROFILE_KEYS.contains(key) && value != null) {
            u.p.addProperty(key, value.trim());
        }
    }

    U user(String id) {
        U u = users.get(id);
        if (u == null) {
            throw err(101, "用户不存在");
        }
        return u;
    }

    U byNum(String num) {
        return user(num);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static String age(U u) {
        String b = str(u.p, "birthday");
        if (b.length() >= 4 && toInt(b.substring(0, 4), -1) > 0) {
            return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - toInt(b.substring(0, 4), 0));
        }
        return str(u.p, "age").isEmpty() ? "18" : str(u.p, "age");
    }

    static boolean vip(U u) {
        return u.vipUntil > now();
    }

    static String date(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(secs * 1000));
    }

    boolean friends(U a, U b) {
        return a.follows.contains(b.id) && b.follows.contains(a.id);
    }

    /** Friendliness of a pair: the coins each spent on the other in gifts. */
    long friendly(U a, U b) {
        long sum = 0;
        for (JsonObject g : giftLog) {
            String f = str(g, "from"), t = str(g, "to");
            if (f.equals(a.id) && t.equals(b.id) || f.equals(b.id) && t.equals(a.id)) {
                sum += g.get("value").getAsLong();
            }
        }
        return sum;
    }

    /** A user as the list and info entities read it; relation keys are seen from viewer. */
    JsonObject card(U u, U viewer) {
        JsonObject c = u.p.deepCopy();
        c.addProperty("userid", u.id);
        c.addProperty("usernum", u.id);
        c.addProperty("age", age(u));
        String head = str(u.p, "headpho");
        for (String k : new String[]{"headpho", "midleheadpho", "smallheadpho"}) {
            if (str(u.p, k).isEmpty()) {
                c.addProperty(k, head);
            }
        }
        c.addProperty("like_label", str(u.p, "likelabel"));
        if (str(u.p, "city").isEmpty()) {
            c.addProperty("city", str(u.p, "area"));
        }
        for (String k : new String[]{"edu", "income", "house", "blood"}) {
            if (toInt(str(u.p, k), 0) > 0) {
                c.addProperty(k, toInt(str(u.p, k), 0));
            } else {
                c.remove(k);
            }
        }
        c.addProperty("verify", "1".equals(str(u.p, "verify")) ? "1" : "0");
        c.addProperty("online", u.tokens.isEmpty() ? "0" : "1");
        long idle = now() - u.active;
        c.addProperty("active_time", !u.tokens.isEmpty() ? "在线" : idle < 3600 ? Math.max(1, idle / 60) + "分钟前" : idle < 86400 ? idle / 3600 + "小时前" : idle / 86400 + "天前");
        c.addProperty("is_vip", vip(u) ? 1 : 0);
        c.addProperty("plutevalue", String.valueOf(u.spent));
        c.addProperty("charmvalue", String.valueOf(u.earned));
        c.addProperty("dateline", String.valueOf(u.reg));
        if (viewer != null && viewer != u) {
            c.addProperty("isfollow", viewer.follows.contains(u.id) ? "Y" : "N");
            c.addProperty("isfriend", friends(viewer, u) ? "Y" : "N");
            c.addProperty("isblack", viewer.blocks.contains(u.id) ? "Y" : "N");
            c.addProperty("friendly", String.valueOf(friendly(viewer, u)));
            c.addProperty("is_msg_top", viewer.topMsg.contains(u.id) ? "1" : "0");
            if (viewer.memo.containsKey(u.id)) {
                c.addProperty("memoname", viewer.memo.get(u.id));
            }
        }
        return c;
    }

    /** The other users viewer may see (not themselves, not blocked either way, not cancelled). */
    List<U> visible(U viewer) {
        List<U> out = new ArrayList<>();
        for (U u : users.values()) {
            if (u != viewer && !u.locked && (viewer == null || !viewer.blocks.contains(u.id) && !u.blocks.contains(viewer.id))) {
                out.add(u);
            }
        }
        return out;
    }

    JsonArray cards(Collection<U> list, U viewer) {
        JsonArray a = new JsonArray();
        for (U u : list) {
            a.add(card(u, viewer));
        }
        return a;
    }

    static <T> List<T> page(List<T> all, int from, int n) {
        if (from < 0 || from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + n));
    }

    // ---- replies ----

    static Err err(int errno, String msg) {
        return new Err(errno, msg, null);
    }

    static JsonObject ok(Object data, Object... extra) {
        JsonObject o = o("errno", 0, "content", "success");
        if (data != null) {
            o.add("data", el(data));
        }
        for (int i = 0; i + 1 < extra.length; i += 2) {
            o.add((String) extra[i], el(extra[i + 1]));
        }
        return o;
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/upload/")) {
                File f = new File(uploadDir, path.substring("/upload/".length()));
                boolean inside = f.getCanonicalPath().startsWith(uploadDir.getCanonicalPath() + File.separator);
                send(ex, inside && f.isFile() ? 200 : 404, inside && f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0],
                        "application/octet-stream");
                return;
            }
            if (path.equals("/web_page/h5.php")) {
                String q = String.valueOf(ex.getRequestURI().getQuery()).replaceAll("[<>&\"]", " ");
                send(ex, 200, ("<html><body><h3>MiChat</h3><p>" + q + "</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                send(ex, 404, o("errno", 404, "content", "unknown path " + path).toString().getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            Req r = new Req();
            r.path = path;
            r.base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            r.ua = String.valueOf(ex.getRequestHeaders().getFirst("X-API-UA"));
            parseQuery(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
            }
            JsonObject reply;
            synchronized (this) {
                U u = users.get(String.valueOf(ex.getRequestHeaders().getFirst("X-API-UNIQUEID")).trim());
                if (u != null && !u.locked && u.tokens.contains(String.valueOf(ex.getRequestHeaders().getFirst("X-API-TOKEN")))) {
                    r.me = u;
                    u.active = now();
                }
                try {
                    if (r.me == null && !open.contains(path)) {
                        throw err(403, "请先登录");
                    }
                    reply = h.handle(r);
                } catch (Err e) {
                    reply = o("errno", e.errno, "content", e.getMessage());
                    if (e.data != null) {
                        reply.add("data", e.data);
                    }
                }
            }
            send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // a key sent twice keeps its first value, as the app's first "isfirst" is the meant one
            if (!into.containsKey(k)) {
                into.put(k, v);
            }
        }
    }

    /** Splits a multipart body; the bytes go through ISO-8859-1 strings so that they come back unchanged. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(new Object[]{file.group(1), bytes});
            } else if (!r.params.containsKey(name.group(1))) {
                r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Stores an uploaded file in the upload folder and returns the URL it is served back at. */
    String save(Req r, Object[] file) {
        String name = (String) file[0];
        int dot = name.lastIndexOf('.');
        String rel = "files/" + UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? name.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : "");
        File f = new File(uploadDir, rel);
        f.getParentFile().mkdirs();
        try {
            Files.write(f.toPath(), (byte[]) file[1]);
        } catch (IOException e) {
            throw err(500, "保存失败");
        }
        return r.base + "/upload/" + rel;
    }

    List<String> saveAll(Req r, String field) {
        List<String> urls = new ArrayList<>();
        List<Object[]> files = r.files.get(field);
        if (files != null) {
            for (Object[] f : files) {
                urls.add(save(r, f));
            }
        }
        return urls;
    }
}
