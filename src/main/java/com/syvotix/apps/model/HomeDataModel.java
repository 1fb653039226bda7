package com.syvotix.apps.model;

import com.syvotix.apps.bean.Homedata;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;

import java.util.HashMap;

/**
 * Asks for the home page data with the home tab's parameters, for the screens that list all of
 * one of its parts (articles, lyrics songs).
 */
public class HomeDataModel {

    public void getHomeData(CallBackForRetrofitChild<Homedata> callBack) {
        HashMap<String, String> params = new HashMap<>();
        params.put("top", String.valueOf(20));
        params.put("TagID", String.valueOf(25));
        HttpUtil.postURLKYX("DefaultPageNew_NewBanner_1", URLUtils.addSign(params), callBack);
    }
}
