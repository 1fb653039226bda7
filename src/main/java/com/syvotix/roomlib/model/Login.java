package com.syvotix.roomlib.model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Monitoring login (Retrofit service).
 */
public interface Login {

    /**
     * @param password digest made with InfoUtils.encrypt
     */
    @FormUrlEncoded
    @POST("api/monitor/login")
    Call<LoginBean> getLoginData(@Field("phone") String phone, @Field("password") String password);
}
