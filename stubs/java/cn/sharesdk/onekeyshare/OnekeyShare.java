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

/** The content to share (the ShareParams setters) and the chooser that shares it. */
public class OnekeyShare extends Platform.ShareParams {

    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    private boolean disableSSO;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;
    private final Set<String> hiddenPlatforms = new HashSet<>();

    public OnekeyShare() {
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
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
        Platform.ShareParams params = new Platform.ShareParams(this);
        if (customizeCallback != null) customizeCallback.onShare(platform, params);
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
