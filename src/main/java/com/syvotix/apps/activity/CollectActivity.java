/*
 * Shows the user's saved collection in a list. onCreate builds the views and at once requests the
 * list over HTTP, asking for up to 500 items. onSuccess parses the JSON and posts the result to
 * the handler, which passes it to NetRespon. NetRespon fills or extends the adapter, or shows the
 * empty or error view. Pull-to-refresh and load-more send no request; they only clear their
 * indicators after two seconds. The error view's button calls loadData again to retry.
 */
package com.syvotix.apps.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.syvotix.apps.adapter.CollectAdapter;
import com.syvotix.apps.bean.CentreCollectResult;
import com.syvotix.apps.biz.ProgressBy;
import com.syvotix.apps.http.HttpRequest;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.HandlerUtil;
import com.syvotix.apps.utils.JsonParser;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.view.CircularProgress;
import com.syvotix.apps.view.NullViewData;
import com.syvotix.apps.view.RefreshLayout;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 我的收藏
 */
@Deprecated
public class CollectActivity extends BaseFramentActivity implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, HttpRequest.XHttpRequest, ProgressBy {
    CircularProgress mProgressBar;
    private NullViewData viewError;
    private RefreshLayout mRefreshLayout;
    CollectAdapter hadapter;
    private ListView mListView;
    /**
     * Created when the activity is constructed, so it uses that thread's looper. Only what == 0 is
     * handled, and obj is cast to CentreCollectResult; onSuccess is the only sender and passes
     * exactly that.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                NetRespon((CentreCollectResult) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.abc_history_activity);
        initView();
        initEvents();
    }

    void initView() {
        mProgressBar = findViewById(R.id.probar);
        // 标题栏
        TitleBarView titleBar = findViewById(R.id.view_title_bar);
        titleBar.setleftImgButtonOnClick(this);
        titleBar.setTitle("我的收藏");

        viewError = findViewById(R.id.view_null);
        mRefreshLayout = findViewById(R.id.swipe_container);
        // The footer goes on the list view found by id here; mListView is assigned to the same
        // view a few lines later.
        mRefreshLayout.setFooterView(getApplicationContext(), findViewById(R.id.list), R.layout.listview_footer);
        mRefreshLayout.setColorSchemeResources(R.color.google_blue, R.color.google_green, R.color.google_red,
                R.color.google_yellow);
        mRefreshLayout.setRefreshing(false);
        mListView = findViewById(R.id.list);

        // The first request goes out inside initView, before initEvents attaches the refresh, load
        // and retry listeners.
        loadData();

        // Builds the same URL as loadData, with Action=GetMyCollection, the current UID and
        // pageSize=500, only so it can be logged.
        String path = String.format(Constants.GATEGORY_IP + "&Action=%1$s&UID=%2$s&pageSize=%3$s",
                "GetMyCollection", Constants.Extra.getUId(), 500);
        MyLogUtil.e("path=" + path);
    }

    private void initEvents() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
        // Retrying calls loadData, which shows the progress bar again and sends a fresh request
        // through the same callbacks.
        viewError.setBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 第一层：被上拉或者下拉刷新方法调用
     */
    @Override
    public void onRefresh() {
        // 解决刷新进度条一直显示(bug)
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void onLoad() {
        // 解决刷新进度条一直显示(bug)
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLongToast(getApplicationContext(), "到底啦。。");
                mRefreshLayout.setLoading(false);
            }
        }, 2000);
    }

    /**
     * 第二层：网络访问
     */
    @Override
    public void onSuccess(String result, int requestCode) {
        try {

            // The progress bar is hidden before parsing, so it stays hidden even if
            // parseCentreCollect throws and the catch shows the exception toast.
            hideLoading();
            HandlerUtil.sendMessage(handler, 0, JsonParser.parseCentreCollect(result));
        } catch (Exception e) {
            ToastUtil.showLongToast(getApplicationContext(), getString(R.string.exception));
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int requestCode) {
        // On failure the list is hidden and the error view is shown with its retry button.
        hideLoading();
        mRefreshLayout.setVisibility(View.GONE);
        viewError.setVisibiByGone(NullViewData.VISIBLE, "获取数据失败或链接网络错误,稍后再试。");
    }

    /**
     * 网络数据返回处理
     */
    void NetRespon(CentreCollectResult collectResult) {
        // Code 0 means data, -2 means an empty collection, and anything else shows the server's
        // msg. The first success creates the adapter; later ones append through addItemCollect
        // instead of replacing the items.
        if (collectResult.code == 0) {
            if (hadapter == null) {
                hadapter = new CollectAdapter(this, collectResult.data);
                mListView.setAdapter(hadapter);
            } else {
                hadapter.addItemCollect(collectResult.data);
                hadapter.notifyDataSetChanged();
            }
            viewError.setVisibiByGone(NullViewData.GONE, null);
            mRefreshLayout.setVisibility(View.VISIBLE);
        } else if (collectResult.code == -2) {
            mRefreshLayout.setVisibility(View.GONE);
            viewError.setVisibiByGone(NullViewData.VISIBLE, "学习收藏不包含任何项目。");
        } else {
            // For other codes the refresh layout's visibility is left as it was; only the error
            // view is hidden.
            viewError.setVisibiByGone(NullViewData.GONE, null);
            ToastUtil.showLongToast(getApplicationContext(), collectResult.msg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this activity to Constants.Config on resume; onPause makes the matching
        // setonPauseActivity call.
        Constants.Config.setonResumeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Constants.Config.setonPauseActivity(this);
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        showLoading();
        // The listener is set before the request is sent, so the reply reaches onSuccess or
        // onError here; neither of them checks request code 0.
        HttpRequest.getInstance(this).setXHttpRequestListener(this);
        HttpRequest.getInstance(this).getHttps(String.format(Constants.GATEGORY_IP + "&Action=%1$s&UID=%2$s&pageSize=%3$s",
                "GetMyCollection", Constants.Extra.getUId(), 500), 0);
    }
}
