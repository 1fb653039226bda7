/*
 * Pins down the rules behind the practice features, reusing choose and texts from
 * PracticeJobsTest. practice() builds DubbingActivity and returns its fragment, so one test can
 * hold two tabs and reload each. hostsAt rewrites the HTTP layer's host table, sending requests to
 * the test backend or to a closed local port. Tests edit backend data (categories, videos,
 * registered handlers) between steps and read its per-endpoint call counts to see how many
 * requests a step made. The level-screen tests build BPlayAty from JSON beans, covering missing
 * extras, error codes, a low balance and levels that must not report.
 */
package com.syvotix.learnmaskone;

import static com.syvotix.learnmaskone.PracticeJobsTest.choose;
import static com.syvotix.learnmaskone.PracticeJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvotix.apps.activity.CategoryInfoActivity;
import com.syvotix.apps.activity.DubbingActivity;
import com.syvotix.apps.activity.VideoPalyVoiceActivity;
import com.syvotix.apps.activity.Mainline.BPlayAty;
import com.syvotix.apps.bean.BBean.GameGetVideoInfoBean;
import com.syvotix.apps.bean.BBean.GetGameLevelListBean;
import com.syvotix.apps.bean.DubHome;
import com.syvotix.apps.media.AudioPlayer;
import com.syvotix.apps.spokenpractice.DubHomeFragment;
import com.syvotix.apps.spokenpractice.VideosAllSpokenpractice_Acitvity;
import com.syvotix.apps.view.BCustomView.SpeedSrtVideoView;
import com.syvotix.apps.view.filter.FilterView;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.BackendServer.Access;
import backend.BackendServer.Answer;
import backend.BackendServer.Envelope;

/** The rules the spoken-practice jobs rest on: envelopes, the tab's grids, the filters, the level screen. */
@RunWith(RobolectricTestRunner.class)
public class PracticeRulesTest extends BackendTestBase {

    /** The practice tab in its own screen, for the user logged in. */
    private DubHomeFragment practice() {
        DubbingActivity screen = Robolectric.buildActivity(DubbingActivity.class).setup().get();
        // The fragment is found by the id of the container it is placed in, not by class.
        return (DubHomeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.flt_dubbing);
    }

    /** Points every host at addr (a dead one makes the stand-in unreachable). */
    private void hostsAt(String addr) {
        Hashtable<String, String> ips = new Hashtable<>();
        for (String host : HOSTS) ips.put(host, addr);
        // Every host in HOSTS is mapped to the same address, so all of the app's requests follow
        // the switch at once.
        ConfigsForHttpretrofitSDK.setTestIPs(ips);
    }

    @Test
    public void tabAsksToReloadWhenUnreachableAndShowsOtherCodesMsgAndStaleTokens() throws Exception {
        logIn("13800000001", "abc123");
        // Port 1 on the loopback address has nothing listening, so the tab's first load fails and
        // it offers a reload dialog.
        hostsAt("http://127.0.0.1:1");
        DubHomeFragment tab = practice();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog reload = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(findText(reload.getWindow().getDecorView(), app.getString(R.string.neterrplzclick)) != null);
        // The hosts are pointed back at the backend before the positive button is pressed, so the
        // retried load succeeds and fills the tiles.
        hostsAt(backend.url());
        reload.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> texts(tab.getView(), R.id.types, butterknife.R.id.text).contains("全部"));
        // The loading view is hidden once the retried load completes.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.loadingView).getVisibility());

        List<String> posted = new ArrayList<>();
        // Observing key_tokenInvalid collects what the HTTP layer posts when the backend rejects
        // the token, tied to the tab's activity as lifecycle owner.
        LiveEventBus.get().with("key_tokenInvalid", String.class).observe(tab.getActivity(), posted::add);
        // A token the backend does not know makes the next load come back with a stale-token
        // answer.
        ConfigsForHttpretrofitSDK.setToken("Bearer stale");
        tab.loadData();
        idleUntil(() -> posted.size() == 1);
        assertEquals("token invalid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tilesEndWithAllUnlessExactlyFourKeepTheLastEightAndRefreshWraps() throws Exception {
        logIn("13800000001", "abc123");
        // Removing the fifth category leaves exactly four, the one count at which no all tile is
        // added.
        backend.categories.remove(4);
        DubHomeFragment four = practice();
        idleUntil(() -> texts(four.getView(), R.id.types, butterknife.R.id.text).equals(Arrays.asList("动画", "儿歌", "电影", "生活")));
        ((RecyclerView) four.getView().findViewById(R.id.types)).getChildAt(3).performClick(); // no "全部": a category
        Intent fourth = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryInfoActivity.class.getName(), fourth.getComponent().getClassName());
        // With four tiles the last one is a real category and opens CategoryInfoActivity with its
        // catId as the catid extra.
        assertEquals(backend.categories.get(3).catId, fourth.getIntExtra("catid", -1));

