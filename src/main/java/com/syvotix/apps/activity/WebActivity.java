/*
 * Shows a web page inside a WebView that is created at runtime and placed into a layout container.
 * Some links are handled natively: phone links, plan links, WeChat scheme links and downloads.
 * Page scripts call back into the activity through the "js_callback" bridge to share, to close the
 * screen or to show a message popup. Page file inputs are served either by a system chooser or by
 * a camera/album popup, chosen by the "is_show_choicefile_pop" extra; the pending upload callback
 * is kept in a field until onActivityResult answers it. The static loadUrl sends logged-in users
 * through an SSO login redirect and adds a token header for the site's own hosts.
 */
package com.syvotix.apps.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.syvotix.apps.bean.ShardImageBean;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.SharePutParamUtils;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.utils.UiUtils;
import com.syvotix.apps.utils.UrlUtil;
import com.syvotix.apps.utils.UserUtils;
import com.syvotix.apps.view.BaseConFirmPop;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.apps.wedget.SetHeaderPop3;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.extralib.utlis.permission.PermissionHelper;
import com.syvotix.extralib.utlis.web.AndroidtoJsSub;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import top.zibin.luban.OnCompressListener;

public class WebActivity extends BaseByActivity {
    /**
     * Request code for the system chooser path; onActivityResult ignores any other code while the
     * popup mode is off.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;
    @BindView(R.id.pb)
    ProgressBar pb;
    /**
     * Holds the runtime-created WebView; onDestroy empties it and sets both fields to null.
     */
    ViewGroup containerForWV;  //另一种使用WebView的方法
    WebView mWebView;
    WebSettings mWebSettings;
    TitleBarView view_title;
    private String mTitle;
    private Uri mCutUri;
    private long enterTime;
    /**
     * Incremented on every received page title, so it counts title events rather than distinct
     * pages; onBackPressed uses it as the upper bound of back steps.
     */
    private int pageCount = 0;
    /**
     * Single-URI upload callback set by the openFileChooser overloads; each result path answers it
     * and then sets it to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-URI callback from onShowFileChooser; it is answered through onActivityResultAboveL or
     * directly with null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private String TAG = "上传文件";
    /**
     * Read from the "need_alter" extra in initViews; false leaves JavaScript alerts to the default
     * WebChromeClient handling.
     */
    boolean useOriginalAlert;
    /**
     * From the "is_go_first" extra; true makes onBackPressed rewind up to pageCount steps instead
     * of one.
     */
    private boolean isGoFirstUrl; //是否返回到第一个界面
    /**
     * From the "is_show_choicefile_pop" extra; selects the camera/album popup instead of the plain
     * system chooser and changes how onActivityResult matches request codes.
     */
    private boolean isShowFilechoicePop;
    private SetHeaderPop3 mHeaderPop;
    /**
     * Stored by toGetPic; toChosePhoto always passes null here.
     */
    private OnCompressListener compressListener;

