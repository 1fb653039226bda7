package com.syvotix.apps.utils.retrofit.callback;

/**
 * App-module copy of the Retrofit callback; same envelope and hooks as the base one.
 */
public abstract class CallBackForRetrofitChild<T> extends com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild<T> {
}
