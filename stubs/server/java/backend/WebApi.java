// Stand-in for the backend of the web and open-class screens and of the classroom monitoring: open
// classes (detail, sign-up, share unlock, classroom entry, course claim), the old register service
// UserRegister.ashx (SMS code, binding a phone to a classroom account) and the monitoring API that
// the classroom SDK reports to. Seeded from seed.json "web"; per-user state is keyed by appUid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer.Access;
import backend.BackendServer.Answer;
import backend.BackendServer.Envelope;
import backend.BackendServer.Request;
import backend.BackendServer.User;

public final class WebApi {
    private static final Map<BackendServer, WebApi> APIS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final long MINUTE = 60_000;

    public static class OpenClass {
        public int id;
        public String title, pathImg, synopsis, classroomUrl, highlights, applyCrowd, currentPrice, originalPrice;
        public int startInMinutes, minutes, seats, roomType;
        public long roomId;
        /** Sign-up opens after the user shared the class once. */
        public boolean shareFirst;
        public List<JsonObject> teachers = new ArrayList<>();
        /** appUids of the users signed up. */
        public Set<Integer> signedUp = new HashSet<>();
        long start;

        /** The start as the app's lists give it, Beijing time. */
        public String dateTime() {
            return DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss").withZone(ZoneId.of("GMT+8")).format(Instant.ofEpochMilli(start));
        }

        boolean ended() {
            return System.currentTimeMillis() > start + minutes * MINUTE;
        }

        /** The room opens 10 minutes before the start. */
        boolean roomOpen() {
            return System.currentTimeMillis() >= start - 10 * MINUTE && !ended();
        }
    }

    private static class Seed {
        int nextUcUid;
        List<OpenClass> openClasses = new ArrayList<>();
        /** The old open-class home's banners: AdImg, LinkUrl. */
        List<JsonObject> banners = new ArrayList<>();
    }

    private final BackendServer server;
    private final List<OpenClass> openClasses;
    private final List<JsonObject> banners;
    private int nextUcUid;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> smsCounts = new HashMap<>();
    /** Phones bound to classroom accounts, to the appUid. */
    private final Map<String, Integer> boundPhones = new HashMap<>();
    /** "appUid/class id" of the shares and of the claimed courses. */
    private final Set<String> shares = new HashSet<>();
    private final Set<String> claims = new HashSet<>();
    private final Map<String, User> monitorTokens = new HashMap<>();
    private final List<Map<String, String>> monitorRecords = new ArrayList<>();

    private WebApi(BackendServer server) {
        this.server = server;
        Seed seed = server.seed("web", Seed.class);
        openClasses = seed.openClasses;
        banners = seed.banners;
        nextUcUid = seed.nextUcUid;
        for (OpenClass c : openClasses) c.start = System.currentTimeMillis() + c.startInMinutes * MINUTE;
    }

    static void register(BackendServer server) {
        WebApi api = new WebApi(server);
        APIS.put(server, api);
        api.registerOpenClasses();
        api.registerMonitor();
    }

    /** The web area's part of this server. */
    public static WebApi of(BackendServer server) {
        return APIS.get(server);
    }

    public OpenClass openClass(int id) {
        synchronized (server) {
            for (OpenClass c : openClasses) if (c.id == id) return c;
            return null;
        }
    }

    /** The last register-service SMS code issued for this phone, or null. */
    public String smsCode(String phone) {
        synchronized (server) {
            return smsCodes.get(phone);
        }
    }

    /** The monitoring records stored, each with its "kind" (the endpoint) and fields. */
    public List<Map<String, String>> monitorRecords() {
        synchronized (server) {
            return new ArrayList<>(monitorRecords);
        }
    }

    /** 0 ended, 1 signed up, 2 signed up and the room open, 3 full, 4 open for sign-up. */
    private static int status(OpenClass c, User user) {
        if (c.ended()) return 0;
        if (c.signedUp.contains(user.appUid)) return c.roomOpen() ? 2 : 1;
        return c.signedUp.size() >= c.seats ? 3 : 4;
    }

    private static JsonObject back(int data, String msg) {
        JsonObject back = new JsonObject();
        back.addProperty("data", data);
        back.addProperty("msg", msg);
        return back;
    }

    private OpenClass openClass(Request r) {
        return openClass(r.intParam("OpenClassid", -1));
    }

