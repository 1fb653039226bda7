/*
 * Shows a WebView page built from the Constants.Extra.NOPHONEREG path and intercepts its
 * navigations. initViews creates the WebView in code, puts it in the bound container and loads the
 * resolved start URL. It installs a chrome client that drives the progress bar and closes the
 * progress dialog. It also installs a WebViewClient that sends tel: links to the dialer and stores
 * an Acadsocid value in shared preferences. The lifecycle overrides pass pause and resume on to
 * the WebView and destroy it on exit.
 */
package com.syvotix.apps.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.learnmaskone.R;

/**
 * 没号码
 * 获取电话号码
 */
public class WebPhoneActivity extends BaseByActivity {

    @BindView(R.id.linearlayoutforwebview)
    ViewGroup linearlayoutforwebview;
    @BindView(R.id.view_title_bar)
    TitleBarView viewTitleBar;
    WebView mWebView;
    @BindView(R.id.pb)
    ProgressBar pb;
    WebSettings mWebSettings;

    @Override
    public int getLayoutId() {
        return R.layout.advice_setting_activity;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initViews() {
        // The dialog stays up until the chrome client reports progress 100.
        DialogUtil.showProgressDialog(this, null);
        mWebView = new WebView(this);
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        linearlayoutforwebview.addView(mWebView);
        viewTitleBar.setTitle(getResources().getString(R.string.tab_3));
        viewTitleBar.setleftImgButtonOnClick();
        // startUrl is final so that the WebViewClient below can compare later pages' hosts with
        // it.
        final String startUrl = ConfigsForHttpretrofitSDK.resolveUrl(Constants.getParamWebUrl(Constants.Extra.NOPHONEREG, mWebView));
        mWebView.loadUrl(startUrl);
        mWebView.setWebChromeClient(new WebViewClientChrome());
        mWebSettings = mWebView.getSettings();
        mWebSettings.setSavePassword(false);//网页的密码保存，如果此应用处理用户名和密码以远程服务器.
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogUtil.e("shouldOverrideUrlLoading= " + url);
                // Dial links open the dialer with the number filled in instead of loading in the
                // WebView. A failure to start the dialer is only printed.
                if (url.startsWith("tel:")) {//拨打电话
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (url.contains("Acadsocid")) {
                    // The id is accepted only while the current page is on the start URL's host.
                    // Otherwise the navigation is swallowed and nothing is stored.
                    if (!isSameHost(view.getUrl(), startUrl)) {
                        MyLogUtil.e("shouldoverrideurl ", url);
                        return true;
                    }
                    // Ending with "Acadsocid=123" gives "123", stored as int 123 under Uc_Uid in
                    // user_info. "Acadsocid=123&k=v" gives "123&k=v", which fails to parse and
                    // stores nothing. A URL ending in "Acadsocid=" splits into one part, because
                    // trailing empty strings are dropped, so it returns early.
                    String[] parts = url.split("Acadsocid=");
                    if (parts.length < 2) {
                        return true;
                    }
                    String Acadsocids = parts[1];
                    SPUtil spUtil = SPUtil.getSpUtil("user_info", Context.MODE_PRIVATE);
                    try {
                        spUtil.putSPValue("Uc_Uid", Integer.parseInt(Acadsocids));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    MyLogUtil.e("shouldoverrideurl ", url);
                    // Only URLs matching no branch return false, which lets the WebView load them
                    // itself. Every handled case ends in true.
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Hosts are compared case-insensitively. A null URL, or a page URL without a host, gives
     * false.
     */
    private static boolean isSameHost(String pageUrl, String startUrl) {
        if (pageUrl == null || startUrl == null) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        String startHost = Uri.parse(startUrl).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(startHost);
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        // Any exception here, such as a null WebView when initViews never ran, is printed so that
        // super.onDestroy still runs.
        try {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
            linearlayoutforwebview = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private class WebViewClientChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // Only full progress closes the dialog from initViews and hides the bar. Smaller
            // values just move the bar.
            if (newProgress == 100) {
                DialogUtil.dismissProgressDialog();
                pb.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
