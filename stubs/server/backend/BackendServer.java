// Stand-in for the app's backend (http://service.example/api/ and its log addresses), which
// can't be had here. A small HTTP server on 127.0.0.1 that keeps users, login tokens, steps,
// coins, cash, reward codes, inviter codes, cards, coupons, SMS codes and withdrawals in memory
// and computes each reply from the request and what it stored. Replies use the app's envelope
// {"code":..,"msg":..,"data":{..}}. Start: BackendServer.start(port), then point the app at
// baseUrl() with the system property walk.base.url.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

public class BackendServer {
    /** Result codes the app checks. */
    public static final int OK = 1, FAIL = 0, TOKEN_EXPIRED = 1102, NOT_BOUND = 1117,
            WX_USED = 1119, WX_OTHER = 1120, UPDATE = 1702;

    private final HttpServer http;
    private final java.util.concurrent.ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** Everything the server keeps; tests may read it or set it up. Guard changes with it. */
    public final Store store = new Store();

    private BackendServer(HttpServer http) {
        this.http = http;
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            BackendServer server = new BackendServer(http);
            http.createContext("/", server::handle);
            http.setExecutor(server.pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start on port " + port, e);
        }
    }

    /** "http://127.0.0.1:PORT/": the value for walk.base.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Args: [port] [--offer-update versionCode] [--compel] */
    public static void main(String[] args) throws Exception {
        int port = 8080, offer = 0;
        boolean compel = false;
        for (int i = 0; i < args.length; i++) {
            if ("--offer-update".equals(args[i])) offer = Integer.parseInt(args[++i]);
            else if ("--compel".equals(args[i])) compel = true;
            else port = Integer.parseInt(args[i]);
        }
        BackendServer server = start(port);
        server.store.offerVersionCode = offer;
        server.store.compelUpdate = compel;
        System.out.println("backend stand-in at " + server.baseUrl());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ state

    public static class Store {
        public final Map<String, User> users = new LinkedHashMap<>();
        /** Phone number -> last SMS code sent to it. */
        public final Map<String, String> smsCodes = new LinkedHashMap<>();
        /** Every log post and ad click received, in order. */
        public final List<LogEntry> logs = new ArrayList<>();
        /** Every request received (path and merged parameters), in order. */
        public final List<LogEntry> requests = new ArrayList<>();
        /** Offered by user/version_compare when above the app's version_code; 0 = none. */
        public int offerVersionCode;
        /** A compelled update is also answered with 1702 on any request from an older app. */
        public boolean compelUpdate;
        /** agent_id values under review (ad/config answers examine_agent with it). */
        public final List<String> examineAgents = new ArrayList<>();
        /** ad/config: ad_position.open_screen (1 shows the start ad). */
        public int startAd = 1;
        /** card/index look_video_ad (1 asks to watch a video before a card); -Dbackend.look_video_ad. */
        public int lookVideoAd = Integer.getInteger("backend.look_video_ad", 0);
        /** card/index screen_ad_show (1 shows the home's interstitial); -Dbackend.screen_ad_show. */
        public int screenAdShow = Integer.getInteger("backend.screen_ad_show", 0);
        /** card/receive settlement screen_ad_show (1: the finish ad after a scratch); -Dbackend.finish_ad_show. */
        public int finishAdShow = Integer.getInteger("backend.finish_ad_show", 0);
        /** click_ad of the ad configs (1 reports ad clicks); -Dbackend.click_ad. */
        public int clickAd = Integer.getInteger("backend.click_ad", 0);
        /** Added to the clock, so tests can move time on (bubbles, card batches, tokens). */
        public long timeShiftMs;
        /** Deals card rewards; replace with a seeded one for fixed deals. */
        public java.util.Random random = new java.util.Random();
        private int nextUserId = 100001, nextSeq = 1;

        public long now() {
            return System.currentTimeMillis() + timeShiftMs;
        }

        public String today() {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now()));
        }

        public String seq(String prefix) {
            return prefix + (nextSeq++) + Long.toString(Math.abs(random.nextLong()) % 1679616, 36);
        }

        /** Finds the user for an open_id, or creates one with the newcomer coins. */
        public User userForOpenId(String openId) {
            for (User u : users.values()) if (openId.equals(u.openId)) return u;
            User u = new User();
            u.userid = String.valueOf(nextUserId++);
            u.openId = openId;
            u.nickname = "用户" + u.userid;
            users.put(u.userid, u);
            credit(u, NEWBIE_COINS, "新人奖励");
            return u;
        }

        public User byToken(String token) {
            for (User u : users.values()) if (token.equals(u.token)) return u;
            return null;
        }

