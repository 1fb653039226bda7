/*
 * Shows a banner's link page in a WebView built at runtime, adds the app's channel and tag query
 * parameters to the URL, and connects the page to native actions: dialing, opening WeChat, opening
 * the price menu, sharing through ShareSDK's OnekeyShare, picking files for uploads and saving
 * long-pressed images. initViews reads the BannerBean passed by start(), configures the WebView
 * and its clients, and loads the page. The JavaScript object registered as js_callback lets the
 * page trigger sharing, closing, list navigation and image saving. File uploads pass through two
 * pending-callback fields that the chrome client fills and onActivityResult delivers and clears.
 * Lifecycle methods forward pause and resume to the WebView and tear it down in onDestroy, which
 * may also report the seconds spent since onCreate.
 */
package com.syvotix.apps.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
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
import com.syvotix.apps.bean.BannerBean;
import com.syvotix.apps.bean.ImageUrlBean;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.utils.UrlUtil;
import com.syvotix.apps.view.SaveImagePop;
import com.syvotix.apps.view.TitleBarViewNew;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.extralib.utlis.permission.PermissionHelper;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Random;

public class WebBannerShardActivity extends BaseByActivity {
    /**
     * Banner title shown in the title bar; set only when the banner has a non-empty link URL.
     */
    private String adTitle;
    /**
     * Banner passed through the 'extra_bean' extra by start(); when it is null or has no LinkUrl,
     * no page is loaded.
     */
    private BannerBean mItemBanderBean;
    /**
     * Holds the WebView added at runtime; onDestroy detaches the WebView from it before destroying
     * it.
     */
    ViewGroup containerForWV;
    /**
     * Created in initViews with the application context; onResume, onPause and onKeyDown
     * dereference it, so they depend on initViews having run first.
     */
    WebView mWebView;
    WebSettings mWebSettings;
    @BindView(R.id.pb)
    ProgressBar pb;

