/*
 * Sends form-encoded POSTs through one lazily created Retrofit interface: the four named helpers
 * only join the API host, a path and the name, and post notifies the callback and the global
 * listener, builds the form and enqueues it on the shared client.
 */
package com.syvotix.extralib.network.http;

import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit wrapper of the library modules. Every method POSTs the parameters form-encoded to a
 * fixed URL (the shared client maps it through ConfigsForHttpretrofitSDK.resolveUrl):
 * <pre>
 * postURLUserBase(name, ..)      https://api.school.example/api/UserBase/&lt;name&gt;
 * postURLcommon(name, ..)        https://api.school.example/api/Common/&lt;name&gt;
 * postURLTest(name, ..)          https://api.school.example/api/Test/&lt;name&gt;
 * postURLPrimarySchool(name, ..) https://api.school.example/api/PrimarySchool/&lt;name&gt;
 * post(url, ..)                  url as given
 * </pre>
 */
public class HttpUtil {

    public static final String IESAPI = "https://api.school.example";

    private interface PostApi {
        @POST
        Call<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    /**
     * Created on first use by postApi() and then reused for every request.
     */
    private static PostApi postApi;

    public static void postURLUserBase(String name, HashMap<String, String> params, Callback<ResponseBody> callback) {
        post(IESAPI + "/api/UserBase/" + name, params, callback);
    }

    public static void postURLcommon(String name, HashMap<String, String> params, Callback<ResponseBody> callback) {
        post(IESAPI + "/api/Common/" + name, params, callback);
    }

    public static void postURLTest(String name, HashMap<String, String> params, Callback<ResponseBody> callback) {
        post(IESAPI + "/api/Test/" + name, params, callback);
    }

    public static void postURLPrimarySchool(String name, HashMap<String, String> params, Callback<ResponseBody> callback) {
        post(IESAPI + "/api/PrimarySchool/" + name, params, callback);
    }

    /**
     * Calls onBeforeRequest of a CallBackForRetrofitChild and OnNetListener.onNetBefore (the
     * params plus "url"), then sends the params form-encoded (null values as "").
     */
    public static void post(String url, HashMap<String, String> params, Callback<ResponseBody> callback) {
        // Only the project's own callback has this hook; a plain Retrofit Callback skips it.
        if (callback instanceof CallBackForRetrofitChild) {
            ((CallBackForRetrofitChild<?>) callback).onBeforeRequest();
        }
        ConfigsForHttpretrofitSDK.OnNetListener listener = ConfigsForHttpretrofitSDK.getOnNetListener();
        if (listener != null) {
            // Adding "url" to a copy leaves the caller's params, which are sent below, unchanged.
            Map<String, String> info = new HashMap<>(params);
            info.put("url", url);
            listener.onNetBefore(info);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field, e.g. {phone=null} goes out as phone=.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        // Returns at once; the callback runs later on the main thread through the Retrofit
        // callback executor.
        postApi().post(url, form.build()).enqueue(callback);
    }

    /**
     * Synchronized, so concurrent first calls create only one proxy.
     */
    private static synchronized PostApi postApi() {
        if (postApi == null) {
            postApi = ConfigsForHttpretrofitSDK.getRetrofit().create(PostApi.class);
        }
        return postApi;
    }
}
