/*
 * Loads a paged list of course orders from the GetOrderLessonList request and shows it in an
 * XListView with pull-to-refresh and load-more. Requests go through the shared HttpRequest.
 * onSuccess parses the JSON and posts the result to handler with what 0, and NetRespon then either
 * builds a new adapter or appends to the current one, as chosen by odRefresh and isFlushtoLoad.
 * onCreateView must run first, so the views and the listener exist before onActivityCreated wires
 * the retry button and sends the first request. Refresh and load-more wait two seconds, then reset
 * or advance the start offset before requesting again.
 */
package com.syvotix.apps.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.apps.adapter.OrdersALLAdapter;
import com.syvotix.apps.http.HttpRequest;
import com.syvotix.apps.member.bean.OrdersALLResult;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.HandlerUtil;
import com.syvotix.apps.utils.JsonParser;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.view.ProgressBarView;
import com.syvotix.apps.view.XListView;
import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 课程订单
 */
public class FragmentOrderStatus extends BaseFragment implements HttpRequest.XHttpRequest, XListView.IXListViewListener {

    private ProgressBarView mProgress_View;
    private XListView mXListView;
    /**
     * Stays true until a reply carries a non-empty list; while it is true, an empty list shows the
     * empty-state message instead of the end-of-list toast.
     */
    private boolean isError = true;
    /**
     * True means the next non-empty reply replaces the adapter; refresh and load-more clear it so
     * that reply is appended instead, and NetRespon sets it back to true.
     */
    private boolean odRefresh = true;
    /**
     * Lets the footer be added at most once, on the first full page.
     */
    private boolean isData = true;
    private int StartNo = 0;
    private int PageNo = 0;
    /**
     * Set only when the first page has 20 or more rows; until then load-more sends nothing.
     */
    private boolean flush;
    /**
     * Passed to addItemGroup: true for a refresh, false for a next page.
     */
    private boolean isFlushtoLoad;

    OrdersALLAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders_all,
                container, false);
        mProgress_View = view.findViewById(R.id.progress_view);
        // HttpRequest is shared through getInstance, so this fragment becomes its listener and
        // replies arrive in onSuccess/onError.
        HttpRequest.getInstance(getActivity()).setXHttpRequestListener(this);
        mXListView = view.findViewById(R.id.xlistView);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);

        MyLogUtil.i("index==onCreateView");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads this app's own version name and code from PackageManager; a NameNotFoundException is
     * only printed.
     */
    protected void posDirMenu(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packagesInfo = null;
        try {
            packagesInfo = pm.getPackageInfo(context.getPackageName(), 0);
            String currentversion = packagesInfo.versionName;
            int currentCode = packagesInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        initEvents();
        // The progress view is shown before the request so it covers the list until a reply or an
        // error arrives.
        mProgress_View.setProgressVisible();
        initViews();
    }

    @Override
    protected void initViews() {
          // Each call sends one page request with the current StartNo as the offset and a page
          // size of 20, which matches the 20-row threshold in NetRespon and the step in
          // onLoadMore.
          HashMap<String,String> map = new HashMap<>();
          map.put("Start",String.valueOf(StartNo));
          map.put("PageSize","20");
          map.put("status",String.valueOf( Constants.Extra.ORDER_INDEX));
        HttpRequest.getInstance(getActivity()).getHttpRequestData("GetOrderLessonList", map ,0);
    }

    @Override
    protected void initEvents() {
        mProgress_View.setFlushButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgress_View.setProgressVisible();
                initViews();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the fragment; what 0 is the only message handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://我的课程(所有) 请求成功处理
                    NetRespon((OrdersALLResult) msg.obj);
                    break;
            }
        }
    };

    void NetRespon(OrdersALLResult response) {
        if (response.code == 0) {
            if (!response.data.OtherList.isEmpty()) {
                isError = false;
                // On the first load, or on any reply after a refresh or append has set this flag
                // back, a fresh adapter replaces the list contents.
                if (odRefresh) {
                    adapter = new OrdersALLAdapter(getActivity(), response.data.OtherList);
                    mXListView.setAdapter(adapter);
                    // A full page of 20 means more rows may follow: 20 rows adds the footer and
                    // sets flush, while 12 rows leaves load-more off.
                    if (response.data.OtherList.size() >= 20 && isData) {
                        mXListView.addFootView();
                        isData = false;
                        flush = true;
                    }
                } else {
                    if (adapter != null) {
                        adapter.addItemGroup(response.data.OtherList, isFlushtoLoad);
                        odRefresh = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (isError) {
                mXListView.setVisibility(View.GONE);
                mProgress_View.setErrorVisible();
                mProgress_View.setemptyTextView("暂无课程信息.");
            } else {
                ToastUtil.showLongToast(getActivity(), "亲，已经到底啦");
            }
        } else {
            ToastUtil.showLongToast(getActivity(), response.msg);
        }
    }

    @Override
    public void onSuccess(String json, int id) {//数据接收成功
        MyLogUtil.e("json==" + json);
        try {
            // Any exception from hiding the spinner or from parsing the JSON lands in the catch
            // and shows the error state.
            getView().findViewById(R.id.relatout_pb).setVisibility(View.GONE);
            HandlerUtil.sendMessage(handler, 0, JsonParser.parseOrdersAll(json));
        } catch (Exception e) {
            mProgress_View.setErrorVisible();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int id) {
        mProgress_View.setErrorVisible();
    }

    @Override
    public void onRefresh() {//刷新
        // After two seconds the offset goes back to 0 and the reply is merged through addItemGroup
        // with isFlushtoLoad true. onLoad runs right after the request is sent, so the header
        // stops before the reply arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StartNo = 0;
                PageNo = 0;
                odRefresh = false;
                isFlushtoLoad = true;
                initViews();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {//加载
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without flush, the delayed task does nothing and no request is sent.
                if (flush) {
                    PageNo++;
                    // PageNo 1 gives Start 20, PageNo 2 gives Start 40.
                    StartNo = PageNo * 20;
                    MyLogUtil.e("StartNo==" + StartNo);
                    odRefresh = false;
                    isFlushtoLoad = false;
                    initViews();
                    onLoad();
                }
            }
        }, 2000);
    }

    /**
     * Stops both the pull header and the load footer and sets the refresh time label.
     */
    private void onLoad() {//刷新加载
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        mXListView.setRefreshTime("刚刚");
    }


}
