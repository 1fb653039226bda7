package com.syvotix.web.pkg;

import com.syvotix.apps.activity.WebActivity;
import com.syvotix.web.export.ApiWeb;

/**
 * Opens {@link WebActivity} with the extras "path" (url) and "title".
 */
public class ApiWebImpl extends ApiWeb {

    @Override
    public void startSelf(String url, String title) {
        WebActivity.startSelf(url, title);
    }
}
