package com.syvotix.extralib.utlis.web;

/**
 * Base of the objects a WebView exposes to its pages with addJavascriptInterface; subclasses
 * declare the @JavascriptInterface methods.
 */
public abstract class AndroidtoJsSub {
}
