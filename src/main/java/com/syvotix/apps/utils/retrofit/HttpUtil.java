package com.syvotix.apps.utils.retrofit;

import com.syvotix.apps.utils.retrofit.calls.PostService;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;

import static com.syvotix.extralib.network.http.HttpUtil.IESAPI;

/**
 * Retrofit wrapper of the app module. Every post sends the parameters form-encoded to a fixed URL
 * (the shared client maps it through ConfigsForHttpretrofitSDK.resolveUrl):
 * <pre>
 * postURLPrimarySchool(name, ..) https://api.school.example/api/PrimarySchool/&lt;name&gt;
 * postURLKYX(name, ..)           https://api.school.example/api/KouYuXiu/&lt;name&gt;
 * postURLIPiesapi(path, ..)      https://api.school.example&lt;path&gt;  (path like /api/KouYuXiu/...)
 * postURLWholeUrl(url, ..)       url itself when it starts with "http", else https://api.school.example&lt;url&gt;
 * request(getCall, callback)     a PostService call on the shared Retrofit (base https://api.school.example/)
 * </pre>
 */
public class HttpUtil {

    private static PostService postService;

    public interface GetCall<T> {
        Call<T> getCall(PostService service);
    }

    public static void postURLPrimarySchool(String name, HashMap<String, String> params, Callback<ResponseBody> callback) {
        com.syvotix.extralib.network.http.HttpUtil.postURLPrimarySchool(name, params, callback);
    }

    public static void postURLKYX(String name, HashMap<String, String> params, Callback<ResponseBody> callback) {
        com.syvotix.extralib.network.http.HttpUtil.post(IESAPI + "/api/KouYuXiu/" + name, params, callback);
    }

    public static void postURLIPiesapi(String path, HashMap<String, String> params, Callback<ResponseBody> callback) {
        com.syvotix.extralib.network.http.HttpUtil.post(IESAPI + path, params, callback);
    }

    public static void postURLWholeUrl(String url, HashMap<String, String> params, Callback<ResponseBody> callback) {
        com.syvotix.extralib.network.http.HttpUtil.post(url.startsWith("http") ? url : IESAPI + url, params, callback);
    }

    public static <T> void request(GetCall<T> getCall, Callback<T> callback) {
        getCall.getCall(postService()).enqueue(callback);
    }

    private static synchronized PostService postService() {
        if (postService == null) {
            postService = ConfigsForHttpretrofitSDK.getRetrofit().create(PostService.class);
        }
        return postService;
    }
}
