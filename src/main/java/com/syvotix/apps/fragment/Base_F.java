/*
 * Base for the app's fragments. onAttach keeps the host activity and builds a progress dialog,
 * onCreateView inflates the subclass layout once into rootView, and onViewCreated hands off to
 * afterViewCreated. Subclasses supply getLayoutId, afterViewCreated and clickk, and views
 * registered through initListener send their clicks to clickk. Lifecycle and click events are also
 * reported to the analytics auto-track helper. The other methods are shortcuts for finding views,
 * starting activities and showing toasts.
 */
package com.syvotix.apps.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.U_Dialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public abstract class Base_F extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected Activity mActivity;
    protected ProgressDialog mProgressDialog;

    /**
     * Any exception from show, including a null dialog before onAttach, is logged instead of
     * thrown.
     */
    protected void progressShow(){
        try{
            mProgressDialog.show();
        }catch (Exception e){
            MyLogUtil.e(e);
        }
    }
    protected void progressDismiss(){
        try{
            mProgressDialog.dismiss();
        }catch (Exception e){
            MyLogUtil.e(e);
        }
    }
    protected abstract void clickk(View view);


    protected abstract void afterViewCreated(View view, Bundle savedInstanceState);

    protected abstract int getLayoutId();

    /**
     * Looks only inside rootView, so it works only after onCreateView; the result is cast to
     * whatever view type the caller assigns it to.
     */
    protected <T extends View> T f(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mProgressDialog.dismiss();
        }catch (Exception e){}
    }

    protected int getStatusColor(){
        return 0;
    }
    protected boolean isSetStatusPaddingTop() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so getLayoutId runs only for the
        // first view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        try{
            // With the default getStatusColor of 0, getColor throws and the catch skips both the
            // background and the top padding. A subclass that returns a real color id gets both.
            rootView.setBackgroundColor(getResources().getColor(getStatusColor()));
            rootView.setPadding(0 ,Constants.STATUS_PADDINGTOP ,0 , 0);
        }catch (Exception e){}
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected void initListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity. The dialog is built here so that later progress calls have
        // one to use.
        mActivity = (Activity) context;
        mProgressDialog = U_Dialog.instant().initProgress(mActivity,false);
    }

    @Override
    public void onClick(View v) {
        clickk(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    protected void toAty(Class<? extends Activity> clss) {
        ActivityUtils.startActivity(clss);
    }

    protected void toAWithBundle(Class<? extends Activity> clss, Bundle bundle) {
        Intent intent = new Intent(mActivity, clss);
        // The bundle is nested under the extra key "bundle". switchActivity instead copies its
        // entries straight into the intent extras.
        intent.putExtra("bundle", bundle);
        startActivity(intent);

    }

    protected void toAforresultWithBundle(Class<? extends Activity> clss, Bundle bundle) {
        Intent intent = new Intent(mActivity, clss);
        intent.putExtra("bundle", bundle);
        // Started from the activity, so the result for request code 1000 is delivered to the
        // activity's onActivityResult.
        mActivity.startActivityForResult(intent, 1000);

    }

    private Toast toast;

    protected void showToast(String msg){
        // One short toast is reused, so a new message replaces the text of the toast on screen
        // instead of queuing another.
        if (toast == null){
            toast = Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT);
        }else {
            toast.setText(msg);
        }
        toast.show();
    }
    protected void showToastlong(String msg){
        Toast.makeText(mActivity.getApplicationContext(),msg,Toast.LENGTH_LONG).show();
    }
    protected void showToastlong(int resid){
        Toast.makeText(mActivity,resid,Toast.LENGTH_LONG).show();
    }
    protected void showToast(int rid){
        if (toast == null) {
            toast = Toast.makeText(mActivity,rid,Toast.LENGTH_SHORT);
        }else{
            toast.setText(rid);
        }
        toast.show();
    }
    protected void switchActivity(Class<?> cls, Bundle bundle){
        Intent intent = new Intent(getActivity(),cls);
        if (bundle != null){
            intent.putExtras(bundle);
        }
        startActivity(intent);

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
}