    private void registerOpenClasses() {
        server.register("PrimarySchool_GetOpenClassInfo", Envelope.CODE, Access.SIGNED, r -> {
            JsonArray data = new JsonArray();
            OpenClass c = openClass(r);
            if (c != null) {
                JsonObject d = new JsonObject();
                d.addProperty("Status", status(c, r.user));
                d.addProperty("PathImg", c.pathImg);
                d.addProperty("Synopsis", c.synopsis);
                d.addProperty("ClassroomUrl", c.classroomUrl);
                d.addProperty("Highlights", c.highlights);
                d.addProperty("DateTime", c.dateTime());
                d.addProperty("ApplyCrowd", c.applyCrowd);
                d.addProperty("CurrentPrice", c.currentPrice);
                d.addProperty("OriginalPrice", c.originalPrice);
                JsonArray teachers = new JsonArray();
                c.teachers.forEach(teachers::add);
                d.add("TeacherList", teachers);
                data.add(d);
            }
            JsonObject list = new JsonObject();
            list.add("Data", data);
            JsonArray lists = new JsonArray();
            if (c != null) lists.add(list);
            JsonObject detail = new JsonObject();
            detail.add("OpenClassList", lists);
            return Answer.ok(detail);
        });
        server.register("PrimarySchool_AddSignUp", Envelope.CODE, Access.SIGNED, r -> {
            OpenClass c = openClass(r);
            if (c == null) return Answer.error(-1, "公开课不存在");
            int status = status(c, r.user);
            if (status == 0) return Answer.ok(back(7, "本次公开课已结束"));
            if (status == 1 || status == 2) return Answer.ok(back(-1, "您已报名该公开课"));
            if (status == 3) return Answer.ok(back(4, "名额已满"));
            if (c.shareFirst && !shares.contains(r.user.appUid + "/" + c.id)) return Answer.ok(back(5, "分享后即可报名"));
            // A user without a classroom account first binds a phone, creating a password if he has none.
            if (r.user.uid == 0) return Answer.ok(r.user.password == null ? back(2, "请先创建账号") : back(1, "请填写手机号"));
            c.signedUp.add(r.user.appUid);
            return Answer.ok(back(3, "报名成功"));
        });
        server.register("GetUsershare", Envelope.CODE, Access.ASHX, r -> {
            OpenClass c = openClass(r);
            if (c == null) return Answer.ok(back(-1, "公开课不存在"));
            if (!shares.add(r.user.appUid + "/" + c.id)) return Answer.ok(back(-1, "分享失效，因为同一节课只要分享成功一次~"));
            return Answer.ok(back(1, "分享成功"));
        });
        server.register("GetIntoClassroom", Envelope.CODE, Access.ASHX, r -> {
            OpenClass c = openClass(r);
            if (c == null || !c.signedUp.contains(r.user.appUid) || !c.roomOpen()) {
                return Answer.ok(back(-1, "开课前10分钟才能进入教室"));
            }
            JsonObject back = back(1, "");
            back.addProperty("Url", c.classroomUrl);
            return Answer.ok(back);
        });
        // The old open-class home: banners, categories, the next open class not ended, and the
        // newest, most dubbed and recommended videos, at most top of each.
        server.register("DefaultPage", Envelope.CODE, Access.ASHX, r -> {
            int top = r.intParam("top", 20);
            JsonObject home = new JsonObject();
            JsonArray banners = new JsonArray();
            this.banners.forEach(banners::add);
            home.add("Banner", banners);
            JsonArray categories = new JsonArray();
            for (BackendServer.Category c : server.categories) categories.add(BackendServer.json(c));
            home.add("Category", categories);
            JsonArray next = new JsonArray();
            openClasses.stream().filter(c -> !c.ended()).min((a, b) -> Long.compare(a.start, b.start)).ifPresent(c -> {
                JsonObject item = new JsonObject();
                item.addProperty("PathImg", c.pathImg);
                next.add(item);
            });
            JsonObject openClass = new JsonObject();
            openClass.add("Data", next);
            JsonArray openClassList = new JsonArray();
            openClassList.add(openClass);
            home.add("OpenClass", openClassList);
            JsonArray lists = new JsonArray();
            lists.add(videos((a, b) -> b.order - a.order, top));
            lists.add(videos((a, b) -> b.dubbingCount - a.dubbingCount, top));
            lists.add(videos((a, b) -> a.order - b.order, top));
            home.add("VideoList", lists);
            return Answer.ok(home);
        });
        server.register("GetReceiveCurri", Envelope.CODE, Access.ASHX, r -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", claims.contains(r.user.appUid + "/" + r.intParam("OpenClassid", -1)) ? 1 : 0);
            return Answer.ok(status);
        });
        server.register("GetReceive", Envelope.CODE, Access.ASHX, r -> {
            OpenClass c = openClass(r);
            if (c == null || r.user.uid == 0 || !c.signedUp.contains(r.user.appUid)) return Answer.ok(back(-1, "请先验证手机号"));
            claims.add(r.user.appUid + "/" + c.id);
            return Answer.ok(back(1, "领取成功"));
        });
        server.register("GetSMSCode", Envelope.CODE, Access.ASHX, r -> {
            String phone = String.valueOf(r.param("Phone"));
            if (!authorized(r.param("AuthTime"), r.param("Auth"))) return Answer.ok(captcha("-3", "请求已过期，请校准手机时间"));
            if (!phone.matches("1\\d{10}")) return Answer.ok(captcha("-7", "手机号码不正确"));
            User owner = server.user(phone);
            Integer binder = boundPhones.get(phone);
            if ((owner != null && owner != r.user) || (binder != null && binder != r.user.appUid)) {
                return Answer.ok(captcha("-9", "此手机号码已经注册"));
            }
            if (smsCounts.merge(phone, 1, Integer::sum) > 3) return Answer.ok(captcha("-1", "验证码获取太频繁"));
            String code = String.format("%06d", (int) (Math.random() * 1000000));
            smsCodes.put(phone, code);
            System.out.println("backend: register SMS code for " + phone + " is " + code);
            return Answer.ok(captcha("0", "验证码已发送"));
        });
        server.register("KyxAppSynchronousData", Envelope.CODE, Access.ASHX, r -> {
            String phone = r.param("Phone");
            String password = r.param("PassWord");
            if (phone == null || !String.valueOf(r.param("Code")).equals(smsCodes.get(phone))) return Answer.error(-7, "验证码错误");
            if (r.intParam("type", -1) == 0 && (password == null || password.length() < 6)) return Answer.error(-7, "密码至少6位");
            smsCodes.remove(phone);
            User user = r.user;
            if (user.uid == 0) user.uid = nextUcUid++;
            if (user.password == null && password != null) user.password = password;
            boundPhones.put(phone, user.appUid);
            OpenClass c = openClass(r);
            if (c != null && status(c, user) == 4) c.signedUp.add(user.appUid);
            JsonObject result = new JsonObject();
            result.addProperty("status", c == null || c.signedUp.contains(user.appUid) ? 1 : -1);
            result.addProperty("uc_uid", user.uid);
            return Answer.ok(result);
        });
    }

    /** {Data: [videos]} of the stored videos in this order, at most top. */
    private JsonObject videos(Comparator<BackendServer.Video> order, int top) {
        JsonArray data = new JsonArray();
        server.videos.stream().sorted(order).limit(top).forEach(v -> data.add(server.json(v)));
        JsonObject list = new JsonObject();
        list.add("Data", data);
        return list;
    }

    private static JsonObject captcha(String code, String msg) {
        JsonObject captcha = new JsonObject();
        captcha.addProperty("code", code);
        captcha.addProperty("msg", msg);
        return captcha;
    }

    /**
     * AuthTime is the DES/ECB ("authtime") Base64 of the Beijing-time epoch seconds, at most five
     * minutes off; Auth the upper MD5 of "VerifyType" and those seconds, or the next second, as the
     * app reads its clock twice.
     */
    private static boolean authorized(String authTime, String auth) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("authtime".getBytes(StandardCharsets.US_ASCII), "DES"));
            long t = Long.parseLong(new String(cipher.doFinal(Base64.getDecoder().decode(authTime)), StandardCharsets.UTF_8));
            if (Math.abs(t - (System.currentTimeMillis() / 1000 + 8 * 3600)) > 300) return false;
            return auth.equals(BackendServer.md5("VerifyType" + t).toUpperCase())
                    || auth.equals(BackendServer.md5("VerifyType" + (t + 1)).toUpperCase());
        } catch (Exception e) {
            return false;
        }
    }

    private void registerMonitor() {
        server.register("login", Envelope.BARE, Access.NONE, r -> {
            User user = r.param("phone") == null ? null : server.user(r.param("phone"));
            if (user == null || user.password == null
                    || !BackendServer.md5(user.password).toUpperCase().equals(r.param("password"))) {
                return Answer.error(401, "账号或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            monitorTokens.put(token, user);
            JsonObject bean = new JsonObject();
            bean.addProperty("UID", user.uid);
            bean.addProperty("Token", token);
            return Answer.ok(bean);
        });
        for (String kind : new String[]{"addEntryAndExitInfo", "addMachineInfo", "addNetworkInfo"}) {
            server.register(kind, Envelope.BARE, Access.NONE, r -> {
                if (!monitorTokens.containsKey(r.param("token"))) return Answer.error(401, "token invalid");
                if (!sig(r.params).equals(r.param("sig"))) return Answer.error(403, "sig error");
                Map<String, String> record = new HashMap<>(r.params);
                record.put("kind", kind);
                monitorRecords.add(record);
                return Answer.ok(new JsonObject());
            });
        }
    }

    /** SigUtil.geSig: every field but sig as lower-case name and value, sorted, comma-joined, upper MD5. */
    private static String sig(Map<String, String> params) {
        List<String> items = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!e.getKey().equals("sig")) items.add(e.getKey().toLowerCase() + e.getValue().toLowerCase());
        }
        Collections.sort(items);
        return BackendServer.md5(String.join(",", items)).toUpperCase();
    }
}
