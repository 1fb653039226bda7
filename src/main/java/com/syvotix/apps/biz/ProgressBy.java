package com.syvotix.apps.biz;

/**
 * A screen that loads its data itself and shows a progress indicator while it does.
 */
public interface ProgressBy {

    void showLoading();

    void hideLoading();

    void loadData();
}
