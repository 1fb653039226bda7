/*
 * Retrofit interface that posts a student's network details for one period as a URL-encoded form
 * to api/monitor/addNetworkInfo. Callers compute sig from the same values first.
 */
package com.syvotix.roomlib.model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports the network a student used during a period (Retrofit service). sig is made with
 * InfoUtils.getNetworkInfoSig.
 */
public interface NetworkInfo {

    /**
     * Pass InfoUtils.getNetworkInfoSig exactly these values, the two times, token, timeSpan and
     * client included, so that the signature matches the fields of this form.
     */
    @FormUrlEncoded
    @POST("api/monitor/addNetworkInfo")
    Call<NetworkInfoBean> addNetworkInfo(@Field("startTime") Long startTime, @Field("endTime") Long endTime,
                                         @Field("IpAddress") String ipAddress, @Field("NetworkIndentity") String networkIndentity,
                                         @Field("IspName") String ispName, @Field("IspIndentity") String ispIndentity,
                                         @Field("token") String token, @Field("timeSpan") int timeSpan,
                                         @Field("sig") String sig, @Field("client") String client);
}
