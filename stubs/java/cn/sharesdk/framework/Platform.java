// Stand-in for ShareSDK (cn.sharesdk.framework) Platform: a share target; its client is looked up with PackageManager. ShareSDK is not rebuilt: a share reports onComplete at once, so that the app's after-share code runs.
package cn.sharesdk.framework;

import android.content.pm.PackageManager;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    /** What the last share on any platform carried ("platform", "title", "text", "url", "titleUrl"), for whoever checks what was shared. */
    public static HashMap<String, Object> lastShared;

    private PlatformActionListener listener;

    public abstract String getName();

    /** Package of the platform's own app. */
    protected abstract String getClientPackage();

    /** True when the platform's app is installed. */
    public boolean isClientValid() {
        try {
            ShareSDK.getContext().getPackageManager().getPackageInfo(getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Keeps the content in lastShared and reports the share complete; res holds the shared "title", "text" and "url". */
    public void share(ShareParams params) {
        HashMap<String, Object> res = new HashMap<>();
        res.put("title", params.title);
        res.put("text", params.text);
        res.put("url", params.url);
        lastShared = new HashMap<>(res);
        lastShared.put("platform", getName());
        lastShared.put("titleUrl", params.titleUrl);
        if (listener == null) return;
        listener.onComplete(this, ACTION_SHARE, res);
    }

    public static class ShareParams {
        String title, titleUrl, text, imageUrl, url, site, siteUrl;

        public ShareParams() {
        }

        /** A copy of source's content. */
        public ShareParams(ShareParams source) {
            title = source.title;
            titleUrl = source.titleUrl;
            text = source.text;
            imageUrl = source.imageUrl;
            url = source.url;
            site = source.site;
            siteUrl = source.siteUrl;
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
    }
}
