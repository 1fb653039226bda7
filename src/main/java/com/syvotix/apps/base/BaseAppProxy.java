/*
 * Holds the start-up steps of a BaseApp: the constructor calls IPUtils.getNetIp and initialises
 * UihijackSDK, and the other methods set up analytics hooks, SharedPreferences and the image
 * loader. initSyvotixSDKs first registers activity callbacks, then sets test mode and installs an
 * HTTP listener that turns requests to api.school.example hosts into analytics events. While
 * ConfigsCommon.isOpenWhenTest is on, each newly created activity gets a draggable button that
 * opens a dialog. The dialog rewrites the shared static Constants fields (base hosts, user ids,
 * VIP and test flags), rebuilds the test-IP table and requests a fresh token. The image loader
 * reads the same test-IP table through resolveUrl, so the overrides also apply to image downloads.
 */
package com.syvotix.apps.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.syvotix.apps.base.mvp.BaseP;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.IPUtils;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.utils.U_SP;
import com.syvotix.apps.wedget.DragViewUtil;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.common.R;
import com.syvotix.common.config.ConfigsCommon;
import com.syvotix.extralib.network.http.HttpUtil;
import com.syvotix.extralib.utlis.account.UserUtils;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.aclassroom.FopenPresenter;
import com.bangcle.antihijack.api.UihijackSDK;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * Package-private helper bound to one BaseApp; every init method below works through that
 * application.
 */
class BaseAppProxy {
    public BaseApp getApplication() {
        return mApplication;
    }

    /**
     * Set once in the constructor and used as the Context for preferences, the image loader and
     * the lifecycle callbacks.
     */
    private BaseApp mApplication;

    BaseAppProxy(BaseApp application) {
        mApplication = application;
        IPUtils.getNetIp();

        // Runs during construction, so it is in place before any of the init methods of this proxy
        // are called.
        UihijackSDK.initailise(mApplication, true, null);//加固
    }

