package com.syvotix.web.export;

import com.blankj.utilcode.util.ApiUtils;

/**
 * Module API of the in-app web page.
 */
public abstract class ApiWeb extends ApiUtils.BaseApi {

    /**
     * Opens url in the in-app web screen.
     *
     * @param title title bar text; may be null
     */
    public abstract void startSelf(String url, String title);
}
