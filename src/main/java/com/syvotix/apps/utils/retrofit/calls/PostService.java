package com.syvotix.apps.utils.retrofit.calls;

import com.syvotix.apps.bean.PrimarySchool_V_3_2_UpdateUserInfo;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit service used through HttpUtil.request (base https://api.school.example/).
 */
public interface PostService {

    /**
     * Multipart upload of the profile (avatar file part plus signed text parts).
     */
    @Multipart
    @POST("api/PrimarySchool/PrimarySchool_V_3_2_UpdateUserInfo")
    Call<PrimarySchool_V_3_2_UpdateUserInfo> PrimarySchool_V_3_2_UpdateUserInfo(@Part List<MultipartBody.Part> parts);
}
