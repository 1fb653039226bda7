/*
 * Shows the user's coupons (red packets) for the id from Extra.getUId(). onResume calls loadData,
 * which shows the progress bar and sends a GET through HttpRequest with this activity as listener,
 * so the reply arrives in onSuccess or onError. onSuccess parses the JSON and branches on its
 * code: -5 and -4 open dialogs whose buttons CouponsInfo handles, and 0 fills couponList,
 * couponListimg and validityDate, then attaches a new SimpleAdapter that reads those fields.
 * Pull-to-refresh and load-more send no request and only reset their indicators after two seconds.
 */
package com.syvotix.apps.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvotix.apps.biz.ProgressBy;
import com.syvotix.apps.cache.ACache;
import com.syvotix.apps.http.HttpRequest;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.Constants.Config;
import com.syvotix.apps.utils.Constants.Extra;
import com.syvotix.apps.utils.DensityUtils;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.ImageUtils;
import com.syvotix.apps.utils.JsonUtil;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.view.CircularProgress;
import com.syvotix.apps.view.NullViewData;
import com.syvotix.apps.view.RefreshLayout;
import com.syvotix.apps.view.TitleBarView;
import com.syvotix.learnmaskone.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

@Deprecated
public class CouponsActivity extends BaseFramentActivity implements
        SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, HttpRequest.XHttpRequest, ProgressBy {

    TitleBarView view_title;
    CircularProgress mProgressBar;
    /**
     * Amounts from the response's "RedPacker" entry, one per row and shown through intValue; null
     * until a successful load, which getCount treats as no rows.
     */
    ArrayList<Number> couponList = null;
    /**
     * Image URLs from "HBimg"; when non-empty they set the row count and switch every row to image
     * mode. Reset to null when the key is absent so images from an earlier load do not stay.
     */
    ArrayList<String> couponListimg = null;
    /**
     * One validity date shared by every row.
     */
    private String validityDate;
    private RefreshLayout mRefreshLayout;
    private ListView mListView;
    private NullViewData viewError;
    private AlertDialog menuDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.abc_history_activity);
        initView();
        initEvents();
    }

    void initView() {
        mProgressBar = findViewById(R.id.probar);
        view_title = findViewById(R.id.view_title_bar);
        view_title.setleftImgButtonOnClick(this);
        view_title.setTitle("我的优惠");
        viewError = findViewById(R.id.view_null);
        mRefreshLayout = findViewById(R.id.swipe_container);
        mListView = findViewById(R.id.list);
        mRefreshLayout.setFooterView(getApplicationContext(), mListView, R.layout.listview_footer);
        mRefreshLayout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow);
        mRefreshLayout.setRefreshing(false);
    }


    private void initEvents() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(this);
        viewError.setBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button repeats the same request as onResume.
                loadData();
            }
        });
        view_title.setTitelRight("红包规则");
        view_title.setImgSetRightVisible();
        view_title.setBtnRightHeightTowidth();
        view_title.setBtnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showCourseDialog(CouponsActivity.this,
                        "红包使用规则", getResources().getString(R.string.coupon_info)).show();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens PriceMenuActivity; position is not used.
                Intent intent = new Intent(getApplicationContext(),PriceMenuActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // No data is fetched here; the spinner is only cleared 2000 ms later on the thread that
        // called onRefresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        },2000);
    }

    @Override
    public void onLoad() {
        // There is no paging: each load-more shows the "end reached" toast and clears the footer
        // after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLongToast(getApplicationContext(), "到底啦。。");
                mRefreshLayout.setLoading(false);
            }
        },2000);
    }


    @Override
    public void onSuccess(String res, int code) {
        MyLogUtil.e(res);
        try {
            // The bar is hidden before parsing so that it is gone on every branch, including when
            // the catch below runs.
            hideLoading();
            viewError.setVisibiByGone(View.GONE, null);
            mRefreshLayout.setVisibility(View.VISIBLE);
            Map<?, ?> map = JsonUtil.jsonToMap(res);
            // The cast assumes the parsed number is a Double; a missing "code" makes the unboxing
            // throw, and the catch turns that into the generic exception toast.
            int errorCode = (int) (double) map.get("code");
            if(errorCode == -5){
                // CouponsInfo(0) finishes this activity when the button is pressed.
                menuDialog = DialogUtil.showMesDialog(this, (String) map.get("msg"),"确认", new CouponsInfo(0));
                menuDialog.show();
                // Only the field is cleared; the dialog stays on screen.
                menuDialog = null;
                return;
            }  else if (errorCode == -4) {
                // CouponsInfo(1) opens FreeListenActivity when the button is pressed.
                menuDialog = DialogUtil.showMesDialog(this, (String) map.get("msg"),"现在去绑定", new CouponsInfo(1));
                menuDialog.show();
                menuDialog = null;
                return;
            } else if(errorCode == 0){
                Map data = (Map) map.get("data");
                // The empty view is shown, but the refresh layout made visible above stays visible
                // too.
                if (data.isEmpty()) {
                    viewError.setVisibiByGone(View.VISIBLE, "没有任何优惠券。");
                } else {
                    // Unchecked cast; if "RedPacker" is absent couponList becomes null, and
                    // getCount then returns 0 unless images exist.
                    couponList = (ArrayList<Number>) data.get("RedPacker");
                    if(data.containsKey("HBimg")){
                        couponListimg = (ArrayList<String>) data.get("HBimg");
                    } else couponListimg = null;
                    validityDate = (String) data.get("ValidityDate");
                    // A new adapter is set on each success because every resume reloads the data.
                    mListView.setAdapter(new SimpleAdapter());
                }
            }else {
                ToastUtil.showLongToast(getApplicationContext(), (String) map.get("msg"));
            }
        } catch (Exception ex) {
            // Any failure in parsing or in the casts ends here, after the views have already been
            // switched.
            ToastUtil.showLongToast(getApplicationContext(), getString(R.string.exception));
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(int code) {
        hideLoading();
        // The list is hidden and the error view, with its retry button, takes its place.
        mRefreshLayout.setVisibility(View.GONE);
        viewError.setVisibiByGone(View.VISIBLE, "获取数据失败或链接网络错误，请稍后再试。");
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Reloading on every resume refreshes the list after returning from any screen opened
        // here, such as FreeListenActivity.
        loadData();
        // Paired with Config.setonPauseActivity in onPause.
        Config.setonResumeActivity(this);
        MyLogUtil.e("onResume");
    }

    @Override
    protected void onPause() {

        super.onPause();
        Config.setonPauseActivity(this);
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
        // The listener is set before the request so that the reply reaches this activity's
        // onSuccess or onError.
        HttpRequest.getInstance(this).setXHttpRequestListener(this);
        // Appends the query to EVERYDAY_IP, giving "&Action=GetUserHBList&AppUID=" followed by the
        // user id.
        HttpRequest.getInstance(this).getHttps(String.format(Constants.EVERYDAY_IP+"&Action=%1$s&AppUID=%2$s", "GetUserHBList", Extra.getUId()), 0);
    }

    /**
     * 优惠券对话框的按钮处理
     */
    class CouponsInfo implements DialogInterface.OnClickListener {

        /**
         * 0 makes the button finish the activity; any other value opens FreeListenActivity.
         */
        int index = 0;

        CouponsInfo(int ind) {
            index = ind;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            if(index == 0){
                finish();
            }else{
                Intent intent = new Intent(getApplicationContext(), FreeListenActivity.class);
                startActivity(intent);
                // Stores "couponKey" = "1" in ACache after the new screen is started, then
                // dismisses the dialog.
                ACache.get(CouponsActivity.this).put("couponKey", "1");
                dialog.cancel();
            }
        }
    }

    private class SimpleAdapter extends BaseAdapter {
        /**
         * Options are built once per adapter, using pic_105 as their image.
         */
        DisplayImageOptions options = ImageUtils
                .imageOptionsLoader(R.drawable.pic_105);

        public SimpleAdapter() {
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are inflated once and then reused through the tag, so the finds below run only
            // for new rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_coupon_lay, null);
                holder.count_top = convertView.findViewById(R.id.coupon_lay_top);
                holder.count_btm = convertView.findViewById(R.id.coupon_lay_btm);
                holder.count_tv = convertView.findViewById(R.id.coupon_count_tv);
                // 有效期
                holder.validity_tv = convertView.findViewById(R.id.coupon_validity_tv);
                holder.iv = convertView.findViewById(R.id.iv_coupon_iv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Image mode hides both text blocks and sizes the image to the screen width.
            if(couponListimg != null && couponListimg.size() > 0){
                holder.count_top.setVisibility(View.GONE);
                holder.count_btm.setVisibility(View.GONE);
                DensityUtils.getHeightInPx(CouponsActivity.this);
                int windWidth = DensityUtils.getWidthInPx(CouponsActivity.this);
                LayoutParams params = holder.iv.getLayoutParams();
                // Keeps a 680:320 aspect ratio; for example, a 1080 px wide screen gives
                // 1080*320/680 = 508 px after integer division.
                params.height = windWidth*320/680;
                holder.iv.setLayoutParams(params);
                ImageLoader.getInstance().displayImage(couponListimg.get(position), holder.iv, options, null);
            }else{
                holder.count_top.setVisibility(View.VISIBLE);
                holder.count_btm.setVisibility(View.VISIBLE);
                holder.iv.setVisibility(View.GONE);
            }
            // In image mode the row count comes from couponListimg, so couponList must hold at
            // least as many entries or get throws.
            holder.count_tv.setText("1对1外教课程 " + String.valueOf(couponList.get(position).intValue()) + " 红包");
            holder.validity_tv.setText("有效期："+validityDate);
            return convertView;
        }

        @Override
        public int getCount() {
            // Image mode takes priority; otherwise the count is the number of amounts, and 0 when
            // there are none.
            if(couponListimg != null && couponListimg.size() > 0) return couponListimg.size();
            return null == couponList ? 0 : couponList.size();

        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        private class ViewHolder {
            View count_top, count_btm;
            TextView count_tv, validity_tv;
            ImageView iv;
        }
    }
}
