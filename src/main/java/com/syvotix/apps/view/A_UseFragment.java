/*
 * Shows the use records passed to the fragment in a vertical list, with pull-to-refresh asking the
 * hosting activity to reload. newInstance puts the list in the arguments and onCreate copies it
 * into mList. onCreateView inflates and binds the views, onViewCreated sets up an adapter that
 * appends one extra row after the records, and onDestroyView releases the bindings. onResume and
 * onPause bracket the visible period for page analytics.
 */
package com.syvotix.apps.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvotix.apps.activity.MyA_BeanActivity2;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.base.mvp.EmptyView;
import com.syvotix.apps.bean.PrimarySchool_GetStudentABeanData;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class A_UseFragment extends Fragment {
    /**
     * Shared by newInstance, which writes the list, and onCreate, which reads it.
     */
    public static final String KEY_DATA = "KEY_DATA";
    @BindView(R.id.rv_record)
    RecyclerView              mRvRecord;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout        mRefreshLayout;
    /**
     * Created in onCreateView; onDestroyView calls it to clear the bound views.
     */
    Unbinder unbinder;

    /**
     * Null when the fragment has no arguments; the adapter handles null like an empty list.
     */
    private ArrayList<PrimarySchool_GetStudentABeanData.DataBean.UseRecordDataBean> mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mList = arguments.getParcelableArrayList(KEY_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_a_use_bean, container, false);
        // Binding must come before onViewCreated, which reads mRvRecord and mRefreshLayout.
        unbinder = ButterKnife.bind(this, inflate);

        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started here and ended in onPause, keyed by the class name.
        MobclickAgentEventImpl.onPageStart(this.getClass().getName());
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgentEventImpl.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRecord.setLayoutManager(manager);
        // The item count is the record count plus one. For 2 records, positions 0 and 1 show
        // records and position 2 shows the extra row. For no records, the only row is the empty
        // placeholder.
        mRvRecord.setAdapter(new RecyclerView.Adapter() {
            // Only needs to differ from 0, the type that record rows get.
            private static final int NO_MORE_TYPE = 9527;

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = View.inflate(getActivity(), R.layout.item_use_a_bean, null);
                if (viewType == NO_MORE_TYPE) {
                    // The extra row is a full-size placeholder when there are no records, and a
                    // centred footer text otherwise.
                    if (mList == null || mList.size() == 0) {
                        EmptyView emptyView = new EmptyView(getActivity());
                        emptyView.setTitleText("没有数据").setDescText("").setImageResource(com.syvotix.extralib.R.drawable.empty_order)
                                .setVisible(true, false, false);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        emptyView.setLayoutParams(layoutParams);
                        return new RecyclerView.ViewHolder(emptyView) {};
                    } else {
                        TextView textView = new TextView(getActivity());
                        textView.setText("没有更多记录啦");
                        textView.setTextColor(0xff999999);
                        textView.setGravity(Gravity.CENTER);

                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Top padding of 15dp, converted to pixels.
                        textView.setPadding(0, ConvertUtils.dp2px(15), 0, 0);
                        textView.setLayoutParams(layoutParams);
                        return new RecyclerView.ViewHolder(textView) {};
                    }
                }
                // Record rows get ViewHolder, which binds text0 to text2.
                return new ViewHolder(view);}

            @Override
            public int getItemViewType(int position) {
                // The same condition is used in onBindViewHolder, and the two must agree or the
                // cast there fails on the extra row.
                if (mList == null || mList.size() == 0 || position == mList.size()) {
                    return NO_MORE_TYPE;
                }
                return super.getItemViewType(position);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The extra row shows fixed content, so nothing is bound to it.
                if (mList == null || mList.size() == 0 || position == mList.size()) {
                    return;
                } else {
                    // Positions below the list size always have type 0, so their holder was
                    // created as ViewHolder.
                    ViewHolder viewHolder = (ViewHolder) holder;
                    String useType = mList.get(position).getUseType();
                    String useCount = mList.get(position).getUseCount();
                    String useTime = mList.get(position).getUseTime();
                    viewHolder.mText0.setText(useType);
                    viewHolder.mText1.setText(useCount);
                    viewHolder.mText2.setText(useTime);
                }
            }

            @Override
            public int getItemCount() {
                int count = mList == null ? 0 : mList.size();
                // The extra row for the footer or placeholder.
                return count + 1;
            }
        });
        // Asks the host, cast to MyA_BeanActivity2, to reload data. A failure is rethrown when
        // BaseApp.canTest() is true and printed otherwise.
        mRefreshLayout.setOnRefreshListener(layout -> {
            try {
                ((MyA_BeanActivity2) getActivity()).getNetData();
            } catch (Exception e) {
                if (BaseApp.canTest()) throw e;
                e.printStackTrace();
            }
        });
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mRvRecord and mRefreshLayout; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * A null list is stored unchanged and leads to the empty placeholder.
     */
    public static A_UseFragment newInstance(ArrayList<PrimarySchool_GetStudentABeanData.DataBean.UseRecordDataBean> data) {
        A_UseFragment    fragment = new A_UseFragment();
        Bundle bundle   = new Bundle();
        bundle.putParcelableArrayList(KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * One use-record row: type in text0, count in text1, time in text2.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text0)
        TextView mText0;
        @BindView(R.id.text1)
        TextView mText1;
        @BindView(butterknife.R.id.text2)
        TextView mText2;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
