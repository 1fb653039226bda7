package com.syvotix.roomlib.model;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports when a student entered and left a classroom (Retrofit service). sig is made with
 * InfoUtils.getEntryAndExitSig.
 */
public interface StudyInfo {

    @FormUrlEncoded
    @POST("api/monitor/addEntryAndExitInfo")
    Call<StudyInfoBean> addEntryAndExitInfo(@Field("seqid") String seqid, @Field("position") int position,
                                            @Field("enterTime") Long enterTime, @Field("leaveTime") Long leaveTime,
                                            @Field("token") String token, @Field("timeSpan") int timeSpan,
                                            @Field("sig") String sig, @Field("client") String client);
}
