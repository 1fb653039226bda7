// Stand-in endpoints of the tutor and lesson screens: recommended tutors, the user's tutors, a
// tutor's header, class tools and times, booking a lesson, a lesson's evaluation and A-bean rewards
// to a tutor. They read and change the shared store (tutors, tools, lessons, the users' packages
// and A-bean ledgers); the users' class tool accounts come from seed.json "teachers".
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Answer;
import backend.BackendServer.Envelope;
import backend.BackendServer.Lesson;
import backend.BackendServer.Package;
import backend.BackendServer.Tool;
import backend.BackendServer.Tutor;
import backend.BackendServer.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TeacherApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static class Seed {
        /** Per user uid: the accounts the user filled in, by tool id. */
        Map<Integer, Map<Integer, String>> toolAccounts = new HashMap<>();
    }

    private TeacherApi() {
    }

    static void register(BackendServer server) {
        Seed seed = server.seed("teachers", Seed.class);
        server.register("PrimarySchool_NoVipRecommentTeacherList", Envelope.CODE, Access.SIGNED, r -> {
            JsonArray list = new JsonArray();
            for (Tutor t : server.tutors) if (t.recommended) list.add(card(t));
            JsonObject data = new JsonObject();
            data.add("RecommentTeacherList", list);
            return Answer.ok(data);
        });
        server.register("PrimarySchool_GetTutorsV1", Envelope.CODE, Access.SIGNED, r -> {
            Set<Integer> tuids = new LinkedHashSet<>();
            for (Lesson l : server.lessons) if (l.uid == r.user.uid) tuids.add(l.tuid);
            List<Integer> all = new ArrayList<>(tuids);
            int size = Math.max(1, r.intParam("psize", 20));
            int from = Math.max(0, r.intParam("pindex", 0)) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(all.size(), from + size); i++) page.add(card(server.tutor(all.get(i))));
            JsonObject data = new JsonObject();
            data.add("Item", page);
            return Answer.ok(data);
        });
        server.register("GetTeacherInfoByTuid", Envelope.CODE, Access.ASHX, r -> {
            Tutor t = server.tutor(r.intParam("TUID", -1));
            if (t == null) return Answer.error(-1, "导师不存在");
            JsonObject data = new JsonObject();
            data.addProperty("TeacherName", t.fullName);
            data.addProperty("TeacherInc", t.teacherInc);
            data.addProperty("Score", t.score);
            data.addProperty("Sex", sex(t));
            return Answer.ok(data);
        });
        server.register("PrimarySchool_Step3_GetClassTools", Envelope.CODE, Access.SIGNED, r -> {
            Tutor t = server.tutor(r.intParam("TUID", -1));
            if (t == null) return Answer.error(-1, "导师不存在");
            JsonArray list = new JsonArray();
            for (int id : t.tools) {
                JsonObject tool = new JsonObject();
                tool.addProperty("ClassTools", id);
                tool.addProperty("ClassToolsName", tool(server, id).name);
                list.add(tool);
            }
            return Answer.ok(list);
        });
        server.register("PrimarySchool_GetTutorSelfTime", Envelope.CODE, Access.SIGNED, r -> {
            Tutor t = server.tutor(r.intParam("TUID", -1));
            if (t == null) return Answer.error(-1, "导师不存在");
            JsonArray list = new JsonArray();
            for (String time : t.openTimes) {
                JsonObject slot = new JsonObject();
                slot.addProperty("SelectTime", time);
                slot.addProperty("Status", bookable(t, time) ? 0 : 1);
                list.add(slot);
            }
            return Answer.ok(list);
        });
        server.register("PrimarySchool_Step4_BookClass", Envelope.CODE, Access.SIGNED, r -> {
            Package pkg = null;
            for (Package p : r.user.packages) if (p.coid == r.intParam("COID", -1)) pkg = p;
            Tutor t = server.tutor(r.intParam("TUID", -1));
            String time = r.param("SelectTime");
            Tool tool = tool(server, r.intParam("ClassTools", -1));
            if (pkg == null) return booked("fail", "订单不存在");
            if (pkg.lessonsLeft <= 0) return booked("fail", "订单剩余课时不足");
            if (t == null) return booked("fail", "导师不存在");
            if (!bookable(t, time)) return booked("fail", "该时间点已被预订");
            if (tool == null || !t.tools.contains(tool.id)) return booked("fail", "请先选择上课工具");
            Map<Integer, String> accounts = seed.toolAccounts.get(r.user.uid);
            if (tool.needsAccount && (accounts == null || accounts.get(tool.id) == null)) {
                return booked("fail", "请先填写" + tool.name + "账号");
            }
            Lesson lesson = new Lesson();
            lesson.clid = server.newClid();
            lesson.uid = r.user.uid;
            lesson.tuid = t.tuid;
            lesson.coid = pkg.coid;
            lesson.classTime = time;
            lesson.status = 2;
            lesson.tool = tool.id;
            lesson.description = "";
            lesson.sentences = "";
            server.lessons.add(lesson);
            pkg.lessonsLeft--;
            t.takenTimes.add(time);
            return booked("success", "预约成功");
        });
        server.register("PrimarySchool_GetTutorEvaluate", Envelope.CODE, Access.SIGNED, r -> {
            Lesson l = lesson(server, r.user, r.intParam("CLID", -1));
            if (l == null) return Answer.error(-1, "课程不存在");
            JsonObject data = new JsonObject();
            data.addProperty("sex", sex(server.tutor(l.tuid)));
            data.addProperty("description", l.description);
            data.addProperty("sentences", l.sentences);
            return Answer.ok(data);
        });
        server.register("RewardToTeacherByABeanByKYX", Envelope.CODE, Access.SIGNED, r -> {
            Lesson l = lesson(server, r.user, r.intParam("CLID", -1));
            int count = r.intParam("RewardCount", 0);
            if (l == null || l.tuid != r.intParam("TUID", -1)) return Answer.error(-1, "课程信息不符");
            if (count <= 0) return Answer.error(-1, "请选择打赏数量");
            if (r.user.abeanBalance() < count) return Answer.error(-11, "A豆余额不足");
            r.user.addAbeans("rewarded", "打赏导师", count, server.tutor(l.tuid).fullName);
            return Answer.ok(null, "打赏成功");
        });
    }

    /** The store counts 1 man and 2 woman; the app reads 0 woman and 1 man. */
    static int sex(Tutor t) {
        return t.sex == 1 ? 1 : 0;
    }

    private static JsonObject card(Tutor t) {
        JsonObject card = new JsonObject();
        card.addProperty("TUID", t.tuid);
        card.addProperty("FullName", t.fullName);
        card.addProperty("Sex", sex(t));
        card.addProperty("TutorPic", t.tutorPic);
        return card;
    }

    private static Tool tool(BackendServer server, int id) {
        for (Tool tool : server.tools) if (tool.id == id) return tool;
        return null;
    }

    /** The user's own lesson of this id, or null. */
    private static Lesson lesson(BackendServer server, User user, int clid) {
        for (Lesson l : server.lessons) if (l.clid == clid && l.uid == user.uid) return l;
        return null;
    }

    /** An offered time that nobody booked yet and that lies ahead. */
    private static boolean bookable(Tutor t, String time) {
        try {
            return t.openTimes.contains(time) && !t.takenTimes.contains(time)
                    && LocalDateTime.parse(time, TIME).isAfter(LocalDateTime.now());
        } catch (Exception e) {
            return false;
        }
    }

    private static Answer booked(String code, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("msg", msg);
        return Answer.ok(data);
    }
}
