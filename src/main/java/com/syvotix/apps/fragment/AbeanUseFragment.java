/*
 * Shows the use-record tab of the record screen. It reuses the give tab's list setup and scroll
 * paging, and replaces only the adapter, which reads the activity's UseRecordData list and is also
 * stored in the activity's adapterforuse field.
 */
package com.syvotix.apps.fragment;

import android.widget.TextView;

import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.model.AbeansGiveOr;
import com.syvotix.learnmaskone.R;

public class AbeanUseFragment extends AbeanGiveFragment {

    @Override
    protected void changeAdaper() {

        adapterforabeanrecord = mMyAbeanActivity.adapterforuse = new BaseAdapter<AbeansGiveOr.UseRecordDataBean>
                (R.layout.itemabeanuseor, mMyAbeanActivity.UseRecordData, mMyAbeanActivity) {
            @Override
            public void convert(ViewHolder helper, AbeansGiveOr.UseRecordDataBean item, int position) {
                TextView count = helper.getView(R.id.count);
                count.setText(item.UseCount);
                count.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.abaenda, 0);
                // The use time must hold at least 10 characters, because only its first 10 are
                // shown.
                helper
                        .setText(R.id.time, item.UseTime.subSequence(0, 10))
                        .setText(R.id.type, item.UseType);
            }
        };
    }

}
