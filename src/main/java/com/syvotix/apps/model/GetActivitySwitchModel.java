package com.syvotix.apps.model;

import com.syvotix.apps.bean.ActivityData;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;

import java.util.HashMap;

/**
 * Asks the server which activity entrances are switched on (home floating entrance and personal
 * center entrance).
 */
public class GetActivitySwitchModel {

    public void getActivitySwitch(CallBackForRetrofitChild<ActivityData> callBack) {
        HashMap<String, String> params = new HashMap<>();
        HttpUtil.postURLPrimarySchool("PrimarySchool_GetActivitySwitch", URLUtils.addSign(params), callBack);
    }
}
