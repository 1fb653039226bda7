package com.syvotix.apps.utils;

import android.content.Context;

import com.syvotix.learnmaskone.R;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

public class ShareSDKUtils {

    /**
     * Opens the OnekeyShare sheet for a link with title, text and image. Weibo and QQ are hidden
     * when their apps are not installed.
     *
     * @param ui the sheet style; "originalUi" is OnekeyShare's own sheet, the only one there is
     */
    public static void showShareOr(Context context, String title, String text, String imageUrl,
                                   String url, PlatformActionListener listener, String ui) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setTitleUrl(url);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl(url);
        oks.setCallback(listener);
        oks.show(context);
        if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            oks.addHiddenPlatform(QQ.NAME);
        }
    }
}
