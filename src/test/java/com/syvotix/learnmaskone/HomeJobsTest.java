/*
 * Exercises the main page and the screens it opens under Robolectric: the home feed, banners,
 * lyric cards and article lists, the push receiver, the message list, the pop-up dialog, the daily
 * sentence, and the VIP and trial-class cards. Most tests begin with mainPage, which logs in,
 * builds the main page, waits for the home loading view to go away and clears the record of
 * started activities, so that assertStarted sees only what a later tap starts. Data is seeded
 * through HomeApi.of(backend) and backend users. Requests are checked through backend.calls
 * counts, with settle waiting 400 ms first so that late answers are included.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.apps.activity.CategoryInfoActivity;
import com.syvotix.apps.activity.EssaysExcellentActivity;
import com.syvotix.apps.activity.Essayexcellent_Detail_Activity;
import com.syvotix.apps.activity.FreeCovenantActivity;
import com.syvotix.apps.activity.LyricsTrainListActivity;
import com.syvotix.apps.activity.LyricsTrainMVActivity;
import com.syvotix.apps.activity.MsgsActivity;
import com.syvotix.apps.activity.PreClassActivity;
import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.activity.WebBannerShardActivity;
import com.syvotix.apps.activity.vip.ClassToolsActivity;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.bean.BannerBean;
import com.syvotix.apps.bean.GetPopBanner;
import com.syvotix.apps.bean.VipUserIndex;
import com.syvotix.apps.jpush.MyReceiver;
import com.syvotix.apps.view.HomePushDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.BackendServer;
import backend.HomeApi;

/** The main page, home, push, messages and pop-up jobs, from their entries, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends BackendTestBase {
    /**
     * Login names of the two users the tests sign in as; the second is the one whose home shows
     * the VIP letter.
     */
    static final String TOM = "13800000001", LILY = "13800000002";

    @Test
    public void mainPageOpensHomeFollowsVipAndExitsOnSecondBack() throws Exception {
        ActivityController<MainFragment> controller = mainPage(TOM);
        MainFragment main = controller.get();
        assertTrue(main.findViewById(R.id.pushs).isShown());
        // mineActivityData is filled by an answer, so it is waited on before its title is read.
        idleUntil(() -> main.mineActivityData != null);
        assertEquals("推荐有礼", main.mineActivityData.AdTitle);
        // A non-VIP user's third tab shows no booking label.
        assertNull(findText(main.findViewById(R.id.radiobutton3), "预约"));

        // Marking the user VIP on the backend and then pausing and resuming makes the page ask
        // again and relabel the third tab.
        backend.user(TOM).vip = true;
        controller.pause().resume();
        idleUntil(() -> findText(main.findViewById(R.id.radiobutton3), "预约") != null);

        // The first back press only shows a toast; the second press, made right after, finishes
        // the activity.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushTapOpensTheScreenOfItsType() throws Exception {
        // Before login, a type-5 push opens the login screen.
        new MyReceiver().onReceive(app, opened("{\"MsgType\":\"5\",\"TUID\":301}"));
        assertTrue((assertStarted(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0); // else Android refuses it

        logIn(TOM, "abc123");
        // A registration broadcast stores its id in BaseApp.regid, which is cleared afterwards so
        // later code does not see it.
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "rid-7"));
        assertEquals("rid-7", BaseApp.regid);
        BaseApp.regid = null;
        // Once logged in, type 5 opens booking with the tutor id in a Parcelable under "LID", and
        // type 4 opens class tools with CLID as the "Clid" extra.
        new MyReceiver().onReceive(app, opened("{\"MsgType\":\"5\",\"TUID\":301}"));
        Intent pre = assertStarted(PreClassActivity.class);
        assertEquals(301, ((VipUserIndex.RecommendTutorListBean) pre.getBundleExtra("bundle").getParcelable("LID")).TUID);
        new MyReceiver().onReceive(app, opened("{\"MsgType\":\"4\",\"CLID\":\"90003\"}"));
        assertEquals("90003", assertStarted(ClassToolsActivity.class).getStringExtra("Clid"));
        // A notification with no extra opens the main page, which is waited for with awaitStarted
        // rather than checked at once.
        new MyReceiver().onReceive(app, opened(null));
        awaitStarted(MainFragment.class);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void homeShowsStoredFeedAndOpensArticles() throws Exception {
        MainFragment main = mainPage(TOM).get();
        // The stored feed holds five banners and three articles.
        assertEquals(5, bannerPager(main).getAdapter().getCount());
        RecyclerView articles = main.findViewById(R.id.pushs);
        assertEquals(3, articles.getAdapter().getItemCount());
        assertEquals(3, articles.getChildCount());
        assertNotNull(findText(main.findViewById(R.id.homeLyrics_1), "Twinkle Twinkle Little Star"));
        assertNotNull(findText(main.findViewById(R.id.homeLyrics_2), "Head Shoulders Knees and Toes"));

        articles.getChildAt(0).performClick();
        Activity detail = build(assertStarted(Essayexcellent_Detail_Activity.class));
        assertNotNull(findText(detail.getWindow().getDecorView(), "每天和孩子用英语聊五分钟，从问候和身边的东西说起。"));
        assertNotNull(findText(detail.getWindow().getDecorView(), "阅读  120"));

        // The more-articles button opens the full list; once it has five rows, its second row
        // opens the detail with that article in the bundle under "coid".
        main.findViewById(R.id.changeandchangepushs).performClick();
        Activity all = build(assertStarted(EssaysExcellentActivity.class));
        RecyclerView list = all.findViewById(R.id.base_list_rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        Intent second = assertStarted(Essayexcellent_Detail_Activity.class);
        assertEquals("自然拼读入门", ((com.syvotix.apps.bean.Homedata.ArticleBean) second.getBundleExtra("bundle").getParcelable("coid")).A_Title);
    }

    @Test
    public void bannerTapsOpenTheScreenOfTheirType() throws Exception {
        MainFragment main = mainPage(TOM).get();
        // Banner 0 opens its category with id 11, banners 1 and 2 open the web share screen with
        // the banner, banner 3 opens the free covenant page, and banner 4 hands its link to a
        // viewer.
        clickBanner(main, 0);
        assertEquals(11, assertStarted(CategoryInfoActivity.class).getIntExtra("catid", 0));
        clickBanner(main, 1);
        assertEquals(702, ((BannerBean) assertStarted(WebBannerShardActivity.class).getSerializableExtra("extra_bean")).BID);
        clickBanner(main, 2);
        assertEquals(703, ((BannerBean) assertStarted(WebBannerShardActivity.class).getSerializableExtra("extra_bean")).BID);
        clickBanner(main, 3);
        assertStarted(FreeCovenantActivity.class);
        clickBanner(main, 4);
        // Read directly, because an ACTION_VIEW intent has no component, so the class check in
        // assertStarted could not pass.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.school.example/lps/app/parents.htm", view.getDataString());
    }

    @Test
    public void homeAsksSignedTodayOnEachResumeUntilSigned() throws Exception {
        ActivityController<MainFragment> controller = mainPage(TOM);
        // The first resume asks once, and each further resume asks again while the user is not
        // signed.
        idleUntil(() -> backend.calls("IsABeanSignInToday") == 1);
        resumeAgain(controller);
        assertEquals(2, backend.calls("IsABeanSignInToday"));

        // With today's sign-in date set, the next resume asks once more and learns the user has
        // signed; after that resumes stop asking, so the count stays at 3.
        backend.user(TOM).signInDate = LocalDate.now().toString();
        resumeAgain(controller);
        assertEquals(3, backend.calls("IsABeanSignInToday"));
        resumeAgain(controller);
        resumeAgain(controller);
        assertEquals(3, backend.calls("IsABeanSignInToday"));
    }

    @Test
    public void messagesListOpenBookingAndDelete() throws Exception {
        // Twelve older reminders for app uid 5001 on consecutive days; with the others for that
        // uid the list shows 15 rows, and reaching its end asks for a further page.
        for (int i = 1; i <= 12; i++) {
            HomeApi.Reminder old = new HomeApi.Reminder();
            old.id = 610 + i;
            old.appUid = 5001;
            old.pushTime = "2026-02-" + (10 + i) + " 08:00:00";
            HomeApi.of(backend).reminders.add(old);
        }
        MsgsActivity msgs = openMessages(mainPage(TOM).get());
        RecyclerView list = msgs.findViewById(R.id.base_list_rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 15 && list.getChildCount() > 2);
        assertNotNull(findText(list.getChildAt(0), "Anna Smith 老师有新的空闲时间，快来预约吧"));
        assertNotNull(findText(list.getChildAt(1), "暑期活动报名开始了"));

        // Tapping the general notice in row 1 starts nothing, while the tutor reminder in row 0
        // opens booking with that tutor's id.
        list.getChildAt(1).findViewById(R.id.wordcontainer).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        list.getChildAt(0).findViewById(R.id.wordcontainer).performClick();
        Intent pre = assertStarted(PreClassActivity.class);
        assertEquals(301, ((VipUserIndex.RecommendTutorListBean) pre.getBundleExtra("bundle").getParcelable("LID")).TUID);

        // Deleting row 0 removes reminder 601 on the backend and takes the row out of the list.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 14);
        assertTrue(HomeApi.of(backend).reminders.stream().noneMatch(m -> m.id == 601));

        // Scrolling to the end asks for the next page exactly once, and that page adds no rows, so
        // 14 remain.
        list.scrollBy(0, 10000);
        idleUntil(() -> backend.calls("GetUserRemindInfoList") == 2);
        settle();
        assertEquals(14, list.getAdapter().getItemCount());
    }

    @Test
    public void popUpOpensItsLinkOrClosesAndReportsHow() throws Exception {
        MainFragment main = mainPage(TOM).get();
        // The left button opens the pop-up's link in WebActivity under "path", dismisses it and
        // reports close type 1; the close icon dismisses it and reports type 2.
        Dialog pop = showPop(main).getDialog();
        pop.findViewById(R.id.tvDoubleLeft).performClick();
        assertEquals("https://www.school.example/lps/activity/summer.htm", assertStarted(WebActivity.class).getStringExtra("path"));
        assertFalse(pop.isShowing());
        idleUntil(() -> closed(1));

        pop = showPop(main).getDialog();
        pop.findViewById(R.id.ivClose).performClick();
        assertFalse(pop.isShowing());
        idleUntil(() -> closed(2));
    }

    @Test
    public void lyricsCardOpensListAndSongMv() throws Exception {
        MainFragment main = mainPage(TOM).get();
        main.findViewById(R.id.homeLyrics_1).performClick();
        // One tap on the first card starts the list and the MV screen for song 801.
        Intent mv = assertStarted(LyricsTrainMVActivity.class); // the newest first
        assertStarted(LyricsTrainListActivity.class);
        assertEquals("801", mv.getStringExtra("QID"));
        Activity song = build(mv);
        idleUntil(() -> findText(song.getWindow().getDecorView(), "Twinkle Twinkle Little Star") != null);
        assertNotNull(findText(song.getWindow().getDecorView(), "02:05"));

        main.findViewById(R.id.practicemorelyrics).performClick();
        Activity list = build(assertStarted(LyricsTrainListActivity.class));
        RecyclerView rows = list.findViewById(R.id.base_list_rv);
        // Once the list shows three rows, the third opens the MV screen for 803.
        idleUntil(() -> rows.getChildCount() == 3);
        assertNotNull(findText(rows.getChildAt(2), "The Wheels on the Bus"));
        rows.getChildAt(2).performClick();
        assertEquals("803", assertStarted(LyricsTrainMVActivity.class).getStringExtra("QID"));
    }

    @Test
    public void dailySentenceShowsOnTheDaysFirstMainPageOnly() throws Exception {
        // The day's sentence is picked from three by epoch day modulo 3, the same way the page is
        // checked here; epoch day 20000, for example, gives index 2.
        HomeApi.Sentence today = HomeApi.of(backend).sentences.get((int) (LocalDate.now().toEpochDay() % 3));
        mainPage(TOM);
        idleUntil(() -> shownText(today.text) != null);
        assertNotNull(shownText(today.translation));

        // A second main page on the same day sends no new sentence request, so GetEveryDayVoice is
        // called once in all.
        Robolectric.buildActivity(MainFragment.class).setup();
        settle();
        assertEquals(1, backend.calls("GetEveryDayVoice"));
    }

    @Test
    public void vipHomeShowsTheRecommendationLetter() throws Exception {
        mainPage(LILY);
        // The VIP user's home shows a letter dialog, and tapping its close text dismisses it.
        idleUntil(() -> shownText("VIP推荐信") != null);
        shownText("关闭").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shownText("VIP推荐信"));
    }

    @Test
    public void nonVipHomeShowsTheNextBookedTrialClass() throws Exception {
        BackendServer.Lesson lesson = new BackendServer.Lesson();
        lesson.clid = backend.newClid();
        lesson.uid = 1001;
        lesson.tuid = 302;
        // Given the booked trial lesson, the card lists tutor 302, the one-to-one label, the date
        // with its weekday, and a 30-minute span from 18:00 to 18:30.
        lesson.classTime = "2030-06-03 18:00";
        lesson.status = 2;
        lesson.trial = true;
        backend.lessons.add(lesson);
        MainFragment main = mainPage(TOM).get();
        View card = main.findViewById(R.id.auto_book_class);
        idleUntil(card::isShown);
        String shown = texts(card);
        for (String part : new String[]{"Ben Carter", "外教一对一", "2030-06-03", "星期一", "18:00", "18:30"}) {
            assertTrue(part, shown.contains(part));
        }
    }

    /** Logs in, opens the main page and waits until the home tab shows its data. */
    ActivityController<MainFragment> mainPage(String phone) throws Exception {
        logIn(phone, "abc123");
        ActivityController<MainFragment> controller = Robolectric.buildActivity(MainFragment.class).setup();
        idleUntil(() -> controller.get().findViewById(R.id.loadingView).getVisibility() == View.GONE);
        // Forgets activities started while loading, so assertStarted sees only the ones started
        // later.
        shadowOf(app).clearNextStartedActivities();
        return controller;
    }

    /** Resumes the page again and waits until its home request is answered. */
    void resumeAgain(ActivityController<MainFragment> controller) throws Exception {
        // Waits on the home request rather than the sign-in check, because once the user has
        // signed no sign-in request follows a resume, while the home request still does.
        int homeCalls = backend.calls("DefaultPageNew_NewBanner_1");
        controller.pause().resume();
        idleUntil(() -> backend.calls("DefaultPageNew_NewBanner_1") > homeCalls);
        settle();
    }

    MsgsActivity openMessages(MainFragment main) throws Exception {
        main.findViewById(R.id.iv_message).performClick();
        return (MsgsActivity) build(assertStarted(MsgsActivity.class));
    }

    HomePushDialog showPop(MainFragment main) {
        // Built from a fixed banner whose id 32 is the one that closed() matches.
        HomePushDialog pop = HomePushDialog.getInstance(new GetPopBanner.DataBean(32, 0, "暑期活动", "https://www.school.example/pop.png",
                "https://www.school.example/lps/activity/summer.htm", 3, 2, new GetPopBanner.DataBean.ButtonInfoBean("去看看", "分享",
                "一起来", "https://www.school.example/lps/share.htm", "", "", "暑期活动")));
        pop.show(main.getSupportFragmentManager(), "pop");
        // Idling commits the dialog fragment's show, so getDialog returns the dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return pop;
    }

    boolean closed(int closeType) {
        // Matches a close report for uid 1001 and banner 32 with the given close type.
        return HomeApi.of(backend).closedPops.stream().anyMatch(p -> p.uid == 1001 && p.bid == 32 && p.closeType == closeType);
    }

    static ViewPager bannerPager(MainFragment main) {
        // The banner view's first child is its ViewPager.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.ad_view)).getChildAt(0);
    }

    /** Shows the banner page at position and taps it. */
    static void clickBanner(MainFragment main, int position) {
        ViewPager pager = bannerPager(main);
        pager.setCurrentItem(position, false);
        // Lays the pager out at 400 by 200, so its pages get distinct left edges.
        pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 400, 200);
        // Only the page whose left edge equals position times 400 is tapped; position 3, for
        // example, sits at 1200.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * 400) pager.getChildAt(i).performClick();
        }
    }

    static Intent opened(String extra) {
        // A notification-opened broadcast; passing null leaves out the extra.
        Intent intent = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.NOTIFICATION_ID", 1);
        return extra == null ? intent : intent.putExtra("cn.jpush.android.EXTRA", extra);
    }

    Intent assertStarted(Class<? extends Activity> cls) {
        // Idles first so that starts posted to the main looper are recorded; the next recorded
        // start must then be cls, and it is taken off the record.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    static Activity build(Intent intent) throws Exception {
        // Builds the intent's target class with that intent and runs it through create, start and
        // resume.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** A view with this text in a dialog on screen, or null. */
    static View shownText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs already dismissed can still be in the shown list, so each one is checked
            // with isShowing.
            View found = d.isShowing() ? findText(d.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Every text under root, one per line. */
    static String texts(View root) {
        // A TextView ends the walk; any other view that is not a group adds nothing.
        if (root instanceof android.widget.TextView) return ((android.widget.TextView) root).getText() + "\n";
        StringBuilder all = new StringBuilder();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return all.toString();
    }

    /** Lets answers already on their way arrive. */
    static void settle() throws InterruptedException {
        // Waits 400 ms of wall time through idleUntil, whose condition turns true only once that
        // time has passed.
        long end = System.currentTimeMillis() + 400;
        idleUntil(() -> System.currentTimeMillis() > end);
    }
}
