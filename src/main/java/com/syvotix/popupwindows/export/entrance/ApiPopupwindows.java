package com.syvotix.popupwindows.export.entrance;

import com.blankj.utilcode.util.ApiUtils;

/**
 * 输出的API
 */
public abstract class ApiPopupwindows extends ApiUtils.BaseApi {

    /**
     * 显示考试推荐信
     */
    public abstract void toShowRecommend();

    /**
     * 显示VIP推荐信
     */
    public abstract void toShowVipRecommend();

}