        public void credit(User u, long coins, String title) {
            u.coins += coins;
            u.ledger.add(new Entry(now(), title, coins, false));
        }
    }

    public static class User {
        public String userid, openId, nickname, avatar = "", token;
        public long tokenExpireMs;
        /** Bound phone ("" = none) and WeChat payout account (openid and shown name). */
        public String phone = "", wxOpenId = "", account = "";
        public long coins, cashCents, couponCents;
        /** Today's steps (the sum of those reported), steps already exchanged, claimed step tiers. */
        public String day = "";
        public long steps, exchangedSteps;
        public final List<Integer> claimedTiers = new ArrayList<>();
        /** Time bubbles: last claim time and round per bubble. */
        public final long[] bubbleClaimedAt = new long[BUBBLES];
        public final int[] bubbleRound = new int[BUBBLES];
        public String inviter = "";
        public boolean inviterRewarded, tipsShown;
        public int invitees, inviteesRewarded;
        /** Open double-up codes (grant_code -> coins or coupon cents). */
        public final Map<String, Long> grants = new LinkedHashMap<>();
        public final List<Entry> ledger = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        public long nextDealAt;
        public final List<Withdrawal> withdrawals = new ArrayList<>();
        public boolean smallWithdrawn;
    }

    public static class Entry {
        public final long time, coin;
        public final String title;
        public final boolean extract;

        Entry(long time, String title, long coin, boolean extract) {
            this.time = time;
            this.title = title;
            this.coin = coin;
            this.extract = extract;
        }
    }

    public static class Card {
        public String code, rewardCode, source;
        public long rewardCents;
        public boolean scratched;
        public final List<String> show = new ArrayList<>();
    }

    public static class Withdrawal {
        public String id, amount, account, date, group, examineTxt = "审核中";
    }

    public static class LogEntry {
        public final String path;
        public final Map<String, String> params;

        LogEntry(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }
    }

    // ------------------------------------------------------------------ rules

    static final long NEWBIE_COINS = 1000, COINS_PER_YUAN = 10000, MIN_EXCHANGE_COINS = 1000,
            STEPS_PER_COIN = 10, MIN_EXCHANGE_STEPS = 100, BUBBLE_COIN = 30, INVITE_COINS = 2000,
            BUBBLE_PERIOD_MS = 10 * 60 * 1000, DEAL_PERIOD_MS = 30 * 60 * 1000,
            TOKEN_LIFE_MS = 30L * 24 * 3600 * 1000;
    static final int BUBBLES = 3, CARDS_PER_DEAL = 5;
    static final int[][] TIERS = {{1000, 20}, {3000, 50}, {6000, 100}, {10000, 200}};
    static final String[] AMOUNTS = {"0.3", "1", "5", "10", "20", "50"};
    static final String[] COUPON_AMOUNTS = {"1", "5", "10"};
    static final long[] CARD_CENTS = {0, 10, 20, 50, 100};
    static final String[] IDIOMS = {"步步高升", "一帆风顺", "万事如意", "心想事成", "龙马精神", "金玉满堂"};

    // ------------------------------------------------------------------ transport

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/download/")) {
                serveApk(ex, path);
                return;
            }
            if (path.startsWith("/static/")) {
                send(ex, 200, "image/png", image(path));
                return;
            }
            Map<String, String> p = params(ex);
            Object[] reply;
            synchronized (store) {
                store.requests.add(new LogEntry(path, p));
                reply = route(path, p);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", (Integer) reply[0]);
            o.addProperty("msg", (String) reply[1]);
            if (reply[2] != null) o.add("data", gson.toJsonTree(reply[2]));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query parameters merged with a form or JSON body (plain or gzip). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] raw = readAll(ex.getRequestBody());
        String enc = ex.getRequestHeaders().getFirst("Content-Encoding");
        if ((enc != null && enc.contains("gzip")) || (raw.length > 1 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b)) {
            raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
        }
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A made-up APK (a few bytes) for the offered version; honours "Range: bytes=N-". */
    private void serveApk(HttpExchange ex, String path) throws IOException {
        int offered;
        synchronized (store) {
            offered = store.offerVersionCode;
        }
        if (offered <= 0 || !path.equals(apkPath(offered))) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] apk = ("PK\u0003\u0004walk-" + offered).getBytes(StandardCharsets.ISO_8859_1);
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Math.min(apk.length, Integer.parseInt(range.substring(6).split("-")[0].trim()));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(apk, from, apk.length);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, -1);
            return;
        }
        send(ex, range != null ? 206 : 200, "application/vnd.android.package-archive", part);
    }

    static String apkPath(int versionCode) {
        return "/download/walk-" + versionCode + ".apk";
    }

    /** A small solid image whose colour comes from its name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(0x3a7bd5 ^ (path.hashCode() & 0x7f7f7f));
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ endpoints

    private static Object[] reply(int code, String msg, Object data) {
        return new Object[]{code, msg, data};
    }

    private static Object[] ok(Object data) {
        return reply(OK, "success", data);
    }

    private static Object[] fail(String msg) {
        return reply(FAIL, msg, null);
    }

    /** Builds a JSON object from key, value pairs (null values left out). */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static String param(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private Object[] route(String path, Map<String, String> p) {
        switch (path) {
            case "/llzlogs.json":
            case "/ggklogs.json":
            case "/ggkupadlogs.json":
                store.logs.add(new LogEntry(path, p));
                return reply(OK, "ok", m());
        }
        if (!path.startsWith("/api/")) return null;
        String api = path.substring(5);
        String token = param(p, "login_token");
        if (!token.isEmpty()) {
            User t = store.byToken(token);
            if (t == null || t.tokenExpireMs < store.now()) return reply(TOKEN_EXPIRED, "登录已过期，请重新登录", m());
        }
        boolean scratch = api.startsWith("card/") || api.startsWith("ad/") || api.equals("money/with_draw_coupon");
        if (!scratch && !param(p, "userid").isEmpty() && !store.users.containsKey(param(p, "userid"))
                && !(api.equals("user/login") && token.isEmpty())) {
            return reply(TOKEN_EXPIRED, "账号不存在，请重新登录", m());
        }
        if (store.compelUpdate && store.offerVersionCode > 0 && !api.equals("user/version_compare")
                && !param(p, "app_version").isEmpty() && parseInt(param(p, "app_version")) < store.offerVersionCode) {
            return reply(UPDATE, "请更新到新版本", updateInfo());
        }
        switch (api) {
            case "ad/config": return config(p);
            case "user/login": return login(p);
            case "user/version_compare": return versionCompare(p);
            case "user/send_sms": return sendSms(p);
        }
        User u = user(p);
        newDay(u);
        switch (api) {
            case "user/personal_center": return mine(u);
            case "share/bind_share": return bindShare(u, p);
            case "walk/receive_reward": return p.containsKey("receive_id") ? taskReward(u, p) : walkReward(u, p);
            case "walk/report_walk": return reportWalk(u, p);
            case "walk/index": return walkIndex(u);
            case "settlement_template/receive":
            case "card/settlement_receive": return doubleUp(u, param(p, "code"), api.startsWith("card"));
            case "coin/exchange_coin_page": return coinPage(u, Math.max(1, parseInt(param(p, "page"))));
            case "coin/exchange_coin": return exchangeCoins(u);
            case "money/with_draw": return withdraw(u, p);
            case "money/withdrawals_record": return withdrawRecords(u, p);
            case "user/bind_weixinpay_nonephone": return bindWx(u, p);
            case "user/bind_mobile": return bindMobile(u, p);
            case "share/share_img": return ok(m("img", baseUrl() + "static/share_" + u.userid + ".png"));
            case "card/index": return cardIndex(u);
            case "card/detail": return cardDetail(u, param(p, "code"));
            case "card/receive": return cardReceive(u, param(p, "reward_code"));
            case "money/with_draw_coupon": return withdrawCoupon(u, p);
            case "ad/report_simulation_click":
                store.logs.add(new LogEntry(path, p));
                return ok(m());
        }
        return null;
    }

    private static int parseInt(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** userid (the app sends it with every request), else login_token, else a guest for the device. */
    private User user(Map<String, String> p) {
        User u = store.users.get(param(p, "userid"));
        if (u == null && !param(p, "login_token").isEmpty()) u = store.byToken(param(p, "login_token"));
        if (u == null) {
            String device = param(p, "device_id").isEmpty() ? param(p, "imeil") : param(p, "device_id");
            u = store.userForOpenId("device:" + (device.isEmpty() ? "guest" : device));
        }
        return u;
    }

    private void newDay(User u) {
        if (!store.today().equals(u.day)) {
            u.day = store.today();
            u.steps = 0;
            u.exchangedSteps = 0;
            u.claimedTiers.clear();
        }
    }

    private Object[] config(Map<String, String> p) {
        String agent = param(p, "agent_id");
        return ok(m("examine_agent", store.examineAgents.contains(agent) ? agent : "0",
                "ad_position", m("open_screen", store.startAd, "my_popub", 1),
                "ad_type", m("open_screen", 1, "my_popub", 1),
                "newbies_reward_coin", String.valueOf(NEWBIE_COINS)));
    }

    private Object[] login(Map<String, String> p) {
        User u;
        if (!param(p, "login_token").isEmpty()) {
            u = store.byToken(param(p, "login_token"));
            if (!param(p, "userid").isEmpty() && !param(p, "userid").equals(u.userid)) {
                return reply(TOKEN_EXPIRED, "登录已过期，请重新登录", m());
            }
        } else {
            if (param(p, "open_id").isEmpty() || param(p, "access_token").isEmpty()) return fail("微信授权信息不完整");
            u = store.userForOpenId(param(p, "open_id"));
            u.token = Long.toHexString(store.random.nextLong()) + Long.toHexString(store.now());
        }
        u.tokenExpireMs = store.now() + TOKEN_LIFE_MS;
        return reply(OK, "登录成功", userInfo(u));
    }

    private Map<String, Object> userInfo(User u) {
        return m("userid", u.userid, "nickname", u.nickname, "avatar", u.avatar, "usertoken", u.token,
                "token_expire_time", String.valueOf(u.tokenExpireMs / 1000),
                "platform_login", m("phone", u.phone, "wx", u.openId.startsWith("device:") ? "" : "1"),
                "platform_txt", m("phone", u.phone));
    }

    private Map<String, Object> updateInfo() {
        int vc = store.offerVersionCode;
        return m("version_code", vc, "version", "1." + vc, "down_url", baseUrl() + apkPath(vc).substring(1),
                "compel_update", store.compelUpdate ? 1 : 0, "wifi_auto_down", 0);
    }

    private Object[] versionCompare(Map<String, String> p) {
        if (store.offerVersionCode > parseInt(param(p, "version_code"))) return reply(OK, "发现新版本", updateInfo());
        return reply(OK, "已是最新版本", m("version_code", 0, "version", "", "down_url", "", "compel_update", 0, "wifi_auto_down", 0));
    }

    private Object[] sendSms(Map<String, String> p) {
        String phone = param(p, "phone");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        String code = String.format("%06d", store.random.nextInt(1000000));
        store.smsCodes.put(phone, code);
        return reply(OK, "验证码已发送", m("delay_time", "60"));
    }

    /** True when code is the last one sent to phone; a used code is spent. */
    private boolean useSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(store.smsCodes.get(phone))) return false;
        store.smsCodes.remove(phone);
        return true;
    }

    private static String yuan(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    private static String coinYuan(long coins) {
        return yuan(coins * 100 / COINS_PER_YUAN);
    }

    private long todayCoins(User u) {
        long sum = 0;
        for (Entry e : u.ledger) if (!e.extract && day(e.time).equals(store.today())) sum += e.coin;
        return sum;
    }

    private static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    private Object[] mine(User u) {
        List<Object> tasks = new ArrayList<>();
        boolean inviteReady = u.invitees > u.inviteesRewarded;
        tasks.add(m("id", "1", "title", "邀请好友", "sub_title", "已邀请" + u.invitees + "人，好友填写你的邀请码",
                "money", "+" + INVITE_COINS + "金币", "is_receive", inviteReady ? "1" : "0",
                "receive_id", inviteReady ? "invite" : "", "btn_msg", inviteReady ? "领取" : "去邀请", "image", ""));
        if (!u.inviterRewarded) {
            boolean ready = !u.inviter.isEmpty();
            tasks.add(m("id", "2", "title", "填写邀请码", "sub_title", ready ? "邀请人：" + u.inviter : "填写好友的邀请码",
                    "money", "+" + INVITE_COINS + "金币", "is_receive", ready ? "1" : "0",
                    "receive_id", ready ? "inviter" : "", "btn_msg", ready ? "领取" : "填写", "image", ""));
        }
        return ok(m("userid", u.userid, "nickname", u.nickname, "avatar", u.avatar, "coin", String.valueOf(u.coins),
                "coin_money", coinYuan(u.coins), "money", yuan(u.cashCents), "today_coin", String.valueOf(todayCoins(u)),
                "today_money", coinYuan(todayCoins(u)), "is_share_bind", u.inviter.isEmpty() ? "0" : "1", "task", tasks));
    }

    private Object[] bindShare(User u, Map<String, String> p) {
        String code = param(p, "bind_code");
        if (code.isEmpty()) return fail("请输入邀请码");
        if (!u.inviter.isEmpty()) return fail("已填写过邀请码");
        if (code.equals(u.userid)) return fail("不能填写自己的邀请码");
        User inviter = store.users.get(code);
        if (inviter == null) return fail("邀请码不存在");
        u.inviter = code;
        inviter.invitees++;
        return reply(OK, "绑定成功", m());
    }

    /** Credits coins and answers a settlement template with a one-time double-up code. */
    private Map<String, Object> settle(User u, long coins, String title) {
        store.credit(u, coins, title);
        String grant = store.seq("g");
        u.grants.put(grant, coins);
        return m("template_id", "2", "reward_coin", String.valueOf(coins), "reward_coin_txt", "+" + coins + "金币",
                "my_coin", String.valueOf(u.coins), "my_money", coinYuan(u.coins), "sub_title", title,
                "grant_code", grant, "grant_coin", String.valueOf(coins), "submit_but_txt", "金币翻倍", "clear_but_txt", "知道了");
    }

    private Object[] taskReward(User u, Map<String, String> p) {
        String id = param(p, "receive_id");
        Map<String, Object> t;
        if ("invite".equals(id) && u.invitees > u.inviteesRewarded) {
            u.inviteesRewarded++;
            t = settle(u, INVITE_COINS, "邀请奖励");
        } else if ("inviter".equals(id) && !u.inviter.isEmpty() && !u.inviterRewarded) {
            u.inviterRewarded = true;
            t = settle(u, INVITE_COINS, "填写邀请码奖励");
        } else {
            return fail("奖励已领取或不可领取");
        }
        return reply(OK, "领取成功", m("receive_id", id, "is_show", "1", "but_txt", "知道了", "settlement_template", t));
    }

    private int nextTier(User u) {
        for (int i = 0; i < TIERS.length; i++) if (!u.claimedTiers.contains(i)) return i;
        return -1;
    }

    private boolean bubbleReady(User u, int i) {
        return u.bubbleClaimedAt[i] == 0 || store.now() - u.bubbleClaimedAt[i] >= BUBBLE_PERIOD_MS;
    }

    private Object[] walkReward(User u, Map<String, String> p) {
        String type = param(p, "type"), code = param(p, "code");
        Map<String, Object> t;
        if ("3".equals(type)) {
            int i = nextTier(u);
            if (i < 0 || !code.equals(tierCode(u, i))) return fail("奖励已领取");
            if (u.steps < TIERS[i][0]) return fail("步数未达到" + TIERS[i][0] + "步");
            u.claimedTiers.add(i);
            t = settle(u, TIERS[i][1], "步数奖励");
        } else if ("2".equals(type)) {
            int i = -1;
            for (int b = 0; b < BUBBLES; b++) if (code.equals(bubbleCode(u, b))) i = b;
            if (i < 0 || !bubbleReady(u, i)) return fail("奖励已领取");
            u.bubbleClaimedAt[i] = store.now();
            u.bubbleRound[i]++;
            t = settle(u, BUBBLE_COIN, "时段奖励");
        } else if ("1".equals(type)) {
            long num = parseInt(param(p, "num")), free = u.steps - u.exchangedSteps;
            if (num < MIN_EXCHANGE_STEPS || num > free) return fail("可兑换步数不足" + MIN_EXCHANGE_STEPS + "步");
            num -= num % STEPS_PER_COIN;
            u.exchangedSteps += num;
            t = settle(u, num / STEPS_PER_COIN, "步数兑换");
        } else {
            return fail("参数错误");
        }
        return reply(OK, "领取成功", m("settlement_template", t));
    }

    private String tierCode(User u, int i) {
        return "tier-" + u.day + "-" + i;
    }

    private String bubbleCode(User u, int i) {
        return "bubble-" + i + "-" + u.bubbleRound[i];
    }

    private Map<String, Object> todayData(User u) {
        return m("walk_num", String.valueOf(u.steps), "walk_mileage", String.format("%.2f", u.steps * 0.0007),
                "run_time", String.valueOf(u.steps / 2), "walk_calorie", String.format("%.1f", u.steps * 0.04));
    }

    /** receive_state/code/coin/txt of the step-goal button. */
    private Map<String, Object> tierButton(User u) {
        int i = nextTier(u);
        if (i < 0) return m("receive_state", "0", "receive_coin", "0", "receive_code", "", "receive_txt", "今日步数奖励已领完");
        boolean ready = u.steps >= TIERS[i][0];
        return m("receive_state", ready ? "1" : "0", "receive_coin", String.valueOf(TIERS[i][1]),
                "receive_code", ready ? tierCode(u, i) : "",
                "receive_txt", ready ? "可领取" + TIERS[i][1] + "金币" : "再走" + (TIERS[i][0] - u.steps) + "步可领" + TIERS[i][1] + "金币");
    }

    private Object[] reportWalk(User u, Map<String, String> p) {
        u.steps += Math.max(0, parseInt(param(p, "num")));
        long free = u.steps - u.exchangedSteps;
        Map<String, Object> d = tierButton(u);
        d.put("walk_num", String.valueOf(u.steps));
        d.put("today_data", todayData(u));
        d.put("exchange_walk", String.valueOf(free));
        d.put("exchange_coin", String.valueOf(free / STEPS_PER_COIN));
        d.put("exchange_receive_state", free >= MIN_EXCHANGE_STEPS ? "1" : "0");
        return ok(d);
    }

    private Object[] walkIndex(User u) {
        List<Object> list = new ArrayList<>();
        long wait = Long.MAX_VALUE;
        for (int i = 0; i < BUBBLES; i++) {
            boolean ready = bubbleReady(u, i);
            if (!ready) wait = Math.min(wait, BUBBLE_PERIOD_MS - (store.now() - u.bubbleClaimedAt[i]));
            list.add(m("receive_state", ready ? "0" : "1", "coin", String.valueOf(BUBBLE_COIN), "data_type", "1",
                    "walk_num", "0", "code", bubbleCode(u, i)));
        }
        long free = u.steps - u.exchangedSteps;
        list.add(m("receive_state", free >= MIN_EXCHANGE_STEPS ? "0" : "1", "coin", String.valueOf(free / STEPS_PER_COIN),
                "data_type", "2", "walk_num", String.valueOf(free), "code", ""));
        boolean all = wait != Long.MAX_VALUE && list.stream().limit(BUBBLES).allMatch(o -> "1".equals(((Map<?, ?>) o).get("receive_state")));
        List<Object> tiers = new ArrayList<>();
        for (int[] t : TIERS) tiers.add(m("num", String.valueOf(t[0]), "coin", String.valueOf(t[1])));
        Map<String, Object> walkReward = tierButton(u);
        walkReward.put("list", tiers);
        String staticUrl = baseUrl() + "static/";
        return ok(m("max_walk_num", String.valueOf(TIERS[TIERS.length - 1][0]), "today_data", todayData(u),
                "walk_reward_config", walkReward,
                "time_reward_config", m("all_receive", all ? "1" : "0", "count_down", all ? String.valueOf((wait + 999) / 1000) : "0", "list", list),
                "help_img", List.of(staticUrl + "help_1.png", staticUrl + "help_2.png"),
                "banner_1", List.of(m("img_url", staticUrl + "banner_1.png", "width", "750", "height", "200", "jump_url", "walk://jump?type=21", "title", "banner")),
                "banner_2", List.of(m("img_url", staticUrl + "banner_2.png", "width", "750", "height", "200", "jump_url", "walk://jump?type=17", "title", "banner"))));
    }

    /** A grant code doubles its reward once (coins, or coupons for scratch cards). */
    private Object[] doubleUp(User u, String code, boolean coupons) {
        Long amount = code.startsWith("cg") == coupons ? u.grants.remove(code) : null;
        if (amount == null) return fail("奖励已领取");
        Map<String, Object> t;
        if (coupons) {
            u.couponCents += amount;
            t = m("template_id", "2", "reward_coin", yuan(amount), "reward_coin_txt", "+" + yuan(amount) + "兑换券",
                    "my_coin", yuan(u.couponCents), "my_money", yuan(u.couponCents), "currency_type", "2");
        } else {
            store.credit(u, amount, "金币翻倍");
            t = m("template_id", "2", "reward_coin", String.valueOf(amount), "reward_coin_txt", "+" + amount + "金币",
                    "my_coin", String.valueOf(u.coins), "my_money", coinYuan(u.coins), "sub_title", "金币翻倍");
        }
        return reply(OK, "领取成功", m("settlement_template", t));
    }

    private Object[] coinPage(User u, int page) {
        List<Object> rows = new ArrayList<>();
        String last = "";
        for (int i = u.ledger.size() - 1; i >= 0; i--) {
            Entry e = u.ledger.get(i);
            if (!day(e.time).equals(last)) {
                last = day(e.time);
                rows.add(m("data_type", "1", "day_date", last));
            }
            rows.add(m("data_type", "2", "title", e.title, "time", new SimpleDateFormat("HH:mm").format(new Date(e.time)),
                    "coin", (e.extract ? "-" : "+") + e.coin, "is_extract", e.extract ? "1" : "0"));
        }
        int from = Math.min(rows.size(), (page - 1) * 20);
        long exchangeable = u.coins - u.coins % 100;
        return ok(m("my_coin", String.valueOf(u.coins), "my_money", coinYuan(u.coins),
                "explain_rule_txt", COINS_PER_YUAN + "金币=1元，满" + MIN_EXCHANGE_COINS + "金币可兑换",
                "msg_txt", u.coins < MIN_EXCHANGE_COINS ? "满" + MIN_EXCHANGE_COINS + "金币才能兑换，继续加油吧！"
                        : "确定将" + exchangeable + "金币兑换为" + coinYuan(exchangeable) + "元吗？",
                "explain_txt", "金币每日可兑换为现金，现金可提现",
                "is_exchange", u.coins >= MIN_EXCHANGE_COINS ? "1" : "0",
                "page", rows.subList(from, Math.min(rows.size(), from + 20))));
    }

    private Object[] exchangeCoins(User u) {
        if (u.coins < MIN_EXCHANGE_COINS) return fail("金币不足" + MIN_EXCHANGE_COINS + "，无法兑换");
        long coins = u.coins - u.coins % 100;
        u.coins -= coins;
        u.cashCents += coins * 100 / COINS_PER_YUAN;
        u.ledger.add(new Entry(store.now(), "兑换现金", coins, true));
        return reply(OK, "兑换成功，获得" + coinYuan(coins) + "元", m());
    }

    private Map<String, Object> account(User u) {
        List<Object> amounts = new ArrayList<>();
        for (String a : AMOUNTS) {
            if (a.equals(AMOUNTS[0]) && u.smallWithdrawn) continue;
            amounts.add(m("money", a, "label_txt", a.equals(AMOUNTS[0]) ? "新人专享" : ""));
        }
        return m("account_name", u.account, "withdraw_account", u.account, "limit_amount", yuan(u.cashCents),
                "low_amount", AMOUNTS[0], "is_withdraw", "1",
                "amount_list", m("normal_new", amounts, "activity", new ArrayList<>()),
                "tips", "1. 提现需绑定微信和手机号\n2. 提现申请1-3个工作日内到账");
    }

    private static long cents(String amount) {
        try {
            return new java.math.BigDecimal(amount).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private Object[] withdraw(User u, Map<String, String> p) {
        String amount = param(p, "apply_amount");
        if (amount.isEmpty()) return ok(account(u));
        if (u.account.isEmpty()) return reply(NOT_BOUND, "请先绑定提现账号", account(u));
        if (u.phone.isEmpty()) return fail("请先绑定手机号");
        long c = cents(amount);
        boolean listed = false;
        for (Object o : (List<?>) ((Map<?, ?>) account(u).get("amount_list")).get("normal_new")) {
            listed |= cents((String) ((Map<?, ?>) o).get("money")) == c;
        }
        if (!listed) return fail("提现金额不正确");
        if (c > u.cashCents) return fail("余额不足");
        if (!u.phone.equals(param(p, "phone")) || !useSms(u.phone, param(p, "code"))) return fail("验证码错误");
        u.cashCents -= c;
        if (amount.equals(AMOUNTS[0])) u.smallWithdrawn = true;
        Withdrawal w = new Withdrawal();
        w.id = store.seq("w");
        w.amount = yuan(c);
        w.account = u.account;
        w.date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(store.now()));
        w.group = new SimpleDateFormat("yyyy年MM月").format(new Date(store.now()));
        u.withdrawals.add(0, w);
        return reply(OK, "提现申请已提交", account(u));
    }

    private Object[] withdrawRecords(User u, Map<String, String> p) {
        int page = Math.max(1, parseInt(param(p, "page"))), size = parseInt(param(p, "page_size")) > 0 ? parseInt(param(p, "page_size")) : 20;
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(u.withdrawals.size(), page * size); i++) {
            Withdrawal w = u.withdrawals.get(i);
            list.add(m("id", w.id, "amount", w.amount, "examine_txt", w.examineTxt, "account", w.account, "date", w.date, "group", w.group));
        }
        return ok(m("list", list));
    }

    private Object[] bindWx(User u, Map<String, String> p) {
        String info = param(p, "auth_info");
        JsonObject json;
        try {
            String text = info;
            if (!info.startsWith("{")) {
                String base64 = info.replaceAll("\\s", "");
                text = new String(base64.contains("-") || base64.contains("_") ? Base64.getUrlDecoder().decode(base64) : Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
            }
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("授权信息错误");
        }
        String openId = json.has("openid") ? json.get("openid").getAsString() : json.has("open_id") ? json.get("open_id").getAsString() : "";
        if (openId.isEmpty()) return fail("授权信息错误");
        for (User other : store.users.values()) {
            if (other != u && openId.equals(other.wxOpenId)) return reply(WX_USED, "该微信已绑定其他账号，请更换微信", m());
        }
        if (!u.wxOpenId.isEmpty() && !u.wxOpenId.equals(openId)) return reply(WX_OTHER, "当前账号已绑定其他微信", m());
        u.wxOpenId = openId;
        String name = json.has("nickname") ? json.get("nickname").getAsString() : "";
        u.account = name.isEmpty() ? "微信用户" + openId.substring(Math.max(0, openId.length() - 4)) : name;
        return reply(OK, "绑定成功", m());
    }

    private Object[] bindMobile(User u, Map<String, String> p) {
        String phone = param(p, "mobile");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        for (User other : store.users.values()) if (other != u && phone.equals(other.phone)) return fail("该手机号已绑定其他账号");
        boolean oneKey = "2".equals(param(p, "type")) && !param(p, "m_token").isEmpty();
        if (!oneKey && !useSms(phone, param(p, "code"))) return fail("验证码错误");
        u.phone = phone;
        return reply(OK, "绑定成功", m());
    }

    private void deal(User u) {
        boolean left = u.cards.stream().anyMatch(c -> !c.scratched);
        if (left || store.now() < u.nextDealAt) return;
        u.cards.clear();
        for (int i = 0; i < CARDS_PER_DEAL; i++) {
            Card c = new Card();
            c.code = store.seq("card");
            c.rewardCode = store.seq("rc");
            c.rewardCents = CARD_CENTS[store.random.nextInt(CARD_CENTS.length)];
            c.source = IDIOMS[store.random.nextInt(IDIOMS.length)];
            int matches = c.rewardCents > 0 ? 3 : store.random.nextInt(3);
            for (int k = 0; k < 6; k++) {
                String other;
                do other = IDIOMS[store.random.nextInt(IDIOMS.length)]; while (other.equals(c.source));
                c.show.add(k < matches ? c.source : other);
            }
            java.util.Collections.shuffle(c.show, store.random);
            u.cards.add(c);
        }
    }

    private Card card(User u, String code, boolean byRewardCode) {
        for (Card c : u.cards) if (code.equals(byRewardCode ? c.rewardCode : c.code)) return c;
        return null;
    }

    private Object[] cardIndex(User u) {
        deal(u);
        List<Object> list = new ArrayList<>();
        for (Card c : u.cards) {
            if (!c.scratched) list.add(m("code", c.code, "card_id", c.code, "txt", "刮开赢兑换券",
                    "img", baseUrl() + "static/" + c.code + ".png", "img_width", "330", "img_height", "180"));
        }
        long wait = list.isEmpty() ? Math.max(0, (u.nextDealAt - store.now() + 999) / 1000) : 0;
        boolean tips = !u.tipsShown;
        u.tipsShown = true;
        Map<String, Object> video = m("ad_source", "1", "ad_type", "4", "ad_code", "reward", "click_ad", String.valueOf(store.clickAd));
        return ok(m("look_video_ad", String.valueOf(store.lookVideoAd), "ad_type_config", video,
                "screen_ad_show", String.valueOf(store.screenAdShow), "screen_ad_config", insertAd(),
                "popup", m("title", "刮卡说明", "intro", "每张卡刮出3个相同成语即中奖，兑换券满1元可兑换现金", "is_show", tips ? "1" : "0"),
                "exchange_coupon", yuan(u.couponCents), "card_num", String.valueOf(list.size()),
                "my_card", m("card_list", list), "count_down", String.valueOf(wait),
                "describe", "每" + DEAL_PERIOD_MS / 60000 + "分钟发放" + CARDS_PER_DEAL + "张刮刮卡"));
    }

    private Object[] cardDetail(User u, String code) {
        Card c = card(u, code, false);
        if (c == null || c.scratched) return fail("卡片不存在或已刮过");
        List<Object> show = new ArrayList<>();
        for (String idiom : c.show) show.add(m("state", idiom.equals(c.source) ? "1" : "0", "idiom", idiom));
        return ok(m("title", "刮出3个“" + c.source + "”即中奖", "reward_code", c.rewardCode,
                "idiom_list", m("source", c.source, "show", show)));
    }

    private Object[] cardReceive(User u, String rewardCode) {
        Card c = card(u, rewardCode, true);
        if (c == null) return fail("卡片不存在");
        if (c.scratched) return fail("该卡片已刮过");
        c.scratched = true;
        if (u.cards.stream().allMatch(k -> k.scratched)) u.nextDealAt = store.now() + DEAL_PERIOD_MS;
        if (c.rewardCents == 0) return reply(OK, "很遗憾，未中奖", m());
        u.couponCents += c.rewardCents;
        String grant = store.seq("cg");
        u.grants.put(grant, c.rewardCents);
        return reply(OK, "恭喜中奖", m("settlement_template", m("template_id", "2", "reward_coin", yuan(c.rewardCents),
                "reward_coin_txt", "恭喜获得" + yuan(c.rewardCents) + "元兑换券", "my_coin", yuan(u.couponCents),
                "my_money", yuan(u.couponCents), "currency_type", "2", "grant_code", grant,
                "grant_coin", yuan(c.rewardCents), "submit_but_txt", "奖励翻倍",
                "screen_ad_show", String.valueOf(store.finishAdShow), "screen_ad_config", insertAd())));
    }

    private Map<String, Object> insertAd() {
        return m("ad_source", "1", "ad_type", "1", "ad_code", "insert", "click_ad", String.valueOf(store.clickAd));
    }

    private Object[] withdrawCoupon(User u, Map<String, String> p) {
        List<Object> normal = new ArrayList<>();
        for (String a : COUPON_AMOUNTS) normal.add(m("money", a, "label_txt", "", "bind_phone", cents(a) >= 500 ? "1" : "0"));
        Map<String, Object> d = m("limit_amount", yuan(u.couponCents), "normal", normal,
                "tips", "兑换的现金已存入<b>我的余额</b>，可在提现页提现");
        String amount = param(p, "apply_amount");
        if (amount.isEmpty()) return ok(d);
        long c = cents(amount);
        if (java.util.Arrays.stream(COUPON_AMOUNTS).noneMatch(a -> cents(a) == c)) return fail("兑换金额不正确");
        if (c > u.couponCents) return fail("兑换券不足");
        u.couponCents -= c;
        u.cashCents += c;
        d.put("limit_amount", yuan(u.couponCents));
        return reply(OK, "兑换成功", d);
    }
}
