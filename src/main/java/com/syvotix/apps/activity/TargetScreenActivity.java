package com.syvotix.apps.activity;

import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.learnmaskone.R;

/**
 * Base of the screens that callers only start: the screen_target layout, a title bar whose back
 * button closes the screen.
 */
public abstract class TargetScreenActivity extends AppCompatActivity {

    /** Shows screen_target titled titleRes; answers its page, to which a screen adds its content. */
    protected LinearLayout showTargetScreen(@StringRes int titleRes) {
        return showTargetScreen(null, titleRes);
    }

    /** Shows screen_target titled title, or titleRes when title is empty; answers its page. */
    protected LinearLayout showTargetScreen(CharSequence title, @StringRes int titleRes) {
        setContentView(R.layout.screen_target);
        TextView titleView = findViewById(R.id.title_target);
        if (TextUtils.isEmpty(title)) {
            titleView.setText(titleRes);
        } else {
            titleView.setText(title);
        }
        findViewById(R.id.back_target).setOnClickListener(v -> finish());
        return (LinearLayout) titleView.getParent().getParent();
    }

    /**
     * Shows screen_target titled as {@link #showTargetScreen(CharSequence, int)} does, with a
     * WebView below the title that loads url (mapped through the test-IP table) and its links.
     */
    protected WebView showWebPage(CharSequence title, @StringRes int titleRes, String url) {
        LinearLayout page = showTargetScreen(title, titleRes);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        page.addView(webView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!TextUtils.isEmpty(url)) webView.loadUrl(ConfigsForHttpretrofitSDK.resolveUrl(url));
        return webView;
    }
}
