/*
 * Shows one open class's details, loaded by id from the launching bundle, and runs the sign-up,
 * share and classroom-entry flows behind one action button. detailCallback fills the views from
 * the detail reply and sets the button's label and click handler from the class status. Later
 * replies from the sign-up, registration and share requests rewrite that same button. The filled
 * field links the sign-up reply to the phone/captcha popup: sign-up sets it, and toRegistOr does
 * nothing while it still holds 3. Entering the classroom passes a ten-minute start-time check and
 * a runtime permission request, then uses either the presenter-based classroom (classType 2) or a
 * URL supplied by the server.
 */
package com.syvotix.apps.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jiguang.api.JCoreInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.syvotix.account.pkg.old.view.LoginActivity;
import com.syvotix.apps.adapter.BaseAdapter;
import com.syvotix.apps.adapter.ViewHolder;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.bean.ServerReply;
import com.syvotix.apps.bean.UpdateHomeEvent;
import com.syvotix.apps.model.Captcha;
import com.syvotix.apps.utils.CallbackForasynchttp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DesUtil;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.MD5;
import com.syvotix.apps.utils.MyLogUtil;
import com.syvotix.apps.utils.PopupWindowHelper;
import com.syvotix.apps.utils.SPUtil;
import com.syvotix.apps.utils.StringUtil;
import com.syvotix.apps.utils.UserUtils;
import com.syvotix.apps.utils.retrofit.HttpUtil;
import com.syvotix.base.httpretrofit.URLUtils;
import com.syvotix.base.httpretrofit.callback.CallBackForRetrofitChild;
import com.syvotix.base.httpretrofit.config.ConfigsForHttpretrofitSDK;
import com.syvotix.extralib.R;
import com.syvotix.extralib.utlis.analysis.AnalysisUtils;
import com.syvotix.extralib.utlis.analysis.umeng.MobclickAgentEventImpl;
import com.syvotix.roomlib.extra.ClassCallbackEvent;
import com.syvotix.roomlib.extra.TimeManager;
import com.syvotix.roomlib.model.OpenCDetail;
import com.syvotix.roomlib.model.ThirdToWaijiaowang;
import com.aclassroom.FopenPresenter;
import com.aclassroom.ViewCallBack;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eduhdsdk.tools.Tools;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the presenter's ViewCallBack (progress, login, message) and as EasyPermissions' callback
 * target, so results from both come back to this activity.
 */
public class OpenCDetailActivity extends BaseActivityy implements ViewCallBack, EasyPermissions.PermissionCallbacks {
    ImageView Image_ec_gridc;
    private int mOpenClassId;
    TextView introductionclass;
    TextView urllive;
    TextView classStrengths;
    TextView timeclass;
    TextView toSomeones;
    BaseAdapter adapterTeachers;
    RecyclerView teachers;

