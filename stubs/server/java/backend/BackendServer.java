// Stand-in for the app's backend: a small HTTP server on the JDK's com.sun.net.httpserver, bound to
// 127.0.0.1, with an in-memory store seeded from stubs/server/seed.json. Each endpoint is registered
// with the envelope its app callback reads ({code, data, msg} or {ErrorCode, Body, Msg}) and the way
// its requests prove themselves: signed (URLUtils.addSign) with or without the bearer token, or the
// old unsigned .ashx services named by their action parameter, which carry the token and the user's
// id. Parameters come from the query, a form body or a multipart body; AES fields are decrypted as
// DesUtil.encipherAES2Base64 encrypts them. The area files (HomeApi, ...) add their endpoints.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    /** Must match com.syvotix.base.httpretrofit.URLUtils.APP_SECRET. */
    static final String APP_SECRET = "syvotix_app_secret_2019";
    /** Must match the AES key of com.syvotix.common.util.DesUtil.encipherAES2Base64. */
    static final String AES_KEY = "syvotix@aes#2019";
    static final String TOKEN_INVALID = "token invalid";

    /** The field names of the JSON envelope an endpoint answers in; BARE answers the data alone. */
    public enum Envelope {
        CODE("code", "data", "msg"), ERROR_CODE("ErrorCode", "Body", "Msg"), BARE(null, null, null);

        final String code, data, msg;

        Envelope(String code, String data, String msg) {
            this.code = code;
            this.data = data;
            this.msg = msg;
        }
    }

    /** How a request proves itself. */
    public enum Access {
        /** Signed, no token (login, SMS). */
        OPEN,
        /** Signed and the bearer token. */
        SIGNED,
        /** Unsigned, the bearer token, and any AppUID / UID parameter names the token's user. */
        ASHX,
        /** Nothing checked: the handler does its own checks. */
        NONE
    }

    public interface Handler {
        Answer handle(Request request);
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        /** File parts of a multipart body by part name. */
        public final Map<String, byte[]> files;
        public final String authorization;
        /** The token's user; null for OPEN and NONE endpoints. */
        public User user;

        Request(String method, String path, Map<String, String> params, Map<String, byte[]> files, String authorization) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.files = files;
            this.authorization = authorization;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (Exception e) {
                return otherwise;
            }
        }
    }

    public static class Answer {
        final int code;
        final Object data;
        final String msg;

        private Answer(int code, Object data, String msg) {
            this.code = code;
            this.data = data;
            this.msg = msg;
        }

        public static Answer ok(Object data) {
            return new Answer(0, data, "");
        }

        public static Answer ok(Object data, String msg) {
            return new Answer(0, data, msg);
        }

        /** For BARE endpoints the code is the HTTP status. */
        public static Answer error(int code, String msg) {
            return new Answer(code, null, msg);
        }
    }

    private static class Endpoint {
        final Envelope envelope;
        final Access access;
        final int idRefusal;
        final Handler handler;

        Endpoint(Envelope envelope, Access access, int idRefusal, Handler handler) {
            this.envelope = envelope;
            this.access = access;
            this.idRefusal = idRefusal;
            this.handler = handler;
        }
    }

    public static class User {
        /** The classroom system's user id, the app's Uc_Uid (GetCurrentUserUID). */
        public int uid;
        /** The app's user id (GetCurrentUserAPPUID). */
        public int appUid;
        public String phone;
        public String password;
        public String name;
        public String pic;
        public boolean vip;
        /** The day (yyyy-MM-dd) of the last A-bean sign-in. */
        public String signInDate;
        public List<Package> packages = new ArrayList<>();
        /** A-beans got, used and given as rewards, oldest first. */
        public List<AbeanRecord> abeans = new ArrayList<>();

        public int abeanBalance() {
            int balance = 0;
            for (AbeanRecord r : abeans) balance += r.kind.equals("got") ? r.count : -r.count;
            return balance;
        }

        public void addAbeans(String kind, String type, int count, String object) {
            AbeanRecord r = new AbeanRecord();
            r.kind = kind;
            r.type = type;
            r.count = count;
            r.object = object;
            r.time = now();
            abeans.add(r);
        }
    }

    /** A lesson package the user bought. */
    public static class Package {
        public int coid;
        public int lessonsLeft;
    }

    public static class AbeanRecord {
        /** "got", "used" or "rewarded". */
        public String kind;
        public String type;
        public int count;
        /** Who a reward went to. */
        public String object;
        /** yyyy-MM-dd HH:mm:ss */
        public String time;
    }

    public static class Tutor {
        public int tuid;
        public String fullName;
        public int sex;
        public String tutorPic;
        public String subjects;
        public String score;
        public String teacherInc;
        /** Shown to users who are not VIP yet. */
        public boolean recommended;
        /** Ids of the class tools the tutor teaches with. */
        public List<Integer> tools = new ArrayList<>();
        /** Times the tutor offers, "yyyy-MM-dd HH:mm"; a booked one is taken. */
        public List<String> openTimes = new ArrayList<>();
        public List<String> takenTimes = new ArrayList<>();
    }

    public static class Tool {
        public int id;
        public String name;
        /** True when the user must fill in an account of the tool before booking with it. */
        public boolean needsAccount;
    }

    public static class Lesson {
        public int clid;
        /** The user's uid. */
        public int uid;
        public int tuid;
        public int coid;
        /** "yyyy-MM-dd HH:mm" */
        public String classTime;
        /** 1 taken, 2 booked, 3 cancelled (the rows of OrderPopMenu after 全部课程). */
        public int status;
        public boolean trial;
        public int tool;
        public String description;
        public String sentences;
    }

    public static class Category {
        public int catId;
        public String catName;
        public String coverImg;
    }

    public static class Video {
        public int videoId;
        public String videoTitle;
        public int catId;
        /** 1 to 5 */
        public int difficulty;
        public int dubbingCount;
        public int isNew;
        public String videoImg;
        /** Higher is newer. */
        public int order;
    }

    static class Seed {
        List<User> users = new ArrayList<>();
        int nextUid;
        int nextAppUid;
        int signInAbeans;
        JsonObject activitySwitch;
        List<Tutor> tutors = new ArrayList<>();
        List<Tool> tools = new ArrayList<>();
        List<Lesson> lessons = new ArrayList<>();
        int nextClid;
        List<Category> categories = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonObject seedJson;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Integer> calls = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Boolean> privacyAgreed = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Seed seed;
    private int nextUid;
    private int nextAppUid;
    public final List<Tutor> tutors;
    public final List<Tool> tools;
    public final List<Lesson> lessons;
    public final List<Category> categories;
    public final List<Video> videos;

    public BackendServer(String seedFile) throws IOException {
        try (Reader in = new FileReader(seedFile, StandardCharsets.UTF_8)) {
            seedJson = gson.fromJson(in, JsonObject.class);
        }
        seed = gson.fromJson(seedJson, Seed.class);
        users.addAll(seed.users);
        nextUid = seed.nextUid;
        nextAppUid = seed.nextAppUid;
        tutors = seed.tutors;
        tools = seed.tools;
        lessons = seed.lessons;
        categories = seed.categories;
        videos = seed.videos;
        registerAccount();
        registerCore();
        PurchaseApi.register(this);
        WebApi.register(this);
        PracticeApi.register(this);
        HomeApi.register(this);
        TeacherApi.register(this);
        CenterApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server seeded from stubs/server/seed.json. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer("stubs/server/seed.json");
        backend.server.start();
        System.out.println("backend stand-in on " + backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an endpoint, named by the last path segment, or by its action for the .ashx services. */
    public void register(String name, Envelope envelope, Access access, Handler handler) {
        register(name, envelope, access, -5, handler);
    }

    /** An ASHX endpoint that refuses another user's id with its own code instead of -5. */
    public void register(String name, Envelope envelope, Access access, int idRefusal, Handler handler) {
        endpoints.put(name, new Endpoint(envelope, access, idRefusal, handler));
    }

    /** The part of seed.json under key, read as type. */
    public <T> T seed(String key, Class<T> type) {
        return gson.fromJson(seedJson.get(key), type);
    }

    /** Serves bytes to GET requests of this path. */
    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** How many requests reached this endpoint. */
    public synchronized int calls(String name) {
        return calls.getOrDefault(name, 0);
    }

    /** The last SMS code issued for this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User user(String phone) {
        for (User u : users) if (phone.equals(u.phone)) return u;
        return null;
    }

    public synchronized User userById(int id) {
        for (User u : users) if (u.uid == id || u.appUid == id) return u;
        return null;
    }

    public synchronized Tutor tutor(int tuid) {
        for (Tutor t : tutors) if (t.tuid == tuid) return t;
        return null;
    }

    /** The name of the category, "" when there is none. */
    public synchronized String categoryName(int catId) {
        for (Category c : categories) if (c.catId == catId) return c.catName;
        return "";
    }

    /** A category as the app's beans read it. */
    static JsonObject json(Category c) {
        JsonObject item = new JsonObject();
        item.addProperty("CatID", c.catId);
        item.addProperty("CatName", c.catName);
        item.addProperty("CoverImg", c.coverImg);
        return item;
    }

    /** A video as the app's video beans read it. */
    JsonObject json(Video v) {
        JsonObject item = new JsonObject();
        item.addProperty("VideoID", v.videoId);
        item.addProperty("VideoTitle", v.videoTitle);
        item.addProperty("CategoryName", categoryName(v.catId));
        item.addProperty("VideoImg", v.videoImg);
        item.addProperty("Difficulty", v.difficulty);
        item.addProperty("DubbingCount", v.dubbingCount);
        item.addProperty("IsNew", v.isNew);
        return item;
    }

    /** A new lesson id. */
    public synchronized int newClid() {
        return seed.nextClid++;
    }

    public synchronized boolean agreedPrivacy(int uid) {
        return Boolean.TRUE.equals(privacyAgreed.get(uid));
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
        Map<String, byte[]> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), params, parts);
        } else {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        Request request = new Request(ex.getRequestMethod(), path, params, parts, ex.getRequestHeaders().getFirst("Authorization"));
        int status = 200;
        String answer;
        byte[] file;
        synchronized (this) {
            file = files.get(path);
            String name = name(path, params);
            Endpoint endpoint = name == null ? null : endpoints.get(name);
            if (file != null) {
                answer = null;
            } else if (endpoint == null) {
                // The envelope asked for is not known: the error is written in both.
                JsonObject json = envelope(Envelope.CODE, Answer.error(404, "未知接口：" + path));
                json.addProperty("ErrorCode", 404);
                json.addProperty("Msg", "未知接口：" + path);
                answer = json.toString();
            } else {
                calls.merge(name, 1, Integer::sum);
                Answer result = check(endpoint, request);
                if (result == null) result = endpoint.handler.handle(request);
                if (endpoint.envelope != Envelope.BARE) {
                    answer = envelope(endpoint.envelope, result).toString();
                } else if (result.code == 0) {
                    answer = gson.toJson(result.data);
                } else {
                    status = result.code;
                    answer = result.msg;
                }
            }
        }
        byte[] bytes = file != null ? file : answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String name(String path, Map<String, String> params) {
        if (path.endsWith(".ashx")) {
            String action = params.get("action");
            return action != null ? action : params.get("Action");
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The refusal of a request that does not prove itself as its endpoint asks, or null. */
    private Answer check(Endpoint endpoint, Request request) {
        if ((endpoint.access == Access.OPEN || endpoint.access == Access.SIGNED) && !signed(request.params)) {
            return Answer.error(-1, "签名错误");
        }
        if (endpoint.access == Access.SIGNED || endpoint.access == Access.ASHX) {
            String auth = request.authorization;
            request.user = auth == null ? null : usersByToken.get(auth.replaceFirst("^Bearer ", ""));
            if (request.user == null) return Answer.error(-1, TOKEN_INVALID);
        }
        if (endpoint.access == Access.ASHX) {
            for (String id : new String[]{"AppUID", "UID"}) {
                String value = request.param(id);
                if (value != null && userById(request.intParam(id, -1)) != request.user) return Answer.error(endpoint.idRefusal, "用户信息不符");
            }
        }
        return null;
    }

    private JsonObject envelope(Envelope envelope, Answer answer) {
        JsonObject json = new JsonObject();
        json.addProperty(envelope.code, answer.code);
        json.add(envelope.data, gson.toJsonTree(answer.data));
        json.addProperty(envelope.msg, answer.msg);
        return json;
    }

    private void registerAccount() {
        register("UserBase_SendSms", Envelope.CODE, Access.OPEN, r -> {
            String phone = decrypt(r.param("Phone"));
            if (phone == null || !phone.matches("1\\d{10}")) return Answer.error(-1, "手机号错误");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(phone, code);
            System.out.println("backend: SMS code for " + phone + " is " + code);
            return Answer.ok(null, "验证码已发送");
        });
        register("SuperApp_Login_Fast", Envelope.CODE, Access.OPEN, r -> {
            String phone = decrypt(r.param("Phone"));
            if (!takeCode(phone, r.param("Code"))) return Answer.error(-1, "验证码错误");
            User user = user(phone);
            int userType = 0;
            if (user == null) {
                user = new User();
                user.uid = nextUid++;
                user.appUid = nextAppUid++;
                user.phone = phone;
                user.name = "用户" + phone.substring(7);
                user.pic = "";
                users.add(user);
                userType = 1;
            }
            return Answer.ok(loginBean(user, userType), "登录成功");
        });
        register("UserBase_PassWordLogin", Envelope.CODE, Access.OPEN, r -> {
            User user = user(String.valueOf(decrypt(r.param("Phone"))));
            String pwd = decrypt(r.param("UserPwd"));
            if (user == null || user.password == null || !user.password.equals(pwd)) return Answer.error(-1, "账号或密码错误");
            return Answer.ok(loginBean(user, 0), "登录成功");
        });
        register("UserBase_ForgetPassword", Envelope.CODE, Access.OPEN, r -> {
            String phone = decrypt(r.param("Phone"));
            User user = phone == null ? null : user(phone);
            if (user == null) return Answer.error(-1, "该手机号未注册");
            if (!takeCode(phone, r.param("Code"))) return Answer.error(-1, "验证码错误");
            user.password = decrypt(r.param("Pwd"));
            return Answer.ok("更新成功", "更新成功");
        });
        register("TestGetToken", Envelope.CODE, Access.OPEN, r -> {
            User user = userById(r.intParam("UID", -1));
            if (user == null || user.uid != r.intParam("UID", -1)) return Answer.error(-1, "用户不存在");
            return Answer.ok(issueToken(user));
        });
        register("GetCurrentUserAPPUID", Envelope.CODE, Access.SIGNED, r -> Answer.ok(String.valueOf(r.user.appUid)));
        register("GetCurrentUserUID", Envelope.CODE, Access.SIGNED, r -> Answer.ok(String.valueOf(r.user.uid)));
        register("UserBase_AgreePrivacyPolicy", Envelope.CODE, Access.SIGNED, r -> {
            privacyAgreed.put(r.user.uid, "1".equals(r.param("IsAgree")));
            return Answer.ok(null);
        });
    }

    /** Endpoints that several areas of the app read: VIP flag, entrances, A-bean sign-in, profile. */
    private void registerCore() {
        register("PrimarySchool_IsVipUser", Envelope.CODE, Access.SIGNED, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("IsVip", r.user.vip ? 1 : 0);
            return Answer.ok(data);
        });
        register("PrimarySchool_GetActivitySwitch", Envelope.CODE, Access.SIGNED, r -> Answer.ok(seed.activitySwitch));
        register("IsABeanSignInToday", Envelope.ERROR_CODE, Access.SIGNED, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("Status", today().equals(r.user.signInDate) ? 1 : 0);
            return Answer.ok(data);
        });
        register("ABeanSignIn", Envelope.CODE, Access.ASHX, -10, r -> {
            if (today().equals(r.user.signInDate)) return Answer.error(-9, "今日已签到");
            r.user.signInDate = today();
            r.user.addAbeans("got", "签到", seed.signInAbeans, null);
            return Answer.ok(null);
        });
        register("PrimarySchool_V_3_2_MyPersonalInformation", Envelope.ERROR_CODE, Access.SIGNED, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("FacePic", r.user.pic);
            data.addProperty("Nick", r.user.name);
            return Answer.ok(data);
        });
        register("PrimarySchool_V_3_2_UpdateUserInfo", Envelope.CODE, Access.SIGNED, r -> {
            byte[] picture = r.files.get("UpFileName");
            if (picture == null) return Answer.error(-1, "请选择头像");
            r.user.pic = "/upload/face/" + r.user.uid + "-" + UUID.randomUUID() + ".jpg";
            files.put(r.user.pic, picture);
            return Answer.ok(null, "修改成功");
        });
    }

    /** A right code is used up; a wrong one leaves the issued code in place. */
    private boolean takeCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    private JsonObject loginBean(User user, int userType) {
        JsonObject bean = new JsonObject();
        bean.addProperty("UID", user.uid);
        bean.addProperty("UserName", user.name);
        bean.addProperty("UserPic", user.pic);
        bean.addProperty("UserToken", issueToken(user));
        bean.addProperty("IsVip", user.vip ? 1 : 0);
        bean.addProperty("UserType", userType);
        return bean;
    }

    /** A new token replaces the user's earlier one, which from then on is "token invalid". */
    private String issueToken(User user) {
        usersByToken.values().removeIf(u -> u == user);
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        return token;
    }

    static boolean signed(Map<String, String> params) {
        String sign = params.get("sign");
        if (sign == null) return false;
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return sign.equals(md5(text.append(APP_SECRET).toString()));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String base64) {
        if (base64 == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        if (body == null) return params;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Text parts go to params, parts with a filename to files, each by its part name. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) files.put(name.group(1), content);
                else params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
