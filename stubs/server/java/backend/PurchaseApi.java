// Purchase area of the backend stand-in: A-bean packages and the price menu's plans, pay orders
// (stored unpaid: payment is not rebuilt, and no order here ever becomes paid), coupons,
// favourites and the lesson list of the orders screen. Seeded from seed.json's "purchases".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import backend.BackendServer.Access;
import backend.BackendServer.Answer;
import backend.BackendServer.Envelope;

public final class PurchaseApi {
    private static final Map<BackendServer, PurchaseApi> STORES = Collections.synchronizedMap(new WeakHashMap<>());

    public static class AbeanPackage {
        public int id;
        /** e.g. "100A豆" */
        public String titie;
        /** e.g. "¥30" */
        public String price;
    }

    public static class Plan {
        public int id;
        public String Title;
        public String Price;
    }

    /** The plans of one tab of the price menu: type 1 国际套餐, 2 定制套餐. */
    public static class PlanList {
        public int type;
        public String Name;
        public List<Plan> List = new ArrayList<>();
    }

    public static class Coupon {
        public int amount;
        /** yyyy-MM-dd, the last valid day. */
        public String validUntil;
    }

    public static class Order {
        public String id;
        /** The buyer's uid. */
        public int uid;
        /** The A-bean package or plan bought. */
        public int cid;
        public String subject;
        /** Yuan, e.g. "30". */
        public String amount;
        /** "alipay" or "wechat". */
        public String method;
        public boolean paid;
        public String time;
    }

    private static class Seed {
        List<AbeanPackage> abeanPackages = new ArrayList<>();
        List<PlanList> plans = new ArrayList<>();
        Map<Integer, List<Coupon>> coupons = new HashMap<>();
        Map<Integer, List<Integer>> favourites = new HashMap<>();
        Set<Integer> unbound = new HashSet<>();
    }

    public final List<AbeanPackage> abeanPackages;
    public final List<PlanList> plans;
    /** Coupons and favourite video ids by uid. */
    public final Map<Integer, List<Coupon>> coupons;
    public final Map<Integer, List<Integer>> favourites;
    /** Uids of the users the coupon service sees as not bound to a phone. */
    public final Set<Integer> unbound;
    public final List<Order> orders = new ArrayList<>();
    private PurchaseApi(Seed seed) {
        abeanPackages = seed.abeanPackages;
        plans = seed.plans;
        coupons = seed.coupons;
        favourites = seed.favourites;
        unbound = seed.unbound;
    }

    /** The purchase store of a server. */
    public static PurchaseApi of(BackendServer server) {
        return STORES.get(server);
    }

    static void register(BackendServer server) {
        PurchaseApi api = new PurchaseApi(server.seed("purchases", Seed.class));
        STORES.put(server, api);
        server.register("GetABeanCourse", Envelope.CODE, Access.ASHX, r -> Answer.ok(Collections.singletonMap("CourseList", api.abeanPackages)));
        server.register("GetPricePlans", Envelope.CODE, Access.ASHX, r -> {
            for (PlanList plans : api.plans) if (plans.type == r.intParam("type", -1)) return Answer.ok(plans);
            return Answer.error(-3, "没有这类套餐");
        });
        server.register("GetAppABeanAliPayUrl", Envelope.CODE, Access.ASHX, r -> {
            Order order = api.order(r, "alipay");
            if (order == null) return Answer.error(-3, "商品不存在");
            String text = "out_trade_no=" + order.id + "&total_amount=" + order.amount + "&subject=" + order.subject;
            JsonObject data = new JsonObject();
            data.addProperty("SignEncode", text + "&sign=" + BackendServer.md5(text + BackendServer.APP_SECRET));
            return Answer.ok(data);
        });
        server.register("GetAppABeanWXPayUrl", Envelope.CODE, Access.ASHX, r -> {
            Order order = api.order(r, "wechat");
            if (order == null) return Answer.error(-3, "商品不存在");
            JsonObject data = new JsonObject();
            data.addProperty("appid", "YOUR_WECHAT_APP_ID");
            data.addProperty("partnerid", "1900000001");
            data.addProperty("prepayid", order.id);
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder text = new StringBuilder();
            for (String key : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
                text.append(key).append('=').append(data.get(key).getAsString()).append('&');
            }
            data.addProperty("sign", BackendServer.md5(text + BackendServer.APP_SECRET).toUpperCase());
            return Answer.ok(data);
        });
        server.register("GetUserHBList", Envelope.CODE, Access.ASHX, r -> {
            if (api.unbound.contains(r.user.uid)) return Answer.error(-4, "您还没有绑定手机号码，绑定后才能使用红包");
            JsonArray amounts = new JsonArray();
            String validity = null;
            for (Coupon c : api.coupons.getOrDefault(r.user.uid, Collections.emptyList())) {
                if (c.validUntil.compareTo(BackendServer.today()) < 0) continue;
                amounts.add(c.amount);
                if (validity == null || c.validUntil.compareTo(validity) < 0) validity = c.validUntil;
            }
            JsonObject data = new JsonObject();
            if (validity != null) {
                data.add("RedPacker", amounts);
                data.addProperty("ValidityDate", validity);
            }
            return Answer.ok(data);
        });
        server.register("GetMyCollection", Envelope.CODE, Access.ASHX, r -> {
            JsonArray items = new JsonArray();
            for (int videoId : api.favourites.getOrDefault(r.user.uid, Collections.emptyList())) {
                if (items.size() >= r.intParam("pageSize", 20)) break;
                for (BackendServer.Video v : server.videos) {
                    if (v.videoId != videoId) continue;
                    items.add(server.json(v));
                }
            }
            return items.size() == 0 ? Answer.error(-2, "暂无收藏") : Answer.ok(items);
        });
        server.register("GetOrderLessonList", Envelope.CODE, Access.SIGNED, r -> {
            int status = r.intParam("status", 0);
            int start = r.intParam("Start", 0);
            int end = start + r.intParam("PageSize", 20);
            JsonArray rows = new JsonArray();
            int index = 0;
            for (BackendServer.Lesson l : server.lessons) {
                if (l.uid != r.user.uid || status != 0 && l.status != status) continue;
                if (index >= start && index < end) {
                    BackendServer.Tutor tutor = server.tutor(l.tuid);
                    JsonObject row = new JsonObject();
                    row.addProperty("FullName", tutor == null ? "" : tutor.fullName);
                    row.addProperty("TutorPic", tutor == null ? "" : tutor.tutorPic);
                    row.addProperty("ClassTime", l.classTime);
                    rows.add(row);
                }
                index++;
            }
            JsonObject data = new JsonObject();
            data.add("OtherList", rows);
            return Answer.ok(data);
        });
    }

    /** Stores a new unpaid order of the A-bean package or plan named by cid; null if there is none. */
    private Order order(BackendServer.Request r, String method) {
        int cid = r.intParam("cid", -1);
        Order order = new Order();
        for (AbeanPackage p : abeanPackages) {
            if (p.id == cid) {
                order.subject = p.titie;
                order.amount = p.price.replace("¥", "");
            }
        }
        for (PlanList list : plans) {
            for (Plan p : list.List) {
                if (p.id == cid) {
                    order.subject = p.Title;
                    order.amount = p.Price.replace("¥", "");
                }
            }
        }
        if (order.subject == null) return null;
        order.id = "P" + (100001 + orders.size());
        order.uid = r.user.uid;
        order.cid = cid;
        order.method = method;
        order.time = BackendServer.now();
        orders.add(order);
        return order;
    }
}