    /**
     * Starts from the application context through ActivityUtils with the "path" and "title"
     * extras; "need_alter" is absent, so useOriginalAlert reads as false.
     */
    public static void startSelf(String url, String title) {
        Intent intent = new Intent(Utils.getApp(), WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Same as the two-argument form, plus the "need_alter" flag that switches on the custom alert
     * dialog.
     */
    public static void startSelf(String url, String title, boolean useOriginalAlert) {
        Intent intent = new Intent(Utils.getApp(), WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        intent.putExtra("need_alter", useOriginalAlert);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.advice_setting_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the two behaviour flags are read here; the title and path are read again in
        // initViews.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isGoFirstUrl = bundle.getBoolean("is_go_first", false);
            isShowFilechoicePop = bundle.getBoolean("is_show_choicefile_pop", false);
        }
        // Start of the dwell time that onDestroy reports in whole seconds.
        enterTime = System.currentTimeMillis();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initViews() {
        // The WebView is built with the application context and added to the container instead of
        // being inflated, which is why onDestroy removes it by hand before destroying it.
        mWebView=new WebView(getApplicationContext());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        containerForWV = findViewById(R.id.linearlayoutforwebview);
        containerForWV.addView(mWebView);


        view_title = findViewById(R.id.view_title_bar);
        view_title.setleftImgButtonOnClick(this);
        // The chrome client is attached before any load, so progress, title, alert and file
        // chooser events from the first page already reach it.
        mWebView.setWebChromeClient(new WebViewClientChrome());
        mWebSettings = mWebView.getSettings();
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setSavePassword(false);
        mWebSettings.setJavaScriptEnabled(true);
        // Every @JavascriptInterface method of AndroidtoJs becomes callable from page scripts as
        // js_callback.<name>; this depends on JavaScript being enabled on the line above.
        mWebView.addJavascriptInterface(new AndroidtoJs(), "js_callback"); // 设置js可以直接调用原生
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(mWebSettings.getMixedContentMode());
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // mTitle changes only for a non-empty title, but the bar receives the raw value either
            // way; mTitle is later compared in onDestroy and passed to the share utility.
            String title = bundle.getString("title");
            if (!TextUtils.isEmpty(title))
                mTitle = title;
            view_title.setTitle(title);
            String url_bundle = bundle.getString("path");
            // With an empty path nothing is loaded, and useOriginalAlert keeps its default of
            // false.
            if (!TextUtils.isEmpty(url_bundle)) {
                initBeforeLoadUrl();
                // Two fixed addresses load exactly as given, with no added parameters; the static
                // loadUrl also excludes them from SSO wrapping. Every other path first gets
                // parameters from Constants.getParamWebUrl.
                if (url_bundle.equals("https://docs-site.example/-2/")
                        || url_bundle.equals("https://docs-site.example/y-s-z-c/  ")) {
                    mWebView.loadUrl(url_bundle);
                } else {
                    loadUrl(mWebView, Constants.getParamWebUrl(url_bundle, mWebView));
                }
                useOriginalAlert = getIntent().getBooleanExtra("need_alter", false);
                url_bundle.startsWith("http://web.app-host.example/words/?userId=0&words=");
                LogUtils.e("url_bundle=" + url_bundle);
            }
        }


        // Returning true means the activity consumed the navigation and the WebView stays on its
        // page; returning false lets the WebView load the address itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogUtil.e("shouldOverrideUrlLoading url= " + url);
                // A failed dialer launch is caught and shown as a toast, and the method still
                // returns true, so the page never tries to load the tel: link.
                if (url.startsWith("tel:")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (Exception e) {
                        ToastUtils.showLong(R.string.erropen);
                        LogUtils.e("调用拨打电话应用出错");
                        e.printStackTrace();
                    }
                } else if (url.contains("plans")) {
                    if (url.contains("new_plans.aspx")) {
                        return false;
                    } else if (Constants.IS_CLOSE_BUY_MEAL) {
                        return false;
                    }
                    switchActivity(PriceMenuActivity.class, null);
                    MyLogUtil.d("url=plans");
                } else if (url.startsWith("weixin://")) {
                    toWechat(url);
                } else {
                    return false;
                }
                return true;
            }
        });
        // Downloads are not handled inside the WebView; the address is given to an external app
        // that can view browsable links.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is paused and resumed with the activity so that its page activity follows
        // the screen lifecycle.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dwell time is reported only when the page title equals the date_guide string. For
        // example, leaving 12,500 ms after entry sends a value of 12 seconds, because integer
        // division truncates.
        if (getString(R.string.date_guide).equals(mTitle)) {
            HashMap<String, String> map = new HashMap<>();
            int secondTime = (int) ((System.currentTimeMillis() - enterTime) / 1000);
            map.put("时间", "停留时间/秒");
            MobclickAgentEventImpl.onEventValue(this, "time_DateCourse_Guide", map, secondTime);
        }

