package com.syvotix.apps.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.bean.BannerAndPopBean;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.UrlUtil;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class WebShardActivity extends BaseByActivity {

    /**
     * Found by id in initViews rather than bound. It holds the WebView and is emptied in
     * onDestroy.
     */
    ViewGroup containerForWV;
    WebView mWebView;
    @BindView(R.id.pb)
    ProgressBar pb;
    WebSettings mWebSettings;
    /**
     * Wall-clock start time set in onCreate. onDestroy subtracts it to get the seconds spent on
     * the page.
     */
    private long enterTime;
    /**
     * Stays null unless a non-empty title extra arrives. onDestroy compares it with the date_guide
     * string.
     */
    private String mTitle;

    /**
     * Uses the application context, so callers need no Activity. The keys path and title must
     * match those read in initViews.
     */
    public static void startSelf(String path, String title) {
        Intent intent = new Intent(Utils.getApp(), WebShardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.advice_setting_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initViews() {
        // Built on the application context rather than the activity, and added to the container in
        // code.
        mWebView = new WebView(getApplicationContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        containerForWV = findViewById(R.id.linearlayoutforwebview);
        containerForWV.addView(mWebView);
        TitleBarView viewTitleBar = findViewById(R.id.view_title_bar);
        mWebView.setWebChromeClient(new WebViewClientChrome());
        mWebSettings = mWebView.getSettings();
        mWebSettings.setSavePassword(false);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        // Page scripts reach the AndroidtoJs methods under the name js_callback. They can only run
        // because JavaScript is enabled just above.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "js_callback");
        //设置WebView加载页面自适应手机屏幕
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(mWebSettings.getMixedContentMode());
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title)) {
                mTitle = title;
            }
            // The title is applied even when null or empty, but only a non-empty one is remembered
            // in mTitle.
            viewTitleBar.setTitle(title);
            String path = bundle.getString("path");
            if (!TextUtils.isEmpty(path)) {
                // The path is resolved to a full URL for loading, while the share button below
                // shares the unresolved path. With no bundle or an empty path, nothing loads and
                // neither title bar button is wired.
                mWebView.loadUrl(ConfigsForHttpretrofitSDK.resolveUrl(Constants.getParamWebUrl(path, mWebView)));
                path.startsWith("http://web.example/words/?userId=0&words=");
                MyLogUtil.e("url_bundle=" + path);
                viewTitleBar.setleftImgButtonOnClick(this);
                viewTitleBar.setRightImgClickk(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showShare(path);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }, R.drawable.report_icon_share_nor);
            }
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogUtil.e("shouldOverrideUrlLoading url= " + url);
                // Checks run in this order, so a tel: URL that also contains plans goes to the
                // dialer rather than the price list.
                if (url.startsWith("tel:")) {//拨打电话
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showLong(R.string.erropen);
                        LogUtils.e("调用拨打电话应用出错");
                        e.printStackTrace();
                    }
                } else if (url.contains("plans")) {//购买套餐检测
                    // A URL containing new_plans.aspx loads in place. Any other URL containing
                    // plans is swallowed and opens PriceMenuActivity unless
                    // Constants.IS_CLOSE_BUY_MEAL is set.
                    if (url.contains("new_plans.aspx")) {
                        return false;
                    }
                    //关闭价格表页面
                    if (!Constants.IS_CLOSE_BUY_MEAL && !Constants.IS_CLOSE_BUY_MEAL) {
                        switchActivity(PriceMenuActivity.class, null);
                    }
                    MyLogUtil.d("url=plans");
                } else if (url.startsWith("weixin://")) {//微信公众号检测
                    toWechat(url);
                } else {
                    // Unmatched URLs get the default WebViewClient handling. Every branch above
                    // returns true, so the WebView does not load those URLs.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                return true;
            }
        });


        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the app; the URL goes to whatever app can browse
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    private void toWechat(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLong(R.string.erropen);
            LogUtils.e("调用微信出错");
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only for the page whose title equals the date_guide string, the stay is reported in
        // whole seconds. Entering at 10,000 ms and leaving at 105,900 ms gives 95,900 / 1000 = 95.
        if (getString(R.string.date_guide).equals(mTitle)) {
            HashMap<String, String> map = new HashMap<>();
            int duration = (int) ((System.currentTimeMillis() - enterTime) / 1000);
            map.put("时间", "停留时间/秒");
            MobclickAgentEventImpl.onEventValue(this, "time_DateCourse_Guide", map, duration);
        }
        try {
            // The WebView is detached from its container before destroy is called. Exceptions,
            // including a null WebView when initViews did not run, are printed so that
            // super.onDestroy still runs.
            containerForWV.removeAllViews();
            mWebView.stopLoading();
            containerForWV.removeAllViews();
            mWebView.destroy();
            mWebView = null;
            containerForWV = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history and leaves the activity only when there is nothing to
        // go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Methods marked JavascriptInterface are callable from page scripts as js_callback.shareUrl
     * and js_callback.BannerAndPop.
     */
    public class AndroidtoJs {
        @JavascriptInterface
        public void shareUrl(String url) {
            showShare(url);
        }

        //分享
        @JavascriptInterface
        public void BannerAndPop(String bannerAndPopBean) {
            // Expects a JSON object whose ShareLink, ShareTitle, ShareContent and ShareBigImage
            // fields become the share URL, title, text and image. type is never set, so it stays 0
            // and showShareAndPop adds its tracking parameters.
            BannerAndPopBean bean = new Gson().fromJson(bannerAndPopBean, BannerAndPopBean.class);
            ShareBean shareBean = new ShareBean();
            shareBean.url = bean.ShareLink;
            shareBean.title = bean.ShareTitle;
            shareBean.message = bean.ShareContent;
            shareBean.imageUrl = bean.ShareBigImage;
            showShareAndPop(shareBean);
        }
    }

    private class WebViewClientChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. When BaseApp.canTest(false) is true, a script also hides
            // the element with id header.
            pb.setProgress(newProgress);
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
                if (BaseApp.canTest(false)) {
                    view.loadUrl("javascript:document.getElementById(\"header\").setAttribute(\"style\",\"display:none;\");");
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void showShareAndPop(ShareBean bean) {
        String title = bean.title;
        final String message = bean.message;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);// title标题，微信、QQ空间等使用
        oks.setTitleUrl(bean.url);  //网友点进链接后，可以看到分享的详情
        oks.setText(message);// text是分享文本，所有平台都需要这个字段
        oks.setImageUrl(bean.imageUrl);  //网络图片的url
        oks.setUrl(bean.url);  //微信朋友圈使用
        oks.setSite(getString(skin.support.R.string.app_name));//QZone分享完之后返回应用时提示框上显示的名称
        oks.setSiteUrl(bean.url);//QZone分享参数
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only type 0 beans get a rewritten title URL; any other type is shared with the
                // URL as given.
                if (bean.type != 0) {
                    return;
                }
                // Query parameters for the shared link are the channel plus fixed sourceType,
                // device and tagId values. Wechat, WechatMoments, QQ and QZone add a shareID of 1
                // to 4, and other platforms get none. Being a HashMap, it gives no fixed parameter
                // order.
                HashMap<String, String> map = new HashMap<>();
                map.put("User_Source", Constants.Extra.getChannel(WebShardActivity.this));
                map.put("sourceType", "0");
                map.put("device", "0");
                map.put("tagId", String.valueOf(25));

                String platformName = platform.getName();
                if (Wechat.NAME.equals(platformName)) {
                    map.put("shareID", "1");
                } else if (WechatMoments.NAME.equals(platformName)) {
                    map.put("shareID", "2");
                    // Moments uses the message text as its title instead of the bean's title.
                    paramsToShare.setTitle(message);
                } else if (QQ.NAME.equals(platformName)) {
                    map.put("shareID", "3");
                } else if (QZone.NAME.equals(platformName)) {
                    map.put("shareID", "4");
                }
                // The map is appended to bean.url through UrlUtil.map2UrlString, so each
                // platform's link carries that platform's shareID.
                paramsToShare.setTitleUrl(bean.url + UrlUtil.map2UrlString(map, true));
            }
        });
        //启动分享GUI
        oks.show(this);
        // SinaWeibo is always hidden. QQ is hidden when its client is not valid on the device.
        oks.addHiddenPlatform(SinaWeibo.NAME);
        if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            oks.addHiddenPlatform(QQ.NAME);
        }
    }


    /**
     * Shares url with a fixed title, message and image taken from string resources. Only
     * WechatMoments gets the message as its title.
     */
    public void showShare(final String url) {
        final String title, message;
        title = getString(R.string.amazingChild_share_title);
        message = getString(R.string.amazingChild_share_message);

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);// title标题，微信、QQ空间等使用
        oks.setTitleUrl(url);  //网友点进链接后，可以看到分享的详情
        oks.setText(message);// text是分享文本，所有平台都需要这个字段

        oks.setImageUrl(getString(R.string.share_url_188));  //网络图片的url
        oks.setUrl(url);  //微信朋友圈使用
        oks.setSite(getString(skin.support.R.string.app_name));//QZone分享完之后返回应用时提示框上显示的名称
        oks.setSiteUrl(url);//QZone分享参数
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String platformName = platform.getName();
                if (WechatMoments.NAME.equals(platformName)) {
                    paramsToShare.setTitle(message);
                }
            }
        });
        //启动分享GUI
        oks.show(this);
        oks.addHiddenPlatform(SinaWeibo.NAME);
        ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid();
        if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            oks.addHiddenPlatform(QQ.NAME);
        }
    }

    /**
     * Carries data from the JavaScript bridge to showShareAndPop. type keeps the int default 0
     * unless it is set.
     */
    private class ShareBean {
        public int type;
        String title;
        String url;
        String message;
        String imageUrl;
    }

}
