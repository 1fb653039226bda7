/*
 * Drives the tutor and lesson screens end to end under Robolectric, logging in through the shared
 * base steps. Each test opens a screen and waits with await until asynchronous loads show up in
 * the view tree. It then acts through click or press and checks started intents, toasts, or
 * backend records such as bean balances, lessons and tutor taken times. RecordingWebView is
 * installed only by tests that request it through @Config, and it collects every loadUrl call into
 * a static list, so those tests clear the list first.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.apps.activity.A_RewardAbeanActivity;
import com.syvotix.apps.activity.CommnentTeacherAcitvity;
import com.syvotix.apps.activity.MyTeachersActivity;
import com.syvotix.apps.activity.PreClassActivity;
import com.syvotix.apps.activity.TestReportWebActivity;
import com.syvotix.apps.activity.WebViewActivity;
import com.syvotix.apps.activity.vip.TeacherDetailActivity;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.jpush.MyReceiver;
import com.syvotix.apps.utils.Constants;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The tutor and lesson jobs from their entries, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeacherJobsTest extends TeacherTestBase {

    /** Records every address a WebView is asked to load, script calls included. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * The list is static, so it outlives any single shadow instance and is shared by every
         * test that installs this shadow. Readers must clear it before building the screen under
         * test.
         */
        static final List<String> urls = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // The URL is recorded before delegating, so the list keeps loadUrl calls in call
            // order. The parent shadow still tracks its own last loaded URL.
            urls.add(url);
            super.loadUrl(url);
        }
    }

    @Test
    public void nonVipTabPagesRecommendedTutorsAndDialsTheShownNumber() throws Exception {
        logIn(TOM, "abc123");
        // The radiobutton3 tab holds the vp_banner pager of recommended tutors that the non-VIP
        // flow shows.
        ViewPager pager = tab(R.id.radiobutton3).findViewById(R.id.vp_banner);
        await(() -> findText(pager, "Clara Jones") != null);
        // The pager has one page, yet both tutors are found in it, so several recommended tutors
        // share a single page.
        assertEquals(1, pager.getAdapter().getCount());
        assertNotNull(findText(pager, "Anna Smith"));

        // Earlier starts are dropped so that the next started activity read below is the one
        // raised by the dialog's positive button.
        shadowOf(app).clearNextStartedActivities();
        click(pager, "咨询约课");
        Dialog dial = ShadowDialog.getLatestDialog();
        // The number is read from the dialog's message rather than fixed in the test, so the dial
        // intent is checked against what the user actually saw.
        String shown = ((TextView) dial.findViewById(android.R.id.message)).getText().toString();
        press(dial, DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // replaceAll removes every non-digit. For example, a message reading "Call 400-123-456"
        // must yield the data string tel:400123456.
        assertEquals("tel:" + shown.replaceAll("\\D", ""), intent.getDataString());
    }

    @Test
    public void rewardingATutorTakesTheGiftFromTheBalance() throws Exception {
        logIn(TOM, "abc123");
        // comments() fills the screen's record from the backend's stored lesson 90001: its lesson
        // id, tutor id and class time.
        Activity comments = comments(90001, "Anna Smith");
        await(() -> findText(comments.findViewById(R.id.containe), "Tom read the story well and answered every question.") != null);
        // The description link starts the reward screen, and open() then builds it from that
        // recorded start intent.
        comments.findViewById(R.id.description).performClick();
        Activity reward = open(A_RewardAbeanActivity.class);
        assertEquals("Anna Smith", ((TextView) reward.findViewById(R.id.teachername)).getText().toString());

        // One frame is let through so the gift grid is laid out before a gift cell is searched for
        // by its label.
        idle();
        click(reward.getWindow().getDecorView(), "面包");
        reward.findViewById(R.id.sureReward).performClick();
        await(() -> "打赏成功".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.User tom = backend.user(TOM);
        assertEquals(500, tom.abeanBalance());
        BackendServer.AbeanRecord last = tom.abeans.get(tom.abeans.size() - 1);
        // The three fields are joined with spaces so one assertion covers the kind, count and
        // object of the newest bean record. TOM's balance falls to 500, matching the 500 recorded
        // for the gift.
        assertEquals("rewarded 500 Anna Smith", last.kind + " " + last.count + " " + last.object);
    }

    @Test
    public void lessonCommentsShowTheTutorsEvaluation() throws Exception {
        logIn(LILY, "abc123");
        Activity comments = comments(90002, "Ben Carter");
        // The expected text includes the label's padding spaces exactly as the screen formats
        // them.
        assertEquals("导       师:Ben Carter", ((TextView) comments.findViewById(R.id.teachername)).getText().toString());
        assertEquals("上课时间:2026-02-01 18:00", ((TextView) comments.findViewById(R.id.classtime)).getText().toString());
        View tabs = comments.findViewById(R.id.containe);
        await(() -> findText(tabs, "Lily spoke in full sentences today.") != null);
        // getCreatedFromResId reports which resource the ImageView's drawable was built from,
        // which pins the head image to tutor_man.
        assertEquals(R.drawable.tutor_man, shadowOf(((ImageView) comments.findViewById(R.id.headforteacher)).getDrawable()).getCreatedFromResId());

        // The correction tab swaps content inside the same containe view, so the tabs reference
        // taken earlier stays valid.
        comments.findViewById(R.id.classcorrction).performClick();
        await(() -> findText(tabs, "She have a cat. -> She has a cat.") != null);
    }

    @Test
    public void typeFivePushBooksAnOpenSlotWithTheChosenTool() throws Exception {
        logIn(LILY, "abc123");
        // A non-zero coid is set first. With a coid of 0, booking is refused before any request is
        // sent, as TeacherRulesTest checks.
        BaseApp.setCoid(3);
        // The receiver is called directly with the notification-opened action and an extra
        // carrying MsgType 5 and TUID 301. It must start PreClassActivity for tutor 301.
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"MsgType\":\"5\",\"TUID\":301}"));
        PreClassActivity screen = (PreClassActivity) open(PreClassActivity.class);
        assertHeader(screen);

        book(screen, "10:00", "课堂");
        await(() -> findText(dialog(), "恭喜选课成功") != null);
        BackendServer.Lesson lesson = backend.lessons.get(backend.lessons.size() - 1);
        // Expects user 1002, tutor 301, the 2030-06-01 10:00 slot, and tool code 1 for the chosen
        // tool row.
        assertEquals("1002 301 2030-06-01 10:00 1", lesson.uid + " " + lesson.tuid + " " + lesson.classTime + " " + lesson.tool);
        assertEquals(19, backend.user(LILY).packages.get(0).lessonsLeft);
        // The booked time joins the tutor's taken times, and later bookings of a taken time are
        // refused (see TeacherRulesTest).
        assertTrue(backend.tutor(301).takenTimes.contains("2030-06-01 10:00"));
    }

    @Test
    @Config(shadows = RecordingWebView.class)
    public void evaluationPageLoadsTheLessonsCommentPage() {
        // The list is static and other tests using this shadow add to it, so it is emptied before
        // building the screen.
        RecordingWebView.urls.clear();
        Activity page = Robolectric.buildActivity(CommnentTeacherAcitvity.class, withTop(90002, "Ben Carter")).setup().get();
        assertEquals("教师评价", ((TextView) page.findViewById(R.id.title_activity_tv)).getText().toString());
        // The first URL loaded must be the lesson's comment page with the analytics key-value
        // string appended exactly as given.
        assertEquals("https://www.learning.example/lps/app/comment.htm?clid=90002" + SensorsDataHelper.kvForSensorsAnalysis,
                RecordingWebView.urls.get(0));
    }

    @Test
    public void myTutorsListsTheUsersTutorsAndOpensTheirDetail() throws Exception {
        logIn(LILY, "abc123");
        // The mine_tearchs entry on the radiobutton5 tab starts MyTeachersActivity, which open()
        // then builds.
        tab(R.id.radiobutton5).findViewById(R.id.mine_tearchs).performClick();
        View list = open(MyTeachersActivity.class).getWindow().getDecorView();
        await(() -> findText(list, "Ben Carter") != null && findText(list, "Clara Jones") != null);
        click(list, "Anna Smith");
        // TeacherDetailActivity is cast to PreClassActivity, so it must be a subclass. The header
        // checks are shared with the push-booking test.
        assertHeader((PreClassActivity) open(TeacherDetailActivity.class));
    }

    @Test
    public void vipTabShowsForeignTeacherTilesThatOpenTheirPages() throws Exception {
        logIn(LILY, "abc123");
        MainFragment main = tab(R.id.radiobutton3);
        // The tile exists only after the VIP home data has loaded and been laid out, hence the
        // wait before clicking it.
        await(() -> main.findViewById(R.id.layout_radio4) != null);
        assertNotNull(findText(main.getWindow().getDecorView(), "真人外教"));

        main.findViewById(R.id.layout_radio4).performClick();
        awaitStarted(TestReportWebActivity.class);
        // peek leaves the intent queued, so open() below still builds the report screen from it.
        String path = shadowOf(app).peekNextStartedActivity().getStringExtra("path");
        // The path must carry LILY's uid 5002 and the app channel as UserSource. Passing the path
        // as the assertion message shows it on a mismatch.
        assertTrue(path, path.contains("/Ips/primarySchool/Testclassreport.aspx?&uid=5002&UserSource=" + Constants.Extra.getChannel(app)));
        Activity report = open(TestReportWebActivity.class);
        assertNotNull(findText(report.getWindow().getDecorView(), "英语水平评测报告"));
        // The WebView must load exactly what resolveUrl makes of the intent's path extra.
        assertEquals(ConfigsForHttpretrofitSDK.resolveUrl(path), loaded(report));

        main.findViewById(R.id.layout_radio1).performClick();
        Activity materials = open(WebViewActivity.class);
        assertEquals(ConfigsForHttpretrofitSDK.resolveUrl(materials.getIntent().getStringExtra("web_url")), loaded(materials));
        // The materials page is checked by its path suffix, so only the page name is fixed while
        // the host comes from resolveUrl.
        assertTrue(loaded(materials).endsWith("/wx/newwx/TeachingMaterialLibraryInfo.aspx"));
    }

    /** The header, intro, score and open times of tutor 301 as the tutor screen shows them. */
    static void assertHeader(PreClassActivity screen) throws Exception {
        // Waits for both the tutor name and a 2030-06-02 date entry so the header and the
        // open-time list are drawn before the text fields are read.
        View root = screen.getWindow().getDecorView();
        await(() -> findText(root, "Anna Smith") != null && findText(root, "2030-06-02") != null);
        assertEquals("Anna teaches children with songs and games.", ((TextView) screen.findViewById(R.id.marks)).getText().toString());
        assertEquals("4.9分", ((TextView) screen.findViewById(R.id.score)).getText().toString());
        assertNotNull(findText(root, "10:30"));
    }

    static String loaded(Activity screen) {
        // Takes the first WebView found depth-first in the decor view and returns the last URL its
        // shadow was asked to load.
        return shadowOf(find(screen.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }
}
