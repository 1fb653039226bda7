/*
 * Builds one shared Retrofit instance with Gson conversion on an OkHttp client that has 8-second
 * connect, read and write timeouts and two interceptors: logging, then a rewrite of each request's
 * scheme, host and port to the current BASE_URL_. The rewrite reads BASE_URL_ on every request, so
 * setDebug switches between the test and production servers even after the client exists. The
 * logging interceptor and the Retrofit base URL are fixed from logPrint and debug when getInstance
 * first runs. createReq then builds service implementations from that shared Retrofit.
 */
package com.syvotix.roomlib.retrofit;

import android.util.Log;

import com.syvotix.roomlib.extra.LogUtils;
import com.syvotix.roomlib.retrofit.logging.Level;
import com.syvotix.roomlib.retrofit.logging.LoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**    
 * 操纵retrofit的管理者
 *
 */
public class RetrofitManager {
	public static final String TAG = "RetrofitManager";
	public static String BASE_URL_ ;
	public final int timeout = 8; // 超时
	public final static String BASE_URL = "http://192.168.74.57:12000/"; // 测试环境地址
	public final static String BASE_URL_FORMAL = "https://api.lessons.example/"; // 正式环境地址
	private LoggingInterceptor loggingInterceptor;
	public static Retrofit mRetrofit;
	private static RetrofitManager mRetrofitManager;
	public static Boolean debug = false;
	/**
	 * Copies debug's value once, at class initialisation, so later setDebug calls never change
	 * logPrint.
	 */
	public static Boolean logPrint = debug;

	public static void setDebug(boolean isDebug){
		RetrofitManager.debug = isDebug;
		// Only BASE_URL_ is switched here, and the interceptor picks up the new value on the next
		// request; mRetrofit's own base URL keeps the value chosen when it was built.
		RetrofitManager.BASE_URL_ = isDebug? RetrofitManager.BASE_URL: RetrofitManager.BASE_URL_FORMAL;
	}

	public static void setLoggable(boolean loggable){
		RetrofitManager.logPrint = loggable;
		// Forwards the flag to LoggingInterceptor as well, since the interceptor instance reads
		// logPrint only when it is built.
		LoggingInterceptor.setIsDebug(RetrofitManager.logPrint);
	}

	static{
		// Runs after the field initialisers above, so debug is already false and BASE_URL_ starts
		// as the production address.
		BASE_URL_ = debug ? BASE_URL : BASE_URL_FORMAL;
	}

	/**
	 * 初始化RetrofitManager
	 */
	private RetrofitManager() {
		// 初始化okhttp
		initRetrofit();
	}

	/**
	 * 初始化Retrofit
	 */
	private void initRetrofit() {
		loggingInterceptor = new LoggingInterceptor.Builder().loggable(RetrofitManager.logPrint).setLevel(Level.BASIC).log(Log.INFO)
				.request("yanghaha").response("yaghaha").build();
		OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
				.connectTimeout(timeout, TimeUnit.SECONDS).writeTimeout(timeout, TimeUnit.SECONDS)
				.readTimeout(timeout, TimeUnit.SECONDS).addInterceptor(loggingInterceptor);
		// 每次请求都把地址换成当前的BASE_URL_
		httpClientBuilder.addInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Request original = chain.request();
				HttpUrl.Builder urlBuilder = original.url().newBuilder();
				LogUtils.e("intercept", "original.url() is " + original.url().toString());
				HttpUrl newBaseUrl = HttpUrl.parse(com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK.resolveUrl(RetrofitManager.BASE_URL_));
				LogUtils.e("intercept", "newBaseUrl.url() is " + newBaseUrl.url().toString());
				// Path and query are kept and only scheme, host and port change; when the new base
				// names no port, HttpUrl reports the scheme's default, so an https base yields
				// port 443.
				try {
					urlBuilder.scheme(newBaseUrl.scheme()).host(newBaseUrl.host())
							.port(newBaseUrl.port());
				} catch (Exception e) {
					e.printStackTrace();
				}
				HttpUrl url = urlBuilder.build();
				Request request = original.newBuilder().url(url).build();
				return chain.proceed(request);
			}
		});
		// The host chosen here is replaced per request by the interceptor, so this mainly supplies
		// the path that relative service paths resolve against.
		mRetrofit = new Retrofit.Builder().baseUrl(RetrofitManager.debug ? BASE_URL: BASE_URL_FORMAL)
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClientBuilder.build()).build();

	}

	/**
	 * 获取RetrofitManager
	 */
	public synchronized static RetrofitManager getInstance() {
		// The method is synchronized, so concurrent first calls still create only one instance.
		if (mRetrofitManager == null) {
			mRetrofitManager = new RetrofitManager();
		}
		return mRetrofitManager;
	}

	/**
	 * 创建我们的请求实例
	 *
	 * @param reqApi  返回服务类
	 */
	public <T> T createReq(Class<T> reqApi) {
		// mRetrofit is static and assigned in the constructor, so calling this on an instance from
		// getInstance guarantees it is set.
		return mRetrofit.create(reqApi);
	}
}
