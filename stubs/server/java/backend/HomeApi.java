// Stand-in for the backend's home area: the home feed of a tag (banners, articles, lyrics songs,
// speaking videos from the shared store, intro videos), the user's reminders, the pop-up close
// reports and the daily sentence. Seeded from the "home" key of seed.json; kept per server.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import backend.BackendServer.Access;
import backend.BackendServer.Answer;
import backend.BackendServer.Envelope;

public final class HomeApi {
    private static final Map<BackendServer, HomeApi> APIS = new WeakHashMap<>();
    private static final DateTimeFormatter LESSON_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] WEEKDAYS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /** The items of one tag's home page, in the app's field names. */
    public static class Feed {
        public List<JsonObject> banners = new ArrayList<>();
        public List<JsonObject> articles = new ArrayList<>();
        public List<JsonObject> lyrics = new ArrayList<>();
        /** Ids of shared store videos shown as speaking practice. */
        public List<Integer> speaking = new ArrayList<>();
        public List<JsonObject> intros = new ArrayList<>();
    }

    public static class Reminder {
        public int id;
        /** The owner's app uid. */
        public int appUid;
        public String typeName;
        public String pushMessage;
        public String linkUrl;
        /** yyyy-MM-dd HH:mm:ss */
        public String pushTime;
        public int msgType;
        public int tuid;
        /** Set once the reminder has been listed to its owner. */
        public boolean read;
    }

    public static class ClosedPop {
        public final int uid, bid, closeType;

        ClosedPop(int uid, int bid, int closeType) {
            this.uid = uid;
            this.bid = bid;
            this.closeType = closeType;
        }
    }

    public static class Sentence {
        public int vid;
        public String file, img_url, text, translation, remark;
    }

    static class Seed {
        Map<String, Feed> feeds = new HashMap<>();
        List<Reminder> reminders = new ArrayList<>();
        List<Sentence> sentences = new ArrayList<>();
        String trialCategory;
        String trialUrl;
    }

    /** Home feeds by TagID. */
    public final Map<String, Feed> feeds;
    public final List<Reminder> reminders;
    public final List<ClosedPop> closedPops = new ArrayList<>();
    public final List<Sentence> sentences;
    private final Seed seed;
    private final BackendServer server;

    private HomeApi(BackendServer server) {
        this.server = server;
        seed = server.seed("home", Seed.class);
        feeds = seed.feeds;
        reminders = seed.reminders;
        sentences = seed.sentences;
    }

    /** The home store of a server. */
    public static synchronized HomeApi of(BackendServer server) {
        return APIS.get(server);
    }

    static void register(BackendServer server) {
        HomeApi api = new HomeApi(server);
        synchronized (HomeApi.class) {
            APIS.put(server, api);
        }
        server.register("DefaultPageNew_NewBanner_1", Envelope.CODE, Access.SIGNED, r -> {
            Feed feed = api.feeds.get(r.param("TagID"));
            return Answer.ok(feed == null ? null : api.home(feed, r.intParam("top", 0), r.user));
        });
        server.register("GetUserRemindInfoList", Envelope.ERROR_CODE, Access.SIGNED, r -> {
            JsonArray list = new JsonArray();
            for (Reminder m : api.remindersOf(r.user.appUid)) {
                if (list.size() >= r.intParam("top", 0)) break;
                m.read = true;
                JsonObject row = new JsonObject();
                row.addProperty("Id", m.id);
                row.addProperty("TypeName", m.typeName);
                row.addProperty("PushMessage", m.pushMessage);
                row.addProperty("LinkUrl", m.linkUrl);
                row.addProperty("PushTime", m.pushTime);
                row.addProperty("MsgType", m.msgType);
                row.addProperty("TUID", m.tuid);
                list.add(row);
            }
            return Answer.ok(list);
        });
        // The .ashx check already refuses a UID that is not the token's user, with -1.
        server.register("DeleteMessage", Envelope.CODE, Access.ASHX, -1, r -> {
            int mid = r.intParam("MID", -1);
            boolean removed = api.reminders.removeIf(m -> m.id == mid && m.appUid == r.user.appUid);
            return removed ? Answer.ok(null) : Answer.error(-1, "消息不存在");
        });
        server.register("PrimarySchool_ClosePop", Envelope.CODE, Access.SIGNED, r -> {
            api.closedPops.add(new ClosedPop(r.user.uid, r.intParam("BID", 0), r.intParam("CloseType", 0)));
            return Answer.ok("ok");
        });
        server.register("GetEveryDayVoice", Envelope.CODE, Access.ASHX, r -> {
            if (api.sentences.isEmpty()) return Answer.ok(null);
            return Answer.ok(api.sentences.get((int) (LocalDate.now().toEpochDay() % api.sentences.size())));
        });
    }

    /** The user's reminders, newest first. */
    private List<Reminder> remindersOf(int appUid) {
        List<Reminder> list = new ArrayList<>();
        for (Reminder m : reminders) if (m.appUid == appUid) list.add(m);
        list.sort(Comparator.comparing((Reminder m) -> m.pushTime).reversed());
        return list;
    }

    private JsonObject home(Feed feed, int top, BackendServer.User user) {
        JsonObject data = new JsonObject();
        data.add("Banner", first(feed.banners, top));
        data.add("Article", first(feed.articles, top));
        data.add("lyctList", first(feed.lyrics, top));
        data.add("CoffeeShowList", first(feed.intros, top));
        JsonArray speaking = new JsonArray();
        for (BackendServer.Video v : server.videos) {
            if (!feed.speaking.contains(v.videoId) || speaking.size() >= top) continue;
            speaking.add(server.json(v));
        }
        data.add("ListJsonQuestion", speaking);
        int unread = 0;
        for (Reminder m : remindersOf(user.appUid)) if (!m.read) unread++;
        data.addProperty("UnreadNumber", unread);
        data.addProperty("UserType", user.vip ? 1 : 0);
        BackendServer.Lesson next = nextTrial(user);
        data.addProperty("IsAboutClass", next == null ? 0 : 1);
        if (next != null) {
            LocalDateTime start = LocalDateTime.parse(next.classTime, LESSON_TIME);
            BackendServer.Tutor tutor = server.tutor(next.tuid);
            data.addProperty("TeachName", tutor == null ? "" : tutor.fullName);
            data.addProperty("TeachHeaImg", tutor == null ? "" : tutor.tutorPic);
            data.addProperty("AboutClassDate", start.toLocalDate().toString());
            data.addProperty("AboutClassWeek", WEEKDAYS[start.getDayOfWeek().getValue() - 1]);
            // A lesson takes one half-hour slot of the tutor's open times.
            data.addProperty("AboutClassStartTime", start.toLocalTime().toString());
            data.addProperty("AboutClassEndTime", start.plusMinutes(30).toLocalTime().toString());
            data.addProperty("CategoryName", seed.trialCategory);
            data.addProperty("JumpUrl", seed.trialUrl + next.clid);
        }
        return data;
    }

    /** The user's earliest booked trial lesson still to come, or null. */
    private BackendServer.Lesson nextTrial(BackendServer.User user) {
        String now = LocalDateTime.now().format(LESSON_TIME);
        BackendServer.Lesson next = null;
        for (BackendServer.Lesson l : server.lessons) {
            if (l.uid == user.uid && l.status == 2 && l.trial && l.classTime.compareTo(now) > 0
                    && (next == null || l.classTime.compareTo(next.classTime) < 0)) next = l;
        }
        return next;
    }

    private static JsonArray first(List<JsonObject> items, int top) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(top, items.size()); i++) list.add(items.get(i));
        return list;
    }
}
