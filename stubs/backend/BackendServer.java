/*
 * Stand-in for the app's own backend (the service behind ChatApi.BASE_URL), which cannot be had.
 * A small plain-HTTP server on this machine that answers every request ChatApi makes, with the
 * app's reply envelope {"result":"success"|"fail","info":{"msg","sysmsg","data"}}. All state
 * (accounts, tokens, follows, posts, comments, likes, chat money, system messages, the money log,
 * uploaded files) lives in memory in this process; every reply is computed from the request and
 * from what earlier requests did. SMS is a device: a sent code is printed to stdout and can be read
 * with smsCode(tel).
 *
 * Start: java -cp <gson-2.8.0.jar>:<classes> backend.BackendServer [port]   (default 8080), then run
 * the app with -Dmoneysocial.baseUrl=<the printed base URL>. Tests: BackendServer.start(0).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

    private static final List<String> LOGIN_TYPES = Arrays.asList("tel", "qq", "wechat", "weibo");
    private static final List<String> FILE_KINDS = Arrays.asList("head", "bgimg", "confirmimg",
            "publishimg", "hiddenimg", "publishvideo", "userintrovideo", "hiddenvideo");
    // Money log types as TransactionsAdapter names them.
    private static final int LOG_CHAT = 1, LOG_MOMENTS = 2, LOG_RECHARGE = 3, LOG_CASH_OUT = 4, LOG_REWARD = 6;
    /** The confirm field shown for each User.confirmState; empty hides the badge in every reader. */
    private static final String[] CONFIRM_TEXTS = {"", "submitted", "", "verified"};
    // MsgEntity.showtype as MsgCommonAdapter / MsgServerAdapter show them.
    private static final int MSG_MENTION = 1, MSG_COMMENT = 2, MSG_LIKE = 3, MSG_SYSTEM = 4;

    private interface Route {
        Object handle(Req r) throws Fail;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    private long seq = 10000;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verifiedTels = new HashSet<>();
    private final Map<String, Set<String>> following = new HashMap<>();
    private final Set<String> freeMarks = new HashSet<>(); // "owner>peer": peer chats with owner for free
    private final Map<String, BigDecimal> paidPrices = new HashMap<>(); // "payer>peer": the price last paid to start a chat
    private final TreeMap<Long, Post> posts = new TreeMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final List<MoneyRow> moneyRows = new ArrayList<>();
    private final List<LogRow> moneyLog = new ArrayList<>();
    private final Map<String, StoredFile> files = new HashMap<>();

    private BackendServer() {
        routes.put("register/userlogin", this::userLogin);
        routes.put("register/ifsignin", this::ifSignIn);
        routes.put("register/getvcode", this::getVCode);
        routes.put("register/iftcmatch", this::ifTcMatch);
        routes.put("register/phoneregist", this::phoneRegist);
        routes.put("register/iftpartsignin", this::ifTPartSignIn);
        routes.put("register/tpartregist", this::tPartRegist);
        routes.put("register/bindothers", this::bindOthers);
        routes.put("register/changepasswd", this::changePasswd);
        routes.put("useratt/alterinfo", this::alterInfo);
        routes.put("useratt/useridconfirm", this::userIdConfirm);
        routes.put("useratt/confirmstatus", this::confirmStatus);
        routes.put("useratt/attentions", this::attentions);
        routes.put("useratt/getfriends", this::getFriends);
        routes.put("dialogues/chgMsgPrice", this::chgMsgPrice);
        routes.put("dialogues/flushchat", this::flushChat);
        routes.put("dialogues/userbasefile", this::userBaseFile);
        routes.put("dialogues/startchat", this::startChat);
        routes.put("dialogues/setfree", this::setFree);
        routes.put("dialogues/fansids", this::fansIds);
        routes.put("dialogues/attentionids", this::attentionIds);
        routes.put("dialogues/getMoneyLog", this::getMoneyLog);
        routes.put("moments/updateowninfo", this::updateOwnInfo);
        routes.put("moments/hisinfo", this::hisInfo);
        routes.put("moments/specialusers", this::specialUsers);
        routes.put("moments/specialusers2", this::specialUsers2);
        routes.put("moments/mlist", this::mList);
        routes.put("moments/hismoments", this::hisMoments);
        routes.put("moments/updateblog", this::updateBlog);
        routes.put("moments/pubmoment", this::pubMoment);
        routes.put("moments/paytocheck", this::payToCheck);
        routes.put("moments/likeit", r -> mark(r, true));
        routes.put("moments/downit", r -> mark(r, false));
        routes.put("moments/alllikes", r -> markList(r, true));
        routes.put("moments/alldowns", r -> markList(r, false));
        routes.put("moments/allcomments", this::allComments);
        routes.put("moments/comments", this::postComment);
        routes.put("moments/publicplace", this::publicPlace);
        routes.put("moments/getbanner", this::getBanner);
        routes.put("moments/sysmessages", this::sysMessages);
        routes.put("moments/flagmessages", this::flagMessages);
        routes.put("pay/cashoutlet", this::cashOut);
        routes.put("files/uploadfile", this::uploadFile);
        routes.put("files/downloadfile", this::downloadFile);
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer b = new BackendServer();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/chat/", b::exchange);
        b.server.setExecutor(Executors.newCachedThreadPool());
        b.server.start();
        return b;
    }

    /** The value for ChatApi.BASE_URL (system property moneysocial.baseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/chat/";
    }

    /** The last SMS code sent to tel, or null. */
    public synchronized String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    /**
     * Adds money to an account as a recharge (log type 3). A plain Java call for tests only: the
     * app's payment stand-in answers unpaid, and no route leads here.
     */
    public synchronized void credit(String uid, BigDecimal amount) {
        move(users.get(uid), amount, LOG_RECHARGE, "recharge", false);
    }

    public static void main(String[] args) throws IOException {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.baseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/chat/".length());
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "application/json; charset=utf-8", json(fail("unknown path " + path, "path")));
                return;
            }
            Req r = new Req(ex);
            Object reply;
            synchronized (this) {
                try {
                    reply = route.handle(r);
                } catch (Fail f) {
                    reply = f.reply;
                }
            }
            if (reply instanceof Raw) {
                Raw raw = (Raw) reply;
                if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
                send(ex, raw.code, raw.type, raw.bytes);
            } else {
                send(ex, 200, "application/json; charset=utf-8", json(reply));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(fail("server error: " + t, "error")));
        } finally {
            ex.close();
        }
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    /** Query parameters, url-encoded form fields and multipart fields/files of one request. */
    private static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, StoredFile> files = new HashMap<>();
        final String rawQuery;

        Req(HttpExchange ex) throws IOException {
            rawQuery = ex.getRequestURI().getRawQuery();
            parseForm(rawQuery);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                if (m.find()) parseMultipart(body, m.group(1));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parseForm(String s) throws UnsupportedEncodingException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (!p.containsKey(k)) p.put(k, v);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2;
                int next = indexOf(body, delim, start);
                int hEnd = indexOf(body, headerEnd, start);
                if (next < 0 || hEnd < 0 || hEnd > next) break;
                String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, next - 2));
                String name = attr(headers, "name"), filename = attr(headers, "filename");
                if (name != null) {
                    if (filename != null) files.put(name, new StoredFile(filename, content));
                    else if (!p.containsKey(name)) p.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        String opt(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        String need(String k) throws Fail {
            String v = p.get(k);
            if (v == null || v.trim().isEmpty()) throw new Fail("missing " + k, "params");
            return v;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- replies and state

    private static final class Fail extends Exception {
        final Map<String, Object> reply;

        Fail(String msg, String sysmsg) {
            this(fail(msg, sysmsg));
        }

        Fail(Map<String, Object> reply) {
            super(String.valueOf(reply), null, false, false);
            this.reply = reply;
        }
    }

    /** A non-JSON answer (file bytes or a redirect). */
    private static final class Raw {
        int code;
        String type = "application/octet-stream", location;
        byte[] bytes = new byte[0];
    }

    private static Map<String, Object> info(String msg, Object data) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("msg", msg);
        info.put("sysmsg", "");
        if (data != null) info.put("data", data);
        return info;
    }

    private static Map<String, Object> reply(String result, Map<String, Object> info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("info", info);
        return m;
    }

    private static Map<String, Object> ok(String msg, Object data) {
        return reply("success", info(msg, data));
    }

    private static Map<String, Object> fail(String msg, String sysmsg) {
        Map<String, Object> info = info(msg, null);
        info.put("sysmsg", sysmsg);
        return reply("fail", info);
    }

    private static final class User {
        String id, token, passwd = "", inviteCode, phone = "", qq = "", wechat = "", weibo = "";
        String nike = "", des = "", headImage = "", backImage = "", sex = "", birthday = "", video = "", tags = "";
        String msgPrice = "0";
        int confirmState; // 0 none, 1 submitted, 2 rejected, 3 verified (UserProfileFragment)
        BigDecimal money = BigDecimal.ZERO, spent = BigDecimal.ZERO, received = BigDecimal.ZERO;
        long created;

        String key(String type) {
            switch (type) {
                case "tel": return phone;
                case "qq": return qq;
                case "wechat": return wechat;
                default: return weibo;
            }
        }

        void setKey(String type, String v) {
            switch (type) {
                case "tel": phone = v; break;
                case "qq": qq = v; break;
                case "wechat": wechat = v; break;
                default: weibo = v;
            }
        }
    }

    private static final class Post {
        long id, created;
        String author, title, des, thum;
        int type, ctype, range, imgWidth, rewardsLeft;
        BigDecimal price;
        final Set<String> unlockedBy = new LinkedHashSet<>();
        final Map<String, Long> likes = new LinkedHashMap<>(), downs = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
    }

    private static final class Comment {
        long id, created;
        String userId, des, replyId;
        boolean free = true, readed;
        long dealLogId;
    }

    private static final class Msg {
        long id, blogId, created;
        String to, from, des;
        int showtype, readed = 1;
    }

    private static final class MoneyRow {
        String from, to;
        BigDecimal money;
        long created;
    }

    private static final class LogRow {
        long id, created;
        String user, des;
        int type;
        BigDecimal before, after;
    }

    private static final class StoredFile {
        final String name;
        final byte[] bytes;

        StoredFile(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String yes(boolean b) {
        return b ? "yes" : "no";
    }

    private static BigDecimal decimal(String s) throws Fail {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            throw new Fail("not a number: " + s, "params");
        }
    }

    private static int intParam(Req r, String k, int min, int max) throws Fail {
        String s = r.need(k);
        try {
            int v = Integer.parseInt(s.trim());
            if (v >= min && v <= max) return v;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(k + " must be " + min + ".." + max, "params");
    }

    /** lastid style parameter: empty means "from the top". */
    private static long lastId(Req r, String k) throws Fail {
        String s = r.opt(k).trim();
        if (s.isEmpty()) return Long.MAX_VALUE;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new Fail("bad " + k, "params");
        }
    }

    private User me(Req r, String param) throws Fail {
        User u = byToken.get(r.need(param));
        if (u == null) throw new Fail("unknown token, please log in again", "token");
        return u;
    }

    /** publicplace / getbanner may be asked before login with the token "TempUser". */
    private User viewer(Req r, String param) throws Fail {
        return "TempUser".equals(r.p.get(param)) ? null : me(r, param);
    }

    private User user(String id) throws Fail {
        User u = users.get(id);
        if (u == null) throw new Fail("unknown user " + id, "user");
        return u;
    }

    /** An account type sent empty means a phone account, the app's default kind of login. */
    private static String loginType(Req r, String k) throws Fail {
        String t = r.opt(k).trim().isEmpty() ? "tel" : r.opt(k);
        if (!LOGIN_TYPES.contains(t)) throw new Fail("unknown " + k + " " + t, "params");
        return t;
    }

    private User byKey(String type, String code) {
        for (User u : users.values()) if (u.key(type).equals(code)) return u;
        return null;
    }

    private User newUser(String type, String code, String passwd) {
        User u = new User();
        u.id = String.valueOf(++seq);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.inviteCode = Long.toString(Math.abs(random.nextLong()) % 2176782336L, 36).toUpperCase();
        u.passwd = passwd;
        u.setKey(type, code);
        u.created = now();
        users.put(u.id, u);
        byToken.put(u.token, u);
        return u;
    }

    /** Every change of a balance goes through here and into the money log. */
    private long move(User u, BigDecimal delta, int type, String des, boolean tally) {
        LogRow l = new LogRow();
        l.id = ++seq;
        l.user = u.id;
        l.type = type;
        l.des = des;
        l.before = u.money;
        u.money = u.money.add(delta);
        l.after = u.money;
        l.created = now();
        moneyLog.add(l);
        if (tally && delta.signum() < 0) u.spent = u.spent.add(delta.negate());
        if (tally && delta.signum() > 0) u.received = u.received.add(delta);
        return l.id;
    }

    private void needBalance(User u, BigDecimal amount) throws Fail {
        if (u.money.compareTo(amount) < 0) {
            throw new Fail("balance too low (" + money(u.money) + " < " + money(amount) + ")", "balance");
        }
    }

    private void notify(String to, User from, int showtype, long blogId, String des) {
        Msg g = new Msg();
        g.id = ++seq;
        g.to = to;
        g.from = from == null ? null : from.id;
        g.showtype = showtype;
        g.blogId = blogId;
        g.des = des;
        g.created = now();
        messages.add(g);
    }

    private boolean follows(String a, String b) {
        Set<String> s = following.get(a);
        return s != null && s.contains(b);
    }

    private List<String> attentionsOf(String id) {
        Set<String> s = following.get(id);
        return s == null ? new ArrayList<String>() : new ArrayList<>(s);
    }

    private List<String> fansOf(String id) {
        List<String> out = new ArrayList<>();
        for (String u : users.keySet()) if (follows(u, id)) out.add(u);
        return out;
    }

    /** 1 viewer follows u, 2 u follows viewer, 3 both (friends), 4 neither (UserHomepageFragment). */
    private int attention(User viewer, User u) {
        if (viewer == null) return 4;
        boolean mine = follows(viewer.id, u.id), his = follows(u.id, viewer.id);
        return mine && his ? 3 : mine ? 1 : his ? 2 : 4;
    }

    private Map<String, Object> userJson(User u, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("nike", u.nike);
        m.put("des", u.des);
        m.put("headImage", u.headImage);
        m.put("backImage", u.backImage);
        m.put("exp", "0");
        m.put("level", "1");
        m.put("confirm", CONFIRM_TEXTS[u.confirmState]);
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("msgPrice", u.msgPrice);
        m.put("video", u.video);
        m.put("tags", u.tags);
        m.put("spendedMoney", money(u.spent));
        m.put("recivedMoney", money(u.received));
        m.put("isattention", viewer != null && follows(viewer.id, u.id) ? "yes" : "");
        m.put("inviteCode", u.inviteCode);
        m.put("myattentions", String.valueOf(attentionsOf(u.id).size()));
        m.put("myfans", String.valueOf(fansOf(u.id).size()));
        m.put("attentioninfo", attention(viewer, u));
        m.put("ifqq", yes(!u.qq.isEmpty()));
        m.put("ifwechat", yes(!u.wechat.isEmpty()));
        m.put("ifweibo", yes(!u.weibo.isEmpty()));
        m.put("created", String.valueOf(u.created));
        if (u == viewer) { // private parts only to the owner
            m.put("phone", u.phone);
            m.put("money", money(u.money));
            m.put("qq", u.qq);
            m.put("wechat", u.wechat);
            m.put("weibo", u.weibo);
            m.put("token", u.token);
        }
        return m;
    }

    private boolean canSee(Post p, User v) {
        return p.range != 2 || (v != null && (v.id.equals(p.author)
                || (follows(v.id, p.author) && follows(p.author, v.id))));
    }

    private boolean unlocked(Post p, User v) {
        return p.type <= 3 || (v != null && (v.id.equals(p.author) || p.unlockedBy.contains(v.id)));
    }

    /** Locked text (type 4) is shown as stars of the same length; locked media (5, 6) without des. */
    private static String shownTitle(Post p, boolean open) {
        return open || p.type != 4 ? p.title : p.title.replaceAll("\\S", "*");
    }

    private Map<String, Object> blogJson(Post p, User v) {
        User a = users.get(p.author);
        boolean open = unlocked(p, v);
        List<String> commentIds = new ArrayList<>();
        for (Comment c : p.comments) commentIds.add(String.valueOf(c.id));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", p.author);
        m.put("blogid", String.valueOf(p.id));
        m.put("msgType", p.type);
        m.put("commentType", p.ctype);
        m.put("title", shownTitle(p, open));
        m.put("des", open ? p.des : "");
        m.put("thumImage", p.thum);
        m.put("imgWidth", p.imgWidth);
        m.put("commentCount", p.comments.size());
        m.put("commentIDs", String.join("-", commentIds));
        m.put("permission", String.valueOf(p.range));
        m.put("price", money(p.price));
        m.put("greatCount", p.likes.size());
        m.put("downCount", p.downs.size());
        // reward posts: rewards left ("剩余"); priced posts: how many have unlocked
        m.put("unlockCount", p.price.signum() < 0 ? p.rewardsLeft : p.unlockedBy.size());
        m.put("created", p.created);
        m.put("headImage", a.headImage);
        m.put("nike", a.nike);
        boolean liked = v != null && p.likes.containsKey(v.id);
        m.put("ifgreat", yes(liked));
        m.put("ifdown", yes(v != null && p.downs.containsKey(v.id)));
        m.put("ifunlock", yes(p.type > 3 && open));
        m.put("iflikeit", yes(liked));
        return m;
    }

    private static String first(String dashed) {
        return dashed == null ? "" : dashed.split("-")[0];
    }

    private Post post(Req r, User v) throws Fail {
        Post p = null;
        try {
            p = posts.get(Long.parseLong(r.need("blogid").trim()));
        } catch (NumberFormatException ignored) {
        }
        if (p == null) throw new Fail("unknown blogid " + r.opt("blogid"), "blog");
        if (!canSee(p, v)) throw new Fail("this post is for friends only", "blog");
        return p;
    }

    /** The viewer's visible posts by the given authors, newest first, ids below lastId. */
    private List<Object> postList(User v, Set<String> authors, long lastId, int limit) {
        List<Object> out = new ArrayList<>();
        for (Post p : posts.headMap(lastId, false).descendingMap().values()) {
            if (out.size() >= limit) break;
            if (!authors.contains(p.author) || !canSee(p, v)) continue;
            out.add(blogJson(p, v));
        }
        return out;
    }

    // ---------------------------------------------------------------- register/*

    private Object ifSignIn(Req r) throws Fail {
        String tel = r.need("tel");
        for (String type : LOGIN_TYPES) {
            if (byKey(type, tel) != null) throw new Fail("account already registered", "registered");
        }
        return ok("account available", null);
    }

    private Object getVCode(Req r) throws Fail {
        String tel = r.need("tel");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        System.out.println("[backend] SMS code for " + tel + ": " + code);
        return ok("code sent", null);
    }

    private Object ifTcMatch(Req r) throws Fail {
        String tel = r.need("tel"), code = smsCodes.get(tel);
        if (code == null) throw new Fail("no code was sent to " + tel, "vcode");
        if (!code.equals(r.need("vcode").trim())) throw new Fail("wrong verification code", "vcode");
        verifiedTels.add(tel);
        return ok("code matches", null);
    }

    private Object phoneRegist(Req r) throws Fail {
        String tel = r.need("tel"), passwd = r.need("passwd");
        if (byKey("tel", tel) != null) throw new Fail("account already registered", "registered");
        if (!verifiedTels.contains(tel)) throw new Fail("verify the phone number first", "vcode");
        newUser("tel", tel, passwd);
        return ok("registered", null);
    }

    private Object ifTPartSignIn(Req r) throws Fail {
        String type = loginType(r, "type"), code = r.need("code");
        if (byKey(type, code) != null) throw new Fail("account already registered", "registered");
        return ok("account available", null);
    }

    private Object tPartRegist(Req r) throws Fail {
        String type = loginType(r, "type"), code = r.need("code");
        if ("tel".equals(type)) throw new Fail("phone accounts register through phoneregist", "params");
        if (byKey(type, code) != null) throw new Fail("account already registered", "registered");
        newUser(type, code, "");
        return ok("registered", null);
    }

    private Object userLogin(Req r) throws Fail {
        String type = loginType(r, "type"), code = r.need("code");
        User u = byKey(type, code);
        if (u == null) throw new Fail("account not registered", "unregistered");
        if ("tel".equals(type) && (u.passwd.isEmpty() || !u.passwd.equals(r.opt("passwd")))) {
            throw new Fail("wrong password", "passwd");
        }
        return ok("logged in", userJson(u, u));
    }

    private Object bindOthers(Req r) throws Fail {
        User v = me(r, "owntoken");
        String type = loginType(r, "bindtype"), code = r.need("code").trim(), keep = r.opt("keep");
        if ("tel".equals(type)) {
            code = code.replaceFirst("^\\d+-", ""); // "86-138..." from the bind-phone screen
            if (!verifiedTels.contains(code) && !keep.equals(smsCodes.get(code))) {
                throw new Fail("verify the phone number first", "vcode");
            }
        }
        User other = byKey(type, code);
        if (other != null && other != v) {
            if ("new".equals(keep)) { // keep the other account: hand it this account's logins
                for (String t : LOGIN_TYPES) {
                    if (other.key(t).isEmpty() && !v.key(t).isEmpty()) {
                        other.setKey(t, v.key(t));
                        v.setKey(t, "");
                    }
                }
                if (other.passwd.isEmpty()) other.passwd = v.passwd;
                return ok("bound", userJson(other, other));
            }
            if (!"old".equals(keep)) {
                // UserProfileFragment offers keep=old/new when the reason is the empty string
                throw new Fail("", "bound to another account");
            }
            other.setKey(type, "");
        }
        v.setKey(type, code);
        return ok("bound", userJson(v, v));
    }

    private Object changePasswd(Req r) throws Fail {
        User v = me(r, "owntoken");
        loginType(r, "type");
        String newcode = r.need("newcode"), oldcode = r.opt("oldcode"), vcode = r.opt("vcode");
        if (!oldcode.isEmpty()) {
            if (!oldcode.equals(v.passwd)) throw new Fail("wrong old password", "passwd");
        } else if (!vcode.isEmpty()) {
            if (v.phone.isEmpty() || !vcode.equals(smsCodes.get(v.phone))) {
                throw new Fail("wrong verification code", "vcode");
            }
        } else {
            throw new Fail("missing oldcode or vcode", "params");
        }
        v.passwd = newcode;
        return ok("password changed", null);
    }

    // ---------------------------------------------------------------- profile

    private Object alterInfo(Req r) throws Fail {
        User v = me(r, "owntoken");
        if (r.p.containsKey("avatar")) v.headImage = r.opt("avatar");
        if (r.p.containsKey("nike")) v.nike = r.opt("nike");
        if (r.p.containsKey("des")) v.des = r.opt("des");
        if (r.p.containsKey("tags")) v.tags = r.opt("tags");
        if (r.p.containsKey("sex")) v.sex = r.opt("sex");
        if (r.p.containsKey("birthday")) v.birthday = r.opt("birthday");
        if (r.p.containsKey("bgimage")) v.backImage = r.opt("bgimage");
        if (r.p.containsKey("introvideo")) v.video = r.opt("introvideo");
        return ok("saved", null);
    }

    private Object chgMsgPrice(Req r) throws Fail {
        User v = me(r, "token");
        BigDecimal price = decimal(r.need("msgprice"));
        if (price.signum() < 0) throw new Fail("msgprice must not be negative", "params");
        v.msgPrice = money(price);
        return ok("price changed", null);
    }

    private Object userIdConfirm(Req r) throws Fail {
        User v = me(r, "owntoken");
        r.need("cfminfo");
        r.need("cfmimgs");
        v.confirmState = 1;
        return ok("submitted", null);
    }

    private Object confirmStatus(Req r) throws Fail {
        return ok("", Collections.singletonList(me(r, "owntoken").confirmState));
    }

    private Object updateOwnInfo(Req r) throws Fail {
        User v = me(r, "owntoken");
        return ok("", userJson(v, v));
    }

    private Object hisInfo(Req r) throws Fail {
        User v = me(r, "owntoken");
        return ok("", userJson(user(r.need("hisid")), v));
    }

    private Object userBaseFile(Req r) throws Fail {
        User v = me(r, "owntoken");
        List<Object> out = new ArrayList<>();
        for (String id : r.opt("theids").split("-")) {
            User u = users.get(id);
            if (u != null) out.add(userJson(u, v));
        }
        return ok("", out);
    }

    // ---------------------------------------------------------------- follows

    private Object attentions(Req r) throws Fail {
        User v = me(r, "owntoken");
        User h = user(r.need("hisid"));
        String action = r.need("ifattention");
        if (h == v) throw new Fail("you cannot follow yourself", "params");
        if ("attention".equals(action)) {
            if (!following.containsKey(v.id)) following.put(v.id, new LinkedHashSet<String>());
            following.get(v.id).add(h.id);
        } else if ("cancel".equals(action)) {
            if (following.containsKey(v.id)) following.get(v.id).remove(h.id);
        } else {
            throw new Fail("ifattention must be attention or cancel", "params");
        }
        return ok("", null);
    }

    private User target(Req r, User v) throws Fail {
        return r.opt("hisid").isEmpty() ? v : user(r.opt("hisid"));
    }

    private Object fansIds(Req r) throws Fail {
        return ok("", fansOf(target(r, me(r, "owntoken")).id));
    }

    private Object attentionIds(Req r) throws Fail {
        return ok("", attentionsOf(target(r, me(r, "owntoken")).id));
    }

    private Object getFriends(Req r) throws Fail {
        User v = me(r, "owntoken");
        List<String> out = new ArrayList<>();
        for (String id : attentionsOf(v.id)) if (follows(id, v.id)) out.add(id);
        return ok("", out);
    }

    // ---------------------------------------------------------------- chat money

    private Object startChat(Req r) throws Fail {
        User v = me(r, "owntoken");
        User h = user(r.need("hisid"));
        if (h == v) throw new Fail("you cannot chat with yourself", "params");
        BigDecimal asked = decimal(r.need("hisprice")), price = decimal(h.msgPrice);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("intro", h.des);
        Map<String, Object> info = info("", data);
        info.put("hisnewprice", money(price));
        info.put("intro", h.des);
        if (asked.compareTo(price) != 0) {
            info.put("msg", "his price is now " + money(price));
            info.put("sysmsg", "price");
            throw new Fail(reply("fail", info));
        }
        // a chat is paid once per price; a later start at the same price only collects
        if (price.signum() > 0 && !freeMarks.contains(h.id + ">" + v.id) && !price.equals(paidPrices.get(v.id + ">" + h.id))) {
            needBalance(v, price);
            paidPrices.put(v.id + ">" + h.id, price);
            move(v, price.negate(), LOG_CHAT, "message to " + h.id, true);
            MoneyRow row = new MoneyRow();
            row.from = v.id;
            row.to = h.id;
            row.money = price;
            row.created = now();
            moneyRows.add(row);
        }
        // writing back to h claims what h paid to reach v
        BigDecimal claimed = BigDecimal.ZERO;
        for (Iterator<MoneyRow> it = moneyRows.iterator(); it.hasNext(); ) {
            MoneyRow row = it.next();
            if (row.from.equals(h.id) && row.to.equals(v.id)) {
                claimed = claimed.add(row.money);
                it.remove();
            }
        }
        if (claimed.signum() > 0) move(v, claimed, LOG_CHAT, "messages from " + h.id, true);
        info.put("msg", "ok");
        return reply("success", info);
    }

    private Object setFree(Req r) throws Fail {
        User v = me(r, "owntoken");
        User h = user(r.need("hisid"));
        String action = r.need("action");
        if ("set".equals(action)) freeMarks.add(v.id + ">" + h.id);
        else if ("cancel".equals(action)) freeMarks.remove(v.id + ">" + h.id);
        else throw new Fail("action must be set or cancel", "params");
        return ok(action, null);
    }

    private Object flushChat(Req r) throws Fail {
        User v = me(r, "owntoken");
        List<Object> out = new ArrayList<>();
        for (MoneyRow row : moneyRows) {
            if (!row.to.equals(v.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fromID", row.from);
            m.put("toID", row.to);
            m.put("money", money(row.money));
            m.put("created", row.created);
            out.add(m);
        }
        return ok("", out);
    }

    private Object getMoneyLog(Req r) throws Fail {
        User v = me(r, "owntoken");
        List<Object> out = new ArrayList<>();
        for (int i = moneyLog.size() - 1; i >= 0; i--) {
            LogRow l = moneyLog.get(i);
            if (!l.user.equals(v.id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", l.type);
            m.put("des", l.des);
            m.put("beforeMoney", money(l.before));
            m.put("afterMoney", money(l.after));
            m.put("created", l.created);
            out.add(m);
        }
        return ok("", out);
    }

    private Object cashOut(Req r) throws Fail {
        User v = me(r, "owntoken");
        String name = r.need("name"), account = r.need("account");
        BigDecimal amount = decimal(r.need("money"));
        if (amount.signum() <= 0) throw new Fail("money must be above 0", "params");
        needBalance(v, amount);
        move(v, amount.negate(), LOG_CASH_OUT, "cash out to " + name + " " + account, false);
        notify(v.id, null, MSG_SYSTEM, 0, "cash-out of " + money(amount) + " to " + account + " is being processed");
        return ok("cash-out requested", null);
    }

    // ---------------------------------------------------------------- moments

    private Object pubMoment(Req r) throws Fail {
        User v = me(r, "owntoken");
        Post p = new Post();
        p.type = intParam(r, "msgtype", 1, 6);
        p.ctype = intParam(r, "ctype", 1, 4);
        p.range = intParam(r, "publicrange", 1, 2);
        p.price = decimal(r.need("msgprice"));
        p.title = r.need("title");
        boolean text = p.type == 1 || p.type == 4, video = p.type == 3 || p.type == 6;
        if (p.type <= 3 && p.price.signum() != 0) throw new Fail("free posts have no price", "params");
        if (p.type > 3 && p.price.signum() == 0) throw new Fail("locked posts need a price", "params");
        p.des = text ? p.title : r.need("des").replaceAll("^-+|-+$", "");
        p.thum = text ? "" : video ? r.opt("vimg") : p.des;
        BigDecimal reserve = BigDecimal.ZERO;
        if (p.price.signum() < 0) { // "first N readers get |price|": the author puts it aside now
            p.rewardsLeft = intParam(r, "unlocknum", 1, 100000);
            reserve = p.price.negate().multiply(new BigDecimal(p.rewardsLeft));
            needBalance(v, reserve);
        }
        p.id = ++seq;
        if (reserve.signum() > 0) move(v, reserve.negate(), LOG_MOMENTS, "rewards for post " + p.id, true);
        p.author = v.id;
        p.created = now();
        if (!text && !video) p.imgWidth = imageWidth(first(p.des));
        posts.put(p.id, p);
        for (String id : r.opt("atids").split("[^0-9A-Za-z]+")) {
            if (users.containsKey(id) && !id.equals(v.id)) notify(id, v, MSG_MENTION, p.id, p.title);
        }
        return ok("published", null);
    }

    private int imageWidth(String savename) {
        StoredFile f = files.get(savename);
        try {
            return f == null ? 0 : ImageIO.read(new ByteArrayInputStream(f.bytes)).getWidth();
        } catch (Exception e) {
            return 0;
        }
    }

    private Object mList(Req r) throws Fail {
        User v = me(r, "token");
        int n = intParam(r, "querynum", 1, 1000);
        return ok("", postList(v, new HashSet<>(attentionsOf(v.id)), lastId(r, "lastid"), n));
    }

    private Object hisMoments(Req r) throws Fail {
        User v = me(r, "owntoken");
        User h = user(r.need("hisid"));
        int n = intParam(r, "number", 1, 1000);
        return ok("", postList(v, Collections.singleton(h.id), lastId(r, "lastid"), n));
    }

    private Object updateBlog(Req r) throws Fail {
        User v = me(r, "owntoken");
        return ok("", Collections.singletonList(blogJson(post(r, v), v)));
    }

    private Object payToCheck(Req r) throws Fail {
        User v = me(r, "owntoken");
        Post p = post(r, v);
        if (p.type <= 3) throw new Fail("this post is not locked", "blog");
        if (!unlocked(p, v)) {
            if (decimal(r.need("blogprice")).compareTo(p.price) != 0) {
                throw new Fail("the price is now " + money(p.price), "price");
            }
            User author = users.get(p.author);
            if (p.price.signum() > 0) {
                needBalance(v, p.price);
                move(v, p.price.negate(), LOG_MOMENTS, "unlocked post " + p.id, true);
                move(author, p.price, LOG_MOMENTS, "post " + p.id + " unlocked by " + v.id, true);
            } else if (p.rewardsLeft > 0) {
                p.rewardsLeft--;
                move(v, p.price.negate(), LOG_REWARD, "reward of post " + p.id, true);
            }
            p.unlockedBy.add(v.id);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userID", p.author);
        m.put("blogID", String.valueOf(p.id));
        m.put("des", p.des);
        m.put("thumImage", p.thum);
        return ok("unlocked", m);
    }

    private Object mark(Req r, boolean like) throws Fail {
        User v = me(r, "owntoken");
        Post p = post(r, v);
        Map<String, Long> marks = like ? p.likes : p.downs;
        if (marks.containsKey(v.id)) throw new Fail(like ? "already liked" : "already disliked", "repeat");
        marks.put(v.id, now());
        if (like && !v.id.equals(p.author)) notify(p.author, v, MSG_LIKE, p.id, "liked your post");
        return ok("", null);
    }

    private Object markList(Req r, boolean like) throws Fail {
        User v = me(r, "owntoken");
        Post p = post(r, v);
        List<Map.Entry<String, Long>> marks = new ArrayList<>((like ? p.likes : p.downs).entrySet());
        Collections.reverse(marks);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : marks) {
            User u = users.get(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", u.id);
            m.put("unike", u.nike);
            m.put("userhead", u.headImage);
            m.put("created", e.getValue());
            out.add(m);
        }
        return ok("", out);
    }

    private Object allComments(Req r) throws Fail {
        User v = me(r, "owntoken");
        Post p = post(r, v);
        List<Object> out = new ArrayList<>();
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            Comment c = p.comments.get(i);
            User u = users.get(c.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commentid", String.valueOf(c.id));
            m.put("blogid", String.valueOf(p.id));
            m.put("blogmasterid", p.author);
            m.put("des", c.des);
            m.put("isfree", yes(c.free));
            m.put("deallogid", c.dealLogId == 0 ? "" : String.valueOf(c.dealLogId));
            m.put("readed", c.readed ? "1" : "0");
            m.put("replyid", c.replyId);
            m.put("unike", u.nike);
            m.put("userid", u.id);
            m.put("headimage", u.headImage);
            m.put("created", c.created);
            out.add(m);
            if (v.id.equals(p.author)) c.readed = true;
        }
        return ok("", out);
    }

    private Object postComment(Req r) throws Fail {
        User v = me(r, "owntoken");
        Post p = post(r, v);
        boolean master = v.id.equals(p.author);
        Comment c = new Comment();
        c.des = r.need("des");
        c.replyId = r.opt("replyid");
        if (p.ctype == 2) throw new Fail("comments are closed on this post", "comment");
        if (p.ctype == 1 && !unlocked(p, v)) throw new Fail("unlock the post before commenting", "comment");
        if (p.ctype == 3 && !master && p.price.signum() > 0) { // paid comment: the post's price
            needBalance(v, p.price);
            c.free = false;
            c.dealLogId = move(v, p.price.negate(), LOG_MOMENTS, "comment on post " + p.id, true);
            move(users.get(p.author), p.price, LOG_MOMENTS, "comment by " + v.id + " on post " + p.id, true);
        }
        c.id = ++seq;
        c.userId = v.id;
        c.created = now();
        p.comments.add(c);
        if (!master) notify(p.author, v, MSG_COMMENT, p.id, c.des);
        // replyid may name a comment or (as CoterieCommentDialogFragment sends it) a user
        String replyTo = users.containsKey(c.replyId) ? c.replyId : null;
        for (Comment o : p.comments) if (String.valueOf(o.id).equals(c.replyId)) replyTo = o.userId;
        if (replyTo != null && !replyTo.equals(v.id) && !replyTo.equals(p.author)) {
            notify(replyTo, v, MSG_COMMENT, p.id, c.des);
        }
        return ok("commented", null);
    }

    // ---------------------------------------------------------------- square

    private Object publicPlace(Req r) throws Fail {
        User v = viewer(r, "owntoken");
        String q = r.opt("query").trim().toLowerCase();
        List<User> all = new ArrayList<>(users.values());
        Collections.reverse(all);
        List<Object> out = new ArrayList<>();
        for (User u : all) {
            if (u == v || (!q.isEmpty() && !u.nike.toLowerCase().contains(q))) continue;
            Map<String, Object> m = userJson(u, v);
            m.put("userId", u.id);
            List<Object> recent = new ArrayList<>();
            for (Post p : posts.descendingMap().values()) {
                if (recent.size() >= 3) break;
                if (!p.author.equals(u.id) || !canSee(p, v)) continue;
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("blogID", String.valueOf(p.id));
                b.put("title", shownTitle(p, unlocked(p, v)));
                b.put("img", first(p.thum));
                recent.add(b);
            }
            m.put("recent3blogs", recent);
            out.add(m);
        }
        return ok("", out);
    }

    private Object getBanner(Req r) throws Fail {
        viewer(r, "token");
        List<Object> out = new ArrayList<>();
        for (Post p : posts.descendingMap().values()) {
            if (out.size() >= 5) break;
            if (p.range != 1 || p.thum.isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("image", first(p.thum));
            out.add(m);
        }
        return ok("", out);
    }

    /** Users the viewer does not follow yet that have public posts, newest first, at most ten. */
    private List<User> specials(User v) {
        List<User> out = new ArrayList<>();
        for (Post p : posts.descendingMap().values()) {
            User a = users.get(p.author);
            if (out.size() < 10 && p.range == 1 && a != v && !follows(v.id, a.id) && !out.contains(a)) out.add(a);
        }
        return out;
    }

    private Object specialUsers(Req r) throws Fail {
        User v = me(r, "token");
        List<Object> out = new ArrayList<>();
        for (User u : specials(v)) out.add(userJson(u, v));
        return ok("", out);
    }

    private Object specialUsers2(Req r) throws Fail {
        User v = me(r, "token");
        List<Object> out = new ArrayList<>();
        for (User u : specials(v)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("fiveblogs", postList(v, Collections.singleton(u.id), Long.MAX_VALUE, 5));
            out.add(m);
        }
        return ok("", out);
    }

    // ---------------------------------------------------------------- system messages

    private Object sysMessages(Req r) throws Fail {
        User v = me(r, "owntoken");
        long after = r.opt("lastid").trim().isEmpty() ? 0 : lastId(r, "lastid"); // newer than lastid
        List<Object> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Msg g = messages.get(i);
            if (!g.to.equals(v.id) || g.id <= after) continue;
            User from = g.from == null ? null : users.get(g.from);
            Post p = posts.get(g.blogId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("msgid", g.id);
            m.put("userid", v.id);
            m.put("des", g.des);
            m.put("readed", g.readed);
            m.put("type", g.showtype);
            m.put("showtype", g.showtype);
            m.put("blogid", p == null ? "" : String.valueOf(p.id));
            m.put("created", g.created);
            m.put("bmnick", p == null ? "" : users.get(p.author).nike);
            m.put("usernick", v.nike);
            m.put("useravater", v.headImage);
            m.put("fromusernick", from == null ? "" : from.nike);
            m.put("fromuseravater", from == null ? "" : from.headImage);
            m.put("fromuserid", from == null ? "" : from.id);
            if (p != null) m.put("bloginfo", blogJson(p, v));
            out.add(m);
        }
        return ok("", out);
    }

    private Object flagMessages(Req r) throws Fail {
        User v = me(r, "owntoken");
        Set<String> ids = new HashSet<>(Arrays.asList(r.need("sysids").split("[^0-9]+")));
        int n = 0;
        for (Msg g : messages) {
            if (g.to.equals(v.id) && ids.contains(String.valueOf(g.id)) && g.readed != 2) {
                g.readed = 2;
                n++;
            }
        }
        return ok(n + " flagged", null);
    }

    // ---------------------------------------------------------------- files

    private Object uploadFile(Req r) throws Fail {
        // BUploadFile reads info.msg as an object, so the reason of a refusal goes in sysmsg
        String kind = r.opt("filekind");
        StoredFile part = r.files.get(kind);
        if (!FILE_KINDS.contains(kind) || part == null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("sysmsg", FILE_KINDS.contains(kind) ? "missing file part " + kind : "unknown filekind " + kind);
            throw new Fail(reply("fail", info));
        }
        String ext = part.name.contains(".") ? part.name.substring(part.name.lastIndexOf('.') + 1) : "";
        ext = ext.replaceAll("[^A-Za-z0-9]", "");
        String savename = kind + "/" + (++seq) + (ext.isEmpty() ? "" : "." + ext);
        files.put(savename, part);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("ext", ext);
        msg.put("savename", savename);
        msg.put("filename", part.name);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("msg", msg);
        return reply("success", info);
    }

    /**
     * First answers with a 302 to itself plus "direct=1" (ChatApi.fetchResolvedUrl takes the
     * final URL of a redirect as the playable address), then with the stored bytes.
     */
    private Object downloadFile(Req r) throws Fail {
        String path = r.opt("filepath");
        if (path.isEmpty()) path = r.opt("filekind") + "/" + r.opt("filename");
        StoredFile f = files.get(path);
        Raw raw = new Raw();
        if (f == null) {
            raw.code = 404;
            raw.type = "application/json; charset=utf-8";
            raw.bytes = json(fail("no such file " + path, "file"));
        } else if (!"1".equals(r.p.get("direct"))) {
            raw.code = 302;
            raw.location = "downloadfile?" + r.rawQuery + "&direct=1";
        } else {
            raw.code = 200;
            String type = URLConnection.guessContentTypeFromName(f.name);
            if (type != null) raw.type = type;
            raw.bytes = f.bytes;
        }
        return raw;
    }
}
