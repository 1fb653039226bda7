/*
 * Confirms a purchase and starts payment. onCreate binds the views, reads the item id, title and
 * price from the launching Intent, hides the cbWechet row and hands BaseApp.IP to the presenter.
 * The user picks one of two payment checkboxes, with cbAli ticked by default, and must keep
 * cbContract ticked; toPay then asks OrderConfirmationPresenter to create the order. The presenter
 * answers through the OrderConfirmationView callbacks. For payType 0 the returned order string
 * goes to ApiAlipay, which reports back through paySucceed. Pressing back opens a dialog offering
 * to pay now or leave.
 */
package com.syvotix.apps.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.alipay.export.ApiAlipay;
import com.syvotix.alipay.export.PayCallback;
import com.syvotix.apps.base.BaseApp;
import com.syvotix.apps.base.mvp.BaseVActivity;
import com.syvotix.apps.presenter.OrderConfirmationPresenter;
import com.syvotix.apps.utils.ToastUtil;
import com.syvotix.apps.view.OrderConfirmationView;
import com.syvotix.apps.view.wedget.MintDialog;
import com.syvotix.learnmaskone.R;
import com.blankj.utilcode.util.ApiUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OrderConfirmationAty extends BaseVActivity<OrderConfirmationPresenter> implements OrderConfirmationView, PayCallback {
    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.cb_wechet)
    CheckBox cbWechet;
    @BindView(R.id.cb_ali)
    CheckBox cbAli;
    @BindView(R.id.cb_contract)
    CheckBox cbContract;
    @BindView(R.id.tv_genuine_price)
    TextView tvGenuinePrice;
    @BindView(R.id.tv_to_pay)
    TextView tvToPay;

    /**
     * Copied from BaseApp.IP in onCreate and handed to the presenter there; nothing else in this
     * class reads it.
     */
    private String ip;
    /**
     * Item id from the "KEY_ID" extra, or -1 when the extra is absent; toPay passes it unchanged
     * to whichever order request it makes.
     */
    private int cid;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_a_bean_order;
    }

    @Override
    protected void settitleBar() {
        super.settitleBar();
        title.setText(getString(R.string.order_confirmation_title));
    }

    private void setData() {
        cid = getIntent().getIntExtra("KEY_ID", -1);
        // The same price string fills both tvProductPrice and tvGenuinePrice; a missing extra
        // arrives as null, which TextView.setText shows as empty text.
        String titleArg = getIntent().getStringExtra("KEY_TITLE");
        String priceArg = getIntent().getStringExtra("KEY_PRICE");
        tvProductTitle.setText(titleArg);
        tvProductPrice.setText(priceArg);
        tvGenuinePrice.setText(priceArg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything below, because the @BindView fields stay null until bind
        // assigns them.
        ButterKnife.bind(this);

        // cbAli starts as the only payment choice and the agreement starts ticked, so an immediate
        // tap on pay goes to the getABeanAliPay branch of toPay.
        cbWechet.setChecked(false);
        cbAli.setChecked(true);
        cbContract.setChecked(true);
        hideWxItem();

        setData();

        ip = BaseApp.IP;
        getPresenter().setIp(ip);
        LogUtils.e("ip", "ip+===" + ip);
    }

    /**
     * Hides the row holding cbWechet, then changes the enclosing ConstraintLayout's dimension
     * ratio and guideline line_0's percent, and removes view_gap. The casts assume that the
     * checkbox's parent's grandparent is a ConstraintLayout and that line_0 and view_gap exist in
     * this layout; if not, this method throws. Editing the layout params in place takes effect
     * because onCreate runs before the first layout pass.
     */
    private void hideWxItem() {
        View itemWrapper = (View) cbWechet.getParent();
        itemWrapper.setVisibility(View.GONE);

        ConstraintLayout wrapper = (ConstraintLayout) itemWrapper.getParent().getParent();
        ConstraintLayout.LayoutParams wrapperLp = (ConstraintLayout.LayoutParams) wrapper.getLayoutParams();
        wrapperLp.dimensionRatio = "375:120";

        Guideline line_0 = findViewById(R.id.line_0);
        line_0.setGuidelinePercent(0.26663333f);

        View viewGap = findViewById(R.id.view_gap);
        viewGap.setVisibility(View.GONE);
    }

    /**
     * cb_contract is registered but has no case, because a CheckBox flips its own state on click;
     * tv_contract flips it by hand. For the payment boxes the CheckBox toggles before this
     * listener runs. Tapping an already checked box therefore unchecks it, and the case checks it
     * again, so exactly one of the two stays checked.
     */
    @OnClick({R.id.cb_wechet, R.id.cb_ali, R.id.cb_contract, R.id.tv_contract, R.id.tv_to_pay, R.id.layout_wechat, R.id.layout_ali})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_wechet:
            case R.id.layout_wechat:
                cbWechet.setChecked(true);
                cbAli.setChecked(false);
                break;
            case R.id.layout_ali:
            case R.id.cb_ali:
                cbAli.setChecked(true);
                cbWechet.setChecked(false);
                break;
            case R.id.tv_contract:
                cbContract.setChecked(!cbContract.isChecked());
                break;
            case R.id.tv_to_pay:
                toPay();
                break;
        }
    }

    /**
     * Does not call super, so back alone never closes the screen. The negative button logs the
     * refusal and finishes. The positive button logs and runs toPay, which can still stop at its
     * agreement or selection check and leave the screen open.
     */
    @Override
    public void onBackPressed() {
        MintDialog dialog = MintDialog.build(2);
        dialog.setTitle(getString(R.string.tip_dialog_title));
        dialog.setMessage(getString(R.string.tip_dialog_msg));
        dialog.setNegative(getString(R.string.tip_dialog_negative), v -> {
            getPresenter().burialStatistics(getActivity(), "androidpay_Brutal_refusal");
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.setPositive(getString(R.string.tip_dialog_positive), v -> {
            getPresenter().burialStatistics(getActivity(), "androidpay_Immediate_payment");
            toPay();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog.show(getSupportFragmentManager(), getClass().getSimpleName());
    }

    /**
     * The guards run in order: first the agreement must be ticked, then at least one payment box
     * must be checked. isWechat is tested first, so it would win if both boxes were ticked. The
     * trailing int passed to burialStatistics is 0 for that path and 1 for the cbAli path.
     */
    private void toPay() {
        if (cbContract.isChecked()) {
            boolean isWechat = cbWechet.isChecked();
            boolean isAli = cbAli.isChecked();
            if (!isWechat && !isAli) {
                ToastUtils.showShort("请选择支付方式");
                return;
            }

            if (isWechat) {
                getPresenter().burialStatistics(getActivity(), "androidpay_Go_to_pay", 0);
                getPresenter().getABeanWXPay(cid);
            } else {
                getPresenter().burialStatistics(getActivity(), "androidpay_Go_to_pay", 1);
                getPresenter().getABeanAliPay(cid);
            }
            LogUtils.d("支付方式:" + (isWechat ? "微信" : "支付宝"));
        } else {
            ToastUtils.showShort("需要先同意协议哦");
        }
    }

    @Override
    public void paySucceed(int payType) {
        ToastUtil.showLongToast("支付成功");
    }

    /**
     * Only payType 0 is handled. Its order string is passed to ApiAlipay.pay with this activity as
     * the PayCallback, so a successful payment comes back through paySucceed. Any other payType is
     * ignored here.
     */
    @Override
    public void onPayOrderSucceed(int payType, String orderResult) {
        // 支付宝
        if (payType == 0) {
            ApiUtils.getApi(ApiAlipay.class).pay(orderResult, OrderConfirmationAty.this);
        }
    }

    /**
     * Only payType 0 shows anything. An orderResult of "8000" gets its own longer message, and
     * every other value gets the generic failure toast.
     */
    @Override
    public void onPayOrderFail(int payType, String orderResult) {
        if (payType == 0) {
            if (TextUtils.equals(orderResult, "8000")) {
                ToastUtils.showLong("支付结果确认中, 请稍后从订单里查看");
            } else {
                ToastUtils.showLong("支付失败了");
            }
        }
    }

    /**
     * Unlike the two-argument overload, this failure and onPayOrderErr carry no payment type and
     * always show a toast.
     */
    @Override
    public void onPayOrderFail() {
        ToastUtils.showLong("下单失败了");
    }

    @Override
    public void onPayOrderErr() {
        ToastUtils.showLong("出错了, 请重试或联系客服");
    }
}
