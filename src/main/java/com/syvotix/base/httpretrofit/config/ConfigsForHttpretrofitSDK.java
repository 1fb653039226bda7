package com.syvotix.base.httpretrofit.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Settings of the http layer: the test-IP table every request URL is mapped through, the login
 * token sent as the Authorization header, the request hooks, and the shared OkHttp client and
 * Retrofit instance.
 */
public class ConfigsForHttpretrofitSDK {

    private static final String KEY_TOKEN = "token";
    private static final String BASE_URL = "https://api.school.example/";

    private static Hashtable<String, String> testIPs = new Hashtable<>();
    private static OnNetListener onNetListener;
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;

    /**
     * Hooks around every Retrofit request. onNetBefore gets the request parameters plus "url";
     * onFail gets "url" and "msg" (the failure cause).
     */
    public interface OnNetListener {
        void onNetBefore(Map<String, String> params);

        void onFail(Map<String, String> params);
    }

    /**
     * @param testIPs fixed host (e.g. "https://api.school.example") to the host that replaces it
     */
    public static void setTestIPs(Hashtable<String, String> testIPs) {
        ConfigsForHttpretrofitSDK.testIPs = testIPs;
    }

    /**
     * The url to really request: when url starts with a key of the test-IP table, that key is
     * replaced by its value; otherwise url is returned unchanged.
     */
    public static String resolveUrl(String url) {
        for (Map.Entry<String, String> entry : testIPs.entrySet()) {
            if (url.startsWith(entry.getKey())) {
                return entry.getValue() + url.substring(entry.getKey().length());
            }
        }
        return url;
    }

    /**
     * Stores the token (with its "Bearer " prefix) in SharedPreferences under "token".
     */
    public static void setToken(String token) {
        SPUtils.getInstance().put(KEY_TOKEN, token);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString(KEY_TOKEN);
    }

    public static String getLoacalToken() {
        return getToken();
    }

    public static void setOnNetListener(OnNetListener listener) {
        onNetListener = listener;
    }

    public static OnNetListener getOnNetListener() {
        return onNetListener;
    }

    /**
     * Client of all wrappers: maps each URL through resolveUrl and adds "Authorization: token"
     * when a token is stored.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        Request.Builder builder = request.newBuilder();
                        HttpUrl url = HttpUrl.parse(resolveUrl(request.url().toString()));
                        if (url != null) builder.url(url);
                        String token = getToken();
                        if (!TextUtils.isEmpty(token)) builder.header("Authorization", token);
                        return chain.proceed(builder.build());
                    })
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Retrofit on the shared client, base https://api.school.example/, Gson converter, callbacks
     * on the main thread.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
