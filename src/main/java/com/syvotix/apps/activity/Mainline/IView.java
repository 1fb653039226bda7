package com.syvotix.apps.activity.Mainline;

/**
 * View of a screen whose data a presenter loads from the network.
 *
 * @param <T> the data the screen shows
 */
public interface IView<T> {

    void showProgress();

    void hideProgress();

    void onLoadDataSucceed(T data);

    /**
     * The server answered with an error code.
     */
    void onLoadDataFailed(int errorCode, String message);

    /**
     * The request failed before the server answered.
     */
    void onLoadDataError(int errorCode, Throwable throwable);
}
