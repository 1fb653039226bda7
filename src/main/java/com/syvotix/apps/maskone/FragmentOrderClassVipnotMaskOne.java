/*
 * Shows teachers recommended to non-VIP users in a paged ViewPager and offers a call to the
 * service line. initView finds the pager and starts getTeachers. On success the callback replaces
 * datas and calls fillViewPager, which slices datas into pages and sets a new adapter; onResume
 * repeats that step with whatever datas holds. The adapter's look click runs showTelphone, which
 * goes through showLiaison to makeCall, a dialog whose confirm button opens the dialer.
 * burialStatistics and the dialog buttons report events to the analytics libraries.
 */
package com.syvotix.apps.maskone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvotix.apps.adapter.HomeNotVipViewPagerAdapter;
import com.syvotix.apps.view.rv.RecyclerViewHelper;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.common.base.mvvm.BaseVF;
import com.syvotix.common.config.ConfigsCommon;
import com.syvotix.extralib.network.http.HttpUtil;
import com.syvotix.extralib.utlis.analysis.AnalysisUtils;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentOrderClassVipnotMaskOne extends BaseVF {
    Unbinder unbinder;
    private ViewPager mViewPager;

    /**
     * Owned by this fragment and changed only in onSucceed; the pages built in fillViewPager read
     * straight from it.
     */
    private List<RecommendTutorListBeann.RecommentTeacherListBean> datas = new ArrayList<>();
    private RecyclerViewHelper mRecyclerViewHelper;
    /**
     * Only onSucceed does work here; onNullData defers to the base class and the other hooks are
     * empty.
     */
    private CallBackForRetrofitChild callback = new CallBackForRetrofitChild<RecommendTutorListBeann>() {
        @Override
        public void onNullData() {
            super.onNullData();
        }

        @Override
        protected void onSucceed(RecommendTutorListBeann recommendTutorListBeann) {
            super.onSucceed(recommendTutorListBeann);
            if (!datas.isEmpty()) {
                datas.clear();
            }
            // The reply's list replaces the old contents instead of being added to them, so a
            // repeated request shows no duplicates.
            datas.addAll(recommendTutorListBeann.RecommentTeacherList);
            fillViewPager();
        }

        @Override
        public void onBeforeRequest() {

        }

        @Override
        public void onEnd() {

        }

        @Override
        public void cantRequest(int... codeErr) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.home_orderclass_notvip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedState, View v) {
        // The Unbinder returned here is released in onDestroyView.
        unbinder = ButterKnife.bind(v);
        mViewPager = getView().findViewById(R.id.vp_banner);
        // A new request goes out each time the view is built.
        getTeachers(callback);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onDebouncingClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first reply datas is empty, so this builds no pages and, with no adapter yet,
        // leaves the pager untouched.
        fillViewPager();
    }

    public void fillViewPager() {
        if (this.datas != null) {

            int size = datas.size();
            // Three teachers per page. A remainder of 1 joins the last page and a remainder of 2
            // gets its own page: 7 gives pages of 3 and 4, 8 gives 3, 3 and 2; a lone teacher
            // gets a page.
            int pageCount = size / 3 + (size % 3 > 1 || size == 1 ? 1 : 0);
            ArrayList<RecommendTutorListBeann> recommendTutorListBeanList = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                RecommendTutorListBeann page = new RecommendTutorListBeann();
                if (i != pageCount - 1) {
                    // Pages are subList views of datas, not copies; onSucceed changes datas and
                    // then calls fillViewPager at once, so a fresh adapter always follows, an
                    // empty one when no teacher is left.
                    page.RecommentTeacherList = datas.subList(i * 3, (i + 1) * 3);
                } else {
                    page.RecommentTeacherList = datas.subList(i * 3, datas.size());
                }
                recommendTutorListBeanList.add(page);
            }

            //适配数据
            if (recommendTutorListBeanList.size() > 0 || mViewPager.getAdapter() != null) {
                // Keeps up to three pages on each side of the current one alive in the pager.
                mViewPager.setOffscreenPageLimit(3);
                HomeNotVipViewPagerAdapter mPagerAdapter = new HomeNotVipViewPagerAdapter(getActivity(), recommendTutorListBeanList);

                mPagerAdapter.setOnClickLookListerern(new HomeNotVipViewPagerAdapter.OnClickLookListerern() {
                    @Override
                    public void onClik() {
                        showTelphone(FragmentOrderClassVipnotMaskOne.this);
                    }
                });
                mViewPager.setAdapter(mPagerAdapter);
            }
        }
    }

    /**
     * 显示联系客服电话，并统计点击事件
     *
     * @param fragment 发起的页面
     */
    public void showTelphone(Fragment fragment) {

        // Both listeners record popup and click events; showLiaison receives them along with the
        // manager and class name, but acts only through makeCall.
        showLiaison(fragment.getChildFragmentManager(), fragment.getClass().getSimpleName(), v -> {
            toCallcompany(null);

            HashMap<String, Object> map = new HashMap<>();
            map.put("$title", "非VIP约课");
            map.put("popup_title", "非VIP约课弹窗");
            map.put("popup_position", "非VIP约课");
            map.put("element_name", "联系客服");
            map.put("is_close", true);
            AnalysisUtils.getInstance().addAnalysisEvent(null, "AdvertisingPopup", map);

            burialStatistics(fragment.getActivity(), "personal_click_service", "确定");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("$title", "非VIP约课");
            map.put("popup_title", "非VIP约课弹窗");
            map.put("popup_position", "非VIP约课");
            map.put("element_name", "×");
            map.put("is_close", true);
            AnalysisUtils.getInstance().addAnalysisEvent(null, "AdvertisingPopup", map);

            burialStatistics(fragment.getActivity(), "personal_click_service", "取消");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 友盟增加事件的统计
     *
     * @param context 上下文
     * @param eventId 事件参数，首个为事件ID
     */
    public static void burialStatistics(Context context, Object... eventId) {
        // In a debug configuration every event is dropped except Test_Multi_Android. eventId needs
        // at least one element, and that first element is the event id.
        if (ConfigsCommon.isOpenWhenDebug() && !TextUtils.equals(String.valueOf(eventId[0]), "Test_Multi_Android")) {
            return;
        }
        try {
            // A first element that is a String fails this cast and falls to the catch. For
            // example, burialStatistics(ctx, "personal_click_service", "确定") reports event
            // fppersonal_click_service with no map, and the later elements are not sent.
            @SuppressWarnings("unchecked")
            Map<String, String> map = (Map<String, String>) eventId[0];
            MobclickAgentEventImpl.onEvent(Utils.getApp(), "fp" + eventId[0], map);
        } catch (Exception e) {
            MobclickAgentEventImpl.onEvent(Utils.getApp(), "fp" + eventId[0]);
        }
    }

    public void showLiaison(FragmentManager fragmentManager, String fragmentName, View.OnClickListener onLeftClick,
                            View.OnClickListener onRightClick) {
        // Uses none of its parameters; it only shows the call dialog.
        makeCall();
    }

    /**
     * Confirm records the choice and opens the dialer with the service number, swallowing any
     * failure; cancel only records the choice. Both buttons also report the dialog click to the
     * SensorsData tracker.
     */
    private void makeCall() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.syvotix_phone)
                .setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("呼叫Or取消", "呼叫");
                            MobclickAgentEventImpl.onEventValue(getActivity(), "click_ContactWe_Select", hashMap, -1);
                            // ACTION_DIAL fills in the dialer without placing the call, so no call
                            // permission is needed.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4005550100")));
                        } catch (Exception e) {
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                })
                .setNegativeButton(com.eduhdsdk.R.string.cancel, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("呼叫Or取消", "取消");
                        MobclickAgentEventImpl.onEventValue(getActivity(), "click_ContactWe_Select", hashMap, -1);
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                    }
                })
                .show();
    }

    void getTeachers(CallBackForRetrofitChild requestCallBack) {
        // onBeforeRequest runs before the request is built. The only parameters sent are those
        // URLUtils.addSign puts into the empty map, and the reply reaches requestCallBack.
        requestCallBack.onBeforeRequest();
        Map<String, String> params = new HashMap<>();
        params = URLUtils.addSign(params);
        HttpUtil.postURLPrimarySchool("PrimarySchool_NoVipRecommentTeacherList", (HashMap<String, String>) params, requestCallBack);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in initView.
        unbinder.unbind();
    }

    public void toCallcompany(String tels) {
        String tel = tels;
        // A null or empty number falls back to the service line, so toCallcompany(null) dials it.
        if (tel == null || tel.length() <= 0) {
            tel = ("4005550100");
        }
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        } catch (Exception e) {
            ToastUtils.showLong("打电话应用出错");
            LogUtils.e(e);
        }
    }
}
