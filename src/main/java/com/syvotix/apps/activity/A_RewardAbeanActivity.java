/*
 * Shows a grid of reward amounts for a teacher, lets the user pick one, and sends the reward
 * through the presenter. onCreate styles the title bar, builds the grid and fills in the teacher's
 * name and picture from the launching Intent. It then asks the presenter for the amount list,
 * which arrives in mCallbackCustom. Tapping an item stores its unitValue in rewardCount and
 * redraws the grid, and the confirm button records a statistics event and requests the reward,
 * whose outcome callbackForReward shows.
 */
package com.syvotix.apps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.base.ItemAbeantype;
import com.syvotix.apps.base.mvp.BaseVActivity;
import com.syvotix.apps.model.CallbackCustom;
import com.syvotix.apps.presenter.PRewardAbean;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.view.RoundImageView;
import com.syvotix.apps.view.rv.BaseAdapter;
import com.syvotix.apps.view.rv.RecyclerViewHelper;
import com.syvotix.apps.view.rv.ViewHolder;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class A_RewardAbeanActivity extends BaseVActivity<PRewardAbean> {
    @BindView(R.id.teachername)
    TextView mTeachername;
    @BindView(com.syvotix.common.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.sureReward)
    TextView mSureReward;
    @BindView(R.id.headforteacher)
    RoundImageView mHeadforteacher;
    RecyclerViewHelper mRecyclerViewHelper;
    /**
     * The grid adapter holds this same list, so it must be refilled in place rather than replaced,
     * or the grid would not see new items.
     */
    private List<ItemAbeantype> abeanTypes = new ArrayList<>();
    private int tuid, clid, tSex;
    private String tName;
    /**
     * Holds the unitValue of the chosen item and starts at 0, so no tile is highlighted until a
     * tap unless some item has a unitValue of 0.
     */
    private int rewardCount;
    CallbackCustom<ItemAbeantype> mCallbackCustom = new CallbackCustom<ItemAbeantype>() {
        @Override
        public void onData(List<ItemAbeantype> obj) {
            // Each delivery replaces the whole list, so repeated loads do not duplicate entries,
            // and notifyList then redraws from the same list.
            if (!abeanTypes.isEmpty()) {
                abeanTypes.clear();
            }
            abeanTypes.addAll(obj);
            mRecyclerViewHelper.notifyList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(com.syvotix.extralib.R.id.titlebar).setBackgroundColor(getResources().getColor(R.color.f55BFA2));
        findViewById(R.id.title_left_activity_back).setBackgroundResource(R.drawable.back_white);
        findViewById(R.id.r_relat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // initRv must run before the amount request, because mCallbackCustom uses
        // mRecyclerViewHelper when the data arrives.
        initRv();

        getAndSetTeacherInfo();
        getAbeanTypesAndSet();
        // When BaseApp.canTest(false) is true, the success toast is shown on opening, without any
        // reward request being made.
        if (BaseApp.canTest(false)) {
            ToastUtil.showLongToastGravity(Gravity.CENTER, R.string.succeed_giveaway);
        }
    }

    private void getAbeanTypesAndSet() {
        getPresenter().getAbeanTypes(mCallbackCustom);
    }

    public static void startSelf(Context context, int clid, int tuid, int tSex, String tName, String headPic) {
        Intent intent = new Intent(context, A_RewardAbeanActivity.class);
        intent.putExtra("clid", clid);
        intent.putExtra("tuid", tuid);
        intent.putExtra("tSex", tSex);
        intent.putExtra("tName", tName);
        intent.putExtra("headPic", headPic);
        ActivityUtils.startActivity(intent);
    }

    public void getAndSetTeacherInfo() {
        if (getIntent()!=null) {
            tName = getIntent().getStringExtra("tName");
            if (!TextUtils.isEmpty(tName)) {
                mTeachername.setText(tName);
            }
            String headPic = getIntent().getStringExtra("headPic");
            if (!TextUtils.isEmpty(headPic)) {
                ImageLoader.getInstance().displayImage(headPic, mHeadforteacher);
            } else {
                // tSex is read only when no picture URL is given, and stays 0 otherwise. A nonzero
                // value picks the male placeholder and 0 picks the female one.
                tSex = getIntent().getIntExtra("tSex", 0);
                mHeadforteacher.setImageResource(tSex != 0 ? R.drawable.tutor_man : R.drawable.tutor_woman);
            }
            // Missing ids fall back to fixed values only when BaseApp.canTest(false) is true, and
            // to 0 otherwise; they are sent as they are with the reward.
            tuid = getIntent().getIntExtra("tuid", BaseApp.canTest(false) ? 1001 : 0);
            clid = getIntent().getIntExtra("clid", BaseApp.canTest(false) ? 11829210 : 0);
        }
    }

    private void initRv() {
        mRecyclerViewHelper = new RecyclerViewHelper(mRecyclerView, new BaseAdapter<ItemAbeantype>(R.layout.item_abean_type, abeanTypes, this, new ViewHolder.OnItemClickListener<ItemAbeantype>() {
            @Override
            public void onItemClick(View v, ItemAbeantype data) {
                // Selection is stored by amount, not by position, so every item whose unitValue
                // equals the tapped one is highlighted on the redraw.
                rewardCount = data.unitValue;
                mRecyclerViewHelper.notifyList();
            }
        }) {
            @Override
            protected void convert(ViewHolder holder, ItemAbeantype data, int position) {
                holder.setText(R.id.unitValueAbeantype, data.unitValue + "A豆")
                        .setText(R.id.nameAbeanType, data.typeName);
                ImageView imageView = holder.getView(R.id.imgAbeantype);
                imageView.setImageResource(data.imgRes);
                // The item matching rewardCount gets the bg_abean_type_normal background and every
                // other item gets bg_abean_type.
                if (data.unitValue != rewardCount) {
                    holder.itemView.setBackgroundResource(R.drawable.bg_abean_type);
                } else holder.itemView.setBackgroundResource(R.drawable.bg_abean_type_normal);
            }
        });
        mRecyclerViewHelper.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * Handles the result of the reward request, with onBeforeRequest and onEnd showing and hiding
     * the loading indicator around it.
     */
    private CallBackForRetrofitChild callbackForReward = new CallBackForRetrofitChild(0) {

        @Override
        public void cantRequest(int... i) {
            // A first argument of 0 asks the user to choose an amount first, and any other or
            // missing argument shows the generic reward error.
            if (i != null && i.length > 0 && i[0] == 0)
                ToastUtils.showLong(R.string.chooseabeanfirst);
            else ToastUtils.showLong(R.string.err_reward);
        }

        @Override
        public void onElseCode(int code, String msg) {
            // Code -11 opens the presenter's two-button dialog, and every other code gets the
            // default handling.
            if (code == -11) {
                getPresenter().show2btnsWithMegs(A_RewardAbeanActivity.this);
            } else
                super.onElseCode(code, msg);
        }

        // An empty success body still counts as a successful reward and shows the same toast as
        // onSucceedString.
        @Override
        public void onNullData() {
            ToastUtil.showLongToastGravity(Gravity.CENTER, R.string.succeed_giveaway);
        }

        @Override
        public void onSucceedString(String jsonRst) {
            super.onSucceedString(jsonRst);
            ToastUtil.showLongToastGravity(Gravity.CENTER, R.string.succeed_giveaway);
        }

        @Override
        public void onBeforeRequest() {
            showLoading();
        }

        @Override
        public void onEnd() {
            hideLoading();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rewardabean;
    }

    @Override
    protected boolean getNewTitlebar() {
        return true;
    }

    @OnClick(R.id.sureReward)
    public void onViewClicked() {
        toReward();
    }

    private void toReward() {
        // Statistics type id of the chosen amount
        String rewardTypeId = null;
        // Maps the chosen amount to its statistics type id; for example, 500 gives "2". Any other
        // value, including the unselected 0, leaves the id null.
        switch (rewardCount) {
            case 100:
                rewardTypeId = "0";
                break;
            case 200:
                rewardTypeId = "1";
                break;
            case 500:
                rewardTypeId = "2";
                break;
            case 1000:
                rewardTypeId = "3";
                break;
            case 5000:
                rewardTypeId = "4";
                break;
            case 10000:
                rewardTypeId = "5";
                break;
        }
        getPresenter().burialStatistics(this, "Give_reward_teacherGift_Set_up_gift", rewardTypeId);
        // The request goes to the presenter whatever rewardCount holds, and callbackForReward
        // reports the outcome.
        getPresenter().toReward(callbackForReward, clid, tuid, rewardCount);
    }
}
