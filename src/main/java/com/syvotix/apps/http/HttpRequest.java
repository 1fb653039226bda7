package com.syvotix.apps.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared requester that hands the raw JSON text to its listener on the main thread. It uses the
 * shared OkHttp client, so each URL goes through ConfigsForHttpretrofitSDK.resolveUrl and carries
 * the token.
 * <pre>
 * getHttps(url, code)                    GET url as given
 * getHttpRequestData(action, map, code)  POST form (map signed by URLUtils.addSign) to
 *                                        https://api.school.example/api/Member/&lt;action&gt;
 * </pre>
 * A 2xx answer → XHttpRequest.onSuccess(body, code); anything else → onError(code). The listener
 * set when the request starts gets the answer.
 */
public class HttpRequest {

    private static final String MEMBER_URL = "https://api.school.example/api/Member/";

    private static HttpRequest instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private XHttpRequest listener;

    public interface XHttpRequest {
        void onSuccess(String json, int requestCode);

        void onError(int requestCode);
    }

    public static synchronized HttpRequest getInstance(Context context) {
        if (instance == null) instance = new HttpRequest();
        return instance;
    }

    public void setXHttpRequestListener(XHttpRequest listener) {
        this.listener = listener;
    }

    public void getHttps(String url, int requestCode) {
        send(new Request.Builder().url(url).build(), requestCode);
    }

    public void getHttpRequestData(String action, HashMap<String, String> params, int requestCode) {
        Map<String, String> signed = URLUtils.addSign(params);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(MEMBER_URL + action).post(form.build()).build(), requestCode);
    }

    private void send(Request request, final int requestCode) {
        final XHttpRequest target = listener;
        ConfigsForHttpretrofitSDK.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> {
                    if (target != null) target.onError(requestCode);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.isSuccessful() ? response.body().string() : null;
                response.close();
                mainHandler.post(() -> {
                    if (target == null) return;
                    if (body != null) {
                        target.onSuccess(body, requestCode);
                    } else {
                        target.onError(requestCode);
                    }
                });
            }
        });
    }
}
