package com.syvotix.apps.utils;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;

/**
 * async-http wrapper for the old endpoints. The callers give whole URLs (query included); each is
 * mapped through ConfigsForHttpretrofitSDK.resolveUrl and sent with "Authorization: token" when a
 * token is stored. Results reach the CallbackForasynchttp on the main looper.
 */
public class HttpUtil {

    private static AsyncHttpClient client;

    public static <T> void get(String url, CallbackForasynchttp<T> callback) {
        get(url, null, callback);
    }

    public static <T> void get(String url, RequestParams params, CallbackForasynchttp<T> callback) {
        client().get(ConfigsForHttpretrofitSDK.resolveUrl(url), params, callback);
    }

    public static <T> void post(String url, CallbackForasynchttp<T> callback) {
        post(url, null, callback);
    }

    public static <T> void post(String url, RequestParams params, CallbackForasynchttp<T> callback) {
        client().post(ConfigsForHttpretrofitSDK.resolveUrl(url), params, callback);
    }

    private static synchronized AsyncHttpClient client() {
        if (client == null) client = new AsyncHttpClient();
        String token = ConfigsForHttpretrofitSDK.getToken();
        if (TextUtils.isEmpty(token)) {
            client.removeHeader("Authorization");
        } else {
            client.addHeader("Authorization", token);
        }
        return client;
    }
}
