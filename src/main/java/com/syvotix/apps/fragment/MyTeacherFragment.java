/*
 * Shows the user's tutors in a RecyclerView and opens a tutor's detail page on tap. initData sends
 * one signed request for up to 1000 tutors. The callback switches the LoadingView between loading
 * and hidden, refills mTeachers in place and asks mRecyclerViewHelper to redraw. The adapter built
 * in initView holds this same mTeachers list, so onSucceed must keep that instance rather than
 * replace it, and it relies on initView having already created mRecyclerViewHelper. ButterKnife
 * binds the views in onCreateView and releases them in onDestroyView.
 */
package com.syvotix.apps.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvotix.apps.activity.vip.TeacherDetailActivity;
import com.syvotix.apps.bean.MyTeacherDate;
import com.syvotix.apps.view.LoadingView;
import com.syvotix.apps.view.RoundImage2;
import com.syvotix.apps.view.rv.BaseAdapter;
import com.syvotix.apps.view.rv.RecyclerViewHelper;
import com.syvotix.apps.view.rv.ViewHolder;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.common.base.mvvm.BaseVF;
import com.syvotix.extralib.network.http.HttpUtil;
import com.syvotix.extralib.utlis.image.ImageLoaderUtil;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.BarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTeacherFragment extends BaseVF {
    /**
     * Indexed by sex: 0 picks tutor_woman and any other value picks tutor_man.
     */
    public static final int[] head = new int[]{R.drawable.tutor_woman, R.drawable.tutor_man};
    /** 资源 */
    @BindView(com.syvotix.common.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    /** RecyclerView容器 */
    private RecyclerViewHelper                 mRecyclerViewHelper;
    /** 资源数据 */
    private List<MyTeacherDate.TeacherBean> mTeachers = new ArrayList<>();
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound views.
     */
    Unbinder unbinder;

    @Override
    public void onDebouncingClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_teacher;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        callback.onBeforeRequest();
        HashMap<String, String> mParams = new HashMap<>();
        // Page 0 with size 1000 fetches the whole list in one request; no further pages are asked
        // for.
        mParams.put("pindex", "0");
        mParams.put("psize", "1000");
        HttpUtil.postURLPrimarySchool("PrimarySchool_GetTutorsV1", URLUtils.addSign(mParams), callback);
    }

    /**
     * Created together with the fragment, so it exists before initData runs.
     */
    private CallBackForRetrofitChild callback = new CallBackForRetrofitChild<MyTeacherDate>() {
        @Override
        public void onBeforeRequest() {
            // loadingView is null before binding and after unbind, so callbacks that arrive then
            // leave it alone.
            if (loadingView != null) {
                loadingView.setShowType(LoadingView.TYPE_LOADING);
            }
        }

        @Override
        public void onEnd() {
            if (loadingView != null) {
                loadingView.setShowType(LoadingView.TYPE_HIDE);
            }
        }

        @Override
        public void onNullData() {
            super.onNullData();
        }

        @Override
        protected void onSucceed(MyTeacherDate teacherData) {
            super.onSucceed(teacherData);
            // Clearing and refilling keeps the list instance the adapter reads. If Item is null,
            // addAll throws and the catch swallows it, so the list stays empty and notifyList
            // still runs.
            if(!mTeachers.isEmpty()){
                mTeachers.clear();
            }
            try {
                mTeachers.addAll(teacherData.Item);
            }catch (Exception e){
                e.printStackTrace();
            }
            mRecyclerViewHelper.notifyList();

        }

        public void dismissProgress() {
            hideEmptyOrErrUI();
        }

        @Override
        public void cantRequest(int... result) {

        }

        // The messages are dropped and the no-argument failure handling runs.
        @Override
        public void onFailur(String... message) {
            onFailur();
        }

        @Override
        public void onFailur() {
            super.onFailur();
        }
    };

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        mRecyclerViewHelper = new RecyclerViewHelper(mRecyclerView, new BaseAdapter<MyTeacherDate.TeacherBean>(R.layout.item_my_teacher, mTeachers, getActivitySupporter()) {
            @Override
            public void convert(ViewHolder holder, MyTeacherDate.TeacherBean item, int position) {
                try {
                    // An exception here is ignored, so the picture, the click and the divider are
                    // still bound.
                    holder.setText(R.id.name, item.getFullName());
                }catch (Exception e){}
                RoundImage2 headImage = holder.getView(R.id.head);
                // With no picture URL, a bundled image chosen by sex is shown; otherwise the URL
                // is loaded into the round image.
                if (TextUtils.isEmpty(item.getTutorPic())) {
                    headImage.setImageResource(head[item.getSex() == 0 ? 0 : 1]);
                } else {
                    ImageLoaderUtil.getInstance().load(getActivitySupporter(), headImage, item.getTutorPic());
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The detail screen receives the teacher under LID, inside the bundle that
                        // toAWithBundle wraps.
                        bundle.putParcelable("LID", item.getTeaherBean());
                        toAWithBundle(TeacherDetailActivity.class, bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Only the last row hides its bottom divider: with three tutors, position 2 is
                // invisible and positions 0 and 1 are visible. The else branch is needed because
                // recycled holders may still carry the hidden state.
                if(mTeachers!=null&&mTeachers.size()>0){
                    if (position == mTeachers.size()-1){
                        holder.getView(R.id.buttom_view).setVisibility(View.INVISIBLE);
                    }else {
                        holder.getView(R.id.buttom_view).setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    @Override
    public void doBusiness() {


    }

    /**
     * The bundle travels as the extra named bundle, so the target activity must read it with that
     * key.
     */
    protected void toAWithBundle(Class<? extends Activity> c, Bundle bundle) {
        Intent intent = new Intent(getActivity(), c);
        intent.putExtra("bundle", bundle);
        startActivity(intent);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by super.onCreateView and fills mRecyclerView and
        // loadingView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; calling it twice throws.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the fragment becomes visible again, the status bar is set to light mode.
            BarUtils.setStatusBarLightMode(getActivity(), true);
        }
    }
}
