/*
 * Shows a tutor's comment page in a WebView built in code rather than from a layout. initViews
 * creates and configures the WebView, adds it to container, and then calls getData. getData builds
 * the page URL from the CLID of the "Top" record, lets setUrl adjust it, and loads it through
 * Constants.getParamWebUrl. When loading reaches 100%, injected JavaScript hides the page's first
 * Eval_top element. The lifecycle methods pause, resume and destroy the WebView along with the
 * activity.
 */
package com.syvotix.apps.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.bean.ItemClassRecord;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.MyLogUtil;

/**
 * 教师评论
 */
public class CommnentTeacherAcitvity extends BaseActivityy {
    WebView wv;
    WebSettings setting;
    protected String url;
    ItemClassRecord mItemClassRecord;

    @Override
    protected int getLayoutId() {
        // No layout id is given; the content is the WebView that initViews builds and adds to
        // container.
        return 0;
    }

    @Override
    protected void initViews() {
        wv = new WebView(getApplication());
        wv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setting = wv.getSettings();
        setting.setSavePassword(false);
        // JavaScript must be on, because the javascript: URLs loaded in getData and
        // onProgressChanged are what hide the Eval_top element.
        setting.setJavaScriptEnabled(true);
        setting.setBuiltInZoomControls(false);
        setting.setDisplayZoomControls(false);
        wv.requestFocus();    // 设置焦点
        wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        container.addView(wv);
        wv.setWebChromeClient(new WebViewClientChrome());
        // 移除系统默认注入的 JS 接口
        wv.removeJavascriptInterface("accessibilityTraversal");
        wv.removeJavascriptInterface("accessibility");
        wv.setWebViewClient(new WebViewClient() {    //设置WebViewClient
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogUtil.e("shouldOverrideUrlLoading:", url);
                // mailto:, geo: and tel: links go to an ACTION_VIEW intent, and returning true
                // stops the WebView from loading them itself; every other URL gets the default
                // handling.
                if (url.startsWith("mailto:") || url.startsWith("geo:")
                        || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // The default WebViewClient behaviour cancels the auth request, so pages that need
                // HTTP authentication get no credentials.
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }
        });
        getData();
    }

    private class WebViewClientChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100% a test-only toast may appear when BaseApp.canTest(false) allows it. The
            // script then hides the first Eval_top element; if the page has no such element, the
            // script fails inside the page only.
            if (newProgress == 100) {
                if (BaseApp.canTest(false)) {
                    showLongToast("网页加载完成！");
                }
                view.loadUrl("javascript:document.getElementsByClassName('Eval_top')[0].setAttribute(\"style\",\"display:none;\");");
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void getData() {
        // Without a "Top" record url stays null, unless setUrl sets it.
        mItemClassRecord = mBundle.getParcelable("Top");
        if (mItemClassRecord != null) {
            url = "https://www.learning.example/lps/app/comment.htm?clid=" + mItemClassRecord.CLID;
        }
        // setUrl runs after the default URL is built and before the check below, so an override
        // can replace it or supply one when there is no record.
        setUrl();
        // Only a url with a query string is passed through getParamWebUrl and loaded; without
        // the record there is none.
        if (url != null && url.contains("?"))
            wv.loadUrl(Constants.getParamWebUrl(url, wv));
        // The same hiding script runs again from WebViewClientChrome once progress reaches 100;
        // this call is issued right after the page load begins.
        wv.loadUrl("javascript:document.getElementsByClassName('Eval_top')[0].setAttribute(\"style\",\"display:none;\");");
    }

    protected void setUrl() {
    }

    @Override
    protected void settitleBar() {
        super.settitleBar();
        title.setText("教师评价");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != wv) {
            wv.onResume();
            wv.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != wv) {
            wv.onPause();
            // pauseTimers applies to every WebView in the process, not just this one; onResume
            // resumes them.
            wv.pauseTimers();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is taken out of container before destroy is called, because WebView.destroy
        // expects the view to be detached first; wv is then set to null so onPause and onResume
        // skip it.
        container.removeAllViews();
        if (null != wv) {
            wv.stopLoading();
            wv.removeAllViews();
            wv.destroy();
            wv = null;
        }
        container = null;
        super.onDestroy();
    }
}
