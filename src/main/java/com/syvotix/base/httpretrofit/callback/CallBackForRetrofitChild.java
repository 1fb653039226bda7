package com.syvotix.base.httpretrofit.callback;

import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of the Retrofit wrappers. The server answers the JSON envelope
 * {"code": int, "data": object | array | string | number | null, "msg": string}; the constructor
 * ("ErrorCode", "Body", "Msg") reads those field names instead.
 * <ul>
 * <li>code == success code (0, or the constructor's int): data object → onSucceed(T), data array →
 * onSuccesss(ArrayList&lt;T&gt;), data string/number/boolean → onSucceedString, data null, missing
 * or "" → onNullData. T is the type argument of the (anonymous) subclass.</li>
 * <li>any other code → onElseCode(code, msg); a msg equal to "token invalid" first posts
 * LiveEventBus "key_tokenInvalid" with the msg.</li>
 * <li>no answer, an HTTP status other than 2xx (401 also posts "key_tokenInvalid") or a body that
 * is no envelope → OnNetListener.onFail, then onFailur(message for the user).</li>
 * <li>onEnd after every outcome.</li>
 * </ul>
 */
public abstract class CallBackForRetrofitChild<T> implements Callback<ResponseBody> {

    public static final String KEY_TOKEN_INVALID = "key_tokenInvalid";
    public static final String MSG_TOKEN_INVALID = "token invalid";

    private static final String MSG_NET_ERROR = "网络连接失败，请检查网络后重试";
    private static final String MSG_SERVER_ERROR = "服务器异常，请稍后重试";
    private static final Gson GSON = new Gson();

    private final int successCode;
    private final String codeField;
    private final String dataField;
    private final String msgField;

    public CallBackForRetrofitChild() {
        this(0, "code", "data", "msg");
    }

    /**
     * @param successCode the envelope code that means success
     */
    public CallBackForRetrofitChild(int successCode) {
        this(successCode, "code", "data", "msg");
    }

    /**
     * Envelope with other field names, e.g. ("ErrorCode", "Body", "Msg").
     */
    public CallBackForRetrofitChild(String codeField, String dataField, String msgField) {
        this(0, codeField, dataField, msgField);
    }

    private CallBackForRetrofitChild(int successCode, String codeField, String dataField, String msgField) {
        this.successCode = successCode;
        this.codeField = codeField;
        this.dataField = dataField;
        this.msgField = msgField;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) {
            if (response.code() == 401) postTokenInvalid(MSG_TOKEN_INVALID);
            fail(call, "HTTP " + response.code(), MSG_SERVER_ERROR);
            return;
        }
        JsonEnvelope envelope;
        try {
            envelope = JsonEnvelope.parse(response.body().string(), codeField, dataField, msgField);
        } catch (Exception e) {
            fail(call, "bad response: " + e, MSG_SERVER_ERROR);
            return;
        }
        int code = envelope.code;
        String msg = envelope.msg;
        JsonElement data = envelope.data;
        if (code != successCode) {
            if (MSG_TOKEN_INVALID.equals(msg)) postTokenInvalid(msg);
            onElseCode(code, msg);
        } else if (envelope.hasNoData()) {
            onNullData();
        } else if (data.isJsonObject()) {
            T bean;
            try {
                bean = GSON.fromJson(data, dataType());
            } catch (Exception e) {
                fail(call, "bad data: " + e, MSG_SERVER_ERROR);
                return;
            }
            onSucceed(bean);
        } else if (data.isJsonArray()) {
            ArrayList<T> list;
            try {
                list = GSON.fromJson(data, TypeToken.getParameterized(ArrayList.class, dataType()).getType());
            } catch (Exception e) {
                fail(call, "bad data: " + e, MSG_SERVER_ERROR);
                return;
            }
            onSuccesss(list);
        } else {
            onSucceedString(data.getAsString());
        }
        onEnd();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        fail(call, String.valueOf(t), MSG_NET_ERROR);
    }

    private void fail(Call<ResponseBody> call, String cause, String userMessage) {
        ConfigsForHttpretrofitSDK.OnNetListener listener = ConfigsForHttpretrofitSDK.getOnNetListener();
        if (listener != null) {
            Map<String, String> params = new HashMap<>();
            params.put("url", call.request().url().toString());
            params.put("msg", cause);
            listener.onFail(params);
        }
        onFailur(userMessage);
        onEnd();
    }

    private static void postTokenInvalid(String msg) {
        LiveEventBus.get().with(KEY_TOKEN_INVALID, String.class).post(msg);
    }

    private Type dataType() {
        return JsonEnvelope.typeArgument(getClass(), CallBackForRetrofitChild.class);
    }

    private static void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called by the wrappers just before the request is sent.
     */
    public void onBeforeRequest() {
    }

    protected void onSucceed(T data) {
    }

    protected void onSuccesss(ArrayList<T> data) {
    }

    protected void onSucceedString(String data) {
    }

    protected void onNullData() {
    }

    /**
     * A code other than the success code; by default handed to onElse.
     */
    protected void onElseCode(int code, String msg) {
        onElse(code, msg);
    }

    /**
     * Shows the server's message.
     */
    protected void onElse(int code, String msg) {
        toast(msg);
    }

    /**
     * Shows the first message, or calls onFailur() when there is none.
     */
    public void onFailur(String... msg) {
        if (msg != null && msg.length > 0 && !TextUtils.isEmpty(msg[0])) {
            toast(msg[0]);
        } else {
            onFailur();
        }
    }

    /**
     * Shows a generic network error.
     */
    protected void onFailur() {
        toast(MSG_NET_ERROR);
    }

    /**
     * For callers that decide not to send the request (e.g. missing input); the wrappers never
     * call it.
     */
    public void cantRequest(int... code) {
    }

    protected void dismissProgress() {
    }

    /**
     * Called once after every outcome.
     */
    public void onEnd() {
    }
}
