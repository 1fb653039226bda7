/*
 * Exercises the in-app web pages, open-class sign-up, the WeChat callback and classroom monitoring
 * against the backend. It checks the exact URL and headers each WebView is given, what the pages'
 * URL hooks and JavaScript interface start or store, and what the backend records. Tests fetch the
 * WebView's clients and script interface through shadows, call them directly, and then wait with
 * idleUntil for the resulting toast, started activity, broadcast or backend state. The helpers at
 * the bottom cover the shared flows: the share sheet, the image-save popup, permission answers,
 * the phone-binding popup fed with the SMS code the backend issued, and password encryption for
 * the monitor login.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotix.apps.activity.CommnentTeacherAcitvity;
import com.syvotix.apps.activity.OpenCDetailActivity;
import com.syvotix.apps.activity.OpenCSignupResultActivity;
import com.syvotix.apps.activity.PriceMenuActivity;
import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.activity.WebBannerShardActivity;
import com.syvotix.apps.activity.WebPhoneActivity;
import com.syvotix.apps.activity.WebShardActivity;
import com.syvotix.apps.bean.BannerAndPopBean;
import com.syvotix.apps.bean.BannerBean;
import com.syvotix.apps.bean.ItemClassRecord;
import com.syvotix.apps.fragment.OpenCsHomeFragment;
import com.syvotix.apps.utils.Constants;
import com.syvotix.bootstrapper.pkg.WelcomeVideoActivity;
import com.syvotix.extralib.utlis.account.UserUtils;
import com.syvotix.roomlib.extra.MonitorManager;
import com.syvotix.roomlib.model.AcaRoomInfo;
import com.syvotix.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import backend.BackendServer;
import backend.WebApi;
import cn.sharesdk.framework.Platform;

/** The web, open-class, WeChat-callback and classroom-monitoring jobs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends BackendTestBase {
    /**
     * The query string every page appends to the URL it loads, used to build the expected
     * addresses.
     */
    static final String SUFFIX = "Platform_type=Android&use_name=1&AppVersion=1.0";
    /**
     * SAM is the account the sign-up tests bind a phone for.
     */
    static final String TOM = "13800000001", LILY = "13800000002", SAM = "13800000120";
    /** A one-pixel PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    @Before
    public void resetShares() {
        // Platform.lastShared is static, so a share left over from an earlier test could end the
        // wait in shareWith too early.
        Platform.lastShared = null;
    }

    @Test
    public void dateGuideHandsThePageWithSuffixAndTokenToTheWebViewAndPlansOpenPrices() throws Exception {
        logIn(TOM, "abc123");
        Bundle extras = new Bundle();
        // The path names another host, yet the expected load goes to the backend. For example,
        // this path must become the backend URL plus /lps/IosHelp/index.htm? plus SUFFIX.
        extras.putString("path", "http://m.tutorsite.example/lps/IosHelp/index.htm");
        extras.putString("title", app.getString(R.string.date_guide));
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class).putExtras(extras)).setup().get();
        WebView web = webView(screen);
        assertEquals(backend.url() + "/lps/IosHelp/index.htm?" + SUFFIX, shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders().get("token")); // not a school host

        // Reporting progress 100 to the chrome client marks loading as done, which must hide the
        // pb progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, screen.findViewById(R.id.pb).getVisibility());
        // Returning true means the client handled the plans page itself, by starting
        // PriceMenuActivity instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.url() + "/lps/plans.htm"));
        assertEquals(PriceMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeBannerLoadsTrackedLinkSharesWithTrackingAndSavesLongPressedImage() throws Exception {
        logIn(TOM, "abc123");
        BannerAndPopBean button = new BannerAndPopBean();
        button.ShareTitle = "一起学英语";
        button.ShareLink = "https://www.school.example/lps/invite/share.htm";
        BannerBean banner = new BannerBean("/upload/ad/b1.png", "邀请好友", "https://www.school.example/lps/invite/index.htm", 0, button);
        WebBannerShardActivity screen = Robolectric.buildActivity(WebBannerShardActivity.class,
                new Intent(app, WebBannerShardActivity.class).putExtra("extra_bean", banner)).setup().get();
        WebView web = webView(screen);
        // The banner link gains IsIOSKYX=0, SourceType=0, the app channel as UserSource, TagID=25
        // and then SUFFIX, in that order.
        String tracked = banner.LinkUrl + "?IsIOSKYX=0&SourceType=0&UserSource=" + Constants.Extra.getChannel(app) + "&TagID=25&" + SUFFIX;
        // The tracked link goes whole, URL-encoded, into the RedirecUrl parameter of the backend's
        // SSO login page.
        assertEquals(backend.url() + "/SSO/Login.aspx?RedirecUrl=" + URLEncoder.encode(tracked, "UTF-8"), shadowOf(web).getLastLoadedUrl());
        // Unlike the date-guide page, this load carries the logged-in user's token as a header.
        assertEquals(UserUtils.getToken(), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));

        shareWith(rightButton(screen), 0);
        assertEquals(button.ShareTitle, Platform.lastShared.get("title"));
        String shared = (String) Platform.lastShared.get("url");
        // The shared URL is the button's share link with its own query, which must include
        // shareID=1 and tagId=25. The URL is passed as the assertion message.
        assertTrue(shared, shared.startsWith(button.ShareLink + "?") && shared.contains("shareID=1") && shared.contains("tagId=25"));

        // The backend serves the image bytes so the long-press save has a real file to download.
        backend.putFile("/lps/invite/poster.png", PNG);
        WebBannerShardActivity.AndroidtoJs js = (WebBannerShardActivity.AndroidtoJs) shadowOf(web).getJavascriptInterface("js_callback");
        // Called directly, as the page's script would call it, with a JSON object holding the
        // image url.
        js.LongPressSave("{\"url\":\"" + backend.url() + "/lps/invite/poster.png\"}");
        confirmSaveImage();
        // The download runs only after the confirm and then the storage permission grant, in that
        // order.
        answerPermissions(screen, true);
        idleUntil(() -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The newest broadcast asks the media scanner to index the saved file, which must be
        // non-empty and named JPEG_down plus one digit under a test directory.
        assertTrue(scan.getData().getPath().matches(".*test/JPEG_down\\d\\.jpg") && new File(scan.getData().getPath()).length() > 0);
    }

    @Test
    public void sharePageLoadsThePathAndItsShareButtonSharesThePage() throws Exception {
        String path = "https://www.school.example/lps/app_lp/share.htm";
        // startSelf records a start on the application, and the screen is built from that recorded
        // intent.
        WebShardActivity.startSelf(path, "分享");
        Activity screen = Robolectric.buildActivity(WebShardActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(backend.url() + "/lps/app_lp/share.htm?" + SUFFIX, shadowOf(webView(screen)).getLastLoadedUrl());

        shareWith(rightButton(screen), 1);
        // Moments (platform 1) shares the path exactly as given, without the SUFFIX added to the
        // loaded URL.
        assertEquals(path, Platform.lastShared.get("url"));
    }

    @Test
    public void bindPhonePageStoresTheUcUidOfItsOwnHostOnly() throws Exception {
        Activity screen = Robolectric.buildActivity(WebPhoneActivity.class).setup().get();
        WebView web = webView(screen);
        // Built without extras, the screen loads the backend's no-phone register page.
        assertEquals(backend.url() + "/Register/NoPhoneRegister.aspx?" + SUFFIX, shadowOf(web).getLastLoadedUrl());

        // A backend URL carrying Acadsocid is handled by the client, and its value is stored as
        // the classroom uid.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.url() + "/Register/Done.aspx?Acadsocid=4321"));
        assertEquals(4321, Constants.Extra.getWaiJiaoUId());
        // Loading another host first makes it the current page, so the callback below comes from a
        // foreign host and its Acadsocid 666 must not replace 4321.
        web.loadUrl("https://other.example/Register/Done.aspx");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/Register/Done.aspx?Acadsocid=666");
        assertEquals(4321, Constants.Extra.getWaiJiaoUId());
    }

    @Test
    public void userWithoutClassroomAccountSignsUpByPhoneAndEntersTheRoom() throws Exception {
        logIn(SAM, "abc123");
        OpenCDetailActivity detail = openDetail(backend, 701);
        TextView button = detail.findViewById(R.id.signUpNow);
        TextView synopsis = detail.findViewById(R.id.introductionclass);
        // The synopsis matching the backend's shows that the class detail has loaded before the
        // button is read.
        idleUntil(() -> web().openClass(701).synopsis.contentEquals(synopsis.getText()));
        assertEquals("去报名", button.getText().toString());
        button.performClick();
        // Passing null leaves the password field empty, so this flow only binds the phone.
        fillPhonePopup("13900000120", null);
        awaitStarted(OpenCSignupResultActivity.class);
        assertEquals(1, shadowOf(app).getNextStartedActivity().getBundleExtra("bundle").getInt("LID"));
        // Binding stores the classroom uid 91200 that the backend holds for the phone.
        assertEquals(91200, Constants.Extra.getWaiJiaoUId());

        // The same button now leads to the live room, so sign-up updated it in place.
        assertEquals("去直播间", button.getText().toString());
        button.performClick();
        // Entering the room asks for permissions first. Granting them lets the screen hand the
        // classroom URL to the browser.
        answerPermissions(detail, true);
        assertEquals(web().openClass(701).classroomUrl, awaitBrowser().getDataString());
    }

    @Test
    public void signUpResultClaimsTheCourseAfterThePhoneIsBound() throws Exception {
        logIn(SAM, "abc123");
        // openResult returns only after the claim status request and its loading dialog are done,
        // so the click is not lost.
        TextView claim = openResult(backend, 0, 701).findViewById(R.id.getC);
        claim.performClick();
        fillPhonePopup("13900000120", "abc123");
        // The button must read as claimed and be disabled once the phone is bound and the course
        // claimed.
        idleUntil(() -> "已领取".contentEquals(claim.getText()));
        assertFalse(claim.isEnabled());
        assertEquals(91200, Constants.Extra.getWaiJiaoUId());
    }

    @Test
    public void oldOpenClassHomeShowsTheStoredCategoriesAndVideoLists() throws Exception {
        logIn(TOM, "abc123");
        // A bare FragmentActivity hosts the fragment so that only its own loading runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OpenCsHomeFragment home = new OpenCsHomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView types = home.getView().findViewById(R.id.types);
        // Waits until the category list matches the backend's categories and the pushed list holds
        // four videos, one page.
        idleUntil(() -> types.getAdapter().getItemCount() == backend.categories.size() && home.pushss.size() == 4);
        assertEquals("Old MacDonald", home.newss.get(0).VideoTitle);
        assertEquals("Baby Shark", home.hotss.get(0).VideoTitle);

        // 12 videos fill pages 0 to 2: the third change wraps to the first page instead of emptying the list.
        List<Object> newest = new ArrayList<>(home.newss), hot = new ArrayList<>(home.hotss), pushed = new ArrayList<>(home.pushss);
        // The copies taken before the clicks must equal the lists after three changes each. With 4
        // videos per page and 12 in all, presses show pages 1, 2 and then 0 again.
        for (int change : new int[]{R.id.changeandchangeenews, R.id.changeandchangehots, R.id.changeandchangepushs}) {
            for (int press = 0; press < 3; press++) home.getView().findViewById(change).performClick();
        }
        assertEquals(newest, home.newss);
        assertEquals(hot, home.hotss);
        assertEquals(pushed, home.pushss);
    }

    @Test
    @Config(shadows = TeacherJobsTest.RecordingWebView.class)
    public void commentPageLoadsNothingWithoutARecord() {
        // The list is static and shared with TeacherJobsTest, so it is emptied first.
        TeacherJobsTest.RecordingWebView.urls.clear();
        Robolectric.buildActivity(CommnentTeacherAcitvity.class).setup();
        // Without a record in the intent, only javascript: calls may be loaded, not a page.
        assertTrue(TeacherJobsTest.RecordingWebView.urls.stream().allMatch(url -> url.startsWith("javascript:")));
        ItemClassRecord record = new ItemClassRecord();
        record.CLID = 90003;
        Bundle bundle = new Bundle();
        bundle.putParcelable("Top", record);
        // A record carrying only CLID 90003 is enough for the screen to load that lesson's comment
        // page.
        Robolectric.buildActivity(CommnentTeacherAcitvity.class, new Intent(app, CommnentTeacherAcitvity.class).putExtra("bundle", bundle)).setup();
        assertTrue(TeacherJobsTest.RecordingWebView.urls.stream().anyMatch(url -> url.contains("comment.htm?clid=90003")));
    }

    @Test
    public void weChatCallbackReportsCancelShowsMessagesAndReturnsToTheApp() throws Exception {
        // Command type 1 with error code -2 must show the cancelled-authorisation toast.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", -2)).setup();
        idleUntil(() -> "取消授权".equals(ShadowToast.getTextOfLatestToast()));
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 4).putExtra("_wxappextendobject_extInfo", "打开课程")).setup();
        assertEquals("打开课程", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 3)).setup();
        // Command type 3 returns to the app by starting WelcomeVideoActivity.
        assertEquals(WelcomeVideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void classroomMonitorLogsInAndReportsSignedRecords() throws Exception {
        // The token is cleared so the wait below ends only when this login stores a new one.
        AcaRoomInfo.getInstance().setToken(null);
        MonitorManager monitor = MonitorManager.getInstance(1700000000, null);
        // login takes the password in the URL-encoded, DES-encrypted hex form that desHex builds.
        monitor.login(TOM, desHex("abc123"));
        idleUntil(() -> AcaRoomInfo.getInstance().getToken() != null);
        // The stay runs from 1700000000000 to 1700002700000 ms, which is 2700000 ms or 45 minutes.
        monitor.addEntryAndExitInfo("880701", 1, 1700000000000L, 1700002700000L);
        monitor.addMachineInfo(2, "Pixel", "dev-1", "14", "Android", "Google");
        monitor.addNetworkInfo(1700000000000L, 1700002700000L, "10.0.0.2", "wifi", "ISP", "isp-1");
        // Three add calls must produce three records, one report per call.
        idleUntil(() -> web().monitorRecords().size() == 3);
        for (Map<String, String> record : web().monitorRecords()) {
            assertEquals(AcaRoomInfo.getInstance().getToken(), record.get("token"));
            // Each record must carry the token the login stored and the client name
            // android_tablet.
            assertEquals("android_tablet", record.get("client"));
        }
        // The entry-and-exit record keeps the seqid passed to it as text.
        assertEquals("880701", web().monitorRecords().stream().filter(r -> r.get("kind").equals("addEntryAndExitInfo")).findFirst().get().get("seqid"));
    }

    WebApi web() {
        return WebApi.of(backend);
    }

    static WebApi web(BackendServer backend) {
        return WebApi.of(backend);
    }

    static WebView webView(Activity screen) {
        // The screens place their WebView as the first child of linearlayoutforwebview.
        return (WebView) ((ViewGroup) screen.findViewById(R.id.linearlayoutforwebview)).getChildAt(0);
    }

    /** The image button at the right of a TitleBarView. */
    static View rightButton(Activity screen) {
        // Child 2 of the title bar is its right-hand group, whose last child is the image button.
        ViewGroup right = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.view_title_bar)).getChildAt(2);
        return right.getChildAt(right.getChildCount() - 1);
    }

    /** Clicks the share button and picks a platform of the share sheet (0 WeChat, 1 Moments). */
    static void shareWith(View shareButton, int platform) throws Exception {
        shareButton.performClick();
        // The share sheet is an AlertDialog list, so clickOnItem picks a platform by row index.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(platform);
        // The share call sets Platform.lastShared, which the tests then read.
        idleUntil(() -> Platform.lastShared != null);
    }

    /** Confirms the save popup that a long-pressed image opens once it is loaded. */
    static void confirmSaveImage() throws Exception {
        // The popup appears only after the image has loaded, so the wait polls for both the dialog
        // and its confirm view.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_image_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save_image_confirm).performClick();
    }

    /** Answers the screen's last runtime permission request. */
    static void answerPermissions(Activity screen, boolean grant) throws Exception {
        idleUntil(() -> shadowOf(screen).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The array starts as zeros, which equal PERMISSION_GRANTED. A denial fills it with -1,
        // PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        // Granting also updates the application's shadow, so later permission checks by the screen
        // pass as well.
        if (grant) shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        else java.util.Arrays.fill(results, -1);
        // The result is delivered to the activity by hand with the request's own code and
        // permissions.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Waits until a page is handed to the browser, dropping other screens started before it. */
    static Intent awaitBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        idleUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            // Any non-browser start queued ahead is consumed so the queue head can move on to the
            // browser intent.
            if (next != null && !Intent.ACTION_VIEW.equals(next.getAction())) shadowOf(app).getNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        // peek left the browser intent queued, so this both returns and removes it.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Started as the open-class card of HomeFragment starts it. */
    static OpenCDetailActivity openDetail(BackendServer backend, int id) {
        // Room type, room id and date come from the backend's record of the class, so the detail
        // screen matches what the backend holds.
        WebApi.OpenClass c = web(backend).openClass(id);
        Bundle bundle = new Bundle();
        bundle.putInt("LID", id);
        bundle.putInt("RoomType", c.roomType);
        bundle.putLong("RoomId", c.roomId);
        bundle.putInt("PID", 0);
        bundle.putString("KEY_DATETIME", c.dateTime());
        return Robolectric.buildActivity(OpenCDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OpenCDetailActivity.class)
                .putExtra("bundle", bundle)).setup().get();
    }

    /** Started as OpenCDetailActivity starts it; returns once the claim status is known. */
    static OpenCSignupResultActivity openResult(BackendServer backend, int lid, int id) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("LID", lid);
        bundle.putInt("Top", id);
        OpenCSignupResultActivity screen = Robolectric.buildActivity(OpenCSignupResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenCSignupResultActivity.class).putExtra("bundle", bundle)).setup().get();
        // Waits for the claim status request and for the loading dialog shown during it to close.
        idleUntil(() -> backend.calls("GetReceiveCurri") > 0 && !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** The phone popup, once it shows. */
    static View phonePopup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Waits for the newest popup window to be showing and returns its content view.
        idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Types the phone into the popup and asks for a code; returns the code the register service sent. */
    static String askCode(BackendServer backend, View pop, String phone) throws Exception {
        ((EditText) pop.findViewById(R.id.phone)).setText(phone);
        pop.findViewById(R.id.toGetCaptcha).performClick();
        // Waits until the backend has issued a code for this phone and the screen has toasted that
        // a code was sent.
        idleUntil(() -> web(backend).smsCode(phone) != null && "请关注验证码短信~".equals(ShadowToast.getTextOfLatestToast()));
        return web(backend).smsCode(phone);
    }

    /** Fills the phone popup: asks for the code, types it (and the password, when given) and submits. */
    void fillPhonePopup(String phone, String password) throws Exception {
        View pop = phonePopup();
        ((EditText) pop.findViewById(R.id.captcha)).setText(askCode(backend, pop, phone));
        // The password is typed only when given, so null leaves the field as it is.
        if (password != null) ((EditText) pop.findViewById(R.id.password)).setText(password);
        pop.findViewById(R.id.ok).performClick();
    }

    /** The password as the classroom SDK hands it over: URL-encoded, DES/CBC-encrypted, hex. */
    static String desHex(String password) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The same bytes serve as the DES key and the CBC IV. DESKeySpec uses the first eight of
        // them.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("YOUR_KEY".getBytes())),
                new IvParameterSpec("YOUR_KEY".getBytes()));
        StringBuilder hex = new StringBuilder();
        // The password is URL-encoded before encryption, so "abc123" goes in unchanged while "&"
        // would go in as "%26". Each cipher byte becomes two lowercase hex digits, so 0x0a is
        // written as 0a.
        for (byte b : cipher.doFinal(URLEncoder.encode(password, "UTF-8").getBytes())) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
