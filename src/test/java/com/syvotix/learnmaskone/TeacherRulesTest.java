/*
 * Checks the guard rules behind tutor booking, rewarding, the recommended-tutor pager, lesson
 * comments and the tutor lists. Most tests drive a screen into a refused case and then assert the
 * toast shown and how many requests the backend counted. backend.register replaces one endpoint's
 * answer for the rest of a test to force a failing or empty reply, and backend.stop makes every
 * request fail. The private helpers open PreClassActivity for a tutor id, rebuild a fragment's
 * view through detach and attach, and count TextViews holding an exact text.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvotix.apps.activity.A_RewardAbeanActivity;
import com.syvotix.apps.activity.MyA_BeanActivity2;
import com.syvotix.apps.activity.MyTeachersActivity;
import com.syvotix.apps.activity.PreClassActivity;
import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.bean.Homedata;
import com.syvotix.apps.bean.VipUserIndex;
import com.syvotix.apps.fragment.MyTeacherFragment;
import com.syvotix.apps.maskone.FragmentOrderClassVipnotMaskOne;
import com.syvotix.apps.view.NotVipAutoBookClassView;
import com.syvotix.common.config.ConfigsCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The rules the tutor and lesson jobs rest on: booking and reward checks, pager, comments, lists. */
@RunWith(RobolectricTestRunner.class)
public class TeacherRulesTest extends TeacherTestBase {

    @Test
    public void bookingNeedsATutorAndAPackageBeforeItSendsAnything() throws Exception {
        // Built without extras, the screen has no tutor to load, so it only toasts.
        Robolectric.buildActivity(PreClassActivity.class).setup();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        logIn(LILY, "abc123");
        // With coid 0 the booking stops at the package check, before any request is sent.
        BaseApp.setCoid(0);
        book(preClass(301), "10:00", "课堂");
        assertEquals("请先选择课程包", ShadowToast.getTextOfLatestToast());
        // calls counts the requests the backend received for that endpoint, so zero proves the
        // refusal happened in the app.
        assertEquals(0, backend.calls("PrimarySchool_Step4_BookClass"));
    }

