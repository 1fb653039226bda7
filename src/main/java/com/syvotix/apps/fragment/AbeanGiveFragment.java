/*
 * Builds one tab of the record screen hosted by MyAbeanActivity: a vertical RecyclerView whose
 * adapter comes from changeAdaper, and whose idle-scroll events call loadMore to fetch the next
 * page. Subclasses override only changeAdaper, so every tab shares the layout, the paging and the
 * activity reference. The adapter is kept both here and in a field of the activity. Its data list
 * belongs to the activity, so the activity can fill the list and refresh the adapter after each
 * fetch.
 */
package com.syvotix.apps.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvotix.apps.activity.MyAbeanActivity;
import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.model.AbeansGiveOr;
import com.syvotix.learnmaskone.R;

public class AbeanGiveFragment extends Base_F {
    protected MyAbeanActivity mMyAbeanActivity;
    protected RecyclerView recordgivelist;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected BaseAdapter adapterforabeanrecord;

    @Override
    protected int getLayoutId() {
        // Runs from Base_F.onCreateView after onAttach has set mActivity, so the cast is done
        // before afterViewCreated needs it. The host must be a MyAbeanActivity, or the cast throws
        // ClassCastException.
        mMyAbeanActivity = (MyAbeanActivity) mActivity;
        return R.layout.fragment_abean;
    }

    @Override
    protected void afterViewCreated(View rootView, Bundle savedInstanceState) {

        recordgivelist = f(R.id.recordlist);
        mLayoutManager = new LinearLayoutManager(mActivity);
        recordgivelist.setLayoutManager(mLayoutManager);
        recordgivelist.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                loadMore(recyclerView, newState);
            }
        });
        // changeAdaper must run before setAdapter, because the field stays null until it assigns
        // the adapter.
        changeAdaper();
        recordgivelist.setAdapter(adapterforabeanrecord);

    }

    protected void changeAdaper() {
        adapterforabeanrecord = mMyAbeanActivity.adapterforgive = new BaseAdapter<AbeansGiveOr.RewardDataBean>
                (R.layout.itemabeanuseor, mMyAbeanActivity.RewardData, mMyAbeanActivity) {
            @Override
            public void convert(ViewHolder helper, AbeansGiveOr.RewardDataBean item, int position) {
                TextView object = helper.getView(R.id.objectname);
                object.setText(item.RewardObject);
                //只有享币送的有送给谁一项
                object.setVisibility(View.VISIBLE);

                TextView count = helper.getView(R.id.count);
                count.setText(item.RewardCount);
                count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.abaenda, 0);
                helper
                        .setText(R.id.time, item.RewardTime.subSequence(0, 10))
                        .setText(R.id.type, item.RewardType);
            }
        };
    }

    protected void loadMore(RecyclerView recyclerView, int newState) {
        int visibleItemCount = recyclerView.getChildCount();
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int totalItemCount = recyclerView.getAdapter().getItemCount();
        int pastVisiblesItems = mLayoutManager.findLastVisibleItemPosition();
        // Fires only when rows exist, the list has stopped and the last visible position is the
        // last index. With 20 items, position 19 matches the pre-decremented count of 19, so a
        // fetch starts.
        if ((visibleItemCount > 0) && (newState == RecyclerView.SCROLL_STATE_IDLE) && (pastVisiblesItems ==
                --totalItemCount)) {
            mMyAbeanActivity.getAbeansGiveandGet();
        }
    }

    @Override
    protected void clickk(View view) {

    }
}
