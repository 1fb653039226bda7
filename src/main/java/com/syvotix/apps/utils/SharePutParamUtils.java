/*
 * Opens the share sheet for a page's share bean and sends one analytics event each time a platform
 * reports a finished share. The two labels are fixed at construction, so an instance stands for
 * one share button; errors and cancels send nothing.
 */
package com.syvotix.apps.utils;

import android.app.Activity;

import com.syvotix.apps.bean.ShardImageBean;
import com.syvotix.extralib.utlis.analysis.AnalysisUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares what a page hands over (ShardImageBean) through the share sheet and reports a completed
 * share as the "click_shard" event with the page (function_part) and the button position
 * (share_position).
 */
public class SharePutParamUtils {

    private final String mFunctionPart;
    private final String mSharePosition;

    public SharePutParamUtils(String functionPart, String sharePosition) {
        mFunctionPart = functionPart;
        mSharePosition = sharePosition;
    }

    public void showSharePopType(final Activity activity, ShardImageBean bean) {
        // The bean's title, content, big image and link are handed on in that order, with the
        // listener and the "originalUi" argument.
        ShareSDKUtils.showShareOr(activity, bean.ShareTitle, bean.ShareContent, bean.ShareBigImage,
                bean.ShareLink, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                        report(activity, platform);
                    }

                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                    }
                }, "originalUi");
    }

    /**
     * Sharing to WeChat moments from a button built with ("home", "top") reports {share_to=朋友圈,
     * function_part=home, share_position=top}.
     */
    private void report(Activity activity, Platform platform) {
        String name = platform.getName();
        HashMap<String, Object> data = new HashMap<>();
        // Platform names are matched against each SDK class's NAME constant; any other platform
        // leaves share_to out, yet the event is still sent with the two labels.
        if (WechatMoments.NAME.equals(name)) {
            data.put("share_to", "朋友圈");
        } else if (Wechat.NAME.equals(name)) {
            data.put("share_to", "微信");
        } else if (QQ.NAME.equals(name)) {
            data.put("share_to", "qq");
        } else if (SinaWeibo.NAME.equals(name)) {
            data.put("share_to", "新浪微博");
        } else if (QZone.NAME.equals(name)) {
            data.put("share_to", "qq空间");
        }
        data.put("function_part", mFunctionPart);
        data.put("share_position", mSharePosition);
        AnalysisUtils.getInstance().addAnalysisEvent(activity, "click_shard", data);
    }
}
