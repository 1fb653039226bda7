// Stand-in endpoints of the spoken-practice area (/api/KouYuXiu/): the practice tab's index page and
// the video lists behind its filters, read from the shared categories and videos; the game levels,
// each playing one of those videos with its subtitles, the users' passes of a level's two steps, the
// voice step paid with A-beans, and the users' scores. Banners, levels, passes and scores are seeded
// under "practice".
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import backend.BackendServer.Access;
import backend.BackendServer.Answer;
import backend.BackendServer.Envelope;
import backend.BackendServer.Request;

final class PracticeApi {

    static class Seed {
        /** {AdImgUrl, AdTitle, LinkUrl} as the app reads them. */
        List<JsonObject> banners = new ArrayList<>();
        List<Level> levels = new ArrayList<>();
        List<Pass> passes = new ArrayList<>();
        List<Score> scores = new ArrayList<>();
    }

    static class Level {
        int id;
        /** The video (store videos) the level plays. */
        int questionId;
        /** Tags separated by "|". */
        String label;
        String videoUrl;
        /** Path of the subtitle file under the video host. */
        String videoSrt;
        /** SRT text served at videoSrt. */
        String srt;
        /** A-beans the voice step costs. */
        int acCount;
    }

    /** A user's steps passed on a level: 1 passed, 0 not yet. */
    static class Pass {
        int uid;
        int level;
        int first;
        int second;
    }

    static class Score {
        int uid;
        int qid;
        float oral;
        float listening;
        /** yyyy-MM-dd HH:mm:ss */
        String time;
    }

    /** The path of the video host (Constants.SYVOTIX_IP) that subtitle paths are appended to. */
    private static final String VIDEO_HOST_PATH = "/admin";

    private final BackendServer server;
    private final Seed seed;

