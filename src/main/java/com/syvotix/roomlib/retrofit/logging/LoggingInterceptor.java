/*
 * OkHttp interceptor that writes two logcat entries per call: the request before it is sent, and
 * the response with its elapsed time afterwards. A Builder fixes the level, priority and tags of
 * each instance. The static isDebug, once it is non-null, overrides the loggable of every
 * instance. Detail grows with Level: BASIC gives the method or status and the URL, HEADERS adds
 * the headers, and BODY adds the request body and up to 1 MiB of the response body.
 */
package com.syvotix.roomlib.retrofit.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Writes each request and its response to logcat. setIsDebug, once called, switches logging for
 * all instances; until then each instance follows its Builder's loggable.
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Boxed so that null can mean "not set"; any non-null value outranks the Builder's loggable.
     */
    private static Boolean isDebug;

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    public static void setIsDebug(Boolean debug) {
        isDebug = debug;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every call, so setIsDebug also affects interceptors already built, from their
        // next request onward.
        boolean loggable = isDebug != null ? isDebug : builder.loggable;
        if (!loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder requestLog = new StringBuilder(request.method()).append(' ').append(request.url());
        if (builder.level != Level.BASIC) {
            requestLog.append('\n').append(request.headers());
        }
        if (builder.level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            requestLog.append('\n').append(buffer.readUtf8());
        }
        Log.println(builder.priority, builder.requestTag, requestLog.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Dividing the nanosecond difference by 1,000,000 gives whole milliseconds, truncated; for
        // example 35,400,000 ns is logged as 35ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        StringBuilder responseLog = new StringBuilder().append(response.code()).append(' ')
                .append(response.request().url()).append(" (").append(tookMs).append("ms)");
        if (builder.level != Level.BASIC) {
            responseLog.append('\n').append(response.headers());
        }
        if (builder.level == Level.BODY) {
            // peekBody copies at most 1024 * 1024 bytes without consuming the response, so the
            // caller can still read the full body from the response that is returned.
            responseLog.append('\n').append(response.peekBody(1024 * 1024).string());
        }
        Log.println(builder.priority, builder.responseTag, responseLog.toString());
        return response;
    }

    public static class Builder {
        private boolean loggable;
        /**
         * Defaults are BASIC level at Log.INFO, under the tag LoggingI for both directions, with
         * loggable false, so nothing is logged unless loggable is set or setIsDebug(true) is
         * called.
         */
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * @param priority android.util.Log priority, e.g. Log.INFO (4)
         */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
