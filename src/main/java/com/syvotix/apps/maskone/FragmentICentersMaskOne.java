/*
 * Shows the student's personal center: avatar and nickname from a signed profile request, a daily
 * sign-in button with a status check and a medal animation, a four-item service grid, and many
 * entries that open other screens through one shared click listener. onCreateView binds the
 * ButterKnife fields, then onViewCreated runs initViews, initEvents and init, and initEvents needs
 * the headimg view that initViews looks up. Each onResume, and each time the fragment is shown
 * again, refreshes the VIP-dependent rows and the user info, and rechecks the sign-in state while
 * it is not yet known as signed. The flags isSigned, isSigning and isGettingUserInfo are shared
 * between click handlers and network callbacks, and the busy flags stop a second request while one
 * is running. A picked avatar returns through onActivityResult and is uploaded as a multipart
 * form, while a floating promotion image follows the data passed to onEventMainThrad.
 */
package com.syvotix.apps.maskone;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.syvotix.apps.fragment.BaseFragment;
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
import com.syvotix.apps.view.rv.BaseAdapter;
import com.syvotix.apps.view.rv.RecyclerViewHelper;
import com.syvotix.apps.view.rv.ViewHolder;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.extralib.utlis.analysis.AnalysisUtils;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *学生个人中心
 */
