/*
 * Hosts the app's main screen: five bottom navigation buttons that swap fragments in one shared
 * container through switchContent, which keeps one instance per fragment class and hides or shows
 * rather than replaces. The selected tab lives in mCurTabId, is saved on rotation or process death
 * and re-highlighted on recreation. The VIP tab's fragment and label depend on a server VIP check
 * that runs on every resume and when that tab is tapped. Each resume also fetches activity data
 * and broadcasts it over EventBus, and onCreate may fetch a daily sentence and show it in a dialog
 * with audio playback and sharing.
 */
package com.syvotix.apps.base;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.api.JCoreInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.syvotix.aoid.AoidUtils;
import com.syvotix.aoid.OnNewDeciceCallback;
import com.syvotix.aoid.PhoneDeviceUtil2;
import com.syvotix.apps.activity.BaseFramentActivity;
import com.syvotix.apps.activity.ProfileUser_Activity;
import com.syvotix.apps.activity.vip.ForeignteachersFragment;
import com.syvotix.apps.bean.ActivityData;
import com.syvotix.apps.fragment.HomeFragment;
import com.syvotix.apps.maskone.FragmentICentersMaskOne;
import com.syvotix.apps.maskone.FragmentOrderClassVipnotMaskOne;
import com.syvotix.apps.model.GetActivitySwitchModel;
import com.syvotix.apps.presenter.BPresenter.BPlayPresenter;
import com.syvotix.apps.spokenpractice.DubHomeFragment;
import com.syvotix.apps.utils.AudioController;
import com.syvotix.apps.utils.CallbackForasynchttp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.IPUtils;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.utils.U_SP;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.apps.view.NavigationView;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.extralib.utlis.analysis.sensors.SensorsDataHelper;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.extralib.utlis.permission.PermissionHelper;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for all five navigation buttons and as the progress listener for
 * the AudioController it creates in onCreate.
 */
public class MainFragment extends BaseFramentActivity implements View.OnClickListener, AudioController.Progress {

    /**
     * Assigned in onCreate; until then getFragment logs and returns null.
     */
    public FragmentManager fm;

    /**
     * Text colours for an unselected and a selected tab, parsed once when the class loads.
     */
    static final int colorDef = Color.parseColor("#262726");
    static final int colorSelected = Color.parseColor("#365af2");
    NavigationView[] btns;
    /**
     * This array, resesSelected, btns and mFragments share one index order, so index i in each
     * belongs to the same tab; adding or moving a tab means changing every one of them.
     */
    int[] resesDefault = new int[]{R.drawable.ico_spoken, R.drawable.ico_play, R.drawable.ico_add_vip, R.drawable.ico_home, R.drawable.ico_people};
    int[] resesSelected = new int[]{R.drawable.ico_spoken_on, R.drawable.ico_play_on, R.drawable.ico_vip_on, R.drawable.ico_home_on, R.drawable.ico_people_on};
    /**
     * Starts at radiobutton4, which matches the HomeFragment added by initFragment and the colour
     * set on btns[3] in prepareView; stored under indicatorNum in onSaveInstanceState.
     */
    int mCurTabId = R.id.radiobutton4;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;
    AlertDialog.Builder builder;
    AudioController mAudioController;
    OnekeyShare oks;
    private View popupview;
    /**
     * Keeps isVip to one request at a time; set before the request and cleared in its onEnd.
     */
    private boolean isloading;
    /**
     * Fragment currently shown in the container; switchContent hides it before showing another and
     * replaces it only after a successful commit.
     */
    private Fragment mContent;
    CheckBox playorout;
    /**
     * Returned by getIsTransparent and not reassigned anywhere in this class.
     */
    boolean mIsTransparent = false;
    @Override
    protected boolean getIsTransparent() {
        return mIsTransparent;
    }

    /** fragment 的顺序是固定的，与各 tab 按钮的位置一一对应 */
    private Class[] mFragments = { HomeFragment.class, DubHomeFragment.class, FragmentOrderClassVipnotMaskOne.class, HomeFragment.class,FragmentICentersMaskOne.class };

    /**
     * Lets playSentence show its loading toast only on the first play.
     */
    boolean first = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // fm and the audio controller are created before any fragment switch or playback can
        // happen.
        super.onCreate(savedInstanceState);
        fm = getSupportFragmentManager();
        mAudioController = new AudioController(this);
        builder = new AlertDialog.Builder(this);