    /**
     * Handles the open-class detail reply. A failure, or a reply whose data can't be unpacked,
     * shows a toast and closes the activity, because the page has nothing to show without it.
     */
    private retrofit2.Callback detailCallback = new CallBackForRetrofitChild<OpenCDetail>() {
        @Override
        protected void onNullData() {
            showToast(R.string.nodatanow);
            finish();
        }

        // The varargs failure is routed to the no-arg onFailur below, which toasts and finishes.
        @Override
        public void onFailur(String... args) {
            super.onFailur(args);
            onFailur();
        }

        // Hides the progress dialog that getDetailand opened.
        @Override
        public void onEnd() {
            dismissProgress();
        }

        protected void onFailur() {
            showToast(R.string.neterrplz);
            finish();
        }

        @Override
        protected void onSucceed(OpenCDetail detail) {
            // Views are looked up only while still null, so a repeated success reuses them and the
            // copy-link listener is attached once.
            if (introductionclass == null)
                introductionclass = findView(com.syvotix.learnmaskone.R.id.introductionclass);
            if (urllive == null) {
                urllive = findView(com.syvotix.learnmaskone.R.id.urllive);
                urllive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the live-room URL copies its current text to the clipboard. A
                        // failure there is only logged, and the click is still tracked.
                        ClipboardManager cmb = (ClipboardManager) OpenCDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        try {
                            cmb.setText(((TextView) v).getText().toString());
                            showLongToast("链接复制成功~");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if (classStrengths == null) {
                classStrengths = findView(com.syvotix.learnmaskone.R.id.classStrengths);
            }
            if (OpenCDetailActivity.this.price == null)
                OpenCDetailActivity.this.price = findView(com.syvotix.learnmaskone.R.id.price); //原价
            if (OpenCDetailActivity.this.freeOr == null)
                OpenCDetailActivity.this.freeOr = findView(com.syvotix.learnmaskone.R.id.freeOr);//现价
            if (timeclass == null) {
                timeclass = findView(com.syvotix.learnmaskone.R.id.timeclass);
            }
            if (toSomeones == null) {
                toSomeones = findView(com.syvotix.learnmaskone.R.id.toSomeones);
            }
            if (Image_ec_gridc == null) {
                Image_ec_gridc = findView(com.syvotix.learnmaskone.R.id.Image_ec_grid);
            }
            if (signUpNow == null) {
                signUpNow = findView(com.syvotix.learnmaskone.R.id.signUpNow);
            }
            try {
                // Only the first class of the first list is used. An empty list or a null field
                // throws here and falls to the outer catch, which treats the reply as empty (toast
                // and finish).
                OpenCDetail.OpenClassListBean.DataBean openClass = detail.OpenClassList.get(0).Data.get(0);
                classstatus = openClass.Status;
                // Status picks the button's label and handler: 0 ended, 1 signed up (disabled), 2
                // go to live room, 3 full (disabled), 4 sign up. Any other value leaves the button
                // as the layout defines it.
                if (classstatus == 0) {
                    signUpNow.setText("已结束");
                    if (Constants.test) LogUtils.e("可能不只是已结束");
                } else if (classstatus == 1) {//已报名
                    signUpNow.setEnabled(false);
                    signUpNow.setText("已报名");
                } else if (classstatus == 2) {//去直播间
                    signUpNow.setText("去直播间");
                    signUpNow.setEnabled(true);
                    signUpNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 开课前10分钟起可进入直播间
                            if (!TextUtils.isEmpty(startTime)) {
                                // Milliseconds from the start time to server time, negative before
                                // the start; startTime has '/' swapped for '-' and is parsed in
                                // GMT+8 by string2Date. With a start at 20:00:00 and a server time
                                // of 19:52:00 this is -480000, which passes the -600000
                                // (ten-minute) bound. At 19:45:00 it is -900000 and the user only
                                // gets the toast.
                                long serviceTime = TimeManager.getInstance().getServiceTime() - string2Date(startTime.replace('/', '-'), "yyyy-MM-dd HH:mm:ss").getTime();
                                if (serviceTime >= -10 * 60 * 1000) {
                                    requestPermissions();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                            }
                            // Reached outside the window or when no start time was passed in.
                            ToastUtils.showLong("可以提前10分钟进入教室");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if (classstatus == 3) {//已报满
                    signUpNow.setEnabled(false);
                    signUpNow.setText(com.syvotix.learnmaskone.R.string.fullsignup);
                } else if (classstatus == 4) {//去报名
                    // Status 4 and a successful share (sendShared) both wire the button to
                    // signupOrentranceclass.
                    signUpNow.setText("去报名");
                    signUpNow.setEnabled(true);
                    signUpNow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            signupOrentranceclass();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                try {
                    // A path beginning with "http:" is used as it is. Anything else is treated as
                    // relative and prefixed with the upload base that Constants.test selects. Load
                    // errors are logged, not shown.
                    ImageLoader.getInstance().displayImage(openClass.PathImg.startsWith("http:") ? openClass.PathImg : (Constants.test ? "http://192.168.74.45:1000/uploads" : "https://admin.edu.example/uploads") + openClass.PathImg, Image_ec_gridc);
                } catch (Exception e) {
                    MyLogUtil.e(e);
                }
                // The list and its adapter are built on the first success only, bound to that
                // reply's TeacherList. Later successes just call notifyDataSetChanged, and the
                // adapter keeps the list object it was built with.
                if (teachers == null) {
                    teachers = findView(com.syvotix.learnmaskone.R.id.teachers);
                    teachers.setLayoutManager(new LinearLayoutManager(OpenCDetailActivity.this));
                    teachers.setHasFixedSize(true);
                    teachers.setNestedScrollingEnabled(false);
                    teachers.setAdapter(adapterTeachers = new BaseAdapter<OpenCDetail.OpenClassListBean.DataBean.TeacherListBean>(com.syvotix.learnmaskone.R.layout.itemteacher_openc_detail, openClass.TeacherList, OpenCDetailActivity.this) {
                        @Override
                        protected void convert(final ViewHolder holder, final OpenCDetail.OpenClassListBean.DataBean.TeacherListBean item, int position) {
                            final CheckBox showmore = holder.getView(com.syvotix.learnmaskone.R.id.showmore);
                            TextView teach_name = holder.getView(com.syvotix.learnmaskone.R.id.teach_name);
                            // An empty name or synopsis leaves whatever the reused row already
                            // shows.
                            if (!TextUtils.isEmpty(item.TeacherName))
                                teach_name.setText(item.TeacherName);
                            final TextView introductionteacher = holder.getView(com.syvotix.learnmaskone.R.id.introductionteacher);
                            try {
                                // Teacher images starting with "http", https included, are used as
                                // they are; others get the same upload-base prefix. Errors are
                                // ignored and the row keeps its previous image.
                                ImageLoader.getInstance().displayImage(item.TeacherImg.startsWith("http") ? item.TeacherImg : (Constants.test ? "http://192.168.74.45:1000/uploads" : "https://admin.edu.example/uploads") + item.TeacherImg, (ImageView) holder.getView(com.syvotix.learnmaskone.R.id.head));
                            } catch (Exception e) {
                            }
                            if (!TextUtils.isEmpty(item.TeachSynopsis))
                                introductionteacher.setText(item.TeachSynopsis);
                            // A synopsis over three lines is clamped to three, and the checkbox
                            // expands it (unlimited lines) or collapses it again. With three lines
                            // or fewer the checkbox is hidden.
                            if (introductionteacher.getLineCount() > 3) {
                                introductionteacher.setMaxLines(3);
                                holder.setOnCheckedChangeListener(showmore, new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (isChecked)
                                            introductionteacher.setMaxLines(Integer.MAX_VALUE);
                                        else introductionteacher.setMaxLines(3);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                                    }
                                });
                            } else {
                                showmore.setVisibility(View.GONE);
                            }
                        }
                    });
                } else adapterTeachers.notifyDataSetChanged();
                // Each text field is overwritten only when the reply has a value, so an empty
                // value keeps the layout's own text.
                if (!TextUtils.isEmpty(openClass.Synopsis))
                    introductionclass.setText(openClass.Synopsis);
                if (!TextUtils.isEmpty(openClass.ClassroomUrl))
                    urllive.setText(openClass.ClassroomUrl);
                if (!TextUtils.isEmpty(openClass.Highlights))
                    classStrengths.setText(openClass.Highlights.replace("|", "\n"));
                if (!TextUtils.isEmpty(openClass.DateTime)) timeclass.setText(openClass.DateTime);
                if (!TextUtils.isEmpty(openClass.ApplyCrowd)) toSomeones.setText(openClass.ApplyCrowd);
                if (!TextUtils.isEmpty(openClass.CurrentPrice)) freeOr.setText(openClass.CurrentPrice);
                if (!TextUtils.isEmpty(openClass.OriginalPrice)) price.setText(openClass.OriginalPrice);
            } catch (Exception e) {
                // Any exception while filling the page, not only missing data, takes the
                // empty-data path.
                onNullData();
            }
        }

        @Override
        public void cantRequest(int... errorCode) {
        }

        // Not an override; called from onEnd.
        protected void dismissProgress() {
            progressDismiss();
        }
    };

    @Override
    protected int getLayoutId() {
        return com.syvotix.learnmaskone.R.layout.activity_opencdetail;
    }

    @Override
    protected void settitleBar() {
        super.settitleBar();
        title.setText("课程详情");
    }

    /**
     * Stays 3 until a detail reply arrives. sendShared reads it so that a share never re-enables
     * sign-up for an ended class (status 0).
     */
    int classstatus = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LID holds the open-class id on entry. The sign-up flows later overwrite the LID key in
        // mBundle with 0 or 1 before opening the result page.
        mOpenClassId = mBundle.getInt("LID");
        classType = mBundle.getInt("RoomType");
        roomId = mBundle.getLong("RoomId");
        pid = mBundle.getInt("PID");
        // Start time, compared with server time before entry is allowed. It may be
        // slash-separated, since every use swaps '/' for '-' before parsing.
        startTime = mBundle.getString("KEY_DATETIME");
        // The detail request starts before the share icon is set up; its reply fills the views
        // later.
        getDetailand();
        showor = findView(com.syvotix.learnmaskone.R.id.title_right_activity_iv);
        showor.setVisibility(View.VISIBLE);
        showor.setImageResource(com.syvotix.learnmaskone.R.drawable.toshare);
        showor.setPadding(30, 10, 10, 10);
        // The share icon's clicks reach onClick, which opens the share sheet.
        initListeners(showor);
    }

    /**
     * Posts the class id with a DisplaySource value to the detail endpoint. addSign returns a
     * signed map, so its result must replace getDetail before sending.
     */
    private void getDetailand() {
        progressShow();
        HashMap<String, String> getDetail = new HashMap<>();
        getDetail.put("DisplaySource", String.valueOf(FopenPresenter.DIDPLAYSOURCE));
        getDetail.put("OpenClassid", mOpenClassId + "");
        getDetail = URLUtils.addSign(getDetail);
        HttpUtil.postURLPrimarySchool("PrimarySchool_GetOpenClassInfo", getDetail, detailCallback);
    }

    ImageView showor;
    TextView signUpNow;
    TextView price;
    TextView freeOr;
    TextView toGetCaptcha;
    EditText phone;
    EditText captcha;
    EditText password;
    /**
     * Countdown for the captcha button. It is created only after a successful captcha request, so
     * it stays null until then.
     */
    CountDownTimer Count;

    /**
     * One handler for the share icon and for the popup's captcha and confirm buttons. The phone,
     * password and captcha fields exist only after showToInputPhone has inflated the popup.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case com.syvotix.learnmaskone.R.id.title_right_activity_iv:
                showShareOr();
                break;
            case com.syvotix.learnmaskone.R.id.toGetCaptcha:
                toGetCaptcha(phone.getText().toString());
                break;
            case com.syvotix.common.R.id.ok:
                toRegistOr(phone.getText().toString(), password.getText().toString(), captcha.getText().toString().trim());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Requests an SMS code for the trimmed phone number. The button is disabled at once to block
     * repeat taps, and it is re-enabled on network failure and on the error codes listed below.
     */
    private void toGetCaptcha(String string) {
        final String phoneNumber = string.trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("手机号错误呢~");
            return;
        }
        toGetCaptcha.setEnabled(false);
        RequestParams params = new RequestParams();
        params.put("Action", "GetSMSCode");
        params.put("VerifyType", 0);
        params.put("Phone", phoneNumber);
        // Timestamp in seconds, shifted by BaseApp.TIME and by 8*60*60 = 28800 s (eight hours),
        // sent DES-enciphered as AuthTime. Auth is the upper-case MD5 of "VerifyType" followed by
        // the same kind of timestamp.
        params.put("AuthTime", DesUtil.enciphertime(String.valueOf(System.currentTimeMillis() / 1000 + BaseApp.TIME + 8 * 60 * 60)));
        params.put("Auth", MD5.getMessageDigest(("VerifyType" + (System.currentTimeMillis() / 1000 + BaseApp.TIME + 8 * 60 * 60)).getBytes()).toUpperCase());
        com.syvotix.apps.utils.HttpUtil.get(Constants.RESISTER_IP, params, new CallbackForasynchttp<Captcha>() {
            @Override
            protected void onNullData() {
            }

            @Override
            protected void onFailur() {
                showToast(R.string.neterrplz);
                toGetCaptcha.setEnabled(true);
            }

            @Override
            protected Class<Captcha> getType() {
                return Captcha.class;
            }

            @Override
            protected void onSucceed(Captcha json) {
                // -9 and -7 also clear the phone field. An unlisted code shows nothing and leaves
                // the button disabled.
                switch (json.code) {
                    case "-1":
                        showToast(json.msg);
                        toGetCaptcha.setEnabled(true);
                        break;
                    case "-9":
                    case "-7":
                        showToast(json.msg);
                        phone.setText("");
                        toGetCaptcha.setEnabled(true);
                        break;
                    case "-3":
                        showLongToast(json.msg);
                        toGetCaptcha.setEnabled(true);
                        break;
                    case "0":
                        // Counts down 60 s in 1 s steps; with 42500 ms left the label reads
                        // "(42s)". When it ends, the button is enabled again and gets its original
                        // label back.
                        Count = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int s = (int) (millisUntilFinished / 1000);
                                toGetCaptcha.setText("(" + s + "s)");
                            }

                            @Override
                            public void onFinish() {
                                toGetCaptcha.setEnabled(true);
                                toGetCaptcha.setText("获取验证码");
                            }
                        };
                        Count.start();
                        toGetCaptcha.setEnabled(false);
                        showToast("请关注验证码短信~");
                        break;
                }
            }
        });
    }

    /**
     * Registers the phone for this class after sign-up asked for it. filled is 3 until a sign-up
     * reply sets it, so earlier taps do nothing. filled 0 needs a password of at least 6
     * characters (a 5-character one is rejected) and sends it; filled 1 sends no password.
     */
    private void toRegistOr(final String phone, String password, String code) {
        if (filled == 3) return;
        final String phoneNumber = phone.trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast("手机号错误~");
            return;
        }
        if (filled == 0 && (TextUtils.isEmpty(password) || password.length() < 6)) {
            showToast("密码不能少于6位~");
            return;
        }
        code = code.trim();
        if (TextUtils.isEmpty(code)) {
            showToast("验证码错误~");
            return;
        }
        progressShow();
        RequestParams params = new RequestParams();
        params.put("Action", "KyxAppSynchronousData");
        params.put("UVersion", "Version");
        // type carries filled, so the server can tell whether a password is included.
        params.put("type", filled);
        // uid is the field read once when the activity was built.
        params.put("UID", uid);
        if (filled == 0) {
            params.put("PassWord", password);
        }
        params.put("OpenClassid", mOpenClassId);
        params.put("Phone", phoneNumber);
        params.put("Code", code);
        params.put("Source", Constants.Extra.getChannel(getApplicationContext()));
        // Uses the cached app IP when present, otherwise looks it up.
        params.put("UserIP", BaseApp.IP == null ? StringUtil.getInstance().getIP() : BaseApp.IP);
        com.syvotix.apps.utils.HttpUtil.post(Constants.RESISTER_IP, params, new CallbackForasynchttp<ThirdToWaijiaowang>() {
            @Override
            protected void onNullData() {
            }

            @Override
            protected void onFailur() {
                showToast(R.string.neterrplz);
            }

            @Override
            protected Class<ThirdToWaijiaowang> getType() {
                return ThirdToWaijiaowang.class;
            }

            @Override
            protected void onMinusSeven() {
                showToast("密码至少6位或者手机验证码不对~");
            }

            @Override
            protected void onMinusThree() {
                showToast("哎呀， 服务器异常了");
            }

            // Status -1 sets LID to 0 and disables the button. Any other status sets LID to 1 and
            // switches the button to live-room mode. In both cases the result page opens with Top
            // set to the class id, the returned uc_uid is saved under user_info, and the popup
            // closes.
            @Override
            protected void onSucceed(ThirdToWaijiaowang json) {
                if (json.status == -1) {
                    mBundle.putInt("LID", 0);
                    signUpNow.setEnabled(false);
                } else {
                    mBundle.putInt("LID", 1);
                    setToEnterliveroom();
                }
                mBundle.putInt("Top", mOpenClassId);
                toAWithBundle(OpenCSignupResultActivity.class);
                SPUtil.getSpUtil("user_info", Context.MODE_PRIVATE).putSPValue("Uc_Uid", json.uc_uid);
                popupWindowHelper.dismiss();
                MobclickAgentEventImpl.onEvent(OpenCDetailActivity.this, "OpenClassRegister");
            }

            @Override
            protected void dismissProgress() {
                OpenCDetailActivity.this.progressDismiss();
            }
        });
    }

    /**
     * 3 means no phone input has been requested yet. signupOrentranceclass sets 1 (phone and
     * captcha only) or 0 (password too).
     */
    int filled = 3;
    /**
     * Share results: completion records the share with the server and in analytics, cancel is
     * logged and also sent to analytics, and errors are only logged.
     */
    PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            sendShared();
            MyLogUtil.e("分享", "成功");
            shareShence(plat);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            MyLogUtil.e("分享", "失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            MyLogUtil.e("分享", "取消");
            shareShence(platform);
        }
    };

    /**
     * Reports a share click with a label for the chosen platform. An unrecognised platform adds no
     * share_to entry, but the event is still sent with the page and position fields.
     */
    public void shareShence(Platform plat) {
        String platName = plat.getName();
        HashMap<String, Object> shareData = new HashMap<>();
        if (WechatMoments.NAME.equals(platName)) {
            shareData.put("share_to", "朋友圈");
        } else if (Wechat.NAME.equals(platName)) {
            shareData.put("share_to", "微信");
        } else if (QQ.NAME.equals(platName)) {
            shareData.put("share_to", "qq");
        } else if (SinaWeibo.NAME.equals(platName)) {
            shareData.put("share_to", "新浪微博");
        } else if (QZone.NAME.equals(platName)) {
            shareData.put("share_to", "qq空间");
        }
        shareData.put("function_part", "公开课详情页");
        shareData.put("share_position", "右上角");
        AnalysisUtils.getInstance().addAnalysisEvent(this, "click_shard", shareData);
    }

    OnekeyShare oks;
    final String shareUrlPrefix = "http://m.edu.example/OpenClass2/OpenClassInfor.aspx?OpenClassid=";

    /**
     * Builds a new share sheet on each call. The same class URL (prefix plus id) serves as title
     * link, image URL, link and site link. Weibo and QQ are hidden when their client is not valid
     * on the device.
     */
    private void showShareOr() {
        oks = new OnekeyShare();
        oks.setCallback(mPlatformActionListener);
        String shareUrl = shareUrlPrefix + mOpenClassId;
        oks.setTitleUrl(shareUrl);
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setText("口语秀公开课报名啦~ ");
        oks.setImageUrl(shareUrl);
        oks.setUrl(shareUrl);
        oks.setSite("example");
        oks.setSiteUrl(shareUrl);
        oks.show(this);
        if (!ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
            oks.addHiddenPlatform(SinaWeibo.NAME);
        }
        if (!ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
            oks.addHiddenPlatform(QQ.NAME);
        }
        MobclickAgentEventImpl.onEvent(this, "OpenClassShare");
    }

    /**
     * Last sign-up reply, kept so that dismissProgress can act on it after onSucceed.
     */
    ServerReply mSignUpReply;

    /**
     * Asks the server to sign the user up for this class, sending channel, IP and entry markers,
     * signed like the detail request. The reply's data code decides the next step, and onSucceed
     * toasts its message for every code.
     */
    private void signupOrentranceclass() {
        progressShow();
        HashMap<String, String> signupOrentranceclass = new HashMap<>();
        signupOrentranceclass.put("DisplaySource", String.valueOf(FopenPresenter.DIDPLAYSOURCE));
        signupOrentranceclass.put("OpenClassid", mOpenClassId + "");
        signupOrentranceclass.put("Source", JCoreInterface.getChannel());
        signupOrentranceclass.put("UserIP", BaseApp.getIP());
        signupOrentranceclass.put("signup_position", "公开课详情页");
        signupOrentranceclass.put("Entrance", "9");
        signupOrentranceclass.put("UVersion", "Version");
        signupOrentranceclass = URLUtils.addSign(signupOrentranceclass);
        HttpUtil.postURLPrimarySchool("PrimarySchool_AddSignUp", signupOrentranceclass, new CallBackForRetrofitChild<ServerReply>() {

            @Override
            protected void onNullData() {
            }

            @Override
            public void onFailur(String... args) {
                onFailur();
            }

            protected void onFailur() {
                showToast(R.string.neterrplz);
            }

            @Override
            protected void onElseCode(int code, String msg) {
                super.onElseCode(code, msg);
            }

            @Override
            protected void onSucceed(ServerReply json) {
                // 1 shows the phone popup without a password field. 2 needs a password (filled 0),
                // after which dismissProgress opens the result page. 3 and -1 switch to live-room
                // mode, 4 disables the button and sets LID to 0, 5 opens the share sheet, and 7, 8
                // and 10 disable the button. Other codes only show the message.
                switch (json.data) {
                    case 1:
                        filled = 1;
                        showToInputPhone();
                        signUpNow.setEnabled(true);
                        break;
                    case 2:
                        filled = 0;
                        mBundle.putInt("LID", filled);
                        signUpNow.setEnabled(true);
                        break;
                    case 3:
                        setToEnterliveroom();
                        break;
                    case 4:
                        signUpNow.setEnabled(false);
                        mBundle.putInt("LID", 0);
                        break;
                    case 5:
                        showShareOr();
                        break;
                    case 7:
                    case 8:
                    case 10:
                        signUpNow.setEnabled(false);
                        break;
                    case -1:
                        setToEnterliveroom();
                        break;
                }
                try {
                    // If the message toast throws, a blank toast is shown instead.
                    showLongToast(json.msg);
                } catch (Exception e) {
                    showLongToast(" ");
                }
                mSignUpReply = json;
            }

            @Override
            public void onEnd() {
                dismissProgress();
            }

            // Called from onEnd. mSignUpReply is null when no reply has been stored, and the catch
            // absorbs that. A stored data value of 2 opens the result page.
            protected void dismissProgress() {
                OpenCDetailActivity.this.progressDismiss();
                try {
                    if (mSignUpReply.data == 2) {
                        mBundle.putInt("Top", mOpenClassId);
                        toAWithBundle(OpenCSignupResultActivity.class);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void cantRequest(int... errorCode) {
            }
        });
        // Counted when the request is sent, not when it succeeds.
        MobclickAgentEventImpl.onEvent(this, "OpenClassApply");
    }

    /**
     * Puts the button in live-room mode. The label reflects the ten-minute window at the time of
     * this call, but the click handler checks again at click time. A button labelled as signed up
     * therefore still lets the user in once the window opens.
     */
    private void setToEnterliveroom() {
        signUpNow.setEnabled(true);
        if (!TextUtils.isEmpty(startTime)) {
            long serviceTime = TimeManager.getInstance().getServiceTime() - string2Date(startTime.replace('/', '-'), "yyyy-MM-dd HH:mm:ss").getTime();
            if (serviceTime >= -10 * 60 * 1000) {
                signUpNow.setText("去直播间");
            } else {
                signUpNow.setText("已报名");
            }
        } else {
            signUpNow.setText("已报名");
        }
        //去直播间
        signUpNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(startTime)) {
                    long serviceTime = TimeManager.getInstance().getServiceTime() - string2Date(startTime.replace('/', '-'), "yyyy-MM-dd HH:mm:ss").getTime();
                    if (serviceTime >= -10 * 60 * 1000) {
                        requestPermissions();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                ToastUtils.showLong("可以提前10分钟进入教室");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Enters directly only if all four permissions are already granted. Otherwise EasyPermissions
     * asks with request code 0, and the result comes back through onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void requestPermissions() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission
            enterClassroom();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要打开摄像头和麦克风权限", 0, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions so that it can call the callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Enters only when this grant includes both camera and microphone; a partial grant does
        // nothing.
        if (list.contains(Manifest.permission.CAMERA) && list.contains(Manifest.permission.RECORD_AUDIO)) {
            enterClassroom();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Shows one reminder dialog naming camera and microphone, the microphone only, or the
        // camera only, depending on what was denied. Denials of storage alone show nothing.
        if (list.contains(Manifest.permission.CAMERA) && list.contains(Manifest.permission.RECORD_AUDIO)) {
            Tools.showDialog(OpenCDetailActivity.this, com.syvotix.aclassroom.R.string.remind, "请在手机的“设置”选项中，允许口语秀访问你的摄像头和麦克风。", "", "确定", true, null);
        }
        else if (list.contains(Manifest.permission.RECORD_AUDIO)) {
            Tools.showDialog(OpenCDetailActivity.this, com.syvotix.aclassroom.R.string.remind, "请在手机的“设置”选项中，允许口语秀访问你的麦克风。", "", "确定", true, null);
        }
        else if (list.contains(Manifest.permission.CAMERA)) {
            Tools.showDialog(OpenCDetailActivity.this, com.syvotix.aclassroom.R.string.remind, "请在手机的“设置”选项中，允许口语秀访问你的摄像头。", "", "确定", true, null);
        }
    }

    //上课进入
    private void enterClassroom() {
        showLoading();
        // classType 2 goes through the presenter, which gets this activity as both context and
        // ViewCallBack. The local token is passed without its first seven characters.
        if (classType == 2) {
            SPUtil.getSpUtil("user_info", Context.MODE_PRIVATE);
            FopenPresenter.getInstance().enterTalkClassroom(this, this, roomId, Constants.Extra.getUId(), ConfigsForHttpretrofitSDK.getLoacalToken().substring(7), UserUtils.getPwEncrypted20140101(), Constants.Extra.getUserName());
        } else {
            enterOldClassroom();
        }
        MobclickAgentEventImpl.onEvent(this, "OpenClassRoom");
    }

    private void enterOldClassroom() {
        // Sends the user id and class id as query parameters. A data value of -1 shows the server
        // message. Otherwise a non-empty Url is opened with ACTION_VIEW, and an empty one does
        // nothing.
        com.syvotix.apps.utils.HttpUtil.post("https://ies.edu.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY&action=GetIntoClassroom&UID=" + uid + "&OpenClassid=" + mOpenClassId, new CallbackForasynchttp<ServerReply>() {
            @Override
            protected void onNullData() {
            }

            @Override
            protected void onFailur() {
                showToast(R.string.neterrplz);
            }

            @Override
            protected Class<ServerReply> getType() {
                return ServerReply.class;
            }

            @Override
            protected void onSucceed(ServerReply json) {
                if (json.data == -1) {
                    showToast(json.msg);
                    return;
                }
                try {
                    if (TextUtils.isEmpty(json.Url)) return;
                    Intent web = new Intent();
                    web.setAction(Intent.ACTION_VIEW);
                    web.setData(Uri.parse(json.Url));
                    startActivity(web);
                } catch (Exception e) {
                }
            }
            @Override
            protected void dismissProgress() {
                // Closes progress through DialogUtil rather than through the activity's
                // progressDismiss.
                DialogUtil.dismissProgressDialog();
            }
        });
        MobclickAgentEventImpl.onEvent(this, "OpenClassRoom");
    }

    /**
     * Tells the server the user shared this class. -1 shows the server message, with a fixed
     * fallback if that toast throws. 1 turns the button into a sign-up button unless the class
     * status is 0. Other codes are ignored.
     */
    private void sendShared() {
        com.syvotix.apps.utils.HttpUtil.post("https://ies.edu.example/ECI/kouyuxiu/ies_base.ashx?AppKey=YOUR_APP_KEY&action=GetUsershare&UID=" + uid + "&OpenClassid=" + mOpenClassId, new CallbackForasynchttp<ServerReply>() {
            @Override
            protected void onNullData() {
            }

            @Override
            protected void onFailur() {
                showToast(R.string.neterrplz);
            }

            @Override
            protected Class<ServerReply> getType() {
                return ServerReply.class;
            }

            @Override
            protected void onSucceed(ServerReply json) {
                switch (json.data) {
                    case -1:
                        try {
                            showLongToast(json.msg);
                        } catch (Exception e) {
                            showLongToast("分享失效，因为同一节课只要分享成功一次~");
                        }
                        break;
                    case 1:

                        if (classstatus != 0) {
                            signUpNow.setEnabled(true);
                            signUpNow.setText("立即报名");
                            signUpNow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    signupOrentranceclass();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            showLongToast("分享成功!");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds the phone-input popup for the current filled state: phone and captcha fields in every
     * case, and the password field only when filled is not 1. The window is dimmed to 0.5 while
     * the popup shows and restored to 1 when it is dismissed.
     */
    private void showToInputPhone() {
        View layoutConstraintLayout = getLayoutInflater().inflate(com.syvotix.learnmaskone.R.layout.promptinputphone, null, false);
        popupWindowHelper = new PopupWindowHelper(layoutConstraintLayout);
        phone = layoutConstraintLayout.findViewById(com.syvotix.learnmaskone.R.id.phone);
        phone.setHintTextColor(getResources().getColor(com.syvotix.learnmaskone.R.color.backgroundd));
        captcha = layoutConstraintLayout.findViewById(com.syvotix.learnmaskone.R.id.captcha);
        captcha.setHintTextColor(getResources().getColor(com.syvotix.learnmaskone.R.color.backgroundd));
        ((TextView) layoutConstraintLayout.findViewById(com.syvotix.learnmaskone.R.id.e)).setText("直播提醒");
        layoutConstraintLayout.findViewById(com.syvotix.learnmaskone.R.id.f).setVisibility(View.VISIBLE);
        password = layoutConstraintLayout.findViewById(com.syvotix.account.pkg.R.id.password);
        password.setHintTextColor(getResources().getColor(com.syvotix.learnmaskone.R.color.backgroundd));
        toGetCaptcha = layoutConstraintLayout.findViewById(com.syvotix.learnmaskone.R.id.toGetCaptcha);
        if (filled == 1) password.setVisibility(View.GONE);
        // Captcha, confirm and cancel clicks go through initListeners, and onClick handles the
        // first two.
        initListeners(toGetCaptcha, layoutConstraintLayout.findViewById(com.syvotix.common.R.id.ok), layoutConstraintLayout.findViewById(com.syvotix.learnmaskone.R.id.cancel));
        setBackgroundAlpha(0.5f);
        popupWindowHelper.showAtLocation(layoutConstraintLayout, Gravity.CENTER, 0, 0);
        popupWindowHelper.mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    private PopupWindowHelper popupWindowHelper;

    /**
     * Sets the window alpha and toggles FLAG_DIM_BEHIND. A value of exactly 1 clears the dim; any
     * other value, such as 0.5, adds it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    private int classType;//2为新课堂，其余为老课堂
    private long roomId; // 课堂ID
    private String serial;
    private String passWord;
    boolean timetoshare;
    private String startTime;
    private int pid;
    /**
     * Read once when the activity object is built. Registration, old-classroom entry and share
     * reporting all use this value.
     */
    int uid = Constants.Extra.getUId();

    //通知课堂结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassCallbackEvent(ClassCallbackEvent classCallbackEvent) {
        progressDismiss();
    }

    @Override
    protected void onDestroy() {
        // Count is null when no captcha countdown has run, and the catch covers that case.
        try {
            Count.cancel();
            Count = null;
        } catch (Exception e) {
        }
        // Posts UpdateHomeEvent for its subscribers, then unregisters and releases the presenter
        // before the base teardown.
        EventBus.getDefault().post(new UpdateHomeEvent());
        EventBus.getDefault().unregister(this);
        FopenPresenter.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Parses time with the given pattern in GMT+8 and returns null when the text doesn't match.
     */
    public Date string2Date(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return sdf.parse(time);
        } catch (ParseException e) {
        }
        return null;
    }

    /**
     * ViewCallBack hooks used by the presenter: hide progress, open the login screen, or show a
     * long toast.
     */
    @Override
    public void dismissProgress() {
        progressDismiss();
    }

    @Override
    public void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showLong(msg);
    }

}