        // Six more categories make ten; the tiles become the last seven categories, from 生活 on,
        // followed by the all tile, eight in all.
        for (int i = 0; i < 6; i++) {
            BackendServer.Category c = new BackendServer.Category();
            c.catId = 20 + i;
            c.catName = "分类" + i;
            backend.categories.add(c);
        }
        DubHomeFragment ten = practice();
        idleUntil(() -> texts(ten.getView(), R.id.types, butterknife.R.id.text)
                .equals(Arrays.asList("生活", "分类0", "分类1", "分类2", "分类3", "分类4", "分类5", "全部")));

        View refresh = ten.getView().findViewById(R.id.changeandchangepushs);
        List<String> first = texts(ten.getView(), R.id.pushs, R.id.titleopenhomeitem);
        refresh.performClick();
        refresh.performClick();
        // Each press shows the next four recommended videos, so two presses reach the third page.
        assertEquals(Arrays.asList("The Three Bears", "Bluey's Garden", "Space Trip", "Rainy Day"),
                texts(ten.getView(), R.id.pushs, R.id.titleopenhomeitem));
        refresh.performClick(); // nothing left: this press starts over
        assertEquals(first, texts(ten.getView(), R.id.pushs, R.id.titleopenhomeitem));
        View newer = ten.getView().findViewById(R.id.changeandchangeenews);
        List<String> newest = texts(ten.getView(), R.id.newests, R.id.titleopenhomeitem);
        for (int i = 0; i < 3; i++) newer.performClick(); // pages 1 and 2, then nothing left: page 0
        assertEquals(newest, texts(ten.getView(), R.id.newests, R.id.titleopenhomeitem));

