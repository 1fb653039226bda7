/*
 * Shows a fixed list of two agreement pages in a RecyclerView and opens the tapped one in
 * WebActivity. initView fills the data list, then builds a RecyclerViewHelper around a BaseAdapter
 * that binds each ItemProtocal's title. On a tap, the adapter passes the item's link and title to
 * WebActivity.startSelf and reports the click to the analytics helper.
 */
package com.syvotix.apps.msetting;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.view.rv.BaseAdapter;
import com.syvotix.apps.view.rv.RecyclerViewHelper;
import com.syvotix.apps.view.rv.ViewHolder;
import com.syvotix.common.base.mvvm.extension.BaseVAChild;
import com.syvotix.learnmaskone.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MyAgresActivity extends BaseVAChild {
    private RecyclerView rv;
    private List<ItemProtocal> data=new ArrayList<>();
    RecyclerViewHelper mRecyclerViewHelper;
    @Override
    protected void settitleBar() {
        super.settitleBar();
        // Runs after the base title bar setup, so this title replaces whatever the base call put
        // there.
        titlebar.setTitle("相关协议");
    }

    @Override
    public int getLayoutId() {
            return R.layout.activity_my_agrees;
    }

    /**
     * initData, doBusiness and onDebouncingClick are left empty; all setup happens in initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        rv = findViewById(R.id.rv);
        data.add(new ItemProtocal("阿卡索用户协议","https://protocol.example/-2/"));
        data.add(new ItemProtocal("阿卡索用户隐私政策协议","https://protocol.example/y-s-z-c/  "));
        // The null check keeps a repeated initView from building a second helper and adapter over
        // the same RecyclerView.
        if (mRecyclerViewHelper==null){
            mRecyclerViewHelper = new RecyclerViewHelper(rv, new BaseAdapter<MyAgresActivity.ItemProtocal>(R.layout.item_protocal, data, this) {
                @Override
                protected void convert(ViewHolder holder, ItemProtocal e, int position) {
                    holder.setText(butterknife.R.id.title,e.title);
                    // The lambda captures e, so each row opens its own link with its own title.
                    holder.itemView.setOnClickListener(v -> {
                        WebActivity.startSelf(e.link,e.title);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                }
            });

        }

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onDebouncingClick(View v) {

    }
    /**
     * Holds one row: title is shown in the list and passed on, link is the page opened on tap.
     */
    private class ItemProtocal{
        String title;
        int  drawableEnd;
        private String link;

        ItemProtocal(String title,String link) {
            this.title = title;
            this.link = link;
        }
    }
}
