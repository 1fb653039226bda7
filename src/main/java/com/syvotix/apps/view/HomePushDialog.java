/*
 * A non-cancelable home-page popup built from one GetPopBanner.DataBean. getInstance stores the
 * data, and onCreateDialog inflates a custom layout into an AlertDialog with a transparent window.
 * initView shows the image and adds zero, one or two buttons by OpenButtonType. Clicks open the
 * banner link, share it or close the popup. Opening or closing reports a close type to the server
 * with callServiceCloseType. The fragment lifecycle hooks forward to the Sensors tracker.
 */
package com.syvotix.apps.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.bean.GetPopBanner;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.ShareSDKUtils;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.learnmaskone.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 首页弹窗
 */
public class HomePushDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Close type reported whenever the popup is left by opening its link.
     */
    final int closeType_OpenLink = 1;

    /**
     * Held only in this field, not in the fragment arguments, so it is set only through
     * getInstance.
     */
    private GetPopBanner.DataBean mGetPopBannerData;

    public static HomePushDialog getInstance(GetPopBanner.DataBean getPopBannerData) {
        HomePushDialog homePushDialog = new HomePushDialog();
        homePushDialog.mGetPopBannerData = getPopBannerData;
        return homePushDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( getActivity() );
        // Inflated with no parent, because the AlertDialog supplies the container through setView.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_home_push , null);
        initView( contentView );
        alertDialogBuilder.setView( contentView );
        Dialog dialog = alertDialogBuilder.create();
        try {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                window.setBackgroundDrawableResource( android.R.color.transparent );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );
        // Runs after onCreateDialog, so getDialog() already returns the dialog whose window gets
        // the enter and exit animations.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.HomePushDialogTheme;
    }

    private void initView(View rootView) {
        // With no data, the view keeps its inflated defaults and no click listeners are set.
        if (mGetPopBannerData == null) return;
        //界面
        ImageView iv = rootView.findViewById( R.id.ivBg );
        iv.setOnClickListener( this );
        ImageLoader.getInstance().displayImage( mGetPopBannerData.Image_Url, iv );
        rootView.findViewById( R.id.ivClose ).setOnClickListener( this );
        // Types 1 and 4 add no button; type 2 shows one button and type 3 shows two, and any other
        // value adds nothing.
        switch (mGetPopBannerData.OpenButtonType) {
            case 1:
                //单按钮(打开详情)
                break;
            case 2:
                //单按钮(自定义按钮)
                singleButton( rootView );
                break;
            case 3:
                //双按钮(分享+自定义按钮)
                doubleButton( rootView );
                break;
            case 4:
                //无按钮
                break;
        }
    }

    /**
     * Requires ButtonInfo to be non-null; the button's label comes from it.
     */
    private void singleButton(View rootView) {
        //单按钮
        TextView singleButton = rootView.findViewById( R.id.tvSingle );
        singleButton.setVisibility( View.VISIBLE );
        singleButton.setText( mGetPopBannerData.ButtonInfo.OpenButtonAName );
        singleButton.setOnClickListener( this );
    }

    /**
     * The left button opens the link and the right button shares, matching the cases in onClick.
     */
    private void doubleButton(View rootView) {
        //打开链接
        TextView doubleButton1 = rootView.findViewById( R.id.tvDoubleLeft );
        doubleButton1.setVisibility( View.VISIBLE );
        doubleButton1.setText( mGetPopBannerData.ButtonInfo.OpenButtonAName );
        doubleButton1.setOnClickListener( this );
        //打开分享
        TextView doubleButton2 = rootView.findViewById( R.id.tvDoubleRight );
        doubleButton2.setVisibility( View.VISIBLE );
        doubleButton2.setText( mGetPopBannerData.ButtonInfo.ShareButtonName );
        doubleButton2.setOnClickListener( this );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBg:
                // The image, the single button and the left button all open Link_Url, report close
                // type 1 and dismiss.
                WebActivity.startSelf( mGetPopBannerData.Link_Url, "详情" );
                callServiceCloseType( closeType_OpenLink );
                dismiss();
                break;
            case R.id.ivClose:
                // Closing reports the CloseType sent with the banner data instead of the fixed
                // open-link value.
                dismiss();
                callServiceCloseType( mGetPopBannerData.CloseType );
                break;
            case R.id.tvSingle:
                //打开链接
                WebActivity.startSelf( mGetPopBannerData.Link_Url, "详情" );
                callServiceCloseType( closeType_OpenLink );
                dismiss();
                break;
            case R.id.tvDoubleRight:
                //打开分享
                showShare();
                break;
            case R.id.tvDoubleLeft:
                //打开链接
                WebActivity.startSelf( mGetPopBannerData.Link_Url, "详情" );
                callServiceCloseType( closeType_OpenLink );
                dismiss();
                break;
        }
        // Every click is reported to the tracker, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Posts the banner id, a UType of 0 and the close type, signed by URLUtils.addSign, to the
     * close-popup endpoint.
     */
    private void callServiceCloseType(int closeType) {
        HashMap<String, String> parameter = new HashMap<String, String>();
        // Concatenating with "" turns each value into the string form the parameter map needs.
        parameter.put( "BID", mGetPopBannerData.BID + "" );
        parameter.put( "UType", 0 + "" );
        parameter.put( "CloseType", closeType + "" );
        HttpUtil.postURLIPiesapi( "/api/KouYuXiu/PrimarySchool_ClosePop", URLUtils.addSign( parameter ),
                new CallBackForRetrofitChild<Object>(0) {
                    @Override
                    public void onSucceedString(String resultJsonStr) {
                        super.onSucceedString( resultJsonStr );
                        // On success, the raw response is shown only as a debug toast.
                        ToastUtil.showToastDebug( resultJsonStr + "" );
                    }

                    // End, blocked and error callbacks do nothing, so a failed report goes
                    // unnoticed.
                    @Override
                    public void onEnd() {

                    }

                    @Override
                    public void cantRequest(int... cmd) {
                    }

                    @Override
                    public void onSucceed(Object resultObj) {
                        super.onSucceed( resultObj );
                    }

                    @Override
                    public void onElseCode(int code, String failMsg) {
                    }
                } );
    }

    /**
     * 分享
     */
    private void showShare() {
        // Shares with the share fields of ButtonInfo, which must be non-null.
        showShareModified( mGetPopBannerData.ButtonInfo );
    }

    /**
     * 分享
     */
    private void showShareModified(final GetPopBanner.DataBean.ButtonInfoBean buttonInfo) {
        // Tracking parameters are appended with "&" when ShareLink already has a "?", otherwise
        // with "?". For example, "page?x=1" becomes "page?x=1&uid=…" and "page" becomes
        // "page?uid=…". ShareLink must be non-null.
        ShareSDKUtils.showShareOr( getContext(), buttonInfo.ShareTitle,
                buttonInfo.ShareContent, buttonInfo.ShareBigImage,
                buttonInfo.ShareLink + (buttonInfo.ShareLink.contains( "?" ) ? "&" : "?") + "uid=" + Constants.Extra.getUId() + "&tagId=7&device=0&sourceType=1&userSource=" + Constants.Extra.getChannel(getContext()), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Only a completed share closes the popup; an error or a cancel leaves it
                        // open.
                        dismiss();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                }, "originalUi" );
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // With cancelable set to false, neither back nor an outside touch dismisses the popup;
        // only the buttons do.
        setCancelable( false );
        // An exception from show, such as one thrown after the activity's state is saved, is
        // printed instead of crashing.
        try {
            super.show( fm, tag );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged( hidden );
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
