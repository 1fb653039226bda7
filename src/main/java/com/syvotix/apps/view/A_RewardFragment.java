/*
 * Shows the reward records passed to the fragment in a vertical list, and lets a pull-to-refresh
 * gesture ask the hosting activity to reload its data. newInstance stores the list in the
 * arguments, onCreate reads it back into mList, onCreateView inflates the layout and binds the
 * views, and onViewCreated installs an adapter that adds one extra row after the records. onResume
 * and onPause report page start and end to analytics, and onDestroyView releases the view
 * bindings.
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

/**
 * 类描述：Pri Bean 奖励记录
 */

public class A_RewardFragment extends Fragment {

    /**
     * Bundle key that newInstance writes and onCreate reads, so the two must use the same value.
     */
    public static final String KEY_DATA = "KEY_DATA";
    @BindView(R.id.rv_record)
    RecyclerView              mRvRecord;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout        mRefreshLayout;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;

    /**
     * Records to display; stays null without arguments, and the adapter treats null the same as an
     * empty list.
     */
    private ArrayList<PrimarySchool_GetStudentABeanData.DataBean.RewardDataBean> mList;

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
        View inflate = inflater.inflate(R.layout.fragment_a_reward_bean, container, false);
        // This must run before onViewCreated, which uses mRvRecord and mRefreshLayout straight
        // away.
        unbinder = ButterKnife.bind(this, inflate);

        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvRecord.setLayoutManager(manager);
        // The adapter shows the records plus one extra row. With 3 records there are 4 items:
        // positions 0 to 2 are records and position 3 is the extra row. With a null or empty list
        // there is a single item, which is the empty placeholder.
        mRvRecord.setAdapter(new RecyclerView.Adapter() {
            // Type for the extra row; it only has to differ from 0, the default type that record
            // rows get.
            private static final int NO_MORE_TYPE = 9527;

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = View.inflate(getActivity(), R.layout.item_reward_a_bean, null);
                if (viewType == NO_MORE_TYPE) {
                    // With no records, the extra row is a full-size placeholder with a title and
                    // an image. Otherwise it is a centred grey footer text below the last record.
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
                        // The 15dp top gap is converted to pixels for the current screen density.
                        textView.setPadding(0, ConvertUtils.dp2px(15), 0, 0);
                        textView.setLayoutParams(layoutParams);
                        return new RecyclerView.ViewHolder(textView) {};
                    }
                }
                // Record rows use ViewHolder, which binds the four text views of the row layout.
                return new ViewHolder(view);}

            @Override
            public int getItemViewType(int position) {
                // This test must match the one in onBindViewHolder, because the extra row's holder
                // is a plain ViewHolder and cannot be cast to the record holder.
                if (mList == null || mList.size() == 0 || position == mList.size()) {
                    return NO_MORE_TYPE;
                }
                // Returns 0 for every record row.
                return super.getItemViewType(position);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The extra row carries no data, so binding stops here before any cast.
                if (mList == null || mList.size() == 0 || position == mList.size()) {
                    return;
                } else {
                    // The cast holds because positions below the list size got type 0, so
                    // onCreateViewHolder built a ViewHolder for them.
                    ViewHolder viewHolder = (ViewHolder) holder;

                    String rewardType =mList.get(position).getRewardType();
                    String rewardCount =mList.get(position).getRewardCount();
                    String rewardObject =mList.get(position).getRewardObject();
                    String rewardTime =mList.get(position).getRewardTime();

                    viewHolder.mText0.setText(rewardType);
                    viewHolder.mText1.setText(rewardCount);
                    viewHolder.mText2.setText(rewardObject);
                    viewHolder.mText3.setText(rewardTime);
                }
            }

            @Override
            public int getItemCount() {
                // One row is added for the footer or placeholder.
                int count = mList == null ? 0 : mList.size();
                return count + 1;
            }
        });
        // The host is cast to MyA_BeanActivity2 to reload data. A failure, such as a different
        // host activity, is rethrown when BaseApp.canTest() is true and only printed otherwise.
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
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, using the class name as the page name.
        MobclickAgentEventImpl.onPageStart(this.getClass().getName());
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgentEventImpl.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls mRvRecord and mRefreshLayout; calling it a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * A null list is stored as is, and the fragment then shows only the empty placeholder.
     */
    public static A_RewardFragment newInstance(ArrayList<PrimarySchool_GetStudentABeanData.DataBean.RewardDataBean> data) {
        A_RewardFragment    fragment = new A_RewardFragment();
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
     * Holds one record row: type, count, object and time, in that order, from text0 to text3.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text0)
        TextView mText0;
        @BindView(R.id.text1)
        TextView mText1;
        @BindView(butterknife.R.id.text2)
        TextView mText2;
        @BindView(R.id.text3)
        TextView mText3;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