        // The WebView is detached from its container before destroy() is called; exceptions are
        // swallowed so that super.onDestroy always runs.
        try {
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
        // While the history has entries, the back key is consumed here and moves one page back;
        // otherwise the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class WebViewClientChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Once progress reaches 100 the bar is hidden. When BaseApp.canTest(false) returns
            // true, a script also hides the page element whose id is "header".
            pb.setProgress(newProgress);
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
                if (BaseApp.canTest(false)) {
                    view.loadUrl("javascript:document.getElementById(\"header\").setAttribute(\"style\",\"display:none;\");");
                }
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title replaces the title passed in the extras.
            view_title.setTitle(title);
            pageCount++;
        }

        //新窗口请求在当前WebView中打开
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The requesting WebView itself is handed back as the new window, so target=_blank
            // links and window.open load in place.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true below tells the WebView that the activity will confirm the JsResult.
            // The page script stays blocked until result.confirm() is called, which is why both
            // the button and the cancel path confirm it.
            if (!useOriginalAlert) {
                return super.onJsAlert(view, url, message, result);
            }
            final AlertDialog.Builder b = new AlertDialog.Builder(WebActivity.this, AlertDialog.THEME_HOLO_LIGHT);
            b.setCancelable(false);
            LayoutInflater docInflater = LayoutInflater.from(WebActivity.this);
            View document = docInflater.inflate(R.layout.dialog_alter, null);
            TextView msg = document.findViewById(R.id.tv_message);
            msg.setText("" + message);
            TextView btn_confirm = document.findViewById(com.syvotix.common.R.id.tv_confirm);
            Dialog dialog = b.create();
            // The custom content view and the 300dp width are applied after show(), because the
            // dialog window is set up only once it is shown.
            dialog.show();
            try {
                dialog.getWindow().setContentView(document);
                dialog.getWindow().setLayout(UiUtils.dip2px(WebActivity.this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        result.confirm();
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Cancel is blocked by setCancelable(false) on the builder, but this listener still
            // confirms the result if the dialog gets cancelled some other way.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        result.confirm();
                    } catch (Exception e) {
                    }
                }
            });
            return true;
        }

        /**
         * Returning true commits the activity to answering filePathCallback later; the result
         * paths answer it with URIs, or with null on cancel or error.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Callback used to notify the web view of the URI(s)
            // the user has chosen.从相册选择文件
            mUploadCallbackAboveL = filePathCallback;
            toGetFile();
            return true;
        }

        /**
         * These three overloads are not overrides; they match the hooks that older WebView
         * versions call by name, and each stores the single-URI callback.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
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

    private void toWechat(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showLong(R.string.erropen);
            LogUtils.e("调用微信出错");
            e.printStackTrace();
        }
    }

    /**
     * When the popup mode is off, any app that can return an openable image is offered, with
     * FILECHOOSER_RESULTCODE as the request code; otherwise the camera/album popup opens.
     */
    private void toGetFile() {
        if (!isShowFilechoicePop) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        } else {
            toChosePhoto();
        }
    }

    private void toChosePhoto() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        // The popup is anchored to the first child of the content root, which is the activity's
        // inflated layout.
        View contentView = viewGroup.getChildAt(0);
        toGetPic(contentView, null);
    }

    /**
     * @param contentView
     */
    protected final void toGetPic(View contentView, OnCompressListener compressListener) {
        // The camera item asks for camera and storage permissions and the album item asks for
        // storage only; each opens its picker only from the granted-callback lambda. The cancel
        // item answers the pending callbacks with null.
        this.compressListener = compressListener;
        mHeaderPop = new SetHeaderPop3(this, contentView, new SetHeaderPop3.UploadImageListener() {
            @Override
            public void itemCamera() {  //相机
                PermissionHelper.request(
                        PermissionHelper.Permission.permissionReasonPicfromcamera,
                        () -> {
                            cameraPic();

                        }, null, "CAMERA", "STORAGE");
            }

            @Override
            public void itemPhoto() {  //相册
                PermissionHelper.requestStorage(
                        PermissionHelper.Permission.permissionReasonPicfromalbum,
                        () -> {
                            photoPic();
                        }, null);
            }

            @Override
            public void itemCnacle() {
                cancelCallback();

            }
        });
        mHeaderPop.show();
    }

    /**
     * Answers whichever upload callbacks are pending with null, so the page sees the chooser as
     * cancelled.
     */
    public void cancelCallback() {
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
        }
    }

    // 手机相机拍照
    private File mCameraFile;
    /**
     * Request codes for the popup mode; PICTURE_CROP only produces an error toast in
     * onActivityResult when mCutUri is null.
     */
    protected final static int PHONE_CAMERA = 9527;   //调用相机
    protected final static int PICTURE_CROP = 9999;   //图片需要剪切
    protected final static int SCAN_OPEN_PHONE = 7259;  //打开相册
    public final void cameraPic() {
        // The file name comes from a millisecond timestamp, and the file is placed in the external
        // cache directory. onActivityResult reads mCameraFile back after the capture, so this
        // field must survive until the result arrives.
        String imageFileName = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + ".jpeg";
        mCameraFile = new File(getExternalCacheDir(), imageFileName);
        Uri capturedFileUri = UriUtils.file2Uri(mCameraFile);
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, the output URI from UriUtils.file2Uri is passed to the camera app
            // together with a read grant.
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        mIntent.putExtra("return-data", false);
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedFileUri);
        try {
            startActivityForResult(mIntent, PHONE_CAMERA);
        } catch (Exception e) {
            ToastUtils.showShort("打开失败,请重试");
        }
    }

    // 从相册选择照片
    public final void photoPic() {
        // Picks one image from the external media store; the result comes back under
        // SCAN_OPEN_PHONE.
        Intent mIntent = new Intent(Intent.ACTION_PICK);
        mIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(mIntent, SCAN_OPEN_PHONE);
        } catch (Exception e) {
            ToastUtils.showShort("打开失败,请重试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Popup mode off: only the chooser request code counts. Data that is null or a result that
        // is not OK yields null. The multi-URI callback takes priority and goes through
        // onActivityResultAboveL; otherwise the single-URI callback gets the one URI.
        if (!isShowFilechoicePop) {
            if (requestCode != FILECHOOSER_RESULTCODE) {
                return;
            }
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
            return;
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHONE_CAMERA:
                    Uri capturedFileUri = Uri.fromFile(mCameraFile);
                    mCutUri = capturedFileUri;
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(capturedFileUri);
                        mUploadMessage = null;
                    }
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{capturedFileUri});
                        mUploadCallbackAboveL = null;
                    }
                    break;
                case PICTURE_CROP:
                    if (mCutUri == null) {
                        ToastUtils.showShort("出错了, 请重试");
                    }
                    break;
                case SCAN_OPEN_PHONE: {
                    // The media store's DATA column is queried to get a real file path, so that
                    // the file's existence and size can be checked before the content URI is
                    // handed to the page.
                    Uri imageUri = data.getData();
                    if (imageUri == null) {
                        ToastUtils.showShort("已找不到该图片");
                        return;
                    }
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // 获取选中图片的路径
                    if (imageUri == null) {
                        ToastUtils.showShort("已找不到该图片");
                        return;
                    }
                    Cursor cursor = getContentResolver().query(imageUri, proj, null, null, null);
                    String picPath = "";
                    if (null != cursor) {
                        cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(proj[0]);
                        // The path stays empty when the cursor has no rows or no DATA column; the
                        // code then falls through to the "not found" toast and null answers below.
                        picPath = cursor.getCount() > 0 && column_index >= 0 ? cursor.getString(column_index) : "";
                        cursor.close();
                    }
                    if (!TextUtils.isEmpty(picPath)) {
                        File file = new File(picPath);
                        if (file.exists()) {
                            // The limit is 5,222,400 bytes, which is 5,100 KiB and just under 5
                            // MiB. For example, a 6,000,000-byte image triggers the toast, and
                            // both callbacks get null.
                            if (file.length() > 5222400) {

                                ToastUtil.showToast(this, "图片不能大于5M");
                                //回调
                                if (mUploadMessage != null) {
                                    mUploadMessage.onReceiveValue(null);
                                    mUploadMessage = null;
                                }
                                if (mUploadCallbackAboveL != null) {
                                    mUploadCallbackAboveL.onReceiveValue(null);
                                    mUploadCallbackAboveL = null;
                                }
                                return;
                            }
                            //回调
                            if (mUploadMessage != null) {
                                mUploadMessage.onReceiveValue(imageUri);
                                mUploadMessage = null;
                            }
                            if (mUploadCallbackAboveL != null) {
                                // In popup mode onActivityResultAboveL skips its request-code
                                // check, so it builds the answer from the data that this pick
                                // returned.
                                onActivityResultAboveL(requestCode, resultCode, data);
                                mUploadCallbackAboveL = null;
                            }
                            return;

                        }
                    }
                    //回调
                    ToastUtils.showShort("已找不到该图片");
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                    }
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
            }
        } else {
            //回调
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;

            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // The request-code and null guard applies only when the popup mode is off; in popup mode
        // the caller has already checked that the callback is not null.
        if (!isShowFilechoicePop) {
            if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
                return;
            }
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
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
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
        return;
    }

    /**
     * Gson target for the ShareFailMessage bridge call; its one field holds the text shown in the
     * confirm popup.
     */
    public static class ShareFailMes {
        public String ShareFailMes;
    }

    /**
     * Bridge methods are called from the WebView's JavaScript thread, not the main thread;
     * showToastPop and showSharePopType therefore post their UI work through runOnUiThread.
     */
    public class AndroidtoJs extends AndroidtoJsSub {
        @JavascriptInterface
        public void shareUrl(String url) {
            showShare(url);
        }

        @JavascriptInterface
        public void BannerAndPop(String dataJson) {
            // Maps the page's JSON share fields onto a ShareBean. Its type stays 0, so
            // showShareAndPop adds the tracking parameters to the title link.
            BannerAndPopBean bean = new Gson().fromJson(dataJson, BannerAndPopBean.class);
            ShareBean shareBean = new ShareBean();
            shareBean.url = bean.ShareLink;
            shareBean.title = bean.ShareTitle;
            shareBean.message = bean.ShareContent;
            shareBean.imageUrl = bean.ShareBigImage;
            showShareAndPop(shareBean);
        }


        @JavascriptInterface
        public void GoClose() {
            finish();
        }

        @JavascriptInterface
        public void ShareChannel(String json) {
            try {
                ShardImageBean bean = new Gson().fromJson(json, ShardImageBean.class);
                if (bean != null) {
                    showSharePopType(bean, "底部");
                }
            } catch (Exception e) {
                LogUtils.e("分享json数据异常");
            }
        }

        @JavascriptInterface
        public void ShareFailMessage(String json) {
            try {
                ShareFailMes bean = new Gson().fromJson(json, ShareFailMes.class);
                if (bean != null) {
                    showToastPop(bean);
                }
            } catch (Exception e) {
                LogUtils.e("分享json数据异常");
            }
        }

    }
    public void showToastPop(final ShareFailMes json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The popup is centred over the WebView container and shows the page-supplied
                // text; show failures are caught and printed.
                BaseConFirmPop pop = new BaseConFirmPop(WebActivity.this, json.ShareFailMes);
                try {
                    pop.showAtLocation((View) findViewById(R.id.linearlayoutforwebview), Gravity.CENTER, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * type 0, the default int value, turns on the shareID tracking parameters in showShareAndPop.
     */
    protected class ShareBean {
        public int type;
        String title;
        String message;
        String imageUrl;
        String url;
    }
    protected void showShareAndPop(ShareBean bean) {
        final String title = bean.title;
        final String message = bean.message;
        String imageUrl = bean.imageUrl;

        // 分享
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);  //标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitleUrl(bean.url);
        oks.setText(message);   //分享文本，所有平台都需要这个字段
        oks.setImageUrl(imageUrl);
        oks.setUrl(bean.url);//网友点击分享链接后可以跳
        oks.setSite(getString(skin.support.R.string.app_name));
        oks.setSiteUrl(bean.url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For type 0, the string built by UrlUtil.map2UrlString from the channel, the
                // fixed source/device/tag values and a platform shareID (1 to 4) is appended to
                // the title link. Platforms outside the four get no shareID; WechatMoments also
                // shows the message text as its title.
                if (bean.type == 0) {
                    /*分享按钮ID：
	1：微信
	2：微信朋友圈
	3：QQ好友
	4：QQ空间*/
                    HashMap<String, String> params = new HashMap<>();
                    params.put("User_Source", Constants.Extra.getChannel(WebActivity.this));
                    params.put("sourceType", "0");
                    params.put("device", "0");
                    params.put("tagId", "25");
                    String plantName = platform.getName();
                    if (Wechat.NAME.equals(plantName)) {
                        params.put("shareID", "1");
                    } else if (WechatMoments.NAME.equals(plantName)) {
                        params.put("shareID", "2");
                        paramsToShare.setTitle(message);
                    } else if (QQ.NAME.equals(plantName)) {
                        params.put("shareID", "3");
                    } else if (QZone.NAME.equals(plantName)) {
                        params.put("shareID", "4");
                    }
                    paramsToShare.setTitleUrl(bean.url + UrlUtil.map2UrlString(params, true));
                }
            }
        });
        oks.show(this);
        // SinaWeibo is always hidden, and QQ is hidden when ShareSDK reports its client as not
        // valid.
        oks.addHiddenPlatform(SinaWeibo.NAME);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            oks.addHiddenPlatform(QQ.NAME);
        }
    }

    /**
     * @param url 分享链接
     */
    public void showShare(String url) {
        // Title, text and image come from fixed string resources; only the link comes from the
        // page.
        final String title = getString(R.string.amazingChild_share_title);
        final String message = getString(R.string.amazingChild_share_message);
        String imageUrl = getString(R.string.share_url_188);

        // 分享
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);  //标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitleUrl(url);
        oks.setText(message);   //分享文本，所有平台都需要这个字段
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);//网友点击分享链接后可以跳
        oks.setSite(getString(skin.support.R.string.app_name));
        oks.setSiteUrl(url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

                String plantName = platform.getName();
                // WechatMoments shows the message text in place of the title; the other platforms
                // keep the default fields set above.
                if (WechatMoments.NAME.equals(plantName)) {
                    paramsToShare.setTitle(message);
                }
            }
        });
        oks.show(this);
        oks.addHiddenPlatform(SinaWeibo.NAME);
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        boolean clientValidSina = sina.isClientValid();
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (!qq.isClientValid()) {
            oks.addHiddenPlatform(QQ.NAME);
        }
    }

    /**
     * 固定模板分享
     *
     * @param mShardImageBean
     */
    public void showSharePopType(final ShardImageBean mShardImageBean, final String share_position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread and passes the page title and the share position to
                // SharePutParamUtils, which builds the template share.
                new SharePutParamUtils(mTitle, share_position).showSharePopType(WebActivity.this, mShardImageBean);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // With no WebView or no history the activity finishes; otherwise the cache mode is set to
        // LOAD_NO_CACHE before going back, so the page it returns to is loaded again from the
        // network.
        if (mWebView == null || !mWebView.canGoBack()) {
            finish();
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (isGoFirstUrl) {
                // Up to pageCount goBack calls are made, each one guarded by canGoBack. For
                // example, a pageCount of 3 makes at most three steps toward the first page.
                for (int i = 0; i < pageCount; i++) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }
            } else {
                mWebView.goBack();
            }
        }
    }

    /**
     * Runs just before the first load in initViews; it is empty here and public, so a subclass can
     * override it to prepare the WebView.
     */
    public void initBeforeLoadUrl() {
    }

    //加载url，已登录时经SSO登录页跳转
    public static void loadUrl(WebView webView, String url) {
        try {
            // SSO wrapping happens only for a logged-in user, for addresses that start with http
            // or https and do not contain the two excluded addresses.
            if (UserUtils.isLogin() && !url.contains("https://docs-site.example/y-s-z-c/  ")
                    && !url.contains("https://docs-site.example/-2/")) {
                String prefix = null;
                if (url.startsWith("https")) {
                    prefix = "https";
                } else if (url.startsWith("http")) {
                    prefix = "http";
                }
                if (prefix != null) {
                    String loginUrl;
                    // split("://")[1] keeps the host part after the scheme. The address is checked
                    // against the www, IES and m hosts in that order, and the first match wraps
                    // the whole URL-encoded address into that host's SSO login page with the
                    // original scheme. For example, ':' becomes %3A and '/' becomes %2F inside
                    // RedirecUrl.
                    String www = com.syvotix.extralib.Constants.SYVOTIX_www.split("://")[1];
                    if (url.contains(www)) {
                        loginUrl = "/SSO/Login.aspx?RedirecUrl=";
                        url = prefix + "://" + www + loginUrl + URLEncoder.encode(url, "UTF-8");
                    } else {
                        String ies = com.syvotix.extralib.Constants.SYVOTIX_IES.split("://")[1];
                        if (url.contains(ies)) {
                            loginUrl = "/SSO/Login.aspx?RedirecUrl=";
                            url = prefix + "://" + ies + loginUrl + URLEncoder.encode(url, "UTF-8");
                        } else {
                            String m = com.syvotix.extralib.Constants.SYVOTIX_m.split("://")[1];
                            if (url.contains(m)) {
                                loginUrl = "/SSO/Login.aspx?RedirecUrl=";
                                url = prefix + "://" + m + loginUrl + URLEncoder.encode(url, "UTF-8");
                            } else {
                                // For this host the login page is built on SYVOTIX_www with that
                                // constant's own scheme, not the scheme of the original address.
                                String spoken_English = "https://more.learn-site.example".split("://")[1];
                                if (url.contains(spoken_English)) {
                                    loginUrl = "/SSO/Login.aspx?RedirecUrl=";
                                    url = com.syvotix.extralib.Constants.SYVOTIX_www + loginUrl
                                            + URLEncoder.encode(url, "UTF-8");
                                }
                            }
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, String> extraHeaders = new HashMap<>();//请求头携带token，只发往本站的www、ies和m
        // The token header is added only when one of the three host constants ends with "://" plus
        // this authority. A constant that carries a trailing path or slash therefore never
        // matches.
        String authority = "://" + Uri.parse(url).getAuthority();
        if (com.syvotix.extralib.Constants.SYVOTIX_www.endsWith(authority) || com.syvotix.extralib.Constants.SYVOTIX_IES.endsWith(authority)
                || com.syvotix.extralib.Constants.SYVOTIX_m.endsWith(authority))
            extraHeaders.put("token", UserUtils.getToken());
        // The address is passed through ConfigsForHttpretrofitSDK.resolveUrl before loading, while
        // the log records it as it was before that call.
        webView.loadUrl(ConfigsForHttpretrofitSDK.resolveUrl(url), extraHeaders);
        MyLogUtil.e("WebView-URL_SSO", url);
    }


}
