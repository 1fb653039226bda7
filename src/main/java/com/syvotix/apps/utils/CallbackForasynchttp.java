package com.syvotix.apps.utils;

import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.syvotix.base.httpretrofit.callback.JsonEnvelope;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.Header;

/**
 * Response handler of the async-http HttpUtil, delivered on the main looper. The server answers
 * the JSON envelope {"code": int, "data": object | array | string | number | null, "msg": string}:
 * <ul>
 * <li>code 0: data object → onSucceed(T) (T = getType(), or the subclass's type argument when
 * getType() returns null), data string/number/boolean/array → onSucceedString, data null, missing
 * or "" → onNullData;</li>
 * <li>code -3 / -7 / -9 / -10 → onMinusThree / onMinusSeven / onMinusNine / onMinusTen (by default
 * onElse); any other code → onElse(code, msg); a msg equal to "token invalid" first posts
 * LiveEventBus "key_tokenInvalid";</li>
 * <li>no answer, an HTTP status other than 2xx (401 also posts "key_tokenInvalid") or a body that
 * is no envelope → onFailur();</li>
 * <li>dismissProgress after every outcome.</li>
 * </ul>
 */
public abstract class CallbackForasynchttp<T> extends AsyncHttpResponseHandler {

    private static final Gson GSON = new Gson();

    private String msg = "";

    public CallbackForasynchttp() {
        super(Looper.getMainLooper());
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JsonEnvelope envelope;
        try {
            envelope = JsonEnvelope.parse(new String(responseBody, StandardCharsets.UTF_8), "code", "data", "msg");
        } catch (Exception e) {
            onFailur();
            dismissProgress();
            return;
        }
        int code = envelope.code;
        JsonElement data = envelope.data;
        msg = envelope.msg;
        if (code != 0) {
            if ("token invalid".equals(msg)) {
                LiveEventBus.get().with("key_tokenInvalid", String.class).post(msg);
            }
            switch (code) {
                case -3:
                    onMinusThree();
                    break;
                case -7:
                    onMinusSeven();
                    break;
                case -9:
                    onMinusNine();
                    break;
                case -10:
                    onMinusTen();
                    break;
                default:
                    onElse(code, msg);
            }
        } else if (envelope.hasNoData()) {
            onNullData();
        } else if (data.isJsonObject()) {
            T bean;
            try {
                bean = GSON.fromJson(data, dataType());
            } catch (Exception e) {
                onFailur();
                dismissProgress();
                return;
            }
            onSucceed(bean);
        } else {
            onSucceedString(data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        dismissProgress();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (statusCode == 401) {
            LiveEventBus.get().with("key_tokenInvalid", String.class).post("token invalid");
        }
        onFailur();
        dismissProgress();
    }

    private Type dataType() {
        Type type = getType();
        return type != null ? type : JsonEnvelope.typeArgument(getClass(), CallbackForasynchttp.class);
    }

    /**
     * Class to parse data into; null means the subclass's type argument.
     */
    protected Class<T> getType() {
        return null;
    }

    protected void onSucceed(T data) {
    }

    protected void onSucceedString(String data) {
    }

    protected void onNullData() {
    }

    /**
     * Shows a generic network error.
     */
    protected void onFailur() {
        Toast.makeText(Utils.getApp(), "网络连接失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    protected void onElse(int code, String msg) {
    }

    protected void onMinusThree() {
        onElse(-3, msg);
    }

    protected void onMinusSeven() {
        onElse(-7, msg);
    }

    protected void onMinusNine() {
        onElse(-9, msg);
    }

    protected void onMinusTen() {
        onElse(-10, msg);
    }

    /**
     * Called once after every outcome.
     */
    protected void dismissProgress() {
    }
}
