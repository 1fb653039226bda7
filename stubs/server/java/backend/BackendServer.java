// Stand-in for the app's backend: a small HTTP server on the JDK's com.sun.net.httpserver, bound to
// 127.0.0.1, with an in-memory store seeded from stubs/server/seed.json. It answers the endpoints
// the app calls in the envelope the app's callbacks read ({"code","data","msg"}), checks the
// request signature (URLUtils.addSign) and the bearer token, and decrypts the AES fields
// (DesUtil.encipherAES2Base64).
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
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    /** Must match com.syvotix.base.httpretrofit.URLUtils.APP_SECRET. */
    static final String APP_SECRET = "syvotix_app_secret_2019";
    /** Must match the AES key of com.syvotix.common.util.DesUtil.encipherAES2Base64. */
    static final String AES_KEY = "syvotix@aes#2019";

    public static class User {
        public int uid;
        public int appUid;
        public String phone;
        public String password;
        public String name;
        public String pic;
        public boolean vip;
    }

    static class Seed {
        List<User> users = new ArrayList<>();
        int nextUid;
        int nextAppUid;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Boolean> privacyAgreed = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid;
    private int nextAppUid;

    public BackendServer(String seedFile) throws IOException {
        try (Reader in = new FileReader(seedFile, StandardCharsets.UTF_8)) {
            Seed seed = gson.fromJson(in, Seed.class);
            for (User u : seed.users) usersByPhone.put(u.phone, u);
            nextUid = seed.nextUid;
            nextAppUid = seed.nextAppUid;
        }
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

    /** The last SMS code issued for this phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User user(String phone) {
        return usersByPhone.get(phone);
    }

    public synchronized boolean agreedPrivacy(int uid) {
        return Boolean.TRUE.equals(privacyAgreed.get(uid));
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parseForm(body);
        String path = ex.getRequestURI().getPath();
        String answer;
        synchronized (this) {
            answer = answer(path, params, ex.getRequestHeaders().getFirst("Authorization"));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String path, Map<String, String> params, String authorization) {
        if (!signed(params)) return envelope(-1, null, "签名错误");
        String name = path.substring(path.lastIndexOf('/') + 1);
        switch (name) {
            case "UserBase_SendSms": {
                String phone = decrypt(params.get("Phone"));
                if (phone == null || !phone.matches("1\\d{10}")) return envelope(-1, null, "手机号错误");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("backend: SMS code for " + phone + " is " + code);
                return envelope(0, null, "验证码已发送");
            }
            case "SuperApp_Login_Fast": {
                String phone = decrypt(params.get("Phone"));
                if (!takeCode(phone, params.get("Code"))) return envelope(-1, null, "验证码错误");
                User user = usersByPhone.get(phone);
                int userType = 0;
                if (user == null) {
                    user = new User();
                    user.uid = nextUid++;
                    user.appUid = nextAppUid++;
                    user.phone = phone;
                    user.name = "用户" + phone.substring(7);
                    user.pic = "";
                    usersByPhone.put(phone, user);
                    userType = 1;
                }
                return envelope(0, loginBean(user, userType), "登录成功");
            }
            case "UserBase_PassWordLogin": {
                User user = usersByPhone.get(decrypt(params.get("Phone")));
                String pwd = decrypt(params.get("UserPwd"));
                if (user == null || user.password == null || !user.password.equals(pwd)) {
                    return envelope(-1, null, "账号或密码错误");
                }
                return envelope(0, loginBean(user, 0), "登录成功");
            }
            case "UserBase_ForgetPassword": {
                String phone = decrypt(params.get("Phone"));
                User user = usersByPhone.get(phone);
                if (user == null) return envelope(-1, null, "该手机号未注册");
                if (!takeCode(phone, params.get("Code"))) return envelope(-1, null, "验证码错误");
                user.password = decrypt(params.get("Pwd"));
                return envelope(0, "更新成功", "更新成功");
            }
            case "TestGetToken": {
                for (User user : usersByPhone.values()) {
                    if (String.valueOf(user.uid).equals(params.get("UID"))) return envelope(0, issueToken(user), "");
                }
                return envelope(-1, null, "用户不存在");
            }
            default:
                break;
        }
        User user = authorization == null ? null : usersByToken.get(authorization.replaceFirst("^Bearer ", ""));
        if (user == null) return envelope(-1, null, "token invalid");
        switch (name) {
            case "GetCurrentUserAPPUID":
                return envelope(0, String.valueOf(user.appUid), "");
            case "GetCurrentUserUID":
                return envelope(0, String.valueOf(user.uid), "");
            case "UserBase_AgreePrivacyPolicy":
                privacyAgreed.put(user.uid, "1".equals(params.get("IsAgree")));
                return envelope(0, null, "");
            default:
                return envelope(404, null, "未知接口：" + path);
        }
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

    private String envelope(int code, Object data, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.add("data", gson.toJsonTree(data));
        json.addProperty("msg", msg);
        return json.toString();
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
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