    @Test
    public void bookingIsRefusedForTakenTimesUnfilledToolsAndAnEmptyPackage() throws Exception {
        logIn(LILY, "abc123");
        BaseApp.setCoid(3);
        BackendServer.Tutor anna = backend.tutor(301);
        // 10:30 is marked taken before the screen loads, so that slot is refused on tap without
        // opening the tool chooser.
        anna.takenTimes.add("2030-06-01 10:30");
        PreClassActivity screen = preClass(301);
        View root = screen.getWindow().getDecorView();
        await(() -> findText(root, "10:30") != null && !screen.mClasstools.isEmpty());
        click(root, "10:30");
        assertEquals("该课程可能已结束了哦", ShadowToast.getTextOfLatestToast());

        click(root, "10:00");
        ListView tools = find(dialog(), ListView.class);
        // getView builds rows 1 and 2 straight from the adapter, so their labels are checked
        // without laying out or scrolling the list.
        assertNotNull(findText(tools.getAdapter().getView(1, null, tools), "QQ  不推荐使用"));
        assertNotNull(findText(tools.getAdapter().getView(2, null, tools), "Skype  不推荐使用"));
        pick("QQ");
        // The chosen tool needs an account the user has not filled in, so booking is refused and
        // the chooser is shown again, as the next line checks.
        await(() -> "请先填写QQ账号建议暂时选择其他工具呢~".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(findText(dialog(), "请选择上课工具"));

        // The time is marked taken only after the screen showed it as free, so this refusal has to
        // come from the booking request itself.
        anna.takenTimes.add("2030-06-01 10:00");
        pick("课堂");
        await(() -> "该时间点已被预订".equals(ShadowToast.getTextOfLatestToast()));

        // Emptying the first package on the backend makes the next booking fail with the
        // remaining-lessons message.
        backend.user(LILY).packages.get(0).lessonsLeft = 0;
        book(screen, "19:00", "Skype");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("订单剩余课时不足"));
        // The count is still four, so none of the refused bookings stored a lesson.
        assertEquals(4, backend.lessons.size());

        // From here on the booking endpoint answers with code fail, which the screen must turn
        // into its generic network-error toast.
        backend.register("PrimarySchool_Step4_BookClass", BackendServer.Envelope.CODE, BackendServer.Access.SIGNED,
                r -> BackendServer.Answer.ok(new Gson().fromJson("{\"code\":\"fail\"}", JsonObject.class)));
        book(screen, "19:00", "Skype");
        idleUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rewardNeedsAGiftAndTheLessonAndRefusesWhenBeansRunShort() throws Exception {
        logIn(TOM, "abc123");
        // Built without lesson or tutor ids, so picking a gift and confirming ends in the
        // reward-failed toast.
        Activity noIds = Robolectric.buildActivity(A_RewardAbeanActivity.class).setup().get();
        idle();
        click(noIds.getWindow().getDecorView(), "面包");
        noIds.findViewById(R.id.sureReward).performClick();
        await(() -> "打赏失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        // startSelf queues a start intent for lesson 90001 and tutor 301, and open() builds the
        // reward screen from it.
        A_RewardAbeanActivity.startSelf(app, 90001, 301, 0, "Anna Smith", "");
        Activity reward = open(A_RewardAbeanActivity.class);
        reward.findViewById(R.id.sureReward).performClick();
        await(() -> "请先选择要打赏的A豆".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming with no gift chosen sends no reward request.
        assertEquals(0, backend.calls("RewardToTeacherByABeanByKYX"));

        // 800 beans recorded as used leave 200 (from 1000, as the 500-gift reward in
        // TeacherJobsTest leaves 500). The 500 gift no longer fits, so a dialog leading to the
        // bean page appears instead.
        backend.user(TOM).addAbeans("used", "兑换", 800, null);
        idle();
        click(reward.getWindow().getDecorView(), "面包");
        reward.findViewById(R.id.sureReward).performClick();
        await(() -> findText(dialog(), "查看我的A豆") != null);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        awaitStarted(MyA_BeanActivity2.class);
        // The balance stays at 200, so the refused reward took nothing.
        assertEquals(200, backend.user(TOM).abeanBalance());
    }

    @Test
    public void aLoneRecommendedTutorGetsAPage() throws Exception {
        logIn(TOM, "abc123");
        // With tutors 302 and 303 no longer recommended, only 301 is left for the pager.
        backend.tutor(302).recommended = false;
        backend.tutor(303).recommended = false;
        MainFragment main = tab(R.id.radiobutton3);
        ViewPager pager = main.findViewById(R.id.vp_banner);
        // Waiting for exactly one list request ensures the page count read next comes from this
        // data.
        await(() -> backend.calls("PrimarySchool_NoVipRecommentTeacherList") == 1 && pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        await(() -> findText(pager, "Anna Smith") != null);

        backend.tutor(301).recommended = false;
        // The fragment is found by the tag built from its class's toString. Detaching and
        // attaching it rebuilds its view, which must fetch the list again.
        recreateView(main, main.getSupportFragmentManager().findFragmentByTag(FragmentOrderClassVipnotMaskOne.class.toString()));
        ViewPager reloaded = main.findViewById(R.id.vp_banner);
        // The second request and an empty pager show that the rebuilt view fetched fresh data and
        // did not keep the old adapter.
        await(() -> backend.calls("PrimarySchool_NoVipRecommentTeacherList") == 2 && reloaded.getAdapter().getCount() == 0);
    }

    @Test
    public void commentsKeepTheLayoutTextWhenBlankAndCloseWhenTheNetworkFails() throws Exception {
        logIn(LILY, "abc123");
        Activity blank = comments(90003, "Anna Smith");
        View tabs = blank.findViewById(R.id.containe);
        // Lesson 90003 has no evaluation, so the layout's placeholder text stays in place.
        await(() -> findText(tabs, "暂无评语") != null);
        blank.findViewById(R.id.classcorrction).performClick();
        idle();
        // After switching to the correction tab, two TextViews carry the placeholder, so neither
        // view's text was cleared.
        assertEquals(2, countText(tabs, "暂无评语"));

        // With the backend stopped, the comments request fails. The screen must show the
        // network-error toast and finish itself.
        backend.stop();
        Activity failed = comments(90002, "Ben Carter");
        await(failed::isFinishing);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myTutorsStayEmptyForANullItemAndHideTheLoadingView() throws Exception {
        logIn(TOM, "abc123");
        // The tutors endpoint now answers an empty JSON object, giving the list no items.
        backend.register("PrimarySchool_GetTutorsV1", BackendServer.Envelope.CODE, BackendServer.Access.SIGNED,
                r -> BackendServer.Answer.ok(new JsonObject()));
        Activity list = Robolectric.buildActivity(MyTeachersActivity.class).setup().get();
        View loading = list.findViewById(R.id.loadingView);
        // The loading view must be hidden even though no item arrived.
        await(() -> loading.getVisibility() == View.GONE);
        assertEquals(1, backend.calls("PrimarySchool_GetTutorsV1"));
        // The recycler view id comes from the common module's R class.
        assertEquals(0, ((RecyclerView) list.findViewById(com.syvotix.common.R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedTutorListViewSeesEachLifecycleEventOnce() throws Exception {
        logIn(LILY, "abc123");
        // The flag is static, so its previous value is saved here and restored in finally to keep
        // it from leaking into later tests.
        boolean testMode = ConfigsCommon.isOpenWhenTest;
        ConfigsCommon.setTestMode(true); // the fragment's lifecycle observer logs each event in test mode
        try {
            MyTeachersActivity list = Robolectric.buildActivity(MyTeachersActivity.class).setup().get();
            // Logs from building the activity are dropped so only events from the view rebuild are
            // counted.
            ShadowLog.clear();
            recreateView(list, list.getSupportFragmentManager().findFragmentById(com.syvotix.common.R.id.container));
            // Exactly one ON_RESUME entry for MyTeacherFragment may appear across the detach and
            // attach.
            assertEquals(1, ShadowLog.getLogsForTag("BaseLifeCycle").stream()
                    .filter(log -> log.msg.equals(MyTeacherFragment.class.getName() + " ON_RESUME")).count());
        } finally {
            ConfigsCommon.setTestMode(testMode);
        }
    }

    @Test
    public void autoBookCardShowsOnlyABookedClassAndOpensItsPage() throws Exception {
        NotVipAutoBookClassView card = new NotVipAutoBookClassView(app);
        // With IsAboutClass 0 the card is hidden, even though a tutor name is present.
        card.fillview(new Gson().fromJson("{\"IsAboutClass\":0,\"TeachName\":\"Anna Smith\"}", Homedata.class).getNotVipAutoBookClass());
        assertEquals(View.GONE, card.getVisibility());

        // With IsAboutClass 1, the name and category are joined with a middle dot, and the date,
        // weekday and start-end times form a second line.
        card.fillview(new Gson().fromJson("{\"IsAboutClass\":1,\"TeachName\":\"Anna Smith\",\"CategoryName\":\"外教一对一\","
                + "\"AboutClassDate\":\"2030-05-20\",\"AboutClassWeek\":\"星期一\",\"AboutClassStartTime\":\"19:00\","
                + "\"AboutClassEndTime\":\"19:25\",\"JumpUrl\":\"https://www.school.example/class.htm\"}", Homedata.class).getNotVipAutoBookClass());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertNotNull(findText(card, "Anna Smith · 外教一对一"));
        assertNotNull(findText(card, "2030-05-20 星期一 19:00-19:25"));
        card.performClick();
        awaitStarted(WebActivity.class);
        // JumpUrl is handed on unchanged as the path extra of WebActivity.
        assertEquals("https://www.school.example/class.htm", shadowOf(app).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void logoutZeroesTheCoidThatBookingReads() throws Exception {
        logIn(TOM, "abc123");
        BaseApp.setCoid(3);
        // The ll_exit entry on the radiobutton5 tab opens the logout confirmation, and its
        // positive button logs out.
        tab(R.id.radiobutton5).findViewById(R.id.ll_exit).performClick();
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        // coid is static app state read by booking, so logout must reset it to 0.
        assertEquals(0, BaseApp.getCoid());
    }

    private static PreClassActivity preClass(int tuid) {
        Bundle bundle = new Bundle();
        // Packs tutor id tuid into the parcelable stored under the bundle's LID key. The other
        // constructor values are plain text the tests never check.
        bundle.putParcelable("LID", new VipUserIndex.RecommendTutorListBean(tuid, "", 0, "subjects", "scroe"));
        return Robolectric.buildActivity(PreClassActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
    }

    /** Detaches and attaches the fragment, which keeps it and builds its view anew. */
    private static void recreateView(FragmentActivity host, Fragment fragment) {
        // commitNow runs each transaction at once, so the detach is complete before the attach
        // begins.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    private static int countText(View root, String text) {
        int count = 0;
        // contentEquals compares against any CharSequence, so styled text with the same characters
        // also counts.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) count++;
        if (root instanceof android.view.ViewGroup) {
            // Recurses into each child and adds up their matches, so matches at any depth are
            // counted.
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) count += countText(((android.view.ViewGroup) root).getChildAt(i), text);
        }
        return count;
    }
}