        List<String> eight = texts(ten.getView(), R.id.types, butterknife.R.id.text);
        four.loadData(); // a second load with another count: the last eight there too
        idleUntil(() -> texts(four.getView(), R.id.types, butterknife.R.id.text).contains("分类5"));
        assertEquals(eight, texts(four.getView(), R.id.types, butterknife.R.id.text));
        // Clearing indices 4 to 9 drops the six added categories, leaving four again.
        backend.categories.subList(4, 10).clear();
        ten.loadData(); // after a load of nine or more
        idleUntil(() -> ((RecyclerView) ten.getView().findViewById(R.id.types)).getAdapter().getItemCount() == 4);
        // Four categories bring back four tiles with no all tile, so the earlier count of ten does
        // not carry over into this load.
        assertEquals(Arrays.asList("动画", "儿歌", "电影", "生活"), texts(ten.getView(), R.id.types, butterknife.R.id.text));
    }

    @Test
    public void bannerLinkKeepsItsQueryAnEmptyBannerListIgnoresTheTapAndOneRequestRunsAtATime() throws Exception {
        logIn("13800000001", "abc123");
        DubHomeFragment tab = practice();
        idleUntil(() -> tab.pushss.size() == 4);
        // The initial load already made one request; the first of these calls sends the second,
        // and the other comes while it is still running, so the count stops at two.
        tab.loadData();
        tab.loadData();
        idleUntil(() -> backend.calls("DubbingClassIndexPage") == 2);
        // Sleeping 300 ms and idling gives a late third request time to show up; the count staying
        // at two shows none was queued.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, backend.calls("DubbingClassIndexPage"));

        // The banner list is private, so it is reached by reflection and edited in place; the next
        // tap reads the edited list.
        Field field = DubHomeFragment.class.getDeclaredField("banners");
        field.setAccessible(true);
        List<DubHome.BannerListBean> banners = (List<DubHome.BannerListBean>) field.get(tab);
        banners.get(0).LinkUrl = "https://www.school.example/lps/dub/contest.htm?from=app";
        tab.getView().findViewById(R.id.adentrance).performClick();
        // A link that already has a query gets the uid appended after an ampersand.
        assertEquals("https://www.school.example/lps/dub/contest.htm?from=app&uid=5001",
                shadowOf(app).getNextStartedActivity().getStringExtra("path"));
        banners.clear();
        tab.getView().findViewById(R.id.adentrance).performClick();
        // With the list emptied, a banner tap starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void filterKeysPickTheListAndTheSameChoiceTwiceLoadsOnce() throws Exception {
        logIn("13800000001", "abc123");
        VideosAllSpokenpractice_Acitvity all = Robolectric.buildActivity(VideosAllSpokenpractice_Acitvity.class).setup().get();
        RecyclerView grid = all.findViewById(R.id.recyclerViewcsrecent);
        FilterView filter = all.findViewById(R.id.real_filterView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 12);
        choose(filter, 1, "L3");
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);
        choose(filter, 1, "L3");
        choose(filter, 1, "全部难度");
        idleUntil(() -> grid.getAdapter().getItemCount() == 12);
        // Three difficulty requests: the initial load, L3 and the all-difficulties choice; picking
        // L3 a second time sent none.
        assertEquals(3, backend.calls("GetQuestionListByDifficulty"));
        choose(filter, 2, "热门");
        idleUntil(() -> texts(all.getWindow().getDecorView(), R.id.recyclerViewcsrecent, R.id.titleopencspercent).get(0).equals("Baby Shark"));
        // The sort header uses its own endpoint, called once for 热门.
        assertEquals(1, backend.calls("GetQuestionListByDifferentSort"));

        CountDownLatch answer = new CountDownLatch(1);
        // The difficulty endpoint is replaced by one that blocks on the latch for up to 10 s and
        // then answers ok with no data, so the grid can be checked while the request is
        // outstanding.
        backend.register("GetQuestionListByDifficulty", Envelope.ERROR_CODE, Access.SIGNED, r -> {
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
            return Answer.ok(null);
        });
        choose(filter, 1, "L2"); // while the answer is on its way the grid shows the emptied list
        // The grid is emptied as soon as the choice is made, before any answer has come back.
        assertEquals(Arrays.asList(), texts(all.getWindow().getDecorView(), R.id.recyclerViewcsrecent, R.id.titleopencspercent));
        answer.countDown();
        // A null answer ends in the no-data toast.
        idleUntil(() -> app.getString(R.string.nodatanow).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyListShowsNoDataAndAnUnreachableStandInLeavesAnEmptyGrid() throws Exception {
        logIn("13800000001", "abc123");
        VideosAllSpokenpractice_Acitvity all = Robolectric.buildActivity(VideosAllSpokenpractice_Acitvity.class).setup().get();
        RecyclerView grid = all.findViewById(R.id.recyclerViewcsrecent);
        FilterView filter = all.findViewById(R.id.real_filterView);
        idleUntil(() -> grid.getAdapter().getItemCount() == 12);
        // Removing every difficulty-5 video makes the L5 choice come back with an empty list.
        backend.videos.removeIf(v -> v.difficulty == 5);
        choose(filter, 1, "L5");
        idleUntil(() -> app.getString(R.string.nodatanow).equals(ShadowToast.getTextOfLatestToast()));
        // The grid holds zero items after the empty answer.
        assertEquals(0, grid.getAdapter().getItemCount());

        choose(filter, 1, "L1");
        idleUntil(() -> grid.getAdapter().getItemCount() == 4);
        hostsAt("http://127.0.0.1:1");
        choose(filter, 1, "L2");
        idleUntil(() -> "网络连接失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed L2 request leaves an empty grid rather than the four L1 videos shown before
        // it.
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void audioPlayerEndsItsTimerOnReleaseAndReportsLoadErrorsAndUnknownLengths() throws Exception {
        List<Integer> messages = new ArrayList<>();
        Handler heard = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        String url = backend.url() + "/audio/lesson.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Threads alive before construction are noted so the Timer thread AudioPlayer starts can
        // be picked out by the Timer- prefix java.util.Timer gives its threads.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        AudioPlayer audio = new AudioPlayer(url, new SeekBar(app), heard);
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !before.contains(t)).findFirst().get();
        audio.play();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 400 times 5 ms, about 2 s, until the timer has posted a progress tick to the
        // main looper.
        for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(5); // a progress tick queued
        audio.release();
        timer.join(1000);
        // release cancels the timer, so its thread ends within the one-second join.
        assertFalse(timer.isAlive());
        shadowOf(Looper.getMainLooper()).idle(); // the tick finds no player

        String gone = backend.url() + "/audio/gone.mp3";
        // An IOException registered for the URL makes preparing fail.
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone), new IOException("not found"));
        AudioPlayer missing = new AudioPlayer(gone, new SeekBar(app), heard);
        missing.play();
        shadowOf(Looper.getMainLooper()).idle();
        // The first player's start gave 0, and the failed load reports -1 to the same handler.
        assertEquals(Arrays.asList(0, -1), messages);
        missing.release();

        String live = backend.url() + "/audio/live.mp3";
        // A duration of 0 gives a track whose length is not known.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(live), new ShadowMediaPlayer.MediaInfo(0, 0));
        SeekBar bar = new SeekBar(app);
        AudioPlayer stream = new AudioPlayer(live, bar, heard);
        stream.play();
        stream.onBufferingUpdate(stream.mediaPlayer, 40); // a length of 0
        // The buffering percent goes straight to the seek bar's secondary progress, 40 out of the
        // default maximum of 100.
        assertEquals(40, bar.getSecondaryProgress());
        stream.release();
    }

    /** Opens the level screen on a level and video given as the server writes them. */
    private BPlayAty play(String level, String video, boolean current) {
        // The current flag is always set; level and video extras are added only when their JSON is
        // given, so either can be left out.
        Intent intent = new Intent(app, BPlayAty.class).putExtra("KEY_GAME_IS_CUR", current);
        if (level != null) intent.putExtra("KEY_GAME_LV_DATA", new Gson().fromJson(level, GetGameLevelListBean.GameLevelListBean.class));
        if (video != null) intent.putExtra("KEY_GAME_PLAY_DATA", new Gson().fromJson(video, GameGetVideoInfoBean.class));
        return Robolectric.buildActivity(BPlayAty.class, intent).setup().get();
    }

    private static void videoEnds(BPlayAty play) {
        SpeedSrtVideoView player = play.findViewById(R.id.play_player);
        // Same trigger as the jobs test: the inner VideoView's completion listener is fired
        // directly.
        shadowOf((VideoView) player.getChildAt(0)).getOnCompletionListener().onCompletion(null);
    }

    /**
     * Level 1 has both of its steps marked as passed.
     */
    private static final String LEVEL_1 = "{GameLevel_Id: 1, Question_Id: 501, Label: '动画', IsPassFirst: 1, IsPassSecond: 1}";
    private static final String VIDEO = "{VideoTitle: 'Peppa at the Park', VideoUrl: '/video/game/501.mp4'}";

    @Test
    public void levelScreenFinishesWithoutDataOrOnClosingCodesAndStaysWhenShortOfAbeans() throws Exception {
        // Without level data the screen finishes at once with one toast, and without video data
        // with another.
        assertTrue(play(null, VIDEO, true).isFinishing());
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(play(LEVEL_1, null, true).isFinishing());
        assertEquals("数据异常,请重新进入页面", ShadowToast.getTextOfLatestToast());

        logIn("13800000002", "abc123");
        // For level 99 the backend answers with code -19, which the screen shows in its toast
        // before finishing.
        BPlayAty unknown = play("{GameLevel_Id: 99, Question_Id: 501, Label: '动画'}", VIDEO, false);
        unknown.findViewById(R.id.bt_next).performClick();
        idleUntil(unknown::isFinishing);
        assertEquals("好像出错了,请重试 (-19)", ShadowToast.getTextOfLatestToast());

        BPlayAty shortOfAbeans = play("{GameLevel_Id: 2, Question_Id: 504, Label: '生活'}", VIDEO, false);
        shortOfAbeans.findViewById(R.id.bt_next).performClick();
        // For level 2 this user has too few abeans: the toast appears but the screen stays open
        // and starts nothing.
        idleUntil(() -> "A豆不足, 可以通过签到获取A豆哦~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shortOfAbeans.isFinishing());
        assertNull(shadowOf(shortOfAbeans).getNextStartedActivity());
    }

    @Test
    public void passedOrNotCurrentLevelsReportNothingAndAPaidVoiceStepCostsNothing() throws Exception {
        logIn("13800000001", "abc123");
        BPlayAty later = play("{GameLevel_Id: 3, Question_Id: 505, Label: '故事'}", VIDEO, false);
        // A level that is not current shows the next button from the start, and its video ending
        // sends no report.
        assertEquals(View.VISIBLE, later.findViewById(R.id.bt_next).getVisibility());
        videoEnds(later);

        BPlayAty passed = play(LEVEL_1, VIDEO, true);
        assertEquals(View.VISIBLE, passed.findViewById(R.id.bt_next).getVisibility());
        videoEnds(passed);
        passed.findViewById(R.id.bt_next).performClick();
        // A level passed on both steps opens the voice step directly on the next button.
        assertEquals(VideoPalyVoiceActivity.class.getName(), shadowOf(passed).getNextStartedActivityForResult().intent.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, backend.calls("GameVideoCompletion") + backend.calls("GameGetVoice"));
        // Neither level made a completion or voice request, and the balance stays at 1000, so the
        // passed voice step cost nothing.
        assertEquals(1000, backend.user("13800000001").abeanBalance());
    }
}
