/*
 * newInstance packs the record list into the arguments, onCreate reads it back, and onCreateView
 * builds an inline adapter over it with one extra trailing row. Which view that row gets is
 * decided when its holder is created: the empty view for no records, otherwise the footer. The
 * refresh listener casts the host to MyA_BeanActivity2, so the fragment can only live in that
 * activity.
 */
package com.syvotix.apps.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotix.apps.activity.MyA_BeanActivity2;
import com.syvotix.apps.base.mvp.EmptyView;
import com.syvotix.apps.bean.PrimarySchool_GetStudentABeanData.DataBean.GetRecordDataBean;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * The A-bean "got" records page (获得记录) of MyA_BeanActivity2, laid out as A_UseFragment: the
 * records from the arguments under KEY_DATA (type, count, time), then a "没有更多记录啦" footer, or
 * a "没有数据" view when there are none. A refresh asks the host for new data.
 */
public class A_GetFragment extends Fragment {
    public static final String KEY_DATA = "KEY_DATA";
    /**
     * View types: RECORD for each record row, LAST for the single trailing row.
     */
    private static final int RECORD = 0, LAST = 1;
    private ArrayList<GetRecordDataBean> mList;

    /**
     * The items are later read back as GetRecordDataBean, so the list must hold that type.
     */
    public static Fragment newInstance(ArrayList<? extends Parcelable> data) {
        A_GetFragment fragment = new A_GetFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mList stays null, which size() counts as zero records, so only the
        // empty view shows.
        if (getArguments() != null) mList = getArguments().getParcelableArrayList(KEY_DATA);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a_use_bean, container, false);
        RecyclerView records = view.findViewById(R.id.rv_record);
        records.setLayoutManager(new LinearLayoutManager(getActivity()));
        records.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The anonymous holder just wraps the view; LAST holders get a freshly built view
                // from lastRow().
                return new RecyclerView.ViewHolder(viewType == RECORD
                        ? inflater.inflate(R.layout.item_use_a_bean, parent, false) : lastRow()) {
                };
            }

            @Override
            public int getItemViewType(int position) {
                // With 3 records, positions 0 to 2 are RECORD and 3 is LAST; with none, position 0
                // is LAST.
                return position < size() ? RECORD : LAST;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The last row has no record to bind; its content was fixed in lastRow().
                if (position == size()) return;
                GetRecordDataBean record = mList.get(position);
                ((TextView) holder.itemView.findViewById(R.id.text0)).setText(record.getGetType());
                ((TextView) holder.itemView.findViewById(R.id.text1)).setText(record.getGetCount());
                ((TextView) holder.itemView.findViewById(R.id.text2)).setText(record.getGetTime());
            }

            @Override
            public int getItemCount() {
                // One more than the records, so the footer or the empty view is always present.
                return size() + 1;
            }
        });
        ((SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout))
                .setOnRefreshListener(layout -> ((MyA_BeanActivity2) getActivity()).getNetData());
        return view;
    }

    /**
     * Null-safe record count used by every adapter method.
     */
    private int size() {
        return mList == null ? 0 : mList.size();
    }

    private View lastRow() {
        if (size() == 0) {
            EmptyView empty = new EmptyView(getActivity());
            empty.setTitleText("没有数据").setDescText("").setImageResource(com.syvotix.extralib.R.drawable.empty_order)
                    .setVisible(true, false, false);
            // Fills the list area so the empty message is not squeezed into a wrap-content row.
            empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return empty;
        }
        TextView footer = new TextView(getActivity());
        footer.setText("没有更多记录啦");
        footer.setTextColor(0xff999999);
        footer.setGravity(Gravity.CENTER);
        // Top padding only, 15dp, separating the footer from the last record.
        footer.setPadding(0, ConvertUtils.dp2px(15), 0, 0);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return footer;
    }
}