    /**
     * Pending upload callback from the legacy openFileChooser overloads; it receives a single Uri,
     * or null on cancel, and is then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;

    private String mTitle;

    /**
     * Pending upload callback from onShowFileChooser on Lollipop and later; onActivityResult
     * checks it before the legacy one.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code that ties the chooser started in toGetFile to the result handled in
     * onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;

    /**
     * Opens a system chooser for any openable content type. The pick comes back through
     * onActivityResult with FILECHOOSER_RESULTCODE, so one of the two callback fields must already
     * hold the waiting WebView callback.
     */
    private void toGetFile() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }


    private String TAG = "kdsjflfj";

    @Override
    public int getLayoutId() {
        return R.layout.advice_setting_activity_new;
    }

    /**
     * Routes a chooser result to whichever WebView callback is waiting. A cancelled pick or a
     * missing intent yields null, which WebView treats as no file. Returning early when nothing is
     * pending means a result for an old request leaves both fields alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // Used only for the legacy callback; the newer path rebuilds its own array from the
            // intent.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Builds the Uri array for the Lollipop callback. A multi-select ClipData fills one entry per
     * item, but when the intent also carries a data string, that single Uri replaces the array, so
     * two clip items plus a data Uri yield one element. A cancel leaves the array null. The
     * callback is cleared after one delivery, so a later chooser request starts fresh.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
        return;
    }

    @Override
    protected void initViews() {
        // Reads back the banner that start() stored; the cast expects a BannerBean.
        mItemBanderBean = (BannerBean) getIntent().getSerializableExtra("extra_bean");
        // The close button is hidden unless 'isShowClose' is true; start() does not set this
        // extra, so banners opened through it show no close button.
        boolean isShowClose = getIntent().getBooleanExtra("isShowClose", false);
        if (isShowClose) {
            findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        }
        // Built with the application context rather than the activity, then given full-size layout
        // params and added to the container by code.
        mWebView = new WebView(getApplicationContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerForWV = findViewById(R.id.linearlayoutforwebview);
        containerForWV.addView(mWebView);
        TitleBarViewNew tbvn = findViewById(R.id.view_title_bar);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mWebView.setWebChromeClient(new WebViewClientChrome());
        mWebSettings = mWebView.getSettings();
        // Enables the app cache and DOM storage, lets media autoplay without a user gesture, and
        // on API 21+ lets pages mix secure and plain HTTP resources.
        mWebSettings.setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);// 启用js 本地存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // JavaScript must be on for the js_callback bridge added below to be reachable from the
        // page.
        mWebSettings.setJavaScriptEnabled(true);//允许使用js
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        } else {
            try {
                Method m = mWebSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(mWebSettings, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        // Exposes an AndroidtoJs instance to page scripts as window.js_callback; each
        // @JavascriptInterface method becomes callable from JavaScript.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "js_callback");
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Re-applies the current mode, so the ALWAYS_ALLOW value set above stays in effect.
            mWebSettings.setMixedContentMode(mWebSettings.getMixedContentMode());
        }
        // The title and share button are set and the page is loaded only when a banner with a
        // non-empty LinkUrl arrived; otherwise the WebView stays empty.
        if (mItemBanderBean != null && !TextUtils.isEmpty(mItemBanderBean.LinkUrl)) {
            adTitle = mItemBanderBean.AdTitle;
            tbvn.setTitle(TextUtils.isEmpty(adTitle) ? "" : adTitle);
            // BannerIsShare of 1 hides the share button; any other value shows it and wires it to
            // the banner's ButtonInfo share data.
            int isShare = mItemBanderBean.BannerIsShare;
            // 设置左侧图标点击事件
            tbvn.setleftImgButtonOnClick(this);
            if (isShare != 1) {
                MyLogUtil.e("url_bundle=" + mItemBanderBean.LinkUrl);
                tbvn.setleftImgButtonOnClick(this);
                tbvn.setRightImgClickk(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showShareAndPop(mItemBanderBean.ButtonInfo);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, R.drawable.report_icon_share_nor);
            } else {
                tbvn.setRightBtnGone();
            }
            String appendUrl = mItemBanderBean.LinkUrl +
                            (mItemBanderBean.LinkUrl.contains("?") ? "&" : "?") +
                            "IsIOSKYX=0&SourceType=0&UserSource=" + Constants.Extra.getChannel(BaseApp.context) +// 来源
                            "&TagID=25";//标记ID
            LogUtils.e("WebBannerShardActivity", appendUrl);
            // The built URL passes through Constants.getParamWebUrl and WebActivity.loadUrl before
            // it reaches the WebView.
            WebActivity.loadUrl(mWebView, Constants.getParamWebUrl(appendUrl, mWebView));
        }
        // Decides for each navigation whether the WebView loads it (false) or the app consumes it
        // (true). The checks run in order, so an http link containing 'plans' is caught before the
        // generic http branch. For example, '…/plans/vip' opens PriceMenuActivity unless
        // Constants.IS_CLOSE_BUY_MEAL is set, while '…/new_plans.aspx' loads in place. Schemes
        // that match no branch fall through to true and are not loaded.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogUtil.e("shouldOverrideUrlLoading url= " + url);
                // tel: links open the dialer prefilled rather than placing a call; if that fails,
                // the erropen toast is shown.
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showLong(R.string.erropen);
                        LogUtils.e("调用拨打电话应用出错");
                        e.printStackTrace();
                    }
                } else if (url.contains("plans")) {
                    if (url.contains("new_plans.aspx")) {
                        return false;
                    }
                    if (!Constants.IS_CLOSE_BUY_MEAL) {
                        switchActivity(PriceMenuActivity.class, null);
                    }
                    MyLogUtil.d("url=plans");
                } else if (url.startsWith("weixin://")) {
                    toWechat(url);
                } else if (url.startsWith("http")) {
                    MyLogUtil.d("url=loadUrl");
                    return false;
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // WebResourceError.getDescription exists only from API 23, so older devices log
                // nothing here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LogUtils.e("webview错误:" + error.getDescription().toString());
                }
            }
        });
        // Downloads are not handled in the app; the URL is handed to another app through a
        // browsable VIEW intent.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    private void toWechat(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLong(R.string.erropen);
            LogUtils.e("调用微信出错");
            e.printStackTrace();
        }
    }

    /**
     * Chrome client that drives the progress bar and captures upload callbacks for the file
     * chooser.
     */
    private class WebViewClientChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // At 100 the bar is hidden and BaseApp.canTest(false) is called; nothing in this class
            // makes the bar visible again.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
                BaseApp.canTest(false);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Returning true tells WebView that the app will answer filePathCallback; the answer
         * arrives through onActivityResultAboveL.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            toGetFile();
            return true;
        }

        // Legacy file chooser callbacks invoked by older WebView versions
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            // All three overloads write the same field, so a second request before a result
            // replaces the first callback.
            mUploadMessage = uploadMsg;
            toGetFile();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            mUploadMessage = uploadMsg;
            toGetFile();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadMessage = uploadMsg;
            toGetFile();
        }
    }


    /**
     * Opens ShareSDK's one-key share panel for server-provided share data: title, text, thumbnail
     * and link come from the BannerAndPopBean, and the customize callback rewrites the links for
     * each platform just before sharing. The bean must be non-null because its fields are read at
     * once.
     */
    private void showShareAndPop(BannerAndPopBean bannerAndPopBean) {
        final String title = bannerAndPopBean.ShareTitle;
        final String message = bannerAndPopBean.ShareContent;
        OnekeyShare share = new OnekeyShare();
        share.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        share.setTitle(title);
        share.setTitleUrl(bannerAndPopBean.ShareLink);
        // text是分享文本，所有平台都需要这个字段
        share.setText(message);
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和
        // 微信的两个平台需要此参数
        share.setImageUrl(bannerAndPopBean.ShareLittleImage);
        // url仅在微信（包括好友和朋友圈）中使用
        share.setUrl(bannerAndPopBean.ShareLink);
        // site是分享此内容的网站名称，仅在QQ空间使用
        share.setSite(getString(skin.support.R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        share.setSiteUrl(bannerAndPopBean.ShareLink);
        // Errors are only printed and logged with their code; completion and cancel do nothing.
        share.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int code, Throwable throwable) {
                throwable.printStackTrace();
                LogUtils.e("sdsdsd", code + "========");
            }

            @Override
            public void onComplete(Platform platform, int code,
                                   HashMap<String, Object> result) {


            }

            @Override
            public void onCancel(Platform platform, int code) {
            }
        });

        share.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Tracking parameters added to the link for every platform: channel, sourceType 0
                // and tagId 25, plus a shareID of 1 to 5 for WeChat, Moments, QQ, QZone and Weibo
                // in that order; any other platform gets no shareID.
                HashMap<String, String> hashMap = new HashMap();
                hashMap.put("User_Source", Constants.Extra.getChannel(WebBannerShardActivity.this));
                hashMap.put("sourceType", "0");
                hashMap.put("tagId", String.valueOf(25));
                String platformName = platform.getName();
                if (Wechat.NAME.equals(platformName)) {
                    hashMap.put("shareID", "1");
                } else if (WechatMoments.NAME.equals(platformName)) {
                    hashMap.put("shareID", "2");
                    // Moments shows only a title, so the share text is used as its title.
                    paramsToShare.setTitle(message);
                } else if (QQ.NAME.equals(platformName)) {
                    hashMap.put("shareID", "3");
                } else if (QZone.NAME.equals(platformName)) {
                    hashMap.put("shareID", "4");
                } else if (SinaWeibo.NAME.equals(platformName)) {
                    hashMap.put("shareID", "5");
                }
                // Both link fields get ShareLink followed by whatever UrlUtil.map2UrlString
                // renders from the map, while siteUrl keeps the bare link.
                paramsToShare.setTitleUrl(bannerAndPopBean.ShareLink + UrlUtil.map2UrlString(hashMap));
                paramsToShare.setUrl(bannerAndPopBean.ShareLink + UrlUtil.map2UrlString(hashMap));
                paramsToShare.setSiteUrl(bannerAndPopBean.ShareLink);
                // Weibo gets its title rewritten as 'ShareTitle:' followed by the link with the
                // same tracking parameters.
                if (SinaWeibo.NAME.equals(platformName)) {
                    paramsToShare.setTitle(bannerAndPopBean.ShareTitle + ":" + bannerAndPopBean.ShareLink + UrlUtil.map2UrlString(hashMap));
                }
            }
        });
        // 启动分享GUI
        share.show(this);
        // QQ is added to the hidden platforms when ShareSDK reports that its client is not valid.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            share.addHiddenPlatform(QQ.NAME);
        }
    }


    @Override
    protected void initEvents() {
    }

    /**
     * Starts this activity from the application context via ActivityUtils, carrying 'path' and
     * 'title' in a Bundle.
     */
    public static void startSelf(String path, String title) {
        Intent intent = new Intent(Utils.getApp(), WebBannerShardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(intent);
    }

    /**
     * The serializable banner travels as 'extra_bean', the key initViews reads back.
     */
    public static void start(BannerBean banner) {
        Intent intent = new Intent(Utils.getApp(), WebBannerShardActivity.class);
        intent.putExtra("extra_bean", banner);
        ActivityUtils.startActivity(intent);
    }

    private long enterTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start of the stay timer that onDestroy reads.
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle so the WebView pauses and resumes its own processing
        // along with the activity.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stay time is reported only when mTitle equals the date_guide string. For example,
        // leaving 95,400 ms after onCreate sends 95, because the integer division drops the
        // fraction.
        if (getString(R.string.date_guide).equals(mTitle)) {
            HashMap<String, String> map = new HashMap<>();
            // 统计在日期攻略页面的停留秒数
            int secs = (int) ((System.currentTimeMillis() - enterTime) / 1000);
            map.put("时间", "停留时间/秒");
            MobclickAgentEventImpl.onEventValue(this, "time_DateCourse_Guide", map, secs);
        }
        // Detaching comes before stopLoading and destroy so the destroyed WebView has no parent;
        // the fields are nulled afterwards, so nothing may touch mWebView after this point.
        try {
            //防止webview内存泄露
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
        // Back steps through the WebView's history first; only when no history is left does the
        // default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 报道列表点击事件
    public void goMoreListActivity() {
        switchActivity(PriceMenuActivity.class, null);
    }

    /**
     * 封装本地分享方法
     *
     * @param shareUrl
     */
    public void showShare(String shareUrl) {
        final String title = getString(R.string.amazingChild_share_title);
        final String message = getString(R.string.amazingChild_share_message);
        OnekeyShare share = new OnekeyShare();
        share.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        share.setTitle(title);
        share.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        share.setText(message);
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和
        // 微信的两个平台需要此参数
        share.setImageUrl(getString(R.string.share_url_188));
        // url仅在微信（包括好友和朋友圈）中使用
        share.setUrl(shareUrl);
        // site是分享此内容的网站名称，仅在QQ空间使用
        share.setSite(getString(skin.support.R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        share.setSiteUrl(shareUrl);

        share.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                String platformName = platform.getName();
                if (WechatMoments.NAME.equals(platformName)) {
                    paramsToShare.setTitle(message);
                }
            }
        });
        // 启动分享GUI
        share.show(this);
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        boolean isValid = sina.isClientValid();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            share.addHiddenPlatform(QQ.NAME);
        }
    }

    /**
     * Bridge registered as js_callback; page scripts call its methods on a thread owned by WebView
     * rather than the main thread.
     */
    public class AndroidtoJs {

        //定义JS需要调用的方法
        //被JS调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void shareUrl(String data) {
            showShare(data);
        }

        /**
         * Parses the page's JSON into a BannerAndPopBean and opens the share panel; malformed JSON
         * is logged with the raw text and ignored.
         */
        @JavascriptInterface
        public void BannerAndPop(String json) {
            try {
                BannerAndPopBean bean = new Gson().fromJson(json, BannerAndPopBean.class);
                showShareAndPop(bean);
            } catch (Exception e) {
                LogUtils.e("js数据", "js数据异常:" + json);
            }
        }

        /**
         * Two spellings that JavaScript may call; both open the same list screen.
         */
        @JavascriptInterface
        public void ReportOrderLis() {
            goMoreListActivity();
        }

        @JavascriptInterface
        public void ReportOrderList() {
            goMoreListActivity();
        }

        /**
         * Closes the page only when the argument is null or empty; any non-empty JSON is ignored.
         */
        @JavascriptInterface
        public void GoClose(String json) {
            if (TextUtils.isEmpty(json)) {
                finish();
            }
        }

        /**
         * Long-press save flow: parse JSON whose url field names the image, load it as a Bitmap
         * with Glide, show a SaveImagePop, and on confirm request storage permission before
         * saveImage writes the file. The catch covers only parsing and starting the load; the
         * later steps run in callbacks.
         */
        @JavascriptInterface
        public void LongPressSave(String json) {
            try {
                ImageUrlBean data = new Gson().fromJson(json, ImageUrlBean.class);
                if (data != null) {
                    String url = data.url;
                    //下载图片
                    Glide.with(WebBannerShardActivity.this)
                            .asBitmap()
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    SaveImagePop saveImagePop = new SaveImagePop(WebBannerShardActivity.this);
                                    saveImagePop.setOnClickListeren(new SaveImagePop.OnConfirmClickListener() {
                                        @Override
                                        public void onConfirmListerern() {
                                            // Saving waits for storage permission; a denial shows
                                            // a toast and writes nothing.
                                            PermissionHelper.requestStorage(PermissionHelper.Permission.permissionReasonStoragePDF, new PermissionHelper.OnPermissionGrantedListener() {
                                                @Override
                                                public void onPermissionGranted() {
                                                    saveImage(resource);
                                                }
                                            }, new PermissionHelper.OnPermissionDeniedListener() {
                                                @Override
                                                public void onPermissionDenied() {
                                                    ToastUtil.showToast("缺少权限,无法保存图片");
                                                }
                                            });
                                        }
                                    });
                                    new XPopup.Builder(WebBannerShardActivity.this)
                                            .dismissOnTouchOutside(true)
                                            .asCustom(saveImagePop)
                                            .show();
                                }
                            });
                }
            } catch (Exception e) {
                LogUtils.e("分享json数据异常");
            }
        }

    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a 'test' folder under the public Pictures
     * directory, then asks the media scanner to index it. The name takes one random digit, so
     * there are ten possible names, JPEG_down0.jpg through JPEG_down9.jpg.
     */
    private void saveImage(Bitmap resource) {
        String fileName = "JPEG_down" + new Random().nextInt(10) + ".jpg";
        //创建目录
        String dirName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/test";
        File storageDir = new File(dirName);
        // 目录不存在且创建失败时不保存
        if (!storageDir.exists() ? storageDir.mkdirs() : true) {
            File image = new File(storageDir, fileName);
            String imagePath = image.getAbsolutePath();
            try {
                OutputStream fos = new FileOutputStream(image);
                //压缩为JPEG并写入文件
                resource.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                Toast.makeText(this, "图片保存成功", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            //添加到媒体库
            galleryAddPic(imagePath);
        }
    }

    //保存完成之后，通知 图库app
    private void galleryAddPic(String imagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    private class ShareBean {
        public int type;
        String title;
        String message;
        String imageUrl;
        String url;
    }
}
