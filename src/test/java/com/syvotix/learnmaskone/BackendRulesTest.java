/*
 * Checks rules the local BackendServer enforces on three request paths: the async-http .ashx call,
 * whose parameters travel in its query string, the two Retrofit envelopes, and multipart uploads.
 * Each test first logs in through BackendTestBase.logIn, so Constants.Extra holds the user's ids
 * and a token is set. Requests then run asynchronously and idleUntil pumps the main looper until a
 * recorder or list has an entry. The recorders append one string per hook, and the assertions read
 * the first one.
 */
package com.syvotix.learnmaskone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.syvotix.apps.activity.SettingsActivity;
import com.syvotix.apps.bean.PrimarySchool_V_3_2_UpdateUserInfo;
import com.syvotix.apps.bean.SignBean;
import com.syvotix.apps.utils.CallbackForasynchttp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.HttpUtil;
import com.syvotix.apps.utils.OkUploadUtils;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The stand-in core: .ashx requests, the token in both envelopes, multipart signatures. */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest extends BackendTestBase {
    /**
     * Sign-in action of the .ashx endpoint; each request appends the AppUID it claims to be.
     */
    private static final String SIGN_IN = "https://ies.tutorsite.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY&action=ABeanSignIn&AppUID=";

    /** Records the outcome of an async-http request. */
    static class AsyncRecorder extends CallbackForasynchttp<Object> {
        /**
         * One entry per hook, code and message joined as "code:msg" for onElse.
         */
        final List<String> hooks = new ArrayList<>();

        @Override
        protected void onNullData() {
            hooks.add("null");
        }

        @Override
        protected void onElse(int code, String msg) {
            hooks.add(code + ":" + msg);
        }

        @Override
        protected void onFailur() {
            hooks.add("failure");
        }
    }

    /** Records the outcome of a Retrofit wrapper request. */
    static class Recorder<T> extends CallBackForRetrofitChild<T> {
        final List<String> hooks = new ArrayList<>();

        Recorder() {
        }

        /**
         * Passes the envelope's field names to the base class, for answers that name their fields
         * ErrorCode, Body and Msg.
         */
        Recorder(String code, String data, String msg) {
            super(code, data, msg);
        }

        @Override
        protected void onSucceed(T data) {
            hooks.add("succeed");
        }

        @Override
        protected void onElseCode(int code, String msg) {
            hooks.add(code + ":" + msg);
        }
    }

    @Test
    public void ashxRequestIsReadFromItsQueryAndRefusedForAnotherUsersId() throws Exception {
        logIn("13800000001", "abc123");
        AsyncRecorder other = new AsyncRecorder();
        // Logged in as ...01 but claiming ...02's AppUID, the sign-in is refused with -10 and the
        // balance stays at its starting 1000.
        HttpUtil.post(SIGN_IN + backend.user("13800000002").appUid, other);
        idleUntil(() -> !other.hooks.isEmpty());
        assertEquals("-10:用户信息不符", other.hooks.get(0));
        assertEquals(1000, backend.user("13800000001").abeanBalance());

        AsyncRecorder own = new AsyncRecorder();
        // With the user's own id the answer has no data and the balance grows by 10, from 1000 to
        // 1010.
        HttpUtil.post(SIGN_IN + Constants.Extra.getUId(), own);
        idleUntil(() -> !own.hooks.isEmpty());
        assertEquals("null", own.hooks.get(0));
        assertEquals(1010, backend.user("13800000001").abeanBalance());
    }

    @Test
    public void staleTokenIsAnsweredInEachEnvelopeAndAsksForLogin() throws Exception {
        logIn("13800000001", "abc123");
        List<String> posted = new ArrayList<>();
        LiveEventBus.get().with("key_tokenInvalid", String.class)
                .observe(Robolectric.buildActivity(SettingsActivity.class).setup().get(), posted::add);
        // The stale token replaces the login's token after login, so all three requests carry it.
        ConfigsForHttpretrofitSDK.setToken("Bearer stale");

        Recorder<Object> code = new Recorder<>();
        // An empty parameter map is still signed, so only the token can cause the refusal.
        com.syvotix.apps.utils.retrofit.HttpUtil.postURLPrimarySchool("PrimarySchool_IsVipUser", URLUtils.addSign(new HashMap<>()), code);
        Recorder<SignBean> errorCode = new Recorder<>("ErrorCode", "Body", "Msg");
        com.syvotix.apps.utils.retrofit.HttpUtil.postURLWholeUrl("/api/KouYuXiu/IsABeanSignInToday", URLUtils.addSign(new HashMap<>()), errorCode);
        AsyncRecorder ashx = new AsyncRecorder();
        HttpUtil.post(SIGN_IN + Constants.Extra.getUId(), ashx);
        // Waiting for three posts on key_tokenInvalid means every envelope both posted the login
        // request and answered -1 through its own callback.
        idleUntil(() -> posted.size() == 3);

        assertEquals("-1:token invalid", code.hooks.get(0));
        assertEquals("-1:token invalid", errorCode.hooks.get(0));
        assertEquals("-1:token invalid", ashx.hooks.get(0));
    }

    @Test
    public void multipartUploadIsCheckedAgainstItsSignature() throws Exception {
        logIn("13800000001", "abc123");
        File picture = File.createTempFile("face", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        HashMap<String, String> fields = new HashMap<>();
        fields.put("UpFileName", "UpFileName");
        // Signed once and sent twice, so the only difference between the two uploads is the value
        // changed after signing.
        Map<String, String> signed = URLUtils.addSign(fields);

        // A value changed after signing must be refused with the signature message and must leave
        // pic empty.
        assertEquals("签名错误", upload(picture, signed, "UpFileName", "changed"));
        assertEquals("", backend.user("13800000001").pic);
        // Unchanged fields must pass the signature check and store a picture path.
        assertNotEquals("签名错误", upload(picture, signed, "UpFileName", "UpFileName"));
        assertNotEquals("", backend.user("13800000001").pic);
    }

    /** Uploads the picture with the signed fields, the field key sent as value; answers the msg. */
    private String upload(File picture, Map<String, String> signed, String key, String value) throws Exception {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The picture part goes first, then one text part per signed field.
        parts.add(OkUploadUtils.getPicPart("UpFileName", picture.getPath()));
        for (Map.Entry<String, String> e : signed.entrySet()) {
            // Only the field whose key equals key is sent with value; every other field keeps its
            // signed value.
            OkUploadUtils.addTextKeyValue(parts, e.getKey(), e.getKey().equals(key) ? value : e.getValue());
        }
        List<String> msg = new ArrayList<>();
        com.syvotix.apps.utils.retrofit.HttpUtil.request(service -> service.PrimarySchool_V_3_2_UpdateUserInfo(parts),
                new Callback<PrimarySchool_V_3_2_UpdateUserInfo>() {
                    @Override
                    public void onResponse(Call<PrimarySchool_V_3_2_UpdateUserInfo> call, Response<PrimarySchool_V_3_2_UpdateUserInfo> response) {
                        msg.add(response.body().getMsg());
                    }

                    @Override
                    public void onFailure(Call<PrimarySchool_V_3_2_UpdateUserInfo> call, Throwable t) {
                        msg.add("failure");
                    }
                });
        // Either callback adds one entry, so a failed call ends the wait too.
        idleUntil(() -> !msg.isEmpty());
        return msg.get(0);
    }
}
