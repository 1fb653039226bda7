package com.syvotix.roomlib.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback of the classroom monitor: a 2xx answer with a body goes to onSuccess,
 * everything else to onError (responseCode is the HTTP status, -1 when there was no answer).
 */
public abstract class MyCallBack<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onError(response.message(), response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(String.valueOf(t.getMessage()), -1);
    }

    protected abstract void onSuccess(T data);

    public abstract void onError(String msg, int responseCode);
}