    /**
     * 解决finalize 超时的异常问题
     */
    static void avoidFinalizeTimeoutCrash() {
        // The previous handler is captured before the replacement so that every crash not filtered
        // below still reaches it.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Both conditions must hold: a TimeoutException on another thread, or another
                // exception type on the watchdog thread, is forwarded as usual.
                if (t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException) {
                    return;
                }
                defaultUncaughtExceptionHandler.uncaughtException(t, e);
            }
        });
    }

    void initSyvotixSDKs() {
        //悬浮窗口初始化
        initFloatTool();

        //sensorsdata自定义参数
        ConfigsCommon.setTestMode(AppUtils.isAppDebug());
        // String.valueOf turns a null app name into the text "null" instead of throwing.
        URLUtils.getInstance().addSensorsdataCommonParams(String.valueOf(SensorsDataHelper.getInstance().getSensorsAppName()));
        //埋点网络请求
        ConfigsForHttpretrofitSDK.setOnNetListener(new ConfigsForHttpretrofitSDK.OnNetListener() {
            @Override
            public void onNetBefore(Map<String, String> params) {
                if (params != null) {
                    String url = params.get("url");
                    if (TextUtils.isEmpty(url)) {
                        try {
                            String[] msg = params.get("msg").split("\\+");
                            url = msg[1];
                            params.put("url", url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // String.matches needs the whole string to match, so the leading and trailing
                    // ".*" let the host appear anywhere, and the escaped dots match only literal
                    // dots.
                    if (!TextUtils.isEmpty(url) && url.matches(".*api\\.school\\.example.*")) {
                        MobclickAgentEventImpl.onEvent(BaseApp.context, Constants.IESAPIRequest, params);
                    }
                }
            }

            @Override
            public void onFail(Map<String, String> params) {
                if (params != null) {
                    String url = params.get("url");
                    // Same recovery as in onNetBefore, so failed requests logged without a "url"
                    // key are still filtered by host.
                    if (TextUtils.isEmpty(url)) {
                        try {
                            String[] msg = params.get("msg").split("\\+");
                            url = msg[1];
                            params.put("url", url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(url) && url.matches(".*api\\.school\\.example.*")) {
                        MobclickAgentEventImpl.onEvent(BaseApp.context, Constants.IESAPIRequestError, params);
                    }
                }
            }
        });
    }

    /**
     * 隐藏显示环境配置框
     */
    private void showChange() {
        // Nothing is shown when there is no top activity, e.g. while the app is in the background.
        final Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) return;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_test, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        Spinner spinner = view.findViewById(R.id.spinnerBase);
        Spinner spinner1 = view.findViewById(R.id.spinnerBase1);
        Spinner spinner2 = view.findViewById(R.id.spinnerBase2);
        Spinner spinner3 = view.findViewById(com.syvotix.extralib.R.id.spinnerBase4);
        Spinner spinner4 = view.findViewById(com.syvotix.extralib.R.id.spinnerBase5);
        // One list and one adapter serve all five spinners, so an index picked in any of them maps
        // to the same string in datas.
        final List<String> datas = getData();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, datas);
        spinner.setAdapter(arrayAdapter);
        spinner1.setAdapter(arrayAdapter);
        spinner2.setAdapter(arrayAdapter);
        spinner3.setAdapter(arrayAdapter);
        spinner4.setAdapter(arrayAdapter);
        final EditText ies = view.findViewById(R.id.IPies);
        final EditText www = view.findViewById(R.id.IPwww);
        final EditText m = view.findViewById(R.id.IPm);
        final EditText iesapi = view.findViewById(com.syvotix.extralib.R.id.IPies4);
        final EditText aclassroom = view.findViewById(com.syvotix.extralib.R.id.IPies5);
        final EditText uid = view.findViewById(R.id.APPUID);
        final EditText ucuid = view.findViewById(R.id.UCUID);
        final EditText COID = view.findViewById(R.id.COID);
        final CheckBox vip = view.findViewById(R.id.VipifyOr);
        final CheckBox releasify = view.findViewById(R.id.releasify);
        // 每个下拉框的首次（默认）选中不覆盖输入框
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Starts true; the first onItemSelected call, which is not a user pick, only flips it.
            // That keeps the current Constants value written at 266 instead of overwriting it with
            // datas.get(0). Every later pick copies the chosen entry into the field.
            boolean selectedDef1 = true;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!selectedDef1) {
                    ies.setText(datas.get(i));
                } else {
                    selectedDef1 = !selectedDef1;
                }
                // Tracked on every call, including the first one that leaves the text alone.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Same first-call guard as above, feeding the www field.
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean selectedDef2 = true;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!selectedDef2) {
                    www.setText(datas.get(i));
                } else {
                    selectedDef2 = !selectedDef2;
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Same guard, feeding the m field.
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean selectedDef3 = true;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!selectedDef3) {
                    m.setText(datas.get(i));
                } else {
                    selectedDef3 = !selectedDef3;
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Each anonymous listener has its own flag, so the repeated name selectedDef3 is not
        // shared between spinners.
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean selectedDef3 = true;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!selectedDef3) {
                    iesapi.setText(datas.get(i));
                } else {
                    selectedDef3 = !selectedDef3;
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Same guard, feeding the aclassroom field.
        spinner4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            boolean selectedDef3 = true;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!selectedDef3) {
                    aclassroom.setText(datas.get(i));
                } else {
                    selectedDef3 = !selectedDef3;
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Fields are prefilled from the current globals; setText on these EditTexts does not fire
        // the spinner listeners.
        ies.setText(Constants.SYVOTIX_IES);
        www.setText(Constants.SYVOTIX_www);
        m.setText(Constants.SYVOTIX_m);
        iesapi.setText(Constants.SYVOTIX_iesapi);
        aclassroom.setText(Constants.SYVOTIX_aclassroomapi);
        // Concatenating with "" turns the int ids into text for the EditTexts.
        uid.setText(Constants.Extra.getUId() + "");
        ucuid.setText(Constants.Extra.getWaiJiaoUId() + "");
        COID.setText(BaseApp.getCoid() + "");
        vip.setChecked(Constants.Extra.isVip());
        // The checkbox shows release mode, which is the inverse of Constants.test.
        releasify.setChecked(!Constants.test);
        final AlertDialog alertdialog = builder.create();
        // Touches outside the dialog do not close it, so the OK button is the usual way out.
        alertdialog.setCanceledOnTouchOutside(false);
        View.OnClickListener okListener;
        view.findViewById(R.id.ok).setOnClickListener(okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The assignment expression sets Constants.test and passes the same value to
                // ConfigsCommon, keeping both flags in step; an unchecked release box means test
                // mode.
                ConfigsCommon.setTestMode(Constants.test = !releasify.isChecked());

                // When isOpenWhenTest is off, the typed hosts are ignored in favour of the fixed
                // production hosts and the app is sent to login. The typed ids and the VIP box
                // still apply.
                if (!ConfigsCommon.isOpenWhenTest) {
                    configGlobal(
                            "https://main.school.example",
                            "https://api.school.example",
                            "http://lessons.school.example",
                            "https://www.school.example",
                            "https://m.school.example",
                            uid.getText().toString().trim(),
                            ucuid.getText().toString().trim(),
                            COID.getText().toString().trim(),
                            vip.isChecked());
                    BaseP.toLogin();
                } else {
                    // The argument order here (ies, iesapi, aclassroom, www, m) must follow the
                    // configGlobal parameter list, which differs from the order of the fields on
                    // screen.
                    configGlobal(
                            ies.getText().toString().trim(),
                            iesapi.getText().toString().trim(),
                            aclassroom.getText().toString().trim(),
                            www.getText().toString().trim(),
                            m.getText().toString().trim(),
                            uid.getText().toString().trim(),
                            ucuid.getText().toString().trim(),
                            COID.getText().toString().trim(),
                            vip.isChecked());
                }

                // Logging follows isOpenWhenTest as it stands after the OK press, while debug is
                // always switched off.
                FopenPresenter.setLoggable(ConfigsCommon.isOpenWhenTest);
                FopenPresenter.setDebug(false);
                alertdialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            // Sends UID, AppTagID and APPUID (taken from ucuid), signed by URLUtils.addSign, to
            // TestGetToken. On success it stores the returned token with a "Bearer " prefix and
            // shows a test toast. onEnd and cantRequest are left empty.
            private void changeToken(int uid, int ucuid, int appTagID) {
                HashMap<String, String> params = new HashMap<>();
                params.put("UID", uid + "");
                params.put("AppTagID", appTagID + "");
                params.put("APPUID", ucuid + "");
                params = URLUtils.addSign(params);
                HttpUtil.postURLTest("TestGetToken", params, new CallBackForRetrofitChild() {
                    @Override
                    protected void onSucceedString(String accessToken) {
                        super.onSucceedString(accessToken);
                        UserUtils.setToken("Bearer " + accessToken);
                        ToastUtil.showForTest("已跟新token");
                    }

                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void cantRequest(int... type) {

                    }
                });
            }


            // Each blank argument keeps the current global. Hosts are assigned before setTestIPs
            // so the table maps to the new values. The token is then requested with the resolved
            // ids, and COID and VIP are applied after it.
            private void configGlobal(String ies, String iesapi, String aclassroomapi, String www, String m, String uid, String ucuid, String COID, boolean vip) {
                if (!TextUtils.isEmpty(ies)) Constants.SYVOTIX_IES = ies;
                if (!TextUtils.isEmpty(iesapi)) Constants.SYVOTIX_iesapi = iesapi;
                if (!TextUtils.isEmpty(aclassroomapi)) Constants.SYVOTIX_aclassroomapi = aclassroomapi;
                if (!TextUtils.isEmpty(www)) Constants.SYVOTIX_www = www;
                if (!TextUtils.isEmpty(m)) Constants.SYVOTIX_m = m;
                setTestIPs();
                // An empty uid reuses the stored id and skips the setter; "123" becomes 123 and is
                // stored. Text that is not a number makes Integer.valueOf throw
                // NumberFormatException out of the click handler.
                int _uid = TextUtils.isEmpty(uid) ? Constants.Extra.getUId() : Integer.valueOf(uid);
                if (!TextUtils.isEmpty(uid)) Constants.Extra.setUId(_uid);
                int _ucuid = TextUtils.isEmpty(ucuid) ? Constants.Extra.getWaiJiaoUId() : Integer.valueOf(ucuid);
                if (!TextUtils.isEmpty(ucuid)) Constants.Extra.setWaiJiaoUId(_ucuid);
                // The token request goes out asynchronously, so the toast below may appear before
                // the token is updated.
                changeToken(_uid, _ucuid, 25);
                int _coid = TextUtils.isEmpty(COID) ? BaseApp.getCoid() : Integer.valueOf(COID);
                if (!TextUtils.isEmpty(COID)) BaseApp.setCoid(_coid);
                Constants.Extra.VIPify(vip);
                // Shows the resulting globals, so a field left blank shows the value that was
                // kept.
                ToastUtils.showLong(
                        "ies:" + Constants.SYVOTIX_IES +
                                "\niesapi:" + Constants.SYVOTIX_iesapi +
                                "\naclassroom:" + Constants.SYVOTIX_aclassroomapi +
                                "\nwww:" + Constants.SYVOTIX_www +
                                "\nm:" + Constants.SYVOTIX_m +
                                "\nAPPUID:" + Constants.Extra.getUId() +
                                "\nUCUID:" + Constants.Extra.getWaiJiaoUId() +
                                "\nVIP:" + Constants.Extra.isVip()
                );
            }
        });
        // A failure while showing the dialog is only logged, and the dialog then stays hidden.
        try {
            alertdialog.show();
        } catch (Exception e) {
            MyLogUtil.e(e);
        }
    }

    /**
     * Maps the three fixed production bases (main, lessons, api) to the current overrides and
     * hands them to the HTTP layer. www and m are not part of this table.
     */
    private void setTestIPs() {
        Hashtable<String, String> hashtable = new Hashtable<>();
        hashtable.put("https://main.school.example", Constants.SYVOTIX_IES);
        hashtable.put("http://lessons.school.example", Constants.SYVOTIX_aclassroomapi);
        hashtable.put("https://api.school.example", Constants.SYVOTIX_iesapi);
        ConfigsForHttpretrofitSDK.setTestIPs(hashtable);
    }

    /**
     * Returns a new list on every call. Position 6 is the api host, so picking it in a spinner
     * copies that URL. A " " entry trims to empty, which makes configGlobal keep the current
     * value.
     */
    private List<String> getData() {
        List<String> datas = new ArrayList<>();
        datas.add("http://192.168.74.45:8848");
        datas.add("http://192.168.74.45:1001");
        datas.add("http://192.168.74.45:1003");
        datas.add(" ");
        datas.add("http://10.13.10.5:8000");
        datas.add("http://192.168.74.57:12000");
        datas.add("https://api.school.example");
        datas.add("http://192.168.74.57:12000");
        datas.add("http://192.168.74.54:7019");
        datas.add("http://admin-uat.school.example");
        datas.add("http://api-uat.school.example");

        datas.add("http://192.168.74.189:8003");
        datas.add("http://10.13.10.5:8100");
        datas.add("http://192.168.74.189:8005");
        datas.add("http://m-uat.school.example");
        datas.add("http://10.13.10.5:8005");

        datas.add(" ");
        datas.add("https://main.school.example");
        datas.add("https://www.school.example");
        datas.add("https://m.school.example");
        datas.add("http://lessons.school.example");

        datas.add(" ");
        datas.add("http://192.168.74.103:8007");
        return datas;
    }

    /**
     * 初始化SharedPreferences.
     */
    public void initSp() {
        // A failure here is only printed, so start-up goes on even if the preferences could not be
        // set up.
        try {
            U_SP.initSP(getApplication().getSharedPreferences("", Context.MODE_PRIVATE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化ImageLoader
     */
    public void initUniversalImageLoader() {
        // Images are cached under the app's own cache directory in the "syvotix/Cache" subfolder.
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplication(), "syvotix/Cache");
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getApplication());
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below normal UI work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Only one decoded size per image URI is kept in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // Weak references let the garbage collector reclaim cached bitmaps under memory pressure.
        config.memoryCache(new WeakMemoryCache());
        config.diskCacheSize(100 * 1024 * 1024); // 100 MiB
        // LIFO serves the newest request first, so images that have just come into view load
        // before older queued ones.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Constants.test is read once here, so switching modes in the dialog later does not change
        // the logging of this loader.
        if (Constants.test) {//正式包不走DEBUG
            config.writeDebugLogs();
        }
        // A given disk cache overrides diskCacheSize, so this one is capped at the same 100 MiB.
        try {
            // If the LruDiskCache can't be created, the IOException is only printed and the
            // builder falls back to the size set above.
            config.diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 100 * 1024 * 1024));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Image URLs go through the test-IP table as the requests of the http layer do.
        config.imageDownloader(new BaseImageDownloader(getApplication()) {
            @Override
            protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                // Only network URIs are rewritten; file, content, asset and drawable URIs take
                // other paths of BaseImageDownloader and are left unchanged.
                return super.getStreamFromNetwork(ConfigsForHttpretrofitSDK.resolveUrl(imageUri), extra);
            }
        });
        // Must run before any image is requested from ImageLoader, which uses this single
        // configuration.
        ImageLoader.getInstance().init(config.build());
    }


    private void initFloatTool() {
        // In test mode each created activity gets a small draggable button that opens showChange.
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Checked at each activity creation, so changing isOpenWhenTest affects only
                // activities created afterwards.
                if (!ConfigsCommon.isOpenWhenTest) return;
                // Posting defers adding the button until the creation message of the activity has
                // been handled, when its content view is in place.
                new Handler(Looper.getMainLooper()).post(() -> {
                    TextView button = new TextView(activity);
                    button.setText("环境");
                    button.setGravity(Gravity.CENTER);
                    button.setTextColor(Color.WHITE);
                    // 0xCC in the alpha byte makes the background about 80 percent opaque.
                    button.setBackgroundColor(0xCC365AF2);
                    // 48 dp in pixels, e.g. 144 px at a density of 3.0.
                    int size = ConvertUtils.dp2px(48);
                    // Placed at the end edge and centred vertically within the content
                    // FrameLayout.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL);
                    ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, params);
                    try {
                        // The click handler opens showChange, which uses the current top activity
                        // and not necessarily the activity that added this button.
                        DragViewUtil.getInstance().init(activity, button, v -> showChange());
                    } catch (Exception e) {
                        MyLogUtil.e(e);
                    }
                });
            }

            // The other lifecycle callbacks have no work to do.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Kept as an empty method, so calling it does nothing.
     */
    @Deprecated
    public void initBDWallet() {
    }
}