public class FragmentICentersMaskOne extends BaseFragment
        implements TranslucentScrollView.TranslucentChangedListener, HttpRequest.XHttpRequest {
    private static final String TAG = "FragmentICenters_backup";
    /**
     * ButterKnife fills the four bound fields in onCreateView, and they may be used only until
     * onDestroyView calls unbind.
     */
    @BindView(R.id.iv_invate_firendss)
    ImageView mIvInvateFirendss;
    @BindView(R.id.mineItemStarpay)
    ItemFragmentICenter mMineItemStarpay;
    @BindView(R.id.rv_services)
    RecyclerView mRvServices;
    @BindView(R.id.sign_in_bgg)
    ImageView mSignInBgg;
    /**
     * Handle returned by ButterKnife.bind, which onDestroyView uses to release the bindings.
     */
    Unbinder unbinder;
    /**
     * Set to true once today's sign-in is known to be done, either by a sign() reply or by
     * haveSigned. While it is true, sign() sends nothing and onResume skips the status check.
     */
    boolean isSigned;
    /**
     * Busy flag for haveSigned: it is flipped before the request and flipped back in onEnd, so a
     * call made while a request is running sends nothing.
     */
    boolean isSigning;
    /**
     * Avatar view: looked up in initViews and again in the profile callback if it is still null.
     * initEvents attaches the edit-profile click to it.
     */
    RoundImageView headimg;
    /**
     * Medal image moved by move(). Its background alpha is 0 from initViews until a successful
     * sign-in sets it to 255.
     */
    ImageView imageView;
    TranslucentActionBar actionBar;
    /**
     * Scroll view that reports transparency to onTranslucentChanged and is given actionBar to
     * fade.
     */
    TranslucentScrollView translucentScrollView;
    /**
     * Avatar display options from ImageUtils, passed to the avatar loads in callbackForUserInfo.
     */
    DisplayImageOptions options;
    private View mSign_in_bg;
    private TextView mUserName;
    private ImageView mImg_qiandao;
    private View zoomView;
    /**
     * Right and bottom edges of btn_qiandao, captured by move() just before the animation so
     * BezierEvaluator reads current layout values. width is also the end x of the path.
     */
    private int width, height;
    public static boolean isSecondGetInfo;
    /**
     * Holds the medal animation started by move(); each successful sign-in replaces it with a new
     * one.
     */
    private ValueAnimator valueAnimator;
    /**
     * Request code compared in onActivityResult. As a static int with no initializer it holds 0
     * until assigned, the same code the avatar click passes to startActivityForResult.
     */
    public static int REQUEST_CODE_HEADIMG;
    /**
     * Wraps the service grid and its adapter, both built in initViews.
     */
    private RecyclerViewHelper mRecyclerViewHelper;
    /**
     * Latest promotion data passed to onEventMainThrad, or null when none has arrived.
     * clickInvateStore reads it and returns early while it is null or has no LinkUrl.
     */
    private ActivityData.SuspensionBean bean;
    /**
     * 重构
     */
    boolean isGettingUserInfo;

    /**
     * Single listener shared by most entries, attached in initViews and changeWithVIPStatus; it
     * dispatches on the view id. Features that need a bound phone first require
     * Constants.Extra.getWaiJiaoUId() > 0, and otherwise show a dialog wired to regphoneInterface
     * and loginListener.
     */
    public View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sign_in_bg:
                case R.id.sign_in_bgg://签到
                    // A uid of 0 or less means no phone is bound, so the binding dialog is shown
                    // instead of SignInActivity.
                    if (Constants.Extra.getWaiJiaoUId() > 0) {
                        startActivity(new Intent(mActivity, SignInActivity.class));
                    } else {
                        DialogUtil.showMesDialog(mActivity, null,
                                "1、您还没有绑定手机号码，绑定后才能签到哦。\r\n2、免费获得1对1外教体验课。", "现在绑定"
                                , new regphoneInterface(), new loginListener()).show();
                    }
                    break;
                // Both ids open ChangeActivity and log the same click_ModifyData event as the
                // my_conters_change entry.
                case R.id.contre_head:
                case R.id.toPersonInfo:
                    //跳转个人信息页面
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_ModifyData", new HashMap<String, String>(), -1);
                    Intent intent_toPersonInfo = new Intent(mActivity.getApplicationContext(), ChangeActivity.class);
                    startActivity(intent_toPersonInfo);
                    break;
                case R.id.my_conters_collect:
                    Intent intent_my_conters_collect = new Intent(mActivity, CollectActivity.class);
                    startActivity(intent_my_conters_collect);
                    break;
                case R.id.my_conters_practicing:
                    Intent historyIntent = new Intent(mActivity.getApplicationContext(), HistoryActivity.class);
                    startActivity(historyIntent);
                    break;
                case R.id.my_conters_coupons:
                    //我的优惠券
                    Intent intent = new Intent(mActivity, CouponsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.my_conters_change:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_ModifyData", new HashMap<String, String>(), -1);
                    Intent intent_chang = new Intent(mActivity.getApplicationContext(), ChangeActivity.class);
                    startActivity(intent_chang);
                    break;
                case R.id.my_abean:
                    // The event is logged before the binding check, so it is counted even when the
                    // dialog is shown instead.
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_MyABean", new HashMap<String, String>(), -1);
                    if (Constants.Extra.getWaiJiaoUId() > 0) {
                        Intent my_coins = new Intent(mActivity.getApplicationContext(), MyA_BeanActivity2.class);
                        startActivity(my_coins);
                    } else {
                        DialogUtil.showMesDialog(mActivity, null,
                                "1、您还没有绑定手机号码，绑定后才能使用该功能特权哦。\r\n2、免费获得1对1外教体验课。", "现在绑定"
                                , new regphoneInterface(), new loginListener()).show();
                    }
                    MyLogUtil.e(" ucuid", ":" + Constants.Extra.getWaiJiaoUId());

                    break;
                case R.id.my_conters_room://订单
                    break;
                case R.id.my_conters_taocan://体验课
                    break;
                case R.id.my_conters_jiaocai:
                    Intent intent_jiaocai = new Intent(mActivity, WebViewActivity.class);
                    // The material library page is the site root constant plus a fixed path,
                    // passed to WebViewActivity under the web_url extra.
                    intent_jiaocai.putExtra("web_url", com.syvotix.extralib.Constants.SYVOTIX_www
                            + "/wx/newwx/TeachingMaterialLibraryInfo.aspx");
                    startActivity(intent_jiaocai);
                    break;
                case R.id.my_conters_job://分享有礼
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_ShareGift", new HashMap<String, String>(), -1);
                    Intent intent_job = new Intent(mActivity, JobActivity.class);
                    startActivity(intent_job);
                    break;
                case R.id.my_conters_setting://设置
                    Intent intent_set = new Intent(mActivity, SettingsActivity.class);
                    startActivity(intent_set);
                    break;
                // This id sends the sign-in request directly through sign(), whereas sign_in_bg
                // and sign_in_bgg open SignInActivity.
                case R.id.my_centre_rbt_course://签到
                    sign();
                    break;

                case R.id.my_centre_rbt_package:
                    // Only VIP users reach the order list; everyone else gets a long toast
                    // prompting them to buy a package.
                    if (Constants.Extra.isVip()) {
                        Intent intent_vip = new Intent(mActivity, OrderActivity.class);
                        startActivity(intent_vip);
                    } else {
                        ToastUtil.showLongToast(mActivity, "您还不是我们VIP用户，购买套餐立即享受VIP特权");
                    }
                    break;
                case R.id.my_centre_rbt_msg://我的消息
                    break;
                case R.id.my_tuijian_practicing://推荐练习
                    Intent otherAppIntent = new Intent(mActivity, OtherAppActivity.class);
                    startActivity(otherAppIntent);
                    break;
                case R.id.my_live800_service:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_ContactWe", new HashMap<String, String>(), -1);
                    makeCall();
                    break;
                case R.id.ll_exit:
                    exit();
                    break;
                case R.id.price_menu:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_BuyCombo", new HashMap<String, String>(), -1);
                    // Buying a package also needs a bound phone, using the same uid test and
                    // dialog as sign-in.
                    if (Constants.Extra.getWaiJiaoUId() > 0) {
                        //换套餐
                        Intent priceIntent = new Intent(mActivity, PriceMenuActivity.class);
                        startActivity(priceIntent);
                    } else {
                        DialogUtil.showMesDialog(mActivity, null,
                                "1、您还没有绑定手机号码，绑定后才能购买课程哦。\r\n2、免费获得1对1外教体验课。", "现在绑定"
                                , new regphoneInterface(), new loginListener()).show();
                    }
                    break;
                case R.id.my_history:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_MySpoken", new HashMap<String, String>(), -1);
                    startActivity(new Intent(mActivity, HistoryActivity.class));
                    break;
                case R.id.date_guide:
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_DateCourse_Guide", new HashMap<String, String>(), -1);
                    // WebActivity receives the guide page under the key path and the string
                    // resource date_guide under title, sent through switchActivity.
                    Bundle bundle = new Bundle();
                    bundle.putString("path", "http://m.tutorsite.example/lps/IosHelp/index.htm");
                    bundle.putString("title", getString(R.string.date_guide));
                    switchActivity(WebActivity.class, bundle);
                    break;

                case R.id.my_award:
                    Intent myAwardIntent = new Intent(mActivity, MyAwardActivity.class);
                    startActivity(myAwardIntent);
                    break;

                case R.id.mine_tearchs:
                    Intent teachersIntent = new Intent();
                    teachersIntent.setClass(getActivity(), MyTeachersActivity.class);
                    startActivity(teachersIntent);
                    break;
                case R.id.setting_line_question:
                    //跳转答疑
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_OnlineService", new HashMap<String, String>(), -1);
                    // The user profile is pushed to the customer-service SDK before its screen
                    // opens, so the session starts with the uid, name and order summary.
                    set7FishInfo();
                    ActivityUtils.startActivity(QiyuHelpAty.class);
                    break;
                case R.id.item_recommond:
                case R.id.iv_invate_firends://有礼
                case R.id.iv_invate_firendss:
                    // All three promotion ids share clickInvateStore, which depends on bean having
                    // been set by onEventMainThrad.
                    clickInvateStore();
                    break;
                case R.id.item_feedback:// 投诉建议
                    // The map carries the clicked item as the event attribute, unlike the other
                    // events here, which send an empty map.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("点击", "投诉反馈");
                    MobclickAgentEventImpl.onEventValue(mActivity, "click_FeedBack", map, -1);
                    Intent feedBackIntent = new Intent(mActivity, To_Complaint_Feedback_Activity.class);
                    startActivity(feedBackIntent);
                    break;
                default:
                    break;
            }
            // Reached after every case, including ids with no matching case, so each click is
            // reported to the tracker.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * ♦设置个人信息
     */
    private void set7FishInfo() {
        // Builds the customer-service profile: userId is the uid as text, and data is a JSON array
        // of key and value objects.
        Gson gson = new Gson();
        YSFUserInfo userInfo = new YSFUserInfo();
        // Concatenating with an empty string turns the numeric uid into text, e.g. 123 becomes
        // "123".
        String userID = "" + Constants.Extra.getWaiJiaoUId();
        String name = Constants.Extra.getName();
        // An empty name is sent as 空, so the real_name value always has text after the dash, e.g.
        // uid 123 gives 123-空.
        if (TextUtils.isEmpty(name)) {
            name = "空";
        }

        // Order summary cached under about_order_info; a missing key yields whatever default
        // SPUtils returns.
        SPUtils sp = SPUtils.getInstance("about_order_info");
        String cname = sp.getString("sp_key_about_order_info_cname");
        int size = sp.getInt("sp_key_about_order_info_course_list_size");

        //设置用户ID
        userInfo.userId = userID;

        List<Map<String, String>> list = new ArrayList<>();

        Map<String, String> realNameMap = new HashMap<>();
        realNameMap.put("key", "real_name");
        realNameMap.put("value", userID + "-" + name);
        list.add(realNameMap);

        Map<String, String> emailMap = new HashMap<>();
        emailMap.put("key", "email");
        // The email slot carries the course name and the list size, e.g. cname 口语 with size 3
        // gives 口语[3].
        emailMap.put("value", cname + "[" + size + "]");
        list.add(emailMap);

        // Gson serializes the list as an array of two objects, each holding a key and a value
        // field.
        userInfo.data = gson.toJson(list);
        //设置用户信息
        Unicorn.setUserInfo(userInfo);
    }

    /**
     * Asks for confirmation first. Only the positive button logs out; the negative button only
     * records the dialog click.
     */
    private void exit() {
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.setting_exit_login)
                .setPositiveButton(com.eduhdsdk.R.string.sure,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // On confirm, the open flag in setting_info is set to true and
                                // uid, coid and Uc_Uid are zeroed before LoginActivity starts and
                                // BaseApp.finishAllActivities runs.
                                SPUtil.getSpUtil("setting_info", Context.MODE_PRIVATE).putSPValue("open", true);

                                SPUtil spUtil = SPUtil.getSpUtil("user_info", Context.MODE_PRIVATE);
                                spUtil.putSPValue("uid", 0);
                                U_SP.saveOrUpdateInt("coid",0);
                                spUtil.putSPValue("Uc_Uid", 0);

                                Intent intent_exit = new Intent(mActivity, LoginActivity.class);
                                startActivity(intent_exit);
                                BaseApp.finishAllActivities();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                            }
                        })
                .setNegativeButton(com.eduhdsdk.R.string.cancel,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
    }

    /**
     * 打电话
     */
    private void makeCall() {
        // The dialog shows the service number text, and both buttons log click_ContactWe_Select
        // with the choice as the attribute.
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.syvotix_phone)
                .setPositiveButton(R.string.call,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("呼叫Or取消", "呼叫");
                                    MobclickAgentEventImpl.onEventValue(mActivity, "click_ContactWe_Select", map, -1);
                                    // ACTION_DIAL only fills the number into the dialer, so no
                                    // call permission is needed. Any exception, such as a missing
                                    // dialer app, is swallowed and the dialog tracking still runs.
                                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000")));
                                } catch (Exception e) {
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                            }
                        })
                .setNegativeButton(com.eduhdsdk.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("呼叫Or取消", "取消");
                                MobclickAgentEventImpl.onEventValue(mActivity, "click_ContactWe_Select", map, -1);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound fields must not be touched after this.
        unbinder.unbind();
    }

    /**
     * ButterKnife click binding for the promotion image. In test builds it first shows a toast,
     * then it opens the fixed activity page in WebActivity titled 详情.
     */
    @OnClick(R.id.iv_invate_firendss)
    public void onViewClicked() {
        if (BaseApp.canTest()) {
            ToastUtils.showLong("入口测试");
        }
        String url = "https://ies.tutorsite.example/ips/activity/yy.htm";
        WebActivity.startSelf(url, "详情");
    }

    private void sign() {
        // Once a sign-in is recorded for today, the request is skipped entirely.
        if (!isSigned) {
            // All parameters travel in the query string: AppKey, action ABeanSignIn and the uid
            // from Constants.Extra.getUId().
            String url_params = "AppKey=YOUR_APP_KEY&action=ABeanSignIn&AppUID="
                    + Constants.Extra.getUId() + "";
            String url = "https://ies.tutorsite.example/ECI/kouyuxiu/ies_base.ashx?" + url_params;
            HttpUtil.post(url, new CallbackForasynchttp() {
                @Override
                protected void onMinusThree() {
                    ToastUtil.showToast(mActivity, "服务器异常~~~~");
                    isSigned = false;
                }

                @Override
                protected void onMinusTen() {
                    isSigned = false;
                    ToastUtil.showToast(mActivity, "签到失败！");
                }

                @Override
                protected void onFailur() {
                    isSigned = false;
                }

                @Override
                protected void onNullData() {
                    move();
                    isSigned = true;
                    ToastUtil.showToast(mActivity, "签到成功！");
                    ((TextView) getView().findViewById(R.id.btn_qiandao)).setText("已签到");
                    ((TextView) getView().findViewById(R.id.btn_qiandao)).setTextColor(getResources().getColor(R.color.black_444));
                    mImg_qiandao.setBackgroundResource(R.drawable.icon_gray_sign);
                    mSign_in_bg.setBackgroundResource(R.drawable.bg_gray_oval);
                    mSignInBgg.setImageResource(R.mipmap.signed);
                }

                @Override
                protected void onMinusNine() {
                    isSigned = true;
                    ToastUtil.showToast(mActivity, "今日已签到啦~");
                    ((TextView) getView().findViewById(R.id.btn_qiandao)).setText("已签到");
                    ((TextView) getView().findViewById(R.id.btn_qiandao)).setTextColor(getResources().getColor(R.color.black_444));
                    mImg_qiandao.setBackgroundResource(R.drawable.icon_gray_sign);
                    mSign_in_bg.setBackgroundResource(R.drawable.bg_gray_oval);
                    mSignInBgg.setImageResource(R.mipmap.signed);
                }

                @Override
                protected Class getType() {
                    return null;
                }

                @Override
                protected void dismissProgress() {

                }
            });
        }
    }


    private void haveSigned() {
        // Only one status request runs at a time: the flag is flipped here and flipped back in
        // onEnd.
        if (!isSigning) {
            isSigning = !isSigning;
            HashMap<String, String> params = new HashMap<>();
            // The request carries only the signature fields that URLUtils.addSign adds to an empty
            // map.
            HashMap<String, String> params_use = URLUtils.addSign(params);
            // The callback is told to read the ErrorCode, Body and Msg fields of the reply.
            com.syvotix.apps.utils.retrofit.HttpUtil.postURLWholeUrl("/api/KouYuXiu/IsABeanSignInToday", params_use, new CallBackForRetrofitChild<SignBean>("ErrorCode", "Body", "Msg") {

                @Override
                protected void onSucceed(SignBean responseData) {
                    super.onSucceed(responseData);
                    // Status 0 means not signed today, so the button shows 签到领奖 in white with the
                    // to-sign image. Any other status marks the day as signed.
                    if (responseData.Status == 0) {
                        isSigned = false;
                        ((TextView) getView().findViewById(R.id.btn_qiandao)).setText("签到领奖");
                        ((TextView) getView().findViewById(R.id.btn_qiandao)).setTextColor(Color.WHITE);
                        mSignInBgg.setImageResource(R.mipmap.tosign);
                    } else {
                        isSigned = true;
                        mSignInBgg.setImageResource(R.mipmap.signed);
                    }
                }

                @Override
                protected void onElseCode(int ErrorCode, String error) {
                    isSigned = false;
                    ((TextView) getView().findViewById(R.id.btn_qiandao)).setText("签到领奖");
                    ((TextView) getView().findViewById(R.id.btn_qiandao)).setTextColor(Color.WHITE);
                    mSign_in_bg.setBackgroundResource(R.drawable.bg_green_oval);
                    mSignInBgg.setImageResource(R.mipmap.tosign);
                    mImg_qiandao.setVisibility(View.VISIBLE);
                    mImg_qiandao.setBackgroundResource(R.drawable.icon_white_sign);
                }

                @Override
                public void onFailur(String... error) {
                    isSigned = false;
                }

                @Override
                public void onEnd() {
                    isSigning = !isSigning;
                }

                @Override
                public void cantRequest(int... reqStu) {

                }

                @Override
                protected void onNullData() {

                }
            });
        }
    }


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public FragmentICentersMaskOne() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment manager adds the returned view
        // itself.
        View inflate = inflater.inflate(R.layout.fragment_centers_mask_one, container, false);
        // Binding here fills the @BindView fields before onViewCreated uses them.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must come before initEvents, which sets a listener on headimg, the view
        // initViews looks up.
        initViews();
        initEvents();
        init();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The top text is set only on first creation, not when the fragment is restored from saved
        // state.
        if (savedInstanceState == null) {
            ((TextView) getView().findViewById(R.id.tvTop)).setText("用户中心");
        }
    }

    /**
     * 获取用户信息重构
     */
    private CallBackForRetrofitChild<GetUserInfoBean> callbackForUserInfo = new CallBackForRetrofitChild<GetUserInfoBean>("ErrorCode", "Body", "Msg") {
        // One shared callback for initUserInfo. On success it stores the face picture and nickname
        // in Constants.Extra and shows both on screen.
        @Override
        protected void onSucceed(GetUserInfoBean responseData) {
            // A null body leaves the avatar and name as they were.
            if (responseData != null) {
                try {
                    // Kept in its own try block, so a failure here does not stop the avatar load
                    // below.
                    Constants.Extra.setPic(responseData.getFacePic());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {

                    // 设置头像
                    if (headimg == null) {
                        // The avatar view is looked up again from the fragment view when the field
                        // is still null.
                        headimg = getView().findViewById(R.id.contre_head);
                    }
                    // A FacePic that does not start with http is treated as a path on the
                    // SYVOTIX_IES host and prefixed with it.
                    if (TextUtils.isEmpty(responseData.getFacePic()) || !responseData.getFacePic().startsWith("http")) {
                        ImageLoader.getInstance().displayImage(Constants.SYVOTIX_IES + responseData.getFacePic(), headimg, options, null);
                    } else {
                        ImageLoader.getInstance().displayImage(responseData.getFacePic(), headimg, options, null);
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

                // 设置真实姓名
                Constants.Extra.setName(responseData.getNick());

                if (mUserName == null) {
                    // The name view is looked up the same way if the field is null, and the
                    // empty-string prefix turns the nickname into text for setText.
                    mUserName = getView().findViewById(R.id.centre_name);
                }
                mUserName.setText("" + responseData.getNick());
            }


        }

        @Override
        protected void onNullData() {

        }

        @Override
        public void cantRequest(int... reqStu) {

        }

        @Override
        public void onEnd() {
            // Flipped back when the request ends, so initUserInfo can send again.
            isGettingUserInfo = !isGettingUserInfo;
        }
    };

    /**
     * Sends the profile request unless one is already running; callbackForUserInfo clears the flag
     * in onEnd.
     */
    private void initUserInfo() {
        if (!isGettingUserInfo) {
            isGettingUserInfo = !isGettingUserInfo;
            HashMap<String, String> params = new HashMap<>();
            params.put("APPUID", String.valueOf(Constants.Extra.getUId()));
            // the request is signed with an empty parameter map
            HashMap<String, String> params_use = URLUtils.addSign(new HashMap<String, String>());
            // postURLPrimarySchool takes the endpoint name and the signed map, and the reply goes
            // to callbackForUserInfo.
            com.syvotix.apps.utils.retrofit.HttpUtil.postURLPrimarySchool("PrimarySchool_V_3_2_MyPersonalInformation", params_use, callbackForUserInfo);
        }
    }

    /**
     * Errors reported through the HttpRequest listener get no handling here.
     */
    @Override
    public void onError(int code) {

    }

    private String mUserPic = "";


    /** init ActionBar & translucentScrollView*/
    private void init() {
        // The action bar gets the title 个人中心, translucency, and the height returned by
        // getStatusBarHeight.
        actionBar = getView().findViewById(R.id.actionbar);
        actionBar.setData("个人中心", 0, null,
                0, null, null);
        actionBar.setNeedTranslucent();
        actionBar.setStatusBarHeight(getStatusBarHeight());
        translucentScrollView = getView().findViewById(R.id.pullzoom_scrollview);
        // This fragment receives transparency changes in onTranslucentChanged, and the scroll view
        // is handed actionBar as the view to fade.
        translucentScrollView.setTranslucentChangedListener(this);
        translucentScrollView.setTransView(actionBar);
        zoomView = getView().findViewById(R.id.contre_top);
        // contre_top is the header view the scroll view zooms when pulled.
        translucentScrollView.setPullZoomView(zoomView);

    }

    /** get status bar height*/
    public int getStatusBarHeight() {
        // Reads the system dimen status_bar_height; when the identifier lookup returns 0, the
        // result stays 0.
        int height = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    @Override
    protected void initViews() {
        // Every id below shares the onClick listener, and what each does is decided in its switch.
        getView().findViewById(R.id.toPersonInfo).setOnClickListener(onClick);
        getView().findViewById(R.id.my_conters_collect).setOnClickListener(onClick);
        getView().findViewById(R.id.my_conters_practicing).setOnClickListener(onClick);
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
        // The top padding is the status bar height plus 5dp, e.g. a 72px bar at density 3 gives 72
        // + 15 = 87px.
        getView().findViewById(R.id.topForPadding).setPadding(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(5), 0, 0);

        mSign_in_bg = getView().findViewById(R.id.sign_in_bg);
        mSign_in_bg.setOnClickListener(onClick);
        mSignInBgg.setOnClickListener(onClick);
        /**==============移动奖章=======================*/
        headimg = getView().findViewById(R.id.contre_head);
        imageView = getView().findViewById(R.id.iv_qiandao);
        // The medal background starts fully transparent, and move() makes it opaque.
        imageView.getBackground().setAlpha(0);

        mUserName = getView().findViewById(R.id.centre_name);
        options = ImageUtils.imageOptionsLoaderAvatar();

        mImg_qiandao = getView().findViewById(R.id.img_qiandao);


        // Four grid entries. The click handler below matches on these labels, so renaming a label
        // loses its action.
        List<ItemServiceMine> data = new ArrayList<>();
        data.add(new ItemServiceMine(R.mipmap.icon_speaker,"我的口语"));
        data.add(new ItemServiceMine(R.mipmap.icon_my_abean,"我的A豆"));
        data.add(new ItemServiceMine(R.mipmap.icon_my_reword,"我的奖励"));
        data.add(new ItemServiceMine(R.mipmap.icon_my_book_class,"约课指引"));
        mRecyclerViewHelper = new RecyclerViewHelper(mRvServices, new BaseAdapter<ItemServiceMine>(R.layout.item_service_mine, data,mActivity){
            @Override
            protected void convert(ViewHolder holder, ItemServiceMine bean, int position) {
                holder.setText(R.id.name,bean.nameItem);
                ImageView picUp=holder.getView(R.id.picUp);
                picUp.setImageResource(bean.resUp );
                holder.setOnClickListener(holder.itemView, view -> {
                    switch (bean.nameItem) {
                        case "我的口语":
                            MobclickAgentEventImpl.onEventValue(mActivity, "click_MySpoken", new HashMap<String, String>(), -1);
                            startActivity(new Intent(mActivity, HistoryActivity.class));
                            break;
                        case "我的A豆":
                            Intent my_coins = new Intent(mActivity.getApplicationContext(), MyA_BeanActivity2.class);
                            startActivity(my_coins);
                            break;
                        case "我的奖励":
                            Intent myAwardIntent = new Intent(mActivity, MyAwardActivity.class);
                            startActivity(myAwardIntent);
                            break;
                        case "约课指引":
                            MobclickAgentEventImpl.onEventValue(mActivity, "click_DateCourse_Guide", new HashMap<String, String>(), -1);
                            Bundle bundle = new Bundle();
                            bundle.putString("path", "http://m.tutorsite.example/lps/IosHelp/index.htm");
                            bundle.putString("title", getString(R.string.date_guide));
                            switchActivity(WebActivity.class, bundle);
                            break;

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        });
        // With four columns, the four entries form a single row.
        mRecyclerViewHelper.setLayoutManager(new GridLayoutManager(mActivity,4));
        getView().findViewById(R.id.iv_invate_firendss).setOnClickListener(onClick);
    }

    @Override
    protected void initEvents() {
        // The avatar opens ChangeActivity for a result with request code 0, and onActivityResult
        // handles what comes back.
        headimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map = new HashMap<>();
                map.put("修改资料_条目", "头像");
                MobclickAgentEventImpl.onEventValue(mActivity, "click_ModifyData_List", map, -1);
                Intent intent = new Intent(mActivity, ChangeActivity.class);
                startActivityForResult(intent, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends the MainScreen page timing that onResume starts.
        MobclickAgentEventImpl.onPageEnd("MainScreen");

        MyLogUtil.e("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The VIP rows are recomputed on every resume.
        changeWithVIPStatus();

        MyLogUtil.e("onResume");
        MobclickAgentEventImpl.onPageStart("MainScreen");
        // The sign-in status is queried only while the day is not yet known as signed.
        if (!isSigned) {
            haveSigned();
        }
        showActivityJinliEntranceOr();
        initUserInfo();
        try {
            // Promotion data is read from the host activity cast to MainFragment. If the cast or
            // the call throws, the exception is printed and the entrance stays as it was.
            onEventMainThrad(((MainFragment) mActivity).mineActivityData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void changeWithVIPStatus() {
        // VIP users see the message row, the recommendation row and the VIP badge, and get
        // listeners on the recommendation and promotion images. Others have the recommendation row
        // and badge hidden, and the customer-service row is visible in both cases.
        if (Constants.Extra.isVip()) {
            getView().findViewById(R.id.my_conters_meg).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.my_conters_meg).setOnClickListener(onClick);
            getView().findViewById(R.id.item_recommond).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.item_recommond).setOnClickListener(onClick);
            getView().findViewById(R.id.iv_invate_firends).setOnClickListener(onClick);
            mIvInvateFirendss.setOnClickListener(onClick);
            getView().findViewById(R.id.setting_line_question).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.iv_vip).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.item_recommond).setVisibility(View.GONE);
            mIvInvateFirendss.setOnClickListener(onClick);
            getView().findViewById(R.id.setting_line_question).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.iv_vip).setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the VIP rows, sign-in status and user info are
        // refreshed as in onResume. The entrance method runs whether hidden or shown.
        if (hidden == false) {
            changeWithVIPStatus();
            if (!isSigned) {
                haveSigned();
            }
            initUserInfo();
        }

        showActivityJinliEntranceOr();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // A cancel result ends handling before any file is read.
        if (resultCode == Constants.RESULT_CODE_CANCEL) {
            return;
        }
        if (requestCode == REQUEST_CODE_HEADIMG) {
            // The cropped image is shown at once from Constants.mCropOutPutFilePath, before the
            // upload finishes.
            Bitmap bitmap = BitmapFactory.decodeFile(Constants.mCropOutPutFilePath);
            headimg.setImageBitmap(bitmap);
            //头像上传
            HttpRequest.getInstance(mActivity.getApplication()).setXHttpRequestListener(this);

            List<MultipartBody.Part> params = new ArrayList<>();
            File myFile = new File(Constants.mCropOutPutFilePath);
            MyLogUtil.e(TAG, "postHttpRequestUserByFile: " + myFile.getAbsolutePath());
            HashMap<String, String> mapPic = new HashMap<>();
            // The file part and its UpFileName field are added only if the cropped file exists;
            // otherwise only the signature fields are sent.
            if (myFile.exists()) {
                mapPic.put("UpFileName", "UpFileName");
                params.add(OkUploadUtils.getPicPart("UpFileName", myFile.getPath()));
            }

            // The signature is computed over mapPic, and every signed entry becomes a text part
            // next to the file.
            Map<String, String> params_use = URLUtils.addSign(mapPic);
            for (Map.Entry<String, String> entry : params_use.entrySet()) {
                OkUploadUtils.addTextKeyValue(params, entry.getKey(), entry.getValue());
            }

            com.syvotix.apps.utils.retrofit.HttpUtil.request(new com.syvotix.apps.utils.retrofit.HttpUtil.GetCall<PrimarySchool_V_3_2_UpdateUserInfo>() {
                @Override
                public Call<PrimarySchool_V_3_2_UpdateUserInfo> getCall(PostService service) {
                    return service.PrimarySchool_V_3_2_UpdateUserInfo(
                            params);
                }
            }, new Callback<PrimarySchool_V_3_2_UpdateUserInfo>() {


                @Override
                public void onResponse(Call<PrimarySchool_V_3_2_UpdateUserInfo> call,
                                       Response<PrimarySchool_V_3_2_UpdateUserInfo> response) {
                    // Code 0 in the body means success, and the avatar then reloads from the local
                    // file. A body with another code shows its message, and a missing body shows
                    // the network error string.
                    if (response.body()!=null && response.body().getCode() == 0) {
                        ToastUtil.showToast("修改资料成功");
                        try {
                            ImageLoader.getInstance().displayImage(
                                    myFile.getAbsolutePath(), headimg, null, null);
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
                    // Transport failures show the same network error string as a missing body.
                    ToastUtil.showToast(R.string.net_error);
                }

            });
        }
    }


    @Override
    public void onTranslucentChanged(int transparency) {
        // The title appears once transparency passes 48, e.g. 49 shows it and 48 hides it.
        actionBar.tvTitle.setVisibility(transparency > 48 ? View.VISIBLE : View.GONE);
    }

    /*
     * 签到动画所需参数
     */
    class BezierEvaluator implements TypeEvaluator<PointF> {

        /**
         * Gives the medal position for a fraction from 0 to 1; topPoint and leftPoint are built
         * from the width and height fields.
         */
        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {

            // timeLeft is 1 minus fraction, so it weights the start of the path.
            float timeLeft = 1.0f - fraction;
            PointF point = new PointF();// 结果

            //最上方的点属性
            PointF topPoint = new PointF();
            topPoint.set(width, 0);

            PointF leftPoint = new PointF();
            leftPoint.set(0, height);

            // x uses only startValue.x. At fractions 0 and 1 the coefficients sum to 1, and at 0.5
            // they give 0.125 + 0.5 + 0.25 + 0.125 = 1, so x begins and ends at startValue.x.
            point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                    + 4 * timeLeft * timeLeft * fraction * (startValue.x)
                    + 2 * timeLeft * fraction * fraction * (startValue.x)
                    + fraction * fraction * fraction * (startValue.x);

            // y starts at startValue.y at fraction 0 and reaches endValue.y at fraction 1. At 0.5,
            // for example, it is 0.25 times startValue.y plus 0.25 times height plus 0.125 times
            // endValue.y.
            point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                    + timeLeft * timeLeft * fraction * (startValue.y)
                    + 2 * timeLeft * fraction * fraction * (leftPoint.y)
                    + fraction * fraction * fraction * (endValue.y);
            return point;
        }
    }

    /**
     * Dialog button handler: it dismisses the dialog, opens LoginActivity, then calls
     * BaseApp.finishAllActivity, and any exception from those two calls is swallowed.
     */
    class loginListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            try {
                switchActivity(LoginActivity.class, null);
                BaseApp.finishAllActivity();
            } catch (Exception e) {}
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }

    /**
     * Dialog button handler that dismisses the dialog and opens WebPhoneActivity without closing
     * other screens.
     */
    class regphoneInterface implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            switchActivity(WebPhoneActivity.class, null);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }

    private void move() {
        // Makes the medal opaque before it starts moving.
        imageView.getBackground().setAlpha(255);

        // Both values are read at animation time, so they reflect the button's current layout.
        width = getView().findViewById(R.id.btn_qiandao).getRight();
        height = getView().findViewById(R.id.btn_qiandao).getBottom();

        // The path runs from the image's top-left corner, since bottom minus height is its top, to
        // (width, 0), over 4000 ms with no repeat.
        valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(), new PointF(imageView.getLeft(), imageView.getBottom() - imageView.getHeight()), new PointF(width, 0f));
        valueAnimator.setDuration(4000);
        valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        PointF animatedValue = (PointF) animation.getAnimatedValue();
                        imageView.setX(animatedValue.x);
                        imageView.setY(animatedValue.y);
                        // Below y 150 the alpha follows y, e.g. y 100 gives alpha 100 and y 0
                        // makes it transparent; above that it stays at 255.
                        if (Math.round(animatedValue.y) < 150)
                            imageView.getBackground().setAlpha(Math.round(animatedValue.y));

                    }
                });
        valueAnimator.setTarget(imageView);
        valueAnimator.setRepeatCount(0);
        valueAnimator.start();
    }

    @Override
    public void onSuccess(String json, int type) {
        Log.e(TAG, "onSuccess: data" + json);
        Map<String, Object> map = JsonParser.jsonToMap(json);
        initUserInfo(map);
    }

    @SuppressWarnings("unchecked")
    private void initUserInfo(Map<String, Object> map) {
        try {
            // Expects a data object holding UserPic; a missing or mistyped entry throws, and the
            // catch shows the avatar failure toast.
            Map<String, Object> userInfo = (Map<String, Object>) map.get("data");
            String userPic = (String) userInfo.get("UserPic");
            Constants.Extra.setPic(userPic);
            Log.e(TAG, "initUserInfo: " + userPic);
            // A UserPic without a host gets the SYVOTIX_IES prefix.
            if (!userInfo.isEmpty()) {
                ImageLoader.getInstance().displayImage(Constants.SYVOTIX_IES + userPic, headimg, null, null);
            }
        } catch (Exception e) {
            ToastUtil.showToast(mActivity, "头像获取失败，请检查网络设置");

        }
    }

    /**
     * 点击 入口
     */
    public void clickInvateStore() {
        // Without a promotion bean or link, the tap does nothing.
        if (this.bean == null || TextUtils.isEmpty(bean.LinkUrl)) {
            return;
        }
        // The bean is converted to a BannerBean for WebBannerShardActivity, which is asked to show
        // a close button.
        BannerBean bannerBean = bean.toBannerBean();
        Intent intent = new Intent(mActivity, WebBannerShardActivity.class);
        intent.putExtra("extra_bean", bannerBean);
        intent.putExtra("isShowClose", true);
        mActivity.startActivity(intent);
        // The entrance click is reported with source 2 and the ad title.
        AnalysisUtils.getInstance().analysisDistributionEntrance(2, "" + bean.AdTitle);
        ToastUtil.showForTest("换成了分销系统入口" + bean);
    }

    /**
     * Runs on the main thread when EventBus delivers the event, and is also called directly from
     * onResume. It stores the bean even when null, so clickInvateStore always sees the latest
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThrad(ActivityData.SuspensionBean bean) {
        this.bean = bean;
        // The image is hidden unless both an image and a link are present.
        if (bean == null || TextUtils.isEmpty(bean.AdImg) || TextUtils.isEmpty(bean.LinkUrl)) {
            mIvInvateFirendss.setVisibility(View.GONE);
        } else {
            mIvInvateFirendss.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.AdImg) && (!bean.AdImg.startsWith("http"))) {
                Glide.with(this).load(ConfigsForHttpretrofitSDK.resolveUrl("http://video.tutorsite.example" + bean.AdImg))
                        .error(R.drawable.icon_invate1)
                        .placeholder(R.drawable.icon_invate1)
                        .into(mIvInvateFirendss);
            } else {
                Glide.with(this).load(ConfigsForHttpretrofitSDK.resolveUrl(bean.AdImg))
                        .error(R.drawable.icon_invate1)
                        .placeholder(R.drawable.icon_invate1)
                        .into(mIvInvateFirendss);
            }
        }

    }

    private void showActivityJinliEntranceOr() {
    }
}