        setContentView(R.layout.fragment_main);

        // Buttons must exist before showF runs, since it restyles them.
        prepareView();
        // A fresh start shows the home tab; after recreation the saved tab is re-highlighted and
        // its fragment, restored by the fragment manager under its tag, is found and shown. The
        // VIP tab is skipped because onResume calls isVip, which switches that tab's content
        // itself.
        if (null == savedInstanceState) {
            initFragment();
        } else {
            mCurTabId = savedInstanceState.getInt("indicatorNum");
            if (mCurTabId != R.id.radiobutton3) {
                showF(mCurTabId);
             }
        }
        // Binds the user id to both analytics SDKs; the + "" turns the id into a string.
        MobclickAgentEventImpl.onProfileSignIn(Constants.Extra.getWaiJiaoUId() + "");
        SensorsDataHelper.getInstance().bindUid(Constants.Extra.getWaiJiaoUId() + "");

        // With no stored device id, saveDeviceId is asked to create one; if the device can't
        // supply it, phone permission is requested and, once granted, installation is tracked and
        // an empty id is saved. Denial is ignored.
        AoidUtils util = new AoidUtils();
        if (android.text.TextUtils.isEmpty(util.getDeviceId()))
            util.saveDeviceId(this, new OnNewDeciceCallback() {
                @Override
                public void unsupport() {
                    PermissionHelper.requestPhone(PermissionHelper.Permission.permissionReasonPhone, ()->{
                        SensorsDataHelper.getInstance().trackInstallation();
                        PhoneDeviceUtil2.saveDeviceID("");
                    }, ()->{/*用户选择了拒绝, 这里暂不处理*/});
                }

                @Override
                public void support(String deviceId) {}
            });
        // Called last, after the layout and the dialog builder exist.
        getSentenceEveryday();
    }

    /**
     * Maps a restored tab id to its index in mFragments and btns. Example: radiobutton5 gives
     * index 4, so mFragments[4] is shown and btns[4] gets its selected icon and colour. Ids
     * without a case return early, with a toast only when Constants.test is set.
     */
    private void showF(int tabId) {
        int index;
        switch (tabId) {
            case R.id.radiobutton4: index = 3; break;
            case R.id.radiobutton2: index = 1; break;
            case R.id.radiobutton5: index = 4; break;
            default:
                if (Constants.test) ToastUtils.showLong("tab Id错误 或 该ID的事件没被单独处理");
                return;
        }

        switchContent(mFragments[index]);
        resetBtns();
        setBtnSelected(index );
        MyLogUtil.e("activity 被杀重建");
    }

    /**
     * Puts every button back to its default icon and colour; callers then highlight one.
     */
    private void resetBtns() {
        for (int i = 0; i < btns.length; i++) {
            resetBtn(i);
        }
    }

    private void resetBtn(int i) {
        btns[i].setIcon(resesDefault[i]);
        btns[i].setTextColor(colorDef);
    }

    private void setBtnSelected(int i) {
        btns[i].setIcon(resesSelected[i]);
        btns[i].setTextColor(colorSelected);
    }

    //ANDROID6.0请求权限回调，获取信息权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showLong("为了更好的体验APP，请授予相关权限");//如果用户不同意授权，提示相关内容
            }
        }
    }

    /**
     * Used only on a fresh start; mContent is still null, so switchContent adds HomeFragment
     * without hiding anything.
     */
    private void initFragment() {
        switchContent(HomeFragment.class);
    }

    void prepareView() {
        NavigationView one = findViewById(R.id.radiobutton1);
        NavigationView two = findViewById(R.id.radiobutton2);
        NavigationView three = findViewById(R.id.radiobutton3);
        NavigationView four = findViewById(R.id.radiobutton4);
        // The fourth button is made visible only when BaseApp.canTest(false) is true; otherwise it
        // keeps the visibility set by the layout.
        if (BaseApp.canTest(false)) {
            four.setVisibility(View.VISIBLE);
        }
        NavigationView five = findViewById(R.id.radiobutton5);
        // This order fixes the index used by all the icon arrays, mFragments and showF.
        btns = new NavigationView[]{one, two, three, four, five};
        prepareClickListener();
        // Only the text colour is set for the initial home tab; its icon stays the layout's.
        btns[3].setTextColor(colorSelected);
    }

    void prepareClickListener() {
        for (NavigationView btn : btns) {
            btn.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Tapping the current tab only reports the click to analytics and changes nothing.
        if (mCurTabId == v.getId()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        resetBtns();
        // The assignment inside the switch updates mCurTabId before isVip runs, so switchToVip and
        // switchToVipNot see the VIP tab as current. The VIP tab goes through isVip instead of
        // switching directly because its fragment depends on VIP state.
        switch (mCurTabId = v.getId()) {
            case R.id.radiobutton1:
                btns[0].setIcon(R.drawable.ico_spoken_on);
                btns[0].setTextColor(colorSelected);
                break;
            case R.id.radiobutton2:
                btns[1].setIcon(R.drawable.ico_play_on);
                btns[1].setTextColor(colorSelected);
                switchContent(DubHomeFragment.class);
                break;
            case R.id.radiobutton3:
                btns[2].setIcon(R.drawable.ico_vip_on);
                btns[2].setTextColor(colorSelected);
                isVip();
                break;
            case R.id.radiobutton4:
                btns[3].setIcon(R.drawable.ico_home_on);
                btns[3].setTextColor(colorSelected);
                switchContent(HomeFragment.class);
                break;
            case R.id.radiobutton5:
                btns[4].setIcon(R.drawable.ico_people_on);
                btns[4].setTextColor(colorSelected);
                switchContent(mFragments[4]);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /**
     * 获取指定的fragment
     */
    public Fragment getFragment(Class<? extends Fragment> fragmentClass) {
        // Looks up by the same tag switchContent uses, the class's toString(), so it finds only
        // fragments added through switchContent or restored with that tag.
        if (null == fm) {
            LogUtils.e("fm is null");
            return null;
        }
        return fm.findFragmentByTag(fragmentClass.toString());
    }

    /**
     * 切换fragment
     */
    protected boolean switchContent(Class<? extends Fragment> fragmentClass) {
        // Returns false if the activity is finishing, the class can't be built through its
        // no-argument constructor, or a commit throws; mContent is then left unchanged. commitNow
        // applies each transaction at once, so the next findFragmentByTag already sees the new
        // fragment.
        if (isFinishing()) {
            return false;
        }
        // One instance per class: a fragment already in the manager is reused and only shown, so
        // hidden fragments keep their state.
        Fragment to = fm.findFragmentByTag(fragmentClass.toString());
        if (to == null) {
            try {
                to = fragmentClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            // First fragment ever shown: nothing to hide, just add it.
            if (mContent == null) {
                try {
                    fm.beginTransaction().add(com.syvotix.extralib.R.id.fragmentRoot, to, fragmentClass.toString()).commitNow();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                try {
                    fm.beginTransaction().hide(mContent).add(com.syvotix.extralib.R.id.fragmentRoot, to, fragmentClass.toString()).commitNow();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } else {
            // Already visible: no transaction, still reported as success.
            if (mContent == to) {
                return true;
            }
            if (mContent != null) {
                try {
                    fm.beginTransaction().hide(mContent).show(to).commitNow();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                try {
                    fm.beginTransaction().show(to).commitNow();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }
        // Reached only after a successful commit.
        mContent = to;
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("indicatorNum", mCurTabId);
    }

    @Override
    protected void onResume() {
        isVip();
        super.onResume();
        MobclickAgentEventImpl.onResume(this);
        getActivitySwitch();
    }

    public ActivityData.SuspensionBean mineActivityData;
    boolean isLoadingActivitySwitch;
    //活动开关
    private void getActivitySwitch() {
        // Blocks overlapping requests: the flag is false here, so the toggle sets it to true, and
        // onEnd resets it. The callback is created on the first call and reused afterwards.
        if (isLoadingActivitySwitch) return;
        isLoadingActivitySwitch = !isLoadingActivitySwitch;
        new GetActivitySwitchModel().getActivitySwitch(callbackOfActivityFloat != null ? callbackOfActivityFloat : (callbackOfActivityFloat = new com.syvotix.apps.utils.retrofit.callback.CallBackForRetrofitChild<ActivityData>() {
            @Override
            protected void onSucceed(ActivityData data) {
                // Success, failure, an unexpected code and empty data all post something, so
                // subscribers get an empty ActivityData when nothing usable came back.
                postActivity2Fs(data);
            }

            @Override
            public void onFailur(String... otherParams) {
                postActivity2Fs(new ActivityData());
            }

            @Override
            protected void onElseCode(int elseCode, String msg) {
                postActivity2Fs(new ActivityData());
            }

            @Override
            public void onEnd() {
                isLoadingActivitySwitch = false;
            }

            @Override
            protected void onNullData() {
                postActivity2Fs(new ActivityData());
            }

            @Override
            public void cantRequest(int... code) {
            }
        }));
    }

    private void postActivity2Fs(ActivityData data) {
        // Keeps the personal-centre part for later readers, then posts the whole object and that
        // part as two separate EventBus events; an empty SuspensionBean is posted when the part is
        // null, so subscribers of that type still receive an event.
        mineActivityData = data.PersonalCenter;
        EventBus.getDefault().post(data);
        EventBus.getDefault().post(data.PersonalCenter == null ? new ActivityData.SuspensionBean() : data.PersonalCenter);//个人中心
    }

    private void post2ShowFloatOr(ActivityData.SuspensionBean suspension) {
        EventBus.getDefault().post(suspension);
    }

    private CallBackForRetrofitChild<ActivityData> callbackOfActivityFloat;

    private void switchToVip() {
        // Content changes only when the VIP tab is current; the button label changes either way.
        if (mCurTabId == R.id.radiobutton3) {
            switchContent(ForeignteachersFragment.class);
        }
        btns[2].setText("预约");
    }

    boolean firstLoadIsVip = true;

    private void isVip() {
        // A cached VIP flag skips the request entirely. Otherwise a progress dialog is shown and
        // the server asked; the answer updates the cached flag and picks the fragment, while
        // failure or an unexpected code falls back to the non-VIP view.
        if (Constants.Extra.isVip()) {//已是会员则直接跳转, 不再请求判断
            switchToVip();
            return;
        }
        if (isloading) return;
        isloading = true;
        DialogUtil.showProgressDialog(MainFragment.this, true);
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.postURLPrimarySchool("PrimarySchool_IsVipUser", URLUtils.addSign(map), new CallBackForRetrofitChild<IsVip>(0) {
            @Override
            public void cantRequest(int... code) {
            }

            @Override
            public void onSucceed(IsVip vip) {
                super.onSucceed(vip);
                // The raw int from the response goes to VIPify, and the decision below reads the
                // cached flag back instead of testing the int here.
                Constants.Extra.VIPify(vip.IsVip);

                if (Constants.Extra.isVip()) { //已是会员
                    switchToVip();
                } else switchToVipNot();//非VIP
            }

            @Override
            public void onFailur(String... otherParams) {
                switchToVipNot();
            }

            @Override
            public void onEnd() {
                // Clears the guard and closes the progress dialog whatever the outcome.
                isloading = false;
                DialogUtil.dismissProgressDialog();
            }

            @Override
            public void onElseCode(int elseCode, String msg) {
                switchToVipNot();
            }
        });
    }

    private void switchToVipNot() {
        // Mirror of switchToVip: shows mFragments[2] only when the VIP tab is current and restores
        // the tab's default label from resources.
        if (mCurTabId == R.id.radiobutton3) {
            switchContent(mFragments[2]);
        }
        btns[2].setText(getResources().getText(R.string.tab_3));
    }


    /**
     * Holds the VIP value from the check's response; passed to VIPify.
     */
    private class IsVip {
        public int IsVip;
    }

    /**
     * Day of month and English month abbreviation shown in the daily-sentence dialog; computed
     * once per activity instance and reused.
     */
    String date;
    String month;

    private void getSentenceEveryday() {
        // Runs when BaseApp.canTest(false) is true or U_SP reports a day has passed since the last
        // save2day, so normally the dialog appears at most once a day.
        if (BaseApp.canTest(false) ||  U_SP.overOneday()) {
            if (TextUtils.isEmpty(month)) {
                String datePattern = "yyyy-MM-dd";
                // Splitting the yyyy-MM-dd string on '-' gives year, month and day. Example: a
                // month part of "09" becomes "Sept", and the day part keeps its leading zero, such
                // as "07".
                String normalDate = new SimpleDateFormat(datePattern).format(new Date());
                String cnMonth = normalDate.split("-")[1];
                // The abbreviations vary in length (June, July, Sept); with no default branch, an
                // unmatched value leaves month null.
                switch (cnMonth) {
                    case "01"://一月
                        month = "Jan";
                        break;
                    case "02"://二月
                        month = "Feb";
                        break;
                    case "03"://三月
                        month = "Mar";
                        break;
                    case "04"://四月
                        month = "Apr";
                        break;
                    case "05"://五月
                        month = "May";
                        break;
                    case "06"://六月
                        month = "June";
                        break;
                    case "07"://七月
                        month = "July";
                        break;
                    case "08"://八月
                        month = "Aug";
                        break;
                    case "09"://九月
                        month = "Sept";
                        break;
                    case "10"://十月
                        month = "Oct";
                        break;
                    case "11"://十一月
                        month = "Nov";
                        break;
                    case "12"://十二月
                        month = "Dec";
                        break;
                }
                date = normalDate.split("-")[2];
            }
            // save2day is called only on success, so a failed request is retried on the next
            // onCreate.
            String url = "https://ies.school.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY&action=GetEveryDayVoice";
            com.syvotix.apps.utils.HttpUtil.get(url, new CallbackForasynchttp<DailySentence>() {
                @Override
                protected void onSucceed(final DailySentence dailySentence) {
                    U_SP.save2day();//记录今天已经请求过每日一句
                    // The relative file path from the response is appended to a fixed base to form
                    // the playable audio URL used by playSentence.
                    sentenceAudio = "https://video.school.example/admin" + dailySentence.file;
                    showEverydaySentence(dailySentence);
                }

                @Override
                protected void dismissProgress() {
                    // When canTest is set and no audio URL arrived, a fixed sample URL is used so
                    // playback can still be exercised.
                    if (BaseApp.canTest(false) && TextUtils.isEmpty(sentenceAudio))
                        sentenceAudio = "http://up.xzdown.com/s/2017-10-22/1508673324.mp3";
                }

                @Override
                protected void onNullData() {

                }

                @Override
                protected void onFailur() {

                }
            });
        }
    }

    String sentenceAudio;

    private void showEverydaySentence(final DailySentence data) {
        // The dialog cannot be cancelled; only the dismiss button closes it, and that also pauses
        // audio. Each field is filled in its own try, so a missing view or bad data leaves the
        // other fields set.
        popupview = LayoutInflater.from(this).inflate(R.layout.pop_everydaysentence, null);
        // The builder is shared, so the view must be set before create.
        builder.setView(popupview);
        final AlertDialog alertdialog = builder.create();
        alertdialog.setCancelable(false);
        try {
            ImageView iv = popupview
                    .findViewById(R.id.bgdailysentence);
            ImageLoader.getInstance().displayImage("https://video.school.example/admin/" + data.img_url, iv);
        } catch (Exception e) {

        }
        try {
            TextView sentence = popupview.findViewById(R.id.sentence);
            sentence.setText(data.text);
        } catch (Exception e) {

        }
        try {
            TextView dateview = popupview.findViewById(R.id.date);
            dateview.setText(date);
        } catch (Exception e) {

        }
        try {
            TextView monthview = popupview.findViewById(R.id.month);
            monthview.setText(month);
        } catch (Exception e) {

        }
        try {
            TextView sentenceTranslation = popupview.findViewById(R.id.sentenceTranslation);
            sentenceTranslation.setText(data.translation);
        } catch (Exception e) {

        }
        final CheckBox playOr = popupview.findViewById(R.id.play);
        playOr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the checkbox in playorout lets publishPlayCompletion uncheck it when the
                // audio ends.
                playSentence(playorout = playOr);
                markClickEvent("click_play");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popupview.findViewById(R.id.toShare).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toShare(data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        popupview.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    stopPlayAndhideShare();
                    alertdialog.dismiss();
                } catch (Exception e) {

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        try {
            Window window = alertdialog.getWindow();
            // Clears the window background so only the inflated layout is visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);//底部背景全透明
            alertdialog.show();
        } catch (Exception e) {
            MyLogUtil.e(e);
        }

    }

    /**
     * The checkbox state is the play state: unchecked pauses, checked plays. With no audio URL, or
     * on any exception, the box is unchecked again and publishPlayWrong shows its message.
     */
    private void playSentence(CheckBox view) {
        try {
            if (!view.isChecked()) {
                mAudioController.pause();
            } else {
                if (!TextUtils.isEmpty(sentenceAudio)) {
                    if (first) {
                        ToastUtil.showLongToast(this, "加载中");
                        first = false;
                    }
                    mAudioController.play(sentenceAudio);
                } else {
                    view.setChecked(false);
                    publishPlayWrong();
                }
            }
        } catch (Exception e) {
            view.setChecked(false);
            publishPlayWrong();
            e.printStackTrace();
        }
    }

    @Override
    public void publishDuration(int duration) {

    }

    @Override
    public void publishPlayWrong() {
        ToastUtil.showLongToast(MainFragment.this, "该老师暂无介绍音频");
    }

    @Override
    public void publishPlayCompletion() {
        // Resets the play box so the next tap starts playback again.
        playorout.setChecked(false);
    }

    private void stopPlayAndhideShare() {
        mAudioController.pause();
    }

    @Deprecated
    public void markClickEvent(Object... umengEventIds) {
        if (Constants.Extra.isVip()) { //已开通VIP
            try {
                MobclickAgentEventImpl.onEvent(this, "vp" + umengEventIds[0], (Map<String, String>) umengEventIds[1]);
            } catch (Exception e1) {
                MobclickAgentEventImpl.onEvent(this, "vp" + umengEventIds[0]);
            }
        } else {//未开通VIP
            try {
                MobclickAgentEventImpl.onEvent(this, "fp" + umengEventIds[0], (Map<String, String>) umengEventIds[1]);
            } catch (Exception e1) {
                MobclickAgentEventImpl.onEvent(this, "fp" + umengEventIds[0]);
            }
        }
    }

    /**
     * Shares the sentence text and translation with its image, all linking to one page URL;
     * platforms whose client app is unavailable are added as hidden platforms.
     */
    private void toShare(DailySentence data) {
        //构造ShareSDK
        oks = new OnekeyShare();
        //设置分享回调
        oks.setCallback(mPlatformActionListener);
        String url = Constants.SYVOTIX_www + "/lps/schoolApp/index.htm";
        String imageUrl = "https://video.school.example/admin/" + data.img_url;
        oks.setTitleUrl(url);

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setText(data.text + "\n" + data.translation);
        oks.setImageUrl(imageUrl);

        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);
        oks.setSite("ExampleSchool");
        oks.setSiteUrl(url);
        // 启动分享GUI
        oks.show(this);

        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        // 判断该平台客户端是否可用
        if (!platform.isClientValid()) {
            // 新浪隐藏到第二层
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        platform = ShareSDK.getPlatform(QQ.NAME);
        // 判断该平台客户端是否可用
        if (!platform.isClientValid()) {
            // QQ隐藏到第二层
            oks.addHiddenPlatform(QQ.NAME);
        }
        MobclickAgentEventImpl.onEvent(this, "SentenceEverydayShare");
    }

    /**
     * Share results are only shown as debug toasts and logged.
     */
    PlatformActionListener mPlatformActionListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            ToastUtil.showLongToastDebug(MainFragment.this, "失败");
            MyLogUtil.e("分享", "失败");
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            ToastUtil.showLongToastDebug(MainFragment.this, "成功");
            MyLogUtil.e("分享", "成功");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtil.showToastDebug(MainFragment.this, "取消");
            MyLogUtil.e("分享", "取消");
        }

    };

    /**
     * Daily-sentence response; file, img_url, text and translation are read here, while vid and
     * remark are not.
     */
    private class DailySentence {
        public int vid;
        public String file;
        public String img_url;
        public String text;
        public String translation;
        public String remark;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgentEventImpl.onPause(this);
    }

    @Override
    public void onBackPressed() {

        // Two presses within one second exit. Example: a press at time t shows the hint; a second
        // press at t plus 800 ms exits, while one at t plus 1200 ms shows the hint again and
        // restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            ToastUtils.showShort("再按一次退出");
            exitTime = System.currentTimeMillis();
            return;
        }
        // When Constants.test is set, the second press opens the profile screen and runs test
        // calls instead of exiting; otherwise JCoreInterface.onKillProcess runs before
        // AppUtils.exitApp.
        if (Constants.test) {
            IPUtils.getNetIp();
            ActivityUtils.startActivity(ProfileUser_Activity.class);
            new BPlayPresenter(null);
            ToastUtils.showShort("test");
        } else {
            JCoreInterface.onKillProcess(getApplicationContext());
            AppUtils.exitApp();
        }
    }


    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;

    public void showFragmentMine() {
        // Public way to jump to the last tab; mCurTabId is set after the switch, so a later tap on
        // that button is treated as a repeat by onClick.
        resetBtns();
        btns[4].setIcon(R.drawable.ico_people_on);
        btns[4].setTextColor(colorSelected);
        switchContent(mFragments[4]);
        mCurTabId = R.id.radiobutton5;
    }
}
