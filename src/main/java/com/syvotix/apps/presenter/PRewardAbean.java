/*
 * Presenter that posts a reward request to the server and supplies the fixed list of reward types;
 * its lifecycle hooks do nothing. toReward checks every id and the count before it calls the
 * callback's onBeforeRequest and posts the params. getAbeanTypes builds a six-entry list and hands
 * it straight back through the callback.
 */
package com.syvotix.apps.presenter;

import android.text.TextUtils;

import com.syvotix.apps.base.ItemAbeantype;
import com.syvotix.apps.base.mvp.BaseP;
import com.syvotix.apps.model.CallbackCustom;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DesUtil;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.learnmaskone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PRewardAbean extends BaseP{
    @Override
    protected void initialize() {
    }

    @Override
    protected void destroy() {
    }
    /**
     * Description 打赏
     */
    public void toReward(final CallBackForRetrofitChild callBack, int clid, int tuid, int abeanCount) {
        int waijiaoUid = Constants.Extra.getWaiJiaoUId();
        String cipherWIJID = DesUtil.encipher20140101(String.valueOf(waijiaoUid));
        // Any zero id or count, or an empty enciphered uid, stops the request before
        // onBeforeRequest. A zero count is reported as cantRequest(0), so the caller can tell it
        // apart from the other refusals, which call cantRequest() with no tag.
        if (waijiaoUid == 0 || clid == 0 || tuid == 0 || abeanCount == 0 || TextUtils.isEmpty(cipherWIJID)) {

            if (abeanCount == 0) {
                callBack.cantRequest(0);
            } else {
                callBack.cantRequest();
            }
            return;
        }
        callBack.onBeforeRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        // type is always sent as 0, and the ids and count go as decimal strings, e.g. an
        // abeanCount of 500 is sent as "500".
        params.put("type", "0");
        params.put("CLID", clid + "");
        params.put("TUID", tuid + "");
        params.put("RewardCount", abeanCount + "");
        // The params are signed with URLUtils.addSign before posting.
        HttpUtil.postURLIPiesapi("/api/KouYuXiu/RewardToTeacherByABeanByKYX", URLUtils.addSign(params), callBack);
    }
    /**
     * 获取阿豆类型
     *
     * @param custom
     */
    public void getAbeanTypes(CallbackCustom<ItemAbeantype> custom) {
        // Built synchronously on each call: six entries, each with a drawable, a count and a
        // label, in ascending count order from 100 to 10000, delivered through a single onData
        // call.
        List<ItemAbeantype> abeanTypes = new ArrayList<>();
        abeanTypes.add(new ItemAbeantype(R.drawable.abean_type_ricecake, 100, "饭团"));
        abeanTypes.add(new ItemAbeantype(R.drawable.abean_type_dumpling, 200, "饺子"));
        abeanTypes.add(new ItemAbeantype(R.drawable.abean_type_bread, 500, "面包"));
        abeanTypes.add(new ItemAbeantype(R.drawable.abean_type_smallsteamedbun, 1000, "小笼包"));
        abeanTypes.add(new ItemAbeantype(R.drawable.abean_type_pizza, 5000, "披萨"));
        abeanTypes.add(new ItemAbeantype(R.drawable.abean_type_cake, 10000, "蛋糕"));
        custom.onData(abeanTypes);
    }
}
