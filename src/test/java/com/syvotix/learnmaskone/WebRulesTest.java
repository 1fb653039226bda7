/*
 * Robolectric tests drive the web-view and open-class screens against the local backend from
 * BackendTestBase. They check link routing, SSO rewriting of URLs, the file chooser, the
 * JavaScript bridges, sign-up button states, answers from the phone-code form, the result screen
 * and the room monitor. Screens are opened through helpers imported from WebJobsTest, which also
 * answer permission requests and fetch codes, and through the private helpers at the bottom, which
 * fake a media cursor, drive the album picker and the share dialog, and wait for toasts. Several
 * tests change static state mid-test, so the order of steps inside a test matters.
 */
package com.syvotix.learnmaskone;

import static com.syvotix.learnmaskone.WebJobsTest.SUFFIX;
import static com.syvotix.learnmaskone.WebJobsTest.answerPermissions;
import static com.syvotix.learnmaskone.WebJobsTest.askCode;
import static com.syvotix.learnmaskone.WebJobsTest.confirmSaveImage;
import static com.syvotix.learnmaskone.WebJobsTest.desHex;
import static com.syvotix.learnmaskone.WebJobsTest.openDetail;
import static com.syvotix.learnmaskone.WebJobsTest.openResult;
import static com.syvotix.learnmaskone.WebJobsTest.phonePopup;
import static com.syvotix.learnmaskone.WebJobsTest.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvotix.apps.activity.OpenCDetailActivity;
import com.syvotix.apps.activity.OpenCSignupResultActivity;
import com.syvotix.apps.activity.PriceMenuActivity;
import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.activity.WebBannerShardActivity;
import com.syvotix.apps.activity.WebPhoneActivity;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.bean.BannerAndPopBean;
import com.syvotix.apps.bean.BannerBean;
import com.syvotix.apps.fragment.FragmentOrderClassVipnotWebtemp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.roomlib.extra.MonitorManager;
import com.syvotix.roomlib.model.AcaRoomInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Hashtable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The rules the web and open-class jobs rest on: link handling, SSO, checks, answer codes. */
@RunWith(RobolectricTestRunner.class)
public class WebRulesTest extends BackendTestBase {
    /**
     * The school host in this page is rewritten onto backend.url() by WebActivity.loadUrl, as the
     * SSO test shows for a user who has not logged in.
     */
    static final String PAGE = "https://www.school.example/lps/app/page.htm";

    /**
     * Platform.lastShared is static and holds the parameters of the latest share, so it is cleared
     * before each test; otherwise one test's share could satisfy another test's assertions.
     */
    @Before
    public void resetShares() {
        Platform.lastShared = null;
    }

