/*
 * Robolectric tests that drive the account screens through their real views. They cover SMS-code
 * and password login, resending a code, the WeChat login callback, password reset, accepting or
 * declining the privacy dialog, relogin after an invalid token, and the test-mode environment
 * switch. Each test clicks or types into the layouts, then waits with idleUntil or awaitStarted
 * until the backend field or the app state shows the result. The helpers askCode, type and
 * passwordLogin repeat the UI steps that several tests share, and latestCodeView finds the code
 * entry in the newest dialog.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syvotix.account.pkg.old.view.CodeEditText;
import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.account.pkg.old.view.LoginPwdActivity;
import com.syvotix.account.pkg.old.view.ResetPwdActivity;
import com.syvotix.account.pkg.old.view.VerificationCodeView2;
import com.syvotix.apps.activity.SettingsActivity;
import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.utils.Constants;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.common.config.ConfigsCommon;
import com.syvotix.extralib.utlis.account.UserUtils;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.extralib.network.http.HttpUtil;
import com.syvotix.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The account jobs from the login screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendTestBase {

    /**
     * A phone number backend does not know yet: entering the issued code must create the user,
     * open MainFragment, store the new app uid locally and record privacy consent for that user.
     */
    @Test
    public void smsCodeRegistersNewPhoneAndGoesHome() throws Exception {
        LoginPwdActivity pwd = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        pwd.findViewById(R.id.toregister).performClick();
        // The register link on the password screen finishes that screen, which hands the flow to
        // the SMS login.
        assertTrue(pwd.isFinishing());

        String phone = "13900000002";
        askCode(phone);
        type(latestCodeView(), backend.smsCode(phone));

        awaitStarted(MainFragment.class);
        assertTrue(UserUtils.isLogin());
        // The user record and the stored uid may settle after MainFragment starts, so they are
        // polled rather than asserted once.
        idleUntil(() -> backend.user(phone) != null && UserUtils.getUIdNew() == backend.user(phone).appUid);
        idleUntil(() -> backend.agreedPrivacy(backend.user(phone).uid));
    }

    @Test
    public void wrongSmsCodeIsRefusedAndResentCodeLogsKnownUserIn() throws Exception {
        String phone = "13800000001";
        askCode(phone);
        String issued = backend.smsCode(phone);
        VerificationCodeView2 codeView = latestCodeView();
        // Picks a code that is sure to differ from the issued one: if the issued code is 111111 it
        // types 222222, otherwise it types 111111.
        type(codeView, issued.equals("111111") ? "222222" : "111111");
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must not start any screen.
        assertNull(shadowOf(app).peekNextStartedActivity());

        ((View) codeView.getParent()).getRootView().findViewById(R.id.tv_send_msg).performClick();
        // Waits until the resend has replaced the issued code, so the code typed next is the new
        // one and not the refused one.
        idleUntil(() -> !issued.equals(backend.smsCode(phone)) && backend.smsCode(phone) != null);
        type(codeView, backend.smsCode(phone));
        awaitStarted(MainFragment.class);
        // A known account's login stores its profile name in the user_info preferences under the
        // key uname.
        assertEquals("Tom", app.getSharedPreferences("user_info", 0).getString("uname", null));
    }

    @Test
    public void passwordLoginRefusesWrongPasswordAndLogsInWithRightOne() throws Exception {
        LoginPwdActivity screen = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        screen.findViewById(R.id.test_getChannel).performClick();
        // The looper is idled between the two taps on the hidden test_getChannel view so the first
        // tap's work finishes; only the second tap's toast is checked.
        shadowOf(screen.getMainLooper()).idle();
        screen.findViewById(R.id.test_getChannel).performClick();
        assertEquals("渠道号：official\n神策统计：official", ShadowToast.getTextOfLatestToast());
        shadowOf(screen.getMainLooper()).idle();

        passwordLogin(screen, "13800000001", "wrong1");
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must show the error toast and leave the user logged out before the
        // right password is tried on the same screen.
        assertFalse(UserUtils.isLogin());

        passwordLogin(screen, "13800000001", "abc123");
        awaitStarted(MainFragment.class);
        assertTrue(UserUtils.isLogin());
    }

    @Test
    public void weChatAnswersTheLoginCodeThroughANewScreenToTheListenerSetBefore() {
        List<String> codes = new ArrayList<>();
        WXEntryActivity asking = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // The listener is set on one instance, but the answer arrives in a second instance built
        // from its own intent, so the code only gets here if the listener outlives the instance
        // that set it.
        asking.setWeChatLoginAuth(codes::add);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", 0).putExtra("_wxapi_sendauth_resp_token", "wx-code-1")).setup();
        asking.setWeChatLoginAuth(null);
        // Comparing with a one-element list proves the code was delivered exactly once.
        assertEquals(Collections.singletonList("wx-code-1"), codes);
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.username)).setText("13800000001");
        reset.findViewById(R.id.tv_get_code).performClick();
        // The code request runs asynchronously, so the test waits until backend has issued a code
        // for this phone.
        idleUntil(() -> backend.smsCode("13800000001") != null);
        ((EditText) reset.findViewById(R.id.password)).setText("newpw1");
        ((EditText) reset.findViewById(R.id.et_check_code)).setText(backend.smsCode("13800000001"));
        reset.findViewById(R.id.tv_submit).performClick();
        idleUntil(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

        LoginPwdActivity login = Robolectric.buildActivity(LoginPwdActivity.class).setup().get();
        passwordLogin(login, "13800000001", "abc123");
        // After the reset the old password abc123 must be refused before the new one logs in.
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        passwordLogin(login, "13800000001", "newpw1");
        awaitStarted(MainFragment.class);
    }

    @Test
    public void privacyAgreementIsRememberedAndItsLinksOpenThePage() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        Dialog agree = ShadowDialog.getLatestDialog();
        TextView msg = agree.findViewById(R.id.tv_msg);
        // The agreement text carries clickable spans; the first of them must open WebActivity with
        // the agreement URL among its extras.
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        links[0].onClick(msg);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // Matched against the string form of the extras, so it does not depend on which extra key
        // holds the URL.
        assertTrue(page.getExtras().toString().contains("https://agreement.example/-2/"));

        agree.findViewById(R.id.tv_accept).performClick();
        assertFalse(agree.isShowing());
        assertFalse(UserUtils.needAgreeDialog());
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Once the agreement is accepted, a second LoginActivity shows no new dialog, so the
        // latest dialog is still the one accepted above.
        assertEquals(agree, ShadowDialog.getLatestDialog());
    }

    @Test
    public void decliningThePrivacyAgreementExitsTheApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cancel must finish the login screen and leave the agreement still required on the next
        // start.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(login.isFinishing());
        assertTrue(UserUtils.needAgreeDialog());
    }

    @Test
    public void invalidTokenAfterLoginShowsReloginPopupThatLeadsToLogin() throws Exception {
        passwordLogin(Robolectric.buildActivity(LoginPwdActivity.class).setup().get(), "13800000001", "abc123");
        awaitStarted(MainFragment.class);
        Robolectric.buildActivity(SettingsActivity.class).setup();
        // SettingsActivity gives the relogin popup a screen to appear over; clearing the recorded
        // starts first keeps the earlier MainFragment start from satisfying
        // awaitStarted(LoginActivity) below.
        shadowOf(app).clearNextStartedActivities();

        // Replaces the token with one the login never issued, then sends a signed request that
        // carries it.
        ConfigsForHttpretrofitSDK.setToken("Bearer expired");
        HttpUtil.postURLcommon("GetCurrentUserUID", URLUtils.addSign(new HashMap<>()), new CallBackForRetrofitChild<String>() {
        });
        // Waits for a showing dialog containing 重新登录 ("log in again"), then taps its 确定 ("OK")
        // button.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新登录") != null);
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        awaitStarted(LoginActivity.class);
        assertFalse(UserUtils.isLogin());
    }

    @Test
    public void testModeFloatButtonOpensEnvironmentSwitchThatRepointsHostsAndFetchesToken() throws Exception {
        // Test mode must be on for the environment button to appear; coid is set to 3 beforehand
        // so the test can check that leaving the COID field empty keeps it.
        ConfigsCommon.setTestMode(true);
        BaseApp.setCoid(3);
        Activity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View button = findText(screen.getWindow().getDecorView(), "环境");
        for (int i = 0; i <= 6; i++) { // a slow drag, the button under the finger all along, is no tap
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The raw position moves 5 px lower on each step, and offsetLocation subtracts 90 and
            // the same 5 * i, so in view coordinates the finger stays at (10, 10); for i = 3,
            // (100, 115) becomes (10, 10).
            MotionEvent step = MotionEvent.obtain(0, i, action, 100, 100 + 5 * i, 0);
            step.offsetLocation(-90, -90 - 5 * i);
            button.dispatchTouchEvent(step);
        }
        // The drag must not open the popup; only the performClick below does.
        assertNull(ShadowDialog.getLatestDialog());
        button.performClick();
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Points all three host fields at backend's URL.
        for (int id : new int[]{R.id.IPies, R.id.IPies4, R.id.IPies5}) {
            ((EditText) pop.findViewById(id)).setText(backend.url());
        }
        ((EditText) pop.findViewById(R.id.APPUID)).setText("1001");
        ((EditText) pop.findViewById(R.id.UCUID)).setText("5001");
        ((EditText) pop.findViewById(R.id.COID)).setText("");
        ((CheckBox) pop.findViewById(R.id.releasify)).setChecked(false);
        pop.findViewById(R.id.ok).performClick();

        assertEquals(backend.url(), Constants.SYVOTIX_iesapi);
        // After confirming, requests for a URL on another host must be rewritten to start with
        // backend's URL.
        assertTrue(ConfigsForHttpretrofitSDK.resolveUrl("https://main.school.example/a").startsWith(backend.url()));
        assertEquals(1001, Constants.Extra.getUId());
        assertEquals(3, BaseApp.getCoid());
        // Confirming fetches a new token asynchronously; it must start with "Bearer " and carry
        // something after the prefix.
        idleUntil(() -> ConfigsForHttpretrofitSDK.getToken().startsWith("Bearer "));
        assertNotEquals("Bearer ", ConfigsForHttpretrofitSDK.getToken());
    }

    /**
     * Ticks the agreement checkbox before tapping toLogin, then waits until backend has issued a
     * code and a dialog with the code view is showing; callers read that dialog through
     * latestCodeView.
     */
    private void askCode(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cb_register_accept)).setChecked(true);
        login.findViewById(R.id.toLogin).performClick();
        idleUntil(() -> backend.smsCode(phone) != null && latestCodeView() != null);
    }

    /**
     * Returns null when no dialog has been shown yet, so idleUntil can keep polling instead of
     * failing.
     */
    private static VerificationCodeView2 latestCodeView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(R.id.codeview);
    }

    /**
     * Fills one cell per character, starting at the first; the code must not be longer than
     * mCodeEditViewlist, because get(i) throws past its end.
     */
    private static void type(VerificationCodeView2 codeView, String code) {
        for (int i = 0; i < code.length(); i++) {
            CodeEditText cell = codeView.mCodeEditViewlist.get(i);
            cell.setText(String.valueOf(code.charAt(i)));
        }
    }

    /**
     * Only fills the fields and taps toLogin; the result arrives later, so callers wait for a
     * toast or for a screen to start.
     */
    private static void passwordLogin(Activity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.username)).setText(phone);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.toLogin).performClick();
    }
}