    private PracticeApi(BackendServer server) {
        this.server = server;
        seed = server.seed("practice", Seed.class);
        for (Level level : seed.levels) {
            server.putFile(VIDEO_HOST_PATH + level.videoSrt, level.srt.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void register(BackendServer server) {
        new PracticeApi(server).registerAll();
    }

    private void registerAll() {
        server.register("DubbingClassIndexPage", Envelope.ERROR_CODE, Access.SIGNED, r -> {
            if (server.categories.isEmpty() && server.videos.isEmpty()) return Answer.ok(null);
            int top = r.intParam("top", 20);
            JsonObject body = new JsonObject();
            body.add("BannerList", new Gson().toJsonTree(seed.banners.subList(0, Math.min(top, seed.banners.size()))));
            JsonArray categories = new JsonArray();
            for (BackendServer.Category c : server.categories.subList(0, Math.min(top, server.categories.size()))) {
                categories.add(BackendServer.json(c));
            }
            body.add("CategoryList", categories);
            JsonArray lists = new JsonArray();
            lists.add(named("最新课程", videos(v -> true, newest(), top)));
            lists.add(named("猜你喜欢", videos(v -> true, mostDubbed(), top)));
            body.add("VideoList", lists);
            return Answer.ok(body);
        });
        server.register("GetQuestionListByDifficulty", Envelope.ERROR_CODE, Access.SIGNED, r -> {
            int difficulty = r.intParam("difficultys", 0);
            return videoList(r, v -> difficulty == 0 || v.difficulty == difficulty, null);
        });
        server.register("GetQuestionListByDifferentSort", Envelope.ERROR_CODE, Access.SIGNED,
                r -> videoList(r, v -> true, r.intParam("SortType", 1) == 2 ? mostDubbed() : newest()));
        server.register("GetCategoryInfo", Envelope.ERROR_CODE, Access.SIGNED,
                r -> videoList(r, v -> v.catId == r.intParam("CatID", 0), null));

        server.register("GetGameLevelList", Envelope.CODE, Access.SIGNED, r -> {
            JsonArray levels = new JsonArray();
            for (Level level : seed.levels) {
                Pass pass = pass(r.user, level);
                JsonObject item = new JsonObject();
                item.addProperty("GameLevel_Id", level.id);
                item.addProperty("Question_Id", level.questionId);
                item.addProperty("Label", level.label);
                item.addProperty("IsPassFirst", pass.first);
                item.addProperty("IsPassSecond", pass.second);
                levels.add(item);
            }
            return Answer.ok(levels);
        });
        server.register("GameGetVideoInfo", Envelope.CODE, Access.SIGNED, r -> {
            Level level = level(r.intParam("GameLevel_Id", 0));
            if (level == null) return Answer.error(-19, "关卡不存在");
            BackendServer.Video video = video(level.questionId);
            JsonObject data = new JsonObject();
            data.addProperty("CatID", video.catId);
            data.addProperty("CategoryName", server.categoryName(video.catId));
            data.addProperty("VideoID", video.videoId);
            data.addProperty("VideoTitle", video.videoTitle);
            data.addProperty("VideoImg", video.videoImg);
            data.addProperty("VideoUrl", level.videoUrl);
            data.addProperty("VideoSrt", level.videoSrt);
            data.addProperty("ACCount", level.acCount);
            JsonArray scores = new JsonArray();
            for (int i = seed.scores.size() - 1; i >= 0 && scores.size() < r.intParam("Top", 3); i--) {
                Score s = seed.scores.get(i);
                if (s.uid != r.user.uid || s.qid != level.questionId) continue;
                JsonObject score = new JsonObject();
                score.addProperty("Oral_Score", s.oral);
                score.addProperty("Listening_Score", s.listening);
                score.addProperty("TestTime", s.time);
                scores.add(score);
            }
            data.add("TestScoreList", scores);
            return Answer.ok(data);
        });
        server.register("GameVideoCompletion", Envelope.CODE, Access.SIGNED, r -> {
            Level level = level(r.intParam("GameLevel_ld", 0));
            if (level == null) return Answer.error(-19, "关卡不存在");
            if (r.intParam("IsPassFirst", 0) == 1) pass(r.user, level).first = 1;
            return Answer.ok(null);
        });
        // The voice step, once paid for, stays open to the user: it counts as passed.
        server.register("GameGetVoice", Envelope.CODE, Access.SIGNED, r -> {
            Level level = level(r.intParam("GameLevel_ld", 0));
            if (level == null) return Answer.error(-19, "关卡不存在");
            if (r.user.abeanBalance() < level.acCount) return Answer.error(-20, "A豆不足");
            r.user.addAbeans("used", "闯关跟读", level.acCount, level.label);
            pass(r.user, level).second = 1;
            JsonObject data = new JsonObject();
            data.addProperty("ACCount", level.acCount);
            return Answer.ok(data);
        });
    }

    /** {VideoList} of the matching videos in the given order (store order when null), at most pagesize. */
    private Answer videoList(Request r, Predicate<BackendServer.Video> filter, Comparator<BackendServer.Video> order) {
        JsonArray items = videos(filter, order, r.intParam("pagesize", 20));
        if (items.size() == 0) return Answer.ok(null);
        JsonObject body = new JsonObject();
        body.add("VideoList", items);
        return Answer.ok(body);
    }

    private JsonArray videos(Predicate<BackendServer.Video> filter, Comparator<BackendServer.Video> order, int max) {
        List<BackendServer.Video> videos = new ArrayList<>(server.videos);
        videos.removeIf(filter.negate());
        if (order != null) videos.sort(order);
        JsonArray items = new JsonArray();
        for (BackendServer.Video v : videos.subList(0, Math.min(max, videos.size()))) {
            items.add(server.json(v));
        }
        return items;
    }

    private static JsonObject named(String name, JsonArray data) {
        JsonObject list = new JsonObject();
        list.addProperty("Name", name);
        list.add("Data", data);
        return list;
    }

    private static Comparator<BackendServer.Video> newest() {
        return Comparator.comparingInt((BackendServer.Video v) -> v.order).reversed();
    }

    private static Comparator<BackendServer.Video> mostDubbed() {
        return Comparator.comparingInt((BackendServer.Video v) -> v.dubbingCount).reversed();
    }

    private BackendServer.Video video(int videoId) {
        for (BackendServer.Video v : server.videos) if (v.videoId == videoId) return v;
        throw new IllegalStateException("no video " + videoId);
    }

    private Level level(int id) {
        for (Level level : seed.levels) if (level.id == id) return level;
        return null;
    }

    /** The user's passes of the level, added on first use. */
    private Pass pass(BackendServer.User user, Level level) {
        for (Pass p : seed.passes) if (p.uid == user.uid && p.level == level.id) return p;
        Pass p = new Pass();
        p.uid = user.uid;
        p.level = level.id;
        seed.passes.add(p);
        return p;
    }
}
