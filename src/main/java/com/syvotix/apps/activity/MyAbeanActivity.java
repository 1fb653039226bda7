/*
 * Shows the user's A-bean records in three tabs. onCreate adds a tab strip and a pager to the
 * page, then requests the records. getAbeansGiveandGet refills the three public lists in place and
 * notifies whichever adapters the tab fragments have stored. The request can finish before a
 * fragment has built its adapter. In that case the null adapter is skipped, and the fragment shows
 * the already filled list when it binds it.
 */
package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.fragment.AbeanGetFragment;
import com.syvotix.apps.fragment.AbeanGiveFragment;
import com.syvotix.apps.fragment.AbeanUseFragment;
import com.syvotix.apps.model.AbeansGiveOr;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.apps.utils.retrofit.callback.CallBackForRetrofitChild;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.learnmaskone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * My A-beans (我的A豆). Host of the record fragments (AbeanGetFragment, AbeanUseFragment,
 * AbeanGiveFragment) in tabs: they bind its three record lists and store their adapters here.
 */
public class MyAbeanActivity extends TargetScreenActivity {
    /**
     * replace only clears and refills these list objects, so an adapter built over one of them
     * keeps seeing its current contents.
     */
    public ArrayList<AbeansGiveOr.RewardDataBean> RewardData = new ArrayList<>();
    public ArrayList<AbeansGiveOr.GetRecordDataBean> GetRecordData = new ArrayList<>();
    public ArrayList<AbeansGiveOr.UseRecordDataBean> UseRecordData = new ArrayList<>();
    /**
     * Null until the matching fragment stores its adapter; replace skips the notify while it is
     * null.
     */
    public BaseAdapter<AbeansGiveOr.RewardDataBean> adapterforgive;
    public BaseAdapter<AbeansGiveOr.GetRecordDataBean> adapterforget;
    public BaseAdapter<AbeansGiveOr.UseRecordDataBean> adapterforuse;

    /**
     * Tab titles in pager order. getCount uses this length, so a new title needs a matching branch
     * in getItem.
     */
    private static final String[] TITLES = {"获得记录", "使用记录", "赠送记录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = showTargetScreen(R.string.screen_my_abean);
        TabLayout tabs = new TabLayout(this);
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter adds its fragments into the pager's view id, so a pager built in
        // code needs an id; generateViewId supplies a unique one.
        pager.setId(View.generateViewId());
        page.addView(tabs, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        page.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the get records, 1 the use records, and any other position, here
                // 2, the give records, matching TITLES.
                return position == 0 ? new AbeanGetFragment() : position == 1 ? new AbeanUseFragment() : new AbeanGiveFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Builds one tab per page, taking each label from getPageTitle.
        tabs.setupWithViewPager(pager);
        // Runs after the pager is set, possibly before any fragment exists; replace tolerates the
        // null adapters.
        getAbeansGiveandGet();
    }

    /**
     * Loads the records (PrimarySchool_GetStudentABeanData) into the three lists, replacing what
     * they hold, and updates the lists shown. Also called when a list is scrolled to its end.
     */
    public void getAbeansGiveandGet() {
        HashMap<String, String> params = URLUtils.addSign(new HashMap<String, String>());
        HttpUtil.postURLPrimarySchool("PrimarySchool_GetStudentABeanData", params, new CallBackForRetrofitChild<AbeansGiveOr>() {
            @Override
            protected void onSucceed(AbeansGiveOr data) {
                // Give records come from RewardData; the other two lists map to the fields of the
                // same name.
                replace(GetRecordData, data.GetRecordData, adapterforget);
                replace(UseRecordData, data.UseRecordData, adapterforuse);
                replace(RewardData, data.RewardData, adapterforgive);
            }
        });
    }

    /**
     * Example: a list holding 5 rows whose part of the answer is null ends up empty, and its
     * adapter, if set, redraws it empty.
     */
    private static <T> void replace(List<T> list, List<T> records, BaseAdapter<T> adapter) {
        list.clear();
        if (records != null) list.addAll(records);
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