    @Test
    public void linksOpenDialerPricesOrWeChatAndABindLinkGivesOnlyANumericId() throws Exception {
        WebActivity screen = openWeb(PAGE, false);
        WebView web = webView(screen);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A tel: link is consumed (true), and the started intent carries the same data string, so
        // the dialer gets the exact number.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4000000000"));
        assertEquals("tel:4000000000", shadowOf(app).getNextStartedActivity().getDataString());
        // Ordinary pages, including new_plans.aspx, are not intercepted and keep loading inside
        // the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.school.example/hotel.htm"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.school.example/pay/new_plans.aspx"));
        // IS_CLOSE_BUY_MEAL is static, so the result is kept in a local and the flag is cleared
        // before asserting; a failing assertion then cannot leave it set for the lines below.
        Constants.IS_CLOSE_BUY_MEAL = true;
        boolean closedBuyMeal = client.shouldOverrideUrlLoading(web, "https://www.school.example/plans.htm");
        Constants.IS_CLOSE_BUY_MEAL = false;
        assertFalse(closedBuyMeal);
        // With the flag clear, plans.htm is intercepted and opens PriceMenuActivity instead of
        // loading.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.school.example/plans.htm"));
        assertEquals(PriceMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/officialaccounts"));
        assertEquals("weixin://dl/officialaccounts", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.school.example/lps/app/next.htm"));
        // An empty path leaves the web view with nothing loaded.
        assertNull(shadowOf(webView(openWeb("", false))).getLastLoadedUrl());

        // checkActivities(true) makes starts with no resolving activity fail, so the weixin: link
        // takes its error branch and shows the erropen toast; it is switched back off so later
        // starts are not checked.
        shadowOf(app).checkActivities(true);
        client.shouldOverrideUrlLoading(web, "weixin://dl/officialaccounts");
        assertEquals(app.getString(R.string.erropen), ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        Activity bind = Robolectric.buildActivity(WebPhoneActivity.class).setup().get();
        WebView page = webView(bind);
        // The Acadsocid value 12a is not numeric, so the stored id stays 0.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, backend.url() + "/Register/Done.aspx?Acadsocid=12a");
        assertEquals(0, Constants.Extra.getWaiJiaoUId());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its web view exists before webView(host) looks
        // for it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentOrderClassVipnotWebtemp()).commitNow();
        WebView tab = webView(host);
        // A Done.aspx link with an empty or missing Acadsocid value is still consumed, and the id
        // stays 0.
        assertTrue(shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, backend.url() + "/Register/Done.aspx?Acadsocid="));
        assertTrue(shadowOf(tab).getWebViewClient().shouldOverrideUrlLoading(tab, backend.url() + "/Register/Done.aspx?Acadsocid"));
        assertEquals(0, Constants.Extra.getWaiJiaoUId());
    }

    @Test
    public void ssoLoginOnlyForALoggedInUserOnTheSchoolHostsAndTheSuffixFollowsTheQuery() throws Exception {
        WebView web = new WebView(app);
        // With no logged-in user, the school host is swapped for backend.url() and the path is
        // kept, with no SSO step.
        WebActivity.loadUrl(web, PAGE);
        assertEquals(backend.url() + "/lps/app/page.htm", shadowOf(web).getLastLoadedUrl());

        logIn(WebJobsTest.TOM, "abc123");
        // For a logged-in user, each of these three hosts loads SSO/Login.aspx with the whole
        // original URL, query included, URL-encoded as RedirecUrl.
        for (String host : new String[]{"https://www.school.example", "https://main.school.example", "https://m.school.example"}) {
            WebActivity.loadUrl(web, host + "/a.htm?x=1");
            assertEquals(backend.url() + "/SSO/Login.aspx?RedirecUrl=" + URLEncoder.encode(host + "/a.htm?x=1", "UTF-8"), shadowOf(web).getLastLoadedUrl());
        }
        WebActivity.loadUrl(web, "https://more.learn-site.example/a.htm");
        assertEquals(backend.url() + "/SSO/Login.aspx?RedirecUrl=" + URLEncoder.encode("https://more.learn-site.example/a.htm", "UTF-8"), shadowOf(web).getLastLoadedUrl());
        // This http host is only moved onto the backend, without the SSO step.
        WebActivity.loadUrl(web, "http://m.tutorsite.example/a.htm");
        assertEquals(backend.url() + "/a.htm", shadowOf(web).getLastLoadedUrl());

        // getParamWebUrl appends SUFFIX after '&' when a query exists and after '?' otherwise,
        // adding the '?' if missing; for example "a.htm" becomes "a.htm?" + SUFFIX. Empty input
        // stays empty.
        assertEquals("a.htm?b=1&" + SUFFIX, Constants.getParamWebUrl("a.htm?b=1", web));
        assertEquals("a.htm?" + SUFFIX, Constants.getParamWebUrl("a.htm?", web));
        assertEquals("a.htm?" + SUFFIX, Constants.getParamWebUrl("a.htm", web));
        assertEquals("", Constants.getParamWebUrl("", web));
    }

    @Test
    public void fileInputHandsBackThePickedImageAndRefusesABigOrMissingOne() throws Exception {
        WebActivity plain = openWeb(PAGE, false);
        // A one-element array lets the lambda store the delivered Uris, because a captured local
        // must be effectively final.
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> got[0] = uris;
        shadowOf(webView(plain)).getWebChromeClient().onShowFileChooser(webView(plain), callback, null);
        Intent chooser = shadowOf(plain).getNextStartedActivityForResult().intent;
        assertEquals("image/*", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning RESULT_OK with the picked Uri hands that Uri back through the callback.
        shadowOf(plain).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, got[0][0]);

        // With the popup flag set, the album path resolves the file path through the content
        // resolver before answering the callback.
        WebActivity withPop = openWeb(PAGE, true);
        File big = new File(app.getCacheDir(), "big.jpg");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // setLength gives the file a size the activity rejects, as the toast below shows,
            // without writing any data; only the size is read.
            file.setLength(5222401);
        }
        Uri bigUri = Uri.parse("content://picked.images/8");
        shadowOf(withPop.getContentResolver()).setCursor(bigUri, pickedImage(big.getPath()));
        // Presetting an empty array proves the callback was called with null, rather than never
        // called.
        got[0] = new Uri[0];
        pickFromAlbum(withPop, callback, bigUri);
        assertEquals("图片不能大于5M", ShadowToast.getTextOfLatestToast());
        assertNull(got[0]);
        Uri noPathUri = Uri.parse("content://picked.images/10");
        shadowOf(withPop.getContentResolver()).setCursor(noPathUri, pickedImage(null)); // a row without the DATA column
        got[0] = new Uri[0];
        pickFromAlbum(withPop, callback, noPathUri);
        assertEquals("已找不到该图片", ShadowToast.getTextOfLatestToast());
        assertNull(got[0]);
        got[0] = new Uri[0];
        // No cursor is registered for this media Uri, so the resolver gives no row and the same
        // not-found toast appears.
        pickFromAlbum(withPop, callback, Uri.parse("content://media/external/images/media/9"));
        assertEquals("已找不到该图片", ShadowToast.getTextOfLatestToast());
        assertNull(got[0]);
    }

    @Test
    public void jsBridgeSharesWithTrackingShowsTheShareFailureAndCloses() throws Exception {
        WebActivity screen = openWeb(PAGE, false);
        // The page's bridge object is registered under js_callback; the test calls its methods
        // directly, as page script would.
        WebActivity.AndroidtoJs js = (WebActivity.AndroidtoJs) shadowOf(webView(screen)).getJavascriptInterface("js_callback");
        // BannerAndPop parses the share JSON and opens the share dialog, and pickPlatform(0) picks
        // its first entry.
        js.BannerAndPop("{\"ShareTitle\":\"一起学英语\",\"ShareLink\":\"https://www.school.example/lps/s.htm\"}");
        pickPlatform(0);
        assertEquals("https://www.school.example/lps/s.htm", Platform.lastShared.get("url"));
        // The plain link goes out as url, while titleUrl carries a tracking query that includes
        // shareID=1.
        assertTrue(((String) Platform.lastShared.get("titleUrl")).matches(".*/lps/s\\.htm\\?.*shareID=1.*"));

        js.ShareFailMessage("{\"ShareFailMes\":\"今天已经分享过了\"}");
        // The failure popup is shown asynchronously, so the test idles until it is showing before
        // reading its text.
        idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        assertNotNull(findText(shadowOf(app).getLatestPopupWindow().getContentView(), "今天已经分享过了"));
        js.GoClose();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannerPageWithoutLinkStaysBlankAndItsBridgeChecksItsInput() throws Exception {
        Activity blank = Robolectric.buildActivity(WebBannerShardActivity.class).setup().get();
        // Without extra_bean, the banner screen loads no URL.
        assertNull(shadowOf(webView(blank)).getLastLoadedUrl());

        BannerBean banner = new BannerBean("", "活动", "https://www.school.example/lps/act.htm", 1, new BannerAndPopBean());
        WebBannerShardActivity screen = Robolectric.buildActivity(WebBannerShardActivity.class, new Intent(app, WebBannerShardActivity.class)
                .putExtra("extra_bean", banner).putExtra("isShowClose", true)).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_close).getVisibility());
        WebBannerShardActivity.AndroidtoJs js = (WebBannerShardActivity.AndroidtoJs) shadowOf(webView(screen)).getJavascriptInterface("js_callback");
        // Malformed JSON is ignored by both calls: after idling, no dialog has been opened.
        js.BannerAndPop("not json");
        js.LongPressSave("not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // ReportOrderList opens PriceMenuActivity, the same target as the plans link.
        js.ReportOrderList();
        assertEquals(PriceMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        WebView web = webView(screen);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4001234567"));
        assertEquals("tel:4001234567", shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.school.example/hotel.htm"));

        // The backend serves a PNG so that LongPressSave has a real image to confirm; denying the
        // storage permission then ends in the missing-permission toast.
        backend.putFile("/lps/act.png", WebJobsTest.PNG);
        js.LongPressSave("{\"url\":\"" + backend.url() + "/lps/act.png\"}");
        confirmSaveImage();
        answerPermissions(screen, false);
        assertEquals("缺少权限,无法保存图片", ShadowToast.getTextOfLatestToast());
        // GoClose with "{}" leaves the screen open, while GoClose with "" finishes it.
        js.GoClose("{}");
        assertFalse(screen.isFinishing());
        js.GoClose("");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openClassButtonFollowsTheStatusAndTheRoomNeedsCameraAndMicrophone() throws Exception {
        logIn(WebJobsTest.LILY, "abc123");
        // For LILY, class 703 shows the ended label, 702 the sign-up label and 704 the enter-room
        // label; button() waits for the backend's answer before reading.
        assertEquals("已结束", button(openDetail(backend, 703)));
        assertEquals("去报名", button(openDetail(backend, 702)));
        OpenCDetailActivity signed = openDetail(backend, 704);
        assertEquals("去直播间", button(signed));
        // Entering the room asks for the camera and the microphone. Denial shows the settings
        // dialog; granting reaches the room and ends in the version toast.
        signed.findViewById(R.id.signUpNow).performClick();
        answerPermissions(signed, false);
        assertTrue(findText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(),
                "请在手机的“设置”选项中，允许口语秀访问你的摄像头和麦克风。") != null);
        signed.findViewById(R.id.signUpNow).performClick();
        answerPermissions(signed, true);
        assertEquals("当前版本无法进入教室", ShadowToast.getTextOfLatestToast());

        // LID 999 is unknown to the backend, so the detail screen shows nodatanow and finishes
        // itself.
        Bundle none = new Bundle();
        none.putInt("LID", 999);
        OpenCDetailActivity missing = Robolectric.buildActivity(OpenCDetailActivity.class,
                new Intent(app, OpenCDetailActivity.class).putExtra("bundle", none)).setup().get();
        idleUntil(missing::isFinishing);
        assertEquals(app.getString(R.string.nodatanow), ShadowToast.getTextOfLatestToast());

        logIn(WebJobsTest.TOM, "abc123");
        OpenCDetailActivity full = openDetail(backend, 704);
        // For TOM, class 704 is full: the button shows fullsignup and is disabled.
        assertEquals(app.getString(R.string.fullsignup), button(full));
        assertFalse(full.findViewById(R.id.signUpNow).isEnabled());
    }

    @Test
    public void shareFirstClassOpensSignUpOnlyAfterACompletedShareAndTheRoomWaitsForItsWindow() throws Exception {
        logIn(WebJobsTest.LILY, "abc123");
        OpenCDetailActivity detail = openDetail(backend, 702);
        TextView button = detail.findViewById(R.id.signUpNow);
        assertEquals("去报名", button(detail));
        button.performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The listener is a private field, so reflection reaches it to play the ShareSDK callbacks
        // by hand.
        Field field = OpenCDetailActivity.class.getDeclaredField("mPlatformActionListener");
        field.setAccessible(true);
        PlatformActionListener listener = (PlatformActionListener) field.get(detail);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Neither an error nor a cancel reports a share, so GetUsershare is never called.
        listener.onError(wechat, Platform.ACTION_SHARE, new Exception("no client"));
        listener.onCancel(wechat, Platform.ACTION_SHARE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, backend.calls("GetUsershare"));

        // A completed share through the dialog switches the button to its sign-up label; a click
        // then signs up, and the button ends signed-up and enabled.
        pickPlatform(0);
        idleUntil(() -> "立即报名".contentEquals(button.getText()));
        button.performClick();
        idleUntil(() -> "已报名".contentEquals(button.getText()) && button.isEnabled());
        // Clicking before the room's entry window opens only shows the early-entry toast.
        button.performClick();
        assertEquals("可以提前10分钟进入教室", ShadowToast.getTextOfLatestToast());
        // A second completed share for the same class is refused with a toast, and a freshly
        // opened screen still shows the signed-up state.
        listener.onComplete(wechat, Platform.ACTION_SHARE, null);
        idleUntil(() -> "分享失效，因为同一节课只要分享成功一次~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已报名", button(openDetail(backend, 702)));
    }

    @Test
    public void phoneFormChecksItsInputAndTheCodeAnswers() throws Exception {
        // SAM's sign-up opens the phone popup used below.
        logIn(WebJobsTest.SAM, "abc123");
        OpenCDetailActivity detail = openDetail(backend, 701);
        assertEquals("去报名", button(detail));
        detail.findViewById(R.id.signUpNow).performClick();
        View pop = phonePopup();
        EditText phone = pop.findViewById(R.id.phone);
        // With an empty phone field, the ok and get-code buttons reject locally, each with its own
        // toast.
        pop.findViewById(R.id.ok).performClick();
        assertEquals("手机号错误~", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.toGetCaptcha).performClick();
        assertEquals("手机号错误呢~", ShadowToast.getTextOfLatestToast());
        // The backend's answers for an invalid number and an already registered number each clear
        // the phone field.
        codeAnswer(pop, "12345", "手机号码不正确");
        assertEquals("", phone.getText().toString());
        codeAnswer(pop, WebJobsTest.LILY, "此手机号码已经注册");
        assertEquals("", phone.getText().toString());
        // Shifting BaseApp.TIME makes the request's time stale, so the backend answers with the
        // expiry message; the finally block restores it so later requests are not affected.
        BaseApp.TIME = 3600;
        try {
            codeAnswer(pop, "13900000120", "请求已过期，请校准手机时间");
        } finally {
            BaseApp.TIME = 0;
        }

        // askCode returns the real code. With no code entered, ok is rejected locally; a code
        // chosen to differ from the real one is rejected by the server.
        String code = askCode(backend, pop, "13900000120");
        pop.findViewById(R.id.ok).performClick();
        assertEquals("验证码错误~", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.captcha)).setText(code.equals("000000") ? "111111" : "000000");
        pop.findViewById(R.id.ok).performClick();
        idleUntil(() -> "密码至少6位或者手机验证码不对~".equals(ShadowToast.getTextOfLatestToast()));
        // Repeated code requests for the same number are answered normally until the backend
        // answers that requests are too frequent.
        codeAnswer(pop, "13900000120", "请关注验证码短信~");
        codeAnswer(pop, "13900000120", "请关注验证码短信~");
        codeAnswer(pop, "13900000120", "验证码获取太频繁");
    }

    @Test
    public void resultScreenClosesOnABadResultOrStatusFailureAndClaimsOnlyOnce() throws Exception {
        logIn(WebJobsTest.LILY, "abc123");
        // Result value 5 makes the result screen finish at once.
        assertTrue(openResult(backend, 5, 704).isFinishing());
        // Claiming with result 1 changes the label, and a reopened screen shows the claimed state,
        // disabled, so the claim is made only once.
        TextView claim = openResult(backend, 1, 704).findViewById(R.id.getC);
        assertEquals("领取课程", claim.getText().toString());
        claim.performClick();
        idleUntil(() -> "已领取".contentEquals(claim.getText()));
        TextView again = openResult(backend, 1, 704).findViewById(R.id.getC);
        assertEquals("已领取", again.getText().toString());
        assertFalse(again.isEnabled());

        logIn(WebJobsTest.SAM, "abc123");
        // With result 0, claiming opens the phone popup; the password "123" has fewer than 6
        // characters, so the server rejects it.
        openResult(backend, 0, 701).findViewById(R.id.getC).performClick();
        View pop = phonePopup();
        ((EditText) pop.findViewById(R.id.captcha)).setText(askCode(backend, pop, "13900000120"));
        ((EditText) pop.findViewById(R.id.password)).setText("123");
        pop.findViewById(R.id.ok).performClick();
        idleUntil(() -> "密码至少6位或者手机验证码不对~".equals(ShadowToast.getTextOfLatestToast()));

        // Every host is routed to the backend except api.example, which points at an address the
        // test expects no answer from. The status request fails, and the screen shows neterrplz
        // and finishes.
        Hashtable<String, String> down = new Hashtable<>();
        for (String host : HOSTS) down.put(host, backend.url());
        down.put("https://api.example", "http://127.0.0.1:9");
        ConfigsForHttpretrofitSDK.setTestIPs(down);
        Bundle bundle = new Bundle();
        bundle.putInt("LID", 1);
        bundle.putInt("Top", 701);
        Activity failed = Robolectric.buildActivity(OpenCSignupResultActivity.class,
                new Intent(app, OpenCSignupResultActivity.class).putExtra("bundle", bundle)).setup().get();
        idleUntil(failed::isFinishing);
        assertEquals(app.getString(R.string.neterrplz), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monitorLogsInOnlyWithTheRightPasswordAndSendsNothingWithoutAToken() throws Exception {
        // The token is cleared first, so a login from another test cannot satisfy the null check.
        AcaRoomInfo.getInstance().setToken(null);
        MonitorManager monitor = MonitorManager.getInstance(1700000000, null);
        // Of these two bad logins, only one reaches the backend, and neither stores a token.
        monitor.login(WebJobsTest.TOM, "zz");
        monitor.login(WebJobsTest.TOM, desHex("wrong1"));
        idleUntil(() -> backend.calls("login") == 1);
        // The sleep gives a late login response time to arrive before the token is checked.
        Thread.sleep(300);
        assertNull(AcaRoomInfo.getInstance().getToken());
        // With no token, none of the three add calls reaches the backend; the sleep gives
        // background sends time to appear before counting.
        monitor.addEntryAndExitInfo("880701", 1, 1L, 2L);
        monitor.addMachineInfo(2, "Pixel", "dev-1", "14", "Android", "Google");
        monitor.addNetworkInfo(1L, 2L, "10.0.0.2", "wifi", "ISP", "isp-1");
        Thread.sleep(300);
        assertEquals(0, backend.calls("addEntryAndExitInfo") + backend.calls("addMachineInfo") + backend.calls("addNetworkInfo"));
    }

    /** One picked image whose DATA column holds path, or a row without that column when path is null. */
    private static BaseCursor pickedImage(String path) {
        // The fake cursor always has one row and moveToFirst always succeeds, so the activity goes
        // straight to reading the DATA column.
        return new BaseCursor() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                // -1 mimics a missing column, which the activity treats as an image it cannot
                // find.
                return path == null ? -1 : 0;
            }

            @Override
            public String getString(int column) {
                // Only column 0 is served; any other column falls back to BaseCursor.
                return column == 0 ? path : super.getString(column);
            }

            @Override
            public void close() {
            }
        };
    }

    /**
     * WebActivity reads path and is_show_choicefile_pop from the extras; setup() runs the
     * lifecycle, so the page load has already been requested when this returns.
     */
    private WebActivity openWeb(String path, boolean choiceFilePop) {
        Bundle extras = new Bundle();
        extras.putString("path", path);
        extras.putBoolean("is_show_choicefile_pop", choiceFilePop);
        return Robolectric.buildActivity(WebActivity.class, new Intent(app, WebActivity.class).putExtras(extras)).setup().get();
    }

    /** Opens the file input's album choice (granting storage) and answers the picker with uri. */
    private void pickFromAlbum(WebActivity screen, ValueCallback<Uri[]> callback, Uri uri) throws Exception {
        // The chooser shows the popup first, and clicking its photo item starts the album route.
        shadowOf(webView(screen)).getWebChromeClient().onShowFileChooser(webView(screen), callback, null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_photo).performClick();
        // answerPermissions grants only when no requested permission is recorded yet.
        if (shadowOf(screen).getLastRequestedPermission() == null) answerPermissions(screen, true);
        // The pick intent may start only after the permission answer, so the test waits for it
        // before reading it.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /**
     * Waits until the share dialog shows and its list has an adapter. It then clicks the row built
     * for that position and idles the main looper so the click's posted work runs.
     */
    private static void pickPlatform(int platform) throws Exception {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter() != null);
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        list.performItemClick(list.getAdapter().getView(platform, null, list), platform, platform);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The label can be read only once timeclass is filled, which shows the backend's detail answer
     * has been applied; reading earlier could return a default label.
     */
    private static String button(OpenCDetailActivity detail) throws Exception {
        TextView button = detail.findViewById(R.id.signUpNow);
        idleUntil(() -> !detail.isFinishing() && button.getText().length() > 0 && backendAnswered(detail));
        return button.getText().toString();
    }

    private static boolean backendAnswered(OpenCDetailActivity detail) {
        return !((TextView) detail.findViewById(R.id.timeclass)).getText().toString().isEmpty();
    }

    /** Asks the register service for a code for phone and waits for the message it answers. */
    private static void codeAnswer(View pop, String phone, String message) throws Exception {
        // The toast count is taken first, so waiting for it to grow catches a new toast even when
        // its text matches the previous one, as with two identical code answers in a row.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) pop.findViewById(R.id.phone)).setText(phone);
        pop.findViewById(R.id.toGetCaptcha).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }
}
