/*
 * Lets the user buy A豆 packages with Alipay or WeChat Pay. initViews loads the package list over
 * HTTP into a grid, and tapping a package records its price, id and highlight. The pay button then
 * creates a server order for the chosen package and method, or reuses the stored order data if
 * that package was already ordered with that method. lastcida/canAlipay and lastcidw/canWxpay
 * remember, for each method, the last package ordered and whether that order succeeded. Alipay
 * results come back through the PayCallback methods.
 */
package com.syvotix.apps.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.syvotix.alipay.export.ApiAlipay;
import com.syvotix.alipay.export.PayCallback;
import com.syvotix.apps.adapter.BaseAdapterForlist;
import com.syvotix.apps.adapter.ViewHolderForlist;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.bean.AliPayResult;
import com.syvotix.apps.bean.PaySignBean;
import com.syvotix.apps.model.PackageAbean;
import com.syvotix.apps.utils.CallbackForasynchttp;
import com.syvotix.apps.utils.Constants;
import com.syvotix.apps.utils.DialogUtil;
import com.syvotix.apps.utils.HttpUtil;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ApiUtils;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AbeanBuyActivity extends BaseActivityy implements PayCallback {
    /**
     * Price of the selected package in whole yuan; it stays 0 until a package is chosen, and
     * canPay relies on that to block payment.
     */
    int alltocoast;
    GridView rechargedenominations;
    /**
     * Package id of the last successful Alipay order (lastcida) and WeChat order (lastcidw); each
     * is reset to 0 on failure, so the next tap orders again.
     */
    public int lastcidw, lastcida;
    public TextView chargeall, total, alipay, wechat;
    public TextView pay;
    public int cid, uid;
    List<PackageAbean.CourseListBean> mItemTwoStrings = new ArrayList<>();
    BaseAdapterForlist mBaseAdapterForlist;
    /**
     * Highlight flag for each grid position, keyed by the position as a string; the click handler
     * sets only the tapped position to true.
     */
    private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
    String orderInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_abeanbuy;
    }

    @Override
    protected void initViews() {
        uid = Constants.Extra.getUId();
        pay = findView(R.id.pay);
        chargeall = findView(R.id.chargeall);
        total = findView(com.syvotix.extralib.R.id.total);
        alipay = findViewById(R.id.alipayOr);
        wechat = findViewById(R.id.wechatpayOr);
        rechargedenominations = findView(R.id.rechargedenominations);
        mBaseAdapterForlist = new BaseAdapterForlist<PackageAbean.CourseListBean>(AbeanBuyActivity.this, mItemTwoStrings, R.layout.item_twolinestring) {

            @Override
            public void convert(ViewHolderForlist holder, PackageAbean.CourseListBean strings) {
                // The key is the item's index in the list, and indexOf returns the first equal
                // item, so duplicate entries would share one key.
                String key = String.valueOf(mItemTwoStrings.indexOf(strings));
                // The amount shown is the title text before the first "A", so "100A豆" shows "100";
                // the price has its ¥ sign removed.
                holder.setText(R.id.abean, strings.titie.split("A")[0])
                        .setText(R.id.abeantocoast, "售价：" + strings.price.replace("¥", "") + "元");
                Boolean current = states.get(key);
                if (current != null && current) {
                    holder.mConvertView.setBackgroundResource(R.drawable.roundcorneroragnee);
                } else {
                    // Positions not yet seen are stored as false, so the reset loop in the click
                    // handler covers them later.
                    states.put(key, false);
                    holder.mConvertView.setBackgroundResource(R.drawable.roundcornergreensss);
                }
            }
        };
        getPackageAbean();
        rechargedenominations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PackageAbean.CourseListBean o = mItemTwoStrings.get(position);
                String abean = o.titie.split("A")[0];
                String price = o.price;
                // Drops the first character of the price and parses the rest as an int, so "¥30"
                // gives alltocoast 30; the rest must be a plain integer or parseInt throws.
                total.setText("结算：  " + (alltocoast = Integer.parseInt(price.substring(1, price.length())))+"元");
                chargeall.setText("充值数量 " + abean+ " A豆");
                // Clears every earlier highlight before marking the tapped position, so only the
                // tapped tile stays highlighted after the refresh.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), true);
                mBaseAdapterForlist.notifyDataSetChanged();
                // At pay time cid is compared with lastcida or lastcidw to decide whether a new
                // order is needed.
                cid = o.id;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        initListeners(findViewById(R.id.chooseAlipay), findViewById(R.id.chooseWechat), pay);
    }

    private void getPackageAbean() {
        HttpUtil.<PackageAbean>get("https://api.example/ECI/waijiao/waijiao_base.ashx?AppKey=YOUR_APP_KEY&action=GetABeanCourse", new CallbackForasynchttp<PackageAbean>() {
            @Override
            protected void onFailur() {
                showToast(com.syvotix.extralib.R.string.neterrplz);
                // A network failure closes the screen after showing the toast.
                onBackPressed();
            }

            @Override
            protected Class<PackageAbean> getType() {
                return PackageAbean.class;
            }

            @Override
            protected void onNullData() {
                showToast(com.syvotix.extralib.R.string.nodatanow);
            }

            @Override
            protected void onSucceed(PackageAbean bean) {
                // A missing or empty list is treated like an empty response, and the grid is left
                // without an adapter.
                if (bean.CourseList == null || bean.CourseList.isEmpty()) {
                    onNullData();
                    return;
                }
                // Appends without clearing; the list is fetched once, from initViews.
                mItemTwoStrings.addAll(bean.CourseList);
                rechargedenominations.setAdapter(mBaseAdapterForlist);
            }
        });
    }

    @Override
    protected void settitleBar() {
        super.settitleBar();
        title.setText("A豆充值");
    }

    /**
     * The chosen payment method: 0 is Alipay, 1 is WeChat and 2 means none chosen yet.
     */
    int alipayOr = 2;
    private boolean canAlipay;
    private boolean canWxpay;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chooseAlipay:
                alipay.setBackgroundResource(R.drawable.ic_fingerprint_black_18dp);
                alipayOr = 0;
                wechat.setBackgroundResource(R.drawable.ic_fingerprint_white_18dp);
                break;
            case R.id.chooseWechat:
                wechat.setBackgroundResource(R.drawable.ic_fingerprint_black_18dp);
                alipayOr = 1;
                alipay.setBackgroundResource(R.drawable.ic_fingerprint_white_18dp);
                break;
            case R.id.pay:
                // A package must be chosen first, which is checked through its price.
                if (!canPay()) {
                    showToast("请先选择充值类型");
                    break;
                }
                switch (alipayOr) {
                    case 0:
                        // A new order is placed only when the package differs from the last
                        // successful Alipay order; otherwise the stored orderInfo is paid again
                        // while canAlipay holds.
                        if (cid != lastcida) {
                            OrderringAli();
                        } else if (canAlipay) {
                            toPayAlii();
                        } else {
                            showToast("支付宝支付暂不可用，还可选择其方式");
                        }
                        break;
                    case 1:
                        if (cid != lastcidw) {
                            orderringWx();
                        } else if (canWxpay) {
                            toPayWxx();
                        } else {
                            showToast(getString(R.string.cannotwxpay));
                        }
                        break;
                    case 2:
                        showToast("请先选择支付方式！");
                        break;
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * True once a package is selected, because alltocoast stays 0 before the first tap.
     */
    private boolean canPay() {
        return alltocoast > 0;
    }

    public void toPayWxx() {
        // Sends req, which genPayReq builds, so this must only run after a successful WeChat
        // order.
        BaseApp.WXPAYFROM = 1;
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").sendReq(req);
    }

    public void toPayAlii() {
        ApiUtils.getApi(ApiAlipay.class).pay(orderInfo, this);
    }

    /**
     * Asks the server for a signed Alipay order for cid and the current user behind a progress
     * dialog, which dismissProgress closes. On success it pays at once and records cid as ordered.
     */
    public void OrderringAli() {
        DialogUtil.showProgressDialog(AbeanBuyActivity.this, null);
        RequestParams requestParams = new RequestParams();
        requestParams.put("Action", "GetAppABeanAliPayUrl");
        requestParams.put("AppUID", uid);
        requestParams.put("cid", cid);
        requestParams.put("SafeVerity", 0);
        HttpUtil.<AliPayResult.DataBean>get("https://api.example/ECI/TOEFL_IEITS/User_Pay.ashx?AppKey=YOUR_APP_KEY", requestParams, new CallbackForasynchttp<AliPayResult.DataBean>() {
            @Override
            protected Class getType() {
                return AliPayResult.DataBean.class;
            }

            @Override
            protected void onNullData() {
                canAlipay = false;
                lastcida = 0;
            }

            @Override
            protected void onSucceed(AliPayResult.DataBean aliPayResult) {
                orderInfo = aliPayResult.getSignEncode();
                toPayAlii();
                // lastcida and canAlipay are set only after payment has started, so a later tap on
                // the same package reuses orderInfo.
                lastcida = cid;
                canAlipay = true;
            }

            // Clears the order state like onFailur but shows no toast.
            @Override
            protected void onMinusThree() {
                lastcida = 0;
                canAlipay = false;
            }

            @Override
            protected void onFailur() {
                canAlipay = false;
                lastcida = 0;
                showToast(com.syvotix.extralib.R.string.neterrplz);
            }

            @Override
            protected void dismissProgress() {
                DialogUtil.dismissProgressDialog();
            }
        });

    }

    /**
     * Follows the same flow as OrderringAli but for WeChat: genPayReq copies the signed response
     * into req, and the request is sent at once.
     */
    public void orderringWx() {
        DialogUtil.showProgressDialog(AbeanBuyActivity.this, null);
        RequestParams requestParams = new RequestParams();
        requestParams.put("Action", "GetAppABeanWXPayUrl");
        requestParams.put("AppUID", uid);
        requestParams.put("cid", cid);
        requestParams.put("UserIp", "127.0.0.1");
        requestParams.put("type", 1);
        requestParams.put("SafeVerity", 0);
        HttpUtil.<PaySignBean.DataBean>get("https://api.example/ECI/TOEFL_IEITS/User_Pay.ashx?AppKey=YOUR_APP_KEY", requestParams, new CallbackForasynchttp<PaySignBean.DataBean>() {
            @Override
            protected Class getType() {
                return PaySignBean.DataBean.class;
            }

            @Override
            protected void onNullData() {
                lastcidw = 0;
                canWxpay = false;
            }

            @Override
            protected void dismissProgress() {
                DialogUtil.dismissProgressDialog();
            }

            @Override
            protected void onSucceed(PaySignBean.DataBean wxPaySign) {
                genPayReq(wxPaySign);
                toPayWxx();
                // Recording cid here makes a later tap on the same package resend req instead of
                // ordering again.
                lastcidw = cid;
                canWxpay = true;
            }

            @Override
            protected void onFailur() {
                canWxpay = false;
                lastcidw = 0;
                showToast(getString(com.syvotix.extralib.R.string.neterrplz));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void paySucceed(int payType) {
        // Only Alipay results (payType 0) get a toast, and other types are ignored.
        if (payType == 0) {
            ToastUtil.showLongToast("支付成功");
        }
    }

    @Override
    public void onPayOrderFail(int payType, String memo) {
        if (payType == 0) {
            // Memo "8000" shows a pending-confirmation message and leaves the pay button
            // unchanged, while any other failure re-enables it.
            if (TextUtils.equals(memo, "8000")) {
                ToastUtil.showLongToast("支付结果确认中, 请稍后从订单里查看");
            } else {
                pay.setEnabled(true);
                ToastUtil.showLongToast("支付失败了");
            }
        }
    }

    PayReq req;

    /**
     * Copies the server's signing fields one to one into a new PayReq, which is kept in req for
     * toPayWxx.
     */
    public void genPayReq(PaySignBean.DataBean wxPaySign) {
        req = new PayReq();
        req.appId = wxPaySign.appid;
        req.partnerId = wxPaySign.partnerid;
        req.prepayId = wxPaySign.prepayid;
        req.packageValue = wxPaySign.packageValue;
        req.nonceStr = wxPaySign.noncestr;
        req.timeStamp = wxPaySign.timestamp;
        req.sign = wxPaySign.sign;
    }
}
