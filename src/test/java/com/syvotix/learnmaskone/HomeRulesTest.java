/*
 * Covers the error paths and edge cases of the home jobs: a message list that fails, then empties,
 * then cannot delete; a home with no feed and then a stopped backend; duplicate requests from
 * overlapping loads and repeated tab taps; push payloads without a usable type; banners lacking a
 * numeric id or a link; a missing daily sentence; and a pop-up's back and share handling. Its
 * helpers come from a HomeJobsTest instance, which shareBackend points at this test's backend
 * before each test.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvotix.apps.activity.CategoryInfoActivity;
import com.syvotix.apps.activity.MsgsActivity;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.fragment.HomeFragment;
import com.syvotix.apps.jpush.MyReceiver;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.roomlib.model.ItemOpenCsPercent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.HomeApi;

/** The rules, branches and error paths the home jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends BackendTestBase {
    /** Lends its helpers, on this test's stand-in. */
    private final HomeJobsTest jobs = new HomeJobsTest();

    /**
     * Runs before each test, so the helpers borrowed from jobs seed and count on the same backend
     * as this test.
     */
    @Before
    public void shareBackend() {
        jobs.backend = backend;
    }

    @Test
    public void messageListShowsRetryOnOtherCodeNoDataWhenEmptyAndKeepsRowOnFailedDelete() throws Exception {
        logIn(HomeJobsTest.TOM, "abc123");
        // An expired bearer token makes the list come back with another code, shown as the retry
        // notice; the saved token is restored before the notice is tapped to reload.
        String token = ConfigsForHttpretrofitSDK.getToken();
        ConfigsForHttpretrofitSDK.setToken("Bearer expired");
        MsgsActivity msgs = Robolectric.buildActivity(MsgsActivity.class).setup().get();
        TextView notice = msgs.findViewById(R.id.base_list_result);
        idleUntil(() -> notice.isShown() && "网络异常，请稍后重试".contentEquals(notice.getText()));

        ConfigsForHttpretrofitSDK.setToken(token);
        notice.performClick();
        RecyclerView list = msgs.findViewById(R.id.base_list_rv);
        idleUntil(() -> list.getChildCount() == 3);
        assertFalse(notice.isShown());

        // With the reminders emptied on the backend the delete fails, and the list keeps its three
        // rows.
        HomeApi.of(backend).reminders.clear();
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        idleUntil(() -> backend.calls("DeleteMessage") == 1);
        HomeJobsTest.settle();
        assertEquals(3, list.getAdapter().getItemCount());

        // A fresh list now finds nothing and shows the no-data notice.
        MsgsActivity empty = Robolectric.buildActivity(MsgsActivity.class).setup().get();
        TextView none = empty.findViewById(R.id.base_list_result);
        idleUntil(() -> none.isShown() && "暂无数据".contentEquals(none.getText()));
    }

    @Test
    public void homeWithoutDataShowsNoDataAndFailureOffersReload() throws Exception {
        // With no stored feeds, home shows no-data in the loading view, and the more-articles and
        // more-lyrics buttons only show toasts.
        HomeApi.of(backend).feeds.clear();
        logIn(HomeJobsTest.TOM, "abc123");
        ActivityController<MainFragment> controller = Robolectric.buildActivity(MainFragment.class).setup();
        MainFragment main = controller.get();
        idleUntil(() -> findText(main.findViewById(R.id.loadingView), "暂无数据") != null);
        main.findViewById(R.id.changeandchangepushs).performClick();
        assertEquals("精彩文章为空", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.practicemorelyrics).performClick();
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        // With the backend stopped, the resume fails and shows a reload dialog; its positive
        // button retries, which fails again and shows a new dialog, and the loading view offers a
        // reload.
        backend.stop();
        controller.pause().resume();
        idleUntil(() -> reloadDialog() != null);
        Dialog first = reloadDialog();
        ((AlertDialog) first).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> reloadDialog() != null && reloadDialog() != first);
        assertNotNull(findText(main.findViewById(R.id.loadingView), "加载失败，点击重新加载"));
    }

    @Test
    public void overlappingLoadsAndRepeatTabTapsSendOneRequest() throws Exception {
        logIn(HomeJobsTest.TOM, "abc123");
        ActivityController<MainFragment> controller;
        // Setup and two pause-resume cycles all start loads while no answer can arrive, and each
        // of the four requests must still be sent only once.
        synchronized (backend) { // the stand-in answers under its lock: holding it keeps every answer back
            controller = Robolectric.buildActivity(MainFragment.class).setup();
            controller.pause().resume().pause().resume();
        }
        idleUntil(() -> controller.get().findViewById(R.id.loadingView).getVisibility() == android.view.View.GONE);
        HomeJobsTest.settle();
        for (String name : new String[]{"DefaultPageNew_NewBanner_1", "PrimarySchool_IsVipUser", "PrimarySchool_GetActivitySwitch", "IsABeanSignInToday"}) {
            assertEquals(name, 1, backend.calls(name));
        }
        HomeFragment home = (HomeFragment) controller.get().getFragment(HomeFragment.class);
        home.success(new ItemOpenCsPercent()); // the open-class list's answer asks for home data without loadData
        // The success path sends the home request again, taking the count to 2, and loadData then
        // takes it to 3.
        idleUntil(() -> backend.calls("DefaultPageNew_NewBanner_1") == 2);
        HomeJobsTest.settle();
        home.loadData();
        idleUntil(() -> backend.calls("DefaultPageNew_NewBanner_1") == 3);
        HomeJobsTest.settle();
        home.onError("", 1); // the open-class list failed while no home request runs
        // After that error loadData still sends, so the count reaches 4.
        home.loadData();
        idleUntil(() -> backend.calls("DefaultPageNew_NewBanner_1") == 4);
        HomeJobsTest.settle();

        // The first tap on the third tab asks for VIP status again; a second tap on the same tab
        // sends nothing more.
        controller.get().findViewById(R.id.radiobutton3).performClick();
        idleUntil(() -> backend.calls("PrimarySchool_IsVipUser") == 2);
        HomeJobsTest.settle();
        controller.get().findViewById(R.id.radiobutton3).performClick();
        HomeJobsTest.settle();
        assertEquals(2, backend.calls("PrimarySchool_IsVipUser"));
    }

    @Test
    public void pushWithoutUsableTypeOpensMainPageOrNothing() throws Exception {
        logIn(HomeJobsTest.TOM, "abc123");
        // A null intent and message types 1, 2, 3 and 6 start no activity.
        new MyReceiver().onReceive(app, null);
        for (String type : new String[]{"1", "2", "3", "6"}) {
            new MyReceiver().onReceive(app, HomeJobsTest.opened("{\"MsgType\":\"" + type + "\"}"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // An unparsable extra, an empty type, the unknown type 9 and an opened intent with no
        // extra each open the main page.
        for (String extra : new String[]{"not json", "{\"MsgType\":\"\"}", "{\"MsgType\":\"9\"}"}) {
            new MyReceiver().onReceive(app, HomeJobsTest.opened(extra));
            jobs.assertStarted(MainFragment.class);
        }
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        jobs.assertStarted(MainFragment.class);
    }

    @Test
    public void bannerWithoutNumericIdOrLinkOpensNoTarget() throws Exception {
        // A non-numeric category id opens the category screen without "catid", and an empty link
        // opens nothing.
        HomeApi.Feed feed = HomeApi.of(backend).feeds.get("25");
        feed.banners.get(0).addProperty("AdAssID", "cartoon");
        feed.banners.get(1).addProperty("LinkUrl", "");
        MainFragment main = jobs.mainPage(HomeJobsTest.TOM).get();
        HomeJobsTest.clickBanner(main, 0);
        Intent category = jobs.assertStarted(CategoryInfoActivity.class);
        assertFalse(category.hasExtra("catid"));
        HomeJobsTest.clickBanner(main, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void dailySentenceIsAskedAgainUntilOneArrivesAndReportsUnplayableAudio() throws Exception {
        // With no sentences, the first main page asks once and shows nothing; a later main page
        // asks again, since none has arrived yet, and shows the one added.
        HomeApi.of(backend).sentences.clear();
        logIn(HomeJobsTest.TOM, "abc123");
        Robolectric.buildActivity(MainFragment.class).setup();
        idleUntil(() -> backend.calls("GetEveryDayVoice") == 1);
        HomeJobsTest.settle();

        HomeApi.Sentence sentence = new HomeApi.Sentence();
        sentence.text = "Well begun is half done.";
        sentence.file = "/voice/missing.mp3";
        HomeApi.of(backend).sentences.add(sentence);
        Robolectric.buildActivity(MainFragment.class).setup();
        idleUntil(() -> HomeJobsTest.shownText("Well begun is half done.") != null);
        // The sentence's audio file is missing, so play shows the no-audio toast.
        HomeJobsTest.shownText("Well begun is half done.").getRootView().findViewById(R.id.play).performClick();
        idleUntil(() -> "该老师暂无介绍音频".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void popUpIgnoresBackAndClosesOnlyAfterACompletedShare() throws Exception {
        MainFragment main = jobs.mainPage(HomeJobsTest.TOM).get();
        Dialog pop = jobs.showPop(main).getDialog();
        // Back leaves the pop-up open, and the share button alone keeps it open too; only picking
        // the chooser's first item closes it.
        pop.onBackPressed();
        assertTrue(pop.isShowing());

        pop.findViewById(R.id.tvDoubleRight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pop.isShowing());
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pop.isShowing());
    }

    /**
     * The latest dialog if it is showing and carries the network-retry text, else null; callers
     * compare instances to tell that a new dialog replaced the first.
     */
    private static Dialog reloadDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), "网络异常，请检查网络后点击重试") != null ? dialog : null;
    }
}
