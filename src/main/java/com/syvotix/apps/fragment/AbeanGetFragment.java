/*
 * Shows the received-record tab of the record screen. It reuses the give tab's list setup and
 * scroll paging, and only swaps in an adapter over the activity's GetRecordData list, which it
 * also stores in the activity's adapterforget field.
 */
package com.syvotix.apps.fragment;

import android.widget.TextView;

import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.model.AbeansGiveOr;
import com.syvotix.learnmaskone.R;

public class AbeanGetFragment extends AbeanGiveFragment {

    @Override
    protected void changeAdaper() {
        adapterforabeanrecord = mMyAbeanActivity.adapterforget = new BaseAdapter<AbeansGiveOr.GetRecordDataBean>
                (R.layout.itemabeanuseor, mMyAbeanActivity.GetRecordData, mMyAbeanActivity) {
            @Override
            public void convert(ViewHolder helper, AbeansGiveOr.GetRecordDataBean item, int position) {
                TextView count = helper.getView(R.id.count);
                count.setText(item.GetCount);
                count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.abaenda, 0);
                // The time string must hold at least 10 characters, because only its first 10 are
                // shown.
                helper
                        .setText(R.id.time, item.GetTime.subSequence(0, 10))
                        .setText(R.id.type, item.GetType);
            }
        };

    }
}
