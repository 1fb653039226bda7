/*
 * Drives the personal center, opened as MainFragment's fifth tab after logging in, against the
 * local BackendServer, and checks what each row, dialog and popup starts or changes on the server.
 * openCenter logs Tom in, builds MainFragment, clicks radiobutton5, finds FragmentICentersMaskOne
 * under its class-string tag, waits until the name shows and clears the started activities, so
 * each later check sees only its own starts. Robolectric only records started activities: tests
 * read the Intent through started() or getNextStartedActivity and build the target themselves when
 * they need its screen. Clicks are often followed by an idle, because dialogs, toasts and network
 * answers arrive through the main looper.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.Unicorn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.apps.activity.AboutActivity;
import com.syvotix.apps.activity.ChangeActivity;
import com.syvotix.apps.activity.CollectActivity;
import com.syvotix.apps.activity.CouponsActivity;
import com.syvotix.apps.activity.HistoryActivity;
import com.syvotix.apps.activity.JobActivity;
import com.syvotix.apps.activity.MyA_BeanActivity2;
import com.syvotix.apps.activity.MyAbeanActivity;
import com.syvotix.apps.activity.MyAwardActivity;
import com.syvotix.apps.activity.MyTeachersActivity;
import com.syvotix.apps.activity.OtherAppActivity;
import com.syvotix.apps.activity.PriceMenuActivity;
import com.syvotix.apps.activity.QiyuHelpAty;
import com.syvotix.apps.activity.SettingsActivity;
import com.syvotix.apps.activity.SignInActivity;
import com.syvotix.apps.activity.To_Complaint_Feedback_Activity;
import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.activity.WebBannerShardActivity;
import com.syvotix.apps.activity.WebPhoneActivity;
import com.syvotix.apps.activity.WebViewActivity;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.bean.BannerBean;
import com.syvotix.apps.maskone.FragmentICentersMaskOne;
import com.syvotix.apps.msetting.MyAgresActivity;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.U_SP;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import backend.BackendServer;

/** The personal center's jobs, from the main page's fifth tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest extends BackendTestBase {
    /**
     * Phone of the seeded user; the tests expect the name Tom, AppUID 5001 and UID 1001.
     */
    static final String TOM = "13800000001";
    /**
     * Both set by openCenter, and replaced when a test builds a fresh main page.
     */
    ActivityController<MainFragment> main;
    Fragment center;

    @Test
    public void centerShowsTheUserAndEachRowStartsItsScreen() throws Exception {
        openCenter();
        // The sign-in button's label before this user has signed in today.
        assertEquals("签到领奖", text(R.id.btn_qiandao));
        // Each row id paired with the activity its click must start, compared with the next
        // recorded start.
        Object[][] rows = {{R.id.toPersonInfo, ChangeActivity.class}, {R.id.my_conters_collect, CollectActivity.class},
                {R.id.my_conters_practicing, HistoryActivity.class}, {R.id.my_conters_coupons, CouponsActivity.class},
                {R.id.my_abean, MyA_BeanActivity2.class}, {R.id.my_conters_job, JobActivity.class},
                {R.id.my_conters_setting, SettingsActivity.class}, {R.id.my_tuijian_practicing, OtherAppActivity.class},
                {R.id.price_menu, PriceMenuActivity.class}, {R.id.my_history, HistoryActivity.class},
                {R.id.my_award, MyAwardActivity.class}, {R.id.mine_tearchs, MyTeachersActivity.class},
                {R.id.item_feedback, To_Complaint_Feedback_Activity.class}, {R.id.sign_in_bg, SignInActivity.class},
                {R.id.sign_in_bgg, SignInActivity.class}};
        for (Object[] row : rows) assertEquals(row[1], click((int) row[0]));
        // These grid items are matched by text and tapped through their nearest clickable parent.
        Object[][] grid = {{"我的口语", HistoryActivity.class}, {"我的A豆", MyA_BeanActivity2.class}, {"我的奖励", MyAwardActivity.class}};
        for (Object[] item : grid) {
            tap(findText(center.getView(), (String) item[0]));
            assertEquals(item[1], started());
        }
        tap(findText(center.getView(), "约课指引"));
        assertEquals("http://m.tutorsite.example/lps/IosHelp/index.htm", shadowOf(app).getNextStartedActivity().getStringExtra("path"));
        center.getView().findViewById(R.id.mineItemStarpay).performClick();
        assertEquals("https://ies.tutorsite.example/ips/activity/yy.htm", shadowOf(app).getNextStartedActivity().getStringExtra("path"));

        // The path only shows in the page the WebViewActivity loads, so that activity is built
        // from the recorded Intent; the loaded URL must start with backend.url(), meaning its host
        // was mapped to the local server.
        center.getView().findViewById(R.id.my_conters_jiaocai).performClick();
        Intent jiaocai = shadowOf(app).getNextStartedActivity();
        WebView page = find(Robolectric.buildActivity(WebViewActivity.class, jiaocai).setup().get().getWindow().getDecorView(), WebView.class);
        assertEquals(backend.url() + "/wx/newwx/TeachingMaterialLibraryInfo.aspx", shadowOf(page).getLastLoadedUrl());

        // A user who is not VIP gets a toast and no screen.
        center.getView().findViewById(R.id.my_centre_rbt_package).performClick();
        assertEquals("您还不是我们VIP用户，购买套餐立即享受VIP特权", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With Uc_Uid set to 0 these rows ask first: the positive button leads to WebPhoneActivity
        // and the negative one to LoginActivity.
        app.getSharedPreferences("user_info", 0).edit().putInt("Uc_Uid", 0).commit();
        center.getView().findViewById(R.id.my_abean).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(WebPhoneActivity.class, started());
        center.getView().findViewById(R.id.price_menu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(LoginActivity.class, started());
    }

    @Test
    public void signInAddsBeansOnceAndLaterChecksSeeItSigned() throws Exception {
        openCenter();
        // Sign-in adds 10 beans: 1000 becomes 1010, and the label changes once the success toast
        // shows.
        center.getView().findViewById(R.id.my_centre_rbt_course).performClick();
        idleUntil(() -> "签到成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已签到", text(R.id.btn_qiandao));
        assertEquals(1010, backend.user(TOM).abeanBalance());
        // A second click while signed in must not reach the server; the call count at the end
        // checks it.
        center.getView().findViewById(R.id.my_centre_rbt_course).performClick();

        // A fresh main page makes the center load its sign state from the server, and the signed
        // image shows that the server reports today's sign-in.
        main = Robolectric.buildActivity(MainFragment.class).setup();
        main.get().findViewById(R.id.radiobutton5).performClick();
        center = main.get().getSupportFragmentManager().findFragmentByTag(FragmentICentersMaskOne.class.toString());
        ImageView signed = center.getView().findViewById(R.id.sign_in_bgg);
        idleUntil(() -> shadowOf(signed.getDrawable()).getCreatedFromResId() == R.mipmap.signed);
        center.getView().findViewById(R.id.my_centre_rbt_course).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Three clicks in all, but a single ABeanSignIn call.
        assertEquals(1, backend.calls("ABeanSignIn"));
    }

    @Test
    public void logoutZeroesTheIdsAndTheNextStartOpensLogin() throws Exception {
        openCenter();
        // coid is set to a non-zero value so that logout's reset to 0 can be seen.
        U_SP.saveOrUpdateInt("coid", 3);
        center.getView().findViewById(R.id.ll_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(started());
        assertEquals(5001, Constants.Extra.getUId());

        center.getView().findViewById(R.id.ll_exit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, started());
        assertTrue(main.get().isFinishing());
        assertEquals(0, Constants.Extra.getUId());
        assertEquals(0, Constants.Extra.getWaiJiaoUId());
        assertEquals(0, U_SP.getInt("coid"));
        assertTrue(app.getSharedPreferences("setting_info", 0).getBoolean("open", false));

        // The app's launcher activity is built from its launch Intent; idling 2 seconds lets its
        // delayed start run, and with the ids at 0 it opens LoginActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class, started());
    }

    @Test
    public void newAvatarIsUploadedAndComesBackAsFacePic() throws Exception {
        openCenter();
        // The avatar picker checks these storage permissions before offering the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = {9, 8, 7, 6};
        // The content resolver serves these four bytes for the picked photo, so the upload can be
        // compared byte by byte.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(bytes));
        Activity change = changeAvatar("从相册选择");
        Intent pick = shadowOf(change).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the gallery pick with the photo's URI, as the gallery would.
        shadowOf(change).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        returnToCenter(change);
        idleUntil(() -> "修改资料成功".equals(ShadowToast.getTextOfLatestToast()));
        String pic = backend.user(TOM).pic;
        // pic is a path on the server, and the bytes it serves must be the four that were
        // uploaded.
        try (InputStream served = new URL(backend.url() + pic).openStream()) {
            assertTrue(Arrays.equals(bytes, served.readAllBytes()));
        }
        // Pause and resume make the center reload the profile, which then stores the new pic in
        // Constants.Extra.
        main.pause().resume();
        idleUntil(() -> pic.equals(Constants.Extra.getPic()));

        // Cancelling the popup must not upload, so the call count must stay the same.
        int uploads = backend.calls("PrimarySchool_V_3_2_UpdateUserInfo");
        returnToCenter(changeAvatar("取消"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(uploads, backend.calls("PrimarySchool_V_3_2_UpdateUserInfo"));
    }

    /** Taps the avatar and, on the ChangeActivity it opens for a result, the popup's item. */
    Activity changeAvatar(String item) {
        // The avatar starts ChangeActivity for a result; peek leaves that request queued for
        // returnToCenter to take.
        center.getView().findViewById(R.id.contre_head).performClick();
        Intent intent = shadowOf(main.get()).peekNextStartedActivityForResult().intent;
        Activity change = Robolectric.buildActivity(ChangeActivity.class, intent).setup().get();
        // The popup appears only after an idle.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        tap(findText(pop.getContentView(), item));
        shadowOf(Looper.getMainLooper()).idle();
        return change;
    }

    /**
     * Needs the request left queued by changeAvatar, and hands ChangeActivity's result code and
     * Intent to the main page as the answer to it.
     */
    void returnToCenter(Activity change) {
        assertTrue(change.isFinishing());
        shadowOf(main.get()).receiveResult(shadowOf(main.get()).getNextStartedActivityForResult().intent,
                shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
    }

    @Test
    public void inviteEntranceShowsTheStoredEntryAndOpensItsPage() throws Exception {
        // The array lets the handler answer whatever stored holds when the request arrives; the
        // empty object first must hide the entry and make its click start nothing.
        JsonObject[] stored = {new JsonObject()};
        backend.register("PrimarySchool_GetActivitySwitch", BackendServer.Envelope.CODE, BackendServer.Access.SIGNED,
                r -> BackendServer.Answer.ok(stored[0]));
        openCenter();
        View entry = center.getView().findViewById(R.id.iv_invate_firendss);
        idleUntil(() -> backend.calls("PrimarySchool_GetActivitySwitch") > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, entry.getVisibility());
        entry.performClick();
        assertNull(started());

        // Seeded switch data makes the entry visible, and its click opens WebBannerShardActivity
        // with the invite page and the close button enabled.
        stored[0] = backend.seed("activitySwitch", JsonObject.class);
        main.pause().resume(); // the center resumes before the answer, which comes by EventBus
        idleUntil(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebBannerShardActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.school.example/lps/invite/center.htm", ((BannerBean) page.getSerializableExtra("extra_bean")).LinkUrl);
        assertTrue(page.getBooleanExtra("isShowClose", false));
    }

    @Test
    public void helpDeskGetsTheUserAndCallOpensTheDialer() throws Exception {
        // The help desk's user data must join the stored course name and list size as "Kids A[3]",
        // and join the UID and name as "1001-Tom".
        SPUtils.getInstance("about_order_info").put("sp_key_about_order_info_cname", "Kids A");
        SPUtils.getInstance("about_order_info").put("sp_key_about_order_info_course_list_size", 3);
        openCenter();
        assertEquals(QiyuHelpAty.class, click(R.id.setting_line_question));
        assertEquals("1001", Unicorn.getUserInfo().userId);
        assertTrue(Unicorn.getUserInfo().data.contains("\"value\":\"1001-Tom\""));
        assertTrue(Unicorn.getUserInfo().data.contains("\"value\":\"Kids A[3]\""));

        center.getView().findViewById(R.id.my_live800_service).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void myAbeansShowTheLedgerAndRefreshShowsANewSignIn() throws Exception {
        // A 5-bean reward to Ann leaves 1000 − 5 = 995 on the amount line.
        backend.user(TOM).addAbeans("rewarded", "打赏老师", 5, "Ann");
        openCenter();
        center.getView().findViewById(R.id.my_abean).performClick();
        Activity beans = Robolectric.buildActivity(MyA_BeanActivity2.class, shadowOf(app).getNextStartedActivity()).setup().get();
        idleUntil(() -> "995".contentEquals(((TextView) beans.findViewById(R.id.tv_amount)).getText()));
        ViewPager pager = beans.findViewById(R.id.view_pager);
        // The first page shows the registration gift, and some page with no records shows the
        // empty text.
        idleUntil(() -> findText(pager, "注册赠送") != null && findText(pager, "没有数据") != null);
        // Page index 2 lists rewards, where Ann's entry appears.
        pager.setCurrentItem(2, false);
        idleUntil(() -> findText(pager, "Ann") != null);
        beans.findViewById(R.id.tv_right).performClick();
        Intent rule = shadowOf(app).getNextStartedActivity();
        assertEquals(Constants.A_BEAN_RULE, rule.getStringExtra("path"));
        assertEquals("A豆规则", rule.getStringExtra("title"));

        center.getView().findViewById(R.id.my_centre_rbt_course).performClick();
        // Signing in adds 10: 995 + 10 = 1005 on the server.
        idleUntil(() -> backend.user(TOM).abeanBalance() == 1005);
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The amount already shown stays on screen until the first page's SmartRefreshLayout
        // refreshes and shows the new +10 sign-in record.
        find(pager.getChildAt(0), SmartRefreshLayout.class).autoRefresh();
        idleUntil(() -> findText(pager, "签到") != null && findText(pager, "+10") != null);
        assertEquals("1005", ((TextView) beans.findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void oldAbeanRecordsFillThreePagesAndRefetchAtTheEnd() throws Exception {
        // One record of each kind but rewards: the registration gift as got, the 30-bean booking
        // as used.
        backend.user(TOM).addAbeans("used", "预约课程", 30, null);
        logIn(TOM, "abc123");
        MyAbeanActivity beans = Robolectric.buildActivity(MyAbeanActivity.class).setup().get();
        // These are the activity's own lists, filled by the first load.
        idleUntil(() -> beans.GetRecordData.size() == 1 && beans.UseRecordData.size() == 1 && beans.RewardData.isEmpty());
        RecyclerView got = find(beans.getWindow().getDecorView(), RecyclerView.class);
        idleUntil(() -> findText(got, "注册赠送") != null);

        // Added after the first load, so it can only appear through a new request.
        backend.user(TOM).addAbeans("got", "活动奖励", 20, null);
        int loads = backend.calls("PrimarySchool_GetStudentABeanData");
        // The drag moves 60 pixels up and lifts a second later, without a fling, and leaves the
        // last record in view.
        long t = SystemClock.uptimeMillis(); // a drag that stops with the last record in view
        got.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        got.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 40, 0));
        got.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 40, 0));
        // The end of the list must trigger exactly one more load, which brings the new record.
        idleUntil(() -> backend.calls("PrimarySchool_GetStudentABeanData") == loads + 1 && findText(got, "活动奖励") != null);
    }

    @Test
    public void settingsOpenAboutAndTheAgreements() throws Exception {
        openCenter();
        center.getView().findViewById(R.id.my_conters_setting).performClick();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        tap(findText(settings.getWindow().getDecorView(), "关于我们"));
        Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertNotNull(findText(about.getWindow().getDecorView(), "关于我们"));

        tap(findText(settings.getWindow().getDecorView(), "相关协议"));
        Activity agreements = Robolectric.buildActivity(MyAgresActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The agreement entry opens WebActivity with the agreement's page as its path.
        tap(findText(agreements.getWindow().getDecorView(), "阿卡索用户协议"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://protocol.example/-2/", page.getStringExtra("path"));
    }

    /** Logs Tom in, opens the main page and its fifth tab, and waits for the profile. */
    void openCenter() throws Exception {
        logIn(TOM, "abc123");
        main = Robolectric.buildActivity(MainFragment.class).setup();
        main.get().findViewById(R.id.radiobutton5).performClick();
        center = main.get().getSupportFragmentManager().findFragmentByTag(FragmentICentersMaskOne.class.toString());
        // The name shows only once the profile answer has arrived.
        idleUntil(() -> "Tom".equals(text(R.id.centre_name)));
        shadowOf(app).clearNextStartedActivities();
    }

    /** Clicks the view, or the nearest parent that listens for clicks. */
    static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    static <T extends View> T find(View root, Class<T> cls) {
        // Depth-first search that returns the first match in pre-order, the root included.
        if (cls.isInstance(root)) return cls.cast(root);
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) root).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    String text(int id) {
        return ((TextView) center.getView().findViewById(id)).getText().toString();
    }

    Class<?> click(int id) throws ClassNotFoundException {
        center.getView().findViewById(id).performClick();
        return started();
    }

    /**
     * Consumes the next recorded start and answers its class, or null when nothing was started.
     */
    Class<?> started() throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle(); // dialog buttons answer through the looper
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }
}
