package com.syvotix.common.base.mvvm;

import android.os.Bundle;
import android.view.View;

/**
 * Screen contract of BaseVA and BaseVF: layout, arguments, views, then the screen's own work.
 */
public interface IView {

    int getLayoutId();

    void initData(Bundle bundle);

    void initView(Bundle savedInstanceState, View contentView);

    void doBusiness();

    void onDebouncingClick(View view);
}
