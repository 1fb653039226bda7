/*
 * Drives the practice tab end to end under Robolectric against the test backend that
 * BackendTestBase provides. Each test logs in, opens the tab, taps tiles, grids and the banner,
 * and checks the screens that get started. openTab, texts and next are the shared steps. openTab
 * waits until the recommended grid is drawn, then empties the started-activity queue. texts runs a
 * short main-looper pass before reading rows. next takes the newest started intent of a class and
 * builds that activity from it. The game test chains the level list, play screen, voice step and
 * back navigation, and the audio test follows AudioPlayer's handler messages.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.syvotix.apps.activity.CategoryInfoActivity;
import com.syvotix.apps.activity.DubbingActivity;
import com.syvotix.apps.activity.VideoActivity2;
import com.syvotix.apps.activity.VideoPalyVoiceActivity;
import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.activity.Mainline.BGuideAty;
import com.syvotix.apps.activity.Mainline.BHomeAty;
import com.syvotix.apps.activity.Mainline.BPlayAty;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.media.AudioPlayer;
import com.syvotix.apps.spokenpractice.DubHomeFragment;
import com.syvotix.apps.spokenpractice.VideosAllSpokenpractice_Acitvity;
import com.syvotix.apps.view.BCustomView.SpeedSrtVideoView;
import com.syvotix.apps.view.filter.FilterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The spoken-practice jobs from the practice tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobsTest extends BackendTestBase {

    /** Logs Tom in and opens the practice tab; answers the tab once it is filled. */
    DubHomeFragment openTab() throws Exception {
        logIn("13800000001", "abc123");
        MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
        // Clicking the second radio button switches MainFragment to the practice tab, which is
        // then looked up by its class rather than by a container id.
        main.findViewById(R.id.radiobutton2).performClick();
        DubHomeFragment tab = (DubHomeFragment) main.getFragment(DubHomeFragment.class);
        // Waits on both the data list and the drawn rows, because pushss can hold four items
        // before the RecyclerView has laid out its children.
        idleUntil(() -> tab.pushss.size() == 4 && texts(tab.getView(), R.id.pushs, R.id.titleopenhomeitem).size() == 4);
        // Empties the queue of started intents, so a later next or getNextStartedActivity reads
        // only intents started after the tab opened.
        shadowOf(app).clearNextStartedActivities();
        return tab;
    }

    /** The texts of the text views textId (0: the row itself) in the rows of list listId on screen. */
    static List<String> texts(View root, int listId, int textId) {
        // Idling the main looper for 50 ms lets pending posts and layout run, so freshly bound
        // rows exist as children; only attached rows are read, never off-screen adapter items.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a layout pass
        ViewGroup list = root.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // textId 0 means the row is itself the TextView, as with the tag chips in the game
            // test; otherwise a row lacking textId fails with a NullPointerException on getText.
            texts.add(((TextView) (textId == 0 ? row : row.findViewById(textId))).getText().toString());
        }
        return texts;
    }

    /** Builds the activity the app started last, which must be of cls. */
    <T extends Activity> ActivityController<T> next(Class<T> cls) throws Exception {
        // Waits through awaitStarted before popping the intent from the application's queue; each
        // started intent is consumed once, so two next calls for one start would leave the second
        // without it.
        awaitStarted(cls);
        return Robolectric.buildActivity(cls, shadowOf(app).getNextStartedActivity()).setup();
    }

    @Test
    public void practiceTabShowsCategoriesVideosAndBannerAndOpensThem() throws Exception {
        View tab = openTab().getView();
        // Six tiles: the categories followed by the all tile 全部, which is left out only when there
        // are exactly four categories, as the rules test shows.
        assertEquals(Arrays.asList("动画", "儿歌", "电影", "生活", "故事", "全部"), texts(tab, R.id.types, butterknife.R.id.text));
        assertEquals(Arrays.asList("Old MacDonald", "Rainy Day", "The Three Bears", "Breakfast Time"),
                texts(tab, R.id.newests, R.id.titleopenhomeitem));
        assertEquals(Arrays.asList("Baby Shark", "Twinkle Twinkle", "Old MacDonald", "At the Shop"),
                texts(tab, R.id.pushs, R.id.titleopenhomeitem));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.adentrance).getVisibility());

        // The refresh control of the newest row pages forward, so the grid now shows the next four
        // newest videos instead of the first four.
        tab.findViewById(R.id.changeandchangeenews).performClick();
        assertEquals(Arrays.asList("Space Trip", "Baby Shark", "Bluey's Garden", "The Lion and the Mouse"),
                texts(tab, R.id.newests, R.id.titleopenhomeitem));

        ((RecyclerView) tab.findViewById(R.id.types)).getChildAt(0).performClick();
        // The first tile is a category, so CategoryInfoActivity opens; its grid loads
        // asynchronously, so the test polls until the three titles arrive.
        CategoryInfoActivity category = next(CategoryInfoActivity.class).get();
        idleUntil(() -> texts(category.getWindow().getDecorView(), R.id.recyclerViewcsrecent, R.id.titleopencspercent)
                .equals(Arrays.asList("Peppa at the Park", "Bluey's Garden", "Rainy Day")));

        ((RecyclerView) tab.findViewById(R.id.newests)).getChildAt(0).performClick();
        // The tapped row is the first of the refreshed page, so the title proves the tap follows
        // the page on screen, not the first load.
        VideoActivity2 video = next(VideoActivity2.class).get();
        assertEquals("Space Trip", ((TextView) video.findViewById(R.id.title_target)).getText().toString());

        tab.findViewById(R.id.adentrance).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The banner link has no query of its own, so the user's uid is appended after a question
        // mark; the rules test covers a link that already has one.
        assertEquals("https://www.school.example/lps/dub/contest.htm?uid=5001", web.getStringExtra("path"));
    }

    /** Picks the choice key in dimension position of the filter bar. */
    static void choose(FilterView filter, int position, String key) {
        ((ViewGroup) filter.getChildAt(0)).getChildAt(position).performClick();
        // Child 0 of the filter holds one header per dimension (the tests use 0 for category, 1
        // for difficulty, 2 for sort); the header click opens its choices and the choice is then
        // found by text.
        findText(filter, key).performClick();
    }

    @Test
    public void allVideosFilterByDifficultySortAndCategoryAndATapCounts() throws Exception {
        View tab = openTab().getView();
        RecyclerView tiles = tab.findViewById(R.id.types);
        // The last tile is the all tile, which opens the filtered list screen instead of a single
        // category.
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        VideosAllSpokenpractice_Acitvity all = next(VideosAllSpokenpractice_Acitvity.class).get();
        View screen = all.getWindow().getDecorView();
        FilterView filter = all.findViewById(R.id.real_filterView);
        // Waiting on the adapter count rather than on rows checks all twelve videos, not just
        // those laid out on screen.
        idleUntil(() -> ((RecyclerView) all.findViewById(R.id.recyclerViewcsrecent)).getAdapter().getItemCount() == 12);

        choose(filter, 1, "L2");
        idleUntil(() -> texts(screen, R.id.recyclerViewcsrecent, R.id.titleopencspercent)
                .equals(Arrays.asList("At the Shop", "The Lion and the Mouse", "Bluey's Garden", "Old MacDonald")));
        choose(filter, 2, "最新");
        // Only the first two titles are checked for the newest sort, leaving the order of the rest
        // unconstrained.
        idleUntil(() -> texts(screen, R.id.recyclerViewcsrecent, R.id.titleopencspercent).subList(0, 2)
                .equals(Arrays.asList("Old MacDonald", "Rainy Day")));
        choose(filter, 0, "儿歌");
        idleUntil(() -> texts(screen, R.id.recyclerViewcsrecent, R.id.titleopencspercent)
                .equals(Arrays.asList("Twinkle Twinkle", "Baby Shark", "Old MacDonald")));
        assertEquals(Arrays.asList("340", "500", "260"), texts(screen, R.id.recyclerViewcsrecent, R.id.playcount));
        // The type label above the grid follows the category choice.
        assertEquals("儿歌", ((TextView) screen.findViewById(R.id.type)).getText().toString());

        ((RecyclerView) all.findViewById(R.id.recyclerViewcsrecent)).getChildAt(1).performClick();
        // The second row of the grid is the video the tap opens, and its title carries over to
        // VideoActivity2.
        assertEquals("Baby Shark", ((TextView) next(VideoActivity2.class).get().findViewById(R.id.title_target)).getText().toString());
        // Only the tapped row's play count changes, from 500 to 501; the other rows keep theirs.
        assertEquals(Arrays.asList("340", "501", "260"), texts(screen, R.id.recyclerViewcsrecent, R.id.playcount));
    }

    @Test
    public void dubbingScreenShowsThePracticeTabAndBackClosesIt() throws Exception {
        logIn("13800000001", "abc123");
        ActivityController<DubbingActivity> controller = Robolectric.buildActivity(DubbingActivity.class).setup();
        controller.recreate(); // a turn keeps the restored tab, alone
        DubbingActivity screen = controller.get();
        // One child in flt_dubbing shows that after recreation only the restored fragment is
        // attached, not a second copy on top of it.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.flt_dubbing)).getChildCount());
        View root = screen.getWindow().getDecorView();
        assertTrue(findText(root, "口语练习") != null);
        // Polling for a category label proves the recreated tab still loads its data.
        idleUntil(() -> texts(root, R.id.types, butterknife.R.id.text).contains("故事"));
        // The ‹ text is the back control of this screen; tapping it must finish DubbingActivity.
        findText(root, "‹").performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gameLevelVideoIsPassedThenItsVoiceStepIsPaidAndDone() throws Exception {
        openTab().getView().findViewById(R.id.fight_game).performClick();
        ActivityController<BHomeAty> home = next(BHomeAty.class);
        ListView levels = home.get().findViewById(android.R.id.list);
        // The three levels arrive asynchronously from the backend, so the count is polled before
        // rows are read.
        idleUntil(() -> levels.getCount() == 3);
        // A level row reads its labels joined by |, two spaces, then two stars; here level one
        // shows filled stars and level two hollow ones until its steps are done.
        assertEquals("动画|打招呼  ★★", levels.getItemAtPosition(0));
        assertEquals("生活|购物|礼貌  ☆☆", levels.getItemAtPosition(1));

        // Position 1 picks the second level, whose play screen is checked next.
        levels.performItemClick(null, 1, 1);
        ActivityController<BPlayAty> controller = next(BPlayAty.class);
        BPlayAty play = controller.get();
        View screen = play.getWindow().getDecorView();
        assertEquals("At the Shop", ((TextView) play.findViewById(R.id.play_title)).getText().toString());
        assertEquals(Arrays.asList("生活", "购物", "礼貌"), texts(screen, R.id.play_tag_rv, 0));
        RecyclerView history = play.findViewById(R.id.rv_with_history);
        assertEquals(3, history.getAdapter().getItemCount());
        assertEquals("2026-01-24 18:00:00", ((TextView) ((ViewGroup) history.getChildAt(0)).getChildAt(0)).getText().toString());
        // The next button stays hidden until the video of this current level has played to its
        // end.
        assertEquals(View.GONE, play.findViewById(R.id.bt_next).getVisibility());

        SpeedSrtVideoView player = play.findViewById(R.id.play_player);
        // Three subtitle lines mean the video data has loaded, so the completion fired next is not
        // lost before the screen is ready.
        idleUntil(() -> player.getSrtList().size() == 3);
        // The VideoView inside SpeedSrtVideoView is its first child; calling its completion
        // listener directly ends playback without real media.
        shadowOf((VideoView) player.getChildAt(0)).getOnCompletionListener().onCompletion(null);
        idleUntil(() -> play.findViewById(R.id.bt_next).getVisibility() == View.VISIBLE);
        // Ending the video of the current, unpassed level sends exactly one completion report.
        assertEquals(1, backend.calls("GameVideoCompletion"));

        play.findViewById(R.id.bt_next).performClick();
        ActivityController<VideoPalyVoiceActivity> voice = next(VideoPalyVoiceActivity.class);
        // Opening the voice step charges 10 abeans, announced by toast, and the balance falls from
        // 1000 to 990.
        assertEquals("消耗10A豆", ShadowToast.getTextOfLatestToast());
        assertEquals(990, backend.user("13800000001").abeanBalance());
        ListView lines = voice.get().findViewById(android.R.id.list);
        assertEquals("Here you are.", lines.getItemAtPosition(1));
        findText(voice.get().getWindow().getDecorView(), "完成跟读").performClick();
        assertTrue(voice.get().isFinishing());
        // Robolectric does not pass results between separately built activities, so the voice
        // screen's result code and intent are handed to the play screen by hand.
        shadowOf(play).receiveResult(shadowOf(play).getNextStartedActivityForResult().intent,
                shadowOf(voice.get()).getResultCode(), shadowOf(voice.get()).getResultIntent());

        // A new intent makes the play screen fetch the video info again, which is the second
        // GameGetVideoInfo call awaited below.
        controller.newIntent(new Intent(app, BPlayAty.class));
        idleUntil(() -> backend.calls("GameGetVideoInfo") == 2);
        play.onBackPressed();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(BGuideAty.class.getName(), guide.getComponent().getClassName());
        // The back press starts BGuideAty with breakOr set to 1.
        assertEquals(1, guide.getIntExtra("breakOr", -1));

        // Pausing and resuming the level list reloads it, and the second level now shows two
        // filled stars after both of its steps.
        home.pause().resume();
        idleUntil(() -> "生活|购物|礼貌  ★★".equals(levels.getItemAtPosition(1)));
    }

    @Test
    public void audioPlayerReportsStartAndEndPausesAndResumesAfterACall() throws Exception {
        String url = backend.url() + "/audio/lesson.mp3";
        // Registers a 10-second media entry for the URL so Robolectric's MediaPlayer shadow can
        // prepare it without a network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        List<Integer> messages = new ArrayList<>();
        // The handler records only msg.what, so the list is the sequence of events AudioPlayer
        // reports.
        AudioPlayer audio = new AudioPlayer(url, new SeekBar(app), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
        audio.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds into the ten-second track only message 0, the start of playback, has
        // arrived.
        assertEquals(Arrays.asList(0), messages);
        // pause toggles: the first call pauses and returns true, the second resumes playback and
        // returns false.
        assertTrue(audio.pause());
        assertFalse(audio.mediaPlayer.isPlaying());
        assertFalse(audio.pause());
        assertTrue(audio.mediaPlayer.isPlaying());

        audio.callIsComing();
        // callIsComing stops playback, and the position it stopped at is read right away for
        // comparison.
        int stoppedAt = audio.mediaPlayer.getCurrentPosition();
        audio.callIsDown();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stoppedAt > 0);
        // After callIsDown the position equals the one at the call, so playback goes on from there
        // rather than from zero.
        assertEquals(stoppedAt, audio.mediaPlayer.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Within the next ten seconds the rest of the track plays: a second 0 when it resumes and
        // 1 when it completes.
        assertEquals(Arrays.asList(0, 0, 1), messages);
        audio.release();
    }
}
