/*
 * Drives the "my account" screen: it binds the profile layout, routes each entry tap to another
 * screen, web page, dialog or logout, and keeps the avatar, nickname and daily sign-in button in
 * step with the server. On each resume or unhide it re-runs the VIP layout switch, queries today's
 * sign-in state until it comes back signed, and refetches the user profile. A guard flag lets only
 * one sign-in query and one profile query run at a time, and isSigned stops further sign-in
 * requests once the server reports the day as signed. Picking a new avatar returns through
 * onActivityResult, which uploads the cropped file as a signed multipart request. A successful
 * sign-in also flies the sign icon along a custom curve.
 */
package com.syvotix.apps.fragment;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.apps.activity.ChangeActivity;
import com.syvotix.apps.activity.CollectActivity;
import com.syvotix.apps.activity.CouponsActivity;
import com.syvotix.apps.activity.HistoryActivity;
import com.syvotix.apps.activity.JobActivity;
import com.syvotix.apps.activity.MyA_BeanActivity2;
import com.syvotix.apps.activity.MyAwardActivity;
import com.syvotix.apps.activity.MyTeachersActivity;
import com.syvotix.apps.activity.OrderActivity;
import com.syvotix.apps.activity.OtherAppActivity;
import com.syvotix.apps.activity.PriceMenuActivity;
import com.syvotix.apps.activity.QiyuHelpAty;
import com.syvotix.apps.activity.SettingsActivity;
import com.syvotix.apps.activity.SignInActivity;
import com.syvotix.apps.activity.To_Complaint_Feedback_Activity;
import com.syvotix.apps.activity.WebActivity;
import com.syvotix.apps.activity.WebBannerShardActivity;
import com.syvotix.apps.activity.WebPhoneActivity;
import com.syvotix.apps.activity.WebViewActivity;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.base.MainFragment;
import com.syvotix.apps.bean.ActivityData;
import com.syvotix.apps.bean.BannerBean;
import com.syvotix.apps.bean.GetUserInfoBean;
import com.syvotix.apps.bean.PrimarySchool_V_3_2_UpdateUserInfo;
import com.syvotix.apps.bean.SignBean;
import com.syvotix.apps.http.HttpRequest;
import com.syvotix.apps.utils.CallbackForasynchttp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.HttpUtil;
import com.syvotix.apps.utils.ImageUtils;
import com.syvotix.apps.utils.JsonParser;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.OkUploadUtils;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.utils.TranslucentScrollView;
import com.syvotix.apps.utils.U_SP;
import com.syvotix.apps.utils.retrofit.calls.PostService;
import com.syvotix.apps.view.ItemFragmentICenter;
import com.syvotix.apps.view.RoundImageView;
import com.syvotix.apps.view.TranslucentActionBar;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.common.util.DesUtil;
import com.syvotix.extralib.utlis.account.UserUtils;
import com.syvotix.extralib.utlis.analysis.AnalysisUtils;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class FragmentICenters extends BaseFragment implements TranslucentScrollView.TranslucentChangedListener, HttpRequest.XHttpRequest {
    private static final String TAG = "FragmentICenters_backup";
    /**
     * Maps sign-in status hooks onto isSigned and the sign button: the -10 hook restores the
     * unsigned green look, the -9 hook shows the gray signed look, and failure or -3 only clear
     * the flag.
     */
    private CallbackForasynchttp callbackForSign = new CallbackForasynchttp() {
        @Override
        protected void onMinusThree() {
            isSigned = false;
        }

        @Override
        protected void onMinusTen() {
            // Each branch sets the button's text, text color, oval background and icon together,
            // so the four always match one of the two states.
            isSigned = false;
            ((TextView) getView().findViewById(R.id.btn_qiandao)).setText("签到领奖");
            ((TextView) getView().findViewById(R.id.btn_qiandao)).setTextColor(Color.WHITE);
            mSign_in_bg.setBackgroundResource(R.drawable.bg_green_oval);
            mImg_qiandao.setVisibility(View.VISIBLE);
            mImg_qiandao.setBackgroundResource(R.drawable.icon_white_sign);
        }

        @Override
        protected void onMinusNine() {
            isSigned = true;
            ((TextView) getView().findViewById(R.id.btn_qiandao)).setText("已签到");
            mSign_in_bg.setBackgroundResource(R.drawable.bg_gray_oval);
            ((TextView) getView().findViewById(R.id.btn_qiandao)).setTextColor(getResources().getColor(R.color.black_444));
            mImg_qiandao.setVisibility(View.VISIBLE);
            mImg_qiandao.setBackgroundResource(R.drawable.icon_gray_sign);
        }

        @Override
        protected void onFailur() {
            isSigned = false;
        }

        @Override
        protected void dismissProgress() {
            // Flips isSigning rather than setting it, so this relies on isSigning having been
            // flipped once when the request began.
            isSigning = !isSigning;
            super.dismissProgress();
        }

        @Override
        protected void onElse(int status, String msg) {
        }

        @Override
        protected void onNullData() {
        }
    };
    /**
     * Handles the profile response, which is read through the "ErrorCode", "Body" and "Msg" keys,
     * and fills in the avatar and nickname.
     */
    private CallBackForRetrofitChild callbackForUserInfo = new CallBackForRetrofitChild<GetUserInfoBean>("ErrorCode", "Body", "Msg") {
        @Override
        public void cantRequest(int... status) {
        }

        @Override
        public void onEnd() {
            // Flips the in-flight flag back, balancing the flip done in initUserInfo() before the
            // request; without it every later profile fetch would be skipped.
            isGettingUserInfo = !isGettingUserInfo;
        }

        @Override
        protected void onNullData() {
        }

        @Override
        protected void onSucceed(GetUserInfoBean bean) {
            if (bean != null) {
                try {
                    // Each step has its own try, so a failure storing or loading the picture still
                    // lets the nickname be stored and shown below.
                    Constants.Extra.setPic(bean.getFacePic());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Values starting with "http" are used as full URLs. Anything else, including
                    // an empty value, is treated as a path under SYVOTIX_IES.
                    if (!TextUtils.isEmpty(bean.getFacePic()) && bean.getFacePic().startsWith("http"))
                        ImageLoader.getInstance().displayImage(bean.getFacePic(),
                                headimg, options, null);
                    else {
                        ImageLoader.getInstance().displayImage(Constants.SYVOTIX_IES + bean.getFacePic(),
                                headimg, options, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Constants.Extra.setName(bean.getNick());
                // Concatenating with "" turns a null nickname into the text "null" instead of
                // throwing.
                mUserName.setText("" + bean.getNick());
            }
        }

    };
    /**
     * Never assigned in this file, so it keeps the int default 0, which matches the request code 0
     * used when the avatar is tapped in initEvents().
     */
    public static int REQUEST_CODE_HEADIMG;
    public static boolean isSecondGetInfo;
    /**
     * Single listener for most entries on the page. Entries that need a bound phone first check
     * getWaiJiaoUId() > 0 and otherwise show the bind dialog with regphoneInterface and
     * loginListener. A few others are gated on VIP status instead.
     */
    public View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.contre_head:
                case R.id.my_conters_change:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_ModifyData", new HashMap<String, String>(), -1);

                    // The edit-profile screen is started from the application context here, while
                    // the avatar tap in initEvents() starts the same screen for a result.
                    Intent intent = new Intent(mActivity.getApplicationContext(),
                            ChangeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.my_conters_coupons:
                    Intent coupons = new Intent(mActivity,
                            CouponsActivity.class);
                    startActivity(coupons);
                    break;
                case R.id.my_conters_collect:
                    Intent collect = new Intent(mActivity,
                            CollectActivity.class);
                    startActivity(collect);
                    break;
                case R.id.my_conters_practicing:
                    Intent history = new Intent(mActivity.getApplicationContext(),
                            HistoryActivity.class);
                    startActivity(history);
                    break;
                case R.id.my_conters_jiaocai:
                    Intent web = new Intent(mActivity,
                            WebViewActivity.class);
                    // Builds the page address from the extralib host constant, not from
                    // SYVOTIX_IES as other entries do.
                    web.putExtra("web_url", com.syvotix.extralib.Constants.SYVOTIX_www + "/wx/newwx/TeachingMaterialLibraryInfo.aspx");
                    startActivity(web);
                    break;

                case R.id.my_conters_job:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_ShareGift", new HashMap<String, String>(), -1);

                    Intent job = new Intent(mActivity,
                            JobActivity.class);
                    startActivity(job);
                    break;

                case R.id.my_conters_setting:
                    Intent setlting = new Intent(mActivity,
                            SettingsActivity.class);
                    startActivity(setlting);
                    break;
                case R.id.my_history:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_MySpoken", new HashMap<String, String>(), -1);

                    startActivity(new Intent(mActivity, HistoryActivity.class));
                    break;
                case R.id.mine_tearchs:
                    Intent teachers = new Intent();
                    teachers.setClass(getActivity(), MyTeachersActivity.class);
                    startActivity(teachers);
                    break;
                case R.id.my_tuijian_practicing:
                    Intent myTuiJian = new Intent(mActivity,
                            OtherAppActivity.class);
                    startActivity(myTuiJian);
                    break;
                case R.id.my_live800_service:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_ContactWe", new HashMap<String, String>(), -1);

                    makeCall();
                    break;
                case R.id.my_award:
                    Intent award = new Intent(mActivity,
                            MyAwardActivity.class);
                    startActivity(award);
                    break;
                case R.id.my_centre_rbt_course:
                    sign();
                    break;
                case R.id.my_centre_rbt_package:
                    // Non-VIP users get a long toast instead of the order list.
                    if (Constants.Extra.isVip()) {
                        Intent orderIntent = new Intent(mActivity,
                                OrderActivity.class);
                        startActivity(orderIntent);
                    } else {
                        ToastUtil.showLongToast(mActivity, "您还不是我们VIP用户，购买套餐立即享受VIP特权");
                    }
                    break;
                case R.id.my_abean:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_MyABean", new HashMap<String, String>(), -1);

                    // A value of 0 or less is treated as "no phone bound". The UId is logged after
                    // either branch.
                    if (Constants.Extra.getWaiJiaoUId() > 0) {
                        Intent mAbean = new Intent(mActivity.getApplicationContext(),
                                MyA_BeanActivity2.class);
                        startActivity(mAbean);
                    } else {
                        DialogUtil.showMesDialog(mActivity, null,
                                "1、您还没有绑定手机号码，绑定后才能使用该功能特权哦。\r\n2、免费获得1对1外教体验课。",
                                "现在绑定", new regphoneInterface(), new loginListener())
                                .show();
                    }
                    MyLogUtil.e(" ucuid", ":" + Constants.Extra.getWaiJiaoUId());
                    break;
                case R.id.date_guide:
                    //用户点击我页面“上课指导”入口的次数
                    //用户点击上课指南的次数
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_DateCourse_Guide", new HashMap<String, String>(), -1);

                    // WebActivity reads the page address from the "path" key and its header from
                    // "title".
                    Bundle b = new Bundle();
                    b.putString("path", "http://m.school.example/lps/IosHelp/index.htm");
                    b.putString("title", getString(R.string.date_guide));
                    switchActivity(WebActivity.class, b);
                    break;
                case R.id.setting_line_question:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_OnlineService", new HashMap<String, String>(), -1);

                    // The customer-service user info must be set before the help screen opens so
                    // the session carries this user's id, name and order summary.
                    set7FishInfo();
                    ActivityUtils.startActivity(QiyuHelpAty.class);
                    break;
                case R.id.item_feedback://投诉反馈
                    HashMap<String, String> map = new HashMap<>();
                    map.put("点击", "投诉反馈");
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_FeedBack", map, -1);

                    startActivity(new Intent(mActivity, To_Complaint_Feedback_Activity.class));
                    break;
                case R.id.item_recommond://推荐有奖
                    if (Constants.Extra.isVip()) {
                        Bundle b1 = new Bundle();
                        // VIP users get the plain uid in the query string along with fixed AppTags
                        // and PosterType values.
                        b1.putString("path", Constants.SYVOTIX_IES + "/Ips/kouyuxiu/prize.htm?uid=" + Constants.Extra.getWaiJiaoUId()+"&AppTags=25&PosterType=2");
                        b1.putString("title", "推荐有奖");
                        b1.putBoolean("is_go_first", true);
                        switchActivity(WebActivity.class, b1);

                        MobclickAgentEventImpl.onEventValue(mActivity, "VIPRecommend", new HashMap<String, String>(), -1);
                    } else {
                        Bundle b1 = new Bundle();
                        // Non-VIP users get a different page, and the uid from
                        // UserUtils.getWaiJiaoUIdNew() is AES-encrypted and Base64-encoded before
                        // it goes into the query.
                        b1.putString("path", Constants.SYVOTIX_IES + "/Ips/referralKouyuxiu/prize.htm?uid=" + DesUtil.encipherAES2Base64(String.valueOf(UserUtils.getWaiJiaoUIdNew())));
                        b1.putString("title", "推荐有奖");
                        b1.putBoolean("is_go_first", true);
                        switchActivity(WebActivity.class, b1);

                        MobclickAgentEventImpl.onEventValue(mActivity, "VIPRecommend", new HashMap<String, String>(), -1);
                    }
                    break;
                case R.id.ll_exit:
                    exit();
                    break;
                case R.id.price_menu:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_BuyCombo", new HashMap<String, String>(), -1);
                    // The price list needs a bound phone, just as the bean and sign-in entries do.
                    if (Constants.Extra.getWaiJiaoUId() > 0) {
                        Intent vip = new Intent(mActivity, PriceMenuActivity.class);
                        startActivity(vip);
                    } else {
                        DialogUtil.showMesDialog(mActivity, null, "1、您还没有绑定手机号码，绑定后才能购买课程哦。\r\n2、免费获得1对1外教体验课。", "现在绑定", new regphoneInterface(),
                                new loginListener()).show();
                    }
                    break;
                case R.id.sign_in_bg:
                    // Tapping the sign-in area opens the sign-in screen; the direct sign request
                    // is reached only through the my_centre_rbt_course entry.
                    if (Constants.Extra.getWaiJiaoUId() > 0) {
                        startActivity(new Intent(mActivity, SignInActivity.class));
                    } else {
                        DialogUtil.showMesDialog(mActivity, null, "1、您还没有绑定手机号码，绑定后才能签到哦。\r\n2、免费获得1对1外教体验课。", "现在绑定", new regphoneInterface(),
                                new loginListener()).show();
                    }
                    break;
            }
            // Runs after the switch for every tap, including ids with no matching case, so every
            // registered view is tracked.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * The flying sign icon animated by move(); its background alpha is 0 until a sign-in succeeds.
     */
    ImageView imageView;
    RoundImageView headimg;
    private View zoomView;//顶部图
    private TextView mUserName;
    TranslucentActionBar actionBar;
    TranslucentScrollView translucentScrollView;

    /**
     * Reads the platform "status_bar_height" dimension by name. If the resource lookup returns 0
     * the method returns 0, so the action bar gets no status bar offset.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier() returns 0 when no such resource exists, and a positive id otherwise.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Right and bottom edges of the sign button, captured in move() and read by BezierEvaluator as
     * the curve's target x and control y.
     */
    private int height;
    private int width;
    private ValueAnimator valueAnimator;

    /**
     * Confirms logout. On confirm it clears the stored user ids, sends the user to login and
     * closes every activity; cancel only records the dialog event.
     */
    private void exit() {
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.setting_exit_login)
                .setPositiveButton(com.eduhdsdk.R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Sets the "open" flag in setting_info, and zeroes uid, Uc_Uid and coid so
                        // later screens see a logged-out user.
                        SPUtil.getSpUtil("setting_info", Context.MODE_PRIVATE).putSPValue("open", true);
                        SPUtil sp = SPUtil.getSpUtil("user_info", Context.MODE_PRIVATE);
                        sp.putSPValue("uid", 0);
                        U_SP.saveOrUpdateInt("coid", 0);
                        sp.putSPValue("Uc_Uid", 0);
                        // The login screen is started before finishAllActivities() while mActivity
                        // is still alive to launch it.
                        Intent login = new Intent(mActivity, LoginActivity.class);
                        startActivity(login);
                        BaseApp.finishAllActivities();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(com.eduhdsdk.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    /**
     * Shows the support number. Confirming opens the dialer with the number pre-filled; both
     * buttons log which choice was made.
     */
    private void makeCall() {
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.syvotix_phone)
                .setPositiveButton(R.string.call,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                try {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("呼叫Or取消", "呼叫");
                                    MobclickAgentEventImpl.onEventValue(mActivity, "click_ContactWe_Select", map, -1);

                                    // ACTION_DIAL fills in the dialer but does not place the call.
                                    // Any exception, such as no app able to handle the intent, is
                                    // swallowed.
                                    startActivity(new Intent(
                                            "android.intent.action.DIAL", Uri
                                            .parse("tel:4000000000")));
                                } catch (Exception e) {
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                .setNegativeButton(com.eduhdsdk.R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("呼叫Or取消", "取消");
                                MobclickAgentEventImpl.onEventValue(mActivity, "click_ContactWe_Select", map, -1);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
    }

    /**
     * isSigned means the server has confirmed today's sign-in and stops further queries; isSigning
     * is true while haveSigned() has a request in flight.
     */
    boolean isSigned = false;
    boolean isSigning = false;
    DisplayImageOptions options;
    private ImageView mImg_qiandao;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView(), after the view hierarchy is
        // torn down.
        unbinder.unbind();
    }

    Unbinder unbinder;
    @BindView(R.id.mineItemStarpay)
    ItemFragmentICenter mMineItemStarpay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_centers, container, false);
        // Binds the annotated view and click handler to the inflated layout; the returned Unbinder
        // is kept for onDestroyView().
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.mineItemStarpay)
    public void onViewClicked() {
        // The toast appears only when BaseApp.canTest() is true, but the web page opens in either
        // case.
        if (BaseApp.canTest()) {
            ToastUtils.showLong("入口测试");

        }
        WebActivity.startSelf("https://ies.school.example/ips/activity/yy.htm", "详情");


    }

    /**
     * 签到，已签到时不再请求
     */
    private void sign() {

        // Does nothing once isSigned is true, so repeated taps after a confirmed sign-in send no
        // request.
        if (!isSigned) {
            HttpUtil.post("https://ies.school.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY&action=ABeanSignIn&AppUID="
                    + Constants.Extra.getUId(), new CallbackForasynchttp() {
                @Override
                protected void onFailur() {
                    isSigned = false;
                }

                @Override
                protected void onMinusThree() {
                    ToastUtil.showToast(mActivity, "服务器异常~~~~");
                    isSigned = false;
                }

                // An empty response body is taken as a successful sign-in: it plays the fly
                // animation, sets the flag, and switches the button to the gray signed look.
                @Override
                protected void onNullData() {
                    // move() runs before the button restyles; it records the sign button's right
                    // and bottom edges, which only depend on layout, as the animation target.
                    move();
                    isSigned = true;
                    ToastUtil.showToast(mActivity, "签到成功！");
                    ((TextView) getView().findViewById(R.id.btn_qiandao)).setText("已签到");
                    ((TextView) getView().findViewById(R.id.btn_qiandao)).setTextColor(getResources().getColor(R.color.black_444));
                    mImg_qiandao.setBackgroundResource(R.drawable.icon_gray_sign);
                    mSign_in_bg.setBackgroundResource(R.drawable.bg_gray_oval);
                }

                // The -9 status means the user had already signed today, so the same gray state is
                // shown with a different toast.
                @Override
                protected void onMinusNine() {
                    isSigned = true;
                    ToastUtil.showToast(mActivity, "今日已签到啦~");
                    ((TextView) getView().findViewById(R.id.btn_qiandao)).setText("已签到");
                    ((TextView) getView().findViewById(R.id.btn_qiandao)).setTextColor(getResources().getColor(R.color.black_444));
                    mImg_qiandao.setBackgroundResource(R.drawable.icon_gray_sign);
                    mSign_in_bg.setBackgroundResource(R.drawable.bg_gray_oval);
                }

                // On -10 only the flag and a toast change; the button keeps whatever look it had.
                @Override
                protected void onMinusTen() {
                    isSigned = false;
                    ToastUtil.showToast(mActivity, "签到失败！");
                }

                @Override
                protected void dismissProgress() {
                }

                @Override
                protected Class getType() {
                    return null;
                }
            });
        }

    }
    /**
     * Asks the server whether today's sign-in is done and styles the button from the answer.
     */
    private void haveSigned() {
        if (isSigning) //防止第二次请求到，把第二次数据取消掉
            return;
        // Set before the request and flipped back in onEnd(), so a second call made while the
        // first is pending returns early.
        isSigning = !isSigning;
        HashMap<String, String> params = new HashMap<>();
        com.syvotix.apps.utils.retrofit.HttpUtil.postURLWholeUrl("/api/KouYuXiu/IsABeanSignInToday",
                URLUtils.addSign(params),
                new CallBackForRetrofitChild<SignBean>("ErrorCode", "Body", "Msg") {
                    @Override
                    public void cantRequest(int... status) {
                    }

                    @Override
                    public void onEnd() {
                        // The final callback clears the in-flight flag so the next onResume or
                        // unhide can query again.
                        isSigning = !isSigning;
                    }

                    @Override
                    public void onFailur(String... error_message) {
                        isSigned = false;
                    }

                    // Any other error code falls back to the unsigned green look, like a Status of
                    // 0.
                    @Override
                    protected void onElseCode(int code, String mmessage) {
                        isSigned = false;
                        ((TextView) FragmentICenters.this.getView().findViewById(R.id.btn_qiandao)).setText("签到领奖");
                        ((TextView) FragmentICenters.this.getView().findViewById(R.id.btn_qiandao)).setTextColor(Color.WHITE);
                        mSign_in_bg.setBackgroundResource(R.drawable.bg_green_oval);
                        mImg_qiandao.setVisibility(View.VISIBLE);
                        mImg_qiandao.setBackgroundResource(R.drawable.icon_white_sign);
                    }

                    @Override
                    protected void onSucceed(SignBean bean) {
                        super.onSucceed(bean);
                        // Status 0 means not yet signed today; any other value, for example 1, is
                        // shown as signed and sets isSigned, so later resumes stop querying.
                        if (bean.Status == 0) {
                            isSigned = false;
                            ((TextView) FragmentICenters.this.getView().findViewById(R.id.btn_qiandao)).setText("签到领奖");
                            ((TextView) FragmentICenters.this.getView().findViewById(R.id.btn_qiandao)).setTextColor(Color.WHITE);
                            mSign_in_bg.setBackgroundResource(R.drawable.bg_green_oval);
                            mImg_qiandao.setVisibility(View.VISIBLE);
                            mImg_qiandao.setBackgroundResource(R.drawable.icon_white_sign);
                        } else {
                            isSigned = true;
                            ((TextView) FragmentICenters.this.getView().findViewById(R.id.btn_qiandao)).setText("已签到");
                            mSign_in_bg.setBackgroundResource(R.drawable.bg_gray_oval);

                            ((TextView) FragmentICenters.this.getView().findViewById(R.id.btn_qiandao)).setTextColor(getResources().getColor(R.color.black_444));
                            mImg_qiandao.setVisibility(View.VISIBLE);
                            mImg_qiandao.setBackgroundResource(R.drawable.icon_gray_sign);
                        }
                    }

                    @Override
                    protected void onNullData() {
                    }
                });
    }

    /**
     * Background of the sign-in area; it is restyled green or gray with the button and also
     * receives taps through onClick.
     */
    private View mSign_in_bg;

    private void userJob() {
        final View view = mActivity.getLayoutInflater().inflate(R.layout.item_code_dialog_layout, null);
        EditText nickname = view.findViewById(R.id.user_input_nickname);
        EditText phone = view.findViewById(R.id.user_input_phone);
        EditText code = view.findViewById(R.id.user_input_code);
        Button btn_code = view.findViewById(R.id.user_btn_code);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The top title is set only on first creation; after recreation with saved state the text
        // is not set here.
        if (savedInstanceState == null) {
            ((TextView) getView().findViewById(R.id.tvTop)).setText("用户中心");
        }
        // initViews() must come first because it assigns headimg, which initEvents() uses, and
        // init() then wires the action bar to the scroll view.
        initViews();
        initEvents();
        init();
        try {
            // If mActivity is not a MainFragment, the ClassCastException is caught and printed and
            // start-up continues.
            onEventMainThrad(((MainFragment) mActivity).mineActivityData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True while a profile request is in flight; flipped here and back in
     * callbackForUserInfo.onEnd().
     */
    boolean isGettingUserInfo;

    /**
     * Starts the profile fetch unless one is already running; the result arrives in
     * callbackForUserInfo.
     */
    private void initUserInfo() {
        if (isGettingUserInfo) {
            return;
        }
        // Flipped rather than set to true; this works because the early return above guarantees
        // the flag was false.
        isGettingUserInfo = !isGettingUserInfo;

        Map<String, String> params = new HashMap<>();
        params.put("APPUID", String.valueOf(Constants.Extra.getUId()));

        // The request body is a signed, otherwise empty map, so the params map built above is not
        // sent.
        com.syvotix.apps.utils.retrofit.HttpUtil.postURLPrimarySchool("PrimarySchool_V_3_2_MyPersonalInformation",
                URLUtils.addSign(new HashMap<>()), callbackForUserInfo);

    }

    /**
     * Configures the translucent action bar with the title and status bar height, then hands it to
     * the scroll view that changes its transparency while scrolling.
     */
    private void init() {
        actionBar = getView().findViewById(R.id.actionbar);
        actionBar.setData("个人中心", 0, null, 0, null, null);
        // The action bar starts translucent; onTranslucentChanged() later decides whether its
        // title shows.
        actionBar.setNeedTranslucent();
        actionBar.setStatusBarHeight(getStatusBarHeight());

        translucentScrollView = getView().findViewById(R.id.pullzoom_scrollview);
        translucentScrollView.setTranslucentChangedListener(this);
        translucentScrollView.setTransView(actionBar);

        zoomView = getView().findViewById(R.id.contre_top);
        // contre_top is the header image the scroll view enlarges when the user pulls down.
        translucentScrollView.setPullZoomView(zoomView);
    }

    /**
     * Registers the shared onClick on each entry and looks up the views used by the sign-in and
     * profile code.
     */
    @Override
    protected void initViews() {
        getView().findViewById(R.id.my_conters_change).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.my_conters_change).setOnClickListener(onClick);
        getView().findViewById(R.id.my_conters_collect).setOnClickListener(onClick);
        getView().findViewById(R.id.my_conters_practicing).setOnClickListener(onClick);
        // Some ids registered here, such as my_conters_room, my_conters_taocan and
        // my_centre_rbt_msg, have no case in onClick, so tapping them only records the click
        // event.
        getView().findViewById(R.id.my_conters_room).setOnClickListener(onClick);
        getView().findViewById(R.id.my_conters_taocan).setOnClickListener(onClick);
        getView().findViewById(R.id.my_conters_setting).setOnClickListener(onClick);
        getView().findViewById(R.id.my_centre_rbt_course).setOnClickListener(onClick);
        getView().findViewById(R.id.my_centre_rbt_package).setOnClickListener(onClick);
        getView().findViewById(R.id.my_abean).setOnClickListener(onClick);
        getView().findViewById(R.id.my_centre_rbt_msg).setOnClickListener(onClick);
        getView().findViewById(R.id.my_tuijian_practicing).setOnClickListener(onClick);
        getView().findViewById(R.id.my_live800_service).setOnClickListener(onClick);
        getView().findViewById(R.id.my_conters_coupons).setOnClickListener(onClick);
        getView().findViewById(R.id.my_conters_jiaocai).setOnClickListener(onClick);
        getView().findViewById(R.id.my_conters_job).setOnClickListener(onClick);
        getView().findViewById(R.id.ll_exit).setOnClickListener(onClick);
        getView().findViewById(R.id.price_menu).setOnClickListener(onClick);
        getView().findViewById(R.id.my_history).setOnClickListener(onClick);
        getView().findViewById(R.id.date_guide).setOnClickListener(onClick);
        getView().findViewById(R.id.my_award).setOnClickListener(onClick);
        getView().findViewById(R.id.mine_tearchs).setOnClickListener(onClick);
        getView().findViewById(R.id.setting_line_question).setOnClickListener(onClick);
        getView().findViewById(R.id.item_feedback).setOnClickListener(onClick);

        // Pushes the top content below the status bar plus 5dp; for a 72px status bar at density 3
        // that is 72 + 15 = 87px.
        getView().findViewById(R.id.topForPadding).setPadding(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5), 0, 0);

        mSign_in_bg = getView().findViewById(R.id.sign_in_bg);
        mSign_in_bg.setOnClickListener(onClick);
        headimg = getView().findViewById(R.id.contre_head);
        imageView = getView().findViewById(R.id.iv_qiandao);
        // Hides the flying sign icon until move() sets its alpha to 255.
        imageView.getBackground().setAlpha(0);
        mUserName = getView().findViewById(R.id.centre_name);
        // Avatar display options, shared by the image loads in callbackForUserInfo.
        options = ImageUtils.imageOptionsLoaderAvatar();
        mImg_qiandao = getView().findViewById(R.id.img_qiandao);
        getView().findViewById(R.id.iv_invate_firendss).setOnClickListener(onClick);

    }


    private String mUserPic = "";


    /**
     * Gives the avatar its own listener in place of the shared one, so the avatar-tap case in
     * onClick is no longer reached from this view.
     */
    @Override
    protected void initEvents() {
        headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("修改资料_条目", "头像");
                MobclickAgentEventImpl.onEventValue(mActivity, "click_ModifyData_List", map, -1);

                // Uses request code 0, which equals REQUEST_CODE_HEADIMG, so the result is handled
                // by the upload branch of onActivityResult.
                startActivityForResult(new Intent(mActivity, ChangeActivity.class),
                        0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public void onPause() {

        super.onPause();
        // Ends the "MainScreen" page timing begun in onResume(); the two calls must stay paired.
        MobclickAgentEventImpl.onPageEnd("MainScreen");
        MyLogUtil.e("onPause");
    }
    @Override
    public void onResume() {
        super.onResume();
        changeWithVIPStatus();
        MyLogUtil.e("onResume");
        MobclickAgentEventImpl.onPageStart("MainScreen");

        // Queries only until a confirmed sign-in; after that, resuming does not ask again.
        if (!isSigned)
            haveSigned();

        showActivityJinliEntranceOr();
        initUserInfo();
    }

    /**
     * VIP users get the my_conters_meg entry shown and wired up. The recommend entry is hidden in
     * both branches.
     */
    private void changeWithVIPStatus() {
        if (Constants.Extra.isVip()) {
            getView().findViewById(R.id.my_conters_meg).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.my_conters_meg).setOnClickListener(onClick);
            // The recommend listener is still registered, so the entry works if it is made
            // visible.
            getView().findViewById(R.id.item_recommond).setVisibility(View.GONE);
            getView().findViewById(R.id.item_recommond).setOnClickListener(onClick);
        } else {
            getView().findViewById(R.id.item_recommond).setVisibility(View.GONE);
        }
    }

    private void showActivityJinliEntranceOr() {
    }

    /**
     * Fragments switched by show/hide get no onResume(), so becoming visible repeats the same
     * refreshes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            changeWithVIPStatus();

            if (!isSigned)
                haveSigned();

            initUserInfo();
        }
        // Runs on both hide and show, not only when the fragment becomes visible.
        showActivityJinliEntranceOr();
    }

    /**
     * Handles a finished avatar crop: shows the cropped file at once, then uploads it and reports
     * the outcome with a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel result returns before any file is read or request is sent.
        if (resultCode == Constants.RESULT_CODE_CANCEL) {
            return;
        }
        // Any other request code does nothing.
        if (requestCode == REQUEST_CODE_HEADIMG) {
            // Reads the crop output from the shared path in Constants. decodeFile() returns null
            // if the file cannot be decoded, which clears the avatar until the upload result
            // reloads it.
            Bitmap bitmap = BitmapFactory.decodeFile(Constants.mCropOutPutFilePath);
            headimg.setImageBitmap(bitmap);

            HttpRequest.getInstance(mActivity.getApplication()).setXHttpRequestListener(this);
            List params = new ArrayList<>();
            final File myFile = new File(Constants.mCropOutPutFilePath);
            MyLogUtil.e(TAG, "postHttpRequestUserByFile: " + myFile.getAbsolutePath());
            HashMap<String, String> mapPic = new HashMap<>();

            // Without a file, no file part and no UpFileName field are added, and only the
            // signature fields from addSign() are sent.
            if (myFile.exists()) {
                mapPic.put("UpFileName", "UpFileName");
                params.add(OkUploadUtils.getPicPart("UpFileName", myFile.getPath()));
            }
            // The sign is computed over the text fields only; each signed entry is then appended
            // as a text part after the file part.
            Map<String, String> besignedparams = URLUtils.addSign(mapPic);
            for (Map.Entry<String, String> entry : besignedparams.entrySet()) {
                OkUploadUtils.addTextKeyValue(params, entry.getKey(), entry.getValue());
            }

            com.syvotix.apps.utils.retrofit.HttpUtil.request(new com.syvotix.apps.utils.retrofit.HttpUtil.GetCall<PrimarySchool_V_3_2_UpdateUserInfo>() {
                @Override
                public Call<PrimarySchool_V_3_2_UpdateUserInfo> getCall(PostService service) {
                    return service.PrimarySchool_V_3_2_UpdateUserInfo(params);
                }
            }, new retrofit2.Callback<PrimarySchool_V_3_2_UpdateUserInfo>() {
                @Override
                public void onResponse(Call<PrimarySchool_V_3_2_UpdateUserInfo> call, Response<PrimarySchool_V_3_2_UpdateUserInfo> response) {
                    // Code 0 in the body means the upload succeeded. A body with another code
                    // shows the server message, and a missing body shows the generic network
                    // error.
                    if (response.body() != null && response.body().getCode() == 0) {
                        ToastUtil.showToast("修改资料成功");
                        try {
                            // Reloads the avatar from the local file just uploaded, not from a
                            // server address.
                            ImageLoader.getInstance().displayImage(myFile.getAbsolutePath(),
                                    headimg, null, null);
                        } catch (Exception e) {
                            ToastUtil.showToast(mActivity, "头像获取失败，请检查网络设置");
                        }
                    } else if (response.body() != null) {
                        ToastUtil.showToast(response.body().getMsg());
                    } else {
                        ToastUtil.showToast(R.string.net_error);
                    }
                }

                @Override
                public void onFailure(Call<PrimarySchool_V_3_2_UpdateUserInfo> call, Throwable t) {
                    ToastUtil.showToast(R.string.net_error);
                }
            });
        }

    }

    /**
     * Shows the action bar title only after scrolling makes the bar opaque enough: 49 and above
     * show it, 48 and below hide it.
     */
    @Override
    public void onTranslucentChanged(int transparency) {
        //透明度
        if (transparency > 48) {
            actionBar.tvTitle.setVisibility(View.VISIBLE);
        } else {
            actionBar.tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Plays a 4-second flight of the sign icon from its current corner toward the sign button's
     * right edge at y = 0, fading it as it nears the top.
     */
    private void move() {
        imageView.getBackground().setAlpha(255);
        width = getView().findViewById(R.id.btn_qiandao).getRight();
        height = getView().findViewById(R.id.btn_qiandao).getBottom();
        // The start point is the icon's left edge and its top, derived as bottom minus height; the
        // end point's y of 0 is the top of the parent.
        valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(),
                new PointF(imageView.getLeft(), imageView.getBottom() - imageView.getHeight()),
                new PointF(width, 0));
        // 4000 ms with a repeat count of 0, so the flight runs once.
        valueAnimator.setDuration(4000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                imageView.setX(pointF.x);
                imageView.setY(pointF.y);
                // Below y = 150 the rounded y becomes the alpha: at y = 100 the alpha is 100,
                // reaching 0 at the top. Above 150 the alpha stays at 255.
                if (Math.round(pointF.y) < 150)
                    imageView.getBackground().setAlpha(Math.round(pointF.y));
            }
        });
        valueAnimator.setTarget(imageView);
        valueAnimator.setRepeatCount(0);
        valueAnimator.start();
    }

    /**
     * Reply for the HttpRequest listener registered in onActivityResult.
     */
    @Override
    public void onSuccess(String data, int requestCode) {
        Log.e(TAG, "onSuccess: data" + data);
        Map<String, Object> map = JsonParser.jsonToMap(data);
        initUserInfo(map);
    }

    /**
     * Reads the picture path from the response's "data" map, stores it, and loads SYVOTIX_IES plus
     * that path into the avatar.
     */
    private void initUserInfo(Map<String, Object> map) {
        try {
            // A missing "data" entry, or a value of the wrong type, throws and leads to the toast
            // in the catch block.
            Map<String, Object> userInfo = (Map<String, Object>) map.get("data");
            String userPic = (String) userInfo.get("UserPic");
            Constants.Extra.setPic(userPic);
            Log.e(TAG, "initUserInfo: " + userPic);
            // A non-empty data map is enough to load. A missing UserPic still loads SYVOTIX_IES
            // followed by "null".
            if (!userInfo.isEmpty()) {
                ImageLoader.getInstance().displayImage(Constants.SYVOTIX_IES + userPic,
                        headimg, null, null);
            }


        } catch (Exception e) {
            ToastUtil.showToast(mActivity, "头像获取失败，请检查网络设置");
        }

    }

    /**
     * Opens the suspension banner's link in a web screen with a close button, reporting entrance 2
     * with the banner title. It does nothing when no bean is held or its LinkUrl is empty.
     */
    public void clickInvateStore() {
        // The bean field is only read here; it must be set beforehand for this method to do
        // anything.
        if (bean == null || TextUtils.isEmpty(bean.LinkUrl))
            return;
        BannerBean bannerBean = bean.toBannerBean();
        Intent webIntent = new Intent(mActivity,
                WebBannerShardActivity.class);
        webIntent.putExtra("extra_bean", bannerBean);
        webIntent.putExtra("isShowClose", true);
        mActivity.startActivity(webIntent);
        // Appending "" keeps a null AdTitle from being passed as null; it is reported as the text
        // "null".
        AnalysisUtils.getInstance().analysisDistributionEntrance(2, bean.AdTitle+"");

        ToastUtil.showForTest("换成了分销系统入口"+bean);
    }

    @Override
    public void onError(int requestCode) {

    }

    private ActivityData.SuspensionBean bean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThrad(ActivityData.SuspensionBean data) {
    }

    /**
     * Computes the icon's path in move(). The x weights t³+4t²f+2tf²+f³, where t = 1 − fra and f =
     * fra, sum to 1 at both ends, so x starts and ends at st.x. At fra = 0.25 they sum to 1.09375,
     * so x swings past st.x and returns.
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {

        @Override
        public PointF evaluate(float fra, PointF st, PointF end) {
            float timeLeft = 1.0f - fra;
            PointF resultPointF = new PointF();
            PointF pointA = new PointF();
            PointF pointB = new PointF();
            pointA.set(width, 0);
            pointB.set(0, height);

            // Every x term multiplies st.x, so the end point's x does not affect the result.
            resultPointF.x = timeLeft * timeLeft * timeLeft * (st.x)
                    + 4 * timeLeft * timeLeft * fra * st.x + 2 * timeLeft * fra
                    * fra * st.x + fra * fra * fra * (st.x);

            // y goes from st.y at fra = 0 to end.y at fra = 1; at fra = 0.5 it is 0.25·st.y +
            // 0.25·height, pulled toward the sign button's bottom edge.
            resultPointF.y = timeLeft * timeLeft * timeLeft * st.y + timeLeft
                    * timeLeft * fra * st.y + 2 * timeLeft * fra * fra * pointB.y
                    + fra * fra * fra * end.y;
            return resultPointF;
        }
    }

    /**
     * Dialog listener for the bind prompt: it dismisses the dialog, opens the login screen, and
     * closes every other activity.
     */
    class loginListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dia, int which) {
            dia.dismiss();
            // Exceptions from the screen switch are swallowed, so the dialog event is still
            // tracked.
            try {
                switchActivity(LoginActivity.class, null);
                BaseApp.finishAllActivity();
            } catch (Exception e) {
            }
            SensorsDataAutoTrackHelper.trackDialog(dia, which);
        }
    }

    /**
     * Dialog listener for the bind prompt that opens the phone binding screen after dismissing the
     * dialog.
     */
    class regphoneInterface implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dia, int which) {
            dia.dismiss();
            switchActivity(WebPhoneActivity.class, null);
            SensorsDataAutoTrackHelper.trackDialog(dia, which);
        }
    }

    /**
     * Sets the customer-service SDK user info before the help screen opens, packing the user's id,
     * name and stored order summary into its JSON data field.
     */
    private void set7FishInfo() {
        Gson gson = new Gson();
        YSFUserInfo userInfo = new YSFUserInfo();
        // Appending "" turns the numeric id into text; the same string becomes userId and the
        // start of the real_name value.
        String uid = Constants.Extra.getWaiJiaoUId() + "";
        String nick = Constants.Extra.getName();
        if (TextUtils.isEmpty(nick)) {
            nick = "空";
        }
        SPUtils sp = SPUtils.getInstance("about_order_info");
        String cname = sp.getString("sp_key_about_order_info_cname");
        // Both values come from the about_order_info preferences, filled by other screens.
        int courseListSize = sp.getInt("sp_key_about_order_info_course_list_size");


        userInfo.userId = uid;

        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> realNameMap = new HashMap<>();
        realNameMap.put("key", "real_name");
        realNameMap.put("value", uid + "-" + nick);
        list.add(realNameMap);

        Map<String, String> emailMap = new HashMap<>();
        emailMap.put("key", "email");
        emailMap.put("value", cname + "[" + courseListSize + "]");
        list.add(emailMap);

        // Gson turns the list into a JSON array of {"key","value"} objects. For uid 123, an empty
        // nick, cname "A" and size 3 the values are "123-空" and "A[3]".
        userInfo.data = gson.toJson(list);
        Unicorn.setUserInfo(userInfo);
    }


}
