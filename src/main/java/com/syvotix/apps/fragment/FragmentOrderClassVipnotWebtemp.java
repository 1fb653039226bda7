/*
 * Shows a web page inside a fragment and reads a user id back from the page's navigation.
 * initViews builds a WebView in code, adds it to the bound container, records the start URL's host
 * and loads that URL. A progress dialog and a loading image cover the screen until the page
 * reports full progress. The WebViewClient sends tel: links to the dialer. For links that contain
 * the Acadsocid marker and are on the start host, it stores the parsed id in the user_info
 * preferences. Lifecycle and hide/show callbacks pause and resume the WebView, and onDestroy tears
 * it down, so initViews must run before onResume uses mWebView.
 */
package com.syvotix.apps.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.syvotix.apps.base.mvp.EmptyView;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.learnmaskone.R;

public class FragmentOrderClassVipnotWebtemp extends BaseByFragment {


    String channel;
    @BindView(R.id.view_title_bar)
    TitleBarView viewTitleBar;
    @BindView(R.id.linearlayoutforwebview)
    ViewGroup linearlayoutforwebview;
    /**
     * Created in initViews rather than bound from the layout, and null after onDestroy.
     */
    WebView mWebView;
    @BindView(R.id.pbb)
    EmptyView emptyView;
    @BindView(R.id.pb)
    ProgressBar progressBar;

    @BindView(R.id.new_title_view)
    TextView newTitleView;

    /**
     * Host of the start URL, set in initViews before loading. It stays null if building that URL
     * throws, and then isStartHost never matches, so no id is stored.
     */
    private String mStartHost;

    @Override
    public int getLayoutId() {
        return R.layout.advice_setting_activity;
    }

    @Override
    protected int getStatusColor() {
        return R.color.syvotix_1abc9c;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        DialogUtil.showProgressDialog(getActivity(),null);
        // Built with the activity context and sized to fill linearlayoutforwebview.
        mWebView = new WebView(getActivity());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linearlayoutforwebview.addView(mWebView);
        viewTitleBar.setTitle(getResources().getString(R.string.tab_3));
        viewTitleBar.setleftImgButtonOnClick();
        // The title bar is hidden, and newTitleView shows the same tab title instead.
        viewTitleBar.setVisibility(View.GONE);
        newTitleView.setVisibility(View.VISIBLE);
        newTitleView.setText(getResources().getString(R.string.tab_3));
        progressBar.setVisibility(View.GONE);
        // The loading image on white stays in front until WebViewClientChrome sees progress 100.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setImageResource(com.syvotix.extralib.R.drawable.loading);
        emptyView.setBackgroundColor(Color.WHITE);
        mWebView.setWebChromeClient(new WebViewClientChrome());
        mWebSettings = mWebView.getSettings();
        mWebSettings.setAppCacheEnabled(true); // 开启H5(APPCache)缓存功能
        mWebSettings.setSavePassword(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogUtil.e("phone= " + url);
                // A phone link dials its own number.
                if (url.startsWith("tel:")) {
                    try{
                        Intent intent=new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(url));
                        // On a device with no dialer startActivity throws; the catch keeps the
                        // page running.
                        startActivity(intent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                } else if (url.contains("Acadsocid")) {//说明注册成功,返回Uc_Uid
                    // Only a marker on the start page's host counts. Case is ignored, so HOST and
                    // host match.
                    if (isStartHost(url)) {
                        // Keeps the text after the first "Acadsocid=". "...?Acadsocid=123" gives
                        // 123. "...=123&x=1", "...=" and a marker without "=" fail parseInt, so
                        // nothing is stored.
                        String uid = url.contains("Acadsocid=") ? url.split("Acadsocid=", -1)[1] : "";
                        SPUtil spUtil = SPUtil.getSpUtil("user_info", Context.MODE_PRIVATE);
                        try {
                            // Stored as an int under Uc_Uid in the private user_info preferences.
                            spUtil.putSPValue("Uc_Uid",Integer.parseInt(uid));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The default handler returns false, so the WebView loads every other URL
                    // itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // tel: and Acadsocid URLs are consumed here even when dialing or the host check
                // fails, so the page never navigates to them.
                return true;
            }
        });
        try {
            //无号码注册
            String startUrl = ConfigsForHttpretrofitSDK.resolveUrl(Constants.getParamWebUrl(Constants.Extra.NOPHONEREG, mWebView));
            // Saved before loadUrl so the first navigation callbacks can already compare hosts
            // against it.
            mStartHost = Uri.parse(startUrl).getHost();
            mWebView.loadUrl(startUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        getFocus();
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden) {
            // pauseTimers stops JavaScript timers for every WebView in the process, while onPause
            // halts only this view; showing again reverses both.
            mWebView.pauseTimers();
            mWebView.onPause();
        } else {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    WebSettings mWebSettings;

    private void getFocus() {

    }

    /**
     * Returns false for a URL with no host, and whenever mStartHost is null.
     */
    private boolean isStartHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(mStartHost);
    }

    private class WebViewClientChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the final value closes the dialog and hides the loading image; values below 100
            // leave both showing.
            if (newProgress == 100) {
                DialogUtil.dismissProgressDialog();
                emptyView.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.pauseTimers();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            // Loading stops before destroy, and the fields are cleared afterwards; any exception
            // is printed and super.onDestroy still runs.
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
            linearlayoutforwebview = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }



}
