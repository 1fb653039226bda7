/*
 * Retrofit interface that posts device details as a URL-encoded form to
 * api/monitor/addMachineInfo. Callers compute sig from the same values before making the call.
 */
package com.syvotix.roomlib.model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports the device a student uses (Retrofit service). sig is made with InfoUtils.getMachineSig.
 */
public interface MachineInfo {

    /**
     * Every field except sig, including token, timeSpan and client, must be passed to
     * InfoUtils.getMachineSig with identical values, or sig signs different data than the form
     * sends.
     */
    @FormUrlEncoded
    @POST("api/monitor/addMachineInfo")
    Call<MachineInfoBean> addMachineInfo(@Field("TerminalType") int terminalType, @Field("Modle") String modle,
                                         @Field("DeviceDcode") String deviceDcode, @Field("Version") String version,
                                         @Field("OsInfo") String osInfo, @Field("Brand") String brand,
                                         @Field("token") String token, @Field("timeSpan") int timeSpan,
                                         @Field("sig") String sig, @Field("client") String client);
}
