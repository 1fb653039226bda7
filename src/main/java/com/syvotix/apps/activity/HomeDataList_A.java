package com.syvotix.apps.activity;

import com.syvotix.apps.bean.Homedata;
import com.syvotix.apps.model.HomeDataModel;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen of one part of the home data (articles, lyrics songs): it loads the home data and
 * lists that part, or shows the empty or the error notice.
 */
public abstract class HomeDataList_A<T> extends BaseList_A {
    protected final List<T> items = new ArrayList<>();

    /** The part of the home data that this screen lists, null when there is none. */
    protected abstract List<T> part(Homedata data);

    @Override
    protected void getDatas_notify() {
        progressShow();
        new HomeDataModel().getHomeData(new CallBackForRetrofitChild<Homedata>() {
            @Override
            protected void onSucceed(Homedata data) {
                items.clear();
                if (part(data) != null) items.addAll(part(data));
                if (items.isEmpty()) setLoadResult(false);
            }

            @Override
            protected void onNullData() {
                setLoadResult(false);
            }

            @Override
            protected void onElseCode(int code, String msg) {
                super.onElseCode(code, msg);
                setLoadResult(true);
            }

            @Override
            public void onFailur(String... msg) {
                setLoadResult(true);
            }

            @Override
            public void onEnd() {
                isLoading = false;
                notifyList();
                hideLoadview();
            }
        });
    }
}
