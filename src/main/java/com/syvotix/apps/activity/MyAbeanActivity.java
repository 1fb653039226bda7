package com.syvotix.apps.activity;

import android.os.Bundle;

import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.model.AbeansGiveOr;
import com.syvotix.learnmaskone.R;

import java.util.ArrayList;

/**
 * My A-beans (我的A豆). Host of the record fragments (AbeanGiveFragment, AbeanGetFragment,
 * AbeanUseFragment): they bind its three record lists and store their adapters here.
 */
public class MyAbeanActivity extends TargetScreenActivity {
    public ArrayList<AbeansGiveOr.RewardDataBean> RewardData = new ArrayList<>();
    public ArrayList<AbeansGiveOr.GetRecordDataBean> GetRecordData = new ArrayList<>();
    public ArrayList<AbeansGiveOr.UseRecordDataBean> UseRecordData = new ArrayList<>();
    public BaseAdapter<AbeansGiveOr.RewardDataBean> adapterforgive;
    public BaseAdapter<AbeansGiveOr.GetRecordDataBean> adapterforget;
    public BaseAdapter<AbeansGiveOr.UseRecordDataBean> adapterforuse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTargetScreen(R.string.screen_my_abean);
    }

    /**
     * Called by a record fragment when its list is scrolled to the end. No paged source of these
     * records exists in this app, so nothing more is loaded and the lists keep what they hold.
     */
    public void getAbeansGiveandGet() {
    }
}
