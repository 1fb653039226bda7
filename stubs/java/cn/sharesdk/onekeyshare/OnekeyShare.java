// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare): a platform chooser dialog; the chosen platform's share reports through the callback.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {

    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    private String title, titleUrl, text, imageUrl, url, site, siteUrl;
    private boolean disableSSO;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;
    private final Set<String> hiddenPlatforms = new HashSet<>();

    public OnekeyShare() {
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** Takes effect until the chooser opens, so it may be called right after show(). */
    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    /** Opens the chooser on the next main-loop turn with every platform not hidden. */
    public void show(final Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            final List<String> names = new ArrayList<>();
            for (String name : PLATFORMS) {
                if (!hiddenPlatforms.contains(name)) names.add(name);
            }
            new AlertDialog.Builder(context)
                    .setItems(names.toArray(new String[0]), (dialog, which) -> share(names.get(which)))
                    .show();
        });
    }

    private void share(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        if (customizeCallback != null) customizeCallback.onShare(platform, params);
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
