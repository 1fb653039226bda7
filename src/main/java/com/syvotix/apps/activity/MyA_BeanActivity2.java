/*
 * Shows an amount for the user, plus three tabs of record lists held in a ViewPager. onCreate
 * binds the views through ViewHolder, wires the tabs and profile header in initView, then asks the
 * presenter for data. onGetDataSucceed installs a VPAdapter built from the returned DataBean, and
 * setClicked keeps the tab highlight in step with the pager. The title bar is replaced by a custom
 * layout whose right-hand text opens the rules page in WebActivity.
 */
package com.syvotix.apps.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.apps.base.mvp.BaseVActivity;
import com.syvotix.apps.bean.PrimarySchool_GetStudentABeanData;
import com.syvotix.apps.presenter.BPresenter.MyA_BeanPresenter;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.ImageUtils;
import com.syvotix.apps.view.A_GetFragment;
import com.syvotix.apps.view.A_RewardFragment;
import com.syvotix.apps.view.A_UseFragment;
import com.syvotix.apps.view.BCustomView.RoundRectImageView;
import com.syvotix.apps.wedget.A_BeanSelectedText;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyA_BeanActivity2 extends BaseVActivity<MyA_BeanPresenter> {
    private ViewHolder mViewHolder;
    private int defIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewHolder binds against views already in the activity, so it is built after
        // super.onCreate and before initView, which reads its fields.
        mViewHolder = new ViewHolder(this);
        initView();
        getNetData();
    }

    @Override
    protected void settitleBar() {
        super.settitleBar();
        title.setText("我的A豆");
        replaceTitleBar();
    }

    private void replaceTitleBar() {
        View titleBarView = View.inflate(getActivity(), R.layout.my_abean_titilebar, null);
        LinearLayout containerr = findViewById(com.syvotix.extralib.R.id.containerr);
        // The inflated bar takes index 0, the slot of the removed first child, so containerr must
        // exist and hold at least one child.
        containerr.removeViewAt(0);
        containerr.addView(titleBarView, 0);
        RelativeLayout iv_left = titleBarView.findViewById(com.syvotix.account.pkg.R.id.iv_left);
        TextView tv_right = titleBarView.findViewById(R.id.tv_right);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goABeanWebActivy();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Turns the title bar's third child into a padded text link that opens the rules page;
     * settitleBar calls replaceTitleBar, not this.
     */
    @Deprecated
    private void modifyTitleBar() {
        RelativeLayout rightTvContains = ((RelativeLayout) titlebar.getChildAt(2));
        rightTvContains.setPadding(0, 0, ConvertUtils.dp2px(9), 0);
        rightTvContains.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightTvContains.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        rightTvContains.removeAllViews();
        TextView tv = new TextView(getActivity());
        rightTvContains.addView(tv);
        tv.setText("规则");
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(getResources().getColor(R.color.FF333333));
        tv.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goABeanWebActivy();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        title.setPadding(10, 0, 0, 0);
    }

    private void initView() {
        // Tab i moves the pager to page i, so the order of mTextList must match the page order;
        // any exception from setCurrentItem is caught and ignored.
        for (int i = 0; i < mViewHolder.mTextList.size(); i++) {
            final int finalI = i;
            mViewHolder.mTextList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        mViewHolder.mViewPager.setCurrentItem(finalI);
                    } catch (Exception e) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mViewHolder.mTvName.setText(Constants.Extra.getName());
        DisplayImageOptions options = ImageUtils.imageOptionsLoaderAvatar();
        String pic = Constants.Extra.getPic();
        if (!TextUtils.isEmpty(pic)) {
            if (pic.contains("http")) {
                ImageLoader.getInstance().displayImage(pic, mViewHolder.mIvHeader, options, null);
            } else
            if (pic.contains("/storage")) {
                ImageLoader.getInstance().displayImage("file://"+pic, mViewHolder.mIvHeader, options, null);
            } else {
                ImageLoader.getInstance().displayImage(Constants.SYVOTIX_IES + pic, mViewHolder.mIvHeader, options, null);
            }
        } else {
            ImageLoader.getInstance().displayImage(Constants.SYVOTIX_IES + pic, mViewHolder.mIvHeader, options, null);
        }
        mViewHolder.mIvCharge.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 0 with RESULT_OK also closes this screen; other results are
        // ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    public void getNetData() {
        getPresenter().getData();
    }

    /**
     * A failure shows the message it carries, while onGetDataError shows the generic network-error
     * string.
     */
    public void onGetDataFailed(String string) {
        ToastUtils.showShort(string);
    }

    public void onGetDataSucceed(PrimarySchool_GetStudentABeanData data) {
        PrimarySchool_GetStudentABeanData.DataBean dataBean = data.getData();
        // A fresh adapter is set on each success, so all three pages are rebuilt from the new
        // DataBean.
        mViewHolder.mViewPager.setAdapter(new VPAdapter(getSupportFragmentManager(), dataBean));
        mViewHolder.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setClicked(position);
            }
        });
        // defIndex holds the last selected tab and starts at 0. setClicked is called directly
        // because setCurrentItem to the page already shown, such as 0 right after setAdapter, does
        // not fire onPageSelected.
        mViewHolder.mViewPager.setCurrentItem(defIndex);
        setClicked(defIndex);
        if (dataBean != null) mViewHolder.mTvAmount.setText(String.valueOf(dataBean.getStudentABeanCount()));
    }

    public void onGetDataError(Throwable e) {
        ToastUtils.showShort(getResources().getString(com.syvotix.extralib.R.string.neterrplz));
    }

    private void setClicked(int position) {
        // Stores the position so a reload reopens the same tab, then selects only the matching
        // text: position 1 gives false, true, false.
        defIndex = position;
        for (int i = 0; i < mViewHolder.mTextList.size(); i++) {
            mViewHolder.mTextList.get(i).setStatus(position == i);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_a_bean;
    }

    /**
     * Has three fixed pages. FragmentStatePagerAdapter can destroy pages that leave view and call
     * getItem again, so each call builds a new fragment from dataBean.
     */
    class VPAdapter extends FragmentStatePagerAdapter {
        PrimarySchool_GetStudentABeanData.DataBean dataBean;

        VPAdapter(FragmentManager fm, PrimarySchool_GetStudentABeanData.DataBean dataBean) {
            super(fm);
            this.dataBean = dataBean;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            // Without a DataBean, each of the three pages is a blank Fragment.
            if (dataBean == null)
                return new Fragment();

            switch (position) {
                case 0:
                    // Page 0 gets the get records, page 1 the use records and page 2 the reward
                    // data. The lists are cast to raw ArrayList, so the getters must return
                    // ArrayList instances or null.
                    return A_GetFragment.newInstance((ArrayList)
                            dataBean.getGetRecordData());
                case 1:
                    return A_UseFragment.newInstance((ArrayList)
                            dataBean.getUseRecordData());
                case 2:
                    return A_RewardFragment.newInstance((ArrayList)
                            dataBean.getRewardData());
            }
            return null;
        }
    }

    /*
    * 跳转A豆规则介绍
    * */
    private void goABeanWebActivy() {
        // Logs a statistics event first, then passes the rules path and title to WebActivity as
        // the path and title extras.
        getPresenter().burialStatistics(getActivity(), "myAdu_Rule_description");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("path", Constants.A_BEAN_RULE);
        bundle.putString("title", getString(R.string.rule_title));
        intent.putExtras(bundle);
        intent.setClass(MyA_BeanActivity2.this, WebActivity.class);
        startActivity(intent);
    }

    /**
     * The generated binding class fills these fields; mTextList orders the three tab texts as
     * pages 0, 1 and 2.
     */
    static class ViewHolder {
        @BindView(R.id.iv_header)
        RoundRectImageView mIvHeader;
        @BindView(R.id.iv_charge)
        ImageView mIvCharge;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_amount)
        TextView mTvAmount;
        @BindView(R.id.cus_text0)
        A_BeanSelectedText mCusText0;
        @BindView(R.id.cus_text1)
        A_BeanSelectedText mCusText1;
        @BindView(R.id.cus_text2)
        A_BeanSelectedText mCusText2;
        @BindView(R.id.view_pager)
        ViewPager mViewPager;
        List<A_BeanSelectedText> mTextList;

        ViewHolder(Activity activity) {
            // The list is built after bind, so it holds the bound views and not nulls.
            ButterKnife.bind(this, activity);
            mTextList = new ArrayList<>();
            mTextList.add(mCusText0);
            mTextList.add(mCusText1);
            mTextList.add(mCusText2);
        }
    }
}
