/*
 * Builds the foreign-teacher tab. It inflates its own layout with status-bar padding and a fixed
 * background; once the activity is created, it finds nine entry rows and gives them one shared
 * click listener. That listener switches on the tapped row's id and opens a web page, the report
 * page or JobActivity, passing the page path and title in a Bundle. Page start and end are
 * reported to the analytics agent in onResume and onPause.
 */
package com.syvotix.apps.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.apps.activity.JobActivity;
import com.syvotix.apps.activity.TestReportWebActivity;
import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.activity.WebViewActivity;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.biz.ImageCycleViewListener;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.UserUtils;
import com.syvotix.apps.view.ImageCycleView;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class FragmentForeignTeach extends BaseFragment {

    private LinearLayout mMaterialView;
    private LinearLayout mLevelTestView;
    private LinearLayout mTeamView;
    private LinearLayout mReportView;
    private LinearLayout mIeltsView;
    private LinearLayout mUsView;
    private LinearLayout mJobView;
    private LinearLayout mFreeRegView;
    private LinearLayout mFreeJzView;
    private ImageCycleView mAdView;
    private ArrayList<String> mImageUrl = null;
    public int stype = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_foreign, container , false);
        view.setPadding(0 , Constants.STATUS_PADDINGTOP , 0 , 0);
        view.setBackgroundColor(getResources().getColor(R.color.syvotix_1abc9c));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set only when there is no saved state. A missing tvTop view is ignored by
        // the catch.
        if (savedInstanceState == null) {
            try {
                TextView viewById = getView().findViewById(R.id.tvTop);
                viewById.setText("真人外教");
            }catch (Exception e){}


        }
        // Runs here because initViews reads getView(), which exists only after onCreateView has
        // returned.
        initViews();
        initEvents();
    }

    @Override
    protected void initViews() {
        // 基础课程
        mMaterialView = getView().findViewById(R.id.layout_radio1);
        mLevelTestView = getView().findViewById(R.id.layout_radio2); // 水平自测
        // 更多精彩, 敬请关注
        mTeamView = getView().findViewById(R.id.layout_radio3);  // 研究团队
        mReportView = getView().findViewById(R.id.layout_radio4);  // 学习报告
        // 特色课程
        mIeltsView = getView().findViewById(R.id.layout_ielts);
        mUsView = getView().findViewById(R.id.layout_us);
        mJobView = getView().findViewById(R.id.layout_job);
        // 免费体验
        mFreeRegView = getView().findViewById(R.id.layout_free_reg);
        mFreeJzView = getView().findViewById(R.id.layout_free_jz);
        // Must follow all nine lookups, because prepareClickListener sets a listener on each field
        // and a null field would throw.
        prepareClickListener();

    }

    @Override
    protected void initEvents() {
    }


    /**
     * Click handler for the image carousel; it does nothing when an image is tapped.
     */
    private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {

        }
    };

    void prepareClickListener(){
        LinearLayout[] views = new LinearLayout[]{
                mMaterialView,mLevelTestView,mTeamView,mReportView,
                mIeltsView,mUsView,mJobView,mFreeRegView,mFreeJzView
        };
        for (LinearLayout view:views) {
            view.setOnClickListener(onClicks);
        }
    }
    /**
     * One listener serves all nine rows. Each case builds its own intent or bundle, and every
     * click is reported to the analytics helper after the switch.
     */
    View.OnClickListener onClicks = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // Shared by the cases that go through switchActivity, which copies the path and title
            // entries straight into the intent extras.
            Bundle bundle = new Bundle();
            switch (v.getId()) {

                case R.id.layout_radio1:
                    // This case passes the address to WebViewActivity under the web_url extra
                    // instead of using the path and title bundle.
                    Intent intent = new Intent(mActivity , WebViewActivity.class);
                    intent.putExtra("web_url", com.syvotix.extralib.Constants.SYVOTIX_www + "/wx/newwx/TeachingMaterialLibraryInfo.aspx");
                    startActivity(intent);

                    break;
                // 水平自测
                case R.id.layout_radio2:  bundle.putString("path", Constants.SYVOTIX_IES+"/Ips/levelTest/index.aspx?uid="+UserUtils.getWaiJiaoUIdNew());
                    bundle.putString("title", "水平自测");
                    switchActivity(WebActivity.class, bundle);
                    break;
                // 研究团队
                case R.id.layout_radio3:  bundle.putString("path", "https://m.syvotix.com.cn/Teacher.aspx");
                    bundle.putString("title", getString(R.string.foreign_3));
                    switchActivity(WebActivity.class, bundle);
                    break;
                // 学习报告
                case R.id.layout_radio4:

                    // The click event is recorded only for users who are not VIP.
                    if(!Constants.Extra.isVip()){
                        MobclickAgentEventImpl.onEvent(getActivity(),"personal_click_report");
                    }
                    LogUtils.e("uid",Constants.Extra.getUId()+"");
                    // The report address carries the user id and the install channel read from the
                    // app context, plus fixed source-type and tag values.
                    String level_test_url= Constants.SYVOTIX_IES + "/Ips/primarySchool/Testclassreport.aspx?&uid="+Constants.Extra.getUId()+"&UserSource="+Constants.Extra.getChannel
                            (BaseApp.context)+"&SourceType=0&TagID=25";
                    // Uses its own intent and bundle, so the report opens in TestReportWebActivity
                    // with the same path and title keys.
                    Intent reportIntent = new Intent();
                    Bundle reportBundle = new Bundle();
                    reportBundle.putString("path", level_test_url);
                    reportBundle.putString("title", "英语水平评测报告");
                    reportIntent.putExtras(reportBundle);
                    reportIntent.setClass(getActivity(), TestReportWebActivity.class);
                    startActivity(reportIntent);

                    break;
                // 雅思课程
                case R.id.layout_ielts:  bundle.putString("path", Constants.SYVOTIX_www + "/lps/LandingPage/ieLandingPage.htm");
                    bundle.putString("title", getString(R.string.foreign_5));
                    switchActivity(WebActivity.class, bundle);
                    break;
                // 美语课程
                case R.id.layout_us:  bundle.putString("path", Constants.SYVOTIX_www + "/lps/LandingPage/moble.htm");
                    bundle.putString("title", getString(R.string.foreign_6));
                    switchActivity(WebActivity.class, bundle);
                    break;
                // 剑子课程
                case R.id.layout_job:  bundle.putString("path", Constants.SYVOTIX_www + "/lps/LandingPage/bec.htm");
                    bundle.putString("title", getString(R.string.foreign_7));
                    switchActivity(WebActivity.class, bundle);
                    break;
                // 免费注册
                case R.id.layout_free_reg:  bundle.putString("path", Constants.SYVOTIX_www + "/lps/appzhuanxiang/App_index.htm?search=" + 370906);
                    bundle.putString("title", getString(R.string.foreign_8));
                    switchActivity(WebActivity.class, bundle);
                    break;
                // 剑子体验课
                case R.id.layout_free_jz:  Intent jobIntent=new Intent(getActivity().getApplicationContext(), JobActivity.class);
                    startActivity(jobIntent);
                    break;

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible period is
        // reported once.
        MobclickAgentEventImpl.onPageEnd("MainScreen");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgentEventImpl.onPageStart("MainScreen");
    }

}
