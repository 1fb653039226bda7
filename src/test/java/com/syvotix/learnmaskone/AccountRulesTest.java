/*
 * Checks, under Robolectric against the local BackendServer that BackendTestBase starts, three
 * rules the account code relies on: which hook of CallBackForRetrofitChild each kind of answer
 * reaches, how URLUtils.addSign builds the signature, and the login screen's checks before any
 * code is requested. Requests go through post, which signs the parameters, sends them through
 * HttpUtil to one of two endpoint families and runs the main looper until onEnd has been recorded.
 * The envelope test depends on its order: a login must succeed first so its token can be set for
 * the later calls, and the server is stopped last so that only the final request fails.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syvotix.account.export.userlife.LoginBean;
import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.apps.activity.SettingsActivity;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.common.util.DesUtil;
import com.syvotix.extralib.network.http.HttpUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The rules the account jobs rest on: the response envelope, the signature, the input checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest extends BackendTestBase {

    /** Records which hook of the envelope callback ran. */
    static class Recorder extends CallBackForRetrofitChild<LoginBean> {
        /**
         * Hooks in the order they ran; the tests read index 0 as the branch the envelope took, and
         * "end" lets post know the request is over.
         */
        final List<String> hooks = new ArrayList<>();
        /**
         * Set only by onSucceed, so it stays null for every other branch.
         */
        LoginBean bean;

        @Override
        protected void onSucceed(LoginBean data) {
            bean = data;
            hooks.add("succeed");
        }

        @Override
        protected void onSucceedString(String data) {
            hooks.add("string:" + data);
        }

        @Override
        protected void onNullData() {
            hooks.add("null");
        }

        @Override
        protected void onElseCode(int code, String msg) {
            hooks.add("else:" + msg);
        }

        @Override
        public void onFailur(String... msg) {
            hooks.add("failure");
        }

        @Override
        public void onEnd() {
            hooks.add("end");
        }
    }

    /**
     * Any family other than "UserBase" goes to postURLcommon; the caller passes unsigned
     * parameters because addSign runs here, and the wait on "end" throws an AssertionError after
     * 10 seconds if the callback never finishes.
     */
    private Recorder post(String family, String name, Map<String, String> params) throws Exception {
        Recorder recorder = new Recorder();
        HashMap<String, String> signed = URLUtils.addSign(params);
        if (family.equals("UserBase")) HttpUtil.postURLUserBase(name, signed, recorder);
        else HttpUtil.postURLcommon(name, signed, recorder);
        idleUntil(() -> recorder.hooks.contains("end"));
        return recorder;
    }

    @Test
    public void envelopeBranchesReachTheirHooks() throws Exception {
        Map<String, String> login = new HashMap<>();
        // Phone and password are sent AES-enciphered and Base64-encoded, the form the login
        // endpoint decodes.
        login.put("Phone", DesUtil.encipherAES2Base64("13800000001"));
        login.put("UserPwd", DesUtil.encipherAES2Base64("abc123"));
        Recorder success = post("UserBase", "UserBase_PassWordLogin", login);
        assertEquals("succeed", success.hooks.get(0));
        assertEquals(1001, success.bean.UID);

        // The token carries the "Bearer " prefix, and GetCurrentUserUID then answers a plain
        // string, so it reaches onSucceedString rather than onSucceed.
        ConfigsForHttpretrofitSDK.setToken("Bearer " + success.bean.getUserToken());
        assertEquals("string:1001", post("Common", "GetCurrentUserUID", new HashMap<>()).hooks.get(0));

        Map<String, String> sms = new HashMap<>();
        sms.put("Phone", DesUtil.encipherAES2Base64("13800000001"));
        // Sending an SMS answers with no data, which must reach onNullData and not onSucceed.
        assertEquals("null", post("UserBase", "UserBase_SendSms", sms).hooks.get(0));

        // The same map is reused with only the password changed, so the phone still names a known
        // user and the refusal comes through onElseCode with the server's message.
        login.put("UserPwd", DesUtil.encipherAES2Base64("wrong1"));
        assertEquals("else:账号或密码错误", post("UserBase", "UserBase_PassWordLogin", login).hooks.get(0));

        List<String> posted = new ArrayList<>();
        // A started SettingsActivity is the lifecycle owner, so LiveEventBus delivers to posted
        // while it is active.
        LiveEventBus.get().with("key_tokenInvalid", String.class)
                .observe(Robolectric.buildActivity(SettingsActivity.class).setup().get(), posted::add);
        // A token the server does not know must reach onElseCode and also post its message on
        // key_tokenInvalid.
        ConfigsForHttpretrofitSDK.setToken("Bearer stale");
        assertEquals("else:token invalid", post("Common", "GetCurrentUserUID", new HashMap<>()).hooks.get(0));
        assertEquals("token invalid", posted.get(0));

        // With the server stopped the request fails in transport and reaches onFailur; stopBackend
        // in @After stops it a second time.
        backend.stop();
        assertEquals("failure", post("Common", "GetCurrentUserUID", new HashMap<>()).hooks.get(0));
    }

    @Test
    public void signatureCoversEveryParameterSortedWithTheSecret() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        // addSign adds timestamp and sign to the given parameters.
        Map<String, String> signed = URLUtils.addSign(params);
        assertTrue(signed.containsKey("timestamp"));

        StringBuilder text = new StringBuilder();
        // TreeMap sorts the keys and sign itself is left out, each pair ending in '&'; for a=1,
        // b=2 and timestamp T the text is "a=1&b=2&timestamp=T&", to which APP_SECRET is appended
        // before hashing.
        for (Map.Entry<String, String> e : new TreeMap<>(signed).entrySet()) {
            if (!e.getKey().equals("sign")) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + URLUtils.APP_SECRET).getBytes("UTF-8"));
        // %032x keeps the leading zeros that BigInteger drops, giving the 32 lowercase hex digits
        // compared with sign.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), signed.get("sign"));
    }

    @Test
    public void loginAsksForAValidPhoneAndTheTickedAgreementBeforeSendingACode() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.username)).setText("1380000");
        login.findViewById(R.id.toLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.username)).setText("13800000001");
        ((CheckBox) login.findViewById(R.id.cb_register_accept)).setChecked(false);
        login.findViewById(R.id.toLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先阅读并同意使用条款和隐私政策", ShadowToast.getTextOfLatestToast());
        // The server holds no code for the phone, so no SMS request was sent.
        assertNull(backend.smsCode("13800000001"));
    }
}
